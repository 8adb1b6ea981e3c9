/*
 * Drives the home screen for a virtual CTW3 device: the injected presenter pushes records,
 * connection states, drink statistics, energy data and upgrade decisions into this view, and each
 * callback redraws the widgets it affects. setupViews is the central redraw, and
 * refreshBluetoothState, bleStatus and localBleStatus call it again after a connection change, so
 * it must be safe to run repeatedly. State shared between callbacks includes ctw3Record,
 * errorList, the cached connect-window triple, and the animators for the consumables bar, the
 * filter badge and the link spinner. initData has to run first because it binds views, loads the
 * record, creates mainHandler and passes the device id to the presenter. onDestroy disposes the
 * error timer, cancels two animators and clears the handler queue.
 */
package com.tordavia.android.activities.virtual.ctw3;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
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
import com.tordavia.android.activities.mall.mode.PromoteData;
import com.tordavia.android.activities.mall.widget.PromoteView;
import com.tordavia.android.activities.remind.AddRemindActivity2_0;
import com.tordavia.android.activities.statistics.DrinkStatisticsActivity;
import com.tordavia.android.activities.tordaviaBleDevice.BleConnectGuideActivity;
import com.tordavia.android.activities.tordaviaBleDevice.DeviceAbnormalListActivity;
import com.tordavia.android.activities.tordaviaBleDevice.bind.NearByDeviceActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.CTW3AddWaterRecordActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.CTW3CleanGuidanceActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.CTW3DoNotDisturbSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.CTW3FilterRemainingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.CTW3OtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.CTW3PowerManagementActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3DrinkCompareResult;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3WorkData;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3WorkDataResult;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.Ctw3EnergyCalculation;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.DCStatusChangeMsg;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.DistributionDiagram;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3BleStateUtils;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3BatteryModeWindow;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3ConnectStatusWindow;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3Histogram;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3PowerManagerWindow;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.DrinkWaterWindow;
import com.tordavia.android.activities.tordaviaBleDevice.k3.IK3Context;
import com.tordavia.android.activities.tordaviaBleDevice.mode.DeviceMultiTime;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.WebUtils;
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
import com.tordavia.android.activities.virtual.ctw3.adapter.VirtualCTW3HomeRecordAdapter;
import com.tordavia.android.activities.virtual.ctw3.component.DaggerVirtualCTW3HomeComponent;
import com.tordavia.android.activities.virtual.ctw3.contract.VirtualCTW3HomeContract;
import com.tordavia.android.activities.virtual.ctw3.presenter.VirtualCTW3HomePresenter;
import com.tordavia.android.activities.virtual.widget.ExperienceMoreWindow;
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
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Home screen activity for the CTW3 virtual device.
 *
 * The activity is its own click handler for the views registered in initViews. It also implements
 * the adapter, status window and histogram callback interfaces, so those widgets can call back
 * into it directly.
 *
 * Home screen for the virtual CTW3 device. It renders one CTW3Record at a time and implements the
 * listeners for its windows, histogram and record list.
 *
 * Home screen for a virtual CTW3 device: shows Bluetooth connection state, filter level, breakdown
 * prompts and promoted products, and opens the reminder and store screens.
 *
 * Home screen of the virtual CTW3. It shows the remote and Bluetooth link state, the latest water
 * refill and today's drinking summary. It also keeps the connect window's content cached so the
 * window can show the latest state whenever it is opened.
 *
 * Home screen implementing the view contract for VirtualCTW3HomePresenter. It drives the usage
 * histogram, the date picker, the error and tip windows, and the accessory panel expand/shrink
 * animation.
 *
 * Home screen of the CTW3 virtual device: upgrade prompts, the consumables bar animation,
 * the more-options window, the GIF info popup and the handler used by the activity.
 */
public class VirtualCTW3HomeActivity extends BaseActivity<VirtualCTW3HomePresenter> implements View.OnClickListener, VirtualCTW3HomeContract.View, VirtualCTW3HomeRecordAdapter.OnClickListener, CTW3ConnectStatusWindow.ConnectStatusListener, CTW3Histogram.OnPageChanged, IK3Context {
    /**
     * Handler bound to the main looper, so runnables posted from any thread run on the UI thread.
     * It keeps its context only through a WeakReference, so a queued message does not hold a
     * finished activity strongly.
     */
    public static class MainHandler extends Handler {
        /**
         * Weak handle to the owning context; get() returns null once the context has been
         * collected, so any reader must check for null.
         */
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            // Passing the main looper explicitly fixes dispatch to the UI thread even if the
            // handler were built on a worker thread.
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }
    }

    /**
     * Holds the same value as the literal 1 that showBlueTooth passes and onActivityResult checks,
     * so the Bluetooth-enable result matches either spelling.
     */
    private static final int REQUEST_ENABLE_BT = 0x01;
    /**
     * Request code used when gpsListener opens the system location settings screen.
     */
    private static final int REQUEST_ENABLE_GPS = 0x02;
    /**
     * Set in initData to this activity's toString and handed to the presenter with the device id,
     * giving it a string that identifies this screen instance.
     */
    private String tag;

    private TextView tvTitle;
    private ImageView ivBleConnect;
    private ImageView ivBleConnectWorkingShape;
    private ImageView ivHomeDeviceIcon;
    private ImageView ivHomeDeviceAnimationIcon;
    private TextView tvProduct;

    private FrameLayout llMenu;
    private CTW3Histogram ctw3Histogram;
    private LinearLayout llData;
    private LinearLayout llDataToday;
    private TextView tvTodayData;
    private TextView tvTodayDataTime;
    private TextView tvTodayDrinkTimes;
    private TextView tvTodayDrinkTimesPrompt;
    private TextView tvTodayAverageDuration;
    private TextView tvTodayAverageDurationPrompt;
    private ImageView ivBattery;
    private TextView tvLeft;
    private TextView tvStandardMode;
    private TextView tvSmartMode;
    private TextView tvElectricityToday;
    private TextView tvElectricityTodayPrompt;
    private TextView tvChangeWaterTimePrompt;
    private TextView tvChangeWaterTime;
    private TextView tvChangeWaterOverdue;
    private TextView tvBattery;
    private TextView tvLeftPrompt;
    private RelativeLayout rlFilterElementState;
    private ImageView ivFilterElementState;
    private ImageView ivBatteryStatus;
    private TextView tvSmartWorkSetting;
    private RelativeLayout rlDetail;
    private TextView tvFilterElementState;
    private LinearLayout llAccessoryConsumables;
    private ImageView ivAccessoryConsumables;
    private TextView tvAccessoryConsumables;
    private RelativeLayout rlHomeDevice;

    private RelativeLayout llHomeDeviceIcon;
    private TextView tvDeviceWaterState;

    private LinearLayout rlViewProduct;
    private FrameLayout flRoot;
    private RelativeLayout ctw3ContentView;
    private AutoToolbar toolbar;
    private ScrollViewWithListener2 svView;
    private RelativeLayout rlBattery;
    private TextView tvPauseIcon;
    private ImageView ivPauseIcon;
    private LinearLayout llPauseIcon;
    private LinearLayout llCustomizeIcon;
    private LinearLayout llDontDisturb;
    private ImageView ivDontDisturb;
    private TextView tvDontDisturbDesc;
    private LinearLayout llDontDisturbContent;
    private TextView tvNotDisturbContent;
    private LinearLayout llInductionIcon;
    private ImageView ivInductionIcon;
    private TextView tvPersistentIcon;
    private ImageView ivPersistentIcon;
    private LinearLayout llPersistentIcon;
    private RelativeLayout rlPowerManagerTitle;
    private LinearLayout llPowerManager;
    private TextView tvPowerMangerTitle;
    private TextView tvPowerManagerSetting;
    private RelativeLayout rlPowerManager;
    private TextView tvPowerMangerPrompt;

    private LinearLayout rlWarnText;
    private TextView tvWarnText;
    private TextView tvWarnText2;
    private RelativeLayout rlCleanGuide;
    private TextView tvCleanGuide;
    private ImageView ivCleanGuide;
    private InterceptRecyclerView rvCtw3RecordView;
    private TextView tvViewMore;
    private LinearLayout llParentPanel;
    private ImageView imgRecord;
    private TextView tvHistoryRecord;
    private TextView tvAddWaterRecord;
    private ImageView ivCalendar;
    private ImageView ivProductIcon;
    private TextView tvSyncData;
    private TextView tvCleanReminder;
    private TextView tvUpdateTip;
    private RelativeLayout rlBleConnect;
    private TextView tvBleConnectStatus;
    private VideoPlayerView videoPlayerView;
    private RelativeLayout rlBleVideo;
    private TextView tvPurifiedWater;
    private TextView tvPurifiedWaterPrompt;
    private ImageView ivColor;
    private ImageView toolbarBack;
    private TextView toolbarTitle;
    private ImageView toolbarSetting;

    /**
     * Frame animation of the water-flow icon; reassigned on every connected redraw from
     * ivHomeDeviceAnimationIcon's drawable, then started or stopped from the power, pause,
     * water-lack and night no-disturb state.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Timer that closes the GIF popup after one pass of the animation; any earlier timer is
     * disposed before a new one replaces it.
     */
    private Disposable gifDisposable;
    /**
     * Created on first use in showCleanTipWindow and reused, so at most one clean-tip window
     * instance exists per activity.
     */
    private NewIKnowCleanTipWindow cleanTipWindow;
    private ImageView ivClose;

    /**
     * Makes the error and clean-reminder check in initWindow run on the first onResume only; later
     * resumes just ensure the schedule windows exist.
     */
    private boolean isFirst = true;

    /**
     * Warning codes gathered during a connected redraw, in the same numbering that
     * showCTW3ErrorWindow switches on: 10 time zone, 9 filter, 8 low battery, 7 water lack, 11
     * module, plus the raw breakdown code. Cleared at the top of setupViews, so a disconnected
     * redraw leaves it empty.
     */
    private ArrayList<Integer> errorList = new ArrayList<>();
    /**
     * Infinite rotation of the link spinner; null whenever the spinner is stopped, which lets
     * startBleConnectWorkingAnimation tell whether to build a new one.
     */
    private ObjectAnimator rotation = null;
    /**
     * Toggle for the consumables bar: 1 after a shrink has finished, so a tap expands it; 0 after
     * an expand or before the first shrink ends, so a tap opens the purchase page instead.
     */
    private int accessoryConsumables;
    /**
     * The delayed subscription from showErrorWindow; disposed in onDestroy if still pending, so
     * the trouble window cannot appear after the activity is gone.
     */
    private Disposable disposable;
    /**
     * One-second delay after a successful local connection that hides the success banner and
     * redraws; bound to the activity lifecycle when created.
     */
    private Disposable connectDisposable;

    /**
     * True while the power manager window was opened from this screen; setupViews then skips
     * pushing record times into the window so values the user is editing are not overwritten. The
     * window's cancel callback clears it.
     */
    private boolean isOpenPowerManger = false;
    ValueAnimator expandValueAnimator;
    ValueAnimator reduceValueAnimator;
    /**
     * Pulsing alpha animation on the filter badge icon; created by filterElementStateLow and
     * cancelled and nulled by filterElementStateFull.
     */
    private ObjectAnimator boxAlphaAnimator;

    /**
     * Ensures the automatic opening of the power manager window in mode 2 happens at most once per
     * activity instance, independent of the persisted first-window flag.
     */
    private boolean isFirstShowPower;
    private PromoteView promoteView;
    /**
     * Full measured width of the consumables bar, captured on first layout in startProductAni; the
     * collapsed width is this minus tvWidth.
     */
    private int measuredWidth;
    /**
     * Measured width of the consumables text; subtracting it from measuredWidth gives the
     * collapsed bar width, e.g. 600 minus 400 leaves 200 px.
     */
    private int tvWidth;
    private LinearLayout llMenuCenter;
    private RelativeLayout wave;
    private RelativeLayout waveDisturb;
    private TextView prompt1;
    private ImageView ivTodayDrinkTimes;
    private ImageView ivTodayAverageDuration;
    private FrameLayout llMenuPanel;

    /**
     * Overlay sized to llMenuCenter in initViewSize; made visible over the mode menu when
     * disconnected or when a breakdown is reported, and hidden on a healthy connected redraw.
     */
    private View viewMask;
    private TextView prompt2;
    /**
     * Set once the swipe-delete guide is triggered, so further scroll events in this instance skip
     * it even before the persisted flag is written.
     */
    private boolean isShowGuide = false;
    /**
     * Kept so showGpsPermissionDialog can avoid stacking a second prompt while one is on screen.
     */
    private DevicePromptWindow gpsPromptWindow;
    private ImageView ivCustomizeIcon;
    /**
     * Vertical offset of the GIF popup, negative popup height plus anchor height, which places the
     * popup above its anchor rather than below it.
     */
    private int offsetY;

    /**
     * Confirm opens the system location settings for result with REQUEST_ENABLE_GPS; cancel leaves
     * everything unchanged.
     */
    DevicePromptWindow.OnClickListener gpsListener = new DevicePromptWindow.OnClickListener() {
        @Override
        public void onConfirm() {
            //提示开启GPS并跳转开启：
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, REQUEST_ENABLE_GPS);
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Lock shared by the expand and shrink animations: while one of them is running or waiting on
     * its start delay, both start methods return at once.
     */
    boolean consumablesIsRunning = false;

    /**
     * Starts at 0, so the first value that comes in is compared against zero.
     *
     * Last width written to the layout; it limits both animators to move one way only.
     */
    int consumablesLastValue = 0;

    /**
     * Filter days left, recomputed on each connected refresh from the mode and times.
     *
     * Days shown in the left-time text.
     */
    private int leftTime;
    /**
     * Schedule window for battery mode; built once in initWindow, so its listeners and dismiss
     * hook are attached a single time and reused by later taps.
     */
    private CTW3BatteryModeWindow ctw3BatteryModeWindow;
    /**
     * Built on first use in showBatteryModeWindow and reused; shown again only when not already
     * showing.
     */
    SpannableStringColorsPromptWindow batteryModeWindow;
    /**
     * A fresh instance is created on each tap of the connection area; the status callbacks push
     * updates to it only while it is showing.
     */
    private CTW3ConnectStatusWindow ctw3ConnectStatusWindow;
    /**
     * Schedule window for the smart working and sleep times; built once in initWindow and rebuilt
     * there only if null.
     */
    private CTW3PowerManagerWindow ctw3PowerManagerWindow;/*智能睡眠模式设置弹窗*/
    /**
     * Replaced on every refreshWorkRecord; the scroll listener reads its list and the guide
     * expands its first row.
     */
    private VirtualCTW3HomeRecordAdapter ctw3HomeRecordAdapter;
    /**
     * Last drink comparison received; setupViews redraws the today figures from it when it has a
     * daily compare, and otherwise shows zero placeholders.
     */
    CTW3DrinkCompareResult ctw3DrinkCompareResult;
    /**
     * Last energy data received; forwarded to both schedule windows and replayed by setupViews
     * through refreshEnergyCalculation.
     */
    Ctw3EnergyCalculation ctw3EnergyCalculation;
    /**
     * Record currently on screen; loaded or created in initData, then replaced by setupViews,
     * connectSuccess and showErrorWindow.
     */
    private CTW3Record ctw3Record;
    private DatePickerWindow datePickerWindow;
    private DrinkWaterWindow drinkWaterWindow;
    private BleDeviceHomeTroubleWarnWindow bleDeviceHomeTroubleWarnWindow;
    private BleDeviceWarnWindow bleDeviceWarnWindow;
    private NormalCenterTipWindow centerTipWindow;
    private CustomPopupWindow normalWindow;
    OtaPromptWindow otaPromptWindow;
    /**
     * Non-null once the swipe guide has been built; showGuideView returns early in that case, so
     * at most one guide is created per instance.
     */
    private Guide guide1;
    /**
     * Read from saved state or the launch intent; 0 when the intent carries no device-id extra.
     */
    private long deviceId;
    /**
     * Cleared on disconnect and on a failed connection.
     */
    private DeviceScanResult deviceScanResult;
    /**
     * Last Bluetooth state passed to refreshBluetoothState.
     */
    private TordaviaBLEConsts.ConnectState state;

    /**
     * Chooses between the not-found and connect-failed texts in localBleStatus; reset to false on
     * disconnect, on a failed connection and in connectSuccess.
     */
    private boolean isDeviceNotFound;
    /**
     * True after showForceUpgradeWindow, false after a recommended upgrade or no upgrade.
     */
    private boolean isForceUpgrade;

    /**
     * Read from the result extra when a child screen returns result code 9; true shows the clean
     * tip window.
     */
    private boolean showCleanWindow;
    /**
     * Optional text from the widget extra; shown as a toast in initData when present.
     */
    private String widgetInfoStr;

    /**
     * Cached state for the connect status window. It is rewritten on every status change, and it
     * is pushed to the window only where a case calls updateStatus while the window is showing.
     *
     * Cached Bluetooth window values, reused when the connection area is tapped.
     */
    private String bleWindowContent = "";
    private int bleWindowRes = 0;

    /**
     * GONE for every settled state in bleStatus; VISIBLE only while
     * startBleConnectWorkingAnimation is showing the spinner.
     */
    private int bleWindowVisibility = View.GONE;

    /**
     * True only after connect_success; passed to the add-water-record screen so it knows whether
     * the remote link is up.
     */
    private boolean isInterconnect = false;
    /**
     * True only after ble_connect_success; changes how the connect window is built and stops
     * onClickKnowMore from opening the helper page.
     */
    private boolean isBleconnect = false;
    /**
     * Limits the recommended-upgrade prompt to one per activity instance, even if the presenter
     * reports the same result again.
     */
    private boolean isShowRecommendUpgradeWindow = false;
    /**
     * Promoted products from the presenter; its standard CTW3 entry is passed on to the power
     * management and filter screens.
     */
    private RelatedProductsInfor relatedProductsInfor;

    /**
     * Created in initData; onDestroy removes its queued callbacks and nulls it before the activity
     * finishes tearing down.
     */
    private MainHandler mainHandler;

    /**
     * Builds the generated Dagger component from the app component with this activity as the
     * contract view, then injects, which fills mPresenter for every later call.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerVirtualCTW3HomeComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Returns the layout resource for this screen; all widgets bound in initViews come from it.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_virtual_ctw3_home;
    }

    /**
     * Binds every widget field by id; the casts must match the layout's view types or findViewById
     * results will fail to cast at runtime.
     */
    private void initViews() {
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarSetting = (ImageView) findViewById(R.id.toolbar_setting);
        imgRecord = (ImageView) findViewById(R.id.img_record);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        tvBattery = (TextView) findViewById(R.id.tv_battery);
        ivBattery = (ImageView) findViewById(R.id.iv_battery);
        ivBatteryStatus = (ImageView) findViewById(R.id.iv_battery_status);
        rlBattery = (RelativeLayout) findViewById(R.id.rl_battery);
        ivColor = (ImageView) findViewById(R.id.iv_color);
        wave = (RelativeLayout) findViewById(R.id.wave);
        waveDisturb = (RelativeLayout) findViewById(R.id.wave_disturb);
        tvSyncData = (TextView) findViewById(R.id.tv_sync_data);
        ivAccessoryConsumables = (ImageView) findViewById(R.id.iv_accessory_consumables);
        tvAccessoryConsumables = (TextView) findViewById(R.id.tv_accessory_consumables);
        llAccessoryConsumables = (LinearLayout) findViewById(R.id.ll_accessory_consumables);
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
        ivCalendar = (ImageView) findViewById(R.id.iv_calendar);
        tvViewMore = (TextView) findViewById(R.id.tv_view_more);
        tvTodayDataTime = (TextView) findViewById(R.id.tv_today_data_time);
        ctw3Histogram = (CTW3Histogram) findViewById(R.id.ctw3_histogram);
        tvHistoryRecord = (TextView) findViewById(R.id.tv_history_record);
        rvCtw3RecordView = (InterceptRecyclerView) findViewById(R.id.rv_ctw3_recordView);
        llData = (LinearLayout) findViewById(R.id.ll_data);
        tvPowerMangerTitle = (TextView) findViewById(R.id.tv_power_manger_title);
        tvPowerManagerSetting = (TextView) findViewById(R.id.tv_power_manager_setting);
        rlPowerManager = (RelativeLayout) findViewById(R.id.rl_power_manager);
        tvPowerMangerPrompt = (TextView) findViewById(R.id.tv_power_manger_prompt);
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
        ivCleanGuide = (ImageView) findViewById(R.id.iv_clean_guide);
        tvCleanGuide = (TextView) findViewById(R.id.tv_clean_guide);
        rlCleanGuide = (RelativeLayout) findViewById(R.id.rl_clean_guide);
        promoteView = (PromoteView) findViewById(R.id.promoteView);
        ivBleConnect = (ImageView) findViewById(R.id.iv_ble_connect);
        ivBleConnectWorkingShape = (ImageView) findViewById(R.id.iv_ble_connect_working_shape);
        rlBleConnect = (RelativeLayout) findViewById(R.id.rl_ble_connect);
        tvBleConnectStatus = (TextView) findViewById(R.id.tv_ble_connect_status);
        rlHomeDevice = (RelativeLayout) findViewById(R.id.rl_home_device);
        llMenu = (FrameLayout) findViewById(R.id.ll_menu);
        svView = (ScrollViewWithListener2) findViewById(R.id.sv_view);
        ivPauseIcon = (ImageView) findViewById(R.id.iv_pause_icon);
        tvPauseIcon = (TextView) findViewById(R.id.tv_pause_icon);
        llPauseIcon = (LinearLayout) findViewById(R.id.ll_pause_icon);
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
        flRoot = (FrameLayout) findViewById(R.id.fl_root);
        viewMask = findViewById(R.id.view_menu_mask);
        ivProductIcon = (ImageView) findViewById(R.id.iv_product_icon);
        rlViewProduct = (LinearLayout) findViewById(R.id.rl_view_product);
        tvProduct = (TextView) findViewById(R.id.tv_product);
        // Each view registered here reports to onClick, which tells them apart only by view id;
        // tvUpdateTip gets its own listener later in setupViews.
        rlViewProduct.setOnClickListener(this);
        rlCleanGuide.setOnClickListener(this);
        llAccessoryConsumables.setOnClickListener(this);
        tvAccessoryConsumables.setOnClickListener(this);
        ivAccessoryConsumables.setOnClickListener(this);
        tvElectricityTodayPrompt.setOnClickListener(this);
        llDontDisturb.setOnClickListener(this);
        ivCalendar.setOnClickListener(this);
        rlBattery.setOnClickListener(this);
        tvWarnText.setOnClickListener(this);
        tvPowerManagerSetting.setOnClickListener(this);
        llCustomizeIcon.setOnClickListener(this);
        llInductionIcon.setOnClickListener(this);
        llPersistentIcon.setOnClickListener(this);
        llPauseIcon.setOnClickListener(this);
        tvViewMore.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvSyncData.setOnClickListener(this);
        tvAddWaterRecord.setOnClickListener(this);
        rlFilterElementState.setOnClickListener(this);
        toolbarSetting.setOnClickListener(this);
        tvCleanReminder.setOnClickListener(this);
        rlBleConnect.setOnClickListener(this);
    }

    /**
     * Order matters: views are bound before any widget is touched, the record is loaded before the
     * presenter starts, and mainHandler exists before any redraw can post to it.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        // After recreation only the device id was saved, so the widget string comes back null and
        // its toast is not shown a second time.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            widgetInfoStr = savedInstanceState.getString("APP_WIDGET_EXTRA_DATA");
        } else {
            // A missing extra yields 0, which then becomes the id used to load or create the
            // record.
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            widgetInfoStr = getIntent().getStringExtra("APP_WIDGET_EXTRA_DATA");
        }

        // Must run before anything below reads a widget field, since they are all null until bound
        // here.
        initViews();
        if (widgetInfoStr != null) {
            TordaviaToast.showToast(widgetInfoStr);
        }
        // The record exists before the first onResume, where initWindow dereferences it to decide
        // on the error window.
        ctw3Record = CTW3Utils.getOrCreateCTW3RecordByDeviceId(deviceId);
        rvCtw3RecordView.setLayoutManager(new LinearLayoutManager(this));
        // Created before any redraw, because filterElementStateLow posts its stop runnable through
        // this handler.
        mainHandler = new MainHandler(this);


        // Broadcasts StopDeviceScanMsg on the event bus when this screen opens; what stops is up
        // to the subscribers.
        EventBus.getDefault().post(new StopDeviceScanMsg());

        tag = this.toString();

        // Registers the one-shot layout listener that sizes the mask, video and panel once real
        // sizes are known.
        initViewSize();
        // Gives the presenter the device id and this screen's tag; the presenter's later callbacks
        // drive most of the redraws.
        mPresenter.initParams(deviceId, tag);

        // Returning true consumes every touch on the video overlay, so taps do not fall through to
        // the content beneath while the guide video is up.
        rlBleVideo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Histogram page swipes arrive at change(diff), which asks the presenter for that day's
        // records.
        ctw3Histogram.setOnPageChanged(this);

        tvBleConnectStatus.setVisibility(View.GONE);


        // Scroll listener that triggers the one-time swipe-delete guide when the first record row
        // is scrolled far enough up.
        svView.setScrollviewOnTouchListener(new ScrollViewWithListener2.ScrollviewOnTouchListener() {
            @Override
            public void onScrolling(int moveX, int moveY, int oldX, int oldY) {
                // No adapter or an empty list means there is no row to highlight, so the check is
                // skipped.
                if (ctw3HomeRecordAdapter == null || ctw3HomeRecordAdapter.getDateDataList() == null
                        || ctw3HomeRecordAdapter.getDateDataList().size() == 0) {
                    return;
                }
                int size = ctw3HomeRecordAdapter.getDateDataList().size();
                // Child 0 is the first row the RecyclerView has laid out, which the guide
                // highlights.
                View view = rvCtw3RecordView.getChildAt(0);
                if (view != null) {
                    // Non-Chinese locales add 150 px of slack to the threshold below.
                    boolean isZHLanguage = "zh_CN".equals(UserInforUtils.getLanguageLocaleString(VirtualCTW3HomeActivity.this));
                    int top = view.getTop();
                    int height = view.getHeight();
                    // Fires once the row's bottom edge, measured within the scroll view and
                    // shifted by the menu height, slack and root top, is at or above zero, and
                    // only while the persisted flag is unset. Example, Chinese locale: list top
                    // 1200, row top 0, height 200, scrollY 1600, menu 300, root top 100 gives
                    // 1200+200-1600+300-100 = 0, which triggers.
                    if (top + height + rvCtw3RecordView.getTop() - svView.getScrollY() + llMenu.getHeight() + (isZHLanguage ? 0 : 150) - flRoot.getTop() <= 0 && !(DataHelper.getBooleanSF(VirtualCTW3HomeActivity.this, "CTW3_RECORD_IS_FIRST"))) {
                        if (!isShowGuide) {
                            //未显示过引导页
                            svView.fling(0);
                            // A listener returning true swallows all touches, freezing the scroll
                            // view until the guide's onDismiss installs one that returns false.
                            svView.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    return true;
                                }
                            });
                            // Set before the guide shows so scroll events arriving meanwhile do
                            // not start a second guide.
                            isShowGuide = true;
                            //展开第0个view
                            ctw3HomeRecordAdapter.setSwipeLayoutExpand();
                            if (ctw3HomeRecordAdapter != null && ctw3HomeRecordAdapter.getDateDataList().size() > 0) {
                                showGuideView(view);
                            }
                        }
                    }
                }
            }

            @Override
            public void finishScroll(boolean isScroll) {
            }
        });
        startProductAni();
    }

    /**
     * Builds a highlight guide around the target row with outside touches blocked and auto-dismiss
     * off, so only the confirm button closes it; dismissal persists the seen flag and unfreezes
     * scrolling.
     */
    public void showGuideView(View targetView) {
        // Only one guide per activity instance; a second call is ignored.
        if (guide1 != null) {
            return;
        }
        final GuideBuilder pump = new GuideBuilder();
        // Dim alpha 180 of 255 with rounded corners of 50 and zero padding on every side of the
        // highlight.
        pump.setTargetView(targetView)
                .setAlpha(180)
                .setHighTargetCorner(50)
                .setHighTargetPaddingLeft(ArmsUtils.dip2px(this, 0))
                .setHighTargetPaddingRight(ArmsUtils.dip2px(this, 0))
                .setHighTargetPaddingBottom(ArmsUtils.dip2px(this, 0))
                .setHighTargetPaddingTop(ArmsUtils.dip2px(this, 0))
                .setOutsideTouchable(false)
                .setAutoDismiss(false);
        pump.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                // Persisting this flag makes the scroll check in initData skip the guide on later
                // visits as well.
                DataHelper.setBooleanSF(VirtualCTW3HomeActivity.this, "CTW3_RECORD_IS_FIRST", true);
                // Restarts scrolling with a tiny fling now that the guide is gone.
                svView.fling(1);
                // Returning false hands touches back to the scroll view, undoing the freeze set
                // when the guide started.
                svView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
            }
        });

        // Adds the tooltip carrying the delete prompt and the I-know button; its confirm dismisses
        // guide1, which runs the onDismiss above.
        pump.addComponent(new GuideToiletBtnAndLineComponent(new GuideParam(getResources().getString(com.tordavia.oversea.R.string.Drink_record_delete_prompt),
                2, 32, 0, 10, getResources().getString(com.tordavia.oversea.R.string.I_know), 0, com.tordavia.oversea.R.layout.layout_ctw3_guide), new ConfirmListener() {
            @Override
            public void onConfirmListener() {
                if (guide1 != null) {
                    guide1.dismiss();
                }
            }
        }));
        guide1 = pump.createGuide();
        // Posted to the root view so the guide is shown on a later frame, after guide1 is assigned
        // and the current layout has settled.
        flRoot.post(new Runnable() {
            @Override
            public void run() {
                guide1.show(VirtualCTW3HomeActivity.this);
            }
        });
    }

    /**
     * Sizes views that depend on measured or screen dimensions and adjusts the state caption size
     * for non-Chinese locales.
     */
    private void initViewSize() {
        // Widths and heights are zero until the first layout pass, so the sizing waits for it.
        llMenuCenter.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself first, so the sizing runs once rather than on every later layout.
                llMenuCenter.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The mask matches llMenuCenter exactly so it covers the whole mode menu when
                // shown.
                ViewGroup.LayoutParams layoutParams = viewMask.getLayoutParams();
                layoutParams.width = llMenuCenter.getWidth();
                layoutParams.height = llMenuCenter.getHeight();
                viewMask.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams layoutParams2 = videoPlayerView.getLayoutParams();
                // Video height is 16:9 of 90% of the screen width, rounded up. Example: width 1080
                // gives 972, and 972 / 16 × 9 = 546.75, ceiled to 547.
                layoutParams2.height = (int) Math.ceil(((int) (BaseApplication.displayMetrics.widthPixels * 0.9f)) / (16f) * 9f);
                videoPlayerView.setLayoutParams(layoutParams2);


                ViewGroup.LayoutParams layoutParams3 = llParentPanel.getLayoutParams();
                // The panel uses the same 90% width as the video, e.g. 972 px on a 1080 px screen.
                layoutParams3.width = (int) (BaseApplication.displayMetrics.widthPixels * 0.9f);
                llParentPanel.setLayoutParams(layoutParams3);
            }
        });


        // Locales other than zh_CN get a 26sp caption, replacing whatever size the layout set.
        if (!"zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))) {
            tvDeviceWaterState.setTextSize(26f);
        }

        int heightPixels = BaseApplication.displayMetrics.heightPixels;

    }

    /**
     * Runs on every resume; initWindow builds the schedule windows only if missing and does its
     * first-time check once.
     */
    @Override
    public void onResume() {
        super.onResume();
        initWindow();
    }

    /**
     * Rounds progress to one decimal with HALF_UP before appending it to the synchronizing text;
     * 37.25 becomes 37.3 and the label ends in 37.3%.
     */
    @Override
    public void refreshSyncProgress(float progress) {
        tvSyncData.setText(getResources().getString(com.tordavia.oversea.R.string.BLEUI_synchronizing) + new BigDecimal(progress).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "%");
    }

    /**
     * Creates both schedule windows if missing, wiring their callbacks and first-dismiss tip, then
     * on the first call alone decides between the error window and the clean reminder.
     */
    private void initWindow() {

        if (ctw3BatteryModeWindow == null) {
            // The four numbers are passed to the window unchanged as its slider bounds; here the
            // Complete callback only opens the experience prompt.
            ctw3BatteryModeWindow = new CTW3BatteryModeWindow(this, 15, 300, 60, 10800,
                    new CTW3BatteryModeWindow.OnTemClickListener() {
                        @Override
                        public void onWorkProgressClick(SeekBar seekBar, int progress, boolean fromUser) {

                        }

                        @Override
                        public void onSleepProgressClick(SeekBar seekBar, int progress, boolean fromUser) {

                        }

                        @Override
                        public void onCompleteClick(float far, float near) {
                            showMoreWindow();
                        }

                        @Override
                        public void onCancelClick() {
                            // Clearing the flag lets setupViews resume pushing the record's times
                            // into the window.
                            isOpenPowerManger = false;
                        }
                    });
            // On the first dismiss while the record is in mode 2, shows the tip above the settings
            // link and persists a flag shared with the power manager window, so the tip appears
            // once overall.
            ctw3BatteryModeWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {


                    if (!(DataHelper.getBooleanSF(VirtualCTW3HomeActivity.this, "CTW3_WINDOW_IS_FIRST")) && ctw3Record != null && ctw3Record.getMode() == 2) {
                        // Offsets move the tip 300 px left and four text heights up; with a 40 px
                        // link that is -160 px.
                        showTopTipWindow(tvPowerManagerSetting, -300, -4 * tvPowerManagerSetting.getHeight());
                        DataHelper.setBooleanSF(VirtualCTW3HomeActivity.this, "CTW3_WINDOW_IS_FIRST", true);
                    }

                }
            });
        }

        if (ctw3PowerManagerWindow == null) {
            ctw3PowerManagerWindow = new CTW3PowerManagerWindow(this, 1, 60, 1, 60,
                    new CTW3PowerManagerWindow.OnTemClickListener() {
                        @Override
                        public void onWorkProgressClick(SeekBar seekBar, int progress, boolean fromUser) {

                        }

                        @Override
                        public void onSleepProgressClick(SeekBar seekBar, int progress, boolean fromUser) {

                        }

                        @Override
                        public void onCompleteClick(float far, float near) {
                            showMoreWindow();
                        }

                        @Override
                        public void onCancelClick() {
                            isOpenPowerManger = false;
                        }
                    });


            // Same first-dismiss tip as the battery window, gated by the same shared flag, so
            // whichever window closes first shows it.
            ctw3PowerManagerWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (!(DataHelper.getBooleanSF(VirtualCTW3HomeActivity.this, "CTW3_WINDOW_IS_FIRST")) && ctw3Record != null && ctw3Record.getMode() == 2) {
                        showTopTipWindow(tvPowerManagerSetting, -300, -4 * tvPowerManagerSetting.getHeight());
                        DataHelper.setBooleanSF(VirtualCTW3HomeActivity.this, "CTW3_WINDOW_IS_FIRST", true);
                    }
                }
            });
        }

        // First resume only: a breakdown or an uninstalled module shows the error window;
        // otherwise the clean reminder is added if the persisted clean flag is set.
        if (isFirst) {
            isFirst = false;
            if (ctw3Record.getBreakdownWarning() != 0 || ctw3Record.getModuleStatus() == 1) {
                showErrorWindow(ctw3Record);
            } else {
                if (DataHelper.getBooleanSF(this, "com.tordavia.android.CTW3_SHOW_CLEAN")) {
                    mPresenter.addCleanReminder(true);
                }
            }
        }
    }

    /**
     * Full redraw from a record: resets the shared widgets, then branches on the presenter's
     * connect flag into a connected path (mode menu, warnings, animation, no-disturb card) or a
     * disconnected path (greyed menu, dashes), and finally sets the state caption, filter badge
     * and reminder text for both paths.
     */
    @Override
    public void setupViews(CTW3Record ctw3) {
        // A null record leaves the previous screen and ctw3Record untouched.
        if (ctw3 == null) {
            return;
        }
        this.ctw3Record = ctw3;
        // The connected path rebuilds the list from scratch, so stale codes from an earlier redraw
        // do not linger.
        errorList.clear();
        setTitle(getResources().getString(R.string.Device_ctw3_name));
        toolbarTitle.setText(getResources().getString(R.string.Device_ctw3_name));
        DeviceCenterUtils.isCTW3NeedOtaById(ctw3.getDeviceId());
        toolbarSetting.setImageResource(R.drawable.btn_setting);
        ivHomeDeviceAnimationIcon.setVisibility(View.GONE);
        tvPurifiedWater.setTextColor(getResources().getColor(R.color.light_black));
        tvUpdateTip.setVisibility(View.GONE);
        tvSyncData.setVisibility(View.GONE);
        ivBleConnect.setVisibility(View.GONE);
        ivDontDisturb.setVisibility(View.GONE);

        // The product row appears only when the presenter has a device URL; the same URL drives
        // the first choice of the experience prompt.
        if (TextUtils.isEmpty(mPresenter.getDeviceUrl())) {
            rlViewProduct.setVisibility(View.GONE);
        } else {
            rlViewProduct.setVisibility(View.VISIBLE);
        }

        tvSyncData.setText(getResources().getString(R.string.Data_sync_prompt, String.valueOf(System.currentTimeMillis())));

        // With a recorded sync time the label shows it formatted for display; otherwise it shows
        // the generic sync prompt.
        if (!TextUtils.isEmpty(ctw3.getSyncTime())) {
            tvSyncData.setText(getResources().getString(R.string.Data_sync_prompt, CommonUtils.getDisplayTimeFromDate(this, ctw3.getSyncTime())));
        } else {
            tvSyncData.setText(getResources().getString(R.string.Sync_data));
        }
        // For a shared device the reminder text is made unclickable and its trailing drawable
        // removed.
        if (FamilyUtils.getInstance().checkIsSharedDevice(this,deviceId,24)) {
            tvCleanReminder.setClickable(false);
            tvCleanReminder.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }
        llAccessoryConsumables.setVisibility(View.GONE);
        // Reuses the last comparison when it has daily data; otherwise writes zero placeholders
        // for both today figures.
        if (ctw3DrinkCompareResult != null && ctw3DrinkCompareResult.getDailyCompare() != null) {
            refreshCTW3DrinkCompareResult(ctw3DrinkCompareResult);
        } else {
            String df = getResources().getString(R.string.Unit_time);
            // indexOf finds "0 " at 0, so the bold and 2.3× spans cover the digit and the
            // following space.
            SpannableString spannableString = new SpannableString("0 " + df);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), spannableString.toString().indexOf("0 "), spannableString.toString().indexOf("0 ") + "0 ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(2.3f), spannableString.toString().indexOf("0 "), spannableString.toString().indexOf("0 ") + "0 ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTodayDrinkTimes.setText(spannableString);
            ivTodayDrinkTimes.setVisibility(View.GONE);

            //平均饮用时长
            String df1 = getResources().getString(R.string.Unit_seconds_short);
            SpannableString spannableString1 = new SpannableString("0 " + df1);
            // Here the span ends after String.valueOf(0).length(), which is 1, so only the digit
            // is enlarged to 2.5×.
            spannableString1.setSpan(new StyleSpan(Typeface.BOLD), spannableString1.toString().indexOf("0 " + df1), spannableString1.toString().indexOf("0 " + df1) + String.valueOf(0).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString1.setSpan(new RelativeSizeSpan(2.5f), spannableString1.toString().indexOf("0 " + df1), spannableString1.toString().indexOf("0 " + df1) + String.valueOf(0).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTodayAverageDuration.setText(spannableString1);
            ivTodayAverageDuration.setVisibility(View.GONE);
        }
        rlBattery.setVisibility(View.GONE);
        // 20% or below selects the red lightning icon; anything higher selects green.
        int resId = ctw3.getElectricity().getBatteryPercent() <= 20 ? R.drawable.ctw3_battery_red_lightning :  R.drawable.ctw3_battery_green_lightning;
        ivBatteryStatus.setImageResource(resId);
        // The lightning badge is hidden in mode 3 and shown in the other modes.
        ivBatteryStatus.setVisibility(ctw3.getMode() == 3 ? View.GONE : View.VISIBLE);
        // Electric status 0 picks the battery-left label; any other value picks the
        // electricity-today label, which also decides whether the tip in onClick opens.
        tvElectricityTodayPrompt.setText(getResources().getString(ctw3.getStatus().getElectricStatus() == 0 ? R.string.Battery_left : R.string.Electricity_today));
        rlBattery.setBackgroundResource(R.drawable.soild_battery_green_corners_12);
        // Ladder of icons by percent: 35 falls into the ≤40 icon, 81 into ≤100; a value above 100
        // leaves the previous icon unchanged.
        if (ctw3.getElectricity().getBatteryPercent() <= 20) {
            rlBattery.setBackgroundResource(R.drawable.soild_battery_red_corners_12);
            ivBattery.setImageResource(R.drawable.ctw3_battery_20_icon);
        } else if (ctw3.getElectricity().getBatteryPercent() <= 40) {
            ivBattery.setImageResource(R.drawable.ctw3_battery_40_icon);
        } else if (ctw3.getElectricity().getBatteryPercent() <= 60) {
            ivBattery.setImageResource(R.drawable.ctw3_battery_60_icon);
        } else if (ctw3.getElectricity().getBatteryPercent() <= 80) {
            ivBattery.setImageResource(R.drawable.ctw3_battery_80_icon);
        } else if (ctw3.getElectricity().getBatteryPercent() <= 100) {
            ivBattery.setImageResource(R.drawable.ctw3_battery_100_icon);
        }
        // Keeps the window's times in step with the record unless the user currently has it open
        // from this screen.
        if (ctw3PowerManagerWindow != null && !isOpenPowerManger) {
            ctw3PowerManagerWindow.setTime(ctw3.getSettings().getSmartWorkingTime(), ctw3.getSettings().getSmartSleepTime(), ctw3);
        }

        // Connected path: the menu mask is removed and the pause button reflects suspend status.
        if (mPresenter.isConnectFlag()) {
           wave.setVisibility(View.VISIBLE);
           waveDisturb.setVisibility(View.GONE);
            viewMask.setVisibility(View.GONE);
            // Suspend status 0 shows the resume icon, blue text and the Resume work label; any
            // other value shows the grey pause icon and the Pause work label.
            ivPauseIcon.setImageResource(ctw3.getStatus().getSuspendStatus() == 0 ? R.drawable.ctw3_resume_icon : R.drawable.ctw3_pause_gray_icon);
            tvPauseIcon.setTextColor(getResources().getColor(ctw3.getStatus().getSuspendStatus() == 0 ? R.color.login_new_blue : R.color.gray));
            tvPauseIcon.setText(getResources().getString(ctw3.getStatus().getSuspendStatus() == 0 ? R.string.Resume_work : R.string.Pause_work));
            // Mode 1 computes the filter's days left with a working time of 1 and a sleep time of
            // 0, and highlights the persistent icon.
            if (ctw3.getMode() == 1) {
                //计算可用时长
                leftTime =  CTW3Utils.calculateWxFilterLeftDays(ctw3.getFilterPercent(), 1, 0, ctw3.getMode());
                rlPowerManagerTitle.setVisibility(View.VISIBLE);
                tvPowerManagerSetting.setVisibility(View.GONE);
                tvPowerMangerPrompt.setVisibility(View.GONE);
                ivPersistentIcon.setImageResource(R.drawable.ctw3_persistent_icon);
                ivInductionIcon.setImageResource(R.drawable.ctw3_customize_gray_icon);
                ivCustomizeIcon.setImageResource(R.drawable.ctw3_battery_gray_icon);
                tvPersistentIcon.setTextColor(getResources().getColor(R.color.login_new_blue));
                tvSmartMode.setTextColor(getResources().getColor(R.color.gray));
                tvStandardMode.setTextColor(getResources().getColor(R.color.gray));
                if (ctw3.getStatus().getSuspendStatus() == 0) {
                    tvSmartWorkSetting.setText(getResources().getString(R.string.Return_to_work_prompt));
                    tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
                    tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                } else {
                    tvSmartWorkSetting.setText(getResources().getString(R.string.Work_all_day));
                }
            } else if (ctw3.getMode() == 2) {
                //计算可用时长
                leftTime =  CTW3Utils.calculateWxFilterLeftDays(ctw3.getFilterPercent(), ctw3.getSettings().getSmartWorkingTime(), ctw3.getSettings().getSmartSleepTime(), ctw3.getMode());
                rlPowerManagerTitle.setVisibility(View.VISIBLE);
                tvPowerMangerPrompt.setVisibility(View.GONE);
                tvPowerManagerSetting.setVisibility(View.VISIBLE);
                ivPersistentIcon.setImageResource(R.drawable.ctw3_persistent_gray_icon);
                ivInductionIcon.setImageResource(R.drawable.ctw3_customize_icon);
                ivCustomizeIcon.setImageResource(R.drawable.ctw3_battery_gray_icon);
                tvPersistentIcon.setTextColor(getResources().getColor(R.color.gray));
                tvSmartMode.setTextColor(getResources().getColor(R.color.gray));
                tvStandardMode.setTextColor(getResources().getColor(R.color.login_new_blue));
                // Plural unit when the value is above 1, so 1 reads as one minute and 2 as two
                // minutes; the Chinese locale drops the space before the unit.
                String workTimeUnit = ctw3.getSettings().getSmartWorkingTime() > 1 ? getResources().getString(R.string.Unit_minutes) : getResources().getString(R.string.Unit_minute);
                String sleepTimeUnit = ctw3.getSettings().getSmartSleepTime() > 1 ? getResources().getString(R.string.Unit_minutes) : getResources().getString(R.string.Unit_minute);
                String language = UserInforUtils.getLanguageLocaleString(this);
                boolean isChinese = "zh_CN".equals(language);
                if (ctw3.getStatus().getSuspendStatus() == 0) {
                    tvSmartWorkSetting.setText(getResources().getString(R.string.Return_to_work_prompt));
                    tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
                    tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                } else {
                    tvSmartWorkSetting.setText(getResources().getString(R.string.Ctw3_work_customization, ctw3.getSettings().getSmartWorkingTime() + (isChinese ? "" : " ") + workTimeUnit, ctw3.getSettings().getSmartSleepTime() + (isChinese ? "" : " ") + sleepTimeUnit));
                    tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
                    tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                }
                // Auto-opens the power manager window once: the persisted first-window flag is
                // unset, it is not showing, and this instance has not opened it before.
                if (ctw3PowerManagerWindow != null && !DataHelper.getBooleanSF(this, "CTW3_WINDOW_IS_FIRST") && !ctw3PowerManagerWindow.isShowing() && !isFirstShowPower) {
                    isOpenPowerManger = true;
                    isFirstShowPower = true;
                    ctw3PowerManagerWindow.setTime(ctw3.getSettings().getSmartWorkingTime(), ctw3.getSettings().getSmartSleepTime(), ctw3);
                    ctw3PowerManagerWindow.show(getWindow().getDecorView());
                }
            } else if (ctw3.getMode() == 3) {
                //计算可用时长
                leftTime =  CTW3Utils.calculateWxFilterLeftDays(ctw3.getFilterPercent(), ctw3.getSettings().getBatteryWorkingTime(), ctw3.getSettings().getBatterySleepTime(), ctw3.getMode());
                rlPowerManagerTitle.setVisibility(View.VISIBLE);
                tvPowerManagerSetting.setVisibility(View.VISIBLE);
                tvPowerMangerPrompt.setVisibility(View.GONE);
                ivPersistentIcon.setImageResource(R.drawable.ctw3_persistent_gray_icon);
                ivInductionIcon.setImageResource(R.drawable.ctw3_customize_gray_icon);
                ivCustomizeIcon.setImageResource(R.drawable.ctw3_battery_icon);
                tvPersistentIcon.setTextColor(getResources().getColor(R.color.gray));
                tvSmartMode.setTextColor(getResources().getColor(R.color.login_new_blue));
                tvStandardMode.setTextColor(getResources().getColor(R.color.gray));
                if (ctw3.getStatus().getSuspendStatus() == 0) {
                    tvSmartWorkSetting.setText(getResources().getString(R.string.Return_to_work_prompt));
                    tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
                    tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                } else {
                    tvSmartWorkSetting.setText(getResources().getString(R.string.Ctw3_work_customization,CTW3Utils.calcStayTimeStr(this, ctw3.getSettings().getBatteryWorkingTime()),CTW3Utils.calcStayTimeStr(this, ctw3.getSettings().getBatterySleepTime())));
                    tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
                    tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                }
            }
            // Warning text starts hidden; each check below overwrites it, so the last matching one
            // wins: time zone, filter, low battery, water lack, module, then breakdown.
            tvWarnText.setVisibility(View.GONE);
            // Must follow the mode branch, because measureTime formats the leftTime computed
            // there.
            measureTime(ctw3);
            // Active night no-disturb swaps to the disturb wave and replaces the work-setting line
            // with the stopped-water text.
            if (isNotDisturb()) {
                wave.setVisibility(View.GONE);
                waveDisturb.setVisibility(View.VISIBLE);
                tvDeviceWaterState.setTextColor(getResources().getColor(R.color.w5_home_black_33));
                tvSmartWorkSetting.setText(getResources().getString(R.string.Temporarily_stops_water));
                tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.window_end_color));
            } else {
                tvDeviceWaterState.setTextColor(getResources().getColor(R.color.light_black));
            }
            // Compares the phone's raw UTC offset in hours with the record's time zone; 19800000
            // ms gives 5.5. getRawOffset excludes daylight saving, so a phone on summer time can
            // differ here by an hour.
            if ((long) TimeZone.getDefault().getRawOffset() / (60 * 60 * 1000f) != ctw3.getTimezone()) {
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setTextColor(getResources().getColor(R.color.light_black));
                tvWarnText.setText(getResources().getString(R.string.Time_zone_is_different));
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.filter_element_warn), null, getResources().getDrawable(R.drawable.arrow_black_right_w5), null);
                tvWarnText.setCompoundDrawablePadding(ArmsUtils.dip2px(this, 5));
                errorList.add(10);
            }
            if (ctw3.getFilterWarning() == 1) {
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setTextColor(getResources().getColor(R.color.light_black));
                tvWarnText.setText(getResources().getString(R.string.W5_filter_element_warn_tip));
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.filter_element_warn), null, getResources().getDrawable(R.drawable.arrow_black_right_w5), null);
                tvWarnText.setCompoundDrawablePadding(ArmsUtils.dip2px(this, 5));
                // Starts the home icon's frame animation only when its drawable really is an
                // AnimationDrawable.
                if (ivHomeDeviceIcon.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) ivHomeDeviceIcon.getDrawable()).start();
                }
                errorList.add(9);
            }
            if (ctw3.getLowBattery() == 1) {
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setTextColor(getResources().getColor(R.color.light_black));
                tvWarnText.setText(getResources().getString(R.string.Ctw3_error_low_power));
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.filter_element_warn), null, getResources().getDrawable(R.drawable.arrow_black_right_w5), null);
                tvWarnText.setCompoundDrawablePadding(ArmsUtils.dip2px(this, 5));
                errorList.add(8);
            }
            // Water lack also hides the normal wave and uses the red warning icon.
            if (ctw3.getLackWarning() == 1) {
                wave.setVisibility(View.GONE);
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setTextColor(getResources().getColor(R.color.light_black));
                tvWarnText.setText(getResources().getString(R.string.W5_water_lack_warn_tip));
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.warn_red_little_icon), null, getResources().getDrawable(R.drawable.arrow_black_right_w5), null);
                tvWarnText.setCompoundDrawablePadding(ArmsUtils.dip2px(this, 5));
                if (ivHomeDeviceIcon.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) ivHomeDeviceIcon.getDrawable()).start();
                }
                errorList.add(7);
            }
            if (ctw3.getModuleStatus() == 1) {
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setTextColor(getResources().getColor(R.color.light_black));
                tvWarnText.setText(getResources().getString(R.string.Control_module_no_installed_tips));
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.warn_red_little_icon), null, getResources().getDrawable(R.drawable.arrow_black_right_w5), null);
                tvWarnText.setCompoundDrawablePadding(ArmsUtils.dip2px(this, 5));
                if (ivHomeDeviceIcon.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) ivHomeDeviceIcon.getDrawable()).start();
                }
                errorList.add(11);
            }

            // A breakdown greys all three mode icons and shows the mask; codes 1 and 4 get their
            // own text, every other code the generic device-error text.
            if (ctw3.getBreakdownWarning() != 0) {
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setTextColor(getResources().getColor(R.color.light_black));
                ivPersistentIcon.setImageResource(R.drawable.ctw3_persistent_gray_icon);
                ivInductionIcon.setImageResource(R.drawable.ctw3_customize_gray_icon);
                ivCustomizeIcon.setImageResource(R.drawable.ctw3_battery_gray_icon);
                viewMask.setVisibility(View.VISIBLE);
                switch (ctw3.getBreakdownWarning()) {
                    case 1:
                        tvWarnText.setText(getResources().getString(R.string.Aq_power_error));
                        break;
                    case 4:
                        tvWarnText.setText(getResources().getString(R.string.Ctw3_error_pump_uninstall_prompt) + " >");
                        break;
                    default:
                        tvWarnText.setText(getResources().getString(R.string.Device_error_prompt));
                        break;
                }
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.filter_element_warn), null, null, null);
                tvWarnText.setCompoundDrawablePadding(ArmsUtils.dip2px(this, 5));
                tvPersistentIcon.setTextColor(getResources().getColor(R.color.gray));
                tvSmartMode.setTextColor(getResources().getColor(R.color.gray));
                tvStandardMode.setTextColor(getResources().getColor(R.color.gray));
                if (ivHomeDeviceIcon.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) ivHomeDeviceIcon.getDrawable()).start();
                }
                // The raw breakdown code is appended, matching the cases showCTW3ErrorWindow uses
                // for codes 1 to 6.
                errorList.add(ctw3.getBreakdownWarning());
            }

            // With more than one warning, shows the count of the others; a list of 10, 9 and 8
            // reads 2. Tapping opens the abnormal list with the whole list.
            if (errorList != null && errorList.size() > 1) {
                tvUpdateTip.setVisibility(View.VISIBLE);
                tvUpdateTip.setText(getResources().getString(R.string.Have_mistake_to_handle, String.valueOf(errorList.size() - 1)));
                tvUpdateTip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        launchActivity(DeviceAbnormalListActivity.newIntent(VirtualCTW3HomeActivity.this, 24, deviceId, errorList));
                    }
                });
            }
            // Rebinds the animation each connected redraw, so animationDrawable refers to the
            // drawable now on screen.
            ivHomeDeviceAnimationIcon.setImageResource(R.drawable.ctw3_animation_drawable);
            animationDrawable = (AnimationDrawable) ivHomeDeviceAnimationIcon.getDrawable();
            //已经下电 出水状态是暂停状态 设备待机不显示 水波纹动图
            if (ctw3.getStatus().getPowerStatus() == 0 || ctw3.getStatus().getSuspendStatus() == 0 || ctw3.getLackWarning() == 1 || (ctw3.getSettings().getNoDisturbingSwitch() == 1 && ctw3.getIsNightNoDisturbing() == 1)) {
                animationDrawable.stop();
                ivHomeDeviceAnimationIcon.setVisibility(View.GONE);
            } else {
                // Powered on in mode 2 or 3 with run status 0 is standby, which also hides the
                // animation; otherwise it runs.
                if (ctw3.getStatus().getPowerStatus() == 1 && (ctw3.getMode() == 2 || ctw3.getMode() == 3) && ctw3.getStatus().getRunStatus() == 0 ) {//上电 自动模式下待机
                    animationDrawable.stop();
                    ivHomeDeviceAnimationIcon.setVisibility(View.GONE);
                } else {
                    ivHomeDeviceAnimationIcon.setVisibility(View.VISIBLE);
                    animationDrawable.start();
                }
            }
            // With no-disturb switched on the card gets the filled background and
            // newDeviceDontDisturb fills in its icon and text.
            if (ctw3.getSettings().getNoDisturbingSwitch() == 1) {
                llDontDisturb.setBackground(getResources().getDrawable(R.drawable.shape_setting_card_new_bg));
                newDeviceDontDisturb(ctw3);
                llDontDisturbContent.setVisibility(View.VISIBLE);

            } else {
                ivDontDisturb.setImageResource(R.drawable.dont_disturb_mode_close_icon);
                llDontDisturb.setBackground(getResources().getDrawable(R.drawable.shape_setting_card_transparent_bg));
                llDontDisturbContent.setVisibility(View.GONE);

            }

        } else {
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
            // Cached energy data is replayed to the schedule windows; the electricity text still
            // ends as dashes, since the next line and the disconnected check in
            // refreshEnergyCalculation both write them.
            if (ctw3EnergyCalculation == null) {
                tvElectricityToday.setText("- -");
            } else {

                refreshEnergyCalculation(ctw3EnergyCalculation);
            }
            tvElectricityToday.setText("- -");

            if (ctw3.getStatus().getPowerStatus() != 0 && ctw3.getMode() == 2) {
                tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            } else {
                tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }
            // Mirrors the connected path's work-setting text per mode so the line stays readable
            // while disconnected.
            switch (ctw3.getMode()) {
                case 1:
                    if (ctw3.getStatus().getSuspendStatus() == 0) {
                        tvSmartWorkSetting.setText(getResources().getString(R.string.Return_to_work_prompt));
                        tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
                        tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                    }else {
                        tvSmartWorkSetting.setText(getResources().getString(R.string.Work_all_day));
                    }
                    break;
                case 2:
                    String workTimeUnit = ctw3.getSettings().getSmartWorkingTime() > 1 ? getResources().getString(R.string.Unit_minutes) : getResources().getString(R.string.Unit_minute);
                    String sleepTimeUnit = ctw3.getSettings().getSmartSleepTime() > 1 ? getResources().getString(R.string.Unit_minutes) : getResources().getString(R.string.Unit_minute);
                    String language = UserInforUtils.getLanguageLocaleString(this);
                    boolean isChinese = "zh_CN".equals(language);
                    if (ctw3.getStatus().getSuspendStatus() == 0) {
                        tvSmartWorkSetting.setText(getResources().getString(R.string.Return_to_work_prompt));
                        tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
                        tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                    } else {
                        tvSmartWorkSetting.setText(getResources().getString(R.string.Ctw3_work_customization, ctw3.getSettings().getSmartWorkingTime() + (isChinese ? "" : " ") + workTimeUnit, ctw3.getSettings().getSmartSleepTime() + (isChinese ? "" : " ") + sleepTimeUnit));
                        tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
                        tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                    }
                    break;
                case 3:
                    if (ctw3.getStatus().getSuspendStatus() == 0) {
                        tvSmartWorkSetting.setText(getResources().getString(R.string.Return_to_work_prompt));
                        tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
                        tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                    } else {
                        tvSmartWorkSetting.setText(getResources().getString(R.string.Ctw3_work_customization,CTW3Utils.calcStayTimeStr(this, ctw3.getSettings().getBatteryWorkingTime()),CTW3Utils.calcStayTimeStr(this, ctw3.getSettings().getBatterySleepTime())));
                        tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
                        tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                    }
                    break;
            }
        }

        // Caption priority: powered off, then active no-disturb, then water lack, then run state;
        // the filter and clean-guide rows are hidden in every branch.
        if (ctw3.getStatus().getPowerStatus() == 0) {
            rlFilterElementState.setVisibility(View.GONE);
            rlCleanGuide.setVisibility(View.GONE);
            tvDeviceWaterState.setText(getResources().getString(R.string.Power_off));
        } else if (isNotDisturb()) {
            rlCleanGuide.setVisibility(View.GONE);
            rlFilterElementState.setVisibility(View.GONE);
            tvDeviceWaterState.setText(getResources().getString(R.string.Do_not_disturbing));

        } else if (ctw3.getLackWarning() == 1) {
            rlCleanGuide.setVisibility(View.GONE);
            rlFilterElementState.setVisibility(View.GONE);
            tvDeviceWaterState.setText(getResources().getString(R.string.Water_lack));
        } else {
            rlCleanGuide.setVisibility(View.GONE);
            rlFilterElementState.setVisibility(View.GONE);
            // Run status 1 reads working; otherwise suspend status 0 reads pausing, and anything
            // else dormant.
            if (ctw3.getStatus().getRunStatus() == 1) {
                tvDeviceWaterState.setText(getResources().getString(R.string.State_working));
            } else if (ctw3.getStatus().getSuspendStatus() == 0) {
                tvDeviceWaterState.setText(getResources().getString(R.string.State_pausing));
            } else  {
                tvDeviceWaterState.setText(getResources().getString(R.string.State_dormancying));
            }
        }
        // A filter warning or 10% or less switches to the red pulsing badge; 10 is low, 11 is
        // full.
        if (ctw3.getFilterWarning() == 1 || ctw3.getFilterPercent() <= 10) {
            filterElementStateLow();
        } else {
            filterElementStateFull();
        }
        //清洗提醒
        RemindDetail schedule = ctw3.getSchedule();
        // A parsable time earlier than now turns the text red; the date is printed as MM/dd in the
        // default locale, and a parse failure falls back to dashes.
        if (schedule != null) {
            try {
                Date date = DateUtil.parseISO8601Date(schedule.getTime());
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
        // The reminder is hidden at the end of every redraw, whatever text was set above.
        tvCleanReminder.setVisibility(View.GONE);
        // Runs last so the mode-3 battery-days text and the disconnected dashes override what
        // measureTime wrote.
        refreshEnergyCalculation(ctw3EnergyCalculation);
    }

    /**
     * Shows the filter percentage on the blue badge and stops any running pulse, nulling the
     * animator so a later low state builds a fresh one.
     */
    private void filterElementStateFull() {
        tvFilterElementState.setText(getResources().getString(R.string.Residual_filter_element)
                + ctw3Record.getFilterPercent() + "%");
        tvFilterElementState.setBackgroundResource(R.drawable.shape_t4_state_blue_bg);
        ivFilterElementState.setImageResource(R.drawable.t4_state_blue_icon);
        if (boxAlphaAnimator != null) {
            boxAlphaAnimator.cancel();
            boxAlphaAnimator = null;
        }
    }

    /**
     * Shows the filter percentage on the red badge and starts a pulse unless one is already
     * running.
     */
    private void filterElementStateLow() {
        tvFilterElementState.setText(getResources().getString(R.string.Residual_filter_element)
                + ctw3Record.getFilterPercent() + "%");
        tvFilterElementState.setBackgroundResource(R.drawable.shape_t4_state_red_bg);
        ivFilterElementState.setImageResource(R.drawable.t4_state_red_icon);

        if ((boxAlphaAnimator == null) || !boxAlphaAnimator.isRunning()) {
            // One cycle fades the icon 0 → 1 → 0 over 2 s and restarts indefinitely until
            // cancelled.
            boxAlphaAnimator = ObjectAnimator.ofFloat(ivFilterElementState, "alpha", 0f, 1f, 0f);
            boxAlphaAnimator.setDuration(2000);
            boxAlphaAnimator.setInterpolator(new LinearInterpolator());
            boxAlphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            boxAlphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
            boxAlphaAnimator.start();

            // Stops the pulse after 7 s, about three and a half cycles; the animator stays
            // non-null but not running, so the next low redraw starts it again.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (boxAlphaAnimator != null) {
                        boxAlphaAnimator.cancel();
                    }
                }
            }, 7000);
        }
    }

    /**
     * Records the state and updates the warning banner; the disconnect and failure cases redraw
     * first, then overwrite the banner that setupViews left.
     */
    @Override
    public void refreshBluetoothState(TordaviaBLEConsts.ConnectState state) {
        this.state = state;
        tvWarnText.setTextColor(getResources().getColor(R.color.light_black));
        switch (state) {
            case BLE_STATE_SCAN:
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvWarnText.setText(getString(R.string.Ble_device_scan));
                break;
            case BLE_STATE_CONNECTING:
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvWarnText.setText(getString(R.string.Ble_device_connecting));
                break;
            case BLE_STATE_CONNECTED:
                hideLoading();
                break;
            case BLE_STATE_DISCONNECTED:
                hideLoading();
                isDeviceNotFound = false;
                // setupViews runs before the banner lines below, since it rewrites tvWarnText
                // itself.
                setupViews(ctw3Record);
                deviceScanResult = null;
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvWarnText.setText(getString(R.string.Ble_device_disconnected));
                tvWarnText.setTextColor(getResources().getColor(R.color.login_new_blue));
                break;
            case BLE_STATE_CONNECT_FAILED:
                hideLoading();
                // Closes the manager's connection for this MAC before redrawing the failed state.
                TordaviaBleDeviceManager.getInstance().close(ctw3Record.getMac(), 24);
                isDeviceNotFound = false;
                setupViews(ctw3Record);
                deviceScanResult = null;
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvWarnText.setText(getString(R.string.Ble_device_connect_fail));
                tvWarnText.setTextColor(getResources().getColor(R.color.login_new_blue));
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new prompt only when none is on screen, so repeated calls do not stack windows.
     */
    @Override
    public void showGpsPermissionDialog() {
        //提示打开GPS定位dialog
        if (gpsPromptWindow == null || !gpsPromptWindow.isShowing()) {
            gpsPromptWindow = new DevicePromptWindow(this,
                    getResources().getString(R.string.Hint_open_gps),
                    getResources().getString(R.string.OK),
                    getResources().getString(R.string.Cancel), gpsListener, false);
            gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
            gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
            gpsPromptWindow.show(getWindow().getDecorView());
        }
    }

    /**
     * Asks the system to enable Bluetooth with request code 1; a RESULT_OK for it makes
     * onActivityResult start a scan.
     */
    @Override
    public void showBlueTooth() {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, 1);
    }

    /**
     * Stores the record and clears the not-found flag without a redraw; later status callbacks
     * redraw from it.
     */
    @Override
    public void connectSuccess(CTW3Record record) {
        this.ctw3Record = record;
        this.isDeviceNotFound =false;
    }

    /**
     * Waits 500 ms on the main thread, then shows one trouble window unless one is already
     * showing: breakdown codes 1 to 6 each get their own, other non-zero codes none, and a zero
     * code the module-not-installed window.
     */
    @Override
    public void showErrorWindow(CTW3Record ctw3Record) {
        this.ctw3Record = ctw3Record;
        disposable = Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (bleDeviceHomeTroubleWarnWindow == null || !bleDeviceHomeTroubleWarnWindow.isShowing()) {
                    if (ctw3Record.getBreakdownWarning() != 0) {
                        switch (ctw3Record.getBreakdownWarning()) {
                            case 1:
                                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(VirtualCTW3HomeActivity.this,
                                        24,
                                        getResources().getString(R.string.Cozy_error),
                                        getResources().getString(R.string.Ctw3_error_dc), R.drawable.ctw3_error_dc);
                                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                break;
                            case 2:
                                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(VirtualCTW3HomeActivity.this,
                                        24, getResources().getString(R.string.Cozy_error),
                                        getResources().getString(R.string.Ctw3_error_battery), R.drawable.ctw3_error_battery);
                                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                break;
                            case 3:
                                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(VirtualCTW3HomeActivity.this,
                                        24, getResources().getString(R.string.Cozy_error),
                                        getResources().getString(R.string.Ctw3_error_pump), R.drawable.ctw3_error_pump);
                                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                break;
                            case 4:
                                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(VirtualCTW3HomeActivity.this,
                                        24, getResources().getString(R.string.Cozy_error),
                                        getResources().getString(R.string.Ctw3_error_pump_uninstall), R.drawable.ctw3_error_pump_uninstall);
                                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                break;
                            case 5:
                                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(VirtualCTW3HomeActivity.this,
                                        24, getResources().getString(R.string.Cozy_error),
                                        getResources().getString(R.string.Ctw3_error_sensor), R.drawable.ctw3_error_sensor);
                                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                break;
                            case 6:
                                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(VirtualCTW3HomeActivity.this,
                                        24, getResources().getString(R.string.Cozy_error),
                                        getResources().getString(R.string.Ctw3_error_rtc), R.drawable.ctw3_error_rtc);
                                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                break;
                        }
                    } else {
                        bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(VirtualCTW3HomeActivity.this,
                                24, getResources().getString(R.string.Tips),
                                getResources().getString(R.string.Control_module_no_installed_desc), R.drawable.ctw3_error_moudle);
                        bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                }
            }
        });

    }

    /**
     * Opens the add-reminder screen with the type the presenter fetched after the change-water
     * tap.
     */
    @Override
    public void receiveRemindType(RemindType remindType) {
        launchActivity(AddRemindActivity2_0.newIntent(this, "ALL_DEVICE", remindType, deviceId, 24));
    }

    @Override
    public void setDeviceNotFound(boolean deviceNotFound) {
        this.isDeviceNotFound = deviceNotFound;
    }

    /**
     * Makes the promote view visible and fills it, with an empty list when nothing is promoted; an
     * item tap opens its share URL in the store web view.
     */
    @Override
    public void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor) {

        promoteView.setVisibility(View.VISIBLE);
        this.relatedProductsInfor = relatedProductsInfor;
        List<PromoteData> list = new ArrayList<>();
        if (relatedProductsInfor != null && relatedProductsInfor.getPromote() != null) {
            list.addAll(relatedProductsInfor.getPromote());
        }
        promoteView.refreshPromoteData(list);

        promoteView.setPromoteViewOnItemListener(new PromoteView.PromoteViewOnItemListener() {
            @Override
            public void onItemClick(PromoteData promoteData) {
                Map<String, String> contentMap = new HashMap<>();
                contentMap.put("contentId", promoteData.getContentId() + "");

                launchActivity(WebUtils.getWebViewIntent(VirtualCTW3HomeActivity.this, promoteData.getShareUrl(), getResources().getString(R.string.Title_TORDAVIA_store), promoteData.isYzUrl()));
            }
        });
    }

    /**
     * Each case rewrites the cached connect-window triple; only timeout and the two success cases
     * push it to a window already showing, while prepare and no-device update the cache for the
     * next open.
     */
    @Override
    public void bleStatus(CTW3BleStateUtils.RemoteBleStatus status) {
        switch (status) {
            case prepare:
                tvBleConnectStatus.setText(getResources().getString(com.tordavia.oversea.R.string.Ble_remote_connect));
                ivBleConnect.setImageResource(com.tordavia.oversea.R.drawable.home_ble_connect_icon);
                stopBleConnectWorkingAnimation();
                isInterconnect = false;
                isBleconnect = false;
                bleWindowContent = getResources().getString(com.tordavia.oversea.R.string.W5_remote_connect_prompt);
                bleWindowVisibility = View.GONE;
                bleWindowRes = com.tordavia.oversea.R.drawable.ble_connect_icon;
                break;
            case connect_no_device:
                tvBleConnectStatus.setText(getResources().getString(com.tordavia.oversea.R.string.Ble_remote_connect));
                ivBleConnect.setImageResource(com.tordavia.oversea.R.drawable.home_ble_connect_icon);
                stopBleConnectWorkingAnimation();
                isInterconnect = false;
                isBleconnect = false;
                bleWindowContent = getResources().getString(com.tordavia.oversea.R.string.Have_not_main_device_prompt);
                bleWindowVisibility = View.GONE;
                bleWindowRes = com.tordavia.oversea.R.drawable.ble_connect_icon;
                break;
            case connect_timeout:
                ivBleConnect.setImageResource(com.tordavia.oversea.R.drawable.home_ble_connect_timeout_icon);
                tvBleConnectStatus.setText(getResources().getString(com.tordavia.oversea.R.string.Remote_guid_detail_three_05));
                stopBleConnectWorkingAnimation();
                isInterconnect = false;
                isBleconnect = false;
                bleWindowContent = getResources().getString(com.tordavia.oversea.R.string.Remote_guid_detail_three_05);
                bleWindowVisibility = View.GONE;
                bleWindowRes = com.tordavia.oversea.R.drawable.ble_connect_timeout_icon;
                if (ctw3ConnectStatusWindow != null && ctw3ConnectStatusWindow.isShowing()) {
                    ctw3ConnectStatusWindow.updateStatus(bleWindowRes, bleWindowVisibility, bleWindowContent);
                }
                break;
            case connect_success:
                ivBleConnect.setImageResource(com.tordavia.oversea.R.drawable.home_connect_success_icon);
                tvBleConnectStatus.setText(getResources().getString(com.tordavia.oversea.R.string.Remote_guid_detail_three_03));
                stopBleConnectWorkingAnimation();
                isInterconnect = true;
                isBleconnect = false;
                // A remote success redraws the whole screen, since connected-only widgets depend
                // on the new link.
                setupViews(ctw3Record);
                bleWindowContent = getResources().getString(com.tordavia.oversea.R.string.Remote_guid_detail_three_03);
                bleWindowVisibility = View.GONE;
                bleWindowRes = com.tordavia.oversea.R.drawable.connect_success_icon;

                if (ctw3ConnectStatusWindow != null && ctw3ConnectStatusWindow.isShowing()) {
                    ctw3ConnectStatusWindow.updateStatus(bleWindowRes, bleWindowVisibility, bleWindowContent);
                }
                break;
            case ble_connect_success:
                ivBleConnect.setImageResource(com.tordavia.oversea.R.drawable.home_ble_connect_success_icon);
                tvBleConnectStatus.setText(getResources().getString(com.tordavia.oversea.R.string.Remote_guid_detail_three_03));
                stopBleConnectWorkingAnimation();
                isInterconnect = false;
                isBleconnect = true;
                setupViews(ctw3Record);
                bleWindowContent = getResources().getString(com.tordavia.oversea.R.string.Remote_guid_detail_three_04);
                bleWindowVisibility = View.GONE;
                bleWindowRes = com.tordavia.oversea.R.drawable.ble_connect_success_icon;

                if (ctw3ConnectStatusWindow != null && ctw3ConnectStatusWindow.isShowing()) {
                    // The BLE success uses the update that also carries isBleconnect, so the
                    // window can change its layout for a direct link.
                    ctw3ConnectStatusWindow.updateStatus(bleWindowRes, bleWindowVisibility, bleWindowContent, isBleconnect);
                }
                break;
        }
    }

    /**
     * INVISIBLE keeps the spinner's layout space, so the icon beside it does not shift.
     */
    public void stopBleConnectWorkingAnimation() {
        ivBleConnectWorkingShape.setVisibility(View.INVISIBLE);
        if (rotation != null) {
            rotation.cancel();
            rotation = null;
        }
    }

    /**
     * Shows the spinner and connecting text and caches VISIBLE for the window; a new animator is
     * built only when none is running, so repeated calls do not stack rotations.
     */
    public void startBleConnectWorkingAnimation() {
        ivBleConnectWorkingShape.setVisibility(View.VISIBLE);
        tvBleConnectStatus.setText(getResources().getString(com.tordavia.oversea.R.string.Ble_remote_connecting));
        ivBleConnect.setImageResource(com.tordavia.oversea.R.drawable.home_ble_connect_icon);
        if (rotation == null || !rotation.isRunning()) {
            // One full turn per second with a linear interpolator and infinite restart gives a
            // steady spin.
            rotation = ObjectAnimator.ofFloat(ivBleConnectWorkingShape, "rotation", 0f, 360f);
            rotation.setDuration(1000);
            rotation.setRepeatMode(ValueAnimator.RESTART);
            rotation.setRepeatCount(ValueAnimator.INFINITE);
            rotation.setInterpolator(new LinearInterpolator());
            rotation.start();
        }
        bleWindowContent = getResources().getString(com.tordavia.oversea.R.string.Cozy_wifi_mention);
        bleWindowVisibility = View.VISIBLE;
        bleWindowRes = com.tordavia.oversea.R.drawable.ble_connect_icon;

        if (ctw3ConnectStatusWindow != null && ctw3ConnectStatusWindow.isShowing()) {
            ctw3ConnectStatusWindow.updateStatus(bleWindowRes, bleWindowVisibility, bleWindowContent);
        }
    }

    @Override
    public void startRemoteBleConnect() {
        startBleConnectWorkingAnimation();
    }

    /**
     * Shows the guide video once per visibility: a second call while it is visible returns, an
     * http URL is upgraded before binding, and a persisted flag records that the guide was shown.
     */
    @Override
    public void bleWindow(String url) {
        if (rlBleVideo.getVisibility() == View.VISIBLE) return;
        rlBleVideo.setVisibility(View.VISIBLE);

        if (url.startsWith("http://")) {
            url = CommonUtils.getHttpsString(url);
        }

        videoPlayerView.bind(url, "");
        DataHelper.setBooleanSF(this, "CTW3_BLE_CONNECT_GUIDE_SHOWED", true);
    }

    /**
     * Maps the presenter's link code: 0 timeout with the local fallback banner, 1 connecting, 2
     * direct BLE success, 3 remote success; any other value changes nothing.
     */
    @Override
    public void linkStatus(int status) {
        TordaviaLog.d("linkStatus", "linkStatus:" + status);
        boolean deviceFlag = mPresenter.isDeviceFlag();
        switch (status) {
            case 0:
                if (deviceFlag) {
                    bleStatus(CTW3BleStateUtils.RemoteBleStatus.connect_timeout);
                } else {
                    bleStatus(CTW3BleStateUtils.RemoteBleStatus.connect_timeout);
                }
                // A null state skips the connecting and connected branches of localBleStatus, so
                // it falls through to the permission, offline or combined-failure banner.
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
        }
    }

    @Override
    public void setAddWaterRecord(AddWaterRecord record) {
        // A total of 0 shows dashes; otherwise the first five characters are dropped, so a value
        // shaped YYYY-MM-DD prints as MM-DD.
        if (record.getTotal() == 0) {
            tvAddWaterRecord.setText(getResources().getString(com.tordavia.oversea.R.string.The_latest_add_water) + "--");
        } else {
            String date = record.getLastRecordDate().substring(5);
            tvAddWaterRecord.setText(getResources().getString(com.tordavia.oversea.R.string.The_latest_add_water) + date);
        }
    }

    @Override
    public void refreshAddWaterRecordFail() {
        tvAddWaterRecord.setText(getResources().getString(com.tordavia.oversea.R.string.The_latest_add_water) + "--");
    }

    /**
     * Stores the comparison before the null check, so setupViews can replay it even when the daily
     * part is missing.
     */
    @Override
    public void refreshCTW3DrinkCompareResult(CTW3DrinkCompareResult ctw3DrinkCompareResult) {
        this.ctw3DrinkCompareResult = ctw3DrinkCompareResult;

        if (ctw3DrinkCompareResult.getDailyCompare() == null) return;

        String unit = "";
        // Plural above 1, so 0 and 1 take the singular unit.
        if (ctw3DrinkCompareResult.getDailyCompare().getTodayCount() > 1) {
            unit = getResources().getString(com.tordavia.oversea.R.string.Unit_times);
        } else {
            unit = getResources().getString(com.tordavia.oversea.R.string.Unit_time);
        }

        // A count of 3 gives "3" plus the unit; the bold and 2.3× spans cover only the first run
        // of the count's digits.
        SpannableString ss = new SpannableString(ctw3DrinkCompareResult.getDailyCompare().getTodayCount() + " " + unit);
        ss.setSpan(new StyleSpan(Typeface.BOLD),
                ss.toString().indexOf(String.valueOf(ctw3DrinkCompareResult.getDailyCompare().getTodayCount())),
                ss.toString().indexOf(String.valueOf(ctw3DrinkCompareResult.getDailyCompare().getTodayCount())) + String.valueOf(ctw3DrinkCompareResult.getDailyCompare().getTodayCount()).length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new RelativeSizeSpan((float) (23) / 10),
                ss.toString().indexOf(String.valueOf(ctw3DrinkCompareResult.getDailyCompare().getTodayCount())),
                ss.toString().indexOf(String.valueOf(ctw3DrinkCompareResult.getDailyCompare().getTodayCount())) + String.valueOf(ctw3DrinkCompareResult.getDailyCompare().getTodayCount()).length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTodayDrinkTimes.setText(ss);

        // Splits the average seconds: 3725 gives 1 hour, then 125 left gives 2 minutes, then 5
        // seconds.
        int t = ctw3DrinkCompareResult.getDailyCompare().getTodayAvgTime();
        int hours = t / 3600;
        t = t % 3600;
        int minutes = t / 60;
        t = t % 60;
        int seconds = t;
        String hoursUnit = getResources().getString(hours > 1 ? com.tordavia.oversea.R.string.Unit_hours_short : com.tordavia.oversea.R.string.Unit_hour_short);
        String minutesUnit = getResources().getString(minutes > 1 ? com.tordavia.oversea.R.string.Unit_minutes_short : com.tordavia.oversea.R.string.Unit_minute_short);
        String secondsUnit = getResources().getString(com.tordavia.oversea.R.string.Unit_seconds_short);
        // Parts equal to zero are left out and the rest are joined with no separator, so 3725
        // yields the hour, minute and second pieces back to back.
        String hoursUnitAndDuration = hours > 0 ? hours + " " + hoursUnit : "";
        String minutesUnitAndDuration = minutes > 0 ? minutes + " " + minutesUnit : "";
        String secondsUnitAndDuration = seconds > 0 ? seconds + " " + secondsUnit : "";

        ss = new SpannableString(hoursUnitAndDuration + minutesUnitAndDuration + secondsUnitAndDuration);
        // Hours are enlarged 2.3×, minutes and seconds 2.5×, each span placed by finding its
        // "value unit" text.
        if (hours > 0) {
            ss.setSpan(new StyleSpan(Typeface.BOLD),
                    ss.toString().indexOf(hours + " " + hoursUnit),
                    ss.toString().indexOf(hours + " " + hoursUnit) + String.valueOf(hours).length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new RelativeSizeSpan((float) (23) / 10),
                    ss.toString().indexOf(hours + " " + hoursUnit),
                    ss.toString().indexOf(hours + " " + hoursUnit) + String.valueOf(hours).length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (minutes > 0) {
            ss.setSpan(new StyleSpan(Typeface.BOLD),
                    ss.toString().indexOf(minutes + " " + minutesUnit),
                    ss.toString().indexOf(minutes + " " + minutesUnit) + String.valueOf(minutes).length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new RelativeSizeSpan((float) (25) / 10),
                    ss.toString().indexOf(minutes + " " + minutesUnit),
                    ss.toString().indexOf(minutes + " " + minutesUnit) + String.valueOf(minutes).length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (seconds > 0) {
            ss.setSpan(new StyleSpan(Typeface.BOLD),
                    ss.toString().indexOf(seconds + " " + secondsUnit),
                    ss.toString().indexOf(seconds + " " + secondsUnit) + String.valueOf(seconds).length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new RelativeSizeSpan((float) (25) / 10),
                    ss.toString().indexOf(seconds + " " + secondsUnit),
                    ss.toString().indexOf(seconds + " " + secondsUnit) + String.valueOf(seconds).length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // When every part is zero the string is empty, so it falls back to "0" with the seconds
        // unit.
        if (TextUtils.isEmpty(ss.toString())) {
            ss = new SpannableString(seconds + " " + secondsUnit);
            ss.setSpan(new StyleSpan(Typeface.BOLD),
                    ss.toString().indexOf(seconds + " " + secondsUnit),
                    ss.toString().indexOf(seconds + " " + secondsUnit) + String.valueOf(seconds).length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new RelativeSizeSpan((float) (25) / 10),
                    ss.toString().indexOf(seconds + " " + secondsUnit),
                    ss.toString().indexOf(seconds + " " + secondsUnit) + String.valueOf(seconds).length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tvTodayAverageDuration.setText(ss);

        int compareCount = ctw3DrinkCompareResult.getDailyCompare().getCompareCount();
        int compareTime = ctw3DrinkCompareResult.getDailyCompare().getCompareTime();
        // Zero hides the arrow; a positive change selects the green up arrow and a negative one
        // the orange down arrow.
        if (compareCount == 0) {
            ivTodayDrinkTimes.setVisibility(View.GONE);
        } else {
            ivTodayDrinkTimes.setImageResource(compareCount > 0 ? com.tordavia.oversea.R.drawable.green_up_arrow : com.tordavia.oversea.R.drawable.orange_down_arrow);
        }
        if (compareTime == 0) {
            ivTodayAverageDuration.setVisibility(View.GONE);
        } else {
            ivTodayAverageDuration.setImageResource(compareTime > 0 ? com.tordavia.oversea.R.drawable.green_up_arrow : com.tordavia.oversea.R.drawable.orange_down_arrow);
        }
        //此处全部隐藏对比内容
        ivTodayAverageDuration.setVisibility(View.GONE);
        ivTodayDrinkTimes.setVisibility(View.GONE);

    }

    /**
     * A null list becomes empty; an empty list keeps a 200 dp minimum height so the section does
     * not collapse. A new adapter is built each time and the count label is restyled.
     */
    @Override
    public void refreshWorkRecord(final List<CTW3WorkDataResult> dateDataList, String statisticTime) {
        List<CTW3WorkDataResult> records =  new ArrayList<>();
        if(dateDataList!=null){
            records = dateDataList;
        }

        if(records.size()==0){
            rvCtw3RecordView.setMinimumHeight(ArmsUtils.dip2px(this,200));
        }else{
            rvCtw3RecordView.setMinimumHeight(0);
        }
        ctw3HomeRecordAdapter = new VirtualCTW3HomeRecordAdapter(this,deviceId);
        ctw3HomeRecordAdapter.setListener(this);
        ctw3HomeRecordAdapter.setDateDataList(records);
        rvCtw3RecordView.setAdapter(ctw3HomeRecordAdapter);
        // Masks the histogram and resets it to bar 0 on each record refresh.
        ctw3Histogram.setMaskVisibility(View.VISIBLE);
        tvViewMore.setVisibility(View.GONE);
        ctw3Histogram.updateBarChartData(0);
        tvTodayData.setText(CTW3Utils.getDateByStatisticTime(statisticTime,this));
        SpannableString spannableString = new SpannableString(records.size()+" "+ getResources().getString(records.size()>1?R.string.Unit_times:R.string.Unit_time));
        spannableString.setSpan(new RelativeSizeSpan(2.5f),spannableString.toString().indexOf(String.valueOf(records.size())),spannableString.toString().indexOf(String.valueOf(records.size()))+String.valueOf(records.size()).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)),spannableString.toString().indexOf(String.valueOf(records.size())),spannableString.toString().indexOf(String.valueOf(records.size())) + String.valueOf(records.size()).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // 17 is the value of Spanned.SPAN_INCLUSIVE_EXCLUSIVE, the same flag the two spans above
        // use.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), spannableString.toString().indexOf(String.valueOf(records.size())), spannableString.toString().indexOf(String.valueOf(records.size())) + String.valueOf(records.size()).length(), 17);

        tvTodayDataTime.setText(spannableString);

    }

    @Override
    public void showDistributionDiagram(DistributionDiagram distributionDiagram) {
        // Opens a new distribution window only when none is showing.
        if(drinkWaterWindow == null || !drinkWaterWindow.isShowing()){
            drinkWaterWindow = new DrinkWaterWindow(this,distributionDiagram.getDesc(),distributionDiagram.getMorning(),distributionDiagram.getAfternoon(),distributionDiagram.getNight());
            drinkWaterWindow.show(getWindow().getDecorView());
        }
    }

    /**
     * Single click handler for the views registered in initViews, switched on view id.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == R.id.rl_view_product){
            MallUtils.goToWebOrProductDetail(this,mPresenter.getDeviceUrl(), 2);
        }else if(viewId == R.id.rl_clean_guide){
            Intent intent = CTW3CleanGuidanceActivity.newIntent(this,0,0);
            launchActivity(intent);
        }else if(viewId == R.id.tv_accessory_consumables||viewId == R.id.iv_accessory_consumables||viewId == R.id.ll_accessory_consumables){
            if(accessoryConsumables==1){
                startExpandAni(measuredWidth,measuredWidth-tvWidth);
            }else{
                Intent intent = WebviewActivity.newIntent(VirtualCTW3HomeActivity.this,"",BleDeviceUtils.getPurchaseEntranceConsumaUrl(24));
                launchActivity(intent);
                Map<String, String> map = new HashMap<>();
                map.put("type","CTW3");

            }
        }else if(viewId == R.id.tv_electricity_today_prompt){
            // The tip opens only while the label shows battery left, i.e. electric status 0.
            if (ctw3Record.getStatus().getElectricStatus() == 0)
                showTipWindow(tvElectricityTodayPrompt,-200,0);
        }else if(viewId == R.id.tv_change_water_time_prompt ||viewId == R.id.tv_change_water_overdue ||viewId == R.id.tv_change_water_time){
            // An existing schedule opens it for editing; otherwise the presenter fetches a
            // reminder type and answers through receiveRemindType.
            if(ctw3Record.getSchedule()!=null){
                Intent intent = AddRemindActivity2_0.newIntent(this,ctw3Record.getSchedule(),2);
                launchActivity(intent);

            }else{
                mPresenter.getRemindType();

            }
        }else if(viewId == R.id.ll_dont_disturb){
            // No-disturb settings open only while connected.
            if (mPresenter.isConnectFlag()) {
                Intent intent = CTW3DoNotDisturbSettingActivity.newIntent(this, deviceId);
                launchActivity(intent);
            }
        }else if (viewId == R.id.iv_calendar) {
            mPresenter.getCalendarData();
        }else if(viewId == R.id.rl_battery){
            Intent intent = CTW3PowerManagementActivity.newIntent(this,deviceId,relatedProductsInfor.getStandard().getCTW3());
            launchActivity(intent);

        }else if(viewId == R.id.tv_warn_text){
            // The presenter gets the full warning list and chooses which window to show.
            mPresenter.clickWarnTip(errorList);

        }else if(viewId == R.id.tv_power_manager_setting){
            // Connected only: modes other than 3 open the power manager window, mode 3 the battery
            // window; a null window gets initWindow first and is shown if it now exists.
            if(mPresenter.isConnectFlag()){
                if (ctw3Record.getMode()!=3) {
                    if (ctw3PowerManagerWindow != null){/*智能睡眠模式设置弹窗*/
                        isOpenPowerManger = true;
                        ctw3PowerManagerWindow.setTime(ctw3Record.getSettings().getSmartWorkingTime(), ctw3Record.getSettings().getSmartSleepTime(),ctw3Record);
                        ctw3PowerManagerWindow.show(getWindow().getDecorView());
                    }
                    else {
                        initWindow();
                        if(ctw3PowerManagerWindow !=null){
                            isOpenPowerManger = true;
                            ctw3PowerManagerWindow.setTime(ctw3Record.getSettings().getSmartWorkingTime(),ctw3Record.getSettings().getSmartSleepTime(),ctw3Record);
                            ctw3PowerManagerWindow.show(getWindow().getDecorView());
                        }
                    }

                }else{
                    if (ctw3BatteryModeWindow != null){/*设置工作睡眠时间的弹窗*/
                        ctw3BatteryModeWindow.setTime(ctw3Record.getSettings().getBatteryWorkingTime(),ctw3Record.getSettings().getBatterySleepTime(),ctw3Record);
                        ctw3BatteryModeWindow.show(getWindow().getDecorView());
                    }
                    else {
                        initWindow();
                        if(ctw3BatteryModeWindow!=null){
                            ctw3BatteryModeWindow.setTime(ctw3Record.getSettings().getBatteryWorkingTime(),ctw3Record.getSettings().getBatterySleepTime(),ctw3Record);
                            ctw3BatteryModeWindow.show(getWindow().getDecorView());
                        }
                    }
                }
            }
        }else if(viewId == R.id.ll_pause_icon){
            // Ignored during active night no-disturb, like the other mode buttons.
            if (isNotDisturb())
                return;

            // Suspend status 1 plays the pause clip, any other the resume clip, 80 dp along; the
            // presenter then toggles the pause state.
            showGifWindow(llPauseIcon, ctw3Record.getStatus().getSuspendStatus() == 1 ? mPresenter.getPauseUrl() : mPresenter.getSpringUrl(), ArmsUtils.dip2px(this,80));
            mPresenter.changePauseState();
        }else if(viewId == R.id.ll_persistent_icon){
            if (isNotDisturb())
                return;

            // In mode 3 the switch is refused with the power-supply tip; otherwise mode 1 is
            // requested and its clip shown.
            if (ctw3Record.getMode() != 3) {
                mPresenter.changeDeviceMode(1);
                showGifWindow(llPersistentIcon, mPresenter.getNormalUrl(),ArmsUtils.dip2px(this,5)*-1);
            } else {
                showSwitchTipWindow();
            }
        }else if(viewId == R.id.ll_induction_icon){
            if (isNotDisturb())
                return;

            if (ctw3Record.getMode() != 3) {
                // Powered off, the off tip is shown but the mode change to 2 is still sent.
                if (ctw3Record.getStatus().getPowerStatus() == 0)
                    showOffTip();

                mPresenter.changeDeviceMode(2);
                showGifWindow(llPersistentIcon, mPresenter.getIntervalUrl(), ArmsUtils.dip2px(this, 5F) * -1);

            } else {
                showSwitchTipWindow();
            }
        }else if(viewId == R.id.ll_customize_icon){
            if (isNotDisturb())
                return;

            // Opens the battery schedule only when connected, breakdown-free and not already in
            // mode 3, building the window first if needed.
            if (mPresenter.isConnectFlag() && ctw3Record.getBreakdownWarning() == 0 && ctw3Record.getMode() != 3) {
                if (ctw3BatteryModeWindow != null){/*设置工作睡眠时间的弹窗*/
                    ctw3BatteryModeWindow.setTime(ctw3Record.getSettings().getBatteryWorkingTime(),ctw3Record.getSettings().getBatterySleepTime(),ctw3Record);
                    ctw3BatteryModeWindow.show(getWindow().getDecorView());
                }
                else {
                    initWindow();
                    if(ctw3BatteryModeWindow!=null){
                        ctw3BatteryModeWindow.setTime(ctw3Record.getSettings().getBatteryWorkingTime(),ctw3Record.getSettings().getBatterySleepTime(),ctw3Record);
                        ctw3BatteryModeWindow.show(getWindow().getDecorView());
                    }
                }
            }
        }else if(viewId == R.id.tv_view_more){
            Intent intent = DrinkStatisticsActivity.newIntent(VirtualCTW3HomeActivity.this);
            launchActivity(intent);
        }else if(viewId == R.id.iv_close){
            // Stops and releases the shared player before hiding the overlay, so the video does
            // not keep playing unseen.
            PlayerManager.getInstance().pause();//暂停播放
            PlayerManager.getInstance().release();//释放资源
            rlBleVideo.setVisibility(View.GONE);
        }else if(viewId == R.id.tv_clean_reminder){
            // A schedule with an id opens it for editing with a two-week preset; a missing
            // schedule or empty id asks the presenter to add one.
            if (ctw3Record.getSchedule() != null) {
                if (!TextUtils.isEmpty(ctw3Record.getSchedule().getId())) {
                    Intent intent = AddRemindActivity2_0.newIntent(this, ctw3Record.getSchedule(), "2w", "2" + getString(R.string.Unit_weeks), 2);
                    launchActivity(intent);
                } else {
                    mPresenter.addCleanReminder(false);
                }
            } else {
                mPresenter.addCleanReminder(false);
            }
        }else if(viewId == R.id.tv_sync_data){
            showMoreWindow();

        }else if(viewId == R.id.tv_add_water_record){
            Map<String, String> map = new HashMap<>();
            map.put("type", "ctw3");
            // Passes whether the remote link is up, taken from the last bleStatus.
            Intent intent = CTW3AddWaterRecordActivity.newIntent(this, deviceId,isInterconnect);
            launchActivity(intent);
        }else if(viewId == R.id.rl_filter_element_state){
            // no action for the filter element state
        }else if(viewId == R.id.toolbar_setting){
            showMoreWindow();
        }else if(viewId == R.id.rl_ble_connect){
            // Opens a fresh connect window from the cached content, icon and visibility, so it
            // shows the latest state even if it was closed during the change.
            showBlueToothWindow(bleWindowContent, bleWindowRes, bleWindowVisibility);
        }
    }

    /**
     * Tells the user that persistent and induction modes cannot be picked from mode 3; both
     * buttons leave everything unchanged.
     */
    private void showSwitchTipWindow() {
        SpannableStringColorsPromptWindow promptWindow = new SpannableStringColorsPromptWindow(this, getResources().getString(R.string.Connect_power_supply_tips),  getResources().getString(R.string.I_know), new SpannableStringColorsPromptWindow.OnClickListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
            }
        });
        promptWindow.setContentGravity(Gravity.CENTER);
        promptWindow.show(getWindow().getDecorView());
    }

    /**
     * Shown before switching to mode 2 while the device is powered off.
     */
    private void showOffTip() {
        SpannableStringColorsPromptWindow promptWindow = new SpannableStringColorsPromptWindow(this, getResources().getString(R.string.Turn_on_tip),  getResources().getString(R.string.I_know), new SpannableStringColorsPromptWindow.OnClickListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
            }
        });
        promptWindow.setContentGravity(Gravity.CENTER);
        promptWindow.show(getWindow().getDecorView());
    }

    /**
     * Writes the three figure texts: filter days left from leftTime, today's purified water count
     * and, outside mode 3, today's electricity; each number is bold, 1.5× and dark.
     */
    private void measureTime(CTW3Record ctw3Record) {
        TordaviaLog.d("calculateWxFilterLeftDays:measureTime leftTime:" + leftTime);
        // Plural above 1, so 45 reads with the days unit and 1 with the day unit; the spans cover
        // the first occurrence of the digits.
        String leftStr = leftTime + CommonUtils.getApplicationString((leftTime > 1) ? R.string.Unit_days : R.string.Unit_day);
        SpannableString ss_text = new SpannableString(getResources().getString(R.string.About) + leftStr);
        ss_text.setSpan(new StyleSpan(Typeface.BOLD),
                ss_text.toString().indexOf(String.valueOf(leftTime)),
                ss_text.toString().indexOf(String.valueOf(leftTime)) + String.valueOf(leftTime).length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss_text.setSpan(new RelativeSizeSpan(1.5f),
                ss_text.toString().indexOf(String.valueOf(leftTime)),
                ss_text.toString().indexOf(String.valueOf(leftTime)) + String.valueOf(leftTime).length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss_text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_black)),
                ss_text.toString().indexOf(String.valueOf(leftTime)),
                ss_text.toString().indexOf(String.valueOf(leftTime)) + String.valueOf(leftTime).length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvLeft.setText(ss_text);

        // Both figures come from today's pump run time; the water count is truncated to an int,
        // the electricity kept as a float.
        int purifiedWaterToday = (int) mPresenter.calculateWxEnergyForType(1, "CTW3", ctw3Record.getTodayPumpRunTime());
        float electronicToday = mPresenter.calculateWxEnergyForType(2, "CTW3", ctw3Record.getTodayPumpRunTime());
        // Rounds to four places HALF_UP, e.g. 0.012345 becomes 0.0123.
        electronicToday = new BigDecimal(electronicToday).setScale(4, BigDecimal.ROUND_HALF_UP).floatValue();
        TordaviaLog.d("measureTime", "purifiedWaterToday:" + purifiedWaterToday + " electronicToday:" + electronicToday + " getTodayPumpRunTime:" + ctw3Record.getTodayPumpRunTime());
        // Negative results are clamped to 0 before formatting.
        if (purifiedWaterToday < 0) {
            purifiedWaterToday = 0;
        }
        if (electronicToday < 0) {
            electronicToday = 0;
        }

        String purifiedWaterTodayStr = purifiedWaterToday + CommonUtils.getApplicationString((purifiedWaterToday > 1) ? R.string.Unit_times : R.string.Unit_time);
        SpannableString ss_text2 = new SpannableString(getResources().getString(R.string.About) + purifiedWaterTodayStr);
        ss_text2.setSpan(new StyleSpan(Typeface.BOLD),
                ss_text2.toString().indexOf(String.valueOf(purifiedWaterToday)),
                ss_text2.toString().indexOf(String.valueOf(purifiedWaterToday)) + String.valueOf(purifiedWaterToday).length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss_text2.setSpan(new RelativeSizeSpan(1.5f),
                ss_text2.toString().indexOf(String.valueOf(purifiedWaterToday)),
                ss_text2.toString().indexOf(String.valueOf(purifiedWaterToday)) + String.valueOf(purifiedWaterToday).length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss_text2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_black)),
                ss_text2.toString().indexOf(String.valueOf(purifiedWaterToday)),
                ss_text2.toString().indexOf(String.valueOf(purifiedWaterToday)) + String.valueOf(purifiedWaterToday).length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvPurifiedWater.setText(ss_text2);

        // Mode 3 leaves this text to refreshEnergyCalculation, which shows battery days instead.
        if (ctw3Record.getMode() != 3) {
            // Formatted again at scale 4, so trailing zeros stay: 0.02 prints as 0.0200.
            String electronicValueStr = new BigDecimal(electronicToday).setScale(4, BigDecimal.ROUND_HALF_UP).toString();
            String electronicTodayStr = electronicValueStr + CommonUtils.getApplicationString(R.string.Unit_electricity);
            SpannableString ss_text3 = new SpannableString(getResources().getString(R.string.About) + electronicTodayStr);
            ss_text3.setSpan(new StyleSpan(Typeface.BOLD),
                    ss_text3.toString().indexOf(String.valueOf(electronicValueStr)),
                    ss_text3.toString().indexOf(String.valueOf(electronicValueStr)) + String.valueOf(electronicValueStr).length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss_text3.setSpan(new RelativeSizeSpan(1.5f),
                    ss_text3.toString().indexOf(String.valueOf(electronicValueStr)),
                    ss_text3.toString().indexOf(String.valueOf(electronicValueStr)) + String.valueOf(electronicValueStr).length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss_text3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_black)),
                    ss_text3.toString().indexOf(String.valueOf(electronicValueStr)),
                    ss_text3.toString().indexOf(String.valueOf(electronicValueStr)) + String.valueOf(electronicValueStr).length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvElectricityToday.setText(ss_text3);
        }
        // Disconnected screens show dashes instead of a figure.
        if (!mPresenter.isConnectFlag()) {
            tvElectricityToday.setText("- -");
        }
    }

    /**
     * A delete gesture on a record opens the experience prompt rather than removing the record.
     */
    @Override
    public void onDel(CTW3WorkDataResult workRecord, int position) {
        showMoreWindow();
    }

    /**
     * Arguments map to the window as content, icon resource and visibility, with isBleconnect
     * choosing its layout and this activity receiving its callbacks.
     */
    private void showBlueToothWindow(String deviceCode, int messageRes, int tipRes) {
        ctw3ConnectStatusWindow = new CTW3ConnectStatusWindow(VirtualCTW3HomeActivity.this, deviceCode, messageRes, tipRes, isBleconnect, VirtualCTW3HomeActivity.this);
        ctw3ConnectStatusWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL|Gravity.CENTER, 0, 0);
    }

    /**
     * Opens the helper page only while no direct BLE link is up.
     */
    @Override
    public void onClickKnowMore() {
        if (!isBleconnect) {
            mPresenter.goToBleHelperPage();
        }
    }

    @Override
    public void onClickTip() {
        mPresenter.goToBleHelperPage();
    }

    /**
     * The persisted guide flag for this device sets the fourth argument; the third is the inverse
     * of the presenter's device flag.
     */
    @Override
    public void goToBleHelperPage() {
        if (DataHelper.getBooleanSF(this, "BLE_CONNECT_GUID" + deviceId)
                ) {
            // 当前引导过了.
            launchActivity(BleConnectGuideActivity.newIntent(this, deviceId, !mPresenter.isDeviceFlag(), true, true));
        } else {
            // 没有引导过. 直接跳转引导页.
            launchActivity(BleConnectGuideActivity.newIntent(this, deviceId, !mPresenter.isDeviceFlag(), false, true));
        }
    }

    /**
     * Sets the local banner: connecting, connected, a permission or setting hint when there is no
     * device flag, the same hint plus a second line when offline, or a combined-failure message
     * with a redraw.
     */
    private void localBleStatus(TordaviaBLEConsts.ConnectState connectState) {
        tvWarnText2.setVisibility(View.INVISIBLE);
        if (connectState == TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING) {
            //提示正在连接
            tvWarnText.setTextColor(getResources().getColor(R.color.light_black));
            tvWarnText.setVisibility(View.VISIBLE);
            tvWarnText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvWarnText.setText(getString(R.string.Ble_device_connecting));
        } else if (connectState == TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTED) {

            // With the success flag, shows the success text, then after 1 s hides it and redraws;
            // without it, redraws at once.
            if (mPresenter.isSuccessFlag()) {
                tvWarnText.setTextColor(getResources().getColor(R.color.light_black));
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvWarnText.setText(getString(R.string.Ble_device_connect_success));
                // Bound to the lifecycle so the delayed redraw is dropped if the activity ends
                // first.
                connectDisposable = Observable.timer(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                        .compose(RxUtils.bindToLifecycle(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                tvWarnText.setVisibility(View.GONE);
                                setupViews(ctw3Record);
                            }
                        });
            } else {
                setupViews(ctw3Record);
            }

        } else if (!mPresenter.isDeviceFlag()) {
            tvWarnText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvWarnText.setVisibility(View.VISIBLE);
            tvWarnText.setTextColor(getResources().getColor(R.color.login_new_blue));
            // From API 31 a missing fine-location, scan, connect or advertise permission yields
            // the permission hint; earlier versions check fine location only. After permissions
            // come GPS, then Bluetooth, then not-found versus failed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN)
                        || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                        || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                    tvWarnText.setText(getString(R.string.Location_permission_prompt) + " >");
                } else {
                    if (!CommonUtils.checkGPSIsOpened(this)) {
                        tvWarnText.setText(getString(R.string.Gps_permission_prompt) + " >");
                    } else if (!CommonUtils.checkBlueTooth(this)) {
                        tvWarnText.setText(getString(R.string.Ble_device_not_open) + " >");
                    } else {
                        if (isDeviceNotFound) {
                            tvWarnText.setText(getString(R.string.Ble_device_not_found));
                        } else {
                            tvWarnText.setText(getString(R.string.Ble_device_connect_fail));
                        }
                    }
                }
            } else {
                if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    tvWarnText.setText(getString(R.string.Location_permission_prompt) + " >");
                } else {
                    if (!CommonUtils.checkGPSIsOpened(this)) {
                        tvWarnText.setText(getString(R.string.Gps_permission_prompt) + " >");
                    } else if (!CommonUtils.checkBlueTooth(this)) {
                        tvWarnText.setText(getString(R.string.Ble_device_not_open) + " >");
                    } else {
                        if (isDeviceNotFound) {
                            tvWarnText.setText(getString(R.string.Ble_device_not_found));
                        } else {
                            tvWarnText.setText(getString(R.string.Ble_device_connect_fail));
                        }
                    }
                }
            }
        } else if (mPresenter.isOfflineFlag()) {
            //显示离线提示
            tvWarnText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvWarnText.setVisibility(View.VISIBLE);
            tvWarnText.setTextColor(getResources().getColor(R.color.login_new_blue));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN)
                        || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                        || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                    tvWarnText.setText(getString(R.string.Location_permission_prompt) + " >");
                } else {
                    if (!CommonUtils.checkGPSIsOpened(this)) {
                        tvWarnText.setText(getString(R.string.Gps_permission_prompt) + " >");
                    } else if (!CommonUtils.checkBlueTooth(this)) {
                        tvWarnText.setText(getString(R.string.Ble_device_not_open) + " >");
                    } else {
                        if (isDeviceNotFound) {
                            tvWarnText.setText(getString(R.string.Ble_device_not_found));
                        } else {
                            tvWarnText.setText(getString(R.string.Ble_device_connect_fail));
                        }
                    }
                }
            } else {
                if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    tvWarnText.setText(getString(R.string.Location_permission_prompt) + " >");
                } else {
                    if (!CommonUtils.checkGPSIsOpened(this)) {
                        tvWarnText.setText(getString(R.string.Gps_permission_prompt) + " >");
                    } else if (!CommonUtils.checkBlueTooth(this)) {
                        tvWarnText.setText(getString(R.string.Ble_device_not_open) + " >");
                    } else {
                        if (isDeviceNotFound) {
                            tvWarnText.setText(getString(R.string.Ble_device_not_found));
                        } else {
                            tvWarnText.setText(getString(R.string.Ble_device_connect_fail));
                        }
                    }
                }
            }
            // The offline branch alone also shows the second warning line.
            tvWarnText2.setVisibility(View.VISIBLE);
        } else {
            tvWarnText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvWarnText.setVisibility(View.VISIBLE);
            tvWarnText.setTextColor(getResources().getColor(R.color.login_new_blue));
            tvWarnText.setText(getString(R.string.Ble_combine_connect_failed_prompt));
            // Redraws before the two lines below, so the dashes and hidden power title survive the
            // redraw.
            setupViews(ctw3Record);
            tvPurifiedWater.setText("- -");
            rlPowerManagerTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the no-disturb card: an active night period shows the open icon; otherwise one
     * configured period shows its range, several show a generic line, and none or null ask the
     * user to set a time.
     */
    private void newDeviceDontDisturb(CTW3Record ctw3Record) {
        if (ctw3Record.getIsNightNoDisturbing() == 1) {
            ivDontDisturb.setImageResource(R.drawable.dont_disturb_mode_open_icon);
            tvNotDisturbContent.setText(getString(R.string.Do_not_disturb_on));
            tvDontDisturbDesc.setText(getString(R.string.Do_not_disturb_prompt));
        } else {

            if (ctw3Record.getSettings().getDisturbMultiTime() != null && ctw3Record.getSettings().getDisturbMultiTime().size() == 1) {
                tvNotDisturbContent.setText(getString(R.string.Dont_disturb_simple));
                ivDontDisturb.setImageResource(R.drawable.dont_disturb_mode_unable_icon);
                // Uses entries 0 and 1 of the first period's time list as start and end, joined
                // with a tilde.
                tvDontDisturbDesc.setText(getString(R.string.Will_go_to_sleep_you_set, W5Utils.convertorTimeStrWithSeparator(this, ((DeviceMultiTime) ctw3Record.getSettings().getDisturbMultiTime().get(0)).getTime().get(0), ((DeviceMultiTime) ctw3Record.getSettings().getDisturbMultiTime().get(0)).getTime().get(1), "~")));
            } else if(ctw3Record.getSettings().getDisturbMultiTime() != null && ctw3Record.getSettings().getDisturbMultiTime().size() > 1) {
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
        // RESULT_OK for request code 1 starts a scan; result code 9 with data reads a boolean
        // extra that can open the clean tip.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                mPresenter.startScan();
            }
        } else if (resultCode == 9) {
            if (data == null) return;
            showCleanWindow = data.getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
            if (showCleanWindow) {
                showCleanTipWindow();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the guide video overlay and consumes the key; otherwise normal back
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (rlBleVideo.getVisibility() == View.VISIBLE) {
                rlBleVideo.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Histogram page offset from today; the presenter loads that day's records and answers through
     * refreshWorkRecord.
     */
    @Override
    public void change(int diff) {
        mPresenter.getWorkRecordByOffset(diff);
    }

    @Override
    public void showDatePickerWindow(String dateStr) {
        // Only one picker at a time; a call while one is showing is ignored.
        if (datePickerWindow != null) {
            if (datePickerWindow.isShowing()) {
                return;
            }
        }
        // The record's creation date bounds the picker; a chosen date goes to the presenter.
        datePickerWindow = new DatePickerWindow(this, ctw3Record.getCreatedAt(), dateStr, 24, deviceId, date -> {
            mPresenter.getDataPicker(date);
        }, true);

        datePickerWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void refreshDatePickerDate() {
        if (datePickerWindow != null && datePickerWindow.isShowing()) {
            datePickerWindow.refreshData();
        }
    }

    /**
     * Event bus subscriber: converts the tapped date string to a histogram offset, moves the chart
     * there and closes the picker.
     */
    @Subscriber
    public void datePickerItemClick(CalendarItemClickEvent event) {
        int index = DatePickerUtils.getOffset(event.getStr());
        ctw3Histogram.setCurrentItem(index);
        if (datePickerWindow != null && datePickerWindow.isShowing()) {
            datePickerWindow.dismiss();
        }
    }

    /**
     * Null leaves everything as it was; otherwise forwards the data to both schedule windows,
     * caches it and, in mode 3, estimates battery days.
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
            // Cycles per day are 1440 over the cycle length; with working 1 and sleep 59 that is
            // 24, and 24 × 1 × 60 = 1440 for the next line.
            float ctw3BatteryWorkingTime = 1440f / (ctw3Record.getSettings().getBatterySleepTime() + ctw3Record.getSettings().getBatteryWorkingTime());
            float ctw30DayWorking = ctw3BatteryWorkingTime * ctw3Record.getSettings().getBatteryWorkingTime() * 60f;
            // Days = battery% × 5000 / 100 divided by 4.4842 + 0.0585 × daily value; at 100% and
            // 1440 that is 5000 / 88.7242 = 56.35, truncated to 56, capped at 240.
            int days = (int) (ctw3Record.getElectricity().getBatteryPercent() * 5000 * 1f / 100f / (4.4842f + 0.0585f * ctw30DayWorking));
            if (days > 240) {
                days = 240;
            }
            String unitDay = days + CommonUtils.getApplicationString(days > 1 ? R.string.Unit_days : R.string.Unit_day);
            SpannableString spanString = new SpannableString(getResources().getString(R.string.About) + unitDay);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            spanString.setSpan(styleSpan, spanString.toString().indexOf(String.valueOf(days)), spanString.toString().indexOf(String.valueOf(days)) + String.valueOf(days).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.5f);
            spanString.setSpan(relativeSizeSpan, spanString.toString().indexOf(String.valueOf(days)), spanString.toString().indexOf(String.valueOf(days)) + String.valueOf(days).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Seven days or fewer turn the number red.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(days > 7 ? R.color.light_black : R.color.ctw3_warn_red));
            spanString.setSpan(colorSpan, spanString.toString().indexOf(String.valueOf(days)), spanString.toString().indexOf(String.valueOf(days)) + String.valueOf(days).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvElectricityToday.setText(spanString);
        }
        // Disconnected overrides the estimate with dashes.
        if (!mPresenter.isConnectFlag()) {
            tvElectricityToday.setText("- -");
        }
    }

    @Override
    public void showDCStatusWindow(DCStatusChangeMsg dcStatusChangeMsg) {
        // Delays the battery-mode prompt by 500 ms through mainHandler, so onDestroy's queue clear
        // drops it if the screen closes first.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showBatteryModeWindow();
            }
        }, 500);
    }

    /**
     * Built once, then shown only when not already showing, so repeated DC changes produce a
     * single prompt.
     */
    public void showBatteryModeWindow() {
        if (batteryModeWindow == null) {
            batteryModeWindow = new SpannableStringColorsPromptWindow(this, getResources().getString(R.string.Disconnect_power_supply_tips), getResources().getString(R.string.I_know),
                    new SpannableStringColorsPromptWindow.OnClickListener() {

                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {

                }
            }, getResources().getString(R.string.Ctw3_mode_change_tips));
            batteryModeWindow.setContentGravity(Gravity.CENTER);
        }
        if (!batteryModeWindow.isShowing()) {
            batteryModeWindow.show(getWindow().getDecorView());
        }
    }

    /**
     * One window per code: 1 to 6 trouble windows, 7, 8 and 10 warning windows, 9 the filter tip,
     * 11 the module window unless a trouble window is up; other codes do nothing.
     */
    @Override
    public void showCTW3ErrorWindow(int error) {
        switch (error) {
            case 1:
                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(this, 24,
                        getResources().getString(R.string.Cozy_error), getResources().getString(R.string.Ctw3_error_dc),
                        R.drawable.ctw3_error_dc);
                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case 2:
                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(this, 24,
                        getResources().getString(R.string.Cozy_error), getResources().getString(R.string.Ctw3_error_battery),
                        R.drawable.ctw3_error_battery);
                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case 3:
                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(this, 24,
                        getResources().getString(R.string.Cozy_error), getResources().getString(R.string.Ctw3_error_pump),
                        R.drawable.ctw3_error_pump);
                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case 4:
                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(this, 24,
                        getResources().getString(R.string.Cozy_error), getResources().getString(R.string.Ctw3_error_pump_uninstall),
                        R.drawable.ctw3_error_pump_uninstall);
                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case 5:
                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(this, 24,
                        getResources().getString(R.string.Cozy_error), getResources().getString(R.string.Ctw3_error_sensor),
                        R.drawable.ctw3_error_sensor);
                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case 6:
                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(this, 24,
                        getResources().getString(R.string.Cozy_error), getResources().getString(R.string.Ctw3_error_rtc),
                        R.drawable.ctw3_error_rtc);
                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case 7:
                bleDeviceWarnWindow = new BleDeviceWarnWindow(this, 24,
                        getResources().getString(R.string.Remind_lack_water),
                        getResources().getString(R.string.Remind_lack_water_prompt),
                        R.drawable.img_ctw3_lack_water);
                bleDeviceWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case 8:
                bleDeviceWarnWindow = new BleDeviceWarnWindow(this, 24,
                        getResources().getString(R.string.Remind_lack_battery),
                        getResources().getString(R.string.Remind_lack_battery_prompt),
                        R.drawable.img_ctw3_low_power);
                bleDeviceWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case 9:

                centerTipWindow = new NormalCenterTipWindow(this,
                        new NormalCenterTipWindow.OnClickOk() {
                            @Override
                            public void onCancelClick() {

                            }

                            @Override
                            public void onOkClick() {
                                // The reset button opens the filter screen, passing null when no
                                // promoted products have arrived.
                                launchActivity(CTW3FilterRemainingActivity.newIntent(VirtualCTW3HomeActivity.this, deviceId, relatedProductsInfor != null ? relatedProductsInfor.getStandard().getCTW3() : null));
                            }
                        }, getResources().getString(R.string.Remind_lack_filter),
                        getResources().getString(R.string.Remind_lack_filter_prompt));
                centerTipWindow.setImage(R.drawable.ctw3_filter_icon);
                centerTipWindow.setSelectText(getResources().getString(R.string.Cancel), getResources().getString(R.string.To_reset));
                centerTipWindow.show(getWindow().getDecorView());
                break;
            case 10:
                bleDeviceWarnWindow = new BleDeviceWarnWindow(this, 24,
                        getResources().getString(R.string.About_device_time),
                        getResources().getString(R.string.About_device_time_introduce_two),
                        -1);
                bleDeviceWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case 11:
                if(bleDeviceHomeTroubleWarnWindow != null && bleDeviceHomeTroubleWarnWindow.isShowing()) {
                    return;
                }

                bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(this, 24,
                        getResources().getString(R.string.Tips), getResources().getString(R.string.Control_module_no_installed_desc),
                        R.drawable.ctw3_error_moudle);
                bleDeviceHomeTroubleWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the black tip below the anchor, shifted by the given x and y offsets, at wrap-content
     * size.
     */
    private void showTipWindow(View view, int width, int height) {
        View popView = View.inflate(this, R.layout.pop_ctw3_black_prompt, null);

        CustomPopupWindow.Builder builder = CustomPopupWindow.builder();
        builder.customListener(new CustomPopupWindow.CustomPopupWindowListener() {
            @Override
            public void initPopupView(View contentView) {
            }
        });

        builder.contentView(popView);
        PopupWindow popupWindow = builder.build();
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        PopupWindowCompat.showAsDropDown(popupWindow, view, width, height, Gravity.BOTTOM);
    }

    /**
     * Same tip built from the top variant of the layout, anchored with TOP gravity so it can sit
     * above the view.
     */
    private void showTopTipWindow(View view, int width, int height) {
        View popView = View.inflate(this, R.layout.pop_top_ctw3_black_prompt, null);

        CustomPopupWindow.Builder builder = CustomPopupWindow.builder();
        builder.customListener(new CustomPopupWindow.CustomPopupWindowListener() {
            @Override
            public void initPopupView(View contentView) {
            }
        });

        builder.contentView(popView);
        PopupWindow popupWindow = builder.build();
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        PopupWindowCompat.showAsDropDown(popupWindow, view, width, height, android.view.Gravity.TOP);
    }

    /**
     * 展开动画
     */
    private void startExpandAni(int dis, int tvWidth) {
        // Ignored while any consumables animation is running or waiting.
        if (consumablesIsRunning) {
            return;
        }

        // Runs from the collapsed width, passed as tvWidth, up to the full width; with 600 and 400
        // that is 200 → 600.
        expandValueAnimator = ValueAnimator.ofInt(tvWidth, dis);
        expandValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {

                int aniValue = (Integer) animator.getAnimatedValue();

                // Only growing values are applied, so a frame never shrinks the bar during
                // expansion.
                if (consumablesLastValue < aniValue && llAccessoryConsumables != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llAccessoryConsumables.getLayoutParams();
                    layoutParams.width = aniValue;
                    llAccessoryConsumables.setLayoutParams(layoutParams);

                    consumablesLastValue = aniValue;
                }
            }
        });

        expandValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // The lock is released before calling startReduceAni, which would otherwise return
                // at once.
                consumablesIsRunning = false;
                accessoryConsumables = 0;
                //开始缩小动画
                startReduceAni(dis, dis - VirtualCTW3HomeActivity.this.tvWidth);
            }
        });
        expandValueAnimator.setInterpolator(new LinearInterpolator());
        //动画事件
        expandValueAnimator.setDuration(1000);
        expandValueAnimator.setStartDelay(0);
        expandValueAnimator.start();
        // Set after start so the guard above blocks taps for the whole run.
        consumablesIsRunning = true;

    }

    /**
     * 缩小动画
     */
    private void startReduceAni(int dis, int tvWidth) {
        // Same lock as the expand animation.
        if (consumablesIsRunning) {
            return;
        }
        reduceValueAnimator = ValueAnimator.ofInt(dis, tvWidth);
        reduceValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {

                int aniValue = (Integer) animator.getAnimatedValue();

                // Only shrinking values are applied, mirroring the expand guard;
                // consumablesLastValue must start at or above the full width.
                if (consumablesLastValue > aniValue && llAccessoryConsumables != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llAccessoryConsumables.getLayoutParams();
                    layoutParams.width = aniValue;
                    llAccessoryConsumables.setLayoutParams(layoutParams);

                    consumablesLastValue = aniValue;
                }
            }
        });

        reduceValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // Marks the bar collapsed so the next tap expands it.
                accessoryConsumables = 1;
                consumablesIsRunning = false;

            }
        });
        reduceValueAnimator.setInterpolator(new LinearInterpolator());
        //动画事件
        reduceValueAnimator.setDuration(1000);
        // The bar stays expanded for ten seconds before shrinking; the lock is held during that
        // delay too.
        reduceValueAnimator.setStartDelay(10000);
        reduceValueAnimator.start();
        consumablesIsRunning = true;

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    /**
     * Builds the launch intent carrying the device id extra that initData reads.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, VirtualCTW3HomeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    /**
     * On first layout measures the bar and its text, seeds consumablesLastValue with the full
     * width so the shrink guard accepts smaller values, and starts the delayed shrink.
     */
    private void startProductAni() {
        llAccessoryConsumables.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    measuredWidth = llAccessoryConsumables.getMeasuredWidth();
                    consumablesLastValue=measuredWidth;
                    tvWidth= tvAccessoryConsumables.getMeasuredWidth();
                    startReduceAni(measuredWidth,measuredWidth-tvWidth);
                    // Removed after the first run, so the measurement and the shrink are not
                    // repeated on later layouts.
                    llAccessoryConsumables.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
    }

    /**
     * Returns the device id boxed for the interface.
     */
    @Override
    public Long getK3DeviceId() {
        return this.deviceId;
    }

    @Override
    public void onDestroy() {
        // Disposes the pending error-window timer, cancels the pulse and spinner, and clears all
        // handler callbacks before the base teardown.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (boxAlphaAnimator != null) {
            boxAlphaAnimator.cancel();
        }
        if (rotation != null) {
            rotation.cancel();
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public void showSetBatteryTimeSuccessWindow() {
        // Fresh confirmation window each call, with no title and no callback.
        new NewIKnowWindow(this, null, getResources().getString(R.string.Setting_battery_mode_tips), null).show(getWindow().getDecorView());
    }

    @Override
    public void showForceUpgradeWindow() {
        // Shows a blocking prompt after 500 ms: outside taps do nothing and the checkbox is
        // hidden; every button finishes this screen, and confirm first opens the OTA screen.
        isForceUpgrade = true;
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (otaPromptWindow == null || !otaPromptWindow.isShowing()) {
                            otaPromptWindow = new OtaPromptWindow(VirtualCTW3HomeActivity.this,
                                    getResources().getString(R.string.Ota_prompt), getResources().getString(R.string.Update_right_now),
                                    getResources().getString(R.string.Close), new OtaPromptWindow.OnClickListener() {
                                @Override
                                public void onCancel() {
                                    killMyself();
                                }

                                @Override
                                public void onConfirm() {
                                    launchActivity(CTW3OtaActivity.newIntent(VirtualCTW3HomeActivity.this, deviceId));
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
    public void showRecommendUpgradeWindow(FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult result) {
        isForceUpgrade = false;
        // The persisted key is 24 followed by the device id and version; once set, this version's
        // prompt is skipped and the windows are initialised directly.
        if (DataHelper.getBooleanSF(this, String.valueOf(24) + deviceId + result.getVersion())) {
            initWindow();
        } else {
            // Prompt at most once per activity instance.
            if (isShowRecommendUpgradeWindow == false) {
                isShowRecommendUpgradeWindow = true;
                Observable.timer(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                if (otaPromptWindow == null || !otaPromptWindow.isShowing()) {
                                    otaPromptWindow = new OtaPromptWindow(VirtualCTW3HomeActivity.this, getResources().getString(R.string.Ota_prompt),
                                            getResources().getString(R.string.Update_right_now),
                                            getResources().getString(R.string.Cancel), new OtaPromptWindow.OnClickListener() {
                                        @Override
                                        public void onCancel() {
                                            // A ticked checkbox persists the key so this version
                                            // is not offered again.
                                            if (otaPromptWindow.isChecked()) {
                                                DataHelper.setBooleanSF(VirtualCTW3HomeActivity.this, String.valueOf(24) + deviceId + result.getVersion(), true);
                                            }
                                            // Dismissing continues with the normal window setup.
                                            initWindow();
                                        }

                                        @Override
                                        public void onConfirm() {
                                            if (otaPromptWindow.isChecked()) {
                                                DataHelper.setBooleanSF(VirtualCTW3HomeActivity.this, String.valueOf(24) + deviceId + result.getVersion(), true);
                                            }
                                            launchActivity(CTW3OtaActivity.newIntent(VirtualCTW3HomeActivity.this, deviceId));
                                        }

                                        @Override
                                        public void onBack() {

                                        }
                                    }, true);
                                    // Outside taps may close it, and the checkbox is shown so the
                                    // user can opt out of this version.
                                    otaPromptWindow.setTouchOutsideAble(true);
                                    otaPromptWindow.setCheckboxVisibility(View.VISIBLE);
                                    otaPromptWindow.show(getWindow().getDecorView());
                                }
                            }
                        });
            }
        }
    }

    @Override
    public void noUpgrade() {
        // Continues straight to the normal window setup.
        isForceUpgrade = false;
        initWindow();
    }

    @Override
    public void remoteSyncRecord() {
        tvSyncData.setText(R.string.BLEUI_synchronizing);
    }

    @Override
    public void onViewClick(CTW3WorkData workData, int position) {

    }

    @Override
    public void onClickCancel() {
    }

    /**
     * Builds the tip window once and shows it only when not showing.
     */
    private void showCleanTipWindow() {
        if (cleanTipWindow == null) {
            cleanTipWindow = new NewIKnowCleanTipWindow(this, 3);
        }
        if (!cleanTipWindow.isShowing()) {
            cleanTipWindow.show(getWindow().getDecorView());
        }
    }

    /**
     * True only with a record whose night flag is 1 and whose no-disturb switch is 1.
     */
    private boolean isNotDisturb() {
        return ctw3Record == null ? false : ctw3Record.getIsNightNoDisturbing() == 1 ? ctw3Record.getSettings().getNoDisturbingSwitch() == 1 ? true : false : false;
    }

    /**
     * First choice opens the device URL; second choice opens the nearby-device screen only for the
     * family owner, otherwise a warning toast. The last argument shows the first choice only when
     * a URL exists.
     */
    public void showMoreWindow() {
        new ExperienceMoreWindow(this, new ExperienceMoreWindow.OnClickListener() {
            @Override
            public void onClickFirstChoice() {
                launchActivity(WebviewActivity.newIntent(VirtualCTW3HomeActivity.this, "", mPresenter.getDeviceUrl()));
            }

            @Override
            public void onClickSecondChoice() {
                // Compares the current user id, parsed as a long, with the family owner id.
                if (Long.parseLong(UserInforUtils.getCurrentUserId(VirtualCTW3HomeActivity.this)) != FamilyUtils.getInstance().getCurrentFamilyInfo(VirtualCTW3HomeActivity.this).getOwner()) {
                    TordaviaToast.showTopToast(VirtualCTW3HomeActivity.this, getResources().getString(R.string.Bind_device_family_check_prompt), R.drawable.top_toast_warn_icon, 1);
                    return;
                }
                VirtualCTW3HomeActivity.this.startActivity(new Intent(VirtualCTW3HomeActivity.this,
                        NearByDeviceActivity.class).putExtra("com.tordavia.android.EXTRA_PET_ID", "ALL_DEVICE"));
            }
        }, CommonUtils.getAppContext().getResources().getString(R.string.Prompt),
                CommonUtils.getAppContext().getResources().getString(R.string.Experience_prompt),
                CommonUtils.getAppContext().getResources().getString(R.string.Buy_immediately),
                CommonUtils.getAppContext().getResources().getString(R.string.Device_add), !TextUtils.isEmpty(mPresenter.getDeviceUrl())).show(getWindow().getDecorView());
    }

    private void showGifWindow(View anchor, String url, int offests) {
        // Two thirds of screen width at 16:9; 1080 gives 720 × 405.
        int width = (int) (BaseApplication.displayMetrics.widthPixels / 3f * 2);
        int height = (int) (width / 16f * 9);
        CustomPopupWindow.Builder builder = CustomPopupWindow.builder();
        builder.contentView(View.inflate(this, R.layout.layout_gif_image, null))
                .isWrap(true)
                .customListener(new CustomPopupWindow.CustomPopupWindowListener() {
                    @Override
                    public void initPopupView(View view) {
                        ImageView ivGif = view.findViewById(R.id.iv_gif);
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivGif.getLayoutParams();
                        layoutParams.width = width;
                        layoutParams.height = height;
                        ivGif.setLayoutParams(layoutParams);
                        // One-element array so the Glide callback can add to the total.
                        final int[] duration = {0};
                        // Load the GIF over https
                        String tempUrl = url;
                        if (!url.contains("https")) {
                            tempUrl = "https" + url.substring(4);
                        }
                        Glide.with(VirtualCTW3HomeActivity.this)
                                .load(tempUrl)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                                        // Casts to GifDrawable, so the loaded resource is expected
                                        // to be a GIF.
                                        GifDrawable gifDrawable = (GifDrawable) glideDrawable;
                                        GifDecoder gifDecoder = gifDrawable.getDecoder();
                                        // Sums every frame's delay, giving one full pass in
                                        // milliseconds.
                                        for (int i = 0; i < gifDrawable.getFrameCount(); i++) {
                                            duration[0] += gifDecoder.getDelay(i);
                                        }
                                        // Disposes any earlier timer so a previous popup's timer
                                        // cannot close this one.
                                        if (gifDisposable != null && !gifDisposable.isDisposed()) {
                                            gifDisposable.dispose();
                                            gifDisposable = null;
                                        }
                                        // After one pass closes the popup if it is still showing.
                                        gifDisposable = Observable.timer(duration[0], TimeUnit.MILLISECONDS)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Consumer<Long>() {
                                                    @Override
                                                    public void accept(Long aLong) throws Exception {
                                                        if (normalWindow != null && normalWindow.isShowing()) {
                                                            normalWindow.dismiss();
                                                        }
                                                    }
                                                });
                                        return false;
                                    }
                                })
                                .into(new GlideDrawableImageViewTarget(ivGif, 1));
                    }
                });
        normalWindow = builder.build();
        // With height 405 and a 60 px anchor the offset is -465, lifting the popup above the
        // anchor.
        offsetY = -(height +anchor.getHeight());
        // Shifts left by a quarter of the popup width, e.g. -180 px for 720, plus the caller's
        // offset.
        PopupWindowCompat.showAsDropDown(normalWindow, anchor, -width / 4 + offests, offsetY, Gravity.START);
    }
}
