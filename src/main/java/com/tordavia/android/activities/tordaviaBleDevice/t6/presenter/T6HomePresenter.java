/*
 * Drives the T6 device home screen as the presenter between T6HomeContract.View and its Model: it
 * sends control and settings commands to the server, mirrors each successful result into the
 * locally cached T6Record (read through T6Utils and written with saveData), and hands the updated
 * record back to the view. initParams must run first, because it sets deviceId, deviceType, the
 * activity reference and lowVersion, renders the cached record, and starts the detail fetch, state
 * polling and the local broadcast receiver that later drive refreshes. Live video goes through one
 * of two live-service types chosen by lowVersion, with a first-frame timeout and a message
 * callback for camera turning. onResume starts a chain of startup windows through checkInitWindow,
 * calcDeviceError turns the record's state into an ordered warning list, and onDestroy tears down
 * the receiver, timers, polling and live service.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.LoadDialog;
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
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shBannerData;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.VlogUtils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.HighLightRecordRsp;
import com.tordavia.android.activities.tordaviaBleDevice.mode.HighlightRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.OtaResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.WorkState;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.AutoWeightResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.LightState;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6SettingOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.DeviceError;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.RefreshT6SmartSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6CopyWritingGifVideoResult;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventStaticInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6StatisticResInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.SwitchCameraCall;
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
import com.tordavia.android.media.video.rtmUtil.RtmManager;
import com.tordavia.android.media.video.rtmUtil.RtmMsgReceiveCallBack;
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

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Most server calls in this class share one chain: the Model observable is subscribed on the io
 * scheduler, results are delivered on the Android main thread, and an error-handling subscriber
 * sends success to onSuccess and failures to _onError. Calls composed with RxUtils.bindToLifecycle
 * are also tied to the view's lifecycle; several calls (purchaseEligibilityNoRemind,
 * getRelatedProductsInfor, ignorePetError, dataPicker, getListNum, getAutoWeightPopup and others)
 * skip that step, so their callbacks check mRootView before touching the view.
 */
@ActivityScope
public class T6HomePresenter extends BasePresenter<T6HomeContract.Model, T6HomeContract.View> {

    /**
     * Passed into every error-handling subscriber this class creates; onDestroy sets it,
     * mAppManager and mApplication to null after the teardown calls have run.
     */
    @Inject
    public RxErrorHandler mErrorHandler;
    /**
     * Used as the Context for local broadcasts, string lookups and top toasts; it is also the
     * context the broadcast receiver is registered and unregistered with, so both calls must see
     * the same non-null instance.
     */
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    /**
     * Set once by initParams and used as the default target of requests and as the match key in
     * the broadcast receiver; several public methods take their own deviceId parameter, which
     * shadows this field inside them.
     */
    public long deviceId;

    /**
     * Compared with 21 to choose the saveData argument (1 when it equals 21, otherwise 0) and with
     * 27 in a few record lookups and the bind-service filter.
     */
    public int deviceType;

    //控制指令倒计时
    public Runnable myRunnable;
    /**
     * Set false by onResume and true by onPause; the home-mode result broadcast shows its failure
     * toasts only while this is false.
     */
    public boolean isPause;
    /**
     * Created with no explicit Looper, so it posts to the looper of the thread that builds the
     * presenter; startTimeTask schedules its 60-second timeout runnable here and stopTimeTask
     * removes it.
     */
    public Handler handler = new Handler();
    /**
     * Set true when a press passes the record-audio permission check in startRecordAudioDown and
     * back to false in startRecordAudioUp.
     */
    public boolean intercomBtnPushing;
    /**
     * Timestamp of the latest intercom press; startRecordAudioUp compares against it and shows the
     * long-press hint when the release comes less than 1000 ms later.
     */
    public long intercomPushTime;
    /**
     * Holds the 30-second seal-door timer from showDoorLoading; hideDoorLoading and onDestroy
     * dispose it and reset it to null.
     */
    public Disposable disposable;
    /**
     * Parsed once from the system map in initCopyWritingGifVideo; stays null when that entry is
     * missing or empty, so callers of getCopyWritingGifVideo must handle null.
     */
    public T6CopyWritingGifVideoResult gifVideoResult;
    // rtc对讲权限是否授权
    public boolean permissionGrant;


    /**
     * 低版本实时视频使用
     */
    public boolean lowVersion;
    /**
     * Holds either an AgoraLiveService (when lowVersion is true) or an RtcService; the code casts
     * it based on lowVersion, so the instance type and that flag must agree. Null before
     * initRtcService runs and after stopLiveVideo.
     */
    public BaseLiveService liveService;

    //rtm连接状态
    public int rtcConnectState;

    /**
     * The root view cast to Activity in initParams; used for foreground checks, resources,
     * permission screens and shared preferences, so it is null until initParams runs.
     */
    public Activity activity;
    /**
     * Delay in milliseconds that loadingDismissCheck waits before hiding the loading view.
     */
    public final int SHORT_INTERVAL = 5000;
    // 视频画面加载超时倒计时
    public Disposable videoLoadDisposable;
    /**
     * The pending 5-second timer started by loadingDismissCheck; a new check disposes the old one
     * first so only the latest timer hides the loading view.
     */
    public Disposable loadingDisposable;

    /**
     * The presenter's working copy of the device record. Many methods reload it from the T6Utils
     * cache before use, which replaces the object, and success callbacks mutate it, persist it
     * with saveData and pass it to setupView.
     */
    public T6Record t6Record;

    /**
     * Pattern yyyyMMdd; initT6DeviceDetail formats the current time in the record's actual time
     * zone with it to fill mDay.
     */
    public SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * Set by startLiveVideo and firstConnectRtc; the live-video callback reads it in
     * initP2PSuccess and onFirstRemoteVideoFrame to rebind the texture view and hide the loading
     * view.
     */
    public TordaviaVideoPlayerView videoPlayerView;

    /**
     * Holds the 500 ms delayed detail refresh scheduled by getT6DeviceDetail; each call overwrites
     * it with the newest timer, and onDestroy disposes whichever one it holds.
     */
    public Disposable detailDisposable;

    @Inject
    public T6HomePresenter(T6HomeContract.Model model, T6HomeContract.View rootView) {
        super(model, rootView);
    }

    public void initParams(long deviceId, int deviceType) {
        this.deviceType = deviceType;
        this.deviceId = deviceId;
        // The view must be an Activity; the cast fails otherwise, and later code relies on this
        // reference for contexts and preferences.
        activity = (Activity) mRootView;
        // Reads the locally cached record with selector 0, the same selector most lookups in this
        // class use; a missing record closes the screen before any request starts.
        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, 0);
        if (t6Record == null) {
            mRootView.killMyself();
        }
        // Both live and general mute flags are set to true before any video starts, so the stream
        // begins muted; onFirstRemoteVideoFrame and startRecordAudioUp later re-apply whatever the
        // live flag holds.
        DeviceVolumeUtils.getInstance().setLiveMuteFlag(deviceType, true);
        DeviceVolumeUtils.getInstance().setMuteFlag(deviceType, true);
        if (t6Record == null) {
            mRootView.killMyself();
            return;
        }
        // The firmware string goes through CommonUtil.getLong and is widened to double; a result
        // of 580 makes lowVersion true, while 600 or more makes it false.
        double firmware = Double.valueOf(CommonUtil.getLong(t6Record.getFirmware()));
        // This flag picks the older AgoraLiveService path or the RtcService path in every
        // live-video, volume, RTM and camera-direction method.
        lowVersion = firmware < 600.0;
        initCopyWritingGifVideo();
        // Renders the cached record right away so the screen shows data before the network detail
        // arrives.
        if (mRootView != null) {
            mRootView.setupView(t6Record);
        }

        // These four calls start the server detail fetch, the repeating state poll, the product
        // introduction query and the local broadcast receiver; onDestroy relies on the receiver
        // having been registered here when it unregisters it.
        initT6DeviceDetail();
        pollingDeviceState();
        getRelatedProductsInfor();
        registerBroadcastReceiver();
    }

    /**
     * 判断设备绑定的服务列表
     */
    public void checkBindService(int deviceType) {
        // Builds the service-management query from the current user's id with v2 set to "1"; the
        // returned list is then filtered in place and its remaining size is reported to
        // bindServicePrompt.
        Map<String, String> map = new HashMap<>();
        map.put("userId", UserInforUtils.getCurrentLoginResult().getUser().getId());
        map.put("v2", String.valueOf(1));
        mModel.serviceManage(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<CloudService>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<CloudService> serviceList) {
                        if (serviceList != null && serviceList.size() > 0) {
                            Iterator<CloudService> iterator = serviceList.iterator();
                            while (iterator.hasNext()) {
                                CloudService service = iterator.next();
                                // An entry survives only when its deviceType matches and, for
                                // deviceType 27, it has deviceId 0 and a non-zero id. For example
                                // with deviceType 27, an entry {deviceType 27, deviceId 0, id 15}
                                // is kept while {deviceType 27, deviceId 99, id 15} is removed;
                                // for any other deviceType every entry is removed, so the reported
                                // count is 0.
                                if (service.getDeviceType() == deviceType) {
                                    //没有绑定过设备 或者绑定并且失效的服务列表需要展示，由于deviceId null不能判断是否绑定过设备服务，所以以id辅助判断
                                    if (deviceType == 27 && service.getDeviceId() == 0 && service.getId() != 0) {
                                        //本来有绑定过设备的情况 展示
                                    } else {
                                        iterator.remove();
                                    }
                                } else {
                                    iterator.remove();
                                }
                            }
                        }
                        if (mRootView != null) {
                            // The count passed here is the size after filtering, so 0 tells the
                            // view there is nothing to prompt for.
                            mRootView.bindServicePrompt(serviceList.size());
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    /**
     * Sends the eligibility device's id and type as a JSON body; on success a local
     * BROADCAST_PURCHASE_SALE_SUCCESS broadcast lets other screens refresh, and this call is not
     * bound to the view lifecycle.
     */
    public void purchaseEligibilityNoRemind(PurchaseEligibilityInfo.PurchaseEligibility purchaseEligibilityInfo) {
        PurchaseReq purchaseReq = new PurchaseReq(purchaseEligibilityInfo.getDevice().getDeviceId(), purchaseEligibilityInfo.getDevice().getDeviceType());
        String json = new Gson().toJson(purchaseReq);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        mModel.purchaseEligibilityNoRemind(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        Intent intent = new Intent("BROADCAST_PURCHASE_SALE_SUCCESS");
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });

    }

    /**
     * Returns the current live service, which is null before initRtcService and after
     * stopLiveVideo.
     */
    public BaseLiveService getLiveService() {
        return liveService;
    }


    /**
     * Reads the copywriting/GIF/video configuration as JSON from the system map; a null or empty
     * entry leaves gifVideoResult unchanged.
     */
    private void initCopyWritingGifVideo() {
        String configData = CommonUtils.getSysMap("com.tordavia.android.EXTRA_T6_COPY_WRITING_GIF_VIDEO");
        if (configData != null && !configData.isEmpty()) {
            gifVideoResult = new Gson().fromJson(configData, T6CopyWritingGifVideoResult.class);
        }
    }

    public T6CopyWritingGifVideoResult getCopyWritingGifVideo() {
        return gifVideoResult;
    }

    /**
     * 查询产品介绍接口
     */
    public void getRelatedProductsInfor() {
        // Requests product introduction data with the fixed deviceType value "T6" and hands the
        // result to the view.
        Map<String, String> map = new HashMap<>();
        map.put("deviceType", "T6");
        mModel.getRelatedProductsInfor(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<RelatedProductsInfor>(mErrorHandler) {
                    @Override
                    public void onSuccess(RelatedProductsInfor information) {
                        if (mRootView != null) {
                            mRootView.passRelatedProductsInfor(information);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    //轮询
    private void pollingDeviceState() {
        // Registers updateDeviceState with IotRefreshManager under the "T6" tag, so each poll
        // re-fetches state for this presenter's deviceId; onDestroy stops it with stopDisposable.
        IotRefreshManager.getInstance().polling(this::updateDeviceState, "T6");
    }

    /**
     * 打开灯光
     */
    public void lightTurnOn() {
        // Goes through controlDevice with type 7 and value 1, which builds kv {"start_action":7};
        // on success controlDevice stores a new empty LightState, which switchLightState treats as
        // on.
        controlDevice(deviceId, 7, 1);
    }

    /**
     * 关闭灯光
     */
    public void lightTurnOff() {
        // Value 3 maps to "end", so the request carries kv {"end_action":7}; on success
        // controlDevice sets LightState to null.
        controlDevice(deviceId, 7, 3);
    }

    /**
     * 设备控制-清理
     */
    public void cleanup(long deviceId) {
        // Type 0 with value 1 builds kv {"start_action":0}; on success controlDevice records work
        // mode 0, work process 10 and action type 1.
        controlDevice(deviceId, 0, 1);
    }

    /**
     * 设备控制-密封门控制
     */
    public void optionDoor(boolean isClose) {
        // The door loading dialog and its 30-second timer start before the request; both open and
        // close send the same controlDoor(deviceId, 1) command, and isClose only chooses which
        // failure message the timer shows.
        showDoorLoading(isClose);
        controlDoor(deviceId, 1);
    }

    /**
     * 设备控制-平整
     */
    public void optionSmooth() {
        // Type 4 with value 1 builds kv {"start_action":4}; success records work mode 4 and
        // process 10.
        controlDevice(deviceId, 4, 1);
    }

    /**
     * 设备控制-复位
     */
    public void optionRecover() {
        // Type 3 with value 1 builds kv {"start_action":3}; success records work mode 3 and
        // process 10.
        controlDevice(deviceId, 3, 1);
    }

    /**
     * 开始自动打包
     */
    public void startBagging(long deviceId) {
        // Builds the same request shape as controlDevice but with action 9 fixed, giving kv
        // {"start_action":9}; success changes no local state, and doAfterTerminate hides the
        // loading view once the request ends either way.
        HashMap<String, String> param = new HashMap<>();
        param.put("id", String.valueOf(deviceId));
        param.put("type", "start");
        int action = 9;
        String kv = "{\"" + "start" + "_action\":" + action + "}";
        param.put("kv", kv);
        mModel.controlDevice(param)
                .subscribeOn(Schedulers.io())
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
                    public void onSuccess(String s) {
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                        TordaviaToast.showToast(errorInfor.getMsg());
                    }
                });

    }

    /**
     * 设备控制指令
     *
     * @param type  动作类型
     * @param value 1 start 2 stop 3 end 4 continue 5 reset_pet
     */
    private void controlDevice(long deviceId, int type, int value) {
        // Maps value to the verb used in both the type field and the kv key, then posts it. For
        // example controlDevice(id, 1, 2) sends type "stop" and kv {"stop_action":1}. A value
        // outside 1 to 5 leaves the verb empty, giving kv {"_action":type}.
        String string = new String();
        switch (value) {
            case 1:
                string = "start";
                break;
            case 2:
                string = "stop";
                break;
            case 3:
                string = "end";
                break;
            case 4:
                string = "continue";
                break;
            case 5:
                string = "reset_pet";
                break;
            default:
                break;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("id", String.valueOf(deviceId));
        param.put("type", string);
        // The kv string is hand-built JSON with the verb as key prefix and the action type as a
        // bare number, so the type must be numeric for the body to parse.
        String kv = "{\"" + string + "_action\":" + type + "}";
        param.put("kv", kv);


        mModel.controlDevice(param)
                .subscribeOn(Schedulers.io())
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
                    public void onSuccess(String s) {
                        // For type 6 with value 1 the loading view stays up and
                        // loadingDismissCheck hides it after 5 seconds; every other command hides
                        // it as soon as the request succeeds.
                        if (type == 6 && value == 1) {
                            loadingDismissCheck();
                        } else {
                            if (mRootView != null) {
                                mRootView.hideLoading();
                            }
                        }


                        // Reloads the cached record by the field deviceId, not by the parameter,
                        // then applies an optimistic update that mirrors the command so the screen
                        // changes before the next poll.
                        T6Record record = T6Utils.getT6RecordByDeviceId(T6HomePresenter.this.deviceId, 0);
                        if (record == null) {
                            return;
                        }
                        switch (type) {
                            case 0:
                            case 1:
                            case 3:
                            case 4:
                            case 5:
                                // Creates an empty WorkState when the record has none, so the mode
                                // and process setters below have an object; resume (value 5) skips
                                // this and null-checks on its own.
                                if (5 != value && record.getState().getWorkState() == null) {
                                    WorkState workState = new WorkState();
                                    record.getState().setWorkState(workState);
                                }

                                // Start commands copy the type into work mode and tell the view
                                // action type 1; for example type 3 with value 1 sets work mode 3.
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
                                // End sets work process 30 and, for types 0, 1, 3 and 4, tells the
                                // view action type 3.
                                if (3 == value) {//end-多模块
                                    record.getState().getWorkState().setWorkProcess(30);
                                    if (type == 0 || type == 1 || type == 3 || type == 4) {
                                        mRootView.setActionType(3);
                                    }
                                } else if (1 == value) {//start
                                    record.getState().getWorkState().setWorkProcess(10);
                                } else if (2 == value) {//pause
                                    // Pause picks the process from the current tens digit: a
                                    // process of 35 gives 35 / 10 = 3, so it becomes 40; a process
                                    // of 12 gives 1, so it becomes 20.
                                    if (record.getState().getWorkState().getWorkProcess() / 10 == 3) {
                                        record.getState().getWorkState().setWorkProcess(40);
                                    } else {
                                        record.getState().getWorkState().setWorkProcess(20);
                                    }
                                    if (type == 0 || type == 1 || type == 3 || type == 4) {
                                        mRootView.setActionType(2);
                                    }
                                } else if (4 == value) {//continue
                                    // Continue reverses a pause: a process of 42 gives 42 / 10 =
                                    // 4, so it becomes 30; any other value becomes 10.
                                    if (record.getState().getWorkState().getWorkProcess() / 10 == 4) {//处在暂停状态
                                        record.getState().getWorkState().setWorkProcess(30);
                                    } else {
                                        record.getState().getWorkState().setWorkProcess(10);
                                    }
                                    if (type == 0 || type == 1 || type == 3 || type == 4) {
                                        mRootView.setActionType(5);
                                    }
                                } else if (5 == value) {//resume
                                    // Resume applies the same tens-digit rule only when a
                                    // WorkState exists, then clears the pet error flag and pet-in
                                    // time so the pet warning disappears locally.
                                    if (record.getState().getWorkState() != null) {
                                        if (record.getState().getWorkState().getWorkProcess() / 10 == 4) {//处在暂停状态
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
                            // Type 6 clears the sand-lack flag, which removes the sand_lack entry
                            // from calcDeviceError.
                            case 6:
                                record.getState().setSandLack(false);
                                break;
                            // Type 7 stores a new LightState for value 1 and null for any other
                            // value; switchLightState reads that null/non-null state to choose the
                            // next command.
                            case 7:
                                if (value == 1) {
                                    LightState lightState = new LightState();
                                    record.getState().setLightState(lightState);
                                } else {
                                    record.getState().setLightState(null);
                                }
                                break;
                            default:
                                break;
                        }
                        // Persists the mutated record; the saveData argument is 1 when deviceType
                        // is 21 and 0 otherwise, the same choice used by most saves in this class.
                        record.saveData(deviceType == 21 ? 1 : 0);
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                        TordaviaToast.showToast(errorInfor.getMsg());
                    }
                });
    }

    /**
     * 舱门控制
     */
    public final void controlDoor(long deviceId, int value) {
        // Sends the door command with the action fixed at 11, for example kv {"start_action":11}
        // for value 1; success changes nothing locally because the door result arrives as
        // BROADCAST_T6_DOOR_OPEN or BROADCAST_T6_DOOR_CLOSE, whose handlers hide the door loading.
        String string = "";
        switch (value) {
            case 1:
                string = "start";
                break;
            case 2:
                string = "stop";
                break;
            case 3:
                string = "end";
                break;
            case 4:
                string = "continue";
                break;
            case 5:
                string = "reset_pet";
                break;
            default:
                break;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("id", String.valueOf(deviceId));
        param.put("type", string);
        String kv = "{\"" + string + "_action\":" + "11" + "}";
        param.put("kv", kv);
        mModel.controlDevice(param)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {

                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        // A failed request dismisses the dialog and cancels the 30-second timer at
                        // once, so the timeout message does not also appear.
                        hideDoorLoading();
                        TordaviaToast.showToast(errorInfor.getMsg());
                    }
                });
    }

    /**
     * Disposes any earlier timer before starting a new 5-second one, so repeated commands keep a
     * single pending hide; onSubscribe stores the new Disposable so the next call can cancel it.
     */
    private void loadingDismissCheck() {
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
                    public void onNext(Long aLong) {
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
     * 更新设备详情,可能是在其他页面已经更改状态
     */
    private void updateDeviceState() {
        // Called by the poller; fetches live state, writes it into the cached record, reloads the
        // full record into t6Record, renders it and posts it on EventBus so other listeners see
        // the same data.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        if (mModel != null) {
            mModel.getDeviceState(params)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<T6DeviceStateRsp>(mErrorHandler) {
                        @Override
                        public void onSuccess(T6DeviceStateRsp deviceStateRsp) {
                            if (mRootView == null) {
                                return;
                            }
                            // Storing first and then reloading means t6Record becomes the merged
                            // cached record, not the bare state response.
                            T6Utils.storeT6RecordState(deviceId, deviceStateRsp, 0);
                            t6Record = T6Utils.getT6RecordByDeviceId(deviceId, 0);
                            TordaviaLog.d("T6Msg", "密封门状态变更:" + t6Record.getState().getSealDoorState());
                            mRootView.setupView(t6Record);
                            EventBus.getDefault().post(t6Record);
                        }

                        @Override
                        public void _onError(ErrorInfor errorInfor) {
                            if (mRootView != null) {
                                mRootView.showMessage(errorInfor.getMsg());
                                // When the server returns code 1005 the screen closes after
                                // showing the message.
                                if (errorInfor.getCode() == 1005) {
                                    mRootView.killMyself();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Only clears the OTA flag for this device when the server reports no version; it never adds
     * the flag, and errors are ignored.
     */
    public void otaCheckRedPoint(long deviceId) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        mModel.otaCheck(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<OtaResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(OtaResult version) {
                        if (version != null) {
                            if (CommonUtils.isEmpty(version.getVersion())) {
                                DeviceCenterUtils.deleteT6OtaDevicesFlag(deviceId);
                            }
                        }

                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {

                    }
                });
    }

    /**
     * 设备开关机
     */
    public void turnOnOrOffDevice(boolean isOpen) {
        // Sends kv {"power_action":1} to turn on or {"power_action":0} to turn off. On success the
        // record's power and computed camera status are saved, the view re-renders, and a
        // BROADCAST_T6_STATE_MSG without EXTRA_BOOLEAN is sent, which this presenter's own
        // receiver answers with a delayed detail refresh and an OTA red-point check.
        HashMap<String, String> param = new HashMap<>();
        param.put("id", String.valueOf(deviceId));
        param.put("type", "power");
        String kv = "{\"" + "power" + "_action\":" + (isOpen ? "1" : "0") + "}";
        param.put("kv", kv);

        mModel.controlDevice(param)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading()
                )
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String info) {
                        T6Record record = T6Utils.getT6RecordByDeviceId(deviceId, 0);
                        record.getState().setPower(isOpen ? 1 : 0);
                        record.getState().setCameraStatus(T6Utils.calcWorkTimeCameraStatus(deviceId, deviceType));
                        record.saveData(deviceType == 21 ? 1 : 0);
                        if (mRootView != null) {
                            mRootView.setupView(record);
                        }
                        Map<String, String> map = new HashMap<>();
                        map.put("type", isOpen ? "on" : "off");
                        EventBus.getDefault().post(new T6UpdateSettingEvent());
                        Intent intent = new Intent("BROADCAST_T6_STATE_MSG");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        LocalBroadcastManager.getInstance((Activity) mRootView).sendBroadcast(intent);
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        // On failure the previous t6Record is rendered again so the power toggle
                        // in the view returns to its old state.
                        mRootView.setupView(t6Record);
                        TordaviaToast.showToast(errorInfor.getMsg());
                    }
                });
    }


    /**
     * 打开摄像头
     */
    public void turnOnCamera() {
        // Writes the camera setting as kv {"camera": 1}; success stores it, recomputes camera
        // status through T6Utils.calcWorkTimeCameraStatus, persists, and broadcasts the state
        // change so other screens refresh.
        Map<String, String> map = new HashMap<>();
        map.put("kv", "{\"camera\": 1}");
        map.put("id", String.valueOf(deviceId));
        mModel.updateSettings(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String json) {
                        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, 0);
                        t6Record.getSettings().setCamera(1);
                        t6Record.getState().setCameraStatus(T6Utils.calcWorkTimeCameraStatus(deviceId, deviceType));
                        t6Record.saveData(deviceType == 21 ? 1 : 0);
                        if (mRootView != null) {
                            mRootView.setupView(t6Record);
                        }
                        EventBus.getDefault().post(new T6UpdateSettingEvent());
                        Intent intent = new Intent("BROADCAST_T6_STATE_MSG");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        LocalBroadcastManager.getInstance((Activity) mRootView).sendBroadcast(intent);
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                            mRootView.setupView(t6Record);
                        }
                    }
                });
    }

    /**
     * Sends the package serial and secret from the current record; on success packageIgnoreState
     * becomes 1, which stops calcDeviceError from adding the "packbox" entry that requires 0.
     */
    public void ignoreRemainingBags() {
        Map<String, String> map = new HashMap<>();
        map.put("packageSn", t6Record.getState().getPackageSn());
        map.put("packageSecret", t6Record.getState().getPackageSecret());
        map.put("deviceId", String.valueOf(t6Record.getDeviceId()));
        mModel.ignoreRemainingBags(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        t6Record.setPackageIgnoreState(1);
                        t6Record.saveData(deviceType == 21 ? 1 : 0);
                        if (mRootView != null) {
                            mRootView.setupView(t6Record);
                        }
                        // EXTRA_BOOLEAN true tells this presenter's receiver to skip its detail
                        // refetch, because the local record is already up to date.
                        Intent intent = new Intent("BROADCAST_T6_STATE_MSG");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", true);
                        LocalBroadcastManager.getInstance((Context) mRootView).sendBroadcast(intent);
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    /**
     * Tells the server to ignore the purification state; success sets purificationTip to 1, which
     * removes the box_state_n60_empty entry from calcDeviceError, and saves with argument 0
     * regardless of deviceType.
     */
    public void ignoreN60State() {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        map.put("state", "purification");
        mModel.ignoreN60State(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        if (mRootView != null) {
                            t6Record.setPurificationTip(1);
                            t6Record.saveData(0);
                            if (mRootView != null) {
                                mRootView.setupView(t6Record);
                            }
                            Intent intent = new Intent("BROADCAST_T6_STATE_MSG");
                            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                            intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", true);
                            LocalBroadcastManager.getInstance((Activity) mRootView).sendBroadcast(intent);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    /**
     * Ignores one pet error by its id with the given ignoreType; success only broadcasts
     * BROADCAST_PET_ERROR_NEED_REFRESH so listeners reload the list.
     */
    public void ignorePetError(PetErrorInfo petErrorInfo, int ignoreType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(petErrorInfo.getId()));
        params.put("ignoreType", String.valueOf(ignoreType));
        mModel.ignorePetError(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        Intent intent = new Intent("BROADCAST_PET_ERROR_NEED_REFRESH");
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    /**
     * 暂停获取ph功能,主页提醒消失
     */
    public void ignorePh() {
        // Success sets phErrorPopup to 0, which removes the hp_error_tips warning and makes
        // checkInitWindow step past the pH step.
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        mModel.ignoreT6Hp(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        if (mRootView != null) {
                            t6Record.setPhErrorPopup(0);
                            t6Record.saveData(0);
                            if (mRootView != null) {
                                mRootView.setupView(t6Record);
                            }
                            // The explanation window appears once per install: the sys bool flag
                            // T6_PH_IGNORE_3_DAYS is set right after the first display.
                            if (!CommonUtils.getSysBoolMap((Activity) mRootView, "T6_PH_IGNORE_3_DAYS", false)) {
                                new NewIKnowWindow((Activity) mRootView, null, ((Activity) mRootView).getResources().getString(R.string.Ignore_ph_3_days_tip), null)
                                        .show(((Activity) mRootView).getWindow().getDecorView());
                                CommonUtils.addSysBoolMap((Activity) mRootView, "T6_PH_IGNORE_3_DAYS", true);
                            }
                            Intent intent = new Intent("BROADCAST_T6_STATE_MSG");
                            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                            intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", true);
                            LocalBroadcastManager.getInstance((Activity) mRootView).sendBroadcast(intent);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    /**
     * 临时打开摄像头
     */
    public void temporaryOpenCamera() {
        // Returns early when deviceId is still 0, which happens before initParams has run; success
        // marks camera status 1 locally and broadcasts the change.
        if (deviceId == 0) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        if (deviceId != 0) {
            map.put("deviceId", String.valueOf(deviceId));
        }
        mModel.t6TemporaryOpenCamera(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String o) {
                        t6Record.getState().setCameraStatus(1);
                        t6Record.saveData(deviceType == 21 ? 1 : 0);
                        if (mRootView != null) {
                            mRootView.setupView(t6Record);
                        }
                        EventBus.getDefault().post(new T6UpdateSettingEvent());
                        Intent intent = new Intent("BROADCAST_T6_STATE_MSG");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        LocalBroadcastManager.getInstance((Activity) mRootView).sendBroadcast(intent);
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    /**
     * vlog开关
     */
    public void openHighLight(String key, boolean isOpen) {
        // The server key comes from the caller, but success updates only the highlight setting
        // locally, whatever key was sent.
        Map<String, String> map = new HashMap<>();
        map.put("kv", "{\"" + key + "\": " + (isOpen ? 1 : 0) + "}");
        map.put("id", String.valueOf(deviceId));
        mModel.updateSettings(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        t6Record.getSettings().setHighlight(isOpen ? 1 : 0);
                        t6Record.saveData(deviceType == 21 ? 1 : 0);
                        if (mRootView != null) {
                            mRootView.setupView(t6Record);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    /**
     * Unlike firstConnectRtc, this reinitializes regardless of an existing live service, subject
     * to the 2-second throttle used for lowVersion devices.
     */
    public void startLiveVideo(TordaviaVideoPlayerView videoPlayerView) {
        this.videoPlayerView = videoPlayerView;
        initRtcVersion(videoPlayerView);
        if (mRootView != null) {
            mRootView.resetVideoTimeoutView();
        }
    }

    public void firstConnectRtc(TordaviaVideoPlayerView videoPlayerView) {
        // Does nothing when this activity is not in the foreground, so returning to the screen
        // does not start the service.
        if (!CommonUtil.isActivityForeground(activity, activity.getClass().getName())) {
            return;//返回的时候不进行初始化服务
        }
        this.videoPlayerView = videoPlayerView;
        // lowVersion devices go through initRtcVersion each time (still throttled there); other
        // devices initialize only when no live service exists yet.
        if (lowVersion) {
            initRtcVersion(videoPlayerView);
        } else {
            if (liveService == null) {
                initRtcVersion(videoPlayerView);
            }
        }
        if (mRootView != null) {
            mRootView.resetVideoTimeoutView();
        }
    }

    /**
     * 初始化实时视频服务
     */
    private void initRtcVersion(TordaviaVideoPlayerView videoPlayerView) {
        // lowVersion devices initialize at most once per 2000 ms, measured against a time stored
        // in BaseApplication and shared across screens. For example, 1500 ms after the last init
        // this call does nothing; after 2500 ms it initializes and stores the new time.
        if (lowVersion) {
            long l = System.currentTimeMillis() - BaseApplication.getT6InitServiceTime();
            if (l > 2000) {
                initRtcService(videoPlayerView);
                BaseApplication.setT6InitServiceTime(System.currentTimeMillis());
            }
        } else {
            initRtcService(videoPlayerView);
        }
    }

    /**
     * Obtains the live service from the manager that matches lowVersion, passing the shared
     * callback and the player's texture view. If it is already in a channel, only the texture view
     * is rebound; otherwise the P2P service starts with a first-frame timeout. The RTM message
     * callback is installed either way.
     */
    private void initRtcService(TordaviaVideoPlayerView videoPlayerView) {
        if (liveService == null) {
            if (lowVersion) {
                liveService = AgoraLiveServiceManager.getInstance().getAgoraLiveService(true, deviceId, deviceType, callback, videoPlayerView.getPlayerView().getTextureView());
            } else {
                liveService = RtcServiceManager.getInstance().getRtcService(activity, deviceId, deviceType, callback, videoPlayerView.getPlayerView().getTextureView());
            }
        }
        if (liveService.isInChannel()) {
            // When the channel is already joined the camera may be mid-turn, so the view is told
            // to show the turning state along with rebinding the texture view.
            if (lowVersion) {
                ((AgoraLiveService) liveService).setTextureView(videoPlayerView.getPlayerView().getTextureView(), deviceId);
                if (((AgoraLiveService) liveService).isTurning()) {
                    if (mRootView != null) {
                        mRootView.onCameraTurning();
                    }
                }
            } else {
                ((RtcService) liveService).setTextureView(videoPlayerView.getPlayerView().getTextureView(), "initRtcService");
                if (((RtcService) liveService).isTurning()) {
                    if (mRootView != null) {
                        mRootView.onCameraTurning();
                    }
                }
            }
            // An existing channel already has frames, so the loading view is hidden directly
            // instead of waiting for onFirstRemoteVideoFrame.
            videoPlayerView.hideLoadingView();
        } else {
            if (liveService != null) {
                liveService.startP2PService();
                // Starts the 15-second first-frame timer; onFirstRemoteVideoFrame cancels it,
                // otherwise it stops the live video.
                startVideoLoadTimeoutMonitoring();
            }
        }
        initRtmCallBack();


    }

    /**
     * Lets the view reinstall the message callback, for example after the RTM manager has been
     * reset elsewhere.
     */
    public void reCallBackRtm() {
        initRtmCallBack();
    }

    /**
     * 初始化rtm消息回调
     */
    public final void initRtmCallBack() {
        // lowVersion devices read ret_code from the service's message and pass it to dragOutSide.
        // Other devices read cmd and payload: {"cmd":"reversal","payload":{"action":"x"}} calls
        // reversal("x"), and a payload without action calls reversal(null); cmd "ptz_ctrl" passes
        // payload status to dragOutSide. Unparsable JSON or a missing payload ends in
        // dragOutSide(null).
        if (lowVersion) {
            if (liveService != null) {
                ((AgoraLiveService) liveService).setReceiveCallBack(new AgoraLiveService.MsgReceiveCallBack() {
                    @Override
                    public void receiveMsg(String msg) {
                        if (msg != null && !msg.equals("")) {
                            try {
                                JSONObject jsonObject = new JSONObject(msg);
                                String ret_code = jsonObject.getString("ret_code");
                                if (mRootView != null) {
                                    mRootView.dragOutSide(ret_code);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (mRootView != null) {
                                    mRootView.dragOutSide(null);
                                }
                            }
                        }
                    }

                    @Override
                    public void receiveState(int state) {
                        // The latest connection state is kept here for switchCameraDirection,
                        // which refuses to turn the camera unless it is 0, 1 or 2.
                        rtcConnectState = state;
                    }
                });
            }
        } else {
            RtmManager.getInstance().setReceiveCallBack(new RtmMsgReceiveCallBack() {
                @Override
                public void receiveMsg(String msg) {
                    TordaviaLog.d("RTM", "翻转收到的消息：" + msg);
                    if (msg != null && !msg.equals("")) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            JSONObject payload = jsonObject.getJSONObject("payload");
                            String cmd = jsonObject.getString("cmd");
                            if (cmd.equals("reversal")) {
                                if (payload.has("action")) {
                                    String action = payload.getString("action");
                                    if (mRootView != null) {
                                        mRootView.reversal(action);
                                    }
                                } else {
                                    if (mRootView != null) {
                                        mRootView.reversal(null);
                                    }
                                }
                            } else if (cmd.equals("ptz_ctrl")) {
                                if (payload.has("status")) {
                                    String action = payload.getString("status");
                                    if (mRootView != null) {
                                        mRootView.dragOutSide(action);
                                    }
                                } else {
                                    if (mRootView != null) {
                                        mRootView.dragOutSide(null);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (mRootView != null) {
                                mRootView.dragOutSide(null);
                            }
                        }
                    }


                }

                @Override
                public void receiveState(int state) {
                    rtcConnectState = state;
                }
            });
        }
    }

    /**
     * 关闭实时视频服务
     */
    public void stopLiveVideo() {
        // Stops the manager's service for this device id and type, drops the reference so the next
        // init builds a new one, and tells the view to show the stopped state.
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
     * Cancels the first-frame timer; called when the first frame arrives and on destroy.
     */
    public void cancelVideoLoadTimeoutMonitoring() {
        if (videoLoadDisposable != null && !videoLoadDisposable.isDisposed()) {
            videoLoadDisposable.dispose();
            videoLoadDisposable = null;
        }
    }

    /**
     * Replaces any running timer with a new LIVE_LOAD_TIMEOUT_TIME (15000 ms) timer; if it fires,
     * the view shows the timeout and stopLiveVideo releases the service.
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
     * Overload used by initParams; passes false so the view's loading state is not stopped here.
     */
    public void initT6DeviceDetail() {
        initT6DeviceDetail(false);
    }

    /**
     * Fetches full device detail and replaces t6Record with the server copy before persisting it.
     * It then checks camera-policy agreement, renders, loads banners for owned devices, triggers
     * the first highlight request and the auto-weight popup. stopLoad lets a pull-to-refresh
     * caller end its loading view on both success and failure.
     */
    public void initT6DeviceDetail(boolean stopLoad) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(deviceId));
        if (mModel != null) {
            mModel.getT6DeviceDetail(map)
                    .subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<T6Record>(mErrorHandler) {
                        private String mDay;

                        @Override
                        public void onSuccess(T6Record deviceRecord) {
                            if (deviceRecord != null) {
                                t6Record = deviceRecord;
                                t6Record.saveData(deviceType == 21 ? 1 : 0);
                                // A null agree value passes; any non-null value other than 1 shows
                                // the camera-policy toast and closes the screen.
                                if (t6Record.getState().getAgree() != null && t6Record.getState().getAgree() != 1) {
                                    TordaviaToast.showTopToast(mApplication, CommonUtils.getApplication().getString(R.string.User_not_agree_camera_policy), R.drawable.top_toast_warn_icon, 0);
                                    mRootView.killMyself();
                                }
                                if (mRootView != null) {
                                    mRootView.initDeviceDetailFinish();
                                    mRootView.setupView(t6Record);
                                    if (stopLoad) {
                                        mRootView.stopLoad();
                                    }
                                    // Banners are requested only when the record has no share info
                                    // and FamilyUtils does not mark the device as shared;
                                    // otherwise the banner list is cleared with null.
                                    if (t6Record.getDeviceShared() == null && !FamilyUtils.getInstance().checkIsSharedDevice(mApplication, deviceId, deviceType)) {
                                        bsBannerList();
                                    } else {
                                        mRootView.refreshBannerList(null);
                                    }

                                }
                                if (mDay == null) {
                                    mDay = simpleDateFormat.format(Calendar.getInstance(t6Record.getActualTimeZone()).getTime());
                                }
                                // isFirstVlog is cleared after the first successful detail load,
                                // so later refreshes do not request highlights or auto-download
                                // again.
                                if (isFirstVlog) {
                                    getHighLightRecord(t6Record.getDeviceId(), deviceType, isFirstVlog);
                                    isFirstVlog = false;
                                }

                                // The auto-weight popup is requested only while the weightPopup
                                // setting is 1.
                                if (mRootView != null && t6Record.getSettings().getWeightPopup() == 1) {
                                    getAutoWeightPopup(t6Record.getSettings().getWeightPopup());
                                }
                            }
                        }

                        @Override
                        public void _onError(ErrorInfor errorInfor) {
                            // A failure posts an empty string with tag feederShareError; code 4001
                            // additionally shows the camera-policy toast and closes the screen.
                            EventBus.getDefault().post("", "feederShareError");
                            if (stopLoad) {
                                mRootView.stopLoad();
                            }
                            if (errorInfor.getCode() == 4001) {
                                TordaviaToast.showTopToast(mApplication, CommonUtils.getApplication().getString(R.string.User_not_agree_camera_policy), R.drawable.top_toast_warn_icon, 0);
                                mRootView.killMyself();
                            }
                        }
                    });
        }
    }

    /**
     * 查询banner
     */
    public void bsBannerList() {
        // Posts deviceId and "T6" as JSON; a successful result is cached as JSON under a key built
        // from device id and type, for example DEVICE_BANNER_DATA:123:27, before the view is
        // refreshed.
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(t6Record.getDeviceId()));
        params.put("deviceType", "T6");
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(params));
        mModel.bsBannerList(requestBody)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<D4shBannerData>(mErrorHandler) {
                    @Override
                    public void onSuccess(D4shBannerData bannerData) {
                        CommonUtils.addSysMap("DEVICE_BANNER_DATA" + ":" + t6Record.getDeviceId() + ":" + deviceType, new Gson().toJson(bannerData));
                        if (mRootView != null) {
                            mRootView.refreshBannerList(bannerData);
                        }

                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    /**
     * Reloads the cached record, since other screens may have changed it, and re-renders on every
     * resume except the first, because initParams already rendered once; then starts the startup
     * window chain from step 0.
     */
    public void onResume(TordaviaVideoPlayerView videoPlayerView) {
        isPause = false;
        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, 0);

        if (!isFirst) {//触发不是第一次刷新
            if (mRootView != null) {
                mRootView.setupView(t6Record);
            }
        }
        isFirst = false;
        checkInitWindow();
    }

    /**
     * Runs a chain of startup windows; the optional argument is the step to start from, with 0
     * when omitted. The first branch whose condition holds and whose index is greater than the
     * target wins, and steps that should not show anything skip forward by calling again with the
     * next index. For example with target 3 and phErrorPopup 1 the call repeats with 4, which then
     * shows the kitten protection window.
     */
    public void checkInitWindow(int... value) {
        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, 0);
        if (t6Record == null) {
            return;
        }
        int target = value.length == 0 ? 0 : value[0];
        // Step 0: an overall state of 2 shows the offline window.
        if (t6Record.getState().getOverall() == 2 && target < 1) {//离线窗
            if (mRootView != null) {
                mRootView.showOfflineWindow();
            }
        } else if (isNeedCheckOta && target < 2) {//ota升级
            // Step 1 runs otaCheck only when agree is null or 1; any other value stops the chain
            // here with no window.
            if (t6Record.getState().getAgree() == null
                    || t6Record.getState().getAgree() != null && t6Record.getState().getAgree() == 1) {
                otaCheck(deviceId);
            }
        } else if (t6Record.getIsPetOutTips() == 1 && target < 3) {//还有宠离开后没检查的马桶
            long currentFamilyId = FamilyUtils.getInstance().getCurrentFamilyId(mApplication);
            // Step 2: when the family id is not positive, nothing is shown and the chain stops.
            if (currentFamilyId <= 0) {
                //获取家庭id失败
            } else {
                // The preference key includes the family id, so the unused-toilet dialog appears
                // once per family; once it has been shown, later runs skip ahead to step 3.
                String key = "HOME_TOILET_WINDOW" + currentFamilyId;
                String stringSF = DataHelper.getStringSF(activity, key);
                if (mRootView != null && TextUtils.isEmpty(stringSF)) {
                    mRootView.showToiletUnusedDialog();
                    DataHelper.setStringSF(activity, key, key);
                } else {
                    checkInitWindow(3);
                }
            }
        } else if (t6Record.getPhErrorPopup() == 1 && target < 4) {//ph识别异常
            checkInitWindow(4);
        } else if (target < 5) {//宝宝防扒
            if (mRootView != null) {
                mRootView.showKittenProtectWindow();
            }
        } else if (target < 6) {
            checkBindService(deviceType);
        } else if (target < 7) {
            // Step 6 shows the pet guide only for devices without share info; shared devices skip
            // to step 7.
            if (t6Record.getDeviceShared() == null) {
                if (mRootView != null) {
                    mRootView.showPetGuide();
                }
            } else {
                checkInitWindow(7);
            }
        } else if (target < 8) {
            showGuide();
        } else if (target < 9) {
            // Step 8 shows the purchase eligibility window until the sys bool flag for this
            // deviceType and deviceId becomes true; after that the chain moves to the widget step.
            final boolean purchasePermission = CommonUtils.getSysBoolMap(mApplication, "HOME_PURCHASE_ELIGIBILITY" + deviceType + deviceId, false);
            if (!purchasePermission) {
                mRootView.showPurchaseEligibility();
            } else {
                checkInitWindow(9);
            }
        } else if (target < 10) {
            if (mRootView != null) {
                mRootView.handleWidget();
            }
        }
    }

    /**
     * Step 7: shows the guide until the T6_HOME_GUIDE flag is true, then continues the chain at
     * step 8.
     */
    private void showGuide() {

        boolean temp = DataHelper.getBooleanSF(mApplication, "T6_HOME_GUIDE");
        if (!temp) {
            mRootView.showGuideView();
        } else {
            checkInitWindow(8);
        }
    }

    /**
     * Reloads the record, asks the server for OTA info and chooses between a forced upgrade, a
     * recommended upgrade and no upgrade, possibly leaving for the OTA or device setup screen. It
     * also keeps the device's OTA red-dot flag in DeviceCenterUtils in line with whether a version
     * exists.
     */
    public void otaCheck(long deviceId) {
        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, 0);
        if (mRootView == null || t6Record == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        mModel.otaCheck(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<OtaResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(OtaResult version) {
                        // After the first successful check, isNeedCheckOta stays false, so later
                        // checkInitWindow runs move past the OTA step.
                        isNeedCheckOta = false;
                        // This lookup uses selector 0 when deviceType is 27 and 1 otherwise; a
                        // missing record, missing state or overall state 2 ends with noUpgrade.
                        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, deviceType == 27 ? 0 : 1);
                        if (t6Record == null || t6Record.getState() == null || t6Record.getState().getOverall() == 2) {
                            if (mRootView != null) {
                                mRootView.noUpgrade();
                            }
                        } else {
                            // Forced-upgrade test compares firmware and minimum version as
                            // doubles: firmware "580" against miniVersion "600" forces an upgrade,
                            // "600" against "600" does not.
                            if (!TextUtils.isEmpty(t6Record.getFirmware()) && !TextUtils.isEmpty(version.getMiniVersion()) && Double.parseDouble(t6Record.getFirmware()) < Double.parseDouble(version.getMiniVersion())) {
                                t6Record = T6Utils.getT6RecordByDeviceId(deviceId, 0);
                                // An owned device whose state ota is 1 goes straight to the OTA
                                // screen and this screen closes; otherwise the forced-upgrade
                                // window is shown.
                                if (t6Record.getDeviceShared() == null && t6Record.getState().getOta() == 1) {
                                    if (mRootView != null) {
                                        mRootView.launchActivity(T6SettingOtaActivity.newIntent(mApplication, deviceId, deviceType));
                                        mRootView.killMyself();
                                    }
                                } else {
                                    if (mRootView != null) {
                                        mRootView.showForceUpgradeWindow();
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(version.getVersion())) {
                                    // A newer version exists but the device is already in OTA or
                                    // auto-upgrades, so no window is shown; the code then checks
                                    // whether device setup still needs to open.
                                    if (t6Record.getState().getOta() == 1 || t6Record.getAutoUpgrade() == 1) {
                                        if (mRootView != null) {
                                            mRootView.noUpgrade();
                                        }
                                        // The flag key is "27" + deviceId +
                                        // "DEVICE_BIND_COMPLETE". When that flag is unset and the
                                        // sand type is not 0, initWindow runs; otherwise
                                        // DeviceSetInfoActivity opens for deviceType 27 and this
                                        // screen closes.
                                        if (!DataHelper.getBooleanSF(activity, "27" + String.valueOf(deviceId) + "DEVICE_BIND_COMPLETE") && (t6Record == null || t6Record.getSettings().getSandType() != 0)) {
                                            initWindow();
                                        } else {
                                            mRootView.launchActivity(DeviceSetInfoActivity.newIntent(activity, deviceId, 27, true));
                                            mRootView.killMyself();
                                        }
                                    } else {
                                        if (mRootView != null) {
                                            mRootView.showRecommendUpgradeWindow(version);
                                        }
                                    }
                                } else {
                                    if (mRootView != null) {
                                        mRootView.noUpgrade();
                                        if (!DataHelper.getBooleanSF(activity, "27" + String.valueOf(deviceId) + "DEVICE_BIND_COMPLETE")
                                                && (t6Record == null || t6Record.getSettings().getSandType() != 0)) {
                                            initWindow();
                                        } else {
                                            mRootView.launchActivity(DeviceSetInfoActivity.newIntent(activity, deviceId, 27, true));
                                            mRootView.killMyself();
                                        }
                                    }
                                }
                            }
                        }

                        // Unless the overall state is 3, the red-dot flag is added when a version
                        // exists and removed when it does not.
                        if (t6Record != null && t6Record.getState() != null && t6Record.getState().getOverall() != 3) {
                            if (!CommonUtils.isEmpty(version.getVersion())) {
                                DeviceCenterUtils.addT6OtaDevice(deviceId);
                            } else {
                                DeviceCenterUtils.deleteT6OtaDevicesFlag(deviceId);
                            }
                        }
                        if (mRootView != null) {
                            mRootView.setTitleStatus(t6Record);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView == null) {
                            return;
                        }
                        mRootView.showMessage(errorInfor.getMsg());
                        mRootView.noUpgrade();
                    }
                });
    }

    private void initWindow() {
    }

    /**
     * Home界面近期更新
     */
    public void getHighLightRecord(long deviceId, int deviceType, boolean isFirstVlog) {
        // Picks the userId for the highlight query: the real share owner when present, the family
        // owner for shared devices, or the current user. Then it asks the view to show the list
        // and, on the first load, may fetch the newest item's playlist.
        if (deviceId == 0) {
            return;
        }
        if (mModel != null) {
            Map<String, String> map1 = new HashMap<>();
            map1.put("deviceId", String.valueOf(deviceId));
            T6Record t6Record = T6Utils.getT6RecordByDeviceId(deviceId, 0);
            if (t6Record.getRealDeviceShared() != null) {
                map1.put("userId", t6Record.getRealDeviceShared().getOwnerId() + "");
            } else {
                if (FamilyUtils.getInstance().checkIsSharedDevice((Activity) mRootView, deviceId, 27)) {
                    FamilyInfor familyInfor = FamilyUtils.getInstance().getFamilyInforThroughDevice((Activity) mRootView, deviceId, deviceType);
                    if (familyInfor == null) {
                        map1.put("userId", UserInforUtils.getCurrentLoginResult().getUser().getId() + "");
                    } else {
                        map1.put("userId", String.valueOf(familyInfor.getOwner()));
                    }
                } else {
                    map1.put("userId", UserInforUtils.getCurrentLoginResult().getUser().getId() + "");
                }
            }

            mModel.getT6HighLight(map1)
                    .subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView))//必须绑定生命周期
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<HighLightRecordRsp>(mErrorHandler) {

                        @Override
                        public void onSuccess(HighLightRecordRsp highLightRecordRsp) {
                            if (mRootView != null) {
                                mRootView.refreshHighLight(highLightRecordRsp);
                            }
                            // The newest item is auto-fetched only when every condition holds:
                            // first load, storage permission, highlight and autoProduct both 1, at
                            // least one item, disabled neither 1 nor 2, no videoUrl yet, no local
                            // vlog mark, not expired, and a non-zero id.
                            if (isFirstVlog && CommonUtils.checkPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") && t6Record.getSettings().getHighlight() == 1 && t6Record.getSettings().getAutoProduct() == 1 && highLightRecordRsp.getItems().size() > 0) {
                                HighlightRecord highLightRecord = highLightRecordRsp.getItems().get(0);
                                if (highLightRecord.getDisabled() != 1 && highLightRecord.getDisabled() != 2) {
                                    if (TextUtils.isEmpty(highLightRecord.getVideoUrl())) {
                                        if (VlogUtils.getVlogMarkRecord(CommonUtils.getCurrentUserId(), highLightRecord.getId()) == null) {
                                            // expired is in seconds and is multiplied by 1000 to
                                            // compare with the current milliseconds; an expired
                                            // value of 0 counts as never expiring.
                                            if (System.currentTimeMillis() <= highLightRecord.getExpired() * 1000L || highLightRecord.getExpired() == 0) {
                                                if (highLightRecord.getId() != 0) {
                                                    getHighlightM3U8(highLightRecord.getId(), deviceType, highLightRecord.getCycle());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void _onError(ErrorInfor errorInfor) {
                            if (mRootView != null) {
                                mRootView.showMessage(errorInfor.getMsg());
                                mRootView.refreshHighLightFail();
                            }
                        }
                    });
        }
    }

    /**
     * 关闭视频声音
     */
    public void closeVolume() {
        // Acts only when the service is in a channel; it calls liveService.openMute and saves the
        // live mute flag as true, which later re-applications read.
        if (liveService != null && liveService.isInChannel()) {
            liveService.openMute();
            DeviceVolumeUtils.getInstance().setLiveMuteFlag(deviceType, true);
        }
    }

    /**
     * 开启视频声音
     */
    public void openVolume() {
        // The counterpart of closeVolume: calls liveService.closeMute and saves the live mute flag
        // as false, again only while in a channel.
        if (liveService != null && liveService.isInChannel()) {
            liveService.closeMute();
            DeviceVolumeUtils.getInstance().setLiveMuteFlag(deviceType, false);
        }
    }

    /**
     * Requires a non-null device name and a joined channel. If the stored connection state is
     * anything other than 0, 1 or 2, it logs RTM in again and reports a drag error instead of
     * turning; otherwise the request goes to the service type that matches lowVersion.
     */
    public void switchCameraDirection(int cameraDirection, String deviceName, SwitchCameraCall cameraCall) {
        if (deviceName == null) {
            return;
        }
        if ((liveService != null && liveService.isInChannel())) {
            if (rtcConnectState != 0 && rtcConnectState != 1 && rtcConnectState != 2) {
                if (lowVersion) {
                    ((AgoraLiveService) liveService).rtmReLogin();
                } else {
                    RtmManager.getInstance().rtmReLogin();
                }
                if (mRootView != null) {
                    mRootView.dragCameraError(cameraDirection);
                }
                return;
            }
            if (lowVersion) {
                ((AgoraLiveService) liveService).switchCameraDirection(cameraDirection, deviceName, cameraCall);
            } else {
                ((RtcService) liveService).switchCameraDirection(cameraDirection, deviceName, cameraCall);
            }
        } else {
            if (mRootView != null) {
                mRootView.dragCameraError(cameraDirection);
            }
        }
    }


    public void getStatistic(long dateTime, int type) {
        // The timestamp is converted from milliseconds to seconds, so 86400000 becomes "86400"; on
        // error the view still gets an empty list for the same type so it can render a blank
        // state.
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        map.put("timestamp", String.valueOf(dateTime / 1000));
        mModel.statistic(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<T6StatisticResInfo>>(mErrorHandler) {

                    @Override
                    public void onSuccess(List<T6StatisticResInfo> event) {
                        TordaviaLog.d("t6-getStatistic", new Gson().toJson(event));
                        if (mRootView != null) {
                            mRootView.statisticResult(event, type);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                            mRootView.statisticResult(new ArrayList<>(), type);
                        }
                    }
                });
    }

    public void getCalendarData(long timeMillis) {
        // Builds the month range for the given time and uses the first date from
        // T6Utils.getStartAndEndDateStr2 as the selected day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        String[] firstAndLastDayOfMonth = DatePickerUtils.getFirstAndLastDayOfMonth(calendar);// 获得一个月的第一天和最后一天
        String[] startAndEndDateStr2 = T6Utils.getStartAndEndDateStr2(timeMillis);
        dataPicker(firstAndLastDayOfMonth, startAndEndDateStr2[0]);
    }

    public void getDataPicker(int move) {
        // Shifts the current month by move, so -1 shows the previous month, and selects the first
        // day of that month.
        if (t6Record == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, move);
        String[] firstAndLastDayOfMonth = DatePickerUtils.getFirstAndLastDayOfMonth(calendar);// 获得一个月的第一天和最后一天
        String day = firstAndLastDayOfMonth[0];

        dataPicker(firstAndLastDayOfMonth, day);

    }

    private void dataPicker(String[] firstAndLastDayOfMonth, String day) {

        // userId is the share owner for shared records and the record owner otherwise; with a null
        // t6Record the query goes out without userId. A null result becomes an empty list so the
        // dialog still opens.
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        if (t6Record != null) {
            if (t6Record.getDeviceShared() != null) {
                map.put("userId", t6Record.getDeviceShared().getOwnerId());
            } else {
                map.put("userId", String.valueOf(t6Record.getOwnerId()));
            }
        }
        mModel.dataPicker(firstAndLastDayOfMonth[0], firstAndLastDayOfMonth[1], map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<CountBean>>(mErrorHandler) {

                    @Override
                    public void onSuccess(List<CountBean> event) {
                        if (mRootView != null) {
                            if (event == null) {
                                event = new ArrayList<>();
                            }
                            mRootView.showCalendarDialog(day, event);
                        }

                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    public void getListNum(long dateTime) {
        // The map allows Object values so the timestamp can be sent as a long in seconds; a
        // non-positive dateTime omits it entirely.
        Map<String, Object> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        if (dateTime > 0) {
            map.put("timestamp", dateTime / 1000);
        }
        mModel.getListStatistic(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<T6EventStaticInfo>(mErrorHandler) {

                    @Override
                    public void onSuccess(T6EventStaticInfo infor) {
                        if (mRootView != null) {
                            mRootView.showEventListNum(infor);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    /**
     * 打开/关闭灯光
     */
    public void switchLightState() {
        // A null LightState counts as off, so this sends the turn-on command; any non-null state
        // sends turn-off.
        if (t6Record.getState().getLightState() == null) {
            lightTurnOn();
        } else {
            lightTurnOff();
        }
    }

    /**
     * 打开翻转
     */
    public void turnOnLookInside() {
        // Both look-inside methods write the tumbling setting through updateSetting with 1 or 0.
        updateSetting("tumbling", 1);
    }

    /**
     * 关闭翻转
     */
    public void turnOffLookInside() {
        updateSetting("tumbling", 0);
    }

    /**
     * Sends one numeric setting, for example kv {"tumbling": 1}. Success updates cameraConfig or
     * tumbling locally, starts the 60-second timeout for homeMode (whose result arrives later by
     * broadcast), and changes nothing for other keys; failure re-renders the old record.
     */
    public void updateSetting(String key, int value) {
        Map<String, String> map = new HashMap<>();
        map.put("kv", "{\"" + key + "\": " + value + "}");
        map.put("id", String.valueOf(deviceId));
        mModel.updateSettings(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String json) {
                        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, 0);
                        if (t6Record == null) {
                            return;
                        }
                        switch (key) {
                            case "cameraConfig":
                                t6Record.getSettings().setCameraConfig(value);
                                break;
                            case "homeMode":
                                startTimeTask();
                                break;
                            case "tumbling":
                                t6Record.getSettings().setTumbling(value);
                                break;
                        }
                        t6Record.saveData(deviceType == 21 ? 1 : 0);
                        if (mRootView != null) {
                            mRootView.setupView(t6Record);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                            mRootView.setupView(t6Record);
                        }
                    }
                });
    }

    /**
     * 启动计时器,计时器结束表示控制超时
     */
    public void startTimeTask() {
        // Cancels any earlier timeout first so at most one is pending; if 60 seconds pass without
        // stopTimeTask, a can't-control toast appears and loading hides. The home-mode result
        // broadcast calls stopTimeTask.
        stopTimeTask();
        myRunnable = new Runnable() {
            public void run() {
                if (mRootView != null) {
                    TordaviaToast.showTopToast(activity, activity.getString(R.string.Can_not_control_now), 0, 0);
                }
                mRootView.hideLoading();
            }
        };
        handler.postDelayed(myRunnable, 60 * 1000);
    }

    /**
     * 删除计时器
     */
    public void stopTimeTask() {
        // Removes the pending timeout runnable, if one was created.
        if (myRunnable != null) {
            handler.removeCallbacks(myRunnable);  //从消息队列中移除
        }
    }

    /**
     * Unregisters the receiver, stops the control timeout, releases live video and its timeout,
     * stops polling and disposes the delayed detail and door timers, all before the injected
     * references are cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();
        stopTimeTask();
        stopLiveVideo();
        cancelVideoLoadTimeoutMonitoring();
        IotRefreshManager.getInstance().stopDisposable();
        if (detailDisposable != null && !detailDisposable.isDisposed()) {
            detailDisposable.dispose();
            detailDisposable = null;
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

    /**
     * Sends one on/off setting, for example kv {"autoSpray": 1}. Success reloads the record
     * (selector 0 for deviceType 27, otherwise 1), stores the matching setting, saves, re-renders
     * and broadcasts the change; an unknown key changes nothing locally.
     */
    public void updateDeviceSettings(String key, boolean switchState) {
        Map<String, String> map = new HashMap<>();
        map.put("kv", "{\"" + key + "\": " + (switchState ? 1 : 0) + "}");
        map.put("id", String.valueOf(deviceId));
        mModel.updateSettings(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    mRootView.hideLoading();
                })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String json) {
                        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, deviceType == 27 ? 0 : 1);
                        switch (key) {
                            case "autoWork":
                                t6Record.getSettings().setAutoWork(switchState ? 1 : 0);
                                t6Record.saveData(deviceType == 21 ? 1 : 0);
                                if (mRootView != null) {
                                    mRootView.setupView(t6Record);
                                }
                                sendT6StateChangeMsg();
                                Map<String, String> params = new HashMap<>();
                                params.put("action", switchState ? "on" : "off");
                                break;
                            case "autoSpray":
                                t6Record.getSettings().setAutoSpray(switchState ? 1 : 0);
                                t6Record.saveData(deviceType == 21 ? 1 : 0);
                                if (mRootView != null) {
                                    mRootView.setupView(t6Record);
                                }
                                sendT6StateChangeMsg();
                                break;
                            case "deepSpray":
                                t6Record.getSettings().setDeepSpray(switchState ? 1 : 0);
                                t6Record.saveData(deviceType == 21 ? 1 : 0);
                                if (mRootView != null) {
                                    mRootView.setupView(t6Record);
                                }
                                sendT6StateChangeMsg();
                                break;
                            case "deepClean":
                                t6Record.getSettings().setDeepClean(switchState ? 1 : 0);
                                t6Record.saveData(deviceType == 21 ? 1 : 0);
                                if (mRootView != null) {
                                    mRootView.setupView(t6Record);
                                }
                                sendT6StateChangeMsg();
                                break;
                            case "disturbMode":
                                t6Record.getSettings().setDisturbMode(switchState ? 1 : 0);
                                t6Record.saveData(deviceType == 21 ? 1 : 0);
                                if (mRootView != null) {
                                    mRootView.setupView(t6Record);
                                }
                                sendT6StateChangeMsg();
                                break;
                            case "kitten":
                                t6Record.getSettings().setKitten(switchState ? 1 : 0);
                                t6Record.saveData(deviceType == 21 ? 1 : 0);
                                if (mRootView != null) {
                                    mRootView.setupView(t6Record);
                                }
                                sendT6StateChangeMsg();
                                // When kitten protection has just been turned off and neither
                                // autoWork nor fixedTimeClear is on, the view offers to enable
                                // automatic cleaning.
                                if (t6Record.getSettings().getKitten() == 0 && t6Record.getSettings().getAutoWork() == 0 && t6Record.getSettings().getFixedTimeClear() == 0) {
                                    mRootView.showEnableAutoCleanWindow();
                                }
                                break;
                            case "bury":
                                t6Record.getSettings().setBury(switchState ? 1 : 0);
                                t6Record.saveData(deviceType == 21 ? 1 : 0);
                                if (mRootView != null) {
                                    mRootView.setupView(t6Record);
                                }
                                sendT6StateChangeMsg();
                                break;
                            case "weightPopup":
                                t6Record.getSettings().setWeightPopup(switchState ? 1 : 0);
                                t6Record.saveData(deviceType == 21 ? 1 : 0);
                                if (mRootView != null) {
                                    mRootView.setupView(t6Record);
                                }
                                sendT6StateChangeMsg();
                                break;
                            case "fixedTimeClear":
                                t6Record.getSettings().setFixedTimeClear(switchState ? 1 : 0);
                                t6Record.saveData(deviceType == 21 ? 1 : 0);
                                if (mRootView != null) {
                                    mRootView.setupView(t6Record);
                                }
                                // A fixed-time clear change also posts RefreshT6SmartSettingEvent
                                // so the smart-settings screen reloads.
                                EventBus.getDefault().post(new RefreshT6SmartSettingEvent(true, true));
                                sendT6StateChangeMsg();
                                break;
                            case "lightAssist":
                                t6Record.getSettings().setLightAssist(switchState ? 1 : 0);
                                t6Record.saveData(deviceType == 21 ? 1 : 0);
                                if (mRootView != null) {
                                    mRootView.setupView(t6Record);
                                }
                                sendT6StateChangeMsg();
                                break;
                            case "avoidRepeat":
                                t6Record.getSettings().setAvoidRepeat(switchState ? 1 : 0);
                                t6Record.saveData(deviceType == 21 ? 1 : 0);
                                if (mRootView != null) {
                                    mRootView.setupView(t6Record);
                                }
                                sendT6StateChangeMsg();
                                break;
                            case "underweight":
                                t6Record.getSettings().setUnderweight(switchState ? 1 : 0);
                                t6Record.saveData(deviceType == 21 ? 1 : 0);
                                if (mRootView != null) {
                                    mRootView.setupView(t6Record);
                                }
                                sendT6StateChangeMsg();
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.setupView(t6Record);
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });

    }

    /**
     * Fetches the current user's latest automatic pet weight and passes the view both the absolute
     * and the signed change. For example weight 48 against old weight 52 gives 4 and -4. Nothing
     * is shown without a pet id or when weightPopup is no longer 1.
     */
    private void getAutoWeightPopup(int weightPopup) {
        HashMap<String, String> params = new HashMap<>();
        String userId = UserInforUtils.getCurrentUserId(mApplication);
        params.put("userId", userId);
        mModel.getPetAutoWeightPopup(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<AutoWeightResult>(mErrorHandler) {

                    @Override
                    public void onSuccess(AutoWeightResult autoWeightResult) {
                        if (mRootView != null && autoWeightResult != null && !TextUtils.isEmpty(autoWeightResult.getPetId()) && weightPopup == 1) {
                            mRootView.showAutoWeight(autoWeightResult.getPetId(), autoWeightResult.getWeight(), Math.abs(autoWeightResult.getWeight() - autoWeightResult.getOldWeight()), autoWeightResult.getWeight() - autoWeightResult.getOldWeight());
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    /**
     * Loads the playlist segments for one highlight; each segment's mediaApi is rewritten from its
     * tsId, so tsId 7 becomes "t6/getM3u8ById?id=7". A null or empty response is ignored.
     */
    public void getHighlightM3U8(int vlogId, int deviceType, int cycle) {
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + vlogId);
        mModel.getHighlightM3u8(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<ArrayList<VlogM3U8Mode>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ArrayList<VlogM3U8Mode> rsp) {
                        if (rsp == null || rsp.size() == 0) {
                            // 获取视频链接异常
                            return;
                        }
                        if (mRootView != null) {
                            for (VlogM3U8Mode vlogM3U8Mode : rsp) {
                                vlogM3U8Mode.setMediaApi("t6/getM3u8ById?id=" + vlogM3U8Mode.getTsId());
                            }
                            mRootView.setHighlightM3u8UrlList(vlogId, rsp, cycle);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    /**
     * Writes kv {"kitten": 1}; success stores it in the cached record when present, tells the
     * view, and broadcasts the state change.
     */
    public void enableKittenProtection() {
        Map<String, String> map = new HashMap<>();
        map.put("kv", "{\"kitten\": 1}");
        map.put("id", String.valueOf(deviceId));
        mModel.updateSettings(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String json) {
                        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, 0);
                        if (t6Record != null) {
                            t6Record.getSettings().setKitten(1);
                            t6Record.saveData(deviceType == 21 ? 1 : 0);
                        }
                        if (mRootView != null) {
                            mRootView.enableKittenProtectionSuccess();
                        }
                        sendT6StateChangeMsg();
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    /**
     * Carries no EXTRA_BOOLEAN, so this presenter's own receiver also reacts with a delayed detail
     * refresh and an OTA red-point check.
     */
    private void sendT6StateChangeMsg() {
        Intent intent = new Intent("BROADCAST_T6_STATE_MSG");
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
    }

    /**
     * Stores the current time in whole seconds as kittenTipsTime on the server and, after success,
     * in the cached record as an int.
     */
    public void updateKittenTipsTime() {
        long timeMillis = System.currentTimeMillis();
        long currentSecond = timeMillis / 1000;
        Map<String, String> map = new HashMap<>();
        map.put("kv", "{\"kittenTipsTime\": " + currentSecond + "}");
        map.put("id", String.valueOf(deviceId));
        mModel.updateSettings(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String json) {
                        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, 0);
                        t6Record.getSettings().setKittenTipsTime((int) currentSecond);
                        t6Record.saveData(deviceType == 21 ? 1 : 0);
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    /**
     * 清理流程中点击中止按钮
     */
    public void terminateClean(long deviceId) {
        // Sends "end" (value 3) with the current work mode as the action type, for example mode 4
        // sends {"end_action":4}; with no record, no work state or a mode other than 0, 1, 3, 4 or
        // 5, nothing is sent.
        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, 0);
        if (t6Record == null || t6Record.getState().getWorkState() == null) {
            return;
        }
        switch (t6Record.getState().getWorkState().getWorkMode()) {
            case 0:
                controlDevice(deviceId, 0, 3);
                break;
            case 1:
                controlDevice(deviceId, 1, 3);
                break;
            case 3:
                controlDevice(deviceId, 3, 3);
                break;
            case 4:
                controlDevice(deviceId, 4, 3);
                break;
            case 5:
                controlDevice(deviceId, 5, 3);
                break;
        }
    }

    /**
     * 故障--恢复运行
     */
    public void resumeRun(long deviceId) {
        // Sends type 1 with value 5, giving kv {"reset_pet_action":1}; on success controlDevice
        // clears the pet error and pet-in time.
        controlDevice(deviceId, 1, 5);
    }

    /**
     * 继续清理
     */
    public void continueToClean(long deviceId) {
        // Sends "continue" (value 4) for the current work mode; the same mode filter as
        // terminateClean applies.
        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, 0);
        if (t6Record == null || t6Record.getState().getWorkState() == null) {
            return;
        }
        switch (t6Record.getState().getWorkState().getWorkMode()) {
            case 0:
                controlDevice(deviceId, 0, 4);
                break;
            case 1:
                controlDevice(deviceId, 1, 4);
                break;
            case 3:
                controlDevice(deviceId, 3, 4);
                break;
            case 4:
                controlDevice(deviceId, 4, 4);
                break;
            case 5:
                controlDevice(deviceId, 5, 4);
                break;
        }
    }

    /**
     * 清理进行中点击暂停按钮
     */
    public void pauseClean(long deviceId) {
        // Sends "stop" (value 2) for the current work mode; controlDevice then moves the process
        // to 20 or 40 depending on its tens digit.
        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, 0);
        if (t6Record == null || t6Record.getState().getWorkState() == null) {
            return;
        }
        switch (t6Record.getState().getWorkState().getWorkMode()) {
            case 0:
                controlDevice(deviceId, 0, 2);
                break;
            case 1:
                controlDevice(deviceId, 1, 2);
                break;
            case 3:
                controlDevice(deviceId, 3, 2);
                break;
            case 4:
                controlDevice(deviceId, 4, 2);
                break;
            case 5:
                controlDevice(deviceId, 5, 2);
                break;
        }
    }

    /**
     * 记录用户操作步骤
     */
    public void recordUserAction(int type) {
        // Records the user action type for this device; success schedules the delayed detail
        // refresh so the new state appears.
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("type", String.valueOf(type));
        mModel.recordUserAction(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String record) {
                        getT6DeviceDetail(deviceId);
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    /**
     * Waits 500 ms before fetching detail, giving the device time to report. The result is saved
     * with argument 0, rendered and posted on EventBus, but t6Record itself is not replaced here.
     * Camera-policy handling matches initT6DeviceDetail.
     */
    public void getT6DeviceDetail(long deviceId) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(deviceId));
        detailDisposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        if (mModel != null) {
                            mModel.getT6DeviceDetail(map)
                                    .subscribeOn(Schedulers.io())
                                    .compose(RxUtils.bindToLifecycle(mRootView))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new TordaviaErrorHandleSubscriber<T6Record>(mErrorHandler) {
                                        @Override
                                        public void onSuccess(T6Record deviceRecord) {
                                            if (deviceRecord != null) {
                                                deviceRecord.saveData(0);
                                                if (deviceRecord.getState().getAgree() != null && deviceRecord.getState().getAgree() != 1) {
                                                    TordaviaToast.showTopToast(mApplication, CommonUtils.getApplication().getString(R.string.User_not_agree_camera_policy), R.drawable.top_toast_warn_icon, 0);
                                                    mRootView.killMyself();
                                                }
                                                // With homeMode 1 and noSound 1 the live audio is
                                                // muted and the mute flag saved.
                                                if (deviceRecord.getSettings().getHomeMode() == 1 && deviceRecord.getSettings().getNoSound() == 1) {
                                                    closeVolume();
                                                }
                                                if (mRootView != null) {
                                                    mRootView.setupView(deviceRecord);
                                                }
                                                EventBus.getDefault().post(deviceRecord);
                                            }
                                        }

                                        @Override
                                        public void _onError(ErrorInfor errorInfor) {
                                            EventBus.getDefault().post("", "feederShareError");
                                            if (errorInfor.getCode() == 4001) {
                                                TordaviaToast.showTopToast(mApplication, CommonUtils.getApplication().getString(R.string.User_not_agree_camera_policy), R.drawable.top_toast_warn_icon, 0);
                                                mRootView.killMyself();
                                            }
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Reloads the record and builds the warning list in the order of the checks below; a missing
     * record gives an empty list. Each entry carries a key and a display message.
     */
    public List<DeviceError> calcDeviceError() {
        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, 0);
        List<DeviceError> errorList = new ArrayList<>();
        if (t6Record == null) {
            return errorList;
        }

        // A non-zero wander time with petInTime 0 adds the approaching-cat warning.
        if (0 != t6Record.getState().getWanderTime() && 0 == t6Record.getState().getPetInTime()) {
            errorList.add(new DeviceError("pet_close", activity.getString(R.string.Cat_approaching_litter_box)));
        }
        // The device error code is added here unless it is moto_P or camera; those two are added
        // near the end of the list instead.
        if (!TextUtils.isEmpty(t6Record.getState().getErrorCode()) && !"moto_P".equals(t6Record.getState().getErrorCode()) && !"camera".equals(t6Record.getState().getErrorCode())) {
            errorList.add(new DeviceError(t6Record.getState().getErrorCode(), t6Record.getState().getErrorMsg()));
        }
        // Bagging state -1 with pack state 1, while the box store state is neither 1 nor 2, adds
        // the pack-success tip.
        if (t6Record.getState().getBaggingState() != null && t6Record.getState().getBaggingState() == -1 && t6Record.getState().getPackState() != null && t6Record.getState().getPackState() == 1 && t6Record.getState().getBoxStoreState() != 1 && t6Record.getState().getBoxStoreState() != 2) {
            errorList.add(new DeviceError("pack_box_u", activity.getString(R.string.T6_pack_success_tips)));
        }
        if (t6Record.getState().getPackState() != null && t6Record.getState().getBoxStoreState() == 1) {
            errorList.add(new DeviceError("box_state_destroy", activity.getString(R.string.Clean_bin)));
        }

        if (t6Record.getState().getPackageState() != null && t6Record.getState().getPackageState() == 5) {
            errorList.add(new DeviceError("packbox_U", activity.getString(R.string.T6_error_bagBox_not_installed)));
        }
        if (t6Record.getState().getPackageState() != null && t6Record.getState().getPackageState() == 2) {
            errorList.add(new DeviceError("packbox_E", activity.getString(R.string.T6_error_bags_have_run_out_tips)));
        }
        if (t6Record.getState().getPackageState() != null && t6Record.getState().getPackageState() == 3) {
            errorList.add(new DeviceError("packbox_I", activity.getString(R.string.T6_error_bagBox_invalid_tips)));
        }
        if (t6Record.getState().getPackageState() != null && t6Record.getState().getPackageState() == 4) {
            errorList.add(new DeviceError("package_state4", activity.getString(R.string.T6_error_bagBox_not_avaliable)));
        }
        if (t6Record.getState().getPiIns() == 1) {
            errorList.add(new DeviceError("hallP", activity.getString(R.string.T6_error_bagBoxTopIns_not_installed)));
        }
        if (t6Record.getState().getTopIns() == 1) {
            errorList.add(new DeviceError("hallT", activity.getString(R.string.Main_engine_tail_box_not_installed)));
        }
        if (t6Record.getState().getTrunkState() == 1) {
            errorList.add(new DeviceError("trunk_F", activity.getString(R.string.Main_engine_tail_box_matter)));
        }
        if (t6Record.getState().getWeightState() == 1) {
            errorList.add(new DeviceError("t6_error_roll_weight", activity.getString(R.string.Error_Weight_Increased_Overtime)));
        }

        if (t6Record.getState().getPackState() != null && t6Record.getState().getBoxStoreState() == 2) {
            if (t6Record.getState().getBaggingState() == null || t6Record.getState().getBaggingState() != 0) {
                errorList.add(new DeviceError("box_state_un_bagging", activity.getString(R.string.Package_unbagged)));
            }
        }
        if (t6Record.getState().getBaggingState() != null && t6Record.getState().getBaggingState() == 0) {
            errorList.add(new DeviceError("package_U", activity.getString(R.string.T6_auto_bagging_fail_tips)));
        }
        if (t6Record.getState().getPackState() != null && t6Record.getState().getPackState() == 0) {
            errorList.add(new DeviceError("packERR", activity.getString(R.string.T6_pack_failed_tips)));
        }
        // The open-door warning needs sealDoorState 1 and also the showSealDoorWarn checks.
        if (t6Record.getState().getSealDoorState() == 1 && showSealDoorWarn()) {
            errorList.add(new DeviceError("t6_hallSO", activity.getString(R.string.Seal_door_open)));
        }

        // The light-assist suggestion appears for owned devices with pH detection on and light
        // assist off, until its sys bool flag for this deviceType and deviceId is set.
        if (t6Record.getSettings().getPhDetection() > 0 && t6Record.getDeviceShared() == null && t6Record.getSettings().getLightAssist() == 0
                && !CommonUtils.getSysBoolMap(activity, "LIGHT_ASSIST_IN_TAKING_PHOTO_WINDOW_WHILE_PH_OPEN" + deviceType + deviceId, false)) {
            errorList.add(new DeviceError("T6_OPEN_LIGHT_ASSIST_WHILE_PH_OPEN", activity.getString(R.string.Closer_clean_light_open_while_ph_open_home_tip)));
        }

        if (t6Record.getState().isBoxFull()) {
            errorList.add(new DeviceError("box_full", activity.getString(R.string.T6_box_full_tips)));
        }
        if (t6Record.getIsPetOutTips() == 1 || (t6Record.getPetOutTips() != null && t6Record.getPetOutTips().size() > 0)) {
            errorList.add(new DeviceError("pet_out_tips", activity.getString(R.string.T_Device_Have_Check_Toilet_Warning)));
        }
        if (t6Record.getPhErrorPopup() == 1) {
            errorList.add(new DeviceError("hp_error_tips", activity.getString(R.string.T6_timeline_recognize_urine_ph_tip)));
        }
        if (t6Record.getState().isSandLack()) {
            errorList.add(new DeviceError("sand_lack", activity.getString(R.string.T4_sand_lack_title)));
        }

        if (!TextUtils.isEmpty(t6Record.getState().getErrorCode()) && "moto_P".equals(t6Record.getState().getErrorCode())) {
            errorList.add(new DeviceError(t6Record.getState().getErrorCode(), t6Record.getState().getErrorMsg()));
        }
        if (!TextUtils.isEmpty(t6Record.getState().getErrorCode()) && "camera".equals(t6Record.getState().getErrorCode())) {
            errorList.add(new DeviceError(t6Record.getState().getErrorCode(), t6Record.getState().getErrorMsg()));
        }
        if (t6Record.getState().getPackageState() != null && t6Record.getState().getPackageState() == 1 && t6Record.getPackageIgnoreState() == 0) {
            errorList.add(new DeviceError("packbox", activity.getString(R.string.T6_error_bags_running_out_tips)));
        }
        // A purification left-days value of 0 or less adds the refill warning unless
        // ignoreN60State has set purificationTip to 1.
        if (t6Record.getState().getPurificationLeftDays() <= 0 && t6Record.getPurificationTip() != 1) {
            errorList.add(new DeviceError("box_state_n60_empty", activity.getString(R.string.T5_err_n60_lack_reset)));
        }

        if (!CommonUtils.isSameTimeZoneAsLocal(t6Record.getLocale(), t6Record.getTimezone())) {
            errorList.add(new DeviceError("timezone_is_different", activity.getString(R.string.Time_zone_is_different)));
        }
        // A signal from -65 down to just above -75 warns only if the last stored prompt time is
        // over 30 days (2592000 seconds) old; below -75 it warns every time. For example -70 may
        // warn, -80 warns and -60 does not.
        if (t6Record.getState().getWifi().getRsq() <= -65 && t6Record.getState().getWifi().getRsq() > -75) {  //wifi弱弹窗
            final long signalWindow = CommonUtils.getSysLongMap(activity, "T6_WIFI_SIGINAL_WINDOW" + t6Record.getDeviceId());
            if (TimeUtils.getInstance().getCurrentSeconds() - signalWindow > 60 * 60 * 24 * 30) {
                errorList.add(new DeviceError("wifi_signal_weak", activity.getString(R.string.Wifi_signal_weak)));
            }
        } else if (t6Record.getState().getWifi().getRsq() < -75) {
            errorList.add(new DeviceError("wifi_signal_weak", activity.getString(R.string.Wifi_signal_weak)));
        }
        return errorList;
    }

    /**
     * 某些情况不显示'密封门未关'提示
     */
    public final boolean showSealDoorWarn() {
        // Without a work state, the warning is hidden for pack failure, bagging state 0, the
        // pack-success state, or box store state 2. With a work state, modes 0, 1, 8 and 9 hide
        // it. Every other case shows it.
        if (t6Record.getState() == null || t6Record.getState().getWorkState() == null) {
            if (t6Record.getState().getPackState() != null && t6Record.getState().getPackState() == 0) { //打包失败 密封门不关
                return false;
            } else {
                if (t6Record.getState().getBaggingState() != null && t6Record.getState().getBaggingState() == 0) {
                    return false;
                } else if (t6Record.getState().getBaggingState() != null && t6Record.getState().getBaggingState() == -1 && t6Record.getState().getPackState() != null && t6Record.getState().getPackState() == 1
                        && t6Record.getState().getBoxStoreState() != 1 && t6Record.getState().getBoxStoreState() != 2) {
                    return false;
                }
            }
            if (t6Record.getState() != null && t6Record.getState().getBoxStoreState() == 2) {
                return false;
            }
        } else if (t6Record.getState().getWorkState().getWorkMode() == 0) {
            return false;
        } else if (1 == t6Record.getState().getWorkState().getWorkMode()) {
            return false;
        } else if (8 == t6Record.getState().getWorkState().getWorkMode()) {
            return false;
        } else if (9 == t6Record.getState().getWorkState().getWorkMode()) {
            return false;
        }
        return true;
    }


    /**
     * Without record-audio permission, permissionGrant becomes false and the permission screen
     * opens. Otherwise live audio is unmuted for the talk and intercom starts; permissionGrant
     * turns true later in onStartIntercomSuccess.
     */
    public void startRecordAudioDown() {
        intercomPushTime = System.currentTimeMillis();
        if (!CommonUtils.checkPermission(activity, "android.permission.RECORD_AUDIO")) {
            permissionGrant = false;
            activity.startActivity(PermissionDialogActivity.newIntent(activity, getClass().getName(), "android.permission.RECORD_AUDIO"));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", "Devicehome");
        intercomBtnPushing = true;
        openVolumeTemporarily();
        startVoiceIntercom();
    }

    public void startRecordAudioUp() {
        // Returns early until intercom start has succeeded. A release under 1000 ms still shows
        // the long-press hint, but intercom still stops, and the mute state is restored from the
        // saved live flag.
        if (!permissionGrant) {
            return;
        }
        if (System.currentTimeMillis() - intercomPushTime < 1000) {
            TordaviaToast.showToast(activity.getString(R.string.Dlease_long_press_tips));
        }
        intercomBtnPushing = false;

        stopVoiceIntercom();
        if (DeviceVolumeUtils.getInstance().isLiveMuteFlag(deviceType)) {
            closeVolume();
        } else {
            openVolume();
        }
    }

    /**
     * Unmutes without changing the saved mute flag, so startRecordAudioUp can restore the previous
     * state afterwards.
     */
    public void openVolumeTemporarily() {
        if (liveService != null && liveService.isInChannel()) {
            liveService.closeMute();
        }
    }

    /**
     * Both intercom calls act on whichever live service is current and do nothing when there is
     * none.
     */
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

    /**
     * Looks up one event's media info; an empty or null eventId sends nothing, and the view opens
     * the video record screen only when a media API is present.
     */
    public void getEventMediaInfo(long deviceId, String eventId) {
        if (eventId == null || eventId.equals("")) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        map.put("eventId", eventId);
        mModel.getEventMediaInfo(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))//必须绑定生命周期
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<T6StatisticResInfo>(mErrorHandler) {
                    @Override
                    public void onSuccess(T6StatisticResInfo data) {
                        if (data != null && !TextUtils.isEmpty(data.getMediaApi()) && mRootView != null) {
                            mRootView.redirectToVideoRecordActivity(data);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }


    /**
     * Requests AI data for this device id and type and passes the result to the view.
     */
    private void getAiDataInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        map.put("deviceType", String.valueOf(deviceType));
        mModel.getAiData(map)
                .subscribeOn(Schedulers.io())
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
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    /**
     * Saves the returned material data through AuditDataUtil, keyed by device type and id.
     */
    private void getMaterialDataInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        map.put("deviceType", String.valueOf(deviceType));
        mModel.getMaterialData(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<MaterialDetailInfo>(mErrorHandler) {

                    @Override
                    public void onSuccess(MaterialDetailInfo info) {
                        AuditDataUtil.getInstance().saveAuditData(info, deviceType, deviceId);
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    /**
     * Created and registered in registerBroadcastReceiver; unregistered with the same application
     * instance in unregisterBroadcastReceiver.
     */
    public BroadcastReceiver mBroadcastReceiver;

    /**
     * Listens for T6 local broadcasts and reacts only when the device id extra is at least 1 and
     * equals this presenter's deviceId. Event actions become updateEvent calls with fixed codes,
     * and state-type actions trigger a delayed detail refresh.
     */
    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null)
                    return;
                long devId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                if (devId >= 1 && deviceId == devId) {
                    TordaviaLog.d("T6Msg", "T6HomeActivity收到的action：" + intent.getAction());
                    switch (intent.getAction()) {
                        case "BROADCAST_T6_EVENT_ADD_TOILET":
                            if (mRootView != null) {
                                mRootView.updateEvent(31);
                            }
                            getT6DeviceDetail(deviceId);
                            break;
                        case "BROADCAST_T6_EVENT_AROUND":
                            if (mRootView != null) {
                                mRootView.updateEvent(33);
                            }
                            break;
                        case "BROADCAST_T6_TOILET_ERROR":
                            if (mRootView != null) {
                                mRootView.updateEvent(38);
                            }
                            break;
                        case "BROADCAST_T6_EVENT_CLEAR":
                            if (mRootView != null) {
                                mRootView.updateEvent(32);
                            }
                            break;
                        case "BROADCAST_T6_EVENT_APPEAR":
                            if (mRootView != null) {
                                mRootView.updateEvent(35);
                            }
                            break;
                        case "BROADCAST_T6_EVENT_OUT_TOILET":
                            if (mRootView != null) {
                                mRootView.updateEvent(36);
                            }
                            break;
                        case "BROADCAST_T6_PACK_START":
                        case "BROADCAST_T6_PACK_SUCCESS":
                        case "BROADCAST_T6_PACK_FAILED":
                        case "BROADCAST_T6_STATE_MSG":
                            // Senders that have already updated the cached record set
                            // EXTRA_BOOLEAN true, so this handler skips refetching detail and
                            // checking the OTA red point.
                            if (!intent.getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false)) {
                                getT6DeviceDetail(deviceId);
                                otaCheckRedPoint(deviceId);
                            }
                            break;
                        case "BROADCAST_T6_HOME_MODE_STATE":
                            // Stops the home-mode timeout and dismisses the dialog first. For
                            // results 1 or 2, a non-empty error code "1" to "6" picks a
                            // can't-control toast while the screen is not paused; result 0
                            // refetches detail.
                            int homeModeResult = intent.getIntExtra("com.tordavia.android.EXTRA_HOME_MODE_RESULT", 0);
                            String homeModeError = intent.getStringExtra("com.tordavia.android.EXTRA_HOME_MODE_ERROR");
                            stopTimeTask();
                            LoadDialog.dismissDialog();
                            if (homeModeResult == 1 || homeModeResult == 2) {
                                if (!isPause && !homeModeError.isEmpty()) {
                                    if (homeModeError.equals("1")) {
                                        TordaviaToast.showTopToast(mApplication, mApplication.getString(R.string.Cant_controll_now_updating), 0, 0);
                                    } else if (homeModeError.equals("2")) {
                                        TordaviaToast.showTopToast(mApplication, mApplication.getString(R.string.Cant_controll_now_working), 0, 0);
                                    } else if (homeModeError.equals("3")) {
                                        TordaviaToast.showTopToast(mApplication, mApplication.getString(R.string.Cant_controll_now_pet_in), 0, 0);
                                    } else if (homeModeError.equals("4")) {
                                        TordaviaToast.showTopToast(mApplication, mApplication.getString(R.string.Cant_controll_now_pet_show), 0, 0);
                                    } else if (homeModeError.equals("5")) {
                                        TordaviaToast.showTopToast(mApplication, mApplication.getString(R.string.Cant_controll_now_err), 0, 0);
                                    } else if (homeModeError.equals("6")) {
                                        TordaviaToast.showTopToast(mApplication, mApplication.getString(R.string.Cant_controll_now_err), 0, 0);
                                    }

                                }
                            } else if (homeModeResult == 0) {
                                getT6DeviceDetail(deviceId);
                            }
                            if (mRootView != null) {
                                mRootView.updateEvent(37);
                            }
                            break;
                        // The door result from the device ends the door loading and its 30-second
                        // timer.
                        case "BROADCAST_T6_DOOR_OPEN":
                            if (mRootView != null) {
                                mRootView.openSealDoor(true);
                            }
                            hideDoorLoading();
                            break;
                        case "BROADCAST_T6_DOOR_CLOSE":
                            if (mRootView != null) {
                                mRootView.openSealDoor(false);
                            }
                            hideDoorLoading();
                            break;
                        case "BROADCAST_T6_SAND_SUCCESS":
                            if (mRootView != null) {
                                mRootView.showSandSuccess();
                            }
                            break;
                        case "BROADCAST_REFRESH_PURCHASE_SALE_SUCCESS":
                            mRootView.refreshPurchaseEligibility();
                            break;
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_T6_PACK_START");
        filter.addAction("BROADCAST_T6_PACK_SUCCESS");
        filter.addAction("BROADCAST_T6_PACK_FAILED");
        filter.addAction("BROADCAST_T6_STATE_MSG");
        filter.addAction("BROADCAST_T6_EVENT_ADD_TOILET");
        filter.addAction("BROADCAST_T6_EVENT_AROUND");
        filter.addAction("BROADCAST_T6_TOILET_ERROR");
        filter.addAction("BROADCAST_T6_EVENT_CLEAR");
        filter.addAction("BROADCAST_T6_EVENT_APPEAR");
        filter.addAction("BROADCAST_T6_EVENT_OUT_TOILET");
        filter.addAction("BROADCAST_T6_HOME_MODE_STATE");
        filter.addAction("BROADCAST_T6_SAND_SUCCESS");
        filter.addAction("BROADCAST_T6_DOOR_OPEN");
        filter.addAction("BROADCAST_T6_DOOR_CLOSE");
        filter.addAction("BROADCAST_REFRESH_PURCHASE_SALE_SUCCESS");
        // Registered with LocalBroadcastManager on the application context, so it receives only
        // broadcasts sent through the same local manager in this process.
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * Only flips the pause flag read by the home-mode broadcast handler.
     */
    public void onPause() {
        isPause = true;
    }

    /**
     * Also hides the door loading so its dialog and timer do not outlive the screen.
     */
    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
        hideDoorLoading();
    }

    /**
     * Shows a non-cancelable loading dialog and starts a 30-second timer; if no door broadcast or
     * error clears it first, the dialog closes and a failure toast for opening or closing appears,
     * chosen by isClose.
     */
    public final void showDoorLoading(boolean isClose) {
        LoadDialog.show((Activity) mRootView, mApplication.getString(R.string.Loading), false);
        disposable = Observable.timer(30000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    LoadDialog.dismissDialog();
                    String msg;
                    msg = isClose ? ((Context) mRootView).getString(R.string.Close_sealed_doors_fail) :
                            ((Context) mRootView).getString(R.string.Open_sealed_doors_fail);
                    TordaviaToast.showTopToast(mApplication, msg, R.drawable.top_toast_error_icon, 500);
                });
    }

    /**
     * Dismisses the dialog and disposes the door timer; can be called when neither is active.
     */
    public final void hideDoorLoading() {
        LoadDialog.dismissDialog();

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Posts the device id and type string as JSON; success shows the free-trial dialog and
     * schedules a detail refresh for the current record's device.
     */
    public void getFreePackage(long deviceId, String deviceType) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        map.put("deviceType", deviceType);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));
        mModel.getFreePackage(requestBody)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Object>(mErrorHandler) {
                    @Override
                    public void onSuccess(Object o) {
                        if (mRootView != null) {
                            mRootView.showFreeTrialDialog();
                            getT6DeviceDetail(t6Record.getDeviceId());
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    /**
     * Handed to the live-service managers when the service is created, so its methods run for the
     * service's lifetime and read this presenter's current lowVersion, videoPlayerView and
     * liveService.
     */
    public VideoUiCallback callback = new VideoUiCallback() {
        @Override
        public void killPlayer() {
            TordaviaLog.d("VideoUiCallback", "killPlayer");
        }

        @Override
        public void initP2PSuccess() {
            // After P2P initializes, the texture view is bound to the service type matching
            // lowVersion; a null service is only logged.
            if (liveService != null) {
                if (lowVersion) {
                    ((AgoraLiveService) liveService).setTextureView(videoPlayerView.getPlayerView().getTextureView(), deviceId);
                } else {
                    ((RtcService) liveService).setTextureView(videoPlayerView.getPlayerView().getTextureView(), "initP2PSuccess");
                }
            } else {
                LogcatStorageHelper.addLog("liveService is null");
            }
            TordaviaLog.d("VideoUiCallback", "initP2PSuccess");
        }

        @Override
        public void onP2PUrlChanged(String p2PUrl) {
            TordaviaLog.d("VideoUiCallback", "onP2PUrlChanged");
        }

        @Override
        public void onStartIntercomSuccess() {
            TordaviaLog.d("VideoUiCallback", "onStartIntercomSuccess");
            // This is the only place permissionGrant becomes true, which lets startRecordAudioUp
            // stop the intercom.
            permissionGrant = true;
        }

        @Override
        public void showTopMessage(String msg) {
            TordaviaLog.d("VideoUiCallback", "showTopMessage:" + msg);
        }

        @Override
        public void showMessage(String msg) {
            TordaviaLog.d("VideoUiCallback", "showMessage:" + msg);
        }

        @Override
        public void initP2PTimeOut() {
            TordaviaLog.d("VideoUiCallback", "initP2PTimeOut");
        }

        // The first frame cancels the load timeout, hides the loading view through
        // UIThreadUtil.runOnUiThread, tells the view, and re-applies the saved live mute flag so
        // the stream's audio matches it.
        @Override
        public void onFirstRemoteVideoFrame() {
            TordaviaLog.d("VideoUiCallback", "onFirstRemoteVideoFrame");
            cancelVideoLoadTimeoutMonitoring();
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    videoPlayerView.hideLoadingView();
                }
            });
            if (mRootView != null) {
                mRootView.onFirstRemoteVideoFrame();
            }
            //刷新订阅声音
            if (DeviceVolumeUtils.getInstance().isLiveMuteFlag(deviceType)) {
                closeVolume();
            } else {
                openVolume();
            }

        }

        @Override
        public void onSavePhotoSuccess(String savePath) {
            TordaviaLog.d("VideoUiCallback", "onSavePhotoSuccess " + savePath);

        }

        @Override
        public void onLocalVolume(int audioLevel) {
            // Scales the audio level down by four with truncation, so 255 becomes 63 and 10
            // becomes 2, before passing it to onRecording.
            int value = (int) (audioLevel / 4f);
            if (mRootView != null) {
                mRootView.onRecording(value);
            }
        }

        @Override
        public void onRecording(byte[] buffer, int readBufferSize, double volumme) {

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
        public void onRemoteVideoStateChanged(int state, int arg1, int arg2, int arg3) {
            TordaviaLog.d("VideoUiCallback", "onRemoteVideoStateChanged ");
            TordaviaLog.d("AgoraLive onRemoteVideoStateChanged:" + isFirstVideoState);
            // The first remote video state change mutes audio once and clears the flag, so later
            // changes leave the volume alone.
            if (isFirstVideoState) {
                closeVolume();
                isFirstVideoState = false;
            }

        }

        @Override
        public void onUidChanged() {
        }

        @Override
        public void onTokenExpired() {
            // Only the non-lowVersion service path reports token expiry to the view.
            if (!lowVersion) {
                if (mRootView != null) {
                    mRootView.rtcTokenExpired();
                }
            }
        }
    };

    /**
     * Read and cleared in onRemoteVideoStateChanged; true until the first remote video state
     * change.
     */
    public boolean isFirstVideoState = true;
    /**
     * Cleared by initT6DeviceDetail after it triggers the first highlight request.
     */
    public boolean isFirstVlog = true;
    /**
     * Milliseconds that startVideoLoadTimeoutMonitoring waits for the first remote frame.
     */
    public final int LIVE_LOAD_TIMEOUT_TIME = 15000;
    /**
     * Lets onResume skip its re-render on the first resume.
     */
    public boolean isFirst = true;
    /**
     * Checked by checkInitWindow step 1 and cleared after the first successful otaCheck.
     */
    public boolean isNeedCheckOta = true;

}
