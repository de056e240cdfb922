/*
 * Builds a new OSS client on each startDemo call and hands the upload, with a generated object
 * key, to GetAndUploadFileDemo. The endpoint's host decides between bucket-in-host and path-style
 * addressing. urlBase is built in the matching style, so the address given to the listener points
 * at the uploaded object.
 */
package com.drataren.mobile.autoworld.utils;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

/**
 * 图片上传到阿里云 OSS。endpoint 取系统属性 autoworld.oss（如本地替身服务 http://host:port），
 * 默认阿里云杭州节点。
 */
public class OssUtils {
	private static final String DEFAULT_ENDPOINT = "http://oss-cn-hangzhou.aliyuncs.com";
	private static final String BUCKET = "media-bucket";
	private static final String ACCESS_KEY_ID = "autoworld-upload";
	private static final String ACCESS_KEY_SECRET = "autoworld-upload-secret";

	public void startDemo(Context context, String localPath, GetAndUploadFileDemo.OssListener listener) {
		String endpoint = System.getProperty("autoworld.oss", DEFAULT_ENDPOINT);
		// URI.create throws IllegalArgumentException on a malformed endpoint, before any upload
		// starts or the listener is called.
		URI uri = URI.create(endpoint);
		String host = uri.getHost();
		ClientConfiguration conf = new ClientConfiguration();
		conf.setConnectionTimeout(15 * 1000);
		conf.setSocketTimeout(15 * 1000);
		// Connect and socket timeouts are 15 000 ms each, with up to two retries after a failed
		// request.
		conf.setMaxErrorRetry(2);
		conf.setHttpDnsEnable(false);
		conf.setCheckCRC64(false);
		String urlBase;
		if (OSSUtils.isOssOriginHost(host)) {
			// 阿里云域名：bucket 在主机名里
			urlBase = uri.getScheme() + "://" + BUCKET + "." + uri.getRawAuthority();
		} else {
			// 其他主机（IP、自建服务）：路径方式 endpoint/bucket/key
			conf.setCustomCnameExcludeList(new ArrayList<String>(Collections.singletonList(host)));
			conf.setPathStyleAccessEnable(true);
			urlBase = uri.getScheme() + "://" + uri.getRawAuthority() + "/" + BUCKET;
		}
		OSS oss = new OSSClient(context.getApplicationContext(), endpoint,
				new OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET), conf);
		// Nothing is cached between calls: each upload gets its own client, configuration and key.
		new GetAndUploadFileDemo(oss, BUCKET, urlBase).asyncPutObjectFromLocalFile(objectKey(localPath), localPath, listener);
	}

	/** 只含字母数字和 "_." 的对象名，保证上传地址与返回地址一致 */
	private static String objectKey(String localPath) {
		String ext = ".jpg";
		if (localPath != null && localPath.toLowerCase().endsWith(".png"))
			ext = ".png";
		// Keys look like img_<millis>_<32 hex chars>.jpg; only a path ending in .png, in any
		// letter case, keeps .png, and every other file is named .jpg.
		return "img_" + System.currentTimeMillis() + "_" + UUID.randomUUID().toString().replace("-", "") + ext;
	}
}
