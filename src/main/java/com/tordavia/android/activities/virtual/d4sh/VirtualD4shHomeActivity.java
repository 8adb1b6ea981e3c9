/*
 * Runs the home screen for a simulated feeder device. initData reads a device id and type code,
 * wires this activity into the composite device view, and hands both ids plus the view's player to
 * the injected presenter; the presenter then pushes records, feed statistics, highlights and live
 * URLs back through the contract callbacks below. Taps, intercom presses and player events from
 * the view become presenter calls or launches of other screens, and event-bus subscribers refresh
 * or close the screen when other screens post changes. Popups for manual feeding, bucket names,
 * energy saving, free trial, service binding and upgrades are built here, and their one-time
 * choices are stored in shared preferences keyed by device id.
 */
package com.tordavia.android.activities.virtual.d4sh;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.cloudservice.CloudServiceWebViewActivity;
import com.tordavia.android.activities.cloudservice.FutureServiceActivity;
import com.tordavia.android.activities.cloudservice.ServiceDeviceBindActivity;
import com.tordavia.android.activities.cloudservice.ServiceManagementActivity;
import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.activities.cloudservice.widget.CloudServiceView;
import com.tordavia.android.activities.device.DeviceSetInfoActivity;
import com.tordavia.android.activities.feed.mode.RefreshFeedDataEvent;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.activities.home.mode.DeviceStateUpdateEvent;
import com.tordavia.android.activities.mall.mode.PromoteData;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindNetWorkActivity;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceWifiSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.FeederConsumablesActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.D4sWarnsListActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.model.D4sUpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.widget.BaseEditWindow;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.ControlFoodActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shOtaWithBleActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shTimeSpeedUpdateEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shVideoDownloadActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shVlogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.listener.D4shHomeDeviceViewListener;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.AttireListResult;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDayItem;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shFreeTrialRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRemoveData;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shTipStateUpdate;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVideoDownloadExtraInfo;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVideoRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVlogDeleteMsg;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.VlogStateChanged;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shVirtualVolumeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.MediaMsg;
import com.tordavia.android.activities.tordaviaBleDevice.k3.IK3Context;
import com.tordavia.android.activities.tordaviaBleDevice.mode.FinishDevicePageMsg;
import com.tordavia.android.activities.tordaviaBleDevice.mode.HighLightRecordRsp;
import com.tordavia.android.activities.tordaviaBleDevice.mode.HighlightRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.OtaResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.WebUtils;
import com.tordavia.android.activities.tordaviaBleDevice.vlog.VlogMakeService;
import com.tordavia.android.activities.tordaviaBleDevice.vlog.mode.VlogM3U8Mode;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleDeviceHomeOfflineWarnWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.CloudServiceFreeTrialDialog;
import com.tordavia.android.activities.tordaviaBleDevice.widget.OtaPromptWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.BaseTordaviaDeviceDatePickerView;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CalendarItemClickEvent;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.activities.virtual.d3.VirtualDeviceFeedPlansMainActivity;
import com.tordavia.android.activities.virtual.d4sh.component.DaggerVirtualD4shHomeComponent;
import com.tordavia.android.activities.virtual.d4sh.contract.VirtualD4shHomeContract;
import com.tordavia.android.activities.virtual.d4sh.presenter.VirtualD4shHomePresenter;
import com.tordavia.android.activities.virtual.d4sh.widget.VirtualD4hManualWindow;
import com.tordavia.android.activities.virtual.d4sh.widget.VirtualD4shHomeDeviceView;
import com.tordavia.android.activities.virtual.d4sh.widget.VirtualD4shManualWindow;
import com.tordavia.android.activities.virtual.widget.ExperienceMoreWindow;
import com.tordavia.android.media.video.p2p.AudioStateListener;
import com.tordavia.android.media.video.p2p.VideoUiCallback;
import com.tordavia.android.media.video.p2p.tencent.AudioRecordUtil;
import com.tordavia.android.media.video.player.ijkplayer.TordaviaFeederDeviceRecordVideoPlayerInstance;
import com.tordavia.android.model.ChatMsgTemp;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * One object serves as the contract view, the device-view listeners, the popup callbacks and the
 * audio listener, so every callback reads the same deviceId, typeCode and cached record.
 * mPresenter is only usable after setupActivityComponent has injected it.
 */
public class VirtualD4shHomeActivity extends BaseActivity<VirtualD4shHomePresenter>
        implements VirtualD4shHomeContract.View, View.OnClickListener, VirtualD4shHomeDeviceView.MenuOnClickListener, CloudServiceView.OnPurchaseBtnClickListener,
        BleDeviceHomeOfflineWarnWindow.OfflineClickListener, IK3Context, BaseEditWindow.OnClickOk, D4shHomeDeviceViewListener,
        VideoUiCallback, BaseTordaviaDeviceDatePickerView.OnCalendarChangeListener, VirtualD4shHomeDeviceView.D4shVlogRecordAdapterListener, AudioStateListener {


    /**
     * Composite view holding the player, menus, charts and the date picker. initViews must find it
     * before initD4shHomeDeviceView or any presenter callback touches it.
     */
    private VirtualD4shHomeDeviceView d4HomeDeviceView;


    /**
     * Last URL received by onP2PUrlChanged. It is stored even when the player is not in live mode,
     * so onBackLiveBtnClick can replay it; until the first URL arrives it is null and that button
     * does nothing.
     */
    private String liveUrl;


    private boolean isFirst = true;
    private boolean firstLoadLiveVideo = true;
    private boolean backPressed = false;


    /**
     * Rebuilt on every openBindServiceWindow call, so this reference always points to the most
     * recent prompt.
     */
    private NormalCenterTipWindow bindServiceWindow;
    /**
     * Built lazily on the first energy-saving tap and then reused; later taps only show it again
     * if it is hidden.
     */
    private NormalCenterTipWindow deepEnergySavingTipWindow;

    /**
     * Cached device record. setupView, onTurnOnCameraBtnClick and refreshDeviceState replace it,
     * and most click handlers dereference it without a null check, relying on setupView having
     * closed the screen when no record exists.
     */
    private D4shRecord d4shRecord;

    /**
     * Set just before the user is sent to a purchase page. updateServiceStatus consumes it once,
     * so the full-video status is refreshed a single time after a possible purchase and not on
     * every status call.
     */
    private boolean serviceMaybeChanged;

    private BleDeviceHomeOfflineWarnWindow bleDeviceHomeOfflineWarnWindow;
    private CloudServiceFreeTrialDialog cloudServiceFreeTrialDialog;
    private BaseEditWindow baseEditWindow;
    /**
     * Main-looper handler created in initData; onDestroy removes everything queued on it. Posts
     * made through the separate Handler instances in the manual-feed windows are not affected by
     * that cleanup.
     */
    private Handler mainHandler;

    /**
     * Bucket being edited, 1 or 2. The menu sets it before showEditWindow reads it for the title
     * and tip, and onOkCLick reads it again to choose the setting key, so it must not change while
     * the edit window is open.
     */
    private int index;
    /**
     * Product info delivered by passRelatedProductsInfor. It stays null until then, and the
     * consumables launches pass along whatever value it currently holds.
     */
    private RelatedProductsInfor relatedProductsInfor;
    private VirtualD4shManualWindow mManualFeedWindow;
    OtaPromptWindow otaPromptWindow;

    /**
     * Device id from the saved state or launch intent; it defaults to 0 when the extra is missing.
     */
    private long deviceId;

    /**
     * 0 selects device type 25 and the D4SH_-prefixed preference keys; 1 selects the D4H_-prefixed
     * keys. The checks written as typeCode == 0 ? 25 : 26 send every non-zero value to 26, but the
     * preference-key branches match only 0 or 1.
     */
    private int typeCode = 0;

    /**
     * Non-null only while an intercom press is recording. startRecordAudio creates it, and
     * touch-up stops it and clears the reference.
     */
    private AudioRecordUtil audioRecordUtil;
    /**
     * Set to true by showForceUpgradeWindow and to false by the recommend and no-upgrade outcomes.
     */
    private boolean isForceUpgrade;
    /**
     * Event id taken from the launch intent only, not from saved state. initDeviceDetailFinish
     * uses it once and clears it, so the media lookup is not repeated on later detail loads.
     */
    private String eventId;
    /**
     * Holds the latest 500 ms upgrade-prompt timer. A later prompt call overwrites the reference,
     * and onDestroy disposes whichever timer is current.
     */
    private  Disposable disposable;

    /**
     * Set when the screen opens; onDestroy turns the difference into whole seconds spent on the
     * screen.
     */
    private long intoTime;
    /**
     * Whether the current intercom press had microphone permission. Touch-up returns early when it
     * is false, so mute state is not restored for a press that never started recording.
     */
    private boolean permissionGrant;
    /**
     * Time of the last intercom press. Touch-up compares against it to detect presses shorter than
     * 500 ms.
     */
    private long intercomPushTime;

    private long recordingStartTime;

    private VlogMakeService.ProgressUpdateBinder mBinder;
    /**
     * The first recommend-upgrade call sets this to true and schedules the prompt. Every later
     * call on this screen skips the prompt and goes straight to the post-upgrade step.
     */
    private boolean isShowRecommendUpgradeWindow = false;
    private long refreshHomeTime;
    /**
     * Set in onCameraAvailable; onP2PUrlChanged subtracts it from now to log how long the URL
     * took. If a URL arrives before any onCameraAvailable call, for example through
     * loadVirtualUrl, the start is still 0 and the logged figure is the raw current epoch in
     * milliseconds.
     */
    private long loadP2PStartTime;

    /**
     * Builds the Dagger component from the app component and this view, then injects mPresenter.
     * This must happen before initData, which calls the presenter.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerVirtualD4shHomeComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Returns the layout resource; initViews later looks up the device view inside it.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_virtual_d4sh_home;
    }

    private void initViews() {
        d4HomeDeviceView = (VirtualD4shHomeDeviceView) findViewById(R.id.d4sh_home_device_view);
    }

    /**
     * Reads the ids, prepares the window and the device view, then calls the presenter last.
     * initParams receives the view's player, so the view must be found and its listeners attached
     * first.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void initData(Bundle savedInstanceState) {
        // When recreated, restore from the saved state; otherwise read the launch intent
        if (savedInstanceState != null) {
            // Only the id and type code are restored here, so after recreation eventId stays null
            // and any pending event lookup from the original launch is not repeated.
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            typeCode = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE");


        } else {
            // A missing extra yields 0 for both values, i.e. device 0 with type code 0.
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            typeCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 0);
            eventId = getIntent().getStringExtra("com.tordavia.android.EXTRA_EVENT_ID");



        }
        initViews();

        setTitle(R.string.D4SH_name_default);

        intoTime = System.currentTimeMillis();

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The display-cutout mode only exists from API 28 (P). With short-edges layout the window
        // may draw into the notch area on the short screen edges; older versions keep the default
        // layout.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {

            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // The shared volume holder starts each visit muted. onResume later compares this flag with
        // the presenter's mute state and resynchronises them on a mismatch.
        D4shVirtualVolumeUtils.getInstance().setMuteFlag(true);
        mainHandler = new Handler(Looper.getMainLooper());
        initD4shHomeDeviceView();
        //初始化各参数
        mPresenter.initParams(deviceId, typeCode, this, d4HomeDeviceView.getPlayerView());
    }


    /**
     * Registers this activity for the view's device, menu and purchase callbacks. The vlog adapter
     * listener is attached separately in setupView, once a record exists.
     */
    private void initD4shHomeDeviceView() {

        d4HomeDeviceView.setd4shHomeDeviceViewListener(this);
        d4HomeDeviceView.setMenuOnClickListener(this);
        d4HomeDeviceView.setOnPurchaseBtnClickListener(this);

    }

    /**
     * Called by the presenter with the device record. A null record closes the screen before any
     * field is read, and the field is assigned before that check, so it becomes null too. With a
     * valid record, the view, attire, vlog listener and player status are refreshed in that order.
     */
    @Override
    public void setupView(D4shRecord record) {
        d4shRecord = record;
        if (record == null) {
            killMyself();
            return;
        }


        d4HomeDeviceView.setD4Record(d4shRecord);
        refreshDressingView(d4shRecord);
        d4HomeDeviceView.setD4shVlogRecordAdapterListener(this);
        d4HomeDeviceView.setPlayerStatus(d4shRecord, 2);
    }

    /**
     * An attire id of -1 clears the ears by passing four nulls straight to refreshEarState.
     * Otherwise, when attire details exist, they are copied into a result marked as selected and
     * handed to the presenter, which reports the downloaded files back through refreshEarState. A
     * non -1 id with a null attire changes nothing.
     */
    public void refreshDressingView(D4shRecord record) {
        if (record.getSettings().getAttireId() == -1) {
            refreshEarState(null, null,null, null);
        } else if (record.getSettings().getAttire() != null) {
            AttireListResult attireListResult = new AttireListResult();
            attireListResult.setLeftLivePic(record.getSettings().getAttire().getLeftLivePic());
            attireListResult.setRightLivePic(record.getSettings().getAttire().getRightLivePic());
            attireListResult.setBackgroundPic(record.getSettings().getAttire().getBackgroundPic());
            attireListResult.setId(record.getSettings().getAttire().getId());
            attireListResult.setLocaleName(record.getSettings().getAttire().getLocaleName());
            attireListResult.setPriority(record.getSettings().getAttire().getPriority());
            attireListResult.setSubscribe(record.getSettings().getAttire().isSubscribe());
            attireListResult.setThumbnail(record.getSettings().getAttire().getThumbnail());
            attireListResult.setSelect(true);
            mPresenter.checkAndDownloadFile(attireListResult);
        }
    }

    @Override
    public void refreshEarState(File leftEarFilePath,File rightEarFilePath,File backgroundFilePath, AttireListResult attireListResult) {


        // runOnUiThread runs the body immediately on the main thread, or posts it there from any
        // other thread. The null check skips the update if the view has not been found.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (d4HomeDeviceView != null) {
                    d4HomeDeviceView.refreshEarState(leftEarFilePath,rightEarFilePath,backgroundFilePath, attireListResult);
                }
            }
        });


    }

    @Override
    public void killMyself() {
        super.killMyself();
    }

    /**
     * Releases the player singleton shared with the other device screens, not just this screen's
     * view.
     */
    @Override
    public void killPlayer() {
        TordaviaFeederDeviceRecordVideoPlayerInstance.getInstance().releasePlayer();
    }

    /**
     * The parameter carries the day's feeds and shadows the field name; this.d4shRecord is the
     * cached device record, which is re-applied before the day data is drawn.
     */
    @Override
    public void refreshD4DailyFeeds(D4shDailyFeeds d4shRecord) {
        d4HomeDeviceView.setD4Record(this.d4shRecord);
        d4HomeDeviceView.refreshDateData(d4shRecord);
    }

    @Override
    public void refreshFeedStatistic(String statisticData) {
        d4HomeDeviceView.refreshDateData(statisticData);
    }

    @Override
    public void setFeedingAmount(int number) {
        d4HomeDeviceView.setFeedingAmount(number);
    }


    /**
     * Single-food-type manual feed window, used when the record's type code is 1. It is kept in a
     * field so a second tap while it is showing is ignored.
     */
    VirtualD4hManualWindow d4hManualFeedWindow;

    /**
     * Builds a fresh window whenever none is showing. On success the cached record is marked as
     * feeding and saved, and the presenter's feed timer starts 500 ms later with the returned
     * message.
     */
    private void showManualD4hFeedWindow() {
        if (d4hManualFeedWindow != null && d4hManualFeedWindow.isShowing()) {
            return;
        }


        d4hManualFeedWindow = new VirtualD4hManualWindow(VirtualD4shHomeActivity.this, d4shRecord.getDeviceId(), 1);

        // Gives the popup a non-null background; on older Android versions a PopupWindow without
        // one does not dismiss on outside touches or the back key.
        d4hManualFeedWindow.setBackgroundDrawable(new BitmapDrawable());
        d4hManualFeedWindow.setFeedManualListener(new VirtualD4hManualWindow.onFeedManualListener() {
            @Override
            public void onFeedManualSuccess(int discreteAmount, int eatType, int growthAmount, ChatMsgTemp msgTemp) {
                // The record is flagged and saved before the delayed timer starts, so anything
                // reading the stored record during the delay already sees the feeding state.
                d4shRecord.getState().setFeeding(1);
                d4shRecord.save();


                // Uses a new main-looper Handler instead of mainHandler, so onDestroy's
                // removeCallbacksAndMessages does not cancel this delayed start.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.startFeedTimer(msgTemp);
                    }
                }, 500);
            }
        });


        d4hManualFeedWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }


    /**
     * Sends each menu item either to a presenter call or to a screen launch. Most launches map
     * typeCode 0 to 25 and anything else to 26, the consumables launch uses the record's own type
     * code, and ControlFoodActivity receives the raw type code.
     */
    @Override
    public void onBottomMenuClick(VirtualD4shHomeDeviceView.MenuType menuType) {
        switch (menuType) {
            //投喂计划
            case FEED_PLAN:
                launchActivity(VirtualDeviceFeedPlansMainActivity.newIntent(VirtualD4shHomeActivity.this, deviceId, typeCode == 0 ? 25 : 26, false));
                break;
            //给我加餐
            case NO_MORE_REMIND:
                mPresenter.addedFood();
                break;
            //选择日期
            case DATE_PICKER:
                mPresenter.getCalendarData();
                break;

            case TYPE_DATE:
                // The day tab asks for today's feeds using an eight-digit yyyyMMdd string and then
                // requests statistics with range 0; the week and month tabs request ranges 1 and 2
                // without reloading daily feeds.
                mPresenter.getD4sDailyFeeds(dateFormat.format(Calendar.getInstance().getTime()));
                mPresenter.getFeedStatistic(0);
                break;
            case TYPE_WEEK:
                mPresenter.getFeedStatistic(1);
                break;
            case TYPE_MONTH:
                mPresenter.getFeedStatistic(2);
                break;

            //按钮一编辑显示
            case BUCKET_NAME_1:
                // index is set before the window opens because both the window title and the later
                // save in onOkCLick read it.
                index = 1;
                showEditWindow();
                break;
            //按钮二编辑显示
            case BUCKET_NAME_2:
                index = 2;
                showEditWindow();
                break;

            //耗材余量
            case FEEDER_INLET:
                // Chooses 25 or 26 from the record's own type code rather than the screen's
                // typeCode field.
                launchActivity(FeederConsumablesActivity.newIntent(this, d4shRecord.getDeviceId(), relatedProductsInfor, d4shRecord.getTypeCode() == 0 ? 25 : 26));
                break;


            //警告列表
            case WARN_LIST:
                launchActivity(D4sWarnsListActivity.newIntent(this, d4shRecord.getDeviceId(), typeCode == 0 ? 25 : 26));

                break;


            //控制猫粮
            case FOOD_CONTROL:
                launchActivity(ControlFoodActivity.newIntent(VirtualD4shHomeActivity.this, d4shRecord.getDeviceId(), typeCode, null));
                break;

            //立即投喂
            case FEED_NOW:

                // A record type code of 0 opens the two-amount feed window and 1 opens the
                // single-type window; any other value does nothing.
                if (d4shRecord.getTypeCode() == 0) {
                    Map<String, String> map = new HashMap<>();
                    map.put("type", "Devicehome");
                    showManualFeedWindow();
                } else if (d4shRecord.getTypeCode() == 1) {
                    showManualD4hFeedWindow();
                }
                break;

            //停止投喂
            case STOP_FEED:
                showCancelFeedingDialog();
                break;

            //打开深度节能窗口
            case DEEP_ENERGY_SAVING:
                openDeepEnergySavingTipWindow();
                break;
            // Turning the mode off sends conservation=0 at once, while turning it on goes through
            // the confirmation window, which sends 1 only when OK is tapped.
            case DEEP_ENERGY_SAVING_CANCLE:
                mPresenter.updateDeviceSetting("conservation", "0");
                break;
            default:
                break;
        }
    }

    @Override
    public void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor) {
        this.relatedProductsInfor = relatedProductsInfor;
        d4HomeDeviceView.setPromoteView(relatedProductsInfor);
    }

    @Override
    public void removeRecord() {
        d4HomeDeviceView.removeRecord();
    }

    @Override
    public void refreshFeederPlanContent(DifferentFeedPlan differentFeedPlan) {
        d4HomeDeviceView.refreshPlanView(differentFeedPlan);
    }



    /**
     * Event-bus handler that opens the store web view at the promotion's share URL; the flag from
     * isYzUrl selects how that page is loaded.
     */
    @Subscriber
    public void onPromoteData(PromoteData promoteData) {
        Map<String, String> map = new HashMap<>();
        map.put("type", promoteData.getProducts());
        launchActivity(WebUtils.getWebViewIntent(VirtualD4shHomeActivity.this, promoteData.getShareUrl(), getResources().getString(R.string.Title_TORDAVIA_store), promoteData.isYzUrl()));
    }


    /**
     * Delete type 1 removes an eat record by its start and end time, 2 removes a feed record by
     * its start time, and 3 removes a video event by its id; any other type is ignored.
     */
    @Subscriber
    public void receiveRemoveData(D4shRemoveData removeData) {
        if (removeData.getDeleteType() == 1) {
            mPresenter.removeEatRecord(removeData.getStartTime(), removeData.getEndTime());
        } else if (removeData.getDeleteType() == 2) {
            mPresenter.removeFeedRecord(removeData.getStartTime());
        } else if (removeData.getDeleteType() == 3) {
            mPresenter.removeVideoEvent(removeData.getEventId());
        }

    }

    /**
     * Not cancelable, so the user must pick a button; only OK calls stopFeeding, and Cancel just
     * closes the dialog.
     */
    private void showCancelFeedingDialog() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_feeding_stop)
                .setPositiveButton(R.string.OK, (dialog, which) -> {
                    mPresenter.stopFeeding();
                })
                .setNegativeButton(R.string.Cancel, (dialog, which) -> {
                })
                .show();
    }


    /**
     * The last two amounts come from stored preferences and default to 1 each when nothing is
     * saved. This method only reads them and never writes them back. Success follows the same
     * mark-save-delay-timer sequence as the single-type window.
     */
    private void showManualFeedWindow() {
        if (mManualFeedWindow != null && mManualFeedWindow.isShowing()) {
            return;
        }
        // 从SharedPreferences获取上次投喂x1和投喂x2的值
        int lastAmount1 = CommonUtils.getSysIntMap(this, "DEVICE_ADD_MEAL_NOW_D4SH_LAST_AMOUNT1", 1);
        int lastAmount2 = CommonUtils.getSysIntMap(this, "DEVICE_ADD_MEAL_NOW_D4SH_LAST_AMOUNT2", 1);

        mManualFeedWindow = new VirtualD4shManualWindow(this,d4shRecord.getDeviceId(),d4shRecord.getTypeCode());
        mManualFeedWindow.setNumberPickerValue(lastAmount1,lastAmount2);
        mManualFeedWindow.setFeedManualListener(new VirtualD4shManualWindow.onFeedManualListener() {
            @Override
            public void onFeedManualSuccess(int amountX1, int amountX2, int feedTime, int totalGears, ChatMsgTemp msg) {
                d4shRecord.getState().setFeeding(1);
                d4shRecord.save();


                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.startFeedTimer(msg);
                    }
                }, 500);

            }
        });
        mManualFeedWindow.show(getWindow().getDecorView());
    }




    // ************** LIFE CYCLE **************

    @Override
    public void onResume() {
        // Resumes playback, then reconciles mute. The shared flag can differ from the presenter's
        // state, for instance right after initData set it to true; on a mismatch the view's mute
        // is toggled once, and the presenter call and icon are chosen according to the flag.
        super.onResume();

        d4HomeDeviceView.continuePlay();
        boolean muteFlag = D4shVirtualVolumeUtils.getInstance().isMuteFlag();
        TordaviaLog.d("MuteFlag","muteFlag:" + muteFlag + "isMute:" + mPresenter.isMute());
        if(muteFlag != mPresenter.isMute()){
            d4HomeDeviceView.switchMuteVolume();

            if(muteFlag){
                mPresenter.closeMute();
                d4HomeDeviceView.setVolumeIcon(true);
            }else{
                mPresenter.openMute();
                d4HomeDeviceView.setVolumeIcon(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with continuePlay in onResume so the player is idle while the screen is hidden.
        d4HomeDeviceView.pausePlay();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Offline-warning callback. Like onClickReset, it picks 25 or 26 from the screen's typeCode.
     */
    @Override
    public void onClickSeeDetails() {

        launchActivity(BleDeviceWifiSettingActivity.newIntent(this, d4shRecord.getDeviceId(), typeCode == 0 ? 25 : 26));
    }

    @Override
    public void onClickReset() {
        launchActivity(BleDeviceBindNetWorkActivity.newIntent(this, d4shRecord.getDeviceId(), typeCode == 0 ? 25 : 26,d4shRecord.getBtMac(),false));
    }

    /**
     * Only the id and type code are added. The event-id extra read by initData must be put on the
     * intent by callers that need an event opened.
     */
    public static Intent newIntent(Context context, long deviceId, int typeCode) {
        Intent intent = new Intent(context, VirtualD4shHomeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
        return intent;
    }


    /**
     * Event-bus refresh that reloads daily feeds, device state and device detail.
     */
    @Subscriber
    public void refreshData(RefreshFeedDataEvent event) {
        mPresenter.getD4DailyFeeds();
        mPresenter.updateDeviceState();
        mPresenter.initD4DeviceDetail();
    }

    @Subscriber
    public void d4shTipStateUpdate(D4shTipStateUpdate update) {
        d4HomeDeviceView.refreshFreeTrailTip();
    }


    /**
     * Formats the tip template with two phrases, finds where each phrase lands in the formatted
     * text, and colors those ranges orange. For example, if the result is "Turn on A to save B"
     * with phrases "A" and "B", the spans cover 8 to 9 and 18 to 19, end exclusive. Both phrases
     * must appear in the formatted text; indexOf returns the first occurrence of each.
     */
    public void openDeepEnergySavingTipWindow() {

        if (deepEnergySavingTipWindow == null) {
            int item1Index = String.format(getResources().getString(R.string.Deep_energy_saving_tip_content), getResources().getString(R.string.Deep_energy_saving_tip_content1), getResources().getString(R.string.Deep_energy_saving_tip_content2)).indexOf(getResources().getString(R.string.Deep_energy_saving_tip_content1));
            int item2Index = String.format(getResources().getString(R.string.Deep_energy_saving_tip_content), getResources().getString(R.string.Deep_energy_saving_tip_content1), getResources().getString(R.string.Deep_energy_saving_tip_content2)).indexOf(getResources().getString(R.string.Deep_energy_saving_tip_content2));
            String contentStr = String.format(getResources().getString(R.string.Deep_energy_saving_tip_content), getResources().getString(R.string.Deep_energy_saving_tip_content1), getResources().getString(R.string.Deep_energy_saving_tip_content2));
            SpannableString spannableString = new SpannableString(contentStr);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.manual_add_water_orange)), item1Index, item1Index + getResources().getString(R.string.Deep_energy_saving_tip_content1).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.manual_add_water_orange)), item2Index, item2Index + getResources().getString(R.string.Deep_energy_saving_tip_content2).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            deepEnergySavingTipWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                    // Only OK sends conservation=1 and closes the window; the cancel callback is
                    // empty.
                    mPresenter.updateDeviceSetting("conservation", "1");
                    deepEnergySavingTipWindow.dismiss();
                }

                @Override
                public void onCancelClick() {

                }
            }, getResources().getString(R.string.Deep_energy_saving_tip_title), spannableString);
            deepEnergySavingTipWindow.setOkButtonText(getResources().getString(R.string.Open));

        }
        if (!deepEnergySavingTipWindow.isShowing()) {
            deepEnergySavingTipWindow.show(getWindow().getDecorView());
        }
    }

    /**
     * Passes the download result to the view, which updates the matching short video.
     */
    @Subscriber
    public void downloadState(MediaMsg mediaMsg) {
        d4HomeDeviceView.downloadShortVideoSuccess(mediaMsg);
    }

    /**
     * Returns the screen's device id, boxed as a Long.
     */
    @Override
    public Long getK3DeviceId() {
        return deviceId;
    }

    /**
     * Formats today as eight digits (year, month, day) for the day-tab feed request.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    //弹出编辑窗口
    private void showEditWindow() {

        // Ignores taps while an edit window is open. Otherwise it builds a new window limited to
        // 12 characters, titled "1#" or "2#" plus the bucket-name label according to index, and
        // prefilled with the stored name when one exists. The window reports back through
        // onOkCLick.
        if (baseEditWindow != null && baseEditWindow.isShowing()) {
            return;
        }

        baseEditWindow = new BaseEditWindow(this, this);
        baseEditWindow.setEditTextMaxLength(12);
        baseEditWindow.setTitle(String.format("%s%s", index == 1 ? "1#" : "2#", getResources().getString(R.string.Bucket_name)));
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

    public void openRecordExpireIKnowWindow() {
        String message = getString(R.string.Out_of_date);
        NewIKnowWindow newIKnowWindow = new NewIKnowWindow(this, null, message, null);
        newIKnowWindow.show(getWindow().getDecorView());
    }

    /**
     * Callback from the edit window: it closes the window and saves the text under bucketName1 or
     * bucketName2 according to index. The text is passed on unchanged, even if empty.
     */
    @Override
    public void onOkCLick(String s) {
        if (baseEditWindow != null && baseEditWindow.isShowing()) {
            baseEditWindow.dismiss();
        }
        mPresenter.updateDeviceSetting(index == 1 ? "bucketName1" : "bucketName2", s);

    }

    /**
     * Delivered on the main thread. It shares its name with the RefreshFeedDataEvent handler, and
     * the bus routes each event by its parameter type; this one only reloads device detail.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshData(D4sUpdateSettingEvent event) {
        mPresenter.initD4DeviceDetail();
    }

    //刷新日期天数
    @Override
    public void showDatePickerWindow(String countsStr) {
        // The listener is attached before showing so page swipes in the picker reach pageChange.
        d4HomeDeviceView.setDatePickerViewDateChangeListener(this);
        d4HomeDeviceView.showDatePickerWindow(countsStr);
    }

    //滑动下一页或者上一页获取日历数据
    @Override
    public void pageChange(int type) {
        // Swiping the picker to the next or previous page asks the presenter for that page's data.
        mPresenter.getDataPicker(type);
    }

    @Override
    public void refreshDatePickerDate() {
        d4HomeDeviceView.refreshDatePickerViewSelectDate();
    }

    //获取当前的点击日历item，并获取数据，更新界面
    @Subscriber
    public void datePickerItemClick(CalendarItemClickEvent event) {

        // Gives the presenter the chosen day, sets the date label from the raw string and its
        // formatted date, and then closes the picker.
        mPresenter.setDeviceRecordDay(event.getStr());
        d4HomeDeviceView.setD4shDeviceRecordDateTextViewText(event.getStr(), D4shUtils.getDateByStatisticTime(event.getStr(), this));
        d4HomeDeviceView.dismissDatePickerWindow();
    }

    @Override
    public void refreshRecordTime(String eatDurationDesc) {
        d4HomeDeviceView.setRecordTimeText(eatDurationDesc);
    }

    @Subscriber
    public void finishDevicePage(FinishDevicePageMsg finishDevicePageMsg) {
        // Closes for either device type 25 or 26 without comparing the device id or this screen's
        // own type.
        if (finishDevicePageMsg.getDeviceType() == 25 || finishDevicePageMsg.getDeviceType() == 26) {
            killMyself();
        }
    }

    /**
     * Reloads the record from storage, then chooses the action from the firmware parsed as a
     * number. At 200.0 or above, camera setting 0 turns the camera on, and any other setting opens
     * it temporarily only when camera status is 0. Below 200 it always calls turnOnCamera. For
     * example, firmware "201.5" with setting 1 and status 0 leads to temporaryOpenCamera, while
     * status 1 does nothing.
     */
    @Override
    public void onTurnOnCameraBtnClick() {

        d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);
        if (Double.parseDouble(d4shRecord.getFirmware()) >= 200.0) {
            if (d4shRecord.getSettings().getCamera() == 0) {
                mPresenter.turnOnCamera();
            } else {
                if (d4shRecord.getState().getCameraStatus() == 0L) {
                    mPresenter.temporaryOpenCamera(deviceId, typeCode);
                }
            }
        } else {
            mPresenter.turnOnCamera();
        }
    }

    @Override
    public void onCameraAvailable() {
        Map<String, String> map = new HashMap<>();
        map.put("status", "P2P_launch");
        TordaviaLog.d("TENCENT_P2P", "P2P_launch");
        LogcatStorageHelper.addLog("TENCENT_P2P, P2P_launch");


        // Marks the start of the live-URL load that onP2PUrlChanged measures.
        loadP2PStartTime = System.currentTimeMillis();
    }

    @Override
    public void onDeviceRecordDateImageViewClick() {
        mPresenter.getCalendarData();
    }

    @Override
    public void onD4shDeviceHomeMenuVlogViewClick() {
        // Opens the vlog list using the record's type code rather than the screen's typeCode
        // field.
        launchActivity(D4shVlogActivity.newIntent(VirtualD4shHomeActivity.this, deviceId, d4shRecord.getTypeCode(), 0));
    }

    @Override
    public void onD4shDeviceHomeMenuMicroPhoneViewClick() {


    }


    private boolean intercomBtnPushing;
    private boolean muteState;


    /**
     * Permission is assumed up front and the press time is recorded for the short-press check.
     * With RECORD_AUDIO permission it remembers whether live audio was muted, mutes it if it was
     * not, and starts recording. Without permission it clears the flag and opens the permission
     * screen, so the matching touch-up skips its restore steps.
     */
    @Override
    public void onD4shDeviceHomeMenuMicroPhoneViewTouchDown() {


            permissionGrant = true;
            intercomPushTime = System.currentTimeMillis();
            if (CommonUtils.checkPermission(this, Manifest.permission.RECORD_AUDIO)) {
                intercomBtnPushing = true;
                d4HomeDeviceView.setPlayerSoundWaveViewVisible(true);
                muteState = mPresenter.isMute();
                if(!muteState){
                    TordaviaLog.d(TAG, "开启对讲，关闭直播音频");
                    mPresenter.openMute();
                    d4HomeDeviceView.setVolumeIcon(true);
                }

                startRecordAudio();

            } else {
                permissionGrant = false;
                startActivity(PermissionDialogActivity.newIntent(this, this.getClass().getName(), Manifest.permission.RECORD_AUDIO));
            }



    }

    @Override
    public void onD4shDeviceHomeMenuMicroPhoneViewTouchUp() {

        // The recorder is stopped before the permission check, so it is released on every release,
        // including one from a denied press.
        if (audioRecordUtil != null) {
            audioRecordUtil.stop();
            audioRecordUtil = null;
        }

        if (!permissionGrant) {
            return;
        }
        intercomBtnPushing = false;

        // A press shorter than 500 ms shows the long-press tip; for example, pressed at 1000 ms
        // and released at 1300 ms gives 300 ms, so the tip appears. Live audio is then restored
        // only if it was audible before the press and the presenter still reports it muted.
        if (System.currentTimeMillis() - intercomPushTime < 500) {
            showTopMessage(getString(R.string.Dlease_long_press_tips));
        }
        if(!muteState){
            if(mPresenter.isMute()){
                TordaviaLog.d(TAG, "关闭对讲，开启直播音频");
                mPresenter.closeMute();
                d4HomeDeviceView.setVolumeIcon(false);
            }
        }

        d4HomeDeviceView.setPlayerSoundWaveViewVisible(false);

    }

    @Override
    public void onD4shDeviceVideoRecordClick(D4shVideoRecord videoRecord,List<D4shVideoRecord> listAll) {
        // Record type 5 skips both checks below. Other types are dropped when their expiry, in
        // epoch seconds, has passed (expire 1000 with now at 1001 s is ignored) or when both the
        // preview and the media API are empty.
        if (videoRecord.getRecordType() != 5) {
            long current = System.currentTimeMillis() / 1000;
            if (current > videoRecord.getExpire()) {
                return;
            }

        }


        if (videoRecord.getRecordType() != 5) {
            if (TextUtils.isEmpty(videoRecord.getPreview()) && TextUtils.isEmpty(videoRecord.getMediaApi())) {
                return;
            }
        }
        if (videoRecord.getRecordType() == 1) {
            Map<String, String> map = new HashMap<>();
            map.put("status", "eat");
        } else if (videoRecord.getRecordType() == 2) {
            Map<String, String> map = new HashMap<>();
            map.put("status", "feed");
        } else if (videoRecord.getRecordType() == 3) {
            Map<String, String> map = new HashMap<>();
            map.put("status", "pet");
        } else if (videoRecord.getRecordType() == 4) {
            Map<String, String> map = new HashMap<>();
            map.put("status", "active");
        } else if (videoRecord.getRecordType() == 5) {
            Map<String, String> map = new HashMap<>();
            map.put("status", "eatcompare");
        }
        redirectToVideoRecordActivity(videoRecord);
    }

    @Override
    public void onD4shDeviceVolumeBtnClick() {
        // Volume changes are refused while the intercom button is held, because touch-up restores
        // the pre-press mute state and would undo a change made during the press.
        if (intercomBtnPushing) {
            showTopMessage(getString(R.string.Intercom_cannot_operate));
            return;
        }

        if(mPresenter.isMute()){
            mPresenter.openMute();
            d4HomeDeviceView.switchMuteVolume();
            d4HomeDeviceView.setVolumeIcon(false);
        }else{
            mPresenter.closeMute();
            d4HomeDeviceView.switchMuteVolume();
            d4HomeDeviceView.setVolumeIcon(true);
        }

    }

    @Override
    public void onVideoQualityChange(int value) {
        showMoreWindow();

    }

    @Override
    public void onVideoRecordBtnClick(Boolean videoRecord) {
        showMoreWindow();

    }

    @Override
    public void onCancelRecord() {
        d4HomeDeviceView.stopRecord();
        d4HomeDeviceView.deleteRecordingFile();
        mPresenter.stopRecordingTimer();
    }

    @Override
    public void onPlayerEatVideoBtnClick() {
    }

    @Override
    public void onPlayerScreenShotBtnClick(Boolean isRecompactSceen, Bitmap file) {
        if (CommonUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (isRecompactSceen != null) {
                if (isRecompactSceen && file != null) {
                    mPresenter.saveScreenshot(file);
                }
            }

        } else {
            startActivity(PermissionDialogActivity.newIntent(this, VirtualD4shHomeActivity.class.getName(), Manifest.permission.WRITE_EXTERNAL_STORAGE));
        }

    }

    @Override
    public void onBackLiveBtnClick() {
        if (!TextUtils.isEmpty(liveUrl)) {
            d4HomeDeviceView.setLiveUrl(liveUrl, mPresenter.isMute());
        }
    }

    @Override
    public void onPlayerDownloadFullVideo(Long startTime, Long endTime, Long eventId) {
        launchActivity(D4shVideoDownloadActivity.newIntent(VirtualD4shHomeActivity.this, deviceId, typeCode, new D4shVideoDownloadExtraInfo(startTime, endTime, eventId)));
    }

    @Override
    public void onPreVideoRecordClick(String playUrl, String eventId) {

    }


    @Override
    public void onSeeMoreFeedDataTextViewClick() {

    }

    @Override
    public void onEatDataCardViewClick() {
    }

    @Override
    public void onDesiccantDataCardViewClick() {

        launchActivity(FeederConsumablesActivity.newIntent(this, d4shRecord.getDeviceId(), relatedProductsInfor, d4shRecord.getTypeCode() == 0 ? 25 : 26));
    }


    @Override
    public void refreshTvHistoryRecord(int videoRecords) {
    }

    @Override
    public void setTitleStatus(D4shRecord d4shRecord) {

    }


    @Override
    public void setVideoSegmentList(List<TordaviaVideoSegment> tordaviaVideoSegmentList) {
    }

    /**
     * Each load start arms the presenter's timeout, and a successful load cancels the video and
     * live timeouts and any pending segment fetch.
     */
    @Override
    public void onPlayerStartLoadVideo() {
        mPresenter.startVideoLoadTimeoutMonitoring();
    }

    @Override
    public void onPlayerLoadVideoSuccess() {
        mPresenter.cancelVideoLoadTimeoutMonitoring();
        mPresenter.cancelLiveLoadTimeoutMonitoring();
        mPresenter.cancelFetchVideoSegmentDisposable();
    }

    @Override
    public void onFetchVideoSegment(long startTime, long endTime, Long eventId) {
        mPresenter.getVideoSegmentList(deviceId, startTime, endTime, eventId);
    }

    @Override
    public void loadVideoTimeout() {
    }

    @Override
    public void cancelVideoLoadTimeoutMonitoring() {
        mPresenter.cancelVideoLoadTimeoutMonitoring();
    }

    @Override
    public void loadLiveTimeout() {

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
        refreshHomeTime = System.currentTimeMillis();
        d4HomeDeviceView.startLoad();
        mPresenter.initD4DeviceDetail(true);
    }

    @Override
    public void goToOtaActivity() {
        // The presenter decides whether the update goes over Bluetooth or the regular screen; the
        // same choice appears in both upgrade prompts.
        if (mPresenter.getNeedBleOta()) {
            launchActivity(D4shOtaWithBleActivity.newIntent(this, deviceId, typeCode));
        } else {
            launchActivity(D4shOtaActivity.newIntent(this, deviceId, typeCode));
        }

    }

    @Override
    public void stopLive() {
    }

    @Override
    public void onRecording(byte[] audioSource, int len, double  average) {
        int volumn =  (int)average - 10;
        volumn = volumn < 0 ? 0 : volumn;
        d4HomeDeviceView.setVoiceLineVolume(volumn);
    }

    public void startRecordAudio() {
        // A recorder still running is stopped first, so at most one is active. The new recorder
        // uses the device id as a string and reports to onRecording through this listener.
        if (audioRecordUtil != null && audioRecordUtil.getRecorderState()) {
            audioRecordUtil.stop();
            audioRecordUtil = null;
        }
        audioRecordUtil = new AudioRecordUtil(this, String.valueOf(deviceId), 16000);
        audioRecordUtil.setAudioStateListener(this);
        audioRecordUtil.start();
    }

    @Override
    public void guideShowed() {
        checkFreeTrial();
    }

    /**
     * Applies only to devices that are not shared from a real device. The free-trial dialog wins
     * when a chance exists with bubble text and the local record is unfetched, was shown fewer
     * than 4 times, and was either never shown or last shown more than 24 h after the start of its
     * day. For example, last shown yesterday at 23:00 and now 10:00 counts 34 h from yesterday's
     * midnight, so it shows; last shown today at 08:00 counts only 10 h, so it does not.
     */
    private void checkFreeTrial() {
        if (d4shRecord != null && d4shRecord.getRealDeviceShared() == null) {
            if (d4shRecord.getFreeCareInfo() != null && d4shRecord.getFreeCareInfo().getFreeChance() == 1 && !TextUtils.isEmpty(d4shRecord.getFreeCareInfo().getFreeBubble())) {
                D4shFreeTrialRecord record = D4shUtils.getFreeTrialRecord(deviceId, typeCode == 0 ? 25 : 26);
                if (record != null && record.getFetched() == 0 && record.getShowCount() < 4) {
                    if (record.getLastedShowTimestamp() == 0) {
                        showFreeTrialDialog(d4shRecord);
                        return;
                    } else {
                        // The yyyy-MM-dd round-trip drops the time of day, so the elapsed time is
                        // measured from the start of the day the dialog was last shown.
                        Date lastedDate = DateUtil.str2Date(DateUtil.date2Str(new Date(record.getLastedShowTimestamp()), "yyyy-MM-dd"), "yyyy-MM-dd");
                        Date currentDate = new Date();
                        if (currentDate.getTime() - lastedDate.getTime() > (24 * 60 * 60 * 1000L)) {
                            showFreeTrialDialog(d4shRecord);
                            return;
                        }
                    }
                }
            }
        }
        // Reached when no free-trial dialog was shown. The bind-service check runs only while the
        // per-device prompt flag is true, and it has the same two typeCode branches as the
        // dialog's dismiss listener.
        if (d4shRecord != null && d4shRecord.getRealDeviceShared() == null) {
            if (typeCode == 0) {
                if (DataHelper.getBooleanSF(VirtualD4shHomeActivity.this, "com.tordavia.android.D4SH_BIND_SERVICE_PROMPT_" + deviceId)) {
                    mPresenter.checkBindService(25);
                }
            } else if (typeCode == 1) {
                if (DataHelper.getBooleanSF(VirtualD4shHomeActivity.this, "com.tordavia.android.D4H_BIND_SERVICE_PROMPT_" + deviceId)) {
                    mPresenter.checkBindService(26);
                }
            }
        }
    }

    @Override
    public void initP2PSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });

    }

    @Override
    public void onP2PUrlChanged(String url) {
        // Logs how long the URL took since onCameraAvailable, stores it, then applies it on the UI
        // thread. A URL that arrives while recordings are shown is kept but not applied.
        Map<String, String> map = new HashMap<>();
        map.put("status", "P2P_load_success");
        map.put("time", String.valueOf(System.currentTimeMillis() - loadP2PStartTime));
        TordaviaLog.d("TENCENT_P2P", "P2P_load_success,waste time:" + String.valueOf(System.currentTimeMillis() - loadP2PStartTime) + "ms");
        LogcatStorageHelper.addLog("TENCENT_P2P, P2P_load_success,waste time:" + String.valueOf(System.currentTimeMillis() - loadP2PStartTime) + "ms");

        this.liveUrl = url;
        runOnUiThread(() -> {
            // Returns if no presenter is set, since the mute state passed to the player is read
            // from it.
            if (mPresenter == null) {
                return;
            }
            // 2 is the recorded-video mode; a live URL is not applied then
            if (d4HomeDeviceView.getVideoType() == 2) {
                return;

            }
            if (firstLoadLiveVideo) {
                firstLoadLiveVideo = false;
            }

            TordaviaLog.d(getClass().getSimpleName(), "setLiveUrl before：" + System.currentTimeMillis());
            d4HomeDeviceView.setLiveUrl(url, mPresenter.isMute());


            TordaviaLog.d(getClass().getSimpleName(), "setLiveUrl after：" + System.currentTimeMillis());
        });
    }

    /**
     * Spelled with a capital S, this is a separate method from killMyself; it releases the shared
     * player and then calls finish().
     */
    public void killMySelf() {
        TordaviaFeederDeviceRecordVideoPlayerInstance.getInstance().releasePlayer();
        finish();
    }


    @Override
    public void onUserOffline() {

    }

    @Override
    public void onError(Exception error) {

    }

    @Override
    public void onTokenExpired() {

    }

    @Override
    public void onStartIntercomSuccess() {

        // Marks the intercom as permitted once it has started successfully.
        permissionGrant = true;
    }

    @Override
    public void onSavePhotoSuccess(String filePath) {
    }

    @Override
    public void onRemoteVideoStateChanged(int state, int reason, int elapsed, int errCode) {

    }

    @Override
    public void onUidChanged() {

    }

    @Override
    public void onLocalVolume(int volume) {

    }

    @Override
    public void onFirstRemoteVideoFrame() {
    }

    @Override
    public void showTopMessage(String msg) {
        // Shows a top toast with no icon, passing 0 for both the icon and the last argument.
        TordaviaToast.showTopToast(this, msg, 0, 0);

    }

    @Override
    public void stopLoad() {
        d4HomeDeviceView.stopLoad();
    }

    @Override
    public void updateServiceStatus() {
        // Refreshes the full-video status only after a purchase page was opened, then clears the
        // flag so later calls do nothing.
        if (serviceMaybeChanged) {
            d4HomeDeviceView.refreshFullVideoStatus();
            serviceMaybeChanged = false;
        }
    }

    @Override
    public void bindServicePrompt(int count) {
        // A positive count shows the bind window. Zero or a negative count clears the per-device
        // prompt flag, so checkFreeTrial and the free-trial dismiss listener stop asking the
        // presenter.
        if (count > 0) {
            openBindServiceWindow(getResources().getString(R.string.Bind_cloud_service_prompt));
        } else {
            if (typeCode == 0) {
                DataHelper.setBooleanSF(this, "com.tordavia.android.D4SH_BIND_SERVICE_PROMPT_" + deviceId, false);
            } else if (typeCode == 1) {
                DataHelper.setBooleanSF(this, "com.tordavia.android.D4H_BIND_SERVICE_PROMPT_" + deviceId, false);
            }
        }
    }

    @Override
    public void refreshHighLight(HighLightRecordRsp rsp) {
        //refresh highlight view
        d4HomeDeviceView.refreshHighlightsData(rsp.getItems());
    }

    @Override
    public void initDeviceDetailFinish() {
        // One-shot: an event id from the launch intent opens its media after the first detail load
        // and is then cleared.
        if (!TextUtils.isEmpty(eventId)) {
            mPresenter.getEventMediaInfo(deviceId, eventId);
            eventId = null;
        }
    }

    /**
     * Receives the list that the presenter built for onMarkVlogClick and starts the vlog service,
     * with the list serialized as JSON by fastjson. From API 26 the service must be started as a
     * foreground service. A thrown exception, such as a refused start, is logged and stored in the
     * saved log instead of crashing the screen.
     */
    @Override
    public void setHighlightM3u8UrlList(int id, ArrayList<VlogM3U8Mode> vlogM3U8ModeMap) {
        Intent intent = new Intent(this, VlogMakeService.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", typeCode == 0 ? 25 : 26);
        intent.putExtra("com.tordavia.android.EXTRA_VLOG_M3U8_URL_LIST", JSON.toJSONString(vlogM3U8ModeMap));
        intent.putExtra("com.tordavia.android.EXTRA_VLOG_ID", id);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        } catch (Exception e) {
            TordaviaLog.e(this.getClass().getSimpleName(), e.getMessage());

                LogcatStorageHelper.addLog(this.getClass().getSimpleName() + " error: " + e.getMessage());
        }
    }

    @Override
    public void loadVirtualUrl(String deviceUrl) {
        onP2PUrlChanged( deviceUrl);
    }

    @Override
    public void setDeviceUrl() {
        d4HomeDeviceView.setDeviceUrl( mPresenter.getDeviceUrl());
    }

    @Override
    public void jumpToEventDetail(D4shDailyFeeds.D4shDailyEat.ItemsBean d4shEvent) {
    }

    @Override
    public void redirectToVideoRecordActivity(D4shVideoRecord videoRecord) {
        // Passes the presenter's offset and the view's current playback speed so the record screen
        // opens with the same settings.
        launchActivity(VirtualD4shVideoRecordActivity.newIntent(this, typeCode, videoRecord, mPresenter.getOffset(), d4HomeDeviceView.getEatVideoTimesSpeed()));

    }

    @Override
    public void clickRecordPetName(D4shDayItem eatItemsBean) {
    }

    @Override
    public void dragChart(int position) {

    }

    @Override
    public void launchRenewalManagementPage() {

    }

    @Override
    public void launchRenewalManagementPage(String url, int type) {

    }

    /**
     * Builds a new window on each call. Either button clears the per-device prompt flag, so the
     * prompt appears once, and OK also opens service management. The button labels are replaced
     * after construction by looking up tv_cancel and tv_ok in its content view.
     */
    public void openBindServiceWindow(String tip) {
        SpannableString spanText = new SpannableString(tip);
        bindServiceWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
            @Override
            public void onOkClick() {
                if (typeCode == 0) {
                    DataHelper.setBooleanSF(VirtualD4shHomeActivity.this, "com.tordavia.android.D4SH_BIND_SERVICE_PROMPT_" + deviceId, false);
                } else if (typeCode == 1) {
                    DataHelper.setBooleanSF(VirtualD4shHomeActivity.this, "com.tordavia.android.D4H_BIND_SERVICE_PROMPT_" + deviceId, false);
                }
                launchActivity(new Intent(VirtualD4shHomeActivity.this, ServiceManagementActivity.class));
            }

            @Override
            public void onCancelClick() {
                if (typeCode == 0) {
                    DataHelper.setBooleanSF(VirtualD4shHomeActivity.this, "com.tordavia.android.D4SH_BIND_SERVICE_PROMPT_" + deviceId, false);
                } else if (typeCode == 1) {
                    DataHelper.setBooleanSF(VirtualD4shHomeActivity.this, "com.tordavia.android.D4H_BIND_SERVICE_PROMPT_" + deviceId, false);
                }
            }
        }, null, spanText);
        TextView cancelTextView = (TextView) bindServiceWindow.getContentView().findViewById(R.id.tv_cancel);
        cancelTextView.setText(getString(R.string.Cancel));
        TextView okTextView = (TextView) bindServiceWindow.getContentView().findViewById(R.id.tv_ok);
        okTextView.setText(getString(R.string.Decorrelation));
        bindServiceWindow.show(getWindow().getDecorView());
    }

    @Override
    public void onItemClick(int totalPrice, long idStr, String serviceLevelStr, int level, String postFlagName, long deviceId, int productId, int servicePrice, int status, int autoRenew, CloudService service) {
    }

    @Override
    public void onVisibleMoreServiceView(List<CloudService.ProductListBean> productListBeans, int position) {

        // The product list is passed as a JSON string together with the tapped position.
        launchActivity(FutureServiceActivity.newIntent(this, JSON.toJSONString(productListBeans), position));
    }

    @Subscriber
    public void refreshDeviceState(DeviceStateUpdateEvent deviceStateUpdateEvent) {
        // Acts only when both the mapped device type and the id match this screen. The record is
        // reloaded from storage and the whole view rebuilt through setupView, which closes the
        // screen if the record is gone.
        if ((typeCode == 0 ? 25 : 26) == deviceStateUpdateEvent.getDeviceType() && d4shRecord.getDeviceId() == deviceStateUpdateEvent.getDeviceId()) {
            d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceStateUpdateEvent.getDeviceId(), typeCode);
            setupView(d4shRecord);
        }
    }

    @Override
    public void onRedirectToH5(String url) {


        // Shared devices get a warning toast and no purchase page. Otherwise the service flag is
        // set before redirecting, so the status refreshes once on return.
        if (d4shRecord.getRealDeviceShared() != null) {
            TordaviaToast.showTopToast(this, getString(R.string.D4sh_no_cloud_buy_tips), R.drawable.top_toast_warn_icon, 1);
            return;
        }

        serviceMaybeChanged = true;
        redirectToH5(url);
    }

    private void redirectToH5(String url) {
        Bundle b = new Bundle();
        b.putString("com.tordavia.android.EXTRA_LOAD_PATH", url);
        Intent intent = new Intent(this, CloudServiceWebViewActivity.class);
        intent.putExtras(b);
        launchActivity(intent);
    }

    @Override
    public void onRedirectToBindPage(CloudService service) {

        // The service is passed to the bind screen as a Gson JSON string.
        launchActivity(ServiceDeviceBindActivity.newIntent(this, new Gson().toJson(service)));
    }

    /**
     * Skipped when a dialog is already showing or the screen is in landscape. Claiming it on a
     * shared device only shows a toast; otherwise it marks the record fetched, which stops future
     * prompts, flags a service change, opens the purchase page and closes. Closing it counts one
     * more showing and stamps the time, so prompts stop after the fourth close. Every dismissal
     * then runs the bind-service check.
     */
    private void showFreeTrialDialog(D4shRecord record) {
        if (cloudServiceFreeTrialDialog != null && cloudServiceFreeTrialDialog.isShowing()) {
            return;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }
        D4shFreeTrialRecord freeTrialRecord = D4shUtils.getFreeTrialRecord(deviceId, typeCode == 0 ? 25 : 26);
        cloudServiceFreeTrialDialog = new CloudServiceFreeTrialDialog(this, record.getFreeCareInfo().getFreeBubble(), v -> {
            String purchaseUrl = D4shUtils.createPurchasePageUrl(VirtualD4shHomeActivity.this, typeCode == 0 ? 25 : 26, deviceId);
            if (record.getRealDeviceShared() != null) {
                TordaviaToast.showTopToast(VirtualD4shHomeActivity.this, getString(R.string.D4sh_no_cloud_free_tips), R.drawable.top_toast_warn_icon, 1);
                return;
            }
            freeTrialRecord.setFetched(1);
            freeTrialRecord.save();
            serviceMaybeChanged = true;
            redirectToH5(purchaseUrl);
            cloudServiceFreeTrialDialog.dismiss();
        });

        cloudServiceFreeTrialDialog.getContentView().findViewById(R.id.iv_close).setOnClickListener((View.OnClickListener) view -> {
            freeTrialRecord.setShowCount(freeTrialRecord.getShowCount() + 1);
            freeTrialRecord.setLastedShowTimestamp(System.currentTimeMillis());
            freeTrialRecord.save();
            cloudServiceFreeTrialDialog.dismiss();
        });

        cloudServiceFreeTrialDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (record != null && record.getRealDeviceShared() == null) {
                    if (typeCode == 0) {
                        if (DataHelper.getBooleanSF(VirtualD4shHomeActivity.this, "com.tordavia.android.D4SH_BIND_SERVICE_PROMPT_" + deviceId)) {
                            mPresenter.checkBindService(25);
                        }
                    } else if (typeCode == 1) {
                        if (DataHelper.getBooleanSF(VirtualD4shHomeActivity.this, "com.tordavia.android.D4H_BIND_SERVICE_PROMPT_" + deviceId)) {
                            mPresenter.checkBindService(26);
                        }
                    }
                }
            }
        });

        cloudServiceFreeTrialDialog.setBackgroundDrawable(new BitmapDrawable());
        cloudServiceFreeTrialDialog.setOutsideTouchable(true);
        cloudServiceFreeTrialDialog.setTouchable(true);
        cloudServiceFreeTrialDialog.setAnimationStyle(R.style.PopupWindow_Default_Appearance_Animation);
        cloudServiceFreeTrialDialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void showForceUpgradeWindow(OtaResult result) {
        isForceUpgrade = true;

        // Shows the prompt 500 ms later on the main thread. Neither branch can be dismissed by an
        // outside touch, and both are skipped when a prompt is already showing or the screen is in
        // landscape.
        disposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Uses getDeviceShared, a different getter from the getRealDeviceShared
                        // that the purchase checks use. For a shared device, every button of the
                        // notice closes the screen.
                        if (d4shRecord.getDeviceShared() != null) {
                            if (otaPromptWindow != null && otaPromptWindow.isShowing()) {
                                return;
                            }
                            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                return;
                            }
                            otaPromptWindow = new OtaPromptWindow(VirtualD4shHomeActivity.this, getResources().getString(R.string.Ota_prompt_share), getResources().getString(R.string.I_know), new OtaPromptWindow.OnClickListener() {
                                @Override
                                public void onCancel() {
                                    killMyself();

                                }

                                @Override
                                public void onConfirm() {

                                    killMyself();

                                }

                                @Override
                                public void onBack() {

                                    killMyself();
                                }
                            }, true);
                            otaPromptWindow.setTouchOutsideAble(false);
                            otaPromptWindow.setCheckboxVisibility(View.GONE);
                            otaPromptWindow.show(getWindow().getDecorView());
                        } else {
                            if (otaPromptWindow != null && otaPromptWindow.isShowing())
                                return;
                            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                return;
                            }
                            otaPromptWindow = new OtaPromptWindow(VirtualD4shHomeActivity.this, getResources().getString(R.string.Ota_prompt), getResources().getString(R.string.Update_right_now), getResources().getString(R.string.Close), new OtaPromptWindow.OnClickListener() {
                                @Override
                                public void onCancel() {
                                    killMyself();

                                }

                                @Override
                                public void onConfirm() {

                                    // Opens the Bluetooth or regular update screen and then closes
                                    // this one; Close and Back also close it.
                                    if (mPresenter.getNeedBleOta()) {
                                        launchActivity(D4shOtaWithBleActivity.newIntent(VirtualD4shHomeActivity.this, deviceId, typeCode));
                                    } else {
                                        launchActivity(D4shOtaActivity.newIntent(VirtualD4shHomeActivity.this, deviceId, typeCode));
                                    }

                                    killMyself();
                                }

                                @Override
                                public void onBack() {
                                    killMyself();
                                }
                            }, true);
                            otaPromptWindow.setTouchOutsideAble(false);
                            otaPromptWindow.setCheckboxVisibility(View.GONE);
                            otaPromptWindow.show(getWindow().getDecorView());
                        }
                    }
                });

    }

    @Override
    public void showRecommendUpgradeWindow(OtaResult result) {
        isForceUpgrade = false;
        OtaResult otaCheckResult = result;
        // The skip key adds the int type and the long id as numbers before the version is
        // appended: 25 + 1001 + "1.2.0" gives "10261.2.0". The bind-complete key uses
        // String.valueOf and concatenates, giving "251001DEVICE_BIND_COMPLETE". A stored skip key
        // goes straight to the post-upgrade step.
        if (DataHelper.getBooleanSF(this, (typeCode == 0 ? 25 : 26) + deviceId + otaCheckResult.getVersion())) {
            if (DataHelper.getBooleanSF(this, (typeCode == 0 ? 25 : 26) + String.valueOf(deviceId) + "DEVICE_BIND_COMPLETE")) {
                launchActivity(DeviceSetInfoActivity.newIntent(this, deviceId, typeCode == 0 ? 25 : 26, true));
            } else {
                initWindow();
            }
        } else {

            if (!isShowRecommendUpgradeWindow) {
                isShowRecommendUpgradeWindow = true;
            } else {
                if (DataHelper.getBooleanSF(this, (typeCode == 0 ? 25 : 26) + String.valueOf(deviceId) + "DEVICE_BIND_COMPLETE")) {
                    launchActivity(DeviceSetInfoActivity.newIntent(this, deviceId, typeCode == 0 ? 25 : 26, true));
                } else {
                    initWindow();
                }
                return;
            }

            // The prompt shows nothing for a shared device and then runs no follow-up step. It
            // allows outside touches and shows a checkbox; when checked, either button stores the
            // skip key. Cancel goes to the post-upgrade step, Update opens the update screen, and
            // Back does nothing.
            disposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            if (d4shRecord.getDeviceShared() != null) {
                                return;
                            }

                            if (otaPromptWindow != null && otaPromptWindow.isShowing()) {
                                return;
                            }

                            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                return;
                            }
                            otaPromptWindow = new OtaPromptWindow(VirtualD4shHomeActivity.this, getResources().getString(R.string.Ota_prompt), getResources().getString(R.string.Update_right_now), getResources().getString(R.string.Cancel), new OtaPromptWindow.OnClickListener() {
                                @Override
                                public void onCancel() {

                                    if (otaPromptWindow.isChecked()) {
                                        DataHelper.setBooleanSF(VirtualD4shHomeActivity.this, (typeCode == 0 ? 25 : 26) + deviceId + otaCheckResult.getVersion(), true);
                                    }


                                    if (DataHelper.getBooleanSF(VirtualD4shHomeActivity.this, (typeCode == 0 ? 25 : 26) + String.valueOf(deviceId) + "DEVICE_BIND_COMPLETE")) {
                                        launchActivity(DeviceSetInfoActivity.newIntent(VirtualD4shHomeActivity.this, deviceId, typeCode == 0 ? 25 : 26, true));
                                    } else {
                                        initWindow();
                                    }

                                }

                                @Override
                                public void onConfirm() {

                                    if (otaPromptWindow.isChecked()) {
                                        DataHelper.setBooleanSF(VirtualD4shHomeActivity.this, (typeCode == 0 ? 25 : 26) + deviceId + otaCheckResult.getVersion(), true);
                                    }


                                    if (mPresenter.getNeedBleOta()) {
                                        launchActivity(D4shOtaWithBleActivity.newIntent(VirtualD4shHomeActivity.this, deviceId, typeCode));
                                    } else {
                                        launchActivity(D4shOtaActivity.newIntent(VirtualD4shHomeActivity.this, deviceId, typeCode));
                                    }

                                }

                                @Override
                                public void onBack() {

                                }
                            }, true);
                            otaPromptWindow.setTouchOutsideAble(true);
                            otaPromptWindow.setCheckboxVisibility(View.VISIBLE);
                            otaPromptWindow.show(getWindow().getDecorView());

                        }
                    });


        }
    }

    @Override
    public void noUpgrade() {
        isForceUpgrade = false;
        // With no upgrade, the bind-complete flag decides between the device-info screen and
        // initWindow, which has an empty body.
        if (DataHelper.getBooleanSF(this, (typeCode == 0 ? 25 : 26) + String.valueOf(deviceId) + "DEVICE_BIND_COMPLETE")) {
            launchActivity(DeviceSetInfoActivity.newIntent(this, deviceId, typeCode == 0 ? 25 : 26, true));
        } else {
            initWindow();
        }
    }

    @Override
    public void onRecordVideoEnd() {
    }

    private void initWindow() {
    }

    @Override
    public void onMarkVlogClick(HighlightRecord highlightRecord) {
        // The presenter fetches the highlight's stream list and hands it back through
        // setHighlightM3u8UrlList, which starts the vlog service.
        mPresenter.getHighlightM3U8(highlightRecord.getId(), typeCode);
    }

    @Override
    public void onPlayBtnClick(HighlightRecord highlightRecord) {

        // Opened for a result with request code 5.
        startActivityForResult(VirtualMediaDisplayActivity.newIntent(this, highlightRecord, 3, deviceId, typeCode), 5);
    }

    @Override
    public void onClickMore() {
        showMoreWindow();
    }

    @Subscriber
    public void vlogStateChanged(VlogStateChanged vlogStateChanged) {
        // A remote refresh clears the highlight list before fetching again; otherwise only the
        // local vlog list is redrawn.
        if(vlogStateChanged.isRefreshRemoteData()){
            d4HomeDeviceView.removeHighlightRecord();
            mPresenter.getHighLightRecord(deviceId,typeCode);
        }else{
            d4HomeDeviceView.refreshVlogList();
        }

    }

    @Subscriber
    public void d4shVlogDelete(D4shVlogDeleteMsg d4shVlogDeleteMsg){
        // The list is cleared only when the view exists, but the highlight fetch is requested in
        // either case.
        if(d4HomeDeviceView != null) {
            d4HomeDeviceView.removeHighlightRecord();
        }
        mPresenter.getHighLightRecord(deviceId,typeCode);
    }

    @Subscriber
    public void d4shTimeSpeedUpdate(D4shTimeSpeedUpdateEvent d4shTimeSpeedUpdateEvent) {
        // Applies the new playback speed so later cloud videos and the record screen use it.
        d4HomeDeviceView.setCloudVideoTimesSpeedType(d4shTimeSpeedUpdateEvent.getTimeSpeed());
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void initP2PTimeOut() {
    }

    /**
     * Saves only the id and type code, matching what initData restores.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);

        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
    }

    @Override
    public void onConfigurationChanged(@androidx.annotation.NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        d4HomeDeviceView.setConfiguration(newConfig);
    }


    @Override
    public void onBackPressed() {
        // The player is released only in portrait. In landscape the view leaves full screen, and
        // super.onBackPressed still runs afterwards in both cases.
        backPressed = true;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            d4HomeDeviceView.exitFullScreenMode();
        } else {
            TordaviaFeederDeviceRecordVideoPlayerInstance.getInstance().releasePlayer();
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Computes the seconds spent on the screen from intoTime into a map that is not kept.
        new HashMap<String, String>().put("type", String.valueOf((System.currentTimeMillis() - intoTime) / 1000));

        // Pending mainHandler work and any upgrade timer are cleared before super, so neither
        // callback runs against a destroyed activity.
        mainHandler.removeCallbacksAndMessages(null);

        if (disposable != null && !disposable.isDisposed())
        {
            disposable.dispose();
            disposable = null;
        }

        super.onDestroy();
    }

    /**
     * Builds a new window on each call. The first choice opens the device URL through the mall
     * helper. The second choice requires the current user id to equal the family owner, otherwise
     * it shows a warning, and then starts the bind flow with device id 0, an empty MAC and true.
     * The final constructor argument is true only when the presenter has a non-empty device URL.
     */
    public void showMoreWindow() {
        ExperienceMoreWindow experienceMoreWindow = new ExperienceMoreWindow(this, new ExperienceMoreWindow.OnClickListener() {
            @Override
            public void onClickFirstChoice() {
                MallUtils.goToWebOrProductDetail(VirtualD4shHomeActivity.this, mPresenter.getDeviceUrl(), 2);
            }

            @Override
            public void onClickSecondChoice() {
                if (Long.parseLong(UserInforUtils.getCurrentUserId(VirtualD4shHomeActivity.this)) != FamilyUtils.getInstance().getCurrentFamilyInfo(VirtualD4shHomeActivity.this).getOwner()) {
                    TordaviaToast.showTopToast(VirtualD4shHomeActivity.this, getResources().getString(R.string.Bind_device_family_check_prompt), R.drawable.top_toast_warn_icon, 1);
                } else {
                    launchActivity(BleDeviceBindNetWorkActivity.newIntent(VirtualD4shHomeActivity.this, 0L, typeCode == 0 ? 25 : 26,"",true));
                }
            }
        },  CommonUtils.getAppContext().getResources().getString(R.string.Prompt),CommonUtils.getAppContext().getResources().getString(R.string.Experience_prompt),CommonUtils.getAppContext().getResources().getString(R.string.Buy_immediately), CommonUtils.getAppContext().getResources().getString(R.string.Device_add),!TextUtils.isEmpty(mPresenter.getDeviceUrl()));

        experienceMoreWindow.show(getWindow().getDecorView());
    }

}
