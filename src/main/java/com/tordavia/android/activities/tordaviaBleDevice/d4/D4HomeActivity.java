/*
 * Runs the home screen for one feeder device, found by a device id taken from saved state or the
 * launch intent, and acts as the View side of a presenter contract. Its contract callbacks take in
 * the device record, daily feeds, statistics, plans and upgrade results, and it sends taps on the
 * toolbar, pet tiles, bottom menu and popups back to the presenter or on to other screens. Each
 * resume requests an OTA check, either at once or, when the state's pim is 0, only after an
 * offline warning closes. The upgrade callbacks either keep the user on a prompt or end as
 * noUpgrade does: they open device set-up when a bind-complete flag is stored, and otherwise call
 * initWindow. Optional app-widget data triggers manual feeding or the feed plan once. Delayed
 * popups run on timers that are cancelled when the activity is destroyed.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.sunnysuperman.commons.utils.CollectionUtil;
import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.imageloader.glide.GlideCircleTransformWithBorder;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.appwidget.mode.large.WidgetDataInfo;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.tordaviaBleDevice.DeviceChangePetActivity;
import com.tordavia.android.activities.device.DeviceFeedPlansMainActivity;
import com.tordavia.android.activities.device.DeviceSetInfoActivity;
import com.tordavia.android.activities.feed.HealthyFeedActivity;
import com.tordavia.android.activities.feed.mode.RefreshFeedDataEvent;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.activities.mall.mode.PromoteData;
import com.tordavia.android.activities.pet.PetDetailActivity;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindNetWorkActivity;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceWifiSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.WarningListActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.FeederConsumablesActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4.component.DaggerD4HomeComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4DailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.presenter.D4HomePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4.widget.D4HomeDeviceView;
import com.tordavia.android.activities.tordaviaBleDevice.d4.widget.D4ManualWindow;
import com.tordavia.android.activities.tordaviaBleDevice.k3.IK3Context;
import com.tordavia.android.activities.tordaviaBleDevice.mode.FinishDevicePageMsg;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleDeviceHomeOfflineWarnWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleDeviceHomeTroubleWarnWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.OtaPromptWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CalendarItemClickEvent;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.DatePickerUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.DatePickerWindow;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.model.Pet;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.Subscriber;

public class D4HomeActivity extends BaseActivity<D4HomePresenter> implements D4HomeContract.View, View.OnClickListener, D4HomeDeviceView.MenuOnClickListener, D4HomeDeviceView.ChartOnClickListener, BleDeviceHomeOfflineWarnWindow.OfflineClickListener, IK3Context {
    /**
     * Latest device record, replaced by setupView and by the reload in initWindow; most handlers
     * dereference it without a null check, so it must be set before they run.
     */
    private D4Record d4Record;
    /**
     * Device id from saved state or the intent extra, 0 when the extra is absent; it is passed to
     * the presenter and to every screen launched from here.
     */
    private long deviceId;
    private RelatedProductsInfor relatedProductsInfor;
    private DatePickerWindow datePickerWindow;
    /**
     * Formats today's date as yyyyMMdd for the daily-feeds request made in the TYPE_DATE case.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    private D4ManualWindow mManualFeedWindow;
    /**
     * True until the first initWindow call, which shows fault and food warnings instead of
     * reloading the record.
     */
    private boolean isFirst = true;
    private NewIKnowWindow primUpgradeWindow;
    /**
     * Parsed app-widget request; refreshFeederPlanContent clears it after acting, so it fires at
     * most once and is not saved again.
     */
    private WidgetDataInfo widgetDataInfo;
    /**
     * Collects the delayed-popup timers so onDestroy can cancel any that have not yet fired.
     */
    private final CompositeDisposable timerDisposables = new CompositeDisposable();
    /**
     * Set once the recommended-upgrade prompt has been scheduled, so later results in the same
     * activity instance skip the prompt and go straight on.
     */
    private boolean isShowRecommendUpgradeWindow = false;

    ImageView toolbarBack;
    TextView toolbarTitle;
    LinearLayout viewTitleCenter;
    ImageView imgD4Setting;
    ImageView imgD4Plan;
    D4HomeDeviceView d4HomeDeviceView;
    FrameLayout flD4Root;
    OtaPromptWindow otaPromptWindow;
    private NormalCenterTipWindow deleteRecordWindow;
    /**
     * Day and time of the record waiting for deletion; kept in fields because the delete window is
     * built once and reused, and its handler reads them at click time.
     */
    private int tempDay;
    private int tempTime;
    private NewIKnowWindow otaUpgradeWindow;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Dagger builds the component with this activity as the contract View and injects
        // mPresenter, which initData uses right away.
        DaggerD4HomeComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Layout the base class inflates before initData runs.
        return R.layout.activity_d4_home;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Views are bound first because everything below touches d4HomeDeviceView or imgD4Setting.
        initViews();
        String dataInfoStr;
        // Saved state takes priority over the intent, so a recreated activity keeps the same
        // device and any widget request not yet used.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            dataInfoStr = savedInstanceState.getString("APP_WIDGET_EXTRA_DATA");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            dataInfoStr = getIntent().getStringExtra("APP_WIDGET_EXTRA_DATA");
        }
        //解析widget的数据
        if (dataInfoStr != null) {
            Gson gson = new Gson();
            // Gson maps the JSON string onto WidgetDataInfo; its feed and feedPlan flags are read
            // later in refreshFeederPlanContent.
            widgetDataInfo = gson.fromJson(dataInfoStr, WidgetDataInfo.class);
        }
        // The presenter gets the device id before any load below or from the listeners can reach
        // it.
        mPresenter.initParams(deviceId);

        d4HomeDeviceView.setChartOnClickListener(this);
        d4HomeDeviceView.setMenuOnClickListener(this);
        d4HomeDeviceView.startLeftArrowAnimation();
        d4HomeDeviceView.refreshBarChart();
        // A histogram page change passes the page position straight through as the statistic
        // index, the same parameter onBottomMenuClick sets to 0, 1 or 2.
        d4HomeDeviceView.setOnHistogramPageChange(new D4HomeDeviceView.OnHistogramPageChange() {
            @Override
            public void pageChange(int position) {
                mPresenter.getFeedStatistic(position);
            }
        });
        imgD4Setting.setOnClickListener(this);
    }

    /**
     * Binds the toolbar and device views by id and sends clicks on the settings icon and the back
     * arrow to onClick.
     */
    private void initViews() {
        this.toolbarBack = (ImageView)this.findViewById(R.id.toolbar_back);
        this.toolbarTitle = (TextView)this.findViewById(R.id.toolbar_title);
        this.viewTitleCenter = (LinearLayout)this.findViewById(R.id.view_title_center);
        this.imgD4Setting = (ImageView)this.findViewById(R.id.img_d4_setting);
        this.imgD4Plan = (ImageView)this.findViewById(R.id.img_d4_plan);
        this.d4HomeDeviceView = (D4HomeDeviceView)this.findViewById(R.id.d4_home_device_view);
        this.flD4Root = (FrameLayout)this.findViewById(R.id.fl_d4_root);
        imgD4Setting.setOnClickListener(this);
        toolbarBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Settings passes the latest related-product info, which stays null until
        // passRelatedProductsInfor runs.
        int viewId = v.getId();
        if (viewId == R.id.img_d4_setting) {
            launchActivity(D4SettingActivity.newIntent(D4HomeActivity.this, deviceId, relatedProductsInfor));
        } else if (viewId == R.id.title_dog_info) {
            // Views with this id carry an Integer tag set by refreshPetTitleView: -1 for the
            // add-pet tile, otherwise the pet's position in its list.
            int index = (int) v.getTag();
            if (index >= 0) {
                // A fresh record is read by device id, and the index is applied to the same kind
                // of list the tiles came from: related pets when owned, the shared pet list when
                // shared.
                D4Record dailyFeedDetail = D4Utils.getD4RecordByDeviceId(deviceId);
                if (dailyFeedDetail.getDeviceShared() == null) {
                    startActivity(HealthyFeedActivity.newIntent(this, dailyFeedDetail.findRelatedPets().get(index).getId(), false));
                } else {
                    Pet pet = dailyFeedDetail.getDeviceShared().getPets().get(index);
                    Intent intent = new Intent(this, PetDetailActivity.class);
                    intent.putExtra("com.tordavia.android.EXTRA_DOG", pet);
                    startActivity(intent);
                }
            } else {
                // Tag -1 is the add-pet tile, built only for owned devices with no pets; it opens
                // pet selection.
                launchActivity(DeviceChangePetActivity.newIntent(this, deviceId, 11, true, true));
            }
        } else if (viewId == R.id.toolbar_back) {
            killMyself();
        }
    }

    @Override
    public void setupView(D4Record d4Record) {
        // Stored before the null check, so a null record also clears the field.
        this.d4Record = d4Record;
        // With no record the device cannot be shown, so the page closes.
        if (d4Record == null) {
            killMyself();
            return;
        }
        // Owned devices show their name. Shared devices prefix the owner's nickname and a dash, so
        // owner nick A and name B give "A-B". An empty name falls back to the default device name
        // string.
        if (d4Record.getDeviceShared() == null) {
            String name = d4Record.getName();
            if (!TextUtils.isEmpty(name)) {
                toolbarTitle.setText(name);
            } else {
                toolbarTitle.setText(getString(R.string.D4_name_default));
            }

        } else {
            String name = d4Record.getName();
            if (!TextUtils.isEmpty(name)) {
                toolbarTitle.setText(d4Record.getDeviceShared().getOwnerNick() + "-" + name);
            } else {
                toolbarTitle.setText(d4Record.getDeviceShared().getOwnerNick() + "-" + getString(R.string.D4_name_default));
            }
        }
        // The device view gets the record first, then the pet tiles and settings icon are rebuilt.
        d4HomeDeviceView.setD4Record(d4Record);
        setTitleStatus(d4Record);
    }

    @Override
    public void setTitleStatus(D4Record d4Record) {
        // Shared devices list the sharer's pets; owned devices list the pets the record links to.
        if (d4Record.getDeviceShared() != null) {
            refreshPetTitleView(d4Record.getDeviceShared().getPets());
        } else {
            refreshPetTitleView(d4Record.findRelatedPets());
        }

        // The settings icon gets a notification flag while an OTA is pending for this device.
        imgD4Setting.setImageResource(DeviceCenterUtils.isD4NeedOtaById(d4Record.getDeviceId()) ? R.drawable.btn_setting_with_notify_flag : R.drawable.btn_setting);
    }

    @Override
    public void refreshD4DailyFeeds(D4DailyFeeds d4DailyFeeds) {
        // The record is pushed again so the device view draws the day's feeds against current
        // device data.
        d4HomeDeviceView.setD4Record(d4Record);
        d4HomeDeviceView.refreshDateData(d4DailyFeeds);
    }

    @Override
    public void refreshFeedStatistic(String str) {
        d4HomeDeviceView.refreshDateData(str);
    }

    @Override
    public void refreshTvHistoryRecord(int dailyPosition) {
        d4HomeDeviceView.refreshHistoryRecord(dailyPosition);
    }

    @Override
    public void setFeedingAmount(int amount) {
        d4HomeDeviceView.setFeedingAmount(amount);
    }

    /**
     * Rebuilds the title strip from scratch: old tiles are removed, then one tile is added per
     * non-null pet, or the add-pet case below applies.
     */
    private void refreshPetTitleView(List<Pet> pets) {
        viewTitleCenter.setVisibility(View.GONE);
        viewTitleCenter.removeAllViews();
        // A null or empty list gives owned devices a single add-pet tile tagged -1 and gives
        // shared devices no tile.
        if (CollectionUtil.isEmpty(pets)) {
            if (d4Record.getDeviceShared() == null) {
                View titleView = LayoutInflater.from(this).inflate(R.layout.layout_pet_title, null);
                ImageView ivDog = titleView.findViewById(R.id.dog_avatar);
                TextView nameView = titleView.findViewById(R.id.dog_name);
                ivDog.setImageResource(R.drawable.d2_home_add_pet);
                nameView.setVisibility(View.GONE);
                titleView.setTag(-1);
                viewTitleCenter.addView(titleView);
                titleView.setOnClickListener(this);
            }
            return;
        }
        for (int i = 0; i < pets.size(); i++) {
            Pet pet = pets.get(i);
            // Null entries are skipped while i keeps counting, so each tile's tag still equals its
            // pet's position in the list onClick indexes.
            if (pet != null) {
                View titleView = LayoutInflater.from(this).inflate(R.layout.layout_pet_title, null);
                ImageView ivDog = titleView.findViewById(R.id.dog_avatar);
                TextView nameView = titleView.findViewById(R.id.dog_name);

                // Avatars load through the app image loader as circles with a border of width 1.
                // For owned pets the fallback picture follows the pet type, with id 1 giving the
                // dog image and any other id the cat image. Shared pets always fall back to the
                // dog image.
                if (d4Record.getDeviceShared() == null) {
                    ((BaseApplication) getApplication()).getAppComponent().imageLoader()
                            .loadImage(this, GlideImageConfig
                                    .builder()
                                    .url(pet.getAvatar())
                                    .imageView(ivDog)
                                    .errorPic(pets.get(i).getType().getId() == 1 ? R.drawable.default_header_dog : R.drawable.default_header_cat)
                                    .transformation(new GlideCircleTransformWithBorder(this, 1, getResources().getColor(R.color.feeder_recommended_daily_gray)))
                                    .build());
                } else {
                    ((BaseApplication) getApplication()).getAppComponent().imageLoader()
                            .loadImage(this, GlideImageConfig
                                    .builder()
                                    .url(pet.getAvatar())
                                    .imageView(ivDog)
                                    .errorPic(R.drawable.default_header_dog)
                                    .transformation(new GlideCircleTransformWithBorder(this, 1, getResources().getColor(R.color.feeder_recommended_daily_gray)))
                                    .build());
                }
                nameView.setVisibility(View.GONE);

                titleView.setTag(i);
                viewTitleCenter.addView(titleView);
                titleView.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onBottomMenuClick(D4HomeDeviceView.MenuType type) {
        // Maps each bottom-menu action to a presenter call, a popup or another screen; any other
        // type does nothing.
        switch (type) {
            case NO_MORE_REMIND:
                // The firmware string is parsed as a decimal and compared with 1.261. "1.3" gives
                // 1.3 and runs addedFood, while "1.26" gives 1.26, which is lower, so the upgrade
                // notice is shown instead.
                if (Double.parseDouble(d4Record.getFirmware()) >= 1.261) {
                    mPresenter.addedFood();
                } else {
                    showOtaWindow();

                }
                break;
            case DATE_PICKER:
                mPresenter.getCalendarData();
                break;
            case WARN_LIST:
                launchActivity(WarningListActivity.newIntent(this, deviceId, 11));
                break;
            case FEEDER_INLET:
                launchActivity(FeederConsumablesActivity.newIntent(D4HomeActivity.this, d4Record.getDeviceId(), relatedProductsInfor, 11));
                break;
            case FEED_NOW:
                showManualFeedWindow();
                break;
            case STOP_FEED:
                showCancelFeedingDialog();
                break;
            case FEED_PLAN:
                launchActivity(DeviceFeedPlansMainActivity.newIntent(D4HomeActivity.this, d4Record.getDeviceId(), 11, false));
                break;
            // Week and month request statistic index 1 and 2; TYPE_DATE below uses 0 and also
            // reloads today's feeds.
            case TYPE_WEEK:
                mPresenter.getFeedStatistic(1);
                break;
            case TYPE_MONTH:
                mPresenter.getFeedStatistic(2);
                break;
            case TYPE_DATE:
                mPresenter.getD4DailyFeeds(dateFormat.format(Calendar.getInstance().getTime()));
                mPresenter.getFeedStatistic(0);
                break;
            default:
                break;
        }
    }

    private void showOtaWindow() {
        // A new notice is built only when none is on screen, so repeated taps don't stack windows;
        // its I-know handler adds no action.
        if (otaUpgradeWindow == null || !otaUpgradeWindow.isShowing()) {
            otaUpgradeWindow = new NewIKnowWindow(this, null, getResources().getString(R.string.forbid_device_update), null);
            otaUpgradeWindow.setOnClickIKnowListener(() -> {

            });
            otaUpgradeWindow.show(getWindow().getDecorView());
        }
    }


    /**
     * Chart taps are accepted and ignored.
     */
    @Override
    public void onChartClick(int index, String startTime) {

    }

    @Override
    public void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor) {
        // Kept for the settings and consumables screens, which receive it when launched, and shown
        // as a promotion in the device view.
        this.relatedProductsInfor = relatedProductsInfor;
        d4HomeDeviceView.setPromoteView(relatedProductsInfor);
    }

    @Override
    public void refreshFeederPlanContent(DifferentFeedPlan feedPlan, int type) {
        // After the plan is drawn, a pending widget request runs once the device view reports
        // isUnMask. Feed wins over feedPlan when both are 1. The request is cleared even when
        // neither flag is 1, so later plan refreshes never repeat it.
        d4HomeDeviceView.refreshPlanView(feedPlan);
        if (widgetDataInfo != null && d4HomeDeviceView.isUnMask()) {//避免每次进来执行看下widget参数实际作用的是手动投喂还是投喂计划
            if (widgetDataInfo.getFeed() == 1) {
                feedNow();
            } else if (widgetDataInfo.getFeedPlan() == 1) {
                setPlan();
            }
            widgetDataInfo = null;
        }
    }

    @Subscriber
    public void onPromoteData(PromoteData promoteData) {
        // A promoted item from the event bus opens its share URL as either a web page or a product
        // page, depending on its URL type.
        MallUtils.goToWebOrProductDetail(this, promoteData.getShareUrl(), promoteData.getUrlType());
    }


    private void showCancelFeedingDialog() {
        // The dialog cannot be cancelled by touching outside it, so the user must choose; only OK
        // asks the presenter to stop feeding.
        new AlertDialog.Builder(D4HomeActivity.this).setCancelable(false).setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_feeding_stop)
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.stopFeeding();
                    }
                })
                .setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();

    }


    private void showManualFeedWindow() {
        // Only one manual-feed window is open at a time; a new one is built on each opening with
        // the current record's device id.
        if (mManualFeedWindow != null && mManualFeedWindow.isShowing()) {
            return;
        }
        mManualFeedWindow = new D4ManualWindow(this, true, d4Record.getDeviceId());
        Drawable dw = new BitmapDrawable();
        mManualFeedWindow.setBackgroundDrawable(dw);
        mManualFeedWindow.setFeedManualListener(new D4ManualWindow.onFeedManualListener() {
            @Override
            public void onFeedManualSuccess(int feedAmount, int dailyCount, int dailyAmount) {
                d4HomeDeviceView.setFeedingAmount(dailyAmount);
            }
        });
        mManualFeedWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When pim is 0, the OTA check waits until the offline warning is dismissed, so upgrade
        // prompts follow the warning instead of appearing with it. The 500 ms timer emits on the
        // main thread, where the popup is built.
        if (d4Record.getState().getPim() == 0) {
            // 延迟显示离线提示窗口
            timerDisposables.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            int type = d4Record.getTypeCode();
                            int offlineIcon = R.drawable.d4_1_remind_offline_icon;
                            String defaultTitle = getResources().getString(R.string.K2_offline_title);
                            BleDeviceHomeOfflineWarnWindow window = new BleDeviceHomeOfflineWarnWindow(D4HomeActivity.this, 11, defaultTitle, offlineIcon, D4HomeActivity.this);
                            window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    mPresenter.otaCheck(deviceId);
                                }
                            });
                        }
                    }));
        } else {
            // Any other pim value starts the OTA check on every resume.
            mPresenter.otaCheck(deviceId);
        }
    }

    @SuppressLint("CheckResult")
    private void initWindow() {
        if (isFirst) {
            isFirst = false;
            timerDisposables.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        showErrorWindow(d4Record);
                    }));
        } else {
            if (!DataHelper.getBooleanSF(this, "D4_HOME_DATA_GUIDE")) {
                d4HomeDeviceView.showGuideView();
            }
            d4Record = D4Utils.getD4RecordByDeviceId(deviceId);
            setupView(d4Record);
            if (mPresenter != null) {
                mPresenter.getPlan(1);
            }
        }
    }

    /**
     * Runs when the state exists and either an error code is set or pim is neither 1 nor 2. Only
     * level-1 faults with a listed code show a window, and the food warning follows its dismissal.
     * A state that passes the check with another level or code shows nothing, food warning
     * included. Any other state goes straight to the food warning.
     */
    private void showErrorWindow(D4Record record) {
        //设备状态错误提示
        if (record.getState() != null && (!TextUtils.isEmpty(record.getState().getErrorCode()) || (record.getState().getPim() != 1 && record.getState().getPim() != 2))) {
            if (record.getState().getErrorLevel() == 1) {
                switch (record.getState().getErrorCode()) {
                    // "DC" uses its own image, while sys, rtc_c, moto and grat share the
                    // system-error image; both paths take the detail text from the state.
                    case "DC": {
                        BleDeviceHomeTroubleWarnWindow warnWindow = new BleDeviceHomeTroubleWarnWindow(this, 11,
                                getResources().getString(R.string.Failure_remind), record.getState().getErrorDetail(), R.drawable.d4_dc_error);
                        warnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        warnWindow.setOnDismissListener(() -> showFoodWarnWindow(record));
                        break;
                    }
                    case "sys":
                    case "rtc_c":
                    case "moto":
                    case "grat": {
                        BleDeviceHomeTroubleWarnWindow warnWindow = new BleDeviceHomeTroubleWarnWindow(this, 11,
                                getResources().getString(R.string.Failure_remind), record.getState().getErrorDetail(), R.drawable.d4_system_error);
                        warnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        warnWindow.setOnDismissListener(() -> showFoodWarnWindow(record));
                        break;
                    }
                }
            }
        } else {
            showFoodWarnWindow(record);
        }
    }

    /**
     * 食物不足提示
     */
    private void showFoodWarnWindow(D4Record d4Record) {
        // Food 0 with pim not 0 shows the empty dialog, and food 2 with pim not 0 shows the
        // low-food dialog. A null state, pim 0 or any other food value shows nothing. For example,
        // pim 1 with food 2 passes the outer test because food is not 0, fails the inner one, and
        // reaches showFoodWarnDialog.
        if (d4Record.getState() == null || (d4Record.getState().getPim() == 0 || d4Record.getState().getFood() != 0)) {
            if (d4Record.getState() == null || (d4Record.getState().getPim() == 0 || d4Record.getState().getFood() != 2)) {

            } else {
                d4HomeDeviceView.showFoodWarnDialog();
            }
        } else {
            d4HomeDeviceView.showFoodEmptyDialog();
        }
    }

    @Override
    public void onClickSeeDetails() {
        launchActivity(BleDeviceWifiSettingActivity.newIntent(this, d4Record.getDeviceId(), 11, d4Record.getTypeCode()));
    }

    @Override
    public void onClickReset() {
        launchActivity(BleDeviceBindNetWorkActivity.newIntent(this, d4Record.getDeviceId(), 11, d4Record.getBtMac(), false, d4Record.getTypeCode()));
    }

    /**
     * Carries only the device id, so initData finds no widget data and nothing is triggered
     * automatically.
     */
    public static Intent newIntent(Context packageContext, long deviceId) {
        Intent intent = new Intent(packageContext, D4HomeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }


    @Subscriber
    public void refreshData(RefreshFeedDataEvent refreshFeedDataEvent) {
        mPresenter.getD4DailyFeeds();
        mPresenter.updateDeviceState();
        mPresenter.initD4DeviceDetail();
    }

    @Override
    public Long getK3DeviceId() {
        // Exposes the device id through IK3Context, boxed to Long.
        return deviceId;
    }


    /**
     * Asks before removing a feed record. The window is created on first use and then reused, and
     * its OK handler reads tempDay and tempTime, so it deletes the most recently requested record.
     */
    public void openDeleteRecordWindow(int day, int time) {
        this.tempDay = day;
        this.tempTime = time;
        if (deleteRecordWindow == null) {
            deleteRecordWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                    mPresenter.removeFeedRecord(tempDay, tempTime);
                    // Only OK dismisses from here; the cancel handler adds no action.
                    deleteRecordWindow.dismiss();
                }

                @Override
                public void onCancelClick() {

                }

            }, null, getResources().getString(R.string.D4s_delete_work_record_tip));
            deleteRecordWindow.setTvTipGray(true, getResources().getString(R.string.D4s_delete_output_record_little_tip));
            deleteRecordWindow.setSelectText(getResources().getString(R.string.Cancel), getResources().getString(R.string.Confirm));
        }
        deleteRecordWindow.show(getWindow().getDecorView());
    }

    @Override
    public void showDatePickerWindow(String lastedEatStartTime) {
        // Only one picker at a time. It starts from the record's creation time and the given
        // latest eat start time, and a chosen item goes to presenter.getDataPicker.
        if (datePickerWindow != null && datePickerWindow.isShowing()) {
            return;
        }
        datePickerWindow = new DatePickerWindow(this, d4Record.getCreatedAt(), lastedEatStartTime, 11, deviceId, item -> {
            mPresenter.getDataPicker(item);
        }, true);
        datePickerWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void refreshDatePickerDate() {
        // A refresh only reaches an open picker; a closed one is rebuilt next time it is
        // requested.
        if (datePickerWindow != null && datePickerWindow.isShowing()) {
            datePickerWindow.refreshData();
        }
    }

    @Subscriber
    public void datePickerItemClick(CalendarItemClickEvent event) {
        // The device view moves to one less than the offset for the clicked date, so an offset of
        // 3 selects item 2; the picker then closes.
        int currentDayCount = DatePickerUtils.getOffset(event.getStr());
        d4HomeDeviceView.setCurrentItem(currentDayCount - 1);
        if (datePickerWindow != null && datePickerWindow.isShowing()) {
            datePickerWindow.dismiss();
        }
    }

    @Subscriber
    public void finishDevicePage(FinishDevicePageMsg msg) {
        // A finish event from the bus closes this page.
        killMyself();
    }

    @SuppressLint("CheckResult")
    @Override
    public void showForceUpgradeWindow() {
        // After 500 ms a blocking prompt appears if none is open; touching outside does not close
        // it, and it has no checkbox. Shared devices only get an acknowledgement, and every button
        // closes the page. For owned devices, Update opens the OTA page, and every button also
        // closes this page.
        timerDisposables.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (d4Record.getDeviceShared() != null) {
                            if (otaPromptWindow == null || !otaPromptWindow.isShowing()) {
                                otaPromptWindow = new OtaPromptWindow(D4HomeActivity.this,
                                        getResources().getString(R.string.Ota_prompt_share),
                                        getResources().getString(R.string.I_know),
                                        new OtaPromptWindow.OnClickListener() {
                                            @Override
                                            public void onCancel() {
                                                killMyself();
                                            }

                                            @Override
                                            public void onConfirm() {
                                                killMyself();
                                            }

                                            @Override
                                            public void onBack() {
                                                killMyself();
                                            }
                                        },
                                        true);

                                otaPromptWindow.setTouchOutsideAble(false);
                                otaPromptWindow.setCheckboxVisibility(View.GONE);
                                otaPromptWindow.show(getWindow().getDecorView());
                            }
                        } else {
                            if (otaPromptWindow == null || !otaPromptWindow.isShowing()) {
                                otaPromptWindow = new OtaPromptWindow(D4HomeActivity.this,
                                        getResources().getString(R.string.Ota_prompt),
                                        getResources().getString(R.string.Update_right_now),
                                        getResources().getString(R.string.Close),
                                        new OtaPromptWindow.OnClickListener() {
                                            @Override
                                            public void onCancel() {
                                                killMyself();
                                            }

                                            @Override
                                            public void onConfirm() {
                                                launchActivity(D4SettingOtaActivity.newIntent(D4HomeActivity.this, deviceId));
                                                killMyself();
                                            }

                                            @Override
                                            public void onBack() {
                                                killMyself();
                                            }
                                        },
                                        true);

                                otaPromptWindow.setTouchOutsideAble(false);
                                otaPromptWindow.setCheckboxVisibility(View.GONE);
                                otaPromptWindow.show(getWindow().getDecorView());
                            }
                        }
                    }
                }));
    }

    @SuppressLint("CheckResult")
    @Override
    public void showRecommendUpgradeWindow(OtaCheckResult otaCheckResult) {
        // A skip flag for this version is read under a key derived from the device id, 11 and the
        // version; when it is set, no prompt appears and the flow continues as in noUpgrade.
        if (DataHelper.getBooleanSF(this, deviceId + 11L + otaCheckResult.getVersion())) {
            if (DataHelper.getBooleanSF(this, "11" + String.valueOf(deviceId) + "DEVICE_BIND_COMPLETE")) {
                launchActivity(DeviceSetInfoActivity.newIntent(this, deviceId, 11, true));
            } else {
                initWindow();
            }
        } else {
            // A prompt already scheduled in this activity instance also means going straight on.
            if (isShowRecommendUpgradeWindow) {
                if (DataHelper.getBooleanSF(this, "11" + String.valueOf(deviceId) + "DEVICE_BIND_COMPLETE")) {
                    launchActivity(DeviceSetInfoActivity.newIntent(this, deviceId, 11, true));
                } else {
                    initWindow();
                }
            } else {
                // Set before the delay, so a second result arriving within the 500 ms schedules no
                // second prompt.
                isShowRecommendUpgradeWindow = true;
                timerDisposables.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                // Shared devices get no prompt here and go straight on as
                                // with no upgrade.
                                if (d4Record.getDeviceShared() == null) {
                                    if (otaPromptWindow == null || !otaPromptWindow.isShowing()) {
                                        otaPromptWindow = new OtaPromptWindow(D4HomeActivity.this,
                                                getResources().getString(R.string.Ota_prompt),
                                                getResources().getString(R.string.Update_right_now),
                                                getResources().getString(R.string.Cancel),
                                                new OtaPromptWindow.OnClickListener() {
                                                    @Override
                                                    public void onCancel() {
                                                        // A ticked checkbox stores the skip flag for this
                                                        // version, and the flow then continues as in
                                                        // noUpgrade.
                                                        if (otaPromptWindow.isChecked()) {
                                                            DataHelper.setBooleanSF(D4HomeActivity.this, deviceId + 11L + otaCheckResult.getVersion(), true);
                                                        }
                                                        if (DataHelper.getBooleanSF(D4HomeActivity.this, "11" + String.valueOf(deviceId) + "DEVICE_BIND_COMPLETE")) {
                                                            launchActivity(DeviceSetInfoActivity.newIntent(D4HomeActivity.this, deviceId, 11, true));
                                                        } else {
                                                            initWindow();
                                                        }
                                                    }

                                                    @Override
                                                    public void onConfirm() {
                                                        // Confirm stores the skip flag when ticked and opens
                                                        // the OTA page, without going on to set-up or
                                                        // initWindow.
                                                        if (otaPromptWindow.isChecked()) {
                                                            DataHelper.setBooleanSF(D4HomeActivity.this, deviceId + 11L + otaCheckResult.getVersion(), true);
                                                        }
                                                        launchActivity(D4SettingOtaActivity.newIntent(D4HomeActivity.this, deviceId));
                                                    }

                                                    // Back adds no action; this prompt can also be
                                                    // closed by touching outside.
                                                    @Override
                                                    public void onBack() {

                                                    }
                                                },
                                                true);

                                        otaPromptWindow.setTouchOutsideAble(true);
                                        otaPromptWindow.setCheckboxVisibility(View.VISIBLE);
                                        otaPromptWindow.show(getWindow().getDecorView());
                                    }
                                } else {
                                    noUpgrade();
                                }
                            }
                        }));
            }
        }
    }

    @Override
    public void showPrimUpgradeWindow(int isForceUpdate) {
        openPrimUpgradeWindow(isForceUpdate);
    }

    /**
     * Built and shown only while the field is null, and the field is cleared only in onDestroy, so
     * it appears at most once per activity instance; with isForceUpdate 1, acknowledging it closes
     * the page.
     */
    public void openPrimUpgradeWindow(int isForceUpdate) {
        if (primUpgradeWindow == null) {
            primUpgradeWindow = new NewIKnowWindow(this, null, getResources().getString(R.string.forbid_device_update), null);
            primUpgradeWindow.setOnClickIKnowListener(() -> {
                if (isForceUpdate == 1) {
                    killMyself();
                }
            });
            primUpgradeWindow.show(getWindow().getDecorView());
        }
    }

    @Override
    public void noUpgrade() {
        // The flag key joins "11", the device id and a suffix, so device 42 reads
        // "1142DEVICE_BIND_COMPLETE". When the flag is set, device set-up opens; otherwise
        // initWindow continues the home-page start-up.
        if (DataHelper.getBooleanSF(this, "11" + String.valueOf(deviceId) + "DEVICE_BIND_COMPLETE")) {
            launchActivity(DeviceSetInfoActivity.newIntent(this, deviceId, 11, true));
        } else {
            initWindow();
        }
    }

    /**
     * Widget shortcuts reuse the bottom-menu paths, so they behave the same as the matching taps.
     */
    private void feedNow() {
        onBottomMenuClick(D4HomeDeviceView.MenuType.FEED_NOW);
    }

    private void setPlan() {
        onBottomMenuClick(D4HomeDeviceView.MenuType.FEED_PLAN);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Widget data is saved only while unused, so a recreated activity does not repeat a
        // request that has already run.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        if (widgetDataInfo != null) {
            outState.putString("APP_WIDGET_EXTRA_DATA", new Gson().toJson(widgetDataInfo));
        }
    }

    @Override
    public void onDestroy() {
        // Cancels pending delayed popups so none fire after destruction; the upgrade-notice
        // reference is dropped too.
        timerDisposables.dispose();
        if (primUpgradeWindow != null) {
            primUpgradeWindow = null;
        }
        super.onDestroy();
    }
}
