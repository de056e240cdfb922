/*
 * Forces one line and replaces the parent's filters, dropping any maxLength, with upper-casing and
 * an 8-character limit.
 */
package com.drataren.mobile.autoworld.activity;

import android.text.InputFilter;

/**
 * 填写车牌：单行，大写，最多 8 个字符
 */
public class EditCarNumberActivity extends EditTextActivity {

	@Override
	protected void initViews() {
		super.initViews();
		edit_text.setSingleLine(true);
		edit_text.setFilters(new InputFilter[] { new InputFilter.AllCaps(), new InputFilter.LengthFilter(8) });
	}
}
