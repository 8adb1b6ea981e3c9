/*
 * Shows the OTA screen for one device. The screen is either a no-update panel or the new release's
 * version, date and notes, plus an action button whose look follows a numeric state. initData
 * binds the views first, then reads the device id from saved state or the launching intent and
 * passes it to the presenter. The K2SettingOtaContract.View methods are how the screen changes
 * afterwards. A tap on the action button asks the presenter to start the OTA. The isAnimationSet
 * flag is shared by the start and clear helpers so that repeated progress updates do not restart
 * the upgrading animation.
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
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerK2SettingOtaComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2SettingOtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.K2SettingOtaPresenter;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.oversea.R;

public class K2SettingOtaActivity extends BaseActivity<K2SettingOtaPresenter> implements View.OnClickListener, K2SettingOtaContract.View
{
    private Button mActionBtn;
    /**
     * Device whose update is shown; taken from saved state first, else from the intent extra, and
     * 0 when that extra is absent.
     */
    private long mDeviceId;
    private TextView mReleaseNote;
    private TextView mReleaseTime;
    private TextView mReleaseVersion;
    private TextView mUpgradeFailedTextView;
    private TextView mUpgradeState;
    private View mUpgradingView;
    private View ota_no_upgrade;
    private View ota_upgrade;
    /**
     * True from the moment startUpgradingAnimation starts the two progress animations until
     * clearUpgradingAnimation stops them.
     */
    private boolean isAnimationSet;
    
    /**
     * The extra key must match the one read in initData and written in onSaveInstanceState, or the
     * id falls back to 0.
     */
    public static Intent newIntent(final Context context, final long deviceId) {
        final Intent intent = new Intent(context, K2SettingOtaActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }
    
    @Override
    public int initView(@Nullable final Bundle bundle) {
        return R.layout.activity_k2_setting_ota;
    }
    
    @Override
    public void setupActivityComponent(@NonNull final AppComponent appComponent) {
        // Builds the Dagger component for this view and injects it, which fills the mPresenter
        // that initData and onClick call.
        DaggerK2SettingOtaComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    /**
     * Looks up every view that the state methods write to and registers the click listeners;
     * initData runs this first so those fields are set before they are used.
     */
    private void initViews() {
        ota_upgrade = findViewById(R.id.ota_upgrade);
        ota_no_upgrade = findViewById(R.id.ota_no_upgrade);
        mReleaseVersion = (TextView) findViewById(R.id.ota_version);
        mReleaseTime = (TextView) findViewById(R.id.ota_release_time);
        mReleaseNote = (TextView) findViewById(R.id.ota_upgrade_note);
        mUpgradeFailedTextView = (TextView) findViewById(R.id.ota_upgrade_failed_reason);
        mActionBtn = (Button) findViewById(R.id.ota_btn);
        mUpgradingView = findViewById(R.id.ota_upgrade_view);
        mUpgradeState = (TextView) findViewById(R.id.ota_upgrade_state);
        mActionBtn.setOnClickListener(this);
        findViewById(R.id.toolbar_setting).setOnClickListener(this);
    }
    
    @Override
    public void initData(@Nullable final Bundle bundle) {
        this.initViews();
        // A saved bundle wins over the intent, so a recreated activity keeps the id it saved in
        // onSaveInstanceState.
        if (bundle != null) {
            this.mDeviceId = bundle.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        }
        else {
            this.mDeviceId = this.getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
        }
        this.setTitle(R.string.OTA);
        // The id reaches the presenter only after the views are bound, since any screen update
        // writes to those fields.
        this.mPresenter.initParams(this.mDeviceId);
    }
    
    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", this.mDeviceId);
    }
    
    @Override
    public void setNoUpgradeView() {
        this.ota_upgrade.setVisibility(View.GONE);
        this.ota_no_upgrade.setVisibility(View.VISIBLE);
        this.setTitle(R.string.OTA);
        // Stopping the upgrading animation also resets isAnimationSet, so a later progress state
        // can start it again.
        this.clearUpgradingAnimation();
        this.showNoUpgradeAnimation();
    }
    
    @Override
    public void setUpgradeView(final OtaCheckResult otaCheckResult) {
        this.ota_upgrade.setVisibility(View.VISIBLE);
        this.ota_no_upgrade.setVisibility(View.GONE);
        // For example a version of "1.4" is put into the format as " v1.4"; the creation time is
        // formatted by DateUtil before it is inserted.
        this.mReleaseVersion.setText(this.getString(R.string.Mate_ota_version_format, " v" + otaCheckResult.getVersion()));
        this.mReleaseTime.setText(this.getString(R.string.Mate_ota_publish_format, DateUtil.getFormatDateFromString(otaCheckResult.getCreatedAt())));
        this.mReleaseNote.setText(otaCheckResult.getReleaseNotes());
    }
    
    @Override
    public void refreshActionViewState(final int state, final int progress, final int leftMinutes, final String text) {
        // The minutes left are shown first. The call below overwrites this same text for states 0, 2
        // and 3, so it only stays visible for state 1 or unknown states.
        this.mUpgradeFailedTextView.setText(this.getString(R.string.Mate_ota_left_time_mintus_format, "" + leftMinutes));
        // Delegates to the three-argument form: with state 1 and leftMinutes 12 the text built
        // from "12" stays, while state 3 replaces it with the failure reason.
        this.refreshActionViewState(state, progress, text);
    }
    
    @Override
    public void refreshActionViewState(final int state, final int progress, final String text) {
        // 0 enables start and clears the message, 1 shows progress as a percent, 2 shows a
        // disabled gray start with the offline prompt, and 3 offers retry with text as the reason.
        // Other values change nothing.
        switch (state) {
            default: {
                break;
            }
            // Retry keeps the main-colour button clickable, so a tap goes back through onClick to
            // startOta.
            case 3: {
                this.mActionBtn.setText(R.string.Retry);
                this.mActionBtn.setBackgroundResource(R.drawable.solid_k2_main_color);
                this.mActionBtn.setClickable(true);
                this.mUpgradeFailedTextView.setText(text);
                this.mActionBtn.setVisibility(View.VISIBLE);
                this.mUpgradingView.setVisibility(View.GONE);
                break;
            }
            case 2: {
                this.mActionBtn.setText(R.string.Mate_ota_start);
                this.mActionBtn.setBackgroundResource(R.drawable.solid_gray_with_radius);
                // Clearing clickable stops taps on the gray button from reaching onClick; states 0
                // and 3 set it back.
                this.mActionBtn.setClickable(false);
                this.mUpgradeFailedTextView.setText(R.string.Feeder_ota_start_offline_prompt);
                this.mActionBtn.setVisibility(View.VISIBLE);
                this.mUpgradingView.setVisibility(View.GONE);
                break;
            }
            case 1: {
                // For example, progress = 45 formats the state line with "45%". This repeats on every
                // progress update, which is why the animation start below is guarded.
                this.mUpgradeState.setText(this.getString(R.string.Mate_otaing_format, progress + "%"));
                this.startUpgradingAnimation();
                // With the button gone, no start request can be made until another state shows it
                // again.
                this.mActionBtn.setVisibility(View.GONE);
                this.mUpgradingView.setVisibility(View.VISIBLE);
                break;
            }
            case 0: {
                this.mActionBtn.setText(R.string.Mate_ota_start);
                this.mActionBtn.setBackgroundResource(R.drawable.solid_k2_main_color);
                this.mActionBtn.setClickable(true);
                // Empty text clears any failure reason or minutes text left over from an earlier
                // state.
                this.mUpgradeFailedTextView.setText("");
                this.mActionBtn.setVisibility(View.VISIBLE);
                this.mUpgradingView.setVisibility(View.GONE);
                break;
            }
        }
    }
    
    @Override
    public void onClick(final View view) {
        // Only the action button id is handled here, in both its start and retry forms.
        if (view.getId() == R.id.ota_btn) {
            this.mPresenter.startOta();
        }
    }
    
    /**
     * Starts the left and right image animations once; later calls return at the guard until
     * clearUpgradingAnimation resets the flag. Both share one linear interpolator, so they move at
     * constant speed.
     */
    private void startUpgradingAnimation() {
        if (this.isAnimationSet) {
            return;
        }
        final ImageView imageView = (ImageView)this.findViewById(R.id.ota_animation_left);
        final Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.translation_in);
        final LinearInterpolator interpolator = new LinearInterpolator();
        loadAnimation.setInterpolator(interpolator);
        imageView.startAnimation(loadAnimation);
        final ImageView imageView2 = (ImageView)this.findViewById(R.id.ota_animation_right);
        final Animation loadAnimation2 = AnimationUtils.loadAnimation(this, R.anim.translation_out);
        loadAnimation2.setInterpolator(interpolator);
        imageView2.startAnimation(loadAnimation2);
        this.isAnimationSet = true;
    }
    
    /**
     * Stops both progress animations and resets the guard; setNoUpgradeView calls this when it
     * switches panels.
     */
    private void clearUpgradingAnimation() {
        ((ImageView)this.findViewById(R.id.ota_animation_left)).clearAnimation();
        ((ImageView)this.findViewById(R.id.ota_animation_right)).clearAnimation();
        this.isAnimationSet = false;
    }
    
    /**
     * Plays a one-off entrance on the no-upgrade image; passing true to AnimationSet makes the
     * accelerate interpolator set below apply to both the scale and the fade.
     */
    private void showNoUpgradeAnimation() {
        final ImageView imageView = (ImageView)this.findViewById(R.id.imageView3);
        final AnimationSet animationSet = new AnimationSet(true);
        // The view grows from 60% to full size about its centre while fading in from 10% alpha
        // over one second. fillAfter keeps the final frame.
        animationSet.addAnimation(new ScaleAnimation(0.6f, 1.0f, 0.6f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        animationSet.addAnimation(new AlphaAnimation(0.1f, 1.0f));
        animationSet.setDuration(1000L);
        animationSet.setInterpolator(new AccelerateInterpolator());
        animationSet.setFillAfter(true);
        imageView.startAnimation(animationSet);
    }
}
