/*
 * Runs the home screen of one feeder, identified by mDeviceId and typeCode, and turns view actions
 * into model requests whose results go back to the view. typeCode 0 picks one family of model
 * calls and any other value picks the D4h-named family. initParams must run first: it loads the
 * stored D4shRecord, creates the live-video service, registers a local broadcast receiver, starts
 * polling and fires the first requests. Requests run on the io scheduler, return on the main
 * thread and check for a detached view. The shared d4shRecord, mDay and offset fields tie feed
 * lists, charts and deletions to the selected day.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.HttpOption;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.orm.SugarRecord;
import com.tordavia.android.activities.base.im.iot.IotRefreshManager;
import com.tordavia.android.activities.card.mode.PurchaseEligibilityInfo;
import com.tordavia.android.activities.card.mode.PurchaseReq;
import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.device.event.FeedPlanChangedEvent;
import com.tordavia.android.activities.device.mode.AiInfo;
import com.tordavia.android.activities.device.mode.MaterialDetailInfo;
import com.tordavia.android.activities.device.utils.AiDataUtil;
import com.tordavia.android.activities.device.utils.AuditDataUtil;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.model.D4sUpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shOtaWithBleActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shHomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.AttireListResult;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shBannerData;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shEventMediaInfo;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shUpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVideoRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.download.LocalAlbumActivity;
import com.tordavia.android.activities.tordaviaBleDevice.download.utils.FileUtil;
import com.tordavia.android.activities.tordaviaBleDevice.download.utils.VideoDownloadManager;
import com.tordavia.android.activities.tordaviaBleDevice.mode.HighLightRecordRsp;
import com.tordavia.android.activities.tordaviaBleDevice.mode.OtaResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.vlog.mode.VlogM3U8Mode;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CountBean;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CountBeanForDb;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.DatePickerUtils;
import com.tordavia.android.activities.virtual.mode.CloseVirtualActivityMsg;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.media.video.p2p.BaseLiveService;
import com.tordavia.android.media.video.p2p.BaseLiveServiceFactory;
import com.tordavia.android.media.video.p2p.VideoUiCallback;
import com.tordavia.android.media.video.player.ijkplayer.H3TextureView;
import com.tordavia.android.model.ChatMsgTemp;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.android.utils.JSONUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.Md5;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * The injector scopes this presenter to one activity, so each home screen gets its own instance,
 * its own broadcast receiver registration and its own polling entry, all released in onDestroy.
 */
@ActivityScope
public class D4shHomePresenter extends BasePresenter<D4shHomeContract.Model, D4shHomeContract.View>{

    /**
     * Passed to every TordaviaErrorHandleSubscriber built below; onDestroy sets it to null
     * together with mApplication and mAppManager.
     */
    @Inject
    public RxErrorHandler mErrorHandler;
    /**
     * Used as the context for local broadcasts, toasts and string lookups. initD4DeviceDetail
     * checks it for null, so a detail response that arrives after onDestroy stores nothing.
     */
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;
    /**
     * List type for the first getPlan call in initParams; getPlan passes it back unchanged to
     * refreshFeederPlanContent.
     */
    public int type = 0;
    public long mDeviceId;
    /**
     * The working copy of the device record. Detail fetches replace it with the server copy, and
     * updateDeviceState and turnOnCamera re-read it from local storage. Most methods dereference
     * it without a null check, so they rely on initParams having found a record.
     */
    public D4shRecord d4shRecord;
    /**
     * Lets initD4DeviceDetail request the highlight record only after the first successful detail
     * load of this presenter, not after each reload.
     */
    public boolean isFirst = true;
    public D4shDailyFeeds.D4shDailyEat d4shDailyEat;

    /**
     * initParams sets this formatter to the device's time zone. The mDay it produces in
     * initD4DeviceDetail is therefore the device-local date, which can differ from the phone's
     * date near midnight.
     */
    public SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyyMMdd");
    /**
     * The yyyyMMdd day whose feed list is on screen. Every initD4DailyFeeds or getD4sDailyFeeds
     * call rewrites it, and the broadcast and event handlers reload that same day.
     */
    public String mDay;
    public D4shDailyFeeds dailyFeeds;
    public int typeCode;
    /**
     * Id of the feed item named in the latest feed-start message. While feeding is 1,
     * getD4sDailyFeeds marks the matching item in today's list with status 3. The empty default
     * matches only items whose id is the empty string.
     */
    public String itemId = "";
    public BaseLiveService liveService;
    /**
     * Handles of the pending 10 s video and 3 s live timers, kept so the cancel methods can
     * dispose them.
     */
    public Disposable videoLoadDisposable;
    public Disposable liveLoadDisposable;
    /**
     * Set by otaCheck when the server reports ble equal to 1; read back through getNeedBleOta.
     */
    public boolean isNeedBleOta;
    /**
     * 25 when typeCode is 0, otherwise 26. getStatistic and petUpdateRecord pass it to the model,
     * which selects the endpoint by it.
     */
    public int deviceType;
    /**
     * Captured in doOnSubscribe of getVideoSegmentList, so cancelFetchVideoSegmentDisposable can
     * abort a request still in flight.
     */
    public Disposable fetchVideoSegmentDisposable;
    /**
     * The attire item passed to the latest checkAndDownloadFile call.
     */
    public AttireListResult result;
    /**
     * Target paths of the three downloads started by checkAndDownloadFile: images dir plus the MD5
     * of each URL.
     */
    public String leftPath;
    public String rightPath;
    public String backgroundPath;
    /**
     * Task ids returned by Aria's create() for the three downloads, kept beside the paths above.
     */
    public long leftId;
    public long rightId;
    public long backgroundId;
    /**
     * Searched by getAttireResult; nothing in this class fills it.
     */
    public List<AttireListResult> resultList;
    /**
     * Callback that dataPicker runs only after the server counts for a month are cached. It is not
     * called when the request fails.
     */
    public interface OnDataPickerResponse {
        public void onResponse();
    }

    /**
     * Cleared by the first getFeedStatistic call. If that first call has a non-zero offset, it
     * only updates the date label and loads no feeds.
     */
    public boolean isInit = true;
    /**
     * Day offset shifted by one: removeEatRecord computes the day as today plus (offset + 1) days,
     * so -1 is today and -2 yesterday. dragChart, getFeedStatistic and setDeviceRecordDay move it.
     */
    public int offset = -1;

    /**
     * Created and registered in registerBroadcastReceiver, unregistered in onDestroy.
     */
    public BroadcastReceiver mBroadcastReceiver;

    @Inject
    public D4shHomePresenter(D4shHomeContract.Model model, D4shHomeContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Sets up the presenter for one device. The order matters: the record lookup comes first,
     * because the time zone, service creation and view setup all read d4shRecord.
     */
    public void initParams(long deviceId, int typeCode, VideoUiCallback videoUiCallback, H3TextureView video_surface) {
        this.typeCode = typeCode;
        mDeviceId = deviceId;
        d4shRecord= D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);
        // No stored record means the device is unknown locally. The view is closed and nothing is
        // registered, polled or requested.
        if (d4shRecord == null) {
            mRootView.killMyself();
            return;
        }
        // typeCode 0 gives 25 and any other value gives 26. The same mapping appears in several
        // methods below.
        deviceType = typeCode == 0? 25: 26;
        // Aligns the shared formatter with the device's time zone before any day string is
        // formatted.
        simpleDateFormat.setTimeZone(d4shRecord.getActualTimeZone());
        // Posts the device type on EventBus so subscribers of CloseVirtualActivityMsg can react to
        // the real device screen opening.
        EventBus.getDefault().post(new CloseVirtualActivityMsg(typeCode == 0 ? 25: 26));
        boolean isLowVersion = D4shUtils.isLowVersion(d4shRecord.getFirmware());
        // The firmware check decides which live-service variant the factory returns, so it must
        // run before any start or stop call on liveService.
        initP2PService(isLowVersion, videoUiCallback, video_surface);
        // Registered before the first requests, so plan, state or feed broadcasts sent while they
        // are in flight still reach this presenter.
        registerBroadcastReceiver();
        getRelatedProductsInfor();
        getPlan(type);

        mRootView.setupView(d4shRecord);

        //获取d4sh设备详情
        initD4DeviceDetail();

        // Runs last, after setupView has shown the stored record, so each polled state refresh
        // updates a view that is already set up.
        pollingDeviceState();
    }

    /**
     * Linear search of resultList by id. It returns null when the list is null, empty or has no
     * such id, and with duplicate ids the first match wins.
     */
    public AttireListResult getAttireResult(long id){
        if (resultList == null || resultList.size() == 0){
            return null;
        }
        for (int i = 0; i < resultList.size(); i++){
            if (resultList.get(i).getId() == id){
                return resultList.get(i);
            }
        }
        return null;
    }

    /**
     * Makes sure the left, right and background images of an attire item are on disk. If all three
     * are present it hands them to the view; otherwise it starts fresh downloads of all three.
     */
    public void checkAndDownloadFile(AttireListResult result){
        this.result = result;
        // File checks, deletes and download setup run on a plain new thread, off the main thread.
        // refreshEarState is therefore called from that thread, not the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each file name is the images directory plus the MD5 of the image URL, so the
                // same URL always maps to the same local file and a new URL gets a new file.
                File leftFile = new File(FileUtils.getAppImagesDirPath() + Md5.encode(result.getLeftLivePic()));
                File rightFile = new File(FileUtils.getAppImagesDirPath() + Md5.encode(result.getRightLivePic()));
                File bgFile = new File(FileUtils.getAppImagesDirPath() + Md5.encode(result.getBackgroundPic()));
                // All three must exist before the cached set is used. A set with only one or two
                // files counts as missing.
                if (leftFile.exists() && rightFile.exists() && bgFile.exists()){
                    if (mRootView != null){
                        mRootView.refreshEarState(leftFile,rightFile,bgFile, result);
                    }
                } else {
                    // Any partial set is deleted first, so the three downloads below always write
                    // complete new files and never mix with an older set.
                    if (leftFile.exists()){
                        leftFile.delete();
                    }
                    if (rightFile.exists()){
                        rightFile.delete();
                    }
                    if (bgFile.exists()){
                        bgFile.delete();
                    }

                    HttpOption option = new HttpOption();
                    // The downloads carry the stored session id as the X-Session header, read from
                    // the system map at the moment this thread runs.
                    option.addHeader("X-Session", CommonUtils.getSysMap("SHARED_SESSION_ID"));
                    leftPath = FileUtils.getAppImagesDirPath() + Md5.encode(result.getLeftLivePic());
                    rightPath = FileUtils.getAppImagesDirPath() + Md5.encode(result.getRightLivePic());
                    backgroundPath = FileUtils.getAppImagesDirPath() + Md5.encode(result.getBackgroundPic());
                    // ignoreCheckPermissions makes Aria skip its own storage-permission check. The
                    // returned task ids overwrite the ids of any earlier call.
                    leftId = Aria.download(this).load(result.getLeftLivePic())
                        .setFilePath(leftPath)
                        .option(option).ignoreCheckPermissions().create();
                    rightId = Aria.download(this).load(result.getRightLivePic())
                            .setFilePath(rightPath)
                            .option(option).ignoreCheckPermissions().create();
                    backgroundId = Aria.download(this).load(result.getBackgroundPic())
                            .setFilePath(backgroundPath)
                            .option(option).ignoreCheckPermissions().create();
                }
            }
        }).start();
    }

    /**
     * Claims a free package. The JSON body holds both values as strings, e.g. deviceId 123 and
     * type "D4sh" give {"deviceId":"123","deviceType":"D4sh"}; HashMap order may put the keys
     * differently.
     */
    public void getFreePackage(long deviceId, String deviceType){
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        map.put("deviceType", deviceType);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                new Gson().toJson(map));
        mModel.getFreePackage(requestBody)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Object>(mErrorHandler) {

                    @Override
                    public void onSuccess(Object data) {
                        Log.d("D4shFreePackage", "领取成功");
                        if (mRootView != null){
                            mRootView.showFreeTrialDialog();
                            // After the trial dialog the device detail is fetched again, so the
                            // service state shown matches the newly claimed package.
                            getD4shDeviceDetail();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null)
                            mRootView.showMessage(errorInfor.getMsg());
                    }
                });
    }

    /**
     * Asks the server to open the camera for now. deviceId 0 is rejected before any request is
     * built.
     */
    public void temporaryOpenCamera(long deviceId, int typeCode) {
        if (deviceId == 0) {
            return;
        }
        Map<String, String> map=new HashMap<>();
        if(deviceId != 0) {
            map.put("deviceId", String.valueOf(deviceId));
        }
        // typeCode 0 uses temporaryOpenCamera, any other value the D4h variant; the same rule
        // picks the endpoint in most methods below.
        Observable observable = typeCode == 0? mModel.temporaryOpenCamera(map): mModel.d4hTemporaryOpenCamera(map);
        observable.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        // On success the camera status is set to 1 and saved locally, and the view
                        // is redrawn from that record without waiting for the next state poll.
                        d4shRecord.getState().setCameraStatus(1l);
                        d4shRecord.save();
                        if (mRootView != null)
                            mRootView.setupView(d4shRecord);
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null)
                            mRootView.showMessage(errorInfor.getMsg());
                    }
                });
    }

    /**
     * Loads the highlight record for a device. userId is the owner's id when the record has a real
     * share entry, otherwise the logged-in user's id.
     */
    public void getHighLightRecord(long deviceId, int typeCode) {
        if (deviceId == 0) {
            return;
        }
        Map<String, String> map=new HashMap<>();
        if(deviceId != 0) {
            map.put("deviceId", String.valueOf(deviceId));
        }
        // This local record comes from the one-argument lookup and shadows the field, so the
        // userId choice uses whatever record that lookup returns for the id.
        D4shRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId);
        if (d4shRecord.getRealDeviceShared() == null) {
            map.put("userId", "" + UserInforUtils.getCurrentLoginResult().getUser().getId());
        } else {
            map.put("userId", "" + d4shRecord.getRealDeviceShared().getOwnerId());
        }
        // A null model makes the method return after the map is built but before any request is
        // sent.
        if (mModel == null) {
            return;
        }
        Observable observable = typeCode == 0? mModel.getHighLight(map): mModel.getD4hHighLight(map);
        observable.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<HighLightRecordRsp>(mErrorHandler) {
                    @Override
                    public void onSuccess(HighLightRecordRsp data) {
                        if (mRootView != null)
                            mRootView.refreshHighLight(data);
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                            // The failure callback lets the view clear its highlight bar, not only
                            // show the message.
                            mRootView.refreshHighLightFail();
                        }
                    }
                });
    }

    /**
     * Registers updateDeviceState with the shared IotRefreshManager under the tag "D4sh";
     * onDestroy stops it through stopDisposable.
     */
    private void pollingDeviceState() {
        IotRefreshManager.getInstance().polling(this::updateDeviceState, "D4sh");
    }

    /**
     * Fetches the feeding plan for mDeviceId. listType is not sent to the server; it only tells
     * refreshFeederPlanContent which list to fill.
     */
    public void getPlan(int listType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));
        Observable observable = typeCode == 0? mModel.getD4shDifferentPlan(params): mModel.getD4hDifferentPlan(params);
        observable.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<DifferentFeedPlan>(mErrorHandler) {
                    @Override
                    public void onSuccess(DifferentFeedPlan data) {
                        if (mRootView != null)
                            mRootView.refreshFeederPlanContent(data, listType);
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null)
                            mRootView.showMessage(errorInfor.getMsg());
                    }
                });
    }

    /**
     * Fetches the live device state. The result is written to local storage and the record is
     * re-read from there, so d4shRecord and the stored copy agree after each poll.
     */
    public void updateDeviceState() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mDeviceId));
        if (mModel == null) {
            return;
        }
        Observable observable = typeCode == 0? mModel.updateDeviceState(params):  mModel.updateD4hDeviceState(params);
        // throttleFirst lets through at most one emission per second of this request's stream
        // before the usual io and main-thread scheduling.
        observable.throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<D4shDeviceStateRsp>(mErrorHandler) {
                    @Override
                    public void onSuccess(D4shDeviceStateRsp data) {
                        if (mRootView == null) {
                            return;
                        }
                        // State is stored under mDeviceId; the record is then re-read by its own
                        // device id and typeCode and the view redrawn.
                        D4shUtils.storeD4shRecordState(mDeviceId, data, typeCode);
                        d4shRecord = D4shUtils.getD4shRecordByDeviceId(d4shRecord.getDeviceId(), typeCode);
                        mRootView.setupView(d4shRecord);
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                            // Error code 1005 closes the screen after the message is shown; other
                            // codes only show the message.
                            if (errorInfor.getCode() == 1005) {
                                mRootView.killMyself();
                            }
                        }
                    }
                });
    }



    /**
     * Full detail load without a loading indicator; used after deletions and record-delete
     * broadcasts.
     */
    public void initD4DeviceDetail() {
        initD4DeviceDetail(false);
    }

    /**
     * Loads the device detail and then starts the dependent requests. Banner list, day feeds,
     * optional statistics and the first highlight request all wait for this response. showLoad
     * only controls whether stopLoad is called at the end.
     */
    public void initD4DeviceDetail(boolean showLoad) {
        Map<String,String> params = new HashMap<>();
        params.put("id", String.valueOf(mDeviceId));

        if (mModel == null) {
            return;
        }

        Observable<HttpResult<D4shRecord>> d4shDevice = typeCode == 0 ? mModel.getD4shDeviceDetail(params) : mModel.getD4hDeviceDetail(params);
        d4shDevice.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<D4shRecord>(mErrorHandler) {
                    @Override
                    public void onSuccess(D4shRecord data) {
                        // The server copy does not carry typeCode, so it is stamped here before
                        // saving. Later lookups by device id and typeCode then find this copy.
                        data.setTypeCode(typeCode);
                        // mApplication is null after onDestroy, so a late response changes
                        // nothing.
                        if (mApplication != null) {

                            d4shRecord = data;
                            d4shRecord.save();

                            // An agree value that is present and not 1 shows the camera-policy
                            // toast and closes the view. A null agree value is not treated as
                            // refusal.
                            if (d4shRecord.getState().getAgree() != null && d4shRecord.getState().getAgree() != 1){
                                TordaviaToast.showTopToast(mApplication, CommonUtils.getApplication().getString(R.string.User_not_agree_camera_policy),
                                        R.drawable.top_toast_warn_icon, Toast.LENGTH_SHORT);
                                mRootView.killMyself();
                            }

                            // A positive desiccant day count resets the per-device flag, e.g. key
                            // D4SH_IS_IGNORE_DESICCANT_TIP123 for device 123, to false.
                            if (data.getState().getDesiccantLeftDays() > 0) {
                                CommonUtils.addSysBoolMap(mApplication, "D4SH_IS_IGNORE_DESICCANT_TIP" + d4shRecord.getDeviceId(), false);
                            }


                            if (mRootView != null) {
                                mRootView.initDeviceDetailFinish();
                                mRootView.setupView(d4shRecord);
                                mRootView.updateServiceStatus();

                                if (showLoad) {
                                    mRootView.stopLoad();
                                }

                                // Banners are loaded only for a device that is neither shared by
                                // record nor marked shared by FamilyUtils. Otherwise the view gets
                                // null and clears its banner list.
                                if (d4shRecord.getDeviceShared() == null
                                        && !FamilyUtils.getInstance().checkIsSharedDevice(mApplication,
                                        mDeviceId, d4shRecord.getTypeCode() == 0 ? 25 : 26)) {
                                    bsBannerList();
                                } else {
                                    mRootView.refreshBannerList(null);
                                }
                            }
                            //获取喂食记录
                            if (mDay == null)
                                mDay = simpleDateFormat.format(Calendar.getInstance(d4shRecord.getActualTimeZone()).getTime());
                            // mDay is computed only when no day is selected yet, as the
                            // device-local date, e.g. 20240105. A reload keeps the day the user
                            // picked.
                            initD4DailyFeeds(mDay);


                            // Only records with modelCode 2 also load the eat statistics for the
                            // same day.
                            if (data.getModelCode() == 2) {
                                getStatistic(mDay);
                            }

                            // isFirst is cleared right after the request, so later detail reloads
                            // skip the highlight bar request.
                            if (isFirst) {
                                getHighLightRecord(data.getDeviceId(), typeCode); // 首次展示亮点视频bar
                                isFirst = false;
                            }

                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        // Every failure posts an empty string under the tag feederShareError for
                        // EventBus subscribers, before any code-specific handling.
                        EventBus.getDefault().post("", "feederShareError");
                        if (showLoad) {
                            mRootView.stopLoad();
                        }
                        //此人不在智能用户协议
                        if (errorInfor.getCode() == 4001) {
                            // Code 4001 gets the same camera-policy toast and close as a refused
                            // agreement in the success path.
                            TordaviaToast.showTopToast(mApplication, CommonUtils.getApplication().getString(R.string.User_not_agree_camera_policy),
                                    R.drawable.top_toast_warn_icon, Toast.LENGTH_SHORT);
                            mRootView.killMyself();
                        }
                    }
                });
    }

    /**
     * Loads the feed records for one day and stores the day in mDay even when the model is null.
     * Unlike getD4sDailyFeeds it does not mark the item that is currently feeding.
     */
    public void initD4DailyFeeds(String daysString) {
        mDay = daysString;
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));
        params.put("days", daysString);
        if (mModel == null) {
            return;
        }

        Observable<HttpResult<D4shDailyFeeds>> d4shFeeds = typeCode == 0 ? mModel.getDeviceRecord(params) : mModel.getD4hDeviceRecord(params);
        d4shFeeds.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<D4shDailyFeeds>(mErrorHandler) {
                    @Override
                    public void onSuccess(D4shDailyFeeds data) {

                        dailyFeeds = data;
                        if (mRootView != null) {
                            mRootView.refreshD4DailyFeeds(data);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                            // On failure the view gets null, so it can clear the list instead of
                            // keeping the previous day's data.
                            mRootView.refreshD4DailyFeeds(null);
                        }
                    }
                });
    }

    /**
     * The factory gets a fixed service name, the firmware flag, device type 25 or 26 and the id.
     * mRootView is cast to Context, so the view must be a Context or this throws
     * ClassCastException.
     */
    public final void initP2PService(boolean isLowVersion, VideoUiCallback videoUiCallback, H3TextureView video_surface) {
        liveService = BaseLiveServiceFactory.getBaseLiveService("agora", isLowVersion, typeCode == 0 ? 25: 26, mDeviceId, (Context) mRootView, videoUiCallback, video_surface);
    }

    /**
     * Deletes an eat record of the selected day. The server gets the day, startTime and, when
     * given, endTime.
     */
    public void removeEatRecord(int startTime, int endTime) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(mDeviceId));
        // The day is today's timestamp plus (offset + 1) days, formatted in the phone's default
        // zone. With offset -1 it is today; with offset -3 it is two days ago.
        String day = new SimpleDateFormat("yyyyMMdd")
                .format(new Date(D3Utils.getToDayTimeStamp() +
                        (offset + 1) * 86400 * 1000L));
        map.put("day", day);
        map.put("startTime", String.valueOf(startTime));
        // A negative endTime is left out of the request, so the server gets only startTime.
        if (endTime >= 0) {
            map.put("endTime", String.valueOf(endTime));
        }
        // On a shared device the owner's id is sent as userId, otherwise the current user's id;
        // several delete and query methods follow this rule.
        if (d4shRecord.getRealDeviceShared() != null) {
            map.put("userId", String.valueOf(d4shRecord.getRealDeviceShared().getOwnerId()));
        } else {
            map.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        }
        Observable observable = typeCode == 0? mModel.removeRecord(map): mModel.removeD4hRecord(map);
        observable.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String data) {

                        mRootView.removeRecord();
                        //刷新天数据
                        initD4DeviceDetail();

                        // This presenter's own receiver also gets the plan-changed broadcast and
                        // reloads the feeds of mDay. Other screens for the same device get it too.
                        Intent intent = new Intent(typeCode == 0? "BROADCAST_D4SH_PLAN_CHANGED_MSG": "BROADCAST_D4H_PLAN_CHANGED_MSG");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null)
                            mRootView.showMessage(errorInfor.getMsg());
                    }
                });
    }

    /**
     * Deletes the feed record at the given time on the selected day. The day, userId and refresh
     * steps are the same as in removeEatRecord.
     */
    public void removeFeedRecord(int time) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(mDeviceId));
        String day = new SimpleDateFormat("yyyyMMdd")
                .format(new Date(D3Utils.getToDayTimeStamp() +
                        (offset + 1) * 86400 * 1000L));
        map.put("day", day);
        map.put("time", String.valueOf(time));
        if (d4shRecord.getRealDeviceShared() != null) {
            map.put("userId", String.valueOf(d4shRecord.getRealDeviceShared().getOwnerId()));
        } else {
            map.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        }
        Observable observable = typeCode == 0? mModel.removeFeedRecord(map): mModel.removeD4hFeedRecord(map);
        observable.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String data) {

                        mRootView.removeRecord();
                        //刷新天数据
                        initD4DeviceDetail();

                        Intent intent = new Intent(typeCode == 0? "BROADCAST_D4SH_PLAN_CHANGED_MSG": "BROADCAST_D4H_PLAN_CHANGED_MSG");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null)
                            mRootView.showMessage(errorInfor.getMsg());
                    }
                });
    }

    /**
     * Loads related products for this device family. The type is sent as "D4SH" or "D4H";
     * bsBannerList spells it "D4sh" or "D4h", and each endpoint gets its own form.
     */
    public void getRelatedProductsInfor() {
        Map<String, String> productPatams = new HashMap<>();
        productPatams.put("deviceType", typeCode == 0 ? "D4SH" : "D4H");
        productPatams.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        mModel.getRelatedProductsInfor(productPatams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<RelatedProductsInfor>(mErrorHandler) {

                    @Override
                    public void onSuccess(RelatedProductsInfor data) {
                        if (mRootView != null) {
                            mRootView.passRelatedProductsInfor(data);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null)
                            mRootView.showMessage(errorInfor.getMsg());
                    }
                });
    }

    /**
     * Uses the same LocalBroadcastManager instance that registerBroadcastReceiver registered with.
     */
    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Matches by id string equality. A pet whose id is null or empty never matches, and every
     * element of pets must have a non-null id, or equals is called on null.
     */
    public boolean hasPet(List<Pet> pets, Pet pet) {
        for (Pet p : pets) {
            if (pet.getId() != null && !pet.getId().isEmpty() && p.getId().equals(pet.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the single receiver that keeps this screen in step with the rest of the app. Most
     * device-specific actions are ignored unless the device id extra equals the record's id.
     */
    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Each action comes in a D4SH and a D4H form that fall through to the same
                // handling, so both device families share one code path.
                switch (action) {
                    case "BROADCAST_D4SH_PLAN_CHANGED_MSG":
                    case "BROADCAST_D4H_PLAN_CHANGED_MSG":
                        // A missing device id extra reads as 0, so the broadcast is ignored unless
                        // the record's id is 0.
                        if (intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0) == d4shRecord.getDeviceId()) {
                            getD4sDailyFeeds(mDay);
                        }
                        break;
                    case "BROADCAST_D4SH_TIMEZONEUPDATE_MSG":
                    case "BROADCAST_D4H_TIMEZONEUPDATE_MSG":
                    case "BROADCAST_D4SH_STATE_CHANGED":
                    case "BROADCAST_D4H_STATE_CHANGED":
                    case "BROADCAST_D4SH_STATE_MSG":
                    case "BROADCAST_D4H_STATE_MSG":
                        if (intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0) == d4shRecord.getDeviceId()) {
                            // The refresh runs after 3000 ms on the main looper, not at once.
                            // Detail and feeds of mDay are both reloaded, and the runnable runs
                            // even if the view has closed in the meantime.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getD4shDeviceDetail();
                                    getD4sDailyFeeds(mDay);
                                }
                            }, 3000);
                        }
                        break;
                    case "BROADCAST_D4SH_DELETE":
                    case "BROADCAST_D4H_DELETE":
                        if (intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0) == d4shRecord.getDeviceId()) {
                            if (mRootView != null)
                                mRootView.killMyself();
                        }
                        break;
                    case "BROADCAST_REFRESH_PURCHASE_SALE_SUCCESS":
                        // This action has no device id check; every open home screen refreshes its
                        // purchase eligibility.
                        mRootView.refreshPurchaseEligibility();
                        break;
                    case "BROADCAST_D4SH_FEED_START":
                    case "BROADCAST_D4H_FEED_START": {
                        // The payload is a serialized ChatMsgTemp under the REALM_CHAT_MSG extra;
                        // a missing extra yields null and is caught by the check below.
                        ChatMsgTemp msg = (ChatMsgTemp) intent.getSerializableExtra("REALM_CHAT_MSG");
                        // The recipient list must contain this device id as a whole number, otherwise
                        // the message is dropped. The return leaves onReceive entirely, so no
                        // state is changed.
                        if (msg == null || msg.getPayload() == null || CommonUtils.isEmpty(msg.getPayload().getContent())
                                || !msg.getTo().matches("(?s)(.*\\D)?" + d4shRecord.getDeviceId() + "(\\D.*)?")) {
                            return;
                        }
                        try {
                            // Only when day, deviceId and item are all present and non-null is the
                            // item decoded, and its id kept in itemId. A JSONException is logged
                            // and processing goes on.
                            JSONObject jb = JSONUtils.getJSONObject(msg.getPayload().getContent());
                            if (!jb.isNull("day") && !jb.isNull("deviceId") && !jb.isNull("item")){
                                Gson gson = new Gson();
                                D4shDailyFeeds.D4shDailyFeed.ItemsBean itemsBean = gson.fromJson(jb.getJSONObject("item").toString(),
                                        D4shDailyFeeds.D4shDailyFeed.ItemsBean.class);
                                itemId = itemsBean.getId();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        //获取喂食记录
                        getD4sDailyFeeds(mDay);
                        // The record is marked locally as feeding, with overall state 3, and
                        // saved, so the view shows feeding at once without waiting for the next
                        // poll.
                        d4shRecord.getState().setOverall(3);
                        d4shRecord.getState().setFeeding(1);
                        d4shRecord.save();
                        if (mRootView != null) {
                            mRootView.setupView(d4shRecord);
                        }
                    }
                        break;
                    case "BROADCAST_D4SH_FEED_END":
                    case "BROADCAST_D4H_FEED_END": {
                        ChatMsgTemp msg = (ChatMsgTemp) intent.getSerializableExtra("REALM_CHAT_MSG");
                        if (msg == null || msg.getPayload() == null || CommonUtils.isEmpty(msg.getPayload().getContent())
                                || !msg.getTo().matches("(?s)(.*\\D)?" + d4shRecord.getDeviceId() + "(\\D.*)?")) {
                            return;
                        }
                        // Only the values set at feed start are undone: overall 3 goes back to 1
                        // and feeding 1 back to 0. Any other value is written back unchanged.
                        if (d4shRecord.getState().getOverall() == 3) {
                            d4shRecord.getState().setOverall(1);
                        } else {
                            d4shRecord.getState().setOverall(d4shRecord.getState().getOverall());
                        }
                        if (d4shRecord.getState().getFeeding() == 1) {
                            d4shRecord.getState().setFeeding(0);
                        } else {
                            d4shRecord.getState().setFeeding(d4shRecord.getState().getFeeding());
                        }
                        d4shRecord.save();
                        if (mRootView != null) {
                            mRootView.setupView(d4shRecord);
                        }
                        // A real state request follows the local reset, and getFeedStatistic
                        // reloads the day at the current offset.
                        updateDeviceState();

                        //获取喂食记录
                        getFeedStatistic(offset);
                    }
                    break;
                    case "com.tordavia.android.updateDog":
                        // The pet passed in the extra goes straight to the pet selection window;
                        // there is no device id check.
                        Pet pet = (Pet) intent.getSerializableExtra("com.tordavia.android.EXTRA_DOG");
                        mRootView.refreshSelectPetWindow(pet);
                        break;
                    case "BROADCAST_D4SH_DEVICE_RECORD_DELETE":
                    case "BROADCAST_D4H_DEVICE_RECORD_DELETE":
                        // A record-delete broadcast reloads the full detail, which in turn reloads
                        // the feeds of mDay.
                        initD4DeviceDetail();
                        break;
                    case "BROADCAST_D4SH_SHARE_CANCEL_MSG":
                    case "BROADCAST_D4H_SHARE_CANCEL_MSG":
                        // Share cancellation only matters when this record was reached through a
                        // share; the home activity is then launched.
                        long deviceId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);

                        int type = typeCode;
                        if (deviceId == d4shRecord.getDeviceId() && d4shRecord.getDeviceShared() != null) {
                            Intent homeIntent = new Intent(mApplication, HomeActivity.class);
                            mRootView.launchActivity(homeIntent);
                        }
                        break;
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_D4SH_STATE_CHANGED");
        filter.addAction("BROADCAST_D4H_STATE_CHANGED");
        filter.addAction("BROADCAST_D4SH_DELETE");
        filter.addAction("BROADCAST_D4H_DELETE");
        filter.addAction("BROADCAST_D4SH_PLAN_CHANGED_MSG");
        filter.addAction("BROADCAST_D4H_PLAN_CHANGED_MSG");
        filter.addAction("BROADCAST_D4SH_FEED_START");
        filter.addAction("BROADCAST_D4H_FEED_START");
        filter.addAction("BROADCAST_D4SH_FEED_END");
        filter.addAction("BROADCAST_D4H_FEED_END");
        filter.addAction("BROADCAST_D4SH_TIMEZONEUPDATE_MSG");
        filter.addAction("BROADCAST_D4H_TIMEZONEUPDATE_MSG");
        filter.addAction("BROADCAST_D4SH_STATE_MSG");
        filter.addAction("BROADCAST_D4H_STATE_MSG");
        filter.addAction("com.tordavia.android.updateDog");
        filter.addAction("BROADCAST_REFRESH_PURCHASE_SALE_SUCCESS");
        filter.addAction("BROADCAST_D4SH_SHARE_CANCEL_MSG");
        filter.addAction("BROADCAST_D4H_SHARE_CANCEL_MSG");
        filter.addAction("BROADCAST_D4SH_DEVICE_RECORD_DELETE");
        filter.addAction("BROADCAST_D4H_DEVICE_RECORD_DELETE");

        // Registered only with LocalBroadcastManager, so only broadcasts sent inside this app
        // process reach the receiver.
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * Tells the server not to remind again about a purchase offer for the device in the given
     * eligibility entry. The body is the JSON of a PurchaseReq holding its id and type.
     */
    public void purchaseEligibilityNoRemind(PurchaseEligibilityInfo.PurchaseEligibility purchaseEligibility) {
        PurchaseReq purchaseReq = new PurchaseReq(purchaseEligibility.getDevice().getDeviceId(),
                purchaseEligibility.getDevice().getDeviceType());
        String param = new Gson().toJson(purchaseReq);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                param);
        mModel.purchaseEligibilityNoRemind(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String data) {
                        // The action sent here is BROADCAST_PURCHASE_SALE_SUCCESS, not the
                        // BROADCAST_REFRESH_PURCHASE_SALE_SUCCESS this presenter listens for, so
                        // its own receiver does not react to it.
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
     * Loads the feed records of a day, like initD4DailyFeeds, and additionally patches the item
     * that is currently feeding before the view sees the list.
     */
    public void getD4sDailyFeeds(String daysString) {
        mDay = daysString;
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));
        params.put("days", daysString);

        if (mModel == null) {
            return;
        }

        Observable<HttpResult<D4shDailyFeeds>> d4sDailyFeeds = typeCode == 0 ? mModel.getDeviceRecord(params) : mModel.getD4hDeviceRecord(params);
        d4sDailyFeeds.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<D4shDailyFeeds>(mErrorHandler) {
                    @Override
                    public void onSuccess(D4shDailyFeeds data) {
                        dailyFeeds = data;
                        // The patch applies only while the record shows feeding 1 and the
                        // requested day equals CommonUtils' date for offset 0, e.g. 20240105 on
                        // that day.
                        if (d4shRecord.getState().getFeeding() == 1 && (daysString != null
                                && daysString.equals(CommonUtils.getDateStringByOffset(0)))) {
                            for (D4shDailyFeeds.D4shDailyFeed.ItemsBean itemsBean :
                                    dailyFeeds.getFeed().get(0).getItems()) {
                                if (itemId.equals(itemsBean.getId())) {
                                    itemsBean.setStatus(3);
                                }
                            }
                        }
                        if (mRootView != null) {
                            mRootView.refreshD4DailyFeeds(data);
                        }

                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                            D4shDailyFeeds dailyFeeds = new D4shDailyFeeds();
                            List<D4shDailyFeeds.D4shDailyFeed> feedList = new ArrayList<>();
                            D4shDailyFeeds.D4shDailyFeed feed = new D4shDailyFeeds.D4shDailyFeed();
                            feedList.add(feed);
                            dailyFeeds.setFeed(feedList);
                            dailyFeeds.setCompare(new ArrayList<>());
                            dailyFeeds.setEat(new ArrayList<>());
                            dailyFeeds.setMove(new ArrayList<>());
                            dailyFeeds.setPet(new ArrayList<>());
                            // On failure the view receives null, the same signal initD4DailyFeeds
                            // gives.
                            mRootView.refreshD4DailyFeeds(null);
                        }
                    }
                });
    }

    /**
     * Reloads the feeds of the day already selected in mDay.
     */
    public void getD4DailyFeeds() {
        getD4sDailyFeeds(mDay);
    }

    /**
     * Cancels the running feed for today's date as given by CommonUtils. A loading indicator is
     * shown from subscription until the stream ends.
     */
    public void stopFeeding() {
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));
        String day = CommonUtils.getDateStringByOffset(0);
        params.put("day", day);
        Observable observable = typeCode == 0? mModel.cancelRealTimeFeed(params): mModel.cancelD4hRealTimeFeed(params);
        observable.subscribeOn(Schedulers.io())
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
                    public void onSuccess(String data) {
                        if (mRootView == null) {
                            return;
                        }
                        // Success is not shown directly. The state-changed broadcast reaches this
                        // presenter's own receiver, which reloads detail and feeds 3 s later, and
                        // any other listener for the device.
                        Intent intent = new Intent(typeCode == 0? "BROADCAST_D4SH_STATE_CHANGED": "BROADCAST_D4H_STATE_CHANGED");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null)
                            mRootView.showMessage(errorInfor.getMsg());
                    }
                });
    }

    /**
     * Stores the offset and shows the day label for it; the day is computed with
     * DateUtil.setOffSetDaysTime from today's timestamp and offset + 1.
     */
    public void getFeedStatistic(int offset) {
        this.offset = offset;
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        TordaviaLog.d("getFeedStatistic", "offset:" + offset + " date:" + format.format(new Date(DateUtil.setOffSetDaysTime(D3Utils.getToDayTimeStamp(), offset + 1, null))));
        // offset 0 always loads that day's feeds.
        if (offset == 0) {
            String day = new SimpleDateFormat("yyyyMMdd")
                    .format(new Date(DateUtil.setOffSetDaysTime(D3Utils.getToDayTimeStamp(), offset + 1, null)));
            mRootView.refreshFeedStatistic(day);
            getD4sDailyFeeds(day);
            if (isInit) {
                isInit = false;
            }
        } else {
            String day = new SimpleDateFormat("yyyyMMdd")
                    .format(new Date(DateUtil.setOffSetDaysTime(D3Utils.getToDayTimeStamp(), offset + 1, null)));
            mRootView.refreshFeedStatistic(day);
            // Any other offset loads feeds only after the first call has cleared isInit. On the
            // first call, e.g. offset -1, only the date label is updated.
            if (!isInit) {
                getD4sDailyFeeds(day);
            }
            if (isInit) {
                isInit = false;
            }
        }
    }

    /**
     * A lighter detail reload than initD4DeviceDetail: it stores the record, checks agreement,
     * redraws and reloads banners, but loads no feeds, statistics or highlights.
     */
    public void getD4shDeviceDetail(){
        if (mModel == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mDeviceId));
        Observable<HttpResult<D4shRecord>> deviceDetail = typeCode == 0 ? mModel.getD4shDeviceDetail(params) : mModel.getD4hDeviceDetail(params);
        deviceDetail.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<D4shRecord>(mErrorHandler) {
                    @Override
                    public void onSuccess(D4shRecord data) {
                        data.setTypeCode(typeCode);
                        d4shRecord = data;

                        d4shRecord.save();

                        // Same agreement check as in initD4DeviceDetail; the banner step below
                        // still runs afterwards.
                        if (d4shRecord.getState().getAgree() != null && d4shRecord.getState().getAgree() != 1){
                            TordaviaToast.showTopToast(mApplication,
                                    CommonUtils.getApplication().getString(R.string.User_not_agree_camera_policy),
                                    R.drawable.top_toast_warn_icon,
                                    Toast.LENGTH_SHORT);
                            mRootView.killMyself();
                        }

                        if (mRootView != null){
                            mRootView.setupView(d4shRecord);
                        }
                        // Same banner rule as in initD4DeviceDetail: only a device that is not
                        // shared in any way loads banners.
                        if (d4shRecord.getDeviceShared() == null
                                && !FamilyUtils.getInstance().checkIsSharedDevice(mApplication,
                                mDeviceId, d4shRecord.getTypeCode() == 0 ? 25 : 26)) {
                            bsBannerList();
                        } else {
                            mRootView.refreshBannerList(null);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        EventBus.getDefault().post("", "feederShareError");
                        //此人不在智能用户协议
                        if (errorInfor.getCode() == 4001) {
                            TordaviaToast.showTopToast(mApplication, CommonUtils.getApplication().getString(R.string.User_not_agree_camera_policy),
                                    R.drawable.top_toast_warn_icon, Toast.LENGTH_SHORT);
                            mRootView.killMyself();
                        }
                    }
                });
    }

    /**
     * EventBus handler on the main thread. Only events for this device id with type 25 trigger a
     * detail reload, so a presenter for typeCode 1 with device type 26 ignores them.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void FeedPlanChanged(FeedPlanChangedEvent event){
        if (event.getDeviceId() == mDeviceId && event.getType() == 25){
            getD4shDeviceDetail();
        }
    }

    /**
     * Writes one setting to the server as a single-key JSON object, then mirrors selected keys
     * into the local record.
     */
    public void updateDeviceSetting(String type, String value) {

        Map<String, String> params = new HashMap<>();
        // 值经转义后写入，避免引号等字符破坏 JSON
        String json = "{" + "\"" + type + "\":" + " " + JSONObject.quote(String.valueOf(value)) + "}";
        // Example: type bucketName1 and value My "cat" give {"bucketName1": "My \"cat\""}; only
        // the value goes through JSONObject.quote, the key is inserted as given.
        params.put("kv", json);
        params.put("id", String.valueOf(d4shRecord.getDeviceId()));

        Observable observable = typeCode == 0? mModel.updateSetting(params): mModel.updateD4hSetting(params);
        observable.subscribeOn(Schedulers.io())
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
                    public void onSuccess(String data) {
                        // Only these four keys are copied into the local settings. Any other type
                        // is saved on the server alone and only the redraw and event below follow.
                        switch (type) {
                            case "highlight":
                                mRootView.showMessage(mApplication.getString(R.string.Open_successful));
                                d4shRecord.getSettings().setHighlight(1);
                                d4shRecord.save();
                                break;
                            case "conservation":
                                // value must be a decimal integer string for conservation, or
                                // Integer.valueOf throws inside the success callback.
                                d4shRecord.getSettings().setConservation(Integer.valueOf(value));
                                d4shRecord.save();
                                break;
                            case "bucketName1":
                                d4shRecord.getSettings().setBucketName1(value);
                                d4shRecord.save();
                                break;
                            case "bucketName2":
                                d4shRecord.getSettings().setBucketName2(value);
                                d4shRecord.save();
                                break;
                        }

                        mRootView.setupView(d4shRecord);
                        // Posts D4sUpdateSettingEvent, which differs from the
                        // D4shUpdateSettingEvent that refreshD4shSetting subscribes to.
                        EventBus.getDefault().post(new D4sUpdateSettingEvent());
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                            // On failure the view is redrawn from the unchanged record, so any
                            // control the user toggled goes back to the stored value.
                            mRootView.setupView(d4shRecord);
                        }

                    }
                });
    }

    /**
     * Tells the server food was added and sends a noRemind status derived from the food boxes.
     * Only typeCode 0 looks at the boxes; typeCode 1 always sends 3 and any other typeCode sends
     * 0.
     */
    public void addedFood() {
        // 1 1号盒 2 2号盒 3 都缺
        int status = 3;
        if (typeCode == 0) {
            boolean food1;
            boolean food2;

            // A box state of 0 or 1 counts as true here; any other value counts as false.
            if (d4shRecord.getState().getFood1() == 0 || d4shRecord.getState().getFood1() == 1) {
                food1 = true;
            } else {
                food1 = false;
            }
            if (d4shRecord.getState().getFood2() == 0 || d4shRecord.getState().getFood2() == 1) {
                food2 = true;
            } else {
                food2 = false;
            }

            // Both true keep status 3. Mixed states pick the box that is true: food1=1 with
            // food2=2 gives 1, food1=5 with food2=0 gives 2. Both false give 0.
            if (!food1 || !food2) {
                if (food1) {
                    status = 1;
                } else if (food2) {
                    status = 2;
                } else {
                    status = 0;
                }
            }
        } else if (typeCode != 1) {
            // Any typeCode other than 0 or 1 sends 0.
            status = 0;
        }
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(d4shRecord.getDeviceId()));
        params.put("noRemind", String.valueOf(status));
        Observable observable = typeCode == 0? mModel.addedFood(params): mModel.addedD4hFood(params);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String data) {
                        // Posts the event that refreshD4shSetting subscribes to, so detail, state
                        // and feeds are reloaded after success.
                        EventBus.getDefault().post(new D4shUpdateSettingEvent());
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                            mRootView.setupView(d4shRecord);
                        }
                    }
                });
    }


    /**
     * Sends noRemind as a setting, derived from which food boxes read 0: both 0 give 3, only food1
     * give 1, only food2 give 2, neither give 0.
     */
    public void foodNoRemind() {
        Map<String, String> params = new HashMap<>();
        String json = "{" + "\"" + "noRemind" + "\":" + " \"" +
                (d4shRecord.getState().getFood1() == 0 && d4shRecord.getState().getFood2() == 0 ? 3 :
                        (d4shRecord.getState().getFood1() == 0 ? 1 :
                                (d4shRecord.getState().getFood2() == 0 ? 2 : 0)))
                + "\"}";
        // Example: food1 0 and food2 1 build {"noRemind": "1"}; the number goes out as a JSON
        // string.
        params.put("kv", json);
        params.put("id", String.valueOf(d4shRecord.getDeviceId()));
        Observable observable = typeCode == 0? mModel.updateSetting(params): mModel.updateD4hSetting(params);
        observable.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        EventBus.getDefault().post(new D4sUpdateSettingEvent());
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                            mRootView.setupView(d4shRecord);
                        }
                    }
                });
    }

    /**
     * Opens the date picker at the first date that T4Utils returns for the current offset, then
     * loads the counts for the current month through getDataPicker(0).
     */
    public void getCalendarData() {
        String[] firstLastDayofWeek = T4Utils.getStartAndEndDateStr(0, offset + 1);
        String[] strings = DatePickerUtils.getFirstAndLastDayOfMonth(firstLastDayofWeek[0]);
        DatePickerUtils.getDataKey(typeCode == 0 ? 25 : 26, mDeviceId
                ,strings[0]
                ,strings[1]);
        mRootView.showDatePickerWindow(firstLastDayofWeek[0]);
        getDataPicker(0);
    }

    /**
     * Loads per-day counts between dates[0] and dates[1] and caches them locally under dataKey.
     * dates must hold at least two entries.
     */
    public void dataPicker(OnDataPickerResponse onDataPickerResponse, String dataKey, String[] dates) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(d4shRecord.getDeviceId()));
        if (d4shRecord!= null && d4shRecord.getRealDeviceShared() != null) {
            params.put("userId", d4shRecord.getRealDeviceShared().getOwnerId());
        } else {
            params.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        }
        Observable observable = typeCode == 0? mModel.datePicker(dates[0], dates[1], params): mModel.d4shDatePicker(dates[0], dates[1], params);
        observable.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<CountBean>>(mErrorHandler) {

                    @Override
                    public void onSuccess(List<CountBean> data) {
                        //存本地
                        SugarRecord.deleteAll(CountBeanForDb.class, "DATA_KEY = ?", dataKey);
                        // The delete just before this removes every cached row with this key, so
                        // each key keeps at most one row, holding the latest server list.
                        CountBeanForDb countBeanForDb = new CountBeanForDb();
                        countBeanForDb.setDataKey(dataKey);
                        countBeanForDb.setCountBeans(data);
                        countBeanForDb.save();
                        onDataPickerResponse.onResponse();
                    }

                    // Failures are silent: the cache stays as it was and the callback is not run.
                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                    }
                });
    }

    /**
     * Moves the selected day by day and reloads the chart and the feeds for it. Example: offset -1
     * and day -1 give -2, and T4Utils is then asked with offset + 1 = -1.
     */
    public void dragChart(int day) {
        offset += day;
        String[] firstLastDayofWeek = T4Utils.getStartAndEndDateStr(0, offset + 1);
        mRootView.setD4shDeviceRecordDateTextViewText(firstLastDayofWeek[0]);
        getStatistic(firstLastDayofWeek[0]);
        //获取喂食记录
        getD4sDailyFeeds(firstLastDayofWeek[0]);
    }

    /**
     * Reloads only the statistics for the current offset's day; the feed list and offset stay as
     * they are.
     */
    public void refreshChart() {
        String[] firstLastDayofWeek = T4Utils.getStartAndEndDateStr(0, offset + 1);
        getStatistic(firstLastDayofWeek[0]);
    }

    /**
     * Loads the eat overview for one day. The model gets deviceType 25 or 26 to pick the endpoint.
     * The result is also kept in d4shDailyEat.
     */
    public void getStatistic(String s) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(mDeviceId));
        params.put("days", s);
        mModel.getEatOverGraph(params, deviceType)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<D4shDailyFeeds.D4shDailyEat>(mErrorHandler) {

                    @Override
                    public void onSuccess(D4shDailyFeeds.D4shDailyEat data) {
                        d4shDailyEat = data;
                        if (mRootView != null) {
                            mRootView.statisticResult(data);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                            // On failure the view gets an empty D4shDailyEat instead of null, so
                            // the chart can draw with no data.
                            mRootView.statisticResult(new D4shDailyFeeds.D4shDailyEat());
                        }
                    }
                });
    }

    /**
     * Moves an event to another pet on the server. Only the new pet id is sent; oldPetId is kept
     * for the view callback so it can move the entry between pets.
     */
    public void petUpdateRecord(long deviceId, int source, String newPetId, String eventId, String oldPetId) {
        HashMap<String, String> paramsOld = new HashMap<>();
        paramsOld.put("deviceId", String.valueOf(deviceId));
        paramsOld.put("eventType", String.valueOf(source));
        paramsOld.put("petId", newPetId);
        paramsOld.put("eventId", eventId);
        mModel.petUpdateRecord(paramsOld, deviceType)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(()->{
                    mRootView.hideLoading();
                })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        if (mRootView != null){
                            mRootView.changePetAppear(oldPetId, newPetId, eventId, source);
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
     * Loads the picker counts for the month monthCount months from now, e.g. 0 for this month and
     * -1 for last month. Calendar.add rolls the year when needed.
     */
    public void getDataPicker(int monthCount){

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, monthCount);
        String[] strings = DatePickerUtils.getFirstAndLastDayOfMonth(calendar);

        // The cache key is built from device type, device id and the month's first and last day,
        // the same key dataPicker deletes and rewrites.
        String key = DatePickerUtils.getDataKey(d4shRecord.getTypeCode() == 0 ? 25 : 26, d4shRecord.getDeviceId()
                ,strings[0]
                ,strings[1]);
        DatePickerUtils.getCountBeanFromIndex(key);
        // The callback only runs after the server counts are cached, and then asks the view to
        // redraw the picker.
        dataPicker(() -> {
            if (mRootView != null) {
                mRootView.refreshDatePickerDate();
            }
        }, key, strings);
    }

    /**
     * Turns the camera on with the fixed setting {"camera": 1}, using the updateSettings family of
     * model calls, not updateSetting.
     */
    public void turnOnCamera() {
        Map<String, String> params = new HashMap<>();
        String json = "{" + "\"" + "camera"+ "\""+ ": 1" + "}";
        params.put("kv", json);
        params.put("id", String.valueOf(mDeviceId));
        Observable observable = typeCode == 0? mModel.updateSettings(params): mModel.updateD4hSettings(params);
        observable.subscribeOn(Schedulers.io())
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
                    public void onSuccess(String data) {
                        // The record is re-read from local storage before the change, so the local
                        // copy, not the in-memory one, is the base that gets saved.
                        d4shRecord = D4shUtils.getD4shRecordByDeviceId(mDeviceId, typeCode);
                        d4shRecord.getSettings().setCamera(1);
                        // The firmware string is parsed as a number: "210" is at least 200.0 and
                        // gets a recalculated camera status, "150" keeps its status. A non-numeric
                        // firmware string makes parseDouble throw here.
                        if (Double.parseDouble(d4shRecord.getFirmware()) >= 200.0) {
                            d4shRecord.getState().setCameraStatus(D4shUtils.calcWorkTimeCameraStatus(mDeviceId, typeCode));
                        }
                        d4shRecord.save();
                        if (mRootView != null) {
                            mRootView.setupView(d4shRecord);
                        }

                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                            mRootView.setupView(d4shRecord);
                        }

                    }
                });
    }

    /**
     * Starts the live service unless it is already live, in which case the view is told to prepare
     * at once; with no service nothing happens.
     */
    public void startP2PService() {
        if (liveService != null) {
            if (!liveService.getIsLive()) {
                liveService.startP2PService();
            } else {
                mRootView.onPrepare();
            }
        }
    }

    /**
     * Only calls stopP2PService on the live service, exactly like stopP2PService below.
     */
    public void restartP2Service() {
        if (liveService != null) {
            liveService.stopP2PService();
        }
    }

    public void stopP2PService() {
        if (liveService != null) {
            liveService.stopP2PService();
        }
    }

    public void startVoiceIntercom() {
        LogcatStorageHelper.addLog("startVoiceIntercom liveService:" + liveService);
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
     * Reports not muted when no live service exists.
     */
    public boolean isMute() {
        if (liveService != null) {
            return liveService.isMute();
        }
        return false;
    }


    public void openMute() {
        if (liveService != null) {
            liveService.openMute();
        }
    }

    public void closeMute() {
        if (liveService != null) {
            liveService.closeMute();
        }
    }

    /**
     * Passes the move on unchanged; the meaning of x and y is defined by BaseLiveService.
     */
    public void moveCamera(boolean x, int y) {
        if (liveService != null) {
            liveService.moveCamera(x, y);
        }
    }

    public void switchLiveQuality(int quality) {
        if (liveService != null) {
            liveService.switchLiveQuality(quality);
        }
    }

    public void screenshot() {
        if (liveService != null) {
            liveService.screenshot();
        }
    }

    public void startPlayerDaemonThread() {
        if (liveService != null) {
            liveService.startPlayerDaemonThread();
        }
    }

    public void finishPlayerDaemonThread() {
        if (liveService != null) {
            liveService.finishPlayerDaemonThread();
        }
    }


    public void setDeviceRecordDay(String day) {
        //比较需要偏移量从-1开始
        offset = DatePickerUtils.getOffset(day) - 1;
        // Feeds and statistics are both reloaded for the picked day string itself, not for a day
        // recomputed from offset.
        getD4sDailyFeeds(day);
        getStatistic(day);
    }

    /**
     * Deletes a video event of this device, with the same userId rule and refresh steps as
     * removeEatRecord.
     */
    public void removeVideoEvent(String eventId) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(mDeviceId));
        if (d4shRecord.getRealDeviceShared() != null) {
            map.put("userId", String.valueOf(d4shRecord.getRealDeviceShared().getOwnerId()));
        } else {
            map.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        }

        map.put("eventId", eventId);
        Observable observable = typeCode == 0? mModel.removeVideoEvent(map): mModel.removeD4hVideoEvent(map);
        observable.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String data) {

                        mRootView.removeRecord();
                        //刷新天数据
                        initD4DeviceDetail();

                        Intent intent = new Intent(typeCode == 0? "BROADCAST_D4SH_PLAN_CHANGED_MSG": "BROADCAST_D4H_PLAN_CHANGED_MSG");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null)
                            mRootView.showMessage(errorInfor.getMsg());
                    }
                });
    }

    public int getOffset() {
        return offset;
    }

    public void startRecord(String filePath) {
        if (liveService != null) {
            liveService.startRecord(filePath);
        }
    }

    public void stopRecord() {
        if (liveService != null) {
            liveService.stopRecord();
        }
    }

    /**
     * Only asks the live service for a screenshot; the Bitmap overload below saves an image once
     * the caller has one.
     */
    public void saveScreenshot() {
        if (liveService != null) {
            liveService.screenshot();
        }
    }

    /**
     * Saves a bitmap under the per-type path from FileUtils, copies it to the local photo
     * directory and shows a tappable toast. mRootView must be an Activity.
     */
    public void saveScreenshot(Bitmap bitmap) {
        String dstPath = FileUtils.saveBitmap(bitmap, d4shRecord.getTypeCode() == 0 ? 25 : 26);
        try {
            FileUtil.saveFileToExternalStorage(mApplication, new File(dstPath), VideoDownloadManager.getLocalPhotoPath());
            TordaviaToast.showTopToast((Activity) mRootView, ((Activity) mRootView).getResources().getString(R.string.Saved_to_album_click_to_view) + " >",
                    0, Toast.LENGTH_LONG, view -> {
                        // Tapping opens the local album when write permission is granted, and
                        // otherwise opens the permission dialog for it.
                        if (CommonUtils.checkPermission((Activity) mRootView, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            mRootView.launchActivity(LocalAlbumActivity.getDeviceJumpIntent((Activity) mRootView, 0));
                        } else {
                            mRootView.launchActivity(PermissionDialogActivity.newIntent((Activity) mRootView, this.getClass().getName(), "android.permission.WRITE_EXTERNAL_STORAGE"));
                        }

                    });
        } catch (Exception e) {
            // Any failure while saving or showing the toast becomes a generic failure message, and
            // the error is logged.
            mRootView.showMessage(mApplication.getString(R.string.Failure));
            LogcatStorageHelper.addLog("saveScreenshot error:" + e.getMessage());
        }

    }

    /**
     * Tells the view about a video load timeout after 10 s. A second start replaces the stored
     * handle, so the cancel method reaches only the latest timer.
     */
    public void startVideoLoadTimeoutMonitoring(){
        videoLoadDisposable = Observable.timer(10000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (mRootView != null){
                            mRootView.loadVideoTimeout();
                        }
                    }
                });
    }

    public void cancelVideoLoadTimeoutMonitoring() {
        if (videoLoadDisposable != null && !videoLoadDisposable.isDisposed()) {
            videoLoadDisposable.dispose();
        }
    }


    /**
     * Same as the video timer but fires after 3 s with loadLiveTimeout.
     */
    public void startLiveLoadTimeoutMonitoring(){
        liveLoadDisposable = Observable.timer(3000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (mRootView != null){
                            mRootView.loadLiveTimeout();
                        }
                    }
                });
    }

    public void cancelLiveLoadTimeoutMonitoring() {
        if (liveLoadDisposable != null && !liveLoadDisposable.isDisposed()) {
            liveLoadDisposable.dispose();
        }
    }


    /**
     * Loads recorded video segments from startTime, with optional endTime. endTime is unboxed, so
     * it must not be null; 0 or less leaves it out of the request.
     */
    public void getVideoSegmentList(long deviceId, long mark, long startTime, Long endTime) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));

        // The record is re-read by id and typeCode only to choose userId: the owner's id on a
        // shared device, else the current user's id.
        D4shRecord record = D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);
        if (record.getRealDeviceShared()!=null){
            params.put("userId", record.getRealDeviceShared().getOwnerId());
        } else {
            params.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        }

        params.put("startTime", "" + startTime);
        params.put("mark", "" + mark);

        if (endTime > 0){
            params.put("endTime", String.valueOf(endTime));
        }

        Observable<HttpResult<List<TordaviaVideoSegment>>> observable = typeCode == 0? mModel.getVideoSegmentList(params): mModel.getD4hVideoSegmentList(params);
        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    fetchVideoSegmentDisposable = disposable;
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<TordaviaVideoSegment>>(mErrorHandler) {

                    @Override
                    public void onSuccess(List<TordaviaVideoSegment> dataList) {
                        if (mRootView != null){
                            mRootView.setVideoSegmentList(dataList);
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
     * Resolves an event to a playable record and opens the video record screen. Four event groups
     * are handled; any other type does nothing.
     */
    public void getEventMediaInfo(long deviceId, String eventId) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("eventId", eventId);
        Observable<HttpResult<D4shEventMediaInfo>> videoM3u8 = d4shRecord.getTypeCode() == 0 ? mModel.getEventMediaInfo(params) : mModel.getD4hEventMediaInfo(params);
        videoM3u8.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<D4shEventMediaInfo>(mErrorHandler) {
                    @Override
                    public void onSuccess(D4shEventMediaInfo data) {
                        // A null response, event type 0 or an empty media address ends handling
                        // quietly.
                        if (data == null || data.getEventType() == 0 || TextUtils.isEmpty(data.getMediaApi())) {
                            return;
                        }
                        if (mRootView == null) {
                            return;
                        }
                        D4shVideoRecord d4shVideoRecord;
                        //喂食
                        if (data.getEventType() == 3 || data.getEventType() == 4) {
                            // Types 3 and 4 use the feed title, record kind 2 and end time -1.
                            String title = ((Activity) mRootView).getResources().getString(R.string.D3_record_feed_prompt, "");
                            d4shVideoRecord = D4shVideoRecord.createByEatRecord(deviceId, data.getPreview(), data.getAesKey(), data.getMediaApi(),
                                    0, 0, data.getStartTime(), data.getEventId(), 0, title,
                                    TimeUtils.getInstance().secondsToTimeStringWithUnit((Context) mRootView, TimeUtils.getInstance().timeStampToSeconds(data.getStartTime(), null)),
                                    2, data.getExpire(), data.getDuration(), data.getStorageSpace(), -1L,data.getMark());
                            if (mRootView != null) {
                                mRootView.redirectToVideoRecordActivity(d4shVideoRecord);
                            }
                        }
                        //进食
                        else if (data.getEventType() == 5 || data.getEventType() == 6) {
                            // Types 5 and 6 use record kind 1 and are the only ones that pass the
                            // server end time.
                            String title = ((Activity) mRootView).getResources().getString(R.string.D4sh_device_record_pet_ate);
                            d4shVideoRecord = D4shVideoRecord.createByEatRecord(deviceId, data.getPreview(), data.getAesKey(), data.getMediaApi(),
                                    0, 0, data.getStartTime(), data.getEventId(), 0, title,
                                    TimeUtils.getInstance().secondsToTimeStringWithUnit((Context) mRootView, TimeUtils.getInstance().timeStampToSeconds(data.getStartTime(), null)),
                                    1, data.getExpire(), data.getDuration(), data.getStorageSpace(), data.getEndTime(),data.getMark());
                            if (mRootView != null) {
                                mRootView.redirectToVideoRecordActivity(d4shVideoRecord);
                            }
                        }
                        //走动
                        else if (data.getEventType() == 8) {
                            // Type 8 uses record kind 3 and end time -1.
                            String title = ((Activity) mRootView).getResources().getString(R.string.D4sh_device_record_pet_walk_around);
                            d4shVideoRecord = D4shVideoRecord.createByEatRecord(deviceId, data.getPreview(), data.getAesKey(), data.getMediaApi(),
                                    0, 0, data.getStartTime(), data.getEventId(), 0, title,
                                    TimeUtils.getInstance().secondsToTimeStringWithUnit((Context) mRootView, TimeUtils.getInstance().timeStampToSeconds(data.getStartTime(), null)),
                                    3, data.getExpire(), data.getDuration(), data.getStorageSpace(), -1L,data.getMark());
                            if (mRootView != null) {
                                mRootView.redirectToVideoRecordActivity(d4shVideoRecord);
                            }
                        }
                        //移动
                        else if (data.getEventType() == 7) {
                            String title = ((Activity) mRootView).getResources().getString(R.string.Movement_detected);
                            d4shVideoRecord = D4shVideoRecord.createByEatRecord(deviceId, data.getPreview(), data.getAesKey(), data.getMediaApi(),
                                    0, 0, data.getStartTime(), data.getEventId(), 0, title,
                                    TimeUtils.getInstance().secondsToTimeStringWithUnit((Context) mRootView, TimeUtils.getInstance().timeStampToSeconds(data.getStartTime(), d4shRecord.getActualTimeZone())),
                                    4, data.getExpire(), data.getDuration(), data.getStorageSpace(), -1L,data.getMark());
                            if (mRootView != null) {
                                mRootView.redirectToVideoRecordActivity(d4shVideoRecord);
                            }
                        }

                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null)
                            mRootView.showMessage(errorInfor.getMsg());
                    }
                });
    }

    /**
     * Aborts a segment request that is still running; finished or never-started requests are left
     * alone.
     */
    public void cancelFetchVideoSegmentDisposable() {
        if (fetchVideoSegmentDisposable != null && !fetchVideoSegmentDisposable.isDisposed()) {
            fetchVideoSegmentDisposable.dispose();
        }
    }

    /**
     * Checks for firmware updates and chooses between no prompt, a recommended or forced prompt,
     * and launching an update screen. The check only runs when FileUtils.checkAgoraFile returns 2.
     */
    public void otaCheck() {
        int agoraType = FileUtils.checkAgoraFile();
        if (agoraType != 2) {
            return;
        }
        // Shared devices and a missing view skip the request and go straight to noUpgrade.
        if (mRootView != null && d4shRecord.getDeviceShared() == null) {
            Map<String, String> params = new HashMap<>();
            params.put("deviceId", String.valueOf(mDeviceId));
            Observable observable = typeCode == 0? mModel.otaCheck(params): mModel.d4hOtaCheck(params);
            observable.subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<OtaResult>(mErrorHandler) {

                        @Override
                        public void onSuccess(OtaResult data) {
                            isNeedBleOta = data.getBle() == 1;
                            // A non-empty server version that differs from the stored firmware
                            // replaces it locally and redraws.
                            if (!CommonUtils.isEmpty(data.getCurrentVersion()) && !data.getCurrentVersion().equals(d4shRecord.getFirmware())) {
                                d4shRecord.setFirmware(data.getCurrentVersion());
                                d4shRecord.save();
                                if (mRootView != null) {
                                    mRootView.setupView(d4shRecord);
                                }
                            }

                            // When no update is running (ota not 1), the device is added to or
                            // removed from the DeviceCenterUtils update list depending on whether
                            // net or ble reports 1.
                            if (d4shRecord.getState().getOta() != 1) {
                                if (data.getNet() == 1 || data.getBle() == 1) {
                                    DeviceCenterUtils.addD4shOtaDevice(mDeviceId);
                                    if (mRootView != null) {
                                        mRootView.setupView(d4shRecord);
                                    }
                                } else {
                                    DeviceCenterUtils.deleteD4shOtaDevicesFlag(mDeviceId);
                                }
                            }

                            // A pim of 0 stops here, after the flag and firmware updates above but
                            // before any prompt.
                            if (d4shRecord.getState() == null || d4shRecord.getState().getPim() == 0) {
                                return;
                            }

                            // Versions are compared as numbers: firmware "105" against minimum
                            // "110" takes the forced path. Non-numeric strings make parseDouble
                            // throw.
                            if (!TextUtils.isEmpty(d4shRecord.getFirmware())
                                    && !TextUtils.isEmpty(data.getMiniVersion())
                                    && Double.parseDouble(d4shRecord.getFirmware()) < Double.parseDouble(data.getMiniVersion())) {
                                // An owned device with an update already running (ota 1) goes
                                // straight to the update screen, the BLE variant when ble is 1,
                                // and this screen closes.
                                if (d4shRecord.getDeviceShared() == null && d4shRecord.getState().getOta() == 1) {
                                    if (mRootView != null) {
                                        if (data.getBle() == 1) {
                                            mRootView.launchActivity(D4shOtaWithBleActivity.newIntent(mApplication, mDeviceId, typeCode));
                                        } else {
                                            mRootView.launchActivity(D4shOtaActivity.newIntent(mApplication, mDeviceId, typeCode));
                                        }
                                        mRootView.killMyself();
                                    }
                                } else {
                                    if (mRootView != null) {
                                        // Otherwise pim 2 shows the pim window in mode 1, and any
                                        // other pim the forced-upgrade window.
                                        if (d4shRecord.getState().getPim() == 2) {
                                            mRootView.showPrimUpgradeWindow(1);
                                        } else {
                                            mRootView.showForceUpgradeWindow(data);
                                        }
                                    }
                                }
                            } else {
                                // At or above the minimum, a non-empty target version can still
                                // produce a recommended prompt; an empty one means noUpgrade.
                                if (!TextUtils.isEmpty(data.getVersion())) {
                                    // ble 1 with ota 0 prompts: pim 2 uses the pim window in mode
                                    // 2, otherwise the recommend window.
                                    if (data.getBle() == 1 && d4shRecord.getState().getOta() == 0) {
                                        if (mRootView != null) {
                                            if (d4shRecord.getState().getPim() == 2) {
                                                mRootView.showPrimUpgradeWindow(2);
                                            } else {
                                                mRootView.showRecommendUpgradeWindow(data);
                                            }
                                        }
                                    } else if (d4shRecord.getState().getOta() == 1 || d4shRecord.getAutoUpgrade() == 1) {
                                        if (mRootView != null) {
                                            // A running update or auto upgrade enabled on the
                                            // record suppresses the prompt.
                                            mRootView.noUpgrade();
                                        }
                                    } else {
                                        if (mRootView != null) {
                                            if (d4shRecord.getState().getPim() == 2) {
                                                mRootView.showPrimUpgradeWindow(2);
                                            } else {
                                                mRootView.showRecommendUpgradeWindow(data);
                                            }
                                        }
                                    }

                                } else {
                                    if (mRootView != null) {
                                        mRootView.noUpgrade();
                                    }
                                }

                            }
                        }

                        @Override
                        public void _onError(ErrorInfor errorInfor) {
                            if (mRootView == null) {
                                return;
                            }
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    });
        } else {
            if (mRootView != null) {
                // Reached when the view is missing or the device is shared.
                mRootView.noUpgrade();
            }
        }
    }

    public boolean getNeedBleOta() {
        return isNeedBleOta;
    }

    /**
     * Counts the cloud services the user could still bind to a device of the given type and passes
     * the count to bindServicePrompt.
     */
    public void checkBindService(int deviceType) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserInforUtils.getCurrentLoginResult().getUser().getId());
        params.put("v2", String.valueOf(1));
        mModel.serviceManage(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<CloudService>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<CloudService> data) {

                        // The loop removes every entry except those of the requested type 25 or 26
                        // with deviceId 0 and a non-zero id. Example: type 26 and entries (26,
                        // device 0, id 7), (26, device 9, id 8), (25, device 0, id 3) give a count
                        // of 1. Any other type gives 0.
                        for (Iterator<CloudService> iterator = data.iterator(); iterator.hasNext();){
                            CloudService obj = iterator.next();
                            if (obj.getDeviceType() == deviceType){
                                if (deviceType == 25 || deviceType == 26){
                                    if (obj.getDeviceId() == 0 && obj.getId() != 0){//只保留未绑定设备的服务
                                        continue;
                                    }
                                }
                            }
                            iterator.remove();

                        }
                        if (mRootView != null) {
                            mRootView.bindServicePrompt(data.size());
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
     * Loads the m3u8 parts of a highlight video and rewrites each part's media address before
     * handing the list to the view; an empty or null list is dropped.
     */
    public void getHighlightM3U8(int tsId, int typeCoude, int capturePlaybackPagerCount) {
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + tsId);
        Observable<HttpResult<ArrayList<VlogM3U8Mode>>> observable = typeCoude == 0 ? mModel.getHighlightM3u8(params) : mModel.getD4hHighlightM3u8(params);
        observable.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<ArrayList<VlogM3U8Mode>>(mErrorHandler) {
                    @Override
                    public void onSuccess(ArrayList<VlogM3U8Mode> data) {
                        if (data == null || data.size() == 0) {
                            return;
                        }
                        if (mRootView == null) {
                            return;
                        }

                        for (VlogM3U8Mode vlogM3U8Mode : data) {
                            // Each address is rebuilt from the type and the part's tsId, e.g.
                            // typeCoude 0 and tsId 42 give d4sh/getM3u8ById?id=42.
                            vlogM3U8Mode.setMediaApi((typeCoude == 0 ? "d4sh" : "d4h") + "/getM3u8ById?id=" + vlogM3U8Mode.getTsId());
                        }


                        mRootView.setHighlightM3u8UrlList(tsId, data, capturePlaybackPagerCount);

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
     * EventBus handler for D4shUpdateSettingEvent, posted for example by addedFood: reloads
     * detail, state and the feeds of mDay.
     */
    @Subscriber
    public void refreshD4shSetting(D4shUpdateSettingEvent event){
        getD4shDeviceDetail();
        updateDeviceState();
        //获取喂食记录
        getD4sDailyFeeds(mDay);
    }


    /**
     * Loads banners for this device. On success the JSON is also cached under a key such as
     * D4SH_D4H_BANNER_DATA:123:0 for device 123 with typeCode 0.
     */
    public void bsBannerList() {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(d4shRecord.getDeviceId()));
        params.put("deviceType", d4shRecord.getTypeCode() == 0 ? "D4sh" : "D4h");
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                new Gson().toJson(params));

        if (mModel == null) {
            return;
        }

        mModel.bsBannerList(requestBody)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<D4shBannerData>(mErrorHandler) {

                    @Override
                    public void onSuccess(D4shBannerData data) {
                        CommonUtils.addSysMap("D4SH_D4H_BANNER_DATA:" + d4shRecord.getDeviceId() + ":" + d4shRecord.getTypeCode(),
                                new Gson().toJson(data));
                        if (mRootView != null)
                            mRootView.refreshBannerList(data);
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
     * Loads AI data for the record's device type, 25 or 26, which is also passed to
     * getAiInfoSuccess. This local deviceType shadows the field of the same name.
     */
    public final void getAiDataInfo() {
        int deviceType = this.d4shRecord.getTypeCode() == 0 ? 25 : 26;
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(this.mDeviceId));
        params.put("deviceType", String.valueOf(deviceType));
        this.mModel.getAiData(params).subscribeOn(Schedulers.io()).compose(RxUtils.bindToLifecycle(this.mRootView)).observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<AiInfo>(this.mErrorHandler) {
            @Override
            public void onSuccess(AiInfo data) {
                if (D4shHomePresenter.this.mRootView != null) {
                    ((D4shHomeContract.View) D4shHomePresenter.this.mRootView).getAiInfoSuccess(data, deviceType);
                }
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                if (D4shHomePresenter.this.mRootView != null) {
                    ((D4shHomeContract.View) D4shHomePresenter.this.mRootView).showMessage(errorInfor.getMsg());
                }
            }
        });
    }

    /**
     * Loads material data and stores it through AuditDataUtil under device type and id; success
     * gives no view callback, only errors reach the view.
     */
    public final void getMaterialDataInfo() {
        int deviceType = this.d4shRecord.getTypeCode() == 0 ? 25 : 26;
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(this.mDeviceId));
        params.put("deviceType", String.valueOf(deviceType));
        this.mModel.getMaterialData(params).subscribeOn(Schedulers.io()).compose(RxUtils.bindToLifecycle(this.mRootView)).observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<MaterialDetailInfo>(this.mErrorHandler) {
            @Override
            public void onSuccess(MaterialDetailInfo data) {
                AuditDataUtil.getInstance().saveAuditData(data, deviceType, D4shHomePresenter.this.mDeviceId);
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                if (D4shHomePresenter.this.mRootView != null) {
                    ((D4shHomeContract.View) D4shHomePresenter.this.mRootView).showMessage(errorInfor.getMsg());
                }
            }
        });
    }

    /**
     * Records the privacy agreement on the server; on success both AiDataUtil and AuditDataUtil
     * are set to agreed before the view is told.
     */
    public void acceptPrivacy() {
        this.mModel.privacyAccept().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<Object>(this.mErrorHandler) {
            @Override
            public void onSuccess(Object data) {
                AiDataUtil.getInstance().setPrivacyTrue();
                AuditDataUtil.getInstance().setPrivacyTrue();
                if (D4shHomePresenter.this.mRootView != null) {
                    ((D4shHomeContract.View) D4shHomePresenter.this.mRootView).agreePrivacy();
                }
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                if (D4shHomePresenter.this.mRootView != null) {
                    ((D4shHomeContract.View) D4shHomePresenter.this.mRootView).showMessage(errorInfor.getMsg());
                }
            }
        });
    }

    /**
     * Tears down what initParams set up: the broadcast receiver and the polling job, after the
     * base class cleanup.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();
        IotRefreshManager.getInstance().stopDisposable();
        // Clearing these lets late callbacks see null; initD4DeviceDetail checks mApplication for
        // exactly this.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
