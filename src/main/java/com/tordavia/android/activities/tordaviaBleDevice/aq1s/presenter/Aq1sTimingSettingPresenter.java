/*
 * Drives the timed pump and light settings of an AQ device, first over Bluetooth and then to the
 * server. initParams must run first: it loads the AqRecord for the device id and registers this
 * presenter as a BLE listener when the manager already knows the device. A change is written into
 * the in-memory record and kept in key, isChecked and time. It is then posted to the device; if no
 * link is up, a scan starts instead, and the scan, connect, command 212 and uploadServerFinish
 * callbacks carry the pending change to the device. Only when the device answers command 221 with
 * 1 is the record saved and the change sent to the server.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.presenter;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceBindUtils;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aq.utils.AqUtils;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.contract.Aq1sTimingSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.Aq1sDataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.ble.StopDeviceScanMsg;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@ActivityScope
public class Aq1sTimingSettingPresenter extends BasePresenter<Aq1sTimingSettingContract.Model, Aq1sTimingSettingContract.View>
		implements TordaviaBleClient.BleClientListener, DeviceBindUtils.DeviceBindResultListener {
	public RxErrorHandler mErrorHandler;
	public Application mApplication;
	/**
	 * Switch value of the pending change; receiveBleResult and uploadServerFinish read it to
	 * replay or upload that change.
	 */
	public boolean isChecked;
	/**
	 * Name of the pending setting; it stays empty until a change is made, so the switch for the
	 * command 221 upload falls to its default.
	 */
	public String key="";
	/**
	 * Start and end of the pending range as [start, end]; only the range overload of
	 * updateDeviceSettings sets it.
	 */
	public List<Integer> time;
	public Activity activity;

	// 传递来的参数
	public long deviceId;
	/**
	 * Reloaded from AqUtils before each change and after a failure, so edits that were never saved
	 * are dropped; command 212 replaces it with the device's copy.
	 */
	public AqRecord aqRecord;

	// 蓝牙信号
	public BluetoothDevice bluetoothDevice;
	/**
	 * Set on connect and cleared after the first command 212, so the server config step runs once
	 * per connection.
	 */
	public boolean isConnected;
	/**
	 * Non-null only when this presenter's own scan found the device; it decides how closeBleDevice
	 * and command 212 address the device.
	 */
	public DeviceScanResult deviceScanResult;

	// 蓝牙类
	public TordaviaBleDeviceManager tordaviaBleDeviceManager;

	@Inject
	public Aq1sTimingSettingPresenter(Aq1sTimingSettingContract.Model model, Aq1sTimingSettingContract.View rootView,
			RxErrorHandler handler, Application application) {
		super(model, rootView);
		this.mErrorHandler = handler;
		this.mApplication = application;
	}

	public void initParams(long deviceId, Activity activity) {
		this.activity = activity;
		this.deviceId = deviceId;
		aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
		// Without a record there is nothing to show or address, so the screen closes.
		if (aqRecord == null) {
			mRootView.killMyself();
			return;
		}
		mRootView.setupViews(aqRecord);

		// 蓝牙
		tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
		// Null when the manager has no device for this MAC; the device and the listener are then
		// set later in reviceBLEScanResult.
		bluetoothDevice = tordaviaBleDeviceManager.getBluetoothDeviceByMac(aqRecord.getMac(), 10);
		if (bluetoothDevice != null) {
			tordaviaBleDeviceManager.addListener(bluetoothDevice, this);
		}
	}

	// 更新设备设置
	public void updateDeviceSettings(String key, boolean isChecked) {
		// A fresh copy from storage, so an unsaved change from an earlier attempt is not sent
		// along.
		aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
		this.isChecked = isChecked;
		this.key = key;
		showLoading();
		switch (key) {
			case "fixedTimePump":
				aqRecord.getSettings().setFixedTimePump(isChecked ? 1 : 0);
				break;
			case "fixedTimeLight":
				aqRecord.getSettings().setFixedTimeLight(isChecked ? 1 : 0);
				break;
		}
		// Posts the whole timing task built from the record; with no live link a scan starts
		// instead, and the change waits in key and isChecked until uploadServerFinish resends it.
		if (tordaviaBleDeviceManager.checkDeviceState(aqRecord.getMac()) && bluetoothDevice != null) {
			tordaviaBleDeviceManager.postCustomData(bluetoothDevice, Aq1sDataConvertor.modifyTimingTask(aqRecord));
		} else {
			DeviceScanManager.getInstance().startScan(10 * 1000, DeviceScanManager.DeviceType.AQ);
		}
	}

	private void update(String key, boolean isChecked) {
		HashMap<String, String> params = new HashMap<>();
		params.put("id", String.valueOf(deviceId));
		// For key fixedTimeLight and true, this builds kv as {"fixedTimeLight": 1}.
		params.put("kv", "{\"" + key + "\": " + (isChecked ? 1 : 0) + "}");

		if (mModel != null) {
			mModel.updateDeviceSettings(params).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
						@Override
						public void onSuccess(String s) {
							// The server answer must be the text success, with case ignored; only
							// then is the flag written again and saved.
							if ("success".equalsIgnoreCase(s)) {
								switch (key) {
									case "fixedTimePump":
										aqRecord.getSettings().setFixedTimePump(isChecked ? 1 : 0);
										break;
									case "fixedTimeLight":
										aqRecord.getSettings().setFixedTimeLight(isChecked ? 1 : 0);
										break;
								}
								aqRecord.save();
							}
						}

						@Override
						public void _onError(ErrorInfor error) {

						}
					});
		}
	}

	public void updateDeviceSettings(String key, int startTime, int endTime) {
		// A range must not start and end at the same value; for example, 8 to 8 shows a prompt and
		// nothing is sent.
		if (startTime == endTime) {
			TordaviaToast.showToast(mApplication.getString(R.string.Aq_timing_prompt));
			return;
		}
		aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
		this.key = key;
		// A new list on each call; for 8 and 20, time is [8, 20] and is kept for the upload after
		// command 221.
		time = new ArrayList<>();
		time.add(startTime);
		time.add(endTime);
		showLoading();
		switch (key) {
			case "fixTimePumpRange":
				aqRecord.getSettings().setFixTimePumpRange(time);
				break;
			case "fixTimeLightRange":
				aqRecord.getSettings().setFixTimeLightRange(time);
				break;
		}
		if (tordaviaBleDeviceManager.checkDeviceState(aqRecord.getMac()) && bluetoothDevice != null) {
			tordaviaBleDeviceManager.postCustomData(bluetoothDevice, Aq1sDataConvertor.modifyTimingTask(aqRecord));
		} else {
			DeviceScanManager.getInstance().startScan(10 * 1000, DeviceScanManager.DeviceType.AQ);
		}
	}

	private void update(String key, int startTime, int endTime) {
		HashMap<String, String> params = new HashMap<>();
		params.put("id", String.valueOf(deviceId));
		// For fixTimePumpRange with 8 and 20, this gives kv {"fixTimePumpRange": [8,20]}; the
		// answer is not checked.
		params.put("kv", "{\"" + key + "\": [" + startTime + "," + endTime + "]}");

		if (mModel != null) {
			mModel.updateDeviceSettings(params).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
						@Override
						public void onSuccess(String s) {

						}

						@Override
						public void _onError(ErrorInfor error) {

						}
					});
		}
	}

	// 检察蓝牙是否支持或者关闭
	public boolean checkBlueTooth() {
		return CommonUtils.checkBlueTooth(activity);
	}

	// 关闭蓝牙设备
	public void closeBleDevice() {
		// A device found by scan is closed through its BluetoothDevice, otherwise through the
		// record's MAC.
		if (deviceScanResult == null) {
			tordaviaBleDeviceManager.close(aqRecord.getMac(), 10);
		} else {
			tordaviaBleDeviceManager.close(deviceScanResult.getDevice());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (tordaviaBleDeviceManager != null) {
			tordaviaBleDeviceManager.removeListener(aqRecord.getMac(), 10, this);
		}
		this.mErrorHandler = null;
		this.mApplication = null;
	}

	/******************************* 蓝牙 ********************************/

	@Subscriber
	public void reviceBLEScanResult(DeviceScanResult deviceScanResult) {
		switch (deviceScanResult.getResultType()) {
			// The scan ended without a match, so reloading the record drops the in-memory change
			// and the view is redrawn.
			case SCAN_FINISH:
				hideLoading();
				TordaviaToast.showToast(mApplication.getString(R.string.BLEUI_scan_timeout));
				aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
				mRootView.setupViews(aqRecord);
				break;
			case DEVICE_DATA:
				// A result is taken only by a foreground screen with no device yet, and only when
				// its address equals the record's MAC in the format from BleDeviceUtils.
				if (CommonUtil.isForeground(activity) && bluetoothDevice == null &&
						deviceScanResult.getDevice().getAddress().equalsIgnoreCase(BleDeviceUtils.deviceMacFormat(aqRecord.getMac()))) {
					// The scan is stopped first so that no more results arrive while connecting.
					EventBus.getDefault().post(new StopDeviceScanMsg());
					Log.e("reviceBLEScanResult", "reviceBLEScanResult:" + deviceScanResult.toString());
					bluetoothDevice = deviceScanResult.getDevice();
					this.deviceScanResult = deviceScanResult;
					if (tordaviaBleDeviceManager != null) {
						onStateChanged(null, TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING);
						tordaviaBleDeviceManager.addListener(bluetoothDevice, this);
						tordaviaBleDeviceManager.connectDevice(activity, 10, false, this.deviceScanResult.getDevice(), this);
					}
				}
				break;
		}
	}

	@Override
	public void onStateChanged(TordaviaBleClient client, TordaviaBLEConsts.ConnectState state) {
		switch (state) {
			case BLE_STATE_CONNECTING:
				TordaviaLog.d("BLE_STATE_CONNECTING");
				LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
				break;
			case BLE_STATE_CONNECTED:
				TordaviaLog.d("BLE_STATE_CONNECTED");
				LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
				isConnected = true;
				// startConnectDevice runs on the main thread 2000 ms after connect, and only for a
				// device found by scan.
				new Handler(Looper.getMainLooper()).postDelayed(() -> {
					if (deviceScanResult != null) {
						tordaviaBleDeviceManager.startConnectDevice(deviceScanResult.getDevice(), aqRecord);
					}
				}, 2000);
				break;
			case BLE_STATE_DISCONNECTED:
			case BLE_STATE_CONNECT_FAILED:
				TordaviaLog.d("BLE_STATE_DISCONNECTED");
				LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
				// Clearing the device makes the next change scan again instead of posting.
				bluetoothDevice = null;
				closeBleDevice();
				hideLoading();
				aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
				if (mRootView != null) {
					mRootView.setupViews(aqRecord);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onError(TordaviaBleClient client, int e) {
		TordaviaLog.d(this.getClass().getSimpleName(), "errCode:" + e);
		// Any client error closes the link by MAC, ends loading and redraws from the stored
		// record.
		tordaviaBleDeviceManager.close(aqRecord.getMac(), 10);
		hideLoading();
		aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
		if (mRootView != null) {
			mRootView.setupViews(aqRecord);
		}
	}

	@Override
	public void receiveBleResult(TordaviaBleClient client, TordaviaBleMsg msgContent, DeviceInfos infos) {
		switch (msgContent.getCmd()) {
			case 212://获取设置数据
				// Command 212 carries the device's settings, and they replace the record; on the
				// first 212 after a connect, the server config step picks the MAC form or the scan
				// result form, as closeBleDevice does.
				aqRecord = (AqRecord) infos;
				if (isConnected) {
					if (deviceScanResult == null) {
						tordaviaBleDeviceManager.processServerConfigAndUpdate((BaseActivity) mRootView, aqRecord.getMac(), aqRecord.getDeviceId(), 10, this);
					} else {
						tordaviaBleDeviceManager.processServerConfigAndUpdate((BaseActivity) mRootView, deviceScanResult, this);

					}
					isConnected = false;
				}
				break;
			case 221://修改数据

				TordaviaLog.d("aq1s:ClientTIming" ,"221:light="+aqRecord.getSettings().getFixedTimeLight());
				hideLoading();
				// The first data byte is the device's answer; only 1 saves the record, redraws it
				// and sends the pending change to the server, and any other value leaves the
				// record unsaved.
				int result = ByteUtil.toInt(msgContent.getData()[0]);
				if (1 == result) {
					aqRecord.save();
					if (mRootView != null) {
						mRootView.setupViews(aqRecord);
					}
					// The key picks which upload overload runs; the empty starting key matches no
					// case.
					switch (this.key) {
						case "fixedTimePump":
						case "fixedTimeLight":
							update(this.key, isChecked);
							break;
						case "fixTimePumpRange":
						case "fixTimeLightRange":
							update(this.key, time.get(0), time.get(1));
							break;
						default:
							break;
					}
				}
				break;
		}
	}

	@Override
	public void onStreamDataProgress(float progress) {

	}

	@Override
	public void onOtaStateChanged(int state, int progress) {

	}

	@Override
	public void onNetError(TordaviaBleClient client, ErrorInfor error) {
	}

	private void showLoading() {
		if (mRootView != null) {
			mRootView.showLoading();
		}

	}

	private void hideLoading() {
		if (mRootView != null) {
			mRootView.hideLoading();
		}
	}

	@Override
	public void onConnectSuccess(DeviceInfos deviceInfos) {

	}

	@Override
	public void bindSuccess(DeviceInfos infos) {

	}

	@Override
	public void signupSuccess(DeviceInfos infos) {

	}

	@Override
	public void uploadServerFinish() {
		// Command 212 may have replaced aqRecord, so the pending setting is written again before
		// resending.
		if (key != null && tordaviaBleDeviceManager.checkDeviceState(aqRecord.getMac()) && bluetoothDevice != null) {
			// An unknown or empty key matches no case, so the record is posted as it stands.
			switch (key) {
				case "fixedTimePump":
					aqRecord.getSettings().setFixedTimePump(isChecked ? 1 : 0);
					break;
				case "fixedTimeLight":
					aqRecord.getSettings().setFixedTimeLight(isChecked ? 1 : 0);
					break;
				case "fixTimePumpRange":
					aqRecord.getSettings().setFixTimePumpRange(time);
					break;
				case "fixTimeLightRange":
					aqRecord.getSettings().setFixTimeLightRange(time);
					break;
			}
			tordaviaBleDeviceManager.postCustomData(bluetoothDevice, Aq1sDataConvertor.modifyTimingTask(aqRecord));
		}
	}

	@Override
	public void signupFail(ErrorInfor error) {

	}

	@Override
	public void bindFail(ErrorInfor error) {

	}
}
