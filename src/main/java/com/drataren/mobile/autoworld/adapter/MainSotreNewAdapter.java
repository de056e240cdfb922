/*
 * Binds each Store to a store row and adds a distance text, looked up by store id in a separate
 * list of geo results. setDis may come before or after the stores arrive; it keeps the results and
 * redraws the rows.
 */
package com.drataren.mobile.autoworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.bean.NewStore;
import com.drataren.mobile.autoworld.bean.Store;
import com.drataren.mobile.autoworld.utils.ImageUtil;

import java.util.List;

/**
 * Store row without banner picture: logo, name, first product (or the address) and the distance
 * from the geo search results given by setDis.
 */
public class MainSotreNewAdapter extends MyBaseAdapter<Store> {
	private List<NewStore.ContentsEntity> mDis;

	public MainSotreNewAdapter(Context mContext, List<Store> mList) {
		super(mContext, mList);
	}

	public void setDis(List<NewStore.ContentsEntity> dis) {
		mDis = dis;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_store_row, parent, false);
		}
		Store store = mList.get(position);
		ImageUtil.displayImage(store.getLogoUrl(), (ImageView) convertView.findViewById(R.id.img_row_logo));
		((TextView) convertView.findViewById(R.id.txt_row_name)).setText(store.getName());
		// The address is the fallback. The first product's description replaces it when the
		// product list is non-null and not empty.
		String desc = store.getAddress();
		if (store.getProducts() != null && store.getProducts().size() > 0) {
			desc = store.getProducts().get(0).getDescription();
		}
		((TextView) convertView.findViewById(R.id.txt_row_desc)).setText(desc);
		((TextView) convertView.findViewById(R.id.txt_row_extra)).setText(getDistance(store.getStoreId()));
		return convertView;
	}

	/** Distance of the geo result with this store id, e.g. "850米" or "1.5公里"; "" if unknown. */
	private String getDistance(String storeId) {
		if (mDis != null && storeId != null) {
			for (NewStore.ContentsEntity entity : mDis) {
				// The first entry with an equal id and a positive distance wins. A store with no
				// such entry shows "".
				if (storeId.equals(entity.getStoreId()) && entity.getDistance() > 0) {
					int distance = entity.getDistance();
					// Under 1000 the number is shown in meters. Otherwise it is divided by 1000.0
					// and shown with one decimal, e.g. 1530 gives "1.5公里".
					return distance < 1000 ? distance + "米" : String.format("%.1f", distance / 1000.0) + "公里";
				}
			}
		}
		return "";
	}
}
