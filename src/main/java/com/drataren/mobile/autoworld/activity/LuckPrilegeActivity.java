/*
 * Full-screen popup listing coupon offers, built from the JSON string that MainActivity passes as
 * the luckData extra. Tapping an entry opens ProductActivity for that entry's id. The claim-all
 * button joins every id into one comma list. When logged out, it saves that list in App.getLuck
 * and opens LoginActivity, which claims the coupons after login. When logged in, it posts the list
 * to ConstantUrl.GET_ALL_LUCK itself. Back is disabled, so the only ways out are the close button
 * and a successful claim.
 */
package com.drataren.mobile.autoworld.activity;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.adapter.LuckAdapter;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.bean.LuckPrivlege;
import com.drataren.mobile.autoworld.data.ReolveUtils;
import com.drataren.mobile.autoworld.utils.ToastUtils;
import com.drataren.mobile.autoworld.utils.net.NetUtils;

import java.util.HashMap;
import java.util.Map;

public class LuckPrilegeActivity extends Activity {

    private ListView lv_luck_prilege;
    private ImageView btn_get_all;
    private ImageView img_luck_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the framework throws; that
        // order is kept here.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.luck_prilege_activity);
        View view = View.inflate(LuckPrilegeActivity.this, R.layout.luck_prilege_activity, null);
        view.getBackground().setAlpha(150);
        Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.luck_anim);
        view.setAnimation(mAnimation);
        lv_luck_prilege = (ListView) findViewById(R.id.lv_luck_prilege);
        btn_get_all =(ImageView) findViewById(R.id.btn_get_all);
        img_luck_close = (ImageView)findViewById(R.id.luck_close);
        String mData = getIntent().getStringExtra("luckData");
        // The extra is parsed with the same ReolveUtils.reolveLuck call that MainActivity used to
        // decide whether to open this screen.
        progressData(mData);
    }

    @Override
    public void onBackPressed() {
    }
    private void progressData(String mData) {
        // Final so the click listeners below can read the same parsed list.
        final LuckPrivlege mLuck = ReolveUtils.reolveLuck(this, mData);
        lv_luck_prilege.setAdapter(new LuckAdapter(this, mLuck.getData()));
        lv_luck_prilege.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                Intent intent = new Intent(LuckPrilegeActivity.this, ProductActivity.class);
                // position indexes the same list given to LuckAdapter, so rows and ids stay
                // aligned.
                intent.putExtra("id", mLuck.getData().get(position).getId());
                startActivity(intent);
            }
        });
        btn_get_all.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                StringBuffer sb = new StringBuffer();
                // Builds a comma list with no trailing comma. For example, ids 3, 7 and 9 give
                // "3,7,9", and an empty list gives "".
                for(int i =0 ;i<mLuck.getData().size();i++ ){
                    if(i==mLuck.getData().size()-1){
                        sb.append(mLuck.getData().get(i).getId());
                    }else{
                        sb.append(mLuck.getData().get(i).getId()+",");
                    }
                }
                if (App.getCurrentUser() == null) {
                    Intent intent = new Intent(LuckPrilegeActivity.this, LoginActivity.class);
                    // LoginActivity.onSuccess checks this static field to claim the coupons after
                    // login; finish() then drops this popup from the back stack.
                    App.getLuck = sb.toString();
                    startActivity(intent);
                    finish();
                }else{
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("ids", sb.toString());
                    NetUtils.getJsonString(
                            LuckPrilegeActivity.this,
                            ConstantUrl.GET_ALL_LUCK,
                            params, new NetUtils.NewResponseListener() {

                                @Override
                                public void onSuccessResponse(String response) {
                                    ToastUtils.showToast(LuckPrilegeActivity.this, "领取优惠券成功,请到我的页面查看");
                                    finish();
                                }
                                @Override
                                public void onErrorResponse(String error, boolean alert) {
                                }
                            });
                }
            }
        });
        img_luck_close.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
                // MainActivity only opens this popup while App.isLuck is true, so closing it stops
                // it from reappearing.
                App.isLuck = false;
            }
        });
    }
}
