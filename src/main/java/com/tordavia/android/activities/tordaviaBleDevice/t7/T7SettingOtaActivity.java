/*
 * Drives a three-step exchange with the server. ota_check fills mCheckResult and the version
 * details; a button press sends ota_start with the firmware id; ota_status is then posted
 * repeatedly through a Handler until the status leaves the ready and upgrading states. Every
 * request goes through OtaHandler, which reads the common error envelope and calls onResult or
 * onFailed; status polls and resets are quiet, while the check and the start show errors. The
 * action button's visibility doubles as the marker of a running upgrade, and the failure path of a
 * status poll reads it to decide whether to poll again.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t7;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7Record;
import com.tordavia.android.activities.tordaviaBleDevice.t7.utils.T7DataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.t7lite.utils.T7LiteDataUtils;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.api.http.apiResponse.OtaStatusResult;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Firmware upgrade of a T7 (type 28) or T7 lite (type 31): checks for a new version, starts it,
 * then polls the status every second until it succeeds (the record takes the new version) or fails
 * (the reason is shown and the server's upgrade state is reset). Calls go to the "t7/" or
 * "t7lite/" ota endpoints.
 */
public class T7SettingOtaActivity extends BaseActivity {
	// 准备升级, 升级中, 升级成功, 升级失败
	private static final int OTA_READY = 1;
	private static final int OTA_UPGRADING = 2;
	private static final int OTA_UPGRADE_SUCCEED = 3;
	/**
	 * A status outside these four values takes the default branch, which shows the start button
	 * again.
	 */
	private static final int OTA_UPGRADE_FAILED = 4;

	private long mDeviceId;
	private int deviceType;
	private T7Record t7Record;
	/**
	 * Filled by ota_check. It supplies firmwareId for ota_start and the version stored on success,
	 * and while it is null the button does nothing.
	 */
	private OtaCheckResult mCheckResult;
	private Button mActionBtn;
	private TextView mUpgradeState;
	/**
	 * One shared Runnable is used for every scheduled poll, so the single removeCallbacks in
	 * onDestroy cancels whichever poll is pending.
	 */
	private final Handler mHandler = new Handler();
	private final Runnable mPollStatus = this::checkOtaStatus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle from = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
		if (from != null) {
			mDeviceId = from.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
			// The type defaults to T7 when it is absent; 31 selects the lite record store and the
			// "t7lite/" endpoints in every call.
			deviceType = from.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE", T7DataUtils.T7_TYPE);
		}
		t7Record = deviceType == 31 ? T7LiteDataUtils.getInstance().getT7LiteRecordById(mDeviceId)
				: T7DataUtils.getInstance().getT7RecordById(mDeviceId);
		// An unknown device closes the screen before the layout is set or any request is sent.
		if (t7Record == null) {
			finish();
			return;
		}
		setContentView(R.layout.activity_t7_setting_ota);
		startOtaCheck();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
		outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
	}

	@Override
	public void onDestroy() {
		mHandler.removeCallbacks(mPollStatus);
		super.onDestroy();
	}

	@Override
	public void setupViews() {
		setTitle(R.string.OTA);
		mActionBtn = (Button) findViewById(R.id.ota_btn);
		mUpgradeState = (TextView) findViewById(R.id.ota_upgrade_state);
		mActionBtn.setOnClickListener(this);
		// The upgrade panel stays hidden until ota_check offers a version.
		findViewById(R.id.ota_upgrade).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// Ignored until ota_check has answered, because params(true) reads firmwareId from
		// mCheckResult.
		if (view.getId() == R.id.ota_btn && mCheckResult != null) {
			post(api("ota_start"), params(true), new OtaHandler(false) {
				@Override
				void onResult(JSONObject result) {
					// Hides the button and shows the upgrading text before the first status answer
					// arrives.
					setActionState(true, null);
					checkOtaStatus();
				}
			});
		}
	}

	private String api(String path) {
		// Example: api("ota_status") gives "t7lite/ota_status" for type 31 and "t7/ota_status" for
		// any other type.
		return (deviceType == 31 ? "t7lite/" : "t7/") + path;
	}

	private Map<String, String> params(boolean withFirmware) {
		Map<String, String> params = new HashMap<>();
		params.put("deviceId", String.valueOf(mDeviceId));
		if (withFirmware) {
			// Only ota_start passes true, and it requires mCheckResult to be set.
			params.put("firmwareId", mCheckResult.getFirmwareId());
		}
		return params;
	}

	private void setActionState(boolean upgrading, String failedReason) {
		// Traces: (true, null) hides the button and shows the upgrading text; (false, null) shows
		// the start label with an empty state; (false, "x") shows Retry and "x". onFailed reads
		// the hidden button as "upgrading".
		mActionBtn.setVisibility(upgrading ? View.GONE : View.VISIBLE);
		mActionBtn.setText(failedReason == null ? R.string.Mate_ota_start : R.string.Retry);
		mUpgradeState.setText(upgrading ? getString(R.string.Upgrading) : (failedReason == null ? "" : failedReason));
	}

	private void resetOta() {
		// Quiet, and no follow-up happens on either outcome.
		post(api("ota_reset"), params(false), new OtaHandler(true));
	}

	private void startOtaCheck() {
		post(api("ota_check"), params(false), new OtaHandler(false) {
			@Override
			void onResult(JSONObject result) {
				mCheckResult = gson.fromJson(result.toString(), OtaCheckResult.class);
				// A missing result or an empty version means no upgrade is offered, and the
				// no-upgrade panel is shown instead.
				boolean offered = mCheckResult != null && !TextUtils.isEmpty(mCheckResult.getVersion());
				findViewById(R.id.ota_upgrade).setVisibility(offered ? View.VISIBLE : View.GONE);
				findViewById(R.id.ota_no_upgrade).setVisibility(offered ? View.GONE : View.VISIBLE);
				if (offered) {
					((TextView) findViewById(R.id.ota_version)).setText(getString(R.string.Mate_ota_version_format, " v" + mCheckResult.getVersion()));
					((TextView) findViewById(R.id.ota_release_time)).setText(getString(R.string.Mate_ota_publish_format,
							DateUtil.getFormatDateFromString(mCheckResult.getCreatedAt())));
					((TextView) findViewById(R.id.ota_upgrade_note)).setText(mCheckResult.getReleaseNotes());
					setActionState(false, null);
					// An upgrade already running on the device is picked up.
					checkOtaStatus();
				}
			}
		});
	}

	private void checkOtaStatus() {
		post(api("ota_status"), params(false), new OtaHandler(true) {
			@Override
			void onResult(JSONObject result) {
				OtaStatusResult status = gson.fromJson(result.toString(), OtaStatusResult.class);
				switch (status.getStatus()) {
					case OTA_READY:
					case OTA_UPGRADING:
						setActionState(true, null);
						// A progress of 0 keeps the plain upgrading text. For example, 45 is shown
						// as "45%" through the format string.
						if (status.getProgress() > 0) {
							mUpgradeState.setText(getString(R.string.Mate_otaing_format, status.getProgress() + "%"));
						}
						// Each ready or upgrading answer schedules the next poll one second later.
						// Any other state schedules nothing, which ends the polling.
						mHandler.postDelayed(mPollStatus, 1000);
						break;
					case OTA_UPGRADE_SUCCEED:
						findViewById(R.id.ota_upgrade).setVisibility(View.GONE);
						findViewById(R.id.ota_no_upgrade).setVisibility(View.VISIBLE);
						resetOta();
						// The record takes the offered version and is saved to the lite store (1)
						// or the T7 store (0). The local DEVICE_UPDATE broadcast lets other
						// screens reload it.
						t7Record.setFirmware(mCheckResult.getVersion());
						t7Record.saveData(deviceType == 31 ? 1 : 0);
						LocalBroadcastManager.getInstance(T7SettingOtaActivity.this).sendBroadcast(new Intent("com.tordavia.android.DEVICE_UPDATE"));
						break;
					case OTA_UPGRADE_FAILED:
						// A null reason becomes an empty string so the button still reads Retry
						// rather than the start label.
						setActionState(false, status.getReason() == null ? "" : status.getReason());
						resetOta();
						break;
					default:
						setActionState(false, null);
						break;
				}
			}

			@Override
			void onFailed() {
				// Only a running upgrade keeps polling, and only while the screen is there.
				if (mActionBtn.getVisibility() == View.GONE && !isDestroyed()) {
					mHandler.postDelayed(mPollStatus, 1000);
				}
			}
		});
	}

	/**
	 * Hands the "result" object of a successful answer to onResult; an error answer is shown
	 * unless quiet.
	 */
	private class OtaHandler extends AsyncHttpRespHandler {
		/**
		 * Also passed negated to the superclass. When quiet, error answers are not toasted here.
		 */
		private final boolean mQuiet;

		OtaHandler(boolean quiet) {
			super(T7SettingOtaActivity.this, !quiet);
			mQuiet = quiet;
		}

		/**
		 * Empty defaults, so each request overrides only the outcome it cares about.
		 */
		void onResult(JSONObject result) {
		}

		void onFailed() {
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
			super.onFailure(statusCode, headers, bytes, throwable);
			onFailed();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
			super.onSuccess(statusCode, headers, bytes);
			// The body is read twice: once into BaseRsp to check the error field, then as JSON to
			// take the result object.
			BaseRsp rsp = gson.fromJson(responseResult, BaseRsp.class);
			// A body that gives no BaseRsp counts as a failure, so a running poll is retried.
			if (rsp == null) {
				onFailed();
				return;
			}
			if (rsp.getError() != null) {
				if (!mQuiet) {
					showShortToast(rsp.getError().getMsg());
				}
				onFailed();
				return;
			}
			try {
				JSONObject result = new JSONObject(responseResult).optJSONObject("result");
				// A missing result object is replaced by an empty one, so onResult is handed a
				// non-null object.
				onResult(result == null ? new JSONObject() : result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static Intent newIntent(Context context, long deviceId) {
		// Without a type the T7 endpoints and store are used.
		return newIntent(context, deviceId, T7DataUtils.T7_TYPE);
	}

	public static Intent newIntent(Context context, long deviceId, int deviceType) {
		Intent intent = new Intent(context, T7SettingOtaActivity.class);
		intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
		intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
		return intent;
	}
}
