package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.appwidget.mode.large.WidgetDataInfo;
import com.jess.arms.widget.imageloader.glide.GlideCircleTransform;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.cloudservice.CloudServiceWebViewActivity;
import com.tordavia.android.activities.cloudservice.ServiceManagementActivity;
import com.tordavia.android.activities.cozy.widget.EasyPopupWindow;
import com.tordavia.android.activities.device.mode.AiInfo;
import com.tordavia.android.activities.statistics.WeightRecordActivity;
import com.tordavia.android.activities.tordaviaBleDevice.AutoGetFreePackageActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.adapter.D4shHomeBannerPageAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shBannerData;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.OtaResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.DeviceError;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventStaticInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6StatisticResInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.BagProgressView;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.MyBottomView;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.SandDumpSuccessDialog;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.T6KittenProtectionDialog;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.vlog.VlogMakeService;
import com.tordavia.android.activities.tordaviaBleDevice.vlog.mode.VlogM3U8Mode;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CountBean;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import com.alibaba.fastjson.JSON;

/**
 * @desc: T5/T6主页 — what both homes show alike: today's toilet records and counts, the
 * day's event tabs, device state, bag level, work controls, banner and the start-up windows (each
 * one, once closed, has the presenter go on with the next step of checkInitWindow). Each home has
 * its own presenter: the calls to it go through the abstract hooks; the live view, the controls
 * under it and the home's own rows stay in each home.
 */
public abstract class T6BaseHomeActivity<P extends IPresenter> extends BaseActivity<P> implements View.OnClickListener, T6HomeEventTabs.Asker {

    /**
     * Steps of the presenters' checkInitWindow that follow each window.
     */
    private static final int STEP_AFTER_OFFLINE = 1;
    private static final int STEP_AFTER_OTA = 2;
    private static final int STEP_AFTER_TOILET = 3;
    private static final int STEP_AFTER_KITTEN = 5;
    private static final int STEP_AFTER_SERVICE = 6;
    private static final int STEP_AFTER_PET_GUIDE = 7;
    private static final int STEP_AFTER_GUIDE = 8;
    private static final int STEP_AFTER_PURCHASE = 9;

    private static final int MSG_REFRESH_TODAY = 1;

    ImageView toolbarBack;
    TextView toolbarTitle;
    TextView toolbarTitleStatusOne;
    ImageView toolbarSetting;
    TextView tvDeviceState;
    TextView tvTodayTimes;
    TextView tvTodayRecord;
    TextView tvEventNum;
    BagProgressView bagProgressView;
    View llClean;
    View llConsumables;
    View llSmartSetting;
    View llVlog;
    View llFullscreen;
    View llWarn;
    ViewPager bannerPager;
    MyBottomView bottomView;
    View btnPause;
    View btnContinue;
    View btnEnd;
    View btnResume;

    /**
     * The home's model in its keys and free package ("T5", "T6"), and its device type when none
     * is given.
     */
    private final String model;
    private final int defaultDeviceType;
    long deviceId;
    int deviceType;
    String eventId;
    T6Record t6Record;
    private boolean freePackageClaimed;
    RelatedProductsInfor relatedProductsInfor;
    private List<T6StatisticResInfo> todayRecords = new ArrayList<>();
    MyHandler handler;
    /**
     * The day's event lists in their tabs, and the calendar.
     */
    private T6HomeEventTabs eventTabs;

    T6BaseHomeActivity(String model, int defaultDeviceType) {
        this.model = model;
        this.defaultDeviceType = defaultDeviceType;
    }

    /**
     * The presenter takes the device (its initParams).
     */
    abstract void initParams();

    /**
     * What the presenter is asked once the page is up: the banner, the event a message named, and
     * the clean a large widget's tap brought.
     */
    abstract void askOnOpen(boolean widgetClean);

    /**
     * The home's own views for the record (the live view, and what only this home shows).
     */
    abstract void setupOwnViews(T6Record record);

    /*
     * The presenter's methods of the same names (the T5's and the T6's presenter are of two types).
     */
    abstract void checkInitWindow(int step);

    abstract List<DeviceError> calcDeviceError();

    abstract void getFreePackage(long deviceId, String model);

    abstract void updateSetting(String key, int value);

    abstract void enableKittenProtection();

    abstract void updateKittenTipsTime();

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        Bundle extras = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (extras != null) {
            deviceId = extras.getLong("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = extras.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE", defaultDeviceType);
            eventId = extras.getString("com.tordavia.android.EXTRA_EVENT_ID");
        } else {
            deviceType = defaultDeviceType;
        }
        handler = new MyHandler(this);
        initParams();
        if (isFinishing()) {
            return;
        }
        refreshToday();
        eventTabs = new T6HomeEventTabs(this, deviceId, deviceType, () -> t6Record, this);
        // A large widget's clean tap opens this page with its action, which runs once (as on the T4 home).
        String widget = extras == null ? null : extras.getString("APP_WIDGET_EXTRA_DATA");
        askOnOpen(widget != null && new Gson().fromJson(widget, WidgetDataInfo.class).getClear() == 1);
    }

    /**
     * The views both homes have; each home finds its own after these.
     */
    void initViews() {
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitleStatusOne = findViewById(R.id.toolbar_title_status_one);
        toolbarSetting = findViewById(R.id.toolbar_setting);
        tvDeviceState = findViewById(R.id.tv_device_state);
        tvTodayTimes = findViewById(R.id.tv_today_times);
        tvTodayRecord = findViewById(R.id.tv_today_event);
        tvEventNum = findViewById(R.id.tv_event);
        bagProgressView = findViewById(R.id.bpv_view);
        llClean = findViewById(R.id.ll_clean);
        llConsumables = findViewById(R.id.ll_consumables);
        llSmartSetting = findViewById(R.id.ll_smart_mode);
        llVlog = findViewById(R.id.ll_vlog);
        llFullscreen = findViewById(R.id.iv_fullscreen);
        llWarn = findViewById(R.id.ll_warn);
        bannerPager = findViewById(R.id.vp_home_banner);
        bottomView = findViewById(R.id.bottom_view);
        btnPause = findViewById(R.id.btn_pause);
        btnContinue = findViewById(R.id.btn_continue);
        btnEnd = findViewById(R.id.tv_end);
        btnResume = findViewById(R.id.tv_resume_run);
        for (View view : new View[]{toolbarBack, toolbarSetting, llClean, llConsumables, llSmartSetting, llVlog, llFullscreen, llWarn, btnPause, btnContinue, btnEnd, btnResume}) {
            view.setOnClickListener(this);
        }
        // The AI screens: urine pH detection and the voice switch (type code 0: a T6, 1: a T5).
        findViewById(R.id.ll_ai_ph).setOnClickListener(v -> launchActivity(AiPhActivity.newIntent(this, deviceId, deviceType == 27 ? 0 : 1, relatedProductsInfor)));
        findViewById(R.id.ll_voice).setOnClickListener(v -> launchActivity(AiVoiceActivity.newIntent(this, deviceId, deviceType == 27 ? 0 : 1)));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Today's records and event counts.
     */
    private void refreshToday() {
        getDay(System.currentTimeMillis());
    }

    /**
     * The screens both homes open; each home takes the work controls and its own views first.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolbar_back) {
            finish();
        } else if (id == R.id.toolbar_setting) {
            launchActivity(T6SettingActivity.newIntent(this, deviceId, deviceType, relatedProductsInfor));
        } else if (id == R.id.ll_consumables) {
            launchActivity(T6ConsumablesActivity.newIntent(this, deviceId, deviceType, 1, relatedProductsInfor));
        } else if (id == R.id.ll_smart_mode) {
            launchActivity(T6SmartSettingActivity.newIntent(this, deviceId, deviceType));
        } else if (id == R.id.ll_vlog) {
            launchActivity(T6VlogActivity.newIntent(this, deviceId, deviceType, 0));
        } else if (id == R.id.iv_fullscreen) {
            launchActivity(T6LiveFullscreenActivity.newIntent(this, deviceId, deviceType));
        } else if (id == R.id.ll_warn) {
            launchActivity(T6WarnsListActivity.newIntent(this, deviceId, deviceType, new ArrayList<DeviceError>(calcDeviceError()), relatedProductsInfor));
        }
    }

    /**
     * A window with the given message; when it closes the presenter goes on with step nextStep
     * (none when negative). onConfirm runs for the confirming button.
     */
    void showStepWindow(String message, String confirm, final Runnable onConfirm, final int nextStep) {
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton(confirm, (dialog, which) -> {
                    if (onConfirm != null) {
                        onConfirm.run();
                    }
                });
        if (onConfirm != null) {
            builder.setNegativeButton(R.string.Cancel, null);
        }
        builder.setOnDismissListener(dialog -> {
            if (nextStep >= 0 && mPresenter != null) {
                checkInitWindow(nextStep);
            }
        });
        builder.show();
    }

    public void setupView(T6Record record) {
        if (record == null) {
            return;
        }
        t6Record = record;
        toolbarTitle.setText(record.getName());
        // the bag's level; none is known without the device's settings
        int packageLeft = T6Utils.getPackageLeftPercent(record);
        bagProgressView.setVisibility(packageLeft < 0 ? View.GONE : View.VISIBLE);
        bagProgressView.setPercent(packageLeft);
        llWarn.setVisibility(calcDeviceError().isEmpty() ? View.GONE : View.VISIBLE);
        showCleanControls(record.getState().getWorkState() == null ? 0 : record.getState().getWorkState().getWorkProcess() / 10);
        setupOwnViews(record);
        // a pet in the box stopped the work: it resumes on the user's word
        btnResume.setVisibility(record.getState().isPetError() ? View.VISIBLE : View.GONE);
        setTitleStatus(record);
    }

    public void setTitleStatus(T6Record record) {
        if (record == null || record.getState() == null) {
            return;
        }
        // overall 2: the device is offline.
        boolean offline = record.getState().getOverall() == 2;
        toolbarTitleStatusOne.setVisibility(offline ? View.VISIBLE : View.GONE);
        toolbarTitleStatusOne.setText(R.string.Device_offline);
        tvDeviceState.setText(offline ? R.string.Device_is_offline : R.string.Pet_state_normal);
    }

    public void initDeviceDetailFinish() {
        hideLoading();
        setupView(t6Record);
    }

    public void handleWidget() {
        // Last step of the start-up windows: the home screen widgets show the new state.
        sendBroadcast(new Intent("android.appwidget.action.APPWIDGET_UPDATE").setPackage(getPackageName()));
    }

    public void bindServicePrompt(int serviceCount) {
        // serviceCount: the user's cloud services of this device type bound to no device.
        if (serviceCount <= 0) {
            checkInitWindow(STEP_AFTER_SERVICE);
            return;
        }
        showStepWindow(getString(R.string.Cloud_service_is_not_enabled), getString(R.string.Confirm),
                () -> launchActivity(new Intent(this, ServiceManagementActivity.class)), STEP_AFTER_SERVICE);
    }

    public void passRelatedProductsInfor(RelatedProductsInfor information) {
        relatedProductsInfor = information;
    }

    public void setActionType(int actionType) {
        // 1 start, 2 pause, 3 end and 5 continue of a work: running, paused and ending.
        showCleanControls(actionType == 2 ? 2 : actionType == 3 ? 3 : 1);
        if (actionType == 5) {
            btnResume.setVisibility(View.GONE);
        }
    }

    /**
     * The work controls for a work process (its tens digit): running (1) offers pause and end,
     * paused (2) continue and end, ending (3) pause and its pause (4) continue; clean waits while
     * a work goes on.
     */
    private void showCleanControls(int process) {
        llClean.setEnabled(process == 0);
        btnPause.setVisibility(process == 1 || process == 3 ? View.VISIBLE : View.GONE);
        btnContinue.setVisibility(process == 2 || process == 4 ? View.VISIBLE : View.GONE);
        btnEnd.setVisibility(process == 1 || process == 2 ? View.VISIBLE : View.GONE);
    }

    public void refreshBannerList(D4shBannerData bannerData) {
        // The banner's pages: the free activity, then the promotions; a page opens the purchase.
        List<D4shBannerData.BannerData> banners = new ArrayList<>();
        if (bannerData != null && bannerData.getFreeActivity() != null) {
            banners.add(bannerData.getFreeActivity());
        }
        if (bannerData != null && bannerData.getPromotionList() != null) {
            banners.addAll(bannerData.getPromotionList());
        }
        bannerPager.setVisibility(banners.isEmpty() ? View.GONE : View.VISIBLE);
        bannerPager.setAdapter(new D4shHomeBannerPageAdapter(this, banners, null, new D4shHomeBannerPageAdapter.OnItemClickListener() {
            @Override
            public void onBannerItemClick(int position) {
                redirectToPurchase(deviceType, deviceId);
            }

            @Override
            public void redirectToPurchase(int type, long id) {
                // a shared device's services are bought by its owner (as the event player says)
                if (t6Record != null && t6Record.getRealDeviceShared() == null && !FamilyUtils.getInstance().checkIsSharedDevice(T6BaseHomeActivity.this, deviceId, deviceType)) {
                    launchActivity(new Intent(T6BaseHomeActivity.this, CloudServiceWebViewActivity.class)
                            .putExtra("com.tordavia.android.EXTRA_LOAD_PATH", D4shUtils.createPurchasePageUrl(T6BaseHomeActivity.this, type, id)));
                } else {
                    showMessage(getString(R.string.D4sh_no_cloud_buy_tips));
                }
            }
        }));
        // A free activity for a device without a service: its free package is claimed, once while
        // the screen is open, and the prompt (showFreeTrialDialog) follows.
        if (!freePackageClaimed && bannerData != null && bannerData.getFreeActivity() != null
                && t6Record != null && t6Record.getServiceStatus() == 0) {
            freePackageClaimed = true;
            getFreePackage(deviceId, model);
        }
    }

    public void noUpgrade() {
        checkInitWindow(STEP_AFTER_OTA);
    }

    public void showRecommendUpgradeWindow(OtaResult version) {
        showStepWindow(getString(R.string.Hint_mate_need_upgrade), getString(R.string.Upgrade),
                () -> launchActivity(T6SettingOtaActivity.newIntent(this, deviceId, deviceType)), STEP_AFTER_OTA);
    }

    public void showForceUpgradeWindow() {
        // A forced upgrade leaves no choice: the page closes unless the upgrade starts.
        new AlertDialog.Builder(this).setMessage(R.string.Hint_mate_need_upgrade).setCancelable(false)
                .setPositiveButton(R.string.Upgrade, (dialog, which) -> launchActivity(T6SettingOtaActivity.newIntent(this, deviceId, deviceType)))
                .setNegativeButton(R.string.Cancel, (dialog, which) -> finish())
                .show();
    }

    public void statisticResult(List<T6StatisticResInfo> list, int type) {
        todayRecords = list == null ? new ArrayList<>() : list;
        tvTodayTimes.setText(T6Utils.getT6HomeTimesString(todayRecords.size()));
        if (todayRecords.isEmpty()) {
            tvTodayRecord.setText(R.string.Today_none_data);
        } else {
            T6StatisticResInfo last = todayRecords.get(0);
            tvTodayRecord.setText(T6Utils.getTimeStrByTimeStampAndTimeZone(last.getTimestamp(), t6Record == null ? null : t6Record.getActualTimeZone())
                    + " " + (last.getPetName() == null ? "" : last.getPetName()));
        }
    }

    public void showCalendarDialog(String day, List<CountBean> countList) {
        eventTabs.showCalendarDialog(day, countList);
    }

    public void showEventListNum(T6EventStaticInfo info) {
        tvEventNum.setText(info == null ? "" : String.valueOf(info.getTotal()));
        if (info == null) {
            return;
        }
        eventTabs.showEventListNum(info);
    }

    public void showAutoWeight(String petId, double weight, double changeValue, double change) {
        // The pet's new weight and its change, in the user's unit; confirm opens its weight
        // records, and a ticked "don't remind" turns the prompt off on the device.
        Pet pet = UserInforUtils.getPetById(petId);
        if (pet == null || isFinishing()) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.pop_toilet_pet_weight_auto_update, null);
        CheckBox cbTodo = view.findViewById(R.id.cb_todo);
        boolean pounds = UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1;
        String unit = getString(pounds ? R.string.Unit_lb : R.string.Unit_kg);
        String changed = new Formatter().format("%.2f", pounds ? CommonUtil.KgToLb(changeValue) : changeValue).toString() + unit;
        String content = getString(R.string.Auto_update_weight_window_content_one, pet.getName(), (pounds ? CommonUtil.KgToLb(weight) : weight) + unit)
                + getString(change > 0 ? R.string.Auto_update_weight_window_content_two : R.string.Auto_update_weight_window_content_three, changed);
        ((TextView) view.findViewById(R.id.tv_content)).setText(content);
        ((TextView) view.findViewById(R.id.tv_prompt)).setText(R.string.Auto_update_weight_window_prompt);
        view.findViewById(R.id.ll_prompt).setOnClickListener(v -> cbTodo.setChecked(!cbTodo.isChecked()));
        ((BaseApplication) getApplication()).getAppComponent().imageLoader().loadImage(this, GlideImageConfig.builder().url(pet.getAvatar())
                .imageView(view.findViewById(R.id.iv_pet_avatar)).errorPic(pet.getType().getId() == 1 ? R.drawable.default_header_dog : R.drawable.default_header_cat)
                .transformation(new GlideCircleTransform(this)).build());
        EasyPopupWindow window = new EasyPopupWindow(this);
        window.setOutsideTouchable(false);
        window.setmShowAlpha(0.5f);
        window.setContentView(view);
        window.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        window.setWidth(BaseApplication.displayMetrics.widthPixels);
        view.findViewById(R.id.cancel_btn).setOnClickListener(v -> {
            if (cbTodo.isChecked()) {
                updateSetting("weightPopup", 0);
            }
            window.dismiss();
        });
        view.findViewById(R.id.confirm_btn).setOnClickListener(v -> {
            if (cbTodo.isChecked()) {
                updateSetting("weightPopup", 0);
            }
            launchActivity(WeightRecordActivity.newIntent(this, petId));
            window.dismiss();
        });
        window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void redirectToVideoRecordActivity(T6StatisticResInfo info) {
        launchActivity(T6EventPlayerActivity.newIntent(this, toEventInfo(info), deviceId, deviceType));
    }

    private T6EventInfo toEventInfo(T6StatisticResInfo info) {
        T6EventInfo eventInfo = new T6EventInfo();
        eventInfo.deviceId = deviceId;
        eventInfo.eventId = info.getEventId();
        eventInfo.eventType = info.getEventType();
        eventInfo.petId = info.getPetId();
        eventInfo.petName = info.getPetName();
        eventInfo.mediaApi = info.getMediaApi();
        eventInfo.preview = info.getPreview();
        eventInfo.aesKey = info.getAesKey();
        eventInfo.duration = info.getDuration();
        eventInfo.timestamp = info.getTimestamp();
        eventInfo.expire = info.getExpire();
        eventInfo.mark = info.getMark();
        eventInfo.storageSpace = info.getStorageSpace();
        eventInfo.isNeedUploadVideo = info.getIsNeedUploadVideo();
        eventInfo.content = info.getContent();
        return eventInfo;
    }

    public void getAiInfoSuccess(AiInfo info) {
        refreshToday();
    }

    public void updateEvent(int type) {
        // The device reports an event; the cloud has it a moment later.
        handler.removeMessages(MSG_REFRESH_TODAY);
        handler.sendEmptyMessageDelayed(MSG_REFRESH_TODAY, 3000);
    }

    public void enableKittenProtectionSuccess() {
        TordaviaToast.showShortToast(this, getString(R.string.Kitten_protection_is_enabled));
    }

    public void showKittenProtectWindow() {
        // The family's kittens while kitten protection is off: once, and again when a declined
        // prompt's tip time is seven days old.
        String key = model + "_HOME_KITTEN_PROTECT_WINDOW" + deviceId;
        String again = model + "_HOME_KITTEN_PROTECT_AGAIN" + deviceId;
        List<Pet> kittens = BleDeviceUtils.getKittens(FamilyUtils.getInstance().getFamilyInforThroughDevice(this, deviceId, deviceType));
        if (t6Record == null || t6Record.getSettings().getKitten() == 1 || kittens == null || kittens.isEmpty()
                || DataHelper.getBooleanSF(this, key) && !(DataHelper.getBooleanSF(this, again)
                && BleDeviceUtils.sevenDaysBetween(t6Record.getSettings().getKittenTipsTime()))) {
            checkInitWindow(STEP_AFTER_KITTEN);
            return;
        }
        DataHelper.setBooleanSF(this, key, true);
        T6KittenProtectionDialog[] dialog = new T6KittenProtectionDialog[1];
        dialog[0] = new T6KittenProtectionDialog(this, kittens, new T6KittenProtectionDialog.OnOpenKittenProtectionListener() {
            @Override
            public void onOpen() {
                dialog[0].dismiss();
                enableKittenProtection();
                DataHelper.setBooleanSF(T6BaseHomeActivity.this, again, false);
            }

            @Override
            public void onCancel() {
                dialog[0].dismiss();
                updateKittenTipsTime();
                DataHelper.setBooleanSF(T6BaseHomeActivity.this, again, true);
            }
        }, true, deviceType);
        dialog[0].setOnDismissListener(() -> checkInitWindow(STEP_AFTER_KITTEN));
        dialog[0].showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void showOfflineWindow() {
        showStepWindow(getString(R.string.Offline_prompt), getString(R.string.Confirm), null, STEP_AFTER_OFFLINE);
    }

    public void showGuideView() {
        DataHelper.setBooleanSF(this, model + "_HOME_GUIDE", true);
        showStepWindow(getString(R.string.T6_home_guide_tips1), getString(R.string.Confirm), null, STEP_AFTER_GUIDE);
    }

    public void showPetGuide() {
        showStepWindow(getString(R.string.T6_home_guide_tips2), getString(R.string.Confirm), null, STEP_AFTER_PET_GUIDE);
    }

    public void showFreeTrialDialog() {
        showStepWindow(getString(R.string.Camera_open_tips), getString(R.string.Confirm),
                () -> launchActivity(AutoGetFreePackageActivity.newIntent(this, deviceId, deviceType)), -1);
    }

    public void showPurchaseEligibility() {
        CommonUtils.addSysBoolMap(this, "HOME_PURCHASE_ELIGIBILITY" + deviceType + deviceId, true);
        showStepWindow(getString(R.string.Purchase_packet), getString(R.string.Confirm), null, STEP_AFTER_PURCHASE);
    }

    public void refreshPurchaseEligibility() {
        checkInitWindow(STEP_AFTER_PURCHASE);
    }

    public void showSandSuccess() {
        if (!isFinishing()) {
            new SandDumpSuccessDialog(this).show();
        }
    }

    public void showToiletUnusedDialog() {
        showStepWindow(getString(R.string.Toilet_unused_tip), getString(R.string.Confirm), null, STEP_AFTER_TOILET);
    }

    public void stopLive() {
        // the presenter has stopped the live service and tells the screen: end its loading
        hideLoading();
    }

    public void stopLoad() {
        hideLoading();
    }

    /**
     * The clips go to VlogMakeService, which makes the vlog (as T6VlogActivity hands them); the
     * T6's name their cycle.
     */
    void makeVlog(int vlogId, ArrayList<VlogM3U8Mode> list, Integer cycle) {
        Intent intent = new Intent(this, VlogMakeService.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 27);
        intent.putExtra("com.tordavia.android.EXTRA_VLOG_M3U8_URL_LIST", JSON.toJSONString(list));
        intent.putExtra("com.tordavia.android.EXTRA_VLOG_ID", vlogId);
        if (cycle != null) {
            intent.putExtra("com.tordavia.android.EXTRA_VLOG_CYCLE", cycle.intValue());
        }
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", deviceType);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(String message) {
        TordaviaToast.showShortToast(this, message);
    }

    @Override
    public void launchActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * Posts back to the home page without keeping it alive: the page may have closed by the
     * time a message arrives.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<Activity> activity;

        public MyHandler(Activity activity) {
            super(Looper.getMainLooper());
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity page = activity.get();
            if (page == null || page.isFinishing()) {
                return;
            }
            if (msg.what == MSG_REFRESH_TODAY && page instanceof T6BaseHomeActivity) {
                ((T6BaseHomeActivity<?>) page).refreshToday();
                ((T6BaseHomeActivity<?>) page).eventTabs.refreshEventLists();
            }
        }
    }
}
