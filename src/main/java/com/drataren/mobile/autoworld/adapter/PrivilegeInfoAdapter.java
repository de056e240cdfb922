/*
 * Lists club privileges, each row showing the privilege name, its logo and up to eight sponsoring
 * store logos. Rows keep their views in a holder stored in the view tag. Every bind resets all
 * eight logo slots, so a recycled row never keeps another privilege's logos.
 */
package com.drataren.mobile.autoworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.bean.ClubPrivilegeInfo;
import com.drataren.mobile.autoworld.bean.ClubPrivilegeStoreLogo;
import com.drataren.mobile.autoworld.utils.ImageUtil;

import java.util.List;

public class PrivilegeInfoAdapter extends MyBaseAdapter<ClubPrivilegeInfo> {
    public PrivilegeInfoAdapter(Context mContext, List<ClubPrivilegeInfo> mList) {
        super(mContext, mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Passing the parent without attaching lets the row root's layout parameters apply,
            // while the list still adds the view itself.
            convertView = mInflater.inflate(R.layout.item_privilege, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.txt_title = (TextView) convertView.findViewById(R.id.main_privilege_name);
            viewHolder.img_privilege_icon = (ImageView) convertView.findViewById(R.id.img_privilege_icon);
            viewHolder.shopsImage[0] = (ImageView) convertView.findViewById(R.id.main_item_club_shop_1);
            viewHolder.shopsImage[1] = (ImageView) convertView.findViewById(R.id.main_item_club_shop_2);
            viewHolder.shopsImage[2] = (ImageView) convertView.findViewById(R.id.main_item_club_shop_3);
            viewHolder.shopsImage[3] = (ImageView) convertView.findViewById(R.id.main_item_club_shop_4);
            viewHolder.shopsImage[4] = (ImageView) convertView.findViewById(R.id.main_item_club_shop_5);
            viewHolder.shopsImage[5] = (ImageView) convertView.findViewById(R.id.main_item_club_shop_6);
            viewHolder.shopsImage[6] = (ImageView) convertView.findViewById(R.id.main_item_club_shop_7);
            viewHolder.shopsImage[7] = (ImageView) convertView.findViewById(R.id.main_item_club_shop_8);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.txt_title.setText(mList.get(position).getPrivilegName());

        ImageUtil.displayImage(mList.get(position).getLogoUrl(), viewHolder.img_privilege_icon);

        List<ClubPrivilegeStoreLogo> listSponsor = mList.get(position).getStoreLogos();
        // Each slot is first hidden and then shown only if a store logo exists at that index. With
        // three logos, slots 0 to 2 show them and slots 3 to 7 stay invisible while still taking
        // their space. Logos beyond the eighth are not shown. getStoreLogos must return a list,
        // since its size is read.
        for (int i = 0; i < viewHolder.shopsImage.length; i++) {
            viewHolder.shopsImage[i].setVisibility(View.INVISIBLE);
            if (i < listSponsor.size()) {
                viewHolder.shopsImage[i].setVisibility(View.VISIBLE);
                ImageUtil.displayImage(listSponsor.get(i).getLogoUrl(), viewHolder.shopsImage[i]);
            }
        }

        return convertView;
    }

    class ViewHolder {
        public TextView txt_title;
        public ImageView img_privilege_icon;
        /**
         * Holds the eight logo views in layout order, and the loop in getView relies on this fixed
         * length.
         */
        public ImageView[] shopsImage = new ImageView[8];
    }

}
