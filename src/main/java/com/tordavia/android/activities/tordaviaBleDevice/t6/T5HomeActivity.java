package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.app.Activity;
import android.content.Context;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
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
import com.tordavia.android.activities.tordaviaBleDevice.t6.adapter.T5RegularCleanAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT5HomeComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T5HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.DeviceError;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventStaticInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6StatisticResInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T5HomePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.BagProgressView;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.MyBottomView;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.SandDumpSuccessDialog;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.T6KittenProtectionDialog;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.T5LiveVideoView;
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
 * @desc: T5主页 — live view of the camera, today's toilet records and counts, device state and
 * the entries to the T5's own screens (which the T5 shares with the T6, as it shares T6Record). The start-up windows come one after another: each one,
 * once closed, has the presenter go on with the next step of checkInitWindow.
 */
public class T5HomeActivity extends BaseActivity<T5HomePresenter> implements T5HomeContract.View, View.OnClickListener {

    /**
     * Steps of T5HomePresenter.checkInitWindow that follow each window.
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
    T5LiveVideoView liveVideoView;
    TextView tvDeviceState;
    TextView tvTodayTimes;
    TextView tvTodayRecord;
    TextView tvEventNum;
    BagProgressView bagProgressView;
    View llClean;
    View llConsumables;
    View llSmartSetting;
    RecyclerView rcvRegularClean;
    View llVlog;
    View llFullscreen;
    View llWarn;
    ViewPager bannerPager;
    MyBottomView bottomView;
    View btnPause;
    View btnContinue;
    View btnEnd;
    View btnResume;
    View rlMaintenance;

    private long deviceId;
    private int deviceType;
    private String eventId;
    private T6Record t6Record;
    private boolean freePackageClaimed;
    private RelatedProductsInfor relatedProductsInfor;
    private List<T6StatisticResInfo> todayRecords = new ArrayList<>();
    private MyHandler handler;
    /**
     * The day's event lists in their tabs, and the calendar.
     */
    private T6HomeEventTabs eventTabs;

    public static Intent newIntent(Context context, long deviceId, int deviceType) {
        Intent intent = new Intent(context, T5HomeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }

    /**
     * Opened from a message: the event's video is opened once the page is up.
     */
    public static Intent newIntent(Context context, long deviceId, String eventId, int deviceType) {
        Intent intent = newIntent(context, deviceId, deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_EVENT_ID", eventId);
        return intent;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerT5HomeComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t5_home;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        Bundle extras = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (extras != null) {
            deviceId = extras.getLong("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = extras.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE", 21);
            eventId = extras.getString("com.tordavia.android.EXTRA_EVENT_ID");
        } else {
            deviceType = 21;
        }
        handler = new MyHandler(this);
        mPresenter.initParams(deviceId, deviceType);
        if (isFinishing()) {
            return;
        }
        refreshToday();
        eventTabs = new T6HomeEventTabs(this, deviceId, deviceType, () -> t6Record, new T6HomeEventTabs.Asker() {
            @Override
            public void getCalendarData(long timeMillis) {
                mPresenter.getCalendarData(timeMillis);
            }

            @Override
            public void getDataPicker(int move) {
                mPresenter.getDataPicker(move);
            }

            @Override
            public void getDay(long timeMillis) {
                mPresenter.getStatistic(timeMillis, 0);
                mPresenter.getListNum(timeMillis);
            }
        });
        mPresenter.bsBannerList();
        mPresenter.getFixTimeSetting();
        // A message that named an event opens its video.
        mPresenter.getEventMediaInfo(deviceId, eventId);
        // A large widget's clean tap opens this page with its action, which runs once (as on the T4 home).
        String widget = extras == null ? null : extras.getString("APP_WIDGET_EXTRA_DATA");
        if (widget != null && new Gson().fromJson(widget, WidgetDataInfo.class).getClear() == 1) {
            mPresenter.cleanup(deviceId);
        }
    }

    private void initViews() {
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitleStatusOne = findViewById(R.id.toolbar_title_status_one);
        toolbarSetting = findViewById(R.id.toolbar_setting);
        liveVideoView = findViewById(R.id.video_view);
        tvDeviceState = findViewById(R.id.tv_device_state);
        tvTodayTimes = findViewById(R.id.tv_today_times);
        tvTodayRecord = findViewById(R.id.tv_today_event);
        tvEventNum = findViewById(R.id.tv_event);
        bagProgressView = findViewById(R.id.bpv_view);
        llClean = findViewById(R.id.ll_clean);
        llConsumables = findViewById(R.id.ll_consumables);
        llSmartSetting = findViewById(R.id.ll_smart_mode);
        rcvRegularClean = findViewById(R.id.rcv_regular_clean);
        rcvRegularClean.setLayoutManager(new LinearLayoutManager(this));
        llVlog = findViewById(R.id.ll_vlog);
        llFullscreen = findViewById(R.id.iv_fullscreen);
        llWarn = findViewById(R.id.ll_warn);
        bannerPager = findViewById(R.id.vp_home_banner);
        bottomView = findViewById(R.id.bottom_view);
        btnPause = findViewById(R.id.btn_pause);
        btnContinue = findViewById(R.id.btn_continue);
        btnEnd = findViewById(R.id.tv_end);
        btnResume = findViewById(R.id.tv_resume_run);
        rlMaintenance = findViewById(R.id.rl_maintenance_mode_bottom);
        for (View view : new View[]{toolbarBack, toolbarSetting, llClean, llConsumables, llSmartSetting, llVlog, llFullscreen, llWarn, btnPause, btnContinue, btnEnd, btnResume, findViewById(R.id.tv_start_maintenance),
                findViewById(R.id.btn_maintenance_mode_pause_clean), findViewById(R.id.btn_maintenance_mode_continue_to_run),
                findViewById(R.id.btn_maintenance_mode_terminate_clean)}) {
            view.setOnClickListener(this);
        }
        initBottomView();
        // The AI screens: urine pH detection and the voice switch (type code 0: a T6, 1: a T5).
        findViewById(R.id.ll_ai_ph).setOnClickListener(v -> launchActivity(AiPhActivity.newIntent(this, deviceId, deviceType == 27 ? 0 : 1, relatedProductsInfor)));
        findViewById(R.id.ll_voice).setOnClickListener(v -> launchActivity(AiVoiceActivity.newIntent(this, deviceId, deviceType == 27 ? 0 : 1)));
        initLiveVideoView();
    }

    /**
     * The live view's panels: turning the toilet or the camera on (for good, or for five minutes
     * outside its working time), the preview's play and a retry after a time-out.
     */
    private void initLiveVideoView() {
        liveVideoView.setT6LiveVideoViewListener(new T5LiveVideoView.T6LiveVideoViewStateListener() {
            @Override
            public void turnOnCamera() {
                mPresenter.turnOnCamera();
            }

            @Override
            public void turnOnCamera5Minutes() {
                mPresenter.temporaryOpenCamera();
            }

            @Override
            public void openDevice() {
                mPresenter.turnOnOrOffDevice(true);
            }

            @Override
            public void startLiveVideo() {
                mPresenter.startLiveVideo(liveVideoView.getVideoPlayerView());
            }

            @Override
            public void normalLive() {
                mPresenter.firstConnectRtc(liveVideoView.getVideoPlayerView());
            }

            @Override
            public void liveRetry() {
                mPresenter.startLiveVideo(liveVideoView.getVideoPlayerView());
            }

            @Override
            public void stopLiveVideo() {
                mPresenter.stopLiveVideo();
            }

            @Override
            public void liveViewOnClick() {
                launchActivity(T6LiveFullscreenActivity.newIntent(T5HomeActivity.this, deviceId, deviceType));
            }
        });
    }

    /**
     * The device controls under the live view: dump the litter, deodorize and talk.
     */
    private void initBottomView() {
        int gray = getResources().getColor(R.color.t4_text_gray);
        bottomView.initUiData(new MyBottomView.Build()
                .images(new int[]{R.drawable.icon_t6_dump, R.drawable.control_deodorization_blue_icon, R.drawable.icon_t6_talk})
                .colors(new int[]{gray, gray, gray})
                .names(new String[]{getString(R.string.Dumping_cat_litter), getString(R.string.Deodorize), getString(R.string.Talk)})
                .listener(new MyBottomView.BottomViewClickListener() {
                    @Override
                    public void onBottomItemClick(int position, String src) {
                        if (position == 0) {
                            mPresenter.T5Dump();
                        } else if (position == 1) {
                            mPresenter.beginDeodorant(deviceId);
                        }
                    }

                    @Override
                    public void onTalkActionDown(int position) {
                        // Talk held: the voice goes to the device until it is let go.
                        mPresenter.startRecordAudioDown();
                    }

                    @Override
                    public void onTalkActionUp(int position) {
                        mPresenter.startRecordAudioUp();
                    }
                }).build());
        // The items start masked; all of them take taps.
        bottomView.setAllUnClick(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume(liveVideoView.getVideoPlayerView());
        // The live view starts the live picture only in the state that allows it (online, on, camera on).
        if (t6Record != null) {
            liveVideoView.setT5Record(t6Record);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.stopLiveVideo();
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
        long now = System.currentTimeMillis();
        mPresenter.getStatistic(now, 0);
        mPresenter.getListNum(now);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolbar_back) {
            finish();
        } else if (id == R.id.toolbar_setting) {
            launchActivity(T6SettingActivity.newIntent(this, deviceId, deviceType, relatedProductsInfor));
        } else if (id == R.id.ll_clean) {
            mPresenter.cleanup(deviceId);
        } else if (id == R.id.btn_pause) {
            mPresenter.pauseClean(deviceId);
        } else if (id == R.id.btn_continue) {
            mPresenter.continueToClean(deviceId);
        } else if (id == R.id.tv_end) {
            mPresenter.terminateClean(deviceId);
        } else if (id == R.id.tv_resume_run) {
            mPresenter.resumeRun(deviceId);
        } else if (id == R.id.tv_start_maintenance) {
            showStepWindow(getString(R.string.Maintenance_mode_confirm_words), getString(R.string.Confirm),
                    () -> mPresenter.startMaintenance(deviceId), -1);
        } else if (id == R.id.btn_maintenance_mode_pause_clean) {
            mPresenter.stopMaintenance(deviceId);
        } else if (id == R.id.btn_maintenance_mode_continue_to_run) {
            mPresenter.reEndMaintenance(deviceId);
        } else if (id == R.id.btn_maintenance_mode_terminate_clean) {
            mPresenter.endMaintenance(deviceId);
        } else if (id == R.id.ll_consumables) {
            launchActivity(T6ConsumablesActivity.newIntent(this, deviceId, deviceType, 1, relatedProductsInfor));
        } else if (id == R.id.ll_smart_mode) {
            launchActivity(T6SmartSettingActivity.newIntent(this, deviceId, deviceType));
        } else if (id == R.id.ll_vlog) {
            launchActivity(T6VlogActivity.newIntent(this, deviceId, deviceType, 0));
        } else if (id == R.id.iv_fullscreen) {
            launchActivity(T6LiveFullscreenActivity.newIntent(this, deviceId, deviceType));
        } else if (id == R.id.ll_warn) {
            launchActivity(T6WarnsListActivity.newIntent(this, deviceId, deviceType, new ArrayList<DeviceError>(mPresenter.calcDeviceError()), relatedProductsInfor));
        }
    }

    /**
     * A window with the given message; when it closes the presenter goes on with step nextStep
     * (none when negative). onConfirm runs for the confirming button.
     */
    private void showStepWindow(String message, String confirm, final Runnable onConfirm, final int nextStep) {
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
                mPresenter.checkInitWindow(nextStep);
            }
        });
        builder.show();
    }

    @Override
    public void setupView(T6Record record) {
        if (record == null) {
            return;
        }
        t6Record = record;
        toolbarTitle.setText(record.getName());
        liveVideoView.setT5Record(record);
        // the bag's level; none is known without the device's settings
        int packageLeft = T6Utils.getPackageLeftPercent(record);
        bagProgressView.setVisibility(packageLeft < 0 ? View.GONE : View.VISIBLE);
        bagProgressView.setPercent(packageLeft);
        llWarn.setVisibility(mPresenter.calcDeviceError().isEmpty() ? View.GONE : View.VISIBLE);
        showCleanControls(record.getState().getWorkState() == null ? 0 : record.getState().getWorkState().getWorkProcess() / 10);
        // maintenance (work mode 9) has its own pause, continue and end
        boolean maintenance = record.getState().getWorkState() != null && record.getState().getWorkState().getWorkMode() == 9;
        rlMaintenance.setVisibility(maintenance ? View.VISIBLE : View.GONE);
        if (maintenance) {
            btnPause.setVisibility(View.GONE);
            btnContinue.setVisibility(View.GONE);
            btnEnd.setVisibility(View.GONE);
        }
        // a pet in the box stopped the work: it resumes on the user's word
        btnResume.setVisibility(record.getState().isPetError() ? View.VISIBLE : View.GONE);
        setTitleStatus(record);
    }

    @Override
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

    @Override
    public void initDeviceDetailFinish() {
        hideLoading();
        setupView(t6Record);
    }

    @Override
    public void handleWidget() {
        // Last step of the start-up windows: the home screen widgets show the new state.
        sendBroadcast(new Intent("android.appwidget.action.APPWIDGET_UPDATE").setPackage(getPackageName()));
    }

    @Override
    public void bindServicePrompt(int serviceCount) {
        // serviceCount: the user's cloud services of this device type bound to no device.
        if (serviceCount <= 0) {
            mPresenter.checkInitWindow(STEP_AFTER_SERVICE);
            return;
        }
        showStepWindow(getString(R.string.Cloud_service_is_not_enabled), getString(R.string.Confirm),
                () -> launchActivity(new Intent(this, ServiceManagementActivity.class)), STEP_AFTER_SERVICE);
    }

    @Override
    public void passRelatedProductsInfor(RelatedProductsInfor information) {
        relatedProductsInfor = information;
    }

    @Override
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

    @Override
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
                if (t6Record != null && t6Record.getRealDeviceShared() == null && !FamilyUtils.getInstance().checkIsSharedDevice(T5HomeActivity.this, deviceId, deviceType)) {
                    launchActivity(new Intent(T5HomeActivity.this, CloudServiceWebViewActivity.class)
                            .putExtra("com.tordavia.android.EXTRA_LOAD_PATH", D4shUtils.createPurchasePageUrl(T5HomeActivity.this, type, id)));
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
            mPresenter.getFreePackage(deviceId, "T5");
        }
    }

    @Override
    public void noUpgrade() {
        mPresenter.checkInitWindow(STEP_AFTER_OTA);
    }

    @Override
    public void showRecommendUpgradeWindow(OtaResult version) {
        showStepWindow(getString(R.string.Hint_mate_need_upgrade), getString(R.string.Upgrade),
                () -> launchActivity(T6SettingOtaActivity.newIntent(this, deviceId, deviceType)), STEP_AFTER_OTA);
    }

    @Override
    public void showForceUpgradeWindow() {
        // A forced upgrade leaves no choice: the page closes unless the upgrade starts.
        new AlertDialog.Builder(this).setMessage(R.string.Hint_mate_need_upgrade).setCancelable(false)
                .setPositiveButton(R.string.Upgrade, (dialog, which) -> launchActivity(T6SettingOtaActivity.newIntent(this, deviceId, deviceType)))
                .setNegativeButton(R.string.Cancel, (dialog, which) -> finish())
                .show();
    }

    @Override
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

    @Override
    public void showCalendarDialog(String day, List<CountBean> countList) {
        eventTabs.showCalendarDialog(day, countList);
    }

    @Override
    public void showEventListNum(T6EventStaticInfo info) {
        tvEventNum.setText(info == null ? "" : String.valueOf(info.getTotal()));
        if (info == null) {
            return;
        }
        eventTabs.showEventListNum(info);
    }

    @Override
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
                mPresenter.updateSetting("weightPopup", 0);
            }
            window.dismiss();
        });
        view.findViewById(R.id.confirm_btn).setOnClickListener(v -> {
            if (cbTodo.isChecked()) {
                mPresenter.updateSetting("weightPopup", 0);
            }
            launchActivity(WeightRecordActivity.newIntent(this, petId));
            window.dismiss();
        });
        window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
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

    @Override
    public void getAiInfoSuccess(AiInfo info) {
        refreshToday();
    }

    @Override
    public void updateEvent(int type) {
        // The device reports an event; the cloud has it a moment later.
        handler.removeMessages(MSG_REFRESH_TODAY);
        handler.sendEmptyMessageDelayed(MSG_REFRESH_TODAY, 3000);
    }

    @Override
    public void enableKittenProtectionSuccess() {
        TordaviaToast.showShortToast(this, getString(R.string.Kitten_protection_is_enabled));
    }

    @Override
    public void showKittenProtectWindow() {
        // The family's kittens while kitten protection is off: once, and again when a declined
        // prompt's tip time is seven days old.
        String key = "T5_HOME_KITTEN_PROTECT_WINDOW" + deviceId;
        String again = "T5_HOME_KITTEN_PROTECT_AGAIN" + deviceId;
        List<Pet> kittens = BleDeviceUtils.getKittens(FamilyUtils.getInstance().getFamilyInforThroughDevice(this, deviceId, deviceType));
        if (t6Record == null || t6Record.getSettings().getKitten() == 1 || kittens == null || kittens.isEmpty()
                || DataHelper.getBooleanSF(this, key) && !(DataHelper.getBooleanSF(this, again)
                && BleDeviceUtils.sevenDaysBetween(t6Record.getSettings().getKittenTipsTime()))) {
            mPresenter.checkInitWindow(STEP_AFTER_KITTEN);
            return;
        }
        DataHelper.setBooleanSF(this, key, true);
        T6KittenProtectionDialog[] dialog = new T6KittenProtectionDialog[1];
        dialog[0] = new T6KittenProtectionDialog(this, kittens, new T6KittenProtectionDialog.OnOpenKittenProtectionListener() {
            @Override
            public void onOpen() {
                dialog[0].dismiss();
                mPresenter.enableKittenProtection();
                DataHelper.setBooleanSF(T5HomeActivity.this, again, false);
            }

            @Override
            public void onCancel() {
                dialog[0].dismiss();
                mPresenter.updateKittenTipsTime();
                DataHelper.setBooleanSF(T5HomeActivity.this, again, true);
            }
        }, true, deviceType);
        dialog[0].setOnDismissListener(() -> mPresenter.checkInitWindow(STEP_AFTER_KITTEN));
        dialog[0].showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void showOfflineWindow() {
        showStepWindow(getString(R.string.Offline_prompt), getString(R.string.Confirm), null, STEP_AFTER_OFFLINE);
    }

    @Override
    public void showGuideView() {
        DataHelper.setBooleanSF(this, "T5_HOME_GUIDE", true);
        showStepWindow(getString(R.string.T6_home_guide_tips1), getString(R.string.Confirm), null, STEP_AFTER_GUIDE);
    }

    @Override
    public void showPetGuide() {
        showStepWindow(getString(R.string.T6_home_guide_tips2), getString(R.string.Confirm), null, STEP_AFTER_PET_GUIDE);
    }

    @Override
    public void showFreeTrialDialog() {
        showStepWindow(getString(R.string.Camera_open_tips), getString(R.string.Confirm),
                () -> launchActivity(AutoGetFreePackageActivity.newIntent(this, deviceId, deviceType)), -1);
    }

    @Override
    public void showPurchaseEligibility() {
        CommonUtils.addSysBoolMap(this, "HOME_PURCHASE_ELIGIBILITY" + deviceType + deviceId, true);
        showStepWindow(getString(R.string.Purchase_packet), getString(R.string.Confirm), null, STEP_AFTER_PURCHASE);
    }

    @Override
    public void refreshPurchaseEligibility() {
        mPresenter.checkInitWindow(STEP_AFTER_PURCHASE);
    }

    @Override
    public void showSandSuccess() {
        if (!isFinishing()) {
            new SandDumpSuccessDialog(this).show();
        }
    }

    @Override
    public void showToiletUnusedDialog() {
        showStepWindow(getString(R.string.Toilet_unused_tip), getString(R.string.Confirm), null, STEP_AFTER_TOILET);
    }

    @Override
    public void loadVideoTimeout() {
        liveVideoView.refreshTimeoutState();
    }

    @Override
    public void resetVideoTimeoutView() {
        liveVideoView.resetTimeoutView();
    }

    @Override
    public void onFirstRemoteVideoFrame() {
        mPresenter.cancelVideoLoadTimeoutMonitoring();
    }

    @Override
    public void rtcTokenExpired() {
        mPresenter.stopLiveVideo();
        mPresenter.startLiveVideo(liveVideoView.getVideoPlayerView());
    }

    @Override
    public void stopLive() {
        // the presenter has stopped the live service and tells the screen: end its loading
        hideLoading();
    }

    @Override
    public void stopLoad() {
        hideLoading();
    }

    @Override
    public void getFixTimeSettingSuccess(List<TimingResult> timingResultList) {
        // The timed cleanings (type 0) set on the device; a row opens their settings.
        T5RegularCleanAdapter adapter = new T5RegularCleanAdapter(this, deviceId, t6Record != null && t6Record.getSettings().getFixedTimeClear() == 1,
                (result, position) -> launchActivity(T6RegularCleanSettingActivity.newIntent(this, deviceId, deviceType, new ArrayList<>(timingResultList))));
        adapter.setData(timingResultList);
        rcvRegularClean.setAdapter(adapter);
    }

    @Override
    public void maintenanceEnd() {
        tvDeviceState.setText(R.string.Pet_state_normal);
        mPresenter.getT5DeviceDetail(deviceId);
    }

    @Override
    public void setHighlightM3u8UrlList(int vlogId, ArrayList<VlogM3U8Mode> list) {
        // The clips go to VlogMakeService, which makes the vlog (as T6VlogActivity hands them).
        Intent intent = new Intent(this, VlogMakeService.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 27);
        intent.putExtra("com.tordavia.android.EXTRA_VLOG_M3U8_URL_LIST", JSON.toJSONString(list));
        intent.putExtra("com.tordavia.android.EXTRA_VLOG_ID", vlogId);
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
            if (msg.what == MSG_REFRESH_TODAY && page instanceof T5HomeActivity) {
                ((T5HomeActivity) page).refreshToday();
                ((T5HomeActivity) page).eventTabs.refreshEventLists();
            }
        }
    }
}
