/*
 * Shows the daily highlight (vlog) screen for one device, plus a subscription or trial banner.
 * initData reads the device id, service id and device type from the launching intent, binds the
 * views and asks the presenter for device detail. The presenter answers through setupViews, which
 * either shows the introduction (serviceId -1) or loads the highlight list and, when the version
 * check state is false, the purchase banner built from the cached T6Record. Clicks open playback,
 * settings, the purchase web page or the vlog-making service. Result codes, event-bus messages and
 * a flag read in onResume trigger a fresh load.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.cloudservice.CloudServiceWebViewActivity;
import com.tordavia.android.activities.cloudservice.mode.CloudServiceUpdateMsg;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.BaseTordaviaHighlightAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.listener.D4shDailyHighLightViewListener;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shBannerData;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVlogDeleteMsg;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.VlogStateChanged;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.D4shDailyHighLightView;
import com.tordavia.android.activities.tordaviaBleDevice.download.MediaDisplayActivity;
import com.tordavia.android.activities.tordaviaBleDevice.mode.HighLightRecordRsp;
import com.tordavia.android.activities.tordaviaBleDevice.mode.HighlightRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t4.widget.RoundImageview;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6VlogComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6VlogContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6VlogPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.vlog.VlogMakeService;
import com.tordavia.android.activities.tordaviaBleDevice.vlog.mode.VlogM3U8Mode;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.utils.AppVersionStateUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.simple.eventbus.Subscriber;

public class T6VlogActivity extends BaseActivity<T6VlogPresenter> implements T6VlogContract.View,
        View.OnClickListener, D4shDailyHighLightViewListener, BaseTordaviaHighlightAdapter.OnDailyHighlightItemClickListener   {

    ImageView toolbarBack;
    TextView toolbarTitle;
    LinearLayout viewTitleCenter;
    ImageView imgD4Setting;
    ImageView imgD4Plan;
    AutoToolbar toolbar;
    TextView tvTrialRemainingTime;
    ImageView ivTrialRemainingTimeClose;
    LinearLayout llTrialRemainingTime;
    RoundImageview ivActivityPic;
    TextView tvName;
    TextView tvTime;
    TextView tvImmediateRenewal;
    ImageView ivClose;
    RelativeLayout rlTipPanel;
    D4shDailyHighLightView t6DailyHighLightView;
    /**
     * Read once from the intent in initData; 0 when the extra is absent.
     */
    private long deviceId;
    /**
     * -1 puts the screen in introduction mode; the "try now" click sets it to 0 to switch to the
     * record list.
     */
    private int serviceId;
    private VlogMakeService.ProgressUpdateBinder mBinder;
    /**
     * Set before the purchase page opens so onResume reloads device detail once on return, then
     * clears it.
     */
    private boolean serviceMaybeChanged;

    /**
     * Null until the presenter calls setupViews; the banner code and its click listeners all read
     * it.
     */
    private T6Record t6Record;
    /**
     * Used to print the service expiry date, e.g. 2024/05/01.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    private int deviceType;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerT6VlogComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_t6_vlog;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (getIntent() != null) {
            // The three keys must match those written in newIntent.
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            serviceId = getIntent().getIntExtra("com.tordavia.android.EXTRA_SERVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        }

        // Views must be bound before the presenter is asked for detail, since its callback writes
        // to them.
        initViews();
        setTitle(getString(R.string.Highlights_of_the_day));

        mPresenter.initDeviceDetail(deviceId, deviceType);
    }

    private void initViews() {
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        viewTitleCenter = findViewById(R.id.view_title_center);
        imgD4Setting = findViewById(R.id.img_d4_setting);
        imgD4Plan = findViewById(R.id.img_d4_plan);
        toolbar = findViewById(R.id.toolbar);
        tvTrialRemainingTime = findViewById(R.id.tv_trial_remaining_time);
        ivTrialRemainingTimeClose = findViewById(R.id.iv_trial_remaining_time_close);
        llTrialRemainingTime = findViewById(R.id.ll_trial_remaining_time);
        ivActivityPic = findViewById(R.id.iv_activity_pic);
        tvName = findViewById(R.id.tv_name);
        tvTime = findViewById(R.id.tv_time);
        tvImmediateRenewal = findViewById(R.id.tv_immediate_renewal);
        ivClose = findViewById(R.id.iv_close);
        rlTipPanel = findViewById(R.id.rl_tip_panel);
        t6DailyHighLightView = findViewById(R.id.t6_daily_high_light_view);

        toolbarBack.setOnClickListener(this);
        imgD4Setting.setOnClickListener(this);

    }

    /**
     * Builds the launch intent under the same extra keys that initData reads; pass -1 as serviceId
     * to open the introduction view.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType, int serviceId) {
        Intent intent = new Intent(context, T6VlogActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_SERVICE_ID", serviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }

    @Override
    public void setupViews(T6Record record) {
        this.t6Record = record;
        // Any value other than -1, including the 0 default, shows the record list; -1 shows only
        // the introduction.
        if (serviceId != -1) {
            showDailyHighLightRecordView();
        } else {
            t6DailyHighLightView.setDailyHighLightViewVisible(true, false, false, deviceType);
            rlTipPanel.setVisibility(View.GONE);
        }
        // Registers this activity as all four listeners the highlight view needs.
        t6DailyHighLightView.setDailyHighLightViewClickListener(this, this, this, this);
        imgD4Setting.setOnClickListener(this);
        imgD4Setting.setVisibility(View.VISIBLE);
    }

    private void showDailyHighLightRecordView() {
        // The view gets the fixed type 27 here, while the real deviceType is passed alongside for
        // visibility.
        t6DailyHighLightView.setDeviceType(27);
        t6DailyHighLightView.setDailyHighLightViewVisible(false, true, true, deviceType);
        toolbar.setBackground(getDrawable(R.color.white));
        // Existing records are cleared first because refreshHighLight appends, so a reload would
        // otherwise duplicate items.
        t6DailyHighLightView.removeHighlightRecord();
        mPresenter.getHighLightRecord(deviceId, deviceType);
        // The purchase banner is skipped entirely when the version check state is true.
        if (!AppVersionStateUtils.getCurrentAppVersionCheckState()) {
            showPurchaseEntry();
        }
    }

    //显示会员到期等
    private void showPurchaseEntry() {
        t6Record.getDeviceShared();

        // Per-device counter of trial reminders still allowed, defaulting to 2 when nothing is
        // stored.
        String spKey = "com.tordavia.android.T6_FREE_TRIAL_LEFT_TIME_PROMPT_COUNT" + deviceType + "_" + t6Record.getDeviceId();
        int t6FreeTrialLeftTimePromptCount = DataHelper.getIntergerSF(T6VlogActivity.this, spKey, 2);
        // Hidden up front; only the free-trial branch below makes it visible again.
        llTrialRemainingTime.setVisibility(View.GONE);

        String mapKey = "DEVICE_BANNER_DATA:" + t6Record.getDeviceId() + ":" + deviceType;
        // With no cached banner JSON the method returns before any tip or activity picture is
        // configured.
        String bannerDataJson = CommonUtils.getSysMap(this, mapKey, "");

        if (TextUtils.isEmpty(bannerDataJson)) {

            return;
        }
        final Gson gson = new Gson();
        D4shBannerData bannerData = gson.fromJson(bannerDataJson, D4shBannerData.class);

        ViewGroup.LayoutParams layoutParams = ivActivityPic.getLayoutParams();
        // Banner height is the screen width minus 16dp on each side, divided by 5.5; e.g. 1080px
        // wide at density 3 gives (1080 - 96) / 5.5 = 178px.
        layoutParams.height = (int) ((BaseApplication.displayMetrics.widthPixels - ArmsUtils.dip2px(CommonUtils.getAppContext(), 16) * 2) / 5.5f);

        ivActivityPic.setLayoutParams(layoutParams);

        // Service status 1 is an active service, 2 an expired one and 0 one not yet opened (per
        // the comment in that branch); other values leave the views as they are.
        switch (t6Record.getServiceStatus()) {
            case 1:
                ivActivityPic.setVisibility(View.GONE);
                // A subscription or the moreService flag hides every reminder.
                if (t6Record.getMoreService() == 1 || t6Record.getCloudProduct().getSubscribe() == 1) {
                    rlTipPanel.setVisibility(View.GONE);
                } else if ("FREE".equalsIgnoreCase(t6Record.getCloudProduct().getChargeType())) {
                    boolean threeDayLeft = false;
                    // The expiry is stored in seconds and multiplied by 1000 to compare with the
                    // current time in milliseconds; under three days remaining sets threeDayLeft.
                    if (((Long.parseLong(t6Record.getCloudProduct().getWorkIndate()) * 1000) -
                            System.currentTimeMillis() < 3L * 24 * 60 * 60 * 1000)) {
                        threeDayLeft = true;
                    }
                    // The trial reminder shows while the count is 2, or when it is 1 and under
                    // three days remain; at 0 it never shows.
                    if (t6FreeTrialLeftTimePromptCount == 2 ||
                            (t6FreeTrialLeftTimePromptCount == 1 && threeDayLeft)) {
                        llTrialRemainingTime.setVisibility(View.VISIBLE);
                        // Integer division rounds down to whole days, so 2.5 days left shows "2
                        // days".
                        int leftDay = (int) (((Long.parseLong(t6Record.getCloudProduct().getWorkIndate()) * 1000) -
                                System.currentTimeMillis()) / (24 * 60 * 60 * 1000));
                        String space = "";
                        // Every locale except zh_CN puts a space between the number and its unit.
                        if (!"zh_CN".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))) {
                            space = " ";
                        }
                        //多语言适配
                        if (leftDay > 0) {
                            tvTrialRemainingTime.setText(getResources().getString(R.string.Trial_remaining_time) + "："
                                    + String.valueOf(leftDay) + space +
                                    (leftDay > 1 ? getResources().getString(R.string.Unit_days) : getResources().getString(R.string.Unit_day)));
                        } else if (leftDay == 0) {
                            // Under one full day, the remaining time is recomputed as fractional
                            // hours.
                            float leftHour = ((Long.parseLong(t6Record.getCloudProduct().getWorkIndate()) * 1000f) -
                                    System.currentTimeMillis()) / (60 * 60 * 1000f);
                            if (leftHour <= 0) {
                                llTrialRemainingTime.setVisibility(View.GONE);
                            } else if (leftHour < 1) {
                                // Less than one hour left is rounded up and shown as 1 hour.
                                tvTrialRemainingTime.setText(getResources().getString(R.string.Trial_remaining_time) + "："
                                        + String.valueOf(1) + space +
                                        getResources().getString(R.string.Unit_hour));
                            } else {
                                // Truncates, so 5.7 hours shows as "5 hours".
                                int leftHourInt = (int) leftHour;
                                tvTrialRemainingTime.setText(getResources().getString(R.string.Trial_remaining_time) + "："
                                        + String.valueOf(leftHourInt) + space + (leftHourInt > 1 ? getResources().getString(R.string.Unit_hours) : getResources().getString(R.string.Unit_hour)));
                            }
                        }
                        // Captured as a final copy so the anonymous listener can read it.
                        boolean finalThreeDayLeft = threeDayLeft;
                        ivTrialRemainingTimeClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                llTrialRemainingTime.setVisibility(View.GONE);
                                // Closing with three days or less left stores 0 and stops
                                // reminders; closing earlier lowers the count by one, e.g. 2 to 1,
                                // so the reminder comes back once the last three days begin.
                                DataHelper.setIntergerSF(T6VlogActivity.this, "com.tordavia.android.T6_FREE_TRIAL_LEFT_TIME_PROMPT_COUNT" + deviceType + "_" + t6Record.getDeviceId(),
                                        finalThreeDayLeft ? 0 : t6FreeTrialLeftTimePromptCount - 1);
                            }
                        });
                    }
                    // In the free-trial branch the tip panel stays hidden and only the trial strip
                    // may show.
                    rlTipPanel.setVisibility(View.GONE);
                } else if ((Long.parseLong(t6Record.getCloudProduct().getWorkIndate()) * 1000) -
                        System.currentTimeMillis() <= 3L * 24 * 60 * 60 * 1000) {
                    tvName.setText(getResources().getString(R.string.Tordavia_care_is_about_to_expire));
                    tvTime.setText(getResources().getString(R.string.Period_of_validity, dateFormat.format(new Date(Long.parseLong(t6Record.getCloudProduct().getWorkIndate()) * 1000))));
                    tvImmediateRenewal.setText(getResources().getString(R.string.Immediate_renewal));
                    tvImmediateRenewal.setOnClickListener((View view) -> {
                        // Purchase opens only when the record has no share info and FamilyUtils
                        // does not report the device (checked as type 27) as shared; otherwise a
                        // warning toast is shown.
                        if (t6Record.getRealDeviceShared() == null && !FamilyUtils.getInstance().checkIsSharedDevice(this, deviceId, 27)) {
                            redirectToPurchasePage(deviceType, t6Record.getDeviceId());
                        } else {
                            TordaviaToast.showTopToast(CommonUtils.getAppContext(), getResources().getString(R.string.D4sh_no_cloud_buy_tips), R.drawable.top_toast_warn_icon, 1);
                        }
                    });
                    rlTipPanel.setVisibility(View.VISIBLE);
                    ivClose.setVisibility(View.GONE);
                    ivClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Marks this device, type and service id combination as closed in
                            // shared preferences.
                            DataHelper.setStringSF(T6VlogActivity.this, t6Record.getDeviceId() + "_" + deviceType + "_" + t6Record.getCloudProduct().getServiceId(), "close");
                            rlTipPanel.setVisibility(View.GONE);
                        }
                    });
                } else {
                    rlTipPanel.setVisibility(View.GONE);
                }

                break;
            case 2:
                // When a free activity is cached, its picture replaces the expiry panel.
                if (bannerData != null && bannerData.getFreeActivity() != null) {
                    rlTipPanel.setVisibility(View.GONE);
                    ivActivityPic.setVisibility(View.VISIBLE);
                    String webImageUrl;
                    boolean isCmsZh = "zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()));
                    // The English image is the default, with the Chinese one for zh_CN; if the
                    // chosen URL is empty, the other language is used.
                    webImageUrl = bannerData.getFreeActivity().getImageRet().getActEnglishImage();
                    if (isCmsZh) {
                        webImageUrl = bannerData.getFreeActivity().getImageRet().getActChineseImage();
                    }
                    if (TextUtils.isEmpty(webImageUrl)) {
                        webImageUrl = isCmsZh ? bannerData.getFreeActivity().getImageRet().getActEnglishImage() : bannerData.getFreeActivity().getImageRet().getActChineseImage();
                    }
                    ivActivityPic.setRectAdius(6);
                    // Loaded at its original size into the fixed-height view, with a default image
                    // on error.
                    Glide.with(this)
                            .load(webImageUrl)
                            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .error(R.drawable.default_image_middle)
                            .into(ivActivityPic);

                    ivActivityPic.setOnClickListener(view -> {
                        if (t6Record.getRealDeviceShared() == null && !FamilyUtils.getInstance().checkIsSharedDevice(this, deviceId, 27)) {
                            redirectToPurchasePage(deviceType, t6Record.getDeviceId());
                        } else {
                            TordaviaToast.showTopToast(CommonUtils.getAppContext(), getResources().getString(R.string.D4sh_no_cloud_free_tips), R.drawable.top_toast_warn_icon, 1);
                        }
                    });
                } else {
                    // Without a free activity, shows the expired notice with the expiry date and a
                    // renewal button.
                    tvName.setText(getResources().getString(R.string.Service_expired_on));
                    tvTime.setText(getResources().getString(R.string.Expired_on_prompt, dateFormat.format(new Date(Long.parseLong(t6Record.getCloudProduct().getWorkIndate()) * 1000))));
                    tvImmediateRenewal.setText(getResources().getString(R.string.Immediate_renewal));
                    tvImmediateRenewal.setOnClickListener((View view) -> {
                        if (t6Record.getRealDeviceShared() == null && !FamilyUtils.getInstance().checkIsSharedDevice(this, deviceId, 27)) {
                            redirectToPurchasePage(deviceType, t6Record.getDeviceId());
                        } else {
                            TordaviaToast.showTopToast(CommonUtils.getAppContext(), getResources().getString(R.string.D4sh_no_cloud_buy_tips), R.drawable.top_toast_warn_icon, 1);
                        }
                    });
                    rlTipPanel.setVisibility(View.VISIBLE);
                    ivClose.setVisibility(View.GONE);
                    ivClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DataHelper.setStringSF(T6VlogActivity.this, t6Record.getDeviceId() + "_" + deviceType + "_" + t6Record.getCloudProduct().getServiceId(), "close");
                            rlTipPanel.setVisibility(View.GONE);
                        }
                    });
                }
                break;
            case 0:
                //未开启
                if (bannerData != null && bannerData.getFreeActivity() != null) {
                    rlTipPanel.setVisibility(View.GONE);
                    ivActivityPic.setVisibility(View.VISIBLE);
                    String webImageUrl;
                    boolean isCmsZh = "zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()));
                    webImageUrl = bannerData.getFreeActivity().getImageRet().getActEnglishImage();
                    if (isCmsZh) {
                        webImageUrl = bannerData.getFreeActivity().getImageRet().getActChineseImage();
                    }
                    if (TextUtils.isEmpty(webImageUrl)) {
                        webImageUrl = isCmsZh ? bannerData.getFreeActivity().getImageRet().getActEnglishImage() : bannerData.getFreeActivity().getImageRet().getActChineseImage();
                    }
                    ivActivityPic.setRectAdius(6);
                    Glide.with(this)
                            .load(webImageUrl)
                            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .error(R.drawable.default_image_middle)
                            .into(ivActivityPic);

                    ivActivityPic.setOnClickListener(view -> {
                        if (t6Record.getRealDeviceShared() == null && !FamilyUtils.getInstance().checkIsSharedDevice(this, deviceId, 27)) {
                            redirectToPurchasePage(deviceType, t6Record.getDeviceId());
                        } else {
                            TordaviaToast.showTopToast(CommonUtils.getAppContext(), getResources().getString(R.string.D4sh_no_cloud_free_tips), R.drawable.top_toast_warn_icon, 1);
                        }
                    });
                } else {
                    // Without a free activity, invites the user to open the service for the first
                    // time.
                    tvName.setText(getResources().getString(R.string.Tordavia_care_plus_services));
                    tvTime.setText(getResources().getString(R.string.Subscribe_service_prompt));
                    tvImmediateRenewal.setText(getResources().getString(R.string.Open_immediately));
                    tvImmediateRenewal.setOnClickListener((View view) -> {
                        if (t6Record.getRealDeviceShared() == null && !FamilyUtils.getInstance().checkIsSharedDevice(this, deviceId, 27)) {
                            redirectToPurchasePage(deviceType, t6Record.getDeviceId());
                        } else {
                            TordaviaToast.showTopToast(CommonUtils.getAppContext(), getResources().getString(R.string.D4sh_no_cloud_free_tips), R.drawable.top_toast_warn_icon, 1);
                        }
                    });
                    rlTipPanel.setVisibility(View.VISIBLE);
                    ivClose.setVisibility(View.GONE);
                    ivClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            rlTipPanel.setVisibility(View.GONE);
                            // Stores a per-device flag that the free-trial tip was dismissed.
                            DataHelper.setBooleanSF(T6VlogActivity.this,
                                    "com.tordavia.android.T6_DEVICE_HOME_FREE_TRIAL_TIP" + deviceType + "_" + t6Record.getDeviceId(),
                                    true);
                        }
                    });
                }

                break;
        }
    }


    //跳转到购买页面
    private void redirectToPurchasePage(int deviceType, long deviceId) {
        // Set even when no URL is produced, so the next onResume still reloads device detail.
        serviceMaybeChanged = true;
        String loadPath = D4shUtils.createPurchasePageUrl(this, deviceType, deviceId);
        // Nothing is launched when D4shUtils returns an empty path.
        if (!TextUtils.isEmpty(loadPath)) {
            Bundle bundle = new Bundle();
            bundle.putString("com.tordavia.android.EXTRA_LOAD_PATH", loadPath);
            Intent intent = new Intent(this, CloudServiceWebViewActivity.class);
            intent.putExtras(bundle);
            launchActivity(intent);
        }
    }

    @Override
    public void refreshHighLight(HighLightRecordRsp rsp) {
        // Appends the response items to the list already shown; callers clear it first for a full
        // reload.
        t6DailyHighLightView.appendHighlightRecord(rsp.getItems());
    }

    @Override
    public void setHighlightM3u8UrlList(int vlogId, ArrayList<VlogM3U8Mode> list, int cycle) {
        Intent intent = new Intent(this, VlogMakeService.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        // EXTRA_DEVICE_TYPE is fixed at 27, while the actual device type travels as
        // EXTRA_DEVICE_TYPE_CODE.
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 27);
        // The list is sent to the service as a fastjson string.
        intent.putExtra("com.tordavia.android.EXTRA_VLOG_M3U8_URL_LIST", JSON.toJSONString(list));
        intent.putExtra("com.tordavia.android.EXTRA_VLOG_ID", vlogId);
        intent.putExtra("com.tordavia.android.EXTRA_VLOG_CYCLE", cycle);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", deviceType);
        try {
            // Android O and later require startForegroundService to start this service from here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        } catch (Exception e) {
            TordaviaLog.e(getClass().getSimpleName(), e.getMessage());
            LogcatStorageHelper.addLog(getClass().getSimpleName()+" error: "+e.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.toolbar_back) {
            killMyself();
        } else if (view.getId() == R.id.img_d4_setting) {
            //设置
            launchActivity(T6DailyHighLightSettingActivity.newIntent(this, deviceId, deviceType));
        } else if (view.getId() == R.id.vlog_immediate_experience_text_view) {
            // Records that the highlight introduction was acted on, then switches this screen from
            // introduction to record list.
            DataHelper.setBooleanSF(this, "D4H_HIGH_LIGHT_INTRODUCTION_SHOW_FLAG", true);
            serviceId = 0;
            showDailyHighLightRecordView();
        } else if (view.getId() == R.id.rl_vlog_demo) {
            // Plays the demo video from the web URL registered under vlog_t6_intro, with -1 for
            // device id and type.
            HighlightRecord highlightRecord = new HighlightRecord();
            highlightRecord.setVideoUrl(ApiTools.getWebUrlByKey("vlog_t6_intro"));
            startActivityForResult(MediaDisplayActivity.newIntent(this, highlightRecord, 3, -1L, -1), 5);
        }

    }

    @Override
    public void onPlayBtnClick(HighlightRecord highlightRecord) {
        // Request code 5 is matched in onActivityResult, where result 4 reloads the list.
        startActivityForResult(MediaDisplayActivity.newIntent(this, highlightRecord, 3, deviceId, deviceType), 5);


    }

    @Override
    public void onMarkVlogClick(HighlightRecord highlightRecord) {
        // Asks the presenter for the M3U8 list of this record's id and cycle.
        mPresenter.getHighlightM3U8(highlightRecord.getId(), deviceType, highlightRecord.getCycle());
    }

    @Override
    public void loadMoreHighLightRecord(int startTime) {
    }

    @Override
    public void onEmptyClick() {

    }

    @Override
    public void onReceiveWebViewTitle(String title) {
        setTitle(title);
    }

    @Override
    public void knowMore() {
        // Opens a new copy of this screen with serviceId -1, i.e. in introduction mode.
        startActivity(T6VlogActivity.newIntent(this, t6Record.getDeviceId(), deviceType, -1));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 5) {
            switch (resultCode) {
                // Result 4 from the media screen clears the list and fetches it again.
                case 4:
                    t6DailyHighLightView.removeHighlightRecord();
                    mPresenter.getHighLightRecord(deviceId, deviceType);
                    break;
                default:
                    break;
            }
        }
    }

    @Subscriber
    public void d4shVlogDelete(D4shVlogDeleteMsg msg) {

        // Guards against a delete message that arrives before the view is bound.
        if (t6DailyHighLightView != null) {
            t6DailyHighLightView.removeHighlightRecord();
        }

        mPresenter.getHighLightRecord(deviceId, deviceType);
    }

    @Subscriber
    public void vlogStateChanged(VlogStateChanged vlogStateChanged) {
        TordaviaLog.d("vlogStateChanged:" + vlogStateChanged.isRefreshRemoteData());
        // A remote refresh clears and refetches the list; otherwise the view only redraws its
        // current items.
        if (vlogStateChanged.isRefreshRemoteData()) {
            t6DailyHighLightView.removeHighlightRecord();
            mPresenter.getHighLightRecord(deviceId, deviceType);
        } else {
            t6DailyHighLightView.refreshVlogList();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent's extras are not read; device detail is reloaded with the ids already
        // held.
        mPresenter.initDeviceDetail(deviceId, deviceType);
    }

    @Override
    public void onResume() {
        super.onResume();
        // True only after redirectToPurchasePage, so the reload happens once per purchase-page
        // visit.
        if (serviceMaybeChanged) {
            mPresenter.initDeviceDetail(deviceId, deviceType);
            serviceMaybeChanged = false;
        }
    }

    @Subscriber
    public void cloudServiceUpdate(CloudServiceUpdateMsg cloudServiceUpdateMsg) {
        // Only messages for the same device type reload this screen.
        if (cloudServiceUpdateMsg.getDeviceType() == deviceType) {
            mPresenter.initDeviceDetail(deviceId, deviceType);
        }
    }
}
