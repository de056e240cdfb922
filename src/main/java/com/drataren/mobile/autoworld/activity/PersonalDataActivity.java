/*
 * Collects optional profile details after phone registration (head photo, sex, age, city and car)
 * and sends them, with the mobile and password from the launching intent, to the register
 * endpoint. Sex and age are filled from dialogs, and city, car and photo come back through
 * onActivityResult into the fields city, car and imagePath. "完成" runs getNext, which uploads the
 * picked photo through OssUtils first when there is one, then calls registerUser. onReolve parses
 * the reply into dataTemplant, and onSuccess stores the returned user with App.setUser and closes
 * the screen.
 */
package com.drataren.mobile.autoworld.activity;

import com.drataren.mobile.autoworld.constant.ConstantResultCode;
import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.bean.CarBean;
import com.drataren.mobile.autoworld.bean.SelectCity;
import com.drataren.mobile.autoworld.bean.User;
import com.drataren.mobile.autoworld.bean.UserBean;
import com.drataren.mobile.autoworld.data.ReolveUtils;
import com.drataren.mobile.autoworld.dialog.DateDialog;
import com.drataren.mobile.autoworld.dialog.SexDialog;
import com.drataren.mobile.autoworld.utils.GetAndUploadFileDemo;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.OssUtils;
import com.drataren.mobile.autoworld.utils.ToastUtils;
import com.drataren.mobile.autoworld.utils.UserUtils;
import com.drataren.mobile.autoworld.utils.net.NetUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 完善个人资料
 */

public class PersonalDataActivity extends LoadActivity<UserBean> implements View.OnClickListener {

    private ImageView img_back;
    private TextView txt_title;
    private TextView txt_right;
    private String mobile;
    private EditText edit_sex;
    private EditText edit_age;
    private EditText edit_city;
    private EditText edit_car;
    private String password;
    /**
     * Age in years computed from the date picked in DateDialog; this number, not the text in
     * edit_age, is what registerUser sends.
     */
    private int age;
    private SelectCity city;
    private CarBean car;
    private ImageView image_head;
    /**
     * Local path returned by SelectImageActivity; while it is empty, getNext registers without
     * uploading a photo.
     */
    private String imagePath;
    @Override
    protected int getLayoutId() {
        showProgress = true;
        return R.layout.activity_personal_data;
    }


    @Override
    protected void initData() {
        // Both extras are required because registerUser sends them as phone and password; if
        // either is missing the screen is finished.
        mobile = getIntent().getStringExtra("mobile");
        password = getIntent().getStringExtra("password");
        if (TextUtils.isEmpty(mobile))
            finish();
        else if (TextUtils.isEmpty(password))
            finish();
    }


    @Override
    protected void initViews() {
        image_head = (ImageView) findViewById(R.id.image_head);
        edit_sex = (EditText) findViewById(R.id.edit_sex);
        edit_age = (EditText) findViewById(R.id.edit_age);
        edit_city = (EditText) findViewById(R.id.edit_city);
        edit_car = (EditText) findViewById(R.id.edit_car);
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText("完善资料");
        txt_right = (TextView) findViewById(R.id.txt_right);
        txt_right.setText("完成");
        txt_right.setOnClickListener(this);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        edit_age.setOnClickListener(this);
        edit_sex.setOnClickListener(this);
        edit_city.setOnClickListener(this);
        edit_car.setOnClickListener(this);
        image_head.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        LogUtil.i("点击"+v);
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_right:
                getNext();
                break;
            case R.id.image_head:
                uploadPic();
                break;
            case R.id.edit_sex:
                // The chosen sex string is written straight into edit_sex, and registerUser later
                // compares that text with User.sex_0.
                SexDialog.SexDialogCallBack callBack = new SexDialog.SexDialogCallBack() {
                    @Override
                    public void hanler(String str) {
                        edit_sex.setText(str);
                    }
                };
                SexDialog dialog = new SexDialog(mContext, R.style.Theme_AppCompat_Dialog);
                dialog.setCallBack(callBack);
                dialog.show();
                break;
            case R.id.edit_age:
                DateDialog.DateDialogCallBack dateCallBack = new DateDialog.DateDialogCallBack() {
                    @Override
                    public void hanler(String date) {
                        // The picked date is turned into an age here and kept in the field, so the
                        // text box only shows the number.
                        age = UserUtils.getAgeByDate(date);
                        LogUtil.i("date = "+date);
                        LogUtil.i("age="+age);
                        edit_age.setText(age+"");
                    }
                };
                DateDialog dateDialog = new DateDialog(mContext, R.style.Theme_AppCompat_Dialog);
                dateDialog.setCallBack(dateCallBack);
                dateDialog.show();
                break;
            case R.id.edit_city:
                Intent intent = new Intent(this,ChooseProvinceActivity.class);
                // The picked city comes back in onActivityResult under request code
                // CHOOSE_PROVINCE.
                startActivityForResult(intent,ConstantResultCode.CHOOSE_PROVINCE);
                break;
            case R.id.edit_car:
                Intent intentCar = new Intent(this,ChooseCarSeriesActivity.class);
                startActivityForResult(intentCar,ConstantResultCode.CHOOSE_CAR_SERIES);
                break;
            default:
                break;
        }

    }

    /**
     * Only opens the picker; the upload itself waits until getNext, so picking several photos
     * uploads only the last one.
     */
    private void uploadPic() {
        Intent intent = new Intent(this,SelectImageActivity.class);
        startActivityForResult(intent,ConstantResultCode.SELECT_IMAGE);

    }

    /**
     * With no photo, registerUser gets an empty picUrl and leaves headUrl out. Otherwise the OSS
     * upload runs first, and only its success callback registers, passing the uploaded path. On
     * error the path is just logged and no registration request is sent.
     */
    private void getNext() {
        if (TextUtils.isEmpty(imagePath)){
            registerUser("");
        }else{
            GetAndUploadFileDemo.OssListener ossListener = new GetAndUploadFileDemo.OssListener() {
                @Override
                public void callBack(String path) {
                    registerUser(path);
                }

                @Override
                public void callBackError(String path) {
                    LogUtil.i(path);
                }
            };
            new OssUtils().startDemo(mContext,imagePath,ossListener);
        }

    }

    /**
     * Builds the register parameters; phone, password and jsessionid are always sent, and each
     * optional field only when it has a value.
     */
    void registerUser(String picUrl){
        Map<String, String> params = new HashMap<>();
        params.put("phone", mobile);
        params.put("password", password);
        params.put("jsessionid", NetUtils.sissionID);
        // the picked head, sex, age, city and car go with it, named as in the profile update
        if (!TextUtils.isEmpty(picUrl))
            params.put("headUrl", picUrl);
        if (!checkEditIsEmpty(edit_sex))
            params.put("sex", User.sex_0.equals(edit_sex.getText().toString()) ? "0" : "1");
        if (!checkEditIsEmpty(edit_age))
            params.put("age", "" + age);
        // Province is never shown on screen; it is only kept in the SelectCity object and sent
        // here.
        if (city != null) {
            params.put("city", city.getmCity());
            params.put("province", city.getmProvince());
        }
        if (car != null) {
            params.put("carType", "" + car.getSeries());
            params.put("carModel", "" + car.getSelectCar());
        }
        url = ConstantUrl.REGISTER;
        sendHttpRequest(url, params);
    }

    /**
     * Trims first, so a field holding only spaces counts as empty.
     */
    public boolean checkEditIsEmpty(EditText edit) {
        return TextUtils.isEmpty(edit.getText().toString().trim());
    }

    @Override
    protected void onReolve(String response) {
        LogUtil.i(response);
        // Stores the parsed result in the inherited dataTemplant, which onSuccess reads.
        dataTemplant = ReolveUtils.reolveUserLogin(mContext, response);
    }

    @Override
    protected void onSuccess(String response) {
        LogUtil.i(response);
        LogUtil.i("dataTemplant = "+dataTemplant);
        UserBean user = dataTemplant.getData();
        LogUtil.i("user="+user);
        // If the reply carries no user, nothing happens and the screen stays open.
        if (user != null) {
            App.setUser(user, mContext);
            ToastUtils.showToast(mContext, "登录成功");
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("resultCode = "+resultCode);
        LogUtil.i("requestCode = "+requestCode);
        // Each branch needs RESULT_OK and its own request code; a cancelled picker leaves the
        // earlier city, car or photo unchanged.
        if ((resultCode == RESULT_OK) && (requestCode == ConstantResultCode.CHOOSE_PROVINCE)){
            LogUtil.i("data="+data);
            city = (SelectCity) data.getSerializableExtra("city");
            LogUtil.i(city+"");
            // Only the city name is shown; province stays inside the city object.
            if (city!=null&&edit_city!=null)
            edit_city.setText(city.getmCity());
        }
        if ((resultCode == RESULT_OK) && (requestCode == ConstantResultCode.CHOOSE_CAR_SERIES)){
            LogUtil.i("data="+data);
            car = (CarBean) data.getSerializableExtra("car");
            LogUtil.i(car+"");
            if (car!=null&&edit_car!=null)
                edit_car.setText(car.getSelectCar());
        }
        if ((resultCode == RESULT_OK) && (requestCode == ConstantResultCode.SELECT_IMAGE)){
            LogUtil.i("data="+data);
            // The path is kept for the upload in getNext, and Picasso shows a 240x240
            // centre-cropped preview in the head image.
            imagePath = data.getStringExtra("image_path");
            File picFile = new File(imagePath);
            Picasso.with(mContext).load(picFile).resize(240, 240).centerCrop()
                    .into(image_head);
        }
    }
}
