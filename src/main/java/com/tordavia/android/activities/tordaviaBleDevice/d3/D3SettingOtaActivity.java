/*
 * Shows a D3 device's firmware update screen and drives it from presenter callbacks. After
 * initData passes the device id to the presenter, setNoUpgradeView hides the update panel and
 * plays a scale-and-fade on the idle image, while setUpgradeView shows the panel with version,
 * publish date and release notes. refreshActionViewState switches the action button and status
 * text between four numbered states and starts the slide animations while an update runs. The
 * button asks the presenter to start the update unless the device is feeding, and the toolbar icon
 * opens the OTA settings screen.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3;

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
import com.tordavia.android.activities.tordaviaBleDevice.d3.component.DaggerD3SettingOtaComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.D3SettingOtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.presenter.D3SettingOtaPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.oversea.R;

public class D3SettingOtaActivity extends BaseActivity<D3SettingOtaPresenter> implements D3SettingOtaContract.View, View.OnClickListener {

    private long mDeviceId;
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
     * True while the two slide animations run; it stops them from restarting on every progress
     * update and is cleared only by clearUpgradingAnimation.
     */
    private boolean isAnimationSet;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerD3SettingOtaComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_d3_setting_ota;
    }


    private void initViews(){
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

        // The toolbar settings icon shares this activity's onClick, which tells it apart from the
        // action button by view id.
        findViewById(R.id.toolbar_setting).setOnClickListener(this);
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        // A recreated activity reads its saved id; a fresh launch reads the intent extra,
        // defaulting to 0.
        if (savedInstanceState!=null){
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        }else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(R.string.OTA);
        mPresenter.initParams(mDeviceId);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }

    @Override
    public void setNoUpgradeView() {
        ota_upgrade.setVisibility(View.GONE);
        ota_no_upgrade.setVisibility(View.VISIBLE);
        // Stops any running upgrade animation before the idle one plays, so a screen that was
        // upgrading shows no slide effect once no update is pending.
        setTitle(R.string.OTA);

        clearUpgradingAnimation();
        showNoUpgradeAnimation();
    }

    @Override
    public void setUpgradeView(OtaCheckResult result) {
        ota_upgrade.setVisibility(View.VISIBLE);
        ota_no_upgrade.setVisibility(View.GONE);

        // The leading " v" is added here, so a version of 1.2 is shown through the format string
        // as " v1.2".
        mReleaseVersion.setText(getString(R.string.Mate_ota_version_format, " v"+result.getVersion()));
        // createdAt arrives as a string and is converted by DateUtil before it goes into the
        // publish text.
        mReleaseTime.setText(getString(R.string.Mate_ota_publish_format, DateUtil.getFormatDateFromString(result.getCreatedAt())));
        mReleaseNote.setText(result.getReleaseNotes());

    }

    @Override
    public void refreshActionViewState(int state, int progress, int leftTime, String reason) {

        // The left time goes into the failure-reason view first, but states 0, 2 and 3 below
        // overwrite that view, so the minutes stay visible only in state 1 or an unhandled state.
        mUpgradeFailedTextView.setText(getString(R.string.Mate_ota_left_time_mintus_format, ""+leftTime));

        refreshActionViewState(state,progress,reason);
    }

    @Override
    public void refreshActionViewState(int state, int progress, String reason) {
        // State 0 shows a clickable start button, 1 swaps the button for the progress view, 2
        // shows a gray unclickable start button with the Feeder_ota_start_offline_prompt text, and
        // 3 shows a clickable Retry with the given reason; any other value leaves the views
        // unchanged.
        switch (state){
            case 0:
                mActionBtn.setText(R.string.Mate_ota_start);
                mActionBtn.setBackgroundResource(R.drawable.solid_d3_main_color);

                mActionBtn.setClickable(true);

                mUpgradeFailedTextView.setText("");
                mActionBtn.setVisibility(View.VISIBLE);
                mUpgradingView.setVisibility(View.GONE);
                break;
            case 1:
                // Runs on each progress report, so 42 shows "42%", while the animation itself
                // starts only once because of isAnimationSet.
                mUpgradeState.setText(getString(R.string.Mate_otaing_format, progress+"%"));
                startUpgradingAnimation();
                mActionBtn.setVisibility(View.GONE);
                mUpgradingView.setVisibility(View.VISIBLE);
                break;
            case 2:
                mActionBtn.setText(R.string.Mate_ota_start);
                mActionBtn.setBackgroundResource(R.drawable.solid_gray_with_radius);

                mActionBtn.setClickable(false);

                mUpgradeFailedTextView.setText(R.string.Feeder_ota_start_offline_prompt);
                mActionBtn.setVisibility(View.VISIBLE);
                mUpgradingView.setVisibility(View.GONE);
                break;
            case 3:
                mActionBtn.setText(R.string.Retry);
                mActionBtn.setBackgroundResource(R.drawable.solid_d3_main_color);

                mActionBtn.setClickable(true);

                mUpgradeFailedTextView.setText(reason);
                mActionBtn.setVisibility(View.VISIBLE);
                mUpgradingView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ota_btn:
                // Refuses to start while the stored record for this device reports feeding as 1
                // and shows a working toast instead; only otherwise is the presenter asked to
                // start.
                if(D3Utils.getD3RecordByDeviceId(mDeviceId).getState().getFeeding()==1){
                    TordaviaToast.showToast(getResources().getString(R.string.T3_working_prompt));
                }else{
                    mPresenter.startOta();
                }
            break;
            case R.id.toolbar_setting:
            // Opens the OTA settings screen for the same device id.
            launchActivity(D3OtaSettingActivity.newIntent(this, mDeviceId));
            break;
        }

    }

    private void startUpgradingAnimation(){
        // Repeat calls during an update return here, so the slide animations are not restarted at
        // each progress tick.
        if(isAnimationSet){
            return;
        }
        ImageView gifImageView = (ImageView) findViewById(R.id.ota_animation_left);
        Animation translation_in = AnimationUtils.loadAnimation(this, R.anim.translation_in);
        LinearInterpolator lin = new LinearInterpolator();
        // Both slides share one linear interpolator, so they move at constant speed.
        translation_in.setInterpolator(lin);
        gifImageView.startAnimation(translation_in);

        ImageView gifImageView2 = (ImageView) findViewById(R.id.ota_animation_right);
        Animation translation_out = AnimationUtils.loadAnimation(this, R.anim.translation_out);
        translation_out.setInterpolator(lin);
        gifImageView2.startAnimation(translation_out);
        isAnimationSet = true;
    }

    private void clearUpgradingAnimation(){
        ImageView gifImageView = (ImageView) findViewById(R.id.ota_animation_left);
        gifImageView.clearAnimation();


        ImageView gifImageView2 = (ImageView) findViewById(R.id.ota_animation_right);
        gifImageView2.clearAnimation();
        // Reset so the next state-1 refresh starts the animations again.
        isAnimationSet = false;
    }

    private void showNoUpgradeAnimation(){
        final ImageView gifImageView = (ImageView) findViewById(R.id.imageView3);

        AnimationSet animationSet = new AnimationSet(true);
        // Grows from 60% to full size around the image's center while fading from 0.1 to full
        // opacity, over 1000 ms with acceleration; setFillAfter keeps the last frame instead of
        // snapping back.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.6f,1.0f, 0.6f, 1.0f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        animationSet.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(1000);
        animationSet.setInterpolator(new AccelerateInterpolator());
        animationSet.setFillAfter(true);


        gifImageView.startAnimation(animationSet);
    }

    /**
     * Builds the launch intent with the device id under the key initData reads.
     */
    public static Intent newIntent(Context packageContext, long deviceId) {
        Intent intent = new Intent(packageContext, D3SettingOtaActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }
}
