/*
 * Logs the action of each broadcast it receives and, for the "com.tordavia.android.im" action,
 * adds a reconnect entry to the stored log when an active network is available. It also offers a
 * helper that sends the go-start-call broadcast with a boolean extra.
 */
package com.tordavia.android.activities.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;

public class AppReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		final String action = intent.getAction();
		TordaviaLog.d("AppReceiver onReceive action: " + action);
		if (action.equals("com.tordavia.android.im")) {// 网络监听
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			// With no active network, info is null, so nothing is logged when the connection
			// drops.
			if (info != null && info.isAvailable()) {
                LogcatStorageHelper.addLog("[IM] networkChange reConnect");
			}
		}

	}


    public final void sendGoStartCallBroadcast(Context context, boolean data){
        Intent intent = new Intent("com.tordavia.android.BROADCAST_GO_START_CALL");
        intent.putExtra("com.tordavia.android.EXTRA_GO_DATA", data);
        context.sendBroadcast(intent);
    }

}
