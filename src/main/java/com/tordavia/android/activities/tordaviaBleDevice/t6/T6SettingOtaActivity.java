/*
 * Shows a device's OTA update screen and drives it from presenter callbacks. initData restores the
 * device id and type, from saved state or the launch intent, and hands them to the presenter
 * through initParams. The presenter answers through setNoUpgradeView, setUpgradeView and the two
 * refreshActionViewState overloads, which switch panels, fill in release details and set the
 * action button for each upgrade state. Tapping the button starts the update only when the device
 * record from T6Utils has no work state and no refresh state. An isAnimationSet flag keeps the
 * upgrading animation from restarting on every progress update.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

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

import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.mode.OtaResult;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6SettingOtaComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6SettingOtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6SettingOtaPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

public class T6SettingOtaActivity extends BaseActivity<T6SettingOtaPresenter> implements T6SettingOtaContract.View, View.OnClickListener {


    //OTA升级
    private View ota_no_upgrade, ota_upgrade, lineOtaLeftTime;
    private TextView mReleaseVersion, mReleaseTime, mReleaseNote;
    /**
     * Depending on the state, mUpgradeFailedTextView holds the remaining-time text, an error tip
     * or the offline prompt.
     */
    private TextView mUpgradeFailedTextView, mUpgradeState;
    private Button mActionBtn;
    private View mUpgradingView;
    private ImageView toolbarBack, toolbarSetting;
    private TextView toolbarTitle;
    private long mDeviceId;
    private int deviceType;
    /**
     * True while the upgrading animations run; startUpgradingAnimation sets it and only
     * clearUpgradingAnimation resets it.
     */
    private boolean isAnimationSet;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerT6SettingOtaComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t6_setting_ota;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        // Saved state wins over the intent, and missing intent extras default to 0.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        }else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID",0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE",0);
        }
        setTitle(R.string.OTA);
        // The ids must be read first, because this is the only place the presenter receives them.
        mPresenter.initParams(mDeviceId,deviceType);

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
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarSetting = findViewById(R.id.toolbar_setting);
        mActionBtn.setOnClickListener(this);
        toolbarSetting.setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }

    @Override
    public void setNoUpgradeView() {

        ota_upgrade.setVisibility(View.GONE);
        ota_no_upgrade.setVisibility(View.VISIBLE);
        setTitle(R.string.OTA);
        // Stops any upgrading animation and resets its flag before the scale-and-fade intro plays.
        clearUpgradingAnimation();
        showNoUpgradeAnimation();

    }

    @Override
    public void setUpgradeView(OtaResult otaResult) {

        ota_upgrade.setVisibility(View.VISIBLE);
        ota_no_upgrade.setVisibility(View.GONE);
        // The version gets a " v" prefix, so version 1.2.3 appears as " v1.2.3" inside the format
        // string.
        mReleaseVersion.setText(getString(R.string.Mate_ota_version_format, " v" + otaResult.getVersion()));
        mReleaseTime.setText(getString(R.string.Mate_ota_publish_format,
                DateUtil.getFormatDateFromString(otaResult.getCreatedAt())));
        mReleaseNote.setText(otaResult.getReleaseNotes());

    }

    @Override
    public void refreshActionViewState(int upgradeState, int process, int leftTime, String errorTip) {
        // The time line is revealed only by a call that finds the text hidden; later calls just
        // replace the text.
        if(mUpgradeFailedTextView.getVisibility() == View.GONE){
            lineOtaLeftTime.setVisibility(View.VISIBLE);
            mUpgradeFailedTextView.setVisibility(View.VISIBLE);
        }
        // For example, leftTime 5 puts "5" into the minutes format. The overload below then
        // overwrites this text in states 0, 2 and 3, so it stays on screen only in state 1 or an
        // unknown state.
        mUpgradeFailedTextView.setText(getString(R.string.Mate_ota_left_time_mintus_format, "" + leftTime));
        refreshActionViewState(upgradeState, process, errorTip);
    }

    @Override
    public void refreshActionViewState(int upgradeState, int process, String errorTip) {

        // The progress view is hidden first and shown again only in state 1, so every other state
        // ends with it hidden.
        mUpgradingView.setVisibility(View.GONE);
        // 0 enables the start button and hides the info line; 1 shows progress; 2 shows a disabled
        // start button with the offline prompt; 3 offers a retry with errorTip; other values
        // change nothing beyond hiding the progress view.
        switch (upgradeState) {
            case 0:
                mActionBtn.setText(R.string.Mate_ota_start);
                mActionBtn.setBackgroundResource(R.drawable.selector_solid_new_blue);
                mActionBtn.setTextColor(getResources().getColor(R.color.white));
                mActionBtn.setClickable(true);
                mUpgradeFailedTextView.setText("");
                lineOtaLeftTime.setVisibility(View.GONE);
                mUpgradeFailedTextView.setVisibility(View.GONE);
                mActionBtn.setVisibility(View.VISIBLE);
                break;
            case 1:
                // Runs on each progress update, so a process of 42 shows "42%"; isAnimationSet
                // makes only the first call start the animation.
                mUpgradeState.setText(getString(R.string.Mate_otaing_format, process + "%"));
                startUpgradingAnimation();
                // INVISIBLE rather than GONE keeps the button's space in the layout.
                mActionBtn.setVisibility(View.INVISIBLE);
                mUpgradingView.setVisibility(View.VISIBLE);
                break;
            case 3:
                mActionBtn.setText(R.string.Retry);
                mActionBtn.setBackgroundResource(R.drawable.selector_solid_new_blue);
                mActionBtn.setTextColor(getResources().getColor(R.color.white));
                mActionBtn.setClickable(true);
                lineOtaLeftTime.setVisibility(View.VISIBLE);
                mUpgradeFailedTextView.setVisibility(View.VISIBLE);
                mUpgradeFailedTextView.setText(errorTip);
                mActionBtn.setVisibility(View.VISIBLE);
                break;
            case 2:
                mActionBtn.setText(R.string.Mate_ota_start);
                mActionBtn.setBackgroundResource(R.drawable.solid_login_light_blue_bg);
                mActionBtn.setTextColor(getResources().getColor(R.color.slide_bar_hint_color));
                // Because the button is not clickable, onClick never runs for it in this state.
                mActionBtn.setClickable(false);
                lineOtaLeftTime.setVisibility(View.VISIBLE);
                mUpgradeFailedTextView.setVisibility(View.VISIBLE);
                mUpgradeFailedTextView.setText(R.string.Feeder_ota_start_offline_prompt);
                mActionBtn.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_setting){
            launchActivity(T6OtaSettingActivity.newIntent(this,mDeviceId,deviceType));
        }else if (v.getId() == R.id.ota_btn) {

            // deviceType 27 maps to 0 in the lookup, and every other type maps to 1.
            T6Record t6Record = T6Utils.getT6RecordByDeviceId(mDeviceId, deviceType == 27 ? 0 : 1);
            // The update starts only when both the work state and the refresh state are null;
            // otherwise a busy toast is shown.
            if (t6Record.getState().getWorkState() == null &&
                    t6Record.getState().getRefreshState() == null ) {
                mPresenter.startOta();
            } else {
                TordaviaToast.showToast(this.getResources().getString(R.string.T3_working_prompt));
            }
        }
    }

    /************************************设备升级动画********************************************/
    private void startUpgradingAnimation() {

        // Returning early avoids reloading the animations, which would restart them on every
        // progress tick.
        if (isAnimationSet) {
            return;
        }
        ImageView img1 = (ImageView) findViewById(R.id.ota_animation_left);
        Animation translate1 = AnimationUtils.loadAnimation(this, R.anim.translation_in);
        LinearInterpolator lin1 = new LinearInterpolator();
        translate1.setInterpolator(lin1);
        img1.startAnimation(translate1);
        ImageView img2 = (ImageView) findViewById(R.id.ota_animation_right);
        Animation translate2 = AnimationUtils.loadAnimation(this, R.anim.translation_out);
        translate2.setInterpolator(lin1);
        img2.startAnimation(translate2);
        // Only clearUpgradingAnimation resets this, and only setNoUpgradeView calls it; states 0,
        // 2 and 3 hide the progress view without resetting the flag.
        isAnimationSet = true;
    }

    private void clearUpgradingAnimation() {

        ImageView img1 = (ImageView) findViewById(R.id.ota_animation_left);
        img1.clearAnimation();
        ImageView img2 = (ImageView) findViewById(R.id.ota_animation_right);
        img2.clearAnimation();
        isAnimationSet = false;
    }

    private void showNoUpgradeAnimation() {

        View view = findViewById(R.id.imageView3);
        // Passing true makes the set's interpolator apply to both child animations.
        AnimationSet set = new AnimationSet(true);
        // Scales from 60% to full size around the view's centre, while the alpha animation fades
        // from 0.1 to full opacity.
        Animation scaleAnimation = new ScaleAnimation(0.6f, 1.0f, 0.6f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        set.addAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        set.addAnimation(alphaAnimation);

        // Lasts one second and accelerates; fillAfter keeps the final full-size, opaque frame
        // after it ends.
        set.setDuration(1000);
        set.setInterpolator(new AccelerateInterpolator());
        set.setFillAfter(true);
        view.startAnimation(set);
    }
    /**
     * Puts the device id and type under the keys that initData reads.
     */
    public static Intent newIntent(Context packageContext, long deviceId, int deviceType) {
        Intent intent = new Intent(packageContext, T6SettingOtaActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }
}
