/*
 * Base for the list adapters. It keeps the context, a LayoutInflater built from that context and
 * the item list, and answers count, item and id from that list, leaving getView to subclasses.
 */
package com.drataren.mobile.autoworld.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter base: holds the context, an inflater and the shown list; subclasses write getView.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> mList;
	protected LayoutInflater mInflater;

	public MyBaseAdapter(Context mContext, List<T> mList) {
		this.mContext = mContext;
		this.mList = mList;
		this.mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Only swaps the reference; callers must call notifyDataSetChanged for the view to redraw.
	 */
	public void setmList(List<T> mList) {
		this.mList = mList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids shift when items are inserted or removed.
		return position;
	}
}
