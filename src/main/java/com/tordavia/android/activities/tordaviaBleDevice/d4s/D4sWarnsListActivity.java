/*
 * Shows a warning list for a feeder with three rows: a time zone mismatch, a weak Wi-Fi signal,
 * and low or missing food. Tapping a row opens a popup that explains it. initData takes the device
 * id and type from saved state or from the launching intent and passes them to the presenter. The
 * two setupViews overloads of the contract's View store the record they receive and decide which
 * rows are visible. For the food row, a D4sRecord leads to a fixed out-of-food window; otherwise
 * the stored D4shRecord drives showFoodWarnDialog, and its added-food button calls back into the
 * presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceWifiSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.component.DaggerD4sWarnsListComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sWarnsListContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.module.D4sWarnsListModule;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter.D4sWarnsListPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.widget.D4sFoodWarnWindow;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.D4hManualWindow;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.activities.tordaviaBleDevice.w5.widget.NewIKnowWithLinkWindow;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

public class D4sWarnsListActivity extends BaseActivity<D4sWarnsListPresenter> implements D4sWarnsListContract.View, View.OnClickListener {
    /**
     * Kept in a field so showOtaWindow can tell whether its notice is already on screen and avoid
     * opening a second one.
     */
    NewIKnowWindow otaUpgradeWindow;
    private long deviceId;
    private D4hManualWindow d4hManualFeedWindow;
    private D4shRecord d4shRecord;
    /**
     * Read in initData; the added-food button of the single-bucket dialog only does something when
     * this is 26.
     */
    private int deviceType;
    /**
     * Held in a field so the anonymous click listener can dismiss the same window it was passed
     * into.
     */
    private NormalCenterTipWindow d4sFoodWarnWindow;
    ImageView toolbarBack;
    TextView toolbarTitle;
    LinearLayout viewTitleCenter;
    ImageView imgD4Setting;
    ImageView imgD4Plan;
    AutoToolbar toolbar;
    LinearLayout llTimeZone;
    LinearLayout llWifi;
    LinearLayout llFood;

    /**
     * Set by setupViews(D4sRecord). When it is non-null, the food row opens the D4s window and
     * never reaches showFoodWarnDialog.
     */
    private D4sRecord d4sRecord;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerD4sWarnsListComponent
                .builder()
                .appComponent(appComponent)
                .d4sWarnsListModule(new D4sWarnsListModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_d4s_warns_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        }
        setTitle(R.string.Warn_list);
        mPresenter.initParams(deviceId,deviceType);
    }

    private void initViews() {
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        viewTitleCenter = findViewById(R.id.view_title_center);
        imgD4Setting = findViewById(R.id.img_d4_setting);
        imgD4Plan = findViewById(R.id.img_d4_plan);
        toolbar = findViewById(R.id.toolbar);
        llTimeZone = findViewById(R.id.ll_time_zone);
        llWifi = findViewById(R.id.ll_wifi);
        llFood = findViewById(R.id.ll_food);
        findViewById(R.id.ll_time_zone).setOnClickListener(this);
        findViewById(R.id.ll_wifi).setOnClickListener(this);
        findViewById(R.id.ll_food).setOnClickListener(this);

    }


    /**
     * The extra keys written here must match the ones read in initData and written in
     * onSaveInstanceState.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType) {
        Intent intent = new Intent(context, D4sWarnsListActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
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
        Preconditions.checkNotNull(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }

    /**
     * Needs setupViews(D4shRecord) to have run first, because d4shRecord is read here without a
     * null check. Type code 0 means two buckets (food1 and food2) and type code 1 means one
     * bucket; any other code shows nothing. A model code of 2 switches to the "_3_" icon set.
     */
    public void showFoodWarnDialog() {
        int iconId = R.drawable.d4sh_buckets_lack_of_food_icon;
        SpannableString ss;
        String str = "";
        if (d4shRecord.getTypeCode() == 0) {
            String total = getResources().getString(R.string.D4sh_buckets_insufficient_surplus_grain);
            // This default text covers the case where neither bucket reads 0; the branches below
            // replace it.
            ss = new SpannableString(total);
            if (d4shRecord.getState().getFood1() == 0 && d4shRecord.getState().getFood2() == 0) {
                iconId = d4shRecord.getModelCode() == 2 ? R.drawable.d4sh_3_buckets_lack_of_food_icon : R.drawable.d4sh_buckets_lack_of_food_icon;
                String prompt = getResources().getString(R.string.D4sh_buckets_lack_of_food_prompt);
                ss = new SpannableString(prompt);

            } else if (d4shRecord.getState().getFood1() == 0) {
                iconId = d4shRecord.getModelCode() == 2 ? R.drawable.d4sh_3_bucket1_lack_of_food_icon : R.drawable.d4sh_bucket1_lack_of_food_icon;
                String prompt = String.format(getResources().getString(R.string.D4sh_bucket1_lack_of_food_prompt), getResources().getString(R.string.Defalut_bucket1_name) + "\u00a0");
                ss = new SpannableString(prompt);

                ss = TextUtil.getInstance().makePartStringSpannableInTotalString(ss, prompt, getResources().getString(R.string.Defalut_bucket1_name), getResources().getColor(R.color.d3_main_green), 16, true);

            } else if (d4shRecord.getState().getFood2() == 0) {
                iconId = d4shRecord.getModelCode() == 2 ? R.drawable.d4sh_3_bucket2_lack_of_food_icon : R.drawable.d4sh_bucket2_lack_of_food_icon;
                String prompt = String.format(getResources().getString(R.string.D4sh_bucket1_lack_of_food_prompt), getResources().getString(R.string.Defalut_bucket2_name) + "\u00a0");
                ss = new SpannableString(prompt);

                ss = TextUtil.getInstance().makePartStringSpannableInTotalString(ss, prompt, getResources().getString(R.string.Defalut_bucket2_name), getResources().getColor(R.color.d4s_orange_three), 16, true);

            }
            String tipString = getResources().getString(R.string.Surplus_grain_early_warning_tips);
            // The grey tip is kept only when foodWarn is 1 and pim is not 2, or when state is
            // null; otherwise it is cleared to the empty str. Example: foodWarn 1 with pim 2 shows
            // no tip.
            if (!(d4shRecord.getSettings().getFoodWarn() == 1 && (d4shRecord.getState() == null || d4shRecord.getState().getPim() != 2))) {
                tipString = str;
            }
            // "I have added meal" reports the added food
            d4sFoodWarnWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                    d4sFoodWarnWindow.dismiss();
                }

                @Override
                public void onCancelClick() {
                    mPresenter.addedFood();
                }
            }, getResources().getString(R.string.Surplus_grain_early_warning), ss);
            d4sFoodWarnWindow.setTvTipGray(true, tipString);
            d4sFoodWarnWindow.setSelectText(getResources().getString(R.string.I_have_added_meal), getResources().getString(R.string.I_know));
            d4sFoodWarnWindow.setImage(iconId);
            // Anchoring to the decor view at offset 0,0 centers the popup over the whole window.
            d4sFoodWarnWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } else if (d4shRecord.getTypeCode() == 1) {
            // With a single bucket there is no per-bucket naming: one icon and a fixed no-food
            // prompt are used.
            iconId = d4shRecord.getModelCode() == 2 ? R.drawable.d4h_3_device_state_food_empty_icon : R.drawable.d4h_buckets_lack_of_food_icon;
            String total = getResources().getString(R.string.No_food_prompt);
            ss = new SpannableString(total);
            String tipString = getResources().getString(R.string.Surplus_grain_early_warning_tips);
            if (!(d4shRecord.getSettings().getFoodWarn() == 1 && (d4shRecord.getState() == null || d4shRecord.getState().getPim() != 2))) {
                tipString = str;
            }
            d4sFoodWarnWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                    d4sFoodWarnWindow.dismiss();

                }

                @Override
                public void onCancelClick() {
                    // For other device types the added-food button does nothing. For type 26 the
                    // firmware string is parsed as a number: "236" reports the added food, while
                    // "235" opens the upgrade notice instead.
                    if (deviceType == 26) {
                        // firmware below 236 cannot report added food
                        if (Double.parseDouble(d4shRecord.getFirmware()) >= 236) {
                            (mPresenter).addedFood();
                        } else {
                            showOtaWindow();
                        }

                    }
                }
            }, getResources().getString(R.string.Surplus_grain_early_warning), ss);
            d4sFoodWarnWindow.setTvTipGray(true, tipString);
            d4sFoodWarnWindow.setSelectText(getResources().getString(R.string.I_have_added_meal), getResources().getString(R.string.Feeder_i_know));
            d4sFoodWarnWindow.setImage(iconId);
            d4sFoodWarnWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    private void showOtaWindow() {
        // A new notice is built only when none exists or the previous one has closed, so repeated
        // taps don't stack notices.
        if (otaUpgradeWindow == null || !otaUpgradeWindow.isShowing()) {
            otaUpgradeWindow = new NewIKnowWindow(D4sWarnsListActivity.this, null, getResources().getString(R.string.forbid_device_update), null);
            otaUpgradeWindow.setOnClickIKnowListener(() -> {
            });
            otaUpgradeWindow.show(getWindow().getDecorView());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_time_zone) {
            // The tab characters indent the first line of the body text.
            NewIKnowWindow newIKnowWindow = new NewIKnowWindow(D4sWarnsListActivity.this, getString(R.string.About_device_time), "\t\t\t\t" + getString(R.string.About_device_time_introduce), null);
            newIKnowWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } else if (id == R.id.ll_wifi) {
            NewIKnowWithLinkWindow bleIKnowWindow = new NewIKnowWithLinkWindow(D4sWarnsListActivity.this, new NewIKnowWithLinkWindow.OnClickOk() {
                @Override
                public void onOkCLick() {

                }

                @Override
                public void onLinkClick() {
                    // Opens the Wi-Fi settings screen for the same device id and type this screen
                    // was launched with.
                    startActivity(BleDeviceWifiSettingActivity.newIntent(D4sWarnsListActivity.this, deviceId, deviceType));
                }
            }, getString(R.string.Wifi_signal_weak), "\t\t\t\t" + getString(R.string.Wifi_signal_weak_detail), getString(R.string.See_details));
            bleIKnowWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } else if (id == R.id.ll_food) {
            // A D4sRecord takes priority: returning here means a D4s device never reaches
            // showFoodWarnDialog, which needs d4shRecord.
            if (d4sRecord != null) {
                // A D4s explains its empty bucket as its home does.
                new D4sFoodWarnWindow(this, true, R.drawable.control_food_warn_icon, getString(R.string.Out_of_food), "")
                        .showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                return;
            }
            showFoodWarnDialog();
        }
    }

    @Override
    public void setupViews(D4shRecord d4shRecord) {
        this.d4shRecord = d4shRecord;
        if (d4shRecord.getTypeCode() == 0 && ((d4shRecord.getState().getFood1() == 0 || d4shRecord.getState().getFood2() == 0) && d4shRecord.getSettings().getNoRemind() == 0)) {//add food
            llFood.setVisibility(View.VISIBLE);
        } else if (d4shRecord.getTypeCode() == 1 && ((d4shRecord.getState().getFood() == 0 || d4shRecord.getState().getFood() == 1) && d4shRecord.getSettings().getNoRemind() == 0)) {
            llFood.setVisibility(View.VISIBLE);
        } else {
            llFood.setVisibility(View.GONE);
        }
        setupWifiAndTimeZone(d4shRecord.getRsq(), d4shRecord.getLocale(), d4shRecord.getTimezone());
    }

    @Override
    public void setupViews(D4sRecord d4sRecord) {
        this.d4sRecord = d4sRecord;
        // Two buckets: the row shows if either bucket's food is 0 and noRemind is 0.
        boolean noFood = d4sRecord.getState().getFood1() == 0 || d4sRecord.getState().getFood2() == 0;
        llFood.setVisibility(noFood && d4sRecord.getSettings().getNoRemind() == 0 ? View.VISIBLE : View.GONE);
        setupWifiAndTimeZone(d4sRecord.getRsq(), d4sRecord.getLocale(), d4sRecord.getTimezone());
    }

    /**
     * The check is strict: rsq -75 shows the Wi-Fi row, while -70 hides it. The time zone row
     * shows when CommonUtils.isSameTimeZoneAsLocal returns false for the device's locale and
     * offset.
     */
    private void setupWifiAndTimeZone(int rsq, String locale, float timezone) {
        //Wifi Signal
        if (rsq < -70) {
            llWifi.setVisibility(View.VISIBLE);
        } else {
            llWifi.setVisibility(View.GONE);
        }
        //Time zone
        if (!CommonUtils.isSameTimeZoneAsLocal(locale, timezone)) {
            llTimeZone.setVisibility(View.VISIBLE);
        } else {
            llTimeZone.setVisibility(View.GONE);
        }
    }

    @Override
    public void addedFoodSuccess() {
        llFood.setVisibility(View.GONE);
    }
}
