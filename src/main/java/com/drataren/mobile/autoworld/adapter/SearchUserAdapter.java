/*
 * Shows user search results, one row per user with a head image, nickname and a line describing
 * the user's car. Rows are inflated once and then reused through the holder stored in the view
 * tag.
 */
package com.drataren.mobile.autoworld.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.bean.UserLogo;
import com.drataren.mobile.autoworld.utils.ImageUtil;

import java.util.List;

public class SearchUserAdapter extends MyBaseAdapter<UserLogo> {
    public SearchUserAdapter(Context mContext, List<UserLogo> mList) {
        super(mContext, mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating against the parent without attaching applies the row root's layout
            // parameters.
            convertView = mInflater.inflate(R.layout.item_search_user, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.img_user_icon = (ImageView) convertView.findViewById(R.id.img_user_icon);
            viewHolder.txt_user_name = (TextView) convertView.findViewById(R.id.txt_user_name);
            viewHolder.txt_user_content = (TextView) convertView.findViewById(R.id.txt_user_content);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.txt_user_name.setText(mList.get(position).getNickName());
        String car = mList.get(position).getCarModel();
        String plateNumber = mList.get(position).getPlateNumber();
        // With no car model, only the plate number is shown. Otherwise model and plate are joined
        // by two spaces, so model X and plate Y show as "X  Y".
        if(TextUtils.isEmpty(car)){
            viewHolder.txt_user_content.setText(plateNumber);
        }else {
            viewHolder.txt_user_content.setText(car+"  "+plateNumber);
        }
        ImageUtil.displayImage(mList.get(position).getHeadUrl(), viewHolder.img_user_icon);
        return convertView;
    }

    class ViewHolder {
        public ImageView img_user_icon;
        public TextView txt_user_name;
        public TextView txt_user_content;
    }
}
