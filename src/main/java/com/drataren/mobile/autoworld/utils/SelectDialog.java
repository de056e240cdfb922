/*
 * Shows a list dialog with two gender choices and hands the chosen label to the callback.
 */
package com.drataren.mobile.autoworld.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class SelectDialog {
	
	public void showDialog(Context context, String title, final DialogCallBack callBack) {
		final String[] mItems = new String[]{"男","女"};
		AlertDialog.Builder radioDialog = new AlertDialog.Builder(context); // 选择性别
		radioDialog.setTitle(title);
		radioDialog.setItems(mItems, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				LogUtil.i("你选择的id为"+which+" , "+mItems[which]);
				LogUtil.e("你选择的id为"+which+" , "+mItems[which]);
				// which is the tapped row, 0 or 1, so the callback gets "男" or "女"; the list
				// dialog closes itself after the tap.
				callBack.hanler(mItems[which]);
			}
		});
		radioDialog.create().show();
	}

	public interface DialogCallBack{
		public void hanler(String itemName);
	}
}
