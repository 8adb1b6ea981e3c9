/*
 * Shows a waiting screen with two rotating images while polling the server every 3 s to see
 * whether a mate device has finished binding, then opens MateCompletedActivity with the outcome.
 * onCreate records the start time, schedules the first poll and registers a local receiver. Each
 * response either finds the device with call status 2 and reports success, or schedules the next
 * poll until 45 s have passed, after which it reports failure. settingStatus holds an outcome that
 * could not be shown while the screen was in the background, and onResume shows it later. Cancel
 * and back send a config-complete broadcast with a fail flag and close the screen, and a return
 * from the completion screen also closes it.
 */
package com.tordavia.android.activities.mate.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.mate.utils.HsConsts;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.HsDeviceRsp;
import com.tordavia.android.model.MateDevice;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class MateWifiSetingActivity extends BaseActivity {
	private BroadcastReceiver mBroadcastReceiver;
	private long startSystemTimeMillis;
	private final int MATE_SUCCEED = 0;
	private final int MATE_FAILED = 1;
	private final int MATE_NONE = -1;
	/**
	 * MATE_NONE means no outcome is waiting; startActivity sets it back once the completion screen
	 * has been launched.
	 */
	private int settingStatus = MATE_NONE;
	private String deviceId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The device id comes from saved state on recreation, otherwise from the intent. The start
		// time is set again in onCreate, so the 45 s window restarts after recreation.
		if (savedInstanceState != null) {
			deviceId = savedInstanceState.getString("HS_DEVICE");
		}else{
			deviceId = getIntent().getStringExtra("HS_DEVICE");

		}
		setContentView(R.layout.activity_hs_bt_in_settings);
		startSystemTimeMillis = System.currentTimeMillis();
		// Only the first poll is scheduled here. Each later poll is scheduled from the previous
		// response, so a new request starts only after the last one has answered.
		mGetInfoHandler.postDelayed(mRunnable, 3000);
		registerBoradcastReceiver();
	}

	@Override
	public void onDestroy() {
		// Removes any pending poll so none fires after destruction.
		removeRunnable();
		unregisterBroadcastReceiver();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// An outcome that arrived while the screen was hidden is shown when the user returns.
		if(settingStatus == MATE_SUCCEED || settingStatus == MATE_FAILED){
			startActivity(settingStatus);
		}
		showAnimation();
	}

	@Override
	public void onPause() {
		super.onPause();

		clearAnimation();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("HS_DEVICE", deviceId);
	}

	private Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			// A poll that fires after finish() has been called is skipped.
			if (isFinishing()) {
				return;
			}
			getAuthorizedcallinfo(deviceId);
		}
	};

	private void removeRunnable() {
		mGetInfoHandler.removeCallbacks(mRunnable);
	}

	private void showAnimation() {
		Animation rotateAnimation1 = AnimationUtils.loadAnimation(this,
				R.anim.scan_rotate_slow);
		LinearInterpolator lir1 = new LinearInterpolator();
		rotateAnimation1.setInterpolator(lir1);
		findViewById(R.id.imageView1).startAnimation(rotateAnimation1);
		Animation rotateAnimation2 = AnimationUtils.loadAnimation(this,
				R.anim.scan_rotate);
		LinearInterpolator lir2 = new LinearInterpolator();
		rotateAnimation2.setInterpolator(lir2);
		findViewById(R.id.imageView2).startAnimation(rotateAnimation2);
	}

	private void clearAnimation() {
		findViewById(R.id.imageView1).clearAnimation();
		findViewById(R.id.imageView2).clearAnimation();
	}

	@Override
	public void setupViews() {
		setTitle(R.string.Mate_bind_wait);
	}

	private Handler mGetInfoHandler = new Handler();

	// Polls the device list until the device reports call status 2 or 45 seconds have passed.
	private void getAuthorizedcallinfo(final String deviceID) {
		post(ApiTools.SAMPLE_API_HS_MYDEVICES2, new AsyncHttpRespHandler(this) {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				HsDeviceRsp hsDeviceRsp = gson.fromJson(responseResult,
						HsDeviceRsp.class);
				if (hsDeviceRsp.getError() == null
						&& hsDeviceRsp.getResult() != null) {
					// The whole device list is stored first. The target is then matched by
					// comparing deviceID with the device's numeric id turned into a string.
					HsConsts.addDeviceList(MateWifiSetingActivity.this,
							hsDeviceRsp.getResult());
					List<MateDevice> hsDevices = hsDeviceRsp.getResult()
							.getOwnerDevices();
					if (hsDevices != null && hsDevices.size() > 0) {
						for (int i = 0; i < hsDevices.size(); i++) {
							MateDevice device = hsDevices.get(i);
							if (device != null
									&& deviceID.equals(String.valueOf(device
											.getId()))
									&& device.getCallInfo() != null
									&& device.getCallInfo().getStatus() == 2) {
								// Call status 2 counts as bound. The update broadcast goes out
								// before the completion screen opens, and the return skips
								// scheduling another poll.
								sendUpdateBroadcast();
								settingStatus = MATE_SUCCEED;
								startActivity(settingStatus);
								return;
							}
						}
					}
				}
				// 15 × 3 × 1000 = 45 000 ms, so polling stops 45 s after onCreate. The limit is
				// checked after every response.
				if (System.currentTimeMillis() > startSystemTimeMillis + (15 *3) * 1000) {
					settingStatus = MATE_FAILED;
					startActivity(settingStatus);
				} else {
					mGetInfoHandler.postDelayed(mRunnable, 3000);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				// A failed request schedules another poll 3 s later until the time limit passes.
				if (System.currentTimeMillis() > startSystemTimeMillis + (15 *3) * 1000) {
					settingStatus = MATE_FAILED;
					startActivity(settingStatus);
				} else {
					mGetInfoHandler.postDelayed(mRunnable, 3000);
				}
			}

		}, false);
	}

	private void sendUpdateBroadcast() {
		Intent intent = new Intent();
		// Listeners get status 2 and the device id under the MATE_UPDATE_STATUS action.
		intent.putExtra("MATE_UPDATE_STATUS", 2);
		intent.putExtra("com.tordavia.android.EXTRA_HS_DEVICE_ID", deviceId);
		intent.setAction("MATE_UPDATE_STATUS");
		LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager
				.getInstance(this);
		mLocalBroadcastManager.sendBroadcast(intent);
	}
	/**
	 * The completion screen opens only when CommonUtil reports this activity in the foreground.
	 * Otherwise settingStatus keeps the outcome, and onResume tries again. On success, RESULT_OK
	 * is also set for this activity's caller.
	 */
	private void startActivity(int result) {
		if (isFinishing()) {
			return;
		}
		Intent intent = new Intent(this, MateCompletedActivity.class);
		if (result == MATE_SUCCEED) {
			setResult(RESULT_OK);
			intent.putExtra("HS_SETUP_RESULT", true);
		} else {
			intent.putExtra("HS_SETUP_RESULT", false);
		}
		if(CommonUtil.isActivityForeground(this, getClass().getName())){
			settingStatus = MATE_NONE;
			startActivityForResult(intent,24);
		}
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		finish();
	}

	private void registerBoradcastReceiver() {
		mBroadcastReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// The fail broadcast from cancel and back uses this same action, so those paths
				// also reach this receiver and call finish.
				if (intent.getAction().equals(
						"com.tordavia.android.EXTRA_HS_WIFI_CONFIG_COMPLETE")) {
					finish();
				}
			}

		};
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.tordavia.android.EXTRA_HS_WIFI_CONFIG_COMPLETE");
		LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager
				.getInstance(this);
		mLocalBroadcastManager.registerReceiver(mBroadcastReceiver,
				myIntentFilter);
	}

	private void unregisterBroadcastReceiver() {
		LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager
				.getInstance(this);
		mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
	}

	private void sendFailBroadcast() {
		Intent intent = new Intent("com.tordavia.android.EXTRA_HS_WIFI_CONFIG_COMPLETE");
		// Flag 1 marks the configuration as failed for other listeners.
		intent.putExtra("com.tordavia.android.EXTRA_HS_WIFI_CONFIG_FLAG", 1);
		LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager
				.getInstance(this);
		mLocalBroadcastManager.sendBroadcast(intent);
	}

	@Override
	public void cancel(final View view) {
		sendFailBroadcast();
		// finish() is posted to run later on the main thread instead of being called right away.
		new Handler().post(new Runnable() {

			@Override
			public void run() {
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		sendFailBroadcast();
		new Handler().post(new Runnable() {

			@Override
			public void run() {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {

	}
}
