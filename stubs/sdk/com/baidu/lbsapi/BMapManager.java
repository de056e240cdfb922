// Stand-in for Baidu panorama SDK's BMapManager: the engine starts, its licence check refuses the key.
package com.baidu.lbsapi;

import android.content.Context;

public class BMapManager {
	/** key 校验失败 */
	public static final int ERROR_PERMISSION_DENIED = 300;

	public BMapManager(Context context) {
	}

	public boolean init(MKGeneralListener listener) {
		if (listener != null)
			listener.onGetPermissionState(ERROR_PERMISSION_DENIED);
		return true;
	}
}
