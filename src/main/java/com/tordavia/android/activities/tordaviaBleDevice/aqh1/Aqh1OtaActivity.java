/*
 * Runs the firmware-upgrade screen for one device. initData binds the views, restores the device
 * id from saved state or the launching intent and passes it to the presenter, which then drives
 * the screen through the view contract. setNoUpgradeView and setUpgradeView choose which of two
 * panels is visible, and the refreshActionViewState overloads map an integer state onto the action
 * button, message text and upgrading animation. The button asks the presenter to start the
 * upgrade, and the toolbar setting opens a settings screen for the same device. isAnimationSet
 * links the start and clear steps so the upgrading animation starts only once per run.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1;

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
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.component.DaggerAqh1OtaComponent;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1OtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.module.Aqh1OtaModule;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter.Aqh1OtaPresenter;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.oversea.R;

public class Aqh1OtaActivity extends BaseActivity<Aqh1OtaPresenter> implements Aqh1OtaContract.View, View.OnClickListener {

    /**
     * 0 when the launching intent carries no id extra.
     */
    private long mDeviceId;
    /**
     * Upgrade and no-upgrade panels; each set*View call leaves exactly one of them visible.
     */
    View ota_upgrade, ota_no_upgrade;
    TextView mReleaseVersion, mReleaseTime, mReleaseNote, mUpgradeState, mUpgradeFailedTextView;
    Button mActionBtn;
    View mUpgradingView;
    /**
     * True from the start of the upgrading animation until clearUpgradingAnimation resets it.
     */
    private boolean isAnimationSet;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerAqh1OtaComponent.builder()
                .appComponent(appComponent)
                .aqh1OtaModule(new Aqh1OtaModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_aqh1_ota;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

        mActionBtn.setOnClickListener(this);
        findViewById(R.id.toolbar_setting).setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Views are bound first because the presenter's callbacks write to these fields.
        initViews();
        // A saved id wins over the intent extra, which defaults to 0.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(R.string.OTA);
        mPresenter.initParams(mDeviceId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }


    /**
     * Both loading hooks do nothing on this screen.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Passes 0 where the fragment's toast passes an icon drawable.
        TordaviaToast.showTopToast(
                this,
                message,
                0,
                0);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        super.launchActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * 没有更新的显示
     */
    @Override
    public void setNoUpgradeView() {
        // Also resets the title, stops any upgrading animation and plays the scale-and-fade entry
        // animation.
        ota_upgrade.setVisibility(View.GONE);
        ota_no_upgrade.setVisibility(View.VISIBLE);
        setTitle(R.string.OTA);
        clearUpgradingAnimation();
        showNoUpgradeAnimation();
    }

    /**
     * 有更新的显示
     */
    @Override
    public void setUpgradeView(OtaCheckResult upgradeData) {
        ota_upgrade.setVisibility(View.VISIBLE);
        ota_no_upgrade.setVisibility(View.GONE);
        // The version gets a " v" prefix, so "1.2" is inserted as " v1.2"; the creation date goes
        // through DateUtil before formatting.
        mReleaseVersion.setText(getString(R.string.Mate_ota_version_format, " v" + upgradeData.getVersion()));
        mReleaseTime.setText(getString(R.string.Mate_ota_publish_format, DateUtil.getFormatDateFromString(upgradeData.getCreatedAt())));
        mReleaseNote.setText(upgradeData.getReleaseNotes());
    }

    /**
     * 更新操作的view显示（剩余时间）
     */
    @Override
    public void refreshActionViewState(int state, int progress, int remainTime, String Msg) {
        // Writes the remaining time into the message view, then delegates; states 0, 2 and 3
        // overwrite that view at once, so the remaining time stays visible only in state 1.
        mUpgradeFailedTextView.setText(getString(R.string.Mate_ota_left_time_mintus_format, "" + remainTime));
        refreshActionViewState(state, progress, Msg);
    }

    /**
     * 按状态更新操作的view显示
     */
    @Override
    public void refreshActionViewState(int state, int progress, String Msg) {
        // 0 and 3 show a clickable button, Start with the message cleared or Retry with Msg; 1
        // hides it and shows progress, e.g. 42 becomes "42%"; 2 shows a gray, unclickable Start
        // with the offline prompt; other values change nothing.
        switch (state) {
            case 3:
                mActionBtn.setText(R.string.Retry);
                mActionBtn.setBackgroundResource(R.drawable.selector_solid_t3_main_color_with_radius);
                mActionBtn.setClickable(true);
                mUpgradeFailedTextView.setText(Msg);
                mActionBtn.setVisibility(View.VISIBLE);
                mUpgradingView.setVisibility(View.GONE);
                break;
            case 0:
                mActionBtn.setText(R.string.Mate_ota_start);
                mActionBtn.setBackgroundResource(R.drawable.selector_solid_t3_main_color_with_radius);
                mActionBtn.setClickable(true);
                mUpgradeFailedTextView.setText("");
                mActionBtn.setVisibility(View.VISIBLE);
                mUpgradingView.setVisibility(View.GONE);
                break;
            case 1:
                mUpgradeState.setText(getString(R.string.Mate_otaing_format, progress + "%"));
                // Returns early while the animation is already running, so repeated progress
                // updates do not restart it.
                startUpgradingAnimation();
                mActionBtn.setVisibility(View.GONE);
                mUpgradingView.setVisibility(View.VISIBLE);
                break;
            case 2:
                mActionBtn.setText(R.string.Mate_ota_start);
                mActionBtn.setBackgroundResource(R.drawable.solid_gray_with_radius);
                mActionBtn.setClickable(false);
                mUpgradeFailedTextView.setText(R.string.D2_ota_start_offline_prompt);
                mActionBtn.setVisibility(View.VISIBLE);
                mUpgradingView.setVisibility(View.GONE);
                break;
            default:
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ota_btn) {
            // Start and Retry share this call; the presenter decides what it does.
            mPresenter.startOta();
        } else if (id == R.id.toolbar_setting) {
            // Opens the settings screen for the same device id.
            launchActivity(Aqh1SettingOtaActivity.newIntent(this, mDeviceId));
        }
    }


    /**
     * 升级中图片移动动画
     */
    private void startUpgradingAnimation() {
        // Guard that pairs with clearUpgradingAnimation, which resets the flag.
        if (isAnimationSet) {
            return;
        }
        ImageView imageViewLeft = findViewById(R.id.ota_animation_left);
        // Both images translate with linear timing, one from the in resource and one from the out
        // resource.
        Animation carTranslationLeftAnimation = AnimationUtils.loadAnimation(this, R.anim.translation_in);
        LinearInterpolator carTranslationLeftLinearInterpolator = new LinearInterpolator();
        carTranslationLeftAnimation.setInterpolator(carTranslationLeftLinearInterpolator);
        imageViewLeft.startAnimation(carTranslationLeftAnimation);

        ImageView imageViewRight = findViewById(R.id.ota_animation_right);
        Animation carTranslationRightAnimation = AnimationUtils.loadAnimation(this, R.anim.translation_out);
        LinearInterpolator carTranslationRightLinearInterpolator = new LinearInterpolator();
        carTranslationRightAnimation.setInterpolator(carTranslationRightLinearInterpolator);
        imageViewRight.startAnimation(carTranslationRightAnimation);
        isAnimationSet = true;
    }

    /**
     * 清除升级图片移动动画
     */
    private void clearUpgradingAnimation() {
        // Stops both images and resets the flag so the next upgrading state starts the animation
        // afresh.
        ImageView imageViewLeft = findViewById(R.id.ota_animation_left);
        imageViewLeft.clearAnimation();
        ImageView imageViewRight = findViewById(R.id.ota_animation_right);
        imageViewRight.clearAnimation();
        isAnimationSet = false;
    }

    /**
     * 动画切换
     */
    private void showNoUpgradeAnimation() {
        //放大缩小与透明度变化组合动画
        ImageView imageView = findViewById(R.id.imageView3);
        // The true argument makes both children use the set's interpolator, so scale and fade
        // accelerate together.
        AnimationSet scaleAlphaAnimationSet = new AnimationSet(true);
        //放大缩小动画
        ScaleAnimation itemScaleAnimation = new ScaleAnimation(0.6f, 1f, 0.6f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //将此对象添加到AnimationSet当中
        scaleAlphaAnimationSet.addAnimation(itemScaleAnimation);
        //设置透明度改变动画
        AlphaAnimation alpha = new AlphaAnimation(0.1f, 1f);
        //将此对象添加到AnimationSet当中
        scaleAlphaAnimationSet.addAnimation(alpha);
        scaleAlphaAnimationSet.setDuration(1000);//设置动画执行时间 单位(ms) 毫秒的意思 1秒=1000毫秒
        scaleAlphaAnimationSet.setInterpolator(new AccelerateInterpolator());//设置动画插入器
        scaleAlphaAnimationSet.setFillAfter(true);//设置此动画的状态在动画结束后保持
        imageView.startAnimation(scaleAlphaAnimationSet);
    }

    /**
     * Puts the device id under the extra that initData reads.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, Aqh1OtaActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }
}
