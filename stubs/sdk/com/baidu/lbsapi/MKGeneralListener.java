// Stand-in for Baidu panorama SDK's MKGeneralListener: the result of the key check.
package com.baidu.lbsapi;

public interface MKGeneralListener {
	void onGetPermissionState(int iError);
}
