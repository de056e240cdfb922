/*
 * Listens for connectivity broadcasts and tells the owning fragment once a Wi-Fi or mobile
 * connection is up. isNetConn starts false, is set on the first connected state and is never
 * cleared here, so onNetstateChange runs at most once per receiver instance.
 */
package com.drataren.mobile.autoworld.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.drataren.mobile.autoworld.fragment.BaseFragment;

public class NetStateReceiver<T> extends BroadcastReceiver {

    private BaseFragment<T> mFragment;
    private boolean isNetConn;

    public NetStateReceiver(BaseFragment<T> fragment){
        this.mFragment = fragment;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("TAG","网络变化");
        ConnectivityManager connMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo returns null on devices without that network type.
        NetworkInfo mobNetInfo = connMgr
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        connMgr.getActiveNetworkInfo();

        // Wi-Fi is checked first, and the branches exclude each other, so one callback fires even
        // when both networks are connected.
        if (!isNetConn && wifiNetInfo != null && wifiNetInfo.isConnected()) {
            isNetConn = true;
            mFragment.onNetstateChange();
        }else if (!isNetConn && mobNetInfo != null && mobNetInfo.isConnected()) {
            isNetConn = true;
            mFragment.onNetstateChange();
        }
    }
}
