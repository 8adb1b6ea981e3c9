/*
 * Shows the firmware-update screen for one device, identified by a device id and a type code that
 * come from intent extras or restored state and are handed to the injected presenter in initData.
 * The contract's view methods switch between a no-update panel and an update panel with version,
 * date and notes. refreshActionViewState maps an integer state to the button, progress text,
 * failure text and divider. The action button asks the presenter to start the update unless the
 * device record reports feeding, and the toolbar setting button opens the settings screen. The
 * window stays awake from initData until onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.component.DaggerD4shOtaComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shOtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shOtaPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.OtaResult;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

public class D4shOtaActivity extends BaseActivity<D4shOtaPresenter> implements D4shOtaContract.View, View.OnClickListener {

    TextView mReleaseVersion;
    TextView mReleaseTime;
    TextView mReleaseNote;
    TextView mUpgradeFailedTextView;
    Button mActionBtn;
    View mUpgradingView;
    TextView mUpgradeState;
    View ota_upgrade;
    View ota_no_upgrade;

    ImageButton toolbarBack;
    TextView toolbarTitle;
    TextView toolbarRightText;
    View titleDividerLine;
    AutoToolbar toolbar;
    ImageView imageView1;
    ImageView otaAnimationLeft;
    ImageView otaAnimationRight;
    RelativeLayout rlOtaUpgrade;
    ImageView otaUpgradeTips;
    ImageView imageView3;
    View line1;

    /**
     * True while the left and right sliding animations run; startUpgradingAnimation sets it and
     * only clearUpgradingAnimation resets it, so repeated progress refreshes in state 1 leave the
     * running animation alone instead of restarting it.
     */
    private boolean isAnimationSet;
    /**
     * Device id for this screen; it defaults to 0 when the intent lacks the extra, and it is
     * written to and read back from the instance state under the same key as the intent extra.
     */
    private long mDeviceId;
    /**
     * Device type code, handled exactly like mDeviceId, including the default of 0.
     */
    private int typeCode = 0;

    /**
     * Builds the launch intent; the extra keys must match those read in initData and written in
     * onSaveInstanceState, or the screen falls back to id 0 and type code 0.
     */
    public static Intent newIntent(Context context, long feederId, int typeCode) {
        Intent intent = new Intent(context, D4shOtaActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", feederId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
        return intent;
    }

    /**
     * Builds the Dagger component from the app component with this activity as the contract view,
     * then injects into it, which sets mPresenter through the members injector; initData and
     * onClick both call mPresenter, so this injection has to happen before them.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerD4shOtaComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Returns the layout for this screen; every id looked up in initViews and in the animation
     * helpers must exist in it, because the lookups are cast and used directly.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_d4sh_ota;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views are bound before anything else, so every view method below has its fields set once
        // the presenter is running.
        initViews();
        // After recreation the saved bundle takes precedence over the launch intent; a missing key
        // in the bundle yields 0, just as a missing extra does.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            typeCode = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            typeCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 0);
        }
        setTitle(R.string.OTA);

        // keep the screen on while this page is open
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mPresenter.initParams(mDeviceId, typeCode);
    }

    private void initViews(){
        ota_upgrade = findViewById(R.id.ota_upgrade);
        ota_no_upgrade = findViewById(R.id.ota_no_upgrade);

        mReleaseVersion = (TextView) findViewById(R.id.ota_version);
        mReleaseTime = (TextView) findViewById(R.id.ota_release_time);
        mReleaseNote = (TextView) findViewById(R.id.ota_upgrade_note);
        mUpgradeFailedTextView = (TextView) findViewById(R.id.ota_upgrade_failed_reason);
        mActionBtn=(Button) findViewById(R.id.ota_btn);
        mUpgradingView=(View) findViewById(R.id.ota_upgrade_view);
        mUpgradeState= (TextView) findViewById(R.id.ota_upgrade_state);

        toolbarBack= (ImageButton) findViewById(R.id.toolbar_back);
        toolbarTitle= (TextView) findViewById(R.id.toolbar_title);
        toolbarRightText= (TextView) findViewById(R.id.toolbar_right_text);
        titleDividerLine=(View) findViewById(R.id.title_divider_line);
        toolbar=(AutoToolbar) findViewById(R.id.toolbar);

        imageView1= (ImageView) findViewById(R.id.imageView1);
        otaAnimationLeft= (ImageView) findViewById(R.id.ota_animation_left);
        otaAnimationRight= (ImageView) findViewById(R.id.ota_animation_right);
        rlOtaUpgrade= (RelativeLayout) findViewById(R.id.rl_ota_upgrade);
        otaUpgradeTips= (ImageView) findViewById(R.id.ota_upgrade_tips);
        imageView3= (ImageView) findViewById(R.id.imageView3);
        line1=(View) findViewById(R.id.line1);

        // Only the action button and the toolbar setting button are wired to onClick, which
        // dispatches on the view id.
        mActionBtn.setOnClickListener(this);
        findViewById(R.id.toolbar_setting).setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
    }

    /**
     * Hides the update panel and shows the no-update panel, stops the sliding animation and resets
     * its flag, then plays the grow-and-fade-in on imageView3.
     */
    @Override
    public void setNoUpgradeView() {
        rlOtaUpgrade.setVisibility(View.GONE);
        ota_no_upgrade.setVisibility(View.VISIBLE);
        setTitle(R.string.OTA);
        clearUpgradingAnimation();
        showNoUpgradeAnimation();

    }

    @Override
    public void setUpgradeView(OtaResult otaResult) {
        rlOtaUpgrade.setVisibility(View.VISIBLE);
        ota_no_upgrade.setVisibility(View.GONE);
        // The version is prefixed with " v" before formatting, so a version of 1.2.3 is passed as
        // " v1.2.3"; the creation time string is reformatted by DateUtil before it goes into the
        // publish string.
        mReleaseVersion.setText(getString(R.string.Mate_ota_version_format, " v" + otaResult.getVersion()));
        mReleaseTime.setText(getString(R.string.Mate_ota_publish_format, DateUtil.getFormatDateFromString(otaResult.getCreatedAt())));
        mReleaseNote.setText(otaResult.getReleaseNotes());
    }

    /**
     * Writes the remaining minutes into the failure text view, then applies the state. Only state
     * 1 keeps that text: state 0 clears it, state 2 replaces it with a prompt, and state 3
     * replaces it with failReason. For example, minutes 5 becomes "5" in the left-time format and
     * stays visible only while upgrading.
     */
    @Override
    public void refreshActionViewState(int upgradeState, int progress, int minutes, String failReason) {
        mUpgradeFailedTextView.setText(getString(R.string.Mate_ota_left_time_mintus_format, minutes + ""));
        refreshActionViewState(upgradeState, progress, failReason);
    }

    /**
     * Maps upgradeState to the action area. 0 shows a blue, clickable start button; 1 shows the
     * progress view and starts the sliding animation; 2 shows a gray, unclickable start button
     * with a prompt; 3 shows a blue retry button with failReason. Any other value changes nothing.
     */
    @Override
    public void refreshActionViewState(int upgradeState, int progress, String failReason) {
        switch (upgradeState) {
            case 0: {
                mActionBtn.setText(R.string.Mate_ota_start);
                mActionBtn.setBackgroundResource(R.drawable.shape_new_solid_corner_26_blue);
                mActionBtn.setClickable(true);

                mUpgradeFailedTextView.setText("");
                mActionBtn.setVisibility(View.VISIBLE);
                mUpgradingView.setVisibility(View.GONE);
                mUpgradeFailedTextView.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);

                break;
            }
            case 1: {
                // Progress is shown as a percent, so 42 becomes "42%" inside the upgrading string;
                // the animation call does nothing after the first one while isAnimationSet is
                // true.
                mUpgradeState.setText(getString(R.string.Mate_otaing_format, progress + "%"));
                startUpgradingAnimation();
                mUpgradeFailedTextView.setVisibility(View.VISIBLE);
                line1.setVisibility(View.VISIBLE);

                mActionBtn.setVisibility(View.GONE);
                mUpgradingView.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                mActionBtn.setText(R.string.Mate_ota_start);
                mActionBtn.setBackgroundResource(R.drawable.shape_new_solid_corner_26_gray);
                mActionBtn.setClickable(false);

                mUpgradeFailedTextView.setVisibility(View.VISIBLE);
                mUpgradeFailedTextView.setText(R.string.Feeder_ota_start_offline_prompt);
                line1.setVisibility(View.GONE);

                mActionBtn.setVisibility(View.VISIBLE);
                mUpgradingView.setVisibility(View.GONE);

                break;
            }
            case 3: {
                mActionBtn.setText(R.string.Retry);
                mActionBtn.setBackgroundResource(R.drawable.shape_new_solid_corner_26_blue);
                mActionBtn.setClickable(true);
                // A null failReason hides both the reason text and its divider; any non-null one,
                // even an empty string, shows them.
                if (failReason != null) {
                    mUpgradeFailedTextView.setVisibility(View.VISIBLE);
                    line1.setVisibility(View.VISIBLE);
                } else {
                    mUpgradeFailedTextView.setVisibility(View.GONE);
                    line1.setVisibility(View.GONE);
                }
                mUpgradeFailedTextView.setText(failReason);
                mActionBtn.setVisibility(View.VISIBLE);
                mUpgradingView.setVisibility(View.GONE);
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ota_btn:
                // Before starting, the stored record for this device and type code is checked;
                // when its feeding state is 1, a toast is shown and the presenter is not called.
                D4shRecord t3Record = D4shUtils.getD4shRecordByDeviceId(mDeviceId, typeCode);
                if(t3Record.getState().getFeeding() == 1){
                    TordaviaToast.showToast(getResources().getString(R.string.T3_working_prompt));
                    return;
                }
                mPresenter.startOta();
                break;
            case R.id.toolbar_setting:
                // Opens the update settings screen with the same device id and type code.
                launchActivity(D4shOtaSettingActivityActivity.newIntent(this, mDeviceId, typeCode));
                break;

        }
    }

    /**
     * Starts the two loaded slide animations on the left and right images with a shared linear
     * interpolator; the flag makes later calls return at once until clearUpgradingAnimation resets
     * it.
     */
    private void startUpgradingAnimation() {
        if (isAnimationSet) {
            return;
        }
        ImageView imageview = (ImageView) findViewById(R.id.ota_animation_left);
        Animation translation_in = AnimationUtils.loadAnimation(this, R.anim.translation_in);
        LinearInterpolator lineInterpolator = new LinearInterpolator();
        translation_in.setInterpolator(lineInterpolator);
        imageview.startAnimation(translation_in);

        ImageView imageview1 = (ImageView) findViewById(R.id.ota_animation_right);
        Animation translation_out = AnimationUtils.loadAnimation(this, R.anim.translation_out);
        translation_out.setInterpolator(lineInterpolator);
        imageview1.startAnimation(translation_out);
        isAnimationSet = true;
    }

    /**
     * Stops both slide animations and clears the flag, so the next state 1 refresh starts them
     * again.
     */
    private void clearUpgradingAnimation() {
        ImageView imageview = (ImageView) findViewById(R.id.ota_animation_left);
        imageview.clearAnimation();
        ImageView imageview1 = (ImageView) findViewById(R.id.ota_animation_right);
        imageview1.clearAnimation();
        isAnimationSet = false;
    }

    /**
     * Plays a one-second accelerating animation on imageView3 that scales from 60% to full size
     * around its centre while fading from 0.1 to full opacity. AnimationSet(true) makes the set's
     * interpolator apply to both parts, and fill-after keeps the final full-size, opaque frame.
     */
    private void showNoUpgradeAnimation() {
        ImageView imageview = (ImageView) findViewById(R.id.imageView3);
        AnimationSet animSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.6f, 1.0f, 0.6f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animSet.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        animSet.addAnimation(alphaAnimation);
        animSet.setDuration(1000);
        animSet.setInterpolator(new AccelerateInterpolator());
        animSet.setFillAfter(true);
        imageview.startAnimation(animSet);
    }

    @Override
    public void onDestroy() {
        // Drops the keep-screen-on flag added in initData before the base teardown runs.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }
}
