/*
 * Drives the settings screen for one device record. initParams loads the locally stored P3Record
 * by id and closes the screen if there is none. Otherwise it registers this presenter as a
 * listener on the matching Bluetooth device and starts a firmware update check. Each action
 * (rename, unlink, auto-sync switch, detail fetch) sends a request through the model on the io
 * scheduler, handles the result on the main thread, updates the shared p3Record and redraws the
 * view with setupViews. Because every request and callback reads p3Record, initParams must run
 * first, and onDestroy undoes its listener registration.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.presenter;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.home.mode.DeviceStateUpdateEvent;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3UpdateParam;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.RefreshOtaEvent;
import com.tordavia.android.activities.tordaviaBleDevice.p3.utils.P3Utils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.utils.CommonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Implements the Bluetooth client listener so initParams can register it with
 * TordaviaBleDeviceManager for the record's device.
 */
@ActivityScope
public class P3SettingPresenter extends BasePresenter<P3SettingContract.Model, P3SettingContract.View> implements TordaviaBleClient.BleClientListener {
  public Activity activity;
  public RxErrorHandler mErrorHandler;
  public Application mApplication;
  /**
   * Id given by the screen; used to load the local record and in the upgradeCheck and
   * getDeviceDetail requests. Rename and auto-sync use p3Record.getDeviceId() instead, and unlink
   * uses its own argument.
   */
  public long deviceId;
  /**
   * Current device record shared by all callbacks. onResume, getDeviceDetail and refreshOtaState
   * replace it; rename and update change it in place and save it.
   */
  public P3Record p3Record;
  /**
   * Null when the manager finds no device for the record's MAC; then no listener is added and
   * onDestroy skips removal.
   */
  public BluetoothDevice bluetoothDevice;
  public TordaviaBleDeviceManager tordaviaBleDeviceManager;

  @Inject
  public P3SettingPresenter(P3SettingContract.Model model, P3SettingContract.View rootView
    , RxErrorHandler handler, Application application) {
    super(model, rootView);
    this.mErrorHandler = handler;
    this.mApplication = application;
  }

  /**
   * A missing record ends here by closing the screen, because the listener lookup, setupViews and
   * upgradeCheck all read p3Record.
   */
  public void initParams(final long deviceId, Activity activity) {
    this.deviceId = deviceId;
    this.activity = activity;
    p3Record = P3Utils.getP3RecordByDeviceId(deviceId);
    if (p3Record == null) {
      mRootView.killMyself();
      return;
    }
    tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
    // The same type code 12 is also passed to close in unlink, to the rename request and to
    // DeviceStateUpdateEvent.
    bluetoothDevice = tordaviaBleDeviceManager.getBluetoothDeviceByMac(p3Record.getMac(), 12);
    if (bluetoothDevice != null) {
      tordaviaBleDeviceManager.addListener(bluetoothDevice, this);
    }
    if (mRootView != null) {
      mRootView.setupViews(p3Record);
    }
    upgradeCheck();
  }

  /**
   * Reloads the record from local storage so the next request uses values saved while the screen
   * was away; the view is not redrawn here.
   */
  public void onResume() {
    p3Record = P3Utils.getP3RecordByDeviceId(deviceId);
  }

  /**
   * Sends the device id plus the record's hardware and firmware values as strings; the answer only
   * sets or clears a local OTA flag.
   */
  public void upgradeCheck() {
    HashMap<String, String> params = new HashMap<>();
    params.put("id", String.valueOf(deviceId));
    params.put("hardware", "" + p3Record.getHardware());
    params.put("firmware", "" + p3Record.getFirmware());
    mModel.upgradeCheck(params)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new TordaviaErrorHandleSubscriber<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>(mErrorHandler) {
        @Override
        public void onSuccess(FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult o) {
          // A result carrying a file sets the device's OTA flag; a null result, or one without a
          // file, clears it, so the flag follows the latest check.
          if (o != null && o.getFile() != null) {
            DeviceCenterUtils.addP3OtaDevice(deviceId);
          } else {
            DeviceCenterUtils.deleteP3OtaDevicesFlag(deviceId);
          }
          if (mRootView != null) {
            mRootView.setupViews(p3Record);
          }

        }

        @Override
        public void _onError(ErrorInfor error) {
          if (mRootView != null) {
            mRootView.showMessage(error.getMsg());
          }
        }
      });
  }

  /**
   * The request and the local cleanup use the deviceId argument, while the MAC and the
   * stored-entry key come from p3Record.
   */
  public void unlink(final long deviceId) {
    Map<String, String> params = new HashMap<>();
    params.put("deviceId", String.valueOf(deviceId));
    mModel.unlink(params).subscribeOn(Schedulers.io())
      .doOnSubscribe(disposable -> {
        mRootView.showLoading();
      })
      .compose(RxUtils.bindToLifecycle(mRootView))
      .observeOn(AndroidSchedulers.mainThread())
      .doAfterTerminate(() -> {
        mRootView.hideLoading();
      })
      .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

        @Override
        public void onSuccess(String s) {
          // Local cleanup runs only after the server confirms. It closes the Bluetooth link,
          // deletes the local record and clears the OTA flag. It removes the entry keyed
          // deviceId_mac (id 42 with MAC AA:BB gives 42_AA:BB), broadcasts BROADCAST_P3_DELETE
          // with the id and opens HomeActivity.
          if (mRootView != null) {
            TordaviaBleDeviceManager.getInstance().close(p3Record.getMac(), 12);
            P3Utils.removeP3Device(deviceId);
            DeviceCenterUtils.deleteP3OtaDevicesFlag(deviceId);
            CommonUtils.removeSysMap(mApplication,p3Record.getDeviceId()+"_"+p3Record.getMac());
            final Intent intent = new Intent("BROADCAST_P3_DELETE");
            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
            LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
            Intent intent1 = new Intent(mApplication, HomeActivity.class);
            mRootView.launchActivity(intent1);
          }
        }

        @Override
        public void _onError(ErrorInfor error) {
          if (mRootView != null) {
            mRootView.showMessage(error.getMsg());
          }
        }
      });
  }

  /**
   * The record's name is changed and saved only after the server accepts it, so a failed request
   * leaves the local name as it was.
   */
  public void updateDeviceName(final String deviceName) {
    Map<String, String> params = new HashMap<>();
    params.put("deviceId", String.valueOf(p3Record.getDeviceId()));
    params.put("deviceType", String.valueOf(12));
    params.put("name", deviceName);
    mModel.updateDeviceName(params).subscribeOn(Schedulers.io())
      .compose(RxUtils.bindToLifecycle(mRootView))
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

        @Override
        public void onSuccess(String s) {
          p3Record.setName(deviceName);
          p3Record.save();
          mRootView.setupViews(p3Record);
          // Lets other EventBus subscribers refresh, using type 12 and this device's id.
          EventBus.getDefault().post(new DeviceStateUpdateEvent(12, p3Record.getDeviceId()));
          if (mRootView != null) {
            mRootView.resizeTvWidth(deviceName);
            mRootView.setupViews(p3Record);
          }
        }

        @Override
        public void _onError(ErrorInfor error) {
          if (mRootView == null) return;
          mRootView.showMessage(error.getMsg());
        }
      });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Removed from the device it was added to in initParams.
    if (bluetoothDevice != null) {
      tordaviaBleDeviceManager.removeListener(bluetoothDevice, this);
    }
    this.mErrorHandler = null;
    this.mApplication = null;
  }

  /**
   * The switch travels as a JSON kv value built from P3UpdateParam, 1 for on and 0 for off. On
   * success the same number is stored as autoSync, so true gives 1.
   */
  public void update(final boolean liquidSwitch) {
    Map<String, String> params = new HashMap<>();
    params.put("deviceId", String.valueOf(p3Record.getDeviceId()));
    P3UpdateParam kv = new P3UpdateParam(Integer.valueOf(liquidSwitch ? 1 : 0));
    params.put("kv", new Gson().toJson(kv));
    mModel.update(params).subscribeOn(Schedulers.io())
      .compose(RxUtils.bindToLifecycle(mRootView))
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

        @Override
        public void onSuccess(String s) {
          p3Record.setAutoSync(liquidSwitch ? 1 : 0);
          p3Record.save();
          mRootView.setupViews(p3Record);
        }

        @Override
        public void _onError(ErrorInfor error) {
          if (mRootView == null) return;
          mRootView.showMessage(error.getMsg());
        }
      });
  }

  /**
   * Replaces the shared record with the server copy and saves it, so later rename and update calls
   * change and save that new object.
   */
  public void getDeviceDetail() {
    Map<String, String> params = new HashMap<>();
    params.put("id", String.valueOf(deviceId));
    mModel.deviceDetail(params).subscribeOn(Schedulers.io())
      .compose(RxUtils.bindToLifecycle(mRootView))
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(new TordaviaErrorHandleSubscriber<P3Record>(mErrorHandler) {

        @Override
        public void onSuccess(P3Record p3Record) {
          P3SettingPresenter.this.p3Record = p3Record;
          P3SettingPresenter.this.p3Record.save();
          mRootView.setupViews(P3SettingPresenter.this.p3Record);
        }

        @Override
        public void _onError(ErrorInfor error) {
          if (mRootView != null) {
            mRootView.showMessage(error.getMsg());
          }
        }
      });
  }

  @Subscriber
  public void refreshOtaState(RefreshOtaEvent event) {
    // Ignores events for other devices; for a match it reloads the record from local storage and
    // redraws.
    if (event.getDeviceId() != p3Record.getDeviceId()) {
      return;
    }
    p3Record = P3Utils.getP3RecordByDeviceId(p3Record.getDeviceId());
    if (mRootView != null) {
      mRootView.setupViews(p3Record);
    }
  }

  @Override
  public void onConnectSuccess(DeviceInfos info) {

  }

  @Override
  public void receiveBleResult(TordaviaBleClient client, TordaviaBleMsg result, DeviceInfos info) {

  }

  @Override
  public void onStateChanged(TordaviaBleClient client, TordaviaBLEConsts.ConnectState newState) {

  }

  @Override
  public void onOtaStateChanged(int state, int progress) {

  }

  @Override
  public void onStreamDataProgress(float progress) {

  }

  @Override
  public void onError(TordaviaBleClient client, int errorCode) {

  }

  @Override
  public void onNetError(TordaviaBleClient client, ErrorInfor error) {

  }
}
