/*
 * Edits one piece of text passed as "txt", set up by the "title", "maxLength" and "lines" extras.
 * Pressing the right title-bar text returns the trimmed result with RESULT_OK.
 */
package com.drataren.mobile.autoworld.activity;

import android.content.Intent;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.drataren.mobile.autoworld.R;

/**
 * 编辑单项文字（昵称、签名），"完成" 返回 "txt"
 */
public class EditTextActivity extends BaseActivity<String> implements View.OnClickListener {

	protected EditText edit_text;
	private String txt;
	private String title;
	private int maxLength;
	private int lines;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_edit_text;
	}

	@Override
	protected void initData() {
		txt = getIntent().getStringExtra("txt");
		title = getIntent().getStringExtra("title");
		// A maxLength of 0 means no length filter; lines defaults to 1, which gives a single-line
		// field.
		maxLength = getIntent().getIntExtra("maxLength", 0);
		lines = getIntent().getIntExtra("lines", 1);
	}

	@Override
	protected void initViews() {
		setActLeftBtn();
		setActTitle(title);
		setActRightBtn("完成", 0, this);
		edit_text = (EditText) findViewById(R.id.edit_text);
		if (lines > 1) {
			edit_text.setSingleLine(false);
			edit_text.setMinLines(lines);
			edit_text.setGravity(Gravity.TOP);
		} else {
			edit_text.setSingleLine(true);
		}
		if (maxLength > 0)
			edit_text.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		if (txt != null) {
			edit_text.setText(txt);
			// Puts the cursor after the existing text.
			edit_text.setSelection(edit_text.getText().length());
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.txt_right) {
			Intent data = new Intent();
			// Surrounding spaces are dropped, so input made only of spaces returns an empty
			// string.
			data.putExtra("txt", edit_text.getText().toString().trim());
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
