/*
 * Finds the Mate to show from saved state, then the intent extras, then the stored default owned
 * Mate, and finishes at once if none is found. The isShared flag drives the rest: it hides
 * owner-only rows, relabels the remove button, and picks both the endpoint and the local store
 * that removeDevice uses. onResume reloads an owned device from local storage, so changes stored
 * while a child screen was open show on return. A successful removal deletes the local record,
 * broadcasts DEVICE_UPDATE and finishes with RESULT_OK.
 */
package com.tordavia.android.activities.mate.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.mate.utils.HsConsts;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.model.MateDevice;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

/**
 * Details of a Mate: name, firmware version and MAC. The owner can rename it, upgrade it, set up
 * sharing and unbind it (mate/unbind); a user it is shared with can only leave the share
 * (mate/removemefromshare). Opened with EXTRA_HS_DEVICE_DEATILS, EXTRA_BOOLEAN (true when the
 * device is shared with the user) and "famliy"; without extras (right after binding) the default
 * owned Mate is shown. Removal ends with RESULT_OK.
 */
public class MateDetailsActivity extends BaseActivity {

	private MateDevice mateDevice;
	private boolean isShared;
	private boolean isFamily;
	private NormalCenterTipWindow deleteWindow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state wins over the intent, so a recreated activity keeps the device it had,
		// including a default Mate picked on first launch.
		Bundle from = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
		if (from != null) {
			mateDevice = (MateDevice) from.getSerializable("com.tordavia.android.EXTRA_HS_DEVICE_DEATILS");
			isShared = from.getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
			isFamily = from.getBoolean("famliy");
		}
		if (mateDevice == null) {
			mateDevice = HsConsts.getDefaultMateDevice(this, false);
		}
		// Returns before setContentView, so no layout is built when there is no device.
		if (mateDevice == null) {
			finish();
			return;
		}
		setContentView(R.layout.activity_hs_device_details);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("com.tordavia.android.EXTRA_HS_DEVICE_DEATILS", mateDevice);
		outState.putBoolean("com.tordavia.android.EXTRA_BOOLEAN", isShared);
		outState.putBoolean("famliy", isFamily);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Shared devices are not looked up in the owner store and keep the copy passed in; an id
		// the store does not know also keeps the old copy.
		if (!isShared && mateDevice != null) {
			MateDevice stored = HsConsts.getOwnerDeviceByID(this, mateDevice.getId());
			if (stored != null) {
				mateDevice = stored;
			}
		}
		refreshViews();
	}

	@Override
	public void setupViews() {
		setTitle(R.string.Mate_wifi_setting);
		// One visibility value serves the three owner rows; the video-mode row and the remove
		// button stay visible in both roles.
		int ownerOnly = isShared ? View.GONE : View.VISIBLE;
		findViewById(R.id.mate_name_view).setVisibility(ownerOnly);
		findViewById(R.id.mate_ota_view).setVisibility(ownerOnly);
		findViewById(R.id.mate_share_view).setVisibility(ownerOnly);
		findViewById(R.id.mate_name_view).setOnClickListener(this);
		findViewById(R.id.mate_ota_view).setOnClickListener(this);
		findViewById(R.id.mate_share_view).setOnClickListener(this);
		findViewById(R.id.mate_video_mode_view).setOnClickListener(this);
		findViewById(R.id.mate_delete).setOnClickListener(this);
		((TextView) findViewById(R.id.mate_delete)).setText(isShared ? R.string.Mate_cancel_share : R.string.Delete);
	}

	/**
	 * Reads the current mateDevice each time, so it shows the copy reloaded in onResume; an empty
	 * name falls back to the default Mate name.
	 */
	private void refreshViews() {
		((TextView) findViewById(R.id.mate_name)).setText(isEmpty(mateDevice.getName()) ? getString(R.string.Mate_default_name) : mateDevice.getName());
		((TextView) findViewById(R.id.mate_version)).setText(mateDevice.getVersion());
		((TextView) findViewById(R.id.mate_mac)).setText(mateDevice.getMac());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.mate_name_view) {
			Intent intent = new Intent(this, MateUpdateNickActivity.class);
			intent.putExtra("com.tordavia.android.EXTRA_HS_DEVICE_ID", mateDevice.getId());
			intent.putExtra("com.tordavia.android.EXTRA_TAG_ID", "0");
			startActivity(intent);
		} else if (id == R.id.mate_ota_view) {
			Intent intent = new Intent(this, MateOTAActivity.class);
			intent.putExtra("com.tordavia.android.EXTRA_HS_DEVICE_ID", mateDevice.getId());
			startActivity(intent);
		} else if (id == R.id.mate_share_view) {
			Intent intent = new Intent(this, MateShareActivity.class);
			intent.putExtra("com.tordavia.android.EXTRA_HS_DEVICE", mateDevice);
			startActivity(intent);
		} else if (id == R.id.mate_video_mode_view) {
			Intent intent = new Intent(this, MateWifiDeveloperModeActivity.class);
			intent.putExtra(MateWifiDeveloperModeActivity.MATE_ID, mateDevice.getId());
			startActivity(intent);
		} else if (id == R.id.mate_delete) {
			showDeleteWindow();
		}
	}

	private void showDeleteWindow() {
		// Built once and reused; its label is fixed at creation, which holds because isShared is
		// only set in onCreate.
		if (deleteWindow == null) {
			deleteWindow = new NormalCenterTipWindow(getApplicationContext(), new NormalCenterTipWindow.OnClickOk() {
				@Override
				public void onOkClick() {
					// Closes the prompt before posting; the request's handler reports the outcome.
					deleteWindow.dismiss();
					removeDevice();
				}

				@Override
				public void onCancelClick() {
				}
			}, null, getString(isShared ? R.string.Mate_cancel_share : R.string.Delete));
			deleteWindow.setOkText(getString(R.string.Confirm));
		}
		// Keeps repeated taps from showing the same window twice.
		if (!deleteWindow.isShowing()) {
			deleteWindow.show(getWindow().getDecorView());
		}
	}

	private void removeDevice() {
		Map<String, String> params = new HashMap<>();
		params.put("deviceId", mateDevice.getId());
		// A shared user leaves the share and the owner unbinds; both requests send only the device
		// id.
		post(isShared ? ApiTools.SAMPLE_API_HS_SHAREREMOVEFROM : ApiTools.SAMPLE_API_HS_UNBINDDEVICE, params,
				new AsyncHttpRespHandler(this, true) {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						super.onSuccess(statusCode, headers, responseBody);
						BaseRsp rsp = gson.fromJson(responseResult, BaseRsp.class);
						// A body that does not parse ends the flow silently and leaves the screen
						// open.
						if (rsp == null) {
							return;
						}
						if (rsp.getError() != null) {
							showShortToast(rsp.getError().getMsg(), R.drawable.toast_failed);
							return;
						}
						// Local cleanup matches the endpoint chosen above, so the device leaves
						// the stored list it came from.
						if (isShared) {
							HsConsts.deleteShareDeviceByID(MateDetailsActivity.this, mateDevice.getId());
						} else {
							HsConsts.deleteOwnerDeviceByID(MateDetailsActivity.this, mateDevice.getId());
						}
						// Lets screens listening locally refresh their device lists, while
						// RESULT_OK informs the caller.
						LocalBroadcastManager.getInstance(MateDetailsActivity.this).sendBroadcast(new Intent("com.tordavia.android.DEVICE_UPDATE"));
						setResult(Activity.RESULT_OK);
						finish();
					}
				}, false);
	}
}
