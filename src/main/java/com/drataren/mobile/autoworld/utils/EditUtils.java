/*
 * Gives an EditText focus and then asks the input method to show the soft keyboard for it.
 */
package com.drataren.mobile.autoworld.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class EditUtils {

	/**
	 * 让输入框获得焦点并弹出软键盘
	 */
	public void showEditKeyBoard(final EditText editText) {
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		// The keyboard request runs 300 ms later as a separate posted task, after the focus calls
		// above; if the input method service is missing, nothing is shown.
		editText.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) editText.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null)
					imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
			}
		}, 300);
	}
}
