/*
 * Holds one shared loading dialog for the app, reached through getInstance. showProgress builds a
 * dialog when none is held or its activity is finishing or destroyed, then shows it
 * non-cancelable. When the delay is over one second, it also posts a message that, after that
 * delay, shows the tag as a toast and dismisses the dialog. dismissProgress drops the held dialog
 * so the next show builds a new one. The dismiss listener removes any pending timeout message so
 * an old timer does not close a later dialog.
 */
package com.drataren.mobile.autoworld.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.utils.ToastUtils;

/**
 * Process-wide singleton holding at most one progress dialog at a time. The dialog is bound to the
 * Context it was first created with until it is dismissed or that activity closes.
 */
@SuppressLint("InflateParams")
public class ProgressDao {

    private Dialog progressDialog;

    
    private ProgressDao() {

    }

    private static class ProgressHolder {
        /**
         * The holder class loads, and so creates INSTANCE, only when getInstance is first called.
         */
        public final static ProgressDao INSTANCE = new ProgressDao();
    }

    public static ProgressDao getInstance() {
        return ProgressHolder.INSTANCE;
    }

    public void showProgress(Context context) {
        // A delay of 0 is not above 1000, so no timeout is posted and the dialog stays until
        // dismissProgress is called.
        showProgress(context, null, 0);
    }

    public void showProgress(Context context, String tag) {
        // Posts a 5000 ms timeout, after which the tag is toasted and the dialog dismissed.
        showProgress(context, tag, 5 * 1000);
    }

    public void showProgress(final Context context, final String tag, int delayed) {
        // An existing dialog is reused even when a different context is passed, unless the
        // activity it was built with has closed, taking its window with it.
        Context owner = progressDialog == null ? null : ((ContextWrapper) progressDialog.getContext()).getBaseContext();
        // && binds tighter than ||, so this reads: no dialog yet, or an owner that is an activity
        // and is finishing or destroyed.
        if (progressDialog == null || owner instanceof Activity && (((Activity) owner).isFinishing() || ((Activity) owner).isDestroyed())) {
            progressDialog = getProgressDialog(context);
        }
        // The listener is replaced on every show; it clears all what==1 messages on the shared
        // handler, so a manual dismiss cancels the timeout.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (handler != null) {
                    handler.removeMessages(1);
                }
            }
        });
        progressDialog.show();
        // Set after show; the back key then no longer closes the dialog, leaving only
        // dismissProgress or the timeout.
        progressDialog.setCancelable(false);
        
        // The delay must exceed 1000 ms: 1000 schedules nothing, 5000 schedules a timeout.
        if (delayed > 1000) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = tag;
            // The handler is created once and kept in a static field, so later calls reuse it and
            // its handleMessage keeps the context captured on this first call.
            if(handler==null)
            	handler = new Handler(){
                    public void handleMessage(Message msg) {
                        // isShowing here is ProgressDao's own, so a timeout that fires after the
                        // dialog was already dismissed does nothing.
                        if (msg.what == 1 && isShowing()) {
                            ToastUtils.showToast(context, (String) msg.obj);
                            dismissProgress(context);
                        }
                    }
                };
                
            handler.sendMessageDelayed(msg, delayed);
        }
    }

    private static Handler handler;

    public void dismissProgress(Context context) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Clearing the field makes the next showProgress build a fresh dialog.
            progressDialog = null;
        }
        
    }

    /**
     * Returns false when no dialog is held.
     */
    public boolean isShowing(){
    	if(progressDialog != null){
        	return progressDialog.isShowing();
        }
    	return false;
    }
    
    /**
     * 获取提示进度dialog
     */
    private Dialog getProgressDialog(Context context) {
    	return createLoadingDialog(context);
    }
    
    private static Dialog dialog = null;
    private Dialog createLoadingDialog(Context context) {   
    	Dialog loadingDialog;
    	// When the static dialog field is null, a new dialog is built from the loading layout with
    	// the transparent loading style; otherwise the stored dialog is returned.
    	if(dialog==null){
    		LayoutInflater inflater = LayoutInflater.from(context);
    		View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view   
    		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局  

    		loadingDialog = new Dialog(context, R.style.loading_dialog_tran);// 创建自定义样式dialog  

    		loadingDialog.setCanceledOnTouchOutside(false);// 点击外部不可取消  
    		// The layout fills the dialog's window in both directions.
    		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT)); 
    	} else {
    		loadingDialog = dialog;
    	}
        return loadingDialog;   
    }
}
