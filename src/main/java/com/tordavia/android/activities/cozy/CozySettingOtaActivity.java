/*
 * Firmware update screen for one device. initData resolves the device id and gives it to the
 * presenter. Through the view contract the screen then shows either release details (version,
 * date, notes) or a no-update panel with a scale-and-fade animation. refreshActionViewState
 * switches the action button and the progress area among four numeric states. A button click asks
 * the presenter to start the update. isAnimationSet lets repeated progress updates leave the
 * running animations alone, and the no-update view clears it.
 */
package com.tordavia.android.activities.cozy;

import android.content.Context;
import android.content.Intent;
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
import com.tordavia.android.activities.cozy.component.DaggerCozySettingOtaComponent;
import com.tordavia.android.activities.cozy.contract.CozySettingOtaContract;
import com.tordavia.android.activities.cozy.module.CozySettingOtaModule;
import com.tordavia.android.activities.cozy.presenter.CozySettingOtaPresenter;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.oversea.R;

public class CozySettingOtaActivity extends BaseActivity<CozySettingOtaPresenter> implements CozySettingOtaContract.View, View.OnClickListener{

    private long mDeviceId;
    /**
     * ota_upgrade and ota_no_upgrade are never both shown: each setter makes one visible and hides
     * the other.
     */
    private View ota_upgrade;
    private View ota_no_upgrade;
    private TextView mReleaseVersion;
    private TextView mReleaseTime;
    private TextView mReleaseNote;
    /**
     * Holds the remaining-time text, the failure reason or the offline prompt, depending on the
     * last state applied.
     */
    private TextView mUpgradeFailedTextView;
    private Button mActionBtn;
    /**
     * Takes the button's place only in state 1.
     */
    private View mUpgradingView;
    private TextView mUpgradeState;
    /**
     * Set by startUpgradingAnimation and reset by clearUpgradingAnimation.
     */
    private boolean isAnimationSet;

    /**
     * Uses the same extra key that initData and onSaveInstanceState use.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, CozySettingOtaActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerCozySettingOtaComponent
                .builder()
                .appComponent(appComponent)
                .cozySettingOtaModule(new CozySettingOtaModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_cozy_setting_ota;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The bundle value from onSaveInstanceState wins on recreation; otherwise the intent value
        // is used, defaulting to 0.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        // Views must be bound before the presenter is given the id.
        initViews();
        mPresenter.initParams(mDeviceId);
    }

    private void initViews() {
        ota_upgrade = findViewById(R.id.ota_upgrade);
        ota_no_upgrade = findViewById(R.id.ota_no_upgrade);
        mReleaseVersion = findViewById(R.id.ota_version);
        mReleaseTime = findViewById(R.id.ota_release_time);
        mReleaseNote = findViewById(R.id.ota_upgrade_note);
        mUpgradeFailedTextView = findViewById(R.id.ota_upgrade_failed_reason);
        mActionBtn = findViewById(R.id.ota_btn);
        mUpgradingView = findViewById(R.id.ota_upgrade_view);
        mUpgradeState = findViewById(R.id.ota_upgrade_state);
        findViewById(R.id.ota_btn).setOnClickListener(this);
    }

    @Override
    public void setNoUpgradeView() {
        ota_upgrade.setVisibility(View.GONE);
        ota_no_upgrade.setVisibility(View.VISIBLE);
        // Stops the upgrading animations and resets the flag, so a later state 1 starts them
        // again.
        clearUpgradingAnimation();
        showNoUpgradeAnimation();
    }

    @Override
    public void setUpgradeView(OtaCheckResult otaCheckResult) {
        ota_upgrade.setVisibility(View.VISIBLE);
        ota_no_upgrade.setVisibility(View.GONE);
        // The version is prefixed with " v" before it goes into the format string.
        mReleaseVersion.setText(getString(R.string.Mate_ota_version_format, " v"+otaCheckResult.getVersion()));
        mReleaseTime.setText(getString(R.string.Mate_ota_publish_format, DateUtil.getFormatDateFromString(otaCheckResult.getCreatedAt())));
        mReleaseNote.setText(otaCheckResult.getReleaseNotes());
    }

    @Override
    public void refreshActionViewState(int state, int otaingProgress, int leftMinute, String failedDesc) {
        // Writes the remaining minutes, then delegates. States 0, 2 and 3 then overwrite this
        // text, so it stays on screen only in state 1.
        mUpgradeFailedTextView.setText(getString(R.string.Mate_ota_left_time_mintus_format, leftMinute + ""));
        refreshActionViewState(state, otaingProgress, failedDesc);
    }

    @Override
    public void refreshActionViewState(int state, int otaingProgress, String failedDesc) {
        // 0: normal, 1: upgrading, 2: offline, 3: failed
        switch (state) {
            // Idle state: the button shows the start label, can be clicked and has no message
            // under it.
            case 0:
                mActionBtn.setText(R.string.Mate_ota_start);
                mActionBtn.setBackgroundResource(R.drawable.selector_solid_cozy_main_color_with_radius);
                mActionBtn.setClickable(true);
                mUpgradeFailedTextView.setText("");
                mActionBtn.setVisibility(View.VISIBLE);
                mUpgradingView.setVisibility(View.GONE);
                break;
            // Failed state: the button becomes Retry and failedDesc is shown below it.
            case 3:
                mActionBtn.setText(R.string.Retry);
                mActionBtn.setBackgroundResource(R.drawable.selector_solid_cozy_main_color_with_radius);
                mActionBtn.setClickable(true);
                mUpgradeFailedTextView.setText(failedDesc);
                mActionBtn.setVisibility(View.VISIBLE);
                mUpgradingView.setVisibility(View.GONE);
                break;
            // Progress text is the number plus "%", e.g. 42 gives "42%". This runs on each
            // progress update, and the animation guard keeps it from restarting.
            case 1:
                mUpgradeState.setText(getString(R.string.Mate_otaing_format, otaingProgress + "%"));
                startUpgradingAnimation();
                mActionBtn.setVisibility(View.GONE);
                mUpgradingView.setVisibility(View.VISIBLE);
                break;
            // Offline state: the button is grey and can't be clicked. A state value outside 0 to 3
            // matches no case and changes nothing.
            case 2:
                mActionBtn.setText(R.string.Mate_ota_start);
                mActionBtn.setBackgroundResource(R.drawable.solid_gray_with_radius);
                mActionBtn.setClickable(false);
                mUpgradeFailedTextView.setText(R.string.Feeder_ota_start_offline_prompt);
                mActionBtn.setVisibility(View.VISIBLE);
                mUpgradingView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ota_btn) {
            mPresenter.startOta();
        }
    }

    private void startUpgradingAnimation() {
        // Keeps repeated state-1 updates from restarting the animations from their first frame.
        if (isAnimationSet) {
            return;
        }
        ImageView left = findViewById(R.id.ota_animation_left);
        Animation leftAnimation = AnimationUtils.loadAnimation(this, R.anim.translation_in);
        // One linear interpolator serves both animations, so both move at a constant speed.
        LinearInterpolator lin = new LinearInterpolator();
        leftAnimation.setInterpolator(lin);
        left.startAnimation(leftAnimation);

        ImageView right = findViewById(R.id.ota_animation_right);
        Animation rightAnimation = AnimationUtils.loadAnimation(this, R.anim.translation_out);
        rightAnimation.setInterpolator(lin);
        right.startAnimation(rightAnimation);

        isAnimationSet = true;
    }

    private void clearUpgradingAnimation() {
        ImageView left = findViewById(R.id.ota_animation_left);
        left.clearAnimation();

        ImageView right = findViewById(R.id.ota_animation_right);
        right.clearAnimation();
        isAnimationSet = false;
    }

    private void showNoUpgradeAnimation() {
        ImageView iv3 = findViewById(R.id.imageView3);
        // Passing true shares the set's interpolator with its children, so the
        // AccelerateInterpolator drives both the scale and the alpha.
        AnimationSet set = new AnimationSet(true);
        // Grows from 60% to full size around the view's center.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.6f, 1f, 0.6f, 1f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        set.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1f);
        set.addAnimation(alphaAnimation);
        set.setDuration(1000);
        set.setInterpolator(new AccelerateInterpolator());
        // Keeps the final full-size, opaque frame after the 1000 ms run ends.
        set.setFillAfter(true);
        iv3.startAnimation(set);
    }
}
