/*
 * Presenter for the smart-settings screen of a virtual T4 device, working on a T4Record looked up
 * by device id through T4Utils. initParams must run first: it stores deviceId, which onResume and
 * the boolean and time-range updates use to reload the record. Each update writes into the
 * record's settings, saves it, refreshes the view when one is attached and, for the boolean and
 * time-range variants, broadcasts a local state-change intent carrying the device id. Fixed-time
 * schedules and the share URL are read from a JSON string kept in shared preferences under
 * "VIRTUAL_DEVICE_DATA" and parsed with fastjson.
 */
package com.tordavia.android.activities.virtual.t4.presenter;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.virtual.mode.DeviceRegularDataResult;
import com.tordavia.android.activities.virtual.t4.contract.VirtualT4SmartSettingContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class VirtualT4SmartSettingPresenter extends BasePresenter<VirtualT4SmartSettingContract.Model, VirtualT4SmartSettingContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Cached record: the boolean and time-range updates and onResume reload it first, while the
     * int update writes to whatever was loaded last.
     */
    public T4Record t4Record;
    /**
     * Holds its default of 0 until initParams sets it, so reloads made before then look up device
     * id 0.
     */
    public long deviceId;
    @Inject
    public VirtualT4SmartSettingPresenter(VirtualT4SmartSettingContract.Model model, VirtualT4SmartSettingContract.View rootView, RxErrorHandler handler, Application mApplication) {
        super(model,rootView);
        this.mErrorHandler = handler;
        this.mApplication = mApplication;
    }

    /**
     * When no record exists for the id, the view closes itself and no fixed-time settings are
     * loaded.
     */
    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
        if (t4Record == null) {
            mRootView.killMyself();
        } else {
            mRootView.setupView(t4Record);
            getFixTimeSetting();
        }
    }

    /**
     * Reloads so that changes saved elsewhere are picked up; the returned record may be null if
     * the lookup finds nothing.
     */
    public T4Record onResume() {
        t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
        return t4Record;
    }

    /**
     * Each flag is stored as an int, 1 for true and 0 for false; for example ("deepClean", true)
     * calls setDeepClean(1), saves, redraws and broadcasts. An unknown key still reloads the
     * record but changes nothing.
     */
    public void updateDeviceSettings(String param,boolean value) {
        t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
        switch (param) {
            case "autoRefresh":
                t4Record.getSettings().setAutoRefresh(value ? 1 : 0);
                t4Record.save();
                if (mRootView != null) {
                    mRootView.setupView(t4Record);
                }
                sendT4StateChangeMsg();
                break;
            case "autoWork":
                t4Record.getSettings().setAutoWork(value ? 1 : 0);
                t4Record.save();
                if (mRootView != null) {
                    mRootView.setupView(t4Record);
                }
                sendT4StateChangeMsg();
                Map<String,String> maps = new HashMap<>();
                maps.put("action",value?"on":"off");
                break;
            case "kitten":
                t4Record.getSettings().setKitten(value ? 1 : 0);
                t4Record.save();
                if (mRootView != null) {
                    mRootView.setupView(t4Record);
                }
                sendT4StateChangeMsg();
                // Checked only in this case: if kitten is now 0 and autoWork and fixedTimeClear
                // are also 0, the view is asked to offer turning auto-clean back on.
                if (t4Record.getSettings().getKitten() == 0 && t4Record.getSettings().getAutoWork() == 0 && t4Record.getSettings().getFixedTimeClear() == 0) {
                    mRootView.showEnableAutoCleanWindow();
                }
                break;
            case "underweight":
                t4Record.getSettings().setUnderweight(value ? 1 : 0);
                t4Record.save();
                if (mRootView != null) {
                    mRootView.setupView(t4Record);
                }
                sendT4StateChangeMsg();
                break;
            case "deepClean":
                t4Record.getSettings().setDeepClean(value ? 1 : 0);
                t4Record.save();
                if (mRootView != null) {
                    mRootView.setupView(t4Record);
                }
                sendT4StateChangeMsg();
                break;
            case "disturbMode":
                t4Record.getSettings().setDisturbMode(value ? 1 : 0);
                t4Record.save();
                if (mRootView != null) {
                    mRootView.setupView(t4Record);
                }
                sendT4StateChangeMsg();
                break;
            case "avoidRepeat":
                t4Record.getSettings().setAvoidRepeat(value ? 1 : 0);
                t4Record.save();
                if (mRootView != null) {
                    mRootView.setupView(t4Record);
                }
                sendT4StateChangeMsg();
                break;
            default:
                break;
        }
    }

    /**
     * Unlike the other updates, this one does not reload the record or broadcast, and t4Record
     * must already be loaded. An unknown key skips the switch but still saves and redraws.
     */
    public void updateDeviceSettings(String param, int paramInt) {
        switch (param) {
            case "stillTime":
                t4Record.getSettings().setStillTime(paramInt);
                break;
            case "autoIntervalMin":
                t4Record.getSettings().setAutoIntervalMin(paramInt);
                break;
            default:
                break;
        }
        //实时更新数据
        t4Record.save();
        if (mRootView != null) {
            mRootView.setupView(t4Record);
        }
    }

    /**
     * Stores the window as a two-item list in the order given; for example startTime 22 and
     * endTime 7 give [22, 7]. Keys other than "disturbRange" do nothing beyond the reload.
     */
    public void updateDeviceSettings(String param, int startTime, int endTime) {
        t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
        switch (param) {
            case "disturbRange":
                List<Integer> list = new ArrayList<>();
                list.add(startTime);
                list.add(endTime);
                t4Record.getSettings().setDisturbRange(list);
                t4Record.save();
                if (mRootView != null) {
                    mRootView.setupView(t4Record);
                }
                sendT4StateChangeMsg();
                break;
        }
    }

    /**
     * Other components that registered for this action learn which device changed from the id
     * extra. It needs mApplication, so it cannot run after onDestroy.
     */
    private void sendT4StateChangeMsg() {
        Intent intent = new Intent("BROADCAST_T4_STATE_MSG");
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
    }

    /**
     * Nothing happens when the stored string is empty or absent. Entries of type 0 go to the
     * auto-clean list and type 1 to the expulsion list, keeping their order; any other type is
     * dropped. For example, types [0, 1, 0, 2] give two auto-clean entries and one expulsion.
     */
    public void getFixTimeSetting() {
        String jsonStr = DataHelper.getStringSF(mApplication,"VIRTUAL_DEVICE_DATA");
        if (!TextUtils.isEmpty(jsonStr)) {
            DeviceRegularDataResult deviceDataResult = JSON.parseObject(jsonStr,DeviceRegularDataResult.class);
            List<T4TimingResult> result = deviceDataResult.getResult().getT4().getFixTimeSetting().getFixTime();
            List<T4TimingResult> autoCleans = new ArrayList<>();
            List<T4TimingResult> timeExpulsions = new ArrayList<>();
            for (int i=0;i<result.size();i++) {
                if (result.get(i).getType() == 0) {
                    autoCleans.add(result.get(i));
                } else if (result.get(i).getType() == 1) {
                    timeExpulsions.add(result.get(i));
                }
            }
            if (mRootView != null) {
                mRootView.getFixTimeSettingSuccess(autoCleans,timeExpulsions);
            }
        }
    }

    /**
     * Returns null when parsing yields no object or when the T4 data has no share URL.
     */
    public String getDeviceUrl() {
        String jsonStr = DataHelper.getStringSF(mApplication,"VIRTUAL_DEVICE_DATA");
        DeviceRegularDataResult deviceDataResult = JSON.parseObject(jsonStr,DeviceRegularDataResult.class);
        if (deviceDataResult != null && deviceDataResult.getResult().getT4().getShareUrl() != null) {
            return deviceDataResult.getResult().getT4().getShareUrl().getUrl();
        } else {
            return null;
        }
    }

    /**
     * Drops the handler and Application references after the base teardown, so methods that read
     * preferences or broadcast must not be called afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
