/*
 * Drives the firmware-upgrade screen for a D4s device. After Dagger injects the presenter,
 * initData binds the views, resolves the device id and calls initParams. The presenter then calls
 * back either setNoUpgradeView or setUpgradeView with the release it found, and reports progress
 * through refreshActionViewState, whose state codes 0 to 3 switch between the ready, upgrading,
 * blocked and retry layouts. The action button starts the upgrade through the presenter unless the
 * device's stored record says it is feeding, and the toolbar setting icon opens the auto-upgrade
 * screen for the same device.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.component.DaggerD4sSettingOtaComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sSettingOtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.module.D4sSettingOtaModule;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter.D4sSettingOtaPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.oversea.R;

public class D4sSettingOtaActivity extends BaseActivity<D4sSettingOtaPresenter> implements D4sSettingOtaContract.View, View.OnClickListener {


    /**
     * Device id, read from the saved bundle first and otherwise from the intent extra, and 0 when
     * absent. It is also used to look up the device record on click and is passed on to
     * D4sOtaSettingActivity.
     */
    private long mDeviceId;
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerD4sSettingOtaComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .d4sSettingOtaModule(new D4sSettingOtaModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_d4s_setting_ota; //设置布局id
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        if(savedInstanceState != null){
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        }else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID",0);
        }

        setTitle(R.string.OTA);

        // This must follow initViews, because the presenter's callbacks write into the bound
        // views.
        mPresenter.initParams(mDeviceId);
    }

    View ota_upgrade;
    View ota_no_upgrade;
    TextView mReleaseVersion;
    TextView mReleaseTime;
    TextView mReleaseNote;
    TextView mUpgradeFailedTextView;
    Button mActionBtn;
    View mUpgradingView;
    TextView mUpgradeState;
    ImageView imageView1;
    ImageView otaAnimationLeft;
    ImageView otaAnimationRight;
    RelativeLayout rlOtaUpgrade;
    ImageView otaUpgradeTips;
    ImageView imageView3;
    View line1;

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
        imageView1 =  (ImageView)findViewById(R.id.imageView1);
        otaAnimationLeft = (ImageView) findViewById(R.id.ota_animation_left);
        otaAnimationRight = (ImageView) findViewById(R.id.ota_animation_right);
        rlOtaUpgrade = (RelativeLayout) findViewById(R.id.rl_ota_upgrade);
        otaUpgradeTips = (ImageView) findViewById(R.id.ota_upgrade_tips);
        imageView3 = (ImageView)findViewById(R.id.imageView3);
        line1 = findViewById(R.id.line1);
        // Both the action button and the toolbar setting icon route to onClick.
        findViewById(R.id.ota_btn).setOnClickListener(this);//监听控件
        findViewById(R.id.toolbar_setting).setOnClickListener(this);//监听控件
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }

    @Override
    public void setNoUpgradeView() {
                // Hides the release panel and shows the up-to-date panel. Clearing the upgrading
                // animation also resets isAnimationSet, so a later state 1 can start that
                // animation again.
                rlOtaUpgrade.setVisibility(View.GONE);
                ota_no_upgrade.setVisibility(View.VISIBLE);
                setTitle(R.string.OTA);
                clearUpgradingAnimation();
                showNoUpgradeAnimation();
    }

    @Override
    public void setUpgradeView(OtaCheckResult otaCheckResult) {
                rlOtaUpgrade.setVisibility(View.VISIBLE);
                ota_no_upgrade.setVisibility(View.GONE);
                // The version gets a " v" prefix before formatting, so "1.2" appears as " v1.2" in
                // the string.
                mReleaseVersion.setText(getString(R.string.Mate_ota_version_format, " v" + otaCheckResult.getVersion()));
                // The createdAt string is reformatted by DateUtil before it is inserted into the
                // publish text.
                mReleaseTime.setText(getString(R.string.Mate_ota_publish_format, DateUtil.getFormatDateFromString(otaCheckResult.getCreatedAt())));
                mReleaseNote.setText(otaCheckResult.getReleaseNotes());

    }

    @Override
    public void refreshActionViewState(int upgradeState, int upgradingProgress, int leftTime, String upgradeFailedReason) {
            // The remaining-time text goes into the same view used for failure messages. States 0,
            // 2 and 3 then overwrite that text, so it survives only for state 1, which leaves the
            // text alone.
            mUpgradeFailedTextView.setText(getString(R.string.Mate_ota_left_time_mintus_format, "" + leftTime));
            refreshActionViewState(upgradeState, upgradingProgress, upgradeFailedReason);
    }

    @Override
    public void refreshActionViewState(int upgradeState, int upgradingProgress, String upgradeFailedReason) {
                // Codes outside 0 to 3 match no case and leave every view unchanged.
                switch (upgradeState) {
                    case 0:
                        // State 0 is ready: an enabled blue start button, with the progress view,
                        // message and divider hidden.
                        mActionBtn.setText(R.string.Mate_ota_start);
                        mActionBtn.setBackgroundResource(R.drawable.shape_new_solid_corner_26_blue);
                        mActionBtn.setClickable(true);
                        mUpgradeFailedTextView.setText("");
                        mActionBtn.setVisibility(View.VISIBLE);
                        mUpgradingView.setVisibility(View.GONE);
                            mUpgradeFailedTextView.setVisibility(View.GONE);
                            line1.setVisibility(View.GONE);
                        break;
                    case 1:
                        //升级中
                        mUpgradeState.setText(getString(R.string.Mate_otaing_format, upgradingProgress + "%"));
                        startUpgradingAnimation();
                        mUpgradeFailedTextView.setVisibility(View.VISIBLE);
                        line1.setVisibility(View.VISIBLE);
                        mActionBtn.setVisibility(View.GONE);
                        mUpgradingView.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                            // State 2 keeps the start button visible but grey and unclickable, and
                            // shows the offline prompt instead of a reason.
                            mActionBtn.setText(R.string.Mate_ota_start);
                            mActionBtn.setBackgroundResource(R.drawable.shape_new_solid_corner_26_gray);
                            mActionBtn.setClickable(false);
                            mUpgradeFailedTextView.setVisibility(View.VISIBLE);
                            mUpgradeFailedTextView.setText(R.string.Feeder_ota_start_offline_prompt);
                            line1.setVisibility(View.GONE);
                            mActionBtn.setVisibility(View.VISIBLE);
                            mUpgradingView.setVisibility(View.GONE);
                        break;
                    case 3:
                        // State 3 is retry: the message line and divider show only when a reason
                        // is given, and a null reason also clears the text.
                        mActionBtn.setText(R.string.Retry);
                        mActionBtn.setBackgroundResource(R.drawable.shape_new_solid_corner_26_blue);
                        mActionBtn.setClickable(true);
                        if(upgradeFailedReason != null) {
                            mUpgradeFailedTextView.setVisibility(View.VISIBLE);
                            line1.setVisibility(View.VISIBLE);
                        }else {
                            mUpgradeFailedTextView.setVisibility(View.GONE);
                            line1.setVisibility(View.GONE);
                        }
                        mUpgradeFailedTextView.setText(upgradeFailedReason);
                        mActionBtn.setVisibility(View.VISIBLE);
                        mUpgradingView.setVisibility(View.GONE);
                            break;
                }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ota_btn:

                // Reads the stored record for this device; a feeding value of 1 shows the working
                // prompt instead of starting the upgrade.
                if (D4sUtils.getD4sRecordByDeviceId(mDeviceId).getState().getFeeding() == 1){
                    TordaviaToast.showToast(getResources().getString(R.string.T3_working_prompt));
                } else {
                    mPresenter.startOta();
                }

                break;
            case R.id.toolbar_setting:
                // Opens the auto-upgrade setting for the same device.
                launchActivity(D4sOtaSettingActivity.newIntent(this,mDeviceId));
                break;
        }
    }

    /**
     * True while the two translation animations run. startUpgradingAnimation sets it and
     * clearUpgradingAnimation clears it.
     */
    private boolean isAnimationSet;
    /**
     * 设置升级中的平移动画
     */
    private void startUpgradingAnimation() {
        // Progress updates call this repeatedly in state 1, and returning early keeps the running
        // animations from restarting on each update.
        if (isAnimationSet) {
            return;
        }
        ImageView imageView3 = (ImageView) findViewById(R.id.ota_animation_left);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.translation_in);
        LinearInterpolator lin = new LinearInterpolator();
        // One linear interpolator is shared by both animations, so the left and right images move
        // at a constant speed.
        animation.setInterpolator(lin);
        imageView3.startAnimation(animation);

        ImageView imageView4 = (ImageView) findViewById(R.id.ota_animation_right);
        Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.translation_out);
        animation2.setInterpolator(lin);
        imageView4.startAnimation(animation2);

        isAnimationSet = true;
    }

    /**
     * 停止升级中的动画
     */
    private void clearUpgradingAnimation() {
        ImageView imageView3 = (ImageView) findViewById(R.id.ota_animation_left);
        imageView3.clearAnimation();

        ImageView imageView4 = (ImageView) findViewById(R.id.ota_animation_right);
        imageView4.clearAnimation();
        isAnimationSet = false;
    }

    /**
     * 设置无升级时的图片动画
     */
    private void showNoUpgradeAnimation() {
        ImageView noUpgradeImageView = (ImageView) findViewById(R.id.imageView3);
        AnimationSet animationSet = new AnimationSet(true);
        // Grows the image from 60 percent to full size around its centre while fading it in from
        // alpha 0.1, over 1000 ms with acceleration.
        ScaleAnimation scaleAnim = new ScaleAnimation(0.6f, 1.0f, 0.6f,
                1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnim = new AlphaAnimation(0.1f, 1.0f);
        animationSet.addAnimation(scaleAnim);
        animationSet.addAnimation(alphaAnim);
        animationSet.setDuration(1000);
        animationSet.setInterpolator(new AccelerateInterpolator());
        // Keeps the final scale and alpha once the animation ends instead of snapping back.
        animationSet.setFillAfter(true);
        noUpgradeImageView.startAnimation(animationSet);
    }


    /**
     * Builds the launch intent with the device id under the key that initData reads.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, D4sSettingOtaActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

}
