/*
 * Builds a list of warning rows for a feeder device whose record has type code 0 or 1, and turns
 * taps on those rows into dialogs or other screens. The device id, type code, feed plan and
 * related products arrive by intent or saved state in initData, and onResume passes the id and
 * type code to the presenter. The presenter's record reaches setupViews, which stores it in
 * d4shRecord, rebuilds the visible rows and closes the screen when no row applies. The click
 * handlers and dialogs read that stored record, so they depend on setupViews having run at least
 * once.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.device.DeviceFeedPlansMainActivity;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.activities.home.event.ResetCompleteEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d3.FeederConsumablesActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.component.DaggerD4shWarnsListComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shWarnsListContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shWarnsListPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.NewWifiWeakWindow;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleDeviceHomeTroubleWarnWindow;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * Acts as the view of D4shWarnsListContract; one OnClickListener serves every clickable row.
 */
public class D4shWarnsListActivity extends BaseActivity<D4shWarnsListPresenter> implements D4shWarnsListContract.View, View.OnClickListener {


    /**
     * Each layout holds one kind of warning. All start hidden once a setupViews pass has run, and
     * only the rows collected into errorViews are shown again.
     */
    LinearLayout llTimeZone;
    LinearLayout llDesiccant;
    LinearLayout llWifi;
    TextView tvDeviceError;
    LinearLayout llDeviceError;
    LinearLayout llFood;
    TextView tvFood;
    LinearLayout llOta;
    LinearLayout llFeedPlanClose;
    LinearLayout llBattery;


    /**
     * Kept in a field so the anonymous callbacks can dismiss the dialog they belong to.
     */
    private NormalCenterTipWindow d4sFoodWarnWindow;


    private D4shRecord d4sRecord;
    /**
     * Latest record passed to setupViews; the dialogs, the Wi-Fi check and the click handlers read
     * it rather than the looked-up record.
     */
    D4shRecord d4shRecord;
    private long deviceId;
    private int typeCode;
    /**
     * Weekly plan whose entry for today decides whether the paused-feeding row is shown; it may be
     * null, and then that row is skipped.
     */
    private DifferentFeedPlan differentFeedPlan;
    private RelatedProductsInfor relatedProductsInfor;
    /**
     * Kept between calls so showOtaWindow can avoid opening a second window while one is still
     * showing.
     */
    NewIKnowWindow otaUpgradeWindow;


    TextView tvOne;
    TextView tvTwo;
    /**
     * Builds the Dagger component from the app component and this view, and injects it, which sets
     * mPresenter before initData or onResume use it.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerD4shWarnsListComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_d4sh_warns_list;
    }

    private void initViews() {
        llTimeZone = findViewById(R.id.ll_time_zone);
        llDesiccant = findViewById(R.id.ll_Desiccant);
        llWifi = findViewById(R.id.ll_wifi);
        tvDeviceError = findViewById(R.id.tv_device_error);
        llDeviceError = findViewById(R.id.ll_device_error);
        llFood = findViewById(R.id.ll_food);
        tvFood = findViewById(R.id.tv_food);
        llOta = findViewById(R.id.ll_ota);
        llFeedPlanClose = findViewById(R.id.ll_feed_plan_close);
        llBattery = findViewById(R.id.ll_battery);

        tvOne = findViewById(R.id.tv_one);
        tvTwo = findViewById(R.id.tv_two);
        tvOne.setOnClickListener(this);
        tvTwo.setOnClickListener(this);
        llOta.setOnClickListener(this);
        llDeviceError.setOnClickListener(this);
        llFood.setOnClickListener(this);
        llTimeZone.setOnClickListener(this);
        llWifi.setOnClickListener(this);
        llFeedPlanClose.setOnClickListener(this);
    }

    /**
     * Binds the views first, so the rows exist before any record arrives.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // After recreation the saved bundle wins over the intent; from the intent, a missing id or
        // type code defaults to 0.
        if(savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            typeCode = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE");
            relatedProductsInfor = (RelatedProductsInfor) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
            differentFeedPlan = (DifferentFeedPlan) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_DEVICE_PLAN");
        }else {
            if (getIntent() != null) {
                deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
                typeCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 0);
                relatedProductsInfor = (RelatedProductsInfor) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
                differentFeedPlan = (DifferentFeedPlan) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_DEVICE_PLAN");
            }
        }
        d4sRecord = D4shUtils.getD4shRecordByDeviceId(deviceId,typeCode);
        setTitle(R.string.Warn_list);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the presenter gets the current id and type code each time the
        // user returns to this screen.
        mPresenter.initParams(deviceId, typeCode);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        // The id, type code, feed plan and related products are put here; initData reads the
        // same keys from saved state.
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
        outState.putSerializable("com.tordavia.android.EXTRA_DEVICE_PLAN", differentFeedPlan);
        outState.putSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
    }

    /**
     * The extra keys here must match the keys that initData reads, or the new screen starts with
     * id 0 and no plan.
     */
    public static Intent newIntent(Context packageContext, long deviceId, int typeCode, DifferentFeedPlan differentFeedPlan, RelatedProductsInfor relatedProductsInfor) {
        Intent intent = new Intent(packageContext, D4shWarnsListActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_PLAN", differentFeedPlan);
        intent.putExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
        return intent;
    }

    /**
     * 余粮警告提示框弹出
     */
    public void showFoodWarnDialog() {
        // Stays empty unless a branch sets it, and then it becomes the grey tip line under the
        // dialog text.
        String tipStr = "";
        // Only type codes 0 and 1 open a dialog; for any other code nothing is shown.
        if (d4shRecord.getTypeCode() == 0) {
            int icon = R.drawable.d4sh_buckets_lack_of_food_icon;
            String promptStr = getResources().getString(R.string.D4sh_buckets_insufficient_surplus_grain);
            SpannableString content = new SpannableString(promptStr);
            // Type 0 has two buckets: both empty gives the shared prompt; otherwise the first
            // empty bucket wins, so bucket 1 is checked before bucket 2.
            if (d4shRecord.getState().getFood1() == 0 && d4shRecord.getState().getFood2() == 0) {
                icon = R.drawable.d4sh_buckets_lack_of_food_icon;
                promptStr = getResources().getString(R.string.D4sh_buckets_lack_of_food_prompt); //两桶都没填充的提示语
                content = new SpannableString(promptStr);

            } else if (d4shRecord.getState().getFood1() == 0) {
                icon = R.drawable.d4sh_bucket1_lack_of_food_icon;
                // The format argument is the bucket name followed by a no-break space, and the
                // next call colours just that name inside the prompt.
                promptStr = String.format(getResources().getString(R.string.D4sh_bucket1_lack_of_food_prompt), getResources().getString(R.string.Defalut_bucket1_name) + "\u00a0"); //第一桶没填充的提示语
                content = new SpannableString(promptStr);
                content =  TextUtil.getInstance().makePartStringSpannableInTotalString(content,promptStr, getResources().getString(R.string.Defalut_bucket1_name),
                        getResources().getColor(R.color.d3_main_green), 16,true);
            } else if (d4shRecord.getState().getFood2() == 0) {
                icon = R.drawable.d4sh_bucket2_lack_of_food_icon;
                promptStr = String.format(getResources().getString(R.string.D4sh_bucket1_lack_of_food_prompt), getResources().getString(R.string.Defalut_bucket2_name) + "\u00a0"); //第二桶没填充的提示语
                content = new SpannableString(promptStr);
                content =  TextUtil.getInstance().makePartStringSpannableInTotalString(content,promptStr, getResources().getString(R.string.Defalut_bucket2_name),
                        getResources().getColor(R.color.d4s_orange_three), 16,true);
            }
            tipStr = getResources().getString(R.string.Surplus_grain_early_warning_tips);
            // The grey tip is cleared when the food-warning setting is anything other than 1, or
            // when the state's pim value is 2.
            if (d4shRecord.getSettings().getFoodWarn() != 1 || (d4shRecord.getState() != null && d4shRecord.getState().getPim() == 2)) {
                tipStr = "";
            }
            d4sFoodWarnWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                    d4sFoodWarnWindow.dismiss();
                }

                @Override
                public void onCancelClick() {

                    // Reports the refill to the presenter; addedFoodSuccess later hides the food
                    // row.
                    mPresenter.addedFood();
                }
            }, getResources().getString(R.string.Surplus_grain_early_warning), content);
            d4sFoodWarnWindow.setTvTipGray(true, tipStr);
            d4sFoodWarnWindow.setSelectText(getResources().getString(R.string.I_have_added_meal), getResources().getString(R.string.I_know));
            d4sFoodWarnWindow.setImage(icon);
            d4sFoodWarnWindow.showAtLocation(this.getWindow().getDecorView(),
                    Gravity.CENTER, 0, 0);
        } else if (d4shRecord.getTypeCode() == 1) {
            int icon = R.drawable.d4h_buckets_lack_of_food_icon;
            String promptStr = getResources().getString(R.string.No_food_prompt);
            SpannableString content = new SpannableString(promptStr);
            tipStr = getResources().getString(R.string.Surplus_grain_early_warning_tips);
            if (d4shRecord.getSettings().getFoodWarn() != 1 || (d4shRecord.getState() != null && d4shRecord.getState().getPim() == 2)) {
                tipStr = "";
            }
            d4sFoodWarnWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                    d4sFoodWarnWindow.dismiss();
                }

                @Override
                public void onCancelClick() {
                    // Checks the type code field from the intent, not the record, then compares
                    // the firmware string parsed as a number: 236 or more reports the refill, and
                    // anything lower opens the OTA window instead.
                    if (typeCode == 1) {
                        if (Double.parseDouble(d4shRecord.getFirmware()) >= 236) {
                            mPresenter.addedFood();
                        }else {
                            showOtaWindow();
                        }
                    }
                }
            }, getResources().getString(R.string.Surplus_grain_early_warning), content);
            d4sFoodWarnWindow.setTvTipGray(true, tipStr);
            d4sFoodWarnWindow.setSelectText(getResources().getString(R.string.I_have_added_meal), getResources().getString(R.string.Feeder_i_know));
            d4sFoodWarnWindow.setImage(icon);
            d4sFoodWarnWindow.showAtLocation(this.getWindow().getDecorView(),
                    Gravity.CENTER, 0, 0);
        }
    }

    private void showOtaWindow() {
        // Opens a new window only when none exists yet or the previous one has closed, so repeated
        // taps don't stack windows.
        if (otaUpgradeWindow == null || !otaUpgradeWindow.isShowing()) {
            otaUpgradeWindow = new NewIKnowWindow(D4shWarnsListActivity.this, null, getResources().getString(R.string.forbid_device_update), null);
            otaUpgradeWindow.setOnClickIKnowListener(() -> {});
            otaUpgradeWindow.show(getWindow().getDecorView());

        }
    }
    @Override
    public void onClick(View v) {
        // Persists an ignore flag keyed by device id, which setupViews checks, so the desiccant
        // row stays hidden on later refreshes too.
        if(v.getId() == R.id.tv_one){
            CommonUtils.addSysBoolMap(D4shWarnsListActivity.this, "D4SH_IS_IGNORE_DESICCANT_TIP" + d4shRecord.getDeviceId(), true);
            llDesiccant.setVisibility(View.GONE);
        }else if(v.getId() == R.id.tv_two){
            // Type code 0 passes 25 and any other code passes 26, the same mapping used for the
            // device-error and feed-plan rows.
            launchActivity(FeederConsumablesActivity.newIntent(this, deviceId, relatedProductsInfor,typeCode == 0 ? 25 : 26));
        }else if(v.getId() == R.id.ll_ota){
            mPresenter.otaCheck();
        }else if(v.getId() == R.id.ll_device_error){
            int deviceType;
            if(d4shRecord.getTypeCode() == 0) {
                deviceType = 25;
            }else {
                deviceType =26;
            }
            BaseTordaviaWindow window;
            // Each known error code picks an image for type 0 or type 1 and shows the record's
            // error detail; an unlisted code falls to the default case and shows nothing.
            switch (d4shRecord.getState().getErrorCode()) {
                case "DC":
                    window = new BleDeviceHomeTroubleWarnWindow(this, deviceType, getString(R.string.Failure_remind), d4shRecord.getState().getErrorDetail(), d4shRecord.getTypeCode() == 0 ?  R.drawable.d4sh_dc_error : R.drawable.d4h_dc_error);
                    window.showAtLocation(this.getWindow().getDecorView(),
                            Gravity.CENTER, 0, 0);
                    break;
                case "blk_f":
                    window = new BleDeviceHomeTroubleWarnWindow(this, deviceType, getString(R.string.Failure_remind), d4shRecord.getState().getErrorDetail(), d4shRecord.getTypeCode() == 0 ?   R.drawable.d4sh_food_error  :  R.drawable.d4h_food_error );
                    window.showAtLocation(this.getWindow().getDecorView(),
                            Gravity.CENTER, 0, 0);
                    break;
                // Uses the Prompt title, while the other error codes use Failure_remind.
                case "blk_d":
                    window = new BleDeviceHomeTroubleWarnWindow(this, deviceType, getString(R.string.Prompt), d4shRecord.getState().getErrorDetail(), d4shRecord.getTypeCode() == 0 ?   R.drawable.d4sh_door_error  : R.drawable.d4h_door_error );
                    window.showAtLocation(this.getWindow().getDecorView(),
                            Gravity.CENTER, 0, 0);
                    break;
                // These four codes share the system-error image.
                case "moto":
                case "rtc_c":
                case "grat":
                case "sys":
                    window = new BleDeviceHomeTroubleWarnWindow(this, deviceType, getString(R.string.Failure_remind), d4shRecord.getState().getErrorDetail(), d4shRecord.getTypeCode() == 0 ?   R.drawable.d4sh_system_error   : R.drawable.d4h_system_error);
                    window.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    break;
                default:
                    break;
            }
        }else if(v.getId() == R.id.ll_food){
            showFoodWarnDialog();
        }else if(v.getId() == R.id.ll_time_zone){
            // The tab characters indent the first line of the time explanation.
            NewIKnowWindow timeWindow = new NewIKnowWindow(this, this.getString(R.string.About_device_time),
                    "\t\t\t\t" + this.getString(R.string.About_device_time_introduce), null);
            timeWindow.showAtLocation(this.getWindow().getDecorView(),
                    Gravity.CENTER, 0, 0);
        }else if(v.getId() == R.id.ll_wifi){
            showWeakWifiWindow();
        }else if(v.getId() == R.id.ll_feed_plan_close){
            // Opens the feed plan screen for this device with the same 25/26 mapping and false as
            // the last argument.
            launchActivity(DeviceFeedPlansMainActivity.newIntent(this, d4shRecord.getDeviceId(), d4shRecord.getTypeCode() == 0 ? 25 : 26, false));
        }
    }

    /**
     * Created on first use and reused, so its no-remind settings carry over between taps.
     */
    private NewWifiWeakWindow wifiWeakWindow;

    private void showWeakWifiWindow() {
        if (wifiWeakWindow == null)
            wifiWeakWindow = new NewWifiWeakWindow(this, d4shRecord.getTypeCode(),
                    d4shRecord.getModelCode());

        // Readings above -75 and up to -65 are the milder band, shown only if the last "don't
        // remind" was more than 2,592,000 seconds (30 days) ago; readings below -75 are always
        // shown and have no no-remind option.
        final int[] warning_wifi_rsq = new int[]{-65, -75};
        if (d4shRecord.getState().getWifi().getRsq() <= warning_wifi_rsq[0] && d4shRecord.getState().getWifi().getRsq() > warning_wifi_rsq[1]) {
            long lastShowWarnWifiWindowTime = CommonUtils.getSysLongMap(this, "D4SH_WIFI_SIGINAL_WINDOW" + d4shRecord.getDeviceId());
            if (TimeUtils.getInstance().getCurrentSeconds() - lastShowWarnWifiWindowTime > 30 * 24 * 60 * 60) {
                wifiWeakWindow.setNoRemindVisibility(View.VISIBLE);
                wifiWeakWindow.setNoRemindClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        wifiWeakWindow.dismiss();
                        // Stores the current seconds, then reruns setupViews; the elapsed time is
                        // now near zero, so the Wi-Fi row drops out of the list.
                        CommonUtils.addSysLongMap(D4shWarnsListActivity.this, "D4SH_WIFI_SIGINAL_WINDOW" + d4shRecord.getDeviceId(), TimeUtils.getInstance().getCurrentSeconds());
                        setupViews(d4shRecord);
                    }
                });
                wifiWeakWindow.showAtLocation(D4shWarnsListActivity.this.getWindow().getDecorView(),
                        Gravity.CENTER, 0, 0);
            }
        } else if (d4shRecord.getState().getWifi().getRsq() < warning_wifi_rsq[1]) {
            wifiWeakWindow.setNoRemindVisibility( View.GONE);
            wifiWeakWindow.showAtLocation(D4shWarnsListActivity.this.getWindow().getDecorView(),
                    Gravity.CENTER, 0, 0);
        }

    }
    /**
     * Rows collected for the current pass; they are the only ones that become visible, in the
     * order they were added.
     */
    private List<LinearLayout> errorViews  = new ArrayList<>();
    /**
     * Hides every row from the last pass and empties the list, so each setupViews pass starts with
     * nothing shown.
     */
    public void clearErrorView() {
        if (errorViews != null && errorViews.size() > 0){
            for (LinearLayout errorView : errorViews) {
                errorView.setVisibility(View.GONE);
            }
        }
        errorViews.clear();
    }
    @Override
    public void setupViews(D4shRecord d4shRecord) {
        this.d4shRecord = d4shRecord;
        clearErrorView();
        // Example: pim is 1 and the device reports an error and low battery, so both are
        // collected, but index 0, the error row, stays hidden and only battery shows.
        boolean isFirstErrorViewShown =false; //pim 不为 0 时，第一个错误项不显示
        if(d4shRecord.getState().getPim() == 0){
            isFirstErrorViewShown = true;
        }
        if(!TextUtils.isEmpty(d4shRecord.getState().getErrorCode())){
            tvDeviceError.setText(d4shRecord.getState().getErrorMsg());
            errorViews.add(llDeviceError);
        }
        // At most one food check applies, since the record's type code can't be both 0 and 1, so
        // llFood is added only once.
        if (d4shRecord.getTypeCode() == 1 && d4shRecord.getState().getFood() == 0) {
            errorViews.add(llFood);
            String promptStr = getResources().getString(R.string.No_food_prompt);
            tvFood.setText(promptStr);
        }
        if (d4shRecord.getTypeCode() == 0 && (d4shRecord.getState().getFood1() == 0 || d4shRecord.getState().getFood2() == 0)) {
            errorViews.add(llFood);
            String promptStr = getResources().getString(R.string.No_food_prompt);
            if (d4shRecord.getState().getFood1() == 0 && d4shRecord.getState().getFood2() == 0) {
                promptStr = getResources().getString(R.string.D4sh_buckets_lack_of_food_prompt);
            } else if (d4shRecord.getState().getFood1() == 0) {
                promptStr = String.format(getResources().getString(R.string.D4sh_bucket1_lack_of_food_prompt), getResources().getString(R.string.Defalut_bucket1_name) + "\u00a0");
            } else if (d4shRecord.getState().getFood2() == 0) {
                promptStr = String.format(getResources().getString(R.string.D4sh_bucket1_lack_of_food_prompt), getResources().getString(R.string.Defalut_bucket2_name) + "\u00a0");
            }
            tvFood.setText(promptStr);
        }
        if(d4shRecord.getState().getOta() == 1){
            errorViews.add(llOta);
        }
        if(d4shRecord.getState().getBatteryStatus() == 2){
            errorViews.add(llBattery);
        }
        if(!CommonUtils.isSameTimeZoneAsLocal(d4shRecord.getLocale(),d4shRecord.getTimezone())){
            errorViews.add(llTimeZone);
        }
        // A desiccant count of 0 adds the row unless the user tapped the ignore button for this
        // device id.
        if(d4shRecord.getState().getDesiccantLeftDays() == 0 && !CommonUtils.getSysBoolMap(this, "D4SH_IS_IGNORE_DESICCANT_TIP" + d4shRecord.getDeviceId(), false)){
            errorViews.add(llDesiccant);
        }
        // Uses the same thresholds and 30-day rule as showWeakWifiWindow, so the row appears only
        // when tapping it would open the window.
        final int[] warning_wifi_rsq = new int[] {-65, -75};
        if (d4shRecord.getState().getWifi().getRsq() <= warning_wifi_rsq[0] && d4shRecord.getState().getWifi().getRsq() > warning_wifi_rsq[1]) {
            long lastShowWarnWifiWindowTime = CommonUtils.getSysLongMap(this, "D4SH_WIFI_SIGINAL_WINDOW" + d4shRecord.getDeviceId());
            if (TimeUtils.getInstance().getCurrentSeconds() - lastShowWarnWifiWindowTime > 30 * 24 * 60 * 60) {
                errorViews.add(llWifi);
            }
        } else if (d4shRecord.getState().getWifi().getRsq() < warning_wifi_rsq[1]) {
            errorViews.add(llWifi);
        }
        if(differentFeedPlan != null){
            // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so subtracting 1 gives indexes 0 to 6,
            // with Sunday at 0; a Wednesday reads entry 3.
            int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
            DifferentFeedPlan.FeedDailyListBean feedDailyListBean = differentFeedPlan.getFeedDailyList().get(today);
            if(feedDailyListBean.getSuspended() != 0){
                errorViews.add(llFeedPlanClose);
            }
        }
        // With nothing to warn about the screen closes itself; the loop below then has no rows to
        // show.
        if (errorViews.size() == 0){
            killMyself();
        }
        // When pim is not 0, index 0 is skipped and keeps the GONE set by clearErrorView.
        for (int i = 0; i < errorViews.size(); i++){
            if (isFirstErrorViewShown){
                errorViews.get(i).setVisibility(View.VISIBLE);
            } else {
                if (i != 0){
                    errorViews.get(i).setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public void addedFoodSuccess() {
        // Hides only the food row; the rest of the list stays as setupViews left it.
        llFood.setVisibility(View.GONE);
    }

    /**
     * Receives ResetCompleteEvent from the simple EventBus and hides the desiccant row; the null
     * checks skip a missing event or unbound views.
     */
    @Subscriber
    public void resetComplete(ResetCompleteEvent event) {
        if(event == null) {
            return;
        }
        if(llDesiccant != null) {
            llDesiccant.setVisibility(View.GONE);
        }
    }

}
