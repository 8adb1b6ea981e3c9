/*
 * Renders one Cozy device's dashboard from a CozyRecord and sends control changes back through an
 * IDeviceStateChangeListener. setCozyRecord stores the record and calls updateView, which picks a
 * display state from the record's ota flag, error level and pim, and then sets the hint line and
 * the error line. Taps on the power, manual, auto and smart buttons build a JSON "kv" string, send
 * it through updateDeviceState and start a WaveView; the pending target is kept in isTurnOn,
 * tempCtrMode or settingTemp, and changeWaveState stops the wave once a later record reports that
 * target. Moving between device modes 2 or 3 and the other modes animates the CozyTempCircleView
 * between a large circle and a smaller, shifted one with three labels beside it, guarded by
 * isAnimNow.
 */
package com.tordavia.android.activities.cozy.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.github.sunnysuperman.commons.utils.VersionUtil;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.utils.DeviceUtils;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.cozy.CozySettingOtaActivity;
import com.tordavia.android.activities.cozy.CozySmartSettingActivity;
import com.tordavia.android.activities.cozy.IDeviceStateChangeListener;
import com.tordavia.android.activities.cozy.mode.CozyDeviceState;
import com.tordavia.android.activities.cozy.mode.CozyRecord;
import com.tordavia.android.activities.cozy.utils.CozyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.utils.ConvertDipPx;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.SpannableStringUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.HashMap;
import java.util.Locale;

/**
 * Serves as the click listener for its own action buttons and hint lines, and as the result
 * listener for the CozyTempSetWindow opened from the manual button, so temperature choices come
 * back through onSetTempResult.
 */
public class DashBoardParentView extends LinearLayout implements CozyTempSetWindow.onCozyTempSelectedResultListener, View.OnClickListener {

    static final float CIRCLEINGSIZE = 75.0F;

    private ImageView imgSwitch;
    private ImageView imgState;

    private TextView mStateTextView;
    private TextView mStateDescView;

    private TextView mIndoorTempTextView;
    private TextView mIndoorHumiTextView;

    private LinearLayout llCozyIndoorTemp;
    private LinearLayout llCozyIndoorHumi;

    private TextView tvCozyExpectTime;
    private TextView tvCozyCurrentTemp;
    private TextView tvCozyTargetTemp;

    private LinearLayout llCozyCurrentTemp;
    private LinearLayout llCozyTargetTemp;
    private LinearLayout llCozyExpectTime;

    private TextView tvActionPower;

    private TextView tvActionManual;
    private WaveView wvCozyManual;

    private TextView tvActionAuto;
    private WaveView wvCozyAuto;

    private TextView tvActionSmart;
    private WaveView wvCozySmart;

    private WaveView wvCozyPower;

    private CozyTempCircleView cozyCircle;
    private LinearLayout cozyBordStateView;

    private View cozyBordParentStateView;

    private TextView tvTempFlag;

    private TextView tvTempError;
    private TextView errorTextView;

    /**
     * Set from outside through showSmartSettingNeed and read by updateView and by the smart button
     * handler; when true, those paths show the Need_add_smart_rule hint or open the smart settings
     * screen first.
     */
    private boolean needSetSmartRule = false;

    /**
     * Loaded once in initView and restarted on imgState each time the online branch of updateView
     * runs; the OTA, error and offline branches clear it instead.
     */
    Animation rotate ;
    private IDeviceStateChangeListener mListener;

    private CozyRecord mCozyRecord;

    /**
     * Holds the state of the last record drawn by updateView; the animation listeners and the
     * delayed runnable in updateView read it later to choose the Cozy_temperature_hoting or
     * Cozy_temperature_colding center text.
     */
    CozyDeviceState state;
    /**
     * True when the device's tempunit matches the logged-in user's unit (both 1 or both 0).
     * switchTemp and switchTempToDevice convert only when it is false. updateView recomputes it
     * only when a login result exists; otherwise it keeps its previous value, false at first.
     */
    private boolean isTempUnitSameAsSys;


    public DashBoardParentView(Context context) {
        super(context);
        initView();
    }

    public DashBoardParentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DashBoardParentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Builds the child views once per constructor, wires click handling and defers every
     * size-dependent step to post runnables, because widths and positions are still zero before
     * the first layout pass.
     */
    private void initView(){
        // The layout is inflated with no parent and then added with MATCH_PARENT in both
        // directions, so its root's own layout params from the XML are not applied.
        View parentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_dash_board_parent,null);
        addView(parentView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);

        errorTextView = parentView.findViewById(R.id.error_text);
        tvTempError = parentView.findViewById(R.id.tv_temp_error);

        mStateTextView = parentView.findViewById(R.id.cozy_state);
        mStateDescView = parentView.findViewById(R.id.cozy_state_desc);
        mIndoorTempTextView = parentView.findViewById(R.id.cozy_indoor_temp);
        mIndoorHumiTextView = parentView.findViewById(R.id.cozy_indoor_humi);
        llCozyIndoorHumi = parentView.findViewById(R.id.ll_cozy_indoor_humi);
        llCozyIndoorTemp = parentView.findViewById(R.id.ll_cozy_indoor_temp);
        imgSwitch = parentView.findViewById(R.id.img_switch);

        imgState = parentView.findViewById(R.id.img_state);

        wvCozyManual = parentView.findViewById(R.id.wv_cozy_manual);
        wvCozyPower = parentView.findViewById(R.id.wv_cozy_power);
        wvCozyAuto = parentView.findViewById(R.id.wv_cozy_auto);
        wvCozySmart = parentView.findViewById(R.id.wv_cozy_smart);


        tvCozyCurrentTemp = parentView.findViewById(R.id.cozy_current_temp);
        tvCozyTargetTemp = parentView.findViewById(R.id.cozy_target_temp);
        tvCozyExpectTime = parentView.findViewById(R.id.cozy_expect_time);

        llCozyCurrentTemp = parentView.findViewById(R.id.ll_cozy_current_temp);
        llCozyTargetTemp = parentView.findViewById(R.id.ll_cozy_target_temp);
        llCozyExpectTime = parentView.findViewById(R.id.ll_cozy_expect_time);

        tvActionAuto = parentView.findViewById(R.id.tv_cozy_action_auto);
        tvActionPower = parentView.findViewById(R.id.cozy_action_power);
        tvActionManual = parentView.findViewById(R.id.tv_cozy_action_manual);
        tvActionSmart = parentView.findViewById(R.id.tv_cozy_action_smart);

        cozyBordParentStateView = parentView.findViewById(R.id.cozy_parent_board_view);
        cozyBordStateView = parentView.findViewById(R.id.cozy_board_view);

        tvTempFlag = parentView.findViewById(R.id.tv_temp_flag);

        cozyCircle = parentView.findViewById(R.id.cozy_circle);

        tvActionPower.setOnClickListener(this);
        tvActionAuto.setOnClickListener(this);
        tvActionManual.setOnClickListener(this);
        tvActionSmart.setOnClickListener(this);
        errorTextView.setOnClickListener(this);
        tvTempError.setOnClickListener(this);

        rotate = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim);
        // The rotation starts here even before any record is drawn; updateView later clears it in
        // the OTA, error and offline branches and restarts it in the online branch.
        imgState.startAnimation(rotate);

        // Makes the board container a square as wide as the screen. This cast expects the
        // container's parent in the inflated layout to be a LinearLayout.
        LayoutParams cozyBordStateLayoutParam = (LayoutParams) cozyBordParentStateView.getLayoutParams();
        int width = (int) DeviceUtils.getScreenWidth(getContext());
        cozyBordStateLayoutParam.width = width;
        cozyBordStateLayoutParam.height = width;

        // Kept for the circle animations, which shift the circle's centerX by half of this width.
        screenWidth = width;
        cozyBordParentStateView.setLayoutParams(cozyBordStateLayoutParam);

        mIndoorHumiTextView.getPaint().setFakeBoldText(true);
        mIndoorTempTextView.getPaint().setFakeBoldText(true);
        tvCozyExpectTime.getPaint().setFakeBoldText(true);
        tvCozyTargetTemp.getPaint().setFakeBoldText(true);
        tvCozyCurrentTemp.getPaint().setFakeBoldText(true);
        // setFlags replaces all paint flags with the underline flag, so any flags the TextView set
        // before are dropped.
        tvTempError.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Runs after layout so imgSwitch has a measured width; each of the four wave views gets
        // the same value through setImgWidth.
        imgSwitch.post(new Runnable() {
            @Override
            public void run() {
                wvCozyManual.setImgWidth(imgSwitch.getWidth());
                wvCozyPower.setImgWidth(imgSwitch.getWidth());
                wvCozyAuto.setImgWidth(imgSwitch.getWidth());
                wvCozySmart.setImgWidth(imgSwitch.getWidth());
            }
        });

        // Runs after layout and records the layout positions of the indoor temperature and
        // humidity blocks in tempX, tempY, humiX and humiY; startExpandAnimation later moves them
        // back to exactly these points. It also records the circle's center in view coordinates
        // and the height of the current-temp row, which changeCircleMode and both animations use.
        llCozyIndoorTemp.post(new Runnable() {
            @Override
            public void run() {
                tempX = llCozyIndoorTemp.getX();
                tempY = llCozyIndoorTemp.getY();

                humiX = llCozyIndoorHumi.getX();
                humiY = llCozyIndoorHumi.getY();

                llTempHeight = llCozyCurrentTemp.getHeight();
                centerX = cozyCircle.getX() + cozyCircle.getWidth()/2f;
                centerY = cozyCircle.getY() + cozyCircle.getHeight()/2f;

                // Stacks all three labels at one spot: x is 70 dp left of the circle center and y
                // is 30 dp below it, minus half a row height. Example: centerY 540 px, density 3
                // (30 dp = 90 px) and llTempHeight 60 gives y = 540 + 90 - 30 = 600.
                llCozyCurrentTemp.setX(centerX-ConvertDipPx.dip2px(getContext(),70));
                llCozyCurrentTemp.setY(centerY+ConvertDipPx.dip2px(getContext(),30) - llTempHeight/2);

                llCozyTargetTemp.setX(centerX-ConvertDipPx.dip2px(getContext(),70));
                llCozyTargetTemp.setY(centerY+ConvertDipPx.dip2px(getContext(),30) - llTempHeight/2);

                llCozyExpectTime.setX(centerX-ConvertDipPx.dip2px(getContext(),70));
                llCozyExpectTime.setY(centerY+ConvertDipPx.dip2px(getContext(),30) - llTempHeight/2);
            }
        });
    }

    /**
     * Without a listener, updateDeviceState drops every request and no callback fires, so set it
     * before the user can tap a button.
     */
    public void setListener(IDeviceStateChangeListener listener){
        mListener = listener;
    }

    /**
     * Must be called before showSmartSettingNeed, before any click and before clickSmartAction,
     * since all of them read mCozyRecord without a null check. Each call redraws the whole
     * dashboard.
     */
    public void setCozyRecord(CozyRecord cozyRecord){
        mCozyRecord = cozyRecord;
        updateView();
    }
    
    /**
     * A quick path that shows the "add smart rule" hint without a full redraw. It is only taken
     * when no temperature or dew hint is showing and the device has no error message, a mode
     * other than 2 or 3, pim 1, autoworkType -1 and tempCtrMode 2. Every other case falls back
     * to updateView.
     */
    public void showSmartSettingNeed(boolean needSetSmartRule){
        this.needSetSmartRule = needSetSmartRule;
        if (needSetSmartRule && (tempErrorStatus == -1 || tempErrorStatus == 2 || tempErrorStatus == 3) &&
                TextUtils.isEmpty(mCozyRecord.getState().getErrorMsg()) &&
                mCozyRecord.getState().getMode() != 2 && mCozyRecord.getState().getMode() != 3 &&
                mCozyRecord.getState().getPim() == 1 &&
                mCozyRecord.getState().getAutoworkType() == -1 &&
                mCozyRecord.getState().getTempCtrMode() == 2){
            tvTempError.setVisibility(View.VISIBLE);
            // Status 2 makes a tap on tvTempError open CozySmartSettingActivity instead of showing
            // the popup.
            tempErrorStatus = 2;
            tvTempError.setText(R.string.Need_add_smart_rule);
            errorTextView.setVisibility(View.GONE);
        }else {
            updateView();
        }
    }
    
    /**
     * Length in milliseconds of each animation step. Both circle transitions run two steps one
     * after the other, 1600 ms in total, which is why changeModeSafely waits 2 * animTime before
     * it retries.
     */
    int animTime = 800;
    /**
     * True while a circle transition runs; startLessenAnimation and startExpandAnimation set it
     * and the listener of their last step clears it. The first-draw path in updateView also sets
     * it.
     */
    private boolean isAnimNow = false;

    /**
     * Jumps straight to the compact circle layout that startLessenAnimation ends in, with no
     * animation: radius 75 dp, center moved down 30 dp, and the three labels shown in a column at
     * screenWidth minus 150 dp. Setting circle mode 1 here makes later changeModeSafely(1) calls
     * do nothing.
     */
    private void changeCircleMode(){
        llCozyCurrentTemp.setAlpha(1f);
        llCozyTargetTemp.setAlpha(1f);
        llCozyExpectTime.setAlpha(1f);
        cozyBordStateView.setVisibility(View.INVISIBLE);
        llCozyIndoorTemp.setAlpha(0f);
        llCozyIndoorHumi.setAlpha(0f);
        cozyCircle.setMode(1);
        cozyCircle.setRotate(true);

        //初始化开始动画属性
        cozyCircle.setRadius(ConvertDipPx.dip2px(getContext(),75));
        cozyCircle.setCenterY(cozyCircle.getCenterY()+ConvertDipPx.dip2px(getContext(),30));
        // Same horizontal shift as the last shrink step. Example: screenWidth 1080 and density 3
        // move the center by -540 + 360 = -180 px.
        cozyCircle.setCenterX(cozyCircle.getCenterX()-screenWidth/2f+ConvertDipPx.dip2px(getContext(),120));
        llCozyCurrentTemp.setX(screenWidth-ConvertDipPx.dip2px(getContext(),150));
        // The three rows are spaced by one row height plus 20 dp: current temp above, target temp
        // in the middle at the center line plus 30 dp, and expected time below.
        llCozyCurrentTemp.setY(centerY+ConvertDipPx.dip2px(getContext(),30) - llTempHeight/2 - (llTempHeight+ConvertDipPx.dip2px(getContext(),20)));
        llCozyTargetTemp.setX(screenWidth-ConvertDipPx.dip2px(getContext(),150));
        llCozyTargetTemp.setY(centerY+ConvertDipPx.dip2px(getContext(),30) - llTempHeight/2);
        llCozyExpectTime.setX(screenWidth-ConvertDipPx.dip2px(getContext(),150));
        llCozyExpectTime.setY(centerY+ConvertDipPx.dip2px(getContext(),30) - llTempHeight/2 + (llTempHeight+ConvertDipPx.dip2px(getContext(),20)));
        // The indoor blocks are centered on the circle, 30 dp lower, and they stay invisible
        // because their alpha was set to 0 above; startExpandAnimation moves them back out and
        // fades them in.
        llCozyIndoorTemp.setX(centerX-llCozyIndoorTemp.getWidth()/2f);
        llCozyIndoorTemp.setY(centerY-llCozyIndoorTemp.getHeight()/2f+ConvertDipPx.dip2px(getContext(),30));
        llCozyIndoorHumi.setX(centerX-llCozyIndoorHumi.getWidth()/2f);
        llCozyIndoorHumi.setY(centerY-llCozyIndoorHumi.getHeight()/2f+ConvertDipPx.dip2px(getContext(),30));
    }

    /**
     * Unit suffix used for every temperature shown. It becomes fahrenheit_temperature only when
     * the user's unit is 1, and it also serves in changeWaveState to tell whether Fahrenheit is in
     * use.
     */
    String unitString;

    /**
     * Redraws everything from mCozyRecord. It first syncs the action selection and waves, then
     * takes one of three branches: ota == 1, online (errorLevel != 1 and pim == 1), or
     * error/offline. After that it picks the hint line in tvTempError and records that choice in
     * tempErrorStatus, and last it lets an error message or pim != 1 override the hint.
     */
    private void updateView(){
        unitString = getContext().getString(R.string.symbol_temperature);
        // The unit flag compares the user's setting with the device's: user unit 1 and device
        // tempunit 1, or user unit 0 and device tempunit 0, count as the same.
        LoginRsp.LoginResult result =  UserInforUtils.getCurrentLoginResult();
        if (result != null){
            if (result.getSettings().getTempUnit() == 1){
                if (mCozyRecord.getSettings().getTempunit() == 1){
                    isTempUnitSameAsSys = true;
                }else {
                    isTempUnitSameAsSys = false;
                }
                unitString = getContext().getString(R.string.fahrenheit_temperature);
            }else {
                if (mCozyRecord.getSettings().getTempunit() == 0){
                    isTempUnitSameAsSys = true;
                }else {
                    isTempUnitSameAsSys = false;
                }
            }
        }
        tvTempFlag.setText(unitString);
        state = mCozyRecord.getState();
        // Runs before the branches below so the selected state of the manual, auto and smart
        // buttons already matches the record when their drawables are swapped.
        changeWaveState(state);
        // -1000 marks a missing reading: the value shows as "--" in a different color. The
        // humidity line below uses the same marker.
        mIndoorTempTextView.setText(""+(state.getInTemp() == -1000?"--":switchTemp(state.getInTemp()))+unitString);
        mIndoorTempTextView.setTextColor(state.getInTemp() != -1000? Color.parseColor("#ffffffff"):Color.parseColor("#ffc5c3c3"));

        mIndoorHumiTextView.setText(""+(state.getInHumi() == -1000?"--":state.getInHumi())+getContext().getResources().getString(R.string.symbol_humidity));
        mIndoorHumiTextView.setTextColor(state.getInHumi() != -1000? Color.parseColor("#ffffffff"):Color.parseColor("#ffc5c3c3"));

        // While ota is 1 every action button is grayed and made unclickable, and the circle
        // returns to the large layout if it was compact.
        if (mCozyRecord.getState().getOta() == 1){
            cozyCircle.setBackColor(getResources().getColor(R.color.cozy_circle_light));

            changeActionViewState(tvActionPower,R.drawable.cozy_action_power_invalid_icon,ArmsUtils.getColor(getContext(),R.color.gray),false);
            changeActionViewState(tvActionManual,R.drawable.cozy_action_manual_invalid_icon,ArmsUtils.getColor(getContext(),R.color.gray),false);
            changeActionViewState(tvActionAuto,R.drawable.cozy_action_auto_invalid_icon,ArmsUtils.getColor(getContext(),R.color.gray),false);
            changeActionViewState(tvActionSmart,R.drawable.cozy_action_smart_invalid_icon,ArmsUtils.getColor(getContext(),R.color.gray),false);

            tvTempFlag.setVisibility(View.GONE);
            imgState.setVisibility(View.INVISIBLE);
            imgState.clearAnimation();
            mStateTextView.setText(R.string.Mate_ota);

            mStateTextView.setTextColor(mCozyRecord.getState().getErrorLevel() == 1?Color.parseColor("#ffFF7B00"):ArmsUtils.getColor(getContext(),R.color.white));
            mStateTextView.setTextSize(stateViewSizeText);

            mStateDescView.setText(getContext().getString(R.string.Cozy_current_temp) + " --" + unitString);
            tvTempError.setVisibility(View.GONE);
            errorTextView.setVisibility(View.INVISIBLE);

            // changeModeSafely(0) starts the expand animation at once, or after 2 * animTime if
            // one is already running.
            if (cozyCircle.getMode() == 1){
                changeModeSafely(0);
            }

            cozyCircle.setRotate(false);
        } else if (mCozyRecord.getState().getErrorLevel() != 1 && mCozyRecord.getState().getPim() == 1) {
            if (isFirst){
                if (state.getMode() == 2 || state.getMode() == 3){
                    isAnimNow = true;
                    // Delayed by 10 ms, after the initView post runnables that fill centerX,
                    // centerY and llTempHeight, which changeCircleMode reads. Here the center text
                    // uses a strict target > current test, so equal values show
                    // Cozy_temperature_colding.
                    cozyCircle.postDelayed(() -> {
                        if (state.getTargetTemp() > state.getTemp()){
                            cozyCircle.setCenterText(getResources().getString(R.string.Cozy_temperature_hoting));
                            cozyCircle.setTempTrend(0);
                        }else {
                            cozyCircle.setCenterText(getResources().getString(R.string.Cozy_temperature_colding));
                            cozyCircle.setTempTrend(1);
                        }
                        changeCircleMode();
                    },10);
                }
                // Cleared on every online draw, so later records in mode 2 or 3 go through
                // changeModeSafely and animate.
                isFirst = false;
            }
            tvTempFlag.setVisibility(View.VISIBLE);
            imgState.setVisibility(View.VISIBLE);
            imgState.startAnimation(rotate);

            // All four buttons are first enabled with selector drawables; the text colors passed
            // here are replaced right away by the selector_cozy_power_text color state list, so
            // selected and normal states get their colors from that resource.
            changeActionViewState(tvActionPower,R.drawable.selector_cozy_power,ArmsUtils.getColor(getContext(),R.color.black),true);
            ColorStateList selector = getContext().getResources().getColorStateList(R.color.selector_cozy_power_text);
            changeActionViewState(tvActionManual,R.drawable.selector_cozy_manul,ArmsUtils.getColor(getContext(),R.color.black),true);
            changeActionViewState(tvActionAuto,R.drawable.selector_cozy_auto,ArmsUtils.getColor(getContext(),R.color.black),true);
            changeActionViewState(tvActionSmart,R.drawable.selector_cozy_smart,ArmsUtils.getColor(getContext(),R.color.black),true);
            tvActionPower.setTextColor(selector);
            tvActionManual.setTextColor(selector);
            tvActionAuto.setTextColor(selector);
            tvActionSmart.setTextColor(selector);

            // Mode 0 keeps the text-style state line and the light circle; a numeric temperature
            // is shown only for other modes.
            if (mCozyRecord.getState().getMode() == 0){
                cozyCircle.setBackColor(getResources().getColor(R.color.cozy_circle_light));

                // With autoworkType -1 the three mode buttons stay enabled and the state reads
                // Cozy_await; any other autoworkType grays them out.
                if (mCozyRecord.getState().getAutoworkType() == -1 && mCozyRecord.getState().getMode() == 0){
                    changeActionViewState(tvActionManual,R.drawable.selector_cozy_manul,ArmsUtils.getColor(getContext(),R.color.black),true);
                    changeActionViewState(tvActionAuto,R.drawable.selector_cozy_auto,ArmsUtils.getColor(getContext(),R.color.black),true);
                    changeActionViewState(tvActionSmart,R.drawable.selector_cozy_smart,ArmsUtils.getColor(getContext(),R.color.black),true);
                    if (cozyCircle.getMode() == 2){
                        cozyCircle.setMode(0);
                    }
                    mStateTextView.setText(R.string.Cozy_await);
                }else {
                    changeActionViewState(tvActionManual,R.drawable.cozy_action_manual_invalid_icon,ArmsUtils.getColor(getContext(),R.color.gray),false);
                    changeActionViewState(tvActionAuto,R.drawable.cozy_action_auto_invalid_icon,ArmsUtils.getColor(getContext(),R.color.gray),false);
                    changeActionViewState(tvActionSmart,R.drawable.cozy_action_smart_invalid_icon,ArmsUtils.getColor(getContext(),R.color.gray),false);
                    // Power_off is written unless the circle is in the power-on transition (mode
                    // 2) started by a tap, and that transition is skipped again when the last
                    // power request was for mode 0.
                    if (cozyCircle.getMode() != 2 || isTurnOn == 0){
                        mStateTextView.setText(R.string.Power_off);
                    }
                }

                // circle mode 2 is the power-on transition; leave its display untouched
                if (cozyCircle.getMode() != 2){
                    if (cozyCircle.getMode() == 1){
                        changeModeSafely(0);
                    }

                    mStateTextView.setTextSize(stateViewSizeText);

                    mStateTextView.setTextColor(getResources().getColor(R.color.cozy_state));

                    tvTempFlag.setVisibility(View.GONE);
                    imgState.setVisibility(View.INVISIBLE);
                    imgState.clearAnimation();
                    // Shows the device's current temperature, converted with switchTemp, or "--"
                    // for the -1000 marker.
                    mStateDescView.setText(getContext().getString(R.string.Cozy_current_temp) + " " + (state.getTemp()==-1000? "--" :String.valueOf(switchTemp(state.getTemp()))) + unitString);
                }
            }else {
                // Any mode other than 0 uses the darker circle color, the larger numeric text size
                // and ends a pending power-on transition by setting circle mode 0.
                cozyCircle.setBackColor(getResources().getColor(R.color.cozy_circle_color));

                if (cozyCircle.getMode() == 2){
                    cozyCircle.setMode(0);
                }

                mStateTextView.setTextSize(stateViewSizeNum);
                mStateTextView.setTextColor(getResources().getColor(R.color.white));

                // The main number is the converted current temperature, or "--" when it is -1000;
                // getTempColr returns the same white for every mode.
                SpannableStringUtils.SpanText temp = new SpannableStringUtils.SpanText(state.getTemp() == -1000?"--":"" + switchTemp(state.getTemp()),getTempColr(state),1);

                // Modes 5 and 6 keep the large circle and show the hot_temp or cold_temp icon.
                // Modes 2 and 3 move to the compact circle and set the trend from current versus
                // target. Any other mode only sets the texts.
                switch (mCozyRecord.getState().getMode()){
                    case 5:
                        Drawable drawable = getResources().getDrawable(R.drawable.hot_temp);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        imgState.setImageDrawable(drawable);

                        mStateTextView.setText(SpannableStringUtils.makeSpannableString(temp));
                        mStateDescView.setText(getContext().getString(R.string.Cozy_current_temp));

                        if (cozyCircle.getMode() == 1){
                            changeModeSafely(0);
                        }else if (cozyCircle.getMode() == 2){
                            cozyCircle.setMode(0);
                        }
                        break;
                    case 6:
                        if (cozyCircle.getMode() == 1){
                            changeModeSafely(0);
                        }else if (cozyCircle.getMode() == 2){
                            cozyCircle.setMode(0);
                        }

                        drawable = getResources().getDrawable(R.drawable.cold_temp);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        imgState.setImageDrawable(drawable);

                        mStateTextView.setText(SpannableStringUtils.makeSpannableString(temp));
                        mStateDescView.setText(getContext().getString(R.string.Cozy_current_temp));

                        break;
                    case 2:
                        if (cozyCircle.getMode() != 1){
                            changeModeSafely(1);
                        }
                        mStateTextView.setText(SpannableStringUtils.makeSpannableString(temp));
                        mStateDescView.setText(getContext().getString(R.string.Cozy_current_temp) + " " + (state.getTemp() == -1000?"--":String.valueOf(switchTemp(state.getTemp()))) + unitString);

                        // Trend 0 with Cozy_temperature_hoting when the current temperature is
                        // below the target, otherwise trend 1 with Cozy_temperature_colding; equal
                        // values take the second case.
                        if (state.getTemp() < state.getTargetTemp()){
                            cozyCircle.setTempTrend(0);
                            cozyCircle.setCenterText(getResources().getString(R.string.Cozy_temperature_hoting));
                        }else {
                            cozyCircle.setTempTrend(1);
                            cozyCircle.setCenterText(getResources().getString(R.string.Cozy_temperature_colding));
                        }

                        break;
                    case 3:
                        if (cozyCircle.getMode() != 1){
                            changeModeSafely(1);
                        }
                        mStateTextView.setText(SpannableStringUtils.makeSpannableString(temp));
                        mStateDescView.setText(getContext().getString(R.string.Cozy_current_temp) + " " + (state.getTemp() == -1000? "--" :String.valueOf(switchTemp(state.getTemp()))) + unitString);

                        if (state.getTemp() < state.getTargetTemp()){
                            cozyCircle.setTempTrend(0);
                            cozyCircle.setCenterText(getResources().getString(R.string.Cozy_temperature_hoting));
                        }else {
                            cozyCircle.setTempTrend(1);
                            cozyCircle.setCenterText(getResources().getString(R.string.Cozy_temperature_colding));
                        }

                        break;
                    default:
                        mStateTextView.setText(SpannableStringUtils.makeSpannableString(temp));
                        mStateDescView.setText(getContext().getString(R.string.Cozy_current_temp));
                        break;
                }
            }

            // These three labels are shown only in the compact circle layout, but they are
            // refreshed on every online draw so they are current when the shrink animation fades
            // them in.
            tvCozyCurrentTemp.setText((state.getTemp() == -1000?"--":""+switchTemp(state.getTemp())) +unitString);
            tvCozyTargetTemp.setText((state.getTargetTemp() == -1000?"--":""+switchTemp(state.getTargetTemp())) + unitString);
            // Whole minutes until ecTime, capped at a one-minute display. Example: 300 s gives 5
            // and shows "5" with Unit_minutes_short; 90 s gives 1 and shows "1"; 4000 s gives 66,
            // which is over 60 and also shows "1", as does any time at or before now.
            long seconds = DateUtil.getsecondFromNow(state.getEcTime());
            long eTime = seconds / 60;
            if (eTime > 60 || seconds <=0){
                tvCozyExpectTime.setText("1" + getContext().getString(R.string.Unit_minute_short));
            }else {
                if (eTime > 1){
                    tvCozyExpectTime.setText(eTime+getContext().getString(R.string.Unit_minutes_short));
                }else {
                    tvCozyExpectTime.setText("1" + getContext().getString(R.string.Unit_minute_short));
                }
            }
        } else {
            cozyCircle.setBackColor(getResources().getColor(R.color.cozy_circle_light));

            changeActionViewState(tvActionPower,R.drawable.cozy_action_power_invalid_icon,ArmsUtils.getColor(getContext(),R.color.gray),false);
            changeActionViewState(tvActionManual,R.drawable.cozy_action_manual_invalid_icon,ArmsUtils.getColor(getContext(),R.color.gray),false);
            changeActionViewState(tvActionAuto,R.drawable.cozy_action_auto_invalid_icon,ArmsUtils.getColor(getContext(),R.color.gray),false);
            changeActionViewState(tvActionSmart,R.drawable.cozy_action_smart_invalid_icon,ArmsUtils.getColor(getContext(),R.color.gray),false);

            tvTempFlag.setVisibility(View.GONE);
            imgState.setVisibility(View.INVISIBLE);
            imgState.clearAnimation();
            mStateTextView.setText(mCozyRecord.getState().getErrorLevel() == 1? R.string.Cozy_error :R.string.Offline);

            mStateTextView.setTextColor(mCozyRecord.getState().getErrorLevel() == 1?Color.parseColor("#ffFF7B00"):ArmsUtils.getColor(getContext(),R.color.white));
            mStateTextView.setTextSize(stateViewSizeText);

            mStateDescView.setText(getContext().getString(R.string.Cozy_current_temp) + " --" + unitString);

            if (cozyCircle.getMode() == 1){
                changeModeSafely(0);
            }
            cozyCircle.setRotate(false);
        }
        
        // Hint priority: the dew warning (cPoint cStat 1) and then the workStat warning apply only
        // in modes 5 and 6. Smart-rule hints need pim 1 and tempCtrMode 2. tempErrorStatus records
        // which hint is showing (1 dew, 0 workStat, 2 need a rule, 3 rule enabled, -1 none) for
        // the tvTempError click handler.
        boolean isHeatOrCool = mCozyRecord.getState().getMode() == 5 || mCozyRecord.getState().getMode() == 6;
        if (isHeatOrCool && mCozyRecord.getState().getcPoint().getcStat() == 1){
            tvTempError.setVisibility(View.VISIBLE);
            tempErrorStatus = 1;
            tvTempError.setText(R.string.Cozy_temp_dew_error);
            errorTextView.setVisibility(View.GONE);
        }else if (isHeatOrCool && mCozyRecord.getState().getWorkStat() == 1){
            tvTempError.setVisibility(View.VISIBLE);
            tempErrorStatus = 0;
            tvTempError.setText(R.string.Cozy_temp_error);
            errorTextView.setVisibility(View.GONE);
        } else if (mCozyRecord.getState().getPim() == 1 && mCozyRecord.getState().getTempCtrMode() == 2){
            // With needSetSmartRule set, modes 2 and 3 hide the hint, mode 0 shows it only when
            // autoworkType is -1, and every other mode shows Need_add_smart_rule.
            if (needSetSmartRule){
                if (mCozyRecord.getState().getMode() == 0){
                    if (mCozyRecord.getState().getAutoworkType() == -1){
                        tvTempError.setVisibility(View.VISIBLE);
                        tempErrorStatus = 2;
                        tvTempError.setText(R.string.Need_add_smart_rule);
                        errorTextView.setVisibility(View.GONE);
                    }else {
                        tempErrorStatus = -1;
                        tvTempError.setVisibility(View.GONE);
                        errorTextView.setVisibility(View.INVISIBLE);
                    }
                }else if (mCozyRecord.getState().getMode() == 3 || mCozyRecord.getState().getMode() == 2){
                    tempErrorStatus = -1;
                    tvTempError.setVisibility(View.GONE);
                    errorTextView.setVisibility(View.INVISIBLE);
                }else {
                    tvTempError.setVisibility(View.VISIBLE);
                    tempErrorStatus = 2;
                    tvTempError.setText(R.string.Need_add_smart_rule);
                    errorTextView.setVisibility(View.GONE);
                }
            }else {
                // Without needSetSmartRule, Smart_rule_enabled appears in modes 5 and 6, or in
                // mode 0 with autoworkType -1.
                if (mCozyRecord.getState().getMode() == 6 || mCozyRecord.getState().getMode() == 5){
                    tvTempError.setVisibility(View.VISIBLE);
                    tempErrorStatus = 3;
                    tvTempError.setText(R.string.Smart_rule_enabled);
                    errorTextView.setVisibility(View.GONE);
                }else {
                    if (mCozyRecord.getState().getMode() == 0 && mCozyRecord.getState().getAutoworkType() == -1){
                        tvTempError.setVisibility(View.VISIBLE);
                        tempErrorStatus = 3;
                        tvTempError.setText(R.string.Smart_rule_enabled);
                        errorTextView.setVisibility(View.GONE);

                    }else {
                        tempErrorStatus = -1;
                        tvTempError.setVisibility(View.GONE);
                        errorTextView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }else {
            tempErrorStatus = -1;
            tvTempError.setVisibility(View.GONE);
            errorTextView.setVisibility(View.INVISIBLE);
        }
        // Runs last so it wins over any hint chosen above: a non-empty error message, or pim != 1,
        // fills errorTextView with a warning icon and hides tvTempError. tempErrorStatus keeps
        // whatever value was set above.
        if (!TextUtils.isEmpty( mCozyRecord.getState().getErrorMsg()) || mCozyRecord.getState().getPim() != 1){
            if (!TextUtils.isEmpty(mCozyRecord.getState().getErrorMsg())){
                errorTextView.setText(mCozyRecord.getState().getErrorMsg());
            }else {
                errorTextView.setText(getContext().getString(R.string.Cozy_offline_prompt));
            }
            errorTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cozy_warning,0,0,0);
            errorTextView.setVisibility(View.VISIBLE);
            tvTempError.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch fills only the "kv" key with a JSON object of setting paths and passes the
        // map to updateDeviceState.
        HashMap<String,String> kv = new HashMap<>();
        switch (v.getId()){
            case R.id.cozy_action_power:
                wvCozyManual.setVisibility(INVISIBLE);
                wvCozyManual.stop();
                wvCozyAuto.setVisibility(INVISIBLE);
                wvCozyAuto.stop();
                int mode;
                // The requested mode is 1 only when the device is in mode 0 with an autoworkType
                // other than -1; every other state sends 0. isTurnOn records the request on
                // success so changeWaveState can end the wave when a record confirms it.
                if (mCozyRecord.getState().getAutoworkType() == -1 && mCozyRecord.getState().getMode() == 0){
                    mode = 0;
                }else if (mCozyRecord.getState().getMode() != 0){
                    mode = 0;
                }else {
                    mode = 1;
                }
                // Locale.ROOT keeps %d in ASCII digits whatever the device language is, so the
                // JSON stays parseable.
                kv.put("kv",String.format(Locale.ROOT, "{\"setting.mode\":%d}",mode));
                int finalMode = mode;
                updateDeviceState(kv, new TordaviaCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        isTurnOn = finalMode;
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        wvCozyPower.setVisibility(INVISIBLE);
                        wvCozyPower.stop();
                        isTurnOn = -1;
                    }
                });

                //启动动画
                if (mCozyRecord.getState().getMode() == 0 && mode == 1 && !isAnimNow) {
                    SpannableStringUtils.SpanText temp = new SpannableStringUtils.SpanText("--",getTempColr(state),0.8f);
                    tvTempFlag.setVisibility(View.VISIBLE);
                    imgState.setVisibility(View.VISIBLE);
                    imgState.startAnimation(rotate);
                    mStateTextView.setText(SpannableStringUtils.makeSpannableString(temp));
                    mStateTextView.setTextSize(stateViewSizeNum);
                    cozyCircle.setMode(2);
                    cozyCircle.setRotate(true);

                    imgState.setImageDrawable(null);
                }

                // The gray wave runs until changeWaveState sees the requested state or the request
                // fails.
                wvCozyPower.setColor(getResources().getColor(R.color.cozy_wave_color_gray));
                wvCozyPower.setVisibility(VISIBLE);
                wvCozyPower.start();
                break;
            case R.id.tv_cozy_action_manual:
                // This local isFirst reads the "cozyManualOpened" flag, which onSetTempResult sets
                // after its first run. While the flag is false every tap opens the temperature
                // picker.
                boolean isFirst = DataHelper.getBooleanSF(getContext(),"cozyManualOpened");
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
                // The picker receives the device's manualTemp and the cPoint cTemp, both converted
                // to display units, and reports the choice to onSetTempResult on this view.
                CozyTempSetWindow cozyTempSetWindow = new CozyTempSetWindow((View) getParent(),true,switchTemp(mCozyRecord.getSettings().getManualTemp()),switchTemp(mCozyRecord.getState().getcPoint().getcTemp()),this,params);
                View tempPopUp = LayoutInflater.from(getContext()).inflate(R.layout.cozy_temperature_popup_window,null);
                TextView textView = tempPopUp.findViewById(R.id.tv_title);
                textView.getPaint().setFakeBoldText(true);

                if (!isFirst){
                    cozyTempSetWindow.show();
                }else {
                    // Once the flag is set, tapping the already selected manual button opens the
                    // picker; otherwise the tap only switches tempCtrMode to 1 and keeps the
                    // current manual temperature.
                    if (tvActionManual.isSelected()){
                        cozyTempSetWindow.show();
                    }else {
                        wvCozyAuto.setVisibility(INVISIBLE);
                        wvCozyAuto.stop();
                        wvCozyPower.setVisibility(INVISIBLE);
                        wvCozyPower.stop();
                        wvCozySmart.setVisibility(INVISIBLE);
                        wvCozySmart.stop();

                        kv.put("kv",String.format(Locale.ROOT, "{\"setting.tempCtrMode\":%d}",1));
                        updateDeviceState(kv, new TordaviaCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                tempCtrMode = 1;
                            }

                            @Override
                            public void onFailure(ErrorInfor error) {
                                wvCozyManual.setVisibility(INVISIBLE);
                                wvCozyManual.stop();
                            }
                        });

                        wvCozyManual.setVisibility(VISIBLE);
                        wvCozyManual.setColor(getResources().getColor(R.color.cozy_wave_color_gray));
                        wvCozyManual.start();
                    }
                }
                break;
            case R.id.tv_cozy_action_auto:
                wvCozyManual.setVisibility(INVISIBLE);
                wvCozyManual.stop();
                wvCozyPower.setVisibility(INVISIBLE);
                wvCozyPower.stop();
                wvCozySmart.setVisibility(INVISIBLE);
                wvCozySmart.stop();
                // Tapping auto while it is already selected sends nothing and only flashes the
                // wave in cozy_wave_color for 2 s.
                if (tvActionAuto.isSelected()){
                    wvCozyAuto.setColor(getResources().getColor(R.color.cozy_wave_color));
                    wvCozyAuto.setVisibility(VISIBLE);
                    wvCozyAuto.start();
                    wvCozyAuto.postDelayed(() -> {
                        wvCozyAuto.stop();
                        wvCozyAuto.setVisibility(INVISIBLE);
                    },2000);
                }else {
                    kv.put("kv",String.format(Locale.ROOT, "{\"setting.tempCtrMode\":%d}",0));
                    updateDeviceState(kv, new TordaviaCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            tempCtrMode = 0;
                        }

                        @Override
                        public void onFailure(ErrorInfor error) {
                            wvCozyAuto.setVisibility(INVISIBLE);
                            wvCozyAuto.stop();
                        }
                    });

                    wvCozyAuto.setColor(getResources().getColor(R.color.cozy_wave_color_gray));
                    wvCozyAuto.setVisibility(VISIBLE);
                    wvCozyAuto.start();

                }
                break;
            case R.id.tv_cozy_action_smart:
                Context context = getContext();
                boolean isFirst_smartInter = DataHelper.getBooleanSF(getContext(),"cozySmartOpened");
                // The stored record is reloaded by device id, so shared and firmware checks use
                // current data; the view stops here when no record is found, and the fresh record
                // replaces mCozyRecord for later draws.
                CozyRecord freshRecord = CozyUtils.getCozyRecordByDeviceId(mCozyRecord.getDeviceId());
                if (null == freshRecord){
                    return;
                }
                mCozyRecord = freshRecord;
                // Shared records never reach the smart settings; the user only sees the
                // Ota_prompt_share window.
                if (null != mCozyRecord.getShared()){
                    showShareOtaWindow();
                    return;
                }
                // Firmware below "1.300", as compared by VersionUtil, blocks the smart feature and
                // offers the OTA screen.
                if (!VersionUtil.isGreaterThanOrEqual(mCozyRecord.getFirmware(), "1.300")){
                    new AlertDialog.Builder(context)
                            .setTitle(R.string.Prompt)
                            .setMessage(R.string.Cozy_version_too_low)
                            .setCancelable(true)
                            .setPositiveButton(R.string.Update_device, (dialog, which) -> {
                                context.startActivity(CozySettingOtaActivity.newIntent(context, mCozyRecord.getDeviceId()));
                            })
                            .setNegativeButton(R.string.Cancel, null)
                            .create().show();
                    return;
                }
                // The smart settings screen opens when the "cozySmartOpened" flag is false or a
                // rule is still needed. With a rule needed, the handler stops after opening it;
                // with the flag false and no rule needed it goes on and may also switch
                // tempCtrMode below.
                if (!isFirst_smartInter || needSetSmartRule){
                    //未使用过智能界面
                    context.startActivity(CozySmartSettingActivity.newIntent(context,mCozyRecord.getDeviceId()));
                    if (isFirst_smartInter){
                        if (!tvActionSmart.isSelected()){
                            ((BaseActivity) context).showMessage(context.getString(R.string.Need_add_smart_rule));
                        }
                    }

                    if (needSetSmartRule){
                        return;
                    }
                }
                // Already selected: with the flag set this only opens the settings screen again.
                // Not selected: it requests tempCtrMode 2 with a gray wave, as clickSmartAction
                // does.
                if (tvActionSmart.isSelected()){
                    if (isFirst_smartInter){
                        getContext().startActivity(CozySmartSettingActivity.newIntent(getContext(), mCozyRecord.getDeviceId()));
                    }
                }else {
                    wvCozyManual.setVisibility(INVISIBLE);
                    wvCozyManual.stop();
                    wvCozyAuto.setVisibility(INVISIBLE);
                    wvCozyAuto.stop();
                    wvCozyPower.setVisibility(INVISIBLE);
                    wvCozyPower.stop();

                    kv.put("kv",String.format(Locale.ROOT, "{\"setting.tempCtrMode\":%d}",2));
                    updateDeviceState(kv, new TordaviaCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            tempCtrMode = 2;
                        }

                        @Override
                        public void onFailure(ErrorInfor error) {
                            wvCozySmart.setVisibility(INVISIBLE);
                            wvCozySmart.stop();
                        }
                    });

                    wvCozySmart.setVisibility(VISIBLE);
                    wvCozySmart.setColor(getResources().getColor(R.color.cozy_wave_color_gray));
                    wvCozySmart.start();

                }
                break;
            case R.id.error_text:
                // The FAQ link key depends on errorLevel: "Cozy_errFaq" for level 1, "Cozy_faq"
                // otherwise.
                ArmsUtils.startActivity(WebviewActivity.newIntent(getContext(), "",ApiTools.getWebUrlByKey(mCozyRecord.getState().getErrorLevel() == 1? "Cozy_errFaq":"Cozy_faq")));
                break;
            case R.id.tv_temp_error:
                View tempErrView = LayoutInflater.from(getContext()).inflate(R.layout.cozy_temp_error_popup_window,null);
                TextView tvTempErrTitle = tempErrView.findViewById(R.id.tv_title);
                TextView tvTempErrorMessage = tempErrView.findViewById(R.id.tv_message);
                tvTempErrTitle.getPaint().setFakeBoldText(true);
                // Status 1 fills the popup with dew texts, status 2 or 3 opens smart settings
                // instead of a popup, and status 0 or -1 keeps the texts the popup layout already
                // has.
                if (tempErrorStatus == 1){
                    tvTempErrTitle.setText(R.string.Cozy_temp_dew_mention_title);
                    tvTempErrorMessage.setText(R.string.Cozy_temp_dew_error_message);
                }else if (tempErrorStatus == 2 || tempErrorStatus == 3){
                    getContext().startActivity(CozySmartSettingActivity.newIntent(getContext(), mCozyRecord.getDeviceId()));
                    return;
                }

                final EasyPopupWindow popupWindow = new EasyPopupWindow(getContext());
                popupWindow.setContentView(tempErrView);
                popupWindow.setmShowAlpha(1.0f);
                popupWindow.setWidth(LayoutParams.MATCH_PARENT);
                popupWindow.setHeight(LayoutParams.MATCH_PARENT);

                TextView tvOk = tempErrView.findViewById(R.id.tv_ok);
                tvOk.setOnClickListener(view -> popupWindow.dismiss());
                // The popup is centered on the parent view and raised by 100 px.
                popupWindow.showAtLocation((View) getParent(), Gravity.CENTER, 0, -100);
                break;
            default:
                break;
        }
    }

    /**
     * Shown when the smart button is tapped for a record whose shared field is non-null.
     */
    public void showShareOtaWindow() {
        new NewIKnowWindow(getContext(),null,getResources().getString(R.string.Ota_prompt_share),null).show(getRootView());
    }

    /**
     * Changes only clickability, the top compound drawable and a single text color; the selected
     * state is left alone, so changeWaveState's choice survives the redraw.
     */
    private void changeActionViewState(TextView actionView, int drawableId, int textColor, boolean isEnable){
        actionView.setClickable(isEnable);
        actionView.setCompoundDrawablesWithIntrinsicBounds(0,drawableId,0,0);
        actionView.setTextColor(textColor);
    }

    /**
     * Same request as tapping the unselected smart button, but with no firmware, shared or rule
     * checks; when smart is already selected it does nothing.
     */
    public void clickSmartAction(){
        if (!tvActionSmart.isSelected()){
            wvCozyManual.setVisibility(INVISIBLE);
            wvCozyManual.stop();
            wvCozyAuto.setVisibility(INVISIBLE);
            wvCozyAuto.stop();
            wvCozyPower.setVisibility(INVISIBLE);
            wvCozyPower.stop();

            HashMap<String,String> kv = new HashMap<>();
            kv.put("kv",String.format(Locale.ROOT, "{\"setting.tempCtrMode\":%d}",2));
            updateDeviceState(kv, new TordaviaCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    tempCtrMode = 2;
                }

                @Override
                public void onFailure(ErrorInfor error) {
                    wvCozySmart.setVisibility(INVISIBLE);
                    wvCozySmart.stop();
                }
            });

            wvCozySmart.setVisibility(VISIBLE);
            wvCozySmart.setColor(getResources().getColor(R.color.cozy_wave_color_gray));
            wvCozySmart.start();
        }
    }

    /**
     * Called at the start of every updateView. It compares the new record with the pending targets
     * from the last taps and, when they match, stops that wave and resets the target to -1. While
     * a target is pending and not yet confirmed, the button selection is left as it was.
     */
    private void changeWaveState(CozyDeviceState deviceState) {

        // Power confirmation cases: an off request (isTurnOn 0) is confirmed by mode 0 with an
        // autoworkType other than -1. An on request (isTurnOn 1) is confirmed by any mode other
        // than 0, or by mode 0 with autoworkType -1 and tempCtrMode 2.
        if (deviceState.getAutoworkType() != -1 && deviceState.getMode() == 0 && isTurnOn == 0){
            wvCozyPower.stop();
            wvCozyPower.setVisibility(INVISIBLE);
            tvActionPower.setClickable(true);
            isTurnOn = -1;
        }else if (deviceState.getMode() == 0 && deviceState.getAutoworkType() == -1 && deviceState.getTempCtrMode() == 2 && isTurnOn == 1){
            wvCozyPower.stop();
            wvCozyPower.setVisibility(INVISIBLE);
            tvActionPower.setClickable(true);
            isTurnOn = -1;
        } else if (deviceState.getMode() != 0 && isTurnOn == 1){
            wvCozyPower.stop();
            wvCozyPower.setVisibility(INVISIBLE);
            tvActionPower.setClickable(true);
            isTurnOn = -1;
        }

        // With no pending mode change the selection mirrors the device: tempCtrMode 0 selects
        // auto, 1 selects manual, and any other value selects smart.
        if (tempCtrMode == -1){
            if (deviceState.getTempCtrMode() == 0){
                tvActionAuto.setSelected(true);
                tvActionManual.setSelected(false);
                tvActionSmart.setSelected(false);
            }else if (deviceState.getTempCtrMode() == 1){
                tvActionManual.setSelected(true);
                tvActionAuto.setSelected(false);
                tvActionSmart.setSelected(false);
            }else {
                tvActionManual.setSelected(false);
                tvActionAuto.setSelected(false);
                tvActionSmart.setSelected(true);
            }
        }else if (deviceState.getTempCtrMode() == 0 && tempCtrMode == 0){
            tvActionAuto.setSelected(true);
            tvActionManual.setSelected(false);
            tvActionSmart.setSelected(false);

            wvCozyAuto.stop();
            wvCozyAuto.setVisibility(INVISIBLE);
            tempCtrMode = -1;
        }else if (deviceState.getTempCtrMode() == 1 && tempCtrMode == 1){
            tvActionManual.setSelected(true);
            tvActionAuto.setSelected(false);
            tvActionSmart.setSelected(false);

            wvCozyManual.stop();
            tempCtrMode = -1;
            wvCozyManual.setVisibility(INVISIBLE);
        }else if (deviceState.getTempCtrMode() == 2 && tempCtrMode == 2){
            tvActionManual.setSelected(false);
            tvActionAuto.setSelected(false);
            tvActionSmart.setSelected(true);

            wvCozySmart.stop();
            tempCtrMode = -1;
            wvCozySmart.setVisibility(INVISIBLE);
        }
        // A pending manual temperature ends when the device's manualTemp equals settingTemp; this
        // check runs on every update, whether or not the manual wave is on.
        if (deviceState.getManualTemp() == settingTemp){
            settingTemp = -1;

            wvCozyManual.stop();
            wvCozyManual.setVisibility(INVISIBLE);
        }else if (null != mListener && unitString.equals(getContext().getString(R.string.fahrenheit_temperature))){
            OtaCheckResult otaCheckResult = mListener.getOtaResult();
            if (otaCheckResult != null){
                if (Float.valueOf(otaCheckResult.getCurrentVersion()) <= 1.16){
                    // older firmware may report the set value off by one in Fahrenheit
                    if (deviceState.getManualTemp() == settingTemp + 1 || deviceState.getManualTemp() == settingTemp - 1){
                        settingTemp = -1;
                        wvCozyManual.stop();
                        wvCozyManual.setVisibility(INVISIBLE);
                    }
                }
            }
        }
    }

    private void updateDeviceState(HashMap<String,String> kv){
        if (null != mListener){
            mListener.onDeviceStateChanged(kv);
        }
    }

    /**
     * The callback is handed to the listener, and the result of each request reaches the wave and
     * pending-target handling only through it. With no listener nothing is sent and the callback
     * never runs.
     */
    private void updateDeviceState(HashMap<String,String> kv, TordaviaCallback<String> callback){
        if (null != mListener){
            mListener.onDeviceStateChanged(kv,callback);
        }
    }

    /**
     * Every known mode, and the default, resolves to R.color.white.
     */
    private int getTempColr(CozyDeviceState state){
        switch (state.getMode()){
            case 0:
                return ArmsUtils.getColor(getContext(),R.color.white);
            case 1:
                return ArmsUtils.getColor(getContext(),R.color.white);
            case 2:
                return ArmsUtils.getColor(getContext(),R.color.white);
            case 3:
                return ArmsUtils.getColor(getContext(),R.color.white);
            case 4:
                return ArmsUtils.getColor(getContext(),R.color.white);
            case 5:
                return ArmsUtils.getColor(getContext(),R.color.white);
            case 6:
                return ArmsUtils.getColor(getContext(),R.color.white);
            case 7:
                return ArmsUtils.getColor(getContext(),R.color.white);
            default:
                return ArmsUtils.getColor(getContext(),R.color.white);
        }
    }

    @Override
    public void onSetTempResult(int offset) {
        boolean isFirst = DataHelper.getBooleanSF(getContext(),"cozyManualOpened");
        HashMap<String,String> kv = new HashMap<>();
        wvCozyAuto.setVisibility(INVISIBLE);
        wvCozyAuto.stop();
        wvCozyPower.setVisibility(INVISIBLE);
        wvCozyPower.stop();
        wvCozySmart.setVisibility(INVISIBLE);
        wvCozySmart.stop();

        wvCozyManual.setVisibility(VISIBLE);
        wvCozyManual.setColor(getResources().getColor(R.color.cozy_wave_color));
        wvCozyManual.start();

        // The user's unit is sent as the device's tempunit; it is 0 when there is no login result.
        LoginRsp.LoginResult loginResult = UserInforUtils.getCurrentLoginResult();
        int tempUnit = 0;
        if (loginResult != null){
            tempUnit = loginResult.getSettings().getTempUnit();
        }
        if (!isFirst){
            // Sends unit, manual mode and the converted temperature in one request. Example: user
            // in °F and device in °C, so the units differ, with offset 77 gives
            // FahrenheitToCentigrade(77) = 25 as manualTemp.
            kv.put("kv",String.format(Locale.ROOT, "{\"setting.tempunit\":%d,\"setting.tempCtrMode\":%d,\"setting.manualTemp\":%d}", tempUnit,1,switchTempToDevice(offset)));
            updateDeviceState(kv, new TordaviaCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    tempCtrMode = 1;
                }

                @Override
                public void onFailure(ErrorInfor error) {
                    wvCozyManual.setVisibility(INVISIBLE);
                    wvCozyManual.stop();
                    tempCtrMode = -1;
                }
            });

            View pupView = LayoutInflater.from(getContext()).inflate(R.layout.cozy_manual_guide_popup_window,null);
            final EasyPopupWindow popupWindow1 = new EasyPopupWindow(getContext());
            popupWindow1.setContentView(pupView);
            popupWindow1.setmShowAlpha(1.0f);
            popupWindow1.setWidth(LayoutParams.MATCH_PARENT);
            popupWindow1.setHeight(LayoutParams.MATCH_PARENT);

            TextView tvOk1 = pupView.findViewById(R.id.tv_ok);
            tvOk1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow1.dismiss();
                }
            });
            // The flag is set before the request returns, so the next call takes the else branch
            // even if this request fails.
            DataHelper.setBooleanSF(getContext(),"cozyManualOpened",true);
            popupWindow1.showAtLocation((View) getParent(), Gravity.CENTER, 0, 0);
            // This runs after the wave was started in cozy_wave_color above, so the first-run wave
            // ends up gray like the other pending-request waves.
            wvCozyManual.setColor(getResources().getColor(R.color.cozy_wave_color_gray));
        }else {
            // Here success sets settingTemp and not tempCtrMode, so changeWaveState stops the
            // manual wave when the device reports this manualTemp. settingTemp holds offset in
            // display units, while the device receives the converted value.
            kv.put("kv",String.format(Locale.ROOT, "{\"setting.tempunit\":%d,\"setting.manualTemp\":%d}",tempUnit,switchTempToDevice(offset)));
            updateDeviceState(kv, new TordaviaCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    settingTemp = offset;

                }

                @Override
                public void onFailure(ErrorInfor error) {
                    wvCozyManual.stop();
                    wvCozyManual.setVisibility(INVISIBLE);
                    settingTemp = -1;
                }
            });
        }
    }
    /**
     * Pending targets of the last successful taps, -1 when nothing is pending: tempCtrMode holds
     * the requested control mode (0, 1 or 2), isTurnOn the requested power mode (0 or 1), and
     * settingTemp the requested manual temperature. changeWaveState clears each one when the
     * device confirms it.
     */
    int tempCtrMode = -1;
    int isTurnOn=-1;
    int settingTemp = -1;

    /**
     * Layout values captured in initView's post runnable, so they stay 0 until the first layout
     * pass; the circle layouts read them to place the labels and the indoor blocks.
     */
    float llTempHeight;

    float centerX ;
    float centerY ;

    float tempX;
    float tempY;
    float humiX;
    float humiY;

    /**
     * Requests circle mode 1 (compact, shrink animation) or mode 0 (large, expand animation) and
     * ignores a request the circle is already in. If an animation is running it waits 2 *
     * animTime, the length of a full transition, and checks the circle's mode again before it
     * starts.
     */
    private void changeModeSafely(int mode){
        if (mode == 1 && cozyCircle.getMode() != 1){
            if (isAnimNow){
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    if (cozyCircle.getMode() != 1){
                        startLessenAnimation();
                    }
                },2 * animTime);
            }else {
                startLessenAnimation();
            }
        }else if (mode == 0 && cozyCircle.getMode() == 1){
            if (isAnimNow){
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    if (cozyCircle.getMode() == 1){
                        startExpandAnimation();
                    }
                },2 * animTime);
            }else {
                startExpandAnimation();
            }
        }
    }

    /**
     * Steps of the current transition. Each start method replaces all three, and the listener of
     * one step starts the next through these fields, so a second transition started before the
     * first ends changes which animators the first one's listeners start.
     */
    public ObjectAnimator anim2;
    public ObjectAnimator anim3;
    public ObjectAnimator anim_2;

    /**
     * Shrink runs in two stages of animTime each. First the radius drops to 75 dp while the center
     * moves down 30 dp and the indoor blocks slide to the circle center and fade out. Then the
     * center shifts sideways and the three labels slide into a column beside it and fade in.
     */
    public void startLessenAnimation(){
        // Reads the circle's mode field directly; setting mode 1 right after this check makes a
        // second call return here.
        if (cozyCircle.mode == 1){
            return;
        }
        isAnimNow = true;

        //缩小动画
        cozyCircle.setMode(1);
        anim_2 = ObjectAnimator.ofFloat(cozyCircle,"radius",new float[]{cozyCircle.getRadius(),ConvertDipPx.dip2px(getContext(),75)});
        anim_2.setDuration(animTime);
        anim_2.setInterpolator(new LinearInterpolator());

        anim_2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                //隐藏BordState
                cozyBordStateView.setVisibility(INVISIBLE);

                // Targets the circle's center, 30 dp lower, matching the center's move in anim2;
                // the fade lasts half as long as the move, so the blocks vanish halfway.
                PropertyValuesHolder tempX = PropertyValuesHolder.ofFloat("x",cozyCircle.getX() + cozyCircle.getWidth()/2 - llCozyIndoorTemp.getWidth()/2);
                PropertyValuesHolder tempY = PropertyValuesHolder.ofFloat("y",cozyCircle.getY()+cozyCircle.getHeight()/2 -llCozyIndoorTemp.getHeight()/2+ConvertDipPx.dip2px(getContext(),30));
                ObjectAnimator.ofPropertyValuesHolder(llCozyIndoorTemp,tempX,tempY).setDuration(animTime).start();

                PropertyValuesHolder tempAlpha = PropertyValuesHolder.ofFloat("alpha",0f);
                ObjectAnimator.ofPropertyValuesHolder(llCozyIndoorTemp,tempAlpha).setDuration(animTime/2).start();

                PropertyValuesHolder humiX = PropertyValuesHolder.ofFloat("x",cozyCircle.getX() + cozyCircle.getWidth()/2 - llCozyIndoorHumi.getWidth()/2);
                PropertyValuesHolder humiY = PropertyValuesHolder.ofFloat("y",cozyCircle.getY()+cozyCircle.getHeight()/2 - llCozyIndoorHumi.getHeight()/2 + ConvertDipPx.dip2px(getContext(),30));
                ObjectAnimator.ofPropertyValuesHolder(llCozyIndoorHumi,humiX,humiY).setDuration(animTime).start();
                ObjectAnimator.ofPropertyValuesHolder(llCozyIndoorHumi,tempAlpha).setDuration(animTime/2).start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anim_2.start();

        // Runs at the same time as anim_2. Its end listener starts anim3, which is assigned
        // further down in this method and so exists long before this animator finishes.
        anim2 = ObjectAnimator.ofFloat(cozyCircle,"centerY",new float[]{cozyCircle.getCenterY(),cozyCircle.getCenterY()+ConvertDipPx.dip2px(getContext(),30)});
        anim2.setInterpolator(new LinearInterpolator());
        anim2.setDuration(animTime);
        anim2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (state.getTargetTemp() >= state.getTemp()){
                    cozyCircle.setCenterText(getResources().getString(R.string.Cozy_temperature_hoting));
                }else {
                    cozyCircle.setCenterText(getResources().getString(R.string.Cozy_temperature_colding));
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                anim3.start();

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anim2.start();

        // Moves the center by 120 dp minus half the screen width, the same shift changeCircleMode
        // uses. Example: 1080 px and density 3 give -540 + 360 = -180 px.
        anim3 = ObjectAnimator.ofFloat(cozyCircle,"centerX",new float[]{cozyCircle.getCenterX(),cozyCircle.getCenterX()-screenWidth/2+ConvertDipPx.dip2px(getContext(),120)});
        anim3.setDuration(animTime);
        anim3.setInterpolator(new LinearInterpolator());
        anim3.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator3) {

                PropertyValuesHolder tempAlpha = PropertyValuesHolder.ofFloat("alpha",1f);

                // All three labels go to x = screenWidth minus 150 dp. Current temp ends one row
                // plus 20 dp above the target row and expected time the same distance below; the
                // fade-in starts halfway, at animTime / 2.
                PropertyValuesHolder X = PropertyValuesHolder.ofFloat("x",screenWidth-ConvertDipPx.dip2px(getContext(),150));
                ObjectAnimator.ofPropertyValuesHolder(llCozyTargetTemp,X).setDuration(animTime).start();

                // The y targets are computed from llCozyTargetTemp's y when this step starts,
                // which is the stacked spot set in initView or left by the last expand.
                PropertyValuesHolder Y = PropertyValuesHolder.ofFloat("y",llCozyTargetTemp.getY()-(+llTempHeight+ConvertDipPx.dip2px(getContext(),20)));
                ObjectAnimator.ofPropertyValuesHolder(llCozyCurrentTemp,X,Y).setDuration(animTime).start();

                Y = PropertyValuesHolder.ofFloat("y",llCozyTargetTemp.getY()+(+llTempHeight+ConvertDipPx.dip2px(getContext(),20)));
                ObjectAnimator.ofPropertyValuesHolder(llCozyExpectTime,X,Y).setDuration(animTime).start();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ObjectAnimator.ofPropertyValuesHolder(llCozyTargetTemp,tempAlpha).setDuration(animTime/2).start();
                        ObjectAnimator.ofPropertyValuesHolder(llCozyCurrentTemp,tempAlpha).setDuration(animTime/2).start();
                        ObjectAnimator.ofPropertyValuesHolder(llCozyExpectTime,tempAlpha).setDuration(animTime/2).start();
                    }
                },animTime/2);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

                // Only here do rotation and the trend get set, after the circle has arrived;
                // isAnimNow then clears, so changeModeSafely can act at once again.
                if (state.getTargetTemp() > state.getTemp()){
                    cozyCircle.setCenterText(getResources().getString(R.string.Cozy_temperature_hoting));
                    cozyCircle.setTempTrend(0);
                }else {
                    cozyCircle.setCenterText(getResources().getString(R.string.Cozy_temperature_colding));
                    cozyCircle.setTempTrend(1);
                }
                cozyCircle.setRotate(true);
                isAnimNow = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Reverse of the shrink, with this order: first the center shifts back sideways while the
     * three labels collapse toward the circle and fade out; then the center moves up 30 dp, the
     * radius grows to 110 dp and the indoor blocks return to their saved layout positions.
     */
    public void startExpandAnimation(){
        //展开动画

        //外圈水平移动
        isAnimNow = true;
        // The mode changes before anything moves, so changeModeSafely and updateView treat the
        // circle as large at once, and a second expand request is ignored.
        cozyCircle.setMode(0);
        TordaviaLog.e("startExpandAnimation","centerX:"+cozyCircle.getCenterX()+",target:"+(cozyCircle.getCenterX() + screenWidth/2f - ConvertDipPx.dip2px(getContext(),120)));
        // Exact inverse of the anim3 shift in startLessenAnimation: half the screen width minus
        // 120 dp is added back to the center.
        anim_2 = ObjectAnimator.ofFloat(cozyCircle,"centerX",new float[]{cozyCircle.getCenterX(),cozyCircle.getCenterX() + screenWidth/2f - ConvertDipPx.dip2px(getContext(),120)});
        anim_2.setDuration(animTime);
        anim_2.setInterpolator(new LinearInterpolator());
        anim_2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                cozyCircle.setRotate(false);

                // The labels gather 75 dp left of the circle center and 30 dp below it, and fade
                // out within the first half of the step.
                PropertyValuesHolder parentX = PropertyValuesHolder.ofFloat("x",centerX-ConvertDipPx.dip2px(getContext(),75));
                PropertyValuesHolder parentY = PropertyValuesHolder.ofFloat("y",llCozyTargetTemp.getY(),centerY + ConvertDipPx.dip2px(getContext(),30) - llTempHeight/2);
                PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha",0);
                ObjectAnimator.ofPropertyValuesHolder(llCozyTargetTemp,parentX,parentY).setDuration(animTime).start();
                ObjectAnimator.ofPropertyValuesHolder(llCozyTargetTemp,alpha).setDuration(animTime/2).start();

                parentY = PropertyValuesHolder.ofFloat("y",llCozyCurrentTemp.getY(),centerY + ConvertDipPx.dip2px(getContext(),30) - llTempHeight/2);
                ObjectAnimator.ofPropertyValuesHolder(llCozyCurrentTemp,parentX,parentY).setDuration(animTime).start();
                ObjectAnimator.ofPropertyValuesHolder(llCozyCurrentTemp,alpha).setDuration(animTime/2).start();

                parentY = PropertyValuesHolder.ofFloat("y",llCozyExpectTime.getY(),centerY + ConvertDipPx.dip2px(getContext(),30) - llTempHeight/2);
                ObjectAnimator.ofPropertyValuesHolder(llCozyExpectTime,parentX,parentY).setDuration(animTime).start();
                ObjectAnimator.ofPropertyValuesHolder(llCozyExpectTime,alpha).setDuration(animTime/2).start();
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Alpha is forced to 0 in case the fade animators have not finished, then anim2
                // and anim3 run together; both were assigned further down in this method before
                // this listener can fire.
                llCozyTargetTemp.setAlpha(0f);
                llCozyCurrentTemp.setAlpha(0f);
                llCozyExpectTime.setAlpha(0f);
                anim2.start();
                anim3.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        anim_2.start();

        anim2 = ObjectAnimator.ofFloat(cozyCircle,"centerY",new float[]{cozyCircle.getCenterY(),cozyCircle.getCenterY()-ConvertDipPx.dip2px(getContext(),30)});
        anim2.setInterpolator(new LinearInterpolator());
        anim2.setDuration(animTime);
        anim2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator3) {
                // tempX, tempY, humiX and humiY are the positions captured after the first layout,
                // so the indoor blocks go back to where the XML placed them, and they fade in
                // during the second half of the step.
                PropertyValuesHolder parentX = PropertyValuesHolder.ofFloat("x",tempX);
                PropertyValuesHolder parentY = PropertyValuesHolder.ofFloat("y",tempY);
                PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha",1f);
                ObjectAnimator.ofPropertyValuesHolder(llCozyIndoorTemp,parentX,parentY).setDuration(animTime).start();

                parentX = PropertyValuesHolder.ofFloat("x",humiX);
                parentY = PropertyValuesHolder.ofFloat("y",humiY);
                ObjectAnimator.ofPropertyValuesHolder(llCozyIndoorHumi,parentX,parentY).setDuration(animTime).start();


                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    ObjectAnimator.ofPropertyValuesHolder(llCozyIndoorTemp,alpha).setDuration(animTime/2).start();
                    ObjectAnimator.ofPropertyValuesHolder(llCozyIndoorHumi,alpha).setDuration(animTime/2).start();
                },animTime/2);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        anim3 = ObjectAnimator.ofFloat(cozyCircle,"radius",new float[]{cozyCircle.getRadius(),ConvertDipPx.dip2px(getContext(),110)});
        anim3.setDuration(animTime);
        anim3.setInterpolator(new LinearInterpolator());
        anim3.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                //展示briefView
                cozyCircle.setCenterText("");

                // The board view that startLessenAnimation hid comes back only after the radius
                // reaches 110 dp, with the center text cleared.
                cozyBordStateView.setVisibility(VISIBLE);

                isAnimNow = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }
    /**
     * True until the first online draw; updateView then uses it to jump straight into the compact
     * circle for modes 2 and 3.
     */
    boolean isFirst = true;

    /**
     * Text sizes for the state line: the larger one for a numeric temperature, the smaller one for
     * status words such as Power_off or Offline.
     */
    int stateViewSizeNum = 48;
    int stateViewSizeText = 30;

    /**
     * Rounds to the nearest whole degree. Example: 25 gives 25 * 1.8 + 32 = 77.
     */
    private int CentigradeToFahrenheitForAll(int centigrade) {
        return Math.round(((float) centigrade * 1.8f) + 32);
    }

    /**
     * Rounds to the nearest whole degree. Example: 70 gives 38 / 1.8 = 21.1, which rounds to 21,
     * so a round trip through both methods can move a value by one degree.
     */
    private int FahrenheitToCentigrade(int fahrenheit) {
        return Math.round(((float) fahrenheit - 32) / 1.8f);
    }

    private int screenWidth;
    /**
     * Turns a device temperature into display units: no change when the units match; otherwise °F
     * to °C for a Celsius user (unit 0) and °C to °F for any other user unit. It reads the login
     * result on every call.
     */
    private int switchTemp(int temp){
        if (UserInforUtils.getCurrentLoginResult().getSettings().getTempUnit() == 0){//摄氏度
            if (isTempUnitSameAsSys){
                return temp;
            }else {
                return FahrenheitToCentigrade(temp);
            }
        }else {
            if (isTempUnitSameAsSys){
                return temp;
            }else {
                return CentigradeToFahrenheitForAll(temp);
            }
        }
    }

    /**
     * Inverse of switchTemp, turning a display value into the device's unit before it is sent.
     * Example: a Celsius user with a Fahrenheit device, 25 becomes 77.
     */
    private int switchTempToDevice(int temp){
        if (UserInforUtils.getCurrentLoginResult().getSettings().getTempUnit() == 0){//摄氏度
            if (isTempUnitSameAsSys){
                return temp;
            }else {
                return CentigradeToFahrenheitForAll(temp);
            }
        }else {
            if (isTempUnitSameAsSys){
                return temp;
            }else {
                return FahrenheitToCentigrade(temp);
            }
        }
    }

    /**
     * Which hint tvTempError shows: 1 dew warning, 0 workStat warning, 2 Need_add_smart_rule, 3
     * Smart_rule_enabled, -1 none. updateView and showSmartSettingNeed set it, and the tvTempError
     * click handler reads it.
     */
    private int tempErrorStatus = -1;
}
