/*
 * Presenter for one litter-box style device screen. It loads the device record from a local cache,
 * keeps it current through periodic polling and local broadcasts, and sends control and settings
 * requests through the Model. After each confirmed request it writes the new state into the cached
 * record and redraws the View. initParams must run first: it fixes deviceId and deviceType, loads
 * t5Record, and starts the detail fetch, the polling and the broadcast receiver, all of which
 * onDestroy tears down. Live video runs through a BaseLiveService picked by firmware version,
 * guarded by a 15-second load timer, and checkInitWindow walks a numbered chain of startup
 * dialogs.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.base.im.iot.IotRefreshManager;
import com.tordavia.android.activities.card.mode.PurchaseEligibilityInfo;
import com.tordavia.android.activities.card.mode.PurchaseReq;
import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.device.DeviceSetInfoActivity;
import com.tordavia.android.activities.device.mode.AiInfo;
import com.tordavia.android.activities.device.mode.MaterialDetailInfo;
import com.tordavia.android.activities.device.utils.AuditDataUtil;
import com.tordavia.android.activities.doctor.mode.PetErrorInfo;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shBannerData;
import com.tordavia.android.activities.tordaviaBleDevice.mode.OtaResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.RefreshState;
import com.tordavia.android.activities.tordaviaBleDevice.mode.WorkState;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.AutoWeightResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.LightState;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T5HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6SettingOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T5HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.DeviceError;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T5CopyWritingGifVideoResult;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventStaticInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6StatisticResInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.TordaviaVideoPlayerView;
import com.tordavia.android.activities.tordaviaBleDevice.utils.DeviceVolumeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.vlog.mode.VlogM3U8Mode;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CountBean;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.DatePickerUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.media.video.p2p.BaseLiveService;
import com.tordavia.android.media.video.p2p.VideoUiCallback;
import com.tordavia.android.media.video.p2p.agora.AgoraLiveService;
import com.tordavia.android.media.video.p2p.utils.AgoraLiveServiceManager;
import com.tordavia.android.media.video.rtmUtil.RtcService;
import com.tordavia.android.media.video.rtmUtil.RtcServiceManager;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;
import com.ixvalor.videocroplibrary.utils.UIThreadUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;

/**
 * Scoped to the activity. The three injected fields below are set to null at the end of onDestroy,
 * so anything that reads them must run before that point.
 */
@ActivityScope
public class T5HomePresenter extends BasePresenter<T5HomeContract.Model, T5HomeContract.View> {

    /**
     * Delay in milliseconds that loadingDismissCheck waits before calling hideLoading again. It is
     * used only after a type 6, value 1 command.
     */
    public final int SHORT_INTERVAL = 5000;

    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    /**
     * onResume skips setupView while this is true, because initParams has already drawn the view
     * on that first pass. onResume then clears it.
     */
    public boolean isFirst = true;

    /**
     * Holds the 500 ms delayed refresh started by getT5DeviceDetail. Each call replaces the
     * reference, and onDestroy disposes whichever one is current.
     */
    public Disposable detailDisposable;
    public Disposable disposable1;

    public boolean isFirstVlog = true;
    /**
     * Shared device record. Many methods and callbacks reassign it from
     * T6Utils.getT6RecordByDeviceId, so it follows the latest cached copy rather than one fetched
     * snapshot. A reload can set it to null, which is why several callers check it first.
     */
    public T6Record t5Record;
    /**
     * Formats a day as eight digits, year then month then day. The detail callback uses it to
     * build mDay in the device's own time zone.
     */
    public SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
    public long deviceId;
    public int deviceType;
    /**
     * Player whose texture view the live service renders into. startLiveVideo and firstConnectRtc
     * set it, and the video callback later reads it to attach the texture and hide the loading
     * view.
     */
    public TordaviaVideoPlayerView videoPlayerView;
    /**
     * Null until initRtcService obtains one from a manager. stopLiveVideo sets it back to null, so
     * the next start asks the manager again.
     */
    public BaseLiveService liveService;
    /**
     * Stays true until an otaCheck request succeeds. While it is true, checkInitWindow at index 0
     * or 1 (with the device not offline) runs the OTA check instead of moving on to later dialogs.
     */
    public boolean isNeedCheckOta = true;
    /**
     * Parsed from the JSON under a system-map key. It stays null when that value is missing or
     * empty.
     */
    public T5CopyWritingGifVideoResult gifVideoResult;
    /**
     * The View cast to Activity by initParams, so the View implementation must be an Activity. It
     * supplies the context for shared preferences, permission checks, string resources and the
     * foreground test.
     */
    public Activity activity;
    public int AgoraLiveState;

    /**
     * True when the firmware, read through CommonUtil.getLong, is below 600. For example, a value
     * of 512 gives true. It selects AgoraLiveService with a 2-second start throttle; otherwise
     * RtcService is used with no throttle.
     */
    public boolean lowVersion;
    //加载超时定时器
    public Disposable loadingDisposable;
    /**
     * Disposable of the live-video load timer. The first remote frame cancels it, as does
     * onDestroy; if it fires, it stops the live video.
     */
    public Disposable videoLoadDisposable;
    /**
     * 1000 * 15 = 15000 ms.
     */
    public final int LIVE_LOAD_TIMEOUT_TIME = 1000 * 15;

    /**
     * Becomes true only when the live service reports that intercom started. A press without
     * RECORD_AUDIO permission sets it to false, and while it is false, releasing the button does
     * nothing.
     */
    public boolean permissionGrant;
    /**
     * True between a press that actually started intercom and the matching release.
     */
    public boolean intercomBtnPushing;
    /**
     * Press timestamp in milliseconds. A release less than 1000 ms later triggers the long-press
     * hint toast.
     */
    public long intercomPushTime;

    /**
     * Constructor injection. BasePresenter keeps the model and view and exposes them as mModel and
     * mRootView.
     */
    @Inject
    public T5HomePresenter(T5HomeContract.Model model, T5HomeContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Entry point the screen must call before anything else. It sets the ids, loads the record
     * and, only when one exists, starts every data source. The helpers called at the end read
     * t5Record without a null check, which is why the early return below matters.
     */
    public void initParams(long deviceId, int deviceType) {
        this.deviceType = deviceType;
        this.deviceId = deviceId;
        // The cast fails unless the View is an Activity. The activity field must be set before
        // firstConnectRtc, calcDeviceError or the intercom methods run.
        this.activity = (Activity) mRootView;
        // Every getT6RecordByDeviceId and saveData call in this class passes 1 as the second
        // argument, so all of them read and write the same cache slot.
        t5Record = T6Utils.getT6RecordByDeviceId(deviceId, 1);
        // With no cached record the screen closes, and polling, the receiver and the detail fetch
        // are never started.
        if (t5Record == null) {
            mRootView.killMyself();
            return;
        }
        // Both mute flags for this device type start as true, so live audio starts muted until the
        // user opens it.
        DeviceVolumeUtils.getInstance().setLiveMuteFlag(deviceType, true);
        DeviceVolumeUtils.getInstance().setMuteFlag(deviceType, true);
        lowVersion = CommonUtil.getLong(t5Record.getFirmware()) < 600;
        // When the cached workMode is 9 and the tens digit of workProcess is 1 (for example 12 /
        // 10 == 1), this stores a maintenance flag in shared preferences. initT5DeviceDetail
        // repeats the same test on the fresh record.
        if (t5Record != null && t5Record.getState().getWorkState() != null && t5Record.getState().getWorkState().getWorkMode() == 9
                && t5Record.getState().getWorkState().getWorkProcess() / 10 == 1) {
            TordaviaLog.d("T5_controlDevice,set startMaintenance type:normal");
            LogcatStorageHelper.addLog("T5_controlDevice,set startMaintenance type:normal");
            DataHelper.setBooleanSF((T5HomeActivity) mRootView, "T5_START_MAINTENANCE_MODE_NORMAL_FLAG", true);
        }
        // Runs before setupView, so gifVideoResult is already set when the View first draws.
        initCopyWritingGifVideo();
        if (mRootView != null) {
            mRootView.setupView(t5Record);
        }
        // Network refresh of the full record. Its result later replaces t5Record and starts the
        // banner and weight-popup follow-ups.
        initT5DeviceDetail();
        pollingDeviceState();
        getRelatedProductsInfor();
        registerBroadcastReceiver();
    }

    /**
     * Fetches the user's cloud services (v2 = 1), filters them in place and passes the remaining
     * count to bindServicePrompt. checkInitWindow reaches this at step 5.
     */
    public void checkBindService (int deviceType) {
        Map<String, String> maps = new HashMap<>();
        maps.put("userId", UserInforUtils.getCurrentLoginResult().getUser().getId());
        maps.put("v2", String.valueOf(1));
        mModel.serviceManage(maps).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<CloudService>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<CloudService> cloudServices) {
                        // Every entry whose device type differs is removed. For deviceType 21,
                        // only entries with deviceId 0 and a non-zero id survive; for any other
                        // deviceType, every entry reaches a remove. Example with deviceType 21:
                        // entries (21, deviceId 0, id 7), (21, deviceId 5, id 8) and (3, …) leave
                        // a size of 1.
                        Iterator<CloudService> iterator = cloudServices.iterator();
                        while (iterator.hasNext()) {
                            CloudService service = iterator.next();
                            if (service.getDeviceType() != deviceType) {
                                iterator.remove();
                                continue;
                            }
                            if (deviceType == 21) {
                                if (service.getDeviceId() == 0 && service.getId() != 0) {
                                    continue;
                                }
                                iterator.remove();
                                continue;
                            }
                            iterator.remove();
                        }
                        // The count reaches the View only while it still exists. The request is
                        // bound to the view lifecycle.
                        if (mRootView != null) {
                            mRootView.bindServicePrompt(cloudServices.size());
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
     * Returns null before live video starts and after stopLiveVideo.
     */
    public BaseLiveService getLiveService() {
        return liveService;
    }

    /**
     * A modelCode of 2 picks the _2 key; other codes use the plain key. Missing or empty JSON
     * returns without touching gifVideoResult. Malformed JSON makes Gson throw.
     */
    public final void initCopyWritingGifVideo() {
        String gifVideoJson;
        if (t5Record.getModelCode() == 2) {
            gifVideoJson = CommonUtils.getSysMap("com.tordavia.android.EXTRA_T5_2_COPY_WRITING_GIF_VIDEO");
        } else {
            gifVideoJson = CommonUtils.getSysMap("com.tordavia.android.EXTRA_T5_COPY_WRITING_GIF_VIDEO");
        }
        if (gifVideoJson == null || gifVideoJson.isEmpty()) {
            return;
        }
        gifVideoResult = new Gson().fromJson(gifVideoJson, T5CopyWritingGifVideoResult.class);
    }

    public T5CopyWritingGifVideoResult getCopyWritingGifVideo() {
        return gifVideoResult;
    }

    /**
     * Sends deviceType as T5_2 for modelCode 2 and as T5 otherwise. This request is not composed
     * with bindToLifecycle, so delivery depends on the mRootView null checks.
     */
    public void getRelatedProductsInfor() {
        Map<String, String> maps = new HashMap<>();
        if (t5Record.getModelCode() == 2) {
            maps.put("deviceType", "T5_2");
        } else {
            maps.put("deviceType", "T5");
        }
        mModel.getRelatedProductsInfor(maps).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<RelatedProductsInfor>(mErrorHandler) {
                    @Override
                    public void onSuccess(RelatedProductsInfor o) {
                        if (mRootView != null) {
                            mRootView.passRelatedProductsInfor(o);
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
     * Registers updateDeviceState with IotRefreshManager under the tag T5. The manager decides the
     * interval, and onDestroy calls its stopDisposable.
     */
    private void pollingDeviceState(){
        TordaviaLog.d("IotRefreshManager", "开始执行T5轮询");
        IotRefreshManager.getInstance().polling(this::updateDeviceState, "T5");
    }

    /**
     * 开关灯
     */
    public void lightTurnOn(){
        // Type 7, value 1 (start). On success controlDevice stores a new LightState, and
        // switchLightState reads that as on.
        controlDevice(deviceId, 7, 1);
    }
    public void lightTurnOff(){
        // Type 7, value 3 (end). On success controlDevice clears LightState to null.
        controlDevice(deviceId, 7, 3);
    }

    public void cleanup(long deviceId) {
        // Type 0, value 1. On success the cached workMode becomes 0, workProcess becomes 10 and
        // setActionType(1) is called.
        controlDevice(deviceId, 0, 1);
    }

    public void T5Dump() {
        // Type 1, value 1. On success the cached workMode becomes 1 and workProcess becomes 10.
        controlDevice(deviceId, 1, 1);
    }
    /** 开始除味*/
    public void beginDeodorant(long deviceId) {
        // Builds the same request shape as controlDevice by hand, with type start and action value
        // 2. On success it records progress in a new RefreshState rather than in WorkState.
        Map<String, String> maps = new HashMap<>();
        maps.put("id", String.valueOf(deviceId));
        maps.put("type", "start");
        // Produces the kv string {"start_action":2}.
        maps.put("kv", "{\"" + "start" + "_action\":" + 2 + "}");
        mModel.controlDevice(maps).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String o) {
                        // Looks up the record by the deviceId parameter, not by the presenter
                        // field.
                        T6Record record = T6Utils.getT6RecordByDeviceId(deviceId, 1);
                        if (record == null) {
                            return;
                        }
                        // A fresh RefreshState with workProcess 1 replaces any earlier one. It is
                        // saved and redrawn, but t5Record itself is not reassigned.
                        RefreshState refreshState = new RefreshState();
                        refreshState.setWorkProcess(1);
                        record.getState().setRefreshState(refreshState);
                        record.saveData(1);
                        if (mRootView != null) {
                            mRootView.setupView(record);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        TordaviaToast.showToast(error.getMsg());
                    }
                });
    }
    public void startMaintenance(long deviceId) {
        // Type 9, value 1. Of the four type 9 commands, only this one changes the cache: it sets
        // workMode 9, the maintenance time and the shared-preferences flag.
        controlDevice(deviceId, 9, 1);
    }
    public void endMaintenance(long deviceId) {
        // Type 9, value 3, sent as end. The success path saves the record without changing any
        // type 9 fields.
        controlDevice(deviceId, 9, 3);
    }
    public void stopMaintenance(long deviceId) {
        // Type 9, value 2, sent with the action word stop and the kv {"stop_action":9}.
        controlDevice(deviceId, 9, 2);
    }

    public void reEndMaintenance(long deviceId) {
        // Type 9, value 4, sent as continue with the kv {"continue_action":9}.
        controlDevice(deviceId, 9, 4);
    }

    public void optionSmooth() {
        // Type 4, value 1. On success the cached workMode becomes 4, workProcess 10, and
        // setActionType(1) is called.
        controlDevice(deviceId, 4, 1);
    }
    public void optionRecover() {
        // Type 3, value 1. On success the cached workMode becomes 3, workProcess 10, and
        // setActionType(1) is called.
        controlDevice(deviceId, 3, 1);
    }

    /**
     * @param type 操作类型
     * @param value 操作值 1开始 2暂停 3结束 4继续 5复位
     */
    private void controlDevice(long deviceId, int type, int value) {
        // An unlisted value leaves the action word empty. The request then goes out with an empty
        // type and a kv such as {"_action":0}.
        String mType = new String();
        switch (value) {
            case 1:
                mType = "start";
                break;
            case 2:
                mType = "stop";
                break;
            case 3:
                mType = "end";
                break;
            case 4:
                mType = "continue";
                break;
            case 5:
                mType = "reset_pet";
                break;

        }
        Map<String, String> maps = new HashMap<>();
        maps.put("id", String.valueOf(deviceId));
        maps.put("type", mType);
        // Example: type 0 with value 2 sends type stop and kv {"stop_action":0}. Type 1 with value
        // 5 sends type reset_pet and kv {"reset_pet_action":1}.
        maps.put("kv", "{\"" + mType + "_action\":" + type + "}");
        // The loading view is shown on subscribe, and doAfterTerminate hides it after either
        // success or error.
        mModel.controlDevice(maps).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String o) {
                        // Type 6 with value 1 also schedules another hideLoading after
                        // SHORT_INTERVAL through loadingDismissCheck. Every other command hides
                        // loading here, as well as in doAfterTerminate.
                        if (type == 6 && value == 1) {
                            loadingDismissCheck();
                        } else {
                            if (mRootView != null) {
                                mRootView.hideLoading();
                            }
                        }
                        // Reloads by the presenter's own deviceId, not the parameter. The switch
                        // below then mirrors the confirmed command into the cache, so the UI
                        // changes before the next poll.
                        T6Record record = T6Utils.getT6RecordByDeviceId(T5HomePresenter.this.deviceId, 1);
                        if (record == null) {
                            return;
                        }
                        switch (type) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                                // Creates a WorkState when none exists, except for value 5, whose
                                // branch checks for null itself.
                                if (5 != value && record.getState().getWorkState() == null) {
                                    WorkState state = new WorkState();
                                    record.getState().setWorkState(state);
                                }
                                // For value 1, types 0 to 4 copy the type into workMode. Types 0,
                                // 1, 3 and 4 also call setActionType(1); type 2 does not.
                                if (type == 0 && value == 1) {
                                    record.getState().getWorkState().setWorkMode(0);
                                    mRootView.setActionType(1);
                                }
                                if (type == 1 && value == 1) {
                                    record.getState().getWorkState().setWorkMode(1);
                                    mRootView.setActionType(1);
                                }

                                if (type == 2 && value == 1) {
                                    record.getState().getWorkState().setWorkMode(2);
                                }
                                if (type == 3 && value == 1) {
                                    record.getState().getWorkState().setWorkMode(3);
                                    mRootView.setActionType(1);
                                }
                                if (type == 4 && value == 1) {
                                    record.getState().getWorkState().setWorkMode(4);
                                    mRootView.setActionType(1);
                                }
                                //运行
                                if (1 == value) {
                                    // Start puts workProcess at 10, with a tens digit of 1.
                                    record.getState().getWorkState().setWorkProcess(10);
                                }
                                //暂停
                                if (2 == value) {
                                    // Pause maps a tens digit of 3 to 40 and anything else to 20.
                                    // For example, 31 becomes 40 and 12 becomes 20.
                                    if (record.getState().getWorkState().getWorkProcess() / 10 == 3) {
                                        record.getState().getWorkState().setWorkProcess(40);
                                    } else {
                                        record.getState().getWorkState().setWorkProcess(20);
                                    }

                                    // Pause, end, continue and reset report an action type only
                                    // for types 0, 1, 3 and 4, never for type 2 or 5.
                                    if (type == 0 || type == 1 || type == 3 || type == 4) {
                                        mRootView.setActionType(2);
                                    }
                                }
                                //停止
                                if (3 == value) {
                                    // End sets workProcess to 30 whatever the previous value was.
                                    record.getState().getWorkState().setWorkProcess(30);
                                    if (type == 0 || type == 1 || type == 3 || type == 4) {
                                        mRootView.setActionType(3);
                                    }
                                }
                                //继续
                                if (4 == value) {
                                    // Continue undoes pause: a tens digit of 4 returns to 30, and
                                    // anything else returns to 10. For example, 40 becomes 30 and
                                    // 20 becomes 10.
                                    if (record.getState().getWorkState().getWorkProcess() / 10 == 4) {
                                        record.getState().getWorkState().setWorkProcess(30);
                                    } else {
                                        record.getState().getWorkState().setWorkProcess(10);
                                    }

                                    if (type == 0 || type == 1 || type == 3 || type == 4) {
                                        mRootView.setActionType(5);
                                    }
                                }
                                //复位
                                if (5 == value) {
                                    // Reset uses the same 40 → 30, otherwise → 10 mapping, but
                                    // only when a WorkState exists. It always clears the pet error
                                    // flag and the pet-in time.
                                    if (record.getState().getWorkState() != null) {
                                        if (record.getState().getWorkState().getWorkProcess() / 10 == 4) {
                                            record.getState().getWorkState().setWorkProcess(30);
                                        } else {
                                            record.getState().getWorkState().setWorkProcess(10);
                                        }
                                    }
                                    record.getState().setPetError(false);
                                    record.getState().setPetInTime(0);
                                    if (type == 0 || type == 1 || type == 3 || type == 4) {
                                        mRootView.setActionType(5);
                                    }
                                }
                                break;
                            case 6:
                                //添加砂
                                record.getState().setSandLack(false);
                                break;
                            case 7:
                                // The light state is stored as presence: an empty LightState
                                // object means on, and null means off.
                                if (value == 1) {
                                    LightState lightState = new LightState();
                                    record.getState().setLightState(lightState);
                                } else {
                                    record.getState().setLightState(null);
                                }
                                break;
                            case 9:
                                // Only value 1 with an existing WorkState applies. maintenanceTime
                                // holds epoch seconds, computed as currentTimeMillis / 1000 and
                                // cast to int.
                                if (value == 1 && record.getState() != null && record.getState().getWorkState() != null) {
                                    record.getState().getWorkState().setWorkMode(9);
                                    record.setMaintenanceTime((int) (System.currentTimeMillis() / 1000));
                                    TordaviaLog.d("T5_controlDevice,set startMaintenance type:normal");
                                    LogcatStorageHelper.addLog("T5_controlDevice,set startMaintenance type:normal");
                                    DataHelper.setBooleanSF((T5HomeActivity) mRootView, "T5_START_MAINTENANCE_MODE_NORMAL_FLAG", true);
                                }
                                break;
                        }
                        // Saved for every type, including types that match no case and so leave
                        // the record unchanged.
                        record.saveData(1);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                        TordaviaToast.showToast(error.getMsg());
                    }
                });

    }

    /** 短暂延时后隐藏加载框 */
    private void loadingDismissCheck () {
        if (loadingDisposable != null && !loadingDisposable.isDisposed()) {
            loadingDisposable.dispose();
            loadingDisposable = null;
        }
        Observable.timer(SHORT_INTERVAL, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        loadingDisposable = d;
                    }

                    @Override
                    public void onNext(Long mLongInteger) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Poll callback. It fetches only the state part of the record and merges it into the cache
     * through storeT6RecordState, then redraws from the merged record. The result is also posted
     * on EventBus so other screens subscribed to the record get the update.
     */
    private void updateDeviceState() {
        HashMap<String, String> maps = new HashMap();
        maps.put("id", String.valueOf(deviceId));
        if (mModel != null) {
            // throttleFirst drops any further emission of this stream within one second of the
            // first.
            mModel.getDeviceState(maps)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<T6DeviceStateRsp>(mErrorHandler) {
                        @Override
                        public void onSuccess(T6DeviceStateRsp result) {
                            if (mRootView == null) {
                                return;
                            }
                            TordaviaLog.d("T5Msg", "result:" + result.getSprayState());
                            // Merges the state into the cached record before re-reading it, so
                            // t5Record holds the merged object rather than the raw response.
                            T6Utils.storeT6RecordState(deviceId, result, 1);
                            t5Record = T6Utils.getT6RecordByDeviceId(deviceId, 1);
                            if (t5Record == null) {
                                return;
                            }
                            TordaviaLog.d("T5Msg", "getSprayState:" + t5Record.getState().getSprayState());
                            mRootView.setupView(t5Record);
                            EventBus.getDefault().post(t5Record);
                        }

                        @Override
                        public void _onError(ErrorInfor error) {
                            if (mRootView != null) {
                                mRootView.showMessage(error.getMsg());
                                // Error code 1005 closes the screen after the message is shown.
                                // Other codes only show the message.
                                if (error.getCode() == 1005) {
                                    mRootView.killMyself();
                                }
                            }
                        }

                    });
        }
    }

    /**
     * Sends power_action 1 to turn on and 0 to turn off. This request is not lifecycle-bound. On
     * success it updates the power and camera status, saves, redraws, and notifies through
     * EventBus and a local broadcast.
     */
    public void turnOnOrOffDevice(boolean turnOn) {
        Map<String, String> maps = new HashMap<>();
        maps.put("id", String.valueOf(deviceId));
        maps.put("type", "power");
        // Produces {"power_action":1} when turnOn is true and {"power_action":0} otherwise.
        maps.put("kv", "{\"power_action\":" + (turnOn ? 1 : 0) + "}");
        mModel.controlDevice(maps).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String o) {
                        T6Record record = T6Utils.getT6RecordByDeviceId(deviceId, 1);
                        if (record == null) {
                            return;
                        }
                        record.getState().setPower(turnOn ? 1 : 0);
                        // The camera status is recomputed from the device id and type instead of
                        // being copied from the server.
                        record.getState().setCameraStatus(T6Utils.calcWorkTimeCameraStatus(deviceId, deviceType));
                        record.saveData(1);
                        if (mRootView != null) {
                            mRootView.setupView(record);
                        }
                        HashMap<String, String> sensorMap = new HashMap<>();
                        sensorMap.put("type", turnOn ? "on" : "off");
                        EventBus.getDefault().post(new T6UpdateSettingEvent());
                        // Sent without EXTRA_BOOLEAN, so this presenter's own receiver reads
                        // refresh as false. It then re-fetches the detail and checks the OTA red
                        // point for this device.
                        Intent intent = new Intent("BROADCAST_T5_STATE_MSG");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        LocalBroadcastManager.getInstance(((Activity) mRootView)).sendBroadcast(intent);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Redraws from the unchanged t5Record, so the view returns to the last
                        // cached state.
                        mRootView.setupView(t5Record);
                        TordaviaToast.showToast(error.getMsg());
                    }
                });
    }

    /**
     * Writes the camera setting as 1. On success the cached setting and the recomputed camera
     * status are saved. Nothing changes when the record or its settings are missing.
     */
    public void turnOnCamera() {
        Map<String, String> maps = new HashMap<>();
        maps.put("kv", "{\"camera\": 1}");
        maps.put("id", String.valueOf(deviceId));
        mModel.updateSettings(maps).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        t5Record = T6Utils.getT6RecordByDeviceId(deviceId, 1);
                        if (t5Record == null || t5Record.getSettings() == null) {
                            return;
                        }
                        t5Record.getSettings().setCamera(1);
                        t5Record.getState().setCameraStatus(T6Utils.calcWorkTimeCameraStatus(deviceId, deviceType));
                        t5Record.saveData(1);
                        if (mRootView != null) {
                            mRootView.setupView(t5Record);
                        }
                        EventBus.getDefault().post(new T6UpdateSettingEvent());
                        Intent intent = new Intent("BROADCAST_T5_STATE_MSG");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        LocalBroadcastManager.getInstance(((Activity) mRootView)).sendBroadcast(intent);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                            mRootView.setupView(t5Record);
                        }
                    }
                });
    }

    /**
     * Sends the package serial and secret taken from the cached state. t5Record must be non-null.
     * On success only packageIgnoreState is set to 1 locally.
     */
    public void ignoreRemainingBags() {
        Map<String, String> maps = new HashMap<>();
        maps.put("packageSn", t5Record.getState().getPackageSn());
        maps.put("packageSecret", t5Record.getState().getPackageSecret());
        mModel.ignoreRemainingBags(maps).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String o) {
                        t5Record.setPackageIgnoreState(1);
                        t5Record.saveData(1);
                        if (mRootView != null) {
                            mRootView.setupView(t5Record);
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
     * Returns before any request when deviceId is 0. On success it sets cameraStatus to 1 locally,
     * then notifies listeners the same way turnOnOrOffDevice does.
     */
    public void temporaryOpenCamera() {
        if (deviceId == 0) {
            return;
        }
        Map<String, String> maps = new HashMap<>();
        if (deviceId != 0) {
            maps.put("deviceId", String.valueOf(deviceId));
        }
        mModel.t5TemporaryOpenCamera(maps).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String o) {
                        t5Record.getState().setCameraStatus(1L);
                        t5Record.saveData(1);
                        if (mRootView != null) {
                            mRootView.setupView(t5Record);
                        }
                        EventBus.getDefault().post(new T6UpdateSettingEvent());
                        Intent intent = new Intent("BROADCAST_T5_STATE_MSG");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        LocalBroadcastManager.getInstance(((Activity) mRootView)).sendBroadcast(intent);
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
     * Explicit start. It stores the player and goes through initRtcVersion even when a service
     * already exists; on the low-version path that call is subject to the 2-second throttle.
     */
    public void startLiveVideo(TordaviaVideoPlayerView videoPlayerView) {
        this.videoPlayerView = videoPlayerView;
        initRtcVersion(videoPlayerView);
        if (mRootView != null) {
            mRootView.resetVideoTimeoutView();
        }
    }

    /**
     * Does nothing while the activity is not in the foreground. It creates the live service only
     * when none exists, so repeated calls reuse the current connection.
     */
    public void firstConnectRtc(TordaviaVideoPlayerView videoPlayerView) {
        if (!CommonUtil.isActivityForeground(activity, activity.getClass().getName())) {
            return;
        }
        this.videoPlayerView = videoPlayerView;
        if (liveService == null) {
            initRtcVersion(videoPlayerView);
        }
        if (mRootView != null) {
            mRootView.resetVideoTimeoutView();
        }
    }

    /**
     * On the low-version path, a new service start is allowed at most once per 2000 ms across the
     * app, using a timestamp kept in BaseApplication. For example, with the last start at time t,
     * a call at t + 1500 is skipped and a call at t + 2500 runs and records a new time. The
     * new-version path does not throttle.
     */
    public final void initRtcVersion(TordaviaVideoPlayerView videoPlayerView) {
        if (lowVersion) {
            if (System.currentTimeMillis() - BaseApplication.getT6InitServiceTime() > 2000) {
                initRtcService(videoPlayerView);
                BaseApplication.setT6InitServiceTime(System.currentTimeMillis());
            }
        } else {
            initRtcService(videoPlayerView);
        }
    }
    /**
     * Obtains a service from the manager that matches the firmware path, passing callback and the
     * player's texture view. If it is already in a channel, the texture view is re-attached and
     * loading hidden. Otherwise P2P is started and the 15-second timeout is armed.
     */
    public final void initRtcService(TordaviaVideoPlayerView videoPlayerView){
        if (liveService == null) {
            if (lowVersion) {
                liveService = AgoraLiveServiceManager.getInstance().getAgoraLiveService(true, deviceId, deviceType,
                        callback, videoPlayerView.getPlayerView().getTextureView());
            } else {
                liveService = RtcServiceManager.getInstance().getRtcService(activity,deviceId, deviceType,
                        callback, videoPlayerView.getPlayerView().getTextureView());
            }
        }
        if (liveService.isInChannel()) {
            if (lowVersion) {
                ((AgoraLiveService)liveService).setTextureView(videoPlayerView.getPlayerView().getTextureView(), deviceId);
            } else {
                ((RtcService)liveService).setTextureView(videoPlayerView.getPlayerView().getTextureView(), "t5-initRtcService");
            }
            videoPlayerView.hideLoadingView();
        } else {
            liveService.startP2PService();
            startVideoLoadTimeoutMonitoring();
        }
    }

    /**
     * Stops through the manager on the same firmware path that created the service, then drops the
     * reference so the next start builds a new one. Both the load timeout and onDestroy call this.
     */
    public void stopLiveVideo() {
        if (lowVersion) {
            AgoraLiveServiceManager.getInstance().stopAgoraLiveService(deviceId, deviceType);
        } else {
            RtcServiceManager.getInstance().stopRtcService(deviceId, deviceType);
        }
        if (liveService != null) {
            liveService = null;
        }
        if (mRootView != null) {
            mRootView.stopLive();
        }
    }

    /**
     * Cancels a pending live-load timeout, if any. Calling it again with nothing pending does
     * nothing.
     */
    public void cancelVideoLoadTimeoutMonitoring () {
        if (videoLoadDisposable != null && !videoLoadDisposable.isDisposed()) {
            videoLoadDisposable.dispose();
            videoLoadDisposable = null;
        }
    }

    /**
     * Restarts the timer instead of adding a second one. When it fires, loadVideoTimeout is shown
     * first and then the live service is stopped. The timer is bound to the view lifecycle.
     */
    public void startVideoLoadTimeoutMonitoring() {
        if (videoLoadDisposable != null && !videoLoadDisposable.isDisposed()) {
            videoLoadDisposable.dispose();
            videoLoadDisposable = null;
        }
        videoLoadDisposable = Observable.timer(LIVE_LOAD_TIMEOUT_TIME, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (mRootView != null) {
                            mRootView.loadVideoTimeout();
                        }
                        stopLiveVideo();
                    }
                });
    }

    /**
     * Same as initT5DeviceDetail(false): the View's stopLoad is not called.
     */
    public void initT5DeviceDetail() {
        initT5DeviceDetail(false);
    }

    /**
     * Fetches the full record, which replaces both t5Record and the cache. It then runs the
     * agreement check, the maintenance flag, the redraw, the banners and the weight popup in that
     * order. stopLoad tells the View to end its own loading state on both success and error.
     */
    public void initT5DeviceDetail(boolean stopLoad) {
        Map<String, String> maps = new HashMap<>();
        maps.put("id", String.valueOf(deviceId));
        if (mModel != null) {
            mModel.getT5DeviceDetail(maps).subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<T6Record>(mErrorHandler) {

                        // A field of this subscriber object, so it is computed at most once per
                        // request.
                        public String mDay;

                        @Override
                        public void onSuccess(T6Record record) {
                            if (record != null) {
                                t5Record = record;
                                t5Record.saveData(1);
                                // A non-null agree other than 1 shows the camera-policy toast and
                                // closes the screen. The rest of this callback still runs
                                // afterwards.
                                if (t5Record.getState().getAgree() != null && t5Record.getState().getAgree() != 1) {
                                    TordaviaToast.showTopToast(mApplication, CommonUtils.getApplication().getString(R.string.User_not_agree_camera_policy),
                                            R.drawable.top_toast_warn_icon, 0);
                                    mRootView.killMyself();
                                }
                                if (t5Record != null && t5Record.getState().getWorkState() != null && t5Record.getState().getWorkState().getWorkMode() == 9
                                        && t5Record.getState().getWorkState().getWorkProcess() / 10 == 1) {
                                    TordaviaLog.d("T5_controlDevice,set startMaintenance type:normal");
                                    LogcatStorageHelper.addLog("T5_controlDevice,set startMaintenance type:normal");
                                    DataHelper.setBooleanSF((T5HomeActivity) mRootView, "T5_START_MAINTENANCE_MODE_NORMAL_FLAG", true);
                                }
                                if (mRootView != null) {
                                    mRootView.initDeviceDetailFinish();
                                    mRootView.setupView(t5Record);
                                    if (stopLoad) {
                                        mRootView.stopLoad();
                                    }
                                    // Banners are requested only when the record has no share info
                                    // and FamilyUtils also does not mark the device as shared.
                                    // Otherwise the View gets a null banner list.
                                    if (t5Record.getDeviceShared() == null && !FamilyUtils.getInstance().checkIsSharedDevice(mApplication, deviceId, deviceType)) {
                                        bsBannerList();
                                    } else {
                                        mRootView.refreshBannerList(null);
                                    }
                                }

                                if (mDay == null) {
                                    // The day string is taken in the device's own time zone, which
                                    // can differ from the phone's time zone.
                                    mDay = simpleDateFormat.format(Calendar.getInstance(t5Record.getActualTimeZone()).getTime());
                                }
                                if (isFirstVlog) {
                                    isFirstVlog = false;
                                }

                                // A weightPopup setting of 1 triggers the auto-weight query, and
                                // that query checks the value again before showing anything.
                                if (mRootView != null && t5Record.getSettings().getWeightPopup() == 1) {
                                    getAutoWeightPopup(t5Record.getSettings().getWeightPopup());
                                }
                            }
                        }

                        @Override
                        public void _onError(ErrorInfor error) {
                            // Every failure posts an empty string on EventBus under the tag
                            // feederShareError. Code 4001 also shows the camera-policy toast and
                            // closes the screen.
                            EventBus.getDefault().post("", "feederShareError");
                            if (stopLoad) {
                                mRootView.stopLoad();
                            }
                            if (error.getCode() == 4001) {
                                TordaviaToast.showTopToast(mApplication, CommonUtils.getApplication().getString(R.string.User_not_agree_camera_policy),
                                        R.drawable.top_toast_warn_icon, 0);
                                mRootView.killMyself();
                            }
                        }
                    });
        }
    }

    /**
     * Posts a JSON body with deviceId and deviceType set to T5, whatever the model code. The
     * response is cached under DEVICE_BANNER_DATA:<deviceId>:<deviceType> before the View gets it.
     */
    public void bsBannerList() {
        Map<String, String> param = new HashMap<>();
        param.put("deviceId", String.valueOf(t5Record.getDeviceId()));
        param.put("deviceType", "T5");
        RequestBody jsonData = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(param));
        mModel.bsBannerList(jsonData).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<D4shBannerData>(mErrorHandler) {

                    @Override
                    public void onSuccess(D4shBannerData bannerResult) {
                        CommonUtils.addSysMap("DEVICE_BANNER_DATA:" + t5Record.getDeviceId() + ":" + deviceType, new Gson().toJson(bannerResult));
                        if (mRootView != null) {
                            mRootView.refreshBannerList(bannerResult);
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

    @Override
    public void onDestroy() {
        // Order matters: unregisterBroadcastReceiver uses mApplication, so it has to run before
        // that field is nulled at the end. Stopping live video and the timeout also prevents a
        // late loadVideoTimeout.
        super.onDestroy();
        unregisterBroadcastReceiver();
        stopLiveVideo();
        cancelVideoLoadTimeoutMonitoring();
        if (disposable1 != null && !disposable1.isDisposed()) {
            disposable1.dispose();
            disposable1 = null;
        }
        if (detailDisposable != null && !detailDisposable.isDisposed()) {
            detailDisposable.dispose();
            detailDisposable = null;
        }
        // Stops the polling that initParams started, so updateDeviceState is no longer scheduled.
        IotRefreshManager.getInstance().stopDisposable();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

    public void onResume(TordaviaVideoPlayerView videoPlayerView) {
        // Re-reads the cache, because other screens may have changed the record while this one was
        // paused. It redraws only after the first resume, then restarts the dialog chain from
        // index 0.
        t5Record = T6Utils.getT6RecordByDeviceId(deviceId, 1);
        if (!isFirst) {
            if (mRootView != null) {
                mRootView.setupView(t5Record);
            }
        }
        isFirst = false;

        checkInitWindow();
    }

    /**
     * Startup dialog chain. The optional first argument is the step to start from, and each branch
     * handles steps below its limit. A branch with nothing to show calls the next index itself.
     * Trace with an online device, OTA already checked, no pet-out tips and no pH popup: index 0
     * falls through to the index < 5 branch and shows the kitten-protection window.
     */
    public void checkInitWindow(int... params) {
        T6Record record = T6Utils.getT6RecordByDeviceId(deviceId, 1);
        t5Record = record;
        if (record == null) {
            return;
        }
        int index = 0;
        if (params.length != 0) {
            index = params[0];
        }
        // An overall state of 2 shows the offline window, but only when the chain starts at index
        // 0.
        if (t5Record.getState() != null && t5Record.getState().getOverall() == 2 && index < 1) {
            if (mRootView != null) {
                mRootView.showOfflineWindow();
            }
        } else if (isNeedCheckOta && index < 2) {
            // The OTA check runs only when agree is null or 1. Its success sets isNeedCheckOta to
            // false, so the next pass skips this branch.
            if (t5Record.getState().getAgree() == null || (t5Record.getState().getAgree() != null && t5Record.getState().getAgree() == 1)) {
                otaCheck(deviceId);
            }
        } else if (t5Record != null && t5Record.getIsPetOutTips() == 1 && index < 3) {
            // The dialog is shown once per family, tracked by a shared-preferences key
            // HOME_TOILET_WINDOW plus the family id, with the key itself stored as the value. If
            // it was already shown, the chain moves to step 3. A familyId of 0 or less stops the
            // chain here.
            long familyId = FamilyUtils.getInstance().getCurrentFamilyId(mApplication);
            if (familyId > 0) {
                String key = "HOME_TOILET_WINDOW" + familyId;
                String show = DataHelper.getStringSF(activity, key);
                if (mRootView != null && TextUtils.isEmpty(show)) {
                    mRootView.showToiletUnusedDialog();
                    DataHelper.setStringSF(activity, key, key);
                } else {
                    checkInitWindow(3);
                }
            }
        } else if (t5Record.getPhErrorPopup() == 1 && index < 4) {
            // A pH popup flag of 1 jumps straight to step 4. It is not shown here; calcDeviceError
            // lists it instead.
            checkInitWindow(4);
        } else if (index < 5) {
            if (mRootView != null) {
                mRootView.showKittenProtectWindow();
            }
        } else if (index < 6) {
            // Step 5 hands off to checkBindService, whose filtered count goes to
            // bindServicePrompt.
            checkBindService(deviceType);
        } else if (index < 7) {
            // The pet guide is offered only on a device that is not shared; shared devices skip to
            // step 8.
            if (t5Record != null && t5Record.getDeviceShared() == null) {
                if (mRootView != null) {
                    mRootView.showPetGuide();
                }
            } else {
                checkInitWindow(7);
            }
        } else if (index < 8) {
            showGuide();
        } else if (index < 9) {
            // The purchase-eligibility prompt is checked against a system flag keyed by deviceType
            // plus deviceId. The default is false, which shows the prompt; true moves to step 9.
            if (!CommonUtils.getSysBoolMap(mApplication, "HOME_PURCHASE_ELIGIBILITY" + deviceType + deviceId, false)) {
                mRootView.showPurchaseEligibility();
            } else {
                checkInitWindow(9);
            }
        } else if (index < 10) {
            // The last step. Any index of 10 or more matches no branch and ends the chain.
            if (mRootView != null) {
                mRootView.handleWidget();
            }
        }
    }

    public final void initWindow() {
    }

    private void showGuide() {
        // A false or missing T5_HOME_GUIDE preference shows the guide view. Otherwise the chain
        // continues at step 8.
        if (!DataHelper.getBooleanSF(mApplication, "T5_HOME_GUIDE")) {
            mRootView.showGuideView();
        }else {
            checkInitWindow(8);
        }
    }

    /**
     * Fetches OTA info and picks one outcome: no upgrade, forced upgrade, recommended upgrade, or
     * a redirect to the OTA or setup screen. Success sets isNeedCheckOta to false and then updates
     * the red-point flag and title status.
     */
    public void otaCheck(long deviceId) {
        t5Record = T6Utils.getT6RecordByDeviceId(deviceId, 1);
        if (mRootView == null || t5Record == null) {
            return;
        }
        Map<String, String> maps = new HashMap<>();
        maps.put("deviceId", String.valueOf(deviceId));
        mModel.otaCheck(maps).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<OtaResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(OtaResult result) {
                        isNeedCheckOta = false;
                        t5Record = T6Utils.getT6RecordByDeviceId(deviceId, 1);
                        // An offline or missing record skips the version comparison entirely.
                        if (t5Record == null || t5Record.getState() == null || t5Record.getState().getOverall() == 2) {
                            if (mRootView != null) {
                                mRootView.noUpgrade();
                            }
                        } else {
                            // Versions are compared as doubles. For example, firmware 1.10 against
                            // miniVersion 1.2 compares 1.1 < 1.2, which is true, so a forced
                            // upgrade is chosen. Double.parseDouble throws NumberFormatException
                            // for strings such as three-part versions.
                            if (!TextUtils.isEmpty(t5Record.getFirmware()) && !TextUtils.isEmpty(result.getMiniVersion()) && Double.parseDouble(t5Record.getFirmware()) < Double.parseDouble(result.getMiniVersion())) {
                                t5Record = T6Utils.getT6RecordByDeviceId(deviceId, 1);
                                // An owner whose device state has ota equal to 1 is sent straight
                                // to the OTA activity and this screen closes. Shared devices and
                                // other ota values get the force-upgrade window.
                                if (t5Record != null && t5Record.getDeviceShared() == null && t5Record.getState().getOta() == 1) {
                                    if (mRootView != null) {
                                        mRootView.launchActivity(T6SettingOtaActivity.newIntent(mApplication, deviceId, t5Record.getTypeCode()));
                                        mRootView.killMyself();
                                    }
                                } else if (mRootView != null) {
                                    mRootView.showForceUpgradeWindow();
                                }
                            } else if (!TextUtils.isEmpty(result.getVersion())) {
                                // A newer version is only recommended when no OTA is in progress
                                // and auto-upgrade is off. Otherwise the code goes to the
                                // bind-complete check below.
                                if (t5Record.getState().getOta() != 1 && t5Record.getAutoUpgrade() != 1) {
                                    if (mRootView != null) {
                                        mRootView.showRecommendUpgradeWindow(result);
                                    }
                                } else {
                                    if (mRootView != null) {
                                        mRootView.noUpgrade();
                                    }
                                    // The setup screen opens when the bind-complete flag keyed by
                                    // 21 plus the device id is true, or when sandType is 0. For
                                    // example, flag false with sandType 2 calls initWindow, and
                                    // flag false with sandType 0 opens DeviceSetInfoActivity and
                                    // closes this screen.
                                    if (!DataHelper.getBooleanSF(activity, "21" + String.valueOf(deviceId) + "DEVICE_BIND_COMPLETE") && (t5Record == null || t5Record.getSettings().getSandType() != 0)) {
                                        initWindow();
                                    } else {
                                        mRootView.launchActivity(DeviceSetInfoActivity.newIntent(activity, deviceId, 21, true));
                                        mRootView.killMyself();
                                    }
                                }
                            } else if (mRootView != null) {
                                mRootView.noUpgrade();
                                if (!DataHelper.getBooleanSF(activity, "21" + String.valueOf(deviceId) + "DEVICE_BIND_COMPLETE") && (t5Record == null || t5Record.getSettings().getSandType() != 0)) {
                                    initWindow();
                                } else {
                                    mRootView.launchActivity(DeviceSetInfoActivity.newIntent(activity, deviceId, 21, true));
                                    mRootView.killMyself();
                                }
                            }
                        }
                        // Unless overall is 3, a non-empty version adds this device to the OTA
                        // red-point set and an empty one removes it.
                        if (t5Record != null && t5Record.getState() != null && t5Record.getState().getOverall() != 3) {
                            if (!CommonUtils.isEmpty(result.getVersion())) {
                                DeviceCenterUtils.addT6OtaDevice(deviceId);
                            } else {
                                DeviceCenterUtils.deleteT6OtaDevicesFlag(deviceId);
                            }
                        }
                        if (mRootView != null) {
                            mRootView.setTitleStatus(t5Record);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView == null) {
                            return;
                        }
                        mRootView.showMessage(error.getMsg());
                        mRootView.noUpgrade();
                    }
                });
    }

    /**
     * Lighter OTA query used after state broadcasts. It clears the red-point flag when no version
     * is offered and never sets it. Errors are ignored.
     */
    public void otaCheckRedPoint(long deviceId) {
        Map<String, String> maps = new HashMap<>();
        maps.put("deviceId", String.valueOf(deviceId));
        mModel.otaCheck(maps).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<OtaResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(OtaResult result) {
                        if (result != null && CommonUtils.isEmpty(result.getVersion())) {
                            DeviceCenterUtils.deleteT6OtaDevicesFlag(deviceId);
                        }
                    }
                    @Override
                    public void _onError(ErrorInfor error) {
                    }
                });
    }

    /**
     * Single callback object handed to whichever live service is created. Its main job is to
     * attach the texture view once P2P is ready, and to finish loading and restore the mute state
     * on the first frame.
     */
    public VideoUiCallback callback = new VideoUiCallback() {
        @Override
        public void initP2PSuccess() {
            // The service is cast to the class that matches lowVersion, mirroring how
            // initRtcService chose it.
            if (lowVersion) {
                if (liveService != null) {
                    ((AgoraLiveService)liveService).setTextureView(videoPlayerView.getPlayerView().getTextureView(), deviceId);
                }
            } else {
                if (liveService != null) {
                    ((RtcService) liveService).setTextureView(videoPlayerView.getPlayerView().getTextureView(), "t5-initP2PSuccess");
                }
            }
            TordaviaLog.d("VideoUiCallback", "initP2PSuccess");
        }

        @Override
        public void initP2PTimeOut() {
            TordaviaLog.d("VideoUiCallback", "initP2PTimeOut");
        }

        @Override
        public void onFirstRemoteVideoFrame(){
            TordaviaLog.d("VideoUiCallback", "onFirstRemoteVideoFrame");
            // The first frame proves the stream works, so the 15-second timeout is cancelled
            // before it can stop the video.
            cancelVideoLoadTimeoutMonitoring();
            // hideLoadingView is posted to the UI thread; the other calls in this method run on
            // whatever thread delivers the callback.
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    videoPlayerView.hideLoadingView();
                }
            });
            if (mRootView != null) {
                mRootView.onFirstRemoteVideoFrame();
            }
            // Restores the mute state the user last chose for this device type. initParams sets
            // the flag to true, so playback starts muted unless it was changed since.
            if (DeviceVolumeUtils.getInstance().isLiveMuteFlag(deviceType)) {
                closeVolume();
            } else {
                openVolume();
            }
        }

        @Override
        public void onP2PUrlChanged(String url) {
            TordaviaLog.d("VideoUiCallback", "onP2PUrlChanged");
        }

        @Override
        public void killPlayer() {
            TordaviaLog.d("VideoUiCallback", "killPlayer");
        }

        @Override
        public void showMessage(String msg) {
            TordaviaLog.d("VideoUiCallback", "showMessage:" + msg);
        }

        @Override
        public void showTopMessage(String msg) {
            TordaviaLog.d("VideoUiCallback", "showTopMessage:" + msg);
        }

        @Override
        public void onSavePhotoSuccess(String img) {
            TordaviaLog.d("VideoUiCallback", "onSavePhotoSuccess " + img);
        }

        @Override
        public void onRecordVideoEnd() {
            TordaviaLog.d("VideoUiCallback", "onRecordVideoEnd ");

        }

        @Override
        public void onUserOffline() {
            TordaviaLog.d("VideoUiCallback", "onUserOffline ");

        }

        @Override
        public void onRemoteVideoStateChanged(int uid,int state,int reason, int elapsed) {
            TordaviaLog.d("VideoUiCallback", "onRemoteVideoStateChanged ");
            TordaviaLog.d("AgoraLive onRemoteVideoStateChanged:" + isFirstVideoState);
            // Mutes once, on the first remote-video state change seen by this presenter, and then
            // clears the flag.
            if (isFirstVideoState) {
                closeVolume();
                isFirstVideoState = false;
            }
        }

        @Override
        public void onTokenExpired() {
            // Token expiry is ignored on the low-version path. Otherwise the View is asked to
            // renew the token.
            if (lowVersion) {
                return;
            }
            if (mRootView != null) {
                mRootView.rtcTokenExpired();
            }
        }

        @Override
        public void onRecording(byte[] pcmBuffer, int bufferSize, double dbPovl) {

        }

        @Override
        public void onStartIntercomSuccess() {
            TordaviaLog.d("VideoUiCallback", "onStartIntercomSuccess");
            // Intercom start is what grants permissionGrant; a press alone does not.
            // startRecordAudioUp depends on this.
            permissionGrant = true;
        }

        @Override
        public void onUidChanged() {

        }

        @Override
        public void onLocalVolume(int volume) {

        }
    };

    /**
     * Makes onRemoteVideoStateChanged mute only once per presenter instance.
     */
    public boolean isFirstVideoState = true;

    /**
     * openMute turns mute on. It acts only while in a channel, and only then is the per-type flag
     * recorded.
     */
    public void closeVolume() {
        if (liveService != null && liveService.isInChannel()){
            liveService.openMute();
            DeviceVolumeUtils.getInstance().setLiveMuteFlag(deviceType, true);
        }
    }



    /**
     * closeMute turns mute off. It acts only while in a channel, and then stores the unmuted
     * choice for this device type.
     */
    public void openVolume() {
        if (liveService != null && liveService.isInChannel()) {
            liveService.closeMute();
            DeviceVolumeUtils.getInstance().setLiveMuteFlag(deviceType,false);
        }
    }

    /**
     * Sends the timestamp in seconds. For example, 86400000 ms becomes 86400. On error the View
     * still gets an empty list with the same displayType, so it can clear its display.
     */
    public void getStatistic(long timeInMillis, int displayType) {
        Map<String, String> maps = new HashMap<>();
        maps.put("deviceId", String.valueOf(deviceId));
        maps.put("timestamp", String.valueOf(timeInMillis / 1000));
        mModel.statistic(maps) .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<T6StatisticResInfo>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<T6StatisticResInfo> o) {
                        TordaviaLog.d("t6-getStatistic", new Gson().toJson(o));
                        if (mRootView != null) {
                            mRootView.statisticResult(o, displayType);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                            mRootView.statisticResult(new ArrayList<>(), displayType);
                        }
                    }
                });
    }

    /**
     * Asks for the counts of the whole month containing timeInMillis. The first string from
     * getStartAndEndDateStr2 becomes the preselected day.
     */
    public void getCalendarData(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        String[] dateStart = T6Utils.getStartAndEndDateStr2(timeInMillis);
        String[] section = DatePickerUtils.getFirstAndLastDayOfMonth(calendar);
        dataPicker(section, dateStart[0]);
    }

    /**
     * Offsets the current month by monthDistance; for example, -1 gives the previous month. The
     * first day of that month is preselected. Nothing happens while t5Record is null.
     */
    public void getDataPicker(int monthDistance) {
        if (t5Record == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, monthDistance);
        String[] section = DatePickerUtils.getFirstAndLastDayOfMonth(calendar);
        dataPicker(section, section[0]);
    }

    /**
     * For a shared device the userId is the owner's id from the share info; otherwise it is the
     * record's ownerId. With no record, the userId is left out. A null result becomes an empty
     * list, so the calendar still opens.
     */
    public final void dataPicker(String[] section, String currentSelectTime) {
        Map<String, String> maps = new HashMap<>();
        maps.put("deviceId", String.valueOf(deviceId));
        if (t5Record != null) {
            if (t5Record.getDeviceShared() != null) {
                maps.put("userId", t5Record.getDeviceShared().getOwnerId());
            } else {
                maps.put("userId", String.valueOf(t5Record.getOwnerId()));
            }
        }
        mModel.dataPicker(section[0], section[1], maps).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<CountBean>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<CountBean> data) {
                        if (data == null) {
                            data = new ArrayList<>();
                        }
                        if (mRootView != null) {
                            mRootView.showCalendarDialog(currentSelectTime, data);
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
     * The timestamp is added only when it is positive, and then as seconds (a long in an Object
     * map). Zero or less requests the list without a time.
     */
    public void getListNum(long timeInMillis) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("deviceId", String.valueOf(deviceId));
        if (timeInMillis > 0) {
            maps.put("timestamp", timeInMillis / 1000);
        }
        mModel.getListStatistic(maps).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<T6EventStaticInfo>(mErrorHandler) {
                    @Override
                    public void onSuccess(T6EventStaticInfo data) {
                        if (mRootView != null) {
                            mRootView.showEventListNum(data);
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

    public void switchLightState() {
        // A null LightState in the cache counts as off, matching how controlDevice's type 7 branch
        // stores it.
        if (t5Record.getState().getLightState() == null) {
            lightTurnOn();
        } else {
            lightTurnOff();
        }
    }

    public void turnOnLookInside() {
        // Writes the tumbling setting as 1 through updateSetting.
        updateSetting("tumbling",1);
    }

    public void turnOffLookInside() {
        // Writes the tumbling setting as 0 through updateSetting.
        updateSetting("tumbling",0);
    }

    /**
     * Sends a single-key kv. For example, ("tumbling", 1) becomes {"tumbling": 1}. On success only
     * tumbling, cameraConfig and weightPopup are copied into the cached settings; other keys are
     * sent, but the cache is saved and redrawn unchanged.
     */
    public void updateSetting(String key, int value) {
        Map<String, String> maps = new HashMap<>();
        String value1 = String.valueOf(value);

        maps.put("kv", "{\"" + key + "\": " + value1 + "}");
        maps.put("id", String.valueOf(deviceId));
        mModel.updateSettings(maps).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        t5Record = T6Utils.getT6RecordByDeviceId(deviceId, 1);
                        if (t5Record == null) {
                            return;
                        }
                        switch (key) {
                            case "tumbling":
                                t5Record.getSettings().setTumbling(value);
                                break;
                            case "cameraConfig":
                                t5Record.getSettings().setCameraConfig(value);
                                break;
                            case "weightPopup":
                                t5Record.getSettings().setWeightPopup(value);
                                break;
                        }

                        t5Record.saveData(1);
                        if (mRootView != null) {
                            mRootView.setupView(t5Record);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                            // Redraws from the current t5Record, so the view returns to the cached
                            // value.
                            mRootView.setupView(t5Record);
                        }
                    }
                });
    }

    /**
     * Loads the clip list for one highlight id. Each entry's mediaApi is rewritten to
     * t5/getM3u8ById?id=<tsId>. An empty or null list ends silently, and the rewrite runs only
     * while the View exists.
     */
    public void getHighlightM3U8(int id, int position) {
        Map<String, String> maps = new HashMap<>();
        maps.put("id", id + "");
        mModel.getHighlightM3u8(maps)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<ArrayList<VlogM3U8Mode>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ArrayList<VlogM3U8Mode> data) {
                        if (data == null || data.size() == 0) {
                            return;
                        }
                        if (mRootView != null) {
                            for (VlogM3U8Mode model : data) {
                                model.setMediaApi("t5" + "/getM3u8ById?id=" + model.getTsId());
                            }
                            mRootView.setHighlightM3u8UrlList(id, data);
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
     * Sets kitten to 1. This request is not lifecycle-bound. Success updates the cache, tells the
     * View, and sends a state broadcast without EXTRA_BOOLEAN, which this presenter's receiver
     * answers by re-fetching the detail and the OTA red point.
     */
    public void enableKittenProtection() {
        Map<String, String> maps = new HashMap<>();
        maps.put("kv", "{\"kitten\": 1}");
        maps.put("id", String.valueOf(deviceId));
        mModel.updateSettings(maps).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        t5Record = T6Utils.getT6RecordByDeviceId(deviceId, 1);
                        if (t5Record == null) {
                            return;
                        }
                        t5Record.getSettings().setKitten(1);
                        t5Record.saveData(1);
                        if (mRootView != null) {
                            mRootView.enableKittenProtectionSuccess();
                        }
                        sendT6StateChangeMsg();
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    private void sendT6StateChangeMsg() {
        // Uses the application context, unlike the other broadcasts here, which cast mRootView to
        // Activity.
        Intent intent = new Intent("BROADCAST_T5_STATE_MSG");
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
    }

    public void updateKittenTipsTime() {
        // Current time in epoch seconds, sent as kittenTipsTime and stored in the cache cast to
        // int.
        long currentTime = System.currentTimeMillis() / 1000;
        Map<String, String> maps = new HashMap<>();
        maps.put("kv", "{\"kittenTipsTime\": " + currentTime + "}");
        maps.put("id", String.valueOf(deviceId));
        mModel.updateSettings(maps).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        t5Record = T6Utils.getT6RecordByDeviceId(deviceId, 1);
                        if (t5Record == null) {
                            return;
                        }
                        t5Record.getSettings().setKittenTipsTime((int) currentTime);
                        t5Record.saveData(1);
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
     * Keeps only timing entries whose type is 0 before handing the list to the View. A list with
     * no such entries yields an empty list.
     */
    public void getFixTimeSetting() {
        Map<String, String> maps = new HashMap<>();
        maps.put("deviceId", String.valueOf(deviceId));
        mModel.getT5FixTimeSetting(maps).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<TimingResult>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<TimingResult> list) {
                        List<TimingResult> timingResultList = new ArrayList<>();
                        for (TimingResult timingResult : list) {
                            if (timingResult.getType() == 0) {
                                timingResultList.add(timingResult);
                            }
                        }
                        if (mRootView != null) {
                            mRootView.getFixTimeSettingSuccess(timingResultList);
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
     * Ends the cleaning run of the cached workMode by resending that mode with value 3. Modes 0,
     * 1, 3, 4 and 5 are handled; any other mode, such as 2 or 9, sends nothing. A missing
     * WorkState also sends nothing.
     */
    public void terminateClean (long deviceId) {
        t5Record = T6Utils.getT6RecordByDeviceId(deviceId, 1);
        if (t5Record == null || t5Record.getState().getWorkState() == null) {
            return;
        }
        switch (t5Record.getState().getWorkState().getWorkMode()) {
            case 5:
                controlDevice(deviceId, 5, 3);
                break;
            case 4:
                controlDevice(deviceId, 4, 3);
                break;
            case 3:
                controlDevice(deviceId, 3, 3);
                break;
            case 1:
                controlDevice(deviceId, 1, 3);
                break;
            case 0:
                controlDevice(deviceId, 0, 3);
                break;
            default:
                break;
        }
    }

    public void resumeRun(long deviceId) {
        // Type 1 with value 5 sends reset_pet. On success controlDevice clears the pet error and
        // pet-in time, and maps workProcess 4x to 30 and anything else to 10.
        controlDevice(deviceId, 1, 5);
    }
    /**
     * Resends the cached workMode with value 4, which continues the run. It uses the same mode set
     * as terminateClean, and sends nothing for other modes or a missing WorkState.
     */
    public void continueToClean(long deviceId) {
        t5Record = T6Utils.getT6RecordByDeviceId(deviceId, 1);
        if (t5Record == null || t5Record.getState().getWorkState() == null) {
            return;
        }
        switch (t5Record.getState().getWorkState().getWorkMode()) {
            case 5:
                controlDevice(deviceId, 5, 4);
                break;
            case 4:
                controlDevice(deviceId, 4, 4);
                break;
            case 3:
                controlDevice(deviceId, 3, 4);
                break;
            case 1:
                controlDevice(deviceId, 1, 4);
                break;
            case 0:
                controlDevice(deviceId, 0, 4);
                break;
            default:
                break;

        }
    }

    /**
     * Resends the cached workMode with value 2. For example, mode 3 with workProcess 31 leads, on
     * success, to a workProcess of 40.
     */
    public void pauseClean(long deviceId) {
        t5Record = T6Utils.getT6RecordByDeviceId(deviceId, 1);
        if (t5Record == null || t5Record.getState().getWorkState() == null) {
            return;
        }
        switch (t5Record.getState().getWorkState().getWorkMode()) {
            case 5:
                controlDevice(deviceId, 5, 2);
                break;
            case 4:
                controlDevice(deviceId, 4, 2);
                break;
            case 3:
                controlDevice(deviceId, 3, 2);
                break;
            case 1:
                controlDevice(deviceId, 1, 2);
                break;
            case 0:
                controlDevice(deviceId, 0, 2);
                break;
            default:
                break;

        }
    }

    /**
     * Records a user action of the given type, then runs a delayed detail refresh so the record
     * reflects it.
     */
    public void recordUserAction(int type) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("deviceId", String.valueOf(deviceId));
        maps.put("type", String.valueOf(type));
        mModel.recordUserAction(maps).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        getT5DeviceDetail(deviceId);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView!= null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Waits 500 ms and then fetches the full record. Unlike initT5DeviceDetail, it saves and
     * redraws the returned record without assigning t5Record, and it posts the record on EventBus.
     * The mModel null check stops the fetch if the presenter was destroyed during the wait.
     */
    public void getT5DeviceDetail(long deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        detailDisposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        if (mModel != null) {
                            mModel.getT5DeviceDetail(params)
                                    .subscribeOn(Schedulers.io())
                                    .compose(RxUtils.bindToLifecycle(mRootView))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new TordaviaErrorHandleSubscriber<T6Record>(mErrorHandler) {
                                        @Override
                                        public void onSuccess(T6Record record) {
                                            if (record != null) {
                                                record.saveData(1);
                                                // Same agreement rule as initT5DeviceDetail: a
                                                // non-null agree other than 1 shows the toast and
                                                // closes the screen.
                                                if (record.getState().getAgree() != null && record.getState().getAgree() != 1) {
                                                    TordaviaToast.showTopToast(mApplication, CommonUtils.getApplication().getString(R.string.User_not_agree_camera_policy),
                                                            R.drawable.top_toast_warn_icon, 0);
                                                    mRootView.killMyself();
                                                }
                                                if (mRootView != null) {
                                                    mRootView.setupView(record);
                                                }
                                                EventBus.getDefault().post(record);
                                            }
                                        }

                                        @Override
                                        public void _onError(ErrorInfor error) {
                                            EventBus.getDefault().post("", "feederShareError");
                                            if (error.getCode() == 4001) {
                                                TordaviaToast.showTopToast(mApplication, CommonUtils.getApplication().getString(R.string.User_not_agree_camera_policy),
                                                        R.drawable.top_toast_warn_icon, 0);
                                                mRootView.killMyself();
                                            }
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Shows a weight change with both its magnitude and its signed difference. For example, weight
     * 5200 with old weight 5000 gives 200 and +200, and old weight 5400 gives 200 and -200.
     * Nothing is shown without a pet id.
     */
    private void getAutoWeightPopup(int weightPopup) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        mModel.getPetAutoWeightPopup(maps).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<AutoWeightResult>(mErrorHandler) {

                    @Override
                    public void onSuccess(AutoWeightResult autoWeightResult) {
                        if (mRootView != null && autoWeightResult != null && !TextUtils.isEmpty(autoWeightResult.getPetId())) {
                            if (weightPopup == 1) {
                                mRootView.showAutoWeight(autoWeightResult.getPetId(), autoWeightResult.getWeight(), Math.abs(autoWeightResult.getWeight() - autoWeightResult.getOldWeight()),
                                        (autoWeightResult.getWeight() - autoWeightResult.getOldWeight()));
                            }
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
     * Marks the deodorant state as ignored on the server, then sets deodorantTip to 1. That stops
     * calcDeviceError from listing box_state_n50_empty.
     */
    public void ignoreN50State() {
        Map<String, String> maps = new HashMap<>();
        maps.put("deviceId", String.valueOf(deviceId));
        maps.put("state", "deodorant");
        mModel.ignoreT5State(maps).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String result) {
                        if (mRootView != null) {
                            t5Record.setDeodorantTip(1);
                            t5Record.saveData(1);
                            if (mRootView != null) {
                                mRootView.setupView(t5Record);
                            }

                            Intent intent = new Intent("BROADCAST_T5_STATE_MSG");
                            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                            // EXTRA_BOOLEAN set to true means the sender has already updated the
                            // cache. This presenter's receiver therefore skips the re-fetch.
                            intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", true);
                            LocalBroadcastManager.getInstance(((Activity) mRootView)).sendBroadcast(intent);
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
     * Marks the purification state as ignored, then sets purificationTip to 1. That stops
     * calcDeviceError from listing box_state_n60_empty.
     */
    public void ignoreN60State() {
        Map<String, String> maps = new HashMap<>();
        maps.put("deviceId", String.valueOf(deviceId));
        maps.put("state", "purification");
        mModel.ignoreT5State(maps).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String result) {
                        if (mRootView != null) {
                            t5Record.setPurificationTip(1);
                            t5Record.saveData(1);
                            if (mRootView != null) {
                                mRootView.setupView(t5Record);
                            }

                            Intent intent = new Intent("BROADCAST_T5_STATE_MSG");
                            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                            intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", true);
                            LocalBroadcastManager.getInstance(((Activity) mRootView)).sendBroadcast(intent);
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
     * Clears phErrorPopup to 0, which removes hp_error_tips from calcDeviceError and the step-3
     * jump in checkInitWindow. A one-time tip window is shown the first time, tracked by the
     * T6_PH_IGNORE_3_DAYS system flag.
     */
    public void ignorePh() {
        Map<String, String> maps = new HashMap<>();
        maps.put("deviceId", String.valueOf(deviceId));
        mModel.ignoreT5Hp(maps).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String result) {
                        if (mRootView != null) {
                            t5Record.setPhErrorPopup(0);
                            t5Record.saveData(1);
                            if (mRootView != null) {
                                mRootView.setupView(t5Record);
                            }
                            if (!CommonUtils.getSysBoolMap((Activity) mRootView, "T6_PH_IGNORE_3_DAYS", false)) {
                                NewIKnowWindow popupWindow = new NewIKnowWindow(((Activity) mRootView), null, ((Activity) mRootView).getResources().getString(R.string.Ignore_ph_3_days_tip)
                                        , null);
                                popupWindow.show(((Activity) mRootView).getWindow().getDecorView());
                                CommonUtils.addSysBoolMap((Activity) mRootView, "T6_PH_IGNORE_3_DAYS", true);
                            }

                            Intent intent = new Intent("BROADCAST_T5_STATE_MSG");
                            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                            intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", true);
                            LocalBroadcastManager.getInstance(((Activity) mRootView)).sendBroadcast(intent);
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
     * Ignores one pet error by id and ignore type. Success broadcasts a refresh action that this
     * presenter's receiver does not listen for.
     */
    public void ignorePetError(PetErrorInfo errorInfo, int type) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("id", String.valueOf(errorInfo.getId()));
        maps.put("ignoreType", String.valueOf(type));
        mModel.ignorePetError(maps).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String result) {
                        Intent intent = new Intent("BROADCAST_PET_ERROR_NEED_REFRESH");
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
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
     * Builds the warning list from the freshly cached record, in display order. A general error
     * code comes first unless it is one of the listed special codes. moto_P, camera, hallO and
     * hallC are added later in the list. full and hallB are dropped entirely.
     */
    public List<DeviceError> calcDeviceError() {
        t5Record = T6Utils.getT6RecordByDeviceId(deviceId, 1);
        List<DeviceError> errorMsgList = new ArrayList<>();
        if (!TextUtils.isEmpty(t5Record.getState().getErrorCode()) && !"camera".equals(t5Record.getState().getErrorCode()) &&
                !"moto_P".equals(t5Record.getState().getErrorCode()) && !"hallO".equals(t5Record.getState().getErrorCode()) && !"hallC".equals(t5Record.getState().getErrorCode())
                && !"full".equals(t5Record.getState().getErrorCode()) && !"hallB".equals(t5Record.getState().getErrorCode())) {
            errorMsgList.add(new DeviceError(t5Record.getState().getErrorCode(), t5Record.getState().getErrorMsg()));
        }
        // The light-assist hint appears only for an owner with pH detection on, light assist off,
        // and no dismissal flag stored for this device type and id.
        if (t5Record.getSettings().getPhDetection() > 0 && t5Record.getDeviceShared() == null && t5Record.getSettings().getLightAssist() == 0
                && !CommonUtils.getSysBoolMap(activity, "LIGHT_ASSIST_IN_TAKING_PHOTO_WINDOW_WHILE_PH_OPEN" + deviceType + deviceId, false)) {
            errorMsgList.add(new DeviceError("T6_OPEN_LIGHT_ASSIST_WHILE_PH_OPEN", activity.getString(R.string.Closer_clean_light_open_while_ph_open_home_tip)));
        }
        if (t5Record.getState().isBoxFull()) {
            errorMsgList.add(new DeviceError("box_full", activity.getString(R.string.T5_err_box_full)));
        }
        if (t5Record.getState().getBoxState() != 1) {
            errorMsgList.add(new DeviceError("box_state_uninstall", activity.getString(R.string.T5_err_box_not_install)));
        }
        if (t5Record.getState().getWeightState() == 1) {
            errorMsgList.add(new DeviceError("t6_error_roll_weight", activity.getString(R.string.Error_Weight_Increased_Overtime)));
        }
        if (t5Record.getIsPetOutTips() == 1 || (t5Record.getPetOutTips() != null && t5Record.getPetOutTips().size() > 0)) {
            errorMsgList.add(new DeviceError("pet_out_tips", activity.getString(R.string.T_Device_Have_Check_Toilet_Warning)));
        }
        if (t5Record.getPhErrorPopup() == 1) {
            errorMsgList.add(new DeviceError("hp_error_tips", activity.getString(R.string.T6_timeline_recognize_urine_ph_tip)));
        }
        // Remaining days of 0 or less add the empty-deodorant entry unless it was ignored, in
        // which case deodorantTip is 1.
        if (t5Record.getState().getDeodorantLeftDays() <= 0 && t5Record.getDeodorantTip() != 1) {
            errorMsgList.add(new DeviceError("box_state_n50_empty", activity.getString(R.string.T5_err_n50_lack_reset)));
        }
        // The spray entry requires spray to be enabled (sprayState 1), no days left, and no
        // ignore.
        if (t5Record.getState().getSprayState() == 1 && t5Record.getState().getSprayLeftDays() <= 0 && t5Record.getPurificationTip() != 1) {
            errorMsgList.add(new DeviceError("box_state_n60_empty", activity.getString(R.string.T5_err_n60_lack_reset)));
        }
        if (!TextUtils.isEmpty(t5Record.getState().getErrorCode()) && ("moto_P".equals(t5Record.getState().getErrorCode()) || "camera".equals(t5Record.getState().getErrorCode()))) {
            errorMsgList.add(new DeviceError(t5Record.getState().getErrorCode(), t5Record.getState().getErrorMsg()));
        }
        if (!TextUtils.isEmpty(t5Record.getState().getErrorCode()) && "hallO".equals(t5Record.getState().getErrorCode())) {
            errorMsgList.add(new DeviceError(t5Record.getState().getErrorCode(), t5Record.getState().getErrorMsg()));
        }
        if (!TextUtils.isEmpty(t5Record.getState().getErrorCode()) && "hallC".equals(t5Record.getState().getErrorCode())) {
            errorMsgList.add(new DeviceError(t5Record.getState().getErrorCode(), t5Record.getState().getErrorMsg()));
        }
        if (!CommonUtils.isSameTimeZoneAsLocal(t5Record.getLocale(), t5Record.getTimezone())) {
            errorMsgList.add(new DeviceError("timezone_is_different", activity.getString(R.string.Time_zone_is_different)));
        }
        // An rsq in (-75, -65] is shown at most once per 2592000 s, which is 30 × 86400. Below -75
        // it is always shown. For example, -70 depends on the stored time, -80 is added, and -60
        // is not.
        if (t5Record.getState().getWifi().getRsq() <= -65 && t5Record.getState().getWifi().getRsq() > -75) {
            long timeInMills = CommonUtils.getSysLongMap(activity, "T6_WIFI_SIGINAL_WINDOW" + t5Record.getDeviceId());
            // 弱信号提示最多每30天显示一次
            if (TimeUtils.getInstance().getCurrentSeconds() - timeInMills > 2592000L) {
                errorMsgList.add(new DeviceError("wifi_signal_weak", activity.getString(R.string.Wifi_signal_weak)));
            }
        } else if (t5Record.getState().getWifi().getRsq() < -75) {
            errorMsgList.add(new DeviceError("wifi_signal_weak", activity.getString(R.string.Wifi_signal_weak)));
        }
        return errorMsgList;
    }

    /**
     * Stores the press time before the permission check, so a quick release can still be measured.
     * With RECORD_AUDIO granted, it unmutes and starts intercom. Without it, it clears
     * permissionGrant and opens the permission dialog activity instead.
     */
    public void startRecordAudioDown() {
        intercomPushTime = System.currentTimeMillis();
        if (CommonUtils.checkPermission(activity, "android.permission.RECORD_AUDIO")) {
            openVolumeTemporarily();
            startVoiceIntercom();
            intercomBtnPushing = true;
        } else {
            permissionGrant = false;
            activity.startActivity(PermissionDialogActivity.newIntent(activity, getClass().getName(), "android.permission.RECORD_AUDIO"));
        }
    }

    public void startRecordAudioUp() {
        // Stops here unless intercom reported a successful start.
        if (!permissionGrant) return;
        // A release under 1000 ms only shows the long-press hint; intercom is still stopped.
        if (System.currentTimeMillis() - intercomPushTime < 1000) {
            TordaviaToast.showToast(activity.getString(R.string.Dlease_long_press_tips));
        }
        intercomBtnPushing = false;
        stopVoiceIntercom();
        // Restores the mute choice that was saved before openVolumeTemporarily unmuted the stream.
        if (DeviceVolumeUtils.getInstance().isLiveMuteFlag(deviceType)) {
            closeVolume();
        } else {
            openVolume();
        }
    }

    /**
     * Unmutes without touching the saved flag, so startRecordAudioUp can restore the earlier
     * choice.
     */
    public void openVolumeTemporarily(){
        if (liveService != null && liveService.isInChannel()) {
            liveService.closeMute();
        }
    }

    public void startVoiceIntercom() {
        if (liveService != null) {
            liveService.startVoiceIntercom();
        }
    }

    public void stopVoiceIntercom() {
        if (liveService != null) {
            liveService.stopVoiceIntercom();
        }
    }

    public void getEventMediaInfo(long deviceId, String eventId) {
        // A null or empty event id sends no request.
        if (eventId == null || eventId.equals("")) {
            return;
        }
        Map<String, String> maps = new HashMap<>();
        maps.put("deviceId", String.valueOf(deviceId));
        maps.put("eventId", eventId);
        TordaviaLog.d("T5Msg", "getEventMediaInfo：" + eventId);
        mModel.getEventMediaInfo(maps).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<T6StatisticResInfo>(mErrorHandler) {
                    @Override
                    public void onSuccess(T6StatisticResInfo info) {
                        // Opens the recorded video only when the response has a non-empty
                        // mediaApi.
                        if (info != null && !TextUtils.isEmpty(info.getMediaApi()) && mRootView != null) {
                            mRootView.redirectToVideoRecordActivity(info);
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
    private void getAiDataInfo () {
        Map<String, String> maps = new HashMap<>();
        maps.put("deviceId", String.valueOf(deviceId));
        maps.put("deviceType",String.valueOf(deviceType));
        mModel.getAiData(maps).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<AiInfo>(mErrorHandler) {
                    @Override
                    public void onSuccess(AiInfo info) {
                        if (mRootView != null) {
                            mRootView.getAiInfoSuccess(info);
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
     * Sends the device id and type from the eligibility object as a JSON body. Success broadcasts
     * BROADCAST_PURCHASE_SALE_SUCCESS, which differs from the refresh action this presenter's
     * receiver listens for.
     */
    public void purchaseEligibilityNoRemind(PurchaseEligibilityInfo.PurchaseEligibility purchaseEligibility) {

        PurchaseReq purchaseReq = new PurchaseReq(purchaseEligibility.getDevice().getDeviceId(), purchaseEligibility.getDevice().getDeviceType());
        String jsonData = new Gson().toJson(purchaseReq);
        RequestBody jsonData2 = RequestBody.create(MediaType.parse("application/json"), jsonData);
        mModel.purchaseEligibilityNoRemind(jsonData2).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String o) {
                        Intent intent = new Intent("BROADCAST_PURCHASE_SALE_SUCCESS");
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    private void getMaterialDataInfo() {
        Map<String, String> maps = new HashMap<>();
        maps.put("deviceId", String.valueOf(deviceId));
        maps.put("deviceType",String.valueOf(deviceType));
        mModel.getMaterialData(maps).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<MaterialDetailInfo>(mErrorHandler) {
                    @Override
                    public void onSuccess(MaterialDetailInfo info) {
                        AuditDataUtil.getInstance().saveAuditData(info,deviceType,deviceId);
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
     * Created in registerBroadcastReceiver and unregistered in onDestroy.
     */
    public BroadcastReceiver mBroadcastReceiver;

    /**
     * Local broadcasts are received through the application context. Each message is dropped
     * unless EXTRA_DEVICE_ID equals this presenter's deviceId; a missing extra reads as 0 and is
     * dropped too. This filter also applies to the purchase-refresh action.
     */
    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null || intent.getAction() == null) {
                    return;
                }
                long deviceId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                if (deviceId < 1 || T5HomePresenter.this.deviceId != deviceId) {
                    return;
                }
                TordaviaLog.d("T5Msg", "T5HomeActivity收到的action：" + intent.getAction());
                switch (intent.getAction()) {
                    case "BROADCAST_T5_STATE_MSG":
                        // Senders that already updated the cache set the boolean to true. A false
                        // or missing value re-fetches the detail and the OTA red point.
                        boolean refresh = intent.getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
                        if (!refresh) {
                            getT5DeviceDetail(T5HomePresenter.this.deviceId);
                            otaCheckRedPoint(T5HomePresenter.this.deviceId);
                        }
                        break;
                    case "BROADCAST_T5_MAINTENANCE_END":
                        if (mRootView != null) {
                            mRootView.maintenanceEnd();
                        }
                        break;
                    case "BROADCAST_T5_EVENT_ADD_TOILET":
                        if (mRootView != null) {
                            // The event actions map to the numeric codes passed to updateEvent.
                            // Adding a toilet event also schedules a detail refresh.
                            mRootView.updateEvent(31);
                        }
                        getT5DeviceDetail(T5HomePresenter.this.deviceId);
                        break;
                    case "BROADCAST_T5_EVENT_CLEAR":
                        if (mRootView != null) {
                            mRootView.updateEvent(32);
                        }
                        break;
                    case "BROADCAST_T5_EVENT_AROUND":
                        if (mRootView != null) {
                            mRootView.updateEvent(33);
                        }
                        break;
                    case "BROADCAST_T5_EVENT_APPEAR":
                        if (mRootView != null) {
                            mRootView.updateEvent(35);
                        }
                        break;
                    case "BROADCAST_T5_EVENT_OUT_TOILET":
                        if (mRootView != null) {
                            mRootView.updateEvent(36);
                        }
                        break;
                    case "BROADCAST_T5_EVENT_OTHER":
                        if (mRootView != null) {
                            mRootView.updateEvent(34);
                        }
                        break;
                    case "BROADCAST_T5_SAND_SUCCESS":
                        if (mRootView != null) {
                            mRootView.showSandSuccess();
                        }
                        break;
                    case "BROADCAST_T5_TOILET_ERROR":
                        if (mRootView != null) {
                            mRootView.updateEvent(38);
                        }
                        break;
                    case "BROADCAST_REFRESH_PURCHASE_SALE_SUCCESS":
                        mRootView.refreshPurchaseEligibility();
                        break;
                    default:
                        break;
                }
            }
        };
        // Every action handled in the switch must be added here as well, or it will never arrive.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_T5_STATE_MSG");
        intentFilter.addAction("BROADCAST_T5_EVENT_ADD_TOILET");
        intentFilter.addAction("BROADCAST_T5_EVENT_CLEAR");
        intentFilter.addAction("BROADCAST_T5_EVENT_AROUND");
        intentFilter.addAction("BROADCAST_T5_EVENT_APPEAR");
        intentFilter.addAction("BROADCAST_T5_EVENT_OUT_TOILET");
        intentFilter.addAction("BROADCAST_T5_EVENT_OTHER");
        intentFilter.addAction("BROADCAST_T5_SAND_SUCCESS");
        intentFilter.addAction("BROADCAST_T5_MAINTENANCE_END");
        intentFilter.addAction("BROADCAST_T5_TOILET_ERROR");
        intentFilter.addAction("BROADCAST_REFRESH_PURCHASE_SALE_SUCCESS");
        // The application context is used both to register and to unregister, so the same
        // LocalBroadcastManager instance handles both.
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Posts the device id and a caller-supplied type string as JSON. Success shows the free-trial
     * dialog and schedules a delayed detail refresh for t5Record's device.
     */
    public void getFreePackage(long deviceId, String deviceType) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("deviceType", deviceType);
        String jsonData = new Gson().toJson(params);
        RequestBody jsonData2 = RequestBody.create(MediaType.parse("application/json"), jsonData);
        mModel.getFreePackage(jsonData2)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Object>(mErrorHandler) {
                    @Override
                    public void onSuccess(Object o) {
                        if (mRootView != null) {
                            mRootView.showFreeTrialDialog();
                            getT5DeviceDetail(t5Record.getDeviceId());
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
}
