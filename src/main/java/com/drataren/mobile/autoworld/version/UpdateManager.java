/*
 * Prompts the user to update, downloads the new APK on a background thread while a progress dialog
 * tracks it, then leaves the current screen and starts installation. showUpdateDialog leads to
 * downFile, or to toMain on cancel or when external storage is missing. The download thread posts
 * progress Messages to handler, and both Handlers bind to the Looper of the thread that builds
 * this object, so it must be built on such a thread, such as the main one. mContext must be an
 * Activity because toMain casts it.
 */
package com.drataren.mobile.autoworld.version;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.activity.MainActivity;
import com.drataren.mobile.autoworld.activity.WelcomeActivity;
import com.drataren.mobile.autoworld.dialog.DialogDefault;
import com.drataren.mobile.autoworld.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 版本检测工具
 */

public class UpdateManager {
	private Context mContext;
	/**
	 * Message code that marks progress updates; handleMessage ignores any other what.
	 */
	private final int downloadWhat = 10101010;
	//Handler
	private Handler handler = new Handler(){
		// Runs on the Looper of the thread that built this UpdateManager, so dialog updates stay
		// on that thread.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == downloadWhat) {
				downloadDialog.setProgress(msg.arg1, msg.arg2);
			}
		};
	};
	DialogDownload downloadDialog;

    public UpdateManager(Context context) {
        this.mContext=context;
    }

	/***
	 * 提示用户需要更新版本
	 */
	public void showUpdateDialog(final Version info){
		DialogDefault dialog = new DialogDefault(mContext);
		dialog.setTitle("请升级APP至版本"+info.getVersionName());
		dialog.setContent(info.getVersionContent());
		dialog.setCancelable(false);
		dialog.setOnDialogClickListener(new DialogDefault.OnDialogClickListener() {
			@Override
			public void onOKClick() {
				// The download starts only when external storage is mounted; otherwise a toast
				// shows and the screen is left after one second.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					downFile(info.getAppUrl());
				}else {
					Toast.makeText(mContext, "SD卡不可用，请插入SD卡", Toast.LENGTH_SHORT).show();
					toMain(1000);
				}
			}

			@Override
			public void onCancelClick() {
				toMain(1000);
			}
		});
		dialog.show();
	}

	
	 /**从服务器中下载APK
     * @param url 下载地址 
     */  
	void downFile(final String url) {
		 // Assigned before the thread starts, since handler reads this field for every progress
		 // message.
		 downloadDialog = new DialogDownload(mContext); 
		 downloadDialog.setCancelable(false);
		downloadDialog.show();
		new Thread(){
			public void run() {
				  HttpClient client = new DefaultHttpClient();
	                HttpGet get = new HttpGet(url);
	                HttpResponse response;
	                try {
	                    response = client.execute(get);
	                    HttpEntity entity = response.getEntity();
	                    // Content length in bytes from the response, passed with each progress
	                    // message as the total.
	                    int  length = (int) entity.getContentLength();
	                    InputStream is = entity.getContent();
	                    FileOutputStream fileOutputStream  = null;
	                    
	                    
	                    if (is != null) {
	                        
	                    	
	                    	File fileDir = new File(Environment.getExternalStorageDirectory() + "/qunyihiu");
	                    	File file = new File(fileDir, "DrataRenHui.apk");
	                        //文件目录是否存在
	                    	if (!fileDir.exists()) { 
	                    		fileDir.mkdirs();
	                    		//创建文件
	                    		file.createNewFile();
	                    		}   
	                        fileOutputStream = new FileOutputStream(file);                
	                        
	                        byte[] buf = new byte[4096];
	                        int ch = 0;
	                        int process = 0;
	                        // Reads in 4096-byte chunks and sends one progress message per chunk
	                        // with the running byte total, e.g. after three full chunks arg1 is
	                        // 12,288.
	                        while ((ch = is.read(buf)) != -1) {
	                            fileOutputStream.write(buf, 0, ch);
	                             process += ch;
	                             Message msg= Message.obtain();
	                             msg.what = downloadWhat;
	                             msg.arg1 = process;
	                             msg.arg2 = length;
	                             handler.sendMessage(msg);
	                             LogUtil.i("process = " + process);
	                             LogUtil.i(" process/length  = " + process*100/length);
	                        }
	                    }    
	                    //流关闭
	                    fileOutputStream.flush();
	                    if (fileOutputStream != null) {
	                        fileOutputStream.close();
	                   }
	                    // Reached only after the stream is closed, so installation sees the
	                    // complete file.
	                    setup();                  
	                    
	                } catch (Exception e) {
	                	e.printStackTrace();
	                	LogUtil.e(" 错误 " + e.getMessage());
						toMain(1000);
	                }		
			};
		}.start();
		
	}
	void setup(){
		// Dismisses the progress dialog and leaves the screen right away; the installer call
		// follows 200 ms later on the same handler.
		handler.post(new Runnable() {
			@Override
			public void run() {
				downloadDialog.cancel();
				toMain(0);
			}
		});
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				ApkUtils.setup(mContext, "DrataRenHui.apk");
			}
		},200);
	}

	/**
	 * 检测结束，进入主界面
	 * @param timmer- 时间
	 */
	Handler toMainHandler = new Handler();
	void toMain(int timmer){
		// Waits timmer ms; from WelcomeActivity it first opens MainActivity, and from any screen
		// it then finishes the Activity, which requires mContext to be one.
		toMainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mContext instanceof WelcomeActivity) {
					Intent intent = new Intent(mContext, MainActivity.class);
					mContext.startActivity(intent);
				}
				((Activity)mContext).finish();
			}
		},timmer);
	}


	/**
	 * Dialog with a bar and a text label that show the download percent, sized to 80% of the
	 * screen width.
	 */
	class DialogDownload extends Dialog {

		private ProgressBar progress_bar;
		private TextView text_view;
		private Context context;

		public DialogDownload(Context context) {
			super(context, R.style.Theme_AppCompat_Dialog);
			this.context = context;
			initalize();
		}

		private void initalize() {
			View view = LayoutInflater.from(context).inflate(R.layout.dialog_download_progress, null);
			setContentView(view);
			initWindow();
			text_view = (TextView) findViewById(R.id.text_view);
			progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
		}

		public void setProgress(int process,int length){
			progress_bar.setMax(100);
			// Long arithmetic keeps large files in range: 30,000,000 bytes times 100 exceeds the
			// int range, while 1,048,576 of 4,194,304 gives 25.
			int progress = (int) (process*100L/length);
			progress_bar.setProgress(progress);
			text_view.setText("当前进度："+progress+"%");
		}

		private void initWindow() {
			Window dialogWindow = getWindow();//获取当前对话框的窗体
			dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
			dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			DisplayMetrics d = context.getResources().getDisplayMetrics();
			// The dialog is 80% of screen width, e.g. 1080 pixels gives 864.
			lp.width = (int) (d.widthPixels * 0.8);
			lp.gravity = Gravity.CENTER;
			dialogWindow.setAttributes(lp);
		}

	}

}
