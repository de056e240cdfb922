/*
 * Asks the user to pick a sex with two buttons and reports the choice through SexDialogCallBack.
 * Both constructors inflate the layout, centre the window at 80% of screen width on a transparent
 * background, and wire up the buttons. Each button passes its own fixed label to the callback, if
 * one is set, and then dismisses the dialog.
 */
package com.drataren.mobile.autoworld.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.drataren.mobile.autoworld.R;

public class SexDialog extends Dialog {
	private Button btn_boy,btn_girl;
	/**
	 * May stay null; the buttons then only dismiss the dialog.
	 */
	private SexDialogCallBack callBack;
    private Context context;

	public SexDialog(Context context) {
		super(context);
		this.context = context;
        initalize();
		
	}

	public SexDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
        initalize();
		
	}


    private void initalize() {
        View view = LayoutInflater.from(context).inflate(R.layout.sex_dialog, null);
        setContentView(view);
        initWindow();
        btn_boy = (Button) findViewById(R.id.btn_boy);
        btn_girl = (Button) findViewById(R.id.btn_girl);
        btn_boy.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if (callBack!=null) {
					// The callback runs before dismiss, so it sees the dialog still showing.
					callBack.hanler("男");
				}
				dismiss();				
			}
		});
        btn_girl.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if (callBack!=null) {
					callBack.hanler("女");
				}
				dismiss();
			}
		});
        // Back key and cancel close the dialog without calling the callback.
        setCancelable(true);
    }

    private void initWindow() {
        Window dialogWindow = this.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // 80% of the screen's pixel width, truncated: a 720-pixel-wide screen gives 576.
        lp.width = (int) (d.widthPixels * 0.8);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }
    
    /**
     * Receives the label of the button that was pressed.
     */
    public interface SexDialogCallBack{
    	void hanler(String sex);
    }
    
    public void setCallBack(SexDialogCallBack callBack) {
		this.callBack = callBack;
	}

}
