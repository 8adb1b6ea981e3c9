/*
 * Runs the home screen of one feeder device as the MVP view of D4shHomePresenter and as the
 * listener for D4shHomeDeviceView, popup windows and EventBus subscribers. initData reads the
 * device id and type code from saved state or the intent and derives deviceType (25 for type code
 * 0, else 26). It then hands the device view's live view to the presenter, which answers through
 * setupView, refresh callbacks and OTA results. The OTA result decides whether
 * DeviceSetInfoActivity opens or initWindow starts the warning and guide chain. d4shRecord is the
 * shared state most handlers read, and it is reloaded from D4shUtils on resume and on state
 * events.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.appwidget.mode.large.WidgetDataInfo;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.card.mode.PurchaseEligibilityInfo;
import com.tordavia.android.activities.cloudservice.CloudServiceFreeTrialActivity;
import com.tordavia.android.activities.cloudservice.CloudServiceWebViewActivity;
import com.tordavia.android.activities.cloudservice.FutureServiceActivity;
import com.tordavia.android.activities.cloudservice.ServiceDeviceBindActivity;
import com.tordavia.android.activities.cloudservice.ServiceManagementActivity;
import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.activities.cloudservice.mode.ExitCloudServiceWebViewMsg;
import com.tordavia.android.activities.cloudservice.utils.CloudServiceUtils;
import com.tordavia.android.activities.cloudservice.widget.CloudServiceView;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.cozy.widget.EasyPopupWindow;
import com.tordavia.android.activities.device.DeviceFeedPlansMainActivity;
import com.tordavia.android.activities.device.DeviceSetInfoActivity;
import com.tordavia.android.activities.device.mode.AiInfo;
import com.tordavia.android.activities.device.mode.MaterialUploadRes;
import com.tordavia.android.activities.device.utils.AiDataUtil;
import com.tordavia.android.activities.device.widget.ThreeChoicesWindow;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.feed.mode.RefreshFeedDataEvent;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.activities.home.mode.CloudServiceDelayTimeResult;
import com.tordavia.android.activities.home.mode.DeviceStateUpdateEvent;
import com.tordavia.android.activities.mall.mode.PromoteData;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.pet.PetCreateActivity;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindNetWorkActivity;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceWifiSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.PetColorSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.PetWeightActivity;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.D4shSelectPetAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.d3.FeederConsumablesActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.model.D4sUpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.widget.BaseEditWindow;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.component.DaggerD4shHomeComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shHomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.listener.D4shHomeDeviceViewListener;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.AttireListResult;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shBannerData;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDayItem;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecordSharedViewModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRemoveData;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shTipStateUpdate;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVideoDownloadExtraInfo;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVideoRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVlogDeleteMsg;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.VlogStateChanged;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.module.D4shHomeModule;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shHomePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shVolumeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.LogcatHelper;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.D4hManualWindow;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.D4shHomeDeviceView;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.D4shManualWindow;
import com.tordavia.android.activities.tordaviaBleDevice.download.LocalAlbumActivity;
import com.tordavia.android.activities.tordaviaBleDevice.download.MediaDisplayActivity;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.AgoraDownloadMsg;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.AgoraStartDownloadMsg;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.MediaMsg;
import com.tordavia.android.activities.tordaviaBleDevice.download.widget.DownloadingWindow;
import com.tordavia.android.activities.tordaviaBleDevice.k3.IK3Context;
import com.tordavia.android.activities.tordaviaBleDevice.mode.FinishDevicePageMsg;
import com.tordavia.android.activities.tordaviaBleDevice.mode.HighLightRecordRsp;
import com.tordavia.android.activities.tordaviaBleDevice.mode.HighlightRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.OtaResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3BindResultEvent;
import com.tordavia.android.activities.tordaviaBleDevice.mode.UpdatePetColorMsg;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t6.AddCatPhotoActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.UpdatePetEvent;
import com.tordavia.android.activities.tordaviaBleDevice.utils.ColorUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.IconUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.PlayerUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.vlog.VlogMakeService;
import com.tordavia.android.activities.tordaviaBleDevice.vlog.mode.VlogM3U8Mode;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleDeviceHomeOfflineWarnWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleDeviceHomeTroubleWarnWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.CloudServiceFreeTrialDialog;
import com.tordavia.android.activities.tordaviaBleDevice.widget.OtaPromptWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.BaseTordaviaDeviceDatePickerView;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CalendarItemClickEvent;
import com.tordavia.android.activities.statistics.EatStatisticsActivity;
import com.tordavia.android.activities.statistics.FeedStatisticsActivity;
import com.tordavia.android.activities.universalWindow.BaseBottomWindow;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.activities.universalWindow.NormalListChoiceCenterWindow;
import com.tordavia.android.activities.universalWindow.PetFilterWindow;
import com.tordavia.android.api.http.apiResponse.HomeDeviceListRsp;
import com.tordavia.android.media.video.p2p.VideoUiCallback;
import com.tordavia.android.media.video.player.ijkplayer.TordaviaFeederDeviceRecordVideoPlayerInstance;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.AgoraConstants;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.utils.ZipUtil;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class D4shHomeActivity extends BaseActivity<D4shHomePresenter> implements D4shHomeContract.View,
        View.OnClickListener, D4shHomeDeviceView.MenuOnClickListener, CloudServiceView.OnPurchaseBtnClickListener, BleDeviceHomeOfflineWarnWindow.OfflineClickListener, IK3Context, BaseEditWindow.OnClickOk, D4shHomeDeviceViewListener, VideoUiCallback, BaseTordaviaDeviceDatePickerView.OnCalendarChangeListener, D4shHomeDeviceView.D4shVlogRecordAdapterListener {
    /**
     * Composite view that shows live video, feed records, charts and menus. Many presenter
     * callbacks forward straight into it. initData must bind it through initViews before
     * initD4shHomeDeviceView or the presenter's initParams run.
     */
    D4shHomeDeviceView d4HomeDeviceView;
    D4hManualWindow d4hManualFeedWindow;
    /**
     * Taken from the EXTRA_DEVICE_AI extra. When true, getAiInfoSuccess either shows the
     * activity-ended notice or jumps to the AI page after a delay.
     */
    private boolean aiNotification;
    private DownloadingWindow downloadingWindow;
    /**
     * Selects which bucket, 1 or 2, showEditWindow and onOkCLick work on. The BUCKET_NAME_1 and
     * BUCKET_NAME_2 menu cases set it just before the edit window opens.
     */
    private int index;
    private BleDeviceHomeOfflineWarnWindow bleDeviceHomeOfflineWarnWindow;
    /**
     * Formats today's date as digits in year, month and day order with no separators, which is the
     * form the TYPE_DATE menu case sends to getD4sDailyFeeds.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * Holds the last flag passed to onVideoRecordBtnClick. onRecordVideoEnd reads it: false means
     * the user already asked to stop, and true means recording was still wanted when the end was
     * reported.
     */
    public boolean isStartRecord;
    public boolean showCameraOutToast;
    private boolean firstLoadLiveVideo = true;
    /**
     * Either 0 or 1 from the intent. Throughout this class 0 maps to device type 25 and any other
     * value to 26, and it picks the D4SH or D4H preference keys.
     */
    private int typeCode = 0;
    private BaseEditWindow baseEditWindow;
    /**
     * Set by onBackPressed after it has released the shared player and stopped P2P, so onDestroy
     * does not repeat both steps.
     */
    private boolean backPressed = false;
    /**
     * Epoch milliseconds at which the current local recording began. Every stop path compares
     * against it and discards clips shorter than 5 000 ms.
     */
    private long recordingStartTime;
    /**
     * Handle of the one-second recording timer. A non-null, undisposed handle is exactly what
     * isVideoRecording treats as a recording in progress.
     */
    private Disposable recordTimerDisposable;
    private long loadP2PStartTime;
    /**
     * Raised by restartLiveService. The next killPlayer call then only clears it instead of
     * releasing the shared player instance.
     */
    private boolean isRefreshLive;
    boolean isCN = "zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()));
    private ThreeChoicesWindow threeChoicesWindow;
    /**
     * Guards the message in onRecordVideoEnd's still-recording branch so it appears once per
     * recording. It is cleared when recording starts and in onPause.
     */
    private boolean interrupted = false;
    private VlogMakeService.ProgressUpdateBinder mBinder;
    /**
     * True between onStart and onStop. onSavePhotoSuccess broadcasts the media scan and shows its
     * toast only while it holds.
     */
    private boolean isAlive = false;
    /**
     * Parsed from the widget JSON extra. refreshFeederPlanContent acts on it once the view is
     * unmasked and then nulls it, so a widget action runs at most once per launch.
     */
    private WidgetDataInfo widgetDataInfo;
    private D4shDailyFeeds.D4shDailyEat d4shDailyEat;
    /**
     * Time of the intercom touch-down. Touch-up compares against it to detect presses shorter than
     * 500 ms.
     */
    private long intercomPushTime;
    /**
     * Live-audio mute state captured at intercom touch-down. Touch-up restores sound only when
     * this was false, so a user who had muted before talking stays muted.
     */
    private boolean muteState;
    /**
     * True while the intercom button is held. onD4shDeviceVolumeBtnClick refuses to toggle volume
     * during that time.
     */
    private boolean intercomBtnPushing;
    /**
     * Cleared when RECORD_AUDIO was missing at touch-down. Touch-up then returns early without
     * stopping intercom or changing audio.
     */
    private boolean permissionGrant;
    private int deviceType;
    private RelatedProductsInfor relatedProductsInfor;
    /**
     * Raised when cloud service may have changed: on leaving the cloud web view, on opening the
     * free trial, and before an H5 purchase page. onResume then reloads device detail, and
     * updateServiceStatus refreshes the full-video state and clears the flag.
     */
    private boolean serviceMaybeChanged;
    /**
     * Shared by the 500 ms timers in onResume and initWindow. Each new timer overwrites the
     * handle, and onDestroy disposes whichever one is current.
     */
    private Disposable disposable;
    NewIKnowWindow otaUpgradeWindow;
    /**
     * Registered in initData and used for the warnings list, so the device warning state is
     * rechecked whenever that screen returns, whatever its result.
     */
    private ActivityResultLauncher<Intent> resultLauncher;
    /**
     * Current device record. setupView closes the screen when it receives null. Many handlers,
     * such as the volume, OTA and menu handlers, read it directly, so they require setupView or
     * onResume to have filled it first.
     */
    private D4shRecord d4shRecord;
    /**
     * Family the device belongs to, looked up once in initData. The cat-face guide keys, the pet
     * lists and the pet-creation ownership check are all keyed by its group id.
     */
    private FamilyInfor familyInfor;
    /**
     * Main-looper handler for the delayed downloading-window show and the post-unzip check.
     * onDestroy removes all of its callbacks so none of them runs after teardown.
     */
    private Handler mainHandler;
    private boolean isForceUpgrade;
    private String liveUrl;
    private NormalCenterTipWindow bindServiceWindow;
    private CloudServiceFreeTrialDialog cloudServiceFreeTrialDialog;
    /**
     * Pet ids chosen in the chart pet filter. The filter's confirm button copies them into the
     * device view before the chart is redrawn.
     */
    private List<String> selectedPetIds = new ArrayList<>();

    /**
     * Returns the content layout. initViews looks up the device view inside this layout, so the id
     * it uses must exist there.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_d4sh_home;
    }

    private void initViews() {
        d4HomeDeviceView = findViewById(R.id.d4sh_home_device_view);
    }

    /**
     * True until initWindow runs for the first time. The first run waits 500 ms and goes through
     * the error and guide windows; later runs skip straight to the offer or the guide.
     */
    private boolean isFirst = true;

    /**
     * Builds the Dagger component with this activity as the module's view and injects mPresenter.
     * This has to finish before initData calls any presenter method.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerD4shHomeComponent
                .builder()
                .appComponent(appComponent)
                .d4shHomeModule(new D4shHomeModule(this))
                .build()
                .inject(this);
    }

    /**
     * Restores ids from savedInstanceState when the activity is recreated; otherwise it reads them
     * from the intent, where device id and type code default to 0. The order matters: the view is
     * bound, deviceType and familyInfor are derived, the device view gets its listeners, and only
     * then does the presenter receive the live view. The result launcher is registered last.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            typeCode = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE");
            eventId = savedInstanceState.getString("com.tordavia.android.EXTRA_EVENT_ID");
            widgetInfoStr = savedInstanceState.getString("APP_WIDGET_EXTRA_DATA");
            aiNotification = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_DEVICE_AI", false);
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            typeCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 0);
            eventId = getIntent().getStringExtra("com.tordavia.android.EXTRA_EVENT_ID");
            widgetInfoStr = getIntent().getStringExtra("APP_WIDGET_EXTRA_DATA");
            aiNotification = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_DEVICE_AI", false);
        }

        // Widget data arrives as a JSON string and is turned into WidgetDataInfo here. A null
        // string leaves widgetDataInfo null, so no widget action runs.
        if (widgetInfoStr != null){
            widgetDataInfo = new Gson().fromJson(widgetInfoStr,WidgetDataInfo.class);
        }

        // Logcat capture is best effort. A failure here is logged and startup continues.
        try {
            LogcatHelper.getInstance(this).init(this);
            LogcatHelper.getInstance(this).start();
        }catch (Exception e){
            TordaviaLog.d("LogcatHelper error:" + e.getMessage());
            LogcatStorageHelper.addLog("LogcatHelper error:" + e.getMessage());
        }

        // Live audio starts muted each time this screen is created. onResume and refreshMuteState
        // later apply this flag to the presenter and to the volume icon.
        D4shVolumeUtils.getInstance().setLiveMuteFlag(true);
        // Type code 0 gives device type 25; 1, or any other code, gives 26. familyInfor and many
        // lookups below use this value.
        if (typeCode == 0) {
            deviceType = 25;
        } else {
            deviceType = 26;
        }
        familyInfor = FamilyUtils.getInstance().getFamilyInforThroughDevice(this, deviceId, deviceType);
        mainHandler = new Handler(Looper.getMainLooper());
        initD4shHomeDeviceView();
        ((D4shHomePresenter) mPresenter).initParams(deviceId, typeCode, this, d4HomeDeviceView.getLiveView());
        // checkAgoraFile is called twice. A result of 1 or 2 skips the download. Any other result
        // opens the progress window and posts AgoraStartDownloadMsg, and progress then comes back
        // through downloadState.
        if (FileUtils.checkAgoraFile() != 2 && FileUtils.checkAgoraFile() != 1){
            openDownloadingWindow();
            EventBus.getDefault().post(new AgoraStartDownloadMsg());
        }
        initTodayTime();

        // An activity result launcher has to be registered before the activity reaches the started
        // state, so it is created here rather than when WARN_LIST is clicked. Its callback ignores
        // the returned result and only rechecks the device warnings.
        resultLauncher =registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (d4HomeDeviceView != null){
                        d4HomeDeviceView.checkDeviceWarnState();
                    }
                });

    }

    /**
     * Sets calendarTime to the current moment in the device's zone through D4shUtils, using device
     * type 25 or 26. It does nothing while d4shRecord is still null.
     */
    private void initTodayTime(){
        if (d4shRecord != null){
            calendarTime = D4shUtils.getCurrentZoneTime(d4shRecord,deviceId,System.currentTimeMillis(),d4shRecord.getTypeCode()==0?25:26);
        }
    }

    DifferentFeedPlan differentFeedPlan;

    PurchaseEligibilityInfo.PurchaseEligibility purchaseEligibility;

    private String eventId;

    String widgetInfoStr;

    /**
     * Makes this activity the device view's listener for menus, purchases and the view's own
     * callbacks. The privacy callbacks accept privacy through the presenter, open a titled web
     * page, or clear the material info when a video item with a non-empty url is clicked.
     */
    private void initD4shHomeDeviceView() {
        d4HomeDeviceView.setD4shHomeDeviceViewListener(this);
        d4HomeDeviceView.setMenuOnClickListener(this);
        d4HomeDeviceView.setOnPurchaseBtnClickListener(this);
        d4HomeDeviceView.setPrivacyListener(new D4shHomeDeviceView.PrivacyListener() {
            @Override
            public void agreePrivacy() {
                ((D4shHomePresenter)mPresenter).acceptPrivacy();
            }

            @Override
            public void jumpToWeb(String title, String url) {
                launchActivity(WebviewActivity.newIntent(D4shHomeActivity.this,url,title));
            }

            @Override
            public void onVideoItemClick(String url) {
                // An empty or null url is ignored, so the material info stays as it is.
                if (TextUtils.isEmpty(url)){
                    return;
                }
                d4HomeDeviceView.setMaterialInfo(null);
            }
        });
    }

    /**
     * Entry point used by the presenter and by refreshDeviceState with a freshly loaded record. A
     * null record closes the screen. Eligibility is refreshed before the view is updated because
     * refreshPurchaseEligibility reads d4shRecord. After that the record, the attire ears and the
     * player status are applied.
     */
    @Override
    public void setupView(D4shRecord d4shRecord) {
        this.d4shRecord = d4shRecord;
        if (this.d4shRecord == null) {
            killMyself();
            return;
        }
        refreshPurchaseEligibility();


        d4HomeDeviceView.setD4Record(d4shRecord);
        refreshDressingView(d4shRecord);
        d4HomeDeviceView.setPlayerStatus(d4shRecord);
        d4HomeDeviceView.setD4shVlogRecordAdapterListener(this);
    }

    /**
     * Rebuilds the pet list for the select-pet popup's adapter from the family's pets. It appends
     * the given pet when hasPet reports it missing, so that pet is listed even if it falls outside
     * the family list. If showSelectPetWindow2 has not created the adapter yet, the list is built
     * and then dropped.
     */
    @Override
    public void refreshSelectPetWindow(Pet pet) {
        List<Pet> petList = new ArrayList<>();
        if (UserInforUtils.getCurrentLoginResult().getUser().getDogs() != null && familyInfor!= null){
            petList.addAll(FamilyUtils.getInstance().getPetListThroughFamily(UserInforUtils.getCurrentLoginResult().getUser().getDogs(true),familyInfor));
        }

        if (pet!= null && !((D4shHomePresenter)mPresenter).hasPet(petList,pet)){
            petList.add(pet);
        }

       if (petAdapter2!=null){
           petAdapter2.setPets(petList);
       }
    }

    /**
     * An attireId of -1 clears the ear decoration by passing nulls. For any other id, the record's
     * attire is copied into a selected AttireListResult only when the presenter has no cached
     * result and the record carries attire data. checkAndDownloadFile then reports back through
     * refreshEarState. When a cached result exists, nothing happens here.
     */
    public void refreshDressingView(D4shRecord d4shRecord){
        if (d4shRecord.getSettings().getAttireId() == -1){
            refreshEarState(null,null,null,null);
        }else{
            if (mPresenter.getAttireResult(d4shRecord.getSettings().getAttireId()) == null && d4shRecord.getSettings().getAttire() != null){
                AttireListResult attireListResult = new AttireListResult();
                attireListResult.setLeftLivePic(d4shRecord.getSettings().getAttire().getLeftLivePic());
                attireListResult.setRightLivePic(d4shRecord.getSettings().getAttire().getRightLivePic());
                attireListResult.setBackgroundPic(d4shRecord.getSettings().getAttire().getBackgroundPic());
                attireListResult.setId(d4shRecord.getSettings().getAttire().getId());
                attireListResult.setLocaleName(d4shRecord.getSettings().getAttire().getLocaleName());
                attireListResult.setPriority(d4shRecord.getSettings().getAttire().getPriority());
                attireListResult.setSubscribe(d4shRecord.getSettings().getAttire().isSubscribe());
                attireListResult.setThumbnail(d4shRecord.getSettings().getAttire().getThumbnail());
                attireListResult.setSelect(true);
                mPresenter.checkAndDownloadFile(attireListResult);
            }
        }
    }


    /**
     * Can be called from download callbacks, so the update is posted to the UI thread. It is
     * dropped when the view is gone or the activity is finishing or destroyed.
     */
    @Override
    public void refreshEarState(File recourceLeft,File recourceRight,File recourceBackground,AttireListResult attireList) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (d4HomeDeviceView!= null && !isFinishing() && !isDestroyed()){
                        d4HomeDeviceView.refreshEarState(recourceLeft,recourceRight,recourceBackground,attireList);
                    }
                }
            });

    }



    /**
     * The record is passed again before the date data so the view formats the feeds against the
     * current record.
     */
    @Override
    public void refreshD4DailyFeeds(D4shDailyFeeds d4shDailyFeeds) {
        d4HomeDeviceView.setD4Record(d4shRecord);
        d4HomeDeviceView.refreshDateData(d4shDailyFeeds);
    }

    @Override
    public void refreshFeedStatistic(String feedStatistic) {
        d4HomeDeviceView.refreshDateData(feedStatistic);
    }

    @Override
    public void setFeedingAmount(int feedingAmount) {
        d4HomeDeviceView.setFeedingAmount(feedingAmount);
    }

    /**
     * 手动添加食物 D4h
     */
    private void showManualD4hFeedWindow() {
        // A second request while the window is open is ignored, and nothing opens before a record
        // has arrived. The window receives both the device id and the whole record.
        if (d4hManualFeedWindow != null && d4hManualFeedWindow.isShowing()) {
            return;
        }
        if (d4shRecord == null) {
            return;
        }
        d4hManualFeedWindow = new D4hManualWindow(this, d4shRecord.getDeviceId(), d4shRecord);
        d4hManualFeedWindow.setBackgroundDrawable(new BitmapDrawable());
        d4hManualFeedWindow.setFeedManualListener(new D4hManualWindow.onFeedManualListener() {
            @Override
            public void onFeedManualSuccess(int foodVolume1, int eatMode1, int foodVolume2, int eatMode2) {
            }
        });
        d4hManualFeedWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private D4shManualWindow mManualFeedWindow;


    private NewIKnowWindow primUpgradeWindow;

    /**
     * Shows the forbid-device-update notice, one at a time. It is reached from NO_MORE_REMIND on a
     * type-code-1 device that is not model 2 and has firmware below 236.
     */
    private void showOtaWindow() {
        if (otaUpgradeWindow != null && otaUpgradeWindow.isShowing()){
            return;
        }

        otaUpgradeWindow = new NewIKnowWindow(this,null,getResources().getString(R.string.forbid_device_update),null);

        otaUpgradeWindow.setOnClickIKnowListener(new NewIKnowWindow.onClickIKnowListener() {
            @Override
            public void onClickIKnow() {

            }
        });
        otaUpgradeWindow.show(getWindow().getDecorView());
    }

    /**
     * Looks up the claim offer for this device id and device type (25 or 26) and passes it to the
     * view, which may receive null. d4shRecord must already be set.
     */
    @Override
    public void refreshPurchaseEligibility() {
        purchaseEligibility = CloudServiceUtils.getPurchaseEligibilityWithDevice(this, d4shRecord.getDeviceId(), d4shRecord.getTypeCode() == 0 ? 25 : 26);
        d4HomeDeviceView.refreshPurchaseEligibility(purchaseEligibility);

    }


    /**
     * Created on the first pet-filter request and reused. Later openings only replace its pet list
     * and refresh its colors.
     */
    private PetFilterWindow petFilterWindow;


    /**
     * Does nothing without an offer. Before showing, it marks the offer as seen under
     * HOME_PURCHASE_ELIGIBILITY followed by deviceType and deviceId, so initWindow and the
     * cat-photo prompt skip it later. Device type 25 with id 7 gives the key
     * HOME_PURCHASE_ELIGIBILITY257. The first choice opens the claim page built from the offer.
     */
    private void showPurchaseEligibility(){
        if (purchaseEligibility == null){
            return;
        }
        CommonUtils.addSysBoolMap(this,"HOME_PURCHASE_ELIGIBILITY" + deviceType + deviceId,true);
        NormalListChoiceCenterWindow normalListChoiceCenterWindow = new NormalListChoiceCenterWindow(this, new NormalListChoiceCenterWindow.OnClickThreeChoices() {
            @Override
            public void onClickFirstChoice() {
                launchActivity(CloudServiceWebViewActivity.newIntent(D4shHomeActivity.this,"", CloudServiceUtils.getPurchaseEligibilityUrl(D4shHomeActivity.this,purchaseEligibility)));
            }

            @Override
            public void onClickSecondChoice() {
                NormalCenterTipWindow closeClaimConfirmWindow = new NormalCenterTipWindow(D4shHomeActivity.this,new NormalCenterTipWindow.OnClickOk() {
                    @Override
                    public void onOkClick() {

                    }

                    @Override
                    public void onCancelClick() {
                        ((D4shHomePresenter)mPresenter).purchaseEligibilityNoRemind(purchaseEligibility);
                    }
                },null,getString(R.string.Claim_close_confirm));
                // Labels are swapped relative to the callbacks: onCancelClick sits behind the
                // Affirm_Close text and stores no-remind, while onOkClick sits behind the Cancel
                // text and does nothing.
                closeClaimConfirmWindow.setCancelButtonText(getString(R.string.Affirm_Close));
                closeClaimConfirmWindow.setOkButtonText(getString(R.string.Cancel));
                closeClaimConfirmWindow.show(getWindow().getDecorView());
            }

            @Override
            public void onClickThirdChoice() {

            }
        },purchaseEligibility.getReminderMsgTitle(),purchaseEligibility.getReminderMsg(),getString(R.string.Claim_now),getString(R.string.Do_not_remind_again),null);
        // The first choice gets the highlight color and the other two white. The tip is
        // start-aligned, margins are set to 20, and a close icon is added.
        normalListChoiceCenterWindow.setThreeChoicesTextColor(getResources().getColor(R.color.toilet_chart_color_nine),Color.WHITE,Color.WHITE);
        normalListChoiceCenterWindow.setTipGravity(Gravity.START);
        normalListChoiceCenterWindow.setWindowMargin(20,20);
        normalListChoiceCenterWindow.setCloseIcon(true);
        normalListChoiceCenterWindow.show(getWindow().getDecorView());
    }

    private List<Pet> petList = new ArrayList<>();
    /**
     * Reloads the family's pets on every call. Any exception in the lookup, such as a missing
     * family, gives an empty list and a log entry instead of a crash. When the list is empty at
     * creation, the top-right Change_color button gets empty text.
     */
    private void showSelectPetsDialog() {
        try {
            FamilyInfor familyInfor = FamilyUtils.getInstance().getFamilyInforThroughDevice(this, deviceId, d4shRecord.getTypeCode() == 1 ? 26 : 25);
            petList = FamilyUtils.getInstance().getPetListByFamilyId(this, familyInfor.getGroupId());
        } catch (Exception e) {
            petList = new ArrayList<>();
            LogcatStorageHelper.addLog("t6 getDevicePet error :" + e.getMessage());
        }
        // An existing window is reused: its list and colors are refreshed before it is shown
        // again.
        if(petFilterWindow!= null){
            petFilterWindow.setPetList(petList);
            petFilterWindow.refreshColor();
            petFilterWindow.show(getWindow().getDecorView());
        }else{
                petFilterWindow = new PetFilterWindow(this,deviceType,getResources().getString(R.string.Cancel), getResources().getString(R.string.OK), "", petList.size()==0?"":getResources().getString(R.string.Change_color), getResources().getString(R.string.Choose_pets), petList, new BaseBottomWindow.OnClickListener() {
                    @Override
                    public void onBtnLeft() {
                        // The left button resets the window's selection state before reading the
                        // ids, so the ids kept reflect the reset state rather than unconfirmed
                        // taps.
                        petFilterWindow.resetSelectedState();
                        petFilterWindow.dismiss();
                        selectedPetIds = petFilterWindow.getSelectedPetIds();
                    }

                    @Override
                    public void onBtnRight() {
                        // The right button confirms: it pushes the ids to the device view and
                        // redraws the pet chart from the last d4shDailyEat that statisticResult
                        // stored.
                        petFilterWindow.updateSelectedState();
                        petFilterWindow.dismiss();
                        selectedPetIds = petFilterWindow.getSelectedPetIds();
                        d4HomeDeviceView.selectedPetIds = selectedPetIds;
                        d4HomeDeviceView.showSelectPet();
                        d4HomeDeviceView.refreshPetChart(d4shDailyEat);
                    }

                    @Override
                    public void onTitleBtn() {

                    }

                    @Override
                    public void onTopLeftBtn() {

                    }

                    @Override
                    public void onTopRightBtn() {
                        // Opens pet color settings with the same list. Color changes come back
                        // through refreshPetColor.
                        startActivity(PetColorSettingActivity.newIntent(D4shHomeActivity.this, petList));

                    }
                });
                petFilterWindow.show(getWindow().getDecorView());

        }


    }

    /**
     * Adapter of the most recent select-pet popup. refreshSelectPetWindow updates its list when it
     * exists.
     */
    private D4shSelectPetAdapter petAdapter2;
    private EasyPopupWindow selectPetWindow2;

    /**
     * Built once. The formatted content embeds two highlight strings, and each gets an orange span
     * located with indexOf. For example, if the first string starts at index 10 and is 4
     * characters long, characters 10 to 13 are colored. Confirming sends conservation=1 and closes
     * the window. A window already on screen is not shown twice.
     */
    public void openDeepEnergySavingTipWindow(){
        if(deepEnergySavingTipWindow == null){
            int beginShareIndex = String.format(getResources().getString(R.string.Deep_energy_saving_tip_content),getResources().getString(R.string.Deep_energy_saving_tip_content1),getResources().getString(R.string.Deep_energy_saving_tip_content2)).indexOf(getResources().getString(R.string.Deep_energy_saving_tip_content1));
            int beginStartShareIndex = String.format(getResources().getString(R.string.Deep_energy_saving_tip_content),getResources().getString(R.string.Deep_energy_saving_tip_content1),getResources().getString(R.string.Deep_energy_saving_tip_content2)).indexOf(getResources().getString(R.string.Deep_energy_saving_tip_content2));
            String value = String.format(getResources().getString(R.string.Deep_energy_saving_tip_content),getResources().getString(R.string.Deep_energy_saving_tip_content1),getResources().getString(R.string.Deep_energy_saving_tip_content2));
            SpannableString spannableString = new SpannableString(value);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.manual_add_water_orange)),beginShareIndex,beginShareIndex+getResources().getString(R.string.Deep_energy_saving_tip_content1).length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.manual_add_water_orange)),beginStartShareIndex,beginStartShareIndex+getResources().getString(R.string.Deep_energy_saving_tip_content2).length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            deepEnergySavingTipWindow = new NormalCenterTipWindow(this,new NormalCenterTipWindow.OnClickOk(){

                @Override
                public void onOkClick() {
                    ((D4shHomePresenter) mPresenter).updateDeviceSetting("conservation", "1");
                    deepEnergySavingTipWindow.dismiss();
                }

                @Override
                public void onCancelClick() {

                }
            },getResources().getString(R.string.Deep_energy_saving_tip_title),spannableString);
            deepEnergySavingTipWindow.setOkButtonText(getResources().getString(R.string.Open));
        }
        if (!deepEnergySavingTipWindow.isShowing()){
            deepEnergySavingTipWindow.show(getWindow().getDecorView());
        }

    }

    private NormalCenterTipWindow deepEnergySavingTipWindow;

    /**
     * Time of the last live restart, set by restartLiveService.
     */
    private long refreshHomeTime;

    /**
     * Disposes the timer and nulls the handle, which is what makes isVideoRecording return false.
     * Calling it when nothing is running has no effect.
     */
    public void stopRecordingTimer() {
        if (recordTimerDisposable != null && !recordTimerDisposable.isDisposed()) {
            recordTimerDisposable.dispose();
            recordTimerDisposable = null;
        }
    }

    public boolean isVideoRecording() {
        return recordTimerDisposable != null && !recordTimerDisposable.isDisposed();
    }

    /**
     * Any recording still in progress is cancelled and its partial file deleted. Then playback is
     * paused, the player daemon thread is finished and P2P is stopped, so nothing streams while
     * the screen is hidden. interrupted is cleared so the next end-of-recording report starts
     * fresh.
     */
    @Override
    public void onPause() {
        Log.d(TAG, "onPause: ");
        super.onPause();
        interrupted = false;
        if (isVideoRecording()) {
            onCancelRecord();
        }

        d4HomeDeviceView.pausePlay();
        ((D4shHomePresenter) mPresenter).finishPlayerDaemonThread();
        mPresenter.stopP2PService();
    }

    /**
     * Marks the screen as not visible for onSavePhotoSuccess and stops P2P again in case it was
     * restarted after onPause.
     */
    @Override
    public void onStop() {
        super.onStop();
        isAlive = false;
        mPresenter.stopP2PService();
    }

    /**
     * Reloads the record by device id and expects one to exist. It then runs the offline or OTA
     * checks, restarts the player daemon thread, reloads device detail when service may have
     * changed, sets the AI menu red point, and reapplies the stored mute flag before refreshing
     * the player status.
     */
    @Override
    public void onResume() {
        super.onResume();
        d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId);

        // A null agree, or agree equal to 1, lets the checks run. Any other agree value skips both
        // the offline window and the OTA check here.
        if ((d4shRecord.getState().getAgree() == null || d4shRecord.getState().getAgree() != null && d4shRecord.getState().getAgree() == 1)) {
            // When pim is 0, the check waits 500 ms; for any other pim, otaCheck runs at once and
            // the device warnings are rechecked.
            if (d4shRecord.getState().getPim() == 0){

                disposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                // pim is read again after the delay because d4shRecord may have
                                // been replaced meanwhile. If it is no longer 0, the OTA check
                                // runs directly.
                                if (d4shRecord.getState().getPim() == 0) {
                                    // In landscape neither the window nor the OTA check happens on
                                    // this pass.
                                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                        return;
                                    }

                                    int errorImage = IconUtils.getInstance().getDeviceOfflineIcon(deviceType, d4shRecord.getModelCode());
                                    // A new BleDeviceHomeOfflineWarnWindow is created only when
                                    // none is showing. Closing it triggers the OTA check, so the
                                    // OTA decision waits until the user dismisses the window.
                                    if (bleDeviceHomeOfflineWarnWindow == null || !bleDeviceHomeOfflineWarnWindow.isShowing()) {
                                        bleDeviceHomeOfflineWarnWindow = new BleDeviceHomeOfflineWarnWindow(D4shHomeActivity.this, typeCode == 0 ? 25 : 26, getResources().getString(R.string.K2_offline_title), errorImage, D4shHomeActivity.this);
                                        bleDeviceHomeOfflineWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                        bleDeviceHomeOfflineWarnWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                ((D4shHomePresenter) mPresenter).otaCheck();
                                            }
                                        });
                                    }
                                } else {
                                    ((D4shHomePresenter) mPresenter).otaCheck();
                                }
                            }
                        });
            } else {
                mPresenter.otaCheck();
                if (d4HomeDeviceView != null){
                    d4HomeDeviceView.checkDeviceWarnState();
                }
            }
        }

        ((D4shHomePresenter) mPresenter).startPlayerDaemonThread();
        if (serviceMaybeChanged) {
            ((D4shHomePresenter) mPresenter).initD4DeviceDetail(false);
        }
        // The red point shows only when AiDataUtil asks for it, the family does not mark the
        // device as shared, and the record carries no share info.
        if (AiDataUtil.getInstance().getIsDeviceNeedShowRedPoint(this,deviceId, typeCode == 0 ? 25 : 26)
                && !FamilyUtils.getInstance().checkIsSharedDevice(this,deviceId,typeCode == 0 ? 25 : 26)
                && d4shRecord.getDeviceShared() == null){
            d4HomeDeviceView.setIsMenuAiShowRedPoint(true);
        }else{
            d4HomeDeviceView.setIsMenuAiShowRedPoint(false);
        }

        // Same steps as refreshMuteState: the stored flag, not the presenter's current state,
        // decides whether audio is muted.
        if (D4shVolumeUtils.getInstance().isLiveMuteFlag()){
            mPresenter.openMute();
            d4HomeDeviceView.setVolumeIcon(true);
        }else{
            mPresenter.closeMute();
            d4HomeDeviceView.setVolumeIcon(false);
        }
        d4HomeDeviceView.getPlayerView().refreshSetMuteVolume();

        d4HomeDeviceView.setPlayerStatus(d4shRecord);
    }

    private long calendarTime;

    /**
     * Runs once the OTA path has decided there is no upgrade or the recommendation was cancelled.
     * The first call defers its work by 500 ms, shows error or food warnings, and then shows the
     * cat-face prompt, the purchase offer or the guide. Every call loads plan 1, reapplies mute
     * and resets the player for the current video type.
     */
    private void initWindow() {
        if (isFirst) {
            isFirst = false;
            disposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // Guides are shown only when showErrorWindow returns true; it returns
                            // false for a pim of 0 with an error state, and then no guide appears.
                            if (showErrorWindow(d4shRecord)) {

                                // For a model 2 device that is not shared and has a known family,
                                // the per-family CAT_FACE_GUIDE flag chooses between the photo
                                // prompt and the offer or guide path.
                                if(d4shRecord.getModelCode() == 2 && d4shRecord.getDeviceShared() == null && familyInfor!= null ){
                                    if (CommonUtils.getSysBoolMap(D4shHomeActivity.this,"CAT_FACE_GUIDE_"+ familyInfor.getGroupId(),false)){
                                        if (purchaseEligibility != null && !CommonUtils.getSysBoolMap(D4shHomeActivity.this, "HOME_PURCHASE_ELIGIBILITY" + deviceType + deviceId, false)){
                                            showPurchaseEligibility();
                                        }else{
                                            d4HomeDeviceView.initGuide();
                                        }
                                    }else{
                                        boolean isContains = FamilyUtils.getInstance().getCurrentFamilyIsUploadCatAndDogPhoto(D4shHomeActivity.this);
                                        boolean hasOnePet = FamilyUtils.getInstance().hasOnePet(D4shHomeActivity.this, deviceId, deviceType);

                                        List<Pet> petList = FamilyUtils.getInstance().getCurrentFamilyPetListExceptBlocket(D4shHomeActivity.this);
                                        // Precedence is (not uploaded and one pet) or list null or
                                        // list empty. No photo uploaded with one pet gives the
                                        // prompt, and so does a family with no pets. Otherwise
                                        // nothing is shown and the flag stays unset, so the check
                                        // repeats next time.
                                        if(!isContains && hasOnePet||
                                                petList == null || petList.isEmpty()){
                                            //Upload cat face photo pop up window
                                            showUploadCatPhotoPop();
                                            // The flag stops the prompt from repeating for this
                                            // family, and the time of the prompt is stored under a
                                            // per-family key.
                                            CommonUtils.addSysBoolMap(D4shHomeActivity.this,"CAT_FACE_GUIDE_"+ familyInfor.getGroupId(),true);
                                            CommonUtils.addSysLongMap(D4shHomeActivity.this,"D4SH_CAT_FACE_NOT_UPLOAD_POP_TIME_"+ familyInfor.getGroupId(),System.currentTimeMillis());
                                        }
                                    }

                                }else{
                                    if (purchaseEligibility != null && !CommonUtils.getSysBoolMap(D4shHomeActivity.this, "HOME_PURCHASE_ELIGIBILITY" + deviceType + deviceId, false)){
                                        showPurchaseEligibility();
                                    }else{
                                        d4HomeDeviceView.initGuide();
                                    }

                                }
                            }
                            ((D4shHomePresenter) mPresenter).getPlan(1);

                            refreshMuteState();
                            d4HomeDeviceView.getPlayerView().refreshSetMuteVolume();
                            // Video type 2 with video not expired or lost: reload the record,
                            // reset status to 0, then apply it with mode 1. Expired or lost: only
                            // refresh the full-video state when the view reports service may have
                            // changed. Any other type: reset to 0 and apply the record.
                            if (d4HomeDeviceView.getVideoType() == 2 ){
                                if (!d4HomeDeviceView.getVideoExpireOrLoss()) {
                                    d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, d4shRecord.getTypeCode());
                                    d4HomeDeviceView.setPlayerStatus(0);
                                    d4HomeDeviceView.setPlayerStatus(d4shRecord, 1);
                                }else{
                                    d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, d4shRecord.getTypeCode());
                                    if (d4HomeDeviceView.getServiceStatusMaybeChanged()){
                                        d4HomeDeviceView.refreshFullVideoStatus();
                                    }
                                }
                            }else{
                                d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, d4shRecord.getTypeCode());
                                d4HomeDeviceView.setPlayerStatus(0);
                                d4HomeDeviceView.setPlayerStatus(d4shRecord);
                            }
                        }
                    });

        } else {
            ((D4shHomePresenter) mPresenter).getPlan(1);
            // Later calls skip the delay and the error windows and go straight to the offer or the
            // guide.
            if (purchaseEligibility != null && !CommonUtils.getSysBoolMap(D4shHomeActivity.this, "HOME_PURCHASE_ELIGIBILITY" + deviceType + deviceId, false)){
                showPurchaseEligibility();
            }else{
                d4HomeDeviceView.initGuide();
            }

            refreshMuteState();
            d4HomeDeviceView.getPlayerView().refreshSetMuteVolume();
            if (d4HomeDeviceView.getVideoType() == 2 ){
                if (!d4HomeDeviceView.getVideoExpireOrLoss()) {
                    d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, d4shRecord.getTypeCode());
                    d4HomeDeviceView.setPlayerStatus(0);
                    d4HomeDeviceView.setPlayerStatus(d4shRecord, 1);
                }else{
                    d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, d4shRecord.getTypeCode());
                    if (d4HomeDeviceView.getServiceStatusMaybeChanged()){
                        d4HomeDeviceView.refreshFullVideoStatus();
                    }
                }
            }else{
                d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, d4shRecord.getTypeCode());
                d4HomeDeviceView.setPlayerStatus(0);
                d4HomeDeviceView.setPlayerStatus(d4shRecord);
            }
        }

        // On the first call the deferred block has not run yet, so mute is applied now and again
        // when the timer fires.
        refreshMuteState();
    }

    /**
     * Applies D4shVolumeUtils' live mute flag: true mutes the presenter and shows the muted icon,
     * false unmutes both. Then the player's volume is refreshed.
     */
    private void refreshMuteState(){
        if (D4shVolumeUtils.getInstance().isLiveMuteFlag()){
            mPresenter.openMute();
            d4HomeDeviceView.setVolumeIcon(true);
        }else{
            mPresenter.closeMute();
            d4HomeDeviceView.setVolumeIcon(false);
        }
        d4HomeDeviceView.getPlayerView().refreshSetMuteVolume();
    }




    /**
     * Player preparation may be reported from a worker thread, so the view update is posted to the
     * UI thread.
     */
    @Override
    public void onPrepare() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (d4HomeDeviceView != null) {
                    d4HomeDeviceView.onPrepared();
                }
            }
        });
    }

    /**
     * A successful P2P start leads to the same prepared state as onPrepare, also posted to the UI
     * thread.
     */
    @Override
    public void initP2PSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (d4HomeDeviceView != null) {
                    d4HomeDeviceView.onPrepared();
                }
            }
        });
    }

    /**
     * Sets player status 3 with no record, the same state loadVideoTimeout sets.
     */
    @Override
    public void initP2PTimeOut() {
        d4HomeDeviceView.setPlayerStatus(null, 3);
    }

    /**
     * Finishes the activity directly, without going through the base class's killMyself.
     */
    public void killMySelf() {
        this.finish();
    }

    @Override
    public void onDeviceResourcesDisconnected() {
        d4HomeDeviceView.unCameraTimeToStopRecording();
    }

    /**
     * The argument is only logged. The handling in onRecordVideoEnd reads the isStartRecord field
     * instead.
     */
    @Override
    public void onReDeviceResourcesDisconnected(boolean isStartRecord) {
        TordaviaLog.i("d4sh debug = onReDeviceResourcesDisconnected isStartRecord = " + isStartRecord);
        this.onRecordVideoEnd();
    }

    /**
     * Runs its work on the UI thread. When isStartRecord is false the user has stopped, so only
     * the result message is shown. When true, the recording ended while still wanted, so it is
     * also stopped here. In both branches a clip under 5 000 ms is deleted with a too-short
     * message: stopping at 4 200 ms deletes it, while at 6 000 ms a toast links to the local
     * album.
     */
    @Override
    public void onRecordVideoEnd() {
        TordaviaLog.i("d4sh debug = onRecordVideoEnd isStartRecord = " + isStartRecord);
        if(!isStartRecord){
            runOnUiThread(() -> {
                if (System.currentTimeMillis() - recordingStartTime < 1000 * 5) {
                    TordaviaLog.i("d4sh debug = 时间过短-手动停止");
                    showTopMessage(getString(R.string.Recording_time_too_short));
                    d4HomeDeviceView.deleteRecordingFile();
                } else {
                    TordaviaLog.i("d4sh debug = 手动停止");
                    TordaviaToast.showTopToast(this, getString(R.string.Saved_to_album_click_to_view) + " >", 0, Toast.LENGTH_LONG, view -> {
                        // Tapping the toast opens the album when storage permission is held,
                        // otherwise the permission screen for it.
                        if (CommonUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            launchActivity(LocalAlbumActivity.getDeviceJumpIntent(this, 1));
                        } else {
                            launchActivity(PermissionDialogActivity.newIntent(this, getClass().getName(),
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE));
                        }
                    });
                }
            });
        }else{
            runOnUiThread(() -> {
                // A finishing or destroyed activity skips this branch entirely. Within it,
                // interrupted lets the message appear once, while the stop steps below run on
                // every report.
                if (!D4shHomeActivity.this.isFinishing() && !D4shHomeActivity.this.isDestroyed()) {
                    if (!interrupted) {
                        if (System.currentTimeMillis() - recordingStartTime < 1000 * 5) {
                            TordaviaLog.i("d4sh debug = 时间过短-异常停止");
                            showTopMessage(getString(R.string.Recording_time_too_short));
                            d4HomeDeviceView.deleteRecordingFile();
                        } else {
                            TordaviaLog.i("d4sh debug = 异常停止");
                            TordaviaToast.showTopToast(this, getString(R.string.Video_recording_has_stopped_automatically) + " >", 0, Toast.LENGTH_LONG, view -> {
                                if (CommonUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    launchActivity(LocalAlbumActivity.getDeviceJumpIntent(this, 1));
                                } else {
                                    launchActivity(PermissionDialogActivity.newIntent(this, getClass().getName(),
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE));
                                }
                            });
                        }
                    }
                    // Set before stopping so a second report for the same recording shows no
                    // second message.
                    interrupted = true;
                    ((D4shHomePresenter) mPresenter).stopRecord();
                    d4HomeDeviceView.stopRecord();
                    stopRecordingTimer();
                    showCameraOutToast = false;
                }
            });
        }
    }

    /**
     * Scales the local volume down by four for the voice line; for example, 60 gives 15.
     */
    @Override
    public void onLocalVolume(int volume) {
        d4HomeDeviceView.setVoiceLineVolume(volume / 4);
    }

    /**
     * After restartLiveService sets isRefreshLive, one killPlayer call is absorbed so the shared
     * player survives the restart. Calls after that release it.
     */
    @Override
    public void killPlayer() {
        if (isRefreshLive) {
            isRefreshLive = false;
        } else {
            TordaviaFeederDeviceRecordVideoPlayerInstance.getInstance().releasePlayer();
        }
    }

    @Override
    public void onStart() {
        isAlive = true;
        super.onStart();
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onStartIntercomSuccess() {
        // Records that intercom started, which touch-up requires before it will stop intercom.
        permissionGrant = true;
    }

    @Override
    public void showTopMessage(String msg) {
        TordaviaToast.showTopToast(this, msg, 0, Toast.LENGTH_SHORT);
    }

    /**
     * Video loading timed out: status 3 with no record. Live loading timeouts use status 1
     * instead.
     */
    @Override
    public void loadVideoTimeout() {
        d4HomeDeviceView.setPlayerStatus(null, 3);
    }

    @Override
    public void loadLiveTimeout() {
        d4HomeDeviceView.setPlayerStatus(null, 1);
    }

    @Override
    public void setVideoSegmentList(List<TordaviaVideoSegment> list) {
        d4HomeDeviceView.setVideoSegmentList(list);
    }

    @Override
    public void stopLoad() {
        d4HomeDeviceView.stopLoad();
    }

    /**
     * Refreshes the full-video state only after an event raised serviceMaybeChanged, then clears
     * the flag so the refresh happens once.
     */
    @Override
    public void updateServiceStatus() {
        if (serviceMaybeChanged) {
            d4HomeDeviceView.refreshFullVideoStatus();
            serviceMaybeChanged = false;
        }
    }

    /**
     * Service status 1 or 2 stores true under the D4SH or D4H bind-prompt key for this device.
     * Otherwise a positive showPrompt opens the bind window, and zero or below stores false.
     * checkFreeTrial reads this key to decide whether to ask the presenter to check binding again.
     */
    @Override
    public void bindServicePrompt(int showPrompt) {
        if (d4shRecord == null){
            return;
        }
        if (d4shRecord.getServiceStatus() == 1 || d4shRecord.getServiceStatus() == 2){
            //set bind service prompt
            if (typeCode == 0){
                DataHelper.setBooleanSF(D4shHomeActivity.this, "com.tordavia.android.D4SH_BIND_SERVICE_PROMPT_" + deviceId, true);
            }else if (typeCode == 1){
                DataHelper.setBooleanSF(D4shHomeActivity.this, "com.tordavia.android.D4H_BIND_SERVICE_PROMPT_" + deviceId, true);
            }
        }else {
            if (showPrompt > 0) {
                openBindServiceWindow(getResources().getString(R.string.Bind_cloud_service_prompt));
            }else {
                if (typeCode == 0){
                    DataHelper.setBooleanSF(D4shHomeActivity.this, "com.tordavia.android.D4SH_BIND_SERVICE_PROMPT_" + deviceId, false);
                }else if (typeCode == 1){
                    DataHelper.setBooleanSF(D4shHomeActivity.this, "com.tordavia.android.D4H_BIND_SERVICE_PROMPT_" + deviceId, false);
                }
            }
        }
    }

    @Override
    public void refreshHighLight(HighLightRecordRsp highLightRecordRsp) {
        // Only the items list of the response reaches the view.
        d4HomeDeviceView.refreshHighlightsData(highLightRecordRsp.getItems());
    }

    @Override
    public void refreshHighLightFail() {
        d4HomeDeviceView.refreshHighlightsDataFail();

    }

    /**
     * An event id from the launch intent is fetched once after the first detail load, then cleared
     * so later detail reloads do not open it again.
     */
    @Override
    public void initDeviceDetailFinish() {
        if (!TextUtils.isEmpty(eventId)){
            mPresenter.getEventMediaInfo(deviceId,eventId);

            eventId = null;
        }
    }

    /**
     * Hands a vlog job to VlogMakeService with the url list serialized as JSON, plus ids, type and
     * cycle. From API 26 on, the service is started as a foreground service, which Android
     * requires for starts from the background. A failure to start is only logged.
     */
    @Override
    public void setHighlightM3u8UrlList(int vlogId, ArrayList<VlogM3U8Mode> arrayList, int cycle) {
        Intent startServiceIntent = new Intent(this, VlogMakeService.class);
        startServiceIntent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        startServiceIntent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", typeCode == 0 ? 25 : 26);
        startServiceIntent.putExtra("com.tordavia.android.EXTRA_VLOG_M3U8_URL_LIST", JSON.toJSONString(arrayList));
        startServiceIntent.putExtra("com.tordavia.android.EXTRA_VLOG_ID", vlogId);
        startServiceIntent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
        startServiceIntent.putExtra("com.tordavia.android.EXTRA_VLOG_CYCLE", cycle);
    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(startServiceIntent);
        } else {
            startService(startServiceIntent);
        }
    } catch (Exception e ){
        TordaviaLog.e(getClass().getSimpleName() ,e.getMessage());
        LogcatStorageHelper.addLog(getClass().getSimpleName() + " error: " + e.getMessage());
    }

    }

    /**
     * Last banner data from the presenter. checkFreeTrial and showFreeTrialDialog read its free
     * activity.
     */
    private D4shBannerData d4shBannerData;




    @Override
    public void refreshBannerList(D4shBannerData d4shBannerData) {
        // Stored before checkFreeTrial because that method reads the banner's free activity.
        this.d4shBannerData = d4shBannerData;
        checkFreeTrial();
        d4HomeDeviceView.refreshHomeBannerData(d4shBannerData);
    }

    /**
     * Shows AI content only when both the info and its inner info exist, and caches the result for
     * this device and video type. When the screen was opened from an AI notification, an inner
     * info that is null or has an id below 1 shows the activity-ended notice. Otherwise the AI
     * page opens after 800 ms unless the activity is finishing. A null aiInfo also takes the
     * delayed jump.
     */
    @Override
    public void getAiInfoSuccess(AiInfo aiInfo,int videoType) {
        d4HomeDeviceView.showAi(aiInfo!= null && aiInfo.getInfo()!=null,aiInfo,deviceId,videoType);
        AiDataUtil.getInstance().saveAiData(this,aiInfo,deviceId,videoType);
        if (aiNotification){
            if (aiInfo!= null && (aiInfo.getInfo() == null ||
                    aiInfo.getInfo()!= null && aiInfo.getInfo().getId() < 1)){
                showAiEndActWindow();
            } else {
                new Handler().postDelayed(() -> {
                    if (isFinishing()) {
                        return;
                    }
                    d4HomeDeviceView.jumpToAi(videoType,deviceId);
                    }, 800);
                }

        }
    }

    @Override
    public void matterExist(MaterialUploadRes materialUploadRes) {
        d4HomeDeviceView.setMaterialInfo(materialUploadRes);
    }

    /**
     * Converts the record's type code into device type 25 or 26 in a local that shadows the field,
     * then opens the audit page.
     */
    @Override
    public void agreePrivacy() {
        int typeCode = d4shRecord.getTypeCode() == 0 ? 25 : 26;
        if(d4HomeDeviceView != null){

            d4HomeDeviceView.jumpToAudit(typeCode);
        }


    }

    @Override
    public void statisticResult(D4shDailyFeeds.D4shDailyEat d4shDailyEat) {
        // Kept so the pet filter and color events can redraw the chart later without a new
        // request.
        this.d4shDailyEat = d4shDailyEat;
        d4HomeDeviceView.refreshPetChart(d4shDailyEat);
    }

    @Override
    public void setD4shDeviceRecordDateTextViewText(String calendarDate) {
        // The view receives the raw statistic date together with a full and a date-only form
        // computed by D4shUtils.
        d4HomeDeviceView.setD4shDeviceRecordDateTextViewText(calendarDate, D4shUtils.getDateByStatisticTime(calendarDate, this), D4shUtils.getOnlyDateByStatisticTime(calendarDate, this));
    }

    /**
     * Shows a one-button notice that the co-creation activity has ended.
     */
    private void showAiEndActWindow() {
        NewIKnowWindow window = new NewIKnowWindow(this, null, getResources().getString(R.string.Co_creation_activity_end), null, null);
        if (!window.isShowing()) {
            window.show(getWindow().getDecorView());
        }
    }

    /**
     * The record travels in a one-item list stored in D4shRecordSharedViewModel rather than in the
     * intent. The intent carries ids, the presenter's offset and the view's playback speed.
     */
    @Override
    public void redirectToVideoRecordActivity(D4shVideoRecord d4shVideoRecord) {
        List<D4shVideoRecord> list = new ArrayList<>();
        list.add(d4shVideoRecord);
        D4shRecordSharedViewModel.getInstance().setList(list);
        Intent intent = D4shRecordVideoPlayActivity.newIntent(this, deviceId, typeCode == 0 ? 25 : 26, typeCode, d4shVideoRecord,mPresenter.getOffset(),d4HomeDeviceView.getEatVideoTimesSpeed());
        launchActivity(intent);
    }


    @Override
    public void onSeeMoreFeedDataTextViewClick() {
        // Shared devices get no statistics page. Type code 0 passes 1 and any other code passes 0.
        if (d4shRecord.getDeviceShared() == null){
            startActivity(FeedStatisticsActivity.newIntent(this,d4shRecord.getTypeCode() == 0 ? 1 : 0));
        }
    }

    @Override
    public void onDeviceRecordDateImageViewClick() {
        // Calendar data is requested from the presenter, which answers through
        // showDatePickerWindow.
        mPresenter.getCalendarData();
    }

    @Override
    public void onD4shDeviceHomeMenuVlogViewClick() {
        Intent intent = D4shVlogActivity.newIntent(this, deviceId, d4shRecord.getTypeCode(), 0);
        launchActivity(intent);
    }

    @Override
    public void onD4shDeviceHomeMenuMicroPhoneViewClick() {

    }


    /**
     * Records the press time. With RECORD_AUDIO granted, it shows the sound wave, remembers the
     * live mute state, mutes live audio if it was playing, and starts audio through
     * startRecordAudio. Without the permission it opens the permission screen and clears
     * permissionGrant, so the matching touch-up does nothing.
     */
    @Override
    public void onD4shDeviceHomeMenuMicroPhoneViewTouchDown() {
        LogcatStorageHelper.addLog("onD4shDeviceHomeMenuMicroPhoneViewTouchDown");
        permissionGrant = true;
        intercomPushTime = System.currentTimeMillis();
        if (CommonUtils.checkPermission(this, Manifest.permission.RECORD_AUDIO)) {
            intercomBtnPushing = true;
            d4HomeDeviceView.setPlayerSoundWaveViewVisible(true);
            muteState = ((D4shHomePresenter) mPresenter).isMute();
            LogcatStorageHelper.addLog("onD4shDeviceHomeMenuMicroPhoneViewTouchDown muteState:" + muteState);
            if (!muteState) {
                TordaviaLog.d(TAG, "开启对讲，关闭直播音频");
                mPresenter.openMute();
                d4HomeDeviceView.setVolumeIcon(true);
            }
            startRecordAudio();
        } else {
            permissionGrant = false;
            startActivity(PermissionDialogActivity.newIntent(this, getClass().getName(), Manifest.permission.RECORD_AUDIO));
        }

    }

    /**
     * Presses shorter than 500 ms show a long-press hint, but intercom is still stopped. Audio is
     * unmuted only when it was unmuted at touch-down and is muted now.
     */
    @Override
    public void onD4shDeviceHomeMenuMicroPhoneViewTouchUp() {
        if (!permissionGrant) {
            return;
        }
        intercomBtnPushing = false;
        if ((System.currentTimeMillis() - intercomPushTime) < 500) {
            showTopMessage(getString(R.string.Dlease_long_press_tips));
        }
        mPresenter.stopVoiceIntercom();
        if (!muteState && mPresenter.isMute()) {
            TordaviaLog.d(TAG, "关闭对讲，开启直播音频");
            mPresenter.closeMute();
            d4HomeDeviceView.setVolumeIcon(false);

        }
        d4HomeDeviceView.setPlayerSoundWaveViewVisible(false);
    }

    /**
     * Records other than type 5 are ignored once expired, with expire compared in seconds against
     * now, or when they have neither a preview nor a media api. Type 5 skips both checks. The
     * whole list, not only the clicked record, goes into the shared view model before the player
     * opens.
     */
    @Override
    public void onD4shDeviceVideoRecordClick(D4shVideoRecord d4shVideoRecord, List<D4shVideoRecord> d4shVideoRecordList) {
        // For example, an expire of 1 000 with the current time at 1 001 seconds returns without
        // opening anything.
        if (d4shVideoRecord.getRecordType() != 5 && System.currentTimeMillis() / 1000 > d4shVideoRecord.getExpire()) {
            return;
        } else if (d4shVideoRecord.getRecordType() != 5 && TextUtils.isEmpty(d4shVideoRecord.getPreview()) && TextUtils.isEmpty(d4shVideoRecord.getMediaApi())) {
            return;
        } else if (d4shVideoRecord.getRecordType() == 1){
            HashMap<String, String> eventParams = new HashMap<>();
            eventParams.put("status","eat");
        } else if (d4shVideoRecord.getRecordType() == 2){
            HashMap<String, String> eventParams = new HashMap<>();
            eventParams.put("status","feed");
        } else if (d4shVideoRecord.getRecordType() == 3){
            HashMap<String, String> eventParams = new HashMap<>();
            eventParams.put("status","pet");
        } else if (d4shVideoRecord.getRecordType() == 4){
            HashMap<String, String> eventParams = new HashMap<>();
            eventParams.put("status","active");
        }else if (d4shVideoRecord.getRecordType() == 5){
            HashMap<String, String> eventParams = new HashMap<>();
            eventParams.put("status","eatcompare");
        }


        D4shRecordSharedViewModel.getInstance().setList(d4shVideoRecordList);
        Intent intent = D4shRecordVideoPlayActivity.newIntent(this, deviceId, typeCode == 0 ? 25 : 26, typeCode, d4shVideoRecord,mPresenter.getOffset(),d4HomeDeviceView.getEatVideoTimesSpeed());
        launchActivity(intent);
    }

    /**
     * A microphone setting of 0 blocks volume control with a toast, and so does an intercom press
     * in progress. Otherwise the stored mute flag is flipped across the presenter, the icon and
     * the player view.
     */
    @Override
    public void onD4shDeviceVolumeBtnClick() {
        if (d4shRecord.getSettings().getMicrophone() == 0) {
            TordaviaToast.showTopToast(this, getResources().getString(R.string.Can_not_control_voice_tip), 0, Toast.LENGTH_SHORT);
            return;
        }
        if (intercomBtnPushing) {
            showTopMessage(getString(R.string.Intercom_cannot_operate));
            return;
        }
        TordaviaLog.d("onLandscapeVolumeBtnClick"," onD4shDeviceVolumeBtnClick mPresenter.isMute:" + mPresenter.isMute());

            if (D4shVolumeUtils.getInstance().isLiveMuteFlag()){
                mPresenter.closeMute();
                d4HomeDeviceView.setVolumeIcon(false);
                d4HomeDeviceView.getPlayerView().closeD4shMute();
            }else{
                mPresenter.openMute();
                d4HomeDeviceView.setVolumeIcon(true);
                d4HomeDeviceView.getPlayerView().openD4shMute();
            }
    }

    @Override
    public void onPreVideoRecordClick(String data, String type) {

    }


    /**
     * Player status 1 or 3 restarts the live service, and status 2 switches quality in place. Any
     * other status ignores the change.
     */
    @Override
    public void onVideoQualityChange(int quality) {
        if (d4HomeDeviceView.getPlayerStatus() == 1 || d4HomeDeviceView.getPlayerStatus() == 3) {
            restartLiveService();
        } else if (d4HomeDeviceView.getPlayerStatus() == 2) {
            mPresenter.switchLiveQuality(quality);
        }
    }

    /**
     * Requires storage permission; without it the permission screen opens and nothing is recorded.
     * Starting gives presenter and view the same new file name, stamps the start time, starts the
     * timer and clears interrupted. Stopping stops both sides, deletes clips under 5 000 ms or
     * shows the album toast, and then stops the timer.
     */
    @Override
    public void onVideoRecordBtnClick(Boolean isStartRecord) {
        this.isStartRecord = isStartRecord;
        if (CommonUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (isStartRecord) {
                String savePath = PlayerUtils.getVideoRecordFileName();
                ((D4shHomePresenter) mPresenter).startRecord(savePath);
                d4HomeDeviceView.startRecord(savePath);
                recordingStartTime = System.currentTimeMillis();
                startRecordingTimer();
                interrupted = false;
            } else {
                ((D4shHomePresenter) mPresenter).stopRecord();
                d4HomeDeviceView.stopRecord();
                showCameraOutToast = false;
                if (System.currentTimeMillis() - recordingStartTime < 1000 * 5) {
                    showTopMessage(getString(R.string.Recording_time_too_short));
                    d4HomeDeviceView.deleteRecordingFile();
                } else {
                    TordaviaToast.showTopToast(this, getString(R.string.Saved_to_album_click_to_view) + " >", 0, Toast.LENGTH_LONG, view -> {
                        if (CommonUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            launchActivity(LocalAlbumActivity.getDeviceJumpIntent(this, 1));
                        } else {
                            launchActivity(PermissionDialogActivity.newIntent(this, getClass().getName(),
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE));
                        }
                    });
                }
                stopRecordingTimer();
            }

        } else {
            startActivity(PermissionDialogActivity.newIntent(this, D4shHomeActivity.class.getName(), Manifest.permission.WRITE_EXTERNAL_STORAGE));
        }
    }




    /**
     * Emits 0, 1, 2 and so on, one per second from subscription, and shows the elapsed seconds as
     * HH:MM:SS; 3725 gives 01:02:05. When the count reaches AgoraConstants.maxRecordDuration /
     * 1000, p2pType 1 stops only the view and p2pType 2 also stops the presenter. Other types keep
     * counting.
     */
    public void startRecordingTimer() {
        Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The handle is captured at subscription, before the first tick, so
                        // isVideoRecording reports true right after startRecordingTimer returns.
                        recordTimerDisposable = d;

                    }

                    @Override
                    public void onNext(Long time) {
                        // Integer division splits the count: 3725 / 3600 gives hour 1, 125 / 60
                        // gives minute 2, and 3725 % 60 gives second 5.
                        int hours = (int) (time / 3600);
                        int minutes = (int) ((time % 3600) / 60);
                        int seconds = (int) (time % 60);
                        refreshRecordTime((hours < 10 ? ("0" + hours) : hours) + ":" +
                                (minutes < 10 ? ("0" + minutes) : minutes) + ":" +
                                (seconds < 10 ? ("0" + seconds) : seconds));
                        if (time >= AgoraConstants.maxRecordDuration / 1000) {
                            if (d4shRecord.getP2pType() == 1) {
                                d4HomeDeviceView.stopRecord();
                                TordaviaToast.showTopToast(D4shHomeActivity.this, getString(R.string.Record_max_duration_end) + " >", 0, Toast.LENGTH_LONG, view -> {
                                    if (CommonUtils.checkPermission(D4shHomeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        launchActivity(LocalAlbumActivity.getDeviceJumpIntent(D4shHomeActivity.this, 1));
                                    } else {
                                        launchActivity(PermissionDialogActivity.newIntent(D4shHomeActivity.this, getClass().getName(),
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE));
                                    }
                                });
                                stopRecordingTimer();
                            } else if (d4shRecord.getP2pType() == 2) {
                                ((D4shHomePresenter) mPresenter).stopRecord();
                                d4HomeDeviceView.stopRecord();
                                TordaviaToast.showTopToast(D4shHomeActivity.this, getString(R.string.Record_max_duration_end) + " >", 0, Toast.LENGTH_LONG, view -> {
                                    if (CommonUtils.checkPermission(D4shHomeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        launchActivity(LocalAlbumActivity.getDeviceJumpIntent(D4shHomeActivity.this, 1));
                                    } else {
                                        launchActivity(PermissionDialogActivity.newIntent(D4shHomeActivity.this, getClass().getName(),
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE));
                                    }
                                });
                                stopRecordingTimer();
                            }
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
     * Used when recording must be abandoned, for example in onPause: the partial file is deleted
     * and the timer stopped, and no saved message is shown.
     */
    @Override
    public void onCancelRecord() {
        d4HomeDeviceView.stopRecord();
        d4HomeDeviceView.deleteRecordingFile();
        stopRecordingTimer();
    }

    /**
     * Requires storage permission. A null or false isSaved does nothing. Video type 1 lets the
     * presenter capture the frame itself; other types pass the player view's current bitmap.
     */
    @Override
    public void onPlayerScreenShotBtnClick(Boolean isSaved, Bitmap bitmap) {
        if (CommonUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (isSaved != null && isSaved) {
                if (d4HomeDeviceView.getVideoType() == 1){
                    ((D4shHomePresenter) mPresenter).saveScreenshot();
                }else{
                    ((D4shHomePresenter) mPresenter).saveScreenshot(d4HomeDeviceView.getPlayerView().getCurrentBitmap());
                }
            }
        } else {
            startActivity(PermissionDialogActivity.newIntent(this, D4shHomeActivity.class.getName(), Manifest.permission.WRITE_EXTERNAL_STORAGE));
        }
    }

    /**
     * Reapplies the record to the player and restarts live streaming through restartLiveService.
     */
    @Override
    public void onBackLiveBtnClick() {
        d4HomeDeviceView.setPlayerStatus( d4shRecord);
        restartLiveService();
    }

    @Override
    public void onPlayerDownloadFullVideo(Long freeSpace,Long usedSpac,Long surplusDay) {
        // Space and remaining-days values are wrapped into one extra for the download screen.
        Intent intent = D4shVideoDownloadActivity.newIntent(this, deviceId, typeCode, new D4shVideoDownloadExtraInfo(freeSpace,usedSpac,surplusDay));
        launchActivity(intent);
    }

    @Override
    public void onEatDataCardViewClick() {
        if (d4shRecord.getDeviceShared() == null){
            // Shared devices get no eat statistics page.
            launchActivity(EatStatisticsActivity.newIntent(this,1));
        }
    }

    @Override
    public void onDesiccantDataCardViewClick() {
        Intent desiccantIntent = FeederConsumablesActivity.newIntent(this, d4shRecord.getDeviceId(),relatedProductsInfor,d4shRecord.getTypeCode() == 0 ? 25 : 26);
        launchActivity(desiccantIntent);
    }


    @Override
    public void onPlayerStartLoadVideo() {
        ((D4shHomePresenter) mPresenter).startVideoLoadTimeoutMonitoring();
    }

    @Override
    public void onFirstRemoteVideoFrame() {

    }

    @Override
    public void stopLive() {
        ((D4shHomePresenter) mPresenter).stopP2PService();
    }

    /**
     * A successful load cancels the video timeout, the live timeout and the segment fetch, so none
     * of them can set a timeout state later.
     */
    @Override
    public void onPlayerLoadVideoSuccess() {
        if (mPresenter!= null){
            ((D4shHomePresenter) mPresenter).cancelVideoLoadTimeoutMonitoring();
            mPresenter.cancelLiveLoadTimeoutMonitoring();
            mPresenter.cancelFetchVideoSegmentDisposable();
        }


    }


    @Override
    public void onFetchVideoSegment(long startTime, long endTime, Long eventId) {
        // The device id is added to the requested time range and event id; the segments arrive
        // through setVideoSegmentList.
        mPresenter.getVideoSegmentList(deviceId, startTime, endTime, eventId);
    }

    @Override
    public void cancelVideoLoadTimeoutMonitoring() {
        mPresenter.cancelVideoLoadTimeoutMonitoring();
    }

    @Override
    public void cancelLiveLoadTimeoutMonitoring() {
        mPresenter.cancelLiveLoadTimeoutMonitoring();
    }

    @Override
    public void cancelFetchVideoSegmentDisposable() {
        mPresenter.cancelFetchVideoSegmentDisposable();
    }

    @Override
    public void refreshHome() {
        ((D4shHomePresenter) mPresenter).initD4DeviceDetail(true);
    }

    @Override
    public void onUidChanged() {

    }


    @Override
    public void onTokenExpired() {

    }

    @Override
    public void onUserOffline() {

    }

    @Override
    public void onRemoteVideoStateChanged(int state, int reason, int elapsed, int uid) {

    }

    @Override
    public void onP2PUrlChanged(String url) {

    }

    @Override
    public void onPlayerEatVideoBtnClick() {

    }


    /**
     * The presenter decides between the BLE-assisted OTA screen and the plain OTA screen.
     */
    @Override
    public void goToOtaActivity() {
        if (((D4shHomePresenter) mPresenter).getNeedBleOta()) {
            Intent intent = D4shOtaWithBleActivity.newIntent(this, deviceId, typeCode);
            launchActivity(intent);
        } else {
            Intent intent = D4shOtaActivity.newIntent(this, deviceId, typeCode);
            launchActivity(intent);
        }

    }

    @Override
    public void onSavePhotoSuccess(String path) {
        runOnUiThread(() -> {
            if (isAlive){
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
                TordaviaToast.showTopToast(this, getString(R.string.Saved_to_album_click_to_view) + " >", 0, Toast.LENGTH_SHORT, view -> {
                    if (CommonUtils.checkPermission(D4shHomeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        launchActivity(LocalAlbumActivity.newIntent(this));
                    } else {
                        launchActivity(PermissionDialogActivity.newIntent(this, getClass().getName(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE));
                    }
                });
            }

        });
    }


    @Override
    public void dragChart(int position) {
        mPresenter.dragChart(position);
    }

    public void refreshChart() {
        mPresenter.refreshChart();
    }

    /**
     * Builds a one-item eat video record from a chart item and opens the player with it. The title
     * names the pet, preferring the current pet's name over the one stored on the item, and colors
     * that name. Without any name, the empty-bowl text is used. eatTime is the eat start converted
     * with the device's time zone and becomes the time label.
     */
    @Override
    public void jumpToEventDetail(D4shDailyFeeds.D4shDailyEat.ItemsBean itemsBean) {
        SpannableString spannableString = new SpannableString("");
        int eatTime = TimeUtils.getInstance().timeStampToSeconds(itemsBean.getEatStartTime(), d4shRecord.getActualTimeZone());
        int resid = R.drawable.d4sh_state_eating;
        int hour = TimeUtils.getInstance().timeStampToSeconds(itemsBean.getEatStartTime(), d4shRecord.getActualTimeZone());
        int minute = TimeUtils.getInstance().timeStampToSeconds(itemsBean.getEatEndTime(), d4shRecord.getActualTimeZone());

        Pet pet = UserInforUtils.getPetById(itemsBean.getPetId());
        String petName = pet == null ? itemsBean.getPetName() : pet.getName();

        if (!TextUtils.isEmpty(petName)) {
            final String s5 = getResources().getString(R.string.D4sh3_device_record_pet_eat, petName);
            int spColor2 = Color.parseColor(ColorUtils.getPetColorById(itemsBean.getPetId(), petName));
            spannableString = new SpannableString(s5);
            // indexOf finds the first occurrence of the name. If the formatted text begins with a
            // pet name Max, characters 0 to 2 are colored.
            spannableString.setSpan(new ForegroundColorSpan(spColor2), s5.indexOf(petName), s5.indexOf(petName) + petName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else {
            spannableString = new SpannableString(getResources().getString(R.string.D4SH_Bow_Empty));
        }

        itemsBean.getMediaApi();
        D4shVideoRecord d4shVideoRecord =
                D4shVideoRecord.createByEatRecord(itemsBean.getPetId(),itemsBean.getIsNeedUploadVideo(),deviceId,itemsBean.getPreview(), itemsBean.getAesKey(),itemsBean.getMediaApi(), itemsBean.getStartTime(), itemsBean.getEndTime(), itemsBean.getEatStartTime(), itemsBean.getEventId(),resid, spannableString.toString(), TimeUtils.getInstance().secondsToTimeStringWithUnit(this, eatTime), 1, itemsBean.getExpire(), itemsBean.getDuration(), itemsBean.getStorageSpace(),itemsBean.getEatEndTime(),itemsBean.getMark());

        List<D4shVideoRecord> list = new ArrayList<>();
        list.add(d4shVideoRecord);
        D4shRecordSharedViewModel.getInstance().setList(list);

        Intent intent = D4shRecordVideoPlayActivity.newIntent(this, deviceId, typeCode == 0 ? 25 : 26, typeCode, d4shVideoRecord,mPresenter.getOffset(),d4HomeDeviceView.getEatVideoTimesSpeed());

        launchActivity(intent);
    }


    @Subscriber
    public void finishDevicePage(FinishDevicePageMsg finishDevicePageMsg) {
        // Any FinishDevicePageMsg closes this screen, whichever device it came from.
        this.killMyself();
    }

    @Subscriber
    public void changePet(UpdatePetEvent event) {
        Log.d(TAG, "changePet: ");

        // The chart is recalculated before the view applies the pet change.
        refreshChart();
        d4HomeDeviceView.changePet(event);
    }

    /**
     * Redraws the filter window's colors when it exists, then the selected pets, the chart from
     * the stored daily eat data, and the pet colors.
     */
    @Subscriber
    public void refreshPetColor(UpdatePetColorMsg msg) {
        if(petFilterWindow!= null){
            petFilterWindow.refreshColor();
        }
        d4HomeDeviceView.showSelectPet();
        d4HomeDeviceView.refreshPetChart(d4shDailyEat);
        d4HomeDeviceView.refreshPetColor();
    }

    /**
     * Delete type 1 removes eat records by start and end time, 2 a feed record by start time, and
     * 3 a video event by id. Other types are ignored.
     */
    @Subscriber
    public void receiveRemoveData(D4shRemoveData d4shRemoveData) {
        if (d4shRemoveData.getDeleteType() == 1) {
            ((D4shHomePresenter) mPresenter).removeEatRecord(d4shRemoveData.getStartTime(), d4shRemoveData.getEndTime());
        } else if (d4shRemoveData.getDeleteType() == 2) {
            ((D4shHomePresenter) mPresenter).removeFeedRecord(d4shRemoveData.getStartTime());
        } else if (d4shRemoveData.getDeleteType() == 3) {
            ((D4shHomePresenter) mPresenter).removeVideoEvent(d4shRemoveData.getEventId());
        }
    }

    @Override
    public void refreshTvHistoryRecord(int count) {

    }

    /**
     * Stores the plan for the warnings list. Widget actions run only when widget data is present
     * and the view is unmasked. The first matching field wins, in the order feed 1, feed -1,
     * feedPlan 1, cameraSwitch 1, and the data is cleared afterwards even when none matched. While
     * the view is still masked, the data waits for the next call.
     */
    @Override
    public void refreshFeederPlanContent(DifferentFeedPlan feedPlanData, int count) {
        this.differentFeedPlan = feedPlanData;
        d4HomeDeviceView.refreshPlanView(feedPlanData);
        if (widgetDataInfo!= null && d4HomeDeviceView.isUnMask()){
            if (widgetDataInfo.getFeed() == 1){
                feedNow();
            }else if (widgetDataInfo.getFeed() == -1){
                onBottomMenuClick(D4shHomeDeviceView.MenuType.STOP_FEED);
            }else if (widgetDataInfo.getFeedPlan() == 1){
                setPlan();
            }else if (widgetDataInfo.getCameraSwitch() == 1){
                Intent cameraIntent = D4shSettingActivity.newIntent(this, deviceId, typeCode,relatedProductsInfor, true);
                launchActivity(cameraIntent);
            }
            widgetDataInfo = null;
        }
    }

    @Subscriber
    public void onPromoteData(PromoteData promoteData) {

        HashMap<String, String> eventParams = new HashMap<>();
        eventParams.put("type", promoteData.getProducts());
        // Opens either a web page or a product detail, depending on the promotion's url type.
        MallUtils.goToWebOrProductDetail(this, promoteData.getShareUrl(), promoteData.getUrlType());
    }

    @Override
    public void setTitleStatus(D4shRecord d4shRecord) {

    }

    @Subscriber
    public void refreshData(RefreshFeedDataEvent event) {
        ((D4shHomePresenter) mPresenter).getD4DailyFeeds();
        ((D4shHomePresenter) mPresenter).updateDeviceState();
        ((D4shHomePresenter) mPresenter).initD4DeviceDetail();
    }

    @Subscriber
    public void changeState(ExitCloudServiceWebViewMsg msg) {
        // The next onResume or updateServiceStatus reacts to this flag.
        serviceMaybeChanged = true;
    }

    @Subscriber
    public void refreshData(T3BindResultEvent event) {
        // Reacts only when the bind result names this device id and the device type derived from
        // typeCode.
        if (event.getDeviceId() == deviceId && event.getDeviceType() == (this.typeCode == 0 ? 25 : 26)) {
            ((D4shHomePresenter) mPresenter).getD4shDeviceDetail();
        }
    }


    @Subscriber
    public void d4shTipStateUpdate(D4shTipStateUpdate msg) {
        // Redraws the free-trial tip in the device view.
        d4HomeDeviceView.refreshFreeTrailTip();
    }



    /**
     * Requests the free package when the stored CLOUD_SERVICE_DELAY_TIME JSON exists and the
     * device was created more than delayTime seconds ago. It must also belong to the user, not be
     * really shared, have service status 0, and have a banner free activity with an image. Parse
     * errors are printed and ignored. Separately, a true bind-prompt key on an unshared device
     * asks the presenter to check binding for type 25 or 26.
     */
    private void checkFreeTrial(){
        Log.d("D4shFreePackage","checkFreeTrial");
        String cloudServiceDelayTimeResultStr = CommonUtils.getSysMap("CLOUD_SERVICE_DELAY_TIME");
        if (!TextUtils.isEmpty(cloudServiceDelayTimeResultStr) && !TextUtils.isEmpty(d4shRecord.getCreatedAt())){
            CloudServiceDelayTimeResult cloudServiceDelayTimeResult = new Gson().fromJson(cloudServiceDelayTimeResultStr,CloudServiceDelayTimeResult.class);

            try {
                // Seconds since the record's ISO 8601 creation time. Created 3 600 seconds ago
                // with a delayTime of 1 800 passes this check.
                long second = (System.currentTimeMillis() - DateUtil.parseISO8601Date(d4shRecord.getCreatedAt()).getTime())/1000;
                if (second > cloudServiceDelayTimeResult.getDelayTime() && FamilyUtils.getInstance().isDeviceBelongToMyself(this,deviceId)){
                    if (d4shRecord != null && d4shRecord.getRealDeviceShared() == null &&d4shRecord.getServiceStatus() == 0 && d4shBannerData.getFreeActivity()!= null && d4shBannerData.getFreeActivity().getImageRet() != null){
                        Log.d("D4shFreePackage","去领取");
                        mPresenter.getFreePackage(deviceId,typeCode == 0?"D4sh":"D4h");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The bind check needs a record with no real share. typeCode 0 uses the D4SH key and 1 the
        // D4H key.
        if (d4shRecord != null && d4shRecord.getRealDeviceShared() == null){
            if (typeCode == 0){
                boolean showUnbindPrompt = DataHelper.getBooleanSF(this, "com.tordavia.android.D4SH_BIND_SERVICE_PROMPT_" + deviceId);
                if (showUnbindPrompt){
                    ((D4shHomePresenter) mPresenter).checkBindService(25);
                }
            }else if (typeCode == 1){
                boolean showUnbindPrompt = DataHelper.getBooleanSF(this, "com.tordavia.android.D4H_BIND_SERVICE_PROMPT_" + deviceId);
                if (showUnbindPrompt){
                    ((D4shHomePresenter) mPresenter).checkBindService(26);
                }
            }
        }

    }

    /**
     * A window already on screen is left alone. Either button clears the bind-prompt key so
     * checkFreeTrial stops asking. The ok button, relabelled Decorrelation through its tv_ok view,
     * also opens service management.
     */
    public void openBindServiceWindow(String bindServiceContent){
        SpannableString spannableString = new SpannableString(bindServiceContent);
        if(bindServiceWindow == null || !bindServiceWindow.isShowing()){
            bindServiceWindow = new NormalCenterTipWindow(this,new NormalCenterTipWindow.OnClickOk(){
                @Override
                public void onOkClick() {
                    if (typeCode == 0){
                        DataHelper.setBooleanSF(D4shHomeActivity.this, "com.tordavia.android.D4SH_BIND_SERVICE_PROMPT_" + deviceId, false);
                    }else if (typeCode == 1){
                        DataHelper.setBooleanSF(D4shHomeActivity.this, "com.tordavia.android.D4H_BIND_SERVICE_PROMPT_" + deviceId, false);
                    }

                    launchActivity(new Intent(D4shHomeActivity.this,ServiceManagementActivity.class));
                }

                @Override
                public void onCancelClick() {
                    if (typeCode == 0){
                        DataHelper.setBooleanSF(D4shHomeActivity.this, "com.tordavia.android.D4SH_BIND_SERVICE_PROMPT_" + deviceId, false);
                    }else if (typeCode == 1){
                        DataHelper.setBooleanSF(D4shHomeActivity.this, "com.tordavia.android.D4H_BIND_SERVICE_PROMPT_" + deviceId, false);
                    }
                }
            },null,spannableString);

            View v = bindServiceWindow.getContentView();
            TextView cancel = v.findViewById(R.id.tv_cancel);
            cancel.setText(getString(R.string.Cancel));

            TextView ok = v.findViewById(R.id.tv_ok);
            ok.setText(getString(R.string.Decorrelation));
            bindServiceWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });

            bindServiceWindow.show(getWindow().getDecorView());
        }

    }



    /**
     * Maps decibels to the voice line by subtracting 10 and clamping at 0: 47.8 gives 37 and 6
     * gives 0.
     */
    @Override
    public void onRecording(byte[] buffer, int size, double decibel) {
        d4HomeDeviceView.setVoiceLineVolume((decibel - 10.0 >= 0) ? (int) (decibel - 10.0) : 0);
    }

    /**
     * While the D4SH_HOWLING_FLAG key for this device is false and the screen is in portrait, the
     * howling window is shown instead of starting intercom. With the key set, or in landscape,
     * intercom starts at once. The key joins device id and type code, so id 7 with type 0 gives
     * D4SH_HOWLING_FLAG70.
     */
    public void startRecordAudio() {
        LogcatStorageHelper.addLog("startRecordAudio");
        boolean isShowHowlingTip = DataHelper.getBooleanSF(this, "D4SH_HOWLING_FLAG" + d4shRecord.getDeviceId() + d4shRecord.getTypeCode());
        if (d4HomeDeviceView != null &&
                !isShowHowlingTip && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            d4HomeDeviceView.showHowlingWindow();
            LogcatStorageHelper.addLog("showHowlingWindow" );
        } else {
            mPresenter.startVoiceIntercom();
            LogcatStorageHelper.addLog("mPresenter.startVoiceIntercom");
        }
    }

    /**
     * Re-applies the app's chosen locale so strings stay in that language after the change, and
     * hides the system bars in landscape. Any intercom is stopped and all sound waves are hidden
     * before the device view switches to the new orientation.
     */
    @Override
    public void onConfigurationChanged(@androidx.annotation.NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Locale locale = DeviceUtils.getLanguageLocale(this);
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideSystemUI();
        } else {
            showSystemUI();
        }
        mPresenter.stopVoiceIntercom();
        d4HomeDeviceView.setAllPlayerSoundWaveViewVisible(false);
        d4HomeDeviceView.setConfiguration(newConfig);
    }

    // immersive sticky full screen without status and navigation bars
    private void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * SYSTEM_UI_FLAG_VISIBLE clears all system UI flags, bringing the bars back.
     */
    private void showSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * In landscape, back only leaves full screen. In portrait it releases the shared player and
     * stops P2P before finishing, and sets backPressed so onDestroy does not repeat both.
     */
    @Override
    public void onBackPressed() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            d4HomeDeviceView.exitFullScreenMode();
        } else {
            backPressed = true;
            TordaviaFeederDeviceRecordVideoPlayerInstance.getInstance().releasePlayer();
            mPresenter.stopP2PService();

            super.onBackPressed();
        }
    }

    /**
     * Dismisses the downloading window and removes pending handler posts, so a delayed show or
     * post-unzip check cannot touch a destroyed screen. The player is released here unless back
     * already did it. The current timer is disposed before the base teardown.
     */
    @Override
    public void onDestroy() {
        TordaviaLog.d("LogcatHelper error: stop");
        LogcatStorageHelper.addLog("LogcatHelper error: stop");
        if (downloadingWindow != null && downloadingWindow.isShowing()){
            downloadingWindow.dismiss();
            downloadingWindow = null;
        }
        mainHandler.removeCallbacksAndMessages(null);
        if (!backPressed) {
            TordaviaFeederDeviceRecordVideoPlayerInstance.getInstance().releasePlayer();
            mPresenter.stopP2PService();

        }

        if (disposable != null && !disposable.isDisposed()){
            disposable.dispose();
            disposable = null;
        }
        if (primUpgradeWindow!= null){
            primUpgradeWindow = null;
        }

        super.onDestroy();
    }

    @Override
    public void onRedirectToBindPage(CloudService cloudService) {
        // The chosen cloud service is passed to the bind screen as a Gson JSON string.
        Intent lanunchBoundIntent = ServiceDeviceBindActivity.newIntent(this, new Gson().toJson(cloudService));
        launchActivity(lanunchBoundIntent);
    }


    @Override
    public void onVisibleMoreServiceView(List<CloudService.ProductListBean> list, int deviceType) {
        // The product list is serialized with fastjson for the future-service screen.
        Intent futureIntent = FutureServiceActivity.newIntent(this, JSON.toJSONString(list), deviceType);
        launchActivity(futureIntent);

    }

    /**
     * Shared devices cannot buy cloud service and get a warning toast. Otherwise
     * serviceMaybeChanged is raised before the page opens, so returning to onResume reloads device
     * detail.
     */
    @Override
    public void onRedirectToH5(String url) {
        if (d4shRecord.getRealDeviceShared() != null) {
            TordaviaToast.showTopToast(this, getString(R.string.D4sh_no_cloud_buy_tips), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
        } else {
            serviceMaybeChanged = true;
            redirectToH5(url);
        }
    }

    @Override
    public void guideShowed() {

    }

    @Override
    public void launchRenewalManagementPage() {

    }

    @Override
    public void launchRenewalManagementPage(String url, int deviceType) {

    }

    @Override
    public void onItemClick(int type, long id, String url, int index, String title, long cloudType, int phase, int price, int serviceId, int payType, CloudService cloudService) {


    }

    /**
     * Passes the url under EXTRA_LOAD_PATH to the cloud service web view.
     */
    private void redirectToH5(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("com.tordavia.android.EXTRA_LOAD_PATH", url);
        Intent intent = new Intent(D4shHomeActivity.this, CloudServiceWebViewActivity.class);
        intent.putExtras(bundle);
        launchActivity(intent);
    }

    /**
     * Matches both device type and device id, reloads the record and runs setupView, which closes
     * the screen if the reload returns null.
     */
    @Subscriber
    public void refreshDeviceState(DeviceStateUpdateEvent msg) {
        if ((this.typeCode == 0 ? 25 : 26) == msg.getDeviceType() && d4shRecord.getDeviceId() == msg.getDeviceId()) {
            d4shRecord = D4shUtils.getD4shRecordByDeviceId(msg.getDeviceId(), typeCode);
            setupView(d4shRecord);
        }
    }

    /**
     * Raises serviceMaybeChanged, sends BROADCAST_D4SH_STATE_MSG with the device id through the
     * local broadcast manager, then opens the free-trial page for the banner's free activity. It
     * depends on refreshBannerList having stored d4shBannerData.
     */
    @Override
    public void showFreeTrialDialog(){
        serviceMaybeChanged = true;
        Intent showIntent = new Intent("BROADCAST_D4SH_STATE_MSG");
        showIntent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        LocalBroadcastManager.getInstance(D4shHomeActivity.this).sendBroadcast(showIntent);

        Intent intent = CloudServiceFreeTrialActivity.newIntent(D4shHomeActivity.this,deviceId,d4shRecord.getTypeCode() == 0?25:26,d4shBannerData.getFreeActivity().getId());
        startActivity(intent);
    }

    /**
     * After 500 ms it shows an OTA prompt that outside touches cannot dismiss, unless one is
     * already showing or the screen is in landscape. On a shared device every button closes this
     * screen. For an owner, confirming opens the BLE or plain OTA screen and then closes this one,
     * and cancel or back also close it.
     */
    @Override
    public void showForceUpgradeWindow(OtaResult otaCheckResult) {
        isForceUpgrade = true;
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (d4shRecord.getDeviceShared() != null){
                            if (otaPromptWindow == null || !otaPromptWindow.isShowing()) {
                                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                    return;
                                }
                                otaPromptWindow = new OtaPromptWindow(D4shHomeActivity.this, getResources().getString(R.string.Ota_prompt_share), getResources().getString(R.string.I_know),new OtaPromptWindow.OnClickListener() {
                                    @Override
                                    public void onCancel() {
                                        finish();
                                    }

                                    @Override
                                    public void onConfirm() {
                                        finish();
                                    }

                                    @Override
                                    public void onBack() {
                                        D4shHomeActivity.this.finish();
                                    }
                                }, true);
                                otaPromptWindow.setTouchOutsideAble(false);
                                otaPromptWindow.setCheckboxVisibility(View.GONE);
                                otaPromptWindow.show(getWindow().getDecorView());
                            }
                        }else{
                            if (otaPromptWindow == null || !otaPromptWindow.isShowing()) {
                                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                    return;
                                }

                                otaPromptWindow = new OtaPromptWindow(D4shHomeActivity.this, getResources().getString(R.string.Ota_prompt), getResources().getString(R.string.Update_right_now), getResources().getString(R.string.Close),new OtaPromptWindow.OnClickListener() {
                                    @Override
                                    public void onCancel() {
                                        finish();
                                    }

                                    @Override
                                    public void onConfirm() {
                                        if (((D4shHomePresenter) mPresenter).getNeedBleOta()) {
                                            Intent intent = D4shOtaWithBleActivity.newIntent(D4shHomeActivity.this, deviceId, typeCode);
                                            launchActivity(intent);
                                        } else {
                                            Intent intent = D4shOtaActivity.newIntent(D4shHomeActivity.this, deviceId, typeCode);
                                            launchActivity(intent);
                                        }
                                        finish();

                                    }

                                    @Override
                                    public void onBack() {
                                        D4shHomeActivity.this.finish();
                                    }
                                }, true);
                                otaPromptWindow.setTouchOutsideAble(false);
                                otaPromptWindow.setCheckboxVisibility(View.GONE);
                                otaPromptWindow.show(getWindow().getDecorView());
                            }

                        }

                    }
                });

    }

    /**
     * With ble 1, the prompt appears once per activity, without the skip checkbox, and later calls
     * go straight on. Otherwise a version the user chose to skip goes straight on; if not skipped,
     * the prompt shows with the checkbox, also once per activity. Going on means opening
     * DeviceSetInfoActivity when the bind-complete key is set, else initWindow.
     */
    @Override
    public void showRecommendUpgradeWindow(OtaResult otaCheckResult) {
        isForceUpgrade = false;
        if (otaCheckResult.getBle() == 1) {
            if (!isShowRecommendUpgradeWindow){
                isShowRecommendUpgradeWindow = true;
                Observable.timer(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                if (d4shRecord.getDeviceShared() == null){
                                    if (otaPromptWindow == null || !otaPromptWindow.isShowing()) {
                                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                            return;
                                        }

                                        otaPromptWindow = new OtaPromptWindow(D4shHomeActivity.this, getResources().getString(R.string.Ota_prompt), getResources().getString(R.string.Update_right_now), getResources().getString(R.string.Cancel), new OtaPromptWindow.OnClickListener() {
                                            @Override
                                            public void onCancel() {
                                                if (otaPromptWindow.isChecked()) {
                                                    // The skip key adds device type and device id as
                                                    // numbers before appending the version: type 25 with
                                                    // id 7 gives 32 followed by the version string.
                                                    DataHelper.setBooleanSF(D4shHomeActivity.this, String.valueOf((typeCode == 0 ? 25 : 26) + deviceId) + otaCheckResult.getVersion(), true);
                                                }
                                                // Cancel continues just as noUpgrade does, so the
                                                // first-visit checks still run after declining.
                                                if (DataHelper.getBooleanSF(D4shHomeActivity.this, (typeCode == 0 ? 25 : 26) + String.valueOf(deviceId) + "DEVICE_BIND_COMPLETE")) {
                                                    Intent intent = DeviceSetInfoActivity.newIntent(D4shHomeActivity.this,deviceId,typeCode == 0 ? 25 : 26,true);
                                                    launchActivity(intent);
                                                } else {
                                                    initWindow();
                                                }
                                            }

                                            @Override
                                            public void onConfirm() {
                                                if (otaPromptWindow.isChecked()) {
                                                    DataHelper.setBooleanSF(D4shHomeActivity.this, String.valueOf((typeCode == 0 ? 25 : 26) + deviceId) + otaCheckResult.getVersion(), true);
                                                }
                                                if (((D4shHomePresenter) mPresenter).getNeedBleOta()) {
                                                    Intent intent = D4shOtaWithBleActivity.newIntent(D4shHomeActivity.this, deviceId, typeCode);
                                                    launchActivity(intent);
                                                } else {
                                                    Intent intent = D4shOtaActivity.newIntent(D4shHomeActivity.this, deviceId, typeCode);
                                                    launchActivity(intent);
                                                }
                                            }

                                            @Override
                                            public void onBack() {
                                            }
                                        }, true);
                                        // Unlike the forced prompt, this one can be dismissed by
                                        // an outside touch, and its back callback does nothing.
                                        otaPromptWindow.setTouchOutsideAble(true);
                                        otaPromptWindow.setCheckboxVisibility(View.GONE);
                                        otaPromptWindow.show(getWindow().getDecorView());
                                    }
                                }
                            }
                        });
            }else{
                if (DataHelper.getBooleanSF(D4shHomeActivity.this, (typeCode == 0 ? 25 : 26) + String.valueOf(deviceId) + "DEVICE_BIND_COMPLETE")) {
                    Intent intent = DeviceSetInfoActivity.newIntent(D4shHomeActivity.this,deviceId,typeCode == 0 ? 25 : 26,true);
                    launchActivity(intent);
                } else {
                    initWindow();
                }
            }
        } else {
            // A version already marked as skipped under the numeric-sum key moves on without any
            // prompt.
            if (DataHelper.getBooleanSF(D4shHomeActivity.this, String.valueOf((typeCode == 0 ? 25 : 26) + deviceId) + otaCheckResult.getVersion())) {
                //version have click
                if (DataHelper.getBooleanSF(D4shHomeActivity.this, (typeCode == 0 ? 25 : 26) + String.valueOf(deviceId) + "DEVICE_BIND_COMPLETE")) {
                    Intent intent = DeviceSetInfoActivity.newIntent(D4shHomeActivity.this,deviceId,typeCode == 0 ? 25 : 26,true);
                    launchActivity(intent);
                } else {
                    initWindow();
                }
            } else {
                if (!isShowRecommendUpgradeWindow){
                    isShowRecommendUpgradeWindow = true;
                    Observable.timer(500, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    if (d4shRecord.getDeviceShared() == null){
                                        if (otaPromptWindow == null || !otaPromptWindow.isShowing()) {
                                            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                                return;
                                            }

                                            otaPromptWindow = new OtaPromptWindow(D4shHomeActivity.this, getResources().getString(R.string.Ota_prompt), getResources().getString(R.string.Update_right_now), getResources().getString(R.string.Cancel), new OtaPromptWindow.OnClickListener() {
                                                @Override
                                                public void onCancel() {
                                                    if (otaPromptWindow.isChecked()) {
                                                        DataHelper.setBooleanSF(D4shHomeActivity.this, String.valueOf((typeCode == 0 ? 25 : 26) + deviceId) + otaCheckResult.getVersion(), true);
                                                    }
                                                    if (DataHelper.getBooleanSF(D4shHomeActivity.this, (typeCode == 0 ? 25 : 26) + String.valueOf(deviceId) + "DEVICE_BIND_COMPLETE")) {
                                                        Intent intent = DeviceSetInfoActivity.newIntent(D4shHomeActivity.this,deviceId,typeCode == 0 ? 25 : 26,true);
                                                        launchActivity(intent);
                                                    } else {
                                                        initWindow();
                                                    }
                                                }

                                                @Override
                                                public void onConfirm() {
                                                    if (otaPromptWindow.isChecked()) {
                                                        DataHelper.setBooleanSF(D4shHomeActivity.this, String.valueOf((typeCode == 0 ? 25 : 26) + deviceId) + otaCheckResult.getVersion(), true);
                                                    }
                                                    if (((D4shHomePresenter) mPresenter).getNeedBleOta()) {
                                                        Intent intent = D4shOtaWithBleActivity.newIntent(D4shHomeActivity.this, deviceId, typeCode);
                                                        launchActivity(intent);
                                                    } else {
                                                        Intent intent = D4shOtaActivity.newIntent(D4shHomeActivity.this, deviceId, typeCode);
                                                        launchActivity(intent);
                                                    }
                                                }

                                                @Override
                                                public void onBack() {
                                                }
                                            }, true);
                                            otaPromptWindow.setTouchOutsideAble(true);
                                            // Only this path shows the checkbox, so only here can
                                            // cancel or confirm store the skip key for this
                                            // version.
                                            otaPromptWindow.setCheckboxVisibility(View.VISIBLE);
                                            otaPromptWindow.show(getWindow().getDecorView());
                                        }
                                    }
                                }
                            });
                }else{
                    if (DataHelper.getBooleanSF(D4shHomeActivity.this, (typeCode == 0 ? 25 : 26) + String.valueOf(deviceId) + "DEVICE_BIND_COMPLETE")) {
                        Intent intent = DeviceSetInfoActivity.newIntent(D4shHomeActivity.this,deviceId,typeCode == 0 ? 25 : 26,true);
                        launchActivity(intent);
                    } else {
                        initWindow();
                    }
                }

            }
        }
    }

    @Override
    public void showPrimUpgradeWindow(int isFinish) {
        openPrimUpgradeWindow(isFinish);
    }

    /**
     * Set the first time a recommendation prompt is scheduled, so each activity instance shows it
     * at most once.
     */
    private boolean isShowRecommendUpgradeWindow = false;

    /**
     * One OTA prompt is shared by the forced and recommended flows; each checks isShowing before
     * building another.
     */
    OtaPromptWindow otaPromptWindow;

    /**
     * Built and shown on the first call only. Later calls do nothing, even after the window is
     * dismissed, because primUpgradeWindow stays set until onDestroy. An isFinish of 1 closes the
     * screen when the user acknowledges.
     */
    public void openPrimUpgradeWindow(int isFinish){
        if(primUpgradeWindow == null){
            primUpgradeWindow = new NewIKnowWindow(this,null,getResources().getString(R.string.forbid_device_update),null);
            primUpgradeWindow.setOnClickIKnowListener(new NewIKnowWindow.onClickIKnowListener() {
                @Override
                public void onClickIKnow() {
                    if (isFinish == 1) {
                        finish();
                    }
                }
            });
            primUpgradeWindow.show(getWindow().getDecorView());
        }
    }

    /**
     * The bind-complete key is device type then device id as text, for example
     * 257DEVICE_BIND_COMPLETE. When it is true the device info setup page opens; otherwise
     * initWindow starts the warning and guide checks.
     */
    @Override
    public void noUpgrade() {
        isForceUpgrade = false;

        if (DataHelper.getBooleanSF(D4shHomeActivity.this, (typeCode == 0 ? 25 : 26) + String.valueOf(deviceId) + "DEVICE_BIND_COMPLETE")) {
            Intent intent = DeviceSetInfoActivity.newIntent(D4shHomeActivity.this,deviceId,typeCode == 0 ? 25 : 26,true);
            launchActivity(intent);
        } else {
            initWindow();
        }
    }

    @Override
    public void killMyself() {
        super.killMyself();
    }


    /**
     * Exposes the device id to IK3Context callers.
     */
    @Override
    public Long getK3DeviceId() {
        return deviceId;
    }

    /**
     * Edits bucket name 1 or 2, up to 12 characters, with the title prefixed 1# or 2#, and
     * prefills the current name when it is set. The result comes back through onOkCLick.
     */
    private void showEditWindow() {
        if (baseEditWindow != null && baseEditWindow.isShowing()) {
            return;
        }
        baseEditWindow = new BaseEditWindow(this, this);
        baseEditWindow.setEditTextMaxLength(12);
        // Any index other than 1 is treated as bucket 2.
        baseEditWindow.setTitle(String.format("%s%s",
                index == 1 ? "1#" : "2#", getResources().getString(R.string.Bucket_name)));
        baseEditWindow.setTvTip(getResources().getString(R.string.Please_edit_bucket_name, index == 1 ? "1#" : "2#"));
        if (index == 1 && !TextUtils.isEmpty(d4shRecord.getSettings().getBucketName1())) {
            baseEditWindow.setEditText(d4shRecord.getSettings().getBucketName1());
        }
        if (index == 2 && !TextUtils.isEmpty(d4shRecord.getSettings().getBucketName2())) {
            baseEditWindow.setEditText(d4shRecord.getSettings().getBucketName2());
        }

        baseEditWindow.setTvOk(getResources().getString(R.string.Okay));
        baseEditWindow.show(getWindow().getDecorView());
    }

    public void openRecordExpireIKnowWindow(){
        String content = getString(R.string.Out_of_date);
        NewIKnowWindow recordExpireIKnowWindow = new NewIKnowWindow(D4shHomeActivity.this,null,content,null);
        recordExpireIKnowWindow.show(getWindow().getDecorView());
    }

    /**
     * Dismisses the edit window and saves the text as bucketName1 when index is 1, else as
     * bucketName2.
     */
    @Override
    public void onOkCLick(String content) {
        if (baseEditWindow != null && baseEditWindow.isShowing()) {
            baseEditWindow.dismiss();
        }
        ((D4shHomePresenter) mPresenter).updateDeviceSetting(index == 1 ? "bucketName1" : "bucketName2", content);
    }




    /**
     * Handled on the main thread; reloads the device detail after a settings change.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshData(D4sUpdateSettingEvent event) {
        ((D4shHomePresenter) mPresenter).initD4DeviceDetail();
    }

    /**
     * State 4 closes the screen and state 2 updates the percentage text. State 3 unzips the
     * package and, 2 seconds later, when checkAgoraFile reports 2, dismisses the progress window
     * and runs the OTA check and detail load. An unzip error is only logged, which leaves the
     * progress window open.
     */
    @Subscriber
    public void downloadState(AgoraDownloadMsg msg){
        if (msg.getState() == 4){
            finish();
        }else if (msg.getState() == 3){
            //download succeed
            try {
                ZipUtil.unzip(FileUtils.getAppAgoraZipPath(), FileUtils.getAppAgoraDirPath());
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (FileUtils.checkAgoraFile() == 2){
                            if (downloadingWindow != null)
                            downloadingWindow.dismiss();
                            ((D4shHomePresenter)mPresenter).otaCheck();
                            ((D4shHomePresenter)mPresenter).initD4DeviceDetail();
                        }
                    }
                },2000);
            }catch (Exception e){
                Log.e(TAG, "zip error: " + e.getMessage() );
            }
        }else if (msg.getState() == 2){
            if (downloadingWindow != null) {
                downloadingWindow.setContent(getString(R.string.BT_initing) + " " + msg.getPercent() + "%...");
            }
        }
    }

    /**
     * Created once. It appears after 600 ms when not already showing. Dismissal is allowed only
     * once checkAgoraFile returns 2, and both its dismiss and close buttons leave this screen.
     */
    public void openDownloadingWindow(){
        if (downloadingWindow == null) {
            downloadingWindow = new DownloadingWindow(this, getString(R.string.BT_initing) + " " + 0 + "%...", getString(R.string.D4sh_download_agora_tip), new DownloadingWindow.OnClick() {

                @Override
                public void onDismissClick() {
                    finish();
                }

                @Override
                public boolean isAllowDismiss() {
                    return FileUtils.checkAgoraFile() == 2;
                }

                @Override
                public void onCloseClick() {
                    killMyself();
                }

                @Override
                public void onBackgroundClick() {

                }
            });
        }
        if (!downloadingWindow.isShowing()) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    downloadingWindow.show(getWindow().getDecorView());
                }
            },600);

        }
    }

    @Override
    public void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor) {
        // Kept for the consumables, food-control, settings and warnings screens, and shown as the
        // promotion view.
        this.relatedProductsInfor = relatedProductsInfor;
        d4HomeDeviceView.setPromoteView(relatedProductsInfor);
    }

    @Override
    public void removeRecord() {
        d4HomeDeviceView.removeRecord();
    }

    @Override
    public void showDatePickerWindow(String timeStr) {
        // This activity becomes the picker's page-change listener before the picker opens.
        d4HomeDeviceView.setDatePickerViewDateChangeListener(this);
        d4HomeDeviceView.showDatePickerWindow(timeStr);
    }

    @Override
    public void pageChange(int date) {
        // Paging the picker asks the presenter for that page's data.
        mPresenter.getDataPicker(date);
    }

    @Override
    public void refreshDatePickerDate() {
        d4HomeDeviceView.refreshDatePickerViewSelectDate();
    }

    /**
     * Sets the presenter's record day, updates the date header with its full and date-only forms,
     * and closes the picker.
     */
    @Subscriber
    public void datePickerItemClick(CalendarItemClickEvent calendarItemClickEvent) {
        mPresenter.setDeviceRecordDay(calendarItemClickEvent.getStr());
        d4HomeDeviceView.setD4shDeviceRecordDateTextViewText(calendarItemClickEvent.getStr(), D4shUtils.getDateByStatisticTime(calendarItemClickEvent.getStr(), this), D4shUtils.getOnlyDateByStatisticTime(calendarItemClickEvent.getStr(), this));
        d4HomeDeviceView.dismissDatePickerWindow();
    }

    @Override
    public void refreshRecordTime(String time) {
        d4HomeDeviceView.setRecordTimeText(time);
    }

    /**
     * Reloads the record and parses the firmware as a number. At 200 or above, a camera setting of
     * 0 turns the camera on directly, and a camera that is set on but reports cameraStatus 0 opens
     * the three-choice window. Below 200, the camera is turned on directly. A firmware string that
     * does not parse, such as 1.2.3, is caught and only logged.
     */
    @Override
    public void onTurnOnCameraBtnClick() {
        d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);
        try {
            if (Double.parseDouble(d4shRecord.getFirmware()) >= 200) {
                if (d4shRecord.getSettings().getCamera() == 0) {
                    ((D4shHomePresenter) mPresenter).turnOnCamera();
                } else if (d4shRecord.getState().getCameraStatus() == 0) {
                    showTurnOnCameraWindow();
                }
            } else {
                ((D4shHomePresenter) mPresenter).turnOnCamera();
            }
        } catch (Exception e) {
            TordaviaLog.d(e.getMessage());
            LogcatStorageHelper.addLog(e.getMessage());
        }
    }

    /**
     * Built once and reused. The first choice opens the working-time settings, the second opens
     * the camera temporarily and shows the five-minute notice, and the third only dismisses.
     */
    public void showTurnOnCameraWindow() {
        if (threeChoicesWindow == null) {
            threeChoicesWindow = new ThreeChoicesWindow(this, new ThreeChoicesWindow.OnClickThreeChoices() {
                @Override
                public void onClickFirstChoice() {
                    launchActivity(D4shWorkingTimeActivity.newIntent(D4shHomeActivity.this, deviceId, typeCode == 0 ? 25 : 26));
                    threeChoicesWindow.dismiss();
                }

                @Override
                public void onClickSecondChoice() {
                    ((D4shHomePresenter) mPresenter).temporaryOpenCamera(deviceId, typeCode);
                    show5MinWindowTips();
                    threeChoicesWindow.dismiss();
                }

                @Override
                public void onClickThirdChoice() {
                    threeChoicesWindow.dismiss();
                }
            }, getResources().getString(R.string.Open_camera_tips), getResources().getString(R.string.Open_whole_day_camera), getResources().getString(R.string.Open_temp_five_mins), getResources().getString(R.string.Cancel));
            threeChoicesWindow.setThreeChoicesTextColor(getResources().getColor(R.color.new_bind_blue), getResources().getColor(R.color.new_bind_blue), getResources().getColor(R.color.gray));
        }
        threeChoicesWindow.show(getWindow().getDecorView());
    }

    private void show5MinWindowTips() {
        NewIKnowWindow fiveMinWindow = new NewIKnowWindow(this, "", getResources().getString(R.string.Open_temp_five_mins_desc), "");
        fiveMinWindow.show(getWindow().getDecorView());
    }

    /**
     * Only model 2 devices allow reassigning a record to another pet. An item of type 2 is sent as
     * record type 6 and an item of type 3 as type 8.
     */
    @Override
    public void clickRecordPetName(D4shDayItem d4shDayItem) {
        if(d4shRecord.getModelCode() == 2){
            if(d4shDayItem.getType() == 2){
                D4shDailyFeeds.D4shDailyEat.ItemsBean itemsBean = (D4shDailyFeeds.D4shDailyEat.ItemsBean) d4shDayItem.getBean();
                showSelectPetWindow2(itemsBean.getPetId(),itemsBean.getEventId(),6);
            }else if(d4shDayItem.getType() == 3){
                D4shDailyFeeds.PetBean.ItemsBean itemsBean = (D4shDailyFeeds.PetBean.ItemsBean) d4shDayItem.getBean();
                showSelectPetWindow2(itemsBean.getContent().getPetId(),itemsBean.getEventId(),8);
            }
        }
    }

    /**
     * Shows one popup at a time and none for shared devices. It lists the family's pets from
     * getPetListByFamilyIdExceptBlocket and preselects petId when its number is above 0, using the
     * pet's position in that list. Confirming with a selection dismisses the popup and asks the
     * presenter to move the record from petId to the chosen pet; with no selection, the popup
     * stays open.
     */
    @SuppressLint("InflateParams")
    public void showSelectPetWindow2(String petId,String recordId,int type) {
        if (selectPetWindow2 != null && selectPetWindow2.isShowing()) {
            return;
        }

        if (d4shRecord.getDeviceShared() != null){
            return;
        }

        View rootView = LayoutInflater.from(this).inflate(R.layout.pop_t6_select_pet, null);

        ImageView tvBottomShade =  rootView.findViewById(R.id.tv_bottom_shade);

        selectPetWindow2 = new EasyPopupWindow(this);
        selectPetWindow2.setOutsideTouchable(false);
        View cancelTextView = rootView.findViewById(R.id.cancel_btn);
        TextView confirmTextView = rootView.findViewById(R.id.confirm_btn);
        RecyclerView recyclerView = rootView.findViewById(R.id.pet_list_view);

        List<Pet> petList = new ArrayList<>();
        if (UserInforUtils.getCurrentLoginResult().getUser().getDogs() != null && familyInfor != null) {
            petList.addAll(FamilyUtils.getInstance().getPetListByFamilyIdExceptBlocket(this, familyInfor.getGroupId()));
        }
        petAdapter2 = new D4shSelectPetAdapter(this, petList, true);
        if (CommonUtil.getInt(petId) > 0) {
            // indexOf gives -1 when the pet is not in the list.
            int position = petList.indexOf(UserInforUtils.getPetById(petId));
            petAdapter2.setSelectPetIndex(position);
            confirmTextView.setTextColor(getResources().getColor(R.color.login_new_blue));
        }else{
            confirmTextView.setTextColor(getResources().getColor(R.color.gray));
        }
        petAdapter2.setListener(new D4shSelectPetAdapter.OnClickListener() {
            @Override
            public void addPet() {
                if (familyInfor!= null){
                    if (FamilyUtils.getInstance().isAppointFamilyOwner(D4shHomeActivity.this,familyInfor.getGroupId())){
                        launchActivity(PetCreateActivity.newIntent(D4shHomeActivity.this, familyInfor.getGroupId(),false));
                    }else{
                        TordaviaToast.showTopToast(D4shHomeActivity.this,getResources().getString(R.string.Create_pet_family_check_prompt),R.drawable.top_toast_warn_icon,Toast.LENGTH_LONG);
                    }
                }
            }

            @Override
            public void onClick(Pet pet) {
                if (pet!= null){
                    if (confirmTextView != null){
                        confirmTextView.setTextColor(getResources().getColor(R.color.login_new_blue));
                    }
                }else{
                    if (confirmTextView != null){
                        confirmTextView.setTextColor(getResources().getColor(R.color.gray));
                    }
                }
            }

            @Override
            public void onUploadCatPhoto(Pet pet) {
                launchActivity(AddCatPhotoActivity.newIntent(D4shHomeActivity.this,pet));
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(petAdapter2);
        // More than three pets fixes the list height at 280 dp.
        if (petAdapter2.getItemCount() > 3) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            params.height = ArmsUtils.dip2px(this, 280);

            recyclerView.setLayoutParams(params);
        }

        if(petAdapter2.getItemCount() > 4){
            tvBottomShade.setVisibility(View.GONE);
        }else{
            tvBottomShade.setVisibility(View.GONE);

        }
        String rosterStr = CommonUtils.getSysMap("SP_DEVICE_ROSTER");
        CommonUtils.filterDevices(new Gson().fromJson(rosterStr, HomeDeviceListRsp.class));


        cancelTextView.setOnClickListener(v -> {
            selectPetWindow2.dismiss();
        });

        confirmTextView.setOnClickListener(v -> {
            Pet selectPet = petAdapter2.getSelectPet();
            if (selectPet != null){
                selectPetWindow2.dismiss();

                ((D4shHomePresenter)mPresenter).petUpdateRecord(deviceId,type,selectPet.getId(),recordId,petId);
            }
        });

        LinearLayout llRoot = rootView.findViewById(R.id.ll_root);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)llRoot.getLayoutParams();
        // The bottom margin is 5% of screen width and the window is 90% wide: on a 1080-pixel-wide
        // screen, 54 and 972 pixels.
        layoutParams.setMargins(0, 0, 0, (int) (BaseApplication.displayMetrics.widthPixels*0.05F));

        llRoot.setLayoutParams(layoutParams);

        selectPetWindow2.setmShowAlpha(0.5f);
        selectPetWindow2.setContentView(rootView);
        selectPetWindow2.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        selectPetWindow2.setWidth((int) (BaseApplication.displayMetrics.widthPixels*0.9F));
        selectPetWindow2.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Turns record type 6 into event type 2 and 8 into 3; other types leave the event type unset.
     * It then builds an appear event, recalculates the chart and applies the event to the view.
     */
    @Override
    public void changePetAppear(String petId, String newPetId,String eventId,int type) {
        UpdatePetEvent event = new UpdatePetEvent();
        event.setOldPetId(petId);
        event.setPetId(newPetId);
        if(type == 6){
            event.setType(2);
        }else if(type == 8){
            event.setType(3);
        }
        event.setBatch("");
        event.setAppear(true);
        event.setEventId(eventId);
        refreshChart();


        d4HomeDeviceView.changePet(event);
    }

    /**
     * Stamps the P2P load start and starts P2P only when checkAgoraFile reports 2. Otherwise,
     * after a completed download, downloadState reruns the OTA check and the detail load.
     */
    @Override
    public void onCameraAvailable() {
        HashMap<String, String> eventParams = new HashMap<>();
        eventParams.put("status", "P2P_launch");
        TordaviaLog.d("TENCENT_P2P","P2P_launch");
        LogcatStorageHelper.addLog("TENCENT_P2P, P2P_launch");
        loadP2PStartTime = System.currentTimeMillis();

        if (FileUtils.checkAgoraFile() == 2){
            mPresenter.startP2PService();
        }

    }

    /**
     * Stores the ids and widget JSON that initData reads back when the activity is recreated.
     */
    @Override
    public void onSaveInstanceState(@androidx.annotation.NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
        outState.putString("com.tordavia.android.EXTRA_EVENT_ID", eventId);
        outState.putString("APP_WIDGET_EXTRA_DATA", widgetInfoStr);

    }

    /**
     * Widget shortcuts go through the same menu handler as the on-screen buttons.
     */
    private void feedNow(){
        onBottomMenuClick(D4shHomeDeviceView.MenuType.FEED_NOW);
    }

    private void setPlan(){
        onBottomMenuClick(D4shHomeDeviceView.MenuType.FEED_PLAN);
    }

    private long deviceId;

    /**
     * Carries only device id and type code. initData reads the event id, widget data and AI flag
     * from further extras when another caller adds them.
     */
    public static Intent newIntent(Context mContext, long deviceId, int typeCode) {
        Intent intent = new Intent(mContext, D4shHomeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
        return intent;
    }

    /**
     * refreshRemoteData clears the highlights and fetches them again; otherwise only the local
     * vlog list is redrawn.
     */
    @Subscriber
    public void vlogStateChanged(VlogStateChanged state) {
        if (state.isRefreshRemoteData()) {
            d4HomeDeviceView.removeHighlightRecord();
            mPresenter.getHighLightRecord(deviceId, typeCode);
        } else {
            d4HomeDeviceView.refreshVlogList();
        }
    }

    /**
     * Clears the highlights when the view exists, then fetches them again for this device.
     */
    @Subscriber
    public void d4shVlogDelete(D4shVlogDeleteMsg msg) {
        if(d4HomeDeviceView!= null){
            d4HomeDeviceView.removeHighlightRecord();
        }
        mPresenter.getHighLightRecord(deviceId, typeCode);
    }

    @Subscriber
    public void d4shTimeSpeedUpdate(D4shTimeSpeedUpdateEvent msg){
        // The new playback speed reaches the cloud video in the device view.
        d4HomeDeviceView.setCloudVideoTimesSpeedType(msg.getTimeSpeed());

    }

    @Override
    public void onPlayBtnClick(HighlightRecord highlightRecord) {
        // Opens the highlight in the media display screen with mode 3, under request code 5.
        Intent intent = MediaDisplayActivity.newIntent(this, highlightRecord, 3,deviceId,typeCode==0?25:26);
        startActivityForResult(intent, 5);
    }

    @Override
    public void onMarkVlogClick(HighlightRecord highlightRecord) {
        // The presenter fetches the highlight's M3U8 list, which returns through
        // setHighlightM3u8UrlList to start the vlog service.
        mPresenter.getHighlightM3U8(highlightRecord.getId(), typeCode, highlightRecord.getCycle());
    }

    /**
     * Sets isRefreshLive before restartP2Service so the next killPlayer keeps the shared player.
     * The status is then reset to 0 and the record reapplied so the player shows loading for the
     * new session.
     */
    public void restartLiveService() {
        refreshHomeTime = System.currentTimeMillis();
        d4HomeDeviceView.startLoad();

        isRefreshLive = true;
        ((D4shHomePresenter) mPresenter).restartP2Service();
        d4HomeDeviceView.setPlayerStatus(0);
        d4HomeDeviceView.setPlayerStatus(d4shRecord);
    }

    @Override
    public void refreshP2pType(D4shRecord d4shRecord) {

    }


    @Subscriber
    public void downloadState(MediaMsg msg) {
        d4HomeDeviceView.downloadShortVideoSuccess(msg);
    }

    /**
     * Dispatches every bottom-menu action. FEED_NOW opens the two-amount window for type code 0
     * and the single window for type code 1. DEEP_ENERGY_SAVING asks for confirmation first, while
     * its cancel case sends conservation=0 at once. TYPE_DATE requests today's feeds and statistic
     * 0, TYPE_WEEK statistic 1 and TYPE_MONTH statistic 2.
     */
    @Override
    public void onBottomMenuClick(D4shHomeDeviceView.MenuType menuType) {
        HashMap<String, String> eventParams = new HashMap<>();
        switch (menuType) {
            case DATE_PICKER:
                mPresenter.getCalendarData();
                break;
            case STOP_FEED:
                showCancelFeedingDialog();
                break;
            case FEED_NOW:
                if (this.d4shRecord.getTypeCode() == 0) {
                    eventParams.put("type", "Devicehome");
                    showManualFeedWindow();
                }else if (this.d4shRecord.getTypeCode() == 1){
                    showManualD4hFeedWindow();
                }
                break;
            case FEED_PLAN:
                Intent planIntent = DeviceFeedPlansMainActivity.newIntent(this, this.d4shRecord.getDeviceId(), typeCode == 0 ? 25 : 26, false);
                launchActivity(planIntent);
                break;
            case DEEP_ENERGY_SAVING:
                openDeepEnergySavingTipWindow();
                break;
            case DEEP_ENERGY_SAVING_CANCLE:
                ((D4shHomePresenter) mPresenter).updateDeviceSetting("conservation", "0");
                break;

            case FOOD_CONTROL:
                Intent controlIntent = ControlFoodActivity.newIntent(this, d4shRecord.getDeviceId(),typeCode,relatedProductsInfor);
                launchActivity(controlIntent);
                break;
            case FEEDER_INLET:
                Intent desiccantIntent = FeederConsumablesActivity.newIntent(this, d4shRecord.getDeviceId(),relatedProductsInfor,d4shRecord.getTypeCode() == 0 ? 25 : 26);
                launchActivity(desiccantIntent);
                break;
            case WARN_LIST:
                Intent intent = D4shWarnsListActivity.newIntent(this, d4shRecord.getDeviceId(), typeCode,differentFeedPlan,relatedProductsInfor);
                // Launched through resultLauncher so the warnings are rechecked on return.
                resultLauncher.launch(intent);
                break;
            case CONSUMABLE_DESICCANT_STATE:
                eventParams = new HashMap<>();
                eventParams.put("Enter", "DeviceHomepage");
                eventParams.put("AccessoriesType", "desiccant");
                if (d4shRecord.getTypeCode() == 0) {
                    eventParams.put("type", "d4sh");
                } else {
                    eventParams.put("type", "d4h");
                }
                Intent consumablesIntent = FeederConsumablesActivity.newIntent(this, deviceId,relatedProductsInfor,typeCode == 0 ? 25 : 26);
                launchActivity(consumablesIntent);
                break;

            case CONSUMABLE_DESICCANT_REMIND:
                //埋点
                eventParams = new HashMap<>();
                eventParams.put("Enter", "HomeCard");
                eventParams.put("AccessoriesType", "desiccant");
                if (d4shRecord.getTypeCode() == 0) {
                    eventParams.put("type", "d4sh");
                } else {
                    eventParams.put("type", "d4h");
                }

                Intent intentConsumables = FeederConsumablesActivity.newIntent(this, deviceId,relatedProductsInfor,typeCode == 0 ? 25 : 26);
                launchActivity(intentConsumables);
                break;


            // On a type-code-1 device that is not model 2, addedFood needs firmware 236 or above;
            // otherwise the forbid-update notice appears. Every other device calls addedFood
            // directly.
            case NO_MORE_REMIND:
                if (typeCode == 1 && d4shRecord.getModelCode() != 2){
                    if (Double.parseDouble(d4shRecord.getFirmware()) >= 236){
                        ((D4shHomePresenter) mPresenter).addedFood();
                    }else {
                        showOtaWindow();
                    }
                }else{
                    ((D4shHomePresenter) mPresenter).addedFood();
                }
                break;

            case BUCKET_NAME_1:
                index = 1;
                showEditWindow();
                break;
            case BUCKET_NAME_2:
                index = 2;
                showEditWindow();
                break;
            case TYPE_WEEK:
                mPresenter.getFeedStatistic(1);
                break;
            case TYPE_MONTH:
                mPresenter.getFeedStatistic(2);
                break;
            case TYPE_DATE:
                mPresenter.getD4sDailyFeeds(dateFormat.format(Calendar.getInstance().getTime()));
                mPresenter.getFeedStatistic(0);
                break;
            case PURCHASE_ELIGIBILITY_CLICK:
                showPurchaseEligibility();
                break;
            case OPEN_HIGHLIGHT:
                ((D4shHomePresenter) mPresenter).updateDeviceSetting("highlight", "1");
                break;
            case CHART_SELECT_PET:
                showSelectPetsDialog();
                break;


            default:
                break;
        }
    }


    /**
     * Cannot be dismissed by back or an outside touch. OK asks the presenter to stop feeding, and
     * Cancel only closes the dialog.
     */
    private void showCancelFeedingDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.Prompt).setMessage(R.string.Hint_feeding_stop).setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((D4shHomePresenter) mPresenter).stopFeeding();
            }
        }).setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    /**
     * Prefills both pickers with the last amounts saved under
     * DEVICE_ADD_MEAL_NOW_D4SH_LAST_AMOUNT1 and AMOUNT2, defaulting to 1 when unset. A second call
     * while the window is open is ignored.
     */
    private void showManualFeedWindow() {
        if (mManualFeedWindow != null && mManualFeedWindow.isShowing()) {
            return;
        }
        int amount1 = CommonUtils.getSysIntMap(D4shHomeActivity.this, "DEVICE_ADD_MEAL_NOW_D4SH_LAST_AMOUNT1", 1);
        int amount2 = CommonUtils.getSysIntMap(D4shHomeActivity.this, "DEVICE_ADD_MEAL_NOW_D4SH_LAST_AMOUNT2", 1);

        mManualFeedWindow = new D4shManualWindow(this, d4shRecord.getDeviceId(), d4shRecord.getTypeCode());
        mManualFeedWindow.setNumberPickerValue(amount1, amount2);
        mManualFeedWindow.setFeedManualListener(new D4shManualWindow.onFeedManualListener() {
            @Override
            public void onFeedManualSuccess(int foodVolume1, int eatMode1, int foodVolume2, int eatMode2) {
            }
        });
        mManualFeedWindow.show(getWindow().getDecorView());
    }

    @Override
    public void onClickSeeDetails(){
        // Opens the Wi-Fi settings of this device, passing device type 25 or 26 and the model
        // code.
        Intent BleWifiSettingIntent = BleDeviceWifiSettingActivity.newIntent(D4shHomeActivity.this, d4shRecord.getDeviceId(),typeCode == 0 ? 25 : 26,d4shRecord.getModelCode());
        launchActivity(BleWifiSettingIntent);

    }

    @Override
    public void onClickReset(){
        // Opens network binding again with the device's BT MAC and model code.
        Intent BleWifiSettingIntent = BleDeviceBindNetWorkActivity.newIntent(D4shHomeActivity.this, d4shRecord.getDeviceId(),typeCode == 0 ? 25 : 26, d4shRecord.getBtMac(),false,d4shRecord.getModelCode());
        launchActivity(BleWifiSettingIntent);
    }

    /**
     * Returns false only when the state has an error code, or a pim other than 1 or 2, and pim is
     * 0; initWindow then shows no guide. With pim not 0 and error level 1, code DC, or one of sys,
     * moto, grat or rtc_c, opens a trouble window whose dismissal runs the food check. A pim of 1
     * or 2 with no error code goes straight to the food check.
     */
    private boolean showErrorWindow(D4shRecord d4shRecord) {
        if (d4shRecord.getState() != null && (!TextUtils.isEmpty(d4shRecord.getState().getErrorCode()) ||
                (d4shRecord.getState().getPim() != 1 && d4shRecord.getState().getPim() != 2))) {

            if (d4shRecord.getState().getPim() == 0) {
                return false;
            } else {
                if (d4shRecord.getState().getErrorLevel() == 1) {
                    switch (d4shRecord.getState().getErrorCode()) {
                        case "DC":
                            // DC uses its own image per type code; the four other codes share the
                            // system error image.
                            int errorImage = typeCode == 0 ? R.drawable.d4sh_dc_error : R.drawable.d4h_dc_error;
                            BleDeviceHomeTroubleWarnWindow bleDeviceHomeTroubleWarnWindowDC = new BleDeviceHomeTroubleWarnWindow(this, typeCode == 0 ? 25 : 26, getResources().getString(R.string.Failure_remind), d4shRecord.getState().getErrorDetail(), errorImage);
                            bleDeviceHomeTroubleWarnWindowDC.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            bleDeviceHomeTroubleWarnWindowDC.setOnDismissListener(() -> {
                                showFoodWarnWindow(d4shRecord);
                            });
                            break;
                        case "sys":
                        case "moto":
                        case "grat":
                        case "rtc_c":
                            BleDeviceHomeTroubleWarnWindow bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(this, typeCode == 0 ? 25 : 26, getResources().getString(R.string.Failure_remind), d4shRecord.getState().getErrorDetail(), typeCode == 0 ? R.drawable.d4sh_system_error : R.drawable.d4h_system_error);
                            bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            bleDeviceHomeTroubleWarnWindow.setOnDismissListener(() -> {
                                showFoodWarnWindow(d4shRecord);
                            });
                            break;
                    }
                }
            }
            return true;
        } else {
            showFoodWarnWindow(d4shRecord);
        }

        return true;
    }

    /**
     * Either choice then continues to the purchase offer, when one is pending and unseen, or to
     * the guide. The upload button first opens the pet weight page.
     */
    private void showUploadCatPhotoPop(){
        NormalCenterTipWindow cloudPurchaseDialog = new NormalCenterTipWindow(D4shHomeActivity.this, new NormalCenterTipWindow.OnClickOk() {

            @Override
            public void onOkClick() {
                launchActivity(PetWeightActivity.newIntent(D4shHomeActivity.this,deviceId,deviceType));
                if (purchaseEligibility != null && !CommonUtils.getSysBoolMap(D4shHomeActivity.this, "HOME_PURCHASE_ELIGIBILITY" + deviceType + deviceId, false)){
                    showPurchaseEligibility();
                }else{
                    d4HomeDeviceView.initGuide();
                }
            }

            @Override
            public void onCancelClick() {
                if (purchaseEligibility != null && !CommonUtils.getSysBoolMap(D4shHomeActivity.this, "HOME_PURCHASE_ELIGIBILITY" + deviceType + deviceId, false)){
                    showPurchaseEligibility();
                }else{
                    d4HomeDeviceView.initGuide();
                }
            }
        }, null,getString(R.string.Upload_face_photo_content));
        cloudPurchaseDialog.setOkButtonText(getString(R.string.Upload_face_photo));
        cloudPurchaseDialog.setCancelButtonText(getString(R.string.Not_upload_now));
        cloudPurchaseDialog.show(getWindow().getDecorView());
    }

    /**
     * Type code 0 checks food1 and food2, and type code 1 checks the single food value. A value of
     * 0 or 1 in any checked slot, with pim not 0 and noRemind 0, shows the dialog; for example,
     * food1 2 with food2 1 still shows it.
     */
    private void showFoodWarnWindow(D4shRecord d4shRecord) {
        /**
         * 缺粮
         */
        if (d4shRecord.getTypeCode() == 0) {
            if (d4shRecord.getState() != null && d4shRecord.getState().getPim() != 0 &&
                    (d4shRecord.getState().getFood1() == 0 || d4shRecord.getState().getFood2() == 0 ||
                            d4shRecord.getState().getFood1() == 1 || d4shRecord.getState().getFood2() == 1) && d4shRecord.getSettings().getNoRemind() == 0) {
                d4HomeDeviceView.showFoodWarnDialog();
            }
        } else if (d4shRecord.getTypeCode() == 1) {
            if (d4shRecord.getState() != null && d4shRecord.getState().getPim() != 0 &&
                    (d4shRecord.getState().getFood() == 0 || d4shRecord.getState().getFood() == 1) && d4shRecord.getSettings().getNoRemind() == 0) {
                d4HomeDeviceView.showFoodWarnDialog();
            }
        }
    }


}
