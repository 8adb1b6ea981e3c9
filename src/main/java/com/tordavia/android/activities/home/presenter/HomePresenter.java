/*
 * Presenter for the home screen: initParam registers it with EventBus and with the BLE device
 * manager, starts two two-second pollers and fires many independent requests whose results are
 * mostly cached in the system map or shared preferences for other screens. BLE scan results
 * collected while isTopActivity is set are polled against the server by linkStatus, and the first
 * unclaimed, not yet dismissed device opens the discovery screen. P3, K3, R2 and CTW3 data files
 * arrive as events, are uploaded, and trigger record refreshes, with a watchdog clearing P3 syncs
 * that stall. Broadcast receivers connect it to other components and to the mate package. The
 * static MainHandler delivers deferred prompts to the activity, and onDestroy disposes pollers,
 * closes BLE links and unregisters receivers.
 */
package com.tordavia.android.activities.home.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.widget.TordaviaToast;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orm.SugarRecord;
import com.tordavia.android.activities.appwidget.mode.RefreshHomeRsp;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.base.im.TordaviaIoTManager;
import com.tordavia.android.activities.base.im.event.TokenEvent;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.cozy.mode.CozyRecord;
import com.tordavia.android.activities.cozy.utils.CozyUtils;
import com.tordavia.android.activities.cs.CsUtils;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.device.DiscoverDeviceActivity;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.doctor.mode.MedicalEvent;
import com.tordavia.android.activities.family.mode.FamilyDeviceInfor;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.go.model.GoRecord;
import com.tordavia.android.activities.go.service.GoMainService;
import com.tordavia.android.activities.go.utils.GoDataUtils;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.home.RecommendFollowActivity;
import com.tordavia.android.activities.home.adapter.model.DeviceCard;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.home.contract.HomeContract;
import com.tordavia.android.activities.home.event.FamilyUpdateEvent;
import com.tordavia.android.activities.home.event.RefreshDeviceListMsg;
import com.tordavia.android.activities.home.mode.DeviceStateUpdateEvent;
import com.tordavia.android.activities.home.mode.PrivacyAgreementVO;
import com.tordavia.android.activities.home.mode.SaleHotLineData;
import com.tordavia.android.activities.home.mode.SoInfor;
import com.tordavia.android.activities.home.mode.YzNewInforEvent;
import com.tordavia.android.activities.home.utils.HomeCardDataUtils;
import com.tordavia.android.activities.home.utils.PrivacyAgreementUtils;
import com.tordavia.android.activities.mall.mode.AppVersionState;
import com.tordavia.android.activities.mall.mode.PurchaseEntranceData;
import com.tordavia.android.activities.mall.mode.SystemSettings;
import com.tordavia.android.activities.mate.utils.HsConsts;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.permission.mode.PermissionBean;
import com.tordavia.android.activities.personal.mode.StringRsp;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.UpdateAqMsg;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.UpdateAqrMsg;
import com.tordavia.android.activities.tordaviaBleDevice.ble.P3BleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.P3DataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3DataEvent;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.DCStatusChangeMsg;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.RefreshCTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3BleUtils2;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.download.utils.VideoDownloadManager;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3DataEvent;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.RefreshK3Record;
import com.tordavia.android.activities.tordaviaBleDevice.k3.utils.K3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.DeviceServerConfigs;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.CheckP3ConnectStateEvent;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3DataEvent;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3DataResult;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3SyncDataFlag;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.RefreshP3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.utils.P3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2DataEvent;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.RefreshR2Record;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5BleUtils2;
import com.tordavia.android.activities.setting.BindEmailActivity;
import com.tordavia.android.activities.walkdog.WalkingActivity;
import com.tordavia.android.activities.walkdog.model.WalkData;
import com.tordavia.android.activities.walkdog.service.WalkMainService;
import com.tordavia.android.activities.walkdog.utils.WalkDataUtils;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.PushTokenRsp;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.LinkStatusRsp;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.api.http.apiResponse.RefreshRegionServerRsp;
import com.tordavia.android.api.http.apiResponse.RefreshSessionRsp;
import com.tordavia.android.api.http.apiResponse.ResultIntRsp;
import com.tordavia.android.api.http.apiResponse.UnReadStatusRsp;
import com.tordavia.android.api.http.apiResponse.UserDetailsRsp;
import com.tordavia.android.api.http.apiResponse.WifiInfoRsp;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.ble.StopDeviceScanMsg;
import com.tordavia.android.media.video.p2p.agora.AgoraConsts;
import com.tordavia.android.media.video.rtmUtil.RtmListInfo;
import com.tordavia.android.media.video.rtmUtil.RtmManager;
import com.tordavia.android.model.ChatCenter;
import com.tordavia.android.model.ChatItem;
import com.tordavia.android.model.Setting;
import com.tordavia.android.model.User;
import com.tordavia.android.utils.AppMarkScoreUtils;
import com.tordavia.android.utils.ChatUtils;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.NotificationsUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.PublishPostUtils;
import com.tordavia.android.utils.TXP2PLogcatStorageHelper;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * <pre>
 *     desc   :  main view persenter
 * </pre>
 */
@ActivityScope
public class HomePresenter extends BasePresenter<HomeContract.Model, HomeContract.View> implements TordaviaBleClient.BleClientListener {

    /**
     * Passed to every TordaviaErrorHandleSubscriber below; onDestroy sets it and mApplication to
     * null only after super.onDestroy has run.
     */
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * The view cast to Activity; the constructor requires the injected view to be a HomeActivity,
     * otherwise the cast to HomeActivity throws ClassCastException.
     */
    public Activity activity;
    @Inject
    public HomePresenter(HomeContract.Model model, HomeContract.View rootView, RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        activity = (Activity)mRootView;
        // mainHandler is static, so building a new presenter replaces the handler of any earlier
        // one; the handler holds the activity only through a WeakReference.
        mainHandler = new MainHandler((HomeActivity) activity);
    }

    /**
     * Scan results gathered by receiveBLEScanResult while isTopActivity is true, newest at index
     * 0; cleared on SCAN_FINISH and read by linkStatus on each polling tick.
     */
    public List<DeviceScanResult> resultList = new ArrayList<>();
    /**
     * Unregistered from the activity context (not the application) in unregisterBroadcastReceiver,
     * and only when it is non-null.
     */
    public BroadcastReceiver networkBroadcastReceiver;
    public BroadcastReceiver mateBroadcastReceiver;
    public ApkInstallBroadcastReceiver apkInstallBroadcastReceiver;
    /**
     * linkStatusDisposable holds the scan polling subscription from startPollingLinkStatus,
     * disposable holds the P3 sync watchdog and appDisposable holds the foreground poller;
     * onDestroy disposes all three.
     */
    public Disposable linkStatusDisposable, disposable, appDisposable;
    public Disposable csDisposable;

    /**
     * The what values that checkNecessarySettings sends to mainHandler; RECOMMEND_FOLLOW and
     * NEED_BIND_EMAIL also serve as startActivityForResult request codes in MainHandler.
     */
    public static final int SHOW_HOME_GUIDE = 4324;
    public static final int RECOMMEND_FOLLOW = 4321;
    public static final int APP_MARK_SOCRE = 4322;
    public static final int SHOW_APP_ALERT = 4323;
    public static final int NEED_BIND_MOBILE = 4325;
    public static final int NEED_SHOW_POLICY = 4326;
    public static final int NEED_SHOW_SYSTEM_NOTIFICATION = 4327;
    public static final int NEED_BIND_EMAIL = 4328; //未绑定需要绑定的东西
    /**
     * 1,200,000 ms is 20 minutes; an open walk whose saved finishTime is older than this is closed
     * automatically instead of being offered for continuation.
     */
    public static final long WALKDOG_TIME_INTERVAL = 1200000L;
    public static final String BROADCAST_MSG_CLOSE_ACTIVITY = "com.tordavia.android.exit";
    /**
     * BROADCAST_MSG_CANCEL_SHARE and BROADCAST_MSG_FROM_MATE_APP are the actions
     * registerMateBroadcastReceiver listens for; BROADCAST_MSG_LOGIN is the action it sends back.
     */
    public static final String BROADCAST_MSG_CANCEL_SHARE = "com.tordavia.android.cancel";
    public static final String BROADCAST_MSG_FROM_MATE_APP = "com.tordavia.android.mate";
    public static final String BROADCAST_MSG_LOGIN = "com.tordavia.android.login";

    public boolean hasShowPolicy = false;
    /**
     * Produces the eight-digit year-month-day string sent as the day parameter in
     * getHomeCardDetail.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    public static final int NEED_REGISTER_INFO = 1234;

    public List<DeviceCard> deviceCardList;
    /**
     * Scan length in ms, passed to startScan and also used as the polling limit: with 2,000 ms
     * ticks, ticks 0 to 5 (0 to 10,000 ms) poll and tick 6 (12,000 ms) stops the poller.
     */
    public int scanTime = 10000;//扫描时间

    /**
     * isTopActivity gates collection of scan results; it is set when a scan starts and cleared by
     * StopDeviceScanMsg or when the discovery screen opens. isTop follows onResume and onPause and
     * gates P3 sync commands, delayed P3 reconnects and CTW3 record merges.
     */
    public boolean isTopActivity, isTop;

    /**
     * Startup wiring for the presenter; it uses activity and mRootView throughout, so it must be
     * called after construction with a live view. Most of the fetch calls are asynchronous and
     * independent, so their order below does not decide the order of their results.
     */
    public void initParam() {
        // EventBus registration comes first so the @Subscriber methods are live before the pollers
        // and requests below can cause events to be posted.
        EventBus.getDefault().register(this);
        deviceCardList = DeviceCenterUtils.getDeviceCardList(false);

        PublishPostUtils.getInstance().setActivity(activity);
        ArmsUtils.killAllBackground(activity);
        // Makes this presenter a listener of the BLE manager, so onStateChanged, onError and
        // receiveBleResult are invoked for clients that the manager reports.
        TordaviaBleDeviceManager.getInstance().addBaseListener(this);

        // Log upload helpers; onDestroy stops the LogcatStorageHelper instance through the same
        // upload paths.
        LogcatStorageHelper.getInstance((Activity)mRootView, "app/uploadlog", "app/uploadtoken").start();
        TXP2PLogcatStorageHelper.getInstance(CommonUtils.getAppContext(),"app/uploadlog", "app/uploadtoken").start();
        registerMateBroadcastReceiver();
        pushTokenToServer();
        TordaviaIoTManager.getInstance().start();
        getWifiList();
        getUnReadStatus();
        getAgoraSoUrl();
        checkSystemTime();
        // Restarts Go and walk services and may show the walk recovery dialog 500 ms later.
        checkGoAndWalkpetState();
        // Starts the watchdog that clears P3 syncs running longer than five minutes.
        checkP3SyncState();
        // Starts the foreground poller, which closes BLE links when the app goes to the
        // background.
        checkAppIsRunningForeground();
        getSystemSettings();
        getAppVersionState();
        EventBus.getDefault().register(this);
        startCheckCircleStatus();
        getPurchaseEntrance();
        getSaleHotline();
        getCustomGender();
        getDeviceServersConfig();
        expireTips();
        getRtmList();
        getThirdPartyAppSchema();
        getPrivacyAgreement();

        // Only on the first app start (or whatever firstInitApp reports): fetch app settings and
        // record the flag in the system map.
        if(UserInforUtils.firstInitApp()){
            startGetAppSetting();
            CommonUtils.addSysMap("APP_FIRST_INSTALL", "firstInitApp");
            TordaviaLog.d("initApp", "第一次安装的时候，或退出登录请求");
        }
    }

    /**
     * Registers two receivers on the application context: one for the mate and cancel-share
     * actions, and one that removes a downloaded package once any package is installed. Both are
     * unregistered in unregisterBroadcastReceiver.
     */
    public final void registerMateBroadcastReceiver(){
        try {
            mateBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    TordaviaLog.e("Receiver error ", "action:"+intent.getAction());
                    try {
                        // Read once per broadcast; both mate branches below need it, along with
                        // the current host and user id, to be non-empty.
                        String sessionId = CommonUtils.getSysMap("SHARED_SESSION_ID");
                        // A broadcast without an action makes equals throw a NullPointerException,
                        // which the surrounding catch logs.
                        if(intent.getAction().equals(BROADCAST_MSG_FROM_MATE_APP)){
                            boolean isAppLogout = intent.getBooleanExtra("IS_LOGOUT", false);
                            // Not a logout and a full session present: launch the mate package
                            // with the gateway, session, user id, serialized login result and
                            // language. If any of the three values is empty, nothing happens.
                            if(!isAppLogout && !CommonUtils.isEmpty(sessionId) && !CommonUtils.isEmpty(CommonUtils.getSysMap("tordavia_current_host")) &&!CommonUtils.isEmpty(CommonUtils.getCurrentUserId())) {
                                // getLaunchIntentForPackage returns null when the package is not
                                // installed; the putExtra on null then throws, and the catch below
                                // logs it.
                                Intent it = mApplication.getPackageManager().getLaunchIntentForPackage("com.tordavia.mate");
                                it.putExtra("MATE_BASE_GATEWAY", CommonUtils.getSysMap("tordavia_current_host"));
                                it.putExtra("X-Session", CommonUtils.getSysMap("SHARED_SESSION_ID"));
                                it.putExtra("SHARED_USER_ID", CommonUtils.getCurrentUserId());
                                it.putExtra("SHARED_LOGIN_RESULT", new Gson().toJson(UserInforUtils.getCurrentLoginResult()));
                                it.putExtra("SHARED_SETTING_LANGUAGE", UserInforUtils.getLanguageLocaleString(mApplication));
                                mRootView.launchActivity(it);
                            }
                            //退出登录的时候，登录成功需要显示
                            if(isAppLogout && !CommonUtils.isEmpty(sessionId) && !CommonUtils.isEmpty(CommonUtils.getSysMap("tordavia_current_host")) &&!CommonUtils.isEmpty(CommonUtils.getCurrentUserId())) {
                                // Logout case with a full session: reply with BROADCAST_MSG_LOGIN
                                // carrying the session, gateway and user id so the other side can
                                // sign in again.
                                Intent broadcastintent = new Intent();
                                broadcastintent.setAction(BROADCAST_MSG_LOGIN);
                                broadcastintent.putExtra("SHARED_SESSION_ID", CommonUtils.getSysMap("SHARED_SESSION_ID"));
                                broadcastintent.putExtra("MATE_BASE_GATEWAY", CommonUtils.getSysMap("tordavia_current_host"));
                                broadcastintent.putExtra("SHARED_USER_ID", CommonUtils.getCurrentUserId());
                                // A system-wide broadcast, unlike the LocalBroadcastManager
                                // broadcasts used elsewhere in this class.
                                mApplication.sendBroadcast(broadcastintent);
                            }

                        }else if(intent.getAction().equals(BROADCAST_MSG_CANCEL_SHARE)){
                            String deviceId = intent.getStringExtra("com.tordavia.android.EXTRA_DEVICE_ID");
                            boolean appDel = intent.getBooleanExtra("MATE_APP_IS_DEL",false);
                            // An empty or missing device id ignores the broadcast. Otherwise the
                            // steps run in order: delete the share record, end any call on that
                            // device, refresh device lists, and clear its OTA marker if the mate
                            // app was removed.
                            if(!TextUtils.isEmpty(deviceId)){
                                HsConsts.deleteShareDeviceByID(mApplication, deviceId);
                                sendEndCallBroadcast(deviceId);
                               // The DEVICE_UPDATE action is also handled by the receiver in
                               // registerBroadcastReceiver, which then refreshes the unread
                               // status.
                               sendDeviceUpdateBroadcast();
                                if(appDel){
                                    updateOtaDevice(deviceId);
                                }

                            }

                        }
                    }catch (Exception e){
                        TordaviaLog.e("Receiver error ", ":"+e.getMessage());
                        LogcatStorageHelper.addLog("Receiver error:"+e.getMessage());
                    }

                }
            };
        }catch (Exception e){
            TordaviaLog.e("Receiver error ", ":"+e.getMessage());
            LogcatStorageHelper.addLog("Receiver error:"+e.getMessage());
        }
        IntentFilter filter =new IntentFilter();
        filter.addAction(BROADCAST_MSG_FROM_MATE_APP);
        filter.addAction(BROADCAST_MSG_CANCEL_SHARE);
        // Receivers registered at runtime must declare an export flag from API 34. Below that,
        // no flag is needed.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
            // Exported because these actions come from another package; the package-added receiver
            // below is not exported, since that broadcast is sent by the system.
            mApplication.registerReceiver(mateBroadcastReceiver, filter, Context.RECEIVER_EXPORTED);
        }else{
            mApplication.registerReceiver(mateBroadcastReceiver, filter);
        }

        IntentFilter packageFilter =new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // ACTION_PACKAGE_ADDED intents carry a package: data URI, so the filter only matches them
        // once the package scheme is added.
        packageFilter.addDataScheme("package");
        apkInstallBroadcastReceiver = new ApkInstallBroadcastReceiver();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
            mApplication.registerReceiver(apkInstallBroadcastReceiver, packageFilter,Context.RECEIVER_NOT_EXPORTED);
        }else{
            mApplication.registerReceiver(apkInstallBroadcastReceiver, packageFilter);
        }
    }

    /**
     * The updatematedevices field is read as '&'-prefixed ids such as "&12&34". Appending '&'
     * before matching lets the last id match and keeps "&1" from matching "&12". Removing 12:
     * "&12&34&" becomes "&34&" and then "&34". Removing 34: "&12&34&" becomes "&12&" and then
     * "&12". Expects getChatCenter to return a record for the current user.
     */
    public final void updateOtaDevice(String deviceId){
        ChatCenter chatCenter = ChatUtils.getChatCenter(CommonUtils.getCurrentUserId());
        String oldUpdatemateDevices = chatCenter.getUpdatematedevices();
        String compare =  "&"+deviceId;
        if(!TextUtils.isEmpty(oldUpdatemateDevices) && (oldUpdatemateDevices + "&").contains(compare + "&")){
            String refreshDevices = (oldUpdatemateDevices + "&").replace(compare + "&", "&").replaceAll("&$", "");
            chatCenter.setUpdatematedevices(refreshDevices);
            SugarRecord.save(chatCenter);
            // Only sent when something was removed; the receiver in registerBroadcastReceiver maps
            // this action to getUnReadStatus.
            Intent intent = new  Intent("com.tordavia.android.updateDeviceUpdateNotif");
            LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
        }

    }

    /**
     * Deletes the saved mate package download after any package install and clears the
     * download-success flag so the download is not treated as done.
     */
    public class ApkInstallBroadcastReceiver extends BroadcastReceiver{
        /**
         * Private constructor; only registerMateBroadcastReceiver creates this receiver.
         */
        private ApkInstallBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Does not check which package was added; whenever the saved path exists, that file is
            // deleted.
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)){
                String apkPath = DataHelper.getStringSF(mApplication,"MATE_APP_DOWNLOAD_PATH");
                if(!TextUtils.isEmpty(apkPath)){
                    File apkFile = new File(apkPath);
                    if(apkFile.exists()){
                        apkFile.delete();
                        DataHelper.setBooleanSF(mApplication,"MATE_APP_DOWNLOAD_SUCCESS", false);
                    }
                }
            }
        }
    }
    /**
     * Local broadcast that carries the device id under the HS extra key, so any open call screen
     * for that device can finish.
     */
    public final void sendEndCallBroadcast(String deviceId){
        Intent intent = new Intent();
        intent.putExtra("com.tordavia.android.EXTRA_HS_DEVICE_ID", deviceId);
        intent.setAction("BROADCAST_FINISH_CALL");
        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
    }

    public final void sendDeviceUpdateBroadcast(){
        Intent intent = new Intent();
        intent.setAction("com.tordavia.android.DEVICE_UPDATE");
        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
    }
    /**
     * Stores the custom gender text per user, under USER_SEX_CUSTOM plus the user id.
     * responseResult is read only after super.onSuccess has run.
     */
    public final void getCustomGender() {
        AsyncHttpUtil.post("user/custom_gender", new AsyncHttpRespHandler(activity) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                StringRsp rsp = gson.fromJson(responseResult, StringRsp.class);
                String result = rsp.getResult();
                DataHelper.setStringSF(activity, "USER_SEX_CUSTOM"+ UserInforUtils.getUser().getId(), result);
            }
        });
    }

    /**
     * Fetches privacy and user-policy update texts and shows a dialog only when at least one text
     * is non-empty.
     */
    public final void getPrivacyAgreement(){
        HashMap<String,String> params = new HashMap<>();
        mModel.getPrivacyAgreement(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<PrivacyAgreementVO>(mErrorHandler) {
                    @Override
                    public void onSuccess(PrivacyAgreementVO result) {
                        if(result != null){
                            int privacyType = 0;
                            // privacyType encodes what changed: 0 nothing, 1 privacy only, 2 user
                            // policy only, 3 both. For example, both texts non-empty gives 1 and
                            // then 3; only a user-policy text gives 2.
                            if(result.getPrivacy() != null && !TextUtils.isEmpty(result.getPrivacy().getUpdateContext())){
                                //显示隐私条例
                                privacyType = 1;
                            }
                            if(result.getUserPolicy() != null && !TextUtils.isEmpty(result.getUserPolicy().getUpdateContext())){
                                if(privacyType == 1){//都要更新
                                    privacyType = 3;
                                }else {
                                    privacyType = 2;
                                }
                            }

                            // A type of 0, or a detached view, shows nothing.
                            if(mRootView != null && privacyType != 0){
                                mRootView.showPrivacyAgreement(privacyType,result);
                            }
                        }
                    }


                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView != null){
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Sends both document numbers with agree=1. On success both local agreement flags are set
     * together, whichever dialog type was shown.
     */
    public void agreePrivacyAgreement(int userPrivacyNo, int privacyNo){
        HashMap<String,String> params =new HashMap<>();
        params.put("userPolicyNo", userPrivacyNo+"");
        params.put("privacyNo", privacyNo+"");
        params.put("agree", "1");
        mModel.getPrivacyAccept(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        PrivacyAgreementUtils.getInstance().setIsAgreeUserPrivacy(true);
                        PrivacyAgreementUtils.getInstance().setIsAgreePrivacy(true);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView != null){
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Bound to the view lifecycle so the result is dropped once the view is destroyed; a null
     * result leaves the RtmManager list unchanged.
     */
    public final void getRtmList(){
        mModel.getRtmList().subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<RtmListInfo>(mErrorHandler) {
                    @Override
                    public void onSuccess(RtmListInfo result) {
                        if(result == null){
                            return;
                        }
                        RtmManager.getInstance().setRtmListInfo(result);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView != null){
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }


    /**
     * Only a non-empty list is saved, so an empty reply keeps the previously stored schemas.
     */
    public final void getThirdPartyAppSchema(){
       mModel.getThirdPartyAppSchema().subscribeOn(Schedulers.io())
               .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<String>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<String> result) {
                        if(result != null && result.size() > 0){
                            CommonUtils.saveThirdPartyAppSchemas(activity,result);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView != null){
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Caches the settings as JSON under SYSTEM_SETTINGS; errors are only logged, not shown to the
     * user.
     */
    public final void getSystemSettings(){
        mModel.getSystemSettings().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<SystemSettings>(mErrorHandler) {
                    @Override
                    public void onSuccess(SystemSettings result) {
                        CommonUtils.addSysMap("SYSTEM_SETTINGS", new Gson().toJson(result));
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        TordaviaLog.d("getSystemSettings error:" + error.getMsg());
                        LogcatStorageHelper.addLog("getSystemSettings error:" + error.getMsg());
                    }
                });
    }

    /**
     * Caches the version state as JSON under APP_VERSION_STATE; errors are only logged.
     */
    public final void getAppVersionState(){
        mModel.getAppVersionState().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<AppVersionState>(mErrorHandler) {
                    @Override
                    public void onSuccess(AppVersionState result) {
                        CommonUtils.addSysMap("APP_VERSION_STATE", new Gson().toJson(result));
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        TordaviaLog.d("getAppVersionState error:" + error.getMsg());
                        LogcatStorageHelper.addLog("getAppVersionState error:" + error.getMsg());
                    }
                });
    }

    /**
     * Sets the coupon reminder flag from the server reply.
     */
    public void expireTips() {
        mModel.expireTips().subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Object>(mErrorHandler) {
                    @Override
                    public void onSuccess(Object result) {
                        // The flag is true only when the reply is a Boolean true. Any other
                        // non-empty value, such as a String, stores false, and so does a null or
                        // empty reply.
                        if(result != null && !result.toString().isEmpty()){
                            boolean isShowTips = false;
                            if(result instanceof Boolean){
                                isShowTips = (Boolean) result;
                            }
                            DataHelper.setBooleanSF(mApplication,"com.tordavia.android.CARD_COUPON_REMIND",isShowTips);
                        }else {
                            //加入判断 返回空就说明不需要显示
                            DataHelper.setBooleanSF(mApplication,"com.tordavia.android.CARD_COUPON_REMIND",false);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView != null){
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Caches purchase entrance data as JSON under PURCHASE_ENTRANCE_DATA; errors are only logged.
     */
    public final void getPurchaseEntrance(){
        mModel.getPurchaseEntrance().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<PurchaseEntranceData>(mErrorHandler) {
                    @Override
                    public void onSuccess(PurchaseEntranceData result) {
                        CommonUtils.addSysMap("PURCHASE_ENTRANCE_DATA", new Gson().toJson(result));
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        TordaviaLog.d("getPurchaseEntrance error:" + error.getMsg());
                        LogcatStorageHelper.addLog("getPurchaseEntrance error:" + error.getMsg());
                    }
                });
    }

    /**
     * Caches the sales hotline as JSON and then sends changeUser locally. The receiver in
     * registerBroadcastReceiver maps changeUser to getUnReadStatus, so each successful fetch also
     * refreshes the unread status while that receiver is registered.
     */
    public void getSaleHotline(){
        mModel.getSaleHotLine().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<SaleHotLineData>(mErrorHandler) {
                    @Override
                    public void onSuccess(SaleHotLineData result) {
                        CommonUtils.addSysMap("SALE_HOTLINE_DATA", new Gson().toJson(result));
                        Intent intent = new Intent("com.tordavia.android.changeUser");
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        TordaviaLog.d("getSaleHotline error:" + error.getMsg());
                        LogcatStorageHelper.addLog("getSaleHotline error:" + error.getMsg());
                    }
                });
    }
    public void getFamilyList(){
        // Shows the loading view when subscribed and hides it after the request succeeds or fails.
        mModel.getFamilyList().subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                }).compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    mRootView.hideLoading();
                })
                .subscribe(new TordaviaErrorHandleSubscriber<List<FamilyInfor>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<FamilyInfor> result) {
                        // The order is save list, rebuild home card data, then post
                        // FamilyUpdateEvent, so subscribers that react to the event read the
                        // stored data.
                        FamilyUtils.getInstance().saveFamilyList(mApplication, result);
                        HomeCardDataUtils.getInstance().updateHomeCardDataThroughFamilyListData(mApplication, result);
                        EventBus.getDefault().post(new FamilyUpdateEvent());
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView != null){
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Caches the server configs as JSON under SP_DEVICE_SERVER_CONFIGS; errors are only logged.
     */
    public void getDeviceServersConfig(){
        mModel.getDeviceServersConfig().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<DeviceServerConfigs>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<DeviceServerConfigs> result) {
                        CommonUtils.addSysMap("SP_DEVICE_SERVER_CONFIGS", new Gson().toJson(result));
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        TordaviaLog.d("getPurchaseEntrance error:" + error.getMsg());
                        LogcatStorageHelper.addLog("getPurchaseEntrance error:" + error.getMsg());
                    }
                });
    }

    /**
     * Collects the delayed P3 reconnect timers created in onStateChanged so onDestroy can dispose
     * any that are still pending.
     */
    public List<Disposable> disposableList =new ArrayList<>();

    /**
     * Runs every two seconds on the main thread, starting at once, and stored in disposable for
     * onDestroy. It watches the application's P3 sync map, which receiveBleResult fills when a
     * sync starts and the upload and disconnect paths clear.
     */
    public final void checkP3SyncState(){
        disposable = Observable.interval(0, 2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // receiveBleResult puts each flag as both key and value, so the remove(val)
                    // below removes its entry.
                    Map<P3SyncDataFlag, P3SyncDataFlag> map = ((BaseApplication) CommonUtils.getAppContext()).getP3SyncDevice();
                    if (map != null && map.size() > 0) {
                        Iterator iter = map.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry entry = (Map.Entry) iter.next();
                            // Times out entries that started more than 300,000 ms ago. A sync
                            // started 299 s ago is left alone; at 301 s the link for its MAC is
                            // closed, the flag is removed and RefreshP3Record is posted. Ticks are
                            // two seconds apart, so the timeout can fire up to two seconds late.
                            P3SyncDataFlag val = (P3SyncDataFlag) entry.getValue();
                            //同步超过5分钟仍未结束
                            if (val != null && (System.currentTimeMillis() - val.getStartTime()) > 5 * 60 * 1000) {
                                // If no P3 record exists for the device id, the flag stays in the
                                // map and is checked again on every tick.
                                P3Record p3Record = P3Utils.getP3RecordByDeviceId(val.getDeviceId());
                                if (p3Record != null) {
                                    TordaviaBleDeviceManager.getInstance().close(p3Record.getMac(), 12);
                                    ((BaseApplication) CommonUtils.getAppContext()).getP3SyncDevice().remove(val);
                                    EventBus.getDefault().post(new RefreshP3Record(p3Record.getDeviceId()));
                                }
                            }
                        }
                    }
                });
    }
    public boolean appIsRunningForeground = true;
    /**
     * Polls the foreground state every two seconds on an io thread. distinctUntilChanged passes
     * only the first value and later changes, so the readings true, true, false, false, true
     * produce the actions true, false, true.
     */
    public final void checkAppIsRunningForeground(){
        appDisposable = Observable.interval(0, 2, TimeUnit.SECONDS)
                .observeOn(Schedulers.io()).map(aLong -> {
                    return CommonUtils.isRunningForeground();
                }).distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {
                    // On going to the background: stop scanning, close BLE clients of device types
                    // 12 and 16, and close the W5 and CTW3 BLE helpers.
                    if (!b) {
                        EventBus.getDefault().post(new StopDeviceScanMsg());
                        TordaviaBleDeviceManager.getInstance().closeByDeviceType(12);
                        TordaviaBleDeviceManager.getInstance().closeByDeviceType(16);
                        W5BleUtils2.getInstance().closeBle();
                        CTW3BleUtils2.getInstance().closeBle();
                    } else {
                        // On entering the foreground (including the first reading): re-enable W5
                        // auto-BLE and announce it locally.
                        W5BleUtils2.getInstance().setAutoBleFlag(true);
                        Intent intent = new Intent("BROADCAST_APP_IS_RUNNING_FOREGROUND");
                        LocalBroadcastManager.getInstance((Activity) mRootView).sendBroadcast(intent);
                    }
                });
    }

    /**
     * Restarts the Go service when any Go record exists, then checks for an unfinished walk. On
     * Android 12 and above the Go service starts only with fine location plus BLUETOOTH_SCAN,
     * CONNECT and ADVERTISE granted; below that no permission is checked here.
     */
    public final void checkGoAndWalkpetState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                    && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_SCAN)
                    && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_CONNECT)
                    && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                List<GoRecord> goRecordList = GoDataUtils.getGoRecordList();
                if (goRecordList != null && goRecordList.size() > 0) {
                    int version = android.os.Build.VERSION.SDK_INT;
                    // A foreground service needs API 26+, a non-empty user id and a Go walk in
                    // state 1; otherwise, including on API 26+ with no open walk, a plain
                    // startService is used.
                    if (version >= 26 && !"".equals(CommonUtils.getCurrentUserId()) && GoDataUtils.getGoWalkDataByState(1) != null) {
                        activity.startForegroundService(new Intent(activity, GoMainService.class));
                    } else {
                        activity.startService(new Intent(activity, GoMainService.class));
                    }
                }
            }
        } else {
            List<GoRecord> goRecordList = GoDataUtils.getGoRecordList();
            if (goRecordList != null && goRecordList.size() > 0) {
                int version = android.os.Build.VERSION.SDK_INT;
                if (version >= 26 && !"".equals(CommonUtils.getCurrentUserId()) && GoDataUtils.getGoWalkDataByState(1) != null) {
                    activity.startForegroundService(new Intent(activity, GoMainService.class));
                } else {
                    activity.startService(new Intent(activity, GoMainService.class));
                }
            }
        }

        // Walk records in state 1 are the unfinished ones this recovery handles; finishTime is
        // read as a millisecond timestamp string.
        WalkData walkData = WalkDataUtils.getWalkDataByState(1);
        String time = DataHelper.getStringSF(activity, "finishTime");
        if (walkData != null) {
            // Delayed 500 ms on the calling thread's looper. If finishTime is empty, no dialog
            // appears and the walk stays in state 1.
            new Handler().postDelayed(() -> {
                //判断距上次结束时间是否超过20分钟
                if (!TextUtils.isEmpty(time)) {
                    Long time1 = Long.valueOf(time);
                    // More than 20 minutes since finishTime closes the walk using the saved time.
                    // Otherwise the user is asked whether to continue.
                    if ((System.currentTimeMillis() - time1) > WALKDOG_TIME_INTERVAL) {
                        //遛狗时间结束，返回一个结束所需条件
                        Date date = new Date();
                        // The end time drops its milliseconds; for example, 123,456 ms becomes
                        // 123,000 ms.
                        date.setTime((time1 / 1000) * 1000);
                        // The day is derived from the walk start T1 and must come out as a numeric
                        // string for Integer.valueOf.
                        walkData.setDay(Integer.valueOf(DateUtil.getFormatDate7FromString(walkData.getT1())));
                        walkData.setLowPowerStateWhileWalking(0);
                        walkData.setT2(DateUtil.date2Str(date, "yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
                        // State moves from 1, the value queried above, to 2, so this walk is no
                        // longer picked up as unfinished.
                        walkData.setState(2);
                        walkData.setSource(2);
                        walkData.save();

                        // Not cancelable: the only way out is OK, which opens WalkingActivity for
                        // this walk or first asks for fine location.
                        new AlertDialog.Builder(activity).setTitle(R.string.Prompt)
                                .setCancelable(false)
                                .setMessage(mApplication.getString(R.string.Walkdog_complete_for_long_interval))
                                .setPositiveButton(R.string.OK, (dialog, which) -> {
                                    if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                                        Bundle bundle = new Bundle();
                                        bundle.putLong("com.tordavia.android.EXTRA_TAG_ID", walkData.getId());
                                        Intent it = new Intent(activity, WalkingActivity.class);
                                        it.putExtras(bundle);
                                        mRootView.launchActivity(it);
                                    } else {
                                        // Passes HomeActivity's class name so the
                                        // BROADCAST_PERMISSION_FINISHED case in
                                        // registerBroadcastReceiver recognizes the result as its
                                        // own and resumes the walk flow.
                                        activity.startActivity(PermissionDialogActivity.newIntent(activity, HomeActivity.class.getName(), Manifest.permission.ACCESS_FINE_LOCATION));
                                    }
                                })
                                .create()
                                .show();//display dialog
                    } else {
                        // Within 20 minutes: Cancel ends the walk at the current second, and OK
                        // restarts the walk service.
                        new AlertDialog.Builder(activity).setTitle(R.string.Prompt)
                                .setMessage(mApplication.getString(R.string.Walkdog_continue))
                                .setNegativeButton(R.string.Cancel, (dialog, which) -> {
                                    // false records the choice to stop; the permission-finished
                                    // handler reads isCancelWalk and ends the walk with the
                                    // current time when it is false.
                                    isCancelWalk = false;
                                    if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                                        //遛狗结束，返回一个结束所需条件
                                        Date date = new Date();
                                        date.setTime((System.currentTimeMillis() / 1000) * 1000);
                                        walkData.setDay(Integer.valueOf(DateUtil.getFormatDate7FromString(walkData.getT1())));
                                        walkData.setLowPowerStateWhileWalking(0);
                                        walkData.setT2(DateUtil.date2Str(date, "yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
                                        walkData.setState(2);
                                        walkData.setSource(2);
                                        walkData.save();

                                        Bundle bundle = new Bundle();
                                        bundle.putLong("com.tordavia.android.EXTRA_TAG_ID", walkData.getId());
                                        Intent it = new Intent(activity, WalkingActivity.class);
                                        it.putExtras(bundle);
                                        mRootView.launchActivity(it);
                                    } else {
                                        activity.startActivity(PermissionDialogActivity.newIntent(activity, HomeActivity.class.getName(), Manifest.permission.ACCESS_FINE_LOCATION));
                                    }
                                })//END cancel walking
                                .setPositiveButton(R.string.OK, (dialog, which) -> {
                                    //遛狗未结束，遛狗
                                    isCancelWalk = true;
                                    // isCancelWalk is set to true just before this, so a later
                                    // permission grant restarts WalkMainService rather than
                                    // closing the walk.
                                    if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                                        int version = android.os.Build.VERSION.SDK_INT;
                                        if (version >= 26) {
                                            activity.startForegroundService(new Intent(activity, WalkMainService.class));
                                        } else {
                                            activity.startService(new Intent(activity, WalkMainService.class));
                                        }

                                        Bundle bundle = new Bundle();
                                        bundle.putLong("com.tordavia.android.EXTRA_TAG_ID", walkData.getId());
                                        Intent it = new Intent(activity, WalkingActivity.class);
                                        it.putExtras(bundle);
                                        mRootView.launchActivity(it);
                                    } else {
                                        // activity is a HomeActivity (the constructor casts it),
                                        // so this passes the same class name as the other
                                        // permission requests.
                                        activity.startActivity(PermissionDialogActivity.newIntent(activity, activity.getClass().getName(), Manifest.permission.ACCESS_FINE_LOCATION));
                                    }
                                })//END continue walking
                                .create()
                                .show();//display dialog
                    }
                }
            }, 500);
        }
    }

    /**
     * Sends the device clock as ISO 8601 with milliseconds and stores the server's integer verdict
     * under SHARED_SYSTEM_TIME_VALID_STATE; an HTTP failure stores 0 in the same slot.
     */
    public final void checkSystemTime() {
        HashMap<String, String> kv = new HashMap<>();
        kv.put("time", DateUtil.formatISO8601DateWithMills(new Date()));

        AsyncHttpUtil.post(ApiTools.SAMPLE_API_APP_VALIDATETIME, kv, new AsyncHttpRespHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                ResultIntRsp rsp = gson.fromJson(responseResult, ResultIntRsp.class);
                CommonUtils.addSysIntMap(activity, "SHARED_SYSTEM_TIME_VALID_STATE", rsp.getResult());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                CommonUtils.addSysIntMap(activity, "SHARED_SYSTEM_TIME_VALID_STATE", 0);
            }
        });
    }

    /**
     * Caches the raw unread JSON through saveUnReadMsg, which checkTabManageNewFlag and
     * getScheduleCount read later. It then refreshes the notification flag and posts
     * MedicalEvent(1). A reply with an error changes nothing.
     */
    private void getUnReadStatus() {
        AsyncHttpUtil.post("user/unreadStatus", new AsyncHttpRespHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                UnReadStatusRsp rsp = gson.fromJson(responseResult, UnReadStatusRsp.class);
                if (rsp.getError() == null) {
                    CommonUtils.saveUnReadMsg(responseResult);
                    if(mRootView != null){
                        ((HomeContract.View) mRootView).refreshNotificationFlag();
                    }
                    EventBus.getDefault().post(new MedicalEvent(1));
                }
            }
        });
    }


    /**
     * Stores the server's Wi-Fi list only when the reply has no error.
     */
    public final void getWifiList() {
        AsyncHttpUtil.post("user/getWifiList", new AsyncHttpRespHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                WifiInfoRsp rsp = gson.fromJson(responseResult, WifiInfoRsp.class);
                if (rsp.getError() == null) {
                    CommonUtil.saveWifiInfoList(activity, rsp.getResult());
                }
            }
        });
    }

    /**
     * getPushToken returns the provider name at index 0 and the token at index 1; with an empty
     * token nothing is sent and only a log line is written.
     */
    public final void pushTokenToServer() {
        String[] tokenInfo = ((BaseApplication) mApplication).getPushToken();
        String token = tokenInfo[1];
        if (!TextUtils.isEmpty(token)) {

            HashMap<String, String> kv = new HashMap<>();
            kv.put("token", token);
            // The platform is "2" when the provider equals the single literal checked here, and
            // "0" for any other provider.
            kv.put("platform", "umeng".equals(tokenInfo[0]) ? "2" : "0");
            AsyncHttpUtil.post(ApiTools.SAMPLE_API_USER_REGISTER_PUSH_TOKEN, kv, new AsyncHttpRespHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    super.onSuccess(statusCode, headers, responseBody);
                    PushTokenRsp rsp = gson.fromJson(responseResult, PushTokenRsp.class);
                    if (rsp.getError() == null) {
                        if ("success".equals(rsp.getResult())) {
                            TordaviaLog.d("pushTokenToServer success");
                            LogcatStorageHelper.addLog("pushTokenToServer success");
                        }
                    }
                }
            }, false);
        } else{
            TordaviaLog.d("token is null");
            LogcatStorageHelper.addLog("pushTokenToServer fail,token is null");
        }
    }
    /**
     * Sends the token again whenever a TokenEvent arrives, for example after the token changes.
     */
    @Subscriber
    public void pushToken(TokenEvent event) {
        pushTokenToServer();
    }

    /**
     * Calls linkStatus every two seconds while scan results exist, until more than scanTime ms
     * have passed. The parameter shadows the field of the same name.
     */
    public void startPollingLinkStatus(int scanTime) {

        Observable.interval(0, 2000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so startDiscoverDeviceActivity and onDestroy can stop polling
                        // early.
                        linkStatusDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // aLong counts ticks, so aLong * 2000 is the elapsed ms. With scanTime
                        // 10,000, ticks 0 to 5 may poll (up to six requests) and tick 6 disposes.
                        if (aLong * 2000 > scanTime) {
                            if (linkStatusDisposable != null && !linkStatusDisposable.isDisposed()) {
                                linkStatusDisposable.dispose();
                            }
                        } else {
                            if (resultList.size() > 0) {
                                linkStatus();
                            }
                        }
                    }


                    // An interval source does not signal errors or completion, so both callbacks
                    // are left empty.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * Decides whether a Wi-Fi AP result (types 5 and 6) or a BLE result (types 7 and 8) belongs to
     * a stored device. Any other type returns false.
     */
    public final boolean checkIsMyDevice(DeviceScanResult result) {
        switch (result.getDeviceType()) {
            case 5:
                // The SSID part after the prefix must match the end of a stored serial, ignoring
                // case. With prefix P+"HW1_" and SSID P+"HW1_ab12", "ab12" is compared, and serial
                // "...AB12" matches. If the prefix is absent, indexOf returns -1 and the substring
                // starts one character before the prefix length.
                String cozyHeader = ((Context)mRootView).getString(R.string.default_cozy_ap_name) + "HW1_";
                List<CozyRecord> cozyRecordList = CozyUtils.getAllCozyDevice();
                for (CozyRecord record : cozyRecordList) {
                    if (record.getSn().toLowerCase().endsWith(result.getScanResult().SSID.substring(result.getScanResult().SSID.indexOf(cozyHeader) + cozyHeader.length()).toLowerCase())) {
                        return true;
                    }
                }
                break;
            case 6:
                String d2Header = ((Context)mRootView).getString(R.string.default_d2_ap_name) + "_";
                List<D2Record> d2RecordList = D2Utils.getAllD2Device();
                for (D2Record record : d2RecordList) {
                    if (record.getSn().toLowerCase().endsWith(result.getScanResult().SSID.substring(result.getScanResult().SSID.indexOf(d2Header) + d2Header.length()).toLowerCase())) {
                        return true;
                    }
                }
                break;
            case 7:
                List<T3Record> t3RecordList = BleDeviceUtils.getAllT3Device();
                for (T3Record t3Record : t3RecordList) {
                    // BLE types match when the stored Bluetooth MAC equals the scanned MAC,
                    // ignoring case.
                    if (t3Record.getBtMac().equalsIgnoreCase(result.getDeviceInfo().getMac())) {
                        return true;
                    }
                }
                break;
            case 8:
                List<K2Record> k2RecordList = BleDeviceUtils.getAllK2Device();
                for (K2Record k2Record : k2RecordList) {
                    if (k2Record.getBtMac().equalsIgnoreCase(result.getDeviceInfo().getMac())) {
                        return true;
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Stops link polling, marks the device as already prompted, opens the discovery screen and
     * stops the scan. linkStatus checks the same marker key, so this device is not offered again.
     */
    public final void startDiscoverDeviceActivity(DeviceScanResult data) {
        if (linkStatusDisposable != null && !linkStatusDisposable.isDisposed()) {
            linkStatusDisposable.dispose();
        }
        //保存已经点过取消的设备Id
        if (data.getDeviceType() != 6 && data.getDeviceType() != 5) {
            DataHelper.setStringSF(activity, data.getDeviceType() + data.getDeviceInfo().getMac(), data.getDeviceInfo().getMac());
        } else {
            DataHelper.setStringSF(activity, data.getDeviceType() + data.getScanResult().SSID, data.getScanResult().SSID);
        }

        mRootView.launchActivity(DiscoverDeviceActivity.newIntent(activity, data));
        EventBus.getDefault().post(new StopDeviceScanMsg());
        // Cleared so later scan results are ignored while the discovery screen is open.
        isTopActivity = false;
    }

    /**
     * Asks the server which scanned BLE devices are linked and opens discovery for new ones.
     */
    private void linkStatus() {
        List<DeviceScanResult> cozyList = new ArrayList<>();
        List<DeviceScanResult> bleList = new ArrayList<>();
        StringBuilder wifiDeviceStr = new StringBuilder();
        // resultList keeps the newest result at index 0, so walking backwards fills bleList oldest
        // first. Results without a Wi-Fi scan result count as BLE; the others are AP results.
        for (int i = resultList.size() - 1; i >= 0; i--) {
            DeviceScanResult result = resultList.get(i);
            if (result.getScanResult() == null) {
                bleList.add(result);
                wifiDeviceStr.append(result.getDeviceInfo().getName()).append(",");
            } else {
                cozyList.add(result);
            }
        }
        TordaviaLog.d("bleDeviceStr:" + wifiDeviceStr.toString());
        LogcatStorageHelper.addLog("bleDeviceStr:" + wifiDeviceStr.toString());
        // Returns when no BLE result exists, so AP results are checked only together with at least
        // one BLE result.
        if (bleList.size() == 0) {
            return;
        }
        //查询设备激活流程
        HashMap<String, String> param = new HashMap<>();
        // The kv parameter is the JSON built by processDeviceParam.
        param.put("kv", processDeviceParam(bleList));
        AsyncHttpUtil.post("device/linkStatus", param, new AsyncHttpRespHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);

                LinkStatusRsp rsp = gson.fromJson(responseResult, LinkStatusRsp.class);
                if (rsp.getError() != null) {
                    return;
                }
                // Walking bleList backwards handles the newest BLE result first.
                for (int pos = bleList.size() - 1; pos >= 0; pos--) {
                    DeviceScanResult result = bleList.get(pos);
                    boolean isMyDevice = false;
                    for (LinkStatusRsp.ResultBean linkStatusResult : rsp.getResult()) {
                        // A server entry matches on device type and on MAC, ignoring case. An
                        // entry with no owner that was never dismissed opens discovery; a break
                        // here leaves only this inner loop.
                        if (linkStatusResult.getType() == result.getDeviceType() && linkStatusResult.getMac().equalsIgnoreCase(result.getDeviceInfo().getMac())) {
                            //需要判断是否保存过主动取消的设备
                            if (TextUtils.isEmpty(linkStatusResult.getUserId())
                                    && TextUtils.isEmpty(DataHelper.getStringSF(mApplication, result.getDeviceType() + result.getDeviceInfo().getMac()))) {
                                startDiscoverDeviceActivity(result);
                                break;
                            }
                            // An owned entry, or an unowned one that was already dismissed, counts
                            // as known, so no prompt is shown for it.
                            isMyDevice = true;
                        }
                    }

                    //判断是否被保存过，保存过的直接不提示
                    if (!isMyDevice) {
                        // A device missing from the server reply prompts once unless it is already
                        // marked; this break ends the outer loop.
                        String deviceId = DataHelper.getStringSF(mApplication, result.getDeviceType() + result.getDeviceInfo().getMac());
                        if (TextUtils.isEmpty(deviceId)) {
                            startDiscoverDeviceActivity(result);
                            break;
                        }
                    }
                }

                //AP部分
                for (DeviceScanResult result : cozyList) {
                    // AP results use checkIsMyDevice and the type+SSID marker; the first unknown,
                    // unmarked one opens discovery and returns.
                    if (!checkIsMyDevice(result)) {
                        //判断是否被保存过，保存过的直接不提示
                        String deviceId = DataHelper.getStringSF(mApplication, result.getDeviceType() + result.getScanResult().SSID);
                        if (TextUtils.isEmpty(deviceId)) {
                            startDiscoverDeviceActivity(result);
                            return;
                        }

                    }
                }
            }
        }, false);
    }

    /**
     * Builds the JSON object for device/linkStatus: one key per supported type code, each holding
     * an array of quoted MACs.
     */
    public final String processDeviceParam(List<DeviceScanResult> deviceList) {
        StringBuilder macs7 = new StringBuilder();
        StringBuilder macs8 = new StringBuilder();
        StringBuilder macs9 = new StringBuilder();
        StringBuilder macs10 = new StringBuilder();
        StringBuilder macs11 = new StringBuilder();
        StringBuilder macs12 = new StringBuilder();
        StringBuilder macs14 = new StringBuilder();
        StringBuilder macs15 = new StringBuilder();
        StringBuilder macs16 = new StringBuilder();
        StringBuilder macs17 = new StringBuilder();
        StringBuilder macs18 = new StringBuilder();
        StringBuilder macs20 = new StringBuilder();
        StringBuilder macs22 = new StringBuilder();
        StringBuilder macs24 = new StringBuilder();
        StringBuilder macs25 = new StringBuilder();

        StringBuilder macs26 = new StringBuilder();
        StringBuilder macs27 = new StringBuilder();
        StringBuilder macs28 = new StringBuilder();
        StringBuilder macs29 = new StringBuilder();
        // Types without a builder, such as 5, 6, 13, 19, 21 and 23, are left out.
        for (int i = 0; i < deviceList.size(); i++) {
            DeviceScanResult result = deviceList.get(i);
            switch (result.getDeviceType()) {
                case 7:
                    macs7.append("\"" + result.getDeviceInfo().getMac() + "\",");
                    break;
                case 8:
                    macs8.append("\"" + result.getDeviceInfo().getMac() + "\",");
                    break;
                case 9:
                    macs9.append("\"" + result.getDeviceInfo().getMac() + "\",");
                    break;
                case 10:
                    macs10.append("\"" + result.getDeviceInfo().getMac() + "\",");
                    break;
                case 11:
                    macs11.append("\"" + result.getDeviceInfo().getMac() + "\",");
                    break;
                case 12:
                    macs12.append("\"" + result.getDeviceInfo().getMac() + "\",");
                    break;
                case 14:
                    macs14.append("\"" + result.getDeviceInfo().getMac() + "\",");
                    break;
                case 15:
                    macs15.append("\"" + result.getDeviceInfo().getMac() + "\",");
                    break;
                case 16:
                    macs16.append("\"" + result.getDeviceInfo().getMac() + "\",");
                    break;
                case 17:
                    macs17.append("\"" + result.getDeviceInfo().getMac() + "\",");
                    break;
                case 18:
                    macs18.append("\"" + result.getDeviceInfo().getMac() + "\",");
                    break;
                case 20:
                    macs20.append("\"" + result.getDeviceInfo().getMac() + "\",");
                    break;
                case 22:
                    macs22.append("\"" + result.getDeviceInfo().getMac() + "\",");
                    break;
                case 24:
                    macs24.append("\"" + result.getDeviceInfo().getMac() + "\",");
                    break;
                case 25:
                    macs25.append("\"" + result.getDeviceInfo().getMac() + "\",");
                    break;
                case 26:
                    macs26.append("\"" + result.getDeviceInfo().getMac() + "\",");
                    break;
                case 27:
                    macs27.append("\"" + result.getDeviceInfo().getMac() + "\",");
                    break;
                case 28:
                    macs28.append("\"" + result.getDeviceInfo().getMac() + "\",");
                    break;
                case 29:
                    macs29.append("\"" + result.getDeviceInfo().getMac() + "\",");
                    break;
            }
        }

        // Every key is present even when its array is empty; deleteCharAt drops the trailing
        // comma. For example, MACs A and B of type 7 and C of type 12 give
        // {"7":["A","B"],"8":[],...,"12":["C"],...,"29":[]}.
        return "{" + "\"7\":[" + (macs7.length() > 0 ? macs7.deleteCharAt(macs7.length() - 1).toString() : "") + "],"
                + "\"8\":[" + (macs8.length() > 0 ? macs8.deleteCharAt(macs8.length() - 1).toString() : "") + "],"
                + "\"9\":[" + (macs9.length() > 0 ? macs9.deleteCharAt(macs9.length() - 1).toString() : "") + "],"
                + "\"10\":[" + (macs10.length() > 0 ? macs10.deleteCharAt(macs10.length() - 1).toString() : "") + "],"
                + "\"11\":[" + (macs11.length() > 0 ? macs11.deleteCharAt(macs11.length() - 1).toString() : "") + "],"
                + "\"12\":[" + (macs12.length() > 0 ? macs12.deleteCharAt(macs12.length() - 1).toString() : "") + "],"
                + "\"14\":[" + (macs14.length() > 0 ? macs14.deleteCharAt(macs14.length() - 1).toString() : "") + "],"
                + "\"15\":[" + (macs15.length() > 0 ? macs15.deleteCharAt(macs15.length() - 1).toString() : "") + "],"
                + "\"16\":[" + (macs16.length() > 0 ? macs16.deleteCharAt(macs16.length() - 1).toString() : "") + "],"
                + "\"17\":[" + (macs17.length() > 0 ? macs17.deleteCharAt(macs17.length() - 1).toString() : "") + "],"
                + "\"18\":[" + (macs18.length() > 0 ? macs18.deleteCharAt(macs18.length() - 1).toString() : "") + "],"
                + "\"20\":[" + (macs20.length() > 0 ? macs20.deleteCharAt(macs20.length() - 1).toString() : "") + "],"
                + "\"22\":[" + (macs22.length() > 0 ? macs22.deleteCharAt(macs22.length() - 1).toString() : "") + "],"
                + "\"24\":[" + (macs24.length() > 0 ? macs24.deleteCharAt(macs24.length() - 1).toString() : "") + "],"
                + "\"25\":[" + (macs25.length() > 0 ? macs25.deleteCharAt(macs25.length() - 1).toString() : "") + "],"
                + "\"26\":[" + (macs26.length() > 0 ? macs26.deleteCharAt(macs26.length() - 1).toString() : "") + "],"
                + "\"27\":[" + (macs27.length() > 0 ? macs27.deleteCharAt(macs27.length() - 1).toString() : "") + "],"
                + "\"28\":[" + (macs28.length() > 0 ? macs28.deleteCharAt(macs28.length() - 1).toString() : "") + "],"
                + "\"29\":[" + (macs29.length() > 0 ? macs29.deleteCharAt(macs29.length() - 1).toString() : "") + "]"
                + '}';
    }

    /**
     * Set by the walk dialog buttons (false for Cancel, true for OK) and read by the
     * BROADCAST_PERMISSION_FINISHED handler.
     */
    public boolean isCancelWalk = false;

    @Override
    public void onConnectSuccess(DeviceInfos deviceInfos) {
    }

    /**
     * Reacts to BLE connection state changes. Except for a P3 client that connects while the
     * screen is on top, each state that carries deviceInfos ends by posting RefreshDeviceListMsg
     * so device lists can update.
     */
    @Override
    public void onStateChanged(TordaviaBleClient tordaviaBleClient, TordaviaBLEConsts.ConnectState state) {
        TordaviaLog.d("Main onStateChanged mac:" + tordaviaBleClient.device.getAddress() + Thread.currentThread().getName());
        switch (state) {
            case BLE_STATE_CONNECTING:
                TordaviaLog.d("Main onStateChanged:BLE_STATE_CONNECTING " + tordaviaBleClient.device.getAddress());
                LogcatStorageHelper.addLog("Main onStateChanged:BLE_STATE_CONNECTING " + tordaviaBleClient.device.getAddress());
                break;
            case BLE_STATE_CONNECTED:
                TordaviaLog.d("Main onStateChanged:BLE_STATE_CONNECTED " + tordaviaBleClient.device.getAddress());
                LogcatStorageHelper.addLog("Main onStateChanged:BLE_STATE_CONNECTED " + tordaviaBleClient.device.getAddress());
                // A P3 client that connects while the screen is on top gets a second step after
                // 2,000 ms: close it if no P3 record has its MAC, otherwise continue with
                // startConnectDevice. The break skips the refresh message in this case.
                if (isTop && tordaviaBleClient instanceof P3BleClient) {
                    //延迟2秒后继续连接P3设备
                    Disposable timerDisposable = Observable.timer(2000, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    if (tordaviaBleClient == null) {
                                        return;
                                    }
                                    // The record is looked up when the timer fires, so a record
                                    // deleted during the two seconds leads to a close.
                                    P3Record p3Record = P3Utils.getP3DeviceByMac(tordaviaBleClient.device.getAddress());
                                    if (p3Record == null) {
                                        TordaviaLog.d("Main onStateChanged:p3Record is null");
                                        TordaviaBleDeviceManager.getInstance().close(tordaviaBleClient.device);
                                    } else {
                                        TordaviaLog.d("Main onStateChanged:startConnectDevice");
                                        TordaviaBleDeviceManager.getInstance().startConnectDevice(tordaviaBleClient.device, p3Record);
                                    }
                                }
                            });
                    // Kept so onDestroy can cancel a reconnect that has not fired yet.
                    disposableList.add(timerDisposable);
                    break;
                }
                if (tordaviaBleClient.deviceInfos != null) {
                    EventBus.getDefault().post(new RefreshDeviceListMsg(CommonUtils.getDeviceTypeByClient(tordaviaBleClient), tordaviaBleClient.deviceInfos.getDeviceId()));
                }
                break;
            case BLE_STATE_DISCONNECTED:
                TordaviaLog.d("Main onStateChanged:BLE_STATE_DISCONNECTED " + tordaviaBleClient.device.getAddress());
                LogcatStorageHelper.addLog("Main onStateChanged:BLE_STATE_DISCONNECTED " + tordaviaBleClient.device.getAddress());
                // For P3 clients, the sync flag is dropped first and the link is closed before
                // deciding whether to post a refresh.
                if (tordaviaBleClient instanceof P3BleClient) {
                    P3Record p3Record = P3Utils.getP3DeviceByMac(tordaviaBleClient.device.getAddress());
                    if (p3Record != null) {
                        ((BaseApplication) CommonUtils.getAppContext()).getP3SyncDevice().remove(new P3SyncDataFlag(p3Record.getDeviceId()));
                    }
                    TordaviaBleDeviceManager.getInstance().close(tordaviaBleClient.device);
                    // The app manager's activity list is used to find the top screen; its last
                    // element counts as the top.
                    List<Activity> activities = ((BaseApplication) activity.getApplication()).getAppComponent().appManager().getActivityList();
                    // Parsed as (non-empty list and top is P3OtaActivity) or deviceInfos is null.
                    // Either case breaks without posting, so an OTA screen on top gets no refresh.
                    if (activities.size() > 0 && activities.get(activities.size() - 1).getComponentName().getClassName().contains("P3OtaActivity")
                            || tordaviaBleClient.deviceInfos == null) {
                        break;
                    }
                    // P3 refreshes use device type 12 directly instead of deriving the type from
                    // the client.
                    EventBus.getDefault().post(new RefreshDeviceListMsg(12, tordaviaBleClient.deviceInfos.getDeviceId()));
                    break;
                }
                // Clients without deviceInfos are neither closed nor refreshed here.
                if (tordaviaBleClient.deviceInfos != null) {
                    TordaviaLog.d("onStateChanged,listener:close");
                    TordaviaBleDeviceManager.getInstance().close(tordaviaBleClient.device);
                    EventBus.getDefault().post(new RefreshDeviceListMsg(CommonUtils.getDeviceTypeByClient(tordaviaBleClient), tordaviaBleClient.deviceInfos.getDeviceId()));
                }
                break;
            case BLE_STATE_CONNECT_FAILED:
                TordaviaLog.d("Main onStateChanged:BLE_STATE_CONNECT_FAILED " + tordaviaBleClient.device.getAddress());
                LogcatStorageHelper.addLog("Main onStateChanged:BLE_STATE_CONNECT_FAILED " + tordaviaBleClient.device.getAddress());
                // The same P3 handling as for a disconnect: drop the sync flag, close, then
                // refresh unless an OTA screen is on top.
                if (tordaviaBleClient instanceof P3BleClient) {
                    P3Record p3Record = P3Utils.getP3DeviceByMac(tordaviaBleClient.device.getAddress());
                    if (p3Record != null) {
                        ((BaseApplication) CommonUtils.getAppContext()).getP3SyncDevice().remove(new P3SyncDataFlag(p3Record.getDeviceId()));
                    }
                    TordaviaBleDeviceManager.getInstance().close(tordaviaBleClient.device);
                    // Same top-screen check as in the disconnected branch.
                    List<Activity> activities = ((BaseApplication) activity.getApplication()).getAppComponent().appManager().getActivityList();
                    if (activities.size() > 0 && activities.get(activities.size() - 1).getComponentName().getClassName().contains("P3OtaActivity")
                            || tordaviaBleClient.deviceInfos == null) {
                        break;
                    }
                    EventBus.getDefault().post(new RefreshDeviceListMsg(12, tordaviaBleClient.deviceInfos.getDeviceId()));
                    break;
                }
                if (tordaviaBleClient.deviceInfos != null) {
                    TordaviaBleDeviceManager.getInstance().close(tordaviaBleClient.device);
                    EventBus.getDefault().post(new RefreshDeviceListMsg(CommonUtils.getDeviceTypeByClient(tordaviaBleClient), tordaviaBleClient.deviceInfos.getDeviceId()));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles client errors: P3 clients drop their sync flag and are closed, then refresh unless
     * an OTA screen is on top. Other clients only post a refresh, without being closed. A null
     * client does nothing.
     */
    @Override
    public void onError(TordaviaBleClient tordaviaBleClient, int errorCode) {
        TordaviaLog.d("HomeActivity onError:"+tordaviaBleClient);
        if (tordaviaBleClient != null && tordaviaBleClient instanceof P3BleClient) {
            P3Record p3Record = P3Utils.getP3DeviceByMac(tordaviaBleClient.device.getAddress());
            if (p3Record != null) {
                ((BaseApplication) CommonUtils.getAppContext()).getP3SyncDevice().remove(new P3SyncDataFlag(p3Record.getDeviceId()));
            }
            TordaviaBleDeviceManager.getInstance().close(tordaviaBleClient.device);
            List<Activity> activities = ((BaseApplication) activity.getApplication()).getAppComponent().appManager().getActivityList();
            if (activities.size() <= 0 || !activities.get(activities.size() - 1).getComponentName().getClassName().contains("P3OtaActivity")) {
                if (tordaviaBleClient.deviceInfos != null) {
                    EventBus.getDefault().post(new RefreshDeviceListMsg(CommonUtils.getDeviceTypeByClient(tordaviaBleClient), tordaviaBleClient.deviceInfos.getDeviceId()));
                }
            }
        } else if (tordaviaBleClient != null) {
            if (tordaviaBleClient.deviceInfos != null) {
                EventBus.getDefault().post(new RefreshDeviceListMsg(CommonUtils.getDeviceTypeByClient(tordaviaBleClient), tordaviaBleClient.deviceInfos.getDeviceId()));
            }
        }
    }

    @Override
    public void onNetError(TordaviaBleClient client, ErrorInfor error) {
    }

    @Override
    public void onOtaStateChanged(int state, int progress) {
    }

    /**
     * Handles device messages only while the screen is on top. Command 210 sends the P3 sync
     * request and records its start time for the checkP3SyncState watchdog. Command 230 merges
     * CTW3 data into the stored record, which must exist.
     */
    @Override
    public void receiveBleResult(TordaviaBleClient tordaviaBleClient, TordaviaBleMsg msg, DeviceInfos data) {
        if (msg.getCmd() == 210) {
            if (isTop) {
                TordaviaBleDeviceManager.getInstance().postCustomData(data.getMac(), 12,
                        P3DataConvertor.syncData());
                // The current time becomes the start the watchdog compares against its 300,000 ms
                // limit.
                P3SyncDataFlag p3SyncDataFlag = new P3SyncDataFlag(System.currentTimeMillis(), data.getDeviceId());
                ((BaseApplication) CommonUtils.getAppContext()).getP3SyncDevice().put(p3SyncDataFlag, p3SyncDataFlag);
            }
        } else if (msg.getCmd() == 230) {
            if (isTop && data instanceof CTW3Record) {
                CTW3Record oldRecord = CTW3Utils.getCTW3RecordByDeviceId(data.getDeviceId());
                oldRecord.setCTW3Record((CTW3Record) data);
                oldRecord.save();
                // The update event uses device type 24 with the device id.
                EventBus.getDefault().post(new DeviceStateUpdateEvent(24, data.getDeviceId()));
            }
        }
    }

    /**
     * The upload subscribers below forward the device id and data file path from each event to the
     * matching upload method.
     */
    @Subscriber
    public void uploadP3DataMsg(P3DataEvent event) {
        TordaviaLog.d("uploadP3DataMsg:" + event.getDeviceId());
        uploadP3Data(event.getDeviceId(), event.getPath());
    }

    @Subscriber
    public void uploadK3DataMsg(K3DataEvent event) {
        TordaviaLog.d("uploadK3DataMsg:" + event.getDeviceId());
        uploadK3WorkData(event.getDeviceId(), event.getPath());
    }

    @Subscriber
    public void uploadR2DataMsg(R2DataEvent event) {
        TordaviaLog.d("uploadR2DataMsg:" + event.getDeviceId());
        uploadR2WorkData(event.getDeviceId(), event.getPath());
    }

    @Subscriber
    public void uploadCTW3DataMsg(CTW3DataEvent event) {
        TordaviaLog.d("uploadCTW3DataMsg:" + event.getDeviceId());
        uploadCTW3WorkData(event.getDeviceId(), event.getPath());
    }

    /**
     * Reads the saved K3 file and posts it; a null or empty read is sent as "[]". On HTTP success
     * the file is deleted and the device detail is refreshed. On failure the file stays and only a
     * log line is written.
     */
    public void uploadK3WorkData(long deviceId, String path) {
        String data = FileUtils.readFileToString(new File(path));
        if (TextUtils.isEmpty(data)) {
            data = new String("[]");
        }
        TordaviaLog.d("uploadK3WorkData:deviceId:" + deviceId + " data:" + data);
        LogcatStorageHelper.addLog("uploadK3WorkData:deviceId:" + deviceId + " data:" + data);
        HashMap<String, String> kv = new HashMap<>();
        kv.put("deviceId", String.valueOf(deviceId));
        kv.put("data", data);
        // The plain AsyncHttpResponseHandler is used, so any HTTP success counts and the body is
        // not inspected.
        AsyncHttpUtil.post("k3/saveRecord", kv, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                TordaviaLog.d("uploadK3WorkData success:");
                FileUtils.deleteFile(path);
                getK3DeviceDetail(deviceId);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                TordaviaLog.d("uploadData fail");
            }
        });
    }

    /**
     * Uploads a P3 sync file. Success needs a non-null result list in the body; the file, the sync
     * flag and, when on top, the BLE link are then cleared before the detail is fetched. A null
     * result keeps both the file and the flag, so the watchdog clears the flag after five minutes.
     */
    public void uploadP3Data(long deviceId, String path) {
        String data = FileUtils.readFileToString(new File(path));
        if (TextUtils.isEmpty(data)) {
            data = new String("[]");
        }
        TordaviaLog.d("uploadP3Data:deviceId:" + deviceId + " data:" + data);
        LogcatStorageHelper.addLog("uploadP3Data:deviceId:" + deviceId + " data:" + data);
        HashMap<String, String> kv = new HashMap<>();
        kv.put("deviceId", String.valueOf(deviceId));
        kv.put("data", data);
        AsyncHttpUtil.post("p3/uploadData", kv, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes the body with the platform default charset before parsing it with Gson.
                P3DataResult p3DataResult = new Gson().fromJson(new String(responseBody), P3DataResult.class);
                StringBuilder stringBuilder = new StringBuilder();
                if (p3DataResult.getResult() != null) {
                    Iterator iterator = p3DataResult.getResult().iterator();
                    while (iterator.hasNext()) {
                        stringBuilder.append(((Integer) iterator.next()).intValue() + ",");
                    }
                    TordaviaLog.d("uploadData success:" + stringBuilder.toString());
                    FileUtils.deleteFile(path);
                    ((BaseApplication) CommonUtils.getAppContext()).getP3SyncDevice().remove(new P3SyncDataFlag(deviceId));
                    // The link is closed only while the screen is on top; in the background the
                    // foreground poller closes these links separately.
                    if (isTop) {
                        P3Record p3Record = P3Utils.getP3RecordByDeviceId(deviceId);
                        if (p3Record != null) {
                            TordaviaBleDeviceManager.getInstance().close(p3Record.getMac(), 12);
                        }
                    }
                    getP3DeviceDetail(deviceId);
                } else {
                    TordaviaLog.d("uploadData success p3DataResult is null");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure the flag is cleared, a record refresh is posted and a sync issue is
                // reported, while the file stays on disk.
                TordaviaLog.d("uploadData fail");
                ((BaseApplication) CommonUtils.getAppContext()).getP3SyncDevice().remove(new P3SyncDataFlag(deviceId));
                EventBus.getDefault().post(new RefreshP3Record(deviceId));
                reportSyncIssue(deviceId);
            }
        });
    }


    /**
     * Uploads an R2 file, sending "[]" when the read is empty. RefreshR2Record is posted on
     * success and on failure, but the file is deleted only on success.
     */
    public void uploadR2WorkData(long deviceId, String path) {
        String data = FileUtils.readFileToString(new File(path));
        if (TextUtils.isEmpty(data)) {
            data = new String("[]");
        }
        TordaviaLog.d("uploadR2WorkData:deviceId:" + deviceId + " data:" + data);
        LogcatStorageHelper.addLog("uploadR2WorkData:deviceId:" + deviceId + " data:" + data);
        HashMap<String, String> kv = new HashMap<>();
        kv.put("deviceId", String.valueOf(deviceId));
        kv.put("data", data);
        AsyncHttpUtil.post("r2/saveRecord", kv, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                TordaviaLog.d("uploadR2WorkData success:");
                FileUtils.deleteFile(path);
                EventBus.getDefault().post(new RefreshR2Record(deviceId));

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                TordaviaLog.d("uploadData fail");
                EventBus.getDefault().post(new RefreshR2Record(deviceId));
            }
        });
    }

    /**
     * Uploads a CTW3 work file as read. Refresh and state-update events (type 24) are posted on
     * success and on failure, and the file is deleted only on success.
     */
    public void uploadCTW3WorkData(long deviceId, String path) {
        String data = FileUtils.readFileToString(new File(path));
        TordaviaLog.d("uploadCTW3WorkData:deviceId:" + deviceId + " data:" + data);
        LogcatStorageHelper.addLog("uploadCTW3WorkData:deviceId:" + deviceId + " data:" + data);
        HashMap<String, String> kv = new HashMap<>();
        kv.put("deviceId", String.valueOf(deviceId));
        kv.put("data", data);
        AsyncHttpUtil.post("ctw3/saveWorkRecord", kv, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                TordaviaLog.d("uploadCTW3WorkData success");
                FileUtils.deleteFile(path);
                EventBus.getDefault().post(new RefreshCTW3Record(deviceId));
                EventBus.getDefault().post(new DeviceStateUpdateEvent(24, deviceId));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                TordaviaLog.d("uploadCTW3WorkData fail");
                EventBus.getDefault().post(new RefreshCTW3Record(deviceId));
                EventBus.getDefault().post(new DeviceStateUpdateEvent(24, deviceId));
            }
        });
    }

    /**
     * Fire-and-forget report sent after a failed P3 upload; both outcomes are only logged.
     */
    public final void reportSyncIssue(long deviceId) {
        HashMap<String, String> kv = new HashMap<>();
        kv.put("deviceId", String.valueOf(deviceId));
        AsyncHttpUtil.post("p3/reportSyncIssue", kv, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                TordaviaLog.d("reportSyncIssue success");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                TordaviaLog.d("reportSyncIssue fail");
            }
        });
    }

    /**
     * The local K3 record is read before the request, and on success the server data is copied
     * into it, so a local record for the id must exist. Failures are ignored.
     */
    public final void getK3DeviceDetail(long deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        K3Record oldRecord = K3Utils.getK3RecordByDeviceId(deviceId);
        WebModelRepository.getInstance().k3DeviceDetail(activity, params, new TordaviaCallback<K3Record>() {
            @Override
            public void onSuccess(K3Record response) {
                oldRecord.setServerData(response);
                oldRecord.save();
                EventBus.getDefault().post(new RefreshK3Record(oldRecord));
            }

            @Override
            public void onFailure(ErrorInfor errorInfor) {

            }
        });
    }

    /**
     * Saves the server's P3 record and posts a refresh. The refresh is also posted on error so
     * listeners reload what is stored locally. Nothing is requested when mModel is null.
     */
    public final void getP3DeviceDetail(long deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        if (mModel != null) {
            mModel.deviceDetail(params).subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<P3Record>(mErrorHandler) {
                        @Override
                        public void onSuccess(P3Record result) {
                            result.save();
                            EventBus.getDefault().post(new RefreshP3Record(deviceId));
                        }

                        @Override
                        public void _onError(ErrorInfor error) {
                            EventBus.getDefault().post(new RefreshP3Record(deviceId));
                        }
                    });
        }
    }

    /**
     * Requests download information for a native library of the named type and SDK version and
     * caches it as JSON under AGORA_SO_URL; errors are ignored.
     */
    public void getAgoraSoUrl() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "agora");
        map.put("sdkVersion", AgoraConsts.AGORA_SO_FILE_VERSION);
        if (mModel != null) {
            mModel.getSoUrl(map).subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<SoInfor>(mErrorHandler) {
                        @Override
                        public void onSuccess(SoInfor result) {
                            CommonUtils.addSysMap("AGORA_SO_URL", new Gson().toJson(result));

                        }

                        @Override
                        public void _onError(ErrorInfor error) {

                        }
                    });
        }
    }

    /**
     * Picks at most one startup prompt, in priority order: bind email, app rating, system
     * notification prompt, app alert. Only when none applies does it try to start a device scan.
     * Nothing happens without a login result and user.
     */
    public void checkNecessarySettings() {
        int type = -1;
        LoginRsp.LoginResult result = UserInforUtils.getCurrentLoginResult();
        if (result != null) {
            if (result.getUser() != null) {
                User user = result.getUser();
                // For example, with an email set, no rating due, notifications disabled and
                // NOTIFICATION_IS_SHOW still false, the notification prompt is chosen.
                if (CommonUtils.isEmpty(UserInforUtils.getAccount().getEmail())) {//先绑定邮箱
                    type = NEED_BIND_EMAIL;
                } else if (AppMarkScoreUtils.checkIfShowMarkScoreDialog(activity, DeviceCenterUtils.getDeviceCardList(false).size())) {
                    type = APP_MARK_SOCRE;
                } else if (!NotificationsUtils.isNotificationEnabled(activity) &&
                        !CommonUtils.getSysBoolMap(activity, "NOTIFICATION_IS_SHOW", false)) {
                    type = NEED_SHOW_SYSTEM_NOTIFICATION;
                } else if (UserInforUtils.checkQueryAppAlertInfo(activity)) {
                    type = SHOW_APP_ALERT;
                } else {

                    // With fine location granted, Bluetooth on and GPS on, the scan covers the
                    // listed types. isTopActivity is set first so receiveBLEScanResult accepts
                    // results from the start.
                    if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) && CommonUtils.checkBlueTooth(activity) && CommonUtils.checkGPSIsOpened(activity)) {
                        isTopActivity = true;
                        DeviceScanManager.getInstance().startScan(scanTime, DeviceScanManager.DeviceType.T7, DeviceScanManager.DeviceType.T6,
                                DeviceScanManager.DeviceType.CTW3, DeviceScanManager.DeviceType.CTW3_2, DeviceScanManager.DeviceType.CTW3_UV,
                                DeviceScanManager.DeviceType.CTW3_UV_100, DeviceScanManager.DeviceType.CTW3_100, DeviceScanManager.DeviceType.D4H,
                                DeviceScanManager.DeviceType.D4SH, DeviceScanManager.DeviceType.D4S, DeviceScanManager.DeviceType.D4_1,
                                DeviceScanManager.DeviceType.D4_2, DeviceScanManager.DeviceType.W4X, DeviceScanManager.DeviceType.W5N,
                                DeviceScanManager.DeviceType.W5C, DeviceScanManager.DeviceType.CTW2, DeviceScanManager.DeviceType.W4XUVC,
                                DeviceScanManager.DeviceType.R2, DeviceScanManager.DeviceType.HG, DeviceScanManager.DeviceType.AQR, DeviceScanManager.DeviceType.K3,
                                DeviceScanManager.DeviceType.T4, DeviceScanManager.DeviceType.T4_2, DeviceScanManager.DeviceType.T5_2,
                                DeviceScanManager.DeviceType.W5, DeviceScanManager.DeviceType.P3, DeviceScanManager.DeviceType.D4, DeviceScanManager.DeviceType.AQ,
                                DeviceScanManager.DeviceType.D3, DeviceScanManager.DeviceType.T3, DeviceScanManager.DeviceType.K2, DeviceScanManager.DeviceType.D2,
                                DeviceScanManager.DeviceType.COZY);
                        // Polling uses the same 10,000 ms limit as the scan.
                        startPollingLinkStatus(scanTime);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                                    && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_SCAN)
                                    && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_CONNECT)
                                    && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                                if (CommonUtils.checkBlueTooth(activity) && CommonUtils.checkGPSIsOpened(activity)) {
                                    isTopActivity = true;
                                    DeviceScanManager.getInstance().startScan(scanTime, DeviceScanManager.DeviceType.ALL);
                                    startPollingLinkStatus(scanTime);
                                }
                            }
                        } else {
                            if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) && CommonUtils.checkBlueTooth(activity) && CommonUtils.checkGPSIsOpened(activity)) {
                                isTopActivity = true;
                                DeviceScanManager.getInstance().startScan(scanTime, DeviceScanManager.DeviceType.ALL);
                                startPollingLinkStatus(scanTime);
                            }
                        }
                    }

                }
            }
        }

        // -1 means no prompt. The chosen type reaches MainHandler after 500 ms, which maps it to
        // an activity method.
        if (type > -1) {
            Message msg = new Message();
            msg.what = type;
            mainHandler.sendMessageDelayed(msg, 500);
        }
    }

    public BroadcastReceiver mBroadcastReceiver;

    /**
     * Registers one local receiver that maps app-wide actions to presenter or view calls. It must
     * be registered before onDestroy, which removes it through unregisterBroadcastReceiver.
     */
    public void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // "com.tordavia.android.updateUser" and "com.tordavia.android.hasNewVersion" are
                // registered below but match no case, so they do nothing here.
                switch (action) {
                    case "com.tordavia.android.BROADCAST_MSG_CLOSE_MAINACTIVITY":
                    case "com.tordavia.android.BROADCAST_MSG_LOGOUT":
                        // Logout and remote close both end the home screen through the view.
                        if (mRootView != null) {
                            ((HomeContract.View) mRootView).killMyself();
                        }
                        break;
                    case "CHANGE_APP_LANGUAGE":
                        if(mRootView != null){
                            ((HomeContract.View)mRootView).changeAppLanguage();
                        }
                        break;
                    // Message, user, device and update-notification changes all refresh the unread
                    // status.
                    case "com.tordavia.android.updateMsg":
                    case "com.tordavia.android.changeUser":
                    case "com.tordavia.android.updateFlag":
                    case "com.tordavia.android.updateDeviceUpdateNotif":
                    case "com.tordavia.android.DEVICE_UPDATE":
                        //刷新未读消息
                        getUnReadStatus();
                        break;
                    case "com.tordavia.android.Refresh_detail":
                        getPersonalDetail();
                        break;
                    case "com.tordavia.android.BROADCAST_MSG_CIRCLE_NEW_FLAG_CLEAR":
                        ((HomeContract.View) mRootView).clearCircleNewFlag();
                        break;
                    // Resumes walk recovery once the permission flow reports success for
                    // HomeActivity with both fine location and write storage in its list. Unlike
                    // checkGoAndWalkpetState, it acts without a dialog.
                    case "com.tordavia.android.BROADCAST_PERMISSION_FINISHED":
                        boolean permissionState = intent.getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
                        String classname = intent.getStringExtra("com.tordavia.android.EXTRA_PERMISSION_CLASSNAME");
                        ArrayList<PermissionBean> permissionList = (ArrayList<PermissionBean>) intent.getSerializableExtra("com.tordavia.android.EXTRA_PERMISSION_CONTENT");
                        if (permissionState && HomeActivity.class.getName().equals(classname) && permissionList.contains(new PermissionBean(Manifest.permission.ACCESS_FINE_LOCATION)) &&
                                permissionList.contains(new PermissionBean(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                            WalkData walkData = WalkDataUtils.getWalkDataByState(1);
                            String time = DataHelper.getStringSF(context, "finishTime");
                            if (walkData != null) {
                                // The same 500 ms delay and 20-minute check as
                                // checkGoAndWalkpetState; an empty finishTime does nothing.
                                new Handler().postDelayed(() -> {
                                    //判断距上次结束时间是否超过20分钟
                                    if (!TextUtils.isEmpty(time)) {
                                        Long time1 = Long.valueOf(time);
                                        // Over 20 minutes: end the walk at the saved finish time
                                        // and open it in WalkingActivity.
                                        if ((System.currentTimeMillis() - time1) > WALKDOG_TIME_INTERVAL) {
                                            //遛狗时间结束，返回一个结束所需条件
                                            Date date = new Date();
                                            date.setTime((time1 / 1000) * 1000);
                                            walkData.setDay(Integer.valueOf(DateUtil.getFormatDate7FromString(walkData.getT1())));
                                            walkData.setLowPowerStateWhileWalking(0);
                                            walkData.setT2(DateUtil.date2Str(date, "yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
                                            walkData.setState(2);
                                            walkData.setSource(2);
                                            walkData.save();

                                            Bundle bundle = new Bundle();
                                            bundle.putLong("com.tordavia.android.EXTRA_TAG_ID", walkData.getId());
                                            Intent it = new Intent(activity, WalkingActivity.class);
                                            it.putExtras(bundle);
                                            mRootView.launchActivity(it);
                                        } else {
                                            // isCancelWalk is true only after the OK button of the
                                            // continue dialog, which restarts the walk service. It
                                            // defaults to false, so without that choice the walk
                                            // is closed at the current second.
                                            if (isCancelWalk) {
                                                int version = android.os.Build.VERSION.SDK_INT;
                                                if (version >= 26) {
                                                    activity.startForegroundService(new Intent(activity, WalkMainService.class));
                                                } else {
                                                    activity.startService(new Intent(activity, WalkMainService.class));
                                                }

                                                Bundle bundle = new Bundle();
                                                bundle.putLong("com.tordavia.android.EXTRA_TAG_ID", walkData.getId());
                                                Intent it = new Intent(activity, WalkingActivity.class);
                                                it.putExtras(bundle);
                                                mRootView.launchActivity(it);
                                            } else {
                                                //遛狗结束，返回一个结束所需条件
                                                Date date = new Date();
                                                date.setTime((System.currentTimeMillis() / 1000) * 1000);
                                                walkData.setDay(Integer.valueOf(DateUtil.getFormatDate7FromString(walkData.getT1())));
                                                walkData.setLowPowerStateWhileWalking(0);
                                                walkData.setT2(DateUtil.date2Str(date, "yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
                                                walkData.setState(2);
                                                walkData.setSource(2);
                                                walkData.save();

                                                Bundle bundle = new Bundle();
                                                bundle.putLong("com.tordavia.android.EXTRA_TAG_ID", walkData.getId());
                                                Intent it = new Intent(activity, WalkingActivity.class);
                                                it.putExtras(bundle);
                                                mRootView.launchActivity(it);
                                            }
                                        }
                                    }
                                }, 500);
                            }
                        }
                        break;
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tordavia.android.updateMsg");//聊天消息更新
        filter.addAction("com.tordavia.android.changeUser");//切换主人
        filter.addAction("com.tordavia.android.updateUser");//修改主人
        filter.addAction("com.tordavia.android.BROADCAST_MSG_CLOSE_MAINACTIVITY");//远程退出
        filter.addAction("com.tordavia.android.updateDeviceUpdateNotif");
        filter.addAction("com.tordavia.android.hasNewVersion");
        filter.addAction("com.tordavia.android.BROADCAST_MSG_CIRCLE_NEW_FLAG_CLEAR");
        filter.addAction("com.tordavia.android.DEVICE_UPDATE");
        filter.addAction("com.tordavia.android.BROADCAST_MSG_LOGOUT");
        filter.addAction("com.tordavia.android.BROADCAST_PERMISSION_FINISHED");
        filter.addAction("com.tordavia.android.Refresh_detail"); //刷新personaldetail
        filter.addAction("CHANGE_APP_LANGUAGE");
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app through
        // the same manager arrive.
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * Fetches the current user's details, replaces the user inside the cached login result and
     * sends updatePet locally. An error reply shows its message. Nothing is sent without a view.
     */
    public final void getPersonalDetail() {
        if (mRootView == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserInforUtils.getCurrentUserId(activity));
        AsyncHttpUtil.post(ApiTools.SAMPLE_API_USER_DETAILS, params, new AsyncHttpRespHandler(activity) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                if (activity == null) {
                    return;
                }
                UserDetailsRsp rsp = gson.fromJson(responseResult, UserDetailsRsp.class);
                if (rsp.getError() != null) {
                    ((HomeContract.View)mRootView).showMessage(rsp.getError().getMsg());
                } else if (rsp.getResult() != null && rsp.getResult().getUser() != null) {
                    User receiveUser = rsp.getResult().getUser();
                    LoginRsp.LoginResult loginRsp = UserInforUtils.getCurrentLoginResult();
                    loginRsp.setUser(receiveUser);
                    UserInforUtils.updateLoginResult(loginRsp);
                    Intent intent = new Intent();
                    intent.setAction("com.tordavia.android.updatePet");
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                }
            }
        }, false);
    }

    /**
     * True only for a signed-in user with unread family, device-message or broadcast items, or
     * with any pending OTA count. For example, counts 0, 2 and 0 give 2 > 0, so true; a signed-out
     * user gets false whatever the counts.
     */
    public boolean checkTabManageNewFlag() {
        int tabManageNewFlag = 0;
        UnReadStatusRsp unReadStatusRsp = CommonUtils.getUnReadMsg();
        if (unReadStatusRsp != null && unReadStatusRsp.getResult() != null) {
            tabManageNewFlag = unReadStatusRsp.getResult().getFamily() + unReadStatusRsp.getResult().getDeviceMessage() + unReadStatusRsp.getResult().getBroadCast();
        }
        return !CommonUtils.isEmpty(CommonUtils.getCurrentUserId()) && (tabManageNewFlag > 0 || UserInforUtils.getFitOtaCount() > 0 || UserInforUtils.getMateOtaCount() > 0
                || UserInforUtils.getGoOtaCount() > 0 || UserInforUtils.getCozyOtaCount() > 0
                || UserInforUtils.getFeederOtaCount() > 0 || UserInforUtils.getD2OtaCount() > 0 || UserInforUtils.getK2OtaCount() > 0
                || UserInforUtils.getT3OtaCount() > 0 || UserInforUtils.getD3OtaCount() > 0 || UserInforUtils.getD4OtaCount() > 0 || UserInforUtils.getAqOtaCount() > 0
                || UserInforUtils.getP3OtaCount() > 0 || UserInforUtils.getH2OtaCount() > 0 || UserInforUtils.getW5OtaCount() > 0
                || UserInforUtils.getT4OtaCount() > 0 || UserInforUtils.getK3OtaCount() > 0 || UserInforUtils.getAqh1OtaCount() > 0);
    }

    /**
     * Schedule count from the cached unread status, or 0 when nothing is cached.
     */
    public int getScheduleCount() {
        UnReadStatusRsp unReadStatusRsp = CommonUtils.getUnReadMsg();
        if (unReadStatusRsp != null && unReadStatusRsp.getResult() != null) {
            return unReadStatusRsp.getResult().getSchedule();
        } else return 0;
    }

    /**
     * Each receiver is removed from the same context it was registered with: local manager,
     * activity or application. Each one is guarded by a null check.
     */
    private void unregisterBroadcastReceiver() {
        if (mBroadcastReceiver != null)
            LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
        if (networkBroadcastReceiver != null)
            activity.unregisterReceiver(networkBroadcastReceiver);
        if (mateBroadcastReceiver != null)
            mApplication.unregisterReceiver(mateBroadcastReceiver);
        if (apkInstallBroadcastReceiver != null)
            mApplication.unregisterReceiver(apkInstallBroadcastReceiver);
    }

    /**
     * Refreshes the session, sending client info and the last stored version. On success it may
     * record the current version and stores the raw session JSON. onFinish runs after success or
     * failure, so the mate hand-off and the region refresh happen either way.
     */
    public void doRefreshSession(boolean isRefreshVersion) {
        HashMap<String, String> params = new HashMap<>();
        params.put("client", CommonUtils.getClientInfor("tordavia-android"));
        params.put("oldVersion", CommonUtils.getSysMap(activity, "SHARED_OLD_VERSION"));
        AsyncHttpUtil.post(ApiTools.SAMPLE_API_USER_REFRESHSESSION, params, new AsyncHttpRespHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                RefreshSessionRsp rsp = gson.fromJson(responseResult, RefreshSessionRsp.class);
                if (rsp.getError() == null) {
                    if (isRefreshVersion) {
                        CommonUtils.addSysMap(activity, "SHARED_OLD_VERSION", CommonUtils.getAppVersionName(activity));
                    }
                    CommonUtils.addSysMap(activity, "APP_SESSION", responseResult);

                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hands off to the mate app when the home screen was entered from it.
                if (((HomeActivity) activity).isMateInto()) {
                    entryMateApp();
                }
                refreshRegionServer();
            }
        });
    }

    /**
     * Launches the mate package with the base gateway, session, user id, serialized login result
     * and language.
     */
    public final void entryMateApp() {
        Intent it = activity.getPackageManager().getLaunchIntentForPackage("com.tordavia.mate");
        it.putExtra("MATE_BASE_GATEWAY", CommonUtils.getSysMap("com.tordavia.android.SHARED_BASE_GATEWAY"));
        it.putExtra("X-Session", CommonUtils.getSysMap("SHARED_SESSION_ID"));
        it.putExtra("SHARED_USER_ID", CommonUtils.getCurrentUserId());
        it.putExtra("SHARED_LOGIN_RESULT", new Gson().toJson(UserInforUtils.getCurrentLoginResult()));
        it.putExtra("SHARED_SETTING_LANGUAGE", UserInforUtils.getLanguageLocaleString(activity));
        activity.startActivity(it);
    }

    /**
     * Updates the API gateway and the per-device gateways from the region reply.
     * ApiTools.setApiBaseUrl makes later requests use the new gateway. An error reply is shown as
     * a toast.
     */
    public final void refreshRegionServer() {
        AsyncHttpUtil.post("account/refreshRegionServer", new AsyncHttpRespHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                RefreshRegionServerRsp rsp = gson.fromJson(responseResult, RefreshRegionServerRsp.class);
                if (rsp.getError() == null) {
                    String baseGateWay = rsp.getResult().getRegion().getGateway();
                    // A gateway whose text lacks "https" is passed through getHttpsString before
                    // being stored.
                    if (!baseGateWay.contains("https")) {
                        baseGateWay = CommonUtils.getHttpsString(baseGateWay);
                    }
                    CommonUtils.addSysMap("com.tordavia.android.SHARED_BASE_GATEWAY", baseGateWay);
                    ApiTools.setApiBaseUrl(baseGateWay);
                    CommonUtils.addSysMap("com.tordavia.android.SHARED_FEEDER_GATEWAY", rsp.getResult().getRegion().get_$FeederGateway14());
                    CommonUtils.addSysMap("com.tordavia.android.SHARED_D2_GATEWAY", rsp.getResult().getRegion().get_$FeederminiGateway296());
                    CommonUtils.addSysMap("com.tordavia.android.SHARED_COZY_GATEWAY", rsp.getResult().getRegion().get_$CozyGateway68());
                    CommonUtils.addSysMap("com.tordavia.android.SHARED_K2_GATEWAY", rsp.getResult().getRegion().get_$K2Gateway424());
                    CommonUtils.addSysMap("com.tordavia.android.SHARED_TIM_GATEWAY", rsp.getResult().getRegion().get_$ImGateway243());
                    // Any region other than "CN" marks the guide as completed by storing 1.
                    if (!rsp.getResult().getRegion().getId().equals("CN")) {
                        CommonUtils.addSysIntMap(activity, "com.tordavia.android.SHARED_GUIDE_COMPLETE", 1);
                    }
                } else {
                    //显示错误信息
                    TordaviaToast.showToast(rsp.getError().getMsg());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }


    /**
     * Runs on the main looper and maps each message what value to a prompt on the HomeActivity. It
     * holds the activity weakly so a pending message cannot keep a finished screen alive.
     */
    public static class MainHandler extends Handler {

        public final WeakReference<HomeActivity> mContext;

        public MainHandler(HomeActivity context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mContext.get() != null) {
                switch (msg.what) {
                    // The request code equals the message value, so the activity can tell this
                    // result apart in onActivityResult.
                    case RECOMMEND_FOLLOW:
                        Intent it = new Intent(mContext.get(), RecommendFollowActivity.class);
                        mContext.get().startActivityForResult(it, RECOMMEND_FOLLOW);
                        mContext.get().overridePendingTransition(R.anim.slide_in_from_top, R.anim.slide_none);
                        break;
                    case APP_MARK_SOCRE:
                        mContext.get().showAppMarkScoreDialog();
                        break;
                    case SHOW_APP_ALERT:
                        mContext.get().checkAppAlertMsg();
                        break;
                    case SHOW_HOME_GUIDE:
                        mContext.get().showHomeDeviceGuideDialog();
                        break;
                    case NEED_SHOW_POLICY:
                        mContext.get().showPolicyPopView();
                        break;
                    case NEED_SHOW_SYSTEM_NOTIFICATION:
                        mContext.get().showSystemNotificationPopView();
                        break;
                    // Opens BindEmailActivity unless the HOME_CARD_MODE flag for the current user
                    // is set.
                    case NEED_BIND_EMAIL:
                        boolean isShow = false;
                        if (DataHelper.getBooleanSF(mContext.get(), "HOME_CARD_MODE" + UserInforUtils.getCurrentUserId(mContext.get()))) {
                            isShow = true;
                        }
                        if (!isShow) {
                            Intent intent = new Intent(mContext.get(), BindEmailActivity.class);
                            mContext.get().startActivityForResult(intent, NEED_BIND_EMAIL);
                            mContext.get().overridePendingTransition(R.anim.slide_in_from_top, R.anim.slide_none);
                        }

                        break;
                    default:
                        break;
                }
            } else {
                // When the activity has been collected, the static handler reference is cleared,
                // and later messages are dropped once callers see null.
                mainHandler = null;
            }
        }
    }

    /**
     * Static and shared: set by each constructor and cleared in onDestroy or when the activity
     * reference is gone.
     */
    public static MainHandler mainHandler;


    /**
     * Resolves a widget tap to a device page: first through the cached device card JSON, and then
     * by fetching fresh card data for a family device with that id. Returns true when the device
     * is found either way, even if the view is gone. With an empty cache, false is returned
     * without checking families.
     */
    public boolean homeDataByDeviceId(long deviceId, String widgetId) {
        String json = DeviceCenterUtils.getDeviceListData();
        if (!CommonUtils.isEmpty(json)) {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<DeviceCard>>() {
            }.getType();
            List<DeviceCard> tempList = gson.fromJson(json, listType);
            for (DeviceCard deviceCard : tempList) {
                if (deviceCard.getDeviceData().getData() != null && deviceCard.getDeviceData().getData().getId() == deviceId) {
                    if (mRootView != null) {
                        mRootView.appWidgetToDevicePage(deviceCard.getDeviceData(), widgetId);
                    }
                    return true;
                }
            }

            FamilyInfor familyInforData = FamilyUtils.getInstance().getFamilyInforThroughDevice((Activity) mRootView, deviceId);
            if (familyInforData != null) {
                for (FamilyDeviceInfor familyDeviceInfor : familyInforData.getDeviceList()) {
                    if (familyDeviceInfor.getDeviceId() == deviceId) {
                        getHomeCardDetail(familyDeviceInfor, (Activity) mRootView, widgetId);
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Fetches fresh card data for one family device and opens its page when the reply holds a
     * typed device. The endpoint is chosen by the device type; types not listed, such as 1 or 23,
     * fall back to the fit path.
     */
    public void getHomeCardDetail(FamilyDeviceInfor familyDeviceInfor, Context context, String widgetId) {
        String petId = "";
        if (familyDeviceInfor.getPetRelation() != null && familyDeviceInfor.getPetRelation().size() > 0) {
            // Only the first related pet is sent; with no relations an empty petId is sent.
            petId = (String) familyDeviceInfor.getPetRelation().get(0);
        }
        String url = "fit/refreshHomeV2";
        switch (familyDeviceInfor.getType()) {
            case 2:
                url = "mate/refreshHomeV2";
                break;
            case 3:
                url = "go/refreshHomeV2";
                break;
            case 4:
                url = "feeder/refreshHomeV2";
                break;
            case 5:
                url = "cozy/refreshHomeV2";
                break;
            case 6:
                url = "feedermini/refreshHomeV2";
                break;
            case 7:
                url = "t3/refreshHomeV2";
                break;
            case 8:
                url = "k2/refreshHomeV2";
                break;
            case 9:
                url = "d3/refreshHomeV2";
                break;
            case 10:
                url = "aq/refreshHomeV2";
                break;
            case 11:
                url = "d4/refreshHomeV2";
                break;
            case 12:
                url = "p3/refreshHomeV2";
                break;
            case 13:
                url = "h2/refreshHomeV2";
                break;
            case 14:
                url = "w5/refreshHomeV2";
                break;
            case 15:
                url = "t4/refreshHomeV2";
                break;
            case 16:
                url = "k3/refreshHomeV2";
                break;
            case 17:
                url = "aqr/refreshHomeV2";
                break;
            case 18:
                url = "r2/refreshHomeV2";
                break;
            case 19:
                url = "aqh1/refreshHomeV2";
                break;
            case 20:
                url = "d4s/refreshHomeV2";
                break;
            case 21:
                url = "t5/refreshHomeV2";
                break;
            case 22:
                url = "hg/refreshHomeV2";
                break;
            case 24:
                url = "ctw3/refreshHomeV2";
                break;
            case 25:
                url = "d4sh/refreshHomeV2";
                break;
            case 26:
                url = "d4h/refreshHomeV2";
                break;
            case 27:
                url = "t6/refreshHomeV2";
                break;
            case 28:
                url = "t7/refreshHomeV2";
                break;
            case 29:
                url = "w7h/refreshHomeV2";
                break;
        }


        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(familyDeviceInfor.getDeviceId()));
        // The day is today's date from dateFormat, for example for type 12 posting to
        // p3/refreshHomeV2.
        params.put("day", dateFormat.format(new Date()));
        params.put("petId", petId);
        AsyncHttpUtil.post(url, params, new AsyncHttpRespHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                RefreshHomeRsp rsp = gson.fromJson(responseResult, RefreshHomeRsp.class);
                if (rsp.getError() != null) {
                    LogcatStorageHelper.addLog("getDeviceList error:" + rsp.getError().getMsg());
                } else {
                    List<HomeDeviceData> temp = rsp.getResult().getDevices();
                    // Navigation needs a non-empty device list whose first entry and its type are
                    // non-null; otherwise the tap does nothing.
                    if (temp != null && temp.size() != 0 && temp.get(0) != null && temp.get(0).getType() != null) {
                        if (mRootView != null) {
                            mRootView.appWidgetToDevicePage(temp.get(0), widgetId);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }, false);
    }

    /**
     * Marks the screen as on top, asks listeners to check P3 connections and restarts the IoT
     * manager. Splash data is only logged, with the count defaulting to 1.
     */
    public void onResume() {
        isTop = true;
        EventBus.getDefault().post(new CheckP3ConnectStateEvent());
        TordaviaIoTManager.getInstance().start();
        String splashData = DataHelper.getStringSF(activity, "SPLASH_IMAGE_DATA");
        int splashCount = CommonUtils.getSysIntMap(activity, "SPLASH_IMAGE_COUNT", 1);
        if (!TextUtils.isEmpty(splashData)) {
            LogcatStorageHelper.addLog("splashDataLog:" + splashData);
            LogcatStorageHelper.addLog("splashDataCount:" + splashCount);
        }
    }

    /**
     * Clears isTop, which stops P3 sync commands and CTW3 merges, and asks lists to refresh
     * through a local broadcast.
     */
    public void onPause() {
        isTop = false;
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.tordavia.android.BROADCAST_MSG_NOTIFYDATASETCHANGED"));
    }

    public final void startCheckCircleStatus() {
    }

    //检查广场新帖子
    public void checkCircle() {
        // Checks for new followed posts only when a latest post id and date are stored and the
        // user is still signed in. onFinish tells the view the check ended whatever the outcome,
        // and a result of 1 sets the new flag.
        String postId = CommonUtils.getSysMap(activity, "com.tordavia.android.SHARED_LASTEST_FOLLOW_POST_ID");
        String date = CommonUtils.getSysMap(activity, "com.tordavia.android.SHARED_LASTEST_FOLLOW_POST_DATE");
        if (!TextUtils.isEmpty(postId) && !TextUtils.isEmpty(date) && !UserInforUtils.checkHasLogout()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("latestPostId", postId);
            map.put("latestPostDate", date);
            AsyncHttpUtil.post(ApiTools.SAMPLE_API_POST_CHECK_NEW, map, new AsyncHttpRespHandler() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    if (mRootView != null) {
                        ((HomeContract.View) mRootView).checkCircleFinish();
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    super.onSuccess(statusCode, headers, responseBody);
                    ResultIntRsp resultRsp = gson.fromJson(responseResult, ResultIntRsp.class);
                    if (resultRsp.getResult() == 1) {
                        if (mRootView != null) {
                            ((HomeContract.View) mRootView).setCircleNewFlag();
                        }
                    }
                }
            }, false);
        }
    }

    /**
     * Counts unread chat messages for the tab badge: all unread, minus system.log and system.api,
     * plus the chat center's new count. It then subtracts the first "yz.new" item and the
     * customer-service conversation. For example, 10 − 2 − 3 + 4 = 9, minus 1 for yz.new gives 8,
     * minus 2 for the service chat gives 6.
     */
    public int checkTabCircleNewFlag() {
        //计算总的未读消息数
        int systemNotifyMsgCount = CommonUtils.getUnReadMsgCount("system.api");//统计未读通知消息，然后获取总数减去
        int sysLogMsgCount = CommonUtils.getUnReadMsgCount("system.log");//统计系统日志未读消息，然后获取总数减去
        List<ChatItem> chatItemList = ChatUtils.getChatItemsForOnePage(System.currentTimeMillis());
        int tCount = CommonUtils.getAllUnReadMsgCount();
        int circleNewFlag = tCount - sysLogMsgCount - systemNotifyMsgCount;
        long csEndId = ChatUtils.convertDBQueryIndexByIds(CommonUtils.getCurrentUserId(), "cs");
        circleNewFlag = circleNewFlag + ChatUtils.getChatCenter(CommonUtils.getCurrentUserId()).getNewMsgCount();
        // Only the first yz.new item is subtracted; it is removed from the list and
        // YzNewInforEvent is posted for it.
        for (int i = 0; i < chatItemList.size(); i++) {
            if (chatItemList.get(i).getUserId().startsWith("yz.new")) {
                EventBus.getDefault().post(new YzNewInforEvent());
                circleNewFlag = circleNewFlag - chatItemList.get(i).getNewMsgCount();
                chatItemList.remove(i);
                break;
            }

        }
        //减去客服会话的未读数
        for (ChatItem chatItem : chatItemList) {
            // The service conversation is matched by its index id, and only a positive count is
            // subtracted.
            if (csEndId == chatItem.getIdsindex()) {
                int newMsgCount = chatItem.getNewMsgCount();
                if (newMsgCount > 0) {
                    circleNewFlag -= newMsgCount;
                }
                break;
            }
        }

        return circleNewFlag;
    }


    @Override
    public void onStreamDataProgress(float progress) {
    }


    /**
     * Any StopDeviceScanMsg, including the ones this class posts, stops collecting scan results.
     */
    @Subscriber
    public void stopSelf(StopDeviceScanMsg msg) {
        isTopActivity = false;
    }

    /**
     * Caches the CTW3 DC status as JSON unless CTW3HomeActivity is on top.
     */
    @Subscriber
    public void receiveCTW3Status(DCStatusChangeMsg msg) {
        if (!CommonUtils.isTopActivity("CTW3HomeActivity")) {
            CommonUtils.addSysMap("CTW3_DC_STATUS", new Gson().toJson(msg));
        }
    }

    /**
     * Forwards the AQ update parameters. On success it posts DeviceStateUpdateEvent with type 10,
     * which needs a numeric string under "id" in the parameters.
     */
    @Subscriber
    public void updateAqMsg(UpdateAqMsg msg) {
        mModel.aqUpdate(msg.getParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        TordaviaLog.d("aq update:" + result);
                        LogcatStorageHelper.addLog("aq update:" + result);
                        EventBus.getDefault().post(new DeviceStateUpdateEvent(10, Long.parseLong((String) msg.getParams().get("id"))));
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        TordaviaLog.d("aq update error:" + error.getMsg());
                        LogcatStorageHelper.addLog("aq update error:" + error.getMsg());
                    }
                });
    }

    /**
     * Same as updateAqMsg for AQR, posting type 17 and likewise parsing the "id" parameter.
     */
    @Subscriber
    public void updateAqrMsg(UpdateAqrMsg msg) {
        mModel.aqrUpdate(msg.getParams()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        TordaviaLog.d("aqr update:" + result);
                        LogcatStorageHelper.addLog("aqr update:" + result);
                        EventBus.getDefault().post(new DeviceStateUpdateEvent(17, Long.parseLong((String) msg.getParams().get("id"))));
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        TordaviaLog.d("aqr update error:" + error.getMsg());
                        LogcatStorageHelper.addLog("aqr update error:" + error.getMsg());
                    }
                });
    }

    /**
     * Ignored unless a scan started by checkNecessarySettings is active. SCAN_FINISH empties the
     * list, so link polling stops sending requests.
     */
    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult result) {
        if (isTopActivity) {
            switch (result.getResultType()) {
                case SCAN_FINISH:
                    resultList.clear();
                    break;
                case DEVICE_DATA:
                    // Each data result is first checked for P3 auto sync. It is added at the front
                    // only if the list does not already contain it, by DeviceScanResult equality.
                    checkP3DeviceAutoSync(result);
                    if (!resultList.contains(result)) {
                        resultList.add(0, result);
                        TordaviaLog.d("scanDevice", resultList.toString());
                    }
                    break;
            }
        }
    }


    /**
     * For a scanned type 12 device whose stored record has the same MAC and autoSync 1, it
     * connects when the last sync is over an hour old. For example, 61 minutes gives 3,660,000 >
     * 3,600,000 and connects, while 59 minutes does not. A sync time that fails to parse is
     * printed and skipped.
     */
    public void checkP3DeviceAutoSync(DeviceScanResult result) {
        if (result.getDeviceInfo().getType() == 12) {
            List<P3Record> list = P3Utils.getAllP3Device();
            for (int i = 0; i < list.size(); i++) {
                P3Record record = list.get(i);
                if (record.getMac().equalsIgnoreCase(result.getDeviceInfo().getMac()) && record.getAutoSync() == 1) {
                    try {
                        Date date = DateUtil.parseISO8601Date(record.getSyncTime());
                        if (System.currentTimeMillis() - date.getTime() > 1000 * 60 * 60) {
                            EventBus.getDefault().post(new StopDeviceScanMsg());
                            // The scan is stopped before connecting, and this presenter is passed
                            // as the listener so connection callbacks reach onStateChanged.
                            TordaviaBleDeviceManager.getInstance().connectDevice((HomeActivity) mRootView, 12,
                                    false, result.getDevice(), this);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pending prompt messages are removed first so none reaches the activity while it is torn
        // down.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }

        if (linkStatusDisposable != null && !linkStatusDisposable.isDisposed()) {
            linkStatusDisposable.dispose();
            linkStatusDisposable = null;
        }

        if(disposable != null && !disposable.isDisposed()){
            disposable.dispose();
            disposable = null;
        }

        if(appDisposable != null && !appDisposable.isDisposed()){
            appDisposable.dispose();
            appDisposable = null;
        }

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        if (appDisposable != null && !appDisposable.isDisposed()) {
            appDisposable.dispose();
        }

        // Disposes every collected reconnect timer; disposing one that already fired has no
        // effect.
        if (disposableList != null && disposableList.size() > 0) {
            for (int i = 0; i < disposableList.size(); i++) {
                disposableList.get(i).dispose();
            }
        }

        // Closes BLE links, cancels HTTP requests and stops background helpers before receivers
        // are unregistered and downloads stopped.
        TordaviaBleDeviceManager.getInstance().closeAll();
        AsyncHttpUtil.cancelAllRequest();
        LogcatStorageHelper.getInstance(CommonUtils.getAppContext(), "app/uploadlog","app/uploadtoken").stop();
        PublishPostUtils.getInstance().stop();
        TordaviaIoTManager.getInstance().stop();
        // Uses mApplication, so it must run before mApplication is set to null below.
        unregisterBroadcastReceiver();
        VideoDownloadManager.stopAllDownloadTask(activity);
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }


    /**
     * 获取app配置设置
     */
    public final void startGetAppSetting() {
        // Stores the fetched settings inside the cached login result, which must exist, then the
        // time format as text and the share switch as an int.
        mModel.getAppSettings().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Setting>(mErrorHandler) {
                    @Override
                    public void onSuccess(Setting result) {
                        LoginRsp.LoginResult currentLoginResult = UserInforUtils.getCurrentLoginResult();
                        currentLoginResult.setSettings(result);
                        UserInforUtils.updateLoginResult(currentLoginResult);
                        CommonUtils.addSysMap("TIME_FORMAT", result.getTimeFormat() + "");
                        DataHelper.setIntergerSF(mApplication, "SHARE_SWITCH", result.getShare_switch());
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView != null){
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });

    }

    /**
     * Stores the customer-service URL through CsUtils; a null result is ignored and errors are
     * shown when the view exists.
     */
    public final void getUdeskUrl(){
        mModel.getUdeskUrl().subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        if(result == null){
                            return;
                        }
                        CsUtils.getInstance().setCsUrl(mApplication,result);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView != null){
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }
}
