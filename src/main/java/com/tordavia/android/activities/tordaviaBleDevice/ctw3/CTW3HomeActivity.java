/*
 * Acts as the view half of an MVP pair. Dagger injects CTW3HomePresenter, initData reads the
 * device id and cached record and passes them to it, and the presenter answers through the
 * contract callbacks below. setupViews is the central repaint: most callbacks store new data in
 * fields (ctw3Record, the drink comparison, the energy estimate, the cached Bluetooth window text)
 * and then call it or patch single views after it, so the order of a repaint and a later patch
 * decides what is shown. Taps arrive in onClick, which checks the presenter's connection flag, the
 * record's mode and its fault codes before asking the presenter to change the device or opening
 * another screen. The timing windows and the startup fault check are built in initWindow, which is
 * reached mainly from the firmware-check answers that onResume requests, and onDestroy stops the
 * animators, handler tasks and the error timer that are not bound to the lifecycle.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3;
import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.ittiger.player.PlayerManager;
import cn.ittiger.player.VideoPlayerView;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.CustomPopupWindow;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.shopify.sample.util.MallUtils;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.home.utils.GuideToiletBtnAndLineComponent;
import com.tordavia.android.activities.mall.mode.CTW3ProductsInfor;
import com.tordavia.android.activities.mall.mode.PromoteData;
import com.tordavia.android.activities.mall.widget.PromoteView;
import com.tordavia.android.activities.remind.AddRemindActivity2_0;
import com.tordavia.android.activities.statistics.DrinkStatisticsActivity;
import com.tordavia.android.activities.tordaviaBleDevice.BleConnectGuideActivity;
import com.tordavia.android.activities.tordaviaBleDevice.DeviceAbnormalListActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.adapter.CTW3HomeRecordAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.component.DaggerCTW3HomeComponent;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3DrinkCompareResult;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3WorkData;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3WorkDataResult;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.Ctw3EnergyCalculation;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.DCStatusChangeMsg;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.DistributionDiagram;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3HomePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3BleStateUtils;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3BatteryModeWindow;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3ConnectStatusWindow;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3Histogram;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3PowerManagerWindow;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.DrinkWaterWindow;
import com.tordavia.android.activities.tordaviaBleDevice.k3.IK3Context;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.guide.ConfirmListener;
import com.tordavia.android.activities.tordaviaBleDevice.w5.guide.GuideParam;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.AddWaterRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5Utils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.widget.NewIKnowCleanTipWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleDeviceHomeTroubleWarnWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleDeviceWarnWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.OtaPromptWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.ScrollViewWithListener2;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CalendarItemClickEvent;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.DatePickerUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.DatePickerWindow;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.activities.universalWindow.SpannableStringColorsPromptWindow;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.StopDeviceScanMsg;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.model.RemindDetail;
import com.tordavia.android.model.RemindType;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Home screen of the CTW3 device. It takes its presenter from Dagger and also handles clicks from
 * the record adapter, the connect-status window and histogram page changes.
 *
 * Home screen for the CTW3 device. The activity itself serves as the click listener for its views
 * and as the callback for the record adapter, the connect-status window and the histogram's page
 * changes.
 *
 * Function: CTW3首页
 *
 * Home screen for a CTW3 BLE device. It shows connection state, filter level and fault windows,
 * and promotions pushed by the presenter through the contract view.
 *
 * Home screen for a CTW3 device. It routes taps from the layout, the record adapter, the
 * connection window and the histogram, and sends device changes through the presenter.
 *
 * Home screen for a CTW3 device. It shows the Bluetooth connection state, today's usage figures,
 * do-not-disturb state and the work-record histogram, and hands user actions to the presenter.
 */
public class CTW3HomeActivity extends BaseActivity<CTW3HomePresenter> implements View.OnClickListener, CTW3HomeContract.View,
        CTW3HomeRecordAdapter.OnClickListener,
        CTW3ConnectStatusWindow.ConnectStatusListener,
        CTW3Histogram.OnPageChanged,
        IK3Context {
    /**
     * Builds the Dagger component from the app-wide component with this activity bound as the
     * contract view, then injects mPresenter. initData and onResume call mPresenter directly, so
     * this injection has to finish before either runs. If the component wiring changes, the
     * presenter it supplies must still accept this activity as its CTW3HomeContract.View.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCTW3HomeComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Returns the layout resource for the base class to inflate. initViews later looks up every
     * view by id in this layout, so an id removed from it leaves the matching field null and the
     * first use of that field throws.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_ctw3_home;
    }

    /**
     * Request code for the system Bluetooth-enable prompt started by showBlueTooth;
     * onActivityResult restarts the presenter's scan when this code comes back with RESULT_OK.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    /**
     * Request code passed when gpsListener opens the location settings screen, so its result in
     * onActivityResult can be told apart from the Bluetooth prompt's.
     */
    private static final int REQUEST_ENABLE_GPS = 2;

    /**
     * Main-looper handler for delayed UI tasks: stopping the low-filter icon blink and opening the
     * DC-status window. onDestroy removes all its pending callbacks and sets it to null, so
     * nothing may post to it after destruction.
     */
    private MainHandler mainHandler;
    /**
     * Per-instance identifier handed to the presenter in initParams. It is this activity's
     * toString(), so two instances of the screen get different tags.
     */
    private String tag;
    /**
     * Last drink comparison pushed by the presenter. setupViews shows zero placeholders while this
     * or its daily part is null, and otherwise repaints from it, so the today cards survive every
     * full repaint.
     */
    CTW3DrinkCompareResult ctw3DrinkCompareResult;
    /**
     * Current device record, which nearly every handler reads without a null check. setupViews,
     * connectSuccess and showErrorWindow replace it, and initData sets it before any of them can
     * run.
     */
    private CTW3Record ctw3Record;
    private long deviceId;
    /**
     * Distribution-diagram popup, kept so that showDistributionDiagram can skip opening a new one
     * while this one is still showing.
     */
    private DrinkWaterWindow drinkWaterWindow;
    private BleDeviceWarnWindow bleDeviceWarnWindow;
    /**
     * Fault popup shared by showErrorWindow and showCTW3ErrorWindow. The delayed error path and
     * the module-missing code check isShowing on it so that popups do not stack.
     */
    private BleDeviceHomeTroubleWarnWindow bleDeviceHomeTroubleWarnWindow;
    OtaPromptWindow otaPromptWindow;
    private CTW3HomeRecordAdapter ctw3HomeRecordAdapter;
    private NormalCenterTipWindow centerTipWindow;

    private Guide guide1;
    private DeviceScanResult deviceScanResult;
    /**
     * Connection-status popup, rebuilt on each tap of the Bluetooth area; status changes are
     * pushed into it only while it is showing.
     */
    private CTW3ConnectStatusWindow ctw3ConnectStatusWindow;
    /**
     * Interval-mode timing window, created lazily by initWindow. Its onCompleteClick sends the
     * chosen work and sleep times through changeSmartModeTime.
     */
    private CTW3PowerManagerWindow ctw3PowerManagerWindow;
    private DevicePromptWindow gpsPromptWindow;
    private NewIKnowCleanTipWindow cleanTipWindow;
    /**
     * Date picker popup. It is kept so that a second request while it is showing is ignored, and
     * so that refreshDatePickerDate and the calendar event can reach it.
     */
    private DatePickerWindow datePickerWindow;

    /**
     * 1,宽度缩小动画已结束  0,宽度扩大动画已结束
     */
    private int accessoryConsumables = 0;
    private AnimationDrawable animationDrawable; //工作状态动画
    SpannableStringColorsPromptWindow batteryModeWindow;
    /**
     * Blinking animator for the low-filter icon. It stays non-null after the delayed cancel, so
     * filterElementStateLow tests isRunning, not null, before building a new one.
     */
    private ObjectAnimator boxAlphaAnimator;
    /**
     * Subscription for the one-second connect-success message. It is composed with the lifecycle
     * binding, so it ends with the activity.
     */
    private Disposable connectDisposable;
    /**
     * True while either the expand or the collapse width animation of the consumables chip is in
     * progress. Each start method returns early while it is set, so only one of the two runs at a
     * time.
     */
    boolean consumablesIsRunning;
    /**
     * Battery-mode timing window, created lazily by initWindow. Its completion sends the truncated
     * times through changeBatteryModeTime.
     */
    private CTW3BatteryModeWindow ctw3BatteryModeWindow;
    RelativeLayout ctw3ContentView;
    /**
     * Last energy data from the presenter. setupViews passes it back into refreshEnergyCalculation
     * at the end of every repaint, so the battery-days text is rebuilt each time.
     */
    Ctw3EnergyCalculation ctw3EnergyCalculation;
    CTW3Histogram ctw3Histogram;
    /**
     * Subscription of the latest 500 ms error-window timer; onDestroy disposes it so that the
     * popup cannot open on a destroyed window.
     */
    private Disposable disposable;

    //配件耗材提示动画
    ValueAnimator expandValueAnimator;
    FrameLayout flRoot;
    ImageView imgRecord;
    ImageView induceOutWaterCheckbox;
    /**
     * Selects the "device not found" wording in localBleStatus when the permission, GPS and
     * Bluetooth checks all pass. The presenter sets it through setDeviceNotFound; connect failure,
     * disconnect and connectSuccess reset it to false.
     */
    private boolean isDeviceNotFound;

    /**
     * Makes setupViews open the interval-timing window by itself at most once per activity
     * instance, even though setupViews runs many times.
     */
    private boolean isFirstShowPower;
    private boolean isForceUpgrade;

    /**
     * True while a timing window is open for editing. While it is set, setupViews does not push
     * the device's times into the power window, so a repaint cannot overwrite values the user is
     * dragging; complete and cancel clear it.
     */
    private boolean isOpenPowerManger;
    ImageView ivAccessoryConsumables;
    ImageView ivBattery;
    ImageView ivBatteryStatus;
    ImageView ivBleConnect;
    ImageView ivBleConnectWorkingShape;
    ImageView ivCalendar;
    ImageView ivCleanGuide;
    ImageView ivClose;
    ImageView ivColor;
    ImageView ivCustomizeIcon;
    ImageView ivDontDisturb;
    ImageView ivFilterElementState;
    ImageView ivHomeDeviceAnimationIcon;
    ImageView ivHomeDeviceIcon;
    ImageView ivInductionIcon;
    ImageView ivPauseIcon;
    ImageView ivPersistentIcon;
    ImageView ivTodayAverageDuration;
    ImageView ivTodayDrinkTimes;

    /**
     * Days of filter life left. setupViews computes it for the current mode and measureTime prints
     * it; for a mode other than 1, 2 or 3 it keeps its previous value.
     */
    private int leftTime;
    LinearLayout llAccessoryConsumables;
    LinearLayout llCustomizeIcon;
    LinearLayout llData;
    LinearLayout llDataToday;
    LinearLayout llDontDisturb;
    LinearLayout llDontDisturbContent;
    RelativeLayout llHomeDeviceIcon;
    LinearLayout llInductionIcon;
    FrameLayout llMenu;
    LinearLayout llMenuCenter;
    FrameLayout llMenuPanel;
    LinearLayout llParentPanel;
    LinearLayout llPauseIcon;
    LinearLayout llPersistentIcon;
    LinearLayout llPowerManager;
    /**
     * Full width of the consumables chip, measured once after layout in startProductAni. The chip
     * animations move between this width and this width minus tvWidth.
     */
    private int measuredWidth;
    PromoteView promoteView;
    TextView prompt1;
    TextView prompt2;
    ValueAnimator reduceValueAnimator;
    private RelatedProductsInfor relatedProductsInfor;
    RelativeLayout rlBattery;
    RelativeLayout rlBleConnect;
    RelativeLayout rlBleVideo;
    RelativeLayout rlCleanGuide;
    RelativeLayout rlDetail;
    RelativeLayout rlFilterElementState;
    RelativeLayout rlHomeDevice;
    RelativeLayout rlInduceOutWater;
    RelativeLayout rlPowerManager;
    RelativeLayout rlPowerManagerTitle;
    LinearLayout rlWarnText;
    InterceptRecyclerView rvCtw3RecordView;
    private boolean showCleanWindow;
    private TordaviaBLEConsts.ConnectState state;
    ScrollViewWithListener2 svView;
    AutoToolbar toolbar;
    ImageView toolbarBack;
    ImageView toolbarSetting;
    TextView toolbarTitle;
    TextView tvAccessoryConsumables;
    TextView tvAddWaterRecord;
    TextView tvBattery;
    TextView tvBleConnectStatus;
    TextView tvChangeWaterOverdue;
    TextView tvChangeWaterTime;
    TextView tvChangeWaterTimePrompt;
    TextView tvCleanGuide;
    TextView tvCleanReminder;
    TextView tvDeviceWaterState;
    TextView tvDontDisturbDesc;
    TextView tvElectricityToday;
    TextView tvElectricityTodayPrompt;
    TextView tvFilterElementState;
    TextView tvHistoryRecord;
    TextView tvInduceOutWater;
    TextView tvLeft;
    TextView tvLeftPrompt;
    TextView tvNotDisturbContent;
    TextView tvPauseIcon;
    TextView tvPersistentIcon;
    TextView tvPowerManagerSetting;
    TextView tvPowerMangerPrompt;
    TextView tvPowerMangerTitle;
    TextView tvPurifiedWater;
    TextView tvPurifiedWaterPrompt;
    TextView tvSmartMode;
    TextView tvSmartWorkSetting;
    TextView tvStandardMode;
    TextView tvSyncData;
    TextView tvTitle;
    TextView tvTodayAverageDuration;
    TextView tvTodayAverageDurationPrompt;
    TextView tvTodayData;
    TextView tvTodayDataTime;
    TextView tvTodayDrinkTimes;
    TextView tvTodayDrinkTimesPrompt;
    TextView tvUpdateTip;
    TextView tvUvc;
    TextView tvViewMore;
    TextView tvWarnText;
    TextView tvWarnText2;
    /**
     * Measured width of the chip's label. Subtracting it from measuredWidth gives the collapsed
     * width that the collapse animation ends at.
     */
    private int tvWidth;
    VideoPlayerView videoPlayerView;
    View viewMask;
    RelativeLayout wave;
    RelativeLayout waveDisturb;
    private String widgetInfoStr;
    /**
     * Lets initWindow run its startup fault or clean-reminder check only on its first call; later
     * calls from resumes and upgrade answers skip it.
     */
    private boolean isFirst = true;

    /**
     * Warning codes collected by the last setupViews: 10, 9, 8, 7 and 11 for the record's warning
     * flags, plus the raw breakdown code. The warn-text tap and the abnormal list screen both
     * receive this list, and every setupViews clears it first.
     */
    private ArrayList<Integer> errorList = new ArrayList<>();
    /**
     * Set once the swipe guide has been triggered in this instance, so later scroll callbacks do
     * not freeze the scroll view again.
     */
    private boolean isShowGuide = false;

    // Opens the system location settings so that GPS can be turned on.
    DevicePromptWindow.OnClickListener gpsListener = new DevicePromptWindow.OnClickListener() {
        @Override
        public void onConfirm() {
            // The action string equals Settings.ACTION_LOCATION_SOURCE_SETTINGS, the system screen
            // where location can be switched on.
            Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
            startActivityForResult(intent, REQUEST_ENABLE_GPS);
        }

        // Cancelling leaves location off. localBleStatus keeps choosing the GPS prompt on its next
        // failure refresh for as long as the GPS check fails.
        @Override
        public void onCancel() {

        }
    };

    /**
     * Defaults for the BLE status window: empty text, no image resource and hidden.
     *
     * These three fields cache the last status text, icon and progress visibility for the
     * connection window. Every state change overwrites them, but only connect_timeout, both
     * success states and the connecting animation push them into a window that is already showing.
     *
     * Initial Bluetooth window state: no text, no icon resource, and the extra view hidden.
     */
    private String bleWindowContent = "";
    private int bleWindowRes = 0;
    private int bleWindowVisibility = View.GONE;
    /**
     * Rotation animator for the connecting indicator. stopBleConnectWorkingAnimation cancels it
     * and sets it to null; startBleConnectWorkingAnimation builds a new one only when none is
     * running.
     */
    private ObjectAnimator rotation = null;
    /**
     * True only after the remote connect_success status; it is passed to the add-water-record
     * screen.
     */
    private boolean isInterconnect = false;
    /**
     * True only after ble_connect_success. It is passed to the connect-status window and checked
     * by onClickKnowMore, which skips the helper page while it is set.
     */
    private boolean isBleconnect = false;
    /**
     * Last width written to the consumables chip. The expand listener applies only values larger
     * than this and the collapse listener only smaller ones, so each animation moves the width in
     * one direction.
     */
    int consumablesLastValue = 0;
    /**
     * Limits the recommend-upgrade prompt to at most one showing per activity instance when its
     * skip flag is not stored.
     */
    private boolean isShowRecommendUpgradeWindow = false;

    /**
     * Declared static so that it holds no hidden reference to the activity; the context is held
     * only through a WeakReference. Work is posted as Runnables, so no message handling is
     * overridden.
     */
    public static class MainHandler extends Handler {

        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            // Bound to the main looper, so posted tasks touch views on the UI thread whichever
            // thread builds the handler.
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }
    }

    /**
     * Startup for the screen: view lookup, reading the device id, loading the record, wiring the
     * presenter, installing the scroll-triggered swipe guide and starting the consumables chip
     * animation. The order matters. Views must exist before anything touches them, and deviceId
     * must be read before the record lookup and initParams.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        initViews();


        if (savedInstanceState != null)
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");

        // On recreation the saved bundle wins over the launching intent. This class's
        // onSaveInstanceState stores only the device id, so widgetInfoStr reads back as null in
        // that case and the widget toast below is not shown again.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            widgetInfoStr = savedInstanceState.getString("APP_WIDGET_EXTRA_DATA");
        } else {
            // A launch without the extra yields device id 0.
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0l);
            widgetInfoStr = getIntent().getStringExtra("APP_WIDGET_EXTRA_DATA");
        }

        if (widgetInfoStr != null) {
            TordaviaToast.showToast(widgetInfoStr);
        }
        // onResume reads ctw3Record.getDeviceId() without a null check, so the record has to be
        // assigned here.
        ctw3Record = CTW3Utils.getOrCreateCTW3RecordByDeviceId(deviceId);
        rvCtw3RecordView.setLayoutManager(new LinearLayoutManager(this));
        // Created before any repaint, because filterElementStateLow posts its stop task through
        // this handler.
        mainHandler = new MainHandler(this);
        // Posts a StopDeviceScanMsg to EventBus subscribers before the presenter is set up.
        EventBus.getDefault().post(new StopDeviceScanMsg());
        tag = this.toString();

        initViewSize();
        // Hands the device id and tag to the presenter; this must come after the id is read above.
        mPresenter.initParams(deviceId, tag);
        // Consumes every touch on the video overlay, so taps do not reach the page underneath
        // while the overlay is visible.
        rlBleVideo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        // Histogram page changes arrive in change(offset), which asks the presenter for that
        // page's work records.
        ctw3Histogram.setOnPageChanged(this);
        tvBleConnectStatus.setVisibility(View.GONE);
        // Watches scrolling so that the swipe-to-delete guide appears once, when the first record
        // row has scrolled up past the top of the root.
        svView.setScrollviewOnTouchListener(new ScrollViewWithListener2.ScrollviewOnTouchListener() {
            @Override
            public void onScrolling(int x, int y, int w, int h) {
                // Nothing to highlight until a record list with at least one entry has been
                // loaded.
                if (ctw3HomeRecordAdapter == null || ctw3HomeRecordAdapter.getDateDataList() == null || ctw3HomeRecordAdapter.getDateDataList().size() == 0)
                    return;

                View view = rvCtw3RecordView.getChildAt(0);
                if (view == null) return;

                boolean isZhLocation = "zh_CN".equals(UserInforUtils.getLanguageLocaleString(CTW3HomeActivity.this));
                int top = view.getTop();
                int viewHeight = view.getHeight();
                // Position of the first row's bottom edge relative to the root: the row's top plus
                // its height inside the list, plus the list's top, minus the scroll offset, plus
                // the menu height, plus 150 px for non-Chinese locales, minus the root's top. For
                // example, top 0, height 120, list top 900, scrollY 1200, menu 150, a Chinese
                // locale and root top 0 give 0 + 120 + 900 - 1200 + 150 - 0 = -30, so the guide
                // starts.
                int absTop = top + viewHeight + rvCtw3RecordView.getTop() - svView.getScrollY() + llMenu.getHeight() + ((isZhLocation) ? 0 : 150) - flRoot.getTop();
                if (absTop <= 0) {
                    // The flag is stored when the guide is dismissed, so once the user has seen
                    // the guide this check returns early every time.
                    if (DataHelper.getBooleanSF(CTW3HomeActivity.this, "CTW3_RECORD_IS_FIRST"))
                        return;

                    if (!isShowGuide) {
                        // Stops any fling, then installs a touch listener that eats all touches.
                        // The scroll view stays frozen until the guide's dismiss callback restores
                        // it.
                        svView.fling(0);
                        // Block scrolling while the record guide is shown.
                        svView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                return true;
                            }
                        });

                        isShowGuide = true;

                        // Expands the adapter's swipe layout before the guide highlights the row.
                        ctw3HomeRecordAdapter.setSwipeLayoutExpand();

                        // The guide is built around the same first row whose position was measured
                        // above.
                        if (ctw3HomeRecordAdapter != null && ctw3HomeRecordAdapter.getDateDataList().size() > 0)
                            showGuideView(view);
                    }
                }
            }

            @Override
            public void finishScroll(boolean b) {

            }
        });
        // Starts measuring the consumables chip; the delayed collapse animation begins after
        // layout.
        startProductAni();
    }

    // Looks up the views of the home layout and registers this activity as their click listener.
    private void initViews() {
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarSetting = (ImageView) findViewById(R.id.toolbar_setting);
        imgRecord = (ImageView) findViewById(R.id.img_record);
        tvBattery = (TextView) findViewById(R.id.tv_battery);
        ivBattery = (ImageView) findViewById(R.id.iv_battery);
        ivBatteryStatus = (ImageView) findViewById(R.id.iv_battery_status);
        rlBattery = (RelativeLayout) findViewById(R.id.rl_battery);
        ivColor = (ImageView) findViewById(R.id.iv_color);
        wave = (RelativeLayout) findViewById(R.id.wave);
        waveDisturb = (RelativeLayout) findViewById(R.id.wave_disturb);
        tvSyncData = (TextView) findViewById(R.id.tv_sync_data);
        tvTodayDrinkTimes = (TextView) findViewById(R.id.tv_today_drink_times);
        ivTodayDrinkTimes = (ImageView) findViewById(R.id.iv_today_drink_times);
        tvTodayDrinkTimesPrompt = (TextView) findViewById(R.id.tv_today_drink_times_prompt);
        tvTodayAverageDuration = (TextView) findViewById(R.id.tv_today_Average_duration);
        ivTodayAverageDuration = (ImageView) findViewById(R.id.iv_today_Average_duration);
        tvTodayAverageDurationPrompt = (TextView) findViewById(R.id.tv_today_average_duration_prompt);
        llDataToday = (LinearLayout) findViewById(R.id.ll_data_today);
        ivDontDisturb = (ImageView) findViewById(R.id.iv_dont_disturb);
        tvNotDisturbContent = (TextView) findViewById(R.id.tv_not_disturb_content);
        tvDontDisturbDesc = (TextView) findViewById(R.id.tv_dont_disturb_desc);
        llDontDisturbContent = (LinearLayout) findViewById(R.id.ll_dont_disturb_content);
        llDontDisturb = (LinearLayout) findViewById(R.id.ll_dont_disturb);
        tvTodayData = (TextView) findViewById(R.id.tv_today_data);
        tvHistoryRecord = (TextView) findViewById(R.id.tv_history_record);
        rvCtw3RecordView = (InterceptRecyclerView) findViewById(R.id.rv_ctw3_recordView);
        llData = (LinearLayout) findViewById(R.id.ll_data);
        tvPowerMangerTitle = (TextView) findViewById(R.id.tv_power_manger_title);
        tvPowerManagerSetting = (TextView) findViewById(R.id.tv_power_manager_setting);
        rlPowerManager = (RelativeLayout) findViewById(R.id.rl_power_manager);
        rlPowerManagerTitle = (RelativeLayout) findViewById(R.id.rl_power_manager_title);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvLeftPrompt = (TextView) findViewById(R.id.tv_left_prompt);
        tvPurifiedWater = (TextView) findViewById(R.id.tv_purified_water);
        tvPurifiedWaterPrompt = (TextView) findViewById(R.id.tv_purified_water_prompt);
        tvElectricityToday = (TextView) findViewById(R.id.tv_electricity_today);
        tvElectricityTodayPrompt = (TextView) findViewById(R.id.tv_electricity_today_prompt);
        llPowerManager = (LinearLayout) findViewById(R.id.ll_power_manager);
        tvWarnText2 = (TextView) findViewById(R.id.tv_warn_text2);
        tvWarnText = (TextView) findViewById(R.id.tv_warn_text);
        tvUpdateTip = (TextView) findViewById(R.id.tv_update_tip);
        rlWarnText = (LinearLayout) findViewById(R.id.rl_warn_text);
        ivHomeDeviceIcon = (ImageView) findViewById(R.id.iv_home_device_icon);
        ivHomeDeviceAnimationIcon = (ImageView) findViewById(R.id.iv_home_device_animation_icon);
        llHomeDeviceIcon = (RelativeLayout) findViewById(R.id.ll_home_device_icon);
        tvDeviceWaterState = (TextView) findViewById(R.id.tv_device_water_state);
        tvSmartWorkSetting = (TextView) findViewById(R.id.tv_smart_work_setting);
        tvAddWaterRecord = (TextView) findViewById(R.id.tv_add_water_record);
        tvCleanReminder = (TextView) findViewById(R.id.tv_clean_reminder);
        tvChangeWaterTime = (TextView) findViewById(R.id.tv_change_water_time);
        tvChangeWaterOverdue = (TextView) findViewById(R.id.tv_change_water_overdue);
        tvChangeWaterTimePrompt = (TextView) findViewById(R.id.tv_change_water_time_prompt);
        rlDetail = (RelativeLayout) findViewById(R.id.rl_detail);
        ivFilterElementState = (ImageView) findViewById(R.id.iv_filter_element_state);
        tvFilterElementState = (TextView) findViewById(R.id.tv_filter_element_state);
        rlFilterElementState = (RelativeLayout) findViewById(R.id.rl_filter_element_state);
        promoteView = (PromoteView) findViewById(R.id.promoteView);
        ivBleConnect = (ImageView) findViewById(R.id.iv_ble_connect);
        ivBleConnectWorkingShape = (ImageView) findViewById(R.id.iv_ble_connect_working_shape);
        rlBleConnect = (RelativeLayout) findViewById(R.id.rl_ble_connect);
        tvBleConnectStatus = (TextView) findViewById(R.id.tv_ble_connect_status);
        rlHomeDevice = (RelativeLayout) findViewById(R.id.rl_home_device);
        llMenu = (FrameLayout) findViewById(R.id.ll_menu);
        ivPersistentIcon = (ImageView) findViewById(R.id.iv_persistent_icon);
        tvPersistentIcon = (TextView) findViewById(R.id.tv_persistent_icon);
        llPersistentIcon = (LinearLayout) findViewById(R.id.ll_persistent_icon);
        ivInductionIcon = (ImageView) findViewById(R.id.iv_induction_icon);
        tvStandardMode = (TextView) findViewById(R.id.tv_standard_mode);
        llInductionIcon = (LinearLayout) findViewById(R.id.ll_induction_icon);
        ivCustomizeIcon = (ImageView) findViewById(R.id.iv_customize_icon);
        tvSmartMode = (TextView) findViewById(R.id.tv_smart_mode);
        llCustomizeIcon = (LinearLayout) findViewById(R.id.ll_customize_icon);
        llMenuCenter = (LinearLayout) findViewById(R.id.ll_menu_center);
        llMenuPanel = (FrameLayout) findViewById(R.id.ll_menu_panel);
        ctw3ContentView = (RelativeLayout) findViewById(R.id.ctw3_content_view);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        videoPlayerView = (VideoPlayerView) findViewById(R.id.video_player_view);
        prompt1 = (TextView) findViewById(R.id.prompt1);
        prompt2 = (TextView) findViewById(R.id.prompt2);
        llParentPanel = (LinearLayout) findViewById(R.id.ll_parent_panel);
        rlBleVideo = (RelativeLayout) findViewById(R.id.rl_ble_video);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        tvPowerMangerPrompt = (TextView) findViewById(R.id.tv_power_manger_prompt);
        ctw3Histogram = (CTW3Histogram) findViewById(R.id.ctw3_histogram);
        tvTodayDataTime = (TextView) findViewById(R.id.tv_today_data_time);
        svView = (ScrollViewWithListener2) findViewById(R.id.sv_view);
        flRoot = (FrameLayout) findViewById(R.id.fl_root);
        ivCalendar = (ImageView) findViewById(R.id.iv_calendar);
        tvViewMore = (TextView) findViewById(R.id.tv_view_more);
        ivAccessoryConsumables = (ImageView) findViewById(R.id.iv_accessory_consumables);
        tvAccessoryConsumables = (TextView) findViewById(R.id.tv_accessory_consumables);
        llAccessoryConsumables = (LinearLayout) findViewById(R.id.ll_accessory_consumables);
        rlCleanGuide = (RelativeLayout) findViewById(R.id.rl_clean_guide);
        ivPauseIcon = (ImageView) findViewById(R.id.iv_pause_icon);
        tvPauseIcon = (TextView) findViewById(R.id.tv_pause_icon);
        llPauseIcon = (LinearLayout) findViewById(R.id.ll_pause_icon);
        viewMask = findViewById(R.id.view_menu_mask);
        tvInduceOutWater = (TextView) findViewById(R.id.tv_induce_out_water);
        tvUvc = (TextView) findViewById(R.id.tv_uvc);
        induceOutWaterCheckbox = (ImageView) findViewById(R.id.induce_out_water_checkbox);
        rlInduceOutWater = (RelativeLayout) findViewById(R.id.rl_induce_out_water);
        ivCleanGuide = (ImageView) findViewById(R.id.iv_clean_guide);
        tvCleanGuide = (TextView) findViewById(R.id.tv_clean_guide);
        // Every view registered here routes to onClick, which branches on the view id, so a newly
        // registered view needs its own branch there.
        rlCleanGuide.setOnClickListener(this);
        llPauseIcon.setOnClickListener(this);
        llAccessoryConsumables.setOnClickListener(this);
        ivAccessoryConsumables.setOnClickListener(this);
        tvAccessoryConsumables.setOnClickListener(this);
        tvElectricityTodayPrompt.setOnClickListener(this);
        llDontDisturb.setOnClickListener(this);
        ivCalendar.setOnClickListener(this);
        rlBattery.setOnClickListener(this);
        tvWarnText.setOnClickListener(this);
        tvPowerManagerSetting.setOnClickListener(this);
        llCustomizeIcon.setOnClickListener(this);
        llInductionIcon.setOnClickListener(this);
        llPersistentIcon.setOnClickListener(this);
        tvViewMore.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvSyncData.setOnClickListener(this);
        tvAddWaterRecord.setOnClickListener(this);
        rlFilterElementState.setOnClickListener(this);
        toolbarSetting.setOnClickListener(this);
        tvCleanReminder.setOnClickListener(this);
        rlBleConnect.setOnClickListener(this);
        induceOutWaterCheckbox.setOnClickListener(this);
    }

    /**
     * Builds and shows the one-time highlight guide around the given record row. Auto-dismiss and
     * outside touches are off, so only its confirm button closes it; the dismiss callback stores
     * the seen flag and unfreezes the scroll view.
     */
    public void showGuideView(View center) {
        // guide1 is never cleared, so each activity instance builds at most one guide.
        if(guide1 != null)
            return;
        GuideBuilder builder = new GuideBuilder();
        // Dims the rest of the screen at alpha 180 out of 255 and rounds the highlight corners by
        // 50, with zero padding so that the highlight matches the row exactly.
        builder.setTargetView(center)
                .setAlpha(180)
                .setHighTargetCorner(50)
                .setHighTargetPaddingLeft(ArmsUtils.dip2px(this, 0))
                .setHighTargetPaddingRight(ArmsUtils.dip2px(this, 0))
                .setHighTargetPaddingBottom(ArmsUtils.dip2px(this, 0))
                .setHighTargetPaddingTop(ArmsUtils.dip2px(this, 0))
                .setOutsideTouchable(false)
                .setAutoDismiss(false);
        builder.setOnVisibilityChangedListener(
                new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {

                    }

                    @Override
                    public void onDismiss() {
                        // The flag is stored first, so the scroll check returns early from now on.
                        // fling(1) and a touch listener that returns false then hand touches back
                        // to the scroll view.
                        DataHelper.setBooleanSF(CTW3HomeActivity.this, "CTW3_RECORD_IS_FIRST", true);
                        svView.fling(1);
                        svView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return false;
                            }
                        });

                    }
                }
        );
        // The component shows the delete prompt with an I-know button. Its confirm listener
        // dismisses guide1, which fires onDismiss above.
        builder.addComponent(new GuideToiletBtnAndLineComponent(new GuideParam(getResources().getString(R.string.Drink_record_delete_prompt), 2, 32, 0, 10, getResources().getString(R.string.I_know),0, R.layout.layout_ctw3_guide), new ConfirmListener() {
            @Override
            public void onConfirmListener() {
                if(guide1 != null) {
                    guide1.dismiss();
                }
            }
        }));

        guide1 = builder.createGuide();
        // Showing is posted to the root view so that it runs after the current layout pass, when
        // the target row has its final bounds.
        flRoot.post(new Runnable() {
            @Override
            public void run() {
                guide1.show(CTW3HomeActivity.this);
            }
        });
    }

    /**
     * After the first layout, sizes the menu mask and the video panel; the state text is enlarged
     * for non-Chinese locales.
     */
    private void initViewSize() {

        llMenuCenter.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the sizing runs only once; otherwise every later layout would
                // reset the params again.
                llMenuCenter.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Makes the mask cover exactly the mode-button row, so it can block that row
                // whenever setupViews shows the mask.
                ViewGroup.LayoutParams layoutParams = viewMask.getLayoutParams();
                layoutParams.width = llMenuCenter.getWidth();
                layoutParams.height = llMenuCenter.getHeight();
                viewMask.setLayoutParams(layoutParams);

                // 16:9 player at 90% of the screen width
                ViewGroup.LayoutParams layoutParamsPlayer = videoPlayerView.getLayoutParams();
                // Worked numbers: a 1080 px wide screen gives 972 px, and ceil(972 / 16 * 9) =
                // ceil(546.75) = 547 px of player height. The local named height holds that width.
                int height = (int) (BaseApplication.displayMetrics.widthPixels * 0.9f);
                layoutParamsPlayer.height = (int) Math.ceil((((float) height) / 16) * 9);
                videoPlayerView.setLayoutParams(layoutParamsPlayer);

                ViewGroup.LayoutParams layoutParamsPanel = llParentPanel.getLayoutParams();
                // The panel around the player uses the same 90% width, so player and panel line
                // up.
                layoutParamsPanel.width = (int) (BaseApplication.displayMetrics.widthPixels * 0.9f);
                llParentPanel.setLayoutParams(layoutParamsPanel);
            }
        });

        // Any locale other than zh_CN gets a 26 sp state label; Chinese keeps the size set in the
        // layout.
        if (!"zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))) {
            tvDeviceWaterState.setTextSize(26);
        }
    }

    /**
     * Shows sync progress rounded half-up to one decimal; 45.25 becomes 45.3, appended straight
     * after the synchronizing text and followed by a percent sign.
     */
    @Override
    public void refreshSyncProgress(float progress) {
        tvSyncData.setText(getResources().getString(R.string.BLEUI_synchronizing) + new BigDecimal(progress).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "%");
    }

    /**
     * Each return to the screen lets the presenter resume, repaints from the stored record so that
     * changes saved while away appear, and asks for a firmware check. The answer comes back
     * through showForceUpgradeWindow, showRecommendUpgradeWindow or noUpgrade, and the latter two
     * lead to initWindow.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
        // Looked up by the current record's id. When nothing is stored, the screen keeps its last
        // paint.
        CTW3Record storedRecord = CTW3Utils.getCTW3RecordByDeviceId(ctw3Record.getDeviceId());
        if(storedRecord!=null) {
            setupViews(storedRecord);
        }
        mPresenter.requestUpgradeCheck();
    }

    /**
     * Creates the two timing windows once, runs the first-call fault or clean-reminder check, and
     * asks the presenter for the connect video on every call. It is called from the upgrade
     * answers, and from the timing-setting taps when a window is still null.
     */
    private void initWindow() {
        if (ctw3BatteryModeWindow == null) {
            ctw3BatteryModeWindow = new CTW3BatteryModeWindow(this, 15,
                    300, 60, 3 * 60 * 60, new CTW3BatteryModeWindow.OnTemClickListener() {
                @Override
                public void onSleepProgressClick(SeekBar bar, int progress, boolean fromUser) {

                }

                @Override
                public void onWorkProgressClick(SeekBar bar, int progress, boolean fromUser) {

                }

                @Override
                public void onCompleteClick(float sleepTime, float workTime) {
                    // Clearing the flag lets setupViews push device values again. The float times
                    // are cast to int, so 29.9 is sent as 29.
                    isOpenPowerManger = false;
                    ((CTW3HomePresenter) mPresenter).changeBatteryModeTime((int) sleepTime, (int) workTime);
                }

                @Override
                public void onCancelClick() {
                    isOpenPowerManger = false;
                }
            });
            // After the battery window closes, shows the top tip above the settings text once, and
            // only in interval mode (mode 2); the stored flag stops it from reappearing.
            ctw3BatteryModeWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    boolean isShow = DataHelper.getBooleanSF(CTW3HomeActivity.this, "CTW3_WINDOW_IS_FIRST");
                    if (!isShow) {
                        if (ctw3Record != null && ctw3Record.getMode() == 2) {
                            showTopTipWindow(tvPowerManagerSetting, -300, -4 * tvPowerManagerSetting.getHeight());
                            DataHelper.setBooleanSF(CTW3HomeActivity.this, "CTW3_WINDOW_IS_FIRST", true);
                        }
                    }
                }
            });
        }

        // Interval-mode window. It follows the same completion pattern as the battery window but
        // sends through changeSmartModeTime.
        if (ctw3PowerManagerWindow == null) {
            ctw3PowerManagerWindow = new CTW3PowerManagerWindow(this, 1,
                    60, 1, 60, new CTW3PowerManagerWindow.OnTemClickListener() {
                @Override
                public void onSleepProgressClick(SeekBar bar, int progress, boolean fromUser) {

                }

                @Override
                public void onWorkProgressClick(SeekBar bar, int progress, boolean fromUser) {

                }

                @Override
                public void onCompleteClick(float sleepTime, float workTime) {
                    // Same as in the battery window: clear the editing flag, then send the
                    // truncated times.
                    isOpenPowerManger = false;
                    ((CTW3HomePresenter) mPresenter).changeSmartModeTime((int) sleepTime, (int) workTime);
                }

                @Override
                public void onCancelClick() {
                    isOpenPowerManger = false;
                }
            });
            // Same first-time tip rule as the battery window. Both windows share one stored flag,
            // so in mode 2 whichever window closes first uses it up.
            ctw3PowerManagerWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        boolean isShow = DataHelper.getBooleanSF(CTW3HomeActivity.this, "CTW3_WINDOW_IS_FIRST");
                        if (!isShow) {
                            if (ctw3Record != null && ctw3Record.getMode() == 2) {
                                showTopTipWindow(tvPowerManagerSetting, -300, -4 * tvPowerManagerSetting.getHeight());
                                DataHelper.setBooleanSF(CTW3HomeActivity.this, "CTW3_WINDOW_IS_FIRST", true);
                            }
                        }
                    }
                });

        }
        // Runs once per instance. A breakdown code or a module status of 1 opens the fault popup;
        // otherwise a stored clean flag makes the presenter add a clean reminder.
        if (isFirst) {
            isFirst = false;
            if(ctw3Record.getBreakdownWarning() != 0 || ctw3Record.getModuleStatus()==1) {
                showErrorWindow(ctw3Record);
            }else {
                if(DataHelper.getBooleanSF(CTW3HomeActivity.this,"com.tordavia.android.CTW3_SHOW_CLEAN")) {
                    mPresenter.addCleanReminder(true);
                }
            }
        }
        // Asked on every call. bleWindow returns early when the video overlay is already visible,
        // so repeated calls do not restart playback.
        mPresenter.bleVideoWindow();
    }

    @Override
    public void setupViews(CTW3Record ctw3Record) {
        // A null record leaves both the screen and the stored record unchanged.
        if (ctw3Record == null) {
            return;
        }
        this.ctw3Record = ctw3Record;
        // Cleared so that the list holds only the warnings found in this pass.
        errorList.clear();
        setTitle(this.ctw3Record.getName());
        toolbarTitle.setText(ctw3Record.getName());
        // The settings icon carries a notify dot when this device needs a firmware update.
        toolbarSetting.setImageResource(DeviceCenterUtils.isCTW3NeedOtaById(ctw3Record.getDeviceId()) ?
                R.drawable.btn_setting_with_notify_flag : R.drawable.btn_setting);

        // Reset on each pass; the connected branch below turns the animation icon and the error
        // badge back on when needed.
        ivHomeDeviceAnimationIcon.setVisibility(View.GONE);
        tvPurifiedWater.setTextColor(getResources().getColor(R.color.light_black));
        tvUpdateTip.setVisibility(View.GONE);

        tvSyncData.setText(getResources().getString(R.string.Data_sync_prompt, String.valueOf(System.currentTimeMillis())));
        // Type codes 1 and 3 use the standard device picture, and 2 and 4 use the "100" picture;
        // only 3 and 4 show the UVC label. Any other code keeps the previous picture and label.
        if (ctw3Record.getTypeCode() == 1) {
            tvUvc.setVisibility(View.GONE);
            ivHomeDeviceIcon.setImageResource(R.drawable.ctw3_home_device_icon);
        } else if (ctw3Record.getTypeCode() == 2) {
            tvUvc.setVisibility(View.GONE);
            ivHomeDeviceIcon.setImageResource(R.drawable.ctw3_100_home_device_icon);
        } else if (ctw3Record.getTypeCode() == 3) {
            tvUvc.setVisibility(View.VISIBLE);
            ivHomeDeviceIcon.setImageResource(R.drawable.ctw3_home_device_icon);
        } else if (ctw3Record.getTypeCode() == 4) {
            tvUvc.setVisibility(View.VISIBLE);
            ivHomeDeviceIcon.setImageResource(R.drawable.ctw3_100_home_device_icon);
        }
        // An empty sync time shows the plain sync action text instead of a time.
        if (!TextUtils.isEmpty(ctw3Record.getSyncTime())) {
            tvSyncData.setText(getResources().getString(R.string.Data_sync_prompt, CommonUtils.getDisplayTimeFromDate(this, ctw3Record.getSyncTime())));
        } else {
            tvSyncData.setText(getResources().getString(R.string.Sync_data));
        }

        // For a shared device, the clean reminder is made unclickable and loses its drawables.
        if (FamilyUtils.getInstance().checkIsSharedDevice(this, deviceId, 24)) {
            tvCleanReminder.setClickable(false);
            tvCleanReminder.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // The consumables chip appears only when a purchase URL exists.
        llAccessoryConsumables.setVisibility(TextUtils.isEmpty(BleDeviceUtils.getPurchaseEntranceConsumaUrl(24)) ? View.GONE : View.VISIBLE);

        // With no comparison data yet, both today cards show zero. The count reads "0 " plus the
        // unit, and the span covers "0 " at characters 0 to 2, in bold and 2.3 times larger; no
        // arrow is shown.
        if (ctw3DrinkCompareResult == null || ctw3DrinkCompareResult.getDailyCompare() == null) {
            String notXTime = getResources().getString(R.string.Unit_time);
            int totalTimes = 0;
            String timeText = "";
            SpannableString spanText = null;
            timeText = "" + totalTimes + " " + notXTime;
            spanText = new SpannableString(timeText);
            spanText.setSpan(new StyleSpan(Typeface.BOLD), spanText.toString().indexOf("" + totalTimes + " "), spanText.toString().indexOf("" + totalTimes + " ") + ("" + totalTimes + " ").length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new RelativeSizeSpan(2.3f), spanText.toString().indexOf("" + totalTimes + " "), spanText.toString().indexOf("" + totalTimes + " ") + ("" + totalTimes + " ").length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvTodayDrinkTimes.setText(spanText);
            ivTodayDrinkTimes.setVisibility(View.GONE);

            String unitTime = getResources().getString(R.string.Unit_seconds_short);
            int averangeTime = 0;
            String timeText2 = "";
            SpannableString spanText2 = null;
            // Here the span covers only the digit: "0 " plus the unit starts at index 0, so the
            // span ends at 0 + 1 = 1.
            timeText2 = "" + averangeTime + " " + unitTime;
            spanText2 = new SpannableString(timeText2);
            spanText2.setSpan(new StyleSpan(Typeface.BOLD), spanText2.toString().indexOf("" + averangeTime + " " + unitTime),
                    spanText2.toString().indexOf("" + averangeTime + " " + unitTime) + String.valueOf(averangeTime).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanText2.setSpan(new RelativeSizeSpan(2.5f), spanText2.toString().indexOf("" + averangeTime + " " + unitTime),
                    spanText2.toString().indexOf("" + averangeTime + " " + unitTime) + String.valueOf(averangeTime).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvTodayAverageDuration.setText(spanText2);
            ivTodayAverageDuration.setVisibility(View.GONE);
        } else {
            // Repaints from the cached result, so a full repaint keeps the real figures.
            refreshCTW3DrinkCompareResult(ctw3DrinkCompareResult);
        }

        tvBattery.setText(getResources().getString(R.string.Battery) + " " + ctw3Record.getElectricity().getBatteryPercent() + "%");
        // 20% or less turns the charge badge red; 21% and above use the green one.
        int batteryIcon = ctw3Record.getElectricity().getBatteryPercent() <= 20 ? R.drawable.ctw3_battery_red_lightning : R.drawable.ctw3_battery_green_lightning;
        ivBatteryStatus.setImageResource(batteryIcon);
        // Hidden in mode 3 and visible in the other modes.
        ivBatteryStatus.setVisibility(ctw3Record.getMode() == 3 ? View.GONE : View.VISIBLE);
        // An electric status of 0 labels the card as battery left; any other status labels it as
        // today's electricity.
        tvElectricityTodayPrompt.setText(getResources().getString(ctw3Record.getStatus().getElectricStatus() == 0 ? R.string.Battery_left : R.string.Electricity_today));
        rlBattery.setBackgroundResource(R.drawable.soild_battery_green_corners_12);
        // Picks the battery icon by band: 0–20, 21–40, 41–60, 61–80, 81–100. For example, 55%
        // falls through to the 60 icon. A value above 100 matches no band and keeps the previous
        // icon.
        if (ctw3Record.getElectricity().getBatteryPercent() <= 20) {
            rlBattery.setBackgroundResource(R.drawable.soild_battery_red_corners_12);
            ivBattery.setImageResource(R.drawable.ctw3_battery_20_icon);
        } else if (ctw3Record.getElectricity().getBatteryPercent() <= 40) {
            ivBattery.setImageResource(R.drawable.ctw3_battery_40_icon);
        } else if (ctw3Record.getElectricity().getBatteryPercent() <= 60) {
            ivBattery.setImageResource(R.drawable.ctw3_battery_60_icon);
        } else if (ctw3Record.getElectricity().getBatteryPercent() <= 80) {
            ivBattery.setImageResource(R.drawable.ctw3_battery_80_icon);
        } else if (ctw3Record.getElectricity().getBatteryPercent() <= 100) {
            ivBattery.setImageResource(R.drawable.ctw3_battery_100_icon);
        }

        // Keeps the window's sliders in step with the device unless the user is editing them.
        if (ctw3PowerManagerWindow != null && !isOpenPowerManger) {
            ctw3PowerManagerWindow.setTime(ctw3Record.getSettings().getSmartWorkingTime(), ctw3Record.getSettings().getSmartSleepTime(), ctw3Record);
        }

        // Connected branch: live controls, mode highlights, warnings and the running animation.
        if (mPresenter.isConnectFlag()) {
            wave.setVisibility(View.VISIBLE);
            waveDisturb.setVisibility(View.GONE);
            viewMask.setVisibility(View.GONE);
            // A suspend status of 0 means paused, so the control offers Resume in blue; otherwise
            // it offers Pause in grey.
            ivPauseIcon.setImageResource(ctw3Record.getStatus().getSuspendStatus() == 0 ? R.drawable.ctw3_resume_icon : R.drawable.ctw3_pause_gray_icon);
            tvPauseIcon.setTextColor(ctw3Record.getStatus().getSuspendStatus() == 0 ? getResources().getColor(R.color.login_new_blue) : getResources().getColor(R.color.gray));
            tvPauseIcon.setText(ctw3Record.getStatus().getSuspendStatus() == 0 ? getResources().getString(R.string.Resume_work) : getResources().getString(R.string.Pause_work));
            if (ctw3Record.getTypeCode() == 1 || ctw3Record.getTypeCode() == 2) {
                rlBattery.setVisibility(View.VISIBLE);
            } else {
                rlBattery.setVisibility(View.VISIBLE);
            }
            if (ctw3Record.getMode() == 1) { // 常流
                // Continuous mode computes filter days with a fixed work value of 1 and sleep
                // value of 0.
                leftTime = CTW3Utils.calculateWxFilterLeftDays(ctw3Record.getFilterPercent(), 1, 0, ctw3Record.getMode());
                rlPowerManagerTitle.setVisibility(View.VISIBLE);
                rlInduceOutWater.setVisibility(View.GONE);
                tvPowerManagerSetting.setVisibility(View.GONE);
                tvPowerMangerPrompt.setVisibility(View.GONE);

                ivPersistentIcon.setImageResource(R.drawable.ctw3_persistent_icon);
                ivInductionIcon.setImageResource(R.drawable.ctw3_customize_gray_icon);
                ivCustomizeIcon.setImageResource(R.drawable.ctw3_battery_gray_icon);
                tvPersistentIcon.setTextColor(getResources().getColor(R.color.login_new_blue));
                tvSmartMode.setTextColor(getResources().getColor(R.color.gray));
                tvStandardMode.setTextColor(getResources().getColor(R.color.gray));

                if (ctw3Record.getStatus().getSuspendStatus() == 0) {  // 暂停
                    tvSmartWorkSetting.setText(getResources().getString(R.string.Return_to_work_prompt));
                    tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
                    tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else {
                    tvSmartWorkSetting.setText(getResources().getString(R.string.Ctw3_work_all_day));
                }

            } else if (ctw3Record.getMode() == 2) { // 间歇
                // Interval mode uses the smart work and sleep times, and makes the settings text
                // and the induce-water switch visible.
                leftTime = CTW3Utils.calculateWxFilterLeftDays(ctw3Record.getFilterPercent(), ctw3Record.getSettings().getSmartWorkingTime(), ctw3Record.getSettings().getSmartSleepTime(), ctw3Record.getMode());
                rlPowerManagerTitle.setVisibility(View.VISIBLE);
                tvPowerMangerPrompt.setVisibility(View.GONE);
                tvPowerManagerSetting.setVisibility(View.VISIBLE);
                rlInduceOutWater.setVisibility(View.VISIBLE);

                ivPersistentIcon.setImageResource(R.drawable.ctw3_persistent_gray_icon);
                ivInductionIcon.setImageResource(R.drawable.ctw3_customize_icon);
                ivCustomizeIcon.setImageResource(R.drawable.ctw3_battery_gray_icon);
                tvPersistentIcon.setTextColor(getResources().getColor(R.color.gray));
                tvSmartMode.setTextColor(getResources().getColor(R.color.gray));
                tvStandardMode.setTextColor(getResources().getColor(R.color.login_new_blue));

                // The singular unit is used only for values of 1 or less; 2 and up take the
                // plural.
                String workingTimeUnit = ctw3Record.getSettings().getSmartWorkingTime() > 1 ? getResources().getString(R.string.Unit_minutes) : getResources().getString(R.string.Unit_minute);
                String sleepTimeUnit = ctw3Record.getSettings().getSmartSleepTime() > 1 ? getResources().getString(R.string.Unit_minutes) : getResources().getString(R.string.Unit_minute);
                // Chinese text joins number and unit with no space; other locales insert one,
                // giving for example "5 minutes".
                boolean isZh = "zh_CN".equals(UserInforUtils.getLanguageLocaleString(this));
                if (ctw3Record.getSettings().getSmartInductiveSwitch() == 1) {
                    induceOutWaterCheckbox.setImageResource(R.drawable.btn_cb_blue_switch_on);
                } else {
                    induceOutWaterCheckbox.setImageResource(R.drawable.btn_cb_gray_switch_off);
                }

                if (ctw3Record.getStatus().getSuspendStatus() == 0) {  // 暂停
                    tvSmartWorkSetting.setText(getResources().getString(R.string.Return_to_work_prompt));
                    tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
                    tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else {
                    tvSmartWorkSetting.setText(getResources().getString(R.string.Ctw3_work_customization, "" + ctw3Record.getSettings().getSmartWorkingTime()
                            + (isZh ? "" : " ") + workingTimeUnit, "" + ctw3Record.getSettings().getSmartSleepTime() + (isZh ? "" : " ") + sleepTimeUnit));
                    tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
                    tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }

                // Opens the timing window automatically in interval mode only when the stored
                // first-time flag is unset, the window is not showing, and it has not been opened
                // in this instance. The editing flag set here keeps later repaints from resetting
                // the window.
                if (ctw3PowerManagerWindow != null && !DataHelper.getBooleanSF(this, "CTW3_WINDOW_IS_FIRST") && !ctw3PowerManagerWindow.isShowing() && !isFirstShowPower) {
                    isOpenPowerManger = true;
                    isFirstShowPower = true;
                    ctw3PowerManagerWindow.setTime(ctw3Record.getSettings().getSmartWorkingTime(), ctw3Record.getSettings().getSmartSleepTime(), ctw3Record);
                    ctw3PowerManagerWindow.show(getWindow().getDecorView());
                }
            } else if (ctw3Record.getMode() == 3) {  // 智能模式
                // Battery mode uses the battery work and sleep times, and its description comes
                // from calcStayTimeStr instead of raw minute counts.
                leftTime = CTW3Utils.calculateWxFilterLeftDays(ctw3Record.getFilterPercent(), ctw3Record.getSettings().getBatteryWorkingTime(), ctw3Record.getSettings().getBatterySleepTime(), ctw3Record.getMode());
                rlPowerManagerTitle.setVisibility(View.VISIBLE);
                rlInduceOutWater.setVisibility(View.VISIBLE);
                tvPowerManagerSetting.setVisibility(View.VISIBLE);
                tvPowerMangerPrompt.setVisibility(View.GONE);
                ivPersistentIcon.setImageResource(R.drawable.ctw3_persistent_gray_icon);
                ivInductionIcon.setImageResource(R.drawable.ctw3_customize_gray_icon);
                ivCustomizeIcon.setImageResource(R.drawable.ctw3_battery_icon);
                tvPersistentIcon.setTextColor(getResources().getColor(R.color.gray));
                tvSmartMode.setTextColor(getResources().getColor(R.color.login_new_blue));
                tvStandardMode.setTextColor(getResources().getColor(R.color.gray));
                rlBattery.setVisibility(View.VISIBLE);

                if (ctw3Record.getSettings().getBatteryInductiveSwitch() == 1) {
                    induceOutWaterCheckbox.setImageResource(R.drawable.btn_cb_blue_switch_on);
                } else {
                    induceOutWaterCheckbox.setImageResource(R.drawable.btn_cb_gray_switch_off);
                }

                if (ctw3Record.getStatus().getSuspendStatus() == 0) {  // 暂停
                    tvSmartWorkSetting.setText(getResources().getString(R.string.Return_to_work_prompt));
                    tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
                    tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else {
                    tvSmartWorkSetting.setText(getResources().getString(R.string.Ctw3_work_customization, CTW3Utils.calcStayTimeStr(this, ctw3Record.getSettings().getBatteryWorkingTime()),
                            CTW3Utils.calcStayTimeStr(this, ctw3Record.getSettings().getBatterySleepTime())));
                    tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
                    tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
            // Prints the leftTime computed just above, together with today's water count and
            // electricity.
            measureTime(ctw3Record);
            // Hidden first. Each check below then shows the warn text and overwrites it, so the
            // last matching check decides the text while every match is added to errorList. For
            // example, a filter warning plus low battery show the low-power text and leave [9, 8]
            // in the list.
            tvWarnText.setVisibility(View.GONE);

            // Active night do-not-disturb swaps the wave for the disturb wave and replaces the
            // mode description.
            if (isNotDisturb()) {
                wave.setVisibility(View.GONE);
                waveDisturb.setVisibility(View.VISIBLE);
                tvDeviceWaterState.setTextColor(getResources().getColor(R.color.w5_home_black_33));
                tvSmartWorkSetting.setText(getResources().getString(R.string.Temporarily_stops_water));
                tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.window_end_color));

            } else {
                tvDeviceWaterState.setTextColor(getResources().getColor(R.color.light_black));
            }

            // Code 10: the device's time zone differs from the phone's.
            if (!CommonUtils.isSameTimeZoneAsLocal(ctw3Record.getLocale(), ctw3Record.getTimezone())) {
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setTextColor(getResources().getColor(R.color.light_black));
                tvWarnText.setText(getResources().getString(R.string.Time_zone_is_different));
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.filter_element_warn), null,
                        getResources().getDrawable(R.drawable.arrow_black_right_w5), null);
                tvWarnText.setCompoundDrawablePadding(ArmsUtils.dip2px(this, 5));
                errorList.add(10);
            }
            // Code 9: filter warning. It also starts the device picture's frames when that picture
            // is an AnimationDrawable.
            if (ctw3Record.getFilterWarning() == 1) {
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setTextColor(getResources().getColor(R.color.light_black));
                tvWarnText.setText(getResources().getString(R.string.W5_filter_element_warn_tip));
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.filter_element_warn), null,
                        getResources().getDrawable(R.drawable.arrow_black_right_w5), null);
                tvWarnText.setCompoundDrawablePadding(ArmsUtils.dip2px(this, 5));
                if (ivHomeDeviceIcon.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) ivHomeDeviceIcon.getDrawable()).start();
                }
                errorList.add(9);
            }
            // Code 8: low battery.
            if (ctw3Record.getLowBattery() == 1) {
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setTextColor(getResources().getColor(R.color.light_black));
                tvWarnText.setText(getResources().getString(R.string.Ctw3_error_low_power));
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.filter_element_warn), null,
                        getResources().getDrawable(R.drawable.arrow_black_right_w5), null);
                tvWarnText.setCompoundDrawablePadding(ArmsUtils.dip2px(this, 5));
                errorList.add(8);
            }
            // Code 7: water lacking; this also hides the wave.
            if (ctw3Record.getLackWarning() == 1) {
                wave.setVisibility(View.GONE);
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setTextColor(getResources().getColor(R.color.light_black));
                tvWarnText.setText(getResources().getString(R.string.W5_water_lack_warn_tip));
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.warn_red_little_icon), null,
                        getResources().getDrawable(R.drawable.arrow_black_right_w5), null);
                tvWarnText.setCompoundDrawablePadding(ArmsUtils.dip2px(this, 5));
                if (ivHomeDeviceIcon.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) ivHomeDeviceIcon.getDrawable()).start();
                }
                errorList.add(7);
            }
            // Code 11: control module not installed.
            if (ctw3Record.getModuleStatus() == 1) {
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setTextColor(getResources().getColor(R.color.light_black));
                tvWarnText.setText(getResources().getString(R.string.Control_module_no_installed_tips));
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.warn_red_little_icon), null,
                        getResources().getDrawable(R.drawable.arrow_black_right_w5), null);
                tvWarnText.setCompoundDrawablePadding(ArmsUtils.dip2px(this, 5));
                if (ivHomeDeviceIcon.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) ivHomeDeviceIcon.getDrawable()).start();
                }
                errorList.add(11);
            }
            // Any non-zero breakdown code greys all three mode buttons, shows the mask over the
            // mode row and picks the text: 1 gives the power error, 4 gives pump uninstalled with
            // a trailing arrow, and any other code a generic device error. Unlike the other
            // warnings, this text has no right-arrow drawable.
            if (ctw3Record.getBreakdownWarning() != 0) {
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setTextColor(getResources().getColor(R.color.light_black));
                ivPersistentIcon.setImageResource(R.drawable.ctw3_persistent_gray_icon);
                ivInductionIcon.setImageResource(R.drawable.ctw3_customize_gray_icon);
                ivCustomizeIcon.setImageResource(R.drawable.ctw3_battery_gray_icon);
                viewMask.setVisibility(View.VISIBLE);
                switch (ctw3Record.getBreakdownWarning()) {
                    case 1://电源故障
                        tvWarnText.setText(getResources().getString(R.string.Aq_power_error));
                        break;
                    case 4:
                        tvWarnText.setText(getResources().getString(R.string.Ctw3_error_pump_uninstall_prompt) + " >");
                        break;
                    default:
                        tvWarnText.setText(getResources().getString(R.string.Device_error_prompt));
                        break;
                }
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.filter_element_warn), null,
                        null, null);
                tvWarnText.setCompoundDrawablePadding(ArmsUtils.dip2px(this, 5));
                tvPersistentIcon.setTextColor(getResources().getColor(R.color.gray));
                tvSmartMode.setTextColor(getResources().getColor(R.color.gray));
                tvStandardMode.setTextColor(getResources().getColor(R.color.gray));
                if (ivHomeDeviceIcon.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) ivHomeDeviceIcon.getDrawable()).start();
                }
                // The raw breakdown code itself is recorded; showErrorWindow and
                // showCTW3ErrorWindow map codes 1 to 6 to fault popups.
                errorList.add(ctw3Record.getBreakdownWarning());
            }
            // With two or more warnings, the badge counts the ones not shown in the warn text, so
            // three entries show 2. Tapping it opens the abnormal list with every code.
            if (errorList != null && errorList.size() > 1) {
                tvUpdateTip.setVisibility(View.VISIBLE);
                tvUpdateTip.setText(getResources().getString(R.string.Have_mistake_to_handle, String.valueOf(errorList.size() - 1)));
                tvUpdateTip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        launchActivity(DeviceAbnormalListActivity.newIntent(
                                CTW3HomeActivity.this, 24, deviceId, errorList));
                    }
                });
            }

            //设备运行
            ivHomeDeviceAnimationIcon.setImageResource(R.drawable.ctw3_animation_drawable);
            // The frames come from the drawable just set, so a fresh AnimationDrawable is started
            // or stopped on each pass.
            animationDrawable = (AnimationDrawable) ivHomeDeviceAnimationIcon.getDrawable();
            // Stopped and hidden when power is off, work is paused, water is lacking, or night
            // do-not-disturb is active.
            if (ctw3Record.getStatus().getPowerStatus() == 0 || ctw3Record.getStatus().getSuspendStatus() == 0 ||
                    ctw3Record.getLackWarning() == 1 || (ctw3Record.getSettings().getNoDisturbingSwitch() == 1 && ctw3Record.getIsNightNoDisturbing() == 1)) {
                animationDrawable.stop();
                ivHomeDeviceAnimationIcon.setVisibility(View.GONE);
            } else {
                // In modes 2 and 3 the animation also stops while the device is powered but its
                // run status is 0.
                if (ctw3Record.getStatus().getPowerStatus() == 1 && (ctw3Record.getMode() == 2 || ctw3Record.getMode() == 3) &&
                        ctw3Record.getStatus().getRunStatus() == 0) {
                    animationDrawable.stop();
                    ivHomeDeviceAnimationIcon.setVisibility(View.GONE);
                } else {
                    ivHomeDeviceAnimationIcon.setVisibility(View.VISIBLE);
                    animationDrawable.start();
                }
            }

            // With do-not-disturb on, the card shows its content, chosen by newDeviceDontDisturb;
            // with it off, the card shows the closed icon and hides the content.
            if (ctw3Record.getSettings().getNoDisturbingSwitch() == 1) {
                llDontDisturb.setBackground(getResources().getDrawable(R.drawable.shape_setting_card_new_bg));
                newDeviceDontDisturb(ctw3Record);
                llDontDisturbContent.setVisibility(View.VISIBLE);
            } else {
                ivDontDisturb.setImageResource(R.drawable.dont_disturb_mode_close_icon);
                llDontDisturb.setBackground(getResources().getDrawable(R.drawable.shape_setting_card_transparent_bg));
                llDontDisturbContent.setVisibility(View.GONE);
            }
        } else { // 断开
            // Disconnected branch: do-not-disturb shows as unavailable, all mode buttons and
            // labels turn grey, the mask blocks the mode row and the figures show dashes.
            ivDontDisturb.setImageResource(R.drawable.dont_disturb_mode_unable_icon);
            llDontDisturb.setBackground(getResources().getDrawable(R.drawable.shape_setting_card_transparent_bg));
            llDontDisturbContent.setVisibility(View.GONE);
            tvPowerManagerSetting.setVisibility(View.GONE);
            ivHomeDeviceAnimationIcon.setVisibility(View.GONE);
            rlPowerManagerTitle.setVisibility(View.VISIBLE);
            wave.setVisibility(View.GONE);
            viewMask.setVisibility(View.VISIBLE);
            tvSmartMode.setTextColor(getResources().getColor(R.color.gray));
            tvStandardMode.setTextColor(getResources().getColor(R.color.gray));
            ivPauseIcon.setImageResource(R.drawable.ctw3_pause_gray_icon);
            ivPersistentIcon.setImageResource(R.drawable.ctw3_persistent_gray_icon);
            ivInductionIcon.setImageResource(R.drawable.ctw3_customize_gray_icon);
            ivCustomizeIcon.setImageResource(R.drawable.ctw3_battery_gray_icon);
            tvPersistentIcon.setTextColor(getResources().getColor(R.color.gray));
            tvSmartMode.setTextColor(getResources().getColor(R.color.gray));
            tvStandardMode.setTextColor(getResources().getColor(R.color.gray));
            tvPauseIcon.setTextColor(getResources().getColor(R.color.gray));
            tvLeft.setText("- -");
            tvPurifiedWater.setText("- -");

            if (ctw3EnergyCalculation == null) {
                tvElectricityToday.setText("- -");
            } else {
                refreshEnergyCalculation(ctw3EnergyCalculation);
            }
            tvElectricityToday.setText("- -");
            if (ctw3Record.getStatus().getPowerStatus() == 0 || ctw3Record.getMode() != 2) {
                tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            // The mode description still follows the stored mode and suspend status, using the
            // same texts as the connected branch.
            switch (ctw3Record.getMode()) {
                case 1://常流
                    if (ctw3Record.getStatus().getSuspendStatus() == 0) {  // 暂停
                        tvSmartWorkSetting.setText(getResources().getString(R.string.Return_to_work_prompt));
                        tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
                        tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    } else {
                        tvSmartWorkSetting.setText(getResources().getString(R.string.Ctw3_work_all_day));
                    }
                    break;
                case 2: // 间歇
                    String workingTimeUnit = ctw3Record.getSettings().getSmartWorkingTime() > 1 ? getResources().getString(R.string.Unit_minutes) : getResources().getString(R.string.Unit_minute);
                    String sleepTimeUnit = ctw3Record.getSettings().getSmartSleepTime() > 1 ? getResources().getString(R.string.Unit_minutes) : getResources().getString(R.string.Unit_minute);
                    boolean isZh = "zh_CN".equals(UserInforUtils.getLanguageLocaleString(this));
                    if (ctw3Record.getStatus().getSuspendStatus() == 0) {  // 暂停
                        tvSmartWorkSetting.setText(getResources().getString(R.string.Return_to_work_prompt));
                        tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
                        tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    } else {
                        tvSmartWorkSetting.setText(getResources().getString(R.string.Ctw3_work_customization, "" + ctw3Record.getSettings().getSmartWorkingTime()
                                + (isZh ? "" : " ") + workingTimeUnit, "" + ctw3Record.getSettings().getSmartSleepTime() + (isZh ? "" : " ") + sleepTimeUnit));
                        tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
                        tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                    break;
                case 3: // 智能模式
                    if (ctw3Record.getStatus().getSuspendStatus() == 0) {  // 暂停
                        tvSmartWorkSetting.setText(getResources().getString(R.string.Return_to_work_prompt));
                        tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
                        tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    } else {
                        tvSmartWorkSetting.setText(getResources().getString(R.string.Ctw3_work_customization, CTW3Utils.calcStayTimeStr(this, ctw3Record.getSettings().getBatteryWorkingTime()),
                                CTW3Utils.calcStayTimeStr(this, ctw3Record.getSettings().getBatterySleepTime())));
                        tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
                        tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                    break;
                default:
                    break;
            }

        }


        // The state label takes the first that applies: power off, then active do-not-disturb,
        // then water lacking, then run status. Power off also hides the filter and clean-guide
        // cards.
        if (ctw3Record.getStatus().getPowerStatus() == 0) {
            rlFilterElementState.setVisibility(View.GONE);
            rlCleanGuide.setVisibility(View.GONE);
            tvDeviceWaterState.setText(getResources().getString(R.string.Power_off));
        } else if (isNotDisturb()) {
            rlCleanGuide.setVisibility(View.VISIBLE);
            rlFilterElementState.setVisibility(View.VISIBLE);
            tvDeviceWaterState.setText(getResources().getString(R.string.Do_not_disturbing));
        } else if (ctw3Record.getLackWarning() == 1) {
            rlCleanGuide.setVisibility(View.VISIBLE);
            rlFilterElementState.setVisibility(View.VISIBLE);
            tvDeviceWaterState.setText(getResources().getString(R.string.Water_lack));
        } else {
            rlCleanGuide.setVisibility(View.VISIBLE);
            rlFilterElementState.setVisibility(View.VISIBLE);
            // Run status 1 reads as working. Otherwise a suspend status of 0 reads as paused and
            // anything else as sleeping.
            if (ctw3Record.getStatus().getRunStatus() == 1) {
                tvDeviceWaterState.setText(getResources().getString(R.string.State_working));
            } else {
                if (ctw3Record.getStatus().getSuspendStatus() == 0) {  // 暂停
                    tvDeviceWaterState.setText(getResources().getString(R.string.State_pausing));
                } else {
                    tvDeviceWaterState.setText(getResources().getString(R.string.State_dormancying));
                }
            }
        }

        // The warning flag or 10% or less counts as low. Without the flag, 10% shows the low state
        // and 11% the normal one.
        if (ctw3Record.getFilterWarning() == 1 || ctw3Record.getFilterPercent() <= 10) {
            filterElementStateLow();
        } else {
            filterElementStateFull();
        }

        // Next clean date from the schedule. It is parsed as ISO 8601, shown in red when it lies
        // before now, and formatted as month/day. Any exception while parsing or formatting falls
        // back to "--" in the normal colour.
        RemindDetail remindDetail = ctw3Record.getSchedule();
        if (remindDetail != null) {
            try {
                Date date = DateUtil.parseISO8601Date(remindDetail.getTime());
                if (date.compareTo(new Date()) < 0) {
                    tvCleanReminder.setTextColor(getResources().getColor(R.color.remind_warn_red));
                } else {
                    tvCleanReminder.setTextColor(getResources().getColor(R.color.light_black));
                }
                tvCleanReminder.setText(getString(R.string.Next_time_to_clean) + new SimpleDateFormat("MM/dd").format(date));
            } catch (Exception e) {
                tvCleanReminder.setTextColor(getResources().getColor(R.color.light_black));
                tvCleanReminder.setText(getString(R.string.Next_time_to_clean) + "--");
                e.printStackTrace();
            }
        } else {
            tvCleanReminder.setTextColor(getResources().getColor(R.color.light_black));
            tvCleanReminder.setText(getString(R.string.Next_time_to_clean) + "--");
        }

        // Runs last, so in mode 3 the battery-days text fills the electricity card that
        // measureTime leaves untouched for that mode.
        refreshEnergyCalculation(ctw3EnergyCalculation);
    }

    /**
     * 过滤元件正常
     */
    private void filterElementStateFull() {
        // Normal filter card: blue background and icon with the remaining percent. Any blinking
        // left from a low state is cancelled and dropped.
        tvFilterElementState.setText(getResources().getString(R.string.Residual_filter_element) + ctw3Record.getFilterPercent() + "%");
        tvFilterElementState.setBackgroundResource(R.drawable.shape_t4_state_blue_bg);
        ivFilterElementState.setImageResource(R.drawable.t4_state_blue_icon);
        // Set to null after cancelling, so the next low state builds a fresh animator.
        if (boxAlphaAnimator != null) {
            boxAlphaAnimator.cancel();
            boxAlphaAnimator = null;
        }

    }

    /**
     * 过滤元件告警
     */
    private void filterElementStateLow() {
        // Low filter card: red background and icon with the same percent text.
        tvFilterElementState.setText(getResources().getString(R.string.Residual_filter_element) + ctw3Record.getFilterPercent() + "%");
        tvFilterElementState.setBackgroundResource(R.drawable.shape_t4_state_red_bg);
        ivFilterElementState.setImageResource(R.drawable.t4_state_red_icon);
        // Only builds a new blinking animator when none is running, so repeated low-filter
        // refreshes neither stack animators nor restart the fade. The infinite repeat count means
        // it would blink forever; the delayed task below stops it.
        if(boxAlphaAnimator == null || !boxAlphaAnimator.isRunning()) {
            // Fades the icon's alpha 0 → 1 → 0 over every 2000 ms cycle.
            boxAlphaAnimator = ObjectAnimator.ofFloat(ivFilterElementState, "alpha", 0.0f, 1.0f, 0.0f);
            boxAlphaAnimator.setDuration(2000);
            boxAlphaAnimator.setInterpolator(new LinearInterpolator());
            boxAlphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
            boxAlphaAnimator.setRepeatMode(ValueAnimator.RESTART);
            boxAlphaAnimator.start();
            // Cancelled after 7000 ms, which is three and a half cycles. The reference stays set,
            // which is why the check above tests isRunning.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (boxAlphaAnimator != null) {
                        boxAlphaAnimator.cancel();
                    }
                }
            }, 7 * 1000);
        }
    }

    /**
     * 刷新蓝牙连接状态
     */
    @Override
    public void refreshBluetoothState(TordaviaBLEConsts.ConnectState state) {
        // Paints the warn text for local BLE connection states. On failure and disconnect the
        // screen is repainted first and the message written afterwards, so the repaint cannot
        // overwrite it. The connected state only hides the loading view.
        this.state = state;
        tvWarnText.setTextColor(getResources().getColor(R.color.light_black));
        switch (state) {
            case BLE_STATE_SCAN:  //正在扫描
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvWarnText.setText(getString(R.string.Ble_device_scan));
                break;
            case BLE_STATE_CONNECTING: //正在连接
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvWarnText.setText(getString(R.string.Ble_device_connecting));
                break;
            case BLE_STATE_CONNECT_FAILED: //连接失败
                hideLoading();
                // On failure, the manager's connection for this MAC is closed before the repaint.
                TordaviaBleDeviceManager.getInstance().close(ctw3Record.getMac(), 24);
                isDeviceNotFound = false;
                setupViews(ctw3Record);
                deviceScanResult = null;
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvWarnText.setText(getString(R.string.Ble_device_connect_fail));
                tvWarnText.setTextColor(getResources().getColor(R.color.login_new_blue));
                break;
            case BLE_STATE_DISCONNECTED: //断开连接
                hideLoading();
                isDeviceNotFound = false;
                setupViews(ctw3Record);
                deviceScanResult = null;
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvWarnText.setText(getString(R.string.Ble_device_disconnected));
                tvWarnText.setTextColor(getResources().getColor(R.color.login_new_blue));
                break;
            case BLE_STATE_CONNECTED:
                hideLoading();
                break;
        }
    }

    @Override
    public void showGpsPermissionDialog() {
        // A new prompt is built only when none is showing, so repeated permission checks do not
        // stack dialogs.
        if (gpsPromptWindow == null || !gpsPromptWindow.isShowing()) {
            gpsPromptWindow = new DevicePromptWindow(this, getResources().getString(R.string.Hint_open_gps), getResources().getString(R.string.OK), getResources().getString(R.string.Cancel), gpsListener, false);
            gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
            gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
            gpsPromptWindow.show(getWindow().getDecorView());
        }
    }

    @Override
    public void showBlueTooth() {
        // Asks the user to turn Bluetooth on. The result comes back under REQUEST_ENABLE_BT.
        Intent bluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);// 打开蓝牙
        startActivityForResult(bluetoothIntent, REQUEST_ENABLE_BT);
    }

    /**
     * Only stores the record and clears the not-found flag; no repaint happens here.
     */
    @Override
    public void connectSuccess(CTW3Record ctw3Record) {
        this.ctw3Record = ctw3Record;
        isDeviceNotFound = false;
    }

    /**
     * Opens a fault popup 500 ms later on the main thread for the given record. Breakdown codes 1
     * to 6 each pick their own text and image, a breakdown of zero shows the control-module
     * message, and any other non-zero code shows nothing. Nothing opens while a trouble popup is
     * already showing.
     */
    @Override
    public void showErrorWindow(final CTW3Record ctw3Record) {
        this.ctw3Record = ctw3Record;
        disposable = Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (bleDeviceHomeTroubleWarnWindow == null || !bleDeviceHomeTroubleWarnWindow.isShowing()) {
                    if (ctw3Record.getBreakdownWarning() != 0) {
                        switch (ctw3Record.getBreakdownWarning()) {
                            case 1: //DC motor fault
                                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(CTW3HomeActivity.this, 24, getResources().getString(R.string.Cozy_error), getResources().getString(R.string.Ctw3_error_dc), R.drawable.ctw3_error_dc);
                                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                break;
                            case 2:
                                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(CTW3HomeActivity.this, 24, getResources().getString(R.string.Cozy_error), getResources().getString(R.string.Ctw3_error_battery), R.drawable.ctw3_error_battery);
                                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                break;
                            case 3://Pump failure
                                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(CTW3HomeActivity.this, 24, getResources().getString(R.string.Cozy_error), getResources().getString(R.string.Ctw3_error_pump), R.drawable.ctw3_error_pump);
                                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                break;
                            case 4://Pump uninstalled
                                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(CTW3HomeActivity.this, 24, getResources().getString(R.string.Cozy_error), getResources().getString(R.string.Ctw3_error_pump_uninstall), R.drawable.ctw3_error_pump_uninstall);
                                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                break;
                            case 5:
                                //Sensor fault
                                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(CTW3HomeActivity.this, 24, getResources().getString(R.string.Cozy_error), getResources().getString(R.string.Ctw3_error_sensor), R.drawable.ctw3_error_sensor);
                                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                break;
                            case 6:
                                //Inner clock failure
                                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(CTW3HomeActivity.this, 24, getResources().getString(R.string.Cozy_error), getResources().getString(R.string.Ctw3_error_rtc), R.drawable.ctw3_error_rtc);
                                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                break;
                        }
                    } else {
                        //No control module installed
                        bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(CTW3HomeActivity.this, 24, getResources().getString(R.string.Tips), getResources().getString(R.string.Control_module_no_installed_desc), R.drawable.ctw3_error_moudle);
                        bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                }
            }
        });
    }

    /**
     * Opens the add-reminder screen for the type the presenter fetched; onClick asks for that type
     * when the change-water row has no schedule.
     */
    @Override
    public void receiveRemindType(RemindType remindType) {
        launchActivity(AddRemindActivity2_0.newIntent(CTW3HomeActivity.this, "ALL_DEVICE", remindType, deviceId, 24));
    }

    @Override
    public void setDeviceNotFound(boolean deviceNotFound) {
        isDeviceNotFound = deviceNotFound;
    }

    /**
     * The promotion strip becomes visible even when the list is empty, and a null result or a null
     * promote list yields an empty list. Tapping an item opens its share URL as a web page or a
     * product detail, depending on its URL type.
     */
    @Override
    public void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor) {
        promoteView.setVisibility(View.VISIBLE);
        this.relatedProductsInfor = relatedProductsInfor;
        List<PromoteData> promoteDatas = new ArrayList<>();
        if(relatedProductsInfor != null && relatedProductsInfor.getPromote() != null){
            promoteDatas.addAll(relatedProductsInfor.getPromote());
        }
        promoteView.refreshPromoteData(promoteDatas);
        promoteView.setPromoteViewOnItemListener(new PromoteView.PromoteViewOnItemListener() {
            @Override
            public void onItemClick(PromoteData promoteData) {
                Map<String, String> map = new HashMap<>();
                map.put("contentId", promoteData.getContentId() + "");
                MallUtils.goToWebOrProductDetail(CTW3HomeActivity.this, promoteData.getShareUrl(), promoteData.getUrlType());
            }
        });
    }

    /**
     * Updates the Bluetooth chip and the cached window fields for a remote connection status.
     * Every case stops the spinner and resets both connection flags before setting the one that
     * applies. The two success cases also call setupViews, and ble_connect_success passes
     * isBleconnect to the four-argument updateStatus.
     */
    @Override
    public void bleStatus(CTW3BleStateUtils.RemoteBleStatus status) {
        switch (status){
            case prepare:
                tvBleConnectStatus.setText(getResources().getString(R.string.Ble_remote_connect));
                ivBleConnect.setImageResource(R.drawable.home_ble_connect_icon);
                stopBleConnectWorkingAnimation();
                isInterconnect = false;
                // Both flags are reset, so after prepare the add-water screen and the know-more
                // handler treat the device as not connected.
                isBleconnect = false;
                bleWindowContent = getResources().getString(R.string.W5_remote_connect_prompt);
                bleWindowVisibility = View.GONE;
                bleWindowRes = R.drawable.ble_connect_icon;
                break;
            case connect_no_device:
                tvBleConnectStatus.setText(getResources().getString(R.string.Ble_remote_connect));
                ivBleConnect.setImageResource(R.drawable.home_ble_connect_icon);
                stopBleConnectWorkingAnimation();
                isInterconnect = false;
                isBleconnect = false;
                bleWindowContent = getResources().getString(R.string.Have_not_main_device_prompt);
                bleWindowVisibility = View.GONE;
                bleWindowRes = R.drawable.ble_connect_icon;
                break;
            case connect_timeout:
                ivBleConnect.setImageResource(R.drawable.home_ble_connect_timeout_icon);
                tvBleConnectStatus.setText(getResources().getString(R.string.Remote_guid_detail_three_05));
                stopBleConnectWorkingAnimation();
                isInterconnect = false;
                isBleconnect = false;
                bleWindowContent = getResources().getString(R.string.Remote_guid_detail_three_05);
                bleWindowVisibility = View.GONE;
                bleWindowRes = R.drawable.ble_connect_timeout_icon;
                if (ctw3ConnectStatusWindow != null && ctw3ConnectStatusWindow.isShowing()) {
                    ctw3ConnectStatusWindow.updateStatus(bleWindowRes, bleWindowVisibility, bleWindowContent);
                }
                break;
            case connect_success:
                ivBleConnect.setImageResource(R.drawable.home_connect_success_icon);
                tvBleConnectStatus.setText(getResources().getString(R.string.Remote_guid_detail_three_03));
                stopBleConnectWorkingAnimation();
                isInterconnect = true;
                isBleconnect = false;
                setupViews(ctw3Record);
                bleWindowContent = getResources().getString(R.string.Remote_guid_detail_three_03);
                bleWindowVisibility = View.GONE;
                bleWindowRes = R.drawable.connect_success_icon;
                if (ctw3ConnectStatusWindow != null && ctw3ConnectStatusWindow.isShowing()) {
                    ctw3ConnectStatusWindow.updateStatus(bleWindowRes, bleWindowVisibility, bleWindowContent);
                }
                break;
            case ble_connect_success:
                ivBleConnect.setImageResource(R.drawable.home_ble_connect_success_icon);
                tvBleConnectStatus.setText(getResources().getString(R.string.Remote_guid_detail_three_03));
                stopBleConnectWorkingAnimation();
                isInterconnect = false;
                isBleconnect = true;
                setupViews(ctw3Record);
                bleWindowContent = getResources().getString(R.string.Remote_guid_detail_three_04);
                bleWindowVisibility = View.GONE;
                bleWindowRes = R.drawable.ble_connect_success_icon;
                if (ctw3ConnectStatusWindow != null && ctw3ConnectStatusWindow.isShowing()) {
                    ctw3ConnectStatusWindow.updateStatus(bleWindowRes, bleWindowVisibility, bleWindowContent, isBleconnect);
                }
                break;
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the chip's layout stable. Cancelling and dropping the
     * animator lets the next start build a fresh one.
     */
    public void stopBleConnectWorkingAnimation() {
        ivBleConnectWorkingShape.setVisibility(View.INVISIBLE);
        if (rotation != null) {
            rotation.cancel();
            rotation = null;
        }
    }

    /**
     * Shows the spinner over the Bluetooth chip, turning once every 1000 ms without end, and
     * reuses an animator that is still running. It also caches the connecting text with the extra
     * view visible, and pushes it into an open status window.
     */
    public void startBleConnectWorkingAnimation() {
        ivBleConnectWorkingShape.setVisibility(View.VISIBLE);
        tvBleConnectStatus.setText(getResources().getString(R.string.Ble_remote_connecting));
        ivBleConnect.setImageResource(R.drawable.home_ble_connect_icon);
        if(rotation == null || !rotation.isRunning()){
            rotation = ObjectAnimator.ofFloat(ivBleConnectWorkingShape,"rotation",0,360);
            rotation.setDuration(1000);
            rotation.setRepeatMode(ValueAnimator.RESTART);
            rotation.setRepeatCount(Animation.INFINITE);
            rotation.setInterpolator(new LinearInterpolator());
            rotation.start();
        }
        bleWindowContent = getResources().getString(R.string.Cozy_wifi_mention);
        bleWindowVisibility = View.VISIBLE;
        bleWindowRes = R.drawable.ble_connect_icon;
        if (ctw3ConnectStatusWindow != null && ctw3ConnectStatusWindow.isShowing()) {
            ctw3ConnectStatusWindow.updateStatus(bleWindowRes,  bleWindowVisibility, bleWindowContent);
        }
    }

    @Override
    public void startRemoteBleConnect() {
        startBleConnectWorkingAnimation();
    }

    /**
     * Shows the connect video overlay; if the overlay is already visible, it returns early. An
     * http URL is rewritten through getHttpsString before binding, and a stored flag records that
     * the guide video has been shown. The back key and the close button hide the overlay again.
     */
    @Override
    public void bleWindow(String url) {
        if(rlBleVideo.getVisibility()== View.VISIBLE){
            return;
        }
        rlBleVideo.setVisibility(View.VISIBLE);
        if (url.startsWith("http://")) {
            url = CommonUtils.getHttpsString(url);
        }
        videoPlayerView.bind(url,"");
        DataHelper.setBooleanSF(this, "CTW3_BLE_CONNECT_GUIDE_SHOWED", true);
    }

    /**
     * Maps the presenter's link code to the chip and the warn text: 0 is a timeout with the local
     * failure text, 1 connecting, 2 local BLE success and 3 remote success. Both successes then go
     * through the local connected path, and any other code changes nothing.
     */
    @Override
    public void linkStatus(int status) {
        TordaviaLog.d("linkStatus","linkStatus:"+status);
        boolean deviceFlag = mPresenter.isDeviceFlag();
        switch (status) {
            case 0:
                if (deviceFlag) {
                    bleStatus(CTW3BleStateUtils.RemoteBleStatus.connect_timeout);
                } else {
                    bleStatus(CTW3BleStateUtils.RemoteBleStatus.connect_timeout);
                }
                // Passing null takes localBleStatus's failure path, which explains why the link
                // failed.
                localBleStatus(null);
                break;
            case 1:
                if (deviceFlag) {
                    startBleConnectWorkingAnimation();
                } else {
                    startBleConnectWorkingAnimation();
                }
                localBleStatus(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING);
                break;
            case 2:
                if (deviceFlag) {
                    bleStatus(CTW3BleStateUtils.RemoteBleStatus.ble_connect_success);
                } else {
                    bleStatus(CTW3BleStateUtils.RemoteBleStatus.ble_connect_success);
                }
                localBleStatus(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTED);
                break;
            case 3:
                bleStatus(CTW3BleStateUtils.RemoteBleStatus.connect_success);
                localBleStatus(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTED);
                break;
            default:
                break;
        }
    }

    /**
     * A total of zero shows "--". Otherwise the first five characters of the last date string are
     * dropped, so a string that begins with a four-digit year and a separator shows from the month
     * on.
     */
    @Override
    public void setAddWaterRecord(AddWaterRecord record) {
        if (record.getTotal()==0) {
            tvAddWaterRecord.setText(getResources().getString(R.string.The_latest_add_water)+"--");
        }else {
            tvAddWaterRecord.setText(getResources().getString(R.string.The_latest_add_water)+
                    record.getLastRecordDate().substring(5));
        }
    }

    @Override
    public void refreshAddWaterRecordFail() {
        tvAddWaterRecord.setText(getResources().getString(R.string.The_latest_add_water)+"--");
    }

    /**
     * Caches the result even when its daily part is null, in which case setupViews keeps showing
     * zeros. Otherwise it paints today's count, with a plural unit above 1, the average time split
     * into parts, and arrows for the change from the previous day.
     */
    @Override
    public void refreshCTW3DrinkCompareResult(CTW3DrinkCompareResult ctw3DrinkCompareResult) {
        this.ctw3DrinkCompareResult = ctw3DrinkCompareResult;
        if (ctw3DrinkCompareResult.getDailyCompare() ==  null) {
            return;
        }
        String unit = ctw3DrinkCompareResult.getDailyCompare().getTodayCount()> 1 ? getResources().getString(R.string.Unit_times) : getResources().getString(R.string.Unit_time);
        SpannableString time = new SpannableString(ctw3DrinkCompareResult.getDailyCompare().getTodayCount() + " " + unit);
        time.setSpan(new StyleSpan(Typeface.BOLD), time.toString().indexOf(String.valueOf(ctw3DrinkCompareResult.getDailyCompare().getTodayCount())), time.toString().indexOf(String.valueOf(ctw3DrinkCompareResult.getDailyCompare().getTodayCount())) + String.valueOf(ctw3DrinkCompareResult.getDailyCompare().getTodayCount()).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        time.setSpan(new RelativeSizeSpan(2.3f), time.toString().indexOf(String.valueOf(ctw3DrinkCompareResult.getDailyCompare().getTodayCount())), time.toString().indexOf(String.valueOf(ctw3DrinkCompareResult.getDailyCompare().getTodayCount())) + String.valueOf(ctw3DrinkCompareResult.getDailyCompare().getTodayCount()).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTodayDrinkTimes.setText(time);
        int waterTime = ctw3DrinkCompareResult.getDailyCompare().getTodayAvgTime();
        // Splits seconds into hours, minutes and seconds: 3725 / 3600 = 1, 3725 % 3600 / 60 = 2
        // and 3725 % 60 = 5. Zero parts are left out and the rest are joined with no separator, so
        // 3725 reads as "1 h", "2 min" and "5 s" run together in the unit strings.
        int hour = waterTime / 3600;
        int minute = waterTime % 3600 / 60;
        int second = waterTime % 3600 % 60;
        String hourUnit =  getResources().getString(hour > 1 ? R.string.Unit_hours_short : R.string.Unit_hour_short);
        String minuteUnit = getResources().getString(minute > 1 ? R.string.Unit_minutes_short : R.string.Unit_minute_short);
        String secondUnit = getResources().getString(R.string.Unit_seconds_short);
        SpannableString textTime = new SpannableString((hour > 0 ? hour + " " + hourUnit : "") + (minute > 0 ? minute + " " + minuteUnit : "") + (second > 0 ? second + " " + secondUnit : ""));
        // Each part that is present gets its number bold and enlarged; indexOf locates the first
        // occurrence of that part's text.
        if (hour > 0) {
            textTime.setSpan(new StyleSpan(Typeface.BOLD), textTime.toString().indexOf(hour + " " + hourUnit), textTime.toString().indexOf(hour + " " + hourUnit) + String.valueOf(hour).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textTime.setSpan(new RelativeSizeSpan(2.3f), textTime.toString().indexOf(hour + " " + hourUnit), textTime.toString().indexOf(hour + " " + hourUnit) + String.valueOf(hour).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (minute > 0) {
            textTime.setSpan(new StyleSpan(Typeface.BOLD), textTime.toString().indexOf(minute + " " + minuteUnit), textTime.toString().indexOf(minute + " " + minuteUnit) + String.valueOf(minute).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textTime.setSpan(new RelativeSizeSpan(2.5f), textTime.toString().indexOf(minute + " " + minuteUnit), textTime.toString().indexOf(minute + " " + minuteUnit) + String.valueOf(minute).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (second > 0) {
            textTime.setSpan(new StyleSpan(Typeface.BOLD), textTime.toString().indexOf(second + " " + secondUnit), textTime.toString().indexOf(second + " " + secondUnit) + String.valueOf(second).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textTime.setSpan(new RelativeSizeSpan(2.5f), textTime.toString().indexOf(second + " " + secondUnit), textTime.toString().indexOf(second + " " + secondUnit) + String.valueOf(second).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // An average of zero still shows "0" seconds
        if(TextUtils.isEmpty(textTime.toString())){
            textTime = new SpannableString( second + " " + secondUnit);
            textTime.setSpan(new StyleSpan(Typeface.BOLD), textTime.toString().indexOf(second + " " + secondUnit), textTime.toString().indexOf(second + " " + secondUnit) + String.valueOf(second).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textTime.setSpan(new RelativeSizeSpan(2.5f), textTime.toString().indexOf(second + " " + secondUnit), textTime.toString().indexOf(second + " " + secondUnit) + String.valueOf(second).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tvTodayAverageDuration.setText(textTime);

        int drinkCompareCount = ctw3DrinkCompareResult.getDailyCompare().getCompareCount();
        int drinkTimeCompare = ctw3DrinkCompareResult.getDailyCompare().getCompareTime();
        // A positive change shows the green up arrow, a negative one the orange down arrow, and
        // zero hides the arrow.
        if (drinkCompareCount!=0) {
            ivTodayDrinkTimes.setVisibility(View.VISIBLE);
            ivTodayDrinkTimes.setImageResource(drinkCompareCount > 0 ? R.drawable.green_up_arrow : R.drawable.orange_down_arrow);
        }else{
            ivTodayDrinkTimes.setVisibility(View.GONE);
        }
        if (drinkTimeCompare!=0) {
            ivTodayAverageDuration.setVisibility(View.VISIBLE);
            ivTodayAverageDuration.setImageResource(drinkTimeCompare > 0 ? R.drawable.green_up_arrow : R.drawable.orange_down_arrow);
        }else{
            ivTodayAverageDuration.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the record list for the given day. A null list counts as empty, and an empty list
     * reserves 200 dp so that the section does not collapse. A new adapter replaces the old one on
     * every call, and the scroll guide reads its list. The day label and a count, with a plural
     * unit above 1, are painted last.
     */
    @Override
    public void refreshWorkRecord(List<CTW3WorkDataResult> dateDataList, String date) {
        if (dateDataList == null) {
            dateDataList = new ArrayList<>();
        }
        if(dateDataList.size()==0){
            rvCtw3RecordView.setMinimumHeight(ArmsUtils.dip2px(this,200));
        }else{
            rvCtw3RecordView.setMinimumHeight(0);
        }
        ctw3HomeRecordAdapter = new CTW3HomeRecordAdapter(CTW3HomeActivity.this, deviceId);
        ctw3HomeRecordAdapter.setListener(this);
        ctw3HomeRecordAdapter.setDateDataList(dateDataList);
        rvCtw3RecordView.setAdapter(ctw3HomeRecordAdapter);
        // Calls the histogram's updateBarChartData with 0 after each load.
        ctw3Histogram.updateBarChartData(0);
        tvTodayData.setText(CTW3Utils.getDateByStatisticTime(date, this));
        SpannableString temp = new SpannableString(dateDataList.size()+ " "+getResources().getString(dateDataList.size() > 1 ? R.string.Unit_times : R.string.Unit_time));
        temp.setSpan(new RelativeSizeSpan(2.5f),temp.toString().indexOf(String.valueOf(dateDataList.size())),temp.toString().indexOf(String.valueOf(dateDataList.size()))+String.valueOf(dateDataList.size()).length() , Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        temp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)),temp.toString().indexOf(String.valueOf(dateDataList.size())),temp.toString().indexOf(String.valueOf(dateDataList.size()))+String.valueOf(dateDataList.size()).length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        temp.setSpan(new StyleSpan(Typeface.BOLD),temp.toString().indexOf(String.valueOf(dateDataList.size())),temp.toString().indexOf(String.valueOf(dateDataList.size()))+String.valueOf(dateDataList.size()).length() , Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTodayDataTime.setText(temp);
    }

    /**
     * Explains inductive water before switching it on in interval mode; firmware below 106 gets
     * the older third tip. The switch changes only when I-know is tapped and the device is still
     * connected. The record is changed in place and then sent.
     */
    public void openSmartInductiveSwitchTipWindow() {
        String tip2 ;
        if (ctw3Record.getFirmware() < 106) {
            tip2 = getResources().getString(R.string.Induce_out_water_tips3);
        } else {
            tip2 = getResources().getString(R.string.Induce_out_water_tips3_97);
        }
        NewIKnowWindow newIKnowWindow = new NewIKnowWindow(this, getResources().getString(R.string.Induce_out_water),
                getResources().getString(R.string.Induce_out_water_tips1), tip2);
        newIKnowWindow.setImage(R.drawable.inductive_tip_icon);
        newIKnowWindow.setOnClickIKnowListener(new NewIKnowWindow.onClickIKnowListener() {
            @Override
            public void onClickIKnow() {
                if (mPresenter.isConnectFlag()) {
                    ctw3Record.getSettings().setSmartInductiveSwitch(1);
                    mPresenter.changeSmartInductiveSwitch(ctw3Record);
                }
            }
        });
        newIKnowWindow.show(getWindow().getDecorView());
    }

    /**
     * Battery-mode counterpart of the smart version, using the second tip text and the battery
     * switch.
     */
    public void openBatteryInductiveSwitchTipWindow() {
        String tip3;
        if (ctw3Record.getFirmware() < 106) {
            tip3 = getResources().getString(R.string.Induce_out_water_tips3);
        } else {
            tip3 = getResources().getString(R.string.Induce_out_water_tips3_97);
        }

        NewIKnowWindow newIKnowWindow = new NewIKnowWindow(this, getResources().getString(R.string.Induce_out_water),
               getResources().getString(R.string.Induce_out_water_tips2), tip3);
        newIKnowWindow.setImage(R.drawable.inductive_tip_icon);
        newIKnowWindow.setOnClickIKnowListener(new NewIKnowWindow.onClickIKnowListener() {
            @Override
            public void onClickIKnow() {
                if (mPresenter.isConnectFlag()) {
                    ctw3Record.getSettings().setBatteryInductiveSwitch(1);
                    mPresenter.changeBatteryInductiveSwitch(ctw3Record);
                }
            }
        });
        newIKnowWindow.show(getWindow().getDecorView());
    }

    /**
     * At most one diagram popup is shown at a time; the presenter's request is dropped while one
     * is showing. The popup receives the diagram's description and its morning, afternoon and
     * night figures.
     */
    @Override
    public void showDistributionDiagram(DistributionDiagram distributionDiagram) {
        if (drinkWaterWindow != null && drinkWaterWindow.isShowing()) {
            return;
        }
        drinkWaterWindow = new DrinkWaterWindow(this ,distributionDiagram.getDesc() ,
                distributionDiagram.getMorning(),distributionDiagram.getAfternoon(),distributionDiagram.getNight());
        drinkWaterWindow.show(getWindow().getDecorView());
    }

    /**
     * Routes every registered tap by view id. Actions that change the device first need
     * presenter.isConnectFlag(); the mode buttons are also blocked during active do-not-disturb
     * and while a breakdown code is set. Screen launches mostly pass deviceId, plus the product
     * info from getCtw3Info.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.induce_out_water_checkbox) {
            if (mPresenter.isConnectFlag()) {
                // Firmware below 89 cannot use the switch, and the tap opens the OTA screen
                // instead. From 89 on, switching off is sent at once and switching on goes through
                // the explanation window; mode 1 has no switch action.
                if (ctw3Record.getFirmware() < 89) {
                    launchActivity(CTW3OtaActivity.newIntent(this, deviceId));
                } else {
                    if (ctw3Record.getMode() == 3) {
                        if (ctw3Record.getSettings().getBatteryInductiveSwitch() == 1) {
                            ctw3Record.getSettings().setBatteryInductiveSwitch(0);
                            mPresenter.changeBatteryInductiveSwitch(ctw3Record);
                        } else {
                            openBatteryInductiveSwitchTipWindow();
                        }

                    } else if (ctw3Record.getMode() == 2) {
                        if (ctw3Record.getSettings().getSmartInductiveSwitch() == 1) {
                            ctw3Record.getSettings().setSmartInductiveSwitch(0);
                            mPresenter.changeSmartInductiveSwitch(ctw3Record);
                        } else {
                            openSmartInductiveSwitchTipWindow();
                        }
                    }
                }
            }
        } else if (id == R.id.rl_clean_guide) {
            launchActivity(CTW3CleanGuidanceActivity.newIntent(this, 0,ctw3Record.getTypeCode()));
        } else if (id == R.id.tv_accessory_consumables || id == R.id.iv_accessory_consumables || id == R.id.ll_accessory_consumables) {
            // While the chip is collapsed, a tap only expands it; otherwise the tap opens the
            // consumables purchase page.
            if (accessoryConsumables == 1) {
                startExpandAni(measuredWidth, measuredWidth - tvWidth);
            } else {
                launchActivity(WebviewActivity.newIntent(this, "", BleDeviceUtils.getPurchaseEntranceConsumaUrl(24)));
            }
        } else if (id == R.id.tv_electricity_today_prompt) {
            // The explanation tip shows only when the card is labelled battery left.
            if (ctw3Record.getStatus().getElectricStatus() == 0) {
                showTipWindow(tvElectricityTodayPrompt, -200, 0);
            }
        } else if (id == R.id.tv_change_water_time_prompt || id == R.id.tv_change_water_overdue || id == R.id.tv_change_water_time) {
            // An existing schedule is edited. Without one, the presenter fetches the reminder type
            // and receiveRemindType opens the add screen.
            if (ctw3Record.getSchedule() != null) {
                launchActivity(AddRemindActivity2_0.newIntent(this, ctw3Record.getSchedule(), 2));
            } else {
                mPresenter.getRemindType();
            }
        } else if (id == R.id.ll_dont_disturb) {
            //跳转到免打扰设置页面
            if (mPresenter.isConnectFlag()) {
                launchActivity(CTW3DoNotDisturbSettingActivity.newIntent(this, deviceId));
            }
        } else if (id == R.id.iv_calendar) {
            mPresenter.getCalendarData();
        } else if (id == R.id.rl_battery) {
            launchActivity(CTW3PowerManagementActivity.newIntent(this, deviceId, getCtw3Info()));
        } else if(id == R.id.tv_warn_text){
            ((CTW3HomePresenter) mPresenter).clickWarnTip(errorList);
        } else if(id == R.id.tv_power_manager_setting){
            // In modes other than 3, the interval window opens with the smart times and sets the
            // editing flag; in mode 3, the battery window opens with the battery times. A window
            // that is still null is created through initWindow first.
            if(mPresenter.isConnectFlag()){
                if(ctw3Record.getMode()!= 3){
                    if (ctw3PowerManagerWindow != null){
                        isOpenPowerManger = true;
                        ctw3PowerManagerWindow.setTime(ctw3Record.getSettings().getSmartWorkingTime(),ctw3Record.getSettings().getSmartSleepTime(),ctw3Record);
                        ctw3PowerManagerWindow.show(getWindow().getDecorView());
                    }else {
                        initWindow();
                        if (ctw3PowerManagerWindow != null){
                            isOpenPowerManger = true;
                            ctw3PowerManagerWindow.setTime(ctw3Record.getSettings().getSmartWorkingTime(),ctw3Record.getSettings().getSmartSleepTime(),ctw3Record);
                            ctw3PowerManagerWindow.show(getWindow().getDecorView());
                        }
                    }
                }else{
                    if (ctw3BatteryModeWindow != null){
                        ctw3BatteryModeWindow.setTime(ctw3Record.getSettings().getBatteryWorkingTime(),ctw3Record.getSettings().getBatterySleepTime(),ctw3Record);
                        ctw3BatteryModeWindow.show(getWindow().getDecorView());
                    }else {
                        initWindow();
                        if (ctw3BatteryModeWindow != null){
                            ctw3BatteryModeWindow.setTime(ctw3Record.getSettings().getBatteryWorkingTime(),ctw3Record.getSettings().getBatterySleepTime(),ctw3Record);
                            ctw3BatteryModeWindow.show(getWindow().getDecorView());
                        }
                    }

                }
            }
        }else if(id == R.id.ll_pause_icon){
            // Pause toggling is blocked during active do-not-disturb, while disconnected, and
            // while a breakdown code is set.
            if(isNotDisturb()){
                return;
            }
            if(mPresenter.isConnectFlag()) {
                if (ctw3Record.getBreakdownWarning() == 0) {
                    mPresenter.changePauseState();
                }
            }
        }else if(id == R.id.ll_persistent_icon){
            if (isNotDisturb()){
                return;
            }
            if(mPresenter.isConnectFlag()) {
                if (ctw3Record.getBreakdownWarning() == 0) {
                    if (ctw3Record.getMode() != 3) {
                        // With power off the tip is shown, but the mode change is still sent. In
                        // mode 3 the change is refused and a tip is shown instead.
                        if (ctw3Record.getStatus().getPowerStatus() == 0) {
                            showOffTip();
                        }
                        mPresenter.changeDeviceMode(1);
                    } else {
                        showSwitchTipWindow();
                    }
                }
            }
        }else if(id == R.id.ll_induction_icon){
            if (isNotDisturb()){
                return;
            }
            if(mPresenter.isConnectFlag()){
                if (ctw3Record.getBreakdownWarning() == 0) {
                    if(ctw3Record.getMode() != 3) {
                        if (ctw3Record.getStatus().getPowerStatus() == 0) {
                            showOffTip();
                        }
                        // Same rules as the continuous-mode button, asking for mode 2.
                        mPresenter.changeDeviceMode(2);
                    }else {
                        showSwitchTipWindow();
                    }
                }
            }
        }else if(id == R.id.ll_customize_icon){
            if (isNotDisturb()){
                return;
            }
            if(mPresenter.isConnectFlag()) {
                if (ctw3Record.getBreakdownWarning() == 0) {
                    // Opens the battery window only from modes 1 and 2; in mode 3 the tap does
                    // nothing.
                    if(ctw3Record.getMode() != 3) {
                        if (ctw3BatteryModeWindow != null){
                            ctw3BatteryModeWindow.setTime(ctw3Record.getSettings().getBatteryWorkingTime(),ctw3Record.getSettings().getBatterySleepTime(),ctw3Record);
                            ctw3BatteryModeWindow.show(getWindow().getDecorView());
                        }else {
                            initWindow();
                            if (ctw3BatteryModeWindow != null){
                                ctw3BatteryModeWindow.setTime(ctw3Record.getSettings().getBatteryWorkingTime(),ctw3Record.getSettings().getBatterySleepTime(),ctw3Record);
                                ctw3BatteryModeWindow.show(getWindow().getDecorView());
                            }
                        }
                    }
                }
            }
        }else if(id == R.id.tv_view_more){
            launchActivity(DrinkStatisticsActivity.newIntent(this));
        }else if(id == R.id.iv_close){
            // Closing the video with this button also requests the distribution diagram, so the
            // diagram follows the video. The back key closes the video without that request.
            PlayerManager.getInstance().pause();
            PlayerManager.getInstance().release();
            rlBleVideo.setVisibility(View.GONE);
            mPresenter.getDistributionDiagram();
        }else if(id == R.id.tv_clean_reminder){
            // A schedule with an id is edited using a two-week preset. No schedule, or one without
            // an id, makes the presenter add a reminder.
            if (ctw3Record.getSchedule() != null) {
                if(!TextUtils.isEmpty(ctw3Record.getSchedule().getId())) {
                    launchActivity(AddRemindActivity2_0.newIntent(this, ctw3Record.getSchedule(), "2w", "2" + getString(R.string.Unit_weeks), 2));
                }else {
                    mPresenter.addCleanReminder(false);
                }
            }else {
                mPresenter.addCleanReminder(false);
            }

        }else if(id == R.id.tv_sync_data){
            mPresenter.syncRecordData();
        }else if(id == R.id.tv_add_water_record){
            // isInterconnect tells the add-water screen whether the remote link succeeded.
            launchActivity(CTW3AddWaterRecordActivity.newIntent(this, deviceId,isInterconnect));
        }else if(id == R.id.rl_filter_element_state){
            launchActivity(CTW3FilterRemainingActivity.newIntent(this,deviceId,getCtw3Info()));
        }else if (id == R.id.toolbar_setting){
            launchActivity(CTW3SettingActivity.newIntent(this, deviceId,getCtw3Info()));
        }else if(id == R.id.rl_ble_connect){
            // Opens a fresh status window with the cached text, icon and visibility, passed to
            // showBlueToothWindow in that order.
            showBlueToothWindow(bleWindowContent, bleWindowRes, bleWindowVisibility);
        }
    }

    /**
     * Picks product info by type code: 2 gives the "100" entry, 3 the UV entry, 4 the "100 UV"
     * entry and anything else the standard entry. It returns null when no product data has
     * arrived; a null record gets the standard entry.
     */
    private CTW3ProductsInfor getCtw3Info(){
        if (ctw3Record == null){
            if (relatedProductsInfor != null){
                return relatedProductsInfor.getStandard().getCTW3();
            }
            return null;
        }
        switch (ctw3Record.getTypeCode()){
            case 2:
                if (relatedProductsInfor != null){
                    return relatedProductsInfor.getStandard().getCTW3_100();
                }
                break;
            case 3:
                if (relatedProductsInfor != null){
                    return relatedProductsInfor.getStandard().getCTW3_uv();
                }
                break;
            case 4:
                if (relatedProductsInfor != null){
                    return relatedProductsInfor.getStandard().getCTW3_100_uv();
                }
                break;
            default:
                if (relatedProductsInfor != null){
                    return relatedProductsInfor.getStandard().getCTW3();
                }
                break;
        }
        return null;
    }

    /**
     * Tip shown when a mode button is tapped in mode 3. Both callbacks are empty, so it only
     * informs.
     */
    private void showSwitchTipWindow(){
        SpannableStringColorsPromptWindow promptWindow = new SpannableStringColorsPromptWindow(this, getResources().getString(R.string.Connect_power_supply_tips), getResources().getString(R.string.I_know), new SpannableStringColorsPromptWindow.OnClickListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {

            }
        });
        promptWindow.setContentGravity(Gravity.CENTER);
        promptWindow.show(getWindow().getDecorView());
    }

    /**
     * Tip shown before a mode change while power is off; it only informs, and the change is sent
     * anyway.
     */
    private void showOffTip(){
        SpannableStringColorsPromptWindow promptWindow = new SpannableStringColorsPromptWindow(CTW3HomeActivity.this, getResources().getString(R.string.Turn_on_tip), getResources().getString(R.string.I_know),  new SpannableStringColorsPromptWindow.OnClickListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {

            }
        });
        promptWindow.setContentGravity(Gravity.CENTER);
        promptWindow.show(getWindow().getDecorView());
    }

    /**
     * Fills the filter-days, today's water and electricity cards. The presenter converts today's
     * pump run time, with kind 1 giving water and kind 2 electricity, and negative results are
     * clamped to 0. In mode 3 the electricity card is left to refreshEnergyCalculation, and while
     * disconnected it shows dashes.
     */
    private void measureTime(CTW3Record ctw3Record){
        int purifiedWaterToday ;
        float electronicToday;
        purifiedWaterToday = (int) mPresenter.calculateWxEnergyForType(1,"CTW3", ctw3Record.getTodayPumpRunTime());
        electronicToday =  mPresenter.calculateWxEnergyForType(2,"CTW3",ctw3Record.getTodayPumpRunTime());
        // Rounded half-up to four decimals before logging and display.
        float electronicToday1 =  new BigDecimal(electronicToday).setScale(4, BigDecimal.ROUND_HALF_UP).floatValue();
        TordaviaLog.d("measureTime","purifiedWaterToday:"+purifiedWaterToday
                + " electronicToday:"+electronicToday1
                + " getTodayPumpRunTime:"+ctw3Record.getTodayPumpRunTime());
        if(purifiedWaterToday < 0){
            purifiedWaterToday = 0;
        }
        if(electronicToday1 < 0){
            electronicToday1 = 0 ;
        }
        // The singular unit is used for 1 day or fewer. The number is then bolded, enlarged 1.5
        // times and coloured, with its position found as its first occurrence in the text.
        String time = leftTime + getResources().getString(leftTime > 1 ? R.string.Unit_days : R.string.Unit_day);
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.About) + time);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), spannableString.toString().indexOf(String.valueOf(leftTime)), spannableString.toString().indexOf(String.valueOf(leftTime)) + String.valueOf(leftTime).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.5f), spannableString.toString().indexOf(String.valueOf(leftTime)), spannableString.toString().indexOf(String.valueOf(leftTime)) + String.valueOf(leftTime).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_black)), spannableString.toString().indexOf(String.valueOf(leftTime)), spannableString.toString().indexOf(String.valueOf(leftTime)) + String.valueOf(leftTime).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvLeft.setText(spannableString);
        String num = purifiedWaterToday + getResources().getString(purifiedWaterToday > 1 ? R.string.Unit_times : R.string.Unit_time) ;
        SpannableString spannableStringW = new SpannableString(getResources().getString(R.string.About) + num);
        spannableStringW.setSpan(new StyleSpan(Typeface.BOLD), spannableStringW.toString().indexOf(String.valueOf(purifiedWaterToday)), spannableStringW.toString().indexOf(String.valueOf(purifiedWaterToday)) + String.valueOf(purifiedWaterToday).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringW.setSpan(new RelativeSizeSpan(1.5f), spannableStringW.toString().indexOf(String.valueOf(purifiedWaterToday)), spannableStringW.toString().indexOf(String.valueOf(purifiedWaterToday)) + String.valueOf(purifiedWaterToday).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringW.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_black)), spannableStringW.toString().indexOf(String.valueOf(purifiedWaterToday)), spannableStringW.toString().indexOf(String.valueOf(purifiedWaterToday)) + String.valueOf(purifiedWaterToday).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvPurifiedWater.setText(spannableStringW);
        if (ctw3Record.getMode() != 3) {
            // Rescaled to exactly four decimals, so zero prints as "0.0000".
            String time2 = new BigDecimal(electronicToday1).setScale(4, BigDecimal.ROUND_HALF_UP).toString();
            String elecTime = time2 + getResources().getString(R.string.Unit_electricity);
            SpannableString elecSpannable = new SpannableString(getResources().getString(R.string.About) + elecTime);
            elecSpannable.setSpan(new StyleSpan(Typeface.BOLD), elecSpannable.toString().indexOf(String.valueOf(time2)), elecSpannable.toString().indexOf(String.valueOf(time2)) + String.valueOf(time2).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            elecSpannable.setSpan(new RelativeSizeSpan(1.5f), elecSpannable.toString().indexOf(String.valueOf(time2)), elecSpannable.toString().indexOf(String.valueOf(time2)) + String.valueOf(time2).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            elecSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_black)), elecSpannable.toString().indexOf(String.valueOf(time2)), elecSpannable.toString().indexOf(String.valueOf(time2)) + String.valueOf(time2).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvElectricityToday.setText(elecSpannable);
        }

        if(!mPresenter.isConnectFlag()){
            tvElectricityToday.setText("- -");
        }

    }

    /**
     * Asks for confirmation, then removes the record by its work time rather than by its list
     * position.
     */
    @Override
    public void onDel(CTW3WorkDataResult ctw3WorkDataResult, int position) {
        SpannableStringColorsPromptWindow promptWindow = new SpannableStringColorsPromptWindow(this, getResources().getString(R.string.Ctw3_delect_drink_record_tip), getResources().getString(R.string.Confirm), getResources().getString(R.string.Cancel), new SpannableStringColorsPromptWindow.OnClickListener() {
            @Override
            public void onConfirm() {
                mPresenter.removeWorkRecord(ctw3WorkDataResult.getWorkTime());
            }


            @Override
            public void onCancel() {

            }
        });
        promptWindow.show(getWindow().getDecorView());
    }

    /**
     * Builds a new status window on each call, passing content, icon resource, visibility and the
     * BLE flag, with this activity as the listener.
     */
    private void showBlueToothWindow(String title,int number,int time) {
        ctw3ConnectStatusWindow = new CTW3ConnectStatusWindow(this,title,number,time,isBleconnect,this);
        ctw3ConnectStatusWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0,0);
    }

    /**
     * Skipped while the local BLE link is up.
     */
    @Override
    public void onClickKnowMore() {
        if(!isBleconnect){
            mPresenter.goToBleHelperPage();
        }
    }

    @Override
    public void onClickTip() {
        mPresenter.goToBleHelperPage();
    }

    /**
     * Opens the BLE connect guide. The stored per-device flag decides the fourth argument, and the
     * inverse of the presenter's device flag gives the third.
     */
    @Override
    public void goToBleHelperPage() {
        if(DataHelper.getBooleanSF(CTW3HomeActivity.this, "BLE_CONNECT_GUID"+deviceId)){
            launchActivity(BleConnectGuideActivity.newIntent(this, deviceId, !mPresenter.isDeviceFlag(), true,true));
        }else{
            launchActivity(BleConnectGuideActivity.newIntent(this, deviceId, !mPresenter.isDeviceFlag(), false,true));
        }
    }

    /**
     * Writes the local connection line. Connecting shows plain text. Connected shows a success
     * line for one second when the presenter reports success, then hides it and repaints, or
     * repaints at once otherwise. Any other state, including null, explains the failure: without
     * the device flag, or when offline, the code walks through the permission checks, and
     * otherwise it shows the combined failure text.
     */
    private void localBleStatus(TordaviaBLEConsts.ConnectState connectState) {
        // The second warning line starts hidden, and only the offline path shows it.
        tvWarnText2.setVisibility(View.INVISIBLE);
        if(connectState == TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING){
            tvWarnText.setTextColor(getResources().getColor(R.color.light_black));
            tvWarnText.setVisibility(View.VISIBLE);
            tvWarnText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvWarnText.setText(getString(R.string.Ble_device_connecting));
        }else if(connectState == TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTED){
            if(mPresenter.isSuccessFlag()){
                tvWarnText.setTextColor(getResources().getColor(R.color.light_black));
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvWarnText.setText(getString(R.string.Ble_device_connect_success));
                connectDisposable = Observable.timer(1000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .compose(RxUtils.bindToLifecycle(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                tvWarnText.setVisibility(View.GONE);
                                setupViews(ctw3Record);
                            }
                });
            }else{
                setupViews(ctw3Record);
            }
        }else{
            if(!mPresenter.isDeviceFlag() ){
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setTextColor(getResources().getColor(R.color.login_new_blue));
                // From API level S (31), location and the three Bluetooth runtime permissions are
                // all required; older versions check only fine location. The checks run in order:
                // permission, GPS, Bluetooth switch, not-found flag, generic failure. A phone with
                // both location and Bluetooth off therefore shows the GPS prompt first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN) || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT) || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                        tvWarnText.setText(getString(R.string.Location_permission_prompt) + " >");
                    } else if (!CommonUtils.checkGPSIsOpened(this)) {
                        tvWarnText.setText(getString(R.string.Gps_permission_prompt)+ " >");
                    } else if(!CommonUtils.checkBlueTooth(this)){
                        tvWarnText.setText(getString(R.string.Ble_device_not_open)+ " >");
                    } else if(isDeviceNotFound){
                        tvWarnText.setText(getString(R.string.Ble_device_not_found));
                    } else {
                        tvWarnText.setText(getString(R.string.Ble_device_connect_fail));
                    }
                }else{
                    if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        tvWarnText.setText(getString(R.string.Location_permission_prompt)+ " >");
                    } else if (!CommonUtils.checkGPSIsOpened(this)) {
                        tvWarnText.setText(getString(R.string.Gps_permission_prompt)+ " >");
                    } else if(!CommonUtils.checkBlueTooth(this)){
                        tvWarnText.setText(getString(R.string.Ble_device_not_open) + " >");
                    } else if(isDeviceNotFound){
                        tvWarnText.setText(getString(R.string.Ble_device_not_found));
                    } else {
                        tvWarnText.setText(getString(R.string.Ble_device_connect_fail));
                    }
                }
            }else if (mPresenter.isOfflineFlag()) {
                // Offline path: same reason chain as above, plus the second warning line.
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setTextColor(getResources().getColor(R.color.login_new_blue));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN) || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT) || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                        tvWarnText.setText(getString(R.string.Location_permission_prompt) + " >");
                    } else if (!CommonUtils.checkGPSIsOpened(this)) {
                        tvWarnText.setText(getString(R.string.Gps_permission_prompt)+ " >");
                    } else if(!CommonUtils.checkBlueTooth(this)){
                        tvWarnText.setText(getString(R.string.Ble_device_not_open)+ " >");
                    } else if(isDeviceNotFound){
                        tvWarnText.setText(getString(R.string.Ble_device_not_found));
                    } else {
                        tvWarnText.setText(getString(R.string.Ble_device_connect_fail));
                    }
                }else{
                    if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        tvWarnText.setText(getString(R.string.Location_permission_prompt)+ " >");
                    } else if (!CommonUtils.checkGPSIsOpened(this)) {
                        tvWarnText.setText(getString(R.string.Gps_permission_prompt)+ " >");
                    } else if(!CommonUtils.checkBlueTooth(this)){
                        tvWarnText.setText(getString(R.string.Ble_device_not_open)+ " >");
                    } else if(isDeviceNotFound){
                        tvWarnText.setText(getString(R.string.Ble_device_not_found));
                    } else {
                        tvWarnText.setText(getString(R.string.Ble_device_connect_fail));
                    }
                }

                tvWarnText2.setVisibility(View.VISIBLE);
            }else {
                // Combined failure: the screen is repainted first, then the water figure is
                // overwritten with dashes and the power title hidden, because the repaint would
                // otherwise restore them.
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setTextColor(getResources().getColor(R.color.login_new_blue));
                tvWarnText.setText(getString(R.string.Ble_combine_connect_failed_prompt));
                setupViews(ctw3Record);
                tvPurifiedWater.setText("- -");
                rlPowerManagerTitle.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Active night do-not-disturb shows the open icon and the on text. Otherwise the description
     * depends on how many time ranges are set: exactly one prints its start and end joined by "~",
     * several print a general text, and none or null prompt the user to set one. The single-range
     * case reads two entries from the range's time list.
     */
    private void newDeviceDontDisturb(CTW3Record device) {
            if(device.getIsNightNoDisturbing() == 1){
                ivDontDisturb.setImageResource(R.drawable.dont_disturb_mode_open_icon);
                tvNotDisturbContent.setText(getString(R.string.Do_not_disturb_on));
                tvDontDisturbDesc.setText(getString(R.string.Do_not_disturb_prompt));
            }else {
                if (device.getSettings().getDisturbMultiTime() != null && device.getSettings().getDisturbMultiTime().size() == 1) {
                    tvNotDisturbContent.setText(getString(R.string.Dont_disturb_simple));
                    ivDontDisturb.setImageResource(R.drawable.dont_disturb_mode_unable_icon);
                    tvDontDisturbDesc.setText(getString(R.string.Will_go_to_sleep_you_set, W5Utils.convertorTimeStrWithSeparator(this, device.getSettings().getDisturbMultiTime().get(0).getTime().get(0), device.getSettings().getDisturbMultiTime().get(0).getTime().get(1), "~")));
                } else if (device.getSettings().getDisturbMultiTime() != null && device.getSettings().getDisturbMultiTime().size() > 1){
                    ivDontDisturb.setImageResource(R.drawable.dont_disturb_mode_unable_icon);
                    tvNotDisturbContent.setText(getString(R.string.Dont_disturb_simple));
                    tvDontDisturbDesc.setText(getString(R.string.Will_go_to_sleep_you_set_prompt));
                } else {
                    ivDontDisturb.setImageResource(R.drawable.dont_disturb_mode_unable_icon);
                    tvNotDisturbContent.setText(getString(R.string.Dont_disturb_simple));
                    tvDontDisturbDesc.setText(getString(R.string.Set_do_not_disturb_time_in_advance));
                }
            }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_ENABLE_BT with RESULT_OK restarts scanning. Other OK results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ENABLE_BT) {
                mPresenter.startScan();
            }
        }else if(resultCode == 9){
            // A result code of 9 with data carries the boolean extra, and true opens the clean tip
            // window; missing data is ignored.
            if(data == null){
                return;
            }
            showCleanWindow =  data.getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN",false);
            if(showCleanWindow){
                showCleanTipWindow();
            }
        }
    }

    /**
     * Back first closes a visible video overlay, releasing the player, and consumes the key;
     * otherwise normal back handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (rlBleVideo.getVisibility() == View.VISIBLE) {
                PlayerManager.getInstance().pause();
                PlayerManager.getInstance().release();
                rlBleVideo.setVisibility(View.GONE);
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Histogram page callback; the page offset goes to the presenter to load that page's work
     * records.
     */
    @Override
    public void change(int offset) {
        mPresenter.getWorkRecordByOffset(offset);
    }

    /**
     * Opens the date picker at the bottom of the screen, bounded by the record's creation time. A
     * second call while it is showing is ignored, and picked dates go to the presenter's
     * getDataPicker.
     */
    @Override
    public void showDatePickerWindow(String showText) {
        if (datePickerWindow != null && datePickerWindow.isShowing()) {
            return;
        }
        datePickerWindow = new DatePickerWindow(this, ctw3Record.getCreatedAt(), showText,24, deviceId,
                newDateStr -> mPresenter.getDataPicker(newDateStr), true);
        datePickerWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Refreshes the picker only while it is showing.
     */
    @Override
    public void refreshDatePickerDate() {
        if (datePickerWindow != null && datePickerWindow.isShowing()) {
            datePickerWindow.refreshData();
        }
    }

    /**
     * EventBus subscriber for calendar taps: converts the date string to a page offset, moves the
     * histogram to that page and closes the picker.
     */
    @Subscriber
    public void datePickerItemClick(CalendarItemClickEvent event) {
        int offset = DatePickerUtils.getOffset(event.getStr());
        ctw3Histogram.setCurrentItem(offset);
        if (datePickerWindow != null && datePickerWindow.isShowing()) {
            datePickerWindow.dismiss();
        }
    }

    /**
     * A null result returns early and keeps the previous cache, which setupViews passes back in.
     * Otherwise both timing windows get the data, and in mode 3 the card shows battery days: the
     * day's minutes split by the work share, times 60, go into 4.4842 + 0.0585 × value, and 5000 ×
     * percent / 100 is divided by that, capped at 240. Example: work 1, sleep 59, 100%: 1440 / 60
     * × 1 = 24, × 60 = 1440, 4.4842 + 84.24 = 88.7242, and 5000 / 88.7242 ≈ 56.4, shown as 56
     * days.
     */
    @Override
    public void refreshEnergyCalculation(Ctw3EnergyCalculation ctw3EnergyCalculation) {
        if (ctw3EnergyCalculation == null) {
            return;
        }

        if (ctw3BatteryModeWindow != null) {
            ctw3BatteryModeWindow.setCtw3EnergyCalculation(ctw3EnergyCalculation);
        }
        if (ctw3PowerManagerWindow != null) {
            ctw3PowerManagerWindow.setCtw3EnergyCalculation(ctw3EnergyCalculation);
        }

        this.ctw3EnergyCalculation = ctw3EnergyCalculation;
        if (ctw3Record.getMode() == 3) {
            //每天的工作时长
            float workMinutesPerDay = 1440 * 1.0f / (ctw3Record.getSettings().getBatterySleepTime() + ctw3Record.getSettings().getBatteryWorkingTime()) * ctw3Record.getSettings().getBatteryWorkingTime();
            workMinutesPerDay = workMinutesPerDay * 60f;
            float todayKWHConsume = (4.4842f + 0.0585f * workMinutesPerDay);
            int leftDays = (int)(5000 * ctw3Record.getElectricity().getBatteryPercent() * 1.0f / 100 / todayKWHConsume);
            if (leftDays > 240) {
                leftDays = 240;
            }
            String unit = leftDays > 1 ? getResources().getString(R.string.Unit_days) : getResources().getString(R.string.Unit_day);
            String leftDaysTip = leftDays + unit;
            SpannableString str = new SpannableString(getResources().getString(R.string.About) + leftDaysTip);
            str.setSpan(new StyleSpan(Typeface.BOLD), str.toString().indexOf(String.valueOf(leftDays)), str.toString().indexOf(String.valueOf(leftDays)) + String.valueOf(leftDays).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            str.setSpan(new RelativeSizeSpan(1.5f), str.toString().indexOf(String.valueOf(leftDays)), str.toString().indexOf(String.valueOf(leftDays)) + String.valueOf(leftDays).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Seven days or fewer turn the number red.
            str.setSpan(new ForegroundColorSpan(getResources().getColor(leftDays > 7 ? R.color.light_black : R.color.ctw3_warn_red)), str.toString().indexOf(String.valueOf(leftDays)), str.toString().indexOf(String.valueOf(leftDays)) + String.valueOf(leftDays).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvElectricityToday.setText(str);
        }
        // While disconnected, the card always shows dashes, overriding the estimate.
        if (!mPresenter.isConnectFlag()) {
            tvElectricityToday.setText("- -");
        }
    }

    /**
     * Shows the battery-mode notice 500 ms later through the main handler.
     */
    @Override
    public void showDCStatusWindow(DCStatusChangeMsg dcStatusChangeMsg) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showBatteryModeWindow();
            }
        },500L);

    }

    /**
     * Built once and reused, and shown only when not already showing, so repeated DC changes
     * produce a single popup.
     */
    public void showBatteryModeWindow() {
        if (batteryModeWindow == null) {
            batteryModeWindow = new SpannableStringColorsPromptWindow(this, getResources().getString(R.string.Disconnect_power_supply_tips)
                    , getResources().getString(R.string.I_know),
                    new SpannableStringColorsPromptWindow.OnClickListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {

                        }
                    }, getResources().getString(R.string.Ctw3_mode_change_tips));
            batteryModeWindow.setContentGravity(Gravity.CENTER);
        }
        if (!batteryModeWindow.isShowing()) {
            batteryModeWindow.show(getWindow().getDecorView());
        }
    }

    /**
     * Shows the popup for one warning code: 1 to 6 open trouble popups, 7 lack of water, 8 low
     * battery, 9 the filter with a reset action, 10 the time-zone explanation and 11 the missing
     * control module. For 7 to 9, type codes 2 and 4 use the "100" pictures and other codes the
     * standard ones. Codes not listed show nothing.
     */
    @Override
    public void showCTW3ErrorWindow(int errorCode) {
        switch (errorCode) {
            case 1:
                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(this, 24
                        , getResources().getString(R.string.Cozy_error), getResources().getString(R.string.Ctw3_error_dc), R.drawable.ctw3_error_dc);
                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0, 0);
                break;
            case 2:
                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(this, 24
                        , getResources().getString(R.string.Cozy_error), getResources().getString(R.string.Ctw3_error_battery), R.drawable.ctw3_error_battery);
                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0, 0);
                break;

            case 3:
                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(this, 24
                        , getResources().getString(R.string.Cozy_error), getResources().getString(R.string.Ctw3_error_pump), R.drawable.ctw3_error_pump);
                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0, 0);
                break;
            case 4:
                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(this, 24
                        , getResources().getString(R.string.Cozy_error), getResources().getString(R.string.Ctw3_error_pump_uninstall), R.drawable.ctw3_error_pump_uninstall);
                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0, 0);
                break;
            case 5:
                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(this, 24
                        , getResources().getString(R.string.Cozy_error), getResources().getString(R.string.Ctw3_error_sensor), R.drawable.ctw3_error_sensor);
                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0, 0);
                break;
            case 6:
                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(this, 24
                        , getResources().getString(R.string.Cozy_error), getResources().getString(R.string.Ctw3_error_rtc), R.drawable.ctw3_error_rtc);
                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0, 0);
                break;
            case 7:
                // Defaults to the standard picture when the record is null or its type code is
                // outside 1 to 4.
                int resId = R.drawable.img_ctw3_lack_water;
                if (ctw3Record != null) {
                    if (ctw3Record.getTypeCode() == 1) {
                        resId = R.drawable.img_ctw3_lack_water;
                    }else if (ctw3Record.getTypeCode() == 2) {
                        resId = R.drawable.img_ctw3_100_lack_water;
                    }else if (ctw3Record.getTypeCode() == 3) {
                        resId = R.drawable.img_ctw3_lack_water;
                    }else if (ctw3Record.getTypeCode() == 4) {
                        resId = R.drawable.img_ctw3_100_lack_water;
                    }
                }
                bleDeviceWarnWindow = new BleDeviceWarnWindow(this, 24
                        , getResources().getString(R.string.Remind_lack_water), getResources().getString(R.string.Remind_lack_water_prompt), resId);
                bleDeviceWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0, 0);
                break;
            case 8:
                int resId2 = R.drawable.img_ctw3_low_power;
                if (ctw3Record != null) {
                    if (ctw3Record.getTypeCode() == 1) {
                        resId2 = R.drawable.img_ctw3_low_power;
                    }else if (ctw3Record.getTypeCode() == 2) {
                        resId2 = R.drawable.img_ctw3_100_low_power;
                    }else if (ctw3Record.getTypeCode() == 3) {
                        resId2 = R.drawable.img_ctw3_low_power;
                    }else if (ctw3Record.getTypeCode() == 4) {
                        resId2 = R.drawable.img_ctw3_100_low_power;
                    }
                }
                bleDeviceWarnWindow = new BleDeviceWarnWindow(this, 24
                        , getResources().getString(R.string.Remind_lack_battery), getResources().getString(R.string.Remind_lack_battery_prompt), resId2);
                bleDeviceWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0, 0);
                break;
            case 9:
                int resId3 = R.drawable.ctw3_filter_icon;
                if (ctw3Record != null) {
                    if (ctw3Record.getTypeCode() == 1) {
                        resId3 = R.drawable.ctw3_filter_icon;
                    }else if (ctw3Record.getTypeCode() == 2) {
                        resId3 = R.drawable.ctw3_100_filter_icon;
                    }else if (ctw3Record.getTypeCode() == 3) {
                        resId3 = R.drawable.ctw3_filter_icon;
                    }else if (ctw3Record.getTypeCode() == 4) {
                        resId3 = R.drawable.ctw3_100_filter_icon;
                    }
                }
                // The OK button opens the filter-remaining screen; the buttons are labelled Cancel
                // and To reset.
                centerTipWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
                    @Override
                    public void onOkClick() {
                        launchActivity(CTW3FilterRemainingActivity.newIntent(CTW3HomeActivity.this, deviceId, getCtw3Info()));

                    }

                    @Override
                    public void onCancelClick() {

                    }
                }, getResources().getString(R.string.Remind_lack_filter), getResources().getString(R.string.Remind_lack_filter_prompt));
                centerTipWindow.setImage(resId3);
                centerTipWindow.setSelectText(getResources().getString(R.string.Cancel), getResources().getString(R.string.To_reset));
                centerTipWindow.show(getWindow().getDecorView());
                break;
            case 10:
                // -1 is passed as the image and goes to the window unchanged.
                bleDeviceWarnWindow = new BleDeviceWarnWindow(this, 24
                        , getResources().getString(R.string.About_device_time), getResources().getString(R.string.About_device_time_introduce_two), -1);
                bleDeviceWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0, 0);
                break;
            case 11:
                // Only code 11 checks for an open trouble popup; codes 1 to 6 here always open a
                // new one.
                if (bleDeviceHomeTroubleWarnWindow == null || !bleDeviceHomeTroubleWarnWindow.isShowing()) {
                    bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(this, 24
                            , getResources().getString(R.string.Tips), getResources().getString(R.string.Control_module_no_installed_desc), R.drawable.ctw3_error_moudle);
                    bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0, 0);
                }
                break;
        }
    }

    /**
     * Builds a throwaway wrap-content popup from the tip layout and drops it below the anchor,
     * shifted by x and y. No reference to it is kept.
     */
    private void showTipWindow(View anchorView, int x, int y) {
        CustomPopupWindow.Builder mPopupWindowBuilder = CustomPopupWindow.builder();
        View contentView = View.inflate(this, R.layout.pop_ctw3_black_prompt, null);
        mPopupWindowBuilder.customListener(new CustomPopupWindow.CustomPopupWindowListener() {
            @Override
            public void initPopupView(View view) {

            }
        });
        mPopupWindowBuilder.contentView(contentView);
        PopupWindow popupWindow = mPopupWindowBuilder.build();
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        PopupWindowCompat.showAsDropDown(popupWindow, anchorView, x, y, Gravity.BOTTOM);
    }

    /**
     * Same as showTipWindow, but with the top tip layout and Gravity.TOP.
     */
    private void showTopTipWindow(View anchorView, int x, int y) {
        CustomPopupWindow.Builder mPopupWindowBuilder = CustomPopupWindow.builder();
        View contentView = View.inflate(this, R.layout.pop_top_ctw3_black_prompt, null);
        mPopupWindowBuilder.customListener(new CustomPopupWindow.CustomPopupWindowListener() {
            @Override
            public void initPopupView(View view) {

            }
        });
        mPopupWindowBuilder.contentView(contentView);
        PopupWindow popupWindow = mPopupWindowBuilder.build();
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        PopupWindowCompat.showAsDropDown(popupWindow, anchorView, x, y, Gravity.TOP);
    }

    /**
     * Widens the consumables chip from startValue to measuredWidth over 1000 ms, then starts the
     * collapse, which waits 10 s. Example: a full width of 300 and a label of 200 expand from 100
     * to 300, and ten seconds later shrink back to 100.
     */
    private void startExpandAni(int measuredWidth, int startValue) {
        if(consumablesIsRunning){
            return;
        }

        expandValueAnimator = ValueAnimator.ofInt(startValue, measuredWidth);
        // 给ValueAnimator添加值更新监听器
        expandValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int i = (int) animation.getAnimatedValue();
                // Only growing values are applied, so the width never steps back during expansion.
                if (consumablesLastValue < i){
                    if(llAccessoryConsumables != null){
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llAccessoryConsumables.getLayoutParams();
                        layoutParams.width = i;
                        llAccessoryConsumables.setLayoutParams(layoutParams);
                        consumablesLastValue = i;
                    }

                }

            }
        });
        //设置监听
        expandValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The flags are cleared before startReduceAni is called, so its running check
                // passes.
                super.onAnimationEnd(animation);
                //默认当动画结束后，立即启动反向动画
                consumablesIsRunning=false;
                accessoryConsumables=0;
                startReduceAni( measuredWidth,measuredWidth-tvWidth);

            }

        });
        expandValueAnimator.setInterpolator(new LinearInterpolator());
        expandValueAnimator.setDuration(1000);
        expandValueAnimator.setStartDelay(0);
        expandValueAnimator.start();
        // Marks the animation as running; both start methods return early until an end listener
        // clears the flag.
        consumablesIsRunning=true;

    }

    /**
     * Narrows the chip from startValue down to its second argument over 1000 ms, after a 10000 ms
     * delay. The running flag stays set through the delay, so no expansion can start meanwhile.
     * When it ends, the chip is marked collapsed, and the next tap on it expands it instead of
     * opening the shop.
     */
    private void startReduceAni(int startValue, int measuredWidth) {
        if(consumablesIsRunning){
            return;
        }

        reduceValueAnimator = ValueAnimator.ofInt(startValue, measuredWidth);
        // 给ValueAnimator添加值更新监听器
        reduceValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int i = (int) animation.getAnimatedValue();
                if (consumablesLastValue > i){
                    if(llAccessoryConsumables != null){
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llAccessoryConsumables.getLayoutParams();
                        layoutParams.width = i;
                        llAccessoryConsumables.setLayoutParams(layoutParams);
                        consumablesLastValue = i;
                    }

                }

            }
        });
        //设置监听
        reduceValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                accessoryConsumables=1;
                consumablesIsRunning=false;

            }

        });
        reduceValueAnimator.setInterpolator (new LinearInterpolator());
        reduceValueAnimator.setDuration(1000);
        reduceValueAnimator.setStartDelay(10000);
        reduceValueAnimator.start();
        consumablesIsRunning=true;

    }

    /**
     * After the first layout, records the chip's full width and its label width, and seeds the
     * last width with the full width so that every shrinking step is applied. It then starts the
     * delayed collapse; the listener removes itself, so this runs only once.
     */
    private void startProductAni() {

        llAccessoryConsumables.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 布局完成后获取控件与文字框的宽度
                measuredWidth = llAccessoryConsumables.getMeasuredWidth();
                consumablesLastValue=measuredWidth;
                tvWidth = tvAccessoryConsumables.getMeasuredWidth();
                startReduceAni(measuredWidth,measuredWidth-tvWidth);
                llAccessoryConsumables.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }
        });



    }

    /**
     * IK3Context accessor that returns the device id boxed as a Long.
     */
    @Override
    public Long getK3DeviceId() {
        return deviceId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only the device id is saved, under the key that initData reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    /**
     * Builds the launch intent with the device id under the key that initData reads.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context,
                CTW3HomeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    /**
     * Drops pending handler tasks and the handler itself, stops the spinner and the blink, and
     * disposes the error timer before the base teardown runs. The other timers are bound to the
     * lifecycle.
     */
    @Override
    public void onDestroy() {
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        stopBleConnectWorkingAnimation();
        if (boxAlphaAnimator != null) {
            boxAlphaAnimator.cancel();
        }
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Plain notice, with no title, shown after battery times have been set.
     */
    @Override
    public void showSetBatteryTimeSuccessWindow() {
        (new NewIKnowWindow(this, null, getResources().getString(R.string.Setting_battery_mode_tips),
                null)).show(getWindow().getDecorView());
    }

    /**
     * After 500 ms, shows a prompt that outside touches cannot close and that has no skip
     * checkbox. Every button ends the activity, and confirm first opens the OTA screen, so the
     * home screen cannot be used without updating. A prompt already showing is not replaced.
     */
    @Override
    public void showForceUpgradeWindow() {
        isForceUpgrade = true;
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .compose(RxUtils.bindToLifecycle(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (otaPromptWindow == null || !otaPromptWindow.isShowing()) {
                            otaPromptWindow = new OtaPromptWindow(CTW3HomeActivity.this, getResources().getString(R.string.Ota_prompt),
                                    getResources().getString(R.string.Update_right_now),
                                    getResources().getString(R.string.Close), new OtaPromptWindow.OnClickListener() {
                                @Override
                                public void onCancel() {
                                    killMyself();
                                }

                                @Override
                                public void onConfirm() {
                                    launchActivity(CTW3OtaActivity.newIntent(CTW3HomeActivity.this, deviceId));
                                    killMyself();
                                }

                                @Override
                                public void onBack() { killMyself();}
                            }, true);
                            otaPromptWindow.setTouchOutsideAble(false);
                            otaPromptWindow.setCheckboxVisibility(View.GONE);
                            otaPromptWindow.show(getWindow().getDecorView());
                        }
                    }
                });
    }

    /**
     * The skip-flag key joins the type value, the device id and the version, so device 7 with
     * version "1.2" gives "2471.2". With the flag stored, the prompt is skipped and initWindow
     * runs; otherwise the prompt shows once per instance after 500 ms. A ticked checkbox stores
     * the flag on either button; cancel continues to initWindow and confirm opens the OTA screen.
     */
    @Override
    public void showRecommendUpgradeWindow(final FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult result) {
        isForceUpgrade = false;
        if (DataHelper.getBooleanSF(this, 24 + "" + deviceId + result.getVersion())) {
            initWindow();
        } else if (!isShowRecommendUpgradeWindow) {
            isShowRecommendUpgradeWindow = true;
            Observable.timer(500, TimeUnit.MILLISECONDS)
                    .compose(RxUtils.bindToLifecycle(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            if (otaPromptWindow == null || !otaPromptWindow.isShowing()) {
                                otaPromptWindow = new OtaPromptWindow(CTW3HomeActivity.this, getResources().getString(R.string.Ota_prompt),
                                        getResources().getString(R.string.Update_right_now),
                                        getResources().getString(R.string.Cancel), new OtaPromptWindow.OnClickListener() {
                                    @Override
                                    public void onCancel() {
                                        if (otaPromptWindow.isChecked()) {
                                            DataHelper.setBooleanSF(CTW3HomeActivity.this, 24 + "" + deviceId + result.getVersion(), Boolean.TRUE);
                                        }
                                        initWindow();
                                    }

                                    @Override
                                    public void onConfirm() {
                                        if (otaPromptWindow.isChecked()) {
                                            DataHelper.setBooleanSF(CTW3HomeActivity.this, 24 + "" + deviceId + result.getVersion(), Boolean.TRUE);
                                        }
                                        launchActivity(CTW3OtaActivity.newIntent(CTW3HomeActivity.this, deviceId));
                                    }

                                    @Override
                                    public void onBack() {
                                    }
                                }, true);
                                otaPromptWindow.setTouchOutsideAble(true);
                                otaPromptWindow.setCheckboxVisibility(View.VISIBLE);
                                otaPromptWindow.show(getWindow().getDecorView());
                            }
                        }
                    });
        }
    }

    /**
     * No update is needed, so the timing windows and the startup checks are set up now.
     */
    @Override
    public void noUpgrade() {
        isForceUpgrade = false;
        initWindow();
    }

    /**
     * Shows the synchronizing text without a percentage while a remote sync runs.
     */
    @Override
    public void remoteSyncRecord(){
        tvSyncData.setText(R.string.BLEUI_synchronizing);
    }

    /**
     * Built once with the argument 3 and reused; it is shown only when not already showing.
     */
    private void showCleanTipWindow(){
        if (cleanTipWindow == null) {
            cleanTipWindow = new NewIKnowCleanTipWindow(this, 3);
        }
        if (!cleanTipWindow.isShowing()) {
            cleanTipWindow.show(getWindow().getDecorView());
        }
    }

    /**
     * The status window's cancel needs no action on this screen.
     */
    @Override
    public void onClickCancel() {

    }

    /**
     * True only when the night flag and the switch are both 1; a null record counts as not in
     * do-not-disturb. The mode buttons, the pause control and the state label check it.
     */
    private boolean isNotDisturb(){
        if(ctw3Record == null){
            return false;
        }
        if(ctw3Record.getIsNightNoDisturbing() == 1 && ctw3Record.getSettings().getNoDisturbingSwitch() == 1){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Taps on record rows are ignored; deletion goes through onDel.
     */
    @Override
    public void onViewClick(CTW3WorkData feedData, int position) {

    }
}
