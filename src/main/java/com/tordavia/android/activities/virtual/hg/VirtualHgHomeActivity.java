/*
 * Shows and drives the control screen for one dryer device record, which is looked up by device id
 * and then replaced whenever the presenter calls setupView or refreshModeList. setupView turns the
 * record's error bits, work status (0 idle, 1 drying, 2 paused, 3 finished) and, for type code 2,
 * its ozone state into view visibility, text and timers. refreshModeList and
 * refreshControlBoardData draw the mode grid and the temperature, gear and time controls. Taps,
 * picker choices and mode picks go to the presenter through controlDeviceSwitch, setTemperature,
 * setRev, setDryTime and setMode. The control board slides by changing its bottom margin, either
 * under a finger in onTouchEvent or on its own when work starts or stops. Two RxJava timers count
 * down the remaining time each second and ask the presenter for a temperature update every three
 * seconds; onDestroy disposes them and clears the handler queue.
 */
package com.tordavia.android.activities.virtual.hg;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.CustomPopupWindow;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.device.utils.ServiceUtils;
import com.tordavia.android.activities.mall.widget.PromoteView;
import com.tordavia.android.activities.tordaviaBleDevice.bind.NearByDeviceActivity;
import com.tordavia.android.activities.tordaviaBleDevice.hg.HgFinishDryActivity;
import com.tordavia.android.activities.tordaviaBleDevice.hg.HgFinishOzoneActivity;
import com.tordavia.android.activities.tordaviaBleDevice.hg.adapter.HgHomeModeAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgRecord;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.ModeData;
import com.tordavia.android.activities.tordaviaBleDevice.hg.utils.HgUtils;
import com.tordavia.android.activities.tordaviaBleDevice.hg.widget.HgWaveView;
import com.tordavia.android.activities.tordaviaBleDevice.hg.widget.NewContactCustomerServiceWindow;
import com.tordavia.android.activities.tordaviaBleDevice.hg.widget.NewRoundImageview;
import com.tordavia.android.activities.tordaviaBleDevice.mode.FinishDevicePageMsg;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.activities.virtual.hg.component.DaggerVirtualHgHomeComponent;
import com.tordavia.android.activities.virtual.hg.contract.VirtualHgHomeContract;
import com.tordavia.android.activities.virtual.hg.module.VirtualHgHomeModule;
import com.tordavia.android.activities.virtual.hg.presenter.VirtualHgHomePresenter;
import com.tordavia.android.activities.virtual.widget.ExperienceMoreWindow;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.Subscriber;

/**
 * Acts as the contract's view for its presenter and as the single click listener for the buttons
 * bound in initViews, dispatching on view id in onClick.
 */
public class VirtualHgHomeActivity extends BaseActivity<VirtualHgHomePresenter> implements View.OnClickListener,VirtualHgHomeContract.View {

    private static final int REQUEST_ENABLE_BT = 1;
    /**
     * Request code used when the location prompt opens the system location settings.
     */
    private static final int REQUEST_ENABLE_GPS = 2;

    /**
     * Device id from the intent or from saved state; it is 0 when the extra is missing, and it is
     * the key passed to HgUtils and the presenter.
     */
    private long deviceId;
    /**
     * Bind flag carried through the intent and saved state so it survives the activity being
     * recreated.
     */
    private boolean isBind;
    /**
     * Current device record; setupView and refreshModeList replace it, and the click, picker and
     * mode handlers read its settings.
     */
    private HgRecord hgRecord;
    /**
     * Passed on to the ozone start page and to the dry finish page.
     */
    private DeviceScanResult deviceScanResult;
    private boolean isDeviceNotFound = false;

    private ImageButton toolbarBack;
    private TextView tvToolbarCancel;
    private TextView toolbarTitle;
    private TextView toolbarRightText;
    private AutoToolbar toolbar;
    private TextView tvTitleStatus;
    private RelativeLayout rlTitleStatus;
    private ImageView ivDevice;
    private TextView tvRemainTime;
    private TextView tvDeviceRunningState;
    private TextView tvTemp;
    private ImageView ivTempIcon;
    private TextView tvTempUnit;
    private TextView tvHumidity;
    private TextView tvHumidityUnit;
    private LinearLayout llDeviceStateData;
    private TextView tvWarnState;
    private RelativeLayout rlDevice;
    private ImageView ivLight;
    private RelativeLayout rlMoveRange;
    private ImageView ivTempArrow;
    private TextView tvTempControl;
    private RelativeLayout rlTempControl;
    private ImageView ivRevArrow;
    private TextView tvRevControl;
    private RelativeLayout rlRevControl;
    private ImageView ivTimeArrow;
    private TextView tvTimeControl;
    private RelativeLayout rlTimeControl;
    private LinearLayout llControlDevice;
    private InterceptRecyclerView rvModes;
    private RelativeLayout rlControlBoard;
    private RelativeLayout rlStartWork;
    private TextView tvRunningFinish;
    private TextView tvRunningPauseContinue;
    private LinearLayout rlRunningControl;
    private RelativeLayout rlHgHome;
    private RelativeLayout rlDeepEnergySaving;
    private RelativeLayout rlModes;
    private TextView tvProtectingHair;
    private TextView tvProtectingHairTip;
    private HgWaveView waveView;
    private TextView tvSaveAsNewMode;
    private ImageView ivHeatingTrangle;
    private TextView tvHeatingTip;
    private TextView tvRemainTipTip;
    private ImageView ivCloseRemainTimeTip;
    private RelativeLayout rlRemainTimeTip;
    private ImageView ivGray;
    private ImageView ivAnion;
    private RelativeLayout rlHeatingTipTouchArea;
    private LottieAnimationView animationView;
    private RelativeLayout rlWarnState;
    private ImageView ivTempWarnState;
    private TextView tvTempWarnState;
    private RelativeLayout rlTempWarnState;
    private RelativeLayout rlTempWarnStateOutside;
    private ImageView ivTempWarnStateArrow;
    private LinearLayout rlViewProduct;
    private LottieAnimationView ozoneAnimationView;
    private TextView tvExit;
    private LinearLayout llOzoneInfor;
    private ImageView ivAccessoryConsumables;
    private TextView tvAccessoryConsumables;
    private LinearLayout llAccessoryConsumables;
    private RelativeLayout rlHgPStartWork;
    private RelativeLayout rlHgPStartOzone;
    private LinearLayout rlHgP;
    private AutoToolbar toolbarSpace;
    private PromoteView promoteView;

    private HgHomeModeAdapter hgHomeModeAdapter;
    private int manualSelectNum;

    private String tag;

    private int loaclWorkstatus = -1;//本地工作状态 0闲置状态 1工作状态 2暂停状态

    /**
     * Pickers are built on first open and then reused, so later opens only reload the items and
     * the selection.
     */
    private OptionsPickerView<String> targetTempSetDialog;
    private OptionsPickerView<String> revSetDialog;
    private OptionsPickerView<String> timeSetDialog;
    private boolean isFinishDry = false;

    private DevicePromptWindow gpsPromptWindow;
    /**
     * Index into the mode grid list of the chosen entry, where the last index is the Customize
     * entry; -1 means nothing chosen, which a picker sets when it changes a value.
     */
    private int selectedModeNum = -1;
    /**
     * While true, the posted refresh in setupView returns before touching any view.
     */
    private boolean isConnecting = false;

    /**
     * Per-second countdown subscription; null when no countdown runs, which lets
     * openDryingRemainTimer avoid starting a second one.
     */
    private Disposable disposable;
    /**
     * Timer that closes the gif popup once the gif has played through.
     */
    private Disposable gifDisposable;
    /**
     * Three-second temperature poll subscription; null when stopped.
     */
    private Disposable tempDisposable;

    /**
     * Latest touch point, truncated to ints.
     */
    private int cx, cy;
    /**
     * Drag bookkeeping: lastY is where the last accepted move ended, downY where the gesture
     * entered the drag area, and upBottom the board's bottom margin at release.
     */
    private int lastX, lastY, downY, upBottom;
    /**
     * Runs the delayed UI steps (error popup, board slides, refreshes) on the main looper;
     * onDestroy empties its queue.
     */
    private MainHandler mainHandler;
    /**
     * Pixel positions; controlBoardTop and warnTop are read again after layout and after each
     * board slide.
     */
    private int initViewTop, controlBoardTop, warnTop;
    /**
     * True while the current gesture is inside the board's drag area.
     */
    private boolean isTouchRemoveRange;
    /**
     * True when the last move was refused for leaving the allowed range; release then snaps only
     * on a long drag.
     */
    private boolean isStopMove;
    /**
     * Lets the error popup be scheduled once per error period; cleared when it is scheduled and
     * set again when the error bits clear.
     */
    private boolean isAllowShowErrorWindow = true;
    private boolean isAllowOpenHeatingTip = true;
    /**
     * Heights in pixels kept current by the layout listener in refreshModeList; tempModesHeight
     * holds the previous modes height so a change can be noticed.
     */
    private int controlBoardHeight;
    private int modesHeight;
    private int tempModesHeight;
    /**
     * Running board slide; a new press in the drag area cancels it so the finger takes over.
     */
    private ValueAnimator animator;
    /**
     * Whether the board is in its raised, shown position; the layout listener only corrects the
     * margin when it is lowered.
     */
    private boolean isControlShowwing = true;

    /**
     * Gif popup size in pixels, set in showGifWindow before the popup view is built, since the
     * builder callback reads them.
     */
    private int width;
    private int height;

    /**
     * Gif popup last built; the close timer dismisses it.
     */
    private CustomPopupWindow normalWindow;

    /**
     * Rotation reused by startConnectLoading.
     */
    private Animation animation;

    private int offsetY;
    private AnimationDrawable animationDrawable = null;
    /**
     * Confirmation popup for ending a dry, built on first use.
     */
    private NormalCenterTipWindow finishWorkWindow;

    private NormalCenterTipWindow finishOzoneWorkWindow ;

    private boolean isError = false;//是否有故障
    /**
     * Cleared when the user closes the remaining-time tip so later drying refreshes keep it
     * closed; set again when work pauses or finishes.
     */
    private boolean isAllowShowRemainTimeTip = true;
    private long intoTime;

    /**
     * Guards the ozone finish page against opening more than once while the record stays in ozone
     * state 2.
     */
    private boolean isFinishOzone = false;
    /**
     * Makes refreshModeList register its layout listener just once.
     */
    private boolean isFirst = true;
    /**
     * Error popup; a new one is built whenever none is showing.
     */
    private NewContactCustomerServiceWindow newContactCustomerServiceWindow;

    /**
     * Confirm opens the system location settings for a result under REQUEST_ENABLE_GPS; cancel
     * does nothing.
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

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component with a module holding this view and injects the presenter into
        // mPresenter.
        DaggerVirtualHgHomeComponent
                .builder()
                .appComponent(appComponent)
                .virtualHgHomeModule(new VirtualHgHomeModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // The base activity uses this layout as content; initViews looks up its ids, so every id
        // there must exist in it.
        return R.layout.activity_virtual_hg_home;
    }


    /**
     * The extra keys here must match those read in initData and written in onSaveInstanceState.
     */
    public static Intent newIntent(Context context, long deviceId, boolean isBind) {
        Intent intent = new Intent(context, VirtualHgHomeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
        return intent;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Saved state takes priority over the intent so a recreated activity keeps its device and
        // bind flag.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            isBind = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_DEVICE_IS_BIND", false);
        }

        // Views are bound before the record is loaded and the presenter starts, because the later
        // steps write to them.
        initViews();

        tag = toString();
        // Gives the screen a record before the presenter supplies one.
        hgRecord = HgUtils.getOrCreateHgRecordByDeviceId(deviceId);
        // Posted so the tops are read after the first layout pass; before layout getTop returns 0.
        rlHgHome.post(new Runnable() {
            @Override
            public void run() {
                warnTop = rlWarnState.getTop();
                controlBoardTop = rlControlBoard.getTop();
                // When the drag area's top within the home layout is at or above the warning row,
                // the outside warning copy is shown instead so the board does not cover it.
                if (rlMoveRange.getTop() + controlBoardTop <= warnTop) {
                    rlTempWarnStateOutside.setVisibility(View.VISIBLE);
                    rlWarnState.setVisibility(View.GONE);
                } else {
                    rlTempWarnStateOutside.setVisibility(View.GONE);
                    rlWarnState.setVisibility(View.VISIBLE);
                }
            }
        });
        // Created before initParams so a setupView call made from within initParams can post to
        // it.
        mainHandler = new MainHandler(this);
        mPresenter.initParams(deviceId, this);

        // The product link row is shown only when the presenter has a device url.
        if (!TextUtils.isEmpty(mPresenter.getDeviceUrl())) {
            rlViewProduct.setVisibility(View.VISIBLE);
        } else {
            rlViewProduct.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        toolbarBack = findViewById(R.id.toolbar_back);
        tvToolbarCancel = findViewById(R.id.tv_toolbar_cancel);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarRightText = findViewById(R.id.toolbar_right_text);
        toolbar = findViewById(R.id.toolbar);
        tvTitleStatus = findViewById(R.id.tv_title_status);
        rlTitleStatus = findViewById(R.id.rl_title_status);
        ivDevice = findViewById(R.id.iv_device);
        tvRemainTime = findViewById(R.id.tv_remain_time);
        tvDeviceRunningState = findViewById(R.id.tv_device_running_state);
        tvTemp = findViewById(R.id.tv_temp);
        ivTempIcon = findViewById(R.id.iv_temp_icon);
        tvTempUnit = findViewById(R.id.tv_temp_unit);
        tvHumidity = findViewById(R.id.tv_humidity);
        tvHumidityUnit = findViewById(R.id.tv_humidity_unit);
        llDeviceStateData = findViewById(R.id.ll_device_state_data);
        tvWarnState = findViewById(R.id.tv_warn_state);
        rlDevice = findViewById(R.id.rl_device);
        ivLight = findViewById(R.id.iv_light);
        rlMoveRange = findViewById(R.id.rl_move_range);
        ivTempArrow =findViewById(R.id.iv_temp_arrow);
        tvTempControl = findViewById(R.id.tv_temp_control);
        rlTempControl = findViewById(R.id.rl_temp_control);
        ivRevArrow = findViewById(R.id.iv_rev_arrow);
        tvRevControl = findViewById(R.id.tv_rev_control);
        rlRevControl = findViewById(R.id.rl_rev_control);
        ivTimeArrow = findViewById(R.id.iv_time_arrow);
        tvTimeControl = findViewById(R.id.tv_time_control);
        rlTimeControl = findViewById(R.id.rl_time_control);
        llControlDevice = findViewById(R.id.ll_control_device);
        rvModes = findViewById(R.id.rv_modes);
        rlControlBoard = findViewById(R.id.rl_control_board);
        rlStartWork = findViewById(R.id.rl_start_work);
        tvRunningFinish = findViewById(R.id.tv_running_finish);
        tvRunningPauseContinue = findViewById(R.id.tv_running_pause_continue);
        rlRunningControl = findViewById(R.id.rl_running_control);
        rlHgHome = findViewById(R.id.rl_hg_home);
        rlDeepEnergySaving = findViewById(R.id.rl_deep_energy_saving);
        rlModes = findViewById(R.id.rl_modes);
        tvProtectingHair = findViewById(R.id.tv_protecting_hair);
        tvProtectingHairTip = findViewById(R.id.tv_protecting_hair_tip);
        waveView = findViewById(R.id.wave_view);
        tvSaveAsNewMode = findViewById(R.id.tv_save_as_new_mode);
        ivHeatingTrangle = findViewById(R.id.iv_heating_trangle);
        tvHeatingTip = findViewById(R.id.tv_heating_tip);
        tvRemainTipTip = findViewById(R.id.tv_remain_tip_tip);
        ivCloseRemainTimeTip = findViewById(R.id.iv_close_remain_time_tip);
        rlRemainTimeTip = findViewById(R.id.rl_remain_time_tip);
        ivGray = findViewById(R.id.iv_gray);
        ivAnion = findViewById(R.id.iv_anion);
        rlHeatingTipTouchArea = findViewById(R.id.rl_heating_tip_touch_area);
        animationView = findViewById(R.id.animationView);
        rlWarnState = findViewById(R.id.rl_warn_state);
        ivTempWarnState = findViewById(R.id.iv_temp_warn_state);
        tvTempWarnState = findViewById(R.id.tv_temp_warn_state);
        rlTempWarnState = findViewById(R.id.rl_temp_warn_state);
        rlTempWarnStateOutside = findViewById(R.id.rl_temp_warn_state_outside);
        ivTempWarnStateArrow = findViewById(R.id.iv_temp_warn_state_arrow);
        rlViewProduct = findViewById(R.id.rl_view_product);
        ozoneAnimationView = findViewById(R.id.ozone_animation_View);
        tvExit = findViewById(R.id.tv_exit);
        llOzoneInfor = findViewById(R.id.ll_ozone_infor);
        ivAccessoryConsumables = findViewById(R.id.iv_accessory_consumables);
        tvAccessoryConsumables = findViewById(R.id.tv_accessory_consumables);
        llAccessoryConsumables = findViewById(R.id.ll_accessory_consumables);
        rlHgPStartWork = findViewById(R.id.rl_hg_p_start_work);
        rlHgPStartOzone = findViewById(R.id.rl_hg_p_start_ozone);
        rlHgP = findViewById(R.id.rl_hg_p);
        toolbarSpace = findViewById(R.id.toolbar_space);
        promoteView = findViewById(R.id.promoteView);

        // Every view listed here reports to onClick below.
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
        tvExit.setOnClickListener(this);
        rlHgPStartWork.setOnClickListener(this);
        rlHgPStartOzone.setOnClickListener(this);
        tvAccessoryConsumables.setOnClickListener(this);
        ivAccessoryConsumables.setOnClickListener(this);
        llAccessoryConsumables.setOnClickListener(this);

        tvSaveAsNewMode.setOnClickListener(this);
        ivCloseRemainTimeTip.setOnClickListener(this);
        rlHeatingTipTouchArea.setOnClickListener(this);
        rlTempWarnState.setOnClickListener(this);
        rlViewProduct.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the presenter refresh each time the screen returns to the front.
        mPresenter.onResume();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same keys as newIntent, so initData restores from either source under one set of names.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued steps such as the delayed error popup or a pending board slide so they do
        // not run after destruction.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        // Stops the countdown, the temperature poll and the gif close timer, which would otherwise
        // keep emitting on the main thread.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (tempDisposable != null && !tempDisposable.isDisposed()) {
            tempDisposable.dispose();
        }
        if (gifDisposable != null && !gifDisposable.isDisposed()) {
            gifDisposable.dispose();
        }
    }

    /**
     * Receives touches that no child view consumed and uses them to drag the control board
     * vertically; the board follows the finger through its bottom margin and snaps to the shown or
     * hidden position on release.
     */
    @Override
    public boolean onTouchEvent(MotionEvent  evt) {
        cx = (int)evt.getX();
        cy = (int)evt.getY();
        int action = evt.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastX = cx;
                downY = lastY = cy;

                // Absolute top of the drag area at the moment of the press.
                initViewTop = getMoveRangeViewTop();
                // Drag area: from 100dp left of the move range to 200dp right of its left edge,
                // and from 10dp above its top down past the control row and the modes area. A
                // press here cancels any running slide.
                if (cx > rlMoveRange.getLeft() - ArmsUtils.dip2px(this, 100) && cx < rlMoveRange.getLeft()
                        + ArmsUtils.dip2px(this, 200) && cy > getMoveRangeViewTop() - ArmsUtils.dip2px(this, 10)
                        && cy < getMoveRangeViewTop() + llControlDevice.getHeight() + modesHeight) {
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
                    // Finger movement since the last accepted move; positive when moving down,
                    // which lowers the board by shrinking its bottom margin.
                    int offset = cy - lastY;
                    // A move is applied only while home height minus board top minus board height
                    // minus offset stays within (85dp minus modesHeight, 95dp]; e.g. with
                    // modesHeight 300 px and 3 px per dp the window is (-45, 285] px.
                    if (rlHgHome.getHeight() - controlBoardTop - controlBoardHeight - offset <= ArmsUtils.dip2px(this, 95)
                            && rlHgHome.getHeight() - controlBoardTop - controlBoardHeight - offset > ArmsUtils.dip2px(this, 85) - modesHeight) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlControlBoard.getLayoutParams();
                        layoutParams.bottomMargin -= offset;
                        rlControlBoard.setLayoutParams(layoutParams);
                        // lastY moves only on accepted steps, so a refused move adds into the next
                        // offset.
                        lastY = (int) evt.getY();
                        isStopMove = false;
                    } else {
                        // Marks the gesture as stopped at a limit, which turns off the short-drag
                        // snaps on release.
                        isStopMove = true;
                    }
                } else {
                    // A gesture that begins outside the area resets its start point on each move
                    // and tests the area again, so sliding into the area starts a drag from that
                    // point.
                    lastX = cx;
                    downY = lastY = cy;
                    if (cx > rlMoveRange.getLeft() - ArmsUtils.dip2px(this, 100) && cx < rlMoveRange.getLeft()
                            + ArmsUtils.dip2px(this, 200) && cy > getMoveRangeViewTop() - ArmsUtils.dip2px(this, 10)
                            && cy < getMoveRangeViewTop() + llControlDevice.getHeight() + modesHeight) {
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
                    // bottom0 is the hide shift and bottom1 the show shift, computed the same way
                    // as in putAwayControlBoard and showControlBoard.
                    int bottom0 = rlHgHome.getHeight() - controlBoardTop - controlBoardHeight - ArmsUtils.dip2px(this, 85) + modesHeight;
                    int bottom1 = rlHgHome.getHeight() - controlBoardTop - controlBoardHeight - ArmsUtils.dip2px(this, 95);
                    upBottom = ((RelativeLayout.LayoutParams)rlControlBoard.getLayoutParams()).bottomMargin;
                    // Threshold is half of modes height plus 10dp; e.g. modesHeight 300 px at 3 px
                    // per dp gives (300 + 30) / 2 = 165 px, so a downward drag over 165 px hides
                    // the board and an upward drag over 165 px shows it.
                    if (cy - downY > (modesHeight + ArmsUtils.dip2px(this,10)) / 2) {
                        startControlBoardAnimation(upBottom, bottom0);
                        isControlShowwing = false;
                    } else if (downY - cy > (modesHeight + ArmsUtils.dip2px(this, 10)) / 2) {
                        startControlBoardAnimation(upBottom, bottom1);
                        isControlShowwing = true;
                    } else if (downY - cy < (modesHeight + ArmsUtils.dip2px(this, 10)) / 2 && downY - cy > 0 && !isStopMove) {
                        startControlBoardAnimation(upBottom, bottom0);
                        isControlShowwing = false;
                    } else if (cy - downY < (modesHeight + ArmsUtils.dip2px(this, 10)) / 2 && !isStopMove) {
                        startControlBoardAnimation(upBottom, bottom1);
                        isControlShowwing = true;
                    }

                    // Ends the drag so the next gesture starts fresh.
                    isTouchRemoveRange = false;
                }
                break;
        }
        // The superclass still handles the event and supplies the return value.
        return super.onTouchEvent(evt);
    }

    /**
     * Stores the record, then posts the rendering to the main handler so it runs after the current
     * message; a null record is stored but nothing is drawn.
     */
    @Override
    public void setupView(final HgRecord hgRecord) {
        this.hgRecord = hgRecord;
        if (hgRecord == null) {
            return;
        }

        if (hgRecord.getSettings() != null) {
            // Forces unit 0 on the record's settings, so the unit check further down picks Celsius
            // whenever settings exist.
            hgRecord.getSettings().setUnit(0);
        }
        // Title by type code: 2 gets the second model name, 1 and any other code the default name.
        if (hgRecord.getTypeCode() == 1) {
            setTitle(getResources().getString(R.string.HG_name_default));
            toolbarTitle.setText(R.string.HG_name_default);
        } else if (hgRecord.getTypeCode() == 2) {
            setTitle(getResources().getString(R.string.HG_p_name_default));
            toolbarTitle.setText(R.string.HG_p_name_default);
        } else {
            setTitle(getResources().getString(R.string.HG_name_default));
            toolbarTitle.setText(R.string.HG_name_default);
        }

        //隐藏附件耗材购买页面
        llAccessoryConsumables.setVisibility(View.GONE);
        // Sets the unit flag and symbol used by readouts, pickers and conversions; with null
        // settings both keep their earlier values.
        if (hgRecord.getSettings() != null) {
            if (hgRecord.getSettings().getUnit() == 1) {
                isCentigrade = false;
                unitString = getString(R.string.fahrenheit_temperature);
            } else {
                isCentigrade = true;
                unitString = getString(R.string.symbol_temperature);
            }

        }

        if (TextUtils.isEmpty(mPresenter.getDeviceUrl())) {
            rlViewProduct.setVisibility(View.GONE);
        } else {
            rlViewProduct.setVisibility(View.VISIBLE);
        }

        // Rendering runs in a posted step, so several setupView calls in a row each draw in turn.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Skips rendering while a connection is in progress.
                if (isConnecting) {
                    return;
                }
                //故障页面 展示
                String binaryStirng = Integer.toBinaryString(hgRecord.getErrCode());
                // errCode becomes the position of the lowest set bit of the error code, counted
                // from bit 0; e.g. 12 is "1100", the scan from the right meets '1' at index 1,
                // giving 4 - 1 - 1 = 2, the fan case. A code of 0 gives "0" and leaves -1, meaning
                // no error.
                int errCode = -1;

                for (int i = binaryStirng.length() - 1; i >= 0 ; i--) {
                    if (String.valueOf(binaryStirng.charAt(i)).equals("1")) {
                        errCode = binaryStirng.length() - i - 1;
                        break;
                    }
                }
                if (errCode != -1) {

                    isError = true;
                    // Stops the warning icon's spin before the red icon and error text replace it.
                    stopConnectLoading();
                    tvWarnState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.warn_red_little_icon, 0, 0, 0);
                    // Bit positions share messages: 2 and 3 give the fan text and 5 to 10 the
                    // temperature text; a higher bit still sets isError and dims the controls but
                    // shows no message.
                    switch (errCode) {
                        case 0:
                            tvWarnState.setVisibility(View.VISIBLE);
                            tvWarnState.setText(getString(R.string.HG_err_communicatiion) + " >");
                            rlTempWarnState.setVisibility(View.VISIBLE);
                            tvTempWarnState.setText(getString(R.string.HG_err_communicatiion));
                            ivTempWarnStateArrow.setVisibility(View.VISIBLE);
                            ivTempWarnState.setImageResource(R.drawable.hg_small_error_icon);
                            tvWarnState.setTextColor(getResources().getColor(R.color.light_black));
                            // The popup waits 300 ms and is scheduled once until the error clears,
                            // since each refresh while faulted comes back to this branch.
                            if (isAllowShowErrorWindow) {
                                mainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showErrorWindow(getString(R.string.Failure_remind),
                                                getString(R.string.HG_err_des6),
                                                R.drawable.hg_communication_error_icon);

                                    }
                                }, 300);
                                isAllowShowErrorWindow = false;
                            }
                            break;
                        case 1:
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
                                        showErrorWindow(getString(R.string.Failure_remind),
                                                getString(R.string.HG_err_des1),
                                                R.drawable.hg_power_error_icon);

                                    }
                                }, 300);
                                isAllowShowErrorWindow = false;
                            }
                            break;
                        case 2:
                        case 3:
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
                                        showErrorWindow(getString(R.string.Failure_remind),
                                                getString(R.string.HG_err_des4),
                                                R.drawable.hg_fan_error_icon);

                                    }
                                }, 300);
                                isAllowShowErrorWindow = false;
                            }

                            break;
                        case 4:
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
                                        showErrorWindow(getString(R.string.Failure_remind),
                                                getString(R.string.HG_err_des5),
                                                R.drawable.hg_temp_sensor_error_icon);

                                    }
                                }, 300);
                                isAllowShowErrorWindow = false;
                            }
                            break;
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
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
                                        showErrorWindow(getString(R.string.Failure_remind),
                                                getString(R.string.HG_err_des2),
                                                R.drawable.hg_temp_error_icon);

                                    }
                                }, 300);
                                isAllowShowErrorWindow = false;
                            }
                            break;
                        default:
                            break;
                    }

                    // Controls drop to 0.4 alpha; the mode grid click handler ignores taps while
                    // isError is true.
                    ivLight.setAlpha(0.4f);
                    rlMoveRange.setAlpha(0.4f);
                    tvSaveAsNewMode.setAlpha(0.4f);
                    llControlDevice.setAlpha(0.4f);
                    rlModes.setAlpha(0.4f);
                    refreshControlBoardData();

                    // Type codes 1 and 2 pick their start area; any other code leaves both as they
                    // were.
                    if (hgRecord.getTypeCode() == 1) {
                        rlStartWork.setAlpha(0.4f);
                        rlStartWork.setVisibility(View.VISIBLE);
                        rlHgP.setVisibility(View.GONE);
                    } else if (hgRecord.getTypeCode() == 2) {
                        rlHgP.setAlpha(0.4f);
                        rlHgP.setVisibility(View.VISIBLE);
                        rlStartWork.setVisibility(View.GONE);
                    }
                    // A faulted device shows no live data: running readouts are hidden and both
                    // timers stop.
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
                    closeTempTimer();
                } else {

                    // No error bit: clear the warning, allow a popup for a future error and
                    // restore full alpha.
                    isError = false;
                    tvWarnState.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    tvWarnState.setVisibility(View.GONE);
                    rlTempWarnState.setVisibility(View.GONE);
                    isAllowShowErrorWindow = true;
                    ivLight.setAlpha(1f);
                    rlMoveRange.setAlpha(1f);
                    tvSaveAsNewMode.setAlpha(1f);
                    llControlDevice.setAlpha(1f);
                    rlModes.setAlpha(1f);
                    refreshControlBoardData();

                    rlTitleStatus.setVisibility(View.VISIBLE);

                    if (hgRecord.getTypeCode() == 1) {
                        rlStartWork.setAlpha(1f);
                        rlStartWork.setVisibility(View.VISIBLE);
                        rlHgP.setVisibility(View.GONE);
                    } else if (hgRecord.getTypeCode() == 2) {
                        rlHgP.setAlpha(1f);
                        rlHgP.setVisibility(View.VISIBLE);
                        rlStartWork.setVisibility(View.GONE);
                    }
                    // Status 0 is idle: the start area for the type code shows, the running
                    // readouts hide and both timers stop.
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
                        closeTempTimer();

                        // Type code 2 also has an ozone cycle: state 0 idle, state 1 running with
                        // its own countdown and animation and with the board hidden, state 2
                        // finished.
                        if (hgRecord.getTypeCode() == 2) {
                            // 空闲状态 不在酸羟工作状态
                            // 开关 状态 置 初始化 设置界面初始状态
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
                                // 工作状态
                                isFinishOzone = false;

                                rlHeatingTipTouchArea.setVisibility(View.GONE);
                                rlControlBoard.setVisibility(View.GONE);
                                rlDeepEnergySaving.setVisibility(View.GONE);
                                llOzoneInfor.setVisibility(View.VISIBLE);
                                tvDeviceRunningState.setVisibility(View.VISIBLE);
                                tvDeviceRunningState.setText(R.string.HG_is_oxygen_sterilization);
                                tvRemainTime.setVisibility(View.VISIBLE);
                                tvExit.setVisibility(View.VISIBLE);
                                // 剩余工作时间
                                openDryingRemainTimer(hgRecord.getOzoneLeftTime());
                                // 打开 小动画 酸羟
                                startOzoneAnionAnimation();

                                // 酸羟 标题栏显示杀菌中
                                rlTitleStatus.setBackground(getResources().getDrawable(R.drawable.solid_hg_title_status_blue_bg));
                                // The ozone countdown shares the drying countdown timer and its
                                // leftTime field.
                                tvTitleStatus.setText(R.string.HG_is_sterilization);

                            } else if (hgRecord.getOzoneState() == 2) {

                                // 空闲状态 不在酸羟工作状态
                                // 开关 状态 置 初始化 设置界面初始状态
                                rlHeatingTipTouchArea.setVisibility(View.VISIBLE);
                                rlControlBoard.setVisibility(View.VISIBLE);
                                rlDeepEnergySaving.setVisibility(View.VISIBLE);
                                llOzoneInfor.setVisibility(View.GONE);
                                tvRemainTime.setVisibility(View.GONE);
                                tvDeviceRunningState.setVisibility(View.GONE);
                                tvExit.setVisibility(View.GONE);
                                closeDryingRemainTimer();
                                stopOzoneAnionAnimation();

                                // Finish handling runs once per cycle: it sends code 4 and opens
                                // the ozone finish page; isFinishOzone resets when the state
                                // returns to 0 or 1.
                                if (!isFinishOzone) {
                                    isFinishOzone = true;
                                    mPresenter.controlDeviceSwitch(4);
                                    launchActivity(new Intent(VirtualHgHomeActivity.this, HgFinishOzoneActivity.class));
                                }
                            }
                        } else {
                            // 重置 酸羟状态内容
                            rlHeatingTipTouchArea.setVisibility(View.VISIBLE);
                            rlControlBoard.setVisibility(View.VISIBLE);
                            rlDeepEnergySaving.setVisibility(View.VISIBLE);
                            tvExit.setVisibility(View.GONE);
                            llOzoneInfor.setVisibility(View.GONE);
                            tvDeviceRunningState.setVisibility(View.GONE);
                            tvRemainTime.setVisibility(View.GONE);
                        }

                        // Returning to idle from drying or pause raises the board after 100 ms.
                        if (loaclWorkstatus == 1 || loaclWorkstatus == 2) {
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showControlBoard();
                                }
                            }, 100);
                        }
                        // Idle becomes the local state, so the next drying or paused status lowers
                        // the board again.
                        loaclWorkstatus = 0;

                        stopAnionAnimation();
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
                        if (hgRecord.getAnionState() == 1) {
                            startAnionAnimation();
                            tvProtectingHair.setVisibility(View.VISIBLE);
                            tvProtectingHairTip.setVisibility(View.VISIBLE);
                        } else {
                            stopAnionAnimation();
                            tvProtectingHair.setVisibility(View.GONE);
                            tvProtectingHairTip.setVisibility(View.GONE);
                        }
                        // Tips apply to runs over 600 s; e.g. with 1200 s set, 500 s left gives
                        // the half-time tip and 100 s left the almost-done tip.
                        if (hgRecord.getSettings().getDryTime() > 600) {
                            if (hgRecord.getRemainTime() <= 120) {
                                //剩余时间不足两分钟
                                if (isAllowShowRemainTimeTip) {
                                    rlRemainTimeTip.setVisibility(View.VISIBLE);
                                    tvRemainTipTip.setText(getString(R.string.Hg_remain_time_left_a_little));
                                }
                            } else if (hgRecord.getRemainTime() < hgRecord.getSettings().getDryTime() / 2) {
                                if (isAllowShowRemainTimeTip) {
                                    rlRemainTimeTip.setVisibility(View.VISIBLE);
                                }
                                // The half-time text is set even while the tip is hidden, so it is
                                // ready if the row appears later.
                                tvRemainTipTip.setText(getString(R.string.Hg_remain_time_left_half));
                            }
                        }
                        openDryingRemainTimer(hgRecord.getRemainTime());
                        openTempTimer();
                        tvTempUnit.setText(unitString);
                        // Temperature arrives in tenths of a degree; e.g. 385 displays as 38.5.
                        tvTemp.setText(String.valueOf(hgRecord.getTemp() / 10f));
                        tvHumidity.setText(String.valueOf(hgRecord.getHumidity()));

                        // The heating icon shows while warming up; its tip bubble opens only on
                        // entering drying, so once tapped away it stays closed for the rest of
                        // that run.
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
                        // Entering drying from idle or the unset -1 state lowers the board after
                        // 300 ms; staying in drying does not repeat it.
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
                        isAllowShowRemainTimeTip = true;
                        isFinishDry = false;
                        rlStartWork.setVisibility(View.GONE);
                        rlHgP.setVisibility(View.GONE);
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
                        closeTempTimer();
                        stopAnionAnimation();

                        tvTempUnit.setText(unitString);
                        tvTemp.setText(String.valueOf(hgRecord.getTemp() / 10f));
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
                    } else if (hgRecord.getStatus() == 3) {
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
                        closeTempTimer();
                        if (loaclWorkstatus == 1 || loaclWorkstatus == 2) {
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showControlBoard();
                                }
                            }, 100);
                        }
                        loaclWorkstatus = 0;
                        if (!isFinishDry) {
                            isFinishDry = true;
                            // Code 1 goes to the presenter here as it does for start and for pause
                            // or continue.
                            mPresenter.controlDeviceSwitch(1);
                            launchActivity(HgFinishDryActivity.newIntent(VirtualHgHomeActivity.this, deviceId, deviceScanResult,true));
                        }
                        // Saving status 0 and calling setupView again posts a second pass that
                        // draws the idle screen; that pass sets isFinishDry back to false.
                        hgRecord.setStatus(0);
                        hgRecord.save();
                        setupView(hgRecord);
                    }}
            }
        });
    }

    /**
     * 刷新控制板数据
     */
    private void refreshControlBoardData() {
        //灯光, 温度，档位 时间
        if (hgRecord.getLedState() == 1) {
            // LED state 1 shows the on icon; any other value shows the off icon.
            ivLight.setImageResource(R.drawable.hg_light_on_icon);
        } else {
            ivLight.setImageResource(R.drawable.hg_light_off_icon);
        }
        // Target temperature is stored in tenths; e.g. 380 shows 38.0 with the unit symbol, and
        // the helper enlarges and colors just the number at size 22.
        String temTip = hgRecord.getSettings().getTargetTemp()/10f + " " +unitString;
        SpannableString tempss = new SpannableString(temTip);
        tvTempControl.setText(TextUtil.getInstance().makePartStringSpannableInTotalString(tempss, temTip,
                String.valueOf(hgRecord.getSettings().getTargetTemp()/10f), getResources().getColor(R.color.light_black),22,true));
        String revTip = hgRecord.getSettings().getRev() + " " + getResources().getString(R.string.Unit_gear);
        SpannableString revss = new SpannableString(revTip);
        tvRevControl.setText(TextUtil.getInstance().makePartStringSpannableInTotalString(revss, revTip,
                String.valueOf(hgRecord.getSettings().getRev()), getResources().getColor(R.color.light_black),22,true));
        // Dry time is stored in seconds and shown as whole minutes, plural above one; e.g. 600 s
        // shows 10 with the plural unit and 90 s shows 1 with the singular unit after integer
        // division.
        String minutesString = hgRecord.getSettings().getDryTime()/60 > 1 ? getResources().getString(R.string.Unit_minutes_short)
                : getResources().getString(R.string.Unit_minute_short);
        String timeTip = hgRecord.getSettings().getDryTime()/60 + " " + minutesString;
        SpannableString timess = new SpannableString(timeTip);
        tvTimeControl.setText(TextUtil.getInstance().makePartStringSpannableInTotalString(timess, timeTip,
                String.valueOf(hgRecord.getSettings().getDryTime()/60), getResources().getColor(R.color.light_black),22,true));

        // The mode grid refreshes only when the record has mode data.
        if (hgRecord.getModeDataList() != null && hgRecord.getModeDataList().size() != 0) {
            refreshModeList(hgRecord);
        }

    }

    @Override
    public void setupUpdateIcon(HgRecord hgRecord) {
        // Whenever a record is given, the right toolbar button gets the settings icon.
        if (hgRecord != null) {
            DeviceCenterUtils.isHgNeedOtaById(hgRecord.getDeviceId());
            toolbarRightText.setBackground(getResources().getDrawable(R.drawable.black_setting_icon));
        }
    }

    @Subscriber
    public void finishDevicePage(FinishDevicePageMsg message) {
        // Closes this page for messages whose device type equals 22; other messages are ignored.
        if (message.getDeviceType() == 22) {
            killMyself();
        }
    }

    @Override
    public void refreshModeList(HgRecord hgRecord) {
        this.hgRecord = hgRecord;

        //mode界面长度
        if (isFirst) {
            // Registered once, the listener runs on each global layout and keeps the board and
            // modes measurements current for the drag and slide code.
            rvModes.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    controlBoardHeight = rlControlBoard.getHeight();
                    controlBoardTop = rlControlBoard.getTop();
                    modesHeight = rlModes.getHeight();
                    // When the modes area changes height while the board is lowered, the margin
                    // shifts by the difference so the same part stays on screen; e.g. growing from
                    // 300 to 400 px lowers the margin by 100.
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

        // Copies the record's modes and appends a Customize entry of type -1 built from the
        // record's custom values, so the last index stands for custom everywhere below.
        List<ModeData> modeDataList = new ArrayList<>();
        modeDataList.addAll(hgRecord.getModeDataList());
        ModeData modeData = new ModeData();
        modeData.setModeType(-1);
        modeData.setModeName(getString(R.string.Customize));
        modeData.setRev(hgRecord.getCustomRev());
        modeData.setDryTime(hgRecord.getCustomTime());
        modeData.setTemp(hgRecord.getCustomTargetTemp());
        modeDataList.add(modeData);
        //GridLayoutManager布局管理器
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);
        // Three columns for up to three entries, four columns above that.
        if (modeDataList.size() > 3) {
            gridLayoutManager = new GridLayoutManager(this,4);
        }
        rvModes.setLayoutManager(gridLayoutManager);
        // The adapter is built on the first call; later calls hand it the new list.
        if (hgHomeModeAdapter == null) {
            hgHomeModeAdapter = new HgHomeModeAdapter(this, new HgHomeModeAdapter.OnClickListener() {
                @Override
                public void onViewClick(ModeData modeData, int viewItem) {
                    // Taps are ignored while faulted. A tap copies the mode's time and gear and
                    // converts its temperature from hundredths of a degree Celsius to tenths in
                    // the display unit, so 3800 becomes 380, or 1004 in Fahrenheit; types 1 to 3
                    // also show their preset gif.
                    if (hgHomeModeAdapter != null && !isError) {
                        hgRecord.getSettings().setDryTime(modeData.getDryTime());
                        hgRecord.getSettings().setRev(modeData.getRev());
                        hgRecord.getSettings().setTargetTemp((int) (CentigradeToFahrenheit(modeData.getTemp() / 100f)* 10));
                        if (modeData.getModeType() == 1) {
                            showGifWindow(rlStartWork, mPresenter.getComfortableGif(), 0, rvModes.getHeight());
                        } else if (modeData.getModeType() == 2) {
                            showGifWindow(rlStartWork, mPresenter.getStandardGif(), 0, rvModes.getHeight());
                        } else if (modeData.getModeType() == 3) {
                            showGifWindow(rlStartWork, mPresenter.getFastGif(), 0, rvModes.getHeight());
                        }
                        // Sends the updated settings and remembers the tapped index.
                        mPresenter.setMode(hgRecord);
                        selectedModeNum = viewItem;
                    }
                }
            }, modeDataList);
        } else {
            hgHomeModeAdapter.setData(modeDataList);
        }

        rvModes.setAdapter(hgHomeModeAdapter);

        /* 当速干时间，档位，温度配置不是默认配置时，传自定义参数 */
        boolean isHaveMode = false;
        // Looks for a preset matching time, gear and target temperature, skipping the Customize
        // entry; temperatures compare in the display unit, e.g. target 380 and mode 3800 both give
        // 38.0.
        for (int i = 0; i < modeDataList.size() - 1; i++) {
            if (hgRecord.getSettings().getDryTime() == modeDataList.get(i).getDryTime() &&
                    hgRecord.getSettings().getRev() == modeDataList.get(i).getRev() &&
                    hgRecord.getSettings().getTargetTemp()/10f == CentigradeToFahrenheit(modeDataList.get(i).getTemp()/100f)) {
                // If Customize is selected and the settings still equal the custom values, the
                // search stops without choosing the preset, so a custom setup equal to a preset
                // stays on Customize.
                if (selectedModeNum == modeDataList.size() - 1 && hgRecord.getSettings().getDryTime() == hgRecord.getCustomTime() &&
                        hgRecord.getSettings().getRev() == hgRecord.getCustomRev() &&
                        hgRecord.getSettings().getTargetTemp()/10f == CentigradeToFahrenheit(hgRecord.getCustomTargetTemp()/100f)) {
                    Log.d(TAG, "refreshModeList: 未匹配到");
                    break;
                }
                selectedModeNum = i;
                hgHomeModeAdapter.setSelectedNum(i);
                isHaveMode = true;
                tvSaveAsNewMode.setVisibility(View.GONE);
                break;
            }
        }
        // With no preset chosen, Customize is selected, saving as a new mode is offered when a
        // time is set and no preset matches, and the settings are stored as custom values in
        // hundredths of a degree Celsius.
        if (!isHaveMode) {
            selectedModeNum = modeDataList.size() - 1;
            hgHomeModeAdapter.setSelectedNum(selectedModeNum);
            if (hgRecord.getSettings().getDryTime() != 0) {
                tvSaveAsNewMode.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < modeDataList.size() - 1; i++) {
                if (hgRecord.getSettings().getDryTime() == modeDataList.get(i).getDryTime() &&
                        hgRecord.getSettings().getRev() == modeDataList.get(i).getRev() &&
                        hgRecord.getSettings().getTargetTemp()/10f == CentigradeToFahrenheit(modeDataList.get(i).getTemp()/100f)) {
                    tvSaveAsNewMode.setVisibility(View.GONE);
                    break;
                }
            }
            // With eight entries, that is seven modes plus Customize, the save offer is hidden.
            if (modeDataList.size() == 8) {
                tvSaveAsNewMode.setVisibility(View.GONE);
            }
            mPresenter.saveCustomModeData((int) (FahrenheitToCentigrade(hgRecord.getSettings().getTargetTemp()/10f) * 100),
                    hgRecord.getSettings().getRev(),hgRecord.getSettings().getDryTime());
        }
        // A zero dry time never offers saving, whichever entry was chosen.
        if (hgRecord.getSettings().getDryTime() == 0) {
            tvSaveAsNewMode.setVisibility(View.GONE);
        }
        // Title badge and wave color follow the selected entry's type: 1, 2 and 3 are the comfort,
        // standard and fast presets, 0 a saved mode shown by its own name, and -1 Customize.
        if (selectedModeNum != -1) {
            if (modeDataList.get(selectedModeNum).getModeType() == 1) {
                rlTitleStatus.setBackground(getResources().getDrawable(R.drawable.solid_hg_title_status_blue_bg));
                tvTitleStatus.setText(getString(R.string.Mode_of, getString(R.string.Comfort)));
                waveView.setColor(0x4E78DCFF);
            } else if (modeDataList.get(selectedModeNum).getModeType() == 2) {
                rlTitleStatus.setBackground(getResources().getDrawable(R.drawable.solid_hg_title_status_yellow_bg));
                tvTitleStatus.setText(getString(R.string.Mode_of, getString(R.string.Standard)));
                waveView.setColor(0x4EFFCF78);
            } else if (modeDataList.get(selectedModeNum).getModeType() == 3) {
                rlTitleStatus.setBackground(getResources().getDrawable(R.drawable.solid_hg_title_status_red_bg));
                tvTitleStatus.setText(getString(R.string.Mode_of, getString(R.string.Fast)));
                waveView.setColor(0x4EFFA278);
            } else if (modeDataList.get(selectedModeNum).getModeType() == 0){
                rlTitleStatus.setBackground(getResources().getDrawable(R.drawable.solid_hg_title_status_green_bg));
                tvTitleStatus.setText(getString(R.string.Mode_of, modeDataList.get(selectedModeNum).getModeName()));
                waveView.setColor(0x5E99F2E3);
            } else if (modeDataList.get(selectedModeNum).getModeType() == -1) {
                rlTitleStatus.setBackground(getResources().getDrawable(R.drawable.solid_hg_title_status_green_bg));
                tvTitleStatus.setText(getString(R.string.Mode_of, getString(R.string.Customize)));
                waveView.setColor(0x5E99F2E3);
            }
        }
    }

    public void showGpsPermissionDialog() {
        // Builds and shows a new prompt unless one is already on screen.
        if (gpsPromptWindow == null || !gpsPromptWindow.isShowing()) {
            gpsPromptWindow = new DevicePromptWindow(this,
                    getResources().getString(R.string.Hint_open_gps),
                    getResources().getString(R.string.OK),
                    getResources().getString(R.string.Cancel),
                    gpsListener,
                    false);
            gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
            gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
            gpsPromptWindow.show(getWindow().getDecorView());
        }
    }

    public void showErrorWindow(String title, String content, int iconId) {
        // A window that is not showing is replaced by a new one; a showing one is kept so repeated
        // errors do not stack windows. Its confirm opens email through ServiceUtils and then
        // closes it.
        if ((newContactCustomerServiceWindow != null && !newContactCustomerServiceWindow.isShowing()) || newContactCustomerServiceWindow == null) {
            newContactCustomerServiceWindow = new NewContactCustomerServiceWindow(this, new NewContactCustomerServiceWindow.OnClickOk() {
                @Override
                public void onOkCLick() {
                    ServiceUtils.startToEmail(VirtualHgHomeActivity.this);
                    newContactCustomerServiceWindow.dismiss();
                }

                @Override
                public void onCancelClick() {

                }
            }, title, content, iconId);
        }

        if (!newContactCustomerServiceWindow.isShowing()) {
            newContactCustomerServiceWindow.show(getWindow().getDecorView());
        }
    }

    /**
     * Picker bounds kept as fields so the picker listener can turn an index back into a
     * temperature.
     */
    float maxTemp, minTemp;
    /**
     * Temperature symbol appended to readouts and picker items; set in setupView.
     */
    private String unitString;
    /**
     * Unit chosen in setupView; it decides the picker range and whether the conversions change
     * values.
     */
    private boolean isCentigrade;

    private void showTargetTempSetDialog() {
        List<String> temps = new ArrayList<>();

        // Range is 97.0 to 104 in Fahrenheit or 36.0 to 40 in Celsius.
        if (!isCentigrade) {
            maxTemp = 104;
            minTemp = 97.0f;
        } else {
            maxTemp = 40;
            minTemp = 36.0f;
        }
        // Items run from minTemp upward in 0.1 steps, each with the unit symbol.
        for (int i = 0; i <= (maxTemp - minTemp) / 0.1f; i++) {
            temps.add(minTemp + i / 10f + unitString);
        }

        // The listener turns the index back into degrees, e.g. index 20 with minTemp 36 gives
        // 38.0, and clears the mode selection when that differs from the current target.
        if (targetTempSetDialog == null) {
            //条件选择器
            targetTempSetDialog = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    mPresenter.setTemperature(minTemp + 0.1f * options1);
                    if (hgRecord.getSettings().getTargetTemp() / 10f != minTemp + 0.1f * options1) {
                        selectedModeNum = -1;
                    }
                }
            }).setCancelColor(getResources().getColor(R.color.text_content_color))
                    .setSubmitColor(getResources().getColor(R.color.w5_main_blue))
                    .setTitleBgColor(Color.WHITE)
                    .setContentTextSize(24)
                    .setLayoutRes(R.layout.pickerview_options, null)
                    .build();
        }
        targetTempSetDialog.setTitleText(getResources().getString(R.string.Temperature));
        // Preselects the current target as (targetTemp * 10 - minTemp * 100) / 10; e.g. 380 with
        // minTemp 36 gives (3800 - 3600) / 10 = 20, the 38.0 item. At or below minTemp the first
        // item is picked.
        if (hgRecord.getSettings().getTargetTemp() / 10f - minTemp > 0) {
            targetTempSetDialog.setSelectOptions((int)((hgRecord.getSettings().getTargetTemp()*10 - minTemp * 100)/10));
        } else {
            targetTempSetDialog.setSelectOptions(0);
        }
        targetTempSetDialog.setPicker(temps, null, null);
        targetTempSetDialog.show();
    }

    private void showRevSetDialog() {
        List<String> rev = new ArrayList<>();
        // Six gears labelled 1 to 6; the picker index is the gear minus one.
        for (int i = 0; i <= 5; i++) {
            rev.add((i + 1) + getString(R.string.Unit_gear));
        }
        // The listener sends gear index + 1 and clears the mode selection when it differs from the
        // current gear.
        if (revSetDialog == null) {
            //条件选择器
            revSetDialog = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    mPresenter.setRev(options1 + 1);
                    if (hgRecord.getSettings().getRev() != options1 + 1) {
                        selectedModeNum = -1;
                    }
                }
            }).setCancelColor(getResources().getColor(R.color.text_content_color))
                    .setSubmitColor(getResources().getColor(R.color.w5_main_blue))
                    .setTitleBgColor(Color.WHITE)
                    .setContentTextSize(24)
                    .setLayoutRes(R.layout.pickerview_options, null)
                    .build();
        }
        revSetDialog.setTitleText(getResources().getString(R.string.Wind_speed));

        // Gear 1 or lower preselects the first item.
        if (hgRecord.getSettings().getRev() - 1 > 0) {
            revSetDialog.setSelectOptions(hgRecord.getSettings().getRev() - 1);
        } else {
            revSetDialog.setSelectOptions(0);
        }

        revSetDialog.setPicker(rev, null, null);
        revSetDialog.show();
    }

    private void showTimeSetDialog() {
        List<String> time = new ArrayList<>();
        // 99 items for 1 to 99 minutes, the first with the singular unit.
        for (int i = 0; i <= 98; i++) {
            if (i == 0) {
                time.add((i + 1) + getString(R.string.Unit_minute_short));
            } else {
                time.add((i + 1) + getString(R.string.Unit_minutes_short));
            }
        }
        // The listener sends seconds as (index + 1) * 60, e.g. index 9 sends 600, and clears the
        // mode selection when that differs from the current time.
        if (timeSetDialog == null) {
            //条件选择器
            timeSetDialog = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    mPresenter.setDryTime((options1 + 1) * 60);
                    if (hgRecord.getSettings().getDryTime() != (options1 + 1) * 60) {
                        selectedModeNum = -1;
                    }
                }
            }).setCancelColor(getResources().getColor(R.color.text_content_color))
                    .setSubmitColor(getResources().getColor(R.color.w5_main_blue))
                    .setTitleBgColor(Color.WHITE)
                    .setContentTextSize(24)
                    .setLayoutRes(R.layout.pickerview_options, null)
                    .build();
        }
        timeSetDialog.setTitleText(getResources().getString(R.string.Duration));
        // Preselects (dryTime - 1) / 60; e.g. 600 s gives 599 / 60 = 9, the 10 minute item, while
        // 60 s gives 0.
        if (hgRecord.getSettings().getDryTime() - 1 > 0) {
            timeSetDialog.setSelectOptions((hgRecord.getSettings().getDryTime() - 1) / 60);
        } else {
            timeSetDialog.setSelectOptions(0);
        }

        timeSetDialog.setPicker(time, null, null);
        timeSetDialog.show();
    }

    /**
     * Confirmation before ending a dry; OK sends code 3 and closes the window.
     */
    private void openFinishWorkWindow() {

        if (finishWorkWindow == null) {
            finishWorkWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                    mPresenter.controlDeviceSwitch(3);
                    finishWorkWindow.dismiss();
                }

                @Override
                public void onCancelClick() {

                }
            }, null,  getString(R.string.Finish_work_tip));
        }
        // Showing is skipped while the window is already up.
        if (!finishWorkWindow.isShowing()) {
            finishWorkWindow.show(getWindow().getDecorView());
        }
    }

    /**
     * Top of the move range in the coordinates touch handling uses: its top within the board, plus
     * the board's top, plus the home layout's top; e.g. 40 + 900 + 0 = 940.
     */
    private int getMoveRangeViewTop() {
        return rlMoveRange.getTop() + controlBoardTop + rlHgHome.getTop();
    }

    /**
     * Handler bound to the main looper; it adds no message handling of its own and is used for
     * posting runnables.
     */
    public static class MainHandler extends Handler {

        /**
         * Context held through a WeakReference.
         */
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }

    }

    /**
     * Shows a gif popup above an anchor and closes it once the gif has played through; yOff raises
     * it further.
     */
    private void showGifWindow(View view, String url, int xOff, final int yOff) {
        // A null or empty url shows nothing.
        if (url == null || url.isEmpty()) {
            return;
        }
        // Plain http image links are moved to https. Only the scheme is changed, the rest
        // of the link is kept.
        if (url.contains("http://sandbox.img5.tordavia.cn")) {
            url = url.replace("http://sandbox.img5.tordavia.cn", "https://sandbox-img5.tordavia.cn");
        } else if (!url.contains("https")) {
            url = CommonUtils.getHttpsString(url);
        }
        // Final copy for use inside the Glide listener.
        final String finalUrl = url;

        // The popup is screen width minus 34dp wide and 4/7 of that tall; e.g. 1080 px at 3 px per
        // dp gives 978 by 558.
        width = BaseApplication.displayMetrics.widthPixels - ArmsUtils.dip2px(this, 34);
        height = (int) (width / 7f * 4);

        CustomPopupWindow.Builder builder = CustomPopupWindow.builder();
        builder.contentView(View.inflate(this, R.layout.layout_hg_gif_image, null))
                .isWrap(true)
                .customListener(new CustomPopupWindow.CustomPopupWindowListener() {
                    @Override
                    public void initPopupView(View contentView) {
                        NewRoundImageview ivGif = contentView.findViewById(R.id.iv_gif);
                        RelativeLayout view = contentView.findViewById(R.id.rl_gif);
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)view.getLayoutParams();
                        layoutParams.width = width;
                        layoutParams.height = height;
                        view.setLayoutParams(layoutParams);

                        // One-element array so the listener can add to it.
                        final int[] duration = {0};
                        // 获取 GIF 时长
                        Glide.with(VirtualHgHomeActivity.this)
                                .load(finalUrl)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable resource,
                                                                   String model,
                                                                   Target<GlideDrawable> target,
                                                                   boolean isFromMemoryCache,
                                                                   boolean isFirstResource) {

                                        // Adds up the frame delays to get one play length in
                                        // milliseconds; e.g. 20 frames of 50 ms give 1000.
                                        GifDrawable gifDrawable = (GifDrawable) resource;
                                        GifDecoder decoder = gifDrawable.getDecoder();

                                        for (int i = 0; i < gifDrawable.getFrameCount(); i ++) {
                                            duration[0] += decoder.getDelay(i);
                                        }

                                        // Drops any earlier close timer so a new gif is not closed
                                        // on an older gif's schedule.
                                        if (gifDisposable != null && !gifDisposable.isDisposed()) {
                                            gifDisposable.dispose();
                                            gifDisposable = null;
                                        }

                                        // The timer fires on the main thread after that length and
                                        // dismisses the popup if still showing.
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

                                        // Returning false lets Glide put the drawable into the
                                        // view itself.
                                        return false;
                                    }
                                })
                                .into(ivGif);

                    }
                });

        normalWindow = builder.build();

        // The negative offset lifts the popup above the anchor by popup height plus anchor height
        // plus 40dp plus yOff; e.g. 558 + 150 + 120 + 0 gives -828.
        int dropDownYOff = -(height + view.getHeight()) - ArmsUtils.dip2px(this, 40) - yOff;
        PopupWindowCompat.showAsDropDown(normalWindow,view,0,  dropDownYOff, Gravity.CENTER_HORIZONTAL);
    }

    private void startConnectLoading() {
        // Built once; later calls restart it on the warning icon.
        if (animation == null) {
            animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        }
        // One turn per second around the icon's center, repeating until cancelled.
        animation.setFillAfter(true);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        ivTempWarnState.startAnimation(animation);
    }
    private void stopConnectLoading() {
        if (animation != null) {
            animation.cancel();
        }
    }

    @Override
    public void refreshBluetoothState(TordaviaBLEConsts.ConnectState connectState) {

    }

    @Override
    public void updateConnectSuccessPrompt(HgRecord hgRecord) {

    }

    /**
     * Loads and starts the looping effect only when it is not already playing, so repeated
     * refreshes do not restart it.
     */
    private void startAnionAnimation() {
        animationView.setVisibility(View.VISIBLE);
        if (!animationView.isAnimating()) {
            animationView.setAnimation(R.raw.anion_effect);
            animationView.loop(true);
            animationView.playAnimation();
        }
    }

    /**
     * Stopping only hides the view.
     */
    private void stopAnionAnimation() {
        animationView.setVisibility(View.GONE);
    }


    /**
     * Slides the board by moving its bottom margin from upBottom to upBottom - moveViewTop over
     * 400 ms while the animated value climbs to 100; e.g. upBottom 50 and moveViewTop 30 give 35
     * halfway and 20 at the end.
     */
    private void startControlBoardAnimation(final int upBottom, final int moveViewTop) {
        animator = ValueAnimator.ofInt(100);
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int curValue = (int) animation.getAnimatedValue();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)rlControlBoard.getLayoutParams();
                layoutParams.bottomMargin = upBottom - moveViewTop * curValue / 100;
                rlControlBoard.setLayoutParams(layoutParams);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After a slide, positions are read again and the warning moves to whichever copy
                // the board does not cover, as in initData.
                warnTop = rlWarnState.getTop();
                controlBoardTop = rlControlBoard.getTop();
                if (rlMoveRange.getTop() + controlBoardTop<= warnTop) {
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
     * 收起控制界面
     */
    private void putAwayControlBoard() {
        // Hide shift: home height - board top - board height - 85dp + modes height, subtracted
        // from the current margin by the slide.
        int bottom = rlHgHome.getHeight() - controlBoardTop - controlBoardHeight - ArmsUtils.dip2px(this, 85) + modesHeight;
        int upBottom = ((RelativeLayout.LayoutParams)rlControlBoard.getLayoutParams()).bottomMargin;
        startControlBoardAnimation(upBottom, bottom);
        isControlShowwing = false;
    }

    /**
     * 打开控制界面
     */
    private void showControlBoard() {
        // Show shift: like the hide shift but with 95dp and without modes height, so a hidden
        // board sits modes height plus 10dp lower than a shown one.
        int bottom = rlHgHome.getHeight() - controlBoardTop - controlBoardHeight - ArmsUtils.dip2px(this, 95);
        int upBottom = ((RelativeLayout.LayoutParams)rlControlBoard.getLayoutParams()).bottomMargin;
        startControlBoardAnimation(upBottom, bottom);
        isControlShowwing = true;
    }

    public void openDryingRemainTimer(long basicTime) {

        // A negative start is raised to 0.
        leftTime = basicTime;

        if (leftTime < 0) {
            leftTime = 0;
        }

        // The ticker starts only when none exists, so a call while running just resets the count.
        if (disposable == null) {
            //每秒刷新剩余时间
            disposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        // Each tick lowers the count by one second, floors it at 0, shows it as
                        // minutes and seconds and hands it to the presenter.
                        leftTime--;
                        if (leftTime < 0) {
                            leftTime = 0;
                        }
                        tvRemainTime.setText(TimeUtils.getInstance().secondsToMinuteAndSeconds(leftTime));
                        mPresenter.changeRecordRemainTime((int)leftTime);
                    });
        }
    }

    /**
     * Seconds left, shared by the drying and ozone countdowns.
     */
    private long leftTime;

    /**
     * Disposes the ticker and nulls the field so the next openDryingRemainTimer starts a new one.
     */
    public void closeDryingRemainTimer() {
        TordaviaLog.d("HG_P_TAG", "closeDryingRemainTimer:");
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Asks the presenter for a temperature update every 3 s, the first one 3 s after starting; a
     * second call while running does nothing.
     */
    public void openTempTimer() {
        if (tempDisposable == null) {
            tempDisposable = Observable.interval(3000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                mPresenter.changeTemp();
            });
        }

    }

    /**
     * Nulling lets openTempTimer start a fresh poll.
     */
    public void closeTempTimer() {
        if (tempDisposable != null && !tempDisposable.isDisposed()) {
            tempDisposable.dispose();
            tempDisposable = null;
        }
    }

    /**
     * Converts Celsius to Fahrenheit only in Fahrenheit mode and rounds to one decimal half up
     * either way; e.g. 38.0 gives 100.4, and 36.25 in Celsius mode gives 36.3.
     */
    private float CentigradeToFahrenheit(float centigrade) {
        if (!isCentigrade) {
            BigDecimal bigDecimal = new BigDecimal(centigrade * 1.8f + 32);
            return bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        } else {
            BigDecimal bigDecimal = new BigDecimal(centigrade);
            return bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        }
    }

    /**
     * Inverse without rounding, returning the input unchanged in Celsius mode; e.g. 100.4 gives
     * about 38.0.
     */
    private float FahrenheitToCentigrade(float fahrenheit) {
        if (isCentigrade) {
            return fahrenheit;
        } else {
            return (fahrenheit - 32) / 1.8f;
        }
    }

    /**
     * Confirmation before leaving ozone mode; OK sends code 4, the same code sent when the ozone
     * cycle finishes.
     */
    private void openFinishOzoneWorkWindow() {

        if (finishOzoneWorkWindow == null) {
            finishOzoneWorkWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                    mPresenter.controlDeviceSwitch(4);
                    finishOzoneWorkWindow.dismiss();
                }

                @Override
                public void onCancelClick() {

                }
            }, null,  getString(R.string.HG_exit_oxygen_sterilization_tips));
        }
        if (!finishOzoneWorkWindow.isShowing()) {
            finishOzoneWorkWindow.show(getWindow().getDecorView());
        }
    }

    /**
     * Start and pause or continue both send code 1, and the light button sends code 2.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_hg_p_start_ozone) {
            launchActivity(VirtualHgStartOzoneActivity.newIntent(this,deviceId,deviceScanResult));
        } else if (id == R.id.tv_exit) {
            openFinishOzoneWorkWindow();
        } else if (id == R.id.tv_accessory_consumables
                || id == R.id.iv_accessory_consumables
                || id == R.id.ll_accessory_consumables) {
            Map<String, Object> eventParams = new HashMap<>();
            eventParams.put("type", "HG");
            // Accessory taps open the device url in the web page screen, with an empty string as
            // its other argument.
            launchActivity(WebviewActivity.newIntent(this, "", mPresenter.getDeviceUrl()));
        } else if (id == R.id.rl_view_product) {
            //进入商品详情页
            MallUtils.goToWebOrProductDetail(this, mPresenter.getDeviceUrl(), 2);
        } else if (id == R.id.tv_save_as_new_mode) {
            openExperienceMoreWindow();
        } else if (id == R.id.toolbar_back) {
            // 返回键点击在此不做处理
        } else if (id == R.id.rl_heating_tip_touch_area) {
            // Tapping the heating area closes the heating tip if it is open.
            if (ivHeatingTrangle.getVisibility() == View.VISIBLE) {
                ivHeatingTrangle.setVisibility(View.GONE);
                tvHeatingTip.setVisibility(View.GONE);
            }
        } else if (id == R.id.iv_close_remain_time_tip) {
            // Closing the remaining-time tip also keeps it closed until work pauses or finishes.
            isAllowShowRemainTimeTip = false;
            rlRemainTimeTip.setVisibility(View.GONE);
        } else if (id == R.id.toolbar_right_text) {
            openExperienceMoreWindow();
        } else if (id == R.id.iv_light) {
            mPresenter.controlDeviceSwitch(2);
            // The light gif shows when the record reads LED state 1 after the request.
            if (hgRecord.getLedState() == 1) {
                showGifWindow(ivLight, mPresenter.getTurnLightGif(), 0, 0);
            }
        } else if (id == R.id.rl_temp_control) {
            showTargetTempSetDialog();
        } else if (id == R.id.rl_rev_control) {
            showRevSetDialog();
        } else if (id == R.id.rl_time_control) {
            showTimeSetDialog();
        } else if (id == R.id.rl_hg_p_start_work || id == R.id.rl_start_work) {
            // Both start buttons send code 1, and the start gif is anchored on the dryer start
            // area.
            mPresenter.controlDeviceSwitch(1);
            showGifWindow(rlStartWork, mPresenter.getStartWorkGif(), 0, 0);
        } else if (id == R.id.tv_running_finish) {
            openFinishWorkWindow();
        } else if (id == R.id.tv_running_pause_continue) {
            mPresenter.controlDeviceSwitch(1);
        }
    }

    /**
     * Opens a dialog offering to buy the device or add a real one; the last argument tells the
     * window whether a device url exists.
     */
    public void openExperienceMoreWindow() {

        ExperienceMoreWindow experienceMoreWindow = new ExperienceMoreWindow(this, new ExperienceMoreWindow.OnClickListener() {
            @Override
            public void onClickFirstChoice() {
                MallUtils.goToWebOrProductDetail(VirtualHgHomeActivity.this, mPresenter.getDeviceUrl(), 2);
            }

            @Override
            public void onClickSecondChoice() {
                // Adding a device is limited to the current family's owner, who goes to the
                // nearby-device page with the ALL_DEVICE extra; other users get a warning toast.
                if (Long.parseLong(UserInforUtils.getCurrentUserId(VirtualHgHomeActivity.this)) !=
                        FamilyUtils.getInstance().getCurrentFamilyInfo(VirtualHgHomeActivity.this).getOwner()) {
                    TordaviaToast.showTopToast(VirtualHgHomeActivity.this,
                            VirtualHgHomeActivity.this.getResources().getString(R.string.Bind_device_family_check_prompt),
                            R.drawable.top_toast_warn_icon, 1);
                } else {
                    Intent intent = new Intent(VirtualHgHomeActivity.this, NearByDeviceActivity.class);
                    intent.putExtra("com.tordavia.android.EXTRA_PET_ID", "ALL_DEVICE");
                    VirtualHgHomeActivity.this.startActivity(intent);
                }
            }
        }, CommonUtils.getAppContext().getResources().getString(R.string.Prompt),
                CommonUtils.getAppContext().getResources().getString(R.string.Experience_prompt),
                CommonUtils.getAppContext().getResources().getString(R.string.Buy_immediately),
                CommonUtils.getAppContext().getResources().getString(R.string.Device_add),
                !TextUtils.isEmpty(mPresenter.getDeviceUrl()));
        experienceMoreWindow.show(getWindow().getDecorView());
    }

    /**
     * Same start pattern as the anion effect, for the ozone effect.
     */
    private void startOzoneAnionAnimation() {
        ozoneAnimationView.setVisibility(View.VISIBLE);
        if (!ozoneAnimationView.isAnimating()) {
            ozoneAnimationView.setAnimation(R.raw.hg_ozone_anion_effect);
            ozoneAnimationView.loop(true);
            ozoneAnimationView.playAnimation();
        }
    }

    /**
     * Stopping only hides the ozone effect view.
     */
    private void stopOzoneAnionAnimation() {
        ozoneAnimationView.setVisibility(View.GONE);
    }

}
