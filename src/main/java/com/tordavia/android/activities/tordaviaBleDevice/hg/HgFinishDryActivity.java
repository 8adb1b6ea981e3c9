/*
 * Shows the result of a finished device run. initData reads a device id, a scan result and a
 * virtual-device flag, loads that device's HgRecord and hands the id and scan result to the
 * presenter. setupViews then shows the target temperature, rev gear, run time and an animated GIF,
 * and compares the run's settings with each stored mode. A match shows that mode's name; with no
 * match, a save button appears when fewer than seven modes exist. The save button opens the
 * add-mode screen for a real device, or a popup for a virtual one, and an add-mode event hides it
 * again.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.tordaviaBleDevice.bind.NearByDeviceActivity;
import com.tordavia.android.activities.tordaviaBleDevice.hg.component.DaggerHgFinishDryComponent;
import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgFinishDryContract;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgAddNewModeEvent;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgRecord;
import com.tordavia.android.activities.tordaviaBleDevice.hg.module.HgFinishDryModule;
import com.tordavia.android.activities.tordaviaBleDevice.hg.presenter.HgFinishDryPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.hg.utils.HgUtils;
import com.tordavia.android.activities.tordaviaBleDevice.hg.widget.NewRoundImageview;
import com.tordavia.android.activities.tordaviaBleDevice.utils.DeviceGifUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.activities.virtual.widget.ExperienceMoreWindow;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.math.BigDecimal;

import org.simple.eventbus.Subscriber;

public class HgFinishDryActivity extends BaseActivity<HgFinishDryPresenter> implements HgFinishDryContract.View, View.OnClickListener {

    ImageView toolbarBack;
    TextView toolbarTitle;
    TextView tvEdit;
    AutoToolbar toolbar;
    TextView tvFinishDry;
    TextView tvSaveAsNewMode;
    TextView tvModeName;
    LinearLayout llModeName;
    TextView tvTemperature;
    TextView tvWindSpeed;
    TextView tvDuration;
    LinearLayout llFinishDryInfor;
    TextView tvFinishDryTip;
    RelativeLayout rlBack;
    NewRoundImageview ivGif;
    ImageView ivLoading;
    RelativeLayout rlRepace;

    private String tag;
    private long deviceId;
    private DeviceScanResult deviceScanResult;
    /**
     * Record loaded in initData. When it is null, setupViews leaves the screen untouched and
     * CentigradeToFahrenheit, which reads this field, is never reached.
     */
    private HgRecord hgRecord;
    /**
     * Taken from DeviceGifUtils in initData and rewritten in place by setupViews, so a second
     * setupViews call starts from the already rewritten address.
     */
    private String gifUrl;
    /**
     * Selects the temperature scale: a virtual device's target temperature is divided by 10, a
     * real one's by 100. It also makes the save button open a popup instead of the add-mode
     * screen.
     */
    private boolean isVirtualDevice;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component with a module wrapping this view and injects it. Injection
        // sets mPresenter, which initData and onClick dereference.
        DaggerHgFinishDryComponent
                .builder()
                .appComponent(appComponent)
                .hgFinishDryModule(new HgFinishDryModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_hg_finish_dry;
    }

    /**
     * Packs the three extras under the same keys that initData looks up, both in the launch intent
     * and in a restored state bundle.
     */
    public static Intent newIntent(Context content, long deviceId, DeviceScanResult deviceScanResult, boolean isVirtualDevice) {
        Intent intent = new Intent(content, HgFinishDryActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_SCAN_RESULT", deviceScanResult);
        intent.putExtra("com.tordavia.android.EXTRA_IS_VIRTUAL_DEVICE", isVirtualDevice);
        return intent;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // A restored bundle is used only when it holds the device-id key. Otherwise the intent
        // extras are read, with 0 and false as defaults for a missing id or flag.
        if (savedInstanceState != null && savedInstanceState.containsKey("com.tordavia.android.EXTRA_DEVICE_ID")) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceScanResult = savedInstanceState.getParcelable("com.tordavia.android.EXTRA_DEVICE_SCAN_RESULT");
            isVirtualDevice = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_IS_VIRTUAL_DEVICE");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceScanResult = getIntent().getParcelableExtra("com.tordavia.android.EXTRA_DEVICE_SCAN_RESULT");
            isVirtualDevice = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_IS_VIRTUAL_DEVICE",false);
        }
        gifUrl = DeviceGifUtils.getInstance().getGifVideoData(this).getHg().getClean();
        setTitle("");
        tag = toString();
        // The record is fetched only after the id is resolved above. setupViews is a contract
        // method and can also be called with another record, but the unit used for matching is
        // always read from this field.
        hgRecord = HgUtils.getHgRecordByDeviceId(deviceId);
        mPresenter.initParams(deviceId, deviceScanResult);
        setupViews(hgRecord);
    }

    /**
     * Binds every view field and registers this activity as the click listener for the back icon,
     * the back area and the save button, the three ids onClick handles. It must run before
     * setupViews, which dereferences these fields.
     */
    private void initViews() {
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        tvEdit = findViewById(R.id.tv_edit);
        toolbar = findViewById(R.id.toolbar);
        tvFinishDry = findViewById(R.id.tv_finish_dry);
        tvSaveAsNewMode = findViewById(R.id.tv_save_as_new_mode);
        tvModeName = findViewById(R.id.tv_mode_name);
        llModeName = findViewById(R.id.ll_mode_name);
        tvTemperature = findViewById(R.id.tv_temperature);
        tvWindSpeed = findViewById(R.id.tv_wind_speed);
        tvDuration = findViewById(R.id.tv_duration);
        llFinishDryInfor = findViewById(R.id.ll_finish_dry_infor);
        tvFinishDryTip = findViewById(R.id.tv_finish_dry_tip);
        rlBack = findViewById(R.id.rl_back);
        ivGif = findViewById(R.id.iv_gif);
        ivLoading = findViewById(R.id.iv_loading);
        rlRepace = findViewById(R.id.rl_repace);
        toolbarBack.setOnClickListener(this);
        rlBack.setOnClickListener(this);
        tvSaveAsNewMode.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showLoading() {

    }


    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        super.launchActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    private Animation animation;

    /**
     * Shows ivLoading and spins it a full turn every 2000 ms around its own center, repeating
     * without end. The animation object is created on the first call and reused after that.
     */
    private void startLoading() {
        ivLoading.setVisibility(View.VISIBLE);
        if (animation == null) {
            animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        animation.setFillAfter(true);
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);//动画的重复次数
        animation.setInterpolator(new AccelerateDecelerateInterpolator());//设置加速器
        ivLoading.startAnimation(animation);
    }

    @Override
    public void setupViews(HgRecord hgRecord) {
        // A null record leaves everything at layout defaults, and the spinner is not started.
        if (hgRecord == null) {
            return;
        }
        startLoading();
        String tempUnit = "";
        if (hgRecord.getSettings() != null) {
            // Unit 1 picks the Fahrenheit string and any other value picks the other symbol. With
            // no settings the unit stays empty, but that path returns before the unit is used.
            if (hgRecord.getSettings().getUnit() == 1) {
                tempUnit = getString(R.string.fahrenheit_temperature);
            } else {
                tempUnit = getString(R.string.symbol_temperature);
            }
        }

        // A null or empty URL skips the GIF. A fixed sandbox http host is swapped for its https
        // host, and any other URL without "https" anywhere in it goes through
        // CommonUtils.getHttpsString.
        if (gifUrl != null && gifUrl.length() != 0) {
            if (gifUrl.contains(
                    "http://sandbox.media.example")) {
                gifUrl = gifUrl.replace("http://sandbox.media.example",
                        "https://sandbox-media.example");
            } else if (!gifUrl.contains("https")) {
                gifUrl = CommonUtils.getHttpsString(gifUrl);
            }
            Glide.with(this).load(gifUrl).asGif().into(ivGif);
        }
        if (hgRecord.getSettings() == null) {
            tvDuration.setText(TimeUtils.getInstance().secondsToMinuteAndSeconds(hgRecord.getTotalTime()));
            tvSaveAsNewMode.setVisibility(View.GONE);
            return;
        }
        // Example: a real device's 4500 becomes 45.0, and a virtual device's 450 also becomes
        // 45.0, each followed by the unit symbol.
        if(isVirtualDevice){
            tvTemperature.setText(hgRecord.getSettings().getTargetTemp() / 10f + tempUnit);
        }else {
            tvTemperature.setText(hgRecord.getSettings().getTargetTemp() / 100f + tempUnit);
        }
        tvWindSpeed.setText(hgRecord.getSettings().getRev() + getString(R.string.Unit_gear));
        tvDuration.setText(TimeUtils.getInstance().secondsToMinuteAndSeconds(hgRecord.getTotalTime()));
        // The first stored mode whose dry time, rev and temperature all equal the run's settings
        // wins and returns early. With a null list nothing below runs, so the mode row and save
        // button keep their previous visibility.
        if (hgRecord.getModeDataList() != null) {
            for (int i = 0; i < hgRecord.getModeDataList().size(); i++) {
                // The real and virtual branches differ only in the settings divisor, 100 or 10.
                // The mode temperature is always divided by 100 and passed through
                // CentigradeToFahrenheit. Example with unit 1: mode temp 3700 gives 37.0, which
                // converts to 98.6 and so matches a real target of 9860.
                if(!isVirtualDevice) {
                    if (hgRecord.getSettings().getDryTime() == hgRecord.getModeDataList().get(i).getDryTime()
                            && hgRecord.getSettings().getRev() == hgRecord.getModeDataList().get(i).getRev()
                            && (hgRecord.getSettings().getTargetTemp() / 100f == CentigradeToFahrenheit(hgRecord.getModeDataList().get(i).getTemp() / 100f))) {
                        // Types 1, 2 and 3 show built-in mode names, and type 0 shows the mode's
                        // own name. Any other type keeps the previous text but still shows the
                        // row.
                        if (hgRecord.getModeDataList().get(i).getModeType() == 1) {
                            tvModeName.setText(getString(R.string.Mode_of, getString(R.string.Comfort)));
                        } else if (hgRecord.getModeDataList().get(i).getModeType() == 2) {
                            tvModeName.setText(getString(R.string.Mode_of, getString(R.string.Standard)));
                        } else if (hgRecord.getModeDataList().get(i).getModeType() == 3) {
                            tvModeName.setText(getString(R.string.Mode_of, getString(R.string.Fast)));
                        } else if (hgRecord.getModeDataList().get(i).getModeType() == 0) {
                            tvModeName.setText(getString(R.string.Mode_of, hgRecord.getModeDataList().get(i).getModeName()));
                        }
                        llModeName.setVisibility(View.VISIBLE);
                        tvSaveAsNewMode.setVisibility(View.GONE);
                        return;
                    }
                }else{
                    if (hgRecord.getSettings().getDryTime() == hgRecord.getModeDataList().get(i).getDryTime()
                            && hgRecord.getSettings().getRev() == hgRecord.getModeDataList().get(i).getRev()
                            && (hgRecord.getSettings().getTargetTemp() / 10f == CentigradeToFahrenheit(hgRecord.getModeDataList().get(i).getTemp() / 100f))) {
                        if (hgRecord.getModeDataList().get(i).getModeType() == 1) {
                            tvModeName.setText(getString(R.string.Mode_of, getString(R.string.Comfort)));
                        } else if (hgRecord.getModeDataList().get(i).getModeType() == 2) {
                            tvModeName.setText(getString(R.string.Mode_of, getString(R.string.Standard)));
                        } else if (hgRecord.getModeDataList().get(i).getModeType() == 3) {
                            tvModeName.setText(getString(R.string.Mode_of, getString(R.string.Fast)));
                        } else if (hgRecord.getModeDataList().get(i).getModeType() == 0) {
                            tvModeName.setText(getString(R.string.Mode_of, hgRecord.getModeDataList().get(i).getModeName()));
                        }
                        llModeName.setVisibility(View.VISIBLE);
                        tvSaveAsNewMode.setVisibility(View.GONE);
                        return;
                    }
                }
            }
            // No match: the mode row is hidden and saving is offered only below seven stored
            // modes. For example, 6 modes shows the button, while 7 or more hides it.
            llModeName.setVisibility(View.GONE);
            if (hgRecord.getModeDataList().size() >= 7) {
                tvSaveAsNewMode.setVisibility(View.GONE);
            } else {
                tvSaveAsNewMode.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Converts with ×1.8+32 when the field hgRecord has unit 1, then rounds half-up to one
     * decimal; for example, 37.0 gives 98.6. The field's settings must be non-null.
     */
    private float CentigradeToFahrenheit(float num) {
        if (hgRecord.getSettings().getUnit() == 1) {
            return new BigDecimal(num * 1.8f + 32).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        } else {
            return new BigDecimal(num).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        }
    }

    /**
     * Both back ids close the screen. For a real device, the save id passes the raw, unscaled
     * target temperature, rev and dry time to the add-mode screen.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_back || v.getId() == R.id.rl_back) {
            finish();
        } else if (v.getId() == R.id.tv_save_as_new_mode) {
            if(!isVirtualDevice) {
                launchActivity(HgAddNewModeActivity.newIntent(this, deviceId, hgRecord.getSettings().getTargetTemp(), hgRecord.getSettings().getRev(), hgRecord.getSettings().getDryTime()));
            }else{
                // Virtual device: the popup is anchored on the window's decor view. Its last
                // argument tells it whether the presenter's device URL is non-empty.
                new ExperienceMoreWindow(this, new ExperienceMoreWindow.OnClickListener() {
                    @Override
                    public void onClickFirstChoice() {
                        launchActivity(WebviewActivity.newIntent(HgFinishDryActivity.this, "", mPresenter.getDeviceUrl()));
                    }

                    @Override
                    public void onClickSecondChoice() {
                        // Only the current family's owner may add a device. The user id is parsed
                        // as a long, which throws NumberFormatException if it is not numeric;
                        // other users get a warning toast.
                        if (Long.parseLong(UserInforUtils.getCurrentUserId(HgFinishDryActivity.this)) != FamilyUtils.getInstance().getCurrentFamilyInfo(HgFinishDryActivity.this).getOwner()) {
                            TordaviaToast.showTopToast(HgFinishDryActivity.this, getResources().getString(R.string.Bind_device_family_check_prompt), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
                        } else {
                            // The owner path opens the nearby-device screen with the pet-id extra
                            // set to ALL_DEVICE.
                            Intent intent = new Intent(HgFinishDryActivity.this, NearByDeviceActivity.class);
                            intent.putExtra("com.tordavia.android.EXTRA_PET_ID", "ALL_DEVICE");
                            startActivity(intent);
                        }
                    }
                }, CommonUtils.getAppContext().getResources().getString(R.string.Prompt),
                        CommonUtils.getAppContext().getResources().getString(R.string.Experience_prompt),
                        CommonUtils.getAppContext().getResources().getString(R.string.Buy_immediately),
                        CommonUtils.getAppContext().getResources().getString(R.string.Device_add),
                        !TextUtils.isEmpty(mPresenter.getDeviceUrl())).show(getWindow().getDecorView());
            }
        }
    }

    /**
     * Event-bus callback for HgAddNewModeEvent: once a mode has been added, the save button is
     * hidden so the current settings are not offered for saving again.
     */
    @Subscriber
    public void onAddNewMode(HgAddNewModeEvent hgAddNewModeEvent) {
        tvSaveAsNewMode.setVisibility(View.GONE);
    }
}
