/*
 * Shows the device attached to a pet: its name, hardware model, firmware, battery, MAC address,
 * last sync date and whether a firmware update is pending. It offers copy-MAC, update, self-check
 * and unbind actions. onCreate takes the pet from saved state or the launching intent, starts an
 * asynchronous server update check and registers a local broadcast receiver; setupViews wires the
 * buttons and sets the stored update hint; onStart re-renders the details. Broadcasts replace the
 * pet or refresh the hint while the screen is open. Unbinding clears the device, stores and
 * broadcasts the pet, then closes the screen.
 */
package com.tordavia.android.activities.fit;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.model.Device;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.ChatUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DeviceActivityDataUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

public class TordaviaDeviceInforActivity extends BaseActivity {

	/**
	 * Pet being shown; replaced wholesale by each updateDog broadcast, and its device is set to
	 * null after a successful unbind.
	 */
	private Pet					curPet;
	/**
	 * Kept in a field so onDestroy unregisters the same instance that onCreate registered.
	 */
	private BroadcastReceiver	mBroadcastReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state wins over the intent extra, and both use the same key.
		if (savedInstanceState != null) {
			curPet = (Pet) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_DOG");
		} else {
			curPet = (Pet) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_DOG");
		}

		setContentView(R.layout.activity_device_infor);
		// The server check runs only when a device is attached; the no-device case is handled in
		// setupViews, which closes the screen.
		if (curPet != null && curPet.getDevice() != null) {
			checkTordaviaUpdate(curPet.getDevice());
		}
		// Registered even when there is no device, so onDestroy can always unregister it.
		registerBoradcastReceiver();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Re-renders each time the screen becomes visible, picking up a sync time or battery value
		// that changed while it was stopped.
		if (curPet != null && curPet.getDevice() != null) {
			setDeviceInfor();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterBroadcastReceiver();
	}

	@Override
	public void setupViews() {
		setTitle(R.string.Device_management);
		setTitleLineVisibility(View.GONE);
		if (curPet != null && curPet.getDevice() != null) {
			setDeviceInfor();
			// Listeners are only attached when a device exists, so onClick can read
			// curPet.getDevice() without a null check.
			findViewById(R.id.tordavia_mac_copy).setOnClickListener(this);
			findViewById(R.id.device_update_view).setOnClickListener(this);
			findViewById(R.id.device_check_self).setOnClickListener(this);
			findViewById(R.id.device_delete).setOnClickListener(this);
			// Sets the baseline hint from the locally stored update state. checkTordaviaUpdate may
			// later override it.
			updateDeviceNotifyFlag();
		} else {
			// Without a device there is nothing to show, so the user is told and the screen
			// closes.
			showLongToast(R.string.Dog_has_no_device_notice_2);
			finish();
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
			// copy button for mac address
			case R.id.tordavia_mac_copy :
				TextUtil.getInstance().copyToClipboard(this, curPet.getDevice().getMac());
				break;
			case R.id.device_update_view :
				// The update, self-check and unbind actions only proceed while
				// TordaviaDetailActivity.deviceConnectState is -1. Otherwise the user is told the
				// connection is busy.
				if (TordaviaDetailActivity.deviceConnectState == -1) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("com.tordavia.android.EXTRA_DOG", curPet);
					startActivityWithData(TordaviaDeviceUpdatePromptActivity.class, bundle, false);
				} else {
					showLongToast(R.string.Error_ble_is_using);
				}
				break;
			case R.id.device_check_self :
				if (TordaviaDetailActivity.deviceConnectState == -1) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("com.tordavia.android.EXTRA_DOG", curPet);
					startActivityWithData(TordaviaDeviceCheckSelfPromptActivity.class, bundle, false);
				} else {
					showLongToast(R.string.Error_ble_is_using);
				}
				break;
			case R.id.device_delete :
				if (TordaviaDetailActivity.deviceConnectState == -1) {
					showQueryDeleteDialog();
				} else {
					showLongToast(R.string.Error_ble_is_using);
				}
				break;

		}
	}

	/**
	 * The Cancel listener is empty; the dialog just dismisses and the device stays bound.
	 */
	private void showQueryDeleteDialog() {
		new AlertDialog.Builder(this)
				.setCancelable(true)
				.setTitle(R.string.Prompt)
				.setMessage(R.string.Confirm_unbind_device)
				.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						unbindDevice();
					}
				})
				.setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				}).show();

	}

	/**
	 * Asks the server to unbind by pet id; the local pet is changed only after the server reports
	 * no error.
	 */
	private void unbindDevice() {
		Map<String, String> params = new HashMap<>();
		params.put("petId", curPet.getId());
		post("pet/unbinddevice", params, new AsyncHttpRespHandler(this, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				BaseRsp rsp = gson.fromJson(responseResult, BaseRsp.class);
				// An error object in the body means failure even with a successful HTTP status;
				// the screen then stays open with the device intact.
				if (rsp.getError() != null) {
					showLongToast(rsp.getError().getMsg(), R.drawable.toast_failed);
				} else {
					showLongToast(R.string.Succeed);
					// Update chat center devices
					if (ChatUtils.deleteChatCenterUpdateDevicesFlag(curPet)) {
						Intent intent = new Intent("com.tordavia.android.updateDeviceUpdateNotif");
						LocalBroadcastManager.getInstance(TordaviaDeviceInforActivity.this).sendBroadcast(intent);
					}

					// The device is cleared before storing and broadcasting, so every listener
					// sees the pet without a device. This screen's own receiver also gets
					// updateDog, and setDeviceInfor then returns early.
					curPet.setDevice(null);
					UserInforUtils.updateDogInformation(curPet, 3);
					Intent intent = new Intent("com.tordavia.android.updateDog");
					intent.putExtra("com.tordavia.android.EXTRA_DOG", curPet);
					LocalBroadcastManager.getInstance(TordaviaDeviceInforActivity.this).sendBroadcast(intent);
					LocalBroadcastManager.getInstance(TordaviaDeviceInforActivity.this)
							.sendBroadcast(new Intent("com.tordavia.android.DEVICE_UPDATE"));
					// Closes only after all broadcasts are sent, so other screens are updated
					// before this one goes away.
					finish();
				}
			}

		}, false);

	}

	private void setDeviceInfor() {
		// Needed because the receiver can hand over a pet with no device, as it does after an
		// unbind.
		if (curPet.getDevice() == null)
			return;
		((TextView) findViewById(R.id.tordavia_name)).setText(curPet.getName());
		((TextView) findViewById(R.id.tordavia_model)).setText(getString(R.string.Hardware_model) + ": P"
				+ curPet.getDevice().getHardware());
		((TextView) findViewById(R.id.tordavia_version)).setText(getString(R.string.Firmware_version) + ": v"
				+ curPet.getDevice().getHardware() + "." + curPet.getDevice().getFirmware() + " |");
		((TextView) findViewById(R.id.tordavia_battery_name)).setText(getString(R.string.Battery) + ":"
				+ curPet.getDevice().getBattery() + "%");
		((TextView) findViewById(R.id.tordavia_mac)).setText(getString(R.string.Mac_address_format, curPet.getDevice().getMac()));
		// For hardware 2 and firmware 15, the lines above read "P2" and "v2.15 |".
		TextView tvDetectionDate = (TextView) findViewById(R.id.tordavia_detection_date);
		// A stored sync time above zero means the device has synced at least once; zero or below
		// shows the "never" text.
		if (CommonUtils.getDogLastSyncTime(curPet.getId()) > 0) {
			tvDetectionDate.setText(getResources().getString(
					R.string.Last_update_time,
					CommonUtils.getTimestampByTime(CommonUtils.getDogLastSyncTime(curPet.getId())).substring(0, 10)));
			// This replaces the text set just before it with the first ten characters of the
			// activity timestamp plus the Device_detect string. substring(0, 10) requires at least
			// ten characters, or it throws StringIndexOutOfBoundsException.
			tvDetectionDate
					.setText(DeviceActivityDataUtils.getFitActivityTimeStamp(String.valueOf(curPet.getDevice().getId()),
							CommonUtils.getDogLastSyncTime(curPet.getId())).substring(0, 10)
							+ getString(R.string.Device_detect));
		} else {
			tvDetectionDate.setText(getString(R.string.BLEUI_last_detect_never));
		}
		((ImageView) findViewById(R.id.tordavia_img)).setImageResource(curPet.getDevice().getHardware() == 1 ? R.drawable.device_p1_middle
				: R.drawable.device_p2_middle);
	}

	/**
	 * Maps a battery percentage to one of four icons by thresholds 90, 60 and 30; for example 75
	 * gives battery_3, and 29 or any negative value gives battery_1.
	 */
	@SuppressWarnings("unused")
	private int getBatteryResIdByValue(int value) {
		if (value >= 90) {
			return R.drawable.battery_4;
		} else if (value >= 60) {
			return R.drawable.battery_3;
		} else if (value >= 30) {
			return R.drawable.battery_2;
		} else {
			return R.drawable.battery_1;
		}
	}

	/**
	 * Resets the hint to gray "no update" first, so a cleared OTA flag reverts the display. It
	 * turns red only when the locally stored OTA state for this device id is set.
	 */
	private void updateDeviceNotifyFlag() {
		TextView tvNotif = (TextView) findViewById(R.id.device_update_notif);
		tvNotif.setVisibility(View.VISIBLE);
		tvNotif.setText(R.string.Hint_no_update);
		tvNotif.setTextColor(CommonUtils.getColorById(R.color.gray));
		if (curPet.getDevice() != null
				&& UserInforUtils.checkFitOTAStateById(curPet.getDevice().getId())) {
			tvNotif.setText(R.string.Hint_new_update);
			tvNotif.setTextColor(CommonUtils.getColorById(R.color.red));
		}
	}

	/**
	 * Sends device id, hardware, firmware version and the device extra as JSON. A reply carrying a
	 * file turns the hint red; a reply without one leaves the current hint unchanged rather than
	 * resetting it.
	 */
	private void checkTordaviaUpdate(Device curDevice) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("deviceId", String.valueOf(curDevice.getId()));
		params.put("hardware", String.valueOf(curDevice.getHardware()));
		params.put("version", String.valueOf(curDevice.getFirmware()));
		params.put("extra", new Gson().toJson(curDevice.getExtra()));
		post(ApiTools.SAMPLE_API_FIRMWARE_CHECKUPDATE, params, new AsyncHttpRespHandler(this) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				super.onSuccess(statusCode, headers, responseBody);
				FirmwareCheckUpdateRsp rsp = gson.fromJson(responseResult, FirmwareCheckUpdateRsp.class);
				if (rsp.getError() != null) {
					showLongToast(rsp.getError().getMsg(), R.drawable.toast_failed);
				} else {
					// An update counts as available only when both the result and its file are
					// present.
					if (rsp.getResult() != null && rsp.getResult().getFile() != null) {
						TextView tvNotif = (TextView) findViewById(R.id.device_update_notif);
						tvNotif.setText(R.string.Hint_new_update);
						tvNotif.setTextColor(CommonUtils.getColorById(R.color.red));
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
				// Network failure only shows a toast; the hint keeps whatever
				// updateDeviceNotifyFlag set.
				showLongToast(R.string.Hint_network_failed);
			}
		}, false);
	}

	private void registerBoradcastReceiver() {
		mBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Only the two actions added to the filter below reach this receiver.
				if (intent.getAction().equals("com.tordavia.android.updateDog")) {
					// The broadcast pet replaces the current one, so later clicks and renders use
					// the new object.
					curPet = (Pet) intent.getSerializableExtra("com.tordavia.android.EXTRA_DOG");
					setDeviceInfor();
				} else if (intent.getAction().equals("com.tordavia.android.updateDeviceUpdateNotif")) {
					updateDeviceNotifyFlag();
				}
			}
		};
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.tordavia.android.updateDog");
		intentFilter.addAction("com.tordavia.android.updateDeviceUpdateNotif");
		LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, intentFilter);
	}

	private void unregisterBroadcastReceiver() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
	}

}
