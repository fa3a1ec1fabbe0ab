/*
 * Reacts to connectivity broadcasts by resetting the client and Retrofit caches only when no
 * connected network remains; regaining a connection does nothing here.
 */
package com.welvitix.base.framework.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welvitix.http.OkHttpClientHelper;

/**
 * Connectivity changes before Android 7: when the network is gone, the shared OkHttp client and the
 * cached Retrofit instances are dropped, so the next request builds them again.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered to this receiver is ignored.
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no active network, so the reset
        // still happens.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            OkHttpClientHelper.getInstance().setResetClient();
            RetrofitManager.clearOesHrpRetrofit();
        }
    }
}
