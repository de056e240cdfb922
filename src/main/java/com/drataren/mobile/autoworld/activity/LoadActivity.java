/*
 * Base class for screens that fetch JSON through NetUtils and register themselves as the response
 * listener. A shared ProgressDao dialog can appear while a request runs. On success, the
 * subclass's onReolve parses the response into dataTemplant or dataTempList. onSuccess then runs
 * only when the parsed error code equals ErrorCode.SUCCESS. On destroy, any request for url is
 * cancelled.
 */
package com.drataren.mobile.autoworld.activity;

import android.text.TextUtils;

import com.drataren.mobile.autoworld.bean.DataTempList;
import com.drataren.mobile.autoworld.bean.DataTemplant;
import com.drataren.mobile.autoworld.constant.ErrorCode;
import com.drataren.mobile.autoworld.dialog.ProgressDao;
import com.drataren.mobile.autoworld.utils.LogUtil;
import com.drataren.mobile.autoworld.utils.ToastUtils;
import com.drataren.mobile.autoworld.utils.net.NetUtils;

import java.util.Map;

/**
 * T is the payload type of the parsed response that subclasses store in dataTemplant or
 * dataTempList.
 */
public abstract class LoadActivity<T> extends BaseActivity<T> implements NetUtils.NewResponseListener {
    
    protected DataTemplant<T> dataTemplant;

    protected DataTempList<T> dataTempList;

    /**
     * Gates every automatic show and dismiss of the progress dialog; while false, requests run
     * with no dialog.
     */
    protected boolean showProgress = false;

    protected ProgressDao mProgressDao = ProgressDao.getInstance();

    /**
     * When non-empty, onDestroy uses it as the key for NetUtils.cancleRequest.
     */
    protected String url;

    protected void sendHttpRequest(String url, Map<String, String> params) {
        // The request goes out first and the dialog follows; the isShowing check keeps overlapping
        // requests from opening a second dialog.
        NetUtils.getJsonString(this, url, params, this);
        if (showProgress&&!mProgressDao.isShowing()) {
            mProgressDao.showProgress(this);
        }
    }
    
    protected void sendHttpRequest(String url ,Map<String,String> params,NetUtils.NewResponseListener listener,boolean send){
            NetUtils.getJsonString(this, url, params, listener);
        if (showProgress&&!mProgressDao.isShowing()) {
            mProgressDao.showProgress(this);
        }
    }
    
    /**
     * Both branches send the same request to the caller's listener; the only difference is whether
     * the four-argument overload also shows the dialog.
     */
    protected void sendHttpRequest(String url ,Map<String,String> params,NetUtils.NewResponseListener listener){
        if (showProgress) {
            sendHttpRequest(url,params,listener,true);
        }else{
            NetUtils.getJsonString(this, url, params, listener);
        }
    
    }
    protected void sendHttpRequest(String url, Map<String, String> params, boolean showDialog) {
        if (showDialog) {
            // Passing true is not enough to show the dialog: the two-argument overload still needs
            // showProgress to be true as well.
            sendHttpRequest(url, params);
        } else {
            NetUtils.getJsonString(this, url, params, this);
        }
    }

    protected abstract void onReolve(String response);

    protected abstract void onSuccess(String response);

    @Override
    public void onSuccessResponse(String response) {
        if (showProgress&&mProgressDao.isShowing() ) {
            mProgressDao.dismissProgress(this);
        }
        // onReolve must set dataTemplant or dataTempList before the checks below. Both checks run
        // independently, so if a subclass sets both to successful results, onSuccess runs twice.
        onReolve(response);
        if (dataTemplant!=null&&dataTemplant.getErrorcode() == ErrorCode.SUCCESS.intValue()) {
            onSuccess(response);
        }
        if (dataTempList!=null&&dataTempList.getErrorcode() == ErrorCode.SUCCESS.intValue()) {
            onSuccess(response);
        }
    }

    @Override
    public void onErrorResponse(String error, boolean alert) {
        LogUtil.v("onErrorResponse" + error);
        if (alert) {
            ToastUtils.showToast(this, error);
        }
        // Unlike the success path, this dismisses without first asking whether the dialog is
        // showing.
        if (showProgress) {
            mProgressDao.dismissProgress(this);
        }
    }
    
    public void showProgress(){
        mProgressDao.showProgress(this);
    }
    
    public void dissProgress(){
        mProgressDao.dismissProgress(this);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.e("url======"+url);
        if( !TextUtils.isEmpty(this.url)){
            NetUtils.cancleRequest(this, url);
        }
    }

}
