/*
 * Firmware (OTA) upgrade screen for a device. initData binds the views, resolves the device id and
 * passes it to the presenter. Through the contract's view methods, the screen switches between a
 * "no upgrade" panel and an upgrade panel with release details. The action button and status text
 * are redrawn from a state code: 0 ready, 1 upgrading, 2 offline, 3 failed. A button tap is
 * refused while the device's local record shows feeding; otherwise it asks the presenter to start
 * the upgrade. isAnimationSet keeps repeated progress updates from restarting the upgrading
 * animation.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.d4.component.DaggerD4SettingOtaComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4SettingOtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.presenter.D4SettingOtaPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.oversea.R;

public class D4SettingOtaActivity extends BaseActivity<D4SettingOtaPresenter> implements D4SettingOtaContract.View, View.OnClickListener {

    /**
     * Set in initData; 0 when the launch intent carries no id extra.
     */
    private long mDeviceId;
    View ota_upgrade;
    View ota_no_upgrade;
    TextView mReleaseVersion;
    TextView mReleaseTime;
    TextView mReleaseNote;
    TextView mUpgradeFailedTextView;
    Button mActionBtn;
    View mUpgradingView;
    TextView mUpgradeState;
    View lineOtaLeftTime;
    /**
     * True while the left and right upgrading animations run. startUpgradingAnimation sets it, and
     * clearUpgradingAnimation resets it.
     */
    private boolean isAnimationSet;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerD4SettingOtaComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_d4_setting_ota;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();

        // Restored instances read the saved id, and fresh launches read the newIntent extra under
        // the same key.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }

        setTitle(R.string.OTA);

        // Passed only after initViews, so the views exist before the presenter gets the id.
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
        lineOtaLeftTime = findViewById(R.id.line_ota_left_time);
        mActionBtn.setOnClickListener(this);
        // The toolbar setting item shares this onClick, which tells the two apart by view id.
        findViewById(R.id.toolbar_setting).setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }

    @Override
    public void setNoUpgradeView() {
        ota_upgrade.setVisibility(View.GONE);
        ota_no_upgrade.setVisibility(View.VISIBLE);
        setTitle(R.string.OTA);
        // Stopping the animations also resets isAnimationSet, so a later upgrading state can start
        // them again.
        clearUpgradingAnimation();
        showNoUpgradeAnimation();
    }

    @Override
    public void setUpgradeView(OtaCheckResult result) {
        ota_upgrade.setVisibility(View.VISIBLE);
        ota_no_upgrade.setVisibility(View.GONE);
        // The version is prefixed with " v", so "1.2" becomes " v1.2" inside the format string.
        mReleaseVersion.setText(getString(R.string.Mate_ota_version_format, " v" + result.getVersion()));
        mReleaseTime.setText(getString(R.string.Mate_ota_publish_format, DateUtil.getFormatDateFromString(result.getCreatedAt())));
        mReleaseNote.setText(result.getReleaseNotes());
    }

    @Override
    public void refreshActionViewState(int state, int progress, int leftMinutes, String eventReason){
        // The failure text view is reused here for the remaining time. It is shown only if hidden,
        // filled, and then the three-argument overload runs. States 0, 2 and 3 hide or overwrite
        // it, so the time stays visible only for state 1. For example, state 1 with progress 40
        // and 5 minutes left shows the time text with "5" and a status of "40%".
        if (mUpgradeFailedTextView.getVisibility() == View.GONE) {
            lineOtaLeftTime.setVisibility(View.VISIBLE);
            mUpgradeFailedTextView.setVisibility(View.VISIBLE);
        }
        mUpgradeFailedTextView.setText(getString(R.string.Mate_ota_left_time_mintus_format, ""+leftMinutes));
        refreshActionViewState(state, progress, eventReason);
    }

    @Override
    public void refreshActionViewState(int state, int progress, String eventReason) {
        // Hidden up front so only case 1 shows it; a state outside 0 to 3 leaves it hidden and
        // changes nothing else.
        mUpgradingView.setVisibility(View.GONE);
        switch (state) {
            case 1: // upgrading
                mUpgradeState.setText(getString(R.string.Mate_otaing_format, progress + "%"));
                // Called on every progress update; the isAnimationSet guard makes repeat calls
                // return early.
                startUpgradingAnimation();
                // INVISIBLE keeps the button's layout space, unlike GONE.
                mActionBtn.setVisibility(View.INVISIBLE);
                mUpgradingView.setVisibility(View.VISIBLE);
                break;
            case 0: // ready to upgrade
                // Ready state removes both the time or failure line and its text.
                lineOtaLeftTime.setVisibility(View.GONE);
                mUpgradeFailedTextView.setVisibility(View.GONE);
                mUpgradeFailedTextView.setText("");
                mActionBtn.setText(R.string.Mate_ota_start);
                mActionBtn.setBackgroundResource(R.drawable.selector_solid_new_blue);
                mActionBtn.setTextColor(getResources().getColor(R.color.white));
                mActionBtn.setClickable(true);
                mActionBtn.setVisibility(View.VISIBLE);
                break;

            case 2: // device offline
                mActionBtn.setText(R.string.Mate_ota_start);
                mActionBtn.setBackgroundResource(R.drawable.solid_login_light_blue_bg);
                mActionBtn.setTextColor(getResources().getColor(R.color.slide_bar_hint_color));
                // Offline, the button shows start in a muted style and ignores taps.
                mActionBtn.setClickable(false);
                lineOtaLeftTime.setVisibility(View.VISIBLE);
                mUpgradeFailedTextView.setVisibility(View.VISIBLE);
                mUpgradeFailedTextView.setText(R.string.Feeder_ota_start_offline_prompt);
                mActionBtn.setVisibility(View.VISIBLE);
                break;

            case 3: // failed
                mActionBtn.setText(R.string.Retry);
                mActionBtn.setBackgroundResource(R.drawable.selector_solid_new_blue);
                mActionBtn.setTextColor(getResources().getColor(R.color.white));
                mActionBtn.setClickable(true);
                lineOtaLeftTime.setVisibility(View.VISIBLE);
                mUpgradeFailedTextView.setVisibility(View.VISIBLE);
                // Failed state shows the reported reason and turns the button into Retry.
                mUpgradeFailedTextView.setText(eventReason);
                mActionBtn.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ota_btn) {
            // Reads the feeding flag from the locally held record for this device. While it is 1,
            // a toast is shown and the method returns without starting the upgrade.
            int feeding = D4Utils.getD4RecordByDeviceId(mDeviceId).getState().getFeeding();
            if (feeding == 1) {//正在喂食
                TordaviaToast.showToast(getResources().getString(R.string.T3_working_prompt));
                return;
            }

            // Uses no id here; the presenter already received it in initParams.
            mPresenter.startOta();

        } else if (i == R.id.toolbar_setting) {
            // Opens the OTA settings screen for the same device.
            launchActivity(D4OtaSettingActivity.newIntent(D4SettingOtaActivity.this, mDeviceId));

        }
    }

    private void startUpgradingAnimation() {
        // Prevents reloading and restarting the animations on each progress callback.
        if (isAnimationSet) {
            return;
        }
        ImageView imageViewLeft = findViewById(R.id.ota_animation_left);
        Animation left_animation = AnimationUtils.loadAnimation(D4SettingOtaActivity.this, R.anim.translation_in);
        // One LinearInterpolator is shared by both animations, so they move at a constant speed.
        LinearInterpolator lir = new LinearInterpolator();
        left_animation.setInterpolator(lir);
        imageViewLeft.startAnimation(left_animation);

        ImageView imageViewRight = findViewById(R.id.ota_animation_right);
        Animation right_animation = AnimationUtils.loadAnimation(D4SettingOtaActivity.this, R.anim.translation_out);
        right_animation.setInterpolator(lir);
        imageViewRight.startAnimation(right_animation);
        isAnimationSet = true;
    }

    private void clearUpgradingAnimation() {
        ImageView imageViewLeft = findViewById(R.id.ota_animation_left);
        imageViewLeft.clearAnimation();
        ImageView imageViewRight = findViewById(R.id.ota_animation_right);
        imageViewRight.clearAnimation();
        // Reset here so that startUpgradingAnimation runs again after a clear.
        isAnimationSet = false;
    }

    private void showNoUpgradeAnimation() {
        ImageView imageView = (ImageView) findViewById(R.id.imageView3);
        // With true, the children share the set's interpolator. The image scales from 60% to full
        // size about its centre and fades from 0.1 to 1 alpha over 1000 ms, and fillAfter keeps
        // the final frame.
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scale = new ScaleAnimation(0.6f, 1.0f, 0.6f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        set.addAnimation(scale);
        AlphaAnimation alpha = new AlphaAnimation(0.1f, 1.0f);
        set.addAnimation(alpha);
        set.setDuration(1000);
        set.setInterpolator(new AccelerateInterpolator());
        set.setFillAfter(true);
        imageView.startAnimation(set);
    }

    /**
     * Uses the same key that initData and onSaveInstanceState use.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, D4SettingOtaActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }
}
