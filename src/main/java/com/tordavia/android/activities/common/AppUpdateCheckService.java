/*
 * When started, posts the app's version name and app id to the update endpoint and decides from
 * the reply how to offer an update. If the reply's version is newer than the ignored version and
 * the reply has a file URL, a popup or forced reply sends a local broadcast and opens
 * UpgradeDialogActivity. Any other such reply sets the needUpdate flag and stores the result for
 * later. A reply without a result clears needUpdate, and the service stops itself when the request
 * finishes.
 */
package com.tordavia.android.activities.common;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.apiResponse.AppUpdateRsp;
import com.tordavia.android.utils.CommonUtils;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class AppUpdateCheckService extends Service {

	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
        checkAppUpdate();
		return super.onStartCommand(intent, flags, startId);
	}
	
	public final void checkAppUpdate(){
		HashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("version", CommonUtils.getAppVersionName(this));
		params.put("appId", "tordavia-android");

		AsyncHttpUtil.post(ApiTools.getServiceUpdateUri()
				+ ApiTools.SAMPLE_API_APP_UPDATE, params, new AsyncHttpRespHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				// gson and responseResult are not declared here; they come from
				// AsyncHttpRespHandler.
				AppUpdateRsp rsp = gson.fromJson(responseResult, AppUpdateRsp.class);
				if (rsp.getResult() != null) {
					if (rsp.getResult().getFile() != null
							&& rsp.getResult().getFile().getUrl() != null) {
						// With no ignored version saved, the empty default makes compareVersion
						// fall back to String.compareTo, which is positive for any non-empty
						// version.
						if (compareVersion(rsp.getResult().getVersion(), CommonUtils.getSysMap(
								AppUpdateCheckService.this,
								"com.tordavia.android.SHARED_UPGRADE_IGNORE_VERSION", "")) > 0) {
							if (rsp.getResult().getPopupPrompt() == 1 || rsp.getResult().getForce() == 1) {
								// 弹框提示或强制升级
								Intent broadcastIntent = new Intent("com.tordavia.android.hasNewVersion");
								broadcastIntent.putExtra("AppUpdateResult", rsp.getResult());
								LocalBroadcastManager.getInstance(AppUpdateCheckService.this).sendBroadcast(broadcastIntent);
								Intent dialogIntent = new Intent(AppUpdateCheckService.this, UpgradeDialogActivity.class);
								dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								dialogIntent.putExtra("AppUpdateResult", rsp.getResult());
								startActivity(dialogIntent);
							}else{
								// The non-forced notice is skipped when the boolean stored under
								// "update" plus this version is true.
								if (!DataHelper.getBooleanSF(BaseApplication.context, "update" +rsp.getResult().getVersion())) {
									//非强制
									DataHelper.setBooleanSF(BaseApplication.context, "needUpdate", true);
									// offered from the "me" tab's update row
									CommonUtils.addSysMap("APP_UPDATE_RESULT", gson.toJson(rsp.getResult()));
								}
							}

						}
					}
				} else {
					DataHelper.setBooleanSF(BaseApplication.context, "needUpdate", false);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// The service stops after the single request made for each start, whether that
				// request succeeded or failed.
				stopSelf();
			}
			
		}, false);
	}

	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Compares dotted versions part by part, numerically when both parts parse as longs and as
	 * text otherwise, and counts a missing part as 0. For example, "1.10" against "1.9" compares
	 * 10 with 9 and gives a positive result, while "1.0" against "1" gives 0. An empty b skips the
	 * splitting.
	 */
	private static int compareVersion(String a, String b) {
		if (b.isEmpty()) return a.compareTo(b);
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			String p = i < x.length ? x[i] : "0", q = i < y.length ? y[i] : "0";
			int c;
			try {
				c = Long.valueOf(p).compareTo(Long.valueOf(q));
			} catch (NumberFormatException e) {
				c = p.compareTo(q);
			}
			if (c != 0) return c;
		}
		return 0;
	}
	
}
