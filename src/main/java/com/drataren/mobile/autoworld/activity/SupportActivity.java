/*
 * Sponsorship request form for the club passed in the intent under "club". The user enters name,
 * phone, description and shop name, and may pick up to three images. On submit, sendPic starts
 * uploading every chosen image through OssUtils and collects the returned URLs. When the URL count
 * equals the number of images, sendReq validates the fields and posts them to CLUB_SUPPORT, with
 * the URLs joined by ';'. onReolve parses the reply into dataTemplant, and onSuccess closes the
 * screen when its error code equals ErrorCode.SUCCESS.
 */
package com.drataren.mobile.autoworld.activity;

import com.drataren.mobile.autoworld.constant.ConstantResultCode;
import com.drataren.mobile.autoworld.constant.ConstantUrl;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drataren.mobile.autoworld.R;
import com.drataren.mobile.autoworld.app.App;
import com.drataren.mobile.autoworld.bean.ClubInfo;
import com.drataren.mobile.autoworld.bean.ClubSupport;
import com.drataren.mobile.autoworld.constant.ErrorCode;
import com.drataren.mobile.autoworld.data.ReolveClubUtils;
import com.drataren.mobile.autoworld.utils.GetAndUploadFileDemo;
import com.drataren.mobile.autoworld.utils.ImageUtil;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.OssUtils;
import com.drataren.mobile.autoworld.utils.ToastUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 发起赞助
public class SupportActivity extends LoadActivity<ClubSupport> implements View.OnClickListener {

    ImageView img_club_icon;
    TextView txt_club_title;

    protected boolean showProgress = true;
    /**
     * Endpoint that sendReq posts the form to.
     */
    protected String url = ConstantUrl.CLUB_SUPPORT;

    Button btn_support;
    private EditText edit_my_name, edit_my_tel;
    private EditText edit_support_intro, edit_shop_name;
    private ImageView img_add_pic_1, img_add_pic_2, img_add_pic_3;
    /**
     * Set in initData and dereferenced in initViews for the logo and club name.
     */
    private ClubInfo clubBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_support_to_club;
    }

    @Override
    protected void initViews() {
        edit_my_name = (EditText) findViewById(R.id.edit_my_name);
        edit_my_tel = (EditText) findViewById(R.id.edit_my_tel);
        edit_support_intro = (EditText) findViewById(R.id.edit_support_intro);
        edit_shop_name = (EditText) findViewById(R.id.edit_shop_name);
        btn_support = (Button) findViewById(R.id.btn_support);
        btn_support.setOnClickListener(this);
        img_club_icon = (ImageView) findViewById(R.id.img_club_icon);
        ImageUtil.displayImage(clubBean.getLogoUrl(), img_club_icon);
        txt_club_title = (TextView) findViewById(R.id.txt_club_title);
        txt_club_title.setText("向" + clubBean.getClubName() + "发起赞助");
        setActTitle("我要赞助");
        setActLeftBtn();
        img_add_pic_1 = (ImageView) findViewById(R.id.img_add_pic_1);
        img_add_pic_1.setOnClickListener(this);
        img_add_pic_2 = (ImageView) findViewById(R.id.img_add_pic_2);
        img_add_pic_2.setOnClickListener(this);
        img_add_pic_3 = (ImageView) findViewById(R.id.img_add_pic_3);
        img_add_pic_3.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        LogUtil.i("==================initData======================");
        // If the extra is missing, the screen closes with a toast. If no user is logged in, the
        // login screen opens instead.
        clubBean = (ClubInfo) getIntent().getSerializableExtra("club");
        LogUtil.i("==================initData======================" + clubBean);
        //若跳转时未传递会所参数则退出
        if (clubBean == null) {
            finish();
            ToastUtils.shortToast(mContext, "参数错误，轻稍后重试");
        } else if (App.getCurrentUser() == null) {
            openActivity(LoginActivity.class);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Submitting starts with the image upload; the field checks in sendReq run only after
            // every upload has returned a URL.
            case R.id.btn_support:
                sendPic();
                break;

            case R.id.layout_club_privilege:
                openActivity(PrivilegeInfoActivity.class);
                break;

            case R.id.img_add_pic_1: {
                // Remembers which slot, 1 to 3, the picked image goes to; showImg reads it when
                // the result comes back.
                index = 1;
                Intent intent = new Intent(this, SelectImageActivity.class);
                startActivityForResult(intent, ConstantResultCode.SELECT_IMAGE);
                break;
            }

            case R.id.img_add_pic_2: {
                index = 2;
                Intent intent = new Intent(this, SelectImageActivity.class);
                startActivityForResult(intent, ConstantResultCode.SELECT_IMAGE);
                break;
            }

            case R.id.img_add_pic_3: {
                index = 3;
                Intent intent = new Intent(this, SelectImageActivity.class);
                startActivityForResult(intent, ConstantResultCode.SELECT_IMAGE);
                break;
            }
        }
    }

    void sendReq() {
        String name = edit_my_name.getText().toString().trim();
        String tel = edit_my_tel.getText().toString().trim();
        String detail = edit_support_intro.getText().toString().trim();
        String shopName = edit_shop_name.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            ToastUtils.shortToast(mContext, "请输入姓名");
        } else if (TextUtils.isEmpty(tel)) {
            ToastUtils.shortToast(mContext, "请输入电话");
        } else if (TextUtils.isEmpty(detail)) {
            ToastUtils.shortToast(mContext, "请输入详情");
        } else if (TextUtils.isEmpty(shopName)) {
            ToastUtils.shortToast(mContext, "请输入店铺名称");
        } else {
            // URLs are joined in the order the uploads finished, not in slot order, with no
            // trailing separator: "a" and "b" become "a;b".
            String picAllUrl = "";
            for (int i = 0; i < sendPic.size(); i++) {
                picAllUrl += sendPic.get(i);
                if (i < sendPic.size() - 1) {
                    picAllUrl += ";";
                }
            }
            Map<String, String> params = new HashMap<>();

            // When no images were uploaded, the clubSupportPic key is left out entirely.
            if (!TextUtils.isEmpty(picAllUrl))
                params.put("clubSupportPic", picAllUrl);
            params.put("clubId", clubBean.getClubId());
            params.put("storeName", shopName);
            params.put("description", detail);
            params.put("supportName", name);
            params.put("supportPhone", tel);
            sendHttpRequest(url, params);
        }
    }

    @Override
    protected void onReolve(String response) {
        LogUtil.i(response);
        dataTemplant = ReolveClubUtils.reolveClubSupport(mContext, response);
    }

    @Override
    protected void onSuccess(String response) {
        LogUtil.i(response);
        // The screen stays open unless the parsed error code equals SUCCESS; the dialog is closed
        // either way.
        if (dataTemplant != null && dataTemplant.getErrorcode() == ErrorCode.SUCCESS) {
            ToastUtils.shortToast(mContext, "申请成功，我们会尽快为你联系俱乐部");
            finish();
        }
        closeDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick is ignored, and index keeps its value until the next slot tap
        // overwrites it.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ConstantResultCode.SELECT_IMAGE:
                    LogUtil.i("data=" + data);
                    showImg(data);
                    break;
            }
        }
    }

    private int index = 0;
    /**
     * Slot n's local path is stored at imagePath[n - 1]; empty slots are skipped when uploading.
     */
    private String[] imagePath = new String[3];

    void showImg(Intent data) {
        // index 0 means no slot is waiting. It is reset after use, so a result without a pending
        // slot changes nothing.
        if (index > 0 && index <= 3) {
            imagePath[index - 1] = data.getStringExtra("image_path");
            File picFile = new File(imagePath[index - 1]);
            switch (index) {
                case 1:
                    // Each preview is decoded at 240x240 and center-cropped to fill the square.
                    Picasso.with(mContext).load(picFile)
                            .resize(240, 240).centerCrop().into(img_add_pic_1);
                    break;
                case 2:
                    Picasso.with(mContext).load(picFile)
                            .resize(240, 240).centerCrop().into(img_add_pic_2);
                    break;
                case 3:
                    Picasso.with(mContext).load(picFile)
                            .resize(240, 240).centerCrop().into(img_add_pic_3);
                    break;
            }
            index = 0;
        }
    }

    /**
     * pathList holds the images of the current submit, and sendPic holds the URLs received so far.
     * Equal sizes mean the last upload has answered.
     */
    private List<String> pathList = new ArrayList<>();
    private List<String> sendPic = new ArrayList<>();
    private ProgressDialog dialog;

    private void sendPic() {
        pathList.clear();
        for (int i = 0; i < imagePath.length; i++) {
            if (!TextUtils.isEmpty(imagePath[i]))
                pathList.add(imagePath[i]);
        }
        dialog = new ProgressDialog(mContext);
        dialog.setTitle("正在上传请稍后...");
        dialog.show();
        sendPic.clear();
        // All uploads start at once. With no images, the form is sent straight away, and the
        // dialog closes even if validation stops the request.
        if (pathList.size() > 0) {
            for (int i = 0; i < pathList.size(); i++) {
                uploadPic(pathList.get(i));
            }
        } else {
            sendReq();
            closeDialog();
        }
    }

    private void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    /**
     * Each image gets its own OssUtils upload. On failure the dialog closes and sendPic stays
     * short, so sendReq is not reached for this submit. Tapping submit again clears the URLs and
     * uploads every image again.
     */
    private void uploadPic(String path) {
        GetAndUploadFileDemo.OssListener listener = new GetAndUploadFileDemo.OssListener() {
            @Override
            public void callBack(String url) {
                sendPic.add(url);
                if (sendPic.size() == pathList.size()) {
                    sendReq();
                    closeDialog();
                }
            }

            @Override
            public void callBackError(String err) {
                LogUtil.i(err);
                closeDialog();
                ToastUtils.shortToast(mContext, "图片上传失败,请稍后重试");
            }
        };
        OssUtils utils = new OssUtils();
        utils.startDemo(mContext, path, listener);
    }
}
