/*
 * Lists car series under alphabetical section headers and records where each letter's section
 * begins. A row's letter is the first character of the pinyin spelling of the series' first
 * character, and a header shows only when that letter differs from the previous row's. positionMap
 * maps each letter to the first row of its run. getView adds entries as rows are bound, and
 * myNotifyDataChange rebuilds the whole map before refreshing. The list is expected to be ordered
 * so that each letter forms one run.
 */
package com.drataren.mobile.autoworld.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.bean.CarBean;
import com.drataren.mobile.autoworld.utils.AssetsUtils;
import com.drataren.mobile.autoworld.utils.PinyinUtils;

import java.util.HashMap;
import java.util.List;

public class SearchCarTypeListAdapter extends MyBaseAdapter<CarBean> {
    private HolderView holderView;
    /**
     * This map is public and also returned by getPositionMap. myNotifyDataChange replaces it with
     * a new map, so a reference taken earlier goes stale.
     */
    public HashMap<String, Integer> positionMap = new HashMap<>();

    public SearchCarTypeListAdapter(Context mContext, List<CarBean> mList) {
        super(mContext, mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holderView = new HolderView();
            convertView = mInflater.inflate(R.layout.item_choose_car_type, null);
            holderView.tv = (TextView) convertView.findViewById(R.id.tv_car_name);
            holderView.img = (ImageView) convertView.findViewById(R.id.img_car_head);
            holderView.tv_letter = (TextView) convertView.findViewById(R.id.tv_letter);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        CarBean itemBean = mList.get(position);
        // Series names must be non-empty, because substring(0, 1) throws on an empty string.
        String first = itemBean.getSeries().substring(0, 1);
        String letter = PinyinUtils.converterToFirstSpell(first).substring(0, 1);
        // For series starting A, A, B, headers show at positions 0 and 2, and the map becomes A to
        // 0 and B to 2.
        if (position == 0) {
            holderView.tv_letter.setVisibility(View.VISIBLE);
            holderView.tv_letter.setText(letter);
            positionMap.put(letter, position);
        } else {
            CarBean itemBeanLast = mList.get(position - 1);
            String last = itemBeanLast.getSeries().substring(0, 1);
            String lastLetter = PinyinUtils.converterToFirstSpell(last).substring(0, 1);
            if (letter.equals(lastLetter)) {
                holderView.tv_letter.setVisibility(View.GONE);
            } else {
                holderView.tv_letter.setVisibility(View.VISIBLE);
                holderView.tv_letter.setText(letter);
                positionMap.put(letter, position);
            }
        }
        // The icon is read from the car/ asset path only when the bean carries a file name.
        if (!TextUtils.isEmpty(mList.get(position).getUrl())) {
            Bitmap iconBitmap = AssetsUtils.readImg(mContext, "car/" + mList.get(position).getUrl());
            holderView.img.setImageBitmap(iconBitmap);
        }
        holderView.tv.setText(itemBean.getSeries());
        return convertView;
    }

    /**
     * Call this instead of notifyDataSetChanged after changing the list. It walks every row with
     * the same letter rule as getView, so the map also covers rows not yet bound. If a letter
     * recurs in a later run, the later start overwrites the earlier one.
     */
    public void myNotifyDataChange() {
        positionMap = new HashMap<String, Integer>();
        for (int position = 0; position < mList.size(); position++) {
            CarBean itemBean = mList.get(position);
            String first = itemBean.getSeries().substring(0, 1);
            String letter = PinyinUtils.converterToFirstSpell(first).substring(0, 1);
            if (position == 0) {
                positionMap.put(letter, position);
            } else {
                CarBean itemBeanLast = mList.get(position - 1);
                String last = itemBeanLast.getSeries().substring(0, 1);
                String lastLetter = PinyinUtils.converterToFirstSpell(last).substring(0, 1);
                if (letter.equals(lastLetter)) {
                } else {
                    positionMap.put(letter, position);
                }
            }
        }
        notifyDataSetChanged();
    }

    public HashMap<String, Integer> getPositionMap() {
        return positionMap;
    }

    private class HolderView {
        private TextView tv;
        private ImageView img;
        private TextView tv_letter;
    }
}
