/*
 * Shows a device's home-mode state and lets the user switch it on or off. The device id and type
 * code come from the launching intent, or from saved state after recreation. Each onResume hands
 * them to the presenter. The presenter calls back setupView with a T6Record, which is cached for
 * the click handler. setupView sets the toggle text, the edit link, the three setting rows and
 * their dividers from the record's settings. A toggle tap first checks the device state in a fixed
 * order and only then calls updateSetting("homeMode", 0 or 1).
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.LoadDialog;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6HomeModeSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6HomeModeSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6HomeModeSettingPresenter;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

/**
 * Acts as the contract's View for the presenter and as the single click listener for its own
 * buttons, telling them apart by view id in onClick.
 */
public class T6HomeModeSettingActivity extends BaseActivity<T6HomeModeSettingPresenter> implements T6HomeModeSettingContract.View,View.OnClickListener {

    private ImageView ibBack;
    private TextView toolbarTitle;
    private TextView tvEdit;
    private AutoToolbar toolbar;
    private ImageView ivHomeModeIcon;
    private TextView tvHomeModeTitle;
    private LinearLayout llHomeModeSetting;
    private TextView tvHomeModeEdit;
    private TextView tvOpenHomeModeTip;
    private TextView tvOpenHomeMode;
    private TextView tvHomeModeSettingOne;
    private TextView tvHomeModeSettingTwo;
    private TextView tvHomeModeSettingThree;
    private View line1;
    private View line2;
    /**
     * Falls back to 0 when the intent lacks the extra; it is written back to saved state so
     * recreation keeps it.
     */
    private long deviceId;
    private int typeCode;
    /**
     * Stays null until the presenter's first setupView call; onClick reads both settings and state
     * from whatever record was cached last.
     */
    private T6Record t6Record;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerT6HomeModeSettingComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);

    }

    /**
     * The extra keys must match the ones read in initData and written in onSaveInstanceState, or
     * the id and type code silently become 0.
     */
    public static Intent newIntent(Context packageContext,long deviceId,int typeCode) {
        Intent intent = new Intent(packageContext, T6HomeModeSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID",deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE",typeCode);
        return intent;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t6_home_mode_setting; //如果你不需要框架帮你设置 setContentView(id) 需要自行设置,请返回 0
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // A saved bundle takes precedence over the intent, so values restored after recreation win
        // over the original launch extras.
        if(savedInstanceState!=null)
        {
            deviceId=savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            typeCode=savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE");
        }else {
            deviceId=getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID",0);
            typeCode=getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE",0);
        }
        setTitle(R.string.Home_mode);
    }

    /**
     * Persists the two values under the same keys used for the intent, letting initData read
     * either source with one set of names.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID",deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE",typeCode);
    }
    /**
     * Only the back button, edit link, tip link and toggle get listeners; the other looked-up
     * views are only shown, hidden or left as laid out.
     */
    private void initViews(){
        ibBack = findViewById(R.id.ib_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        tvEdit = findViewById(R.id.tv_edit);
        toolbar = findViewById(R.id.toolbar);
        ivHomeModeIcon = findViewById(R.id.iv_home_mode_icon);
        tvHomeModeTitle = findViewById(R.id.tv_home_mode_title);
        llHomeModeSetting = findViewById(R.id.ll_home_mode_setting);
        tvHomeModeEdit = findViewById(R.id.tv_home_mode_edit);
        tvOpenHomeModeTip = findViewById(R.id.tv_open_home_mode_tip);
        tvOpenHomeMode = findViewById(R.id.tv_open_home_mode);
        tvHomeModeSettingOne = findViewById(R.id.tv_home_mode_setting_one);
        tvHomeModeSettingTwo = findViewById(R.id.tv_home_mode_setting_two);
        tvHomeModeSettingThree = findViewById(R.id.tv_home_mode_setting_three);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        tvHomeModeEdit.setOnClickListener(this);
        tvOpenHomeModeTip.setOnClickListener(this);
        tvOpenHomeMode.setOnClickListener(this);
        ibBack.setOnClickListener(this);
    }

    /**
     * Runs on every resume, not just the first, so returning from the edit or tip screen
     * re-initialises the presenter with the same id and type code.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.initParams(deviceId,typeCode);
    }

    /**
     * Caches the record, then renders by homeMode: 0 and 1 differ only in the toggle text and
     * whether the edit link shows. Any other homeMode value leaves the cached record set but every
     * view unchanged.
     */
    @Override
    public void setupView(T6Record t6Record) {
        this.t6Record=t6Record;

        if(t6Record.getSettings().getHomeMode()==0){//关闭状态

            // Off state: the toggle offers to open home mode, and editing the setting rows is
            // allowed.
            tvOpenHomeMode.setText(R.string.Open_home_mode);
            tvHomeModeEdit.setVisibility(View.VISIBLE);

            // Each row is visible only when its flag is exactly 1; any other value hides it.
            tvHomeModeSettingOne.setVisibility(t6Record.getSettings().getCameraOff()==1?View.VISIBLE:View.GONE);
            tvHomeModeSettingTwo.setVisibility(t6Record.getSettings().getCameraInward()==1?View.VISIBLE:View.GONE);
            tvHomeModeSettingThree.setVisibility(t6Record.getSettings().getNoSound()==1?View.VISIBLE:View.GONE);

            // Divider example: cameraOff=1 shows both dividers whatever the other flags are.
            // cameraOff=0, inward=1, noSound=1 gives line1 gone and line2 visible. inward=0 hides
            // both even if noSound=1. Flag values other than 0 or 1 can fall through every branch
            // and keep the previous visibility.
            if(t6Record.getSettings().getCameraOff()==1){
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
            }else if (t6Record.getSettings().getCameraInward()==1&&t6Record.getSettings().getNoSound()==0){
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
            }else if(t6Record.getSettings().getCameraInward()==1&&t6Record.getSettings().getNoSound()==1){
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
            }else if(t6Record.getSettings().getCameraInward()==0){
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
            }

        }else if(t6Record.getSettings().getHomeMode()==1){

            // On state: the toggle offers to close, and the edit link is hidden so settings can't
            // be changed while active. Rows and dividers follow the same rules as the off state.
            tvOpenHomeMode.setText(R.string.Close_home_mode);
            tvHomeModeEdit.setVisibility(View.GONE);

            tvHomeModeSettingOne.setVisibility(t6Record.getSettings().getCameraOff()==1?View.VISIBLE:View.GONE);
            tvHomeModeSettingTwo.setVisibility(t6Record.getSettings().getCameraInward()==1?View.VISIBLE:View.GONE);
            tvHomeModeSettingThree.setVisibility(t6Record.getSettings().getNoSound()==1?View.VISIBLE:View.GONE);

            if(t6Record.getSettings().getCameraOff()==1){
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
            }else if (t6Record.getSettings().getCameraInward()==1&&t6Record.getSettings().getNoSound()==0){
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
            }else if(t6Record.getSettings().getCameraInward()==1&&t6Record.getSettings().getNoSound()==1){
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
            }else if(t6Record.getSettings().getCameraInward()==0){
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void showLoading() {
        // Dismissed through the static dismissDialog call in hideLoading rather than a held
        // reference.
        LoadDialog.show(this);
    }

    @Override
    public void hideLoading() {
        LoadDialog.dismissDialog();
    }

    @Override
    public void showMessage(@NonNull String message) {
        TordaviaToast.showShortToast(this, message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        super.launchActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * Exposes the activity itself for callers that need an Activity instance.
     */
    public Activity getActivity() {
        return this;
    }

    /**
     * Back finishes directly. Edit opens the edit screen with false as its last flag, while the
     * intro screen passes true. The tip link opens the tip screen. The toggle decides between
     * closing and opening from the cached homeMode.
     */
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.ib_back){
            finish();
        }else if(v.getId()==R.id.tv_home_mode_edit){
            launchActivity(T6HomeModeEditActivity.newIntent(this,deviceId,typeCode,false));
        }else if(v.getId()==R.id.tv_open_home_mode_tip){
            launchActivity(T6HomeModeOpenTIpActivity.newIntent(this));
        }else if(v.getId()==R.id.tv_open_home_mode){
            // The checks run in order: offline (overall 2), non-empty error code, power 0,
            // updating (overall 3), then non-null work state. The first match shows its toast and
            // stops, so a device both offline and faulted only reports offline.
            if(t6Record.getSettings().getHomeMode()==1){ //关闭 只要离线 就不能控制
                if (t6Record.getState().getOverall() == 2) { // offline
                    TordaviaToast.showTopToast(T6HomeModeSettingActivity.this, getString(R.string.Cant_controll_now_offline), 0, 0);
                } else if (!TextUtils.isEmpty(t6Record.getState().getErrorCode())) { // 存在故障
                    TordaviaToast.showTopToast(T6HomeModeSettingActivity.this, getString(R.string.Cant_controll_now_err), 0, 0);
                } else if (t6Record.getState().getPower() == 0) { // 断电
                    TordaviaToast.showTopToast(T6HomeModeSettingActivity.this, getString(R.string.Cant_controll_now_power_off), 0, 0);
                } else if (t6Record.getState().getOverall() == 3) { // 更新固件
                    TordaviaToast.showTopToast(T6HomeModeSettingActivity.this, getString(R.string.Cant_controll_now_updating), 0, 0);
                } else if(t6Record.getState().getWorkState()!=null){//上料中请稍后操作
                    TordaviaToast.showTopToast(this, getString(R.string.Cant_controll_now_working), 0, 0);
                }else{
                    // Sends 0 only when every state check passed.
                    mPresenter.updateSetting("homeMode",0);
                }
            }else {
                //homeMode 0关 1开
                if(t6Record.getSettings().getCameraConfig()!=1){
                    // Unless camera config is 1, a cameraOff value of 1 requires the user to
                    // acknowledge a working-time tip in a popup before anything is sent.
                    if(t6Record.getSettings().getCameraOff()==1){
                        NewIKnowWindow window=new NewIKnowWindow(this,null,getString(R.string.Home_mode_in_working_time_tip),null);
                        window.setOnClickIKnowListener(new NewIKnowWindow.onClickIKnowListener() {
                            // The state checks run when the user taps the popup button, not when
                            // it opened, using whatever record is cached at that moment.
                            @Override
                            public void onClickIKnow() {
                                //执行开启
                                if (t6Record.getState().getOverall() == 2) { // offline
                                    TordaviaToast.showTopToast(T6HomeModeSettingActivity.this, getString(R.string.Cant_controll_now_offline), 0, 0);
                                } else if (!TextUtils.isEmpty(t6Record.getState().getErrorCode())) { // 存在故障
                                    TordaviaToast.showTopToast(T6HomeModeSettingActivity.this, getString(R.string.Cant_controll_now_err), 0, 0);
                                } else if (t6Record.getState().getPower() == 0) { // 断电
                                    TordaviaToast.showTopToast(T6HomeModeSettingActivity.this, getString(R.string.Cant_controll_now_power_off), 0, 0);
                                } else if (t6Record.getState().getOverall() == 3) { // 更新固件
                                    TordaviaToast.showTopToast(T6HomeModeSettingActivity.this, getString(R.string.Cant_controll_now_updating), 0, 0);
                                }else if(t6Record.getState().getWorkState()!=null){//上料中请稍后操作
                                    TordaviaToast.showTopToast(T6HomeModeSettingActivity.this, getString(R.string.Cant_controll_now_working), 0, 0);
                                }else{
                                    mPresenter.updateSetting("homeMode",1);
                                }
                            }
                        });
                        // The popup is anchored to the window's decor view so it overlays the
                        // whole screen.
                        window.show(getWindow().getDecorView());
                    }else {
                        //执行开启
                        if (t6Record.getState().getOverall() == 2) { // offline
                            TordaviaToast.showTopToast(T6HomeModeSettingActivity.this, getString(R.string.Cant_controll_now_offline), 0, 0);
                        } else if (!TextUtils.isEmpty(t6Record.getState().getErrorCode())) { // 存在故障
                            TordaviaToast.showTopToast(T6HomeModeSettingActivity.this, getString(R.string.Cant_controll_now_err), 0, 0);
                        } else if (t6Record.getState().getPower() == 0) { // 断电
                            TordaviaToast.showTopToast(T6HomeModeSettingActivity.this, getString(R.string.Cant_controll_now_power_off), 0, 0);
                        } else if (t6Record.getState().getOverall() == 3) { // 更新固件
                            TordaviaToast.showTopToast(T6HomeModeSettingActivity.this, getString(R.string.Cant_controll_now_updating), 0, 0);
                        }else if(t6Record.getState().getWorkState()!=null){//上料中请稍后操作
                            TordaviaToast.showTopToast(T6HomeModeSettingActivity.this, getString(R.string.Cant_controll_now_working), 0, 0);
                        }else{
                            // With cameraOff not 1 there is no popup; the same ordered checks run
                            // at once before sending 1.
                            mPresenter.updateSetting("homeMode",1);
                        }
                    }
                }else {
                    //执行开启
                    if (t6Record.getState().getOverall() == 2) { // offline
                        TordaviaToast.showTopToast(T6HomeModeSettingActivity.this, getString(R.string.Cant_controll_now_offline), 0, 0);
                    } else if (!TextUtils.isEmpty(t6Record.getState().getErrorCode())) { // 存在故障
                        TordaviaToast.showTopToast(T6HomeModeSettingActivity.this, getString(R.string.Cant_controll_now_err), 0, 0);
                    } else if (t6Record.getState().getPower() == 0) { // 断电
                        TordaviaToast.showTopToast(T6HomeModeSettingActivity.this, getString(R.string.Cant_controll_now_power_off), 0, 0);
                    } else if (t6Record.getState().getOverall() == 3) { // 更新固件
                        TordaviaToast.showTopToast(T6HomeModeSettingActivity.this, getString(R.string.Cant_controll_now_updating), 0, 0);
                    }else if(t6Record.getState().getWorkState()!=null){//上料中请稍后操作
                        TordaviaToast.showTopToast(T6HomeModeSettingActivity.this, getString(R.string.Cant_controll_now_working), 0, 0);
                    }else{
                        // When camera config is 1, opening skips the popup entirely, whatever
                        // cameraOff is, and only the state checks gate sending 1.
                        mPresenter.updateSetting("homeMode",1);
                    }
                }

            }

        }
    }
}
