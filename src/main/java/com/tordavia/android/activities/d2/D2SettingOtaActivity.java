/*
 * Shows the firmware update state for one device and lets the user start an update. initData reads
 * the device id from saved state or from the launching intent, binds the views, then hands the id
 * to the presenter. The presenter answers through setNoUpgradeView, setUpgradeView and
 * refreshActionViewState, which switch panels and button state, and a button tap goes back to it
 * through startOta. The isAnimationSet flag links startUpgradingAnimation and
 * clearUpgradingAnimation, so the progress animation starts once for each upgrading phase even
 * when progress updates repeat.
 */
package com.tordavia.android.activities.d2;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.d2.component.DaggerD2SettingOtaComponent;
import com.tordavia.android.activities.d2.contract.D2SettingOtaContract;
import com.tordavia.android.activities.d2.module.D2SettingOtaModule;
import com.tordavia.android.activities.d2.presenter.D2SettingOtaPresenter;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.oversea.R;

public class D2SettingOtaActivity extends BaseActivity<D2SettingOtaPresenter> implements D2SettingOtaContract.View, View.OnClickListener {

    private View ota_upgrade;
    private View ota_no_upgrade;
    private TextView mReleaseVersion;
    private TextView mReleaseTime;
    private TextView mReleaseNote;
    private TextView mUpgradeFailedTextView;


    private Button mActionBtn;
    private View mUpgradingView;
    private TextView mUpgradeState;

    /**
     * Device id, 0 when the intent has no extra; it is also written into saved state so it
     * survives recreation.
     */
    private long mDeviceId;

    /**
     * True while the left and right progress animations run; startUpgradingAnimation sets it and
     * only clearUpgradingAnimation resets it.
     */
    private boolean isAnimationSet;

    /**
     * Dagger 注入
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerD2SettingOtaComponent
                .builder()
                .appComponent(appComponent)
                .d2SettingOtaModule(new D2SettingOtaModule(this))
                .build().inject(this);
    }


    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_d2_setting_ota;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Saved state takes priority over the intent, so a recreated activity keeps the id it
        // already had.
        if(savedInstanceState != null)
        {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        }
        else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        // Views are bound before initParams, so any view callback the presenter makes from there
        // finds these fields set.
        initViews();
        mPresenter.initParams(mDeviceId);
    }


    private void initViews()
    {
        ota_upgrade = findViewById(R.id.ota_upgrade);
        ota_no_upgrade = findViewById(R.id.ota_no_upgrade);
        mReleaseVersion = (TextView)findViewById(R.id.ota_version);
        mReleaseTime = (TextView)findViewById(R.id.ota_release_time);
        mReleaseNote = (TextView)findViewById(R.id.ota_upgrade_note);
        mUpgradeFailedTextView = (TextView)findViewById(R.id.ota_upgrade_failed_reason);
        mActionBtn = (Button)findViewById(R.id.ota_btn);

        mUpgradingView = findViewById(R.id.ota_upgrade_view);
        mUpgradeState = (TextView)findViewById(R.id.ota_upgrade_state);
        // The listener is this activity; onClick sends the ota_btn id on to the presenter.
        findViewById(R.id.ota_btn).setOnClickListener(this);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in initData, or the id falls back to the intent after
        // recreation.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }

    @Override
    public void setNoUpgradeView() {
        ota_upgrade.setVisibility(View.GONE);
        ota_no_upgrade.setVisibility(View.VISIBLE);
        setTitle(R.string.OTA);
        // Clearing also resets isAnimationSet, so a later upgrading state starts the animation
        // again.
        clearUpgradingAnimation();
        showNoUpgradeAnimation();
    }

    @Override
    public void setUpgradeView(OtaCheckResult otaCheckResult) {
        ota_upgrade.setVisibility(View.VISIBLE);
        ota_no_upgrade.setVisibility(View.GONE);
        // The version gets a " v" prefix, so version 1.2.3 fills the format as " v1.2.3".
        mReleaseVersion.setText(getString(R.string.Mate_ota_version_format, " v" + otaCheckResult.getVersion()));
        // The raw createdAt string is reformatted by DateUtil before it fills the publish format.
        mReleaseTime.setText(getString(R.string.Mate_ota_publish_format, DateUtil.getFormatDateFromString(otaCheckResult.getCreatedAt())));
        mReleaseNote.setText(otaCheckResult.getReleaseNotes());
    }

    @Override
    public void refreshActionViewState(int upgradeAction, int resultCode, int leftMinutes, String failedReason) {
        // Writes the remaining time first (leftMinutes 5 passes "5" to the format), then delegates
        // with resultCode as the percent; only action 1 keeps this text, while actions 0, 2 and 3
        // overwrite it.
        mUpgradeFailedTextView.setText(getString(R.string.Mate_ota_left_time_mintus_format, "" + leftMinutes));
        refreshActionViewState(upgradeAction, resultCode, failedReason);
    }

    @Override
    public void refreshActionViewState(int upgradeAction, int percent, String failedReason) {
        // Action codes: 0 ready, 1 upgrading, 2 blocked with a gray, non-clickable button, 3
        // failed with retry; any other value leaves the views unchanged.
        switch (upgradeAction)
        {
            case 0:
            {//升级
                mActionBtn.setText(R.string.Mate_ota_start);
                mActionBtn.setBackgroundResource(R.drawable.selector_solid_feeder_main_color_with_radius);
                mActionBtn.setClickable(true);
                mUpgradeFailedTextView.setText("");
                mActionBtn.setVisibility(View.VISIBLE);
                mUpgradingView.setVisibility(View.GONE);

                break;
            }
            case 1:
            {
                //升级中状态
                mUpgradeState.setText(getString(R.string.Mate_otaing_format, percent + "%"));
                startUpgradingAnimation();
                mActionBtn.setVisibility(View.GONE);
                mUpgradingView.setVisibility(View.VISIBLE);
                break;

            }
            case 2:
            {
                //不可升级
                mActionBtn.setText(R.string.Mate_ota_start);
                mActionBtn.setBackgroundResource(R.drawable.solid_gray_with_radius);
                // The button stays visible but stops taking taps; cases 0 and 3 make it clickable
                // again.
                mActionBtn.setClickable(false);
                mUpgradeFailedTextView.setText(R.string.D2_ota_start_offline_prompt);
                mActionBtn.setVisibility(View.VISIBLE);
                mUpgradingView.setVisibility(View.GONE);

                break;
            }
            case 3:
            {
                //升级失败，可重试
                mActionBtn.setText(R.string.Retry);
                mActionBtn.setBackgroundResource(R.drawable.selector_solid_feeder_main_color_with_radius);
                mActionBtn.setClickable(true);
                // The failure text the presenter passes in is shown as it is.
                mUpgradeFailedTextView.setText(failedReason);
                mActionBtn.setVisibility(View.VISIBLE);
                mUpgradingView.setVisibility(View.GONE);

                break;
            }

        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.ota_btn:
                // The presenter drives the upgrade; the screen changes only when it calls
                // refreshActionViewState.
                mPresenter.startOta();
                break;

            default:
                break;
        }

    }

    /**
     * 启动动画
     */
    private void startUpgradingAnimation()
    {
        // The guard stops repeated progress updates from restarting the animations at their first
        // frame.
        if(isAnimationSet) {
            return;
        }
        View animationLeft = (ImageView)findViewById(R.id.ota_animation_left);
        Animation rotation = AnimationUtils.loadAnimation(this, R.anim.translation_in);
        // Both animations share one linear interpolator, so they run at a constant speed.
        LinearInterpolator lin = new LinearInterpolator();
        rotation.setInterpolator(lin);
        animationLeft.startAnimation(rotation);
        View animationRight = (ImageView)findViewById(R.id.ota_animation_right);
        Animation rotation2 = AnimationUtils.loadAnimation(this, R.anim.translation_out);
        rotation2.setInterpolator(lin);
        animationRight.startAnimation(rotation2);
       isAnimationSet = true;

    }

    private void clearUpgradingAnimation()
    {
        ImageView animationLeft = (ImageView)findViewById(R.id.ota_animation_left);
        animationLeft.clearAnimation();
        ImageView amimationRight = (ImageView)findViewById(R.id.ota_animation_right);
        amimationRight.clearAnimation();
        isAnimationSet = false;
    }

    private void showNoUpgradeAnimation()
    {
        // Runs on every setNoUpgradeView call and restarts from scale 0.6 and alpha 0.1 each time.
        View view = (ImageView)findViewById(R.id.imageView3);

        // 设置动画组：将动效集合在一起
        AnimationSet animationSet = new AnimationSet(true);

        // 设置：缩放动画（从目标0.6倍尺寸到1倍尺寸）

        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0.6f, 1f, 0.6f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
               );

        // 设置：透明度动画（从0.1到完全不透明）
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1f);

        // 添加动画到动效集合中
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);

        animationSet.setDuration(1000) ;  // 动画时间

        animationSet.setInterpolator(new AccelerateInterpolator() );   // 设置插值器（匀加速）

        animationSet.setFillAfter(true);       // 设置：动画结束后是否停留在结束位置处

        // 让对应的View播放对应的动画
        view.startAnimation(animationSet);

    }


}
