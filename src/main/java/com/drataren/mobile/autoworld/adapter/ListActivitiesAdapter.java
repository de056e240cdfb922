/*
 * Shows activity entries as one list: system activities first, then a single divider row, then
 * store activities. The constructor splits the given list once into list_system (type "0") and
 * list_store (any other type, including null). It joins them around a synthetic divider of type
 * "3" into list_total, which every adapter method reads. Later changes to the given list are not
 * reflected. Tapping an activity image opens PrilegeInfoActivity with that entry's image URL.
 */
package com.drataren.mobile.autoworld.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.activity.PrilegeInfoActivity;
import com.drataren.mobile.autoworld.bean.ActivitiesBean;
import com.drataren.mobile.autoworld.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class ListActivitiesAdapter extends BaseAdapter {

	private List<ActivitiesBean.Beans> mList = new ArrayList<ActivitiesBean.Beans>();

	private List<ActivitiesBean.Beans> list_system = new ArrayList<ActivitiesBean.Beans>();
	private List<ActivitiesBean.Beans> list_store = new ArrayList<ActivitiesBean.Beans>();
	private List<ActivitiesBean.Beans> list_total = new ArrayList<ActivitiesBean.Beans>();

	private Context mContext;
	/**
	 * Holds the URL found by the most recent click; it is shared by all rows and is not reset
	 * between clicks.
	 */
	private String url = "";

	public ListActivitiesAdapter(Context mContext, List<ActivitiesBean.Beans> mList) {
		this.mContext = mContext;
		this.mList = mList;
		setList();
	}

	/**
	 * Example: types ["1","0","2"] give list_total = [the "0" entry, divider, the "1" entry, the
	 * "2" entry]. The count is therefore the input size plus one, so an empty input still yields
	 * the single divider row.
	 */
	private void setList() {
		for (int i = 0; i < mList.size(); i++) {
			if ("0".equals(mList.get(i).getActivityType())) {
				list_system.add(mList.get(i));
			} else {
				list_store.add(mList.get(i));
			}
		}
		list_total.addAll(list_system);
		// The placeholder row is marked by type "3"; getView shows only the divider image for it
		// and hides the title and activity image.
		ActivitiesBean.Beans beans = new ActivitiesBean.Beans();
		beans.setActivityType("3");
		beans.setId("==");
		list_total.add(beans);
		list_total.addAll(list_store);
		Log.e("+++++++++++++", mList.toString());
		Log.i("-------------", list_total.toString());
	}

	@Override
	public int getCount() {
		return list_total.size();
	}

	@Override
	public Object getItem(int position) {
		return list_total.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_activity, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Views are reused across both row kinds, so each branch sets all three visibilities. The
		// title and logo are still bound for the divider, where they stay hidden.
		if ("3".equals(list_total.get(position).getActivityType())) {
			holder.image.setVisibility(View.VISIBLE);
			holder.img_activities.setVisibility(View.GONE);
			holder.txt_name.setVisibility(View.GONE);
		} else {
			holder.image.setVisibility(View.GONE);
			holder.img_activities.setVisibility(View.VISIBLE);
			holder.txt_name.setVisibility(View.VISIBLE);
		}
		holder.txt_name.setText(list_total.get(position).getTitle());
		ImageUtil.displayImage(list_total.get(position).getLogoUrl(), holder.img_activities);

		holder.img_activities.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Looks up the URL by id across the whole list, so if several entries share an id
				// the last match wins. The null check skips the launch when that entry has no
				// image URL.
				for (int i = 0; i < list_total.size(); i++) {
					if (list_total.get(i).getId().equals(list_total.get(position).getId())) {
						url = list_total.get(i).getImgUrl();
					}
				}
				if (url != null) {
					Intent intent = new Intent(mContext, PrilegeInfoActivity.class);
					intent.putExtra("url", url);
					mContext.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		private TextView txt_name;

		private ImageView img_activities;
		private ImageView image;

		public ViewHolder(View itemView) {
			txt_name = (TextView) itemView.findViewById(R.id.txt_name);
			img_activities = (ImageView) itemView.findViewById(R.id.img_activities);
			image = (ImageView) itemView.findViewById(R.id.image);
		}
	}

}
