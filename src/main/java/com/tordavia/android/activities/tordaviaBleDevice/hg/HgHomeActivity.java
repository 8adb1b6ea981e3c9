/*
 * Renders the control screen for a Bluetooth drying device and passes the user's commands to the
 * injected presenter, which handles scanning, connecting and device I/O. The presenter pushes
 * HgRecord snapshots into setupView. setupView branches on link state, then on the lowest set
 * fault bit in errCode, then on the work status (0 idle, 1 drying, 2 paused, 3 finished) to decide
 * which panels show, dim or animate. refreshControlBoardData and refreshModeList redraw the
 * temperature, fan and time controls and the mode grid from that record. Scan results arrive over
 * EventBus in reviceBLEScanResult and link changes arrive in refreshBluetoothState, and both lead
 * back into setupView. A one-second RxJava interval counts the remaining time down between device
 * updates, and a drag gesture plus a ValueAnimator slides the control board between shown and
 * tucked positions by changing its bottomMargin.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.SpannableString;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.device.utils.ServiceUtils;
import com.tordavia.android.activities.mall.mode.PromoteData;
import com.tordavia.android.activities.mall.widget.PromoteView;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.UseInstructionActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.hg.adapter.HgHomeModeAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.hg.component.DaggerHgHomeComponent;
import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgHomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgRecord;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.ModeData;
import com.tordavia.android.activities.tordaviaBleDevice.hg.module.HgHomeModule;
import com.tordavia.android.activities.tordaviaBleDevice.hg.presenter.HgHomePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.hg.utils.HgUtils;
import com.tordavia.android.activities.tordaviaBleDevice.hg.widget.HgWaveView;
import com.tordavia.android.activities.tordaviaBleDevice.hg.widget.NewContactCustomerServiceWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.OtaPromptWindow;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.ble.StopDeviceScanMsg;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Serves as the MVP view for HgHomePresenter and as the one OnClickListener for the controls
 * registered in initViews. Fields are declared both here and near the end of the class, and view
 * fields are filled by findViewById rather than by injection.
 */
public class HgHomeActivity extends BaseActivity<HgHomePresenter> implements HgHomeContract.View, View.OnClickListener {


    /**
     * Request codes for startActivityForResult: 1 when the system is asked to turn Bluetooth on
     * from a warning tap, 2 when location settings are opened from the GPS prompt's confirm
     * button.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_ENABLE_GPS = 2;
    /**
     * View references bound in initViews. They stay null until initData calls initViews, so no
     * code path may reach them earlier.
     */
    TextView tvRemainTime;
    TextView tvDeviceRunningState;
    TextView tvWarnState;
    TextView tvTemp;
    TextView tvHumidity;
    ImageView ivTempIcon;
    ImageView ivLight;
    TextView tvTempControl;
    TextView tvRevControl;
    TextView tvTimeControl;
    RelativeLayout rlDevice;
    InterceptRecyclerView rvModes;
    RelativeLayout rlStartWork;
    TextView tvRunningFinish;
    TextView tvRunningPauseContinue;
    RelativeLayout rlHgHome;
    RelativeLayout rlDeepEnergySaving;
    RelativeLayout rlModes;
    TextView tvProtectingHair;
    TextView tvProtectingHairTip;
    HgWaveView waveView;
    LinearLayout llDeviceStateData;
    TextView tvSaveAsNewMode;
    TextView tvTitleStatus;
    RelativeLayout rlTitleStatus;
    LinearLayout rlRunningControl;
    RelativeLayout rlControlBoard;
    RelativeLayout rlMoveRange;
    RelativeLayout rlTempControl;
    RelativeLayout rlTimeControl;
    RelativeLayout rlRevControl;
    LinearLayout llControlDevice;
    AutoToolbar toolbar;
    ImageButton toolbarBack;
    /**
     * Drag state for the control board. lastX, lastY and downY record where the gesture started
     * and cx, cy the current pointer. modesHeight is the measured mode grid height that sizes the
     * tucked range, warnTop is the warning row's top, and upBottom is the board's bottomMargin
     * captured on ACTION_UP.
     */
    private int initViewTop;
    private int lastX;
    private int lastY;
    private int downY;
    private int cx;
    private int cy;
    private int modesHeight;
    private int warnTop;
    private int upBottom;
    LinearLayout rlHgP;
    RelativeLayout rlHgPStartWork;
    RelativeLayout rlHgPStartOzone;
    RelativeLayout rlHeatingTipTouchArea;
    RelativeLayout rlWarnState;
    ImageView ivGray;
    ImageView ivAnion;
    ImageView ivHeatingTrangle;
    TextView tvHeatingTip;
    TextView tvRemainTipTip;
    RelativeLayout rlRemainTimeTip;
    ImageView ivCloseRemainTimeTip;
    RelativeLayout rlTempWarnState;
    RelativeLayout rlTempWarnStateOutside;
    TextView tvTempWarnState;
    ImageView ivTempWarnState;
    ImageView ivTempWarnStateArrow;
    TextView tvTempUnit;
    LottieAnimationView animationView;
    PromoteView promoteView;
    NormalCenterTipWindow changeModeTipWindow;
    OtaPromptWindow otaPromptWindow;
    private RelatedProductsInfor relatedProductsInfor;
    /**
     * Last measured mode grid height. The global layout listener compares it with the new height
     * so a tucked board can be shifted when the grid grows or shrinks; 0 means no measurement has
     * been taken yet.
     */
    private int tempModesHeight;
    /**
     * Board height and top, re-measured on every global layout of the mode grid. onTouchEvent,
     * putAwayControlBoard and showControlBoard use them to compute margin limits.
     */
    private int controlBoardHeight;
    /**
     * Makes refreshModeList attach the global layout listener only on its first call, so repeated
     * mode refreshes do not stack listeners.
     */
    private boolean isFirst = true;
    private HgHomeModeAdapter hgHomeModeAdapter;
    private int manualSelectNum;
    /**
     * Set when a scan finishes without matching this device's MAC, so the disconnected branch of
     * setupView shows the not-found warning. A connect failure or disconnect clears it, and a
     * warning tap starts a new scan only while it is set or the device is not connected.
     */
    private boolean isDeviceNotFound = false;
    private MainHandler mainHandler;
    /**
     * Last status setupView acted on: -1 before the first snapshot, 0 after idle or finished, 1
     * drying, 2 paused. Comparing against it lets the board slide out only when entering drying or
     * pause and slide back only when leaving them, not on every repeated snapshot.
     */
    private int loaclWorkstatus = -1;
    //是否已经跳转结束页面标志位
    private boolean isFinishDry = false;
    /**
     * Same one-shot latch for ozone state 2. Ozone states 0 and 1 clear it, so each completed
     * ozone run opens HgFinishOzoneActivity and sends the exit command once.
     */
    private boolean isFinishOzone = false;
    private long deviceId;
    /**
     * Scan hit whose address matched this device's MAC. While it is non-null, later DEVICE_DATA
     * events are ignored. Connect failure and disconnect reset it to null so the next scan can
     * match again; it is also forwarded to the settings, ozone and finish screens.
     */
    private DeviceScanResult deviceScanResult;
    private boolean isBind;
    /**
     * Rotation animation for the loading spinner, created on first use and reused.
     * stopConnectLoading cancels it without clearing the reference.
     */
    private Animation animation;
    /**
     * True while the board sits in the shown position. The layout listener only compensates
     * bottomMargin for a grid height change while this is false.
     */
    private boolean isControlShowwing = true;
    private int controlBoardTop;
    /**
     * Slide animator currently running, if any. A new touch inside the board cancels it so the
     * finger takes over from the current margin.
     */
    private ValueAnimator animator;
    //上一次选中的item
    private int selectedModeNum = -1;
    /**
     * True between the scan or connecting state and a connected, failed or disconnected state.
     * While set, the connected branch of setupView does nothing, so the loading message stays on
     * screen.
     */
    private boolean isConnecting = false;
    /**
     * One-shot latch for the automatic fault dialog: the first faulted snapshot posts the dialog
     * and clears it, and it is re-armed when faults clear or the link is lost. This keeps the
     * dialog from reopening on every update that repeats the same fault.
     */
    private boolean isAllowShowErrorWindow = true;
    /**
     * Cleared when the user closes the remaining-time tip so drying updates stop reopening it;
     * pause, finish and disconnect set it again for the next run.
     */
    private boolean isAllowShowRemainTimeTip = true;
    /**
     * Makes the low-firmware OTA prompt in setupView post at most once per activity instance.
     */
    private boolean isOpenOtaWindow = false;
    private boolean isTouchRemoveRange;
    private boolean isForceUpgrade;
    /**
     * Lets the recommended-upgrade window open at most once per activity instance. Later results
     * skip straight to the bind-complete redirect.
     */
    private boolean isShowRecommendUpgradeWindow = false;
    private AnimationDrawable animationDrawable = null;
    /**
     * Identity string of this instance, passed to PermissionDialogActivity with each permission
     * request.
     */
    private String tag;
    /**
     * Holds the 500 ms timers that open the upgrade windows. onDestroy clears it so a timer still
     * pending cannot build a window on a destroyed activity.
     */
    private final CompositeDisposable upgradeWindowDisposables = new CompositeDisposable();

    /**
     * Current device snapshot. setupView and refreshModeList replace it; click handlers, pickers
     * and mode selection read it and sometimes write to its settings before passing it to the
     * presenter.
     */
    private HgRecord hgRecord;

    /**
     * Builds the Dagger component with an HgHomeModule bound to this view and injects mPresenter.
     * initData calls mPresenter.initParams, so injection has to be complete by then.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerHgHomeComponent
                .builder()
                .appComponent(appComponent)
                .hgHomeModule(new HgHomeModule(this))
                .build()
                .inject(this);

    }

    /**
     * Layout resource the base activity inflates; initViews looks its views up by id.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_hg_home;
    }

    /**
     * Builds the launch intent. initData reads the same two extra keys back, falling back to
     * deviceId 0 and isBind false when an extra is absent.
     */
    public static Intent newIntent(Context context, long deviceId, boolean isBind) {
        Intent intent = new Intent(context, HgHomeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);

        return intent;
    }

    /**
     * Stores deviceId and isBind under the intent's extra keys so a recreated activity restores
     * them from the bundle instead of the intent.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Views are bound first because the posted layout check below and the presenter's
        // callbacks write to them.
        initViews();
        // A saved bundle takes priority over the launch intent, so values survive recreation.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            isBind = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_DEVICE_IS_BIND", false);
        }
        tag = this.toString();
        // Gives hgRecord a value from HgUtils for this deviceId before the presenter reports, so
        // handlers that read it have a record to work with.
        hgRecord = HgUtils.getOrCreateHgRecordByDeviceId(deviceId);
        // Posted so it runs after the first layout pass, when getTop returns real positions. If
        // the board's top plus the move range's offset is at or above the warning row's top, the
        // board covers that row, so the outside copy of the warning is shown instead.
        // startControlBoardAnimation repeats this check when each slide ends.
        rlHgHome.post(new Runnable() {
            @Override
            public void run() {
                warnTop = rlWarnState.getTop();
                controlBoardTop = rlControlBoard.getTop();
                if (controlBoardTop + rlMoveRange.getTop() <= warnTop) {
                    rlTempWarnStateOutside.setVisibility(View.VISIBLE);
                    rlWarnState.setVisibility(View.GONE);
                } else {
                    rlTempWarnStateOutside.setVisibility(View.GONE);
                    rlWarnState.setVisibility(View.VISIBLE);
                }
            }
        });
        // setupView and refreshBluetoothState post through mainHandler, so it has to exist before
        // initParams can set off either of them.
        mainHandler = new MainHandler(this);
        // Hands the device id to the presenter, which then drives the view through setupView,
        // refreshModeList, refreshBluetoothState and the upgrade callbacks.
        mPresenter.initParams(deviceId, this);
    }

    private void initViews() {
        // Every view is looked up by id here. The ids must exist in activity_hg_home or later
        // calls on the field will fail.
        toolbarBack = (ImageButton) findViewById(R.id.toolbar_back);
        tvToolbarCancel = (TextView) findViewById(R.id.tv_toolbar_cancel);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarRightText = (TextView) findViewById(R.id.toolbar_right_text);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        tvTitleStatus = (TextView) findViewById(R.id.tv_title_status);
        rlTitleStatus = (RelativeLayout) findViewById(R.id.rl_title_status);
        ivDevice = (ImageView) findViewById(R.id.iv_device);
        tvRemainTime = (TextView) findViewById(R.id.tv_remain_time);
        tvDeviceRunningState = (TextView) findViewById(R.id.tv_device_running_state);
        tvTemp = (TextView) findViewById(R.id.tv_temp);
        ivTempIcon = (ImageView) findViewById(R.id.iv_temp_icon);
        tvTempUnit = (TextView) findViewById(R.id.tv_temp_unit);
        tvHumidity = (TextView) findViewById(R.id.tv_humidity);
        tvHumidityUnit = (TextView) findViewById(R.id.tv_humidity_unit);
        llDeviceStateData = (LinearLayout) findViewById(R.id.ll_device_state_data);
        tvWarnState = (TextView) findViewById(R.id.tv_warn_state);
        rlDevice = (RelativeLayout) findViewById(R.id.rl_device);
        ivLight = (ImageView) findViewById(R.id.iv_light);
        rlMoveRange = (RelativeLayout) findViewById(R.id.rl_move_range);
        ivTempArrow = (ImageView) findViewById(R.id.iv_temp_arrow);
        tvTempControl = (TextView) findViewById(R.id.tv_temp_control);
        rlTempControl = (RelativeLayout) findViewById(R.id.rl_temp_control);
        ivRevArrow = (ImageView) findViewById(R.id.iv_rev_arrow);
        tvRevControl = (TextView) findViewById(R.id.tv_rev_control);
        rlRevControl = (RelativeLayout) findViewById(R.id.rl_rev_control);
        ivTimeArrow = (ImageView) findViewById(R.id.iv_time_arrow);
        tvTimeControl = (TextView) findViewById(R.id.tv_time_control);
        rlTimeControl = (RelativeLayout) findViewById(R.id.rl_time_control);
        llControlDevice = (LinearLayout) findViewById(R.id.ll_control_device);
        rvModes = (InterceptRecyclerView) findViewById(R.id.rv_modes);
        rlControlBoard = (RelativeLayout) findViewById(R.id.rl_control_board);
        rlStartWork = (RelativeLayout) findViewById(R.id.rl_start_work);
        tvRunningFinish = (TextView) findViewById(R.id.tv_running_finish);
        tvRunningPauseContinue = (TextView) findViewById(R.id.tv_running_pause_continue);
        rlRunningControl = (LinearLayout) findViewById(R.id.rl_running_control);
        rlHgHome = (RelativeLayout) findViewById(R.id.rl_hg_home);
        rlDeepEnergySaving = (RelativeLayout) findViewById(R.id.rl_deep_energy_saving);
        rlModes = (RelativeLayout) findViewById(R.id.rl_modes);
        tvProtectingHair = (TextView) findViewById(R.id.tv_protecting_hair);
        tvProtectingHairTip = (TextView) findViewById(R.id.tv_protecting_hair_tip);
        waveView = (HgWaveView) findViewById(R.id.wave_view);
        tvSaveAsNewMode = (TextView) findViewById(R.id.tv_save_as_new_mode);
        ivHeatingTrangle = (ImageView) findViewById(R.id.iv_heating_trangle);
        tvHeatingTip = (TextView) findViewById(R.id.tv_heating_tip);
        tvRemainTipTip = (TextView) findViewById(R.id.tv_remain_tip_tip);
        ivCloseRemainTimeTip = (ImageView) findViewById(R.id.iv_close_remain_time_tip);
        rlRemainTimeTip = (RelativeLayout) findViewById(R.id.rl_remain_time_tip);
        ivGray = (ImageView) findViewById(R.id.iv_gray);
        ivAnion = (ImageView) findViewById(R.id.iv_anion);
        rlHeatingTipTouchArea = (RelativeLayout) findViewById(R.id.rl_heating_tip_touch_area);
        animationView = (LottieAnimationView) findViewById(R.id.animationView);
        rlWarnState = (RelativeLayout) findViewById(R.id.rl_warn_state);
        ivTempWarnState = (ImageView) findViewById(R.id.iv_temp_warn_state);
        tvTempWarnState = (TextView) findViewById(R.id.tv_temp_warn_state);
        rlTempWarnState = (RelativeLayout) findViewById(R.id.rl_temp_warn_state);
        rlTempWarnStateOutside = (RelativeLayout) findViewById(R.id.rl_temp_warn_state_outside);
        ivTempWarnStateArrow = (ImageView) findViewById(R.id.iv_temp_warn_state_arrow);
        promoteView = (PromoteView) findViewById(R.id.promoteView);
        rlHgPStartWork = (RelativeLayout) findViewById(R.id.rl_hg_p_start_work);
        rlHgPStartOzone = (RelativeLayout) findViewById(R.id.rl_hg_p_start_ozone);
        rlHgP = (LinearLayout) findViewById(R.id.rl_hg_p);
        ozoneAnimationView = (LottieAnimationView) findViewById(R.id.ozone_animation_View);
        tvExit = (TextView) findViewById(R.id.tv_exit);
        llOzoneInfor = (LinearLayout) findViewById(R.id.ll_ozone_infor);

        // Registers this activity as the click listener; onClick dispatches on the view id.
        // rl_warn_state and rl_temp_warn_state_outside get no listener here, only tv_warn_state
        // and rl_temp_warn_state.
        toolbarBack.setOnClickListener(this);
        toolbarRightText.setOnClickListener(this);
        ivLight.setOnClickListener(this);
        rlTempControl.setOnClickListener(this);
        rlRevControl.setOnClickListener(this);
        rlTimeControl.setOnClickListener(this);
        rlStartWork.setOnClickListener(this);
        tvRunningFinish.setOnClickListener(this);
        tvRunningPauseContinue.setOnClickListener(this);
        tvWarnState.setOnClickListener(this);
        tvSaveAsNewMode.setOnClickListener(this);
        ivCloseRemainTimeTip.setOnClickListener(this);
        rlHeatingTipTouchArea.setOnClickListener(this);
        rlTempWarnState.setOnClickListener(this);
        rlHgPStartWork.setOnClickListener(this);
        rlHgPStartOzone.setOnClickListener(this);
        tvExit.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground. Besides resuming the presenter it
        // re-checks firmware, whose result arrives in showForceUpgradeWindow,
        // showRecommendUpgradeWindow or noUpgrade.
        mPresenter.onResume();
        mPresenter.requestUpgradeCheck();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every pending post on mainHandler, including delayed fault dialogs, board slides
        // and the OTA prompt, so none runs against a destroyed activity.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        // Stops the countdown interval; otherwise it would keep ticking and writing to views and
        // the presenter.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        upgradeWindowDisposables.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch coordinates come from the activity's own onTouchEvent, which the framework calls
        // only for touches that no child view consumed.
        cx = (int) event.getX();
        cy = (int) event.getY();
        int actionMasked = event.getAction();
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                lastX = cx;
                lastY = cy;
                downY = cy;
                initViewTop = getMoveRangeViewTop();
                // Hit box for starting a drag: x within 100 dp left and 200 dp right of the move
                // range's left edge, y from 10 dp above the move range's top down to that top plus
                // the control row and mode grid heights. With a top of 900 px, a control row of
                // 150 px, a grid of 300 px and 10 dp = 30 px, y must lie between 870 and 1350.
                if (cx > rlMoveRange.getLeft() - ArmsUtils.dip2px(this, 100) && cx < rlMoveRange.getLeft() + ArmsUtils.dip2px(this, 200) && cy > getMoveRangeViewTop() - ArmsUtils.dip2px(this, 10) && cy < getMoveRangeViewTop() + (llControlDevice.getHeight() + modesHeight)) {
                    if (animator != null && animator.isRunning()) {
                        animator.cancel();
                    }
                    isTouchRemoveRange = true;
                } else {
                    isTouchRemoveRange = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isTouchRemoveRange) {
                    int offsetY = cy - lastY;
                    // Remaining space below the board after this move, height minus top minus
                    // board height minus offsetY, must stay at or below 95 dp and above 85 dp
                    // minus the grid height. Moves that would leave that band are refused and
                    // flagged through isStopMove.
                    if (rlHgHome.getHeight() - controlBoardTop - controlBoardHeight - offsetY <= ArmsUtils.dip2px(this, 95) && rlHgHome.getHeight() - controlBoardTop - controlBoardHeight - offsetY > ArmsUtils.dip2px(this, 85) - modesHeight) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlControlBoard.getLayoutParams();
                        // Dragging down gives a positive offsetY, which lowers bottomMargin and
                        // moves the board down. lastY only advances on accepted moves, so a
                        // refused move is measured from the last accepted point.
                        layoutParams.bottomMargin = layoutParams.bottomMargin - offsetY;
                        rlControlBoard.setLayoutParams(layoutParams);
                        lastY = (int) event.getY();
                        isStopMove = false;
                    } else {
                        isStopMove = true;
                    }

                } else {
                    // A move that began outside the board re-runs the hit test on every move, so a
                    // finger that slides into the board area starts dragging from there.
                    lastX = cx;
                    lastY = cy;
                    downY = cy;
                    if (cx > rlMoveRange.getLeft() - ArmsUtils.dip2px(this, 100) && cx < rlMoveRange.getLeft() + ArmsUtils.dip2px(this, 200) && cy > getMoveRangeViewTop() - ArmsUtils.dip2px(this, 10) && cy < getMoveRangeViewTop() + (llControlDevice.getHeight() + modesHeight)) {
                        if (animator != null && animator.isRunning()) {
                            animator.cancel();
                        }
                        isTouchRemoveRange = true;
                    } else {
                        isTouchRemoveRange = false;
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                if (isTouchRemoveRange) {
                    // end and top are the two margin offsets for the tuck and show slides, based
                    // on 85 dp plus the grid height and 95 dp respectively.
                    int end = rlHgHome.getHeight() - controlBoardTop - controlBoardHeight - ArmsUtils.dip2px(this, 85) + modesHeight;
                    int top = rlHgHome.getHeight() - controlBoardTop - controlBoardHeight - ArmsUtils.dip2px(this, 95);
                    upBottom = ((RelativeLayout.LayoutParams) rlControlBoard.getLayoutParams()).bottomMargin;
                    // Threshold is half of the grid height plus 10 dp: a 300 px grid with 10 dp =
                    // 30 px gives 165 px. A drag down beyond it tucks the board and a drag up
                    // beyond it shows it.
                    if (cy - downY > (modesHeight + ArmsUtils.dip2px(this, 10)) / 2) {
                        startControlBoardAnimation(upBottom, end);
                        isControlShowwing = false;
                    } else if (downY - cy > (modesHeight + ArmsUtils.dip2px(this, 10)) / 2) {
                        startControlBoardAnimation(upBottom, top);
                        isControlShowwing = true;
                    } else if (downY - cy < (modesHeight + ArmsUtils.dip2px(this, 10)) / 2 && downY - cy > 0 && !isStopMove) {
                        startControlBoardAnimation(upBottom, end);
                        isControlShowwing = false;
                    } else if (cy - downY < (modesHeight + ArmsUtils.dip2px(this, 10)) / 2 && !isStopMove) {
                        startControlBoardAnimation(upBottom, top);
                        isControlShowwing = true;
                    }
                    isTouchRemoveRange = false;
                }

                break;
        }
        return super.onTouchEvent(event);

    }


    @Override
    public void setupView(HgRecord hgRecord) {
        this.hgRecord = hgRecord;
        // The OTA prompt opens 300 ms later only when the firmware value is below 58, it has not
        // opened yet, the screen was not opened for binding, and the device manager reports the
        // MAC as connected.
        if (hgRecord.getFirmware() < 58 && !isOpenOtaWindow && !isBind && TordaviaBleDeviceManager.getInstance().checkDeviceState(hgRecord.getMac())) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showOtaWindow();
                }
            }, 300);
            isOpenOtaWindow = true;
        }
        // Unit 1 selects Fahrenheit; any other value selects Celsius. If settings is null,
        // isCentigrade and unitString keep their earlier values, which start as false and null.
        if (hgRecord.getSettings() != null) {
            if (hgRecord.getSettings().getUnit() == 1) {
                isCentigrade = false;
                unitString = getString(R.string.fahrenheit_temperature);
            } else {
                isCentigrade = true;
                unitString = getString(R.string.symbol_temperature);
            }
        }
        toolbarTitle.setText(hgRecord.getName());
        // Posted to the main looper so the body runs on the UI thread whichever thread called
        // setupView. It reads the hgRecord parameter, not the field.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Disconnected branch. The warning follows a priority order: missing location
                // permission (on Android 12 and up, only when a Bluetooth scan, connect or
                // advertise permission is also missing), then GPS off, then Bluetooth off, then
                // device not found. If none applies, the warning text is left unchanged.
                if (!TordaviaBleDeviceManager.getInstance().checkDeviceState(hgRecord.getMac())) {
                    tvWarnState.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    if (!CommonUtils.checkPermission(HgHomeActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            if (!CommonUtils.checkPermission(HgHomeActivity.this, Manifest.permission.BLUETOOTH_SCAN) || !CommonUtils.checkPermission(HgHomeActivity.this, Manifest.permission.BLUETOOTH_CONNECT) || !CommonUtils.checkPermission(HgHomeActivity.this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                                tvWarnState.setVisibility(View.VISIBLE);
                                tvWarnState.setText(getString(R.string.Location_permission_prompt) + " >");
                                rlTempWarnState.setVisibility(View.VISIBLE);
                                tvTempWarnState.setText(getString(R.string.Location_permission_prompt));
                                ivTempWarnStateArrow.setVisibility(View.VISIBLE);
                                ivTempWarnState.setImageResource(R.drawable.hg_small_error_icon);
                                stopConnectLoading();
                                tvWarnState.setTextColor(getResources().getColor(R.color.light_black));
                            }
                        } else {
                            tvWarnState.setVisibility(View.VISIBLE);
                            tvWarnState.setText(getString(R.string.Location_permission_prompt) + " >");
                            rlTempWarnState.setVisibility(View.VISIBLE);
                            tvTempWarnState.setText(getString(R.string.Location_permission_prompt));
                            ivTempWarnStateArrow.setVisibility(View.VISIBLE);
                            ivTempWarnState.setImageResource(R.drawable.hg_small_error_icon);
                            stopConnectLoading();
                            tvWarnState.setTextColor(getResources().getColor(R.color.light_black));
                        }
                    } else if (!CommonUtils.checkGPSIsOpened(HgHomeActivity.this)) {
                        tvWarnState.setVisibility(View.VISIBLE);
                        tvWarnState.setText(getString(R.string.Gps_permission_prompt) + " >");
                        rlTempWarnState.setVisibility(View.VISIBLE);
                        tvTempWarnState.setText(getString(R.string.Gps_permission_prompt));
                        ivTempWarnStateArrow.setVisibility(View.VISIBLE);
                        ivTempWarnState.setImageResource(R.drawable.hg_small_error_icon);
                        stopConnectLoading();
                        tvWarnState.setTextColor(getResources().getColor(R.color.light_black));
                    } else if (!CommonUtils.checkBlueTooth(HgHomeActivity.this)) {
                        tvWarnState.setVisibility(View.VISIBLE);
                        tvWarnState.setText(getString(R.string.Ble_device_not_open) + " >");
                        rlTempWarnState.setVisibility(View.VISIBLE);
                        tvTempWarnState.setText(getString(R.string.Ble_device_not_open));
                        ivTempWarnStateArrow.setVisibility(View.VISIBLE);
                        ivTempWarnState.setImageResource(R.drawable.hg_small_error_icon);
                        stopConnectLoading();
                        tvWarnState.setTextColor(getResources().getColor(R.color.light_black));
                    } else if (isDeviceNotFound) {
                        tvWarnState.setText(getString(R.string.Ble_device_not_found));
                        rlTempWarnState.setVisibility(View.VISIBLE);
                        tvTempWarnState.setText(getString(R.string.Ble_device_not_found));
                        ivTempWarnStateArrow.setVisibility(View.VISIBLE);
                        ivTempWarnState.setImageResource(R.drawable.hg_small_error_icon);
                        stopConnectLoading();
                        tvWarnState.setTextColor(getResources().getColor(R.color.login_new_blue));
                        tvWarnState.setVisibility(View.VISIBLE);
                    }
                    // All controls are dimmed to 40 % alpha while disconnected. The click handlers
                    // enforce the real lock by checking the link state and isError.
                    ivLight.setAlpha(0.4f);
                    rlMoveRange.setAlpha(0.4f);
                    tvSaveAsNewMode.setAlpha(0.4f);
                    llControlDevice.setAlpha(0.4f);
                    rlModes.setAlpha(0.4f);
                    refreshControlBoardData();
                    // typeCode 1 shows the single start button, typeCode 2 shows the panel with
                    // separate start-work and start-ozone buttons, and other codes leave both
                    // untouched.
                    if (hgRecord.getTypeCode() == 1) {
                        rlStartWork.setAlpha(0.4f);
                        rlStartWork.setVisibility(View.VISIBLE);
                        rlHgP.setVisibility(View.GONE);
                    } else if (hgRecord.getTypeCode() == 2) {
                        rlHgP.setAlpha(0.4f);
                        rlHgP.setVisibility(View.VISIBLE);
                        rlStartWork.setVisibility(View.GONE);
                    }
                    llDeviceStateData.setVisibility(View.GONE);
                    tvRemainTime.setVisibility(View.GONE);
                    tvDeviceRunningState.setVisibility(View.GONE);
                    tvProtectingHair.setVisibility(View.GONE);
                    tvProtectingHairTip.setVisibility(View.GONE);
                    ivTempIcon.setVisibility(View.GONE);
                    rlRemainTimeTip.setVisibility(View.GONE);
                    tvHeatingTip.setVisibility(View.GONE);
                    waveView.setVisibility(View.GONE);
                    rlTitleStatus.setVisibility(View.GONE);
                    // Stops the countdown and re-arms both latches, so a reconnect that reports a
                    // fault or a long drying run can show its dialog or tip again.
                    closeDryingRemainTimer();
                    isAllowShowErrorWindow = true;
                    isAllowShowRemainTimeTip = true;
                } else if (isConnecting) {
                } else {
                    int errorCode = -1;
                    // Finds the lowest set bit of errCode. toBinaryString puts bit 0 last, so the
                    // scan runs from the end and the bit index is length - i - 1. Example: errCode
                    // 20 gives "10100", length 5; i = 4 and 3 are '0', i = 2 is '1', so errorCode
                    // = 5 - 2 - 1 = 2, a fan fault. errCode 0 gives "0" and leaves -1.
                    String binStr = Integer.toBinaryString(hgRecord.getErrCode());
                    //首先查看故障位有没有故障
                    for (int i = binStr.length() - 1; i >= 0; i--) {
                        if (String.valueOf(binStr.charAt(i)).equals("1")) {
                            //二进制下标由高位到低位的顺序是，高位的数值较大，所以使用binStr.length() - i减去高位下标才对应正确的故障码
                            errorCode = binStr.length() - i - 1;
                            break;
                        }
                    }

                    // No fault: controls return to full alpha, the warning hides, the dialog latch
                    // is re-armed, and execution falls through to the status handling.
                    if (errorCode == -1) {
                        isError = false;
                        tvWarnState.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        tvWarnState.setVisibility(View.GONE);
                        rlTempWarnState.setVisibility(View.GONE);
                        isAllowShowErrorWindow = true;
                        ivLight.setAlpha(1.0f);
                        rlMoveRange.setAlpha(1.0f);
                        tvSaveAsNewMode.setAlpha(1.0f);
                        llControlDevice.setAlpha(1.0f);
                        rlModes.setAlpha(1.0f);
                        refreshControlBoardData();
                        rlTitleStatus.setVisibility(View.VISIBLE);
                        if (hgRecord.getTypeCode() == 1) {
                            rlStartWork.setAlpha(1.0f);
                            rlStartWork.setVisibility(View.VISIBLE);
                            rlHgP.setVisibility(View.GONE);
                        } else if (hgRecord.getTypeCode() == 2) {
                            rlHgP.setAlpha(1.0f);
                            rlHgP.setVisibility(View.VISIBLE);
                            rlStartWork.setVisibility(View.GONE);
                        }
                    } else {
                        isError = true;
                        stopConnectLoading();
                        tvWarnState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.warn_red_little_icon, 0, 0, 0);
                        if (errorCode == 0) {
                            tvWarnState.setVisibility(View.VISIBLE);
                            tvWarnState.setText(getString(R.string.HG_err_communicatiion) + " >");
                            rlTempWarnState.setVisibility(View.VISIBLE);
                            tvTempWarnState.setText(getString(R.string.HG_err_communicatiion));
                            ivTempWarnStateArrow.setVisibility(View.VISIBLE);
                            ivTempWarnState.setImageResource(R.drawable.hg_small_error_icon);
                            tvWarnState.setTextColor(getResources().getColor(R.color.light_black));
                            // The dialog opens 300 ms after the warning is drawn and the latch
                            // closes at once, so further snapshots with the same fault do not
                            // reopen it.
                            if (isAllowShowErrorWindow) {
                                mainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showErrorWindow(getString(R.string.Failure_remind), getString(R.string.HG_err_des6), R.drawable.hg_communication_error_icon);
                                    }
                                }, 300);
                                isAllowShowErrorWindow = false;
                            }

                        } else if (errorCode == 4) {
                            tvWarnState.setVisibility(View.VISIBLE);
                            tvWarnState.setText(getString(R.string.HG_err_temp_sensor) + " >");
                            rlTempWarnState.setVisibility(View.VISIBLE);
                            tvTempWarnState.setText(getString(R.string.HG_err_temp_sensor));
                            ivTempWarnStateArrow.setVisibility(View.VISIBLE);
                            ivTempWarnState.setImageResource(R.drawable.hg_small_error_icon);
                            tvWarnState.setTextColor(getResources().getColor(R.color.light_black));
                            if (isAllowShowErrorWindow) {
                                mainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showErrorWindow(getString(R.string.Failure_remind), getString(R.string.HG_err_des5), R.drawable.hg_temp_sensor_error_icon);
                                    }
                                }, 300);
                                isAllowShowErrorWindow = false;
                            }
                        } else if (errorCode == 5 || errorCode == 6 || errorCode == 7 || errorCode == 8 || errorCode == 9 || errorCode == 10) {
                            tvWarnState.setVisibility(View.VISIBLE);
                            tvWarnState.setText(getString(R.string.HG_err_temperature) + " >");
                            rlTempWarnState.setVisibility(View.VISIBLE);
                            tvTempWarnState.setText(getString(R.string.HG_err_temperature));
                            ivTempWarnStateArrow.setVisibility(View.VISIBLE);
                            ivTempWarnState.setImageResource(R.drawable.hg_small_error_icon);
                            tvWarnState.setTextColor(getResources().getColor(R.color.light_black));
                            if (isAllowShowErrorWindow) {
                                mainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showErrorWindow(getString(R.string.Failure_remind), getString(R.string.HG_err_des2), R.drawable.hg_temp_error_icon);
                                    }
                                }, 300);
                                isAllowShowErrorWindow = false;
                            }
                        } else if (errorCode == 2 || errorCode == 3) {
                            tvWarnState.setVisibility(View.VISIBLE);
                            tvWarnState.setText(getString(R.string.HG_err_fan) + " >");
                            rlTempWarnState.setVisibility(View.VISIBLE);
                            tvTempWarnState.setText(getString(R.string.HG_err_fan));
                            ivTempWarnStateArrow.setVisibility(View.VISIBLE);
                            ivTempWarnState.setImageResource(R.drawable.hg_small_error_icon);
                            tvWarnState.setTextColor(getResources().getColor(R.color.light_black));
                            if (isAllowShowErrorWindow) {
                                mainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showErrorWindow(getString(R.string.Failure_remind), getString(R.string.HG_err_des4), R.drawable.hg_fan_error_icon);
                                    }
                                }, 300);
                                isAllowShowErrorWindow = false;
                            }
                        } else if (errorCode == 1) {
                            tvWarnState.setVisibility(View.VISIBLE);
                            tvWarnState.setText(getString(R.string.HG_err_power) + " >");
                            rlTempWarnState.setVisibility(View.VISIBLE);
                            tvTempWarnState.setText(getString(R.string.HG_err_power));
                            ivTempWarnStateArrow.setVisibility(View.VISIBLE);
                            ivTempWarnState.setImageResource(R.drawable.hg_small_error_icon);
                            tvWarnState.setTextColor(getResources().getColor(R.color.light_black));
                            if (isAllowShowErrorWindow) {
                                mainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showErrorWindow(getString(R.string.Failure_remind), getString(R.string.HG_err_des1), R.drawable.hg_power_error_icon);
                                    }
                                }, 300);
                                isAllowShowErrorWindow = false;
                            }
                        }
                        ivLight.setAlpha(0.4f);
                        rlMoveRange.setAlpha(0.4f);
                        tvSaveAsNewMode.setAlpha(0.4f);
                        llControlDevice.setAlpha(0.4f);
                        rlModes.setAlpha(0.4f);
                        refreshControlBoardData();
                        if (hgRecord.getTypeCode() == 1) {
                            rlStartWork.setAlpha(0.4f);
                            rlStartWork.setVisibility(View.VISIBLE);
                            rlHgP.setVisibility(View.GONE);
                        } else if (hgRecord.getTypeCode() == 2) {
                            rlHgP.setAlpha(0.4f);
                            rlHgP.setVisibility(View.VISIBLE);
                            rlStartWork.setVisibility(View.GONE);
                        }
                        rlRunningControl.setVisibility(View.GONE);
                        llDeviceStateData.setVisibility(View.GONE);
                        tvRemainTime.setVisibility(View.GONE);
                        tvDeviceRunningState.setVisibility(View.GONE);
                        tvProtectingHair.setVisibility(View.GONE);
                        tvProtectingHairTip.setVisibility(View.GONE);
                        ivTempIcon.setVisibility(View.GONE);
                        rlRemainTimeTip.setVisibility(View.GONE);
                        tvHeatingTip.setVisibility(View.GONE);
                        waveView.setVisibility(View.GONE);
                        rlTitleStatus.setVisibility(View.GONE);
                        closeDryingRemainTimer();
                        // Returns before the status handling, so a faulted device never shows the
                        // drying, paused or ozone views.
                        return;
                    }
                    // Idle: the start controls come back and all running readouts hide. For
                    // typeCode 2 the ozone state then decides whether the board or the ozone panel
                    // is visible.
                    if (hgRecord.getStatus() == 0) {
                        isFinishDry = false;
                        if (hgRecord.getTypeCode() == 1) {
                            rlStartWork.setVisibility(View.VISIBLE);
                            rlHgP.setVisibility(View.GONE);
                        } else if (hgRecord.getTypeCode() == 2) {
                            rlHgP.setVisibility(View.VISIBLE);
                            rlStartWork.setVisibility(View.GONE);
                        }
                        rlRunningControl.setVisibility(View.GONE);
                        llDeviceStateData.setVisibility(View.GONE);
                        tvRemainTime.setVisibility(View.GONE);
                        tvDeviceRunningState.setVisibility(View.GONE);
                        tvProtectingHair.setVisibility(View.GONE);
                        tvProtectingHairTip.setVisibility(View.GONE);
                        ivTempIcon.setVisibility(View.GONE);
                        rlRemainTimeTip.setVisibility(View.GONE);
                        tvHeatingTip.setVisibility(View.GONE);
                        waveView.setVisibility(View.GONE);
                        closeDryingRemainTimer();
                        //关闭净氧结束处理
                        if (hgRecord.getTypeCode() == 2) {
                            // Ozone state 0 shows the normal board. State 1 hides the board and
                            // shows the ozone info, running state, exit button, blue title and a
                            // countdown from ozoneLeftTime. State 2 restores the board and, once
                            // per run, sends the same command as the exit confirmation (4) and
                            // opens HgFinishOzoneActivity.
                            if (hgRecord.getOzoneState() == 0) {
                                isFinishOzone = false;
                                rlHeatingTipTouchArea.setVisibility(View.VISIBLE);
                                rlControlBoard.setVisibility(View.VISIBLE);
                                rlDeepEnergySaving.setVisibility(View.VISIBLE);
                                tvExit.setVisibility(View.GONE);
                                llOzoneInfor.setVisibility(View.GONE);
                                tvDeviceRunningState.setVisibility(View.GONE);
                                tvRemainTime.setVisibility(View.GONE);
                                closeDryingRemainTimer();
                                stopOzoneAnionAnimation();
                            } else if (hgRecord.getOzoneState() == 1) {
                                isFinishOzone = false;
                                rlHeatingTipTouchArea.setVisibility(View.GONE);
                                rlControlBoard.setVisibility(View.GONE);
                                rlDeepEnergySaving.setVisibility(View.GONE);
                                llOzoneInfor.setVisibility(View.VISIBLE);
                                tvDeviceRunningState.setVisibility(View.VISIBLE);
                                tvDeviceRunningState.setText(R.string.HG_is_oxygen_sterilization);
                                tvRemainTime.setVisibility(View.VISIBLE);
                                tvExit.setVisibility(View.VISIBLE);
                                openDryingRemainTimer(hgRecord.getOzoneLeftTime());
                                startOzoneAnionAnimation();
                                rlTitleStatus.setBackground(getResources().getDrawable(R.drawable.solid_hg_title_status_blue_bg));
                                tvTitleStatus.setText(R.string.HG_is_sterilization);
                            } else if (hgRecord.getOzoneState() == 2) {
                                rlHeatingTipTouchArea.setVisibility(View.VISIBLE);
                                rlControlBoard.setVisibility(View.VISIBLE);
                                rlDeepEnergySaving.setVisibility(View.VISIBLE);
                                llOzoneInfor.setVisibility(View.GONE);
                                tvRemainTime.setVisibility(View.GONE);
                                tvDeviceRunningState.setVisibility(View.GONE);
                                tvExit.setVisibility(View.GONE);
                                closeDryingRemainTimer();
                                stopOzoneAnionAnimation();
                                if (!isFinishOzone) {
                                    isFinishOzone = true;
                                    mPresenter.controlDeviceSwitch(4);
                                    Intent intent = new Intent(HgHomeActivity.this, HgFinishOzoneActivity.class);
                                    launchActivity(intent);
                                }
                            }
                        } else {
                            rlHeatingTipTouchArea.setVisibility(View.VISIBLE);
                            rlControlBoard.setVisibility(View.VISIBLE);
                            rlDeepEnergySaving.setVisibility(View.VISIBLE);
                            tvExit.setVisibility(View.GONE);
                            llOzoneInfor.setVisibility(View.GONE);
                            tvDeviceRunningState.setVisibility(View.GONE);
                            tvRemainTime.setVisibility(View.GONE);
                        }
                        // The board slides back into view 100 ms later only when coming from
                        // drying or pause. A repeated idle snapshot leaves it where the user put
                        // it.
                        if (loaclWorkstatus == 1 || loaclWorkstatus == 2) {
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showControlBoard();
                                }
                            }, 100);
                        }
                        loaclWorkstatus = 0;
                        // Idle always hides the anion animation; the ozone animation is handled
                        // separately in the ozone branch above.
                        stopAnionAnimation();
                        //干燥工作中状态
                    } else if (hgRecord.getStatus() == 1) {
                        isFinishDry = false;
                        rlHgP.setVisibility(View.GONE);
                        rlStartWork.setVisibility(View.GONE);
                        rlRunningControl.setVisibility(View.VISIBLE);
                        tvRunningPauseContinue.setText(R.string.Pause);
                        llDeviceStateData.setVisibility(View.VISIBLE);
                        tvRemainTime.setVisibility(View.VISIBLE);
                        tvDeviceRunningState.setVisibility(View.VISIBLE);
                        tvDeviceRunningState.setText(getString(R.string.Is_drying));
                        // The anion animation and hair-protection texts follow anionState on every
                        // drying snapshot. startAnionAnimation does not restart a running
                        // animation, so repeated calls do not cause a jump.
                        if (hgRecord.getAnionState() == 1) {
                            startAnionAnimation();
                            tvProtectingHair.setVisibility(View.VISIBLE);
                            tvProtectingHairTip.setVisibility(View.VISIBLE);
                        } else {
                            stopAnionAnimation();
                            tvProtectingHair.setVisibility(View.GONE);
                            tvProtectingHairTip.setVisibility(View.GONE);
                        }
                        // The remaining-time tip only applies to runs longer than 600 s. With
                        // dryTime 1800: at 900 s left nothing shows (not below half), at 899 s the
                        // half-way text shows, and at 120 s or less the little-left text shows.
                        // The half-way text is still updated after the user closes the tip, but it
                        // stays hidden.
                        if (hgRecord.getSettings().getDryTime() > 10 * 60) {
                            if (hgRecord.getRemainTime() <= 2 * 60) {
                                if (isAllowShowRemainTimeTip) {
                                    rlRemainTimeTip.setVisibility(View.VISIBLE);
                                    tvRemainTipTip.setText(getString(R.string.Hg_remain_time_left_a_little));
                                }
                            } else if (hgRecord.getRemainTime() < hgRecord.getSettings().getDryTime() / 2) {
                                if (isAllowShowRemainTimeTip) {
                                    rlRemainTimeTip.setVisibility(View.VISIBLE);
                                }
                                tvRemainTipTip.setText(getString(R.string.Hg_remain_time_left_half));
                            }
                        }
                        // Resets leftTime to the device's remaining time on every snapshot. The
                        // interval is created only once, so device updates correct the local
                        // countdown without creating more timers.
                        openDryingRemainTimer(hgRecord.getRemainTime());

                        tvTempUnit.setText(unitString);
                        // Temperature arrives in tenths (253 shows as 25.3) and humidity is shown
                        // as received.
                        tvTemp.setText(String.valueOf((float) hgRecord.getTemp() / 10f));
                        tvHumidity.setText(String.valueOf(hgRecord.getHumidity()));

                        // The heating tip opens on warm-up only if the previous status was not
                        // drying, so entering drying from idle or pause shows it. A tap on its
                        // touch area dismisses it until the next such transition.
                        if (hgRecord.getWarmUp() == 1) {
                            ivTempIcon.setVisibility(View.VISIBLE);
                            if (loaclWorkstatus != 1) {
                                tvHeatingTip.setVisibility(View.VISIBLE);
                                ivHeatingTrangle.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ivTempIcon.setVisibility(View.GONE);
                            tvHeatingTip.setVisibility(View.GONE);
                            ivHeatingTrangle.setVisibility(View.GONE);
                        }
                        waveView.setVisibility(View.VISIBLE);

                        // The first snapshot that enters drying or pause from any other state
                        // tucks the board 300 ms later. Snapshots while already running or paused
                        // leave it alone.
                        if (loaclWorkstatus != 1 && loaclWorkstatus != 2) {
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    putAwayControlBoard();
                                }
                            }, 300);
                        }
                        loaclWorkstatus = 1;
                    } else if (hgRecord.getStatus() == 2) {
                        // Pause re-arms the tip latch, stops the countdown and shows a fixed
                        // remaining time from the snapshot. The pause button becomes Continue and,
                        // like Pause, sends command 1.
                        isAllowShowRemainTimeTip = true;
                        isFinishDry = false;
                        rlHgP.setVisibility(View.GONE);
                        rlStartWork.setVisibility(View.GONE);
                        rlRunningControl.setVisibility(View.VISIBLE);
                        tvRunningPauseContinue.setText(R.string.Continue);
                        llDeviceStateData.setVisibility(View.VISIBLE);
                        tvRemainTime.setVisibility(View.VISIBLE);
                        tvDeviceRunningState.setVisibility(View.VISIBLE);
                        tvDeviceRunningState.setText(getString(R.string.State_pausing));
                        tvProtectingHair.setVisibility(View.GONE);
                        tvProtectingHairTip.setVisibility(View.GONE);
                        ivTempIcon.setVisibility(View.GONE);
                        rlRemainTimeTip.setVisibility(View.GONE);
                        tvHeatingTip.setVisibility(View.GONE);
                        closeDryingRemainTimer();
                        stopAnionAnimation();
                        tvTempUnit.setText(unitString);
                        tvTemp.setText(String.valueOf((float) hgRecord.getTemp() / 10f));
                        tvHumidity.setText(String.valueOf(hgRecord.getHumidity()));
                        waveView.setVisibility(View.GONE);
                        if (loaclWorkstatus != 1 && loaclWorkstatus != 2) {
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    putAwayControlBoard();
                                }
                            }, 300);
                        }
                        loaclWorkstatus = 2;
                        tvRemainTime.setText(TimeUtils.getInstance().secondsToMinuteAndSeconds(hgRecord.getRemainTime()));
                        // 工作结束状态
                    } else if (hgRecord.getStatus() == 3) {
                        // Finished: start controls return, the board slides back if coming from
                        // drying or pause, and the first status-3 snapshot sends command 1 to the
                        // device and opens HgFinishDryActivity with the current scan result.
                        isAllowShowRemainTimeTip = true;
                        if (hgRecord.getTypeCode() == 1) {
                            rlStartWork.setVisibility(View.VISIBLE);
                            rlHgP.setVisibility(View.GONE);
                        } else if (hgRecord.getTypeCode() == 2) {
                            rlHgP.setVisibility(View.VISIBLE);
                            rlStartWork.setVisibility(View.GONE);
                        }
                        rlRunningControl.setVisibility(View.GONE);
                        llDeviceStateData.setVisibility(View.GONE);
                        tvRemainTime.setVisibility(View.GONE);
                        tvDeviceRunningState.setVisibility(View.GONE);
                        tvProtectingHair.setVisibility(View.GONE);
                        tvProtectingHairTip.setVisibility(View.GONE);
                        ivTempIcon.setVisibility(View.GONE);
                        rlRemainTimeTip.setVisibility(View.GONE);
                        tvHeatingTip.setVisibility(View.GONE);
                        closeDryingRemainTimer();
                        if (loaclWorkstatus == 1 || loaclWorkstatus == 2) {
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showControlBoard();
                                }
                            }, 100);

                        }
                        loaclWorkstatus = 0;
                        if (isFinishDry == false) {
                            isFinishDry = true;
                            mPresenter.controlDeviceSwitch(1);
                            launchActivity(HgFinishDryActivity.newIntent(HgHomeActivity.this, deviceId, deviceScanResult, false));
                        }
                    }
                }
            }
        });
    }

    private void refreshControlBoardData() {
        // Redraws the control board from hgRecord. targetTemp is stored in hundredths (3800 shows
        // as 38.0), and the number inside each label is styled at size 22 by TextUtil.
        if (hgRecord.getLedState() == 1) {
            ivLight.setImageResource(R.drawable.hg_light_on_icon);
        } else {
            ivLight.setImageResource(R.drawable.hg_light_off_icon);
        }
        String tempString = hgRecord.getSettings().getTargetTemp() / 100.0f + " " + unitString;
        SpannableString spannableTempString = new SpannableString(tempString);
        tvTempControl.setText(TextUtil.getInstance().makePartStringSpannableInTotalString(spannableTempString, tempString, String.valueOf(hgRecord.getSettings().getTargetTemp() / 100.0f), getResources().getColor(R.color.light_black), 22, true));
        String revString = hgRecord.getSettings().getRev() + " " + getResources().getString(R.string.Unit_gear);
        SpannableString spannableRevString = new SpannableString(revString);
        tvRevControl.setText(TextUtil.getInstance().makePartStringSpannableInTotalString(spannableRevString, revString, String.valueOf(hgRecord.getSettings().getRev()), getResources().getColor(R.color.light_black), 22, true));
        // 工作或暂停时显示剩余时间，否则显示设定时长
        int minutes;
        // While drying or paused the time control shows remaining whole minutes, otherwise the set
        // duration. Example: 90 s left gives 1, which takes the singular unit; 0 also takes the
        // singular unit; 120 s gives 2 and the plural.
        if (hgRecord.getStatus() == 1 || hgRecord.getStatus() == 2) {
            minutes = hgRecord.getRemainTime() / 60;
        } else {
            minutes = hgRecord.getSettings().getDryTime() / 60;
        }
        String timeUnit;
        if (minutes > 1) {
            timeUnit = getResources().getString(R.string.Unit_minutes_short);
        } else {
            timeUnit = getResources().getString(R.string.Unit_minute_short);
        }
        String timeString = minutes + " " + timeUnit;
        SpannableString spannableTimeString = new SpannableString(timeString);
        tvTimeControl.setText(TextUtil.getInstance().makePartStringSpannableInTotalString(spannableTimeString, timeString, String.valueOf(minutes), getResources().getColor(R.color.light_black), 22, true));
        // The mode grid is rebuilt only when the record has presets. With an empty or null list
        // the custom entry is not drawn from here.
        if (hgRecord.getModeDataList() != null && hgRecord.getModeDataList().size() != 0) {
            refreshModeList(hgRecord);
        }
    }

    @Override
    public void setupUpdateIcon(HgRecord record) {
        // The settings icon gets its notify-flag variant when DeviceCenterUtils reports an OTA is
        // needed for the device id. A null record leaves the icon unchanged.
        if (record != null) {
            if (DeviceCenterUtils.isHgNeedOtaById(record.getDeviceId())) {
                toolbarRightText.setBackground(getResources().getDrawable(R.drawable.black_setting_with_notify_flag));
            } else {
                toolbarRightText.setBackground(getResources().getDrawable(R.drawable.black_setting_icon));
            }
        }
    }

    /**
     * 做了设备状态检测，设备离线情况点击无效
     */
    @Override
    public void onClick(View v) {
        // Dispatches on view id. Device-changing controls require a connected link and no fault,
        // so taps do nothing otherwise. Save-as-new-mode passes the current temperature, fan level
        // and duration to HgAddNewModeActivity.
        if (v.getId() == R.id.tv_save_as_new_mode) {
            launchActivity(HgAddNewModeActivity.newIntent(this, deviceId,
                    hgRecord.getSettings().getTargetTemp(), hgRecord.getSettings().getRev(),
                    hgRecord.getSettings().getDryTime()));
        } else if (v.getId() == R.id.toolbar_back) {
        } else if (v.getId() == R.id.rl_heating_tip_touch_area) {
            // A tap on the touch area dismisses the heating tip only while its arrow is visible;
            // otherwise it does nothing.
            if (ivHeatingTrangle.getVisibility() == View.VISIBLE) {
                ivHeatingTrangle.setVisibility(View.GONE);
                tvHeatingTip.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.iv_close_remain_time_tip) {
            // Closing the tip also clears the latch, so further drying updates in this run do not
            // reopen it.
            isAllowShowRemainTimeTip = false;
            rlRemainTimeTip.setVisibility(View.GONE);
        } else if (v.getId() == R.id.toolbar_right_text) {
            launchActivity(HgSettingActivity.newIntent(this, deviceId, deviceScanResult));
        } else if (v.getId() == R.id.iv_light) {
            if (TordaviaBleDeviceManager.getInstance().checkDeviceState(hgRecord.getMac()) && !isError) {
                mPresenter.controlDeviceSwitch(2);
            }
        } else if (v.getId() == R.id.rl_temp_control) {
            if (TordaviaBleDeviceManager.getInstance().checkDeviceState(hgRecord.getMac()) && !isError) {
                showTargetTempSetDialog();
            }
        } else if (v.getId() == R.id.rl_rev_control) {
            if (TordaviaBleDeviceManager.getInstance().checkDeviceState(hgRecord.getMac()) && !isError) {
                showRevSetDialog();
            }
        } else if (v.getId() == R.id.rl_time_control) {
            if (TordaviaBleDeviceManager.getInstance().checkDeviceState(hgRecord.getMac()) && !isError) {
                showTimeSetDialog();
            }
        } else if (v.getId() == R.id.tv_exit) {
            openFinishOzoneWorkWindow();
        } else if (v.getId() == R.id.rl_hg_p_start_ozone) {
            if (TordaviaBleDeviceManager.getInstance().checkDeviceState(hgRecord.getMac()) && !isError) {
                // The presenter prepares the ozone time on the record before HgStartOzoneActivity
                // opens, and the scan result is handed over so that screen can use the same
                // device.
                mPresenter.setOzoneTime(hgRecord);
                launchActivity(HgStartOzoneActivity.newIntent(this, deviceId, deviceScanResult));
            }
        } else if (v.getId() == R.id.rl_hg_p_start_work || v.getId() == R.id.rl_start_work) {
            if (TordaviaBleDeviceManager.getInstance().checkDeviceState(hgRecord.getMac()) && !isError) {
                // A zero duration cannot start a run: a top toast warns instead of sending command
                // 1.
                if (hgRecord.getSettings().getDryTime() != 0) {
                    mPresenter.controlDeviceSwitch(1);
                } else {
                    TordaviaToast.showTopToast(this, getString(R.string.Time_can_not_be_zero), R.drawable.top_toast_warn_icon, Toast.LENGTH_SHORT);
                }
            }

        } else if (v.getId() == R.id.tv_running_finish) {
            if (TordaviaBleDeviceManager.getInstance().checkDeviceState(hgRecord.getMac()) && !isError) {
                // Finishing goes through a confirmation window, which sends command 3 only if the
                // link is still up when OK is tapped.
                openFinishWorkWindow();
            }

        } else if (v.getId() == R.id.tv_running_pause_continue) {
            if (TordaviaBleDeviceManager.getInstance().checkDeviceState(hgRecord.getMac()) && !isError) {
                mPresenter.controlDeviceSwitch(1);
            }

        } else if (v.getId() == R.id.tv_warn_state) {
            // A warning tap works through the same order setupView uses to pick the warning:
            // missing permissions open PermissionDialogActivity, GPS off opens the GPS prompt,
            // Bluetooth off asks the system to enable it, a connected and found device reopens the
            // dialog for its lowest fault bit, and anything else starts a new scan. On Android 12
            // and up the Bluetooth scan, connect and advertise permissions are requested along
            // with fine location.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN) || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT) || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                    launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE));
                } else if (!CommonUtils.checkGPSIsOpened(this)) {
                    showGpsPermissionDialog();
                } else if (!mPresenter.checkBlueTooth()) {
                    Intent enableBtIntent = new Intent(
                            BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                } else if (TordaviaBleDeviceManager.getInstance().checkDeviceState(hgRecord.getMac()) && !isDeviceNotFound) {
                    // Same lowest-set-bit decoding as in setupView: errCode 2 gives "10", the last
                    // char is '0', then i = 0 is '1', so 2 - 0 - 1 = 1, the power fault.
                    int errorCode = -1;
                    String binStr = Integer.toBinaryString(hgRecord.getErrCode());
                    //首先查看故障位有没有故障
                    for (int i = binStr.length() - 1; i >= 0; i--) {
                        if (String.valueOf(binStr.charAt(i)).equals("1")) {
                            //二进制下标由高位到低位的顺序是，高位的数值较大，所以使用binStr.length() - i减去高位下标才对应正确的故障码
                            errorCode = binStr.length() - i - 1;
                            break;
                        }
                    }
                    // With no fault bit set, a tap on a connected device does nothing.
                    if (errorCode != -1) {
                        if (errorCode == 0) {
                            showErrorWindow(getString(R.string.Failure_remind), getString(R.string.HG_err_des6), R.drawable.hg_communication_error_icon);
                        } else if (errorCode == 4) {
                            showErrorWindow(getString(R.string.Failure_remind), getString(R.string.HG_err_des5), R.drawable.hg_temp_sensor_error_icon);
                        } else if (errorCode == 5 || errorCode == 6 || errorCode == 7 || errorCode == 8 || errorCode == 9 || errorCode == 10) {
                            showErrorWindow(getString(R.string.Failure_remind), getString(R.string.HG_err_des2), R.drawable.hg_temp_error_icon);
                        } else if (errorCode == 2 || errorCode == 3) {
                            showErrorWindow(getString(R.string.Failure_remind), getString(R.string.HG_err_des4), R.drawable.hg_fan_error_icon);
                        } else if (errorCode == 1) {
                            showErrorWindow(getString(R.string.Failure_remind), getString(R.string.HG_err_des1), R.drawable.hg_power_error_icon);
                        }
                    }
                } else {
                    mPresenter.startScan();
                }
            } else {
                if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION));
                } else if (!CommonUtils.checkGPSIsOpened(this)) {
                    showGpsPermissionDialog();
                } else if (!mPresenter.checkBlueTooth()) {
                    Intent enableBtIntent = new Intent(
                            BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                } else if (TordaviaBleDeviceManager.getInstance().checkDeviceState(hgRecord.getMac()) && !isDeviceNotFound) {
                    int errorCode = -1;
                    String binStr = Integer.toBinaryString(hgRecord.getErrCode());
                    //首先查看故障位有没有故障
                    for (int i = binStr.length() - 1; i >= 0; i--) {
                        if (String.valueOf(binStr.charAt(i)).equals("1")) {
                            //二进制下标由高位到低位的顺序是，高位的数值较大，所以使用binStr.length() - i减去高位下标才对应正确的故障码
                            errorCode = binStr.length() - i - 1;
                            break;
                        }
                    }

                    if (errorCode != -1) {
                        if (errorCode == 0) {
                            showErrorWindow(getString(R.string.Failure_remind), getString(R.string.HG_err_des6), R.drawable.hg_communication_error_icon);
                        } else if (errorCode == 4) {
                            showErrorWindow(getString(R.string.Failure_remind), getString(R.string.HG_err_des5), R.drawable.hg_temp_sensor_error_icon);
                        } else if (errorCode == 5 || errorCode == 6 || errorCode == 7 || errorCode == 8 || errorCode == 9 || errorCode == 10) {
                            showErrorWindow(getString(R.string.Failure_remind), getString(R.string.HG_err_des2), R.drawable.hg_temp_error_icon);
                        } else if (errorCode == 2 || errorCode == 3) {
                            showErrorWindow(getString(R.string.Failure_remind), getString(R.string.HG_err_des4), R.drawable.hg_fan_error_icon);
                        } else if (errorCode == 1) {
                            showErrorWindow(getString(R.string.Failure_remind), getString(R.string.HG_err_des1), R.drawable.hg_power_error_icon);
                        }
                    }
                } else {
                    mPresenter.startScan();
                }
            }
        } else if (v.getId() == R.id.rl_temp_warn_state) {
            // The small warning row handles taps exactly as the main warning text does, so both
            // entry points lead to the same permission, GPS, Bluetooth, fault or rescan action.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN) || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT) || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                    launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE));
                } else if (!CommonUtils.checkGPSIsOpened(this)) {
                    showGpsPermissionDialog();
                } else if (!mPresenter.checkBlueTooth()) {
                    Intent enableBtIntent = new Intent(
                            BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                } else if (TordaviaBleDeviceManager.getInstance().checkDeviceState(hgRecord.getMac()) && !isDeviceNotFound) {
                    int errorCode = -1;
                    String binStr = Integer.toBinaryString(hgRecord.getErrCode());
                    //首先查看故障位有没有故障
                    for (int i = binStr.length() - 1; i >= 0; i--) {
                        if (String.valueOf(binStr.charAt(i)).equals("1")) {
                            //二进制下标由高位到低位的顺序是，高位的数值较大，所以使用binStr.length() - i减去高位下标才对应正确的故障码
                            errorCode = binStr.length() - i - 1;
                            break;
                        }
                    }
                    if (errorCode != -1) {
                        if (errorCode == 0) {
                            showErrorWindow(getString(R.string.Failure_remind), getString(R.string.HG_err_des6), R.drawable.hg_communication_error_icon);
                        } else if (errorCode == 4) {
                            showErrorWindow(getString(R.string.Failure_remind), getString(R.string.HG_err_des5), R.drawable.hg_temp_sensor_error_icon);
                        } else if (errorCode == 5 || errorCode == 6 || errorCode == 7 || errorCode == 8 || errorCode == 9 || errorCode == 10) {
                            showErrorWindow(getString(R.string.Failure_remind), getString(R.string.HG_err_des2), R.drawable.hg_temp_error_icon);
                        } else if (errorCode == 2 || errorCode == 3) {
                            showErrorWindow(getString(R.string.Failure_remind), getString(R.string.HG_err_des4), R.drawable.hg_fan_error_icon);
                        } else if (errorCode == 1) {
                            showErrorWindow(getString(R.string.Failure_remind), getString(R.string.HG_err_des1), R.drawable.hg_power_error_icon);
                        }
                    }
                } else {
                    mPresenter.startScan();
                }
            } else {
                if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION));
                } else if (!CommonUtils.checkGPSIsOpened(this)) {
                    showGpsPermissionDialog();
                } else if (!mPresenter.checkBlueTooth()) {
                    Intent enableBtIntent = new Intent(
                            BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                } else if (TordaviaBleDeviceManager.getInstance().checkDeviceState(hgRecord.getMac()) && !isDeviceNotFound) {
                    int errorCode = -1;
                    String binStr = Integer.toBinaryString(hgRecord.getErrCode());
                    //首先查看故障位有没有故障
                    for (int i = binStr.length() - 1; i >= 0; i--) {
                        if (String.valueOf(binStr.charAt(i)).equals("1")) {
                            //二进制下标由高位到低位的顺序是，高位的数值较大，所以使用binStr.length() - i减去高位下标才对应正确的故障码
                            errorCode = binStr.length() - i - 1;
                            break;
                        }
                    }

                    if (errorCode != -1) {
                        if (errorCode == 0) {
                            showErrorWindow(getString(R.string.Failure_remind), getString(R.string.HG_err_des6), R.drawable.hg_communication_error_icon);
                        } else if (errorCode == 4) {
                            showErrorWindow(getString(R.string.Failure_remind), getString(R.string.HG_err_des5), R.drawable.hg_temp_sensor_error_icon);
                        } else if (errorCode == 5 || errorCode == 6 || errorCode == 7 || errorCode == 8 || errorCode == 9 || errorCode == 10) {
                            showErrorWindow(getString(R.string.Failure_remind), getString(R.string.HG_err_des2), R.drawable.hg_temp_error_icon);
                        } else if (errorCode == 2 || errorCode == 3) {
                            showErrorWindow(getString(R.string.Failure_remind), getString(R.string.HG_err_des4), R.drawable.hg_fan_error_icon);
                        } else if (errorCode == 1) {
                            showErrorWindow(getString(R.string.Failure_remind), getString(R.string.HG_err_des1), R.drawable.hg_power_error_icon);
                        }
                    }
                } else {
                    mPresenter.startScan();
                }
            }
        }
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void showForceUpgradeWindow() {
        // The force-upgrade window opens 500 ms later on the main thread, and only if no OTA
        // window is already showing. Touching outside cannot close it and there is no skip
        // checkbox. Cancel, back and confirm all finish this screen; confirm opens HgOtaActivity
        // first.
        isForceUpgrade = true;
        upgradeWindowDisposables.add(Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (otaPromptWindow == null || !otaPromptWindow.isShowing()) {
                    otaPromptWindow = new OtaPromptWindow(HgHomeActivity.this, getResources().getString(R.string.Ota_prompt), getResources().getString(R.string.Update_right_now), getResources().getString(R.string.Close), new OtaPromptWindow.OnClickListener() {
                        @Override
                        public void onCancel() {
                            killMyself();
                        }

                        @Override
                        public void onConfirm() {
                            launchActivity(HgOtaActivity.newIntent(HgHomeActivity.this, deviceId, isBind));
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
        }));
    }

    @Override
    public void showRecommendUpgradeWindow(FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult result) {
        isForceUpgrade = false;
        // A stored flag keyed by "22" plus the device id plus the offered version marks a version
        // the user skipped with the checkbox; for device 105 and version "1.2" the key is
        // "221051.2". If that version was skipped, no window opens and only the bind-complete
        // redirect is checked.
        if (DataHelper.getBooleanSF(this, String.valueOf(22) + deviceId + result.getVersion())) {
            // The bind-complete flag, keyed by "22" plus the device id plus DEVICE_BIND_COMPLETE,
            // sends the user to UseInstructionActivity and finishes this screen.
            if (DataHelper.getBooleanSF(this, String.valueOf(22) + deviceId + "DEVICE_BIND_COMPLETE")) {
                launchActivity(UseInstructionActivity.newIntent(this, deviceId, 22, true));
                killMyself();
            }
        } else if (!isShowRecommendUpgradeWindow) {
            isShowRecommendUpgradeWindow = true;
            // The recommended window can be dismissed by touching outside and shows the skip
            // checkbox. Cancel stores the skip flag if checked and then applies the bind-complete
            // redirect. Confirm stores the flag if checked and opens HgOtaActivity but keeps this
            // screen open.
            upgradeWindowDisposables.add(Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    if (otaPromptWindow == null || !otaPromptWindow.isShowing()) {
                        otaPromptWindow = new OtaPromptWindow(HgHomeActivity.this, getResources().getString(R.string.Ota_prompt), getResources().getString(R.string.Update_right_now), getResources().getString(R.string.Cancel), new OtaPromptWindow.OnClickListener() {
                            @Override
                            public void onCancel() {
                                if (otaPromptWindow.isChecked()) {
                                    DataHelper.setBooleanSF(HgHomeActivity.this, String.valueOf(22) + deviceId + result.getVersion(), true);
                                }
                                if (DataHelper.getBooleanSF(HgHomeActivity.this, String.valueOf(22) + deviceId + "DEVICE_BIND_COMPLETE")) {
                                    launchActivity(UseInstructionActivity.newIntent(HgHomeActivity.this, deviceId, 22, true));
                                    killMyself();
                                }
                            }

                            @Override
                            public void onConfirm() {
                                if (otaPromptWindow.isChecked()) {
                                    DataHelper.setBooleanSF(HgHomeActivity.this, String.valueOf(22) + deviceId + result.getVersion(), true);
                                }
                                launchActivity(HgOtaActivity.newIntent(HgHomeActivity.this, deviceId, isBind));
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
            }));
        } else {
            // On a repeated recommendation the window is not shown again; only the bind-complete
            // redirect applies.
            if (DataHelper.getBooleanSF(this, String.valueOf(22) + deviceId + "DEVICE_BIND_COMPLETE")) {
                launchActivity(UseInstructionActivity.newIntent(this, deviceId, 22, true));
                killMyself();
            }
        }

    }

    @Override
    public void noUpgrade() {
        // With no upgrade available, the only step is the bind-complete redirect to the usage
        // instructions.
        isForceUpgrade = false;
        if (DataHelper.getBooleanSF(this, String.valueOf(22) + deviceId + "DEVICE_BIND_COMPLETE")) {
            launchActivity(UseInstructionActivity.newIntent(this, deviceId, 22, true));
            killMyself();
        }
    }

    @Override
    public void refreshModeList(HgRecord hgRecord) {
        // Rebuilds the mode grid from the record and picks the highlighted entry. It may run from
        // refreshControlBoardData or directly from the presenter, and both paths update the
        // hgRecord field.
        this.hgRecord = hgRecord;
        if (isFirst) {
            // The listener runs on every layout of the grid and re-measures the board and grid.
            // When the grid height changes while the board is tucked, bottomMargin shifts by old
            // minus new height so the visible strip stays the same: going from 300 to 200 px moves
            // a margin of -400 to -300.
            rvModes.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    controlBoardHeight = rlControlBoard.getHeight();
                    controlBoardTop = rlControlBoard.getTop();
                    modesHeight = rlModes.getHeight();
                    if (tempModesHeight != modesHeight && tempModesHeight != 0) {
                        if (!isControlShowwing) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlControlBoard.getLayoutParams();
                            layoutParams.bottomMargin = layoutParams.bottomMargin + tempModesHeight - modesHeight;
                            rlControlBoard.setLayoutParams(layoutParams);
                        }
                        tempModesHeight = modesHeight;
                    } else {
                        tempModesHeight = modesHeight;
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlControlBoard.getLayoutParams();
                        layoutParams.bottomMargin = layoutParams.bottomMargin;
                        rlControlBoard.setLayoutParams(layoutParams);
                    }
                }
            });
            isFirst = false;

        }
        // The list is the presets plus one synthetic entry of type -1 built from the custom
        // values, so the custom entry is always the last index. Three or fewer entries use three
        // columns, more use four.
        List<ModeData> modeDataList = new ArrayList<>();
        modeDataList.addAll(this.hgRecord.getModeDataList());
        ModeData modeData = new ModeData();
        modeData.setModeType(-1);
        modeData.setModeName(getString(R.string.Customize));
        modeData.setRev(hgRecord.getCustomRev());
        modeData.setDryTime(hgRecord.getCustomTime());
        modeData.setTemp(hgRecord.getCustomTargetTemp());
        modeDataList.add(modeData);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        if (modeDataList.size() > 3) {
            gridLayoutManager = new GridLayoutManager(this, 4);
        }
        rvModes.setLayoutManager(gridLayoutManager);
        // The adapter is created once and later only receives new data, so its click listener,
        // which reads the hgRecord field, keeps working across refreshes.
        if (hgHomeModeAdapter == null) {
            hgHomeModeAdapter = new HgHomeModeAdapter(this, new HgHomeModeAdapter.OnClickListener() {
                @Override
                public void onViewClick(ModeData modeData, int position) {
                    // Mode taps are ignored while disconnected or faulted. During drying or pause
                    // the values are held in modeRev, modeTemp and modeTime and confirmed through
                    // a window; otherwise they are written to settings and sent through setMode at
                    // once.
                    if (hgHomeModeAdapter != null && TordaviaBleDeviceManager.getInstance().checkDeviceState(HgHomeActivity.this.hgRecord.getMac()) && !isError) {

                        //工作状态下点击模式选择调试提示弹窗
                        if (HgHomeActivity.this.hgRecord.getStatus() == 1 || HgHomeActivity.this.hgRecord.getStatus() == 2) {
                            modeRev = modeData.getRev();
                            // Mode temperatures are Celsius in hundredths. They are converted to
                            // the display unit, rounded to tenths and scaled back to hundredths:
                            // 4000 in Fahrenheit gives 104.0, then 1040, then 10400; in Celsius
                            // 3850 gives 38.5, then 385, then 3850. The idle branch below uses the
                            // same conversion.
                            modeTemp = (int) (Math.round((CentigradeToFahrenheitForAll((float) modeData.getTemp() / 100f)) * 10)) * 10;
                            modeTime = modeData.getDryTime();
                            openChangeModeTipWindow();
                        } else {
                            HgHomeActivity.this.hgRecord.getSettings().setDryTime(modeData.getDryTime());
                            HgHomeActivity.this.hgRecord.getSettings().setRev(modeData.getRev());
                            HgHomeActivity.this.hgRecord.getSettings().setTargetTemp((int) (Math.round((CentigradeToFahrenheitForAll((float) modeData.getTemp() / 100f)) * 10)) * 10);
                            mPresenter.setMode(HgHomeActivity.this.hgRecord);
                        }
                        selectedModeNum = position;
                    }
                }
            }, modeDataList);
        } else {
            hgHomeModeAdapter.setData(modeDataList);
        }

        rvModes.setAdapter(hgHomeModeAdapter);


        boolean isPresetModeSelected = false;
        // Only presets are scanned (the custom entry is excluded), and a match needs equal
        // duration, equal fan level, and the display-unit temperature equal to the rounded
        // conversion of the preset's Celsius value.
        for (int i = 0; i < modeDataList.size() - 1; i++) {
            if (hgRecord.getSettings().getDryTime() == modeDataList.get(i).getDryTime() && hgRecord.getSettings().getRev() == modeDataList.get(i).getRev() && (float) hgRecord.getSettings().getTargetTemp() / 100f == CentigradeToFahrenheit((float) modeDataList.get(i).getTemp() / 100f)) {
                // If the previous pick was the custom entry and the custom values also equal the
                // current settings, custom stays selected even though a preset matches, and only a
                // debug line is logged. The loop stops at the first match in either case.
                if (selectedModeNum == modeDataList.size() - 1 && hgRecord.getSettings().getDryTime() == hgRecord.getCustomTime() && hgRecord.getSettings().getRev() == hgRecord.getCustomRev() && (float) hgRecord.getSettings().getTargetTemp() / 100f == CentigradeToFahrenheit((float) hgRecord.getCustomTargetTemp() / 100f)) {
                    Log.d(TAG, "refreshModeList: 未匹配到");
                } else {
                    selectedModeNum = i;
                    hgHomeModeAdapter.setSelectedNum(selectedModeNum);
                    tvSaveAsNewMode.setVisibility(View.GONE);
                    isPresetModeSelected = true;
                }
                break;
            }
        }
        // Without a preset selection the custom entry is highlighted. Save-as-new is offered when
        // the duration is non-zero, no preset matches and the list is not full (eight entries,
        // seven presets plus custom). The current settings are saved as the custom mode, converted
        // back to Celsius hundredths: 10400 in Fahrenheit gives 104.0, then 40.0, then 4000.
        if (!isPresetModeSelected) {
            selectedModeNum = modeDataList.size() - 1;
            hgHomeModeAdapter.setSelectedNum(selectedModeNum);
            if (hgRecord.getSettings().getDryTime() != 0) {
                tvSaveAsNewMode.setVisibility(View.VISIBLE);
            }
            for (int j = 0; j < modeDataList.size() - 1; j++) {
                if (hgRecord.getSettings().getDryTime() == modeDataList.get(j).getDryTime() && hgRecord.getSettings().getRev() == modeDataList.get(j).getRev() && (float) hgRecord.getSettings().getTargetTemp() / 100f == CentigradeToFahrenheit((float) modeDataList.get(j).getTemp() / 100f)) {
                    tvSaveAsNewMode.setVisibility(View.GONE);
                    break;
                }
            }
            if (modeDataList.size() == 8) {
                tvSaveAsNewMode.setVisibility(View.GONE);
            }
            //自定义模式需要实时保存数据
            mPresenter.saveCustomModeData((int) (FahrenheitToCentigrade((float) hgRecord.getSettings().getTargetTemp() / 100) * 100), hgRecord.getSettings().getRev(), hgRecord.getSettings().getDryTime());
        }

        // A zero duration never offers saving as a new mode, whichever branch ran above.
        if (hgRecord.getSettings().getDryTime() == 0) {
            tvSaveAsNewMode.setVisibility(View.GONE);
        }
        // The title badge and wave color follow the selected entry's type: 1 comfort blue, 2
        // standard yellow, 3 fast red, 0 a user mode shown by its own name, -1 custom; wave colors
        // are ARGB ints. This is skipped during ozone state 1, whose blue title setupView sets.
        if (selectedModeNum != -1 && hgRecord.getOzoneState() != 1) {
            if (modeDataList.get(selectedModeNum).getModeType() == 1) {
                rlTitleStatus.setBackground(getResources().getDrawable(R.drawable.solid_hg_title_status_blue_bg));
                tvTitleStatus.setText(getString(R.string.Mode_of, getString(R.string.Comfort)));
                waveView.setColor(0x4e78dcff);
            } else if (modeDataList.get(selectedModeNum).getModeType() == 2) {
                rlTitleStatus.setBackground(getResources().getDrawable(R.drawable.solid_hg_title_status_yellow_bg));
                tvTitleStatus.setText(getString(R.string.Mode_of, getString(R.string.Standard)));
                waveView.setColor(0x4effcf78);
            } else if (modeDataList.get(selectedModeNum).getModeType() == 3) {
                rlTitleStatus.setBackground(getResources().getDrawable(R.drawable.solid_hg_title_status_red_bg));
                tvTitleStatus.setText(getString(R.string.Mode_of, getString(R.string.Fast)));
                waveView.setColor(0x4effa278);
            } else if (modeDataList.get(selectedModeNum).getModeType() == 0) {
                rlTitleStatus.setBackground(getResources().getDrawable(R.drawable.solid_hg_title_status_green_bg));
                tvTitleStatus.setText(getString(R.string.Mode_of, modeDataList.get(selectedModeNum).getModeName()));
                waveView.setColor(0x5e99f2e3);
            } else if (modeDataList.get(selectedModeNum).getModeType() == -1) {
                rlTitleStatus.setBackground(getResources().getDrawable(R.drawable.solid_hg_title_status_green_bg));
                tvTitleStatus.setText(getString(R.string.Mode_of, getString(R.string.Customize)));
                waveView.setColor(0x5e99f2e3);
            }
        }
    }

    @Override
    public void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor) {
        // The promote view is shown even when the info or its promote list is null, in which case
        // it gets an empty list. A tap opens the item's share URL through MallUtils according to
        // its URL type.
        promoteView.setVisibility(View.VISIBLE);
        this.relatedProductsInfor = relatedProductsInfor;
        List<PromoteData> data = new ArrayList<>();
        if (null != relatedProductsInfor && null != relatedProductsInfor.getPromote()) {
            data.addAll(relatedProductsInfor.getPromote());
        }
        promoteView.refreshPromoteData(data);
        promoteView.setPromoteViewOnItemListener(new PromoteView.PromoteViewOnItemListener() {
            @Override
            public void onItemClick(PromoteData data) {
                HashMap<String, String> values = new HashMap<>();
                values.put("contentId", data.getContentId() + "");
                MallUtils.goToWebOrProductDetail(HgHomeActivity.this, data.getShareUrl(), data.getUrlType());
            }
        });

    }

    //设置工作模式
    private void openChangeModeTipWindow() {
        // The window is created once, and its OK handler reads modeTime, modeRev and modeTemp when
        // it is tapped, so reopening it for a different mode applies the most recently tapped
        // values.
        if (changeModeTipWindow == null) {
            changeModeTipWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                    hgRecord.getSettings().setDryTime(modeTime);
                    hgRecord.getSettings().setRev(modeRev);
                    hgRecord.getSettings().setTargetTemp(modeTemp);
                    mPresenter.setMode(hgRecord);
                    changeModeTipWindow.dismiss();
                }

                @Override
                public void onCancelClick() {

                }
            }, null, getResources().getString(R.string.Hg_change_mode_tip));
        }
        changeModeTipWindow.show(getWindow().getDecorView());

    }

    @Subscriber
    public void reviceBLEScanResult(DeviceScanResult result) {
        // EventBus subscriber for scan events. A DEVICE_DATA result is taken only while this
        // screen is in the foreground and no match is stored, and it matches when its address
        // equals the formatted MAC, ignoring case. A match posts StopDeviceScanMsg, stores the
        // result and asks the presenter to connect.
        switch (result.getResultType()) {
            case DEVICE_DATA: {
                if (CommonUtil.isForeground(this) && deviceScanResult == null) {
                    if (result.getDevice().getAddress().equalsIgnoreCase(BleDeviceUtils.deviceMacFormat(hgRecord.getMac()))) {
                        EventBus.getDefault().post(new StopDeviceScanMsg());
                        Log.e("reviceBLEScanResult", "reviceBLEScanResult:" + result.toString());
                        deviceScanResult = result;
                        mPresenter.connectDevice(result);
                    }
                }
            }
            break;
            case SCAN_FINISH: {
                // A scan that ends without a match flags the device as not found and redraws, so
                // the disconnected branch shows the not-found warning.
                if (deviceScanResult == null) {
                    isDeviceNotFound = true;
                    setupView(hgRecord);
                }
            }
            break;
        }
    }

    // 蓝牙状态更新
    @Override
    public void refreshBluetoothState(final TordaviaBLEConsts.ConnectState state) {

        // Link state updates are posted to the main looper, and each one first makes both warning
        // rows visible. Scan and connecting states show a spinner and set isConnecting, which
        // pauses setupView's connected branch; the connected state only clears that flag, and the
        // success message comes from updateConnectSuccessPrompt.
        TordaviaLog.d("refreshBluetoothState", "refreshBluetoothState:" + state);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                tvWarnState.setVisibility(View.VISIBLE);
                rlTempWarnState.setVisibility(View.VISIBLE);
                switch (state) {
                    case BLE_STATE_SCAN:
                        tvWarnState.setText(getString(R.string.Ble_device_scan));
                        tvTempWarnState.setText(getString(R.string.Ble_device_scan));
                        startConnectLoading();
                        ivTempWarnState.setImageResource(R.drawable.hg_small_loading_icon);
                        ivTempWarnStateArrow.setVisibility(View.GONE);
                        tvWarnState.setTextColor(getResources().getColor(R.color.light_black));
                        isConnecting = true;
                        break;
                    case BLE_STATE_CONNECTING:
                        tvWarnState.setText(getString(R.string.Ble_device_connecting));
                        tvTempWarnState.setText(getString(R.string.Ble_device_connecting));
                        startConnectLoading();
                        ivTempWarnState.setImageResource(R.drawable.hg_small_loading_icon);
                        ivTempWarnStateArrow.setVisibility(View.GONE);
                        tvWarnState.setTextColor(getResources().getColor(R.color.light_black));
                        isConnecting = true;
                        break;
                    case BLE_STATE_CONNECTED:
                        isConnecting = false;
                        break;
                    case BLE_STATE_CONNECT_FAILED:
                        // On failure the manager closes the link for this MAC with the value 22.
                        // The found flag is reset and the scan result cleared so a later scan can
                        // match again.
                        TordaviaBleDeviceManager.getInstance().close(hgRecord.getMac(), 22);
                        isDeviceNotFound = false;
                        // setupView only queues its redraw on mainHandler, so that redraw runs
                        // after the failure text set below. In its disconnected branch it rewrites
                        // the warning only for permission, GPS, Bluetooth or not-found problems.
                        setupView(hgRecord);
                        deviceScanResult = null;
                        tvWarnState.setText(getString(R.string.Ble_device_connect_fail));
                        tvTempWarnState.setText(getString(R.string.Ble_device_connect_fail));
                        stopConnectLoading();
                        ivTempWarnState.setImageResource(R.drawable.hg_small_error_icon);
                        ivTempWarnStateArrow.setVisibility(View.VISIBLE);
                        tvWarnState.setTextColor(getResources().getColor(R.color.login_new_blue));
                        isConnecting = false;
                        break;
                    case BLE_STATE_DISCONNECTED:
                        // Disconnection hides any loading shown by the base activity, then follows
                        // the same reset-and-redraw steps as a failed connect, ending with the
                        // disconnected message.
                        hideLoading();
                        isDeviceNotFound = false;
                        setupView(hgRecord);
                        deviceScanResult = null;
                        tvWarnState.setText(R.string.Ble_device_disconnected);
                        tvTempWarnState.setText(getString(R.string.Ble_device_disconnected));
                        stopConnectLoading();
                        ivTempWarnState.setImageResource(R.drawable.hg_small_error_icon);
                        ivTempWarnStateArrow.setVisibility(View.VISIBLE);
                        tvWarnState.setTextColor(getResources().getColor(R.color.login_new_blue));
                        isConnecting = false;
                        break;
                }
            }
        });


    }

    // 成功连接设备
    @Override
    public void updateConnectSuccessPrompt(final HgRecord hgRecord) {
        // When the screen was opened for binding, the presenter also activates the device. The
        // success message and check icon show for one second, then both warning rows hide and
        // setupView redraws with the connected record.
        if (isBind) {
            mPresenter.activateDevice();
        }
        tvWarnState.setText(getString(R.string.Ble_device_connect_success));
        tvTempWarnState.setText(getString(R.string.Ble_device_connect_success));
        stopConnectLoading();
        ivTempWarnState.setImageResource(R.drawable.top_toast_success_icon);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tvWarnState != null && hgRecord != null) {
                    tvWarnState.setVisibility(View.GONE);
                    rlTempWarnState.setVisibility(View.GONE);
                    setupView(hgRecord);
                }
            }
        }, 1000);
        // After connecting, the device's temperature unit is set to the logged-in user's preferred
        // unit whenever the two differ.
        if (hgRecord.getSettings().getUnit() != UserInforUtils.getCurrentLoginResult().getSettings().getTempUnit()) {
            mPresenter.setUnit(UserInforUtils.getCurrentLoginResult().getSettings().getTempUnit());
        }
    }

    public void showOtaWindow() {
        // A new window is built on every call with no check for one already showing. Confirm opens
        // HgOtaActivity with isBind false; cancel and back do nothing.
        OtaPromptWindow otaPromptWindow = new OtaPromptWindow(this, getResources().getString(R.string.Ota_prompt),

                getResources().getString(R.string.Update_right_now), getResources().getString(R.string.Cancel), new OtaPromptWindow.OnClickListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                launchActivity(HgOtaActivity.newIntent(HgHomeActivity.this, deviceId, false));
            }

            @Override
            public void onBack() {

            }
        }, true);
        otaPromptWindow.show(getWindow().getDecorView());

    }

    public void showGpsPermissionDialog() {
        // A new GPS prompt is built only when none exists or the last one is closed, so repeated
        // taps do not stack prompts. Its confirm button opens location settings through
        // gpsListener.
        if (gpsPromptWindow == null || !gpsPromptWindow.isShowing()) {
            gpsPromptWindow = new DevicePromptWindow(HgHomeActivity.this, getResources().getString(R.string.Hint_open_gps), getResources().getString(R.string.OK), getResources().getString(R.string.Cancel), gpsListener, false);
            gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
            gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
            gpsPromptWindow.show(getWindow().getDecorView());
        }
    }

    public void showErrorWindow(final String title, final String message, final int icon) {
        // The dialog is rebuilt whenever none is showing, so a new fault gets its own title,
        // message and icon. If one is already showing, it stays as is and the new content is
        // dropped. OK opens the support email through ServiceUtils.
        if ((newContactCustomerServiceWindow != null && !newContactCustomerServiceWindow.isShowing()) || newContactCustomerServiceWindow == null) {
            newContactCustomerServiceWindow = new NewContactCustomerServiceWindow(HgHomeActivity.this, new NewContactCustomerServiceWindow.OnClickOk() {
                @Override
                public void onOkCLick() {
                    ServiceUtils.startToEmail(HgHomeActivity.this);
                    newContactCustomerServiceWindow.dismiss();
                }

                @Override
                public void onCancelClick() {

                }
            }, title, message, icon);
        }
        if (!newContactCustomerServiceWindow.isShowing()) {
            newContactCustomerServiceWindow.show(getWindow().getDecorView());
        }
    }

    private void showErrorWindow() {
    }

    DevicePromptWindow.OnClickListener gpsListener = new DevicePromptWindow.OnClickListener() {

        @Override
        public void onConfirm() {
            // Opens the system location settings screen with REQUEST_ENABLE_GPS; cancel leaves
            // things as they are.
            Intent gpsIntent = new Intent(
                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(gpsIntent, REQUEST_ENABLE_GPS);
        }

        @Override
        public void onCancel() {
        }

    };

    private void showTargetTempSetDialog() {
        List<String> tempList = new ArrayList<>();
        int max = 0;
        int min = 0;
        // Picker steps are tenths of a degree: Fahrenheit 970 to 1040 gives 71 entries from 97.0
        // to 104.0, Celsius 360 to 400 gives 41 entries from 36.0 to 40.0. Each label is min / 10
        // in integer division plus i / 10.
        if (!isCentigrade) {
            min = 970;
            max = 1040;
        } else {
            min = 360;
            max = 400;
        }
        for (int i = 0; i <= max - min; i++) {
            tempList.add((min / 10) + (float) i / 10 + unitString);
        }

        int minTemp = min;
        // The picker is built once and its listener keeps the minTemp of that first build. A
        // selection at index i sends min + i tenths: Celsius index 15 sends 375, i.e. 37.5. The
        // mode highlight is cleared when that differs from the current target, compared in tenths
        // as targetTemp / 10.
        if (targetTempSetDialog == null) {
            targetTempSetDialog = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {//返回的分别是三个级别的选中位置

                    mPresenter.setTemperature(minTemp + options1);
                    if (hgRecord.getSettings().getTargetTemp() / 10 != (minTemp + options1)) {
                        selectedModeNum = -1;
                    }
                }
            })
                    .setCancelText(getResources().getString(R.string.Cancel))
                    .setSubmitText(getResources().getString(R.string.OK))
                    .setCancelColor(getResources().getColor(R.color.text_content_color))
                    .setSubmitColor(getResources().getColor(R.color.w5_main_blue))
                    .setTitleBgColor(Color.WHITE).setContentTextSize(24).build();
        }
        //设置标题
        targetTempSetDialog.setTitleText(getResources().getString(R.string.Temperature));
        //避免出现 -1的情况
        if (hgRecord.getSettings().getTargetTemp() / 10 - min > 0) {
            targetTempSetDialog.setSelectOptions((hgRecord.getSettings().getTargetTemp() - min * 10) / 10);
        } else {
            targetTempSetDialog.setSelectOptions(0);
        }
        targetTempSetDialog.setPicker(tempList, null, null);
        targetTempSetDialog.show();
    }

    private void showRevSetDialog() {
        List<String> revList = new ArrayList<>();
        int min = 0;
        int max = 5;

        // Six entries labelled 1 to 6 gears; index i sends fan level i + 1, and the highlight
        // clears when that differs from the current level.
        for (int i = 0; i <= max; i++) {
            revList.add(i + 1 + getString(R.string.Unit_gear));
        }

        if (revSetDialog == null) {
            revSetDialog = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {//返回的分别是三个级别的选中位置
                    mPresenter.setRev(1 + options1);
                    if (hgRecord.getSettings().getRev() != (1 + options1)) {
                        selectedModeNum = -1;
                    }
                }
            })
                    .setCancelText(getResources().getString(R.string.Cancel))
                    .setSubmitText(getResources().getString(R.string.OK))
                    .setCancelColor(getResources().getColor(R.color.text_content_color))
                    .setSubmitColor(getResources().getColor(R.color.w5_main_blue))
                    .setTitleBgColor(Color.WHITE).setContentTextSize(24).build();
        }
        //设置标题
        revSetDialog.setTitleText(getResources().getString(R.string.Wind_speed));
        //避免出现 -1的情况
        if (hgRecord.getSettings().getRev() - min - 1 > 0) {
            revSetDialog.setSelectOptions(hgRecord.getSettings().getRev() - min - 1);
        } else {
            revSetDialog.setSelectOptions(0);
        }
        revSetDialog.setPicker(revList, null, null);
        revSetDialog.show();
    }


    private void showTimeSetDialog() {
        List<String> timeList = new ArrayList<>();
        int min = 0;
        int max = 98;

        // Ninety-nine entries from 1 to 99 minutes, with only the first using the singular unit.
        // Index i sends (i + 1) * 60 seconds, so index 9 sets 600 s.
        for (int i = 0; i <= max; i++) {
            if (i == 0) {
                timeList.add(1 + i + getString(R.string.Unit_minute_short));
            } else {
                timeList.add(1 + i + getString(R.string.Unit_minutes_short));
            }
        }

        if (timeSetDialog == null) {
            timeSetDialog = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {//返回的分别是三个级别的选中位置
                    mPresenter.setDryTime((1 + options1) * 60);
                    if (hgRecord.getSettings().getDryTime() != (1 + options1) * 60) {
                        selectedModeNum = -1;
                    }
                }
            })
                    .setCancelText(getResources().getString(R.string.Cancel))
                    .setSubmitText(getResources().getString(R.string.OK))
                    .setCancelColor(getResources().getColor(R.color.text_content_color))
                    .setSubmitColor(getResources().getColor(R.color.w5_main_blue))
                    .setTitleBgColor(Color.WHITE).setContentTextSize(24).build();
        }
        //设置标题
        timeSetDialog.setTitleText(getResources().getString(R.string.Duration));
        //避免出现 -1的情况
        if (hgRecord.getSettings().getDryTime() - min - 1 > 0) {
            // While drying or paused the picker starts at the remaining whole minutes minus one,
            // floored at 0: 605 s left gives 10 - 1 = 9, the 10-minute entry. Otherwise it starts
            // at dryTime / 60 - 1. A duration of 1 s or less starts at 0.
            if (hgRecord.getStatus() == 1 || hgRecord.getStatus() == 2) {
                timeSetDialog.setSelectOptions(Math.max(0, hgRecord.getRemainTime() / 60 - min - 1));
            } else {
                timeSetDialog.setSelectOptions(hgRecord.getSettings().getDryTime() / 60 - min - 1);
            }

        } else {
            timeSetDialog.setSelectOptions(0);
        }

        timeSetDialog.setPicker(timeList, null, null);
        timeSetDialog.show();
    }

    /**
     * Converts a Celsius value to the display unit rounded half-up to one decimal, so it can be
     * compared for equality with settings temperature / 100: 40.0 gives 104.0 and 37.5 gives 99.5
     * in Fahrenheit. In Celsius it only rounds.
     */
    private float CentigradeToFahrenheit(float temp) {
        if (!isCentigrade) {
            return new BigDecimal(temp * 1.8f + 32f).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        } else {
            return new BigDecimal(temp).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        }
    }

    /**
     * Same conversion without rounding; the mode-selection callers round to tenths themselves.
     */
    private float CentigradeToFahrenheitForAll(float temp) {
        if (!isCentigrade) {
            return temp * 1.8f + 32f;
        } else {
            return temp;
        }
    }

    /**
     * Inverse of the conversion above without rounding, used when saving the custom mode in
     * Celsius; in Celsius it returns the value unchanged.
     */
    private float FahrenheitToCentigrade(float temp) {
        if (isCentigrade) {
            return temp;
        } else {
            return (temp - 32f) / 1.8f;
        }
    }

    private void openFinishWorkWindow() {
        // Built once and reused. OK sends command 3 and closes the window only while the link is
        // up; a tap while disconnected leaves the window open.
        if (finishWorkWindow == null) {
            finishWorkWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                    if (TordaviaBleDeviceManager.getInstance().checkDeviceState(hgRecord.getMac())) {
                        mPresenter.controlDeviceSwitch(3);
                        finishWorkWindow.dismiss();
                    }
                }

                @Override
                public void onCancelClick() {

                }
            }, null, getString(R.string.Finish_work_tip));
        }
        if (!finishWorkWindow.isShowing()) {
            finishWorkWindow.show(getWindow().getDecorView());
        }
    }

    //退出净氧窗口
    private void openFinishOzoneWorkWindow() {
        // Same pattern for leaving ozone mode: OK sends command 4, the same command setupView
        // sends when ozone state 2 arrives, and only while connected.
        if (finishOzoneWorkWindow == null) {
            finishOzoneWorkWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                    if (TordaviaBleDeviceManager.getInstance().checkDeviceState(hgRecord.getMac())) {
                        mPresenter.controlDeviceSwitch(4);
                        finishOzoneWorkWindow.dismiss();
                    }
                }

                @Override
                public void onCancelClick() {

                }
            }, null, getString(R.string.HG_exit_oxygen_sterilization_tips));
        }
        if (!finishOzoneWorkWindow.isShowing()) {
            finishOzoneWorkWindow.show(getWindow().getDecorView());
        }
    }


    private void startConnectLoading() {
        // Full turn around the icon's center every 1000 ms, repeated without end at a constant
        // speed. fillAfter keeps the last frame when it is cancelled.
        if (animation == null) {

            animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        animation.setFillAfter(true);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        //添加旋转动画样式
        animation.setInterpolator(new LinearInterpolator());
        //将动画添加到控件上面
        ivTempWarnState.startAnimation(animation);
    }

    private void stopConnectLoading() {
        if (animation != null) {
            animation.cancel();
        }
    }

    private void startAnionAnimation() {
        // The Lottie animation is loaded and started only when not already playing, so repeated
        // drying snapshots do not restart it; stopping only hides the view.
        animationView.setVisibility(View.VISIBLE);
        if (!animationView.isAnimating()) {
            animationView.setAnimation(R.raw.anion_effect);
            animationView.loop(true);
            animationView.playAnimation();
        }
    }

    private void stopAnionAnimation() {
        animationView.setVisibility(View.GONE);
    }

    //开始臭氧动画
    private void startOzoneAnionAnimation() {
        // The ozone Lottie animation follows the same rule: it loads and starts once, and repeated
        // ozone snapshots leave it playing.
        ozoneAnimationView.setVisibility(View.VISIBLE);
        if (!ozoneAnimationView.isAnimating()) {
            ozoneAnimationView.setAnimation(R.raw.hg_ozone_anion_effect);
            ozoneAnimationView.loop(true);
            ozoneAnimationView.playAnimation();
        }
    }

    //停止臭氧动画
    private void stopOzoneAnionAnimation() {
        // Stopping only hides the ozone view and does not pause the animation.
        ozoneAnimationView.setVisibility(View.GONE);
    }

    private void startControlBoardAnimation(final int top, final int end) {
        // The animated value runs 0 to 100 over 400 ms, and bottomMargin = top - end * value /
        // 100. With top 40 and end 200 the margin moves from 40 to -160, passing -60 at the
        // halfway point.
        animator = ValueAnimator.ofInt(100);
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlControlBoard.getLayoutParams();
                layoutParams.bottomMargin = top - (end * value / 100);
                rlControlBoard.setLayoutParams(layoutParams);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the slide ends, placement is checked again as in initData: if the board now
                // covers the warning row, the outside copy of the warning is shown instead.
                warnTop = rlWarnState.getTop();
                controlBoardTop = rlControlBoard.getTop();
                if (controlBoardTop + rlMoveRange.getTop() <= warnTop) {
                    rlTempWarnStateOutside.setVisibility(View.VISIBLE);
                    rlWarnState.setVisibility(View.GONE);
                } else {
                    rlTempWarnStateOutside.setVisibility(View.GONE);
                    rlWarnState.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Set by ACTION_MOVE when a move would leave the allowed band. It stops the short-drag
     * branches of ACTION_UP from starting a slide.
     */
    private boolean isStopMove;

    private void putAwayControlBoard() {
        // Tucks the board from its current margin by end, computed from the root height, the
        // board's top and height, 85 dp and the grid height. It depends on the measurements taken
        // by the layout listener.
        int end = rlHgHome.getHeight() - controlBoardTop - controlBoardHeight - ArmsUtils.dip2px(this, 85) + modesHeight;
        int top = ((RelativeLayout.LayoutParams) rlControlBoard.getLayoutParams()).bottomMargin;
        startControlBoardAnimation(top, end);
        isControlShowwing = false;
    }

    private void showControlBoard() {
        // Shows the board by sliding from its current margin by top, computed with 95 dp instead
        // of 85 dp and without the grid height.
        int top = rlHgHome.getHeight() - controlBoardTop - controlBoardHeight - ArmsUtils.dip2px(this, 95);
        int end = ((RelativeLayout.LayoutParams) rlControlBoard.getLayoutParams()).bottomMargin;
        startControlBoardAnimation(end, top);
        isControlShowwing = true;
    }

    /**
     * Countdown subscription; null when no countdown is running, which is how
     * openDryingRemainTimer knows to start one.
     */
    private Disposable disposable;
    private int getMoveRangeViewTop() {
        // Adds the tops of the move range, the board and the root layout to give the move range's
        // y position for comparison with touch coordinates.
        return rlMoveRange.getTop() + controlBoardTop + rlHgHome.getTop();
    }

    /**
     * Seconds shown by the local countdown, set from each drying snapshot and reduced by one each
     * tick.
     */
    private long leftTime;
    private String unitString;
    TextView tvHumidityUnit;
    TextView tvToolbarCancel;
    LottieAnimationView ozoneAnimationView;
    /**
     * True while errCode has any set bit. It blocks every device-changing tap in onClick and the
     * mode grid.
     */
    private boolean isError = false;
    private NormalCenterTipWindow finishWorkWindow;
    private NormalCenterTipWindow finishOzoneWorkWindow;
    private NewContactCustomerServiceWindow newContactCustomerServiceWindow;
    private boolean isCentigrade;
    TextView tvExit;
    TextView toolbarTitle;
    TextView toolbarRightText;
    ImageView ivRevArrow;
    private OptionsPickerView<String> targetTempSetDialog;
    private OptionsPickerView<String> revSetDialog;
    private OptionsPickerView<String> timeSetDialog;
    ImageView ivDevice;
    ImageView ivTempArrow;
    /**
     * Countdown tick period in milliseconds.
     */
    private static final long PERIOD = 1000;
    LinearLayout llOzoneInfor;
    private boolean isAllowOpenHeatingTip = true;
    private DevicePromptWindow gpsPromptWindow;
    /**
     * Mode values held while the change-mode confirmation is open, in the same units as settings:
     * fan level, temperature in hundredths and duration in seconds.
     */
    private int modeRev;
    private int modeTemp;
    private int modeTime;
    ImageView ivTimeArrow;

    public void openDryingRemainTimer(long leftTimes) {
        // Negative input is clamped to 0. Every call resets leftTime, but a new interval is
        // created only when none exists, so repeated calls only correct the count.
        leftTime = leftTimes;
        if (leftTime < 0) {
            leftTime = 0;
        }
        if (disposable == null) {
            disposable = Observable.interval(PERIOD, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {

                // Each tick lowers the count by one second, floored at 0, then updates the mm:ss
                // text and the time control in whole minutes, and reports the new value to the
                // presenter. Example: 121 becomes 120, shown as 2 with the plural unit; the tick
                // after shows 1 with the singular unit.
                leftTime -= 1;
                if (leftTime < 0) {
                    leftTime = 0;
                }
                tvRemainTime.setText(TimeUtils.getInstance().secondsToMinuteAndSeconds(leftTime));
                String unitString;
                if (leftTime / 60 > 1) {
                    unitString = getResources().getString(R.string.Unit_minutes_short);
                } else {
                    unitString = getResources().getString(R.string.Unit_minute_short);
                }
                SpannableString spannableTimeString = new SpannableString(leftTime / 60 + " " + unitString);
                tvTimeControl.setText(TextUtil.getInstance().makePartStringSpannableInTotalString(spannableTimeString, leftTime / 60 + " " + unitString, String.valueOf(leftTime / 60), getResources().getColor(R.color.light_black), 22, true));
                mPresenter.changeRecordRemainTime((int) leftTime);
            });
        }

    }

    public void closeDryingRemainTimer() {
        // The subscription is disposed and set to null so the next openDryingRemainTimer creates a
        // fresh interval instead of keeping a disposed one.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Handler bound to the main looper that holds its context only through a WeakReference. It
     * only runs posted Runnables, and onDestroy clears their queue with
     * removeCallbacksAndMessages(null).
     */
    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }
    }

}
