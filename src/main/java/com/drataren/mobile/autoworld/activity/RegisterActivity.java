/*
 * First step of both phone registration and password reset. It checks the mobile number, then
 * opens FindPasswordActivity when the "reset" extra equals "reset", or RegisterMobileActivity
 * otherwise. The email link opens EmailRegActivity instead. onResume closes the screen once a user
 * is logged in, and a successful reset result also closes it.
 */
package com.drataren.mobile.autoworld.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.bean.UserBean;
import com.drataren.mobile.autoworld.constant.ConstantResultCode;
import com.drataren.mobile.autoworld.utils.CheckUtils;
import com.drataren.mobile.autoworld.utils.EditUtils;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.ToastUtils;

/**
 * 注册页面
 */

public class RegisterActivity extends BaseActivity<UserBean> implements View.OnClickListener {
    private Button btn_register;
    private EditText edit_mobile;
    private ImageView img_back;
    private TextView txt_title;
    private TextView txt_right;
    private TextView txt_email_reg;
    /**
     * True only when the "reset" extra is exactly "reset"; it decides which screen getNext opens.
     */
    private boolean resetPass;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initData() {
        String reset = getIntent().getStringExtra("reset");
        if ("reset".equals(reset))
        resetPass = true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Any time this screen comes back to the front with a current user set, such as after
        // registration finishes, it closes itself.
        if (App.getCurrentUser()!=null){
            finish();
        }
    }

    @Override
    protected void initViews() {
        edit_mobile = (EditText) findViewById(R.id.edit_mobile);
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("验证手机");
        txt_right = (TextView) findViewById(R.id.txt_right);
        txt_right.setText("");
        txt_email_reg = (TextView) findViewById(R.id.txt_email_reg);
        txt_email_reg.setOnClickListener(this);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        btn_register = (Button) findViewById(R.id.btn_register);
        btn_register.setOnClickListener(this);
        new EditUtils().showEditKeyBoard(edit_mobile);

    }

    @Override
    public void onClick(View v) {
        LogUtil.i("点击"+v);
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_register:
                getNext();
                break;
            case R.id.txt_email_reg:
                openActivity(EmailRegActivity.class);
                break;
            default:
                break;
        }

    }

    private void getNext() {
        // An empty or spaces-only number shows one toast; a non-empty number is then checked by
        // CheckUtils.isMobile before moving on.
        if (checkEditIsEmpty(edit_mobile)) {
            ToastUtils.showToast(this, "手机号不能为空");
        } else {
            String mobile = edit_mobile.getText().toString().trim();
            if (!CheckUtils.isMobile(mobile)) {
                ToastUtils.showToast(this, "手机号格式不正确");
            } else {
                // The reset path waits for a result so onActivityResult can close this screen. The
                // register path relies on onResume seeing the logged-in user instead.
                if (resetPass){
                    Intent intent = new Intent(this,FindPasswordActivity.class);
                    intent.putExtra("mobile", mobile);
                    startActivityForResult(intent,ConstantResultCode.FIND_PASSWORD);
                }else{
                    Intent intent = new Intent(this,RegisterMobileActivity.class);

                    intent.putExtra("mobile", mobile);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Trims first, so a field holding only spaces counts as empty.
     */
    public boolean checkEditIsEmpty(EditText edit) {
        return TextUtils.isEmpty(edit.getText().toString().trim());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("resultCode = "+resultCode);
        LogUtil.i("requestCode = "+requestCode);
        // Only a RESULT_OK reply from the password reset closes this screen; a cancelled reset
        // leaves it open.
        if ((resultCode == RESULT_OK) && (requestCode == ConstantResultCode.FIND_PASSWORD)) {
            finish();

        }
    }

}
