/*
 * Main screen with four tab fragments in R.id.tab_content, switched by a RadioGroup. The i-th
 * radio child selects fragments.get(i), so the order of the list must match the layout. The fourth
 * tab needs a login, and currentTab records which fragment is visible across tab changes and
 * resumes. myOnResume asks the server for coupon offers for the located city and may open
 * LuckPrilegeActivity. sendLogin repeats a login with stored credentials, and runnable reschedules
 * it on handler every delayTime.
 */
package com.drataren.mobile.autoworld.activity;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.location.BDLocation;
import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.bean.LuckPrivlege;
import com.drataren.mobile.autoworld.data.ReolveUtils;
import com.drataren.mobile.autoworld.fragment.ClubFragment;
import com.drataren.mobile.autoworld.fragment.MainFragment;
import com.drataren.mobile.autoworld.fragment.MeFragment;
import com.drataren.mobile.autoworld.fragment.StoreFramgnet;
import com.drataren.mobile.autoworld.utils.AnotherPressBackUtil;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.MD5Utils;
import com.drataren.mobile.autoworld.utils.PreferencesUtils;
import com.drataren.mobile.autoworld.utils.net.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity<String> implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup tabs_group;

    FragmentManager fragmentManager;

    /**
     * Order matters: index 3 is the login-gated tab checked in onCheckedChanged and onResume.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();

    private int currentTab;

    private int fragmentContentId;
    /**
     * Milliseconds between repeated runnable runs: 600000 ms is 10 minutes.
     */
    private int delayTime = 600000;
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        LogUtil.e("initView");
        fragments.add(new MainFragment());
        fragments.add(new ClubFragment());
        fragments.add(new StoreFramgnet());
        fragments.add(new MeFragment());
        tabs_group = (RadioGroup) findViewById(R.id.tabs_group);
        initTabs();
    }

    @Override
    protected void initData() {

    }

    void initTabs() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        fragmentContentId = R.id.tab_content;
        // Only the first fragment is added up front; the others are added the first time their tab
        // is chosen.
        ft.add(R.id.tab_content, fragments.get(0));
        ft.commit();
        tabs_group.setOnCheckedChangeListener(this);

    }
    
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Child 3 is the tab gated by login. While isLogined() is false, the previous tab is
        // restored and the handler returns before switching.
        if (tabs_group.getChildAt(3).getId() == checkedId) {
            LogUtil.e("我点击事件");
            if (!isLogined()) {
                showTab(currentTab);
                ((RadioButton) tabs_group.getChildAt(currentTab)).setChecked(true);
                return;
            }
        } else {
            LogUtil.e("其他事件");
        }

        for (int i = 0; i < tabs_group.getChildCount(); i++) {
            if (tabs_group.getChildAt(i).getId() == checkedId) {
                Fragment fragment = fragments.get(i);
                FragmentTransaction ft = obtainFragmentTransaction(i);

                // getCurrentFragment still returns the old tab here, because showTab updates
                // currentTab only later.
                getCurrentFragment().onPause();
                if (fragment.isAdded()) {
                    fragment.onResume();
                } else{

                    ft.add(fragmentContentId, fragment);
                }
                // showTab commits its own transactions before ft commits the add, so a newly added
                // fragment is added after those show and hide calls.
                showTab(i);
                ft.commit();
            }
        }
    }

    private void showTab(int idx) {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            // Each fragment gets its own transaction, committed inside the loop, so four commits
            // happen per switch.
            FragmentTransaction ft = obtainFragmentTransaction(idx);
            if (idx == i) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            ft.commit();
        }
        currentTab = idx;
    }
    @Override
    protected void myOnResume() {
        Map<String, String> params = new HashMap<String, String>();
        // Without a location no city parameter is sent. With one, "沈阳市" maps to "沈阳", "大连市" maps
        // to "大连", and any other city falls back to "沈阳".
        if (App.getmLocation() != null) {
            BDLocation mLocation = App.getmLocation();
            if("沈阳市".equals(mLocation.getCity())){
                params.put("city", "沈阳");
            }else if("大连市".equals(mLocation.getCity())){
                params.put("city", "大连");
            }else{
                params.put("city", "沈阳");
            }
        }
        NetUtils.getJsonString(
                mContext,
                ConstantUrl.LUCK_PRIVILEGE,
                params, new NetUtils.NewResponseListener() {
                    @Override
                    public void onSuccessResponse(String response) {
                        LuckPrivlege mLuckP = ReolveUtils.reolveLuck(mContext, response);
                        // The popup opens only when there is at least one offer and App.isLuck is
                        // still true; LuckPrilegeActivity's close button clears that flag.
                        if (mLuckP.getData().size() >= 1 && App.isLuck) {
                            Intent intent = new Intent(mContext, LuckPrilegeActivity.class);
                            // The raw response is passed along, and LuckPrilegeActivity parses it
                            // again.
                            intent.putExtra("luckData", response);
                            startActivity(intent);
                            overridePendingTransition(R.anim.luck_anim, R.anim.luck_anim_out);
                        }
                    }
                    @Override
                    public void onErrorResponse(String error, boolean alert) {
                    }
                });
    }
    private FragmentTransaction obtainFragmentTransaction(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (index > currentTab) {
        }
        return ft;
    }

    public Fragment getCurrentFragment() {
        return fragments.get(currentTab);
    }
    Handler handler =new Handler();
    @Override
    protected void onResume() {
        super.onResume();
        try {
            LogUtil.i("============App.getCurrentUser()============" + App.getCurrentUser());
            // Returning logged out while on tab 3 switches to tab 0; checking that button runs
            // onCheckedChanged.
            if (App.getCurrentUser()== null&&currentTab==3) {
                ((RadioButton) tabs_group.getChildAt(0)).setChecked(true);
            }
            // fragmentManager is null until initTabs runs, so this skips the show and hide pass
            // before the tabs exist.
            if (fragmentManager != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // The fixed count 4 matches the four fragments added in initViews.
                for (int i = 0; i < 4; i++) {
                    if(i==currentTab){
                        
                    }
                    Fragment newFragment =fragments.get(i);
                    if(i==currentTab){
                        transaction.show(newFragment);
                    }else{
                        transaction.hide(newFragment);
                    }
                }
                transaction.commit();
            }
        } catch (Exception e) {
        }
        
    }
    
    @Override
    public void onBackPressed() {
        AnotherPressBackUtil.onBackPressed(this);
    }
    
    /**
     * Does nothing unless both stored values are non-empty. The stored plain password is hashed
     * here the same way LoginActivity hashes it.
     */
    void sendLogin() {
        String tel = PreferencesUtils.getPreferences(mContext, "username");
        String password = PreferencesUtils.getPreferences(mContext, "password");
        if (!TextUtils.isEmpty(tel) && !TextUtils.isEmpty(password)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("userName", tel);
            params.put("password", MD5Utils.md5(password));
            NetUtils.getJsonString(mContext, ConstantUrl.LOGIN,
                    params, new NetUtils.NewResponseListener() {
                        @Override
                        public void onSuccessResponse(String response) {
                            LogUtil.i(response);
                            // The parsed result is not kept here; the call runs only for what
                            // reolveUserLogin does with the response.
                            ReolveUtils.reolveUserLogin(mContext, response);
                        }
                        
                        @Override
                        public void onErrorResponse(String error, boolean alert) {
                        }
                    });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The default key handling still runs and its result is returned; HOME only adds a
        // finish().
        boolean handled = super.onKeyDown(keyCode, event);
        if(keyCode==KeyEvent.KEYCODE_HOME){
            finish();
        }
        return handled;
    }
    Runnable runnable = new Runnable() {
        
        @Override
        public void run() {
            sendLogin();
            // The runnable posts itself again, so once it is posted it repeats every delayTime
            // until it is removed from handler.
            handler.postDelayed(this, delayTime);
        }
    }; 

}
