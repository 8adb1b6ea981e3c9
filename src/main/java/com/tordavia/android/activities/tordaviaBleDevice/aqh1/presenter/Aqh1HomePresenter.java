/*
 * Runs the home screen for one AQH1 device. It loads the device's stored record, sends requests to
 * the server through the model, and passes the results to the view. initParams must run first,
 * because it sets mDeviceId and aqh1Record, which later requests and the broadcast receiver read.
 * onResume draws the cached record, then asks for the device detail and the device state; each
 * state reply leads to a request for today's statistics. Every request subscribes on the io
 * scheduler and delivers on the main thread, so callbacks change aqh1Record on that thread.
 * onDestroy unregisters the local receiver and stops the polling held by IotRefreshManager.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.base.im.iot.IotRefreshManager;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.Aqh1OtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1StatisticInfo;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2BarChartData;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class Aqh1HomePresenter extends BasePresenter<Aqh1HomeContract.Model, Aqh1HomeContract.View> {
    /**
     * Handed to every TordaviaErrorHandleSubscriber below, and set to null in onDestroy.
     */
    public RxErrorHandler mErrorHandler;
    /**
     * Used to read the user id, to get the LocalBroadcastManager and to build the OTA intent;
     * onDestroy sets it to null.
     */
    public Application mApplication;

    /**
     * Sent as "id" or "deviceId" in every request; set only by initParams.
     */
    public long mDeviceId;
    /**
     * Cached record shared by all callbacks. It is replaced by reloads in onResume,
     * getAqh1DeviceDetail, updateDeviceState and otaCheck, and the control and settings callbacks
     * save it.
     */
    public Aqh1Record aqh1Record;
    public List<R2BarChartData> aqh1BarChartDataList;
    /**
     * Start of the current day in epoch seconds, set by getStatistic and read by
     * handleStatisticList to turn record times into offsets within the day.
     */
    public long currentTime;
    /**
     * Last mode passed to pollingFastMode.
     */
    public int mode;
    public BroadcastReceiver mBroadcastReceiver;

    @Inject
    public Aqh1HomePresenter(Aqh1HomeContract.Model model, Aqh1HomeContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Expects to be called once, before onResume, with the id of the device to show.
     */
    public void initParams(long deviceId) {
        mDeviceId = deviceId;
        // A null record closes the page and returns, so no receiver is registered and no request
        // is sent for that id.
        aqh1Record = Aqh1Utils.getOrCreateAqh1RecordByDeviceId(mDeviceId);
        if (aqh1Record == null) {
            //获取记录失败则关闭页面
            mRootView.killMyself();
            return;
        }
        // The receiver is registered before the first request, so change broadcasts sent while the
        // page is open trigger reloads.
        registerBroadcastReceiver();
        getRelatedProductsInfor();
    }

    public void getRelatedProductsInfor() {
        // The device type is fixed to AQH1 and the user id is the current user's; the reply goes
        // to the view unchanged.
        Map<String, String> params = new HashMap<>();
        params.put("deviceType", "AQH1");
        params.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        mModel.getRelatedProductsInfor(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<RelatedProductsInfor>(mErrorHandler) {
                    @Override
                    public void onSuccess(RelatedProductsInfor result) {
                        // The reply can arrive after the view is gone, so each callback checks
                        // mRootView before using it.
                        if (mRootView != null) {
                            mRootView.passRelatedProductsInfor(result);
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

    public void onResume() {
        // The stored record is drawn first, so the page shows cached values before the detail and
        // state replies arrive. Because a detail success calls updateDeviceState again, one resume
        // can produce two state requests.
        aqh1Record = Aqh1Utils.getAqh1RecordByDeviceId(mDeviceId);
        mRootView.setupViews(aqh1Record);
        getAqh1DeviceDetail(mDeviceId);
        updateDeviceState();
    }

    /**
     * kv always carries power_action, whatever the key; the key is sent as "type". For example,
     * key "power" and value 1 send kv {"power_action": 1}. On success, only the key "power" writes
     * the value into the local state; any other key just saves and redraws the record.
     */
    public void controlDevice(final String key,final int value) {
        Map<String, String> params = new HashMap<>();
        params.put("kv", "{\"power_action\": " + value + "}");
        params.put("id", String.valueOf(mDeviceId));
        params.put("type", key);
        mModel.controlDevice(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        if (key.equals("power")) {
                            aqh1Record.getState().setPower(value);
                        }
                        aqh1Record.save();
                        if (mRootView != null) {
                            mRootView.setupViews(aqh1Record);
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

    public void updateSettings(String key, int value) {
        Map<String, String> params = new HashMap<>();
        // The key and value are written into kv, so key "x" and value 3 give {"x": 3}. On success
        // the record is saved and redrawn as it is; this method does not store the value in it.
        params.put("kv", "{\"" + key + "\": "  + value + "}");
        params.put("id", String.valueOf(mDeviceId));
        mModel.updateSettings(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        aqh1Record.save();
                        if (mRootView != null) {
                            mRootView.setupViews(aqh1Record);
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
     * Stores the mode and gives IotRefreshManager, under the tag "Aqh1", a task that resends it
     * through openFastMode; onDestroy stops this polling with stopDisposable.
     */
    public void pollingFastMode(int mode) {
        this.mode = mode;
        IotRefreshManager.getInstance().polling(() -> openFastMode(mode), "Aqh1");
    }

    /**
     * Sends inLive set to the given mode through the settings endpoint; both the reply and any
     * error are ignored.
     */
    public void openFastMode(int mode) {
        Map<String, String> params = new HashMap<>();
        params.put("kv", "{\"inLive\": " + mode + "}");
        params.put("id", String.valueOf(mDeviceId));
        mModel.updateSettings(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                    }
                });
    }

    public void closeFastMode() {
        Map<String, String> params = new HashMap<>();
        // Sends inLive 0 once. It does not touch the polling started by pollingFastMode.
        params.put("kv", "{\"inLive\": " + 0 + "}");
        params.put("id", String.valueOf(mDeviceId));
        mModel.updateSettings(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                    }
                });
    }

    /**
     * On success, Aqh1Utils stores the reply as the record's state and returns the record to draw.
     * Statistics are only requested from here, so they refresh after each state reply.
     */
    private void updateDeviceState() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mDeviceId));
        mModel.updateDeviceState(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Aqh1DeviceStateRsp>(mErrorHandler) {
                    @Override
                    public void onSuccess(Aqh1DeviceStateRsp result) {
                        // When the view is gone, the reply is dropped without being stored.
                        if (mRootView == null) {
                            return;
                        }
                        aqh1Record = Aqh1Utils.storeAqh1RecordState(aqh1Record.getDeviceId(), result);
                        mRootView.setupViews(aqh1Record);
                        getStatistic();
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                            // Error code 1005 closes the page after its message is shown.
                            if (error.getCode() == 1005) {
                                mRootView.killMyself();
                            }
                        }
                    }
                });
    }

    /**
     * aqh1设备详情
     */
    private void getAqh1DeviceDetail(long deviceId) {
        // Bound to the view's lifecycle. A non-null reply replaces the cached record, is saved,
        // and is followed by a state request, so the state is applied on top of the new record. A
        // failure only posts an empty string on the EventBus under the tag t3ShareError.
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        mModel.getDeviceDetail(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Aqh1Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(Aqh1Record model) {
                        if (model != null) {
                            aqh1Record = model;
                            aqh1Record.save();
                            updateDeviceState();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        EventBus.getDefault().post("", "t3ShareError");
                    }
                });
    }

    public void getStatistic() {
        //转换到北京时间查询
        long targetTime = System.currentTimeMillis() + 8 * 60 * 60 * 1000;
        long remainder = targetTime % (24 * 60 * 60 * 1000);
        long todayTime = targetTime - remainder;
        todayTime = (todayTime - 8 * 60 * 60 * 1000) / 1000;
        // Set before the request so that handleStatisticList measures offsets from the same day
        // start that was queried.
        currentTime = todayTime;
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));
        params.put("startTime", String.valueOf(todayTime));
        params.put("endTime", String.valueOf(todayTime + 24 * 60 * 60));
        mModel.getStatistic(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Aqh1StatisticInfo>(mErrorHandler) {
                    @Override
                    public void onSuccess(Aqh1StatisticInfo model) {
                        if (mRootView == null) {
                            return;
                        }
                        // A null reply leaves the chart and aqh1BarChartDataList as they were.
                        if (model != null) {
                            aqh1BarChartDataList = handleStatisticList(model);
                            mRootView.refreshStatistic(aqh1BarChartDataList, model.getLeftTime(), model.getTemp());
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                            if (error.getCode() == 1005) {
                                mRootView.killMyself();
                            }
                        }
                    }
                });
    }

    public void otaCheck() {
        // Returns early if initParams found no record or the view is gone.
        if (mRootView == null || aqh1Record == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));
        mModel.otaCheck(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<OtaCheckResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(OtaCheckResult result) {
                        //更新当前固件版本信息
                        if (!CommonUtils.isEmpty(result.getCurrentVersion()) && !result.getCurrentVersion().equals(aqh1Record.getFirmware())) {
                            aqh1Record.setFirmware(result.getCurrentVersion());
                            aqh1Record.save();
                        }
                        // A non-empty newest version adds the device to the OTA set kept by
                        // DeviceCenterUtils; an empty one removes it.
                        if (!CommonUtils.isEmpty(result.getVersion())) {
                            //缓存存储在OTA队列中
                            DeviceCenterUtils.addAqh1OtaDevice(mDeviceId);
                        } else {
                            //不存在OTA，则剔除
                            DeviceCenterUtils.deleteAqh1OtaDevicesFlag(mDeviceId);
                        }
                        mRootView.setupUpdateIcon(aqh1Record);
                        // The record is read back from storage after the icon update; the upgrade
                        // decision below uses this copy.
                        aqh1Record = Aqh1Utils.getAqh1RecordByDeviceId(mDeviceId);
                        // The upgrade prompts are shown only when the state's pim is 1; for any
                        // other value nothing more happens.
                        if (aqh1Record.getState().getPim() == 1) {
                            // Versions are compared as decimal numbers, so firmware "1.2" with
                            // miniVersion "1.3" takes the forced-upgrade path.
                            if (!TextUtils.isEmpty(aqh1Record.getFirmware()) && !TextUtils.isEmpty(result.getMiniVersion()) && Double.parseDouble(aqh1Record.getFirmware()) < Double.parseDouble(result.getMiniVersion())) {
                                //强制升级
                                if (aqh1Record.getDeviceShared() == null && aqh1Record.getState().getOta() == 1) {
                                    //无分享,跳转升级页面
                                    if (mRootView != null) {
                                        // Runs only when the record has no share and the state's
                                        // ota is 1: it opens the OTA screen and closes this page.
                                        mRootView.launchActivity(Aqh1OtaActivity.newIntent(mApplication, mDeviceId));
                                        mRootView.killMyself();
                                    }
                                } else {
                                    //不能升级
                                    if (mRootView != null) {
                                        // A forced upgrade that this user or state cannot carry
                                        // out only shows the forced-upgrade window.
                                        mRootView.showForceUpgradeWindow();
                                    }

                                }
                            } else {
                                //推荐升级
                                if (!TextUtils.isEmpty(result.getVersion())&&aqh1Record.getAutoUpgrade() != 1) {
                                    //有新版本，显示升级框
                                    if (mRootView != null) {
                                        mRootView.showRecommendUpgradeWindow(result);
                                    }
                                } else {
                                    //无更新
                                    if (mRootView != null) {
                                        mRootView.noUpgrade();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView == null) {
                            return;
                        }
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    //广播接收
    private void registerBroadcastReceiver() {
        // Only the setting-change and state-change actions are handled; the other registered
        // actions fall to default and do nothing. If the extra is missing, the id defaults to 0,
        // which matches only a record whose device id is 0.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case "BROADCAST_AQH1_SETTING_CHANGE":
                        long deviceId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                        if (deviceId == aqh1Record.getDeviceId()) {
                            // A settings change reloads the full detail, which then also refreshes
                            // the state.
                            getAqh1DeviceDetail(deviceId);
                        }
                        break;
                    case "BROADCAST_AQH1_STATE_CHANGE":
                        deviceId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                        if (deviceId == aqh1Record.getDeviceId()) {
                            updateDeviceState();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_AQH1_SETTING_CHANGE");
        intentFilter.addAction("BROADCAST_AQH1_SHARE_CHANGE");
        intentFilter.addAction("BROADCAST_AQH1_STATE_CHANGE");
        intentFilter.addAction("BROADCAST_AQH1_TIME_CHANGE");
        intentFilter.addAction("BROADCAST_AQH1_EVENT_CHANGE");
        // LocalBroadcastManager delivers only broadcasts sent through it inside this app's
        // process.
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void unregisterBroadcastReceiver() {
        // Undoes the registration made in initParams; it is called from onDestroy.
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Each record becomes one bar. Its x is recordTime minus currentTime, and its y is temp
     * divided by 10, so a record at currentTime + 3600 with temp 235 gives (3600, 23.5). A null
     * record list gives an empty list. The result depends on getStatistic having set currentTime.
     */
    public final List<R2BarChartData> handleStatisticList(Aqh1StatisticInfo r2StatisticInfo) {
        List<R2BarChartData> barChartDataList = new ArrayList<>();
        if (r2StatisticInfo.getH1Records() != null) {
            for (int i = 0; i < r2StatisticInfo.getH1Records().size(); i++) {
                barChartDataList.add(new R2BarChartData(r2StatisticInfo.getH1Records().get(i).getRecordTime() - currentTime, r2StatisticInfo.getH1Records().get(i).getTemp() / 10f));
            }
        }
        return barChartDataList;
    }

    @Override
    public void onDestroy() {
        // Lets the base presenter clean up first; after that the receiver and the polling are
        // stopped and the references are dropped.
        super.onDestroy();
        unregisterBroadcastReceiver();
        IotRefreshManager.getInstance().stopDisposable();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
