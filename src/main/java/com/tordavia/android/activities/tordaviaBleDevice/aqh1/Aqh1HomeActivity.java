/*
 * Renders one device's home page from Aqh1Record snapshots that the injected presenter passes to
 * setupViews. Each snapshot's overall code, power, status and error code become labels, button
 * states, delayed warning popups and a temperature chart. deviceState and isSameState compare each
 * snapshot with the last, so animations restart and the chart rescrolls only when the status
 * changes. isAllowOpenWindow stops an auto-opened warning from reopening on every poll until
 * onResume or a state sets it back. From the second snapshot on, refreshStatistic appends the
 * current reading and places a target point whose popup follows touch and scroll callbacks.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.device.DeviceSetInfoActivity;
import com.tordavia.android.activities.mall.mode.PromoteData;
import com.tordavia.android.activities.mall.widget.PromoteView;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.component.DaggerAqh1HomeComponent;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.module.Aqh1HomeModule;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter.Aqh1HomePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.widget.Aqh1ChartScrollView;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.widget.Aqh1ChartYAxisView;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.widget.Aqh1LiveScreenWindow;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.widget.Aqh1PopWindowView;
import com.tordavia.android.activities.tordaviaBleDevice.mode.FinishDevicePageMsg;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2BarChartData;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleDeviceHomeTroubleWarnWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.OtaPromptWindow;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.Subscriber;

/**
 * Serves as the presenter's view and as the single click listener; initViews registers it on the
 * nine controls that onClick dispatches by view id.
 */
public class Aqh1HomeActivity extends BaseActivity<Aqh1HomePresenter> implements Aqh1HomeContract.View, View.OnClickListener {
    RelativeLayout rlTitleStatus;
    TextView toolbarTitle,tvSwitchBtn,
            tvAiBtn, tvSetTemperatureBtn, tvScreenDisplayBtn,tvTemperatureTip;
    TextView tvTitleStatus,tvCurrentTemperature;
    TextView tvTemperatureState;
    LinearLayout llAqh1LineChart;
    RelativeLayout rlTemperatureState;
    ImageView toolbarBack, ivTemperatureStateIcon,ivLackWaterTip,ivR2NoWater,ivCorrectTemperature,
            ivR2WaterAnimation,ivR2WaterBg1,ivR2WaterBg2,ivR2WaterBg3;
    AutoToolbar toolbar;
    LinearLayout tvDeviceTitle;
    TextView tvTemperatureUnit;
    ImageView toolbarSetting;
    TextView tvTargetTemperature;
    /**
     * Heating limit popup, built on first use and reused after that, so its texts are fixed when
     * it is first created.
     */
    private NewIKnowWindow limitWarningWindow;
    /**
     * Cooling counterpart of limitWarningWindow, also built once and reused; unlike the heating
     * popup it carries a third text.
     */
    private NewIKnowWindow limitWarningCoolWindow;
    /**
     * Lack-of-water popup. Its opener dismisses the temperature popup first, and the temperature
     * openers dismiss this one, so the two never show together.
     */
    private NewIKnowWindow lackWaterWarningWindow;
    /**
     * Shared by three openers: too high, difference too high and difference too low. Each opener
     * replaces it with a new window carrying its own text whenever the current one is not showing.
     */
    private NewIKnowWindow tempTooHighWarningWindow;
    /**
     * Popups for the system, heater and sensor error groups. Each is built on first use with the
     * value 19, a title, a message and one icon, and is shown centred over the decor view.
     */
    private BleDeviceHomeTroubleWarnWindow errowWindow, heaterErrowWindow, sensorErrowWindow;
    /**
     * Read in initData from the saved bundle or the launch intent, defaulting to 0. Every child
     * page launched here and every preference key built here includes it.
     */
    private long mDeviceId;
    /**
     * Flags carried between polls. The fault flags pick which popup the tip icon opens, and
     * isPowerOn gates the AI and set-temperature buttons. Only the heating and cooling branches
     * set isStateAllowOpenWindow, which gates the chart popup. isSameState records that the status
     * equals the previous poll. isAllowOpenWindow is cleared whenever a warning popup actually
     * shows, so delayed auto-popups stay closed.
     */
    private boolean isHeaterError, isTempDistanceTooHigh, isSensorError, isLackwater, isTempTooHigh, isPowerOn, isError, isSameState, isConstant, isStateAllowOpenWindow, isForceUpgrade,isAllowOpenWindow;
    /**
     * deviceState is the last status seen, reset to 0 by onResume, power-off and offline.
     * refreshTime counts setupViews calls that had a record, and leftTime is the remaining
     * minutes. initDistance is the horizontal scroll offset last applied to the chart; subtracting
     * it from chart x values gives on-screen positions.
     */
    private int deviceState, refreshTime, targetTemp, leftTime,initDistance;
    /**
     * Set once the recommended-upgrade prompt has been scheduled. Later checks in the same
     * activity instance then skip straight to the bind-complete redirect.
     */
    private boolean isShowRecommendUpgradeWindow = false;
    private NormalCenterTipWindow digestionTipWindow;
    PromoteView promoteView;
    RelatedProductsInfor relatedProductsInfor;
    OtaPromptWindow otaPromptWindow;
    private Aqh1LiveScreenWindow aqh1LiveScreenWindow;
    Aqh1PopWindowView aqh1Popwindow;
    Aqh1ChartScrollView aqh1ChartScrollview;
    Aqh1ChartYAxisView aqh1ChartYAxis;
    /**
     * Last non-null snapshot given to setupViews. onClick, refreshStatistic and the upgrade
     * prompts read it, so those paths need a record to have arrived first.
     */
    private Aqh1Record aqh1Record;
    /**
     * Recomputed on every refreshStatistic call and used as the x value of the point appended
     * there.
     */
    private long currentTime;
    /**
     * Chart points. refreshStatisticData replaces the whole contents, and each refreshStatistic
     * call appends one live reading.
     */
    private List<R2BarChartData> statisticInfos = new ArrayList<>();
    RelativeLayout rlWaterDrop;
    RelativeLayout rlControlBtn,llR2;
    /**
     * Frame animation of the water image. It is fetched again after each setupViews because
     * setImageResource may have swapped the drawable.
     */
    private AnimationDrawable animationDrawable = null;
    /**
     * Main-looper handler through which the 500 ms delayed warning popups are posted.
     */
    private MainHandler mainHandler;

    /**
     * Supplies the layout resource id that the base class uses for this page.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_aqh1_home;
    }

    /**
     * Builds the Dagger component with this activity as the module's view and injects mPresenter.
     * Every presenter call below depends on this having run.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerAqh1HomeComponent
                .builder()
                .appComponent(appComponent)
                .aqh1HomeModule(new Aqh1HomeModule(this))
                .build()
                .inject(this);
    }

    /**
     * Stores the id under the same extra key that initData and onSaveInstanceState use, so the
     * three must stay in step.
     */
    public static Intent newIntent(Context packageContext, long mDeviceId) {
        Intent intent = new Intent(packageContext, Aqh1HomeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        return intent;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
        // A reset to 0 makes the first snapshot after a resume count as a status change, so the
        // animation restarts and the chart rescrolls.
        deviceState = 0;
        // Re-allows auto-popups, so a warning dismissed before the pause can open again.
        isAllowOpenWindow = true;
        // Mode 2 is requested whenever the plain page is in front, here and when the live-screen
        // window closes. The screen-display button switches to mode 1 while that window is up.
        mPresenter.pollingFastMode(2);
        mPresenter.otaCheck();
    }

    @Override
    public void onPause() {
        // Each pause sends openFastMode(0), the counterpart of the polling requests made while the
        // page is visible.
        mPresenter.openFastMode(0);
        super.onPause();

    }



    /**
     * Finger-down and finger-up positions in the chart's touch coordinates; comparing them tells a
     * tap from a drag.
     */
    float downX,downY,upX,upY;
    /**
     * Target point as last reported by the chart, before any scroll adjustment.
     */
    float pointLeft,pointTop;
    /**
     * Popup anchor in chart content coordinates. finishScroll shifts its x, and openPopWindow
     * always receives popWindowLeft minus initDistance.
     */
    float popWindowLeft,popWindowTop;
    /**
     * isMove marks a drag beyond 10 px. isOpenPopWindow records that the chart popup should be
     * visible, so scroll and redraw callbacks bring it back.
     */
    boolean isMove,isOpenPopWindow;
    @Override
    public void initData(Bundle savedInstanceState) {
        // View references must be bound before anything below, including the chart listeners and
        // the water animation, touches them.
        initViews();
        // A recreated activity takes the id from its saved bundle; a fresh launch reads the intent
        // extra and falls back to 0.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID",0);
        }
        isFirst = true;
        // The device id has to be set before initParams runs, since it is the only argument the
        // presenter receives here.
        mPresenter.initParams(mDeviceId);
        // setupViews posts delayed popups through this handler, so it has to exist before a
        // snapshot with a warning reaches setupViews.
        mainHandler = new MainHandler(this);

        // Built with the application context and kept for the life of the page. setUpLiveScreen
        // refreshes its contents on every powered-on or fault snapshot.
        aqh1LiveScreenWindow = new Aqh1LiveScreenWindow(getApplicationContext());
        aqh1LiveScreenWindow.setOnClickClose(new Aqh1LiveScreenWindow.OnClickClose() {
            @Override
            public void onClickClose() {
                aqh1LiveScreenWindow.dismiss();
                // Closing the live screen returns the presenter from polling mode 1 to mode 2.
                mPresenter.pollingFastMode(2);
            }
        });
        // Any locale string other than zh_CN shrinks the temperature tip to 12 sp; zh_CN keeps the
        // size set in the layout.
        if (!"zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))){
            tvTemperatureTip.setTextSize(12);
        }

        // The chart reports target positions in its own content coordinates. Subtracting
        // initDistance moves them into the visible area before openPopWindow checks its bounds.
        aqh1ChartScrollview.setTargetPointOnTouchListener(new Aqh1ChartScrollView.ChartTargetPointOnTouchListener() {
            @Override
            public void onTargetPointTouch(float targetLeft, float targetTop) {
                pointLeft = targetLeft;
                pointTop = targetTop;
                popWindowLeft = targetLeft;
                popWindowTop  = targetTop ;
                Log.d(TAG,"Left: "+(aqh1ChartScrollview.getLeft()+targetLeft)+"top:"+aqh1Popwindow.getHeight());
                openPopWindow(targetLeft-initDistance,targetTop);
            }
            // Runs after each redraw of the target point and marks the popup as wanted. It opens
            // only while the screen x stays at least 40 px short of the chart's right edge.
            @Override
            public void finishDrawTargetPoint(float targetLeft,float targetTop) {
                pointLeft = targetLeft;
                pointTop = targetTop;
                // On a repeated status the old popWindowLeft is kept, since finishScroll may
                // already have shifted it. A new status takes the freshly drawn x.
                if (!isSameState){
                    popWindowLeft = targetLeft;
                }
                popWindowTop  = targetTop;
                isOpenPopWindow = true;
                if (popWindowLeft-initDistance<aqh1ChartScrollview.getWidth()-40){
                    openPopWindow(targetLeft-initDistance,targetTop);
                }

            }

            @Override
            public void finishScroll(float left, float top) {
                // The reported left value is added to the anchor, which accumulates scroll
                // movement across calls.
                popWindowLeft  = popWindowLeft+left;
                // The left bound mirrors openPopWindow's. Example: a popup 200 wide and a chart 20
                // from its parent's left give 200 - 70 - 20 = 110, so an on-screen x of 100 closes
                // the popup.
                if (popWindowLeft-initDistance<aqh1Popwindow.getWidth()-70-aqh1ChartScrollview.getLeft()){
                    closePopWindow();
                }else if (popWindowLeft-initDistance>=aqh1ChartScrollview.getWidth()-40){
                    closePopWindow();
                }else {
                    // Between the bounds the popup reopens only when it was wanted and the status
                    // is not constant; constant status draws no target line.
                    if (isOpenPopWindow&&!isConstant){
                        openPopWindow(popWindowLeft-initDistance,popWindowTop);
                    }
                }
            }
        });

        // Touch handling only decides popup visibility. Returning false leaves scrolling to the
        // chart itself.
        aqh1ChartScrollview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_MOVE:
                        // More than 10 px along either axis counts as a drag. The popup hides, and
                        // isMove stays true until the finger lifts.
                        if (Math.abs(downX-event.getX())>10||Math.abs(downY-event.getY())>10){
                            closePopWindow();
                            isMove = true;
                        }else {
                            isMove = false;
                        }
                        break;
                    // Every new touch hides the popup first; the up handler decides whether to
                    // bring it back.
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        isDown = true;
                        closePopWindow();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A lift without a drag clears isOpenPopWindow, so a tap away from the
                        // point leaves the popup closed; a tap near it sets the flag again below.
                        if (!isMove&&isOpenPopWindow){
                            isOpenPopWindow = false;
                        }
                        isMove = false;
                        upX = event.getX();
                        upY = event.getY();
                        // Less than 20 px between down and up counts as a tap. Example: down at
                        // (100,200) and up at (106,208) are 10 px apart.
                        if (Math.sqrt(Math.pow(upX-downX,2)+Math.pow(upY-downY,2))<20){
                            // A tap reopens the popup only within 40 px of the point's screen
                            // position. With popWindowLeft 520, initDistance 300 and popWindowTop
                            // 150, a tap at (230,160) is about 14 px away and reopens it.
                            if (Math.sqrt(Math.pow((upX-popWindowLeft+initDistance),2)+Math.pow((upY-popWindowTop),2))<=40){
                                isOpenPopWindow = true;
                                openPopWindow(popWindowLeft-initDistance,popWindowTop);
                            }
                        }
                        break;
                }
                return false;
            }
        });

        // Starts the constant-status frame animation and the background fade loop before any
        // snapshot arrives. setupViews later swaps the drawable on status changes.
        ivR2WaterAnimation.setImageResource(R.drawable.aqh1_constant_animation_drawable);
        animationDrawable = (AnimationDrawable) ivR2WaterAnimation.getDrawable();
        animationDrawable.start();
        startWaterBgAnimtion();
        initIconHeight();
    }

    /**
     * Looks up every view field by id, then registers this activity as click listener on the nine
     * controls handled in onClick.
     */
    private void initViews(){
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        tvDeviceTitle = findViewById(R.id.tv_device_title);
        toolbarSetting = findViewById(R.id.toolbar_setting);
        toolbar = findViewById(R.id.toolbar);
        tvScreenDisplayBtn = findViewById(R.id.tv_screen_display_btn);

        ivR2WaterAnimation = findViewById(R.id.iv_r2_water_animation);
        ivR2NoWater = findViewById(R.id.iv_r2_no_water);
        tvCurrentTemperature = findViewById(R.id.tv_current_temperature);
        tvTemperatureUnit = findViewById(R.id.tv_temperature_unit);
        tvTemperatureTip = findViewById(R.id.tv_temperature_tip);
        ivLackWaterTip = findViewById(R.id.iv_lack_water_tip);
        tvTitleStatus = findViewById(R.id.tv_title_status);
        rlTitleStatus = findViewById(R.id.rl_title_status);
        ivTemperatureStateIcon = findViewById(R.id.iv_temperature_state_icon);
        tvTemperatureState = findViewById(R.id.tv_temperature_state);
        rlTemperatureState = findViewById(R.id.rl_temperature_state);
        tvTargetTemperature = findViewById(R.id.tv_target_temperature);
        aqh1ChartYAxis = findViewById(R.id.aqh1_chart_y_axis);
        aqh1ChartScrollview = findViewById(R.id.aqh1_chart_scrollview);
        llAqh1LineChart = findViewById(R.id.ll_aqh1_line_chart);
        aqh1Popwindow = findViewById(R.id.aqh1_popwindow);
        tvSwitchBtn = findViewById(R.id.tv_switch_btn);
        tvAiBtn = findViewById(R.id.tv_ai_btn);
        tvSetTemperatureBtn = findViewById(R.id.tv_set_temperature_btn);
        ivR2WaterBg3 = findViewById(R.id.iv_r2_water_bg3);
        ivR2WaterBg2 = findViewById(R.id.iv_r2_water_bg2);
        ivR2WaterBg1 = findViewById(R.id.iv_r2_water_bg1);
        rlWaterDrop = findViewById(R.id.rl_water_drop);
        rlControlBtn = findViewById(R.id.rl_control_btn);
        llR2 = findViewById(R.id.ll_r2);
        ivCorrectTemperature = findViewById(R.id.iv_correct_temperature);
        promoteView = findViewById(R.id.promoteView);

        ivCorrectTemperature.setOnClickListener(this);
        ivLackWaterTip.setOnClickListener(this);
        toolbarBack.setOnClickListener(this);
        toolbarSetting.setOnClickListener(this);
        tvScreenDisplayBtn.setOnClickListener(this);
        tvSwitchBtn.setOnClickListener(this);
        tvAiBtn.setOnClickListener(this);
        tvSetTemperatureBtn.setOnClickListener(this);
        tvTemperatureState.setOnClickListener(this);
    }

    // 图标大小与14号字的单行高度一致
    private void initIconHeight(){
        // A throwaway TextView holding a single space gives the height of one line of 14 sp text
        // in this context.
        TextView textView = new TextView(this);
        textView.setText(" ");
        textView.setTextSize(14);
        // (1 << 30) - 1 is the largest size a MeasureSpec can hold, so AT_MOST with it lets the
        // view take its natural size in both directions.
        textView.measure(View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST));
        int  height = textView.getMeasuredHeight();

        // The measured height is used for both sides, which makes the correct-temperature icon a
        // square as tall as that line of text.
        ViewGroup.LayoutParams lpB = ivCorrectTemperature.getLayoutParams();
        lpB.height = height;
        lpB.width = height;
        ivCorrectTemperature.setLayoutParams(lpB);
    }

    /**
     * Handles each snapshot, and is also re-entered from refreshStatisticData with the stored
     * record; a null record leaves everything unchanged. Flags set here are read later by onClick,
     * refreshStatistic and the delayed popups.
     */
    @Override
    public void setupViews(Aqh1Record aqh1Record) {
        if (aqh1Record != null) {
            this.aqh1Record = aqh1Record;
            // The record's leftTime overwrites any value refreshStatisticData stored just before
            // this call.
            leftTime = aqh1Record.getState().getLeftTime();
            // Shared devices show the owner's nickname, a dash, then the name; for example, nick X
            // and name Y give X-Y. An empty name falls back to the default name string in both
            // cases.
            if (aqh1Record.getDeviceShared() == null) {
                String deviceName = aqh1Record.getName();
                if (!TextUtils.isEmpty(deviceName)) {
                    toolbarTitle.setText(deviceName);
                } else {
                    toolbarTitle.setText(getString(R.string.Aqh1_name_default));
                }
            } else {
                String deviceName = aqh1Record.getName();
                if (!TextUtils.isEmpty(deviceName)) {
                    toolbarTitle.setText(aqh1Record.getDeviceShared().getOwnerNick()+"-"+deviceName);
                } else {
                    toolbarTitle.setText(aqh1Record.getDeviceShared().getOwnerNick()+"-"+getString(R.string.Aqh1_name_default));
                }
            }
            // Overall 2 shows the offline layout and 4 runs the fault branch. 3 changes nothing,
            // and every other value is treated as normal operation.
            switch (aqh1Record.getState().getOverall()){
                case 2:
                    //离线
                    viewOffLine(aqh1Record);
                    break;
                default:
                    //正常
                    closeLackWaterWindow();
                    // Both warning popups are dismissed first. A tOS or tLE code further down can
                    // reopen the shared temperature popup after 500 ms.
                    closeTempTooHighWindow();
                    // Power 0 shows the power-off layout. Re-allowing auto-popups here lets the
                    // next warning after power-on open again.
                    if (aqh1Record.getState().getPower() == 0) {
                        //关机
                        viewPoweOff(aqh1Record);
                        isStateAllowOpenWindow = false;
                        isAllowOpenWindow = true;
                    } else {
                        //开机
                        setUpLiveScreen(aqh1Record);
                        // Powered on: every fault flag is cleared and every control goes back to
                        // full opacity. A tOS or tLE error code further down can set the
                        // difference flag again.
                        isLackwater = false;
                        isTempTooHigh = false;
                        isError = false;
                        isHeaterError = false;
                        isSensorError = false;
                        isTempDistanceTooHigh = false;
                        tvTargetTemperature.setVisibility(View.GONE);
                        isPowerOn = true;
                        ivLackWaterTip.setVisibility(View.GONE);
                        tvSwitchBtn.setText(getString(R.string.Turn_off));
                        rlTitleStatus.setVisibility(View.GONE);
                        tvTemperatureTip.setVisibility(View.VISIBLE);
                        tvTemperatureTip.setTextColor(getResources().getColor(R.color.aqh1_constant_text_color));
                        rlTemperatureState.setVisibility(View.VISIBLE);
                        tvScreenDisplayBtn.setVisibility(View.VISIBLE);
                        tvSwitchBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.aq1s_switch_unselected_icon), null, null);

                        tvSwitchBtn.setAlpha(1);
                        tvSetTemperatureBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.aqh1_ai_set_temperature_unselected_icon), null, null);
                        tvSetTemperatureBtn.setAlpha(1);
                        tvAiBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.aqh1_ai_control_temperature_unselected_icon), null, null);
                        tvAiBtn.setAlpha(1);
                        tvScreenDisplayBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.aqh1_screen_display_unselected_icon), null, null);
                        tvScreenDisplayBtn.setAlpha(1);
                        // The reading arrives in tenths of a degree, so a raw 255 displays as
                        // 25.5.
                        tvCurrentTemperature.setText(String.valueOf(aqh1Record.getState().getTemp() * 1.0f / 10));
                        // Because onResume, power-off and offline reset deviceState to 0, the next
                        // nonzero status after those counts as a change.
                        if (deviceState == aqh1Record.getState().getStatus()) {
                            isSameState = true;
                        } else {
                            deviceState = aqh1Record.getState().getStatus();
                            isSameState = false;
                        }

                        // Constant status shows the correct-temperature icon, hides the target
                        // label and blocks the chart popup. It also re-allows auto-popups.
                        if (aqh1Record.getState().getStatus() == 1) {//constant
                            ivCorrectTemperature.setVisibility(View.VISIBLE);
                            isAllowOpenWindow = true;
                            isStateAllowOpenWindow = false;
                            isConstant = true;
                            ivTemperatureStateIcon.setBackground(getResources().getDrawable(R.drawable.aqh1_state_constang_icon));
                            tvTemperatureState.setText(getString(R.string.R2_state_constant_temperature));
                            tvTargetTemperature.setVisibility(View.GONE);
                            tvTemperatureTip.setTextColor(getResources().getColor(R.color.aqh1_constant_text_color));
                            tvTemperatureState.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                            tvTemperatureState.getPaint().setUnderlineText(false);
                            tvTemperatureState.setTextColor(getResources().getColor(R.color.white));
                            // The animation is swapped only on a status change, so repeated polls
                            // do not restart a running one.
                            if(!isSameState){
                                ivR2WaterAnimation.setImageResource(R.drawable.aqh1_constant_animation_drawable);
                            }
                        } else if (aqh1Record.getState().getStatus() == 2) {//heating
                            ivCorrectTemperature.setVisibility(View.GONE);
                            isStateAllowOpenWindow = true;
                            isConstant = false;
                            ivTemperatureStateIcon.setBackground(getResources().getDrawable(R.drawable.aqh1_state_heating_icon));
                            // noUpWarning 1 underlines the state text in the limit colour. After
                            // 500 ms it opens the heating limit popup, unless a popup has shown
                            // since auto-popups were last allowed.
                            if (aqh1Record.getState().getNoUpWarning() == 1) {
                                tvTemperatureState.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                                tvTemperatureState.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                                tvTemperatureState.getPaint().setUnderlineText(true);
                                tvTemperatureState.setTextColor(getResources().getColor(R.color.aqh1_limit_state_color));
                                tvTemperatureState.setText(R.string.Device_heating_tip_title);
                                // The flag is read when the runnable fires, not when it is posted,
                                // so a popup shown in the meantime suppresses this one.
                                mainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isAllowOpenWindow){
                                            openHeatingLimitwarningWindow();
                                        }
                                    }
                                }, 500);
                            } else {
                                // Without the warning, auto-popups are re-allowed so a later
                                // warning can open again.
                                isAllowOpenWindow = true;
                                tvTemperatureState.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                                tvTemperatureState.getPaint().setUnderlineText(false);
                                tvTemperatureState.setTextColor(getResources().getColor(R.color.white));
                                tvTemperatureState.setText(getString(R.string.R2_state_heat_up));
                            }
                            tvTargetTemperature.setVisibility(View.VISIBLE);
                            // The target label shows the value from Aqh1Utils.temp2FahrenheitTemp,
                            // truncated to an int, followed by the unit string.
                            tvTargetTemperature.setText(getString(R.string.Cozy_target_temp) + "：" + (int) Aqh1Utils.temp2FahrenheitTemp(aqh1Record.getSettings().getTargetTemp()) + getString(R.string.fahrenheit_temperature));
                            tvTemperatureTip.setTextColor(getResources().getColor(R.color.aqh1_heating_text_color));
                            if(!isSameState){
                                ivR2WaterAnimation.setImageResource(R.drawable.aqh1_heating_animation_drawable);
                            }
                        } else if (aqh1Record.getState().getStatus() == 3) {//cooling
                            ivCorrectTemperature.setVisibility(View.VISIBLE);
                            isStateAllowOpenWindow = true;
                            isConstant = false;
                            ivTemperatureStateIcon.setBackground(getResources().getDrawable(R.drawable.aqh1_state_cooling_icon));
                            if (aqh1Record.getState().getNoUpWarning() == 1) {
                                tvTemperatureState.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                                tvTemperatureState.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                                tvTemperatureState.getPaint().setUnderlineText(true);
                                tvTemperatureState.setTextColor(getResources().getColor(R.color.aqh1_limit_state_color));
                                tvTemperatureState.setText(R.string.Aqh1_state_cooling);
                                mainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isAllowOpenWindow){
                                            openCoolingLimitwarningWindow();
                                        }
                                    }
                                }, 500);
                            } else {
                                isAllowOpenWindow = true;
                                tvTemperatureState.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                                tvTemperatureState.getPaint().setUnderlineText(false);
                                tvTemperatureState.setTextColor(getResources().getColor(R.color.white));
                                tvTemperatureState.setText(R.string.Aqh1_state_cooling);
                            }
                            tvTargetTemperature.setVisibility(View.VISIBLE);
                            tvTargetTemperature.setText(getString(R.string.Cozy_target_temp) + "：" + (int) Aqh1Utils.temp2FahrenheitTemp(aqh1Record.getSettings().getTargetTemp()) + getString(R.string.fahrenheit_temperature));
                            tvTemperatureTip.setTextColor(getResources().getColor(R.color.aqh1_cooling_text_color));
                            if(!isSameState){
                                ivR2WaterAnimation.setImageResource(R.drawable.aqh1_cooling_animation_drawable);
                            }
                        }
                        // Cure mode takes precedence over mode 1 for the banner. It also replaces
                        // the target label text with the cure temperature, even in constant status
                        // where that label stays hidden.
                        if (aqh1Record.getSettings().getCureMode() == 1) {
                            rlTitleStatus.setBackground(getResources().getDrawable(R.drawable.solid_aqh1_title_status_blue_bg));
                            rlTitleStatus.setVisibility(View.VISIBLE);
                            tvTitleStatus.setText(getString(R.string.Aqh1_cure_mode));
                            tvTargetTemperature.setText(getString(R.string.Cozy_target_temp)+ "：" + (int) Aqh1Utils.temp2FahrenheitTemp(aqh1Record.getSettings().getCureTemp()) + getString(R.string.fahrenheit_temperature));
                            tvAiBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.aqh1_ai_control_temperature_selected_icon), null, null);
                            tvAiBtn.setAlpha(1);
                        } else if (aqh1Record.getSettings().getMode() == 1) {
                            rlTitleStatus.setBackground(getResources().getDrawable(R.drawable.solid_aqh1_title_status_blue_bg));
                            rlTitleStatus.setVisibility(View.VISIBLE);
                            tvTitleStatus.setText(getString(R.string.Aqh1_ai_control_temperature));
                            tvAiBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.aqh1_ai_control_temperature_selected_icon), null, null);
                            tvAiBtn.setAlpha(1);
                        }
                        // In normal operation, tOS and tLE are the only error codes acted on. Each
                        // switches to a temperature-difference layout that opens the shared
                        // temperature popup.
                        if (aqh1Record.getState().getErrorCode() != null) {
                            if (aqh1Record.getState().getErrorCode().equals("tOS")) {
                                viewTempDistanceTooHigh(aqh1Record);
                            } else if (aqh1Record.getState().getErrorCode().equals("tLE")) {
                                viewTempDistanceTooLow(aqh1Record);
                            }
                        }
                    }
                    break;
                // Fault state: every fault flag is cleared and the live screen is updated, then
                // the error code picks a layout. Online and powered on shows the specific fault;
                // powered off or offline falls back to those layouts. A code outside the listed
                // groups gets only these shared steps.
                case 4:
                    //故障
                    isStateAllowOpenWindow = false;
                    isLackwater = false;
                    isTempTooHigh = false;
                    isError = false;
                    isPowerOn = false;
                    isHeaterError = false;
                    isSensorError = false;
                    isTempDistanceTooHigh = false;
                    tvTargetTemperature.setVisibility(View.GONE);
                    rlTemperatureState.setVisibility(View.VISIBLE);
                    tvSwitchBtn.setText(getString(R.string.Turn_off));
                    setUpLiveScreen(aqh1Record);

                    // For tOV and waterL the popups are closed only on the power-off and offline
                    // paths. The remaining groups close both popups before branching.
                    if (aqh1Record.getState().getErrorCode().equals("tOV")){
                        //温度过高
                        if (aqh1Record.getState().getPim() == 1) {//在线
                            if (aqh1Record.getState().getPower() == 1) {//开机
                                viewTempTooHigh(aqh1Record);
                            } else {//关机
                                viewPoweOff(aqh1Record);
                                closeLackWaterWindow();
                                closeTempTooHighWindow();
                            }
                        }else {//离线
                            viewOffLine(aqh1Record);
                            closeLackWaterWindow();
                            closeTempTooHighWindow();
                        }
                    }else if (aqh1Record.getState().getErrorCode().equals("waterL")){
                        //水位太低
                        if (aqh1Record.getState().getPim() == 1) {//在线
                            if (aqh1Record.getState().getPower() == 1) {//开机
                                viewLackWater(aqh1Record);
                            } else {//关机
                                viewPoweOff(aqh1Record);
                                closeLackWaterWindow();
                                closeTempTooHighWindow();
                            }
                        }else {//离线
                            viewOffLine(aqh1Record);
                            closeLackWaterWindow();
                            closeTempTooHighWindow();
                        }
                    }else if (aqh1Record.getState().getErrorCode().equals("tB")||aqh1Record.getState().getErrorCode().equals("pS")||
                            aqh1Record.getState().getErrorCode().equals("mcu")||aqh1Record.getState().getErrorCode().equals("vol")||
                            aqh1Record.getState().getErrorCode().equals("curr")){
                        //内部工作错误
                        closeLackWaterWindow();
                        closeTempTooHighWindow();
                        if (aqh1Record.getState().getPim() == 1) {//在线
                            if (aqh1Record.getState().getPower() == 1) {//开机
                                viewError(aqh1Record);
                            } else {//关机
                                viewPoweOff(aqh1Record);
                            }
                        }else {//离线
                            viewOffLine(aqh1Record);
                        }
                    }else if (aqh1Record.getState().getErrorCode().equals("tSA")||aqh1Record.getState().getErrorCode().equals("tSB")||
                            aqh1Record.getState().getErrorCode().equals("tSU")){
                        //传感器错误
                        closeLackWaterWindow();
                        closeTempTooHighWindow();
                        if (aqh1Record.getState().getPim() == 1) {//在线
                            if (aqh1Record.getState().getPower() == 1) {//开机
                                viewSensorError(aqh1Record);
                            } else {//关机
                                viewPoweOff(aqh1Record);
                            }
                        }else {//离线
                            viewOffLine(aqh1Record);
                        }
                    }else if (aqh1Record.getState().getErrorCode().equals("pOV")||aqh1Record.getState().getErrorCode().equals("pLE")
                            ||aqh1Record.getState().getErrorCode().equals("pUW")){
                        //加热器错误
                        closeLackWaterWindow();
                        closeTempTooHighWindow();
                        if (aqh1Record.getState().getPim() == 1) {//在线
                            if (aqh1Record.getState().getPower() == 1) {//开机
                                viewHeaterrError(aqh1Record);
                            } else {//关机
                                viewPoweOff(aqh1Record);
                            }
                        }else {//离线
                            viewOffLine(aqh1Record);
                        }
                    }

                    break;
                case 3:
                    break;
            }

            // Fetched again because setImageResource may have swapped the drawable. It is run only
            // on a status change, so a repeated status keeps its current frames.
            animationDrawable = (AnimationDrawable) ivR2WaterAnimation.getDrawable();
            if (!isSameState){
                animationDrawable.run();
            }

            // The first snapshot only draws the page. From the second on, each one also rebuilds
            // the chart from the stored points, leftTime and the record's target temperature.
            if (++refreshTime > 1) {
                refreshStatistic(statisticInfos, leftTime, aqh1Record.getSettings().getTargetTemp());
            }
        }
    }


    /**
     * Receives a fresh point list from the presenter, replaces the stored points with it, and
     * redraws through setupViews. That call reaches refreshStatistic once refreshTime allows it.
     */
    @Override
    public void refreshStatisticData(List<R2BarChartData> list, int leftTime,int settingTemp) {
        statisticInfos.clear();
        statisticInfos.addAll(list);
        this.leftTime = leftTime;
        setupViews(aqh1Record);
    }

    /**
     * Shows the red-dot settings icon when DeviceCenterUtils.isAqh1NeedOtaById reports an update
     * for this device id; a null record leaves the icon as it is.
     */
    @Override
    public void setupUpdateIcon(Aqh1Record aqh1Record) {
        if (aqh1Record != null) {
            if (DeviceCenterUtils.isAqh1NeedOtaById(aqh1Record.getDeviceId())) {
                toolbarSetting.setImageResource(R.drawable.setting_white_icon_with_red_point);
            } else {
                toolbarSetting.setImageResource(R.drawable.setting_white_icon);
            }
        }
    }

    /**
     * Makes the promotion strip visible in every case. A null data object or promote list becomes
     * an empty list.
     */
    @Override
    public void passRelatedProductsInfor(RelatedProductsInfor data) {
        promoteView.setVisibility(View.VISIBLE);
        this.relatedProductsInfor = data;
        List<PromoteData> list = new ArrayList<>();
        if (data != null && data.getPromote() != null) {
            list.addAll(data.getPromote());
        }
        promoteView.refreshPromoteData(list);
        // Tapping an item opens its share URL according to its URL type through MallUtils.
        promoteView.setPromoteViewOnItemListener(data1 -> {
            HashMap map = new HashMap();
            map.put("contentId", data1.getContentId()+"");
            MallUtils.goToWebOrProductDetail(Aqh1HomeActivity.this, data1.getShareUrl(), data1.getUrlType());
        });
    }


    @Override
    public void refreshStatistic(List<R2BarChartData> statisticInfos,int leftTime,int settingTemp) {
            long currentTimeMillis = System.currentTimeMillis();
            // Example: at 01:00 UTC, time falls at 09:00 of the UTC+8 day. Rounding down to a
            // whole day and removing the 8 hours gives UTC+8 midnight, so currentTime is 32400.
            long time = currentTimeMillis+28800000;
            //当天0点(UTC+8)起经过的秒数
            currentTime = currentTimeMillis/1000-(time-(time%(24*3600*1000))-28800000)/1000;
            // When called from setupViews the argument is already the field itself. A list from
            // elsewhere becomes the stored list from now on.
            this.statisticInfos = statisticInfos;
            this.leftTime = leftTime;
            // Adds one point per call: x is currentTime in seconds and y the reading in degrees,
            // so a raw 255 plots at 25.5.
            statisticInfos.add(new R2BarChartData(currentTime,aqh1Record.getState().getTemp()/10.0f));
            if (aqh1Record != null) {

                // Overall 2 hides the chart and 4 draws only for tOV and tOS. 3 leaves the chart
                // untouched, and other values decide by power and status.
                switch (aqh1Record.getState().getOverall()){
                    case 2:
                        aqh1ChartScrollview.setIsAllowedDrawChart(false);
                        closePopWindow();
                        break;
                    case 4:
                        // Only an online, powered-on device gets a chart here. waterL hides it,
                        // and any other code leaves the chart settings as they were.
                        if (aqh1Record.getState().getErrorCode().equals("tOV")||aqh1Record.getState().getErrorCode().equals("tOS")) {
                            if (aqh1Record.getState().getPim() == 1) {//在线
                                if (aqh1Record.getState().getPower() == 1) {//开机
                                    aqh1ChartScrollview.setIsAllowedDrawChart(true);
                                    if (aqh1Record.getState().getStatus() == 1) {//constant
                                        // Constant status uses 12 columns before noon (43200 s)
                                        // and 24 until midnight (86400 s). On a status change
                                        // before noon the chart scrolls to 0; after noon it
                                        // scrolls to six times getDitance(), which becomes
                                        // initDistance.
                                        if (currentTime<43200){
                                            aqh1ChartScrollview.setChartTimeNum(12);
                                            if (!isSameState){
                                                aqh1ChartScrollview.scrollTo(0,0);
                                                closePopWindow();
                                                initDistance = 0;
                                            }
                                        }else if (currentTime < 86400){
                                            aqh1ChartScrollview.setChartTimeNum(24);
                                            if (!isSameState){
                                                aqh1ChartScrollview.scrollTo(aqh1ChartScrollview.getDitance()*6,0);
                                                closePopWindow();
                                                initDistance = aqh1ChartScrollview.getDitance()*6;
                                            }
                                        }
                                        // Constant status draws neither the target line nor the
                                        // change marker.
                                        aqh1ChartScrollview.setIsChangeState(false);
                                        aqh1ChartScrollview.setIsAllowedDrawTargetLine(false);
                                        aqh1ChartScrollview.setChartDataList(statisticInfos);
                                    } else if (aqh1Record.getState().getStatus() == 2) {//heating
                                        if (aqh1Record.getSettings().getCureMode() == 1) {
                                            aqh1Popwindow.setTextView(getString(R.string.Cozy_target_temp) + ":"
                                                    + (int)Aqh1Utils.temp2FahrenheitTemp(aqh1Record.getSettings().getCureTemp()) + getString(R.string.fahrenheit_temperature)
                                                    + "\n" + getString(R.string.R2_heat_time) + ":" + leftTime + getString(R.string.Unit_minute));
                                        } else {
                                            aqh1Popwindow.setTextView(getString(R.string.Cozy_target_temp) + ":"
                                                    + (int)Aqh1Utils.temp2FahrenheitTemp(settingTemp) + getString(R.string.fahrenheit_temperature)+ "\n" + getString(R.string.R2_heat_time) + ":" + leftTime + getString(R.string.Unit_minute));
                                        }
                                        // The heating end is currentTime plus leftTime in seconds.
                                        // Before midnight the chart spans 24 columns and past it
                                        // 36; exactly 86400 matches neither and keeps the previous
                                        // count. Example: 50000 s plus 90 min gives 55400, so 24;
                                        // plus 700 min gives 92000, so 36.
                                        if (currentTime+leftTime*60<86400){
                                            aqh1ChartScrollview.setChartTimeNum(24);
                                            if (!isSameState){
                                                // A status change before noon starts the chart at 0;
                                                // after noon it starts at six times getDitance().
                                                if (currentTime<43200){
                                                    aqh1ChartScrollview.scrollTo(0,0);
                                                    initDistance = 0;
                                                }else {
                                                    aqh1ChartScrollview.scrollTo(aqh1ChartScrollview.getDitance()*6,0);
                                                    closePopWindow();
                                                    initDistance = aqh1ChartScrollview.getDitance()*6;
                                                }
                                            }
                                        }else if (currentTime+leftTime*60>86400){
                                            aqh1ChartScrollview.setChartTimeNum(36);
                                            if (!isSameState){
                                                aqh1ChartScrollview.scrollTo(aqh1ChartScrollview.getDitance()*6,0);
                                                closePopWindow();
                                                initDistance = aqh1ChartScrollview.getDitance()*6;
                                            }
                                            // In this branch the change marker is set only in the
                                            // 36-column case. It is on for a status change, or for
                                            // a repeat whose targetTemp differs from settingTemp.
                                            if (isSameState) {
                                                if (targetTemp != settingTemp) {
                                                    aqh1ChartScrollview.setIsChangeState(true);
                                                } else {
                                                    aqh1ChartScrollview.setIsChangeState(false);
                                                }
                                            } else {
                                                aqh1ChartScrollview.setIsChangeState(true);
                                            }
                                        }
                                        aqh1ChartScrollview.setIsAllowedDrawTargetLine(true);
                                        if (aqh1Record.getSettings().getCureMode() == 1) {
                                            // The target point's x is the remaining seconds and
                                            // its y the setting divided by ten. For the target
                                            // setting this is integer division, so 255 gives 25.
                                            aqh1ChartScrollview.setTargetPoint(leftTime*60, aqh1Record.getSettings().getCureTemp()/10);
                                        } else {
                                            aqh1ChartScrollview.setTargetPoint( leftTime*60, aqh1Record.getSettings().getTargetTemp()/10);
                                        }
                                        aqh1ChartScrollview.setChartDataList(statisticInfos);
                                    } else if (aqh1Record.getState().getStatus() == 3) {//cooling
                                        if (aqh1Record.getSettings().getCureMode() == 1) {
                                            aqh1Popwindow.setTextView(getString(R.string.Cozy_target_temp)+ ":"
                                                    + (int)Aqh1Utils.temp2FahrenheitTemp(aqh1Record.getSettings().getCureTemp()) + getString(R.string.fahrenheit_temperature));
                                        } else {
                                            aqh1Popwindow.setTextView(getString(R.string.Cozy_target_temp)+ ":"
                                                    + (int)Aqh1Utils.temp2FahrenheitTemp(settingTemp) + getString(R.string.fahrenheit_temperature));
                                        }
                                        if (currentTime+leftTime*60<86400){
                                            aqh1ChartScrollview.setChartTimeNum(24);
                                            if (!isSameState){
                                                if (currentTime<43200){
                                                    aqh1ChartScrollview.scrollTo(0,0);
                                                    closePopWindow();
                                                    initDistance = 0;
                                                }else {
                                                    aqh1ChartScrollview.scrollTo(aqh1ChartScrollview.getDitance()*6,0);
                                                    closePopWindow();
                                                    initDistance = aqh1ChartScrollview.getDitance()*6;
                                                }
                                            }
                                        }else if (currentTime+leftTime*60>86400){
                                            aqh1ChartScrollview.setChartTimeNum(36);
                                            if (!isSameState){
                                                aqh1ChartScrollview.scrollTo(aqh1ChartScrollview.getDitance()*6,0);
                                                closePopWindow();
                                                initDistance = aqh1ChartScrollview.getDitance()*6;
                                                aqh1ChartScrollview.setIsChangeState(true);
                                            }
                                        }
                                        if (isSameState) {
                                            if (targetTemp != settingTemp) {
                                                aqh1ChartScrollview.setIsChangeState(true);
                                            } else {
                                                aqh1ChartScrollview.setIsChangeState(false);
                                            }
                                        } else {
                                            aqh1ChartScrollview.setIsChangeState(true);
                                        }
                                        aqh1ChartScrollview.setIsAllowedDrawTargetLine(true);
                                        if (aqh1Record.getSettings().getCureMode() == 1) {
                                            aqh1ChartScrollview.setTargetPoint(leftTime*60,aqh1Record.getSettings().getCureTemp()/10);
                                        } else {
                                            aqh1ChartScrollview.setTargetPoint(leftTime*60,aqh1Record.getSettings().getTargetTemp()/10);
                                        }
                                        aqh1ChartScrollview.setChartDataList(statisticInfos);

                                    }

                                } else {
                                    aqh1ChartScrollview.setIsAllowedDrawChart(false);
                                    closePopWindow();
                                    //关机
                                }
                            }else {//离线
                                aqh1ChartScrollview.setIsAllowedDrawChart(false);
                                closePopWindow();
                            }
                        }else if (aqh1Record.getState().getErrorCode().equals("waterL")) {
                            aqh1ChartScrollview.setIsAllowedDrawChart(false);
                            closePopWindow();
                        }
                        break;
                    case 3:

                        break;
                    // Normal operation: power 0 hides the chart; otherwise the constant, heating
                    // and cooling rules follow the fault branch with small variations noted below.
                    default:
                        if (aqh1Record.getState().getPower() == 0) {
                            aqh1ChartScrollview.setIsAllowedDrawChart(false);
                            closePopWindow();
                        } else {
                            aqh1ChartScrollview.setIsAllowedDrawChart(true);
                            // In normal operation the constant branch ends by closing the popup on
                            // every call, not only on a status change.
                            if (aqh1Record.getState().getStatus() == 1) {//constant
                                if (currentTime<43200){
                                    aqh1ChartScrollview.setChartTimeNum(12);
                                    if (!isSameState){
                                        aqh1ChartScrollview.scrollTo(0,0);
                                        initDistance = 0;
                                    }
                                }else if ( currentTime<86400){
                                    aqh1ChartScrollview.setChartTimeNum(24);
                                    if (!isSameState){
                                        aqh1ChartScrollview.scrollTo(aqh1ChartScrollview.getDitance()*6,0);
                                        closePopWindow();
                                        initDistance = aqh1ChartScrollview.getDitance()*6;
                                    }
                                }
                                aqh1ChartScrollview.setIsChangeState(false);
                                aqh1ChartScrollview.setIsAllowedDrawTargetLine(false);
                                aqh1ChartScrollview.setChartDataList(statisticInfos);
                                closePopWindow();
                            } else if (aqh1Record.getState().getStatus() == 2) {//heating
                                if (aqh1Record.getSettings().getCureMode() == 1) {
                                    aqh1Popwindow.setTextView(getString(R.string.Cozy_target_temp) + ":" + (int)Aqh1Utils.temp2FahrenheitTemp(aqh1Record.getSettings().getCureTemp()) + getString(R.string.fahrenheit_temperature)
                                            + "\n" + getString(R.string.R2_heat_time) + ":" + leftTime + getString(R.string.Unit_minute));
                                } else {
                                    aqh1Popwindow.setTextView(getString(R.string.Cozy_target_temp) + ":" +
                                            (int)Aqh1Utils.temp2FahrenheitTemp(settingTemp) + getString(R.string.fahrenheit_temperature)
                                            + "\n" + getString(R.string.R2_heat_time) + ":" + leftTime + getString(R.string.Unit_minute));
                                }
                                if (currentTime+leftTime*60<86400){
                                    aqh1ChartScrollview.setChartTimeNum(24);
                                    if (!isSameState){
                                        if (currentTime<43200){
                                            aqh1ChartScrollview.scrollTo(0,0);
                                            initDistance = 0;
                                        }else {
                                            aqh1ChartScrollview.scrollTo(aqh1ChartScrollview.getDitance()*6,0);
                                            closePopWindow();
                                            initDistance = aqh1ChartScrollview.getDitance()*6;
                                        }
                                    }
                                }else if (currentTime+leftTime*60>86400){
                                    aqh1ChartScrollview.setChartTimeNum(36);
                                    if (!isSameState){
                                        aqh1ChartScrollview.scrollTo(aqh1ChartScrollview.getDitance()*6,0);
                                        closePopWindow();
                                        initDistance = aqh1ChartScrollview.getDitance()*6;
                                    }
                                }
                                // Heating here applies the change-marker rule to both the 24 and
                                // 36 column spans.
                                if (isSameState) {
                                    if (targetTemp != settingTemp) {
                                        aqh1ChartScrollview.setIsChangeState(true);
                                    } else {
                                        aqh1ChartScrollview.setIsChangeState(false);
                                    }
                                } else {
                                    aqh1ChartScrollview.setIsChangeState(true);
                                }
                                aqh1ChartScrollview.setIsAllowedDrawTargetLine(true);
                                if (aqh1Record.getSettings().getCureMode() == 1) {
                                    aqh1ChartScrollview.setTargetPoint(leftTime*60, aqh1Record.getSettings().getCureTemp()/10);
                                } else {
                                    aqh1ChartScrollview.setTargetPoint(leftTime*60, aqh1Record.getSettings().getTargetTemp()/10);
                                }
                                aqh1ChartScrollview.setChartDataList(statisticInfos);
                            } else if (aqh1Record.getState().getStatus() == 3) {//cooling
                                if (aqh1Record.getSettings().getCureMode() == 1) {
                                    aqh1Popwindow.setTextView(getString(R.string.Cozy_target_temp) + ":" + (int)Aqh1Utils.temp2FahrenheitTemp(aqh1Record.getSettings().getCureTemp()) + getString(R.string.fahrenheit_temperature));
                                } else {
                                    aqh1Popwindow.setTextView(getString(R.string.Cozy_target_temp)  + ":" +  (int)Aqh1Utils.temp2FahrenheitTemp(settingTemp) + getString(R.string.fahrenheit_temperature));
                                }
                                if (currentTime+leftTime*60<86400){
                                    aqh1ChartScrollview.setChartTimeNum(24);
                                    if (!isSameState){
                                        if (currentTime<43200){
                                            aqh1ChartScrollview.scrollTo(0,0);
                                            initDistance = 0;
                                        }else {
                                            aqh1ChartScrollview.scrollTo(aqh1ChartScrollview.getDitance()*6,0);
                                            closePopWindow();
                                            initDistance = aqh1ChartScrollview.getDitance()*6;
                                        }
                                        aqh1ChartScrollview.setIsAllowedDrawTargetLine(true);
                                    }
                                }else if (currentTime+leftTime*60>86400){
                                    aqh1ChartScrollview.setChartTimeNum(36);
                                    if (!isSameState){
                                        aqh1ChartScrollview.scrollTo(aqh1ChartScrollview.getDitance()*6,0);
                                        closePopWindow();
                                        initDistance = aqh1ChartScrollview.getDitance()*6;
                                        if (initDistance != 0) {
                                            aqh1ChartScrollview.setIsAllowedDrawTargetLine(true);
                                        }
                                    }

                                }
                                if (isSameState) {
                                    if (targetTemp != settingTemp) {
                                        aqh1ChartScrollview.setIsChangeState(true);
                                    } else {
                                        aqh1ChartScrollview.setIsChangeState(false);
                                    }
                                } else {
                                    aqh1ChartScrollview.setIsChangeState(true);
                                }
                                if (aqh1Record.getSettings().getCureMode() == 1) {
                                    aqh1ChartScrollview.setTargetPoint(leftTime*60,aqh1Record.getSettings().getCureTemp()/10);
                                } else {
                                    aqh1ChartScrollview.setTargetPoint(leftTime*60, aqh1Record.getSettings().getTargetTemp()/10);
                                }
                                aqh1ChartScrollview.setChartDataList(statisticInfos);
                            }
                        }
                        break;
                }
            }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_correct_temperature:
                launchActivity(Aqh1CorrectActivity.newIntent(this, mDeviceId,false));
                break;
            case R.id.toolbar_back:
                break;
            case R.id.toolbar_setting:
                launchActivity(Aqh1SettingActivity.newIntent(this, mDeviceId));
                break;
            // Power toggles only for an online device (pim 1). Power 0 sends 1; any other value
            // sends 0.
            case R.id.tv_switch_btn:
                if (aqh1Record != null && aqh1Record.getState().getPim() == 1) {//在线
                    if (aqh1Record.getState().getPower() == 0) {
                        mPresenter.controlDevice("power", 1);
                    } else {
                        mPresenter.controlDevice("power", 0);
                    }
                }
                break;
            // The live screen opens when powered on or when one of the lack-water, too-high,
            // system, sensor or heater flags is set. It requests polling mode 1 until it is
            // closed.
            case R.id.tv_screen_display_btn:
                if (isPowerOn) {
                    mPresenter.pollingFastMode(1);
                    aqh1LiveScreenWindow.show(getWindow().getDecorView());
                } else {
                    if (isLackwater || isTempTooHigh || isError || isSensorError || isHeaterError) {
                        mPresenter.pollingFastMode(1);
                        aqh1LiveScreenWindow.show(getWindow().getDecorView());
                    }
                }
                break;
            // The AI page opens only while the last snapshot was powered on in normal operation;
            // it receives the id and the value 19.
            case R.id.tv_ai_btn:
                if (isPowerOn) {
                    launchActivity(Aqh1AiControlActivity.newIntent(this, mDeviceId,19));
                }
                break;
            // Same gate as the AI button, passing the id and 19 to the temperature setting page.
            case R.id.tv_set_temperature_btn:
                if (isPowerOn) {
                    launchActivity(Aqh1TemperatureSettingActivity.newIntent(this, mDeviceId,19));
                }
                break;
            // The tip icon opens the popup of the first set flag in this order. The difference
            // flag covers both tOS and tLE, so the error code picks the text.
            case R.id.iv_lack_water_tip:
                if (isLackwater) {
                    openLackWaterwarningWindow();
                } else if (isTempTooHigh) {
                    openTempTooHighwarningWindow();
                }else if (isTempDistanceTooHigh){
                    if (aqh1Record.getState().getErrorCode() != null) {
                        if (aqh1Record.getState().getErrorCode().equals("tOS")) {
                            openTempDifferenceTooHighwarningWindow();
                        } else if (aqh1Record.getState().getErrorCode().equals("tLE")) {
                            openTempDifferenceTooLowwarningWindow();
                        }
                    }
                }else if (isError){
                    showErrorWindow();
                }else if (isSensorError){
                    showSensorErrorWindow();
                }else if (isHeaterError){
                    showHeaterErrorWindow();
                }
                break;
            // Tapping the state text opens the limit popup directly, without checking
            // isAllowOpenWindow. This needs an online, powered-on device in heating or cooling
            // with noUpWarning 1.
            case R.id.tv_temperature_state:
                if (aqh1Record.getState().getPim() == 1 ) {
                    if (aqh1Record.getState().getPower() == 1 ) {
                        if (aqh1Record.getState().getStatus() ==2  && aqh1Record.getState().getNoUpWarning() == 1){
                            openHeatingLimitwarningWindow();
                        } else if (aqh1Record.getState().getStatus() ==3 && aqh1Record.getState().getNoUpWarning() == 1){
                            openCoolingLimitwarningWindow();
                        }
                    }
                }
                break;
        }
    }


    /**
     * Pushes temperature, live power, an AI flag, manual lock and an error flag into the
     * live-screen window.
     */
    private void setUpLiveScreen(Aqh1Record aqh1Record) {
        aqh1LiveScreenWindow.setTemp(aqh1Record.getState().getTemp(), aqh1Record.getState().getLivePower());
        // The AI flag is 1 when either mode or cure mode is 1.
        aqh1LiveScreenWindow.setAiMode(aqh1Record.getSettings().getMode() == 1 || aqh1Record.getSettings().getCureMode() == 1 ? 1 : 0);
        aqh1LiveScreenWindow.setManualLock(aqh1Record.getSettings().getManualLock());
        // Error flag: overall 4 gives 1. Overall 1 gives 1 for tOS or tLE, 1 with no error code
        // but noUpWarning 1, and 0 with neither. Overall 1 with any other code leaves the flag
        // unchanged; other overall values give 0.
        if (aqh1Record.getState().getOverall() == 4) {
            aqh1LiveScreenWindow.setErro( 1);
        } else if (aqh1Record.getState().getOverall() == 1) {
            if (aqh1Record.getState().getErrorCode() != null) {
                if (aqh1Record.getState().getErrorCode().equals("tOS") || aqh1Record.getState().getErrorCode().equals("tLE")) {
                    aqh1LiveScreenWindow.setErro(1);
                }
            }else if (aqh1Record.getState().getNoUpWarning() == 1){
                aqh1LiveScreenWindow.setErro(1);
            }else {
                aqh1LiveScreenWindow.setErro(0);
            }
        }else {
            aqh1LiveScreenWindow.setErro(0);
        }
    }

    /**
     * Builds the cooling popup once. Showing it clears isAllowOpenWindow, so later delayed
     * auto-opens skip it.
     */
    public void openCoolingLimitwarningWindow() {
        if (limitWarningCoolWindow == null) {
            limitWarningCoolWindow = new NewIKnowWindow(this, getString(R.string.Cooling_tip_title),
                    getString(R.string.Aqh1_cooling_limit_tip), getString(R.string.Mintemp_tip_content));
        }
        if (!limitWarningCoolWindow.isShowing()) {
            isAllowOpenWindow = false;
            limitWarningCoolWindow.show(getWindow().getDecorView());
        }
    }

    /**
     * Heating counterpart of openCoolingLimitwarningWindow; this popup has no third text.
     */
    public void openHeatingLimitwarningWindow() {
        if (limitWarningWindow == null) {
            limitWarningWindow = new NewIKnowWindow(this, getString(R.string.Heating_tip_title),
                    getString(R.string.Aqh1_heating_limit_tip), null);
        }
        if (!limitWarningWindow.isShowing()) {
            isAllowOpenWindow = false;
            limitWarningWindow.show(getWindow().getDecorView());
        }
    }

    /**
     * An already visible lack-water popup is left alone. Otherwise a showing temperature popup is
     * dismissed first, so the two never overlap.
     */
    public void openLackWaterwarningWindow() {
        if (lackWaterWarningWindow == null) {
            lackWaterWarningWindow = new NewIKnowWindow(this, null,
                    getString(R.string.Aqh1_lack_water_tip),
                    null);
        }
        if (!lackWaterWarningWindow.isShowing()) {
            if (tempTooHighWarningWindow == null ) {
                isAllowOpenWindow = false;
                lackWaterWarningWindow.show(getWindow().getDecorView());
            }else if (tempTooHighWarningWindow.isShowing()){
                isAllowOpenWindow = false;
                tempTooHighWarningWindow.dismiss();
                lackWaterWarningWindow.show(getWindow().getDecorView());
            }else {
                isAllowOpenWindow = false;
                lackWaterWarningWindow.show(getWindow().getDecorView());
            }
        }
    }

    /**
     * Does nothing when the popup was never built or is already hidden.
     */
    private void closeLackWaterWindow(){
        if (lackWaterWarningWindow != null){
            if (lackWaterWarningWindow.isShowing()){
                lackWaterWarningWindow.dismiss();
            }
        }
    }

    public void openTempTooHighwarningWindow() {
        // A fresh window is built whenever none is showing, so its text matches this opener even
        // though three openers share the field.
        if (tempTooHighWarningWindow == null || !tempTooHighWarningWindow.isShowing()) {
            tempTooHighWarningWindow = new NewIKnowWindow(this, null,
                    getString(R.string.Aqh1_temp_too_high_tip),
                    null);
        }
        if (!tempTooHighWarningWindow.isShowing()) {
            if (lackWaterWarningWindow == null ) {
                isAllowOpenWindow = false;
                tempTooHighWarningWindow.show(getWindow().getDecorView());
            }else if (lackWaterWarningWindow.isShowing()){
                lackWaterWarningWindow.dismiss();
                isAllowOpenWindow = false;
                tempTooHighWarningWindow.show(getWindow().getDecorView());
            }else {
                isAllowOpenWindow = false;
                tempTooHighWarningWindow.show(getWindow().getDecorView());
            }
        }
    }

    /**
     * Same flow as openTempTooHighwarningWindow with the difference-too-high text; reached for
     * tOS.
     */
    public void openTempDifferenceTooHighwarningWindow() {
        if (tempTooHighWarningWindow == null || !tempTooHighWarningWindow.isShowing()) {
            tempTooHighWarningWindow = new NewIKnowWindow(this, null,
                    getString(R.string.Aqh1_temp_difference_too_high_tip),
                    null);
        }
        if (!tempTooHighWarningWindow.isShowing()) {
            if (lackWaterWarningWindow == null ) {
                isAllowOpenWindow = false;
                tempTooHighWarningWindow.show(getWindow().getDecorView());
            }else if (lackWaterWarningWindow.isShowing()){
                lackWaterWarningWindow.dismiss();
                isAllowOpenWindow = false;
                tempTooHighWarningWindow.show(getWindow().getDecorView());
            }else {
                isAllowOpenWindow = false;
                tempTooHighWarningWindow.show(getWindow().getDecorView());
            }
        }
    }

    /**
     * Same flow again with the difference-too-low text; reached for tLE.
     */
    public void openTempDifferenceTooLowwarningWindow() {
        if (tempTooHighWarningWindow == null || !tempTooHighWarningWindow.isShowing()) {
            tempTooHighWarningWindow = new NewIKnowWindow(this, null,
                    getString(R.string.Aqh1_temp_difference_too_low_tip),
                    null);
        }
        if (!tempTooHighWarningWindow.isShowing()) {
            if (lackWaterWarningWindow == null ) {
                isAllowOpenWindow = false;
                tempTooHighWarningWindow.show(getWindow().getDecorView());
            }else if (lackWaterWarningWindow.isShowing()){
                lackWaterWarningWindow.dismiss();
                isAllowOpenWindow = false;
                tempTooHighWarningWindow.show(getWindow().getDecorView());
            }else {
                isAllowOpenWindow = false;
                tempTooHighWarningWindow.show(getWindow().getDecorView());
            }
        }
    }

    /**
     * Does nothing when the shared temperature popup was never built or is hidden.
     */
    private void closeTempTooHighWindow(){
        if (tempTooHighWarningWindow != null){
            if (tempTooHighWarningWindow.isShowing()){
                tempTooHighWarningWindow.dismiss();
            }
        }
    }



    /**
     * Built once, then shown centred over the decor view. Like every warning opener here, showing
     * it clears isAllowOpenWindow.
     */
    private void showErrorWindow() {
        if (errowWindow == null) {
            errowWindow = new BleDeviceHomeTroubleWarnWindow(this,
                    19, getString(R.string.Failure_remind),
                    getResources().getString(R.string.Aqh1_system_error_tip),
                    R.drawable.aqh1_system_error_icon);
        }
        if (!errowWindow.isShowing()) {
            isAllowOpenWindow = false;
            errowWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    private void showSensorErrorWindow() {
        if (sensorErrowWindow == null) {
            sensorErrowWindow = new BleDeviceHomeTroubleWarnWindow(this,
                    19, getString(R.string.Failure_remind),
                    getResources().getString(R.string.Aqh1_sensor_error),
                    R.drawable.aqh1_system_error_icon);
        }
        if (!sensorErrowWindow.isShowing()) {
            isAllowOpenWindow = false;
            sensorErrowWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    private void showHeaterErrorWindow() {
        if (heaterErrowWindow == null) {
            heaterErrowWindow = new BleDeviceHomeTroubleWarnWindow(this,
                    19, getString(R.string.Failure_remind),
                    getResources().getString(R.string.Aqh1_heater_error),
                    R.drawable.aqh1_system_error_icon);
        }
        if (!heaterErrowWindow.isShowing()) {
            isAllowOpenWindow = false;
            heaterErrowWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }


    /**
     * Places the chart popup so its right edge sits 70 px right of the point and its bottom 40 px
     * above it. Example: popLeft 300, chart left 20, popup 200 by 100, line chart top 400 and
     * popTop 150 give margins 190 and 410. Outside the bounds, or outside heating and cooling, it
     * hides the popup instead.
     */
    public void openPopWindow(float popLeft,float popTop){
        // The lower bound is the popup width minus 70 minus the chart's left offset, where the
        // left margin below would reach zero. The upper bound keeps 40 px clear of the chart's
        // right edge.
        if (popLeft<aqh1ChartScrollview.getWidth()-40&&popLeft>aqh1Popwindow.getWidth()-70-aqh1ChartScrollview.getLeft()&&isStateAllowOpenWindow){
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) aqh1Popwindow.getLayoutParams();
            Log.d("11111","Left: "+(int)(popLeft- aqh1Popwindow.getWidth())+"top:"+(int)(popTop- aqh1Popwindow.getHeight()));
            lp.leftMargin = (int) (popLeft+aqh1ChartScrollview.getLeft()-aqh1Popwindow.getWidth()+70);
            lp.topMargin = (int) (llAqh1LineChart.getTop()+popTop- aqh1Popwindow.getHeight()-40);
            aqh1Popwindow.setLayoutParams(lp);
            aqh1Popwindow.setVisibility(View.VISIBLE);
        }else {
            closePopWindow();
        }
    }
    /**
     * Hides the chart popup; the touch, scroll, chart-refresh and layout paths call this, and only
     * openPopWindow shows it again.
     */
    public void closePopWindow(){
        aqh1Popwindow.setVisibility(View.INVISIBLE);
    }

    /**
     * Saves the id under the intent-extra key so initData can restore it after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }

    /**
     * Presenter messages appear as a top toast with the warning icon.
     */
    @Override
    public void showMessage(@NonNull String message) {
        TordaviaToast.showTopToast(this,message, R.drawable.top_toast_warn_icon,0);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    boolean isDown;
    private boolean isFirst;



    /**
     * Power-off layout: placeholder temperature and a power-off banner. The AI, set-temperature
     * and screen buttons are dimmed to 0.4 while the switch stays fully opaque; chart drawing
     * stops.
     */
    private void viewPoweOff(Aqh1Record aqh1Record) {
        closePopWindow();
        tvTargetTemperature.setVisibility(View.GONE);
        ivLackWaterTip.setVisibility(View.GONE);
        isPowerOn = false;
        rlTitleStatus.setBackground(getResources().getDrawable(R.drawable.solid_r2_title_status_bg));

        tvSwitchBtn.setText(getString(R.string.Turn_on));
        rlTitleStatus.setVisibility(View.VISIBLE);
        tvTitleStatus.setText(getString(R.string.Power_off));
        rlTemperatureState.setVisibility(View.GONE);
        tvCurrentTemperature.setText("_ _");
        tvTemperatureTip.setVisibility(View.GONE);
        ivCorrectTemperature.setVisibility(View.GONE);
        tvScreenDisplayBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.aqh1_screen_display_unselected_icon), null, null);
        tvScreenDisplayBtn.setAlpha(0.4f);
        tvSwitchBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.aq1s_switch_unselected_icon), null, null);
        tvSwitchBtn.setAlpha(1);
        tvAiBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.aqh1_ai_control_temperature_unselected_icon), null, null);
        tvAiBtn.setAlpha(0.4f);
        tvSetTemperatureBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.aqh1_ai_set_temperature_unselected_icon), null, null);
        tvSetTemperatureBtn.setAlpha(0.4f);
        ivR2WaterAnimation.setImageResource(R.drawable.aqh1_constant_animation_drawable);
        // Resetting these makes the next powered-on snapshot a status change, so the animation
        // restarts and the chart rescrolls.
        isSameState = false;
        deviceState = 0;
        aqh1ChartScrollview.setIsAllowedDrawChart(false);
    }

    /**
     * Offline layout, like power-off but with the switch dimmed too. This matches onClick, which
     * ignores power taps unless pim is 1.
     */
    private void viewOffLine(Aqh1Record aqh1Record) {
        ivLackWaterTip.setVisibility(View.GONE);
        tvTargetTemperature.setVisibility(View.GONE);
        isPowerOn = false;
        rlTitleStatus.setVisibility(View.VISIBLE);
        rlTitleStatus.setBackground(getResources().getDrawable(R.drawable.solid_r2_title_status_bg));
        tvTitleStatus.setText(getString(R.string.Offline));
        rlTemperatureState.setVisibility(View.GONE);
        tvCurrentTemperature.setText("_ _");
        tvTemperatureTip.setVisibility(View.GONE);
        ivCorrectTemperature.setVisibility(View.GONE);
        tvScreenDisplayBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.aqh1_screen_display_unselected_icon), null, null);
        tvScreenDisplayBtn.setAlpha(0.4f);
        tvSwitchBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.aq1s_switch_unselected_icon), null, null);
        tvSwitchBtn.setAlpha(0.4f);
        tvAiBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.aqh1_ai_control_temperature_unselected_icon), null, null);
        tvAiBtn.setAlpha(0.4f);
        tvSetTemperatureBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.aqh1_ai_set_temperature_unselected_icon), null, null);
        tvSetTemperatureBtn.setAlpha(0.4f);
        ivR2WaterAnimation.setImageResource(R.drawable.aqh1_constant_animation_drawable);
        isSameState = false;
        deviceState = 0;
        aqh1ChartScrollview.setIsAllowedDrawChart(false);
        closePopWindow();
    }

    /**
     * Lack-water layout: sets isLackwater alone among the fault flags and shows the tip icon.
     * Screen and switch stay fully opaque while AI and set temperature are dimmed, and the popup
     * is queued after 500 ms if auto-popups are allowed.
     */
    private void viewLackWater(Aqh1Record aqh1Record) {
        isLackwater = true;
        isTempTooHigh = false;
        isError = false;
        isHeaterError = false;
        isSensorError = false;
        isTempDistanceTooHigh = false;
        tvTemperatureState.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        tvTemperatureState.getPaint().setUnderlineText(false);
        tvTemperatureState.setTextColor(getResources().getColor(R.color.white));

        tvCurrentTemperature.setText("_ _");
        rlTitleStatus.setVisibility(View.GONE);
        tvTemperatureState.setText(getString(R.string.Aqh1_state_lack_water));
        ivTemperatureStateIcon.setBackground(getResources().getDrawable(R.drawable.aqh1_state_lack_water_icon));
        tvTemperatureTip.setVisibility(View.GONE);
        ivCorrectTemperature.setVisibility(View.GONE);
        ivLackWaterTip.setVisibility(View.VISIBLE);
        ivLackWaterTip.setBackground(getResources().getDrawable(R.drawable.aqh1_lack_water_tip_icon));
        tvScreenDisplayBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.aqh1_screen_display_unselected_icon), null, null);
        tvScreenDisplayBtn.setAlpha(1f);
        tvSwitchBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.aq1s_switch_unselected_icon), null, null);
        tvSwitchBtn.setAlpha(1f);
        tvAiBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.aqh1_ai_control_temperature_unselected_icon), null, null);
        tvAiBtn.setAlpha(0.4f);
        tvSetTemperatureBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.aqh1_ai_set_temperature_unselected_icon), null, null);
        tvSetTemperatureBtn.setAlpha(0.4f);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAllowOpenWindow){
                    openLackWaterwarningWindow();
                }
            }
        }, 500);

    }

    /**
     * System-error layout, following viewLackWater with the system-error text, icons and popup.
     */
    private void viewError(Aqh1Record aqh1Record) {
        isLackwater = false;
        isTempTooHigh = false;
        isError = true;
        isHeaterError = false;
        isSensorError = false;
        isTempDistanceTooHigh = false;
        tvTemperatureState.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        tvTemperatureState.getPaint().setUnderlineText(false);
        tvTemperatureState.setTextColor(getResources().getColor(R.color.white));

        tvCurrentTemperature.setText("_ _");
        rlTitleStatus.setVisibility(View.GONE);
        tvTemperatureState.setText(getString(R.string.Aqh1_state_system_error));
        ivTemperatureStateIcon.setBackground(getResources().getDrawable(R.drawable.aqh1_state_system_error_icon));
        tvTemperatureTip.setVisibility(View.GONE);
        ivCorrectTemperature.setVisibility(View.GONE);
        ivLackWaterTip.setVisibility(View.VISIBLE);
        ivLackWaterTip.setBackground(getResources().getDrawable(R.drawable.aqh1_system_error_tip_icon));
        tvScreenDisplayBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.aqh1_screen_display_unselected_icon), null, null);
        tvScreenDisplayBtn.setAlpha(1f);
        tvSwitchBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.aq1s_switch_unselected_icon), null, null);
        tvSwitchBtn.setAlpha(1f);
        tvAiBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.aqh1_ai_control_temperature_unselected_icon), null, null);
        tvAiBtn.setAlpha(0.4f);
        tvSetTemperatureBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.aqh1_ai_set_temperature_unselected_icon), null, null);
        tvSetTemperatureBtn.setAlpha(0.4f);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAllowOpenWindow){
                    showErrorWindow();
                }
            }
        }, 500);

    }

    /**
     * Sensor-error layout in the same pattern, with the sensor text and the sensor popup.
     */
    private void viewSensorError(Aqh1Record aqh1Record) {
        isLackwater = false;
        isTempTooHigh = false;
        isError = false;
        isHeaterError = false;
        isSensorError = true;
        isTempDistanceTooHigh = false;
        tvTemperatureState.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        tvTemperatureState.getPaint().setUnderlineText(false);
        tvTemperatureState.setTextColor(getResources().getColor(R.color.white));

        tvCurrentTemperature.setText("_ _");
        rlTitleStatus.setVisibility(View.GONE);
        tvTemperatureState.setText(getString(R.string.Aqh1_state_sensor_error));
        ivTemperatureStateIcon.setBackground(getResources().getDrawable(R.drawable.aqh1_state_system_error_icon));
        tvTemperatureTip.setVisibility(View.GONE);
        ivCorrectTemperature.setVisibility(View.GONE);
        ivLackWaterTip.setVisibility(View.VISIBLE);
        ivLackWaterTip.setBackground(getResources().getDrawable(R.drawable.aqh1_system_error_tip_icon));
        tvScreenDisplayBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.aqh1_screen_display_unselected_icon), null, null);
        tvScreenDisplayBtn.setAlpha(1f);
        tvSwitchBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.aq1s_switch_unselected_icon), null, null);
        tvSwitchBtn.setAlpha(1f);
        tvAiBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.aqh1_ai_control_temperature_unselected_icon), null, null);
        tvAiBtn.setAlpha(0.4f);
        tvSetTemperatureBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.aqh1_ai_set_temperature_unselected_icon), null, null);
        tvSetTemperatureBtn.setAlpha(0.4f);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAllowOpenWindow){
                    showSensorErrorWindow();
                }
            }
        }, 500);

    }

    /**
     * Heater-error layout in the same pattern, with the heater text and the heater popup.
     */
    private void viewHeaterrError(Aqh1Record aqh1Record) {
        isLackwater = false;
        isTempTooHigh = false;
        isError = false;
        isHeaterError = true;
        isSensorError = false;
        isTempDistanceTooHigh = false;
        tvTemperatureState.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        tvTemperatureState.getPaint().setUnderlineText(false);
        tvTemperatureState.setTextColor(getResources().getColor(R.color.white));

        tvCurrentTemperature.setText("_ _");
        rlTitleStatus.setVisibility(View.GONE);
        tvTemperatureState.setText(getString(R.string.Aqh1_state_heater_error));
        ivTemperatureStateIcon.setBackground(getResources().getDrawable(R.drawable.aqh1_state_system_error_icon));
        tvTemperatureTip.setVisibility(View.GONE);
        ivCorrectTemperature.setVisibility(View.GONE);
        ivLackWaterTip.setVisibility(View.VISIBLE);
        ivLackWaterTip.setBackground(getResources().getDrawable(R.drawable.aqh1_system_error_tip_icon));
        tvScreenDisplayBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.aqh1_screen_display_unselected_icon), null, null);
        tvScreenDisplayBtn.setAlpha(1f);
        tvSwitchBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.aq1s_switch_unselected_icon), null, null);
        tvSwitchBtn.setAlpha(1f);
        tvAiBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.aqh1_ai_control_temperature_unselected_icon), null, null);
        tvAiBtn.setAlpha(0.4f);
        tvSetTemperatureBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.aqh1_ai_set_temperature_unselected_icon), null, null);
        tvSetTemperatureBtn.setAlpha(0.4f);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAllowOpenWindow){
                    showHeaterErrorWindow();
                }
            }
        }, 500);

    }

    /**
     * Too-high layout. It shows the reading through temp2FahrenheitTemp and queues the temperature
     * popup; the banner text is set while the banner stays hidden.
     */
    private void viewTempTooHigh(Aqh1Record aqh1Record) {
        isTempTooHigh = true;
        isLackwater = false;
        isError = false;
        isHeaterError = false;
        isSensorError = false;
        isTempDistanceTooHigh = false;
        tvTemperatureState.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        tvTemperatureState.getPaint().setUnderlineText(false);
        tvTemperatureState.setTextColor(getResources().getColor(R.color.white));

        rlTitleStatus.setVisibility(View.GONE);
        tvTitleStatus.setText(getString(R.string.Aqh1_ai_control_temperature));
        tvCurrentTemperature.setText(String.valueOf(Aqh1Utils.temp2FahrenheitTemp(aqh1Record.getState().getTemp())));
        tvTemperatureTip.setVisibility(View.GONE);
        ivCorrectTemperature.setVisibility(View.GONE);
        ivLackWaterTip.setVisibility(View.VISIBLE);
        tvTemperatureState.setText(getString(R.string.Aqh1_state_temp_too_high));
        ivTemperatureStateIcon.setBackground(getResources().getDrawable(R.drawable.aqh1_state_temp_too_high_icon));
        ivLackWaterTip.setBackground(getResources().getDrawable(R.drawable.r2_temp_too_high_tip_icon));
        tvScreenDisplayBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.aqh1_screen_display_unselected_icon), null, null);
        tvScreenDisplayBtn.setAlpha(1f);
        tvSwitchBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.aq1s_switch_unselected_icon), null, null);
        tvSwitchBtn.setAlpha(1f);
        tvAiBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.aqh1_ai_control_temperature_unselected_icon), null, null);
        tvAiBtn.setAlpha(0.4f);
        tvSetTemperatureBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.aqh1_ai_set_temperature_unselected_icon), null, null);
        tvSetTemperatureBtn.setAlpha(0.4f);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAllowOpenWindow){
                    openTempTooHighwarningWindow();
                }
            }
        }, 500);

    }

    /**
     * Called from the powered-on branch after the buttons are styled, so it leaves button styling
     * alone. It replaces the tenths reading shown a moment earlier with the temp2FahrenheitTemp
     * value and queues the difference-too-high popup.
     */
    private void viewTempDistanceTooHigh(Aqh1Record aqh1Record) {
        isTempDistanceTooHigh = true;
        isLackwater = false;
        isTempTooHigh = false;
        isError = false;
        isHeaterError = false;
        isSensorError = false;
        tvTemperatureState.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        tvTemperatureState.getPaint().setUnderlineText(false);
        tvTemperatureState.setTextColor(getResources().getColor(R.color.white));

        rlTitleStatus.setVisibility(View.GONE);
        tvTitleStatus.setText(getString(R.string.Aqh1_ai_control_temperature));
        tvCurrentTemperature.setText(String.valueOf(Aqh1Utils.temp2FahrenheitTemp(aqh1Record.getState().getTemp())));
        tvTemperatureTip.setVisibility(View.GONE);
        ivCorrectTemperature.setVisibility(View.GONE);
        ivLackWaterTip.setVisibility(View.VISIBLE);
        tvTemperatureState.setText(getString(R.string.Aqh1_state_temp_difference_high));
        ivTemperatureStateIcon.setBackground(getResources().getDrawable(R.drawable.aqh1_state_temp_too_high_icon));
        ivLackWaterTip.setBackground(getResources().getDrawable(R.drawable.r2_temp_too_high_tip_icon));

        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAllowOpenWindow) {
                    openTempDifferenceTooHighwarningWindow();
                }
            }
        }, 500);

    }

    /**
     * Sets the same isTempDistanceTooHigh flag as the tOS case. The tip icon later reads the error
     * code to choose the low-difference text.
     */
    private void viewTempDistanceTooLow(Aqh1Record aqh1Record) {
        isTempDistanceTooHigh = true;
        isLackwater = false;
        isTempTooHigh = false;
        isError = false;
        isHeaterError = false;
        isSensorError = false;
        tvTemperatureState.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        tvTemperatureState.getPaint().setUnderlineText(false);
        tvTemperatureState.setTextColor(getResources().getColor(R.color.white));

        rlTitleStatus.setVisibility(View.GONE);
        tvTitleStatus.setText(getString(R.string.Aqh1_ai_control_temperature));
        tvCurrentTemperature.setText(String.valueOf(Aqh1Utils.temp2FahrenheitTemp(aqh1Record.getState().getTemp())));
        tvTemperatureTip.setVisibility(View.GONE);
        ivCorrectTemperature.setVisibility(View.GONE);
        ivLackWaterTip.setVisibility(View.VISIBLE);
        tvTemperatureState.setText(getString(R.string.Aqh1_state_temp_difference_low));
        ivTemperatureStateIcon.setBackground(getResources().getDrawable(R.drawable.aqh1_state_temp_too_high_icon));
        ivLackWaterTip.setBackground(getResources().getDrawable(R.drawable.r2_temp_too_high_tip_icon));
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAllowOpenWindow) {
                    openTempDifferenceTooLowwarningWindow();
                }
            }
        }, 500);

    }


    /**
     * Runs an endless fade loop over three background images, chained through end listeners at 700
     * ms per step. The order is bg2 in, bg3 in, bg3 out, bg2 out, bg1 dims to half, bg1 back to
     * full, then bg2 in again, so one cycle takes 4.2 s.
     */
    public void startWaterBgAnimtion() {
        AlphaAnimation bg2In = new AlphaAnimation(0,1);
        AlphaAnimation bg3In = new AlphaAnimation(0,1);
        AlphaAnimation bg3Out = new AlphaAnimation(1,0);
        AlphaAnimation bg2Out = new AlphaAnimation(1,0);
        // bg1 only moves between half and full opacity, so it stays partly visible through the
        // whole cycle.
        AlphaAnimation bg1In = new AlphaAnimation(0.5f,1.0f);
        AlphaAnimation bg1Out = new AlphaAnimation(1.0f,0.5f);
        bg3Out.setDuration(700);
        bg2Out.setDuration(700);
        bg3In.setDuration(700);
        bg2In.setDuration(700);
        bg1In.setDuration(700);
        bg1Out.setDuration(700);
        bg1In.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The end of bg1In starts bg2In again, which closes the loop.
                ivR2WaterBg2.startAnimation(bg2In);
                ivR2WaterBg2.setAlpha(1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bg1Out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivR2WaterBg1.startAnimation(bg1In);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        bg2In.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Alpha is set to 1 before bg3In starts, because bg3Out's end listener leaves bg3
                // at 0.
                ivR2WaterBg3.setAlpha(1);
                ivR2WaterBg3.startAnimation(bg3In);
                ivR2WaterBg2.setAlpha(1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        bg3In.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivR2WaterBg3.setAlpha(1);
                ivR2WaterBg3.startAnimation(bg3Out);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bg3Out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivR2WaterBg2.startAnimation(bg2Out);
                // Setting alpha to 0 keeps bg3 hidden after its fade, since an AlphaAnimation
                // without fillAfter drops its final value when it ends.
                ivR2WaterBg3.setAlpha(0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bg2Out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivR2WaterBg2.setAlpha(0);

                ivR2WaterBg1.startAnimation(bg1Out);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // bg2In starts the first cycle.
        ivR2WaterBg2.startAnimation(bg2In);
    }


    /**
     * Being static, it holds no implicit reference to the activity; the context is kept only
     * through a weak reference. Runnables posted to it run on the main looper.
     */
    public static class MainHandler extends Handler {

        public final WeakReference<Context> mContext;

        public MainHandler(Context cxt){
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(cxt);
        }
    }

    /**
     * Event-bus subscriber: any FinishDevicePageMsg delivered here finishes this page.
     */
    @Subscriber
    public void finishDevicePage(FinishDevicePageMsg message) {
        killMyself();
    }

    /**
     * Forced update: after 500 ms a prompt opens that an outside touch cannot dismiss, with its
     * checkbox hidden. Every button finishes the page; for an unshared device, confirm first opens
     * the OTA page.
     */
    @Override
    public void showForceUpgradeWindow() {
        isForceUpgrade = true;
        // The timer emits once after 500 ms, and observeOn moves the callback onto the main thread
        // where the window is shown.
        Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // Shared devices get the share text with only the I_know label, so the owner's
                // update choice is not offered.
                if (aqh1Record.getDeviceShared() != null) {
                    if (otaPromptWindow == null || !otaPromptWindow.isShowing()) {
                        otaPromptWindow = new OtaPromptWindow(Aqh1HomeActivity.this,
                                getResources().getString(R.string.Ota_prompt_share),
                                getResources().getString(R.string.I_know),
                                new OtaPromptWindow.OnClickListener() {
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
                    }
                } else {
                    if (otaPromptWindow == null || !otaPromptWindow.isShowing()) {
                        otaPromptWindow = new OtaPromptWindow(Aqh1HomeActivity.this,
                                getResources().getString(R.string.Ota_prompt),
                                getResources().getString(R.string.Update_right_now),
                                getResources().getString(R.string.Close),
                                new OtaPromptWindow.OnClickListener() {
                                    @Override
                                    public void onCancel() {
                                        killMyself();
                                    }

                                    @Override
                                    public void onConfirm() {
                                        launchActivity(Aqh1OtaActivity.newIntent(Aqh1HomeActivity.this, mDeviceId));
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
            }
        });
    }

    /**
     * Recommended update. A stored flag under the id, 19 and version key means the box was checked
     * earlier; the prompt is then skipped and only the bind-complete redirect to
     * DeviceSetInfoActivity applies.
     */
    @Override
    public void showRecommendUpgradeWindow(OtaCheckResult otaCheckResult) {
        isForceUpgrade = false;
        // Java adds mDeviceId and 19 as numbers before the version is joined, so device 1000 gives
        // a key starting with 1019.
        if (DataHelper.getBooleanSF(Aqh1HomeActivity.this, mDeviceId+19+otaCheckResult.getVersion())) {
            // This key is built from strings: 19, then the id, then the suffix, giving
            // 191000DEVICE_BIND_COMPLETE for device 1000.
            if (DataHelper.getBooleanSF(Aqh1HomeActivity.this, String.valueOf(19) + mDeviceId + "DEVICE_BIND_COMPLETE")) {
                launchActivity(DeviceSetInfoActivity.newIntent(Aqh1HomeActivity.this, mDeviceId, 19, true));
                killMyself();
            }
        } else {
            // Only the first recommendation in an activity instance schedules a prompt, and only
            // for an unshared device. Later calls go straight to the bind-complete check.
            if (!isShowRecommendUpgradeWindow) {
                isShowRecommendUpgradeWindow = true;
                Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (aqh1Record.getDeviceShared() == null) {
                            if (otaPromptWindow == null || !otaPromptWindow.isShowing()) {
                                otaPromptWindow = new OtaPromptWindow(Aqh1HomeActivity.this,
                                        getResources().getString(R.string.Ota_prompt),
                                        getResources().getString(R.string.Update_right_now),
                                        getResources().getString(R.string.Cancel),
                                        new OtaPromptWindow.OnClickListener() {
                                            // Cancel stores the checkbox choice, then follows the
                                            // bind-complete redirect if its flag is set.
                                            @Override
                                            public void onCancel() {
                                                if (otaPromptWindow.isChecked()) {
                                                    DataHelper.setBooleanSF(Aqh1HomeActivity.this, mDeviceId+19+otaCheckResult.getVersion(), true);
                                                }
                                                if (DataHelper.getBooleanSF(Aqh1HomeActivity.this, String.valueOf(19) + mDeviceId + "DEVICE_BIND_COMPLETE")) {
                                                    launchActivity(DeviceSetInfoActivity.newIntent(Aqh1HomeActivity.this, mDeviceId, 19, true));
                                                    killMyself();
                                                }
                                            }

                                            // Confirm also stores the checkbox choice, then opens
                                            // the OTA page without finishing this one.
                                            @Override
                                            public void onConfirm() {
                                                if (otaPromptWindow.isChecked()) {
                                                    DataHelper.setBooleanSF(Aqh1HomeActivity.this, mDeviceId+19+otaCheckResult.getVersion(), true);
                                                }
                                                launchActivity(Aqh1OtaActivity.newIntent(Aqh1HomeActivity.this, mDeviceId));
                                            }

                                            @Override
                                            public void onBack() {

                                            }
                                        }, true);
                                // Unlike the forced prompt, this one can be dismissed by an
                                // outside touch and shows its checkbox.
                                otaPromptWindow.setTouchOutsideAble(true);
                                otaPromptWindow.setCheckboxVisibility(View.VISIBLE);
                                otaPromptWindow.show(getWindow().getDecorView());
                            }
                        }
                    }
                });
            } else {
                if (DataHelper.getBooleanSF(Aqh1HomeActivity.this, String.valueOf(19) + mDeviceId + "DEVICE_BIND_COMPLETE")) {
                    launchActivity(DeviceSetInfoActivity.newIntent(Aqh1HomeActivity.this, mDeviceId, 19, true));
                    killMyself();
                }
            }
        }
    }

    /**
     * No update available: only the bind-complete redirect to DeviceSetInfoActivity applies.
     */
    @Override
    public void noUpgrade() {
        isForceUpgrade = false;
        if (DataHelper.getBooleanSF(Aqh1HomeActivity.this, String.valueOf(19) + mDeviceId + "DEVICE_BIND_COMPLETE")) {
            launchActivity(DeviceSetInfoActivity.newIntent(Aqh1HomeActivity.this, mDeviceId, 19, true));
            killMyself();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
