/*
 * Runs an over-the-air firmware update for the device of a pet passed in the intent. Pressing
 * Start begins Bluetooth work in one of two ways: through AndroidBLEActionService and local
 * broadcasts, or, on API 17 Samsung phones, through an SSBluetoothLeUtils helper that calls back
 * into this activity. Both routes feed numeric progress codes into updateBLESyncProgress. The
 * device is synced first; then the server is asked for newer firmware, the image is downloaded to
 * the cache directory and sent to the device, and the new version is reported back and stored. The
 * integer deviceConnectState records the phase and gates the buttons, the back key and late
 * network callbacks.
 */
package com.tordavia.android.activities.fit;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.ble.DeviceInfo;
import com.tordavia.android.ble.samsung.BaseBluetoothLeUtils;
import com.tordavia.android.ble.samsung.ISamsungBLEListener;
import com.tordavia.android.ble.samsung.SSBluetoothLeUtils;
import com.tordavia.android.ble.service.ActivityDataProcessService;
import com.tordavia.android.ble.service.AndroidBLEActionService;
import com.tordavia.android.model.Device;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.ChatUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements ISamsungBLEListener so the Samsung helper can deliver scan results and progress codes
 * back here.
 */
public class TordaviaDeviceUpdateActivity extends BaseActivity implements
		ISamsungBLEListener {

	/**
	 * The pet whose device is updated, taken from the launching intent; the activity finishes at
	 * once if it or its device is missing.
	 */
	private Pet curPet;
	/**
	 * Device details parsed from the JSON carried by progress code -9; checkTordaviaUpdate,
	 * deviceUpdateSuccess and storeNewDeviceInfor read it, so that code must have arrived first.
	 */
	private Device mDevice;
	/**
	 * Set only on the API 17 Samsung route; while it is null every start, stop and flash request
	 * goes out as a local broadcast instead.
	 */
	private BaseBluetoothLeUtils mBluetoothLeUtils;
	private BroadcastReceiver mBroadcastReceiver;

	private ImageView syncImageView;
	private ImageView serviceImageView;
	private ImageView mobileImageView;
	private ImageView tordaviaImageView;
	private TextView progressTextView;
	private ImageView progressImageView;
	private Button startButton;
	private Animation rotateAnimation;
	private ProgressBar syncBar;
	private ProgressBar downloadBar;
	private ProgressBar updateBar;

	/**
	 * Firmware size in bytes from the update check, used as the divisor for download percentages;
	 * stays -1 until a file is offered.
	 */
	private int mTotalSize = -1;

	/**
	 * Phase code: -1 idle (the only state that allows Start, Back and the title button), 0 on
	 * Start and scanning, 1 connecting, 2 syncing, 9 once the sync finished, 11 when the flash bar
	 * reaches 100%, 3 on success.
	 */
	private int deviceConnectState = -1;
	/**
	 * Kept from the update check so the success path can report and store the new hardware id and
	 * version.
	 */
	private FirmwareCheckUpdateRsp firmwareCheckUpdateRsp;

	/**
	 * Shared by the stop-confirmation dialog and the failure dialog; a failure dialog is not shown
	 * while this one is still open.
	 */
	private AlertDialog mAlertDialog;
	
	/**
	 * Timeout started when the device has received the whole image on the Samsung route; cancelled
	 * by a 4096 code in state 11, by its own task, or in onDestroy.
	 */
	private Timer mTimer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tordavia_update);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Registered before the pet check; the early finish below still reaches onDestroy, which
		// unregisters it.
		registerBoradcastReceiver();

		curPet = (Pet) getIntent().getSerializableExtra(
				"com.tordavia.android.EXTRA_DOG");

		if (curPet == null || curPet.getDevice() == null) {
			showLongToast(R.string.Dog_not_exist);
			finish();
			return;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Sets the shared SHARED_BLE_STATE value to 1 while this screen is in the foreground;
		// onPause sets it back to 0.
		CommonUtils.addSysIntMap(TordaviaDeviceUpdateActivity.this,
				"SHARED_BLE_STATE", 1);
	}

	@Override
	public void onPause() {
		super.onPause();
		
		CommonUtils.addSysIntMap(TordaviaDeviceUpdateActivity.this,
				"SHARED_BLE_STATE", 0);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("com.tordavia.android.EXTRA_DOG", curPet);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Cancels a pending confirmation timeout so it cannot fire after the screen is gone.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		// Stops Bluetooth work on whichever route was used: the Samsung helper directly, otherwise
		// the service through action 2 on the shared broadcast.
		if (mBluetoothLeUtils != null) {
			mBluetoothLeUtils.stop();
		} else {
			Intent stopIntent = new Intent(
					"com.tordavia.android.broadcast.BROADCAST_ACTION");
			stopIntent.putExtra("com.tordavia.android.extra.EXTRA_ACTION", 2);
			LocalBroadcastManager.getInstance(this).sendBroadcast(stopIntent);
		}

		unregisterBroadcastReceiver();
	}

	@Override
	public void setupViews() {
		setTitle(R.string.OTA, R.color.white);
		setTitleLeftButton(R.drawable.btn_back_white);
		setTitleBackgroundColor(CommonUtils
				.getColorById(R.color.tordavia_ota_bg));
		setDividerLineVisibility(View.GONE);

		syncBar = (ProgressBar) findViewById(R.id.ota_sync_progress);
		downloadBar = (ProgressBar) findViewById(R.id.ota_download_progress);
		updateBar = (ProgressBar) findViewById(R.id.ota_update_progress);

		syncImageView = (ImageView) findViewById(R.id.ota_sync_image);
		serviceImageView = (ImageView) findViewById(R.id.ota_service_image);
		mobileImageView = (ImageView) findViewById(R.id.ota_mobile_image);
		tordaviaImageView = (ImageView) findViewById(R.id.ota_tordavia_image);

		progressTextView = (TextView) findViewById(R.id.ota_progress);
		progressImageView = (ImageView) findViewById(R.id.progress_img);

		// A linear interpolator makes the spinner turn at a constant speed.
		rotateAnimation = AnimationUtils.loadAnimation(this,
				R.anim.scan_rotate);
		LinearInterpolator lin = new LinearInterpolator();
		rotateAnimation.setInterpolator(lin);

		startButton = (Button) findViewById(R.id.ota_start);
		startButton.setOnClickListener(this);
		// The screen opens in the idle look, with Start shown and no spinner.
		changeStartButtonState(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ota_start:
			// State 3 means the update succeeded and the button reads Done, so a press just closes
			// the screen.
			if (deviceConnectState == 3) {
				finish();
			} else if (deviceConnectState != -1) {
				// 检测中
				mAlertDialog = new AlertDialog.Builder(this)
						.setCancelable(true)
						.setTitle(R.string.Prompt)
						.setMessage(R.string.Confirm_stop_operation)
						.setPositiveButton(R.string.OK,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										finish();
									}
								})
						.setNegativeButton(R.string.Cancel,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).create();
				mAlertDialog.show();
			} else {
				// Leaves idle before startOTA so Back and the title button are blocked at once.
				changeDeviceConnectState(0);

				startOTA();

				changeStartButtonState(true);
			}

			break;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Swallows Back presses in any phase other than -1, so a running update can only be left
		// through the Start/Cancel button and its confirmation.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (deviceConnectState != -1) {
					return true;
				}
			}
		}

		return super.dispatchKeyEvent(event);
	}

	@Override
	public void cancel(View convertView) {
		// The title's left button works only while idle, for the same reason as the back key.
		if (deviceConnectState == -1) {
			super.cancel(convertView);
		}
	}

	private void changeDeviceConnectState(int state) {
		deviceConnectState = state;
	}

	private void stopTordaviaUpdate(boolean showResult) {
		// Does nothing once the activity is finishing, because network and Bluetooth callbacks can
		// still arrive after the user left.
		if (isFinishing()) {
			return;
		}

		// Only the Samsung helper's connection is dropped here; callers that must also stop the
		// service call stopBLE.
		stopGatt();

		// Success needs both showResult and state 3; every other call resets the screen to idle.
		if (showResult
				&& deviceConnectState == 3) {
			// 成功
			deviceUpdateSuccess();
			// Runs after the server report above, which still reads mDevice's current image type
			// to choose the opposite one; this call then copies the new details onto the pet and
			// the cached login data.
			storeNewDeviceInfor();

			checkNotificationMessage();

			Map<String, String> mConstantsMap = new HashMap<String, String>();
			mConstantsMap.put("result", "1");

			// deviceConnectState stays 3, so the next press of this button closes the screen.
			startButton.setText(R.string.Done);
			progressImageView.clearAnimation();
			progressImageView.setImageResource(R.drawable.tordavia_ota_progress_done);
			progressTextView.setText(R.string.BLEUI_OTA_completed);
		} else {
			changeDeviceConnectState(-1);

			changeStartButtonState(false);
			syncImageView.setImageResource(R.drawable.tordavia_ota_sync_normal);
			serviceImageView
					.setImageResource(R.drawable.tordavia_ota_service_normal);
			mobileImageView
					.setImageResource(R.drawable.tordavia_ota_mobile_normal);
			tordaviaImageView
					.setImageResource(R.drawable.tordavia_ota_tordavia_normal);
			// The progress text is cleared here, so a caller that wants a message must set it
			// after this call.
			progressTextView.setText("");
			syncBar.setProgress(0);
			downloadBar.setProgress(0);
			updateBar.setProgress(0);

			// With showResult true but state not 3 the run failed: a DFU error broadcast, a code
			// above 100 other than 4096 in state 11, or the 30-second timeout.
			if (showResult) {
				// Suppressed while the stop-confirmation or an earlier failure dialog is open, so
				// dialogs never stack.
				if (mAlertDialog != null && mAlertDialog.isShowing()) {
					return;
				}

				// 失败
				Map<String, String> mConstantsMap = new HashMap<String, String>();
				mConstantsMap.put("result", "0");

				LogcatStorageHelper.addLog(getString(R.string.BLEUI_OTA_notice_2));
				mAlertDialog = new AlertDialog.Builder(this)
						.setCancelable(true)
						.setTitle(R.string.OTA)
						.setMessage(R.string.BLEUI_OTA_notice_2)
						.setPositiveButton(R.string.BLEUI_OTA_error,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).create();
				mAlertDialog.show();
			}
		}
	}

	private void checkNotificationMessage() {
		// Sends updateDeviceUpdateNotif only when deleteChatCenterUpdateDevicesFlag returns true
		// for this pet.
		if (ChatUtils.deleteChatCenterUpdateDevicesFlag(curPet)) {
			Intent updateDeviceUpdateIntent = new Intent(
					"com.tordavia.android.updateDeviceUpdateNotif");
			LocalBroadcastManager.getInstance(this).sendBroadcast(
					updateDeviceUpdateIntent);
		}
	}

	private void startOTA() {
		int sdkVersion = CommonUtils.getAndroidSDKVersion();
		// API 18 and later use the service; API 17 uses the Samsung helper only on Samsung models;
		// any other phone starts nothing.
		if (CommonUtils.getAndroidSDKVersion() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			PackageManager mPackageManager = this.getPackageManager();
			if (!mPackageManager
					.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
				// Without Bluetooth LE support the method returns without starting anything.
				return;
			}

			// Action 2 first stops any Bluetooth work the service already runs; then the service
			// is started with action 3, the pet and the two activity URLs.
			Intent stopIntent = new Intent(
					"com.tordavia.android.broadcast.BROADCAST_ACTION");
			stopIntent.putExtra("com.tordavia.android.extra.EXTRA_ACTION", 2);
			LocalBroadcastManager.getInstance(this).sendBroadcast(stopIntent);

			Intent startIntent = new Intent(this,
					AndroidBLEActionService.class);
			startIntent.putExtra("com.tordavia.android.extra.EXTRA_ACTION", 3);
			startIntent.putExtra("com.tordavia.android.extra.EXTRA_DOG", curPet);
			startIntent.putExtra("com.tordavia.android.extra.EXTRA_URL_DATA_SAVE",
					ApiTools.SAMPLE_API_ACTIVITY_SAVE);
			startIntent.putExtra("com.tordavia.android.extra.EXTRA_URL_DAILY_DETAIL",
					ApiTools.SAMPLE_API_ACTIVITY_DAILYDETAIL);
			startService(startIntent);

		} else if (sdkVersion == Build.VERSION_CODES.JELLY_BEAN_MR1
				&& CommonUtils.isSamsungDevice(Build.MODEL)) {

			// The helper is created and started once; a later Start reuses it and only scans
			// again.
			if (mBluetoothLeUtils == null) {
				mBluetoothLeUtils = new SSBluetoothLeUtils(this, this);
				mBluetoothLeUtils.start();
			} else {
				mBluetoothLeUtils.startScan();
			}
		}
	}

	private void changeStartButtonState(boolean running) {
		// Running shows Cancel, the spinning image and the checking text; idle restores Start and
		// stops the spinner.
		if (running) {
			startButton.setText(R.string.Cancel);
			startButton.setBackgroundResource(R.drawable.selector_solid_transparent);
			progressImageView.startAnimation(rotateAnimation);

			progressTextView.setText(R.string.BLEUI_OTA_checking);
		} else {
			startButton.setText(R.string.Start);
			startButton.setBackgroundResource(R.drawable.selector_solid_yellow);
			progressImageView.clearAnimation();
		}
	}

	/**
	 * Same route split as onDestroy, but on the Samsung route only the GATT link is dropped and
	 * the helper is kept for a later Start.
	 */
	private void stopBLE() {
		if (mBluetoothLeUtils != null) {
			mBluetoothLeUtils.stopGatt();
		} else {
			Intent stopIntent = new Intent(
					"com.tordavia.android.broadcast.BROADCAST_ACTION");
			stopIntent.putExtra("com.tordavia.android.extra.EXTRA_ACTION", 2);
			LocalBroadcastManager.getInstance(this).sendBroadcast(stopIntent);
		}
	}

	/**
	 * 检测新版本
	 */
	private void checkTordaviaUpdate() {
		// Needs mDevice from code -9: the device id comes from the pet, while hardware, firmware
		// and the extra block, sent as JSON, come from what the device itself reported.
		Map<String, String> params = new HashMap<String, String>();
		params.put("deviceId", String.valueOf(curPet.getDevice().getId()));
		params.put("hardware", String.valueOf(mDevice.getHardware()));
		params.put("version", String.valueOf(mDevice.getFirmware()));
		params.put("extra", new Gson().toJson(mDevice.getExtra()));

		// Called from code -18, once the sync bar is full.
		post(ApiTools.SAMPLE_API_FIRMWARE_CHECKUPDATE, params,
				new AsyncHttpRespHandler(this) {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						super.onSuccess(statusCode, headers, responseBody);

						// Parsed from the handler's responseResult after super.onSuccess has run.
						FirmwareCheckUpdateRsp rsp = gson.fromJson(
								responseResult, FirmwareCheckUpdateRsp.class);

						// An error object wins over any result: the screen is reset and Bluetooth
						// is stopped.
						if (rsp.getError() != null) {
							showLongToast(rsp.getError().getMsg(),
									R.drawable.toast_failed);
							LogcatStorageHelper.addLog("check tordavia device fail " + rsp.getError().getMsg());
							// 检查更新失败
							stopTordaviaUpdate(false);
							stopBLE();
							Map<String, String> mConstantsMap = new HashMap<String, String>();
							mConstantsMap.put("result", "check device update fail");
						} else if (rsp.getResult() != null
								&& rsp.getResult().getFile() != null) {
							// 检测到新版本
							firmwareCheckUpdateRsp = rsp;
							// Stored before the download starts because onProgress divides by it.
							mTotalSize = rsp.getResult().getFile().getSize();
							LogcatStorageHelper.addLog("check tordavia device success, start download new version.");
							download(rsp.getResult().getFile().getUrl());
						} else {
							// 无新版本
							LogcatStorageHelper.addLog("check tordavia device success, no new version.");
							// No file offered: the screen resets, any pending update notice for
							// this pet is cleared, and OK on the dialog closes the activity.
							stopTordaviaUpdate(false);
							checkNotificationMessage();
							new AlertDialog.Builder(TordaviaDeviceUpdateActivity.this)
									.setCancelable(true)
									.setTitle(R.string.Prompt)
									.setMessage(
											R.string.Hint_no_update)
									.setPositiveButton(R.string.OK,
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													finish();
												}
											}).show();

							Map<String, String> mConstantsMap = new HashMap<String, String>();
							mConstantsMap.put("result", "no new version");
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						super.onFailure(statusCode, headers, responseBody,
								error);

						// A network failure ends the run the same way as a server error.
						LogcatStorageHelper.addLog("check tordavia device version fail!");
						showLongToast(R.string.Hint_network_failed);
						stopTordaviaUpdate(false);
						Map<String, String> mConstantsMap = new HashMap<String, String>();
						mConstantsMap.put("result", "check device update fail");
						stopBLE();
					}
				}, false);
	}

	private void download(String url) {
		AsyncHttpUtil.get(url, new AsyncHttpRespHandler(this) {
			@Override
			public void onProgress(long bytesWritten, long totalSize) {
				super.onProgress(bytesWritten, totalSize);

				// Once a cancel or failure has reset the state to idle, later progress and results
				// from this request are ignored.
				if (deviceConnectState == -1) {
					return;
				}
				// For example, 51,200 of 204,800 bytes gives 51200 * 100 / 204800 = 25; the
				// product is taken in long before the cast.
				int progress = (int) (bytesWritten * 100 / mTotalSize);
				downloadBar.setProgress(progress);
				progressTextView.setText(getString(R.string.BLEUI_OTA_dowloading_from_server)
						+ progress + "%");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				if (deviceConnectState == -1) {
					return;
				}

				if (!isFinishing()) {

					// A body shorter than 10 bytes is treated as a failed download.
					if (responseBody != null && responseBody.length >= 10) {
						LogcatStorageHelper.addLog("download new version success.");
						mobileImageView.setImageResource(R.drawable.tordavia_ota_mobile_hl);
						// The file is named after the current time in milliseconds plus .bin, so
						// each download gets its own file in the cache image directory.
						localTempImageFileName = (new Date()).getTime()
								+ ".bin";
						File cacheImagePath = new File(
								FileUtils.getAppCacheImageDirPath());
						// Creates the cache directory if it does not exist yet, before the file is
						// written.
						if (!cacheImagePath.exists()) {
							cacheImagePath.mkdirs();
						}
						FileUtils.writeStringToFile(
								FileUtils.getAppCacheImageDirPath()
										+ localTempImageFileName, responseBody);

						// Start OAD
						if (mBluetoothLeUtils == null) {
							// Service route: the saved path goes to the service with action 1; on
							// the Samsung route the helper is handed the same path directly.
							Intent startOadIntent = new Intent(
									"com.tordavia.android.broadcast.BROADCAST_ACTION");
							startOadIntent.putExtra(
									"com.tordavia.android.extra.EXTRA_ACTION", 1);
							startOadIntent.putExtra(
									"com.tordavia.android.extra.EXTRA_FILE_PATH",
									FileUtils.getAppCacheImageDirPath()
											+ localTempImageFileName);
							LocalBroadcastManager.getInstance(
									TordaviaDeviceUpdateActivity.this)
									.sendBroadcast(startOadIntent);
						} else {
							mBluetoothLeUtils
									.startOad(FileUtils
											.getAppCacheImageDirPath()
											+ localTempImageFileName);
						}
					} else {
						LogcatStorageHelper.addLog("[ERROR] download new version file null");
						showLongToast(R.string.Hint_network_failed);
						stopTordaviaUpdate(false);
						stopBLE();
						Map<String, String> mConstantsMap = new HashMap<String, String>();
						mConstantsMap.put("result", "download new version fail");
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);

				// A failure that arrives after the run was already reset is ignored.
				if (deviceConnectState == -1) {
					return;
				}

				LogcatStorageHelper.addLog("download new version fail.");
				showLongToast(R.string.Hint_network_failed);
				stopTordaviaUpdate(false);
				Map<String, String> mConstantsMap = new HashMap<String, String>();
				mConstantsMap.put("result", "download new version fail");
				stopBLE();
			}
		});
	}

	private void deviceUpdateSuccess() {
		// Without a check result nothing is reported to the server.
		if (firmwareCheckUpdateRsp.getResult() == null) {
			return;
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("deviceId", String.valueOf(curPet.getDevice().getId()));
		params.put("hardware", String.valueOf(firmwareCheckUpdateRsp.getResult().getHardware().getId()));
		params.put("version", String.valueOf(firmwareCheckUpdateRsp.getResult().getVersion()));
		// Reports the other image slot: a device that ran image type A is reported as B, and
		// anything else as A.
		params.put("extra", mDevice.getExtra().getImageType().equals("A") ? "{\"imageType\":\"B\"}" : "{\"imageType\":\"A\"}");

		LogcatStorageHelper.addLog("tordavia device update success, notify service hardware: " +
				firmwareCheckUpdateRsp.getResult().getHardware().getId() + " version: " +
				firmwareCheckUpdateRsp.getResult().getVersion() + " imageType: " +
				(mDevice.getExtra().getImageType().equals("A") ? "{\"imageType\":\"B\"}" : "{\"imageType\":\"A\"}"));

		// The response is not examined; the local data is updated by storeNewDeviceInfor
		// regardless.
		AsyncHttpUtil.post(ApiTools.SAMPLE_API_FIRMWARE_UPGRADE, params,
				new AsyncHttpRespHandler(this) {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						
					}
				}, false);
	}

	private void registerBoradcastReceiver() {
		mBroadcastReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals(
						"com.tordavia.android.broadcast.BROADCAST_PROGRESS")) {
					DeviceInfo deviceInfo = (DeviceInfo) intent
							.getSerializableExtra("com.tordavia.android.extra.EXTRA_DEVICE_INFO");
					if (curPet == null || curPet.getDevice() == null) {
						return;
					}

					// Progress for another device is dropped; a broadcast without device info is
					// accepted.
					if (deviceInfo != null
							&& curPet.getDevice().getId() != deviceInfo.getDeviceId()) {
						return;
					}

					int operation = intent.getIntExtra("com.tordavia.android.extra.EXTRA_PROGRESS", 0);
					String data = intent.getStringExtra("com.tordavia.android.extra.EXTRA_DATA");
					updateBLESyncProgress(operation, data);
					// Service route success: code -6 after the flash bar reached 100% ends the run
					// at once in state 3.
					if (operation == -6 && updateBar.getProgress() == 100) {
						changeDeviceConnectState(3);
						tordaviaImageView.setImageResource(R.drawable.tordavia_ota_tordavia_hl);
						stopTordaviaUpdate(true);
					}

				} else if (intent.getAction().equals(
						"com.tordavia.android.dfu.broadcast.BROADCAST_ERROR")) {
					intent.getIntExtra(
							"com.tordavia.android.extra.EXTRA_DATA", 0);

					// Setting -1 before the stop makes it take the failure branch and show the
					// dialog.
					changeDeviceConnectState(-1);
					stopTordaviaUpdate(true);

				} else if (intent.getAction().equals(
						"com.tordavia.android.broadcast.BROADCAST_LOG")) {
					// Log broadcasts are only written to the debug log and do not change the
					// screen.
					String logInfo = intent.getStringExtra("com.tordavia.android.extra.EXTRA_LOG_INFO");
					TordaviaLog.d(String.format(
							"BROADCAST_LOG: data = %s", logInfo));
				}
			}
		};

		// All three actions go through the app-local broadcast manager, so only broadcasts sent in
		// this process arrive.
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("com.tordavia.android.broadcast.BROADCAST_LOG");
		mIntentFilter
				.addAction("com.tordavia.android.broadcast.BROADCAST_PROGRESS");
		mIntentFilter.addAction("com.tordavia.android.dfu.broadcast.BROADCAST_ERROR");
		LocalBroadcastManager.getInstance(this).registerReceiver(
				mBroadcastReceiver, mIntentFilter);
	}

	private void unregisterBroadcastReceiver() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(
				mBroadcastReceiver);
	}


	private void storeNewDeviceInfor() {
		// save device infor
		curPet.getDevice().setHardware(firmwareCheckUpdateRsp.getResult().getHardware().getId());
		// The pet's device takes the server's new hardware id and version, plus the extra block
		// reported by the device.
		curPet.getDevice().setFirmware(firmwareCheckUpdateRsp.getResult().getVersion());
		curPet.getDevice().setExtra(mDevice.getExtra());

		LoginRsp.LoginResult loginResult = UserInforUtils
				.getCurrentLoginResult();

		// Without a cached login only the in-memory pet is updated, and no updateDog broadcast is
		// sent.
		if (loginResult == null)
			return;

		if (loginResult.getUser().getDogs() != null) {
			// Finds the same pet by id in the cached user data and swaps in the updated device
			// object; the first match wins.
			for (Pet pet1 : loginResult.getUser().getDogs()) {
				if (pet1.getId().equals(
						curPet.getId())) {
					pet1.setDevice(curPet.getDevice());
					break;
				}
			}
		}

		// Saves the cached login data and tells other screens about the changed pet.
		UserInforUtils.updateLoginResult(loginResult);
		Intent intent = new Intent("com.tordavia.android.updateDog");
		intent.putExtra("com.tordavia.android.EXTRA_DOG", curPet);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	private void updateBLESyncProgress(int op, String data) {
		TordaviaLog.d("updateBLESyncProgress progress= " + op
				+ "////data=" + data);
		// Negative codes are fixed events; 0 to 100 are percentages; values above 100 end the run.
		switch (op) {
		// Scan failure: the reset clears the progress text, so the timeout message is set after
		// it.
		case -15:
		case -14:
			changeDeviceConnectState(-1);
			Map<String, String> mConstantsMap = new HashMap<String, String>();
			mConstantsMap.put("result", "scan fail");
			changeStartButtonState(false);
			stopTordaviaUpdate(false);
			progressTextView.setText(R.string.BLEUI_scan_timeout);
			break;
		case -8:
			// The state moves to scanning (0) and the sync icon lights up.
			changeDeviceConnectState(0);
			progressTextView.setText(R.string.BLEUI_scanning);
			syncImageView.setImageResource(R.drawable.tordavia_ota_sync_hl);
			break;
		case -18:
			// -18 marks the end of the sync: the sync bar is forced to 100 so later percentages go
			// to the flash bar, the update check starts, and the nested call moves the state to 9.
			serviceImageView.setImageResource(R.drawable.tordavia_ota_service_hl);
			syncBar.setProgress(100);
			checkTordaviaUpdate();
			updateBLESyncProgress(-20, null);
			break;
		case -20:
			changeDeviceConnectState(9);
			break;
		case -13:
			break;
		case -5:
			// -5 only returns to idle, without touching the screen.
			changeDeviceConnectState(-1);

			break;
		case -1:
			// -1 moves the state to connecting (1) and shows the connecting text.
			changeDeviceConnectState(1);
			progressTextView.setText(R.string.BLEUI_connecting);
			LogcatStorageHelper.addLog("find device, begin connect");
			break;
		case -9:
			// -9 carries the device details as JSON; an empty payload leaves mDevice unchanged.
			if (isEmpty(data)) {
				return;
			}
			mDevice = new Gson().fromJson(data,
					Device.class);
			break;
		case -11:
			// -11 carries the battery level as text, e.g. "87"; it is copied with the device's
			// firmware and hardware onto the pet, which is saved with code 3. A non-numeric value
			// is ignored, and nothing happens before -9 has set mDevice.
			if (isEmpty(data)) {
				return;
			}
			if (mDevice == null) {
				return;
			}
			try {
				mDevice.setBattery(Integer.valueOf(data));
				curPet.getDevice().setBattery(mDevice.getBattery());
				curPet.getDevice().setFirmware(mDevice.getFirmware());
				curPet.getDevice().setHardware(mDevice.getHardware());
				UserInforUtils.updateDogInformation(curPet, 3);
			} catch (Exception e) {
			}
			break;
		// 交互状态
		default:
			// Percentages and end codes are ignored while idle, so nothing acts on the run after a
			// cancel or failure.
			if (-1 == deviceConnectState) {
				return;
			}

			if (op >= 0 && op <= 100) {
				// The sync bar decides which phase a percentage belongs to: 40 before it is full
				// sets it to 40 in state 2, while 40 after that moves the flash bar and shows the
				// downloading text.
				if (syncBar.getProgress() == 100) {
					updateBar.setProgress(op);
					// 100% on the flash bar means the image has been sent; state 11 waits for the
					// device to confirm.
					if (op == 100) {
						progressTextView.setText(R.string.BLEUI_OTA_confirming);
						changeDeviceConnectState(11);
					} else {
						progressTextView.setText(getString(R.string.BLEUI_OTA_dowloading) + op + "%");
					}
				} else {
					syncBar.setProgress(op);
					changeDeviceConnectState(2);
					if (op == 100) {
						progressTextView.setText(R.string.Synchronized);
					} else {
						progressTextView
								.setText(getString(R.string.Synchronizing) + op
										+ "%");
					}
				}
			} else if (op > 100) {
				// Only 4096 in state 11 counts as success; 4096 in state 9 on hardware 2 is left
				// alone; every other code above 100 fails the run.
				if (op == 4096) {
					if (deviceConnectState == 11) {
						changeDeviceConnectState(3);
						// Success arrived before the timeout, so the timer is cancelled.
						if (mTimer != null) {
							mTimer.cancel();
							mTimer = null;
						}
					} else if (deviceConnectState == 9 && mDevice.getHardware() == 2) {
						return;
					}
				}
				stopTordaviaUpdate(true);
			}
			break;
		}
		// Logged only when no case returned early.
		TordaviaLog.d(String.format("BROADCAST_PROGRESS: op = %s, data = %s", op, data));
	}

	@Override
	public void onScanResultChange(DeviceInfo info) {
		// Connects only to the pet's own device, and only while scanning (state 0) or after a sync
		// (state 9); the state change is posted to the UI thread.
		if (curPet != null && info != null && info.getDeviceId() == curPet.getDevice().getId()) {
			if (deviceConnectState == 0 || deviceConnectState == 9) {
				LogcatStorageHelper.addLog("find device, begin connect deviceId: " + curPet.getDevice().getId());
				mBluetoothLeUtils.onDeviceConnect(info);

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						changeDeviceConnectState(1);
					};
				});
			}
		}
	}

	/**
	 * Disconnects an existing connection or cancel a pending connection.
	 */
	private void stopGatt() {
		if (mBluetoothLeUtils != null) {
			mBluetoothLeUtils.stopGatt();
		}
	}

	private void syncDeviceData() {
		// Without a pet the sync is skipped and only a debug line is logged.
		if (curPet == null) {
			TordaviaLog.d("syncDeviceData curDog == null");
			return;
		}

		// Only the Samsung route syncs from here; on the service route this does nothing.
		if (mBluetoothLeUtils != null) {
			mBluetoothLeUtils.startSync(curPet, this);
		}
	}

	@Override
	public void updateProgress(final int op, final String data) {
		// runOnUiThread runs the update at once when already on the UI thread and queues it
		// otherwise, so the checks below may see deviceConnectState before or after this code is
		// applied.
		TordaviaDeviceUpdateActivity.this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				updateBLESyncProgress(op, data);
			}
		});

		TordaviaLog.d("updateProgress progress: " + op + "  deviceConnectState: " +
				deviceConnectState);

		// In state 9 a 4096 restarts scanning and skips the switch below.
		if (op == 4096 &&
				deviceConnectState == 9) {
			// 开启下次扫描连接
			mBluetoothLeUtils.startScan();
			return;
		}

		switch (op) {
		case -22:
			// -22: when SHARED_SYSTEM_TIME_VALID_STATE is nonzero only a warning is shown;
			// otherwise scanning starts if the state is -1 or 0.
			int tag = CommonUtils.getSysIntMap(CommonUtils.getAppContext(),
					"SHARED_SYSTEM_TIME_VALID_STATE");
			if (tag != 0) {
				showLongToast(R.string.BLEUI_ble_system_time_error);
				return;
			}

			if (deviceConnectState == -1
					|| deviceConnectState == 0) {
				mBluetoothLeUtils.startScan();
			}

			break;
		case -16:
			// -16 starts the sync while the sync bar is below 100 and the firmware transfer once
			// it is full, so the same code drives both phases.
			if (syncBar.getProgress() == 100) {
				mBluetoothLeUtils.startUpdate();
			} else {
				syncDeviceData();
			}
			break;
		case -6:
			// -6 before the flash completes hands the synced data to ActivityDataProcessService
			// with the device, pet and activity URLs.
			if (updateBar.getProgress() < 100) {
				Intent startIntent = new Intent(this,
						ActivityDataProcessService.class);
				startIntent.putExtra("com.tordavia.android.extra.EXTRA_DEVICE_INFO", mDevice);
				startIntent.putExtra("com.tordavia.android.extra.EXTRA_DOG", curPet);
				startIntent
						.putExtra("com.tordavia.android.extra.EXTRA_URL_DATA_SAVE", ApiTools.SAMPLE_API_ACTIVITY_SAVE);
				startIntent.putExtra("com.tordavia.android.extra.EXTRA_URL_DAILY_DETAIL",
						ApiTools.SAMPLE_API_ACTIVITY_DAILYDETAIL);
				startService(startIntent);
			} else {
				// fail the update if the device does not confirm it within 30 seconds
				TordaviaDeviceUpdateActivity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						tordaviaImageView.setImageResource(R.drawable.tordavia_ota_tordavia_hl);

						// Created on the UI thread; the task runs on the timer's own thread, so it
						// posts its work back.
						mTimer = new Timer();
						mTimer.schedule(new TimerTask() {

							@Override
							public void run() {
								TordaviaDeviceUpdateActivity.this.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										// Clears the timer so onDestroy and a later 4096 find
										// nothing to cancel.
										if (mTimer != null) {
											mTimer.cancel();
											mTimer = null;
										}
										if (isFinishing()) {
											return;
										}
										// Setting -1 first makes stopTordaviaUpdate show the
										// failure dialog.
										changeDeviceConnectState(-1);
										stopTordaviaUpdate(true);
									}
								});
							}
						}, 30 * 1000);
					}
				});
			}
			break;
		}
	}
}
