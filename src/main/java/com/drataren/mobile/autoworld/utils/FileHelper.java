/*
 * Appends one line of text, UTF-8 encoded and ended by a newline, to a named file at the root of
 * external storage, creating the file if it is absent.
 */
package com.drataren.mobile.autoworld.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把调试记录追加写到 SD 卡根目录的文件
 */
public class FileHelper {
	private Context context;

	public FileHelper(Context context) {
		this.context = context;
	}

	public void writeSDFile(String str, String fileName) {
		// Nothing is written, and no error is raised, unless external storage is mounted.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			return;
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), fileName), true);
			out.write((str + "\n").getBytes("UTF-8"));
		} catch (IOException e) {
			// Write failures are only logged, so the caller gets no signal that the line was lost.
			LogUtil.e("writeSDFile " + e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
