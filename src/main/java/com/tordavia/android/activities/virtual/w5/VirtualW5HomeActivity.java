/*
 * Shows a home screen for one water device record and keeps it in step with that record and with
 * the Bluetooth link. The device id comes from the launch intent or saved state; the injected
 * presenter loads data and calls back through the contract methods. The main callbacks are
 * setupViews, refreshBluetoothState, linkStatus, bleStatus and setAddWaterRecord. setupViews
 * redraws the whole screen from the shared w5Record and is re-run after most state changes. Taps
 * on mode, power and reminder controls go to the presenter or open other screens, sometimes with a
 * one-shot GIF popup. A four-step guide overlay and several popups run on top of the screen.
 */
package com.tordavia.android.activities.virtual.w5;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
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
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.PopupWindowCompat;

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
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.mall.widget.PromoteView;
import com.tordavia.android.activities.tordaviaBleDevice.BleHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.bind.NearByDeviceActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.mode.FinishDevicePageMsg;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.AddWaterRecordActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w5.W5OtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w5.guide.ConfirmListener;
import com.tordavia.android.activities.tordaviaBleDevice.w5.guide.GuideParam;
import com.tordavia.android.activities.tordaviaBleDevice.w5.guide.GuideTipAndBtnAndLineComponent;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.AddWaterRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5BleStateUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5Utils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.widget.W5PowerManagerWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleDeviceHomeTroubleWarnWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.activities.remind.AddRemindActivity2_0;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.activities.virtual.w5.component.DaggerVirtualW5HomeComponent;
import com.tordavia.android.activities.virtual.w5.contract.VirtualW5HomeContract;
import com.tordavia.android.activities.virtual.w5.module.VirtualW5HomeModule;
import com.tordavia.android.activities.virtual.w5.presenter.VirtualW5HomePresenter;
import com.tordavia.android.activities.virtual.widget.ExperienceMoreWindow;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.ble.StopDeviceScanMsg;
import com.tordavia.android.model.RemindDetail;
import com.tordavia.android.model.RemindType;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * The presenter type parameter is filled by the Dagger component in setupActivityComponent. Every
 * click listener set in initViews points back to this activity, so all taps arrive in onClick.
 */
public class VirtualW5HomeActivity extends BaseActivity<VirtualW5HomePresenter> implements VirtualW5HomeContract.View,
        View.OnClickListener {

    ImageView ivTurnOnOff;
    TextView tvTurnOnOff;
    LinearLayout llTurnOnOff;
    ImageView ivStandardMode;
    /**
     * Frame animation taken from ivHomeDeviceAnimationIcon in the connected branch of setupViews.
     * It is started or stopped there on each redraw, and the reference is dropped in onDestroy.
     */
    private AnimationDrawable animationDrawable = null;
    TextView tvStandardMode;
    LinearLayout llStandardMode;
    ImageView ivSmartMode;
    TextView tvSmartMode;
    LinearLayout llSmartMode;
    FrameLayout llMenuPanel;
    TextView tvWarnText;
    ImageView ivHomeDeviceIcon;
    ImageView ivHomeDeviceAnimationIcon;
    TextView tvDeviceWaterState;
    TextView tvSmartWorkSetting;
    TextView tvChangeWaterTime;
    TextView tvChangeWaterTimePrompt;
    View viewMask;
    LinearLayout llMenuCenter;
    TextView tvChangeWaterOverdue;
    ImageView toolbarSetting;
    TextView toolbarTitle;
    RelativeLayout w5ContentView;
    AutoToolbar toolbar;
    private ValueAnimator expandValueAnimator;
    private ValueAnimator reduceValueAnimator;
    TextView tvUpdateTip;
    ImageView ivClose;
    VideoPlayerView videoPlayerView;
    LinearLayout llParentPanel;
    RelativeLayout rlBleVideo;
    ImageView ivBleConnect;
    ImageView ivBleConnectWorkingShape;
    RelativeLayout rlBleConnect;
    TextView tvBleConnectStatus;
    TextView tvWarnText2;
    PromoteView promoteView;
    TextView tvFilterElementState;
    /**
     * Current pixel width of tvProduct during the shrink/expand loop. The update listeners only
     * change the width when the new value continues the current direction (smaller while
     * shrinking, larger while expanding), so no frame moves it backwards.
     */
    int lastValue = 0;
    /**
     * Guard shared by startExpandAni and startReduceAni. It is true from start() until
     * onAnimationEnd, so a second call while one animator is running returns without creating
     * another.
     */
    boolean isRunning = false;
    /**
     * Blinking alpha animator on the filter icon. filterElementStateLow only creates a new one
     * when this is null or not running; filterElementStateFull cancels it and sets it back to
     * null.
     */
    private ObjectAnimator boxAlphaAnimator;
    TextView tvElectricityTitle;
    TextView tvElectricity;
    RelativeLayout rlElectricity;
    private BleDeviceHomeTroubleWarnWindow bleDeviceHomeTroubleWarnWindow;
    /**
     * Timer from showErrorWindow. It is kept so onDestroy can dispose it if the 500 ms delay has
     * not fired yet.
     */
    private Disposable disposable;
    /**
     * Auto-dismiss timer for the GIF popup. Each new GIF load disposes the previous timer first,
     * so only the latest popup's timer is pending.
     */
    private Disposable gifDisposable;
    /**
     * One-second delay after a successful connection in localBleStatus, after which the warning
     * line is hidden and the screen is rebuilt; onDestroy disposes it.
     */
    private Disposable connectDisposable;
    TextView tvPowerManagerSetting;
    RelativeLayout rlPurifiedWater;
    TextView tvPurifiedWater;
    TextView tvPurifiedWaterTitle;
    RelativeLayout rlUsedTime;
    TextView tvUsedTime;
    TextView tvUsedTimeTitle;
    TextView tvPowerMangerTitle;
    RelativeLayout rlPowerManagerTitle;
    RelativeLayout rlPowerManager;
    LinearLayout llPowerManager;
    private W5PowerManagerWindow w5PowerManagerWindow;
    TextView tvProduct;
    ImageView ivProductIcon;
    LinearLayout rlViewProduct;
    RelativeLayout rlDetail;
    /**
     * Last state passed to refreshBluetoothState; it is stored on each call.
     */
    private TordaviaBLEConsts.ConnectState state;
    RelativeLayout llHomeDeviceIcon;
    LinearLayout rlWarnText;
    RelativeLayout rlFilterElementState;
    /**
     * Entry timestamp in milliseconds, set in initData; onDestroy subtracts it from the current
     * time and divides by 1000 to get whole seconds on screen.
     */
    private long intoTime;
    RelativeLayout wave;
    TextView tvAddWaterRecord;
    ImageView imgRecord;
    ImageView toolbarBack;
    private RelativeLayout.LayoutParams w5HomeIconLayoutParams;
    private RelatedProductsInfor relatedProductsInfor;

    /**
     * Filter days left, as computed by canculateWxFilterLeftDays in setupViews. measureTime reads
     * it, so setupViews sets it in every branch before measureTime runs.
     */
    private int leftTime;
    /**
     * The GIF popup most recently built by showGifWindow. The dismiss timer reads this field, so
     * it acts on whichever popup is current when the timer fires.
     */
    private CustomPopupWindow normalWindow;
    /**
     * Popup image width: two thirds of the screen width, recomputed on each showGifWindow call.
     */
    private int width;
    /**
     * Popup image height at 16:9 of width.
     */
    private int height;
    /**
     * Vertical drop-down offset, minus the popup height and the anchor height, so the popup sits
     * above its anchor instead of below it.
     */
    private int offsetY;
    private GuideBuilder waterBuilder;
    private GuideBuilder waterSetModeBuilder;
    private GuideBuilder normalModeBuilder;
    private GuideBuilder smartModeBuilder;
    private Guide normalModeGuide;
    private Guide smartModeGuide;
    private Guide waterGuide;
    private Guide waterSetModeGuide;
    private Guide waterChangeGuide;

    /**
     * Set while the guide sequence is scheduled or on screen, so showGuidePage does not queue it
     * twice. It is cleared when the last step closes or when showGuideView backs off because the
     * video overlay is visible.
     */
    private boolean guidePageShowing;

    /**
     * Identity string of this activity instance (its toString), passed to the presenter in
     * initData.
     */
    private String tag;

    /**
     * Request code used when asking the system to enable Bluetooth in showBlueTooth.
     */
    private static final int REQUEST_ENABLE_BT = 1;      //蓝牙
    /**
     * Request code used when opening the location settings screen from the GPS prompt.
     */
    private static final int REQUEST_ENABLE_GPS = 2;     //定位

    private MainHandler mainHandler;

    /**
     * Set by setDeviceNotFound and connectSuccess. It chooses between the "not found" and generic
     * "connect failed" texts in localBleStatus, and is reset to false on connect failure or
     * disconnect.
     */
    private boolean isDeviceNotFound;
    private long deviceId;
    private DeviceScanResult deviceScanResult;

    private boolean isFirst = true;

    private NormalCenterTipWindow updateWindow;
    /**
     * Decor view height recorded by a layout listener in showGuidePage. It stays 0 until the first
     * layout pass, and the guide waits until this height matches the sum of the visible parts.
     */
    private int initHeight = 0;

    /**
     * Handler bound to the main looper, holding the context only through a WeakReference. Here it
     * posts the delayed stop of the filter blink animation.
     */
    public static class MainHandler extends Handler {

        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<Context>(context);
        }
    }

    /**
     * Device record shared by nearly every method. It is first loaded from W5Utils by device id,
     * then replaced by setupViews, connectSuccess and showErrorWindow with the presenter's newer
     * record.
     */
    private W5Record w5Record;

    /**
     * True while the power manager window was opened from its setting button. While it is true,
     * setupViews does not push the record's times into the window, so a redraw does not overwrite
     * values the user is editing; cancel sets it back to false.
     */
    private boolean isOpenPowerManger;

    /**
     * Set by the firmware check in setupViews. When true, measureTime shows the "watch after
     * update" text in place of the purified-water and electricity numbers.
     */
    private boolean isNeededUpdate = false;

    /**
     * Minimum firmware for every type code except 2. A connected record whose firmware is below
     * this gets the update tip and the limited statistics.
     */
    private int powerManagerFirmWare = 35;
    private int w5cPowerManagerFirmWare = 24; //W5C 第一个支持版本
    /**
     * Makes the update window open on its own only on the first redraw that finds old firmware.
     * Later redraws only show the tip text, which can reopen the window by tap.
     */
    private boolean isFirstOpenPowerManager = true;

    @Override
    public void onResume() {
        super.onResume();
    }



    /**
     * Releases what this screen started: the GIF dismiss timer, both product-width animators
     * (cancelled first if running), the connect and error timers, the frame animation reference
     * and the rotation animator. The map built at the top holds the time on screen in whole
     * seconds; for example, 95,400 ms gives "95".
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        HashMap<String, String> map = new HashMap<>();
        map.put("type", (System.currentTimeMillis() - intoTime) / 1000 + "");
        if (gifDisposable != null && !gifDisposable.isDisposed()) {
            gifDisposable.dispose();
            gifDisposable = null;
        }
        if (expandValueAnimator != null) {
            if (expandValueAnimator.isRunning()) {
                expandValueAnimator.cancel();
            }
            expandValueAnimator = null;
        }
        if (reduceValueAnimator != null) {
            if (reduceValueAnimator.isRunning()) {
                reduceValueAnimator.cancel();
            }
            reduceValueAnimator = null;
        }
        if (connectDisposable != null && !connectDisposable.isDisposed()) {
            connectDisposable.dispose();
            connectDisposable = null;
        }
        if (disposable != null && !disposable.isDisposed()){
            disposable.dispose();
            disposable = null;
        }

        if (animationDrawable != null) {
            animationDrawable = null;
        }
        if (rotation != null) {
            rotation.cancel();
            rotation = null;
        }
    }

    /**
     * Builds the Dagger component with the app component and a module wrapping this view.
     * Injection fills mPresenter, which initData uses.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerVirtualW5HomeComponent
                .builder()
                .appComponent(appComponent)
                .virtualW5HomeModule(new VirtualW5HomeModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Saves the device id under the same key the launch intent uses, so initData can read it back
     * after the activity is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    /**
     * Returns only the layout id; the views are looked up later in initViews, called from
     * initData.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_virtual_w5_home;
    }

    /**
     * Binds every view field by id and routes taps on the listed views to onClick. Every other
     * method reads these fields, so this must run before them; initData calls it first.
     */
    private void initViews() {
        ivTurnOnOff = findViewById(R.id.iv_turn_on_off);
        tvTurnOnOff = findViewById(R.id.tv_turn_on_off);
        llTurnOnOff = findViewById(R.id.ll_turn_on_off);
        ivStandardMode = findViewById(R.id.iv_standard_mode);
        tvStandardMode = findViewById(R.id.tv_standard_mode);
        llStandardMode = findViewById(R.id.ll_standard_mode);
        ivSmartMode = findViewById(R.id.iv_smart_mode);
        tvSmartMode = findViewById(R.id.tv_smart_mode);
        llSmartMode = findViewById(R.id.ll_smart_mode);
        llMenuPanel = findViewById(R.id.ll_menu_panel);
        tvWarnText = findViewById(R.id.tv_warn_text);
        ivHomeDeviceIcon = findViewById(R.id.iv_home_device_icon);
        ivHomeDeviceAnimationIcon = findViewById(R.id.iv_home_device_animation_icon);
        tvDeviceWaterState = findViewById(R.id.tv_device_water_state);
        tvSmartWorkSetting = findViewById(R.id.tv_smart_work_setting);
        tvChangeWaterTime = findViewById(R.id.tv_change_water_time);
        tvChangeWaterTimePrompt = findViewById(R.id.tv_change_water_time_prompt);
        viewMask = findViewById(R.id.view_mask);
        llMenuCenter = findViewById(R.id.ll_menu_center);
        tvChangeWaterOverdue = findViewById(R.id.tv_change_water_overdue);
        toolbarSetting = findViewById(R.id.toolbar_setting);
        toolbarTitle = findViewById(R.id.toolbar_title);
        w5ContentView = findViewById(R.id.w5_content_view);
        toolbar = findViewById(R.id.toolbar);
        ivBleConnect = findViewById(R.id.iv_ble_connect);
        ivBleConnectWorkingShape = findViewById(R.id.iv_ble_connect_working_shape);
        rlBleConnect = findViewById(R.id.rl_ble_connect);
        tvBleConnectStatus = findViewById(R.id.tv_ble_connect_status);
        tvWarnText2 = findViewById(R.id.tv_warn_text2);
        promoteView = findViewById(R.id.promoteView);
        toolbarBack = findViewById(R.id.toolbar_back);
        imgRecord= findViewById(R.id.img_record);
        tvPowerMangerTitle = findViewById(R.id.tv_power_manger_title);
        tvPowerManagerSetting = findViewById(R.id.tv_power_manager_setting);
        rlPowerManager = findViewById(R.id.rl_power_manager);
        rlPowerManagerTitle = findViewById(R.id.rl_power_manager_title);
        tvUsedTimeTitle = findViewById(R.id.tv_used_time_title);
        tvUsedTime = findViewById(R.id.tv_used_time);
        rlUsedTime = findViewById(R.id.rl_used_time);
        tvPurifiedWaterTitle = findViewById(R.id.tv_purified_water_title);
        tvPurifiedWater = findViewById(R.id.tv_purified_water);
        rlPurifiedWater = findViewById(R.id.rl_purified_water);
        tvElectricityTitle = findViewById(R.id.tv_electricity_title);
        tvElectricity = findViewById(R.id.tv_electricity);
        rlElectricity = findViewById(R.id.rl_electricity);
        llPowerManager = findViewById(R.id.ll_power_manager);
        llHomeDeviceIcon = findViewById(R.id.ll_home_device_icon);
        rlDetail = findViewById(R.id.rl_detail);
        ivFilterElementState = findViewById(R.id.iv_filter_element_state);
        tvFilterElementState = findViewById(R.id.tv_filter_element_state);
        rlFilterElementState = findViewById(R.id.rl_filter_element_state);
        wave = findViewById(R.id.wave);
        tvUpdateTip = findViewById(R.id.tv_update_tip);
        ivClose = findViewById(R.id.iv_close);
        videoPlayerView = findViewById(R.id.video_player_view);
        llParentPanel = findViewById(R.id.ll_parent_panel);
        rlBleVideo = findViewById(R.id.rl_ble_video);
        tvAddWaterRecord = findViewById(R.id.tv_add_water_record);
        ivProductIcon = findViewById(R.id.iv_product_icon);
        rlViewProduct = findViewById(R.id.rl_view_product);
        rlWarnText = findViewById(R.id.rl_warn_text);
        tvProduct = findViewById(R.id.tv_product);

        rlViewProduct.setOnClickListener(this);
        tvAddWaterRecord.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvUpdateTip.setOnClickListener(this);
        tvPowerManagerSetting.setOnClickListener(this);
        rlBleConnect.setOnClickListener(this);
        toolbarSetting.setOnClickListener(this);
        llTurnOnOff.setOnClickListener(this);
        llStandardMode.setOnClickListener(this);
        llSmartMode.setOnClickListener(this);
        tvWarnText.setOnClickListener(this);
        tvChangeWaterTimePrompt.setOnClickListener(this);
        tvChangeWaterTime.setOnClickListener(this);
        tvChangeWaterOverdue.setOnClickListener(this);
        rlFilterElementState.setOnClickListener(this);
    }

    /**
     * Setup order: views first, then the device id, the cached record, the presenter parameters
     * and the power manager window. Saved state wins over the intent; if neither holds the id, the
     * intent default of 0 is used.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        }else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        // Cached record for this id. It may be replaced later by the presenter's callbacks.
        w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
        intoTime = System.currentTimeMillis();
        mainHandler=new MainHandler(this);
        // Posts a message asking for any running device scan to stop before this screen starts its
        // own connection work.
        EventBus.getDefault().post(new StopDeviceScanMsg());
        // The instance's own string form serves as the tag handed to the presenter together with
        // the device id.
        tag = toString();
        initViewSize();
        mPresenter.initParams(deviceId, tag);
        // The video overlay returns true for every touch, so taps on it never reach the controls
        // underneath while it is visible.
        rlBleVideo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Built once per activity with range values 1 to 60 for both sliders. The slider callbacks
        // do nothing. Cancel clears isOpenPowerManger. Complete does not apply the chosen times;
        // it opens the prompt offering to buy a device or add one.
        if (w5PowerManagerWindow == null) {
            w5PowerManagerWindow = new W5PowerManagerWindow(this, 1, 60, 1, 60, new W5PowerManagerWindow.OnTemClickListener() {
                @Override
                public void onSleepProgressClick(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onWorkProgressClick(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onCancelClick() {
                    isOpenPowerManger = false;
                }

                @Override
                public void onCompleteClick(float sleep, float work) {
                        // The last constructor argument controls the buy option: it is true only
                        // when the presenter has a non-empty device URL.
                        new ExperienceMoreWindow(VirtualW5HomeActivity.this, new ExperienceMoreWindow.OnClickListener() {
                            @Override
                            public void onClickFirstChoice() {
                                MallUtils.goToWebOrProductDetail(VirtualW5HomeActivity.this, mPresenter.getDeviceUrl(), 2);
                            }

                            @Override
                            public void onClickSecondChoice() {
                                // Only the owner of the current family may add a device. Any other
                                // user gets a warning toast and the add-device screen is not
                                // opened.
                                if (Long.parseLong(UserInforUtils.getCurrentUserId(VirtualW5HomeActivity.this)) != FamilyUtils.getInstance().getCurrentFamilyInfo(VirtualW5HomeActivity.this).getOwner()) {
                                    TordaviaToast.showTopToast(VirtualW5HomeActivity.this, getResources().getString(R.string.Bind_device_family_check_prompt),
                                            R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
                                    return;
                                }
                                Intent intent = new Intent(VirtualW5HomeActivity.this, NearByDeviceActivity.class);
                                intent.putExtra("com.tordavia.android.EXTRA_PET_ID", "ALL_DEVICE");
                                startActivity(intent);
                            }
                        }, CommonUtils.getAppContext().getResources().getString(R.string.Prompt),
                                CommonUtils.getAppContext().getResources().getString(R.string.Experience_prompt),
                                CommonUtils.getAppContext().getResources().getString(R.string.Buy_immediately),
                                CommonUtils.getAppContext().getResources().getString(R.string.Device_add),
                                !TextUtils.isEmpty(mPresenter.getDeviceUrl()))
                                .show(getWindow().getDecorView());
                }
            });
        }
    }

    /**
     * Event bus handler that closes this screen when a finish message with device type 14 arrives.
     * The same number 14 is passed as the device type to the reminder screen and the trouble
     * window elsewhere in this class.
     */
    @Subscriber
    public void finishDevicePage(FinishDevicePageMsg finishDevicePageMsg) {
        if (finishDevicePageMsg.getDeviceType() == 14) {
            killMyself();
        }
    }



    /**
     * Sizes the mask over the menu and the video player once the menu has been laid out. It also
     * enlarges the water-state text for any language setting other than zh_CN.
     */
    private void initViewSize() {
        llMenuCenter.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                llMenuCenter.getViewTreeObserver().removeOnGlobalLayoutListener(this);  //不能漏掉，否则重复调用
                int llMenuCenterWidth =  llMenuCenter.getWidth();
                int llMenuCenterHeight =  llMenuCenter.getHeight();
                ViewGroup.LayoutParams viewMaskParams = viewMask.getLayoutParams();
                viewMaskParams.width = llMenuCenterWidth;
                viewMaskParams.height = llMenuCenterHeight;
                viewMask.setLayoutParams(viewMaskParams);
                ViewGroup.LayoutParams playerParams = videoPlayerView.getLayoutParams();
                // The player is 9/16 of 90% of the screen width, rounded up. For a 1080 px wide
                // screen: 1080 * 0.9 = 972, 972 / 16 = 60.75, times 9 = 546.75, so the height is
                // 547.
                playerParams.height = (int) Math.ceil(((int) (BaseApplication.displayMetrics.widthPixels * 0.9f) / 16f) * 9f);
                videoPlayerView.setLayoutParams(playerParams);
                ViewGroup.LayoutParams parentPanelParams = llParentPanel.getLayoutParams();
                // The parent panel gets the same 90% width as the player's base, so the 16:9 video
                // fills it.
                parentPanelParams.width = (int) (BaseApplication.displayMetrics.widthPixels * 0.9f);
                llParentPanel.setLayoutParams(parentPanelParams);
            }
        });
        // Compares against the exact locale string zh_CN; any other value, including other Chinese
        // variants, gets the larger size.
        if (!"zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))) {
            tvDeviceWaterState.setTextSize(26);
        }
        int heightPixels = BaseApplication.displayMetrics.heightPixels;
    }

    /**
     * Schedules the four-step guide only when the presenter reports a connection, the
     * guide-finished preference is still false and no guide is already pending. It then waits for
     * a layout pass so the highlighted views have their final positions.
     */
    private void showGuidePage() {
        boolean isFirstInto = DataHelper.getBooleanSF(this, "W5_HOME_IS_FIRST");
        if (mPresenter.isConnectFlag() && !isFirstInto && !guidePageShowing) {
            guidePageShowing = true;
            // The stored status is expected as comma-separated parts whose second part is an
            // integer navigation bar height; Integer.parseInt throws if that part is not a number.
            String navigationBarStatus = DataHelper.getStringSF(this, "NAVIGATION_BAR_STATUS");
            if (!TextUtils.isEmpty(navigationBarStatus)) {
                final String[] s = navigationBarStatus.split(",");
                // With a non-zero navigation bar height, the guide waits until the content area
                // has settled to its final size; with zero, one layout pass of the power button is
                // enough.
                if (Integer.parseInt(s[1]) != 0) {
                    getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            // This listener stays registered and overwrites initHeight on every
                            // layout pass of the decor view.
                            initHeight = getWindow().getDecorView().getHeight();

                        }
                    });
                    w5ContentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            int navigationBarHeight = Integer.parseInt(s[1]);
                            // The guide starts only when the decor height equals content + toolbar
                            // + status bar + navigation bar. For example, with 1920 = 1637 + 144 +
                            // 63 + 76 it fires; any layout where the content still covers the bar
                            // area does not match, so the listener keeps waiting.
                            if (initHeight != 0 && initHeight == w5ContentView.getHeight() + toolbar.getHeight() + CommonUtil.getStatusBarHeight(VirtualW5HomeActivity.this) + navigationBarHeight) {
                                w5ContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                showGuideView();
                            }
                        }
                    });
                }else {
                    // Always true here because the outer if already required the flag to be false;
                    // the guide is queued for the next layout of the power button.
                    if (!isFirstInto) {
                        ivTurnOnOff.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                            @Override
                            public void onGlobalLayout() {
                                ivTurnOnOff.getViewTreeObserver().removeOnGlobalLayoutListener(this);  //不能漏掉，否则重复调用
                                showGuideView();
                            }
                        });
                    }
                }
            } else {
                if (!isFirstInto) {
                    ivTurnOnOff.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            ivTurnOnOff.getViewTreeObserver().removeOnGlobalLayoutListener(this);  //不能漏掉，否则重复调用
                            showGuideView();
                        }
                    });
                }
            }
        }
    }

    /**
     * Dispatches every registered tap by view id. Several branches only forward to the presenter;
     * the mode and power branches also show a one-shot GIF popup anchored on the tapped control.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_view_product) {
            MallUtils.goToWebOrProductDetail(this, mPresenter.getDeviceUrl(),2);
        } else if (id == R.id.tv_add_water_record) {
            // Passes the current interconnect flag, which bleStatus sets, to the water record
            // screen.
            launchActivity(AddWaterRecordActivity.newIntent(this,deviceId, isInterconnect));
        } else if (id == R.id.iv_close) {
            //关掉视频
            PlayerManager.getInstance().pause();
            // The player is paused and then released, and the overlay is hidden before
            // showGuidePage runs, because showGuideView backs off while the overlay is visible.
            PlayerManager.getInstance().release();
            rlBleVideo.setVisibility(View.GONE);
            // Retries the guide that may have been held back while the video overlay was visible.
            showGuidePage();
        } else if (id == R.id.tv_update_tip) {
            openPowerManagerUpdateWindow();
        } else if (id == R.id.tv_power_manager_setting) {
            if (w5PowerManagerWindow != null) {
                // Marks the window as open before filling it, so a setupViews redraw during
                // editing leaves its times alone.
                isOpenPowerManger = true;
                w5PowerManagerWindow.setTime(w5Record.getSettings().getSmartWorkingTime(), w5Record.getSettings().getSmartSleepTime(),w5Record);
                w5PowerManagerWindow.show(getWindow().getDecorView());
            }
        } else if (id == R.id.rl_ble_connect) {
            mPresenter.goToBleHelperPage();
        } else if (id == R.id.toolbar_setting) {
            // The settings button opens the same buy-or-add prompt as the power manager window.
            // Here the first choice opens the device URL in the in-app web view instead of the
            // mall helper.
            new ExperienceMoreWindow(VirtualW5HomeActivity.this, new ExperienceMoreWindow.OnClickListener() {
                @Override
                public void onClickFirstChoice() {
                    launchActivity(WebviewActivity.newIntent(VirtualW5HomeActivity.this, "", mPresenter.getDeviceUrl()));
                }

                @Override
                public void onClickSecondChoice() {
                    if (Long.parseLong(UserInforUtils.getCurrentUserId(VirtualW5HomeActivity.this)) != FamilyUtils.getInstance().getCurrentFamilyInfo(VirtualW5HomeActivity.this).getOwner()) {
                        TordaviaToast.showTopToast(VirtualW5HomeActivity.this, getResources().getString(R.string.Bind_device_family_check_prompt),
                                R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
                        return;
                    }
                    Intent intent = new Intent(VirtualW5HomeActivity.this, NearByDeviceActivity.class);
                    intent.putExtra("com.tordavia.android.EXTRA_PET_ID", "ALL_DEVICE");
                    startActivity(intent);
                }
            }, CommonUtils.getAppContext().getResources().getString(R.string.Prompt),
                    CommonUtils.getAppContext().getResources().getString(R.string.Experience_prompt),
                    CommonUtils.getAppContext().getResources().getString(R.string.Buy_immediately),
                    CommonUtils.getAppContext().getResources().getString(R.string.Device_add),
                    !TextUtils.isEmpty(mPresenter.getDeviceUrl()))
                    .show(getWindow().getDecorView());
        } else if (id == R.id.ll_turn_on_off) {
            // Requests the opposite power state: 1 becomes 0 and anything else becomes 1. The
            // pause GIF appears only when the held record reads 0 right after this request.
            mPresenter.turnOnOff(w5Record.getPowerStatus() == 1 ? 0 : 1);
            if (w5Record.getPowerStatus() == 0) {
                //暂停
                String pauseGif = mPresenter.getStopGif();
                // The sandbox image host is moved to its https hostname. Other plain http URLs get
                // only their scheme swapped; the rest of the string is kept.
                // showGifWindow applies the same rewrite again, which does nothing once the URL
                // contains "https".
                if (pauseGif.contains("http://sandbox.img5.example")) {
                    pauseGif = pauseGif.replace("http://sandbox.img5.example", "https://sandbox-img5.example");
                } else if (!pauseGif.contains("https")) {
                    pauseGif = CommonUtils.getHttpsString(pauseGif);
                }
                // The 80 dp offset is added to the popup's base x offset of minus a quarter of its
                // width, shifting it right of the pause button.
                showGifWindow(llTurnOnOff, pauseGif, ArmsUtils.dip2px(this, 80));
            }
        }  else if (id == R.id.ll_standard_mode) {
            //标准模式动画
            String normalGif = mPresenter.getNormalGif();
            if (normalGif.contains("http://sandbox.img5.example")) {
                normalGif = normalGif.replace("http://sandbox.img5.example", "https://sandbox-img5.example");
            } else if (!normalGif.contains("https")) {
                normalGif = CommonUtils.getHttpsString(normalGif);
            }
            // Offset of -5 dp, slightly left of the base position. The GIF is shown before mode 1
            // is sent to the presenter.
            showGifWindow(llStandardMode, normalGif, ArmsUtils.dip2px(this, 5) * -1);
            mPresenter.changeDeviceMode(1);
        } else if (id == R.id.ll_smart_mode) {
            String smartGif = mPresenter.getSmartGif();
            if (smartGif.contains("http://sandbox.img5.example")) {
                smartGif = smartGif.replace("http://sandbox.img5.example", "https://sandbox-img5.example");
            } else if (!smartGif.contains("https")) {
                smartGif = CommonUtils.getHttpsString(smartGif);
            }
            // Offset of -90 dp, further left than the standard-mode GIF; mode 2 is sent next.
            showGifWindow(llSmartMode, smartGif, ArmsUtils.dip2px(this, 90) * -1);//动画 据边框距离
            mPresenter.changeDeviceMode(2);
        } else if (id == R.id.tv_warn_text) {
            mPresenter.clickWarnTip();
        } else if (id == R.id.tv_change_water_time_prompt || id == R.id.tv_change_water_overdue || id == R.id.tv_change_water_time) {
            //更换滤芯时间
            //如果已经设置了提醒时间，则直接去设置页面，如果没有设置，则先去设置默认提醒
            if (w5Record.getSchedule() != null) {
                // An existing schedule is opened for editing with mode argument 2. Without one,
                // getRemindType asks the presenter first, and receiveRemindType opens the
                // new-reminder screen.
                launchActivity(AddRemindActivity2_0.newIntent(this, w5Record.getSchedule(), 2));
            } else {
                mPresenter.getRemindType();
            }
        }
    }


    /**
     * Shows a GIF popup above the anchor that dismisses itself after one play. A null or empty URL
     * shows nothing. The URL gets the same scheme rewrite as in onClick before loading.
     */
    private void showGifWindow(View anchor, String gifUrl, int xOffset) {
            if (gifUrl == null || gifUrl.isEmpty()) {
                return;
            }
            if (gifUrl.contains("http://sandbox.img5.example")) {
                gifUrl = gifUrl.replace("http://sandbox.img5.example", "https://sandbox-img5.example");
            } else if (!gifUrl.contains("https")) {
                gifUrl = CommonUtils.getHttpsString(gifUrl);
            }
            //获取gif图大小
            width = (int) ((BaseApplication.displayMetrics.widthPixels / 3f) * 2);
            // For a 1080 px wide screen: width = 1080 / 3 * 2 = 720 and height = 720 / 16 * 9 =
            // 405.
            height = (int) ((width / 16f) * 9);
            final String imageUrl = gifUrl;
            normalWindow = CustomPopupWindow.builder()
                    .contentView(View.inflate(this, R.layout.layout_gif_image, null))
                    .isWrap(true)
                    .customListener(new CustomPopupWindow.CustomPopupWindowListener() {
                        @Override
                        public void initPopupView(View contentView) {
                            ImageView ivGif = contentView.findViewById(R.id.iv_gif);
                            FrameLayout.LayoutParams layoutParams =(FrameLayout.LayoutParams) ivGif.getLayoutParams();
                            //  ！！！注意类型转换！！！
                            layoutParams.width = width;
                            layoutParams.height = height;
                            ivGif.setLayoutParams(layoutParams);
                            // One-element array so the anonymous Glide listener can add to the
                            // total; it holds the summed frame delays in milliseconds.
                            final int[] time = {0};
                            String httpsUrl = imageUrl;
                            if (!httpsUrl.contains("https")) {
                                httpsUrl = "https" + httpsUrl.substring(4);
                            }
                            // Loads into a target whose second argument limits the GIF to one
                            // loop. The listener returns false in both callbacks, so Glide still
                            // sets the image or error itself.
                            Glide.with(VirtualW5HomeActivity.this).load(httpsUrl)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .listener(new RequestListener<String, GlideDrawable>() {
                                        @Override
                                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                            // The cast requires the loaded resource to be an
                                            // animated GIF. The loop adds each frame's delay; for
                                            // example, 20 frames at 50 ms give a 1000 ms timer.
                                            GifDrawable gifDrawableRes = (GifDrawable) resource;
                                            GifDecoder decoder = gifDrawableRes.getDecoder();
                                            for (int i = 0; i < gifDrawableRes.getFrameCount(); i++) {
                                                time[0] = time[0] + decoder.getDelay(i);
                                            }
                                            // Drops the timer of any earlier popup so only one
                                            // pending dismiss exists.
                                            if (gifDisposable != null && !gifDisposable.isDisposed()){
                                                gifDisposable.dispose();
                                                gifDisposable = null;
                                            }
                                            // Waits one full GIF loop, then closes the popup on
                                            // the main thread if it is still showing.
                                            gifDisposable = Observable.timer(time[0], TimeUnit.MILLISECONDS).
                                                    subscribeOn(Schedulers.io()).
                                                    observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long aLong) throws Exception {
                                                    if (normalWindow != null && normalWindow.isShowing()) {
                                                        normalWindow.dismiss();
                                                    }
                                                }
                                            });
                                            return false;
                                        }
                                    }).into(new GlideDrawableImageViewTarget(ivGif, 1));
                        }
                    })
                    .build();

            // With height 405 and an anchor 120 px tall, offsetY is -525, which lifts the popup
            // from below the anchor to just above it.
            offsetY = -(height + anchor.getHeight());
            // The x offset is minus a quarter of the popup width plus the caller's offset. For
            // width 720 and the smart-mode offset of -90 dp at density 3, that is -180 - 270 =
            // -450.
            PopupWindowCompat.showAsDropDown(normalWindow, anchor, -(width / 4) + xOffset, offsetY, Gravity.START);
        }

    /**
     * Puts the device id under the key that initData and onSaveInstanceState use.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, VirtualW5HomeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    /**
     * Redraws every part of the screen from the given record and stores it as w5Record. The
     * branches depend on power status, mode, connection, firmware, warnings, filter level and
     * reminder. A null record returns at once and leaves the screen and w5Record as they were.
     */
    @Override
    public void setupViews(W5Record record) {
        if (record == null) {
            return;
        }
        w5Record = record;
        // Type codes 1 to 5 each pick a default title; any other code keeps the current title.
        if (record.getTypeCode() == 1) {
            setTitle(CommonUtils.getAppContext().getResources().getString(R.string.W5_name_default));
        } else if (record.getTypeCode() == 2) {
            setTitle(CommonUtils.getAppContext().getResources().getString(R.string.W5c_name_default));
        } else if (record.getTypeCode() == 3) {
            setTitle(CommonUtils.getAppContext().getResources().getString(R.string.W5N_name_default));
        } else if (record.getTypeCode() == 4) {
            setTitle(CommonUtils.getAppContext().getResources().getString(R.string.W4X_name_default));
        } else if (record.getTypeCode() == 5) {
            setTitle(CommonUtils.getAppContext().getResources().getString(R.string.CTW2_name_default));
        }

        // The product row appears only when the presenter has a device URL, which onClick and the
        // prompts also use.
        if (TextUtils.isEmpty(mPresenter.getDeviceUrl())) {
            rlViewProduct.setVisibility(View.GONE);
        } else {
            rlViewProduct.setVisibility(View.VISIBLE);
        }
        toolbarSetting.setImageResource(R.drawable.btn_setting);

        ivHomeDeviceAnimationIcon.setVisibility(View.GONE);
        tvPurifiedWater.setTextColor(getResources().getColor(R.color.light_black));
        tvElectricity.setTextColor(getResources().getColor(R.color.light_black));

        tvUpdateTip.setVisibility(View.GONE);
        // Pushes the record's working and sleep times into the window only while the user is not
        // editing it.
        if (w5PowerManagerWindow != null && !isOpenPowerManger) {
            w5PowerManagerWindow.setTime(record.getSettings().getSmartWorkingTime(), record.getSettings().getSmartSleepTime(),w5Record);
        }

        // Priority for the control panel: a power status of 0 shows the paused state whatever the
        // mode, then mode 1 is standard, and any other mode is treated as smart.
        if (record.getPowerStatus() == 0) {
            tvSmartWorkSetting.setText(getResources().getString(R.string.Return_to_work_prompt));
            tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
            tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvTurnOnOff.setText(getResources().getString(R.string.Resume_work));
            ivTurnOnOff.setImageResource(R.drawable.w5_resume_water_icon);
            ivStandardMode.setImageResource(R.drawable.w5_standard_mode_icon_unselected);
            ivSmartMode.setImageResource(R.drawable.w5_smart_mode_icon_unselected);
        }  else if (record.getMode() == 1) {//标准模式工作
            // Standard mode counts as working all the time: active 1 and sleep 0, so days =
            // percent * 30. For example, 40% gives 12 days.
            leftTime = canculateWxFilterLeftDays(record.getFilterPercent()/100f, 1, 0);
            tvSmartWorkSetting.setText(getResources().getString(R.string.Ctw3_work_all_day));
            tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
            tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvTurnOnOff.setText(getResources().getString(R.string.Pause_work));
            ivTurnOnOff.setImageResource(R.drawable.w5_pause_water_icon_unselected);
            ivStandardMode.setImageResource(R.drawable.w5_standard_mode_icon);
            ivSmartMode.setImageResource(R.drawable.w5_smart_mode_icon_unselected);
        }  else {
            // Smart mode stretches the filter life by (work + sleep) / work. For example, 40% with
            // 2 min working and 3 min sleeping gives 0.4 * 30 * 5 / 2 = 30 days.
            leftTime = canculateWxFilterLeftDays(record.getFilterPercent()/100f, record.getSettings().getSmartWorkingTime(), record.getSettings().getSmartSleepTime());
            // Plural unit text for values above 1, singular for 1 or less.
            String work = w5Record.getSettings().getSmartWorkingTime() > 1 ? getResources().getString(R.string.Unit_minutes) : getResources().getString(R.string.Unit_minute);
            String sleep = w5Record.getSettings().getSmartSleepTime() > 1 ? getResources().getString(R.string.Unit_minutes) : getResources().getString(R.string.Unit_minute);
            // 英文的时候，注意有空格
            String space = "";
            // Adds a space between number and unit for every locale except zh_CN.
            if (!"zh_CN".equals(UserInforUtils.getLanguageLocaleString(this))) {
                space = " ";
            }
            tvSmartWorkSetting.setText(getResources().getString(R.string.Water_flowing_time_Dormant_time, record.getSettings().getSmartWorkingTime() + space + work,record.getSettings().getSmartSleepTime() + space + sleep));
            tvSmartWorkSetting.setTextColor(getResources().getColor(R.color.light_black));
            tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvTurnOnOff.setText(getResources().getString(R.string.Pause_work));
            ivTurnOnOff.setImageResource(R.drawable.w5_pause_water_icon_unselected);
            ivStandardMode.setImageResource(R.drawable.w5_standard_mode_icon_unselected);
            ivSmartMode.setImageResource(R.drawable.w5_smart_mode_icon);
        }

        // Type code 1 gets a 26 dp right margin on the device image; codes 2 to 5 get zero
        // margins; other codes leave the image and margins as they were.
        if (record.getTypeCode() == 1) {
            w5HomeIconLayoutParams = (RelativeLayout.LayoutParams) ivHomeDeviceIcon.getLayoutParams();
                w5HomeIconLayoutParams.setMargins(0, 0, ArmsUtils.dip2px(this, 26), 0);
                ivHomeDeviceIcon.setLayoutParams(w5HomeIconLayoutParams);
                ivHomeDeviceIcon.setImageDrawable(getResources().getDrawable(R.drawable.w5_home_device_icon));

        } else if (record.getTypeCode() == 2) {
            w5HomeIconLayoutParams = (RelativeLayout.LayoutParams) ivHomeDeviceIcon.getLayoutParams();
            w5HomeIconLayoutParams.setMargins(0, 0,0,0);
            ivHomeDeviceIcon.setLayoutParams(w5HomeIconLayoutParams);
            ivHomeDeviceIcon.setImageDrawable(getResources().getDrawable(R.drawable.w5c_home_device_icon));
        } else if (record.getTypeCode() == 3) {
            w5HomeIconLayoutParams = (RelativeLayout.LayoutParams) ivHomeDeviceIcon.getLayoutParams();
            w5HomeIconLayoutParams.setMargins(0, 0, 0, 0);
            ivHomeDeviceIcon.setLayoutParams(w5HomeIconLayoutParams);
            ivHomeDeviceIcon.setImageDrawable(getResources().getDrawable(R.drawable.w5n_home_device_icon));
        } else if (record.getTypeCode() == 4) {
            w5HomeIconLayoutParams = (RelativeLayout.LayoutParams) ivHomeDeviceIcon.getLayoutParams();
            w5HomeIconLayoutParams.setMargins(0, 0, 0, 0);
            ivHomeDeviceIcon.setLayoutParams(w5HomeIconLayoutParams);
            ivHomeDeviceIcon.setImageDrawable(getResources().getDrawable(R.drawable.w4x_home_device_icon));
        } else if (record.getTypeCode() == 5) {
            w5HomeIconLayoutParams = (RelativeLayout.LayoutParams) ivHomeDeviceIcon.getLayoutParams();
            w5HomeIconLayoutParams.setMargins(0, 0, 0, 0);
            ivHomeDeviceIcon.setLayoutParams(w5HomeIconLayoutParams);
            ivHomeDeviceIcon.setImageDrawable(getResources().getDrawable(R.drawable.ctw2_home_device_icon));
        }
        //已经连接上设备之后
        if (mPresenter.isConnectFlag()) {
            //这时候需要判断固件版本
            if (record.getTypeCode() == 2){
                // Type code 2 uses its own firmware threshold of 24; for example, firmware 23
                // shows the tip, while firmware 24 hides it.
                if (record.getFirmware() < w5cPowerManagerFirmWare){
                    isNeededUpdate = true;
                    tvUpdateTip.setVisibility(View.VISIBLE);
                    if (isFirstOpenPowerManager) {
                        openPowerManagerUpdateWindow();
                        isFirstOpenPowerManager = false;
                    }
                }else {
                    isNeededUpdate = false;
                    tvUpdateTip.setVisibility(View.GONE);
                }
            }else {
                // All other type codes use 35. The first such redraw also opens the update window
                // once.
                if (record.getFirmware() < powerManagerFirmWare) {
                    isNeededUpdate = true;
                    tvUpdateTip.setVisibility(View.VISIBLE);
                    if (isFirstOpenPowerManager) {
                        openPowerManagerUpdateWindow();
                        isFirstOpenPowerManager = false;
                    }
                }else {
                    isNeededUpdate = false;
                    tvUpdateTip.setVisibility(View.GONE);
                }
            }
            // When connected, the wave is shown and the mask over the controls is removed; the
            // breakdown branch below may put the mask back.
            wave.setVisibility(View.VISIBLE);
            viewMask.setVisibility(View.GONE);
            // When paused, leftTime still follows the record's mode, so the remaining days reflect
            // how the device will run once resumed.
            if (record.getPowerStatus() == 0 ) {
                if (record.getMode() == 1) {
                    // Same standard-mode case as above: active 1, sleep 0.
                    leftTime = canculateWxFilterLeftDays(record.getFilterPercent()/100f, 1, 0);
                }else {
                    leftTime = canculateWxFilterLeftDays(record.getFilterPercent()/100f, record.getSettings().getSmartWorkingTime(), record.getSettings().getSmartSleepTime());
                }

                tvTurnOnOff.setTextColor(getResources().getColor(R.color.login_new_blue));
                tvSmartMode.setTextColor(getResources().getColor(R.color.gray));
                tvStandardMode.setTextColor(getResources().getColor(R.color.gray));

                if (record.getTypeCode() == 4) {
                    ivHomeDeviceIcon.setImageDrawable(getResources().getDrawable(R.drawable.w4x_home_device_icon));
                }else if (record.getTypeCode() == 3) {
                    ivHomeDeviceIcon.setImageDrawable(getResources().getDrawable(R.drawable.w5n_home_device_icon));
                }else if (record.getTypeCode() == 5) {
                    ivHomeDeviceIcon.setImageDrawable(getResources().getDrawable(R.drawable.ctw2_home_device_icon));
                }

            } else if (record.getMode() == 1) {
                //标准模式
                tvPowerManagerSetting.setVisibility(View.GONE);
                leftTime = canculateWxFilterLeftDays(record.getFilterPercent()/100f, 1, 0);
                rlPowerManagerTitle.setVisibility(View.VISIBLE);
                tvTurnOnOff.setTextColor(getResources().getColor(R.color.gray));
                tvSmartMode.setTextColor(getResources().getColor(R.color.gray));
                tvStandardMode.setTextColor(getResources().getColor(R.color.login_new_blue));

                if (record.getTypeCode() == 4) {
                    ivHomeDeviceIcon.setImageDrawable(getResources().getDrawable(R.drawable.w4x_home_device_blue_icon));
                }else if (record.getTypeCode() == 3) {
                    ivHomeDeviceIcon.setImageDrawable(getResources().getDrawable(R.drawable.w5n_home_device_blue_icon));
                }else if (record.getTypeCode() == 5) {
                    ivHomeDeviceIcon.setImageDrawable(getResources().getDrawable(R.drawable.ctw2_home_device_blue_icon));
                }

            } else {
                leftTime = canculateWxFilterLeftDays(record.getFilterPercent()/100f, record.getSettings().getSmartWorkingTime(), record.getSettings().getSmartSleepTime());
                rlPowerManagerTitle.setVisibility(View.VISIBLE);
                tvPowerManagerSetting.setVisibility(View.VISIBLE);
                tvTurnOnOff.setTextColor(getResources().getColor(R.color.gray));
                tvSmartMode.setTextColor(getResources().getColor(R.color.login_new_blue));
                tvStandardMode.setTextColor(getResources().getColor(R.color.gray));
                if (record.getTypeCode() == 4) {
                    ivHomeDeviceIcon.setImageDrawable(getResources().getDrawable(R.drawable.w4x_home_device_green_icon));
                }else if (record.getTypeCode() == 3) {
                    ivHomeDeviceIcon.setImageDrawable(getResources().getDrawable(R.drawable.w5n_home_device_green_icon));
                }else if (record.getTypeCode() == 5) {
                    ivHomeDeviceIcon.setImageDrawable(getResources().getDrawable(R.drawable.ctw2_home_device_green_icon));
                }
            }
            // Must run after leftTime is set in the branches above, since it prints that value.
            measureTime(w5Record);
            //有报错存在
            if (record.getBreakdownWarning() == 1) {
                // Warning priority is breakdown, then water lack, then night do-not-disturb, then
                // filter warning; only the first match is shown. A breakdown also masks the
                // controls and greys out all three buttons.
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setTextColor(getResources().getColor(R.color.light_black));
                tvWarnText.setText(getResources().getString(R.string.Aq_power_error));
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.filter_element_warn), null, null, null);
                tvWarnText.setCompoundDrawablePadding(ArmsUtils.dip2px(this, 5));
                viewMask.setVisibility(View.VISIBLE);
                tvTurnOnOff.setTextColor(getResources().getColor(R.color.gray));
                tvSmartMode.setTextColor(getResources().getColor(R.color.gray));
                tvStandardMode.setTextColor(getResources().getColor(R.color.gray));
                ivSmartMode.setImageResource(R.drawable.w5_smart_mode_gray_icon);
                ivTurnOnOff.setImageResource(R.drawable.w5_pause_water_gray_icon);
                ivStandardMode.setImageResource(R.drawable.w5_standard_mode_gray_icon);
                if (record.getTypeCode() == 4) {
                    ivHomeDeviceIcon.setImageDrawable(getResources().getDrawable(R.drawable.w4x_blue_green_anim));

                    if (ivHomeDeviceIcon.getDrawable() instanceof AnimationDrawable) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) ivHomeDeviceIcon.getDrawable();
                        animationDrawable.start();
                    }

                } else if (record.getTypeCode() == 3) {
                    ivHomeDeviceIcon.setImageDrawable(getResources().getDrawable(R.drawable.w5n_blue_green_anim));

                    if (ivHomeDeviceIcon.getDrawable() instanceof AnimationDrawable) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) ivHomeDeviceIcon.getDrawable();
                        animationDrawable.start();
                    }

                }else if (record.getTypeCode() == 5) {
                    ivHomeDeviceIcon.setImageDrawable(getResources().getDrawable(R.drawable.ctw2_blue_green_anim));

                    if (ivHomeDeviceIcon.getDrawable() instanceof AnimationDrawable) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) ivHomeDeviceIcon.getDrawable();
                        animationDrawable.start();
                    }

                }
            } else if (record.getLackWarning() == 1) {
                // Water lack hides the wave and plays the gray-to-blue frame animation for type
                // codes 3, 4 and 5.
                wave.setVisibility(View.GONE);
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setTextColor(getResources().getColor(R.color.light_black));
                tvWarnText.setText(getResources().getString(R.string.W5_water_lack_warn_tip));
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.water_lack_warn), null, null, null);
                tvWarnText.setCompoundDrawablePadding(ArmsUtils.dip2px(this, 5));
                if (record.getTypeCode() == 4) {
                    ivHomeDeviceIcon.setImageDrawable(getResources().getDrawable(R.drawable.w4x_gray_blue_anim));

                    if (ivHomeDeviceIcon.getDrawable() instanceof AnimationDrawable) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) ivHomeDeviceIcon.getDrawable();
                        animationDrawable.start();
                    }

                } else if (record.getTypeCode() == 3) {
                    ivHomeDeviceIcon.setImageDrawable(getResources().getDrawable(R.drawable.w5n_gray_blue_anim));

                    if (ivHomeDeviceIcon.getDrawable() instanceof AnimationDrawable) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) ivHomeDeviceIcon.getDrawable();
                        animationDrawable.start();
                    }

                }
                else if (record.getTypeCode() == 5) {
                    ivHomeDeviceIcon.setImageDrawable(getResources().getDrawable(R.drawable.ctw2_gray_blue_anim));

                    if (ivHomeDeviceIcon.getDrawable() instanceof AnimationDrawable) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) ivHomeDeviceIcon.getDrawable();
                        animationDrawable.start();
                    }

                }
            } else if (record.getSettings().getNoDisturbingSwitch() == 1 && record.getIsNightNoDisturbing() == 1) {
                // Shown only when the do-not-disturb switch is on and the device reports it is in
                // the night period.
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setTextColor(getResources().getColor(R.color.light_black));
                tvWarnText.setText(getResources().getString(R.string.Do_not_disturb_prompt));
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.arrow_black_right_w5),null);
            } else if (record.getFilterWarning() == 1) {
                // The filter warning plays the gray-to-green animation for type codes 3, 4 and 5.
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setTextColor(getResources().getColor(R.color.light_black));
                tvWarnText.setText(getResources().getString(R.string.W5_filter_element_warn_tip));
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.filter_element_warn), null, null, null);
                tvWarnText.setCompoundDrawablePadding(ArmsUtils.dip2px(this, 5));
                if (record.getTypeCode() == 4) {
                    ivHomeDeviceIcon.setImageDrawable(getResources().getDrawable(R.drawable.w4x_gray_green_anim));

                    if (ivHomeDeviceIcon.getDrawable() instanceof AnimationDrawable) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) ivHomeDeviceIcon.getDrawable();
                        animationDrawable.start();
                    }

                } else if (record.getTypeCode() == 3) {
                    ivHomeDeviceIcon.setImageDrawable(getResources().getDrawable(R.drawable.w5n_gray_green_anim));

                    if (ivHomeDeviceIcon.getDrawable() instanceof AnimationDrawable) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) ivHomeDeviceIcon.getDrawable();
                        animationDrawable.start();
                    }

                }
                else if (record.getTypeCode() == 5) {
                    ivHomeDeviceIcon.setImageDrawable(getResources().getDrawable(R.drawable.ctw2_gray_green_anim));

                    if (ivHomeDeviceIcon.getDrawable() instanceof AnimationDrawable) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) ivHomeDeviceIcon.getDrawable();
                        animationDrawable.start();
                    }

                }

            } else {
                // INVISIBLE rather than GONE keeps the warning line's space, so the layout does
                // not jump when a warning appears.
                tvWarnText.setVisibility(View.INVISIBLE);
            }
            //装饰icon
            if (record.getTypeCode() == 1) {
                ivHomeDeviceAnimationIcon.setImageResource(R.drawable.w5c_animation_drawable);
            } else if (record.getTypeCode() == 2) {
                ivHomeDeviceAnimationIcon.setImageResource(R.drawable.w5c_animation_drawable);
            } else if (record.getTypeCode() == 3) {
                ivHomeDeviceAnimationIcon.setImageResource(R.drawable.w5n_animation_drawable);
            } else if (record.getTypeCode() == 4) {
                ivHomeDeviceAnimationIcon.setImageResource(R.drawable.w4x_animation_drawable);
            } else if (record.getTypeCode() == 5) {
                ivHomeDeviceAnimationIcon.setImageResource(R.drawable.ctw2_animation_drawable);
            }
            // Cast to AnimationDrawable, so each decoration resource chosen above must be a frame
            // animation. If the type code is outside 1 to 5, the image keeps its previous
            // drawable.
            animationDrawable = (AnimationDrawable) ivHomeDeviceAnimationIcon.getDrawable();
            if (record.getPowerStatus() == 0 || record.getLackWarning() == 1 || (record.getSettings().getNoDisturbingSwitch() == 1 && record.getIsNightNoDisturbing() == 1)) {
                animationDrawable.stop();
            } else {
                // Smart mode with run status 0 is the sleep phase, so the decoration stops even
                // though the power is on.
                if (record.getPowerStatus() == 1 && record.getMode() == 2 && record.getRunStatus() == 0) {
                    animationDrawable.stop();
                } else {
                    ivHomeDeviceAnimationIcon.setVisibility(View.VISIBLE);
                    animationDrawable.start();
                }
            }

        } else {
            // Not connected: the controls are masked and greyed out, and the statistics show "- -"
            // because there is no live data.
            ivHomeDeviceAnimationIcon.setVisibility(View.GONE);
            rlPowerManagerTitle.setVisibility(View.GONE);
            wave.setVisibility(View.GONE);
            viewMask.setVisibility(View.VISIBLE);
            tvTurnOnOff.setTextColor(getResources().getColor(R.color.gray));
            tvSmartMode.setTextColor(getResources().getColor(R.color.gray));
            tvStandardMode.setTextColor(getResources().getColor(R.color.gray));
            ivSmartMode.setImageResource(R.drawable.w5_smart_mode_gray_icon);
            ivTurnOnOff.setImageResource(R.drawable.w5_pause_water_gray_icon);
            ivStandardMode.setImageResource(R.drawable.w5_standard_mode_gray_icon);
            tvUsedTime.setText("- -");
            tvPurifiedWater.setText("- -");
            tvElectricity.setText("- -");

            if (record.getPowerStatus() == 0 || record.getMode() != 2) {
                tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                tvSmartWorkSetting.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
        // Water-state text priority: lack, then paused or night do-not-disturb, then the
        // smart-mode sleep phase, then working.
        if (record.getLackWarning() == 1) {
            tvDeviceWaterState.setText(getResources().getString(R.string.Water_lack));
        } else if (record.getPowerStatus() == 0 || record.getLackWarning() == 1 || (record.getSettings().getNoDisturbingSwitch() == 1 && record.getIsNightNoDisturbing() == 1)) {
            tvDeviceWaterState.setText(getResources().getString(R.string.State_pausing));
        } else {
            // Same sleep test as for the decoration animation.
            if (record.getPowerStatus() == 1 && record.getMode() == 2 && record.getRunStatus() == 0) {
                tvDeviceWaterState.setText(getResources().getString(R.string.State_dormancying));
            } else {
                tvDeviceWaterState.setText(getResources().getString(R.string.State_working));
            }
        }

        // Low filter state at 10% or below, or whenever the filter warning is set. For example,
        // 10% is low, while 11% without a warning is full.
        if (record.getFilterWarning() == 1 || record.getFilterPercent() <= 10) {
            filterElementStateLow();
        } else {
            filterElementStateFull();
        }
        //更换滤芯时间
        RemindDetail remindDetail = record.getSchedule();
        // No schedule, or one without a time, shows "- -" in the default color.
        if (remindDetail == null || TextUtils.isEmpty(remindDetail.getTime())) {
            tvChangeWaterTime.setTextColor(getResources().getColor(R.color.w5_home_black));
            tvChangeWaterTime.setText("- -");
            tvChangeWaterOverdue.setVisibility(View.GONE);
        } else {
            //计算更换滤芯时间
            int[] remindTime = W5Utils.calcRemindTime(remindDetail.getTime());
            // calcRemindTime may return null, which is shown like a missing schedule. Otherwise
            // index 0 is a flag and index 1 a day count.
            if (remindTime == null) {
                tvChangeWaterTime.setTextColor(getResources().getColor(R.color.w5_home_black));
                tvChangeWaterTime.setText("- -");
                tvChangeWaterOverdue.setVisibility(View.GONE);
            } else {
                // A flag of -1 shows the days in red and 1 in black; a day count of 0 shows the
                // word for today. Any other flag leaves the text and color unchanged.
                int isNeeded = remindTime[0];
                if (isNeeded == -1) {
                    tvChangeWaterTime.setTextColor(getResources().getColor(R.color.w5_home_red));
                    tvChangeWaterTime.setText((remindTime[1] == 0) ? getResources().getString(R.string.Today) : (remindTime[1] + getResources().getString(R.string.Unit_day)));
                    tvChangeWaterOverdue.setVisibility(View.GONE);
                } else if (isNeeded == 1) {
                    tvChangeWaterTime.setTextColor(getResources().getColor(R.color.w5_home_black));
                    tvChangeWaterTime.setText((remindTime[1] == 0) ? getResources().getString(R.string.Today) : (remindTime[1] + getResources().getString(R.string.Unit_day)));
                    tvChangeWaterOverdue.setVisibility(View.GONE);
                }
            }


        }
    }

    /**
     * After the first layout it fixes tvProduct at its measured width and starts the loop that
     * alternately shrinks it to 0 and expands it back.
     */
    private void  startProductAni() {
        tvProduct.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                int itemWidth = tvProduct.getMeasuredWidth();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvProduct.getLayoutParams();
                // Seeds lastValue with the full width so the shrink listener's check (lastValue
                // greater than current) holds from the first frame.
                lastValue = itemWidth;
                params.width = lastValue;
                //控制view的宽度
                tvProduct.setLayoutParams(params);
                // The listener removes itself afterwards, so the loop is started only once.
                startReduceAni(itemWidth);
                tvProduct.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Widens tvProduct from 0 to the measured width over 1 s after a 10 s delay, then hands back
     * to startReduceAni, forming an endless cycle of about 11 s per direction.
     */
    private void startExpandAni(int measuredWidth) {
        if (isRunning) return;

        expandValueAnimator = ValueAnimator.ofInt(0, measuredWidth);
        expandValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                int currentValue = (int) animation.getAnimatedValue();

                // Only growth is applied; a value not above lastValue leaves the width alone.
                if (lastValue < currentValue){
                     if (tvProduct != null ) {
                         LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvProduct.getLayoutParams();
                         params.width = currentValue;
                         tvProduct.setLayoutParams(params);
                         lastValue = currentValue;
                      }
                }

            }
        });

        // isRunning is cleared before the next call because startReduceAni returns at once while
        // it is true.
        expandValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isRunning = false;
                //延迟10s
                startReduceAni(measuredWidth);
            }
        });
        //设置插值器
        expandValueAnimator.setInterpolator(new LinearInterpolator());
        //设置动画执行时间
        expandValueAnimator.setDuration(1000);
        //属性动画开始延时
        expandValueAnimator.setStartDelay(10000);
        expandValueAnimator.start();
        // Set after start(); the listener's onAnimationEnd later clears it.
        isRunning = true;
    }

    /**
     * Mirror of startExpandAni: shrinks from the measured width to 0 over 1 s after a 10 s delay,
     * then calls startExpandAni. Both directions share isRunning, so only one runs at a time.
     */
    private void startReduceAni( int measuredWidth) {
            if (isRunning) return;
        reduceValueAnimator = ValueAnimator.ofInt(measuredWidth, 0);
        reduceValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (int) animation.getAnimatedValue();
                if (lastValue > currentValue){
                    if (tvProduct != null ) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvProduct.getLayoutParams();
                        params.width = currentValue;
                        tvProduct.setLayoutParams(params);
                        lastValue = currentValue;
                    }
                }
            }
        });
            reduceValueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    isRunning = false;
                    //延迟10s
                    startExpandAni(measuredWidth);
                }
            });
            //设置插值器
            reduceValueAnimator.setInterpolator(new LinearInterpolator());
            //设置动画执行时间
            reduceValueAnimator.setDuration(1000);
            //属性动画开始延时
            reduceValueAnimator.setStartDelay(10000);
            reduceValueAnimator.start();
            isRunning = true;
    }

    /**
     * Fills the days-left, purified-water and electricity fields. The water and energy figures are
     * derived from today's pump run time in seconds, using a type string chosen by type code.
     * Codes outside 1 to 5 leave both at 0.
     */
    private void measureTime(W5Record record) {
        tvUsedTime.setText(leftTime + CommonUtils.getApplicationString(leftTime> 1 ? R.string.Unit_days : R.string.Unit_day));
        int purifiedWaterTime = 0;
        float electricity = 0;
        if (record.getTypeCode() == 1) {
            // Type 1 is the water figure, cast to int, so fractions are dropped: 7.5 becomes 7.
            purifiedWaterTime = (int) canculateWxEnergyForType(1, "W5", record.getTodayPumpRunTime());
            electricity = canculateWxEnergyForType(2, "W5", record.getTodayPumpRunTime());
        }else if (record.getTypeCode() == 2) {
            purifiedWaterTime = (int) canculateWxEnergyForType(1, "W5C", record.getTodayPumpRunTime());
            electricity = canculateWxEnergyForType(2, "W5C", record.getTodayPumpRunTime());
        } else if (record.getTypeCode() == 3) {
            purifiedWaterTime = (int) canculateWxEnergyForType(1, "W5N", record.getTodayPumpRunTime());
            electricity = canculateWxEnergyForType(2, "W5N", record.getTodayPumpRunTime());
        } else if (record.getTypeCode() == 4) {
            purifiedWaterTime = (int) canculateWxEnergyForType(1, "W4X", record.getTodayPumpRunTime());
            electricity = canculateWxEnergyForType(2, "W4X", record.getTodayPumpRunTime());
        } else if (record.getTypeCode() == 5) {
            purifiedWaterTime = (int) canculateWxEnergyForType(1, "CTW2", record.getTodayPumpRunTime());
            electricity = canculateWxEnergyForType(2, "CTW2", record.getTodayPumpRunTime());
        }

        // When the firmware is too old, both fields show the update text in gray instead of
        // numbers.
        if (isNeededUpdate) {
            tvPurifiedWater.setText(getResources().getString(R.string.Watch_after_update));
            tvElectricity.setText(getResources().getString(R.string.Watch_after_update));
            tvPurifiedWater.setTextColor(getResources().getColor(R.color.gray));
            tvElectricity.setTextColor(getResources().getColor(R.color.gray));
        }else {
            // Negative results are clamped to 0 before display.
            purifiedWaterTime = purifiedWaterTime < 0 ? 0 : purifiedWaterTime;
            electricity = electricity < 0 ? 0 : electricity;
            tvPurifiedWater.setText(purifiedWaterTime + CommonUtils.getApplicationString(purifiedWaterTime > 1 ? R.string.Unit_times : R.string.Unit_time));
            // Four decimal places; for example, 7200 s at factor 0.75 gives 0.0015.
            tvElectricity.setText(String.format("%.4f", electricity) + CommonUtils.getApplicationString(R.string.Unit_electricity));
            tvPurifiedWater.setTextColor(getResources().getColor(R.color.light_black));
            tvElectricity.setTextColor(getResources().getColor(R.color.light_black));
        }

    }

    /**
     * @param type 1:净水 2 用电量
     * @param secondTime 已使用时间 s
     */
    private float canculateWxEnergyForType(int type, String deviceType, int secondTime) {
        // Type 1 returns run minutes * factorA / factorB. Type code 2's string gets 1.3 and 1,
        // type code 4's gets 1.5 and 1.8, and every other string 1.5 and 2. Any type other than 1
        // returns seconds * factorA / 3,600,000, with 0.182 for type code 2's string and 0.75
        // otherwise.
        float factorA = 0.0f, factorB = 0.0f;
        if (type == 1) {
            factorA = ("W5C".equals(deviceType)) ? 1.3f : 1.5f;
            factorB = ("W5C".equals(deviceType)) ? 1 : ("W4X".equals(deviceType)) ? 1.8f : 2f;

            // For 600 s with factors 1.5 and 2: 600 * 1.5 / 60 = 15, then 15 / 2 = 7.5.
            return (secondTime * factorA / 60f) / factorB;
        } else {
            factorA = ("W5C".equals(deviceType)) ? 0.182f : 0.75f;
            // For 3600 s at 0.75: 2700 / 3,600,000 = 0.00075.
            return (secondTime * factorA)/ (60 * 60 * 1000.0f);
        }
    }

    /**
     *  根据使用周期
     *  @param fPercent 剩余滤芯百分比
     *  @param activeTime 工作时间
     *  @param sleepTime 休眠时间
     *
     *  @return 剩余天数
     */
    public static int canculateWxFilterLeftDays(float fPercent, int activeTime, int sleepTime) {
            // Scales a 30-day life at full filter by percent and by (sleep + active) / active,
            // then rounds up; for example, 0.5 with 1 and 0 gives 15. An active time of 0 divides
            // by zero in float: a positive numerator gives Infinity and the cast yields
            // Integer.MAX_VALUE, while a zero numerator gives NaN and the cast yields 0.
            float usedDay = fPercent * 30.0f * (sleepTime + activeTime) / activeTime;
            return  (int)Math.ceil(usedDay);
    }

    /**
     * Sets the warning lines for the local link. A null state, passed by linkStatus for status 0,
     * matches neither constant and falls through to the device/offline checks. The second warning
     * line is hidden first, and only the offline case shows it again.
     */
    private void localBleStatus(TordaviaBLEConsts.ConnectState state) {
        tvWarnText2.setVisibility(View.INVISIBLE);
        // While connecting, the text carries no icon, so any warning icon from an earlier redraw
        // is cleared.
        if (state == TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING) {
            tvWarnText.setTextColor(getResources().getColor(R.color.light_black));
            tvWarnText.setVisibility(View.VISIBLE);
            tvWarnText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvWarnText.setText(getString(R.string.Ble_device_connecting));
        } else if (state == TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTED) {
            // After a fresh successful connection, the success text stays for 1 s before the full
            // redraw and guide check. Otherwise the redraw and guide happen at once.
            if (mPresenter.isSuccessFlag()) {
                tvWarnText.setTextColor(getResources().getColor(R.color.light_black));
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvWarnText.setText(getString(R.string.Ble_device_connect_success));

                // Bound to the activity lifecycle so it does not fire after the screen ends.
                connectDisposable = Observable.timer(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                        .compose(RxUtils.bindToLifecycle(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                tvWarnText.setVisibility(View.INVISIBLE);
                                setupViews(w5Record);
                                showGuidePage();
                            }
                        });
            } else {
                setupViews(w5Record);
                showGuidePage();
            }
        } else if (!mPresenter.isDeviceFlag()) {
            // When the presenter reports no device, the text names the first missing requirement:
            // location permission, then GPS, then Bluetooth, then device not found, else a generic
            // failure. The first three end in " >", marking them as tappable.
            tvWarnText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvWarnText.setVisibility(View.VISIBLE);
            tvWarnText.setTextColor(getResources().getColor(R.color.login_new_blue));

            if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)){
                tvWarnText.setText(getString(R.string.Location_permission_prompt) + " >");
            }else if (!CommonUtils.checkGPSIsOpened(this)) {
                tvWarnText.setText(getString(R.string.Gps_permission_prompt) + " >");
            }else if (!CommonUtils.checkBlueTooth(this)) {
                tvWarnText.setText(getString(R.string.Ble_device_not_open) + " >");
            } else if (isDeviceNotFound) {
                tvWarnText.setText(getString(R.string.Ble_device_not_found));
            } else {
                tvWarnText.setText(getString(R.string.Ble_device_connect_fail));
            }
        } else if (mPresenter.isOfflineFlag()) {
            // The offline case uses the same order of checks and also shows the second warning
            // line.
            tvWarnText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvWarnText.setVisibility(View.VISIBLE);
            tvWarnText.setTextColor(getResources().getColor(R.color.login_new_blue));
            if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)){
                tvWarnText.setText(getString(R.string.Location_permission_prompt) + " >");
            }else if (!CommonUtils.checkGPSIsOpened(this)) {
                tvWarnText.setText(getString(R.string.Gps_permission_prompt) + " >");
            }else if (!CommonUtils.checkBlueTooth(this)) {
                tvWarnText.setText(getString(R.string.Ble_device_not_open) + " >");
            } else if (isDeviceNotFound) {
                tvWarnText.setText(getString(R.string.Ble_device_not_found));
            } else {
                tvWarnText.setText(getString(R.string.Ble_device_connect_fail));
            }
            tvWarnText2.setVisibility(View.VISIBLE);
        } else {
            // Combined connection failure: the warning text is set first, then the redraw.
            tvWarnText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvWarnText.setVisibility(View.VISIBLE);
            tvWarnText.setTextColor(getResources().getColor(R.color.login_new_blue));
            tvWarnText.setText(getString(R.string.Ble_combine_connect_failed_prompt));
            // Runs before the lines below, which then overwrite the statistics and the power
            // manager row that setupViews may have filled.
            setupViews(w5Record);
            tvUsedTime.setText("- -");
            tvPurifiedWater.setText("- -");
            tvElectricity.setText("- -");
            rlPowerManagerTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the scan or connect state in the warning line. The color is reset to light black
     * first, so only the failure branches turn it blue.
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
            case BLE_STATE_CONNECT_FAILED:
                hideLoading();
                // Closes the link to this record's MAC with argument 12 before the screen is
                // redrawn for the failed state.
                TordaviaBleDeviceManager.getInstance().close(w5Record.getMac(),12);
                isDeviceNotFound = false;
                // setupViews runs before the warning text is set, so its own warning choices do
                // not replace the failure message written next.
                setupViews(w5Record);
                deviceScanResult = null;
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvWarnText.setText(getString(R.string.Ble_device_connect_fail));
                tvWarnText.setTextColor(getResources().getColor(R.color.login_new_blue));
                break;

            case BLE_STATE_DISCONNECTED:
                hideLoading();
                isDeviceNotFound = false;
                setupViews(w5Record);
                deviceScanResult = null;
                tvWarnText.setVisibility(View.VISIBLE);
                tvWarnText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvWarnText.setText(getString(R.string.Ble_device_disconnected));
                tvWarnText.setTextColor(getResources().getColor(R.color.login_new_blue));
                break;
            // Only removes the loading view; the rest of the connected screen is drawn through
            // linkStatus and localBleStatus.
            case BLE_STATE_CONNECTED:
                hideLoading();
                break;
            default:
                break;
        }
    }

    /**
     * The confirm button opens the system location settings with the GPS request code; cancel does
     * nothing.
     */
    DevicePromptWindow.OnClickListener gpsListener = new DevicePromptWindow.OnClickListener() {
        @Override
        public void onConfirm() {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, REQUEST_ENABLE_GPS);
        }

        @Override
        public void onCancel() {

        }
    };

    private DevicePromptWindow gpsPromptWindow;

    @Override
    public void showGpsPermissionDialog() {
        // A new prompt is built only when none exists or the last one is closed, so repeated calls
        // do not stack windows.
        if (gpsPromptWindow == null || !gpsPromptWindow.isShowing()) {
            gpsPromptWindow = new DevicePromptWindow(this, getResources().getString(R.string.Hint_open_gps), getResources().getString(R.string.OK), getResources().getString(R.string.Cancel), gpsListener, false);
            //red
            gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
            //blue
            gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
            gpsPromptWindow.show(this.getWindow().getDecorView());
        }
    }

    /**
     * Asks the system to turn Bluetooth on, using the Bluetooth request code.
     */
    @Override
    public void showBlueTooth() {
        //打开手机蓝牙
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(intent, REQUEST_ENABLE_BT);
    }

    /**
     * Stores the presenter's record and clears the not-found flag; the screen itself is redrawn
     * later through the link status path.
     */
    @Override
    public void connectSuccess(W5Record simpleRecord) {
        w5Record = simpleRecord;
        isDeviceNotFound = false;
    }

    /**
     * Stores the record and, after 500 ms on the main thread, shows a fault window unless one is
     * already showing.
     */
    @Override
    public void showErrorWindow(W5Record w5Record) {
        this.w5Record = w5Record;
        disposable = Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (bleDeviceHomeTroubleWarnWindow == null || !bleDeviceHomeTroubleWarnWindow.isShowing()) {
                            // Type codes 1 and 2 share one image; 3 and 4 have their own. For any
                            // other code no new window is built, and an earlier window held in the
                            // field, if any, is shown again.
                            if (w5Record.getTypeCode() == 0x01) {
                                bleDeviceHomeTroubleWarnWindow =
                                        new BleDeviceHomeTroubleWarnWindow(VirtualW5HomeActivity.this, 14, getResources().getString(R.string.Failure_remind),
                                                getResources().getString(R.string.Aq_power_error_prompt), R.drawable.w5_error);
                            } else if (w5Record.getTypeCode() == 2) {
                                bleDeviceHomeTroubleWarnWindow =
                                        new BleDeviceHomeTroubleWarnWindow(VirtualW5HomeActivity.this, 14, getResources().getString(R.string.Failure_remind),
                                                getResources().getString(R.string.Aq_power_error_prompt), R.drawable.w5_error);
                            } else if (w5Record.getTypeCode() == 3) {
                                bleDeviceHomeTroubleWarnWindow =
                                        new BleDeviceHomeTroubleWarnWindow(VirtualW5HomeActivity.this, 14, getResources().getString(R.string.Failure_remind),
                                                getResources().getString(R.string.Aq_power_error_prompt), R.drawable.w5n_error);
                            }else if (w5Record.getTypeCode() == 4) {
                                bleDeviceHomeTroubleWarnWindow =
                                        new BleDeviceHomeTroubleWarnWindow(VirtualW5HomeActivity.this, 14, getResources().getString(R.string.Failure_remind),
                                                getResources().getString(R.string.Aq_power_error_prompt), R.drawable.w4x_error);
                            }
                            // Nothing is shown when no window was ever built.
                            if (bleDeviceHomeTroubleWarnWindow != null) {
                                bleDeviceHomeTroubleWarnWindow.showAtLocation(VirtualW5HomeActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            }
                        }
                    }
                });
    }

    /**
     * Opens the new-reminder screen with the presenter's reminder type, the "ALL_DEVICE" marker,
     * this device id and type 14.
     */
    @Override
    public void receiveRemindType(RemindType remindType) {
        //跳转到设置提醒页面
        launchActivity(AddRemindActivity2_0.newIntent(VirtualW5HomeActivity.this, "ALL_DEVICE", remindType, deviceId,14));
    }

    /**
     * First guide step, highlighting the power button. Each step's onDismiss opens the next one,
     * so the steps always run in order 1 to 4.
     */
    public void showGuideView() {
        // The video overlay would cover the targets, so the step backs off and clears the flag;
        // closing the video calls showGuidePage again.
        if (rlBleVideo.getVisibility() == View.VISIBLE){
            guidePageShowing = false;
            return;
        }
        guidePageShowing = true;
        waterBuilder = new GuideBuilder();
        waterBuilder.setTargetView(ivTurnOnOff)
                .setAlpha(180)
                .setHighTargetCorner(30)
                .setHighTargetPaddingLeft(ArmsUtils.dip2px(this, 11))
                .setHighTargetPaddingRight(ArmsUtils.dip2px(this, 11))
                .setHighTargetPaddingBottom(ArmsUtils.dip2px(this, 22))
                .setOutsideTouchable(true);
        // Only the last step records completion, so leaving at step 1, 2 or 3 moves on to the next
        // step instead of ending the sequence.
        waterBuilder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                // 1
                showGuideView2();
            }
        });
        waterBuilder.addComponent(new GuideTipAndBtnAndLineComponent(new GuideParam(getResources().getString(R.string.W5_bootpage_description_water), "1/4", 2, 16, 11, -5, "", R.layout.layout_w5_guide_tip_btn_line_1), new ConfirmListener() {
            @Override
            public void onConfirmListener() {
                // The confirm button only dismisses; the dismiss listener then opens the next
                // step.
                if (waterGuide != null) {
                    waterGuide.dismiss();
                }
            }
        }));
        waterGuide = waterBuilder.createGuide();
        waterGuide.show(this);
    }

    /**
     * The window is built once, with the application context, and reused on every later call.
     * "Update right now" opens the OTA screen for this device id and closes the window; the other
     * button only closes it.
     */
    public void openPowerManagerUpdateWindow() {
        if (updateWindow == null) {
            updateWindow = new NormalCenterTipWindow(getApplicationContext(),
                    new NormalCenterTipWindow.OnClickOk() {
                        @Override
                        public void onOkClick() {
                            //前往升级窗口
                            launchActivity(W5OtaActivity.newIntent(getApplicationContext(), deviceId));
                            updateWindow.dismiss();
                        }

                        @Override
                        public void onCancelClick() {
                            //关闭提示窗口
                            updateWindow.dismiss();
                        }
                    }, null,getResources().getString(R.string.Power_manager_update_tips));
            updateWindow.setSelectText(getResources().getString(R.string.Dont_try), getResources().getString(R.string.Update_right_now));
        }
        if (updateWindow != null) {
            updateWindow.show(getWindow().getDecorView());
        }
    }

    /**
     * Second guide step, highlighting the standard mode icon; its dismissal opens step 3.
     */
    public void showGuideView2() {
        // 2
        normalModeBuilder = new GuideBuilder();
        normalModeBuilder.setTargetView(ivStandardMode)
                .setAlpha(180)
                .setHighTargetCorner(30)
                .setHighTargetPaddingLeft(ArmsUtils.dip2px(this, 11))
                .setHighTargetPaddingRight(ArmsUtils.dip2px(this, 11))
                .setHighTargetPaddingBottom(ArmsUtils.dip2px(this, 22))
                .setOutsideTouchable(true);
        normalModeBuilder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                showGuideView3();
            }
        });
        normalModeBuilder.addComponent(new GuideTipAndBtnAndLineComponent(new GuideParam(getResources().getString(R.string.W5_bootpage_description_normal_mode), "2/4", 2, 16, -64, -5, "", R.layout.layout_w5_guide_tip_btn_line_2), new ConfirmListener() {
            @Override
            public void onConfirmListener() {
                if (normalModeGuide != null) {
                    normalModeGuide.dismiss();
                }
            }
        }));
        normalModeGuide = normalModeBuilder.createGuide();
        normalModeGuide.show(this);

    }

    /**
     * Third guide step, highlighting the smart mode icon; its dismissal opens step 4.
     */
    public void showGuideView3() {
        // 3
        smartModeBuilder = new GuideBuilder();
        smartModeBuilder.setTargetView(ivSmartMode)
                .setAlpha(180)
                .setHighTargetCorner(30)
                .setHighTargetPaddingLeft(ArmsUtils.dip2px(this, 11))
                .setHighTargetPaddingRight(ArmsUtils.dip2px(this, 11))
                .setHighTargetPaddingBottom(ArmsUtils.dip2px(this, 22))
                .setOutsideTouchable(true);
        smartModeBuilder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {

                showGuideView4();
            }
        });
        smartModeBuilder.addComponent(new GuideTipAndBtnAndLineComponent(new GuideParam(getResources().getString(R.string.W5_bootpage_description_smart_mode), "3/4", 2, 16, -178, -5, "", R.layout.layout_w5_guide_tip_btn_line_3), new ConfirmListener() {
            @Override
            public void onConfirmListener() {
                if (smartModeGuide != null) {
                    smartModeGuide.dismiss();
                }
            }
        }));
        smartModeGuide = smartModeBuilder.createGuide();
        smartModeGuide.show(this);

    }

    /**
     * Last guide step, highlighting the working-time text with padding on all four sides.
     */
    public void showGuideView4() {
        waterSetModeBuilder = new GuideBuilder();
        waterSetModeBuilder.setTargetView(tvSmartWorkSetting)
                .setAlpha(180)
                .setHighTargetCorner(30)
                .setHighTargetPaddingLeft(ArmsUtils.dip2px(this, 16))
                .setHighTargetPaddingRight(ArmsUtils.dip2px(this, 16))
                .setHighTargetPaddingBottom(ArmsUtils.dip2px(this, 10))
                .setHighTargetPaddingTop(ArmsUtils.dip2px(this, 10))
                .setOutsideTouchable(true);
        waterSetModeBuilder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                // Saving true makes showGuidePage skip the guide from now on; clearing the flag
                // ends the pending state.
                DataHelper.setBooleanSF(VirtualW5HomeActivity.this, "W5_HOME_IS_FIRST", true);
                guidePageShowing = false;
            }
        });
        waterSetModeBuilder.addComponent(new GuideTipAndBtnAndLineComponent(new GuideParam(getResources().getString(R.string.W5_bootpage_description_water_set), "4/4", 2, 16, -104, -4, getResources().getString(R.string.Mate_setting_start), R.layout.layout_w5_guide_tip_btn_line_4), new ConfirmListener() {
            @Override
            public void onConfirmListener() {
                if (waterSetModeGuide != null) {
                    waterSetModeGuide.dismiss();
                }
            }
        }));
        waterSetModeGuide = waterSetModeBuilder.createGuide();
        waterSetModeGuide.show(this);
    }

    /**
     * Stored for localBleStatus, which uses it to pick the "not found" text.
     */
    @Override
    public void setDeviceNotFound(boolean deviceNotFound) {
        isDeviceNotFound = deviceNotFound;
    }

    /**
     * Shows the rotating shape with the connecting text.
     */
    public void startBleConnectWorkingAnimation() {
        ivBleConnectWorkingShape.setVisibility(View.VISIBLE);
        tvBleConnectStatus.setText(getResources().getString(R.string.Ble_remote_connecting));
        // A new animator is made only when none is running, so repeated calls keep a single
        // rotation at one turn per second.
        if (rotation == null || !rotation.isRunning()) {
            rotation = ObjectAnimator.ofFloat(ivBleConnectWorkingShape, "rotation", 0f, 360f);
            rotation.setDuration(1000);
            rotation.setRepeatMode(ObjectAnimator.RESTART);
            rotation.setRepeatCount(ValueAnimator.INFINITE);
            rotation.setInterpolator(new LinearInterpolator());
            rotation.start();
        }
    }

    /**
     * Starts only the connecting animation; the result arrives later through bleStatus or
     * linkStatus.
     */
    @Override
    public void startRemoteBleConnect() {
        startBleConnectWorkingAnimation();
    }

    /**
     * Maps the link status to both the remote indicator and the local warning line. 0 is timeout
     * or no device, 1 is connecting, 2 is already connected with no change to the remote
     * indicator, and 3 is success on both. Any other value does nothing.
     */
    @Override
    public void linkStatus(int linkStatus) {
        boolean isDeviceFound = mPresenter.isDeviceFlag();
        switch (linkStatus) {
            case 0:
                if (isDeviceFound) {
                    bleStatus(W5BleStateUtils.RemoteBleStatus.connect_timeout);
                } else {
                    bleStatus(W5BleStateUtils.RemoteBleStatus.connect_no_device);
                }
                // Null makes localBleStatus fall through to its device and offline checks.
                localBleStatus(null);
                break;
            case 1:
                if (isDeviceFound) {
                    startBleConnectWorkingAnimation();
                } else {
                    bleStatus(W5BleStateUtils.RemoteBleStatus.connect_no_device);
                }
                localBleStatus(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING);
                break;
            case 2:
                // 说明蓝牙已经连接着哦
                localBleStatus(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTED);
                break;
            // Success updates the remote indicator first, which redraws the screen, and then the
            // local status.
            case 3:
                bleStatus(W5BleStateUtils.RemoteBleStatus.connect_success);
                localBleStatus(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTED);

                break;
        }
    }

    /**
     * A total of 0 shows "- -" after the label; otherwise the last record date is shown.
     */
    @Override
    public void setAddWaterRecord(AddWaterRecord addWaterRecord) {
        //显示添加记录信息
        if (addWaterRecord.getTotal() == 0) {
            tvAddWaterRecord.setText(getResources().getString(R.string.The_latest_add_water) + "- -");
        } else {
            tvAddWaterRecord.setText(getResources().getString(R.string.The_latest_add_water) + addWaterRecord.getLastRecordDate());
        }
    }

    @Override
    public void refreshAddWaterRecordFail() {
        tvAddWaterRecord.setText(getResources().getString(R.string.The_latest_add_water) + "- -");
    }

    /**
     * True only after bleStatus reports a successful remote connection; it is passed to the water
     * record screen.
     */
    private boolean isInterconnect = false;
    /**
     * Rotation of the connecting shape; null whenever stopped.
     */
    private ObjectAnimator rotation = null;

    /**
     * Updates the remote connection icon and text and always stops the rotation. Only the success
     * case sets isInterconnect and redraws the screen.
     */
    @Override
    public void bleStatus(W5BleStateUtils.RemoteBleStatus step) {
        switch (step) {
            case connect_no_device:
                tvBleConnectStatus.setText(getResources().getString(R.string.Ble_remote_connect));
                ivBleConnect.setImageResource(R.drawable.ble_connect_device_lose);
                stopBleConnectWorkingAnimation();
                isInterconnect = false;
                break;
            case connect_timeout:
                ivBleConnect.setImageResource(R.drawable.ble_connect_icon);
                tvBleConnectStatus.setText(getResources().getString(R.string.Ble_remote_connect_timeout));
                stopBleConnectWorkingAnimation();
                isInterconnect = false;
                break;
            case connect_success:
                ivBleConnect.setImageResource(R.drawable.ble_connect_success_icon);
                tvBleConnectStatus.setText(getResources().getString(R.string.Ble_remote_connect_success));
                stopBleConnectWorkingAnimation();
                isInterconnect = true;
                setupViews(w5Record);
                break;
            case prepare:
                tvBleConnectStatus.setText(getResources().getString(R.string.Ble_remote_connect));
                ivBleConnect.setImageResource(R.drawable.ble_connect_icon);
                stopBleConnectWorkingAnimation();
                isInterconnect = false;
                break;

        }
    }

    /**
     * Hides the shape and cancels and drops the animator, so the next start creates a new one.
     */
    public void stopBleConnectWorkingAnimation() {
        ivBleConnectWorkingShape.setVisibility(View.INVISIBLE);
        if (rotation != null) {
            rotation.cancel();
            rotation = null;
        }
    }

    /**
     * The first flag passed is the inverse of the presenter's device flag.
     */
    @Override
    public void goToBleHelperPage() {
        launchActivity(BleHomeActivity.newIntent(this, !mPresenter.isDeviceFlag(), true));
    }

    /**
     * Shows the connection help video once per visibility. If it is already visible the call
     * returns, so the player is not bound twice. A URL without "https" is converted first.
     */
    @Override
    public void bleWindow(String url) {
        if (rlBleVideo.getVisibility() == View.VISIBLE){
            return;
        }
        String bleUrl = url;
        if (!bleUrl.contains("https")) {
            bleUrl = CommonUtils.getHttpsString(bleUrl);
        }
        rlBleVideo.setVisibility(View.VISIBLE);
        videoPlayerView.bind(bleUrl, "");
        // Records that the help video has been shown.
        DataHelper.setBooleanSF(this, "W5_BLE_CONNECT_GUIDE_SHOWED", true);
    }

    /**
     * 滤芯不足时的状态
     */
    private void filterElementStateLow() {
        // Shows the remaining filter text, turns the days-left field red and blinks the filter
        // icon.
        tvFilterElementState.setText(getResources().getString(R.string.Residual_filter_element) + w5Record.getFilterPercent() + "%");

        tvUsedTime.setTextColor(getResources().getColor(R.color.red));
        tvFilterElementState.setBackground(getResources().getDrawable(R.drawable.shape_t4_state_red_bg));
        ivFilterElementState.setImageResource(R.drawable.t4_state_red_icon);

        // Starts the blink only if it is not already running, so repeated redraws do not restart
        // it.
        if (boxAlphaAnimator == null || !boxAlphaAnimator.isRunning()) {
            boxAlphaAnimator = ObjectAnimator.ofFloat(ivFilterElementState, "alpha", 0f,1f, 0f);
            boxAlphaAnimator.setDuration(2000);
            boxAlphaAnimator.setInterpolator(new LinearInterpolator());
            boxAlphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
            boxAlphaAnimator.setRepeatMode(ValueAnimator.RESTART);
            boxAlphaAnimator.start();
            // Stops the 2 s fade cycle after 7 s, which is about three and a half cycles. A later
            // redraw in the low state starts a new blink, because the stopped animator no longer
            // counts as running.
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
     * 滤芯充足时的状态
     */
    private void filterElementStateFull() {
        // Normal colors and the blue state; any blink is cancelled and the field cleared so the
        // low state can start a new one.
        tvUsedTime.setTextColor(getResources().getColor(R.color.light_black));
        tvFilterElementState.setText(getResources().getString(R.string.Residual_filter_element) + w5Record.getFilterPercent() + "%");
        tvFilterElementState.setBackground(getResources().getDrawable(R.drawable.shape_t4_state_blue_bg));
        ivFilterElementState.setImageResource(R.drawable.t4_state_blue_icon);
        if (boxAlphaAnimator != null) {
            boxAlphaAnimator.cancel();
            boxAlphaAnimator = null;
        }
    }

    /**
     * Filter state icon, bound in initViews and blinked by filterElementStateLow.
     */
    ImageView ivFilterElementState;

    /**
     * Back closes the video overlay first and consumes the key. Only when the overlay is not
     * visible does back reach the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (rlBleVideo.getVisibility() == View.VISIBLE){
                PlayerManager.getInstance().pause();
                PlayerManager.getInstance().release();
                rlBleVideo.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
