/*
 * Shows the over-the-air update state for one device and passes user actions to the injected
 * presenter. The device id comes from saved state or the launch intent. initData hands that id to
 * the presenter, and the presenter then drives the screen through the view callbacks.
 * setNoUpgradeView and setUpgradeView pick which of two panels is visible. The
 * refreshActionViewState overloads turn an integer state, a progress value, the time left and an
 * error text into the look of the action button, the status text and the upgrading view. A boolean
 * shared by the animation helpers stops the transfer animation from restarting on each progress
 * update until it is cleared.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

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
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerT3SettingOtaComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3SettingOtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.T3SettingOtaPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.oversea.R;

public class T3SettingOtaActivity extends BaseActivity<T3SettingOtaPresenter> implements T3SettingOtaContract.View, View.OnClickListener {

    /**
     * Panel shown when an update exists; it is always toggled against ota_no_upgrade so only one
     * of the two is visible.
     */
    private View ota_upgrade;
    private View ota_no_upgrade;
    private TextView mReleaseVersion;
    private TextView mReleaseTime;
    private TextView mReleaseNote;
    private TextView mUpgradeFailedTextView;
    /**
     * Each place that shows or hides mUpgradeFailedTextView does the same to this view.
     */
    private View lineOtaLeftTime;
    private Button mActionBtn;
    private View mUpgradingView;
    private TextView mUpgradeState;
    /**
     * Device id used by the presenter, by the busy check before starting, and by the settings
     * screen; it is 0 when the intent carries no extra.
     */
    private long mDeviceId;


    /**
     * initViews runs first so the view fields are set before any presenter callback that
     * initParams may trigger. The id restored from saved state takes precedence over the intent,
     * and it must be assigned before initParams receives it.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
        }
        setTitle(R.string.OTA);
        mPresenter.initParams(mDeviceId);
    }

    /**
     * Caches the layout's views in fields. The action button and the toolbar settings view share
     * onClick, which dispatches on the view id.
     */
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

        findViewById(R.id.ota_btn).setOnClickListener(this);

        findViewById(R.id.toolbar_setting).setOnClickListener(this);
    }

    /**
     * Stores the id under the same key as the intent extra, which initData reads back after
     * recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }

    /**
     * Builds the component with this activity as the contract view and injects it, which is how
     * mPresenter gets set.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerT3SettingOtaComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Layout id whose views initViews looks up; any id missing from it would leave a field null.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_t3_setting_ota;
    }

    /**
     * Switches to the no-update panel and stops any transfer animation. Its flag is reset so a
     * later upgrade can start the animation again, then a one-off grow-and-fade-in plays on the
     * panel image.
     */
    @Override
    public void setNoUpgradeView() {
        ota_upgrade.setVisibility(View.GONE);
        ota_no_upgrade.setVisibility(View.VISIBLE);
        setTitle(R.string.OTA);
        clearUpgradingAnimation();
        showNoUpgradeAnimation();
    }

    /**
     * Fills the update panel from the check result. A version "1.2" becomes " v1.2" inside the
     * version format, and the creation time is reformatted by DateUtil.
     */
    @Override
    public void setUpgradeView(OtaCheckResult result) {
        ota_upgrade.setVisibility(View.VISIBLE);
        ota_no_upgrade.setVisibility(View.GONE);
        mReleaseVersion.setText(getString(R.string.Mate_ota_version_format, " v" + result.getVersion()));
        mReleaseTime.setText(getString(R.string.Mate_ota_publish_format, DateUtil.getFormatDateFromString(result.getCreatedAt())));
        mReleaseNote.setText(result.getReleaseNotes());
    }

    /**
     * Used when the remaining time is known. It reveals the status text and its line if they are
     * hidden, writes the minutes into the text, then delegates to the three-argument overload,
     * which may overwrite that text. For example, state 1 with left_time 5 keeps the minutes text,
     * while state 3 replaces it with errMsg and state 0 clears and hides it.
     */
    @Override
    public void refreshActionViewState(int state, int progress, int left_time, String errMsg) {
        if (mUpgradeFailedTextView.getVisibility() == View.GONE) {
            lineOtaLeftTime.setVisibility(View.VISIBLE);
            mUpgradeFailedTextView.setVisibility(View.VISIBLE);
        }
        mUpgradeFailedTextView.setText(getString(R.string.Mate_ota_left_time_mintus_format, "" + left_time));
        refreshActionViewState(state, progress, errMsg);
    }

    /**
     * The upgrading view is hidden first, so every state except 1 ends with it hidden; a state
     * outside 0 to 3 matches no case and only this hide applies.
     */
    @Override
    public void refreshActionViewState(int state, int progress, String errMsg) {
        mUpgradingView.setVisibility(View.GONE);
        switch (state) {
            // State 0 is idle: the start button is enabled, and the status text is cleared and
            // hidden together with its line.
            case 0:
                mActionBtn.setText(R.string.Mate_ota_start);
                mActionBtn.setBackgroundResource(R.drawable.selector_solid_new_blue);
                mActionBtn.setTextColor(getResources().getColor(R.color.white));
                mActionBtn.setClickable(true);
                mUpgradeFailedTextView.setText("");
                lineOtaLeftTime.setVisibility(View.GONE);
                mUpgradeFailedTextView.setVisibility(View.GONE);
                mActionBtn.setVisibility(View.VISIBLE);
                mUpgradingView.setVisibility(View.GONE);
                break;
            // State 3 is failure: the button is relabelled Retry and the error message is shown in
            // the status text.
            case 3:
                mActionBtn.setText(R.string.Retry);
                mActionBtn.setBackgroundResource(R.drawable.selector_solid_new_blue);
                mActionBtn.setTextColor(getResources().getColor(R.color.white));
                mActionBtn.setClickable(true);
                lineOtaLeftTime.setVisibility(View.VISIBLE);
                mUpgradeFailedTextView.setVisibility(View.VISIBLE);
                mUpgradeFailedTextView.setText(errMsg);
                mActionBtn.setVisibility(View.VISIBLE);
                break;
            // The button keeps the start label but gets a pale background and muted text and is
            // made unclickable; the status text carries the offline prompt.
            case 2://离线
                mActionBtn.setText(R.string.Mate_ota_start);
                mActionBtn.setBackgroundResource(R.drawable.solid_login_light_blue_bg);
                mActionBtn.setTextColor(getResources().getColor(R.color.slide_bar_hint_color));
                mActionBtn.setClickable(false);
                lineOtaLeftTime.setVisibility(View.VISIBLE);
                mUpgradeFailedTextView.setVisibility(View.VISIBLE);
                mUpgradeFailedTextView.setText(R.string.Feeder_ota_start_offline_prompt);
                mActionBtn.setVisibility(View.VISIBLE);
                break;
            // State 1 is in progress: a progress of 42 is shown as "42%". The button is INVISIBLE
            // rather than GONE so it keeps its layout space, and the animation starts only if it
            // is not already running.
            case 1:
                mUpgradeState.setText(getString(R.string.Mate_otaing_format, progress + "%"));
                startUpgradingAnimation();
                mActionBtn.setVisibility(View.INVISIBLE);
                mUpgradingView.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Before starting, the device record looked up by id is checked. If its work state or refresh
     * state is non-null, the device counts as busy and only a toast is shown; otherwise the
     * presenter starts the update. The toolbar settings view opens T3OtaSettingActivity for the
     * same device.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ota_btn:
                T3Record t3Record = BleDeviceUtils.getT3RecordByDeviceId(mDeviceId);
                if (t3Record.getState().getWorkState() != null || t3Record.getState().getRefreshState() != null) {
                    TordaviaToast.showToast(getResources().getString(R.string.T3_working_prompt));
                } else {
                    mPresenter.startOta();
                }
                break;
            case R.id.toolbar_setting:
                launchActivity(T3OtaSettingActivity.newIntent(this, mDeviceId));
                break;

        }
    }

    /**
     * Set when the transfer animations start and reset by clearUpgradingAnimation; it guards
     * against restarting them on each state-1 refresh.
     */
    private boolean isAnimationSet;

    /**
     * 开始设置升级的上传动画
     */
    private void startUpgradingAnimation() {
        // Returning early keeps repeated progress refreshes from reloading the animations and
        // restarting them from the beginning.
        if (isAnimationSet) {
            return;
        }
        ImageView leftImage = findViewById(R.id.ota_animation_left);
        Animation leftAnimation = AnimationUtils.loadAnimation(this, R.anim.translation_in);
        // One linear interpolator is shared by both animations, so each moves at a constant speed.
        LinearInterpolator lin = new LinearInterpolator();
        leftAnimation.setInterpolator(lin);
        leftImage.startAnimation(leftAnimation);
        ImageView rightImage = findViewById(R.id.ota_animation_right);
        Animation rightAnimation = AnimationUtils.loadAnimation(this, R.anim.translation_out);
        rightAnimation.setInterpolator(lin);
        rightImage.startAnimation(rightAnimation);
        isAnimationSet = true;
    }

    /**
     * 清除动画
     */
    private void clearUpgradingAnimation() {
        ImageView leftImage = findViewById(R.id.ota_animation_left);
        leftImage.clearAnimation();
        ImageView rightImage = findViewById(R.id.ota_animation_right);
        rightImage.clearAnimation();
        // Resetting the flag lets the next state-1 refresh start the animations again.
        isAnimationSet = false;
    }

    /**
     * Plays once on the no-update image: it scales from 60% to full size about its centre while
     * alpha rises from 0.1 to 1, over 1000 ms on an accelerating curve.
     */
    private void showNoUpgradeAnimation() {

        View margetImage = findViewById(R.id.imageView3);

        // Passing true makes the set's interpolator apply to both child animations.
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.6f, 1f, 0.6f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);

        animationSet.setDuration(1000);
        animationSet.setInterpolator(new AccelerateInterpolator());
        // Keeps the final full-size, opaque frame after the animation ends instead of snapping
        // back.
        animationSet.setFillAfter(true);
        margetImage.startAnimation(animationSet);
    }

    /**
     * Builds the launch intent with the device id extra that initData reads.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, T3SettingOtaActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }
}
