/*
 * Lets the signed-in user edit a cloned copy of their profile and then save it. Each list row,
 * button or dialog writes into that copy, `user`, either directly or through onActivityResult, and
 * the adapter is refreshed to show the change. The right-hand "完成" button checks whether a cropped
 * avatar is waiting. If one is, it is uploaded through OssUtils first; editUser then builds form
 * parameters and sends them with sendHttpRequest. onSuccess copies the edited fields back into
 * App.getCurrentUser(). When a club is passed in, the header lists the fields that club requires,
 * and a successful save opens JoinActivity only once those fields are filled.
 */
package com.drataren.mobile.autoworld.activity;

import com.drataren.mobile.autoworld.constant.ConstantResultCode;
import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.adapter.EditPersonAdapter;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.bean.CarBean;
import com.drataren.mobile.autoworld.bean.ClubInfo;
import com.drataren.mobile.autoworld.bean.SelectCity;
import com.drataren.mobile.autoworld.bean.User;
import com.drataren.mobile.autoworld.bean.UserBean;
import com.drataren.mobile.autoworld.bean.UserOther;
import com.drataren.mobile.autoworld.data.ReolveUtils;
import com.drataren.mobile.autoworld.dialog.DateDialog;
import com.drataren.mobile.autoworld.dialog.SexDialog;
import com.drataren.mobile.autoworld.utils.AssetsUtils;
import com.drataren.mobile.autoworld.utils.CameraUtils;
import com.drataren.mobile.autoworld.utils.FileHelper;
import com.drataren.mobile.autoworld.utils.GetAndUploadFileDemo;
import com.drataren.mobile.autoworld.utils.ImageUtil;
import com.drataren.mobile.autoworld.utils.InJectView;
import com.drataren.mobile.autoworld.utils.JectView;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.OssUtils;
import com.drataren.mobile.autoworld.utils.ParseCarIcon;
import com.drataren.mobile.autoworld.utils.ToastUtils;
import com.drataren.mobile.autoworld.utils.UserUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人资料编辑
 */
public class PersonEditActivity extends LoadActivity<UserOther> implements View.OnClickListener {

    /**
     * Row labels for nickname, sex, age, region and signature; each index matches a case in
     * edit(), so reordering this array means reordering that switch too.
     */
    private String[] titles = {"昵称", "性别", "年龄", "地区", "签名"};
    TextView txt_club_title;// 加入俱乐部的提示
    private List<String> mList;
    private EditPersonAdapter adapter;
    private SelectCity mSelectCity; //城市
    /**
     * Raw text last returned by the sex dialog, before it is mapped to "0" or "1".
     */
    private String sex;
    private ImageView img_head;
    /**
     * Working copy cloned from the current user, so edits stay local until onSuccess copies them
     * over; EDIT_LOVE_CAR replaces it with the object returned from ApproveActivity.
     */
    private UserBean user;
    private int age;
    /**
     * Compared with "club" and "message" to decide header visibility and which fields editUser
     * insists on.
     */
    private String type;//判断是在个人中心跳到的这个 还是俱乐部
    /**
     * Club from the "club" extra; when null, the approval hint and requirement header are not set
     * up and a successful save just finishes.
     */
    private ClubInfo mClubBean;
    @InJectView(R.id.img_car_icon)
    private ImageView img_car_icon;
    @InJectView(R.id.img_car_is_approve)
    private ImageView img_car_is_approve;
    @InJectView(R.id.txt_car_modle)
    private TextView txt_car_modl;
    /**
     * Set from car results; only when non-null does editUser send carType and carModel.
     */
    private CarBean car;
    @InJectView(R.id.ll_car_type)
    private RelativeLayout ll_car_type;
    @InJectView(R.id.btn_band)
    private RelativeLayout btn_band;//绑定电话
    @InJectView(R.id.txt_approve_bx)
    private TextView txt_approve_bx;//是信息完全没有，则没有文字
    private View layout_user_head;

    @InJectView(R.id.txt_band_number_type)
    private TextView txt_band_number_type;
    /**
     * Non-empty only after a cropped avatar was saved to disk; onClick uses this to choose between
     * uploading first and saving straight away.
     */
    private String imagePath;//照片路径

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_edit;
    }

    @Override
    protected void initData() {
        // Must run before initViews, which reads the @InJectView fields.
        JectView.initInjectView(this);
        try {
            // Cloned so that leaving without saving leaves the global user untouched.
            user = (UserBean) App.getCurrentUser().clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        type = getIntent().getStringExtra("type");
        mClubBean = (ClubInfo) getIntent().getSerializableExtra("club");
    }

    @Override
    protected void initViews() {
        if (mClubBean != null) {
            // INVISIBLE keeps the hint's space in the layout; it is hidden only when the club
            // requires none of certificate, plate number or car type.
            if (!"1".equals(mClubBean.getCheckCertificate()) && !"1".equals(mClubBean.getCheckPlateNumber()) && !"1".equals(mClubBean.getCheckCarType())) {
                txt_approve_bx.setVisibility(View.INVISIBLE);
            } else {
                txt_approve_bx.setVisibility(View.VISIBLE);
            }
        }

        mList = Arrays.asList(titles);
        img_head = (ImageView) findViewById(R.id.img_head);
        ImageUtil.displayImage(user.getHeadUrl(), img_head);
        layout_user_head = findViewById(R.id.layout_user_head);
        // The listener depends on the copy's phone but visibility depends on the global user's;
        // the later isEmpty check hides the row again whenever a phone is present.
        if (user.getPhone() == null) {
            btn_band.setOnClickListener(this);
        }
        if (App.getCurrentUser().getPhone() == null) {
            btn_band.setVisibility(View.VISIBLE);
        }

        if (user.getIsCertificated()) {
            img_car_is_approve.setBackgroundResource(R.drawable.approve_true);
        } else {
            img_car_is_approve.setBackgroundResource(R.drawable.approve_false);
        }
        txt_club_title = (TextView) findViewById(R.id.txt_club_title);
        if (mClubBean != null) {
            txt_club_title.setVisibility(View.VISIBLE);
            // Each required field name is appended with a trailing comma, and the substring up to
            // lastIndexOf(",") drops the last one: nickname and area give "昵称,地区," and then
            // "昵称,地区".
            StringBuffer sHint = new StringBuffer();
            if (mClubBean != null) {
                if ("1".equals(mClubBean.getCheckNickName())) sHint.append("昵称,");
                if ("1".equals(mClubBean.getCheckCarType())) sHint.append("车型,");
                if ("1".equals(mClubBean.getCheckArea())) sHint.append("地区,");
                if ("1".equals(mClubBean.getCheckPlateNumber())) sHint.append("车牌照,");
                if ("1".equals(mClubBean.getCheckCertificate())) sHint.append("通过车主认证,");
            }
            if (sHint.length() > 0)
                txt_club_title.setText("需要完善" + sHint.substring(0, sHint.lastIndexOf(",")) + "后方可加入俱乐部");
        }
        // Opened from messages, the header is shown even without a club, using whatever text the
        // layout holds.
        if ("message".equals(type))
            txt_club_title.setVisibility(View.VISIBLE);

        layout_user_head.setOnClickListener(this);

        ListView list_city = (ListView) findViewById(R.id.list_city);
        // The adapter gets the same user reference, so setters on user appear after
        // notifyDataSetChanged; replacing the object needs adapter.setData.
        adapter = new EditPersonAdapter(PersonEditActivity.this, mList, user, type,mClubBean);
        list_city.setAdapter(adapter);

        list_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                edit(position);
            }
        });

        ll_car_type.setOnClickListener(this);

        // parseCar turns the car type into an asset file name read from the "car/" folder; at this
        // point the global user and the clone hold the same car type.
        if (!TextUtils.isEmpty(user.getCarModel())) {
            String imgUrl_carType = ParseCarIcon.parseCar(mContext, App.getCurrentUser().getCarType());
            Bitmap iconBitmap = AssetsUtils.readImg(mContext, "car/" + imgUrl_carType);
            img_car_icon.setImageBitmap(iconBitmap);
            txt_car_modl.setText(user.getCarModel());
        }
        if (!TextUtils.isEmpty(user.getPhone())) {
            btn_band.setVisibility(View.GONE);
        }
        setActTitle("编辑资料");
        setActRightBtn("完成", 0, this);
        // Makes sendImageEditUser show a progress dialog and is passed on to sendHttpRequest.
        showProgress = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows when returning from child screens or dialogs.
        if (adapter != null)
            adapter.notifyDataSetChanged();
        // 更新数据
    }

    /**
     * Position is the row index in titles; rows 0, 3 and 4 open screens whose results arrive in
     * onActivityResult, while rows 1 and 2 update user from dialog callbacks.
     */
    private void edit(int position) {
        switch (position) {
            case 0://修改昵称
                Intent intentNickName = new Intent(this, EditTextActivity.class);
                intentNickName.putExtra("txt", user.getNickName());
                intentNickName.putExtra("title", "昵称");
                // The nickname editor is limited to 8 characters.
                intentNickName.putExtra("maxLength", 8);
                startActivityForResult(intentNickName, ConstantResultCode.EDIT_TXT_NICKNAME);
                break;
            case 1://性别
                SexDialog.SexDialogCallBack callBack = new SexDialog.SexDialogCallBack() {
                    @Override
                    public void hanler(String text) {
                        sex = text;
                        // Only text equal to User.sex_0 is stored as "0"; any other choice is
                        // stored as "1".
                        if (User.sex_0.equals(sex)) {
                            user.setSex("0");
                        } else {
                            user.setSex("1");
                        }
                        adapter.notifyDataSetChanged();
                    }
                };
                SexDialog dialog = new SexDialog(mContext, R.style.Theme_AppCompat_Dialog);
                dialog.setCallBack(callBack);
                dialog.show();
                break;
            case 2://生日
                DateDialog.DateDialogCallBack dateCallBack = new DateDialog.DateDialogCallBack() {
                    @Override
                    public void hanler(String text) {
                        // The picked date becomes an age through UserUtils, and the age is stored
                        // as a string.
                        age = UserUtils.getAgeByDate(text);
                        user.setAge("" + age);
                        adapter.notifyDataSetChanged();
                    }
                };
                DateDialog dateDialog = new DateDialog(mContext, R.style.Theme_AppCompat_Dialog);
                dateDialog.setCallBack(dateCallBack);
                dateDialog.show();
                break;
            case 3://地区
                FileHelper fh = new FileHelper(mContext);
                // startActivityForResult returns at once, so the second write to the same file
                // happens before any city is chosen.
                fh.writeSDFile("点击城市", "qun.txt");
                Intent intent = new Intent(this, ChooseProvinceActivity.class);
                startActivityForResult(intent, ConstantResultCode.CHOOSE_PROVINCE);
                fh.writeSDFile("完成点击城市", "qun.txt");
                break;
            case 4://签名
                Intent intentSign = new Intent(this, EditTextActivity.class);
                intentSign.putExtra("title", "个性签名");
                intentSign.putExtra("lines", 4);
                intentSign.putExtra("txt", user.getSign());
                startActivityForResult(intentSign, ConstantResultCode.EDIT_TXT_SIGN);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, leaving user as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ConstantResultCode.EDIT_LOVE_CAR://认证车主
                    // ApproveActivity returns a whole user object, so the adapter must be pointed
                    // at it; car is also stored so that editUser sends the car fields.
                    user = (UserBean) data.getSerializableExtra("user");
                    adapter.setData(user);
                    car = (CarBean) data.getSerializableExtra("car");
                    if (!TextUtils.isEmpty(user.getCarModel())) {
                        String imgUrl_carType = ParseCarIcon.parseCar(mContext, user.getCarType());
                        Bitmap iconBitmap = AssetsUtils.readImg(mContext, "car/" + imgUrl_carType);
                        img_car_icon.setImageBitmap(iconBitmap);
                        txt_car_modl.setText(user.getCarModel());
                        if (user.getIsCertificated()) {
                            img_car_is_approve.setBackgroundResource(R.drawable.approve_true);
                        } else {
                            img_car_is_approve.setBackgroundResource(R.drawable.approve_false);
                        }
                    }
                    break;
                case ConstantResultCode.EDIT_TXT_NICKNAME:
                    String txt = (String) data.getSerializableExtra("txt");
                    // An empty nickname is ignored, but an empty signature is accepted, so only
                    // the signature can be cleared.
                    if (!TextUtils.isEmpty(txt)) {
                        user.setNickName(txt);
                        Log.e("TAG", txt + "--" + user.getNickName());
                    }
                    break;
                case ConstantResultCode.EDIT_TXT_SIGN:// 签名
                    String txtSign = (String) data.getSerializableExtra("txt");
                    if (txtSign != null) {
                        user.setSign(txtSign);
                    }
                    break;
                case ConstantResultCode.CHOOSE_PROVINCE:
                    // The selection is also kept in mSelectCity because editUser reads city and
                    // province from it rather than from user.
                    mSelectCity = (SelectCity) data.getSerializableExtra("city");
                    user.setCity(mSelectCity.getmCity());
                    user.setProvince(mSelectCity.getmProvince());
                    adapter.notifyDataSetChanged();
                    break;
                case ConstantResultCode.CHOOSE_CAR_SERIES:
                    // Series becomes carType and the selected car becomes carModel, matching the
                    // keys editUser sends.
                    car = (CarBean) data.getSerializableExtra("car");
                    user.setCarModel(car.getSelectCar());
                    user.setCarType(car.getSeries());
                    break;
                case ConstantResultCode.SELECT_IMAGE:
                    imagePath = data.getStringExtra("image_path");
                    LogUtil.i("imagePath=" + imagePath);
                    // Starts cropping of the chosen file with size 200; the cropped result comes
                    // back as PHOTO_REQUEST_CUT.
                    CameraUtils.startPhotoZoom(this, imagePath, 200);
                    // Cleared so that a cancelled crop never leads to an upload; only setPicToView
                    // sets a real path.
                    imagePath = "";
                    break;
                case ConstantResultCode.PHOTO_REQUEST_CUT:// 裁切回调
                    LogUtil.i("data=" + data);
                    LogUtil.i("========剪切 ==============");
                    if (data != null) {
                        LogUtil.i("剪切 保存");
                        setPicToView(data);
                    } else {
                        LogUtil.i("剪切失败 ===========data=" + data);
                    }
                    break;
            }

            // A single refresh covers every handled request code.
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    //裁切图片并保存
    private void setPicToView(Intent picdata) {
        // Milliseconds modulo 1000 gives 0–999, so 1700000000123 yields "user_head123.png".
        long time = System.currentTimeMillis() % 1000;
        String path = "user_head" + time + ".png";
        // Reset first so that a failed save leaves nothing for onClick to upload.
        imagePath = "";
        Bundle bundle = picdata.getExtras();
        LogUtil.i(bundle);
        if (bundle != null) {
            // The crop result carries the bitmap under the "data" key.
            Bitmap photo = bundle.getParcelable("data");
            LogUtil.i(photo);
            boolean suc = CameraUtils.saveMyBitmap(path, photo);
            if (suc) {
                // The full path is built only when the bitmap was written; the directory comes
                // from CameraUtils.getAllPath().
                imagePath = CameraUtils.getAllPath() + path;
            } else {
                ToastUtils.shortToast(mContext, "图片获取失败");
            }
            File picFile = new File(imagePath);
            // Shows the new avatar at once as a 240×240 centre crop, before anything is uploaded.
            Picasso.with(mContext)
                    .load(picFile)
                    .resize(240, 240)
                    .centerCrop()
                    .into(img_head);
        }
    }

    /**
     * Uploads the saved avatar and passes the returned URL to editUser; on error the progress is
     * dismissed and no profile save is sent.
     */
    void sendImageEditUser() {
        if (showProgress) mProgressDao.showProgress(this);
        GetAndUploadFileDemo.OssListener ossListener = new GetAndUploadFileDemo.OssListener() {

            @Override
            public void callBack(String url) {
                mProgressDao.dismissProgress(mContext); // the save request shows its own
                editUser(url);
            }

            @Override
            public void callBackError(String error) {
                LogUtil.i(error);
                mProgressDao.dismissProgress(mContext);
            }
        };
        new OssUtils().startDemo(mContext, imagePath, ossListener);
    }

    /**
     * An empty url means no new avatar, so headUrl is left out; the checks below return before any
     * request when a required field is empty.
     */
    private void editUser(String url) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(url)){
            params.put("headUrl", url);
            user.setHeadUrl(url);
        }

        // Joining a club needs both a nickname and a car model.
        if ("club".equals(type)) {
            if (TextUtils.isEmpty(user.getNickName())) {
                ToastUtils.shortToast(mContext, "请先完善昵称");
                return;
            }
            if (TextUtils.isEmpty(user.getCarModel())) {
                ToastUtils.shortToast(mContext, "请选择车型");
                return;
            }
        }
        // Opened from messages, only a nickname is required.
        if ("message".equals(type) && (TextUtils.isEmpty(user.getNickName()))) {
            ToastUtils.shortToast(mContext, "请先完善昵称");
            return;
        } else {
            //昵称
            params.put("nickName", user.getNickName());
            //性别
            if (!"0".equals(user.getSex()) && !"1".equals(user.getSex())) {
                params.put("sex", user.getSex());
            } else {
                params.put("sex", user.getSex());
            }
            // 年龄
            params.put("age", user.getAge());
            // 签名
            params.put("sign", user.getSign());
            // 车牌
            params.put("plateNumber", user.getPlateNumber());
            // 车型
            if (car != null) {
                params.put("carType", "" + car.getSeries());
                params.put("carModel", "" + car.getSelectCar());
            }
            //城市
            if (mSelectCity != null) {
                params.put("city", mSelectCity.getmCity());
                params.put("province", mSelectCity.getmProvince());
            }
            // Sends everything gathered above in one request, with a progress dialog when
            // showProgress is set.
            sendHttpRequest(ConstantUrl.EDIT_USER, params, showProgress);
        }
    }

    @Override
    protected void onReolve(String response) {
        LogUtil.i(response);
        // Parses the reply with ReolveUtils.reolveOtherUser into dataTemplant.
        dataTemplant = ReolveUtils.reolveOtherUser(mContext, response);
    }

    @Override
    protected void onSuccess(String response) {
        LogUtil.e(response);
        // Text fields reach the global user only when non-empty, while signature and plate number
        // are copied whenever non-null, so those two can be cleared.
        if (user != null && App.getCurrentUser() != null) {
            if (!TextUtils.isEmpty(user.getNickName()))
                App.getCurrentUser().setNickName(user.getNickName());
            if (!TextUtils.isEmpty(user.getSex()))
                App.getCurrentUser().setSex(user.getSex());
            if (!TextUtils.isEmpty(user.getAge()))
                App.getCurrentUser().setAge(user.getAge());
            if (user.getSign() != null)
                App.getCurrentUser().setSign(user.getSign());
            if (user.getPlateNumber() != null)
                App.getCurrentUser().setPlateNumber(user.getPlateNumber());
            if (!TextUtils.isEmpty(user.getCity()))
                App.getCurrentUser().setCity(user.getCity());
            if (!TextUtils.isEmpty(user.getProvince()))
                App.getCurrentUser().setProvince(user.getProvince());
            if (!TextUtils.isEmpty(user.getCarType()))
                App.getCurrentUser().setCarType(user.getCarType());
            if (!TextUtils.isEmpty(user.getCarModel()))
                App.getCurrentUser().setCarModel(user.getCarModel());
            if (!TextUtils.isEmpty(user.getHeadUrl()))
                App.getCurrentUser().setHeadUrl(user.getHeadUrl());

            // Club requirements are checked in order: area, nickname, plate number, car type. The
            // first one missing shows a toast and keeps this screen open. Plate number and car
            // type are read from the global user just updated.
            if (mClubBean == null) {
                finish();
            } else {
                if ("1".equals(mClubBean.getCheckArea()) && TextUtils.isEmpty(user.getCity())) {
                    ToastUtils.shortToast(mContext, "请完善地区");
                } else if ("1".equals(mClubBean.getCheckNickName()) && TextUtils.isEmpty(user.getNickName())) {
                    ToastUtils.shortToast(mContext, "请完善昵称");
                } else if ("1".equals(mClubBean.getCheckPlateNumber()) && TextUtils.isEmpty(App.getCurrentUser().getPlateNumber())) {
                    ToastUtils.shortToast(mContext, "请完善爱车信息");
                } else if ("1".equals(mClubBean.getCheckCarType())  && TextUtils.isEmpty(App.getCurrentUser().getCarType())) {
                    ToastUtils.shortToast(mContext, "请完善爱车信息");
                } else {
                    // All checks passed, so the club goes on to the join screen and this screen
                    // closes.
                    Intent intent = new Intent(mContext, JoinActivity.class);
                    intent.putExtra("club", mClubBean);
                    startActivity(intent);
                    finish();
                }
            }
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        LogUtil.i("点击:" + v);
        switch (v.getId()) {
            case R.id.txt_right:
                // A saved crop means the avatar is uploaded first; otherwise editUser gets an
                // empty path and skips headUrl.
                if (!TextUtils.isEmpty(imagePath))
                    sendImageEditUser();
                else
                    editUser(imagePath);
                break;
            case R.id.layout_user_head://更换头像
                uploadPic();
                break;
            case R.id.ll_car_type:
                Intent intent = new Intent(mContext, ApproveActivity.class);
                // The working copy goes to ApproveActivity, and its edited version returns as
                // EDIT_LOVE_CAR.
                intent.putExtra("user", user);
                startActivityForResult(intent, ConstantResultCode.EDIT_LOVE_CAR);
                break;
            case R.id.btn_band:
                Intent bandIntent = new Intent(this, BandActivity.class);
                // Started without a result, so a phone bound there is not reflected in user.
                startActivity(bandIntent);
                break;
        }
    }

    private void uploadPic() {
        // The picked file path returns under "image_path" with SELECT_IMAGE and is then cropped.
        Intent intent = new Intent(this, SelectImageActivity.class);
        startActivityForResult(intent, ConstantResultCode.SELECT_IMAGE);
    }
}
