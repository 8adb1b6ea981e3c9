package com.tordavia.android.activities.tordaviaBleDevice.ctw3;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import cn.ittiger.player.VideoPlayerView;

import com.binioter.guideview.Guide;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.mall.widget.PromoteView;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.adapter.CTW3HomeRecordAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.component.DaggerCTW3HomeComponent;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3DrinkCompareResult;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.Ctw3EnergyCalculation;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3HomePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3BatteryModeWindow;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3ConnectStatusWindow;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3Histogram;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3PowerManagerWindow;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.DrinkWaterWindow;
import com.tordavia.android.activities.tordaviaBleDevice.k3.IK3Context;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.w5.widget.NewIKnowCleanTipWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleDeviceHomeTroubleWarnWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleDeviceWarnWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.OtaPromptWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.ScrollViewWithListener2;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.DatePickerWindow;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.activities.universalWindow.SpannableStringColorsPromptWindow;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.ble.StopDeviceScanMsg;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.simple.eventbus.EventBus;

/**
 * Home screen of the CTW3 device. It takes its presenter from Dagger and also handles clicks from
 * the record adapter, the connect-status window and histogram page changes.
 */
public class CTW3HomeActivity extends BaseActivity<CTW3HomePresenter> implements View.OnClickListener, CTW3HomeContract.View,
        CTW3HomeRecordAdapter.OnClickListener,
        CTW3ConnectStatusWindow.ConnectStatusListener,
        CTW3Histogram.OnPageChanged,
        IK3Context {
    /**
     * Injects mPresenter, which initData calls through initParams, so injection has to happen
     * before initData runs.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCTW3HomeComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_ctw3_home;
    }

    /**
     * Request codes for startActivityForResult. They must differ so each result can be matched to
     * its request, and REQUEST_ENABLE_GPS comes back from the location settings screen.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_ENABLE_GPS = 2;

    private MainHandler mainHandler;
    private String tag;
    CTW3DrinkCompareResult ctw3DrinkCompareResult;
    private CTW3Record ctw3Record;
    private long deviceId;
    private DrinkWaterWindow drinkWaterWindow;
    private BleDeviceWarnWindow bleDeviceWarnWindow;
    private BleDeviceHomeTroubleWarnWindow bleDeviceHomeTroubleWarnWindow;
    OtaPromptWindow otaPromptWindow;
    private CTW3HomeRecordAdapter ctw3HomeRecordAdapter;
    private NormalCenterTipWindow centerTipWindow;
    private Guide guide1;
    private DeviceScanResult deviceScanResult;
    private CTW3ConnectStatusWindow ctw3ConnectStatusWindow;
    private CTW3PowerManagerWindow ctw3PowerManagerWindow;
    private DevicePromptWindow gpsPromptWindow;
    private NewIKnowCleanTipWindow cleanTipWindow;
    private DatePickerWindow datePickerWindow;
    private int accessoryConsumables;
    private AnimationDrawable animationDrawable;
    SpannableStringColorsPromptWindow batteryModeWindow;
    private ObjectAnimator boxAlphaAnimator;
    private Disposable connectDisposable;
    boolean consumablesIsRunning;
    private CTW3BatteryModeWindow ctw3BatteryModeWindow;
    RelativeLayout ctw3ContentView;
    Ctw3EnergyCalculation ctw3EnergyCalculation;
    CTW3Histogram ctw3Histogram;
    private Disposable disposable;
    ValueAnimator expandValueAnimator;
    FrameLayout flRoot;
    ImageView imgRecord;
    ImageView induceOutWaterCheckbox;
    private boolean isDeviceNotFound;
    private boolean isFirstShowPower;
    private boolean isForceUpgrade;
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
    private int tvWidth;
    VideoPlayerView videoPlayerView;
    View viewMask;
    RelativeLayout wave;
    RelativeLayout waveDisturb;
    private String widgetInfoStr;
    private boolean isFirst = true;
    private ArrayList<Integer> errorList = new ArrayList<>();
    private boolean isShowGuide = false;
    // Opens the system location settings so that GPS can be turned on.
    DevicePromptWindow.OnClickListener gpsListener = new DevicePromptWindow.OnClickListener() {
        @Override
        public void onConfirm() {
            Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
            startActivityForResult(intent, REQUEST_ENABLE_GPS);
        }

        @Override
        public void onCancel() {

        }
    };
    /**
     * Defaults for the BLE status window: empty text, no image resource and hidden.
     */
    private String bleWindowContent = "";
    private int bleWindowRes = 0;
    private int bleWindowVisibility = View.GONE;
    private ObjectAnimator rotation = null;
    private boolean isInterconnect = false;
    private boolean isBleconnect = false;
    int consumablesLastValue = 0;
    private boolean isShowRecommendUpgradeWindow = false;

    /**
     * Always posts to the main looper, whatever thread creates it. The context is held weakly so
     * queued messages do not keep a finished activity alive, which means mContext.get() can return
     * null.
     */
    public static class MainHandler extends Handler {

        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Views are bound first because rvCtw3RecordView, svView and the other views are used
        // further down.
        initViews();


        if (savedInstanceState != null)
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");

        // Saved state wins over the launch intent, so a recreated activity keeps its device. A
        // missing intent extra gives deviceId 0.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            widgetInfoStr = savedInstanceState.getString("APP_WIDGET_EXTRA_DATA");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0l);
            widgetInfoStr = getIntent().getStringExtra("APP_WIDGET_EXTRA_DATA");
        }

        // Shown only when the launch carried the widget extra.
        if (widgetInfoStr != null) {
            TordaviaToast.showToast(widgetInfoStr);
        }
        ctw3Record = CTW3Utils.getOrCreateCTW3RecordByDeviceId(deviceId);
        rvCtw3RecordView.setLayoutManager(new LinearLayoutManager(this));
        mainHandler = new MainHandler(this);
        // Posts a StopDeviceScanMsg so that any device scan still running elsewhere is stopped
        // once this screen opens.
        EventBus.getDefault().post(new StopDeviceScanMsg());
        // The instance's toString is unique to this activity object, and the presenter receives it
        // along with deviceId.
        tag = this.toString();

        initViewSize();
        mPresenter.initParams(deviceId, tag);
        // Consumes every touch so that touches on the video area do not reach the views beneath
        // it.
        rlBleVideo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        ctw3Histogram.setOnPageChanged(this);
        tvBleConnectStatus.setVisibility(View.GONE);
        // On each scroll, checks whether the first record row has moved above the top of the
        // screen, and shows the record guide once when it has.
        svView.setScrollviewOnTouchListener(new ScrollViewWithListener2.ScrollviewOnTouchListener() {
            @Override
            public void onScrolling(int x, int y, int w, int h) {
                // With no date data there is no row to point the guide at.
                if (ctw3HomeRecordAdapter == null || ctw3HomeRecordAdapter.getDateDataList() == null || ctw3HomeRecordAdapter.getDateDataList().size() == 0)
                    return;

                View view = rvCtw3RecordView.getChildAt(0);
                if (view == null) return;

                // absTop is the bottom edge of the first record row relative to flRoot, taking the
                // scroll into account. Locales other than zh_CN add 150. Example: top 0, height
                // 200, list top 800, scrollY 1200, menu 100, flRoot top 0 gives -100, so zh_CN
                // shows the guide. Other locales get 50 and wait for more scrolling.
                boolean isZhLocation = "zh_CN".equals(UserInforUtils.getLanguageLocaleString(CTW3HomeActivity.this));
                int top = view.getTop();
                int viewHeight = view.getHeight();
                int absTop = top + viewHeight + rvCtw3RecordView.getTop() - svView.getScrollY() + llMenu.getHeight() + ((isZhLocation) ? 0 : 150) - flRoot.getTop();
                if (absTop <= 0) {
                    // Once this preference is true the guide is never shown from here.
                    if (DataHelper.getBooleanSF(CTW3HomeActivity.this, "CTW3_RECORD_IS_FIRST"))
                        return;

                    // The listener fires on every scroll step, so this flag keeps the guide to a
                    // single showing for the life of the activity.
                    if (!isShowGuide) {
                        // Stops any fling in progress before touches are blocked, so the list does
                        // not keep moving under the guide.
                        svView.fling(0);
                        // Block scrolling while the record guide is shown.
                        svView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                return true;
                            }
                        });

                        isShowGuide = true;

                        ctw3HomeRecordAdapter.setSwipeLayoutExpand();

                        if (ctw3HomeRecordAdapter != null && ctw3HomeRecordAdapter.getDateDataList().size() > 0)
                            showGuideView(view);
                    }
                }
            }

            @Override
            public void finishScroll(boolean b) {

            }
        });
        startProductAni();
    }


}
