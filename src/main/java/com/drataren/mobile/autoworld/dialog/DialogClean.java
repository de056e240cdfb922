/*
 * Shows a centred dialog with a title line and a content line, on a transparent window background,
 * 80% of the screen wide. The constructor inflates the layout, sets up the window, then looks up
 * both text views, so setTitle and setContent work as soon as the dialog is built.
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
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;

public class DialogClean extends Dialog {
    private TextView titleTv;
    private TextView contentTv;
    /**
     * Kept for the layout inflater and the display metrics used during construction.
     */
    private Context context;

	public DialogClean(Context context) {
        super(context, R.style.Theme_AppCompat_Dialog);
        this.context = context;
        initalize();
    }
    
    public void setTitle(String title){
    	if (titleTv!=null) {
			titleTv.setText(title);
		}
    }
    public void setContent(String content){
    	if (contentTv!=null) {
			contentTv.setText(content);
		}
    }

    private void initalize() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_clean, null);
        setContentView(view);
        initWindow();
        // Lookups come after setContentView, because findViewById searches the content view set
        // just before.
        titleTv = (TextView) findViewById(R.id.title_name);
        contentTv = (TextView) findViewById(R.id.content_name);
    }

    private void initWindow() {
        Window dialogWindow = this.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // Width is 80% of the screen's pixel width, truncated: a 1080-pixel-wide screen gives 864.
        lp.width = (int) (d.widthPixels * 0.8);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    
}
