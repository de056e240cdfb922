/*
 * Login screen. It fills the fields from stored preferences, checks that both fields are filled
 * in, and sends the user name with an MD5 of the password to ConstantUrl.LOGIN through
 * LoadActivity. The response is parsed into dataTemplant, and on success the credentials are
 * stored and the screen closes. If App.getLuck holds coupon ids saved by LuckPrilegeActivity
 * before login, those coupons are then claimed. If a current user already exists when the screen
 * resumes, it closes at once.
 */
package com.drataren.mobile.autoworld.activity;

import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.bean.UserBean;
import com.drataren.mobile.autoworld.data.ReolveUtils;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.MD5Utils;
import com.drataren.mobile.autoworld.utils.PreferencesUtils;
import com.drataren.mobile.autoworld.utils.ToastUtils;
import com.drataren.mobile.autoworld.utils.net.NetUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends LoadActivity<UserBean> implements View.OnClickListener {
    
    private EditText et_usertel;
    private Button btn_login;
    /**
     * Raw text captured at submit time, so onSuccess can store exactly what was typed.
     */
    protected String userName;
    protected String password;
    private EditText et_password;
    private TextView tv_wenti;
    
    /**
     * Declared separately from LoadActivity's url field; requests here use this value.
     */
    protected String url = ConstantUrl.LOGIN;
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        setActTitle("登陆");
        // The right button's clicks come to onClick as R.id.txt_right and open MobileCodeActivity.
        setActRightBtn("注册", 0, this);
        tv_wenti = (TextView)findViewById(R.id.tv_wenti);
        tv_wenti.setOnClickListener(this);
        tv_wenti.setVisibility(View.VISIBLE);
        btn_login = (Button)findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);
        et_usertel = (EditText)findViewById(R.id.et_usertel);
        et_password = (EditText)findViewById(R.id.et_password);
        // Values saved by an earlier successful login in onSuccess. The password is kept as typed,
        // not hashed.
        String tel = PreferencesUtils.getPreferences(mContext, "username");
        String password = PreferencesUtils.getPreferences(mContext, "password");
        et_usertel.setText(tel);
        et_password.setText(password);
    }

    @Override
    protected void initData() {
        
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Covers returning here after another screen has completed a login.
        if(App.getCurrentUser()!=null){
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        
        LogUtil.i("点击:"+v);
        switch (v.getId()) {
            case R.id.btn_login:
                getLogin();
                break;
            case R.id.tv_wenti:
                Intent intent = new Intent(this, RegisterActivity.class);
                // The "reset" extra opens RegisterActivity in its reset mode instead of plain
                // registration.
                intent.putExtra("reset", "reset");
                startActivity(intent);
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_right:
                openActivity(MobileCodeActivity.class);
                break;
            default:
                break;
        }
    }

    private void getLogin() {

        // The user name is checked first, so only one toast shows even when both fields are empty.
        if (checkEditIsEmpty(et_usertel)) {
            ToastUtils.showToast(this, "用户名/手机号 不能为空");
        } else if (checkEditIsEmpty(et_password)) {
            ToastUtils.showToast(this, "密码不能为空");
        } else {
            // 发送的请求
            Map<String, String> params = new HashMap<String, String>();
            params.put("userName", et_usertel.getText().toString());
            // Only the hash is sent. For example, typing "abc" sends MD5Utils.md5("abc"), while
            // "abc" itself goes into the password field for storage.
            params.put("password", MD5Utils.md5(et_password.getText().toString()));
            userName=et_usertel.getText().toString();
            password=et_password.getText().toString();
            sendHttpRequest(url, params);
        }
    }
    
    public boolean checkEditIsEmpty(EditText edit) {
        // Trimming means input made only of spaces counts as empty, though the values sent keep
        // their spaces.
        return TextUtils.isEmpty(edit.getText().toString().trim());
    }

    @Override
    protected void onReolve(String response) {
        // Filling dataTemplant here lets LoadActivity's error-code check decide whether onSuccess
        // runs.
        dataTemplant = ReolveUtils.reolveUserLogin(mContext, response);
    }

    @Override
    protected void onSuccess(String response) {
        UserBean user = dataTemplant.getData();
        if(user!=null){
            // The flag extra defaults to -1 when absent, so this branch runs only for a positive
            // flag.
            if(getIntent().getIntExtra("flag", -1)>0){
                if(user.getCreateClubCount()>0){
                    @SuppressWarnings("unused")
                    Intent intent1=new Intent(mContext,ClubMessageActivity.class);
                }else{
                    @SuppressWarnings("unused")
                    Intent intent2=new Intent(mContext,SystemMessageActivity.class);
                }
            }
            ToastUtils.showToast(mContext, "登录成功");
            // App.getCurrentUser() is dereferenced here, so a current user must already be set
            // when this runs.
            App.getCurrentUser().setPassword(password);
            Log.e("TAG", "user");
            PreferencesUtils.setPreferences(mContext, "username", userName);
            PreferencesUtils.setPreferences(mContext, "password", password);
            // The coupon request below is still sent after finish(). Its toasts use mContext,
            // which is captured by the callbacks.
            finish();
            // A non-null value is the comma-joined coupon id list that LuckPrilegeActivity stored
            // before sending the user here.
            if(App.getLuck!=null){
                Map<String,String> params=new HashMap<String,String>(); 
                params.put("ids",App.getLuck );
                NetUtils.getJsonString(mContext, ConstantUrl.GET_ALL_LUCK, params, new NetUtils.NewResponseListener() {
                    
                    @Override
                    public void onSuccessResponse(String response) {
                        ToastUtils.showToast(mContext, "领取优惠券成功,请到我的页面查看");
                    }
                    
                    @Override
                    public void onErrorResponse(String error, boolean alert) {
                        // Any failure of the claim request is reported to the user as the coupon
                        // already being in their card pack.
                        ToastUtils.showToast(mContext, "您的卡包中已经有此优惠");
                    }
                });
            }
        }
    }
}
