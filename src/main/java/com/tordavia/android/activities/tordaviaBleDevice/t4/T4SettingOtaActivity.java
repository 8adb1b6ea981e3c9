/*
 * Shows a device's firmware update screen, switching between a "no update" panel and an update
 * panel with version, date and notes, driven by the presenter through setNoUpgradeView,
 * setUpgradeView and the refreshActionViewState overloads. The action button is restyled by an int
 * state: 0 ready, 1 upgrading with a progress text and looping arrows, 2 offline and disabled, 3
 * failed with a retry label and message. Pressing the button starts the update only when the
 * device record reports no work or refresh in progress; the toolbar opens T4OtaSettingActivity.
 * isAnimationSet links the animation helpers so repeated progress updates don't restart the
 * arrows.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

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
import com.tordavia.android.activities.tordaviaBleDevice.t4.component.DaggerT4SettingOtaComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4SettingOtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4SettingOtaPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.oversea.R;

public class T4SettingOtaActivity extends BaseActivity<T4SettingOtaPresenter> implements T4SettingOtaContract.View, View.OnClickListener {

    /**
     * Target device id, restored from saved state or read from the intent with 0 as default.
     */
    private long mDeviceId;

    private View ota_upgrade;
    private View ota_no_upgrade;
    private TextView mReleaseVersion;
    private TextView mReleaseTime;
    private TextView mReleaseNote;
    private TextView mUpgradeFailedTextView;
    private Button mActionBtn;
    private TextView mUpgradeState;
    private View mUpgradingView;
    /**
     * True while the upgrading arrows run; startUpgradingAnimation sets it and returns early while
     * it is set, and clearUpgradingAnimation resets it.
     */
    private boolean isAnimationSet;
    private View lineOtaLeftTime;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerT4SettingOtaComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_t4_setting_ota;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(R.string.OTA);
        initViews();
        // Runs after initViews so the views the presenter's callbacks touch are already found.
        mPresenter.initParams(mDeviceId);
    }

    private void initViews() {
        ota_upgrade = (View) findViewById(R.id.ota_upgrade);
        ota_no_upgrade = (View) findViewById(R.id.ota_no_upgrade);
        mReleaseVersion = (TextView) findViewById(R.id.ota_version);
        mReleaseTime = (TextView) findViewById(R.id.ota_release_time);
        mReleaseNote = (TextView) findViewById(R.id.ota_upgrade_note);
        mUpgradeFailedTextView = (TextView) findViewById(R.id.ota_upgrade_failed_reason);
        mActionBtn = (Button) findViewById(R.id.ota_btn);
        mUpgradingView = (View) findViewById(R.id.ota_upgrade_view);
        mUpgradeState = (TextView) findViewById(R.id.ota_upgrade_state);
        lineOtaLeftTime = (View) findViewById(R.id.line_ota_left_time);
        // Both the action button and the toolbar settings view route to onClick, which tells them
        // apart by id.
        findViewById(R.id.ota_btn).setOnClickListener(this);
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
        // Stops the arrows and resets the flag, so a later upgrade state starts them again.
        clearUpgradingAnimation();
        showNoUpgradeAnimation();
    }

    @Override
    public void setUpgradeView(OtaCheckResult otaCheckResult) {
        ota_upgrade.setVisibility(View.VISIBLE);
        ota_no_upgrade.setVisibility(View.GONE);
        // The version gets a " v" prefix before going into the format string, e.g. 1.2.0 becomes "
        // v1.2.0".
        mReleaseVersion.setText(getString(R.string.Mate_ota_version_format, " v" + otaCheckResult.getVersion()));
        mReleaseTime.setText(getString(R.string.Mate_ota_publish_format, DateUtil.getFormatDateFromString(otaCheckResult.getCreatedAt())));
        mReleaseNote.setText(otaCheckResult.getReleaseNotes());
    }

    @Override
    public void refreshActionViewState(int state, int progress,int timeleft,String msg){
        // Reveals the divider and message line only if hidden, then writes the minutes left, e.g.
        // 5 into the minutes format. The three-argument call then has the final say: state 0
        // clears and hides the line, states 2 and 3 replace the text, and state 1 keeps the time
        // left.
        if (mUpgradeFailedTextView.getVisibility() == View.GONE) {
            lineOtaLeftTime.setVisibility(View.VISIBLE);
            mUpgradeFailedTextView.setVisibility(View.VISIBLE);
        }
        mUpgradeFailedTextView.setText(getString(R.string.Mate_ota_left_time_mintus_format, timeleft + ""));
        refreshActionViewState(state,progress,msg);
    }

    @Override
    public void refreshActionViewState(int state, int progress,String msg) {
        // Hidden first so only state 1 makes it visible; a state outside 0 to 3 leaves it hidden
        // and changes nothing else.
        mUpgradingView.setVisibility(View.GONE);
        switch (state) {
            case 0:
            case 1:
                if (state == 0) { //待升级
                    mActionBtn.setText(R.string.Mate_ota_start);
                    mActionBtn.setBackgroundResource(R.drawable.selector_solid_new_blue);
                    mActionBtn.setTextColor(getResources().getColor(R.color.white));
                    mActionBtn.setClickable(true);
                    mUpgradeFailedTextView.setText("");
                    lineOtaLeftTime.setVisibility(View.GONE);
                    mUpgradeFailedTextView.setVisibility(View.GONE);
                    mActionBtn.setVisibility(View.VISIBLE);
                } else { //升级中
                    // Progress is shown with a percent sign, e.g. 40 becomes "40%"; the animation
                    // start is a no-op if it is already running.
                    mUpgradeState.setText(getString(R.string.Mate_otaing_format, progress + "%"));
                    startUpgradingAnimation();
                    // INVISIBLE rather than GONE keeps the button's space in the layout while the
                    // upgrading view shows.
                    mActionBtn.setVisibility(View.INVISIBLE);
                    mUpgradingView.setVisibility(View.VISIBLE);
                }
                break;
            case 2: //离线
                mActionBtn.setText(R.string.Mate_ota_start);
                mActionBtn.setBackgroundResource(R.drawable.solid_login_light_blue_bg);
                mActionBtn.setTextColor(getResources().getColor(R.color.slide_bar_hint_color));
                // Not clickable, so taps produce no onClick and the update cannot start while the
                // device is offline.
                mActionBtn.setClickable(false);
                lineOtaLeftTime.setVisibility(View.VISIBLE);
                mUpgradeFailedTextView.setVisibility(View.VISIBLE);
                mUpgradeFailedTextView.setText(R.string.Feeder_ota_start_offline_prompt);
                mActionBtn.setVisibility(View.VISIBLE);
                break;
            case 3: //升级失败
                mActionBtn.setText(R.string.Retry);
                mActionBtn.setBackgroundResource(R.drawable.selector_solid_new_blue);
                mActionBtn.setTextColor(getResources().getColor(R.color.white));
                mActionBtn.setClickable(true);
                lineOtaLeftTime.setVisibility(View.VISIBLE);
                mUpgradeFailedTextView.setVisibility(View.VISIBLE);
                // The failure text comes straight from the presenter's msg argument.
                mUpgradeFailedTextView.setText(msg);
                mActionBtn.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_setting) {
            launchActivity(T4OtaSettingActivity.newIntent(this, mDeviceId));
        }else if(v.getId() == R.id.ota_btn){
            T4Record t4Record = T4Utils.getT4RecordByDeviceId(mDeviceId);
            // The update starts only if both the work state and the refresh state of the stored
            // record are null; otherwise a "working" toast is shown instead.
            if(t4Record.getState().getWorkState() == null && t4Record.getState().getRefreshState() == null){
                mPresenter.startOta();
            }else{
                TordaviaToast.showToast(getResources().getString(R.string.T3_working_prompt));
            }
        }
    }

    /**
     * Re-entry guard: state 1 arrives with each progress update, and restarting would reset the
     * arrows mid-motion.
     */
    private void startUpgradingAnimation() {
        if (isAnimationSet) {
            return;
        }
        ImageView leftView = (ImageView) findViewById(R.id.ota_animation_left);
        Animation leftAnimation = AnimationUtils.loadAnimation(this, R.anim.translation_in);
        // One linear interpolator is shared by both arrows so they move at a constant speed.
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        leftAnimation.setInterpolator(linearInterpolator);
        leftView.startAnimation(leftAnimation);

        ImageView rightView = (ImageView) findViewById(R.id.ota_animation_right);
        Animation rightAnimation = AnimationUtils.loadAnimation(this, R.anim.translation_out);
        rightAnimation.setInterpolator(linearInterpolator);
        rightView.startAnimation(rightAnimation);
        isAnimationSet = true;
    }

    private void clearUpgradingAnimation() {
        // Safe to call when nothing is running; it just clears both views and resets the flag.
        ImageView leftView = (ImageView) findViewById(R.id.ota_animation_left);
        leftView.clearAnimation();

        ImageView rightView = (ImageView) findViewById(R.id.ota_animation_right);
        rightView.clearAnimation();
        isAnimationSet = false;
    }

    private void showNoUpgradeAnimation() {
        ImageView noUpgradeIcon = (ImageView) findViewById(R.id.imageView3);
        float scaleStart = 0.6f;
        float alphaStart = 0.1f;
        AnimationSet animationSet = new AnimationSet(true);
        // Grows from 60% to full size about the icon's centre while fading from 10% to full
        // opacity, over 1000 ms, speeding up toward the end.
        ScaleAnimation scaleAnimation = new ScaleAnimation(scaleStart, 1.0f, scaleStart, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(alphaStart, 1);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(1000);
        animationSet.setInterpolator(new AccelerateInterpolator());
        // Keeps the icon at its final size and opacity after the animation ends.
        animationSet.setFillAfter(true);
        noUpgradeIcon.startAnimation(animationSet);
    }

    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, T4SettingOtaActivity.class);
        // Stores the id under the key initData reads.
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }
}
