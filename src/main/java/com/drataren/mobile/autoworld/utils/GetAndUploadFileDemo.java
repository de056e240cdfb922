/*
 * Uploads a local file to an OSS bucket through the supplied client and reports the outcome to an
 * OssListener on the main thread. asyncPutObjectFromLocalFile checks the path and starts the SDK's
 * asynchronous put. On completion it builds either the object's address from urlBase and the key,
 * or an error string. Every outcome, including the early path failure, goes through deliver, which
 * posts a single callback to the main looper and does nothing when the listener is null.
 */
package com.drataren.mobile.autoworld.utils;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;

/**
 * 上传本地文件到 OSS；结果在主线程回调：成功给出文件的公网地址，失败给出原因
 */
public class GetAndUploadFileDemo {

	public interface OssListener {
		void callBack(String url);

		void callBackError(String error);
	}

	private final OSS oss;
	private final String bucket;
	/** 对象的公网地址前缀，后接 "/" + objectKey */
	private final String urlBase;
	/**
	 * Main-looper handler, so listener methods run on the UI thread whichever thread the SDK
	 * callback arrives on.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public GetAndUploadFileDemo(OSS oss, String bucket, String urlBase) {
		this.oss = oss;
		this.bucket = bucket;
		this.urlBase = urlBase;
	}

	public void asyncPutObjectFromLocalFile(final String objectKey, String localPath, final OssListener listener) {
		// A null path, or one that is not a regular file, fails at once with the path in the
		// message, before any network call.
		if (localPath == null || !new File(localPath).isFile()) {
			deliver(listener, null, "文件不存在: " + localPath);
			return;
		}
		PutObjectRequest put = new PutObjectRequest(bucket, objectKey, localPath);
		oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
			@Override
			public void onSuccess(PutObjectRequest request, PutObjectResult result) {
				deliver(listener, urlBase + "/" + objectKey, null);
			}

			@Override
			public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
				String error;
				if (serviceException != null) {
					// Service errors join HTTP status, OSS error code and raw message with spaces,
					// e.g. a 403 response gives "403 <code> <message>".
					error = serviceException.getStatusCode() + " " + serviceException.getErrorCode() + " " + serviceException.getRawMessage();
				} else {
					error = clientException == null ? "upload failed" : String.valueOf(clientException.getMessage());
				}
				LogUtil.e("oss upload " + objectKey + ": " + error);
				deliver(listener, null, error);
			}
		});
	}

	private void deliver(final OssListener listener, final String url, final String error) {
		if (listener == null)
			return;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (url != null)
					listener.callBack(url);
				else
					listener.callBackError(error);
			}
		});
	}
}
