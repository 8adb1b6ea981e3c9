/*
 * Runs a Mate firmware upgrade as a chain of posts. onCreate resolves the owned Mate and calls
 * startOtaCheck, whose result fills the version panel and starts checkOtaStatus. The button posts
 * the upgrade with the checked firmwareId and also starts polling. checkOtaStatus reschedules
 * itself through mHandler every second while the state is ready or upgrading, and stops on
 * success, failure or an unknown value; onDestroy removes any queued poll. Every post goes through
 * OtaHandler, which unwraps the result object.
 */
package com.tordavia.android.activities.mate.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.mate.utils.HsConsts;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.api.http.apiResponse.OtaStatusResult;
import com.tordavia.android.model.MateDevice;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Firmware upgrade of a Mate: checks for a new version (mate/otacheck), starts it (mate/ota), then
 * polls mate/otastatus every second until it succeeds or fails. Opened with EXTRA_HS_DEVICE_ID (the
 * Mate id text); an id that matches no owned Mate closes the screen. Each change of the upgrade is
 * broadcast as MATE_UPDATE_OTA_RESULT with the device id, so the call screen refreshes its hint.
 */
public class MateOTAActivity extends BaseActivity {
	// 准备升级, 升级中, 升级成功, 升级失败
	private static final int OTA_READY = 1;
	private static final int OTA_UPGRADING = 2;
	private static final int OTA_UPGRADE_SUCCEED = 3;
	private static final int OTA_UPGRADE_FAILED = 4;

	private String mDeviceId;
	private MateDevice mMateDevice;
	private OtaCheckResult mCheckResult;
	private Button mActionBtn;
	private TextView mUpgradeState;
	private final Handler mHandler = new Handler();
	/**
	 * One Runnable instance, so removeCallbacks in onDestroy cancels exactly the queued poll.
	 */
	private final Runnable mPollStatus = this::checkOtaStatus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDeviceId = savedInstanceState != null ? savedInstanceState.getString("com.tordavia.android.EXTRA_HS_DEVICE_ID")
				: getIntent().getStringExtra("com.tordavia.android.EXTRA_HS_DEVICE_ID");
		// Only owned devices are looked up, so a Mate that is merely shared with the user is
		// turned away here too.
		mMateDevice = isEmpty(mDeviceId) ? null : HsConsts.getOwnerDeviceByID(this, mDeviceId);
		if (mMateDevice == null) {
			showShortToast(R.string.Mate_device_deleted_unable);
			finish();
			return;
		}
		setContentView(R.layout.activity_feeder_ota);
		startOtaCheck();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("com.tordavia.android.EXTRA_HS_DEVICE_ID", mDeviceId);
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
		// Hidden until the check answers, so no upgrade details or button show before then.
		findViewById(R.id.ota_upgrade).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// Ignored until a check has returned, because params(true) reads the firmwareId from
		// mCheckResult.
		if (view.getId() == R.id.ota_btn && mCheckResult != null) {
			post(ApiTools.SAMPLE_API_HS_OTAUPGRADE, params(true), new OtaHandler(false) {
				@Override
				void onResult(JSONObject result) {
					setActionState(true, null);
					sendOtaBroadcast();
					checkOtaStatus();
				}
			});
		}
	}

	/**
	 * With withFirmware true, mCheckResult must be non-null; otherwise only the device id is sent.
	 */
	private Map<String, String> params(boolean withFirmware) {
		Map<String, String> params = new HashMap<>();
		params.put("deviceId", mDeviceId);
		if (withFirmware) {
			params.put("firmwareId", mCheckResult.getFirmwareId());
		}
		return params;
	}

	/**
	 * A null failedReason means a fresh start and the button reads Start; any non-null value, even
	 * empty, switches the button to Retry and shows that text, e.g. (false, "") gives a visible
	 * Retry button and a blank state line.
	 */
	private void setActionState(boolean upgrading, String failedReason) {
		mActionBtn.setVisibility(upgrading ? View.GONE : View.VISIBLE);
		mActionBtn.setText(failedReason == null ? R.string.Mate_ota_start : R.string.Retry);
		mUpgradeState.setText(upgrading ? getString(R.string.Upgrading) : (failedReason == null ? "" : failedReason));
	}

	private void sendOtaBroadcast() {
		Intent intent = new Intent(HsConsts.MATE_UPDATE_OTA_RESULT);
		intent.putExtra("com.tordavia.android.EXTRA_HS_DEVICE_ID", mDeviceId);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	private void startOtaCheck() {
		post(ApiTools.SAMPLE_API_HS_OTACHECK, params(false), new OtaHandler(false) {
			@Override
			void onResult(JSONObject result) {
				mCheckResult = gson.fromJson(result.toString(), OtaCheckResult.class);
				// An offer needs a non-empty version; a missing result reaches here as {} and
				// parses to an object without a version, which shows the no-upgrade panel.
				boolean offered = mCheckResult != null && !TextUtils.isEmpty(mCheckResult.getVersion());
				findViewById(R.id.ota_upgrade).setVisibility(offered ? View.VISIBLE : View.GONE);
				findViewById(R.id.ota_no_upgrade).setVisibility(offered ? View.GONE : View.VISIBLE);
				if (offered) {
					((TextView) findViewById(R.id.ota_version)).setText(getString(R.string.Mate_ota_version_format, " v" + mCheckResult.getVersion()));
					((TextView) findViewById(R.id.ota_release_time)).setText(getString(R.string.Mate_ota_publish_format,
							DateUtil.getFormatDateFromString(mCheckResult.getCreatedAt())));
					((TextView) findViewById(R.id.ota_upgrade_note)).setText(mCheckResult.getReleaseNotes());
					setActionState(false, null);
					// An upgrade already running on the Mate is picked up.
					checkOtaStatus();
				}
			}
		});
	}

	private void checkOtaStatus() {
		// Quiet handler: an error answer shows no toast and never reaches onResult, so polling
		// stops there.
		post(ApiTools.SAMPLE_API_HS_OTASTATUS, params(false), new OtaHandler(true) {
			@Override
			void onResult(JSONObject result) {
				OtaStatusResult status = gson.fromJson(result.toString(), OtaStatusResult.class);
				switch (status.getStatus()) {
					case OTA_READY:
					case OTA_UPGRADING:
						setActionState(true, null);
						// Progress 0 keeps the plain upgrading text; e.g. 42 fills the format with
						// "42%".
						if (status.getProgress() > 0) {
							mUpgradeState.setText(getString(R.string.Mate_otaing_format, status.getProgress() + "%"));
						}
						// Only these two states reschedule; every other branch lets polling end.
						mHandler.postDelayed(mPollStatus, 1000);
						break;
					case OTA_UPGRADE_SUCCEED:
						findViewById(R.id.ota_upgrade).setVisibility(View.GONE);
						findViewById(R.id.ota_no_upgrade).setVisibility(View.VISIBLE);
						sendOtaBroadcast();
						break;
					case OTA_UPGRADE_FAILED:
						// A null reason becomes empty, so the button still switches to Retry.
						setActionState(false, status.getReason() == null ? "" : status.getReason());
						sendOtaBroadcast();
						break;
					default:
						// Unknown status values reset to the start state without a broadcast.
						setActionState(false, null);
						break;
				}
			}
		});
	}

	/**
	 * Hands the "result" object of a successful answer to onResult; an error answer is shown
	 * unless quiet.
	 */
	private class OtaHandler extends AsyncHttpRespHandler {
		private final boolean mQuiet;

		OtaHandler(boolean quiet) {
			super(MateOTAActivity.this, !quiet);
			mQuiet = quiet;
		}

		void onResult(JSONObject result) {
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
			super.onSuccess(statusCode, headers, bytes);
			BaseRsp rsp = gson.fromJson(responseResult, BaseRsp.class);
			if (rsp == null) {
				return;
			}
			if (rsp.getError() != null) {
				if (!mQuiet) {
					showShortToast(rsp.getError().getMsg());
				}
				return;
			}
			try {
				// The body is parsed again as raw JSON to pull out "result"; a missing one becomes
				// an empty object, so onResult never gets null.
				JSONObject result = new JSONObject(responseResult).optJSONObject("result");
				onResult(result == null ? new JSONObject() : result);
			} catch (Exception e) {
				// A JSON error, or an exception thrown inside onResult, is printed and swallowed,
				// leaving the screen in its last state.
				e.printStackTrace();
			}
		}
	}
}
