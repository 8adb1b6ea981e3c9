package com.tordavia.android.activities.virtual.ctw3;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.ittiger.player.VideoPlayerView;

import com.binioter.guideview.Guide;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.CustomPopupWindow;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.mall.widget.PromoteView;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3DrinkCompareResult;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.Ctw3EnergyCalculation;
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
import com.tordavia.android.activities.virtual.ctw3.adapter.VirtualCTW3HomeRecordAdapter;
import com.tordavia.android.activities.virtual.ctw3.component.DaggerVirtualCTW3HomeComponent;
import com.tordavia.android.activities.virtual.ctw3.contract.VirtualCTW3HomeContract;
import com.tordavia.android.activities.virtual.ctw3.presenter.VirtualCTW3HomePresenter;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Home screen activity for the CTW3 virtual device.
 */
public class VirtualCTW3HomeActivity extends BaseActivity<VirtualCTW3HomePresenter> implements View.OnClickListener, VirtualCTW3HomeContract.View, VirtualCTW3HomeRecordAdapter.OnClickListener, CTW3ConnectStatusWindow.ConnectStatusListener, CTW3Histogram.OnPageChanged, IK3Context {

    /**
     * Handler bound to the main thread for this screen. The class is static and holds the context
     * only through a WeakReference, so pending messages do not keep a finished activity in memory.
     */
    public static class MainHandler extends Handler {
        /**
         * May read back null once the context has been collected, so any code using it must check
         * for null before touching the activity.
         */
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            // Uses the main looper explicitly, so messages run on the UI thread even if the
            // handler is built on another thread.
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }
    }

    /**
     * Request codes for startActivityForResult. They must stay distinct so a returning result can
     * be matched to the screen that was opened.
     */
    private static final int REQUEST_ENABLE_BT = 0x01;
    private static final int REQUEST_ENABLE_GPS = 0x02;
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

    private AnimationDrawable animationDrawable;
    private Disposable gifDisposable;
    private NewIKnowCleanTipWindow cleanTipWindow;
    private ImageView ivClose;

    /**
     * Starts true so that work tied to the first display can tell it apart from later refreshes.
     */
    private boolean isFirst = true;
    private ArrayList<Integer> errorList = new ArrayList<>();
    private ObjectAnimator rotation = null;
    private int accessoryConsumables;
    private Disposable disposable;
    private Disposable connectDisposable;
    private boolean isOpenPowerManger;
    ValueAnimator expandValueAnimator;
    ValueAnimator reduceValueAnimator;
    private ObjectAnimator boxAlphaAnimator;
    private boolean isFirstShowPower;
    private PromoteView promoteView;
    private int measuredWidth;
    private int tvWidth;
    private LinearLayout llMenuCenter;
    private RelativeLayout wave;
    private RelativeLayout waveDisturb;
    private TextView prompt1;
    private ImageView ivTodayDrinkTimes;
    private ImageView ivTodayAverageDuration;
    private FrameLayout llMenuPanel;
    private View viewMask;
    private TextView prompt2;
    private boolean isShowGuide = false;
    private DevicePromptWindow gpsPromptWindow;
    private ImageView ivCustomizeIcon;
    private int offsetY;

    /**
     * Button handlers for the GPS prompt window.
     */
    DevicePromptWindow.OnClickListener gpsListener = new DevicePromptWindow.OnClickListener() {
        @Override
        public void onConfirm() {
            //提示开启GPS并跳转开启：
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // Opens the system location settings. The outcome comes back as an activity result
            // under REQUEST_ENABLE_GPS, not through this listener.
            startActivityForResult(intent, REQUEST_ENABLE_GPS);
        }

        // Declining the prompt does nothing here; the prompt is only dismissed.
        @Override
        public void onCancel() {

        }
    };

    boolean  consumablesIsRunning;
    /**
     * Starts at 0, so the first value that comes in is compared against zero.
     */
    int consumablesLastValue = 0;

    private int leftTime;
    private CTW3BatteryModeWindow ctw3BatteryModeWindow;
    SpannableStringColorsPromptWindow batteryModeWindow;
    private CTW3ConnectStatusWindow ctw3ConnectStatusWindow;
    private CTW3PowerManagerWindow ctw3PowerManagerWindow;
    private VirtualCTW3HomeRecordAdapter ctw3HomeRecordAdapter;
    CTW3DrinkCompareResult ctw3DrinkCompareResult;
    Ctw3EnergyCalculation ctw3EnergyCalculation;
    private CTW3Record ctw3Record;
    private DatePickerWindow datePickerWindow;
    private DrinkWaterWindow drinkWaterWindow;
    private BleDeviceHomeTroubleWarnWindow bleDeviceHomeTroubleWarnWindow;
    private BleDeviceWarnWindow bleDeviceWarnWindow;
    private NormalCenterTipWindow centerTipWindow;
    private CustomPopupWindow normalWindow;
    OtaPromptWindow otaPromptWindow;
    private Guide guide1;
    private long deviceId;
    private DeviceScanResult deviceScanResult;
    private TordaviaBLEConsts.ConnectState state;
    private boolean isDeviceNotFound;
    private boolean isForceUpgrade;
    private boolean showCleanWindow;
    private String widgetInfoStr;
    private String bleWindowContent = "";
    private int bleWindowRes = 0;
    /**
     * Starts hidden until a BLE status message and icon are set.
     */
    private int bleWindowVisibility = View.GONE;
    private boolean isInterconnect = false;
    private boolean isBleconnect = false;
    private boolean isShowRecommendUpgradeWindow = false;
    private RelatedProductsInfor relatedProductsInfor;

    /**
     * Kept as a field so queued messages can be tied to this screen instance.
     */
    private MainHandler mainHandler;

    /**
     * Builds the Dagger component with this activity as the contract view, then injects its
     * fields, including the presenter. Anything that calls into the presenter depends on this
     * having run first.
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
     * Returns only the layout resource for this screen; it does not inflate or bind views itself.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_virtual_ctw3_home;
    }


}
