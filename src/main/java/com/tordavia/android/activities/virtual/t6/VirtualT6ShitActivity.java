/*
 * Shows one T6 event passed in through the launching intent. Its pictures appear in a swipeable
 * pager with a page counter and an indicator, alongside a pH-error panel, the pet name and the
 * event time. initData first binds the views, then reads the intent extras and looks up the
 * device's T6Record. It then fills the event views through initInfo, may schedule a light-assist
 * prompt, and lets showPurchaseEntry pick a cloud-service promotion from the record and from
 * cached banner JSON. Clicks go through onClick, where a device id of -1 opens the buy or
 * add-device window instead of sharing or the options sheet. Sharing decrypts the current
 * picture's cached file, copies it to the local photo folder and passes a FileProvider URI to the
 * system share sheet.
 */
package com.tordavia.android.activities.virtual.t6;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.utils.ImageUtils;
import com.jess.arms.widget.LoadDialog;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.imageloader.ImageCacheSimple;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.cloudservice.CloudServiceWebViewActivity;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindNetWorkActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shBannerData;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.download.utils.VideoDownloadManager;
import com.tordavia.android.activities.tordaviaBleDevice.hg.widget.NewRoundImageview;
import com.tordavia.android.activities.tordaviaBleDevice.t4.widget.RoundImageview;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6EventPlayerActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6SmartSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.adapter.ShitAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.ShitInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventClearInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.CircleLayout;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.activities.virtual.t6.component.DaggerVirtualT6ShitComponent;
import com.tordavia.android.activities.virtual.t6.contract.VirtualT6ShitContract;
import com.tordavia.android.activities.virtual.t6.presenter.VirtualT6ShitPresenter;
import com.tordavia.android.activities.virtual.widget.ExperienceMoreWindow;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.CirclePageIndicator;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Dagger fills mPresenter in setupActivityComponent, and showMoreWindow reads the device URL from
 * it. The activity is itself the click listener for the views registered in initViews, so every
 * such click lands in onClick.
 */
public class VirtualT6ShitActivity extends BaseActivity<VirtualT6ShitPresenter> implements VirtualT6ShitContract.View, View.OnClickListener {
    /**
     * Options sheet built by initDialog. showDynamicDialog only shows it when it has been built
     * and is not already on screen.
     */
    private BottomSheetDialog bottomDialog;
    ConstraintLayout clBottom;
    CircleLayout clTip;
    private NormalCenterTipWindow deleteRecordWindow;
    /**
     * Device type from the intent extra, defaulting to 0. Type 27 passes 0 to
     * T6Utils.getT6RecordByDeviceId and any other type passes 1. It is also part of several
     * preference keys, so each device type keeps its own prompt state.
     */
    private int deviceType;
    /**
     * Timer subscription for the delayed light-assist window. It is kept so onDestroy can dispose
     * it and stop the callback from opening a window after the screen is gone.
     */
    private Disposable disposable;
    /**
     * True when the event's expire time in seconds has passed and the device id is not -1.
     * ShitAdapter receives it when the pager is built.
     */
    private boolean expire;
    FrameLayout flPic;
    ImageButton ibBack;
    CirclePageIndicator indicator;
    RoundImageview ivActivityPic;
    ImageView ivClose;
    NewRoundImageview ivEventPic;
    ImageButton ivMoreAction;
    ImageView ivPh;
    ImageView ivShare;
    ImageView ivShitTipClose;
    ImageView ivTrialRemainingTimeClose;
    /**
     * Light-assist prompt created inside the timer callback. It is null until the 500 ms delay has
     * passed.
     */
    private NormalCenterTipWindow lightWindow;
    LinearLayout llShit;
    ConstraintLayout llShitPh;
    LinearLayout llTrialRemainingTime;
    RelativeLayout rlBar;
    RelativeLayout rlTip;
    RelativeLayout rlTipPanel;
    private ShitAdapter shitAdapter;
    /**
     * Event read from the EXTRA_DATA extra. initData calls getDeviceId on it straight away, so the
     * extra must be present.
     */
    private T6EventInfo t6EventInfo;
    /**
     * Stored record for the event's device, looked up once in initData. showPurchaseEntry reads
     * the service status, cloud product, extra-service flag and sharing state from it and
     * dereferences it without a null check.
     */
    private T6Record t6Record;
    TextView tvEventName;
    TextView tvEventTime;
    TextView tvImmediateRenewal;
    TextView tvName;
    TextView tvNoImage;
    TextView tvPhRealize;
    TextView tvProgress;
    TextView tvShare;
    TextView tvTime;
    TextView tvTrialRemainingTime;
    ViewPager vpShit;
    /**
     * Pictures of the shown event. It starts as an empty list, so the size checks in initInfo and
     * the emptiness check in shareShitImage still work when a type-10 event has no sub-event of
     * type 5.
     */
    private List<ShitInfo> img = new ArrayList();
    /**
     * Formats the service expiry dates shown in the tip panel, for example year/month/day with
     * slashes.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * Zero-based index of the page shown in vpShit. The page listener keeps it current, and
     * shareShitImage shares the picture at this index.
     */
    private int currentPage = 0;
    private String petName = "";

    /**
     * Builds the Dagger component with this activity as the contract view and injects the
     * presenter field.
     */
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerVirtualT6ShitComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    /**
     * Layout resource handed to the base activity. The views are looked up afterwards in
     * initViews, which initData calls before anything else touches them.
     */
    public int initView(Bundle bundle) {
        return R.layout.activity_virtual_t6_shit;
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Binds each view field by id and registers this activity as the click listener for the pH
     * link, back button, more button, share icon, picture area and tip-close icon. Every later
     * method reads these fields, so this has to run first.
     */
    private void initViews() {
        this.ivEventPic = findViewById(R.id.iv_event_pic);
        this.tvEventName = findViewById(R.id.tv_event_name);
        this.tvEventTime = findViewById(R.id.tv_event_time);
        this.vpShit = findViewById(R.id.vp_shit);
        this.llShit = findViewById(R.id.ll_shit);
        this.ibBack = findViewById(R.id.ib_back);
        this.ivMoreAction = findViewById(R.id.iv_more_action);
        this.rlBar = findViewById(R.id.rl_bar);
        this.ivShare = findViewById(R.id.iv_share);
        this.tvShare = findViewById(R.id.tv_share);
        this.tvTrialRemainingTime = findViewById(R.id.tv_trial_remaining_time);
        this.ivTrialRemainingTimeClose = findViewById(R.id.iv_trial_remaining_time_close);
        this.llTrialRemainingTime = findViewById(R.id.ll_trial_remaining_time);
        this.ivActivityPic = findViewById(R.id.iv_activity_pic);
        this.tvName = findViewById(R.id.tv_name);
        this.tvTime = findViewById(R.id.tv_time);
        this.tvImmediateRenewal = findViewById(R.id.tv_immediate_renewal);
        this.ivClose = findViewById(R.id.iv_close);
        this.rlTipPanel = findViewById(R.id.rl_tip_panel);
        this.indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        this.tvProgress = findViewById(R.id.tv_progress);
        this.clTip = findViewById(R.id.cl_tip);
        this.ivShitTipClose = findViewById(R.id.iv_shit_tip_close);
        this.rlTip = findViewById(R.id.rl_tip);
        this.flPic = findViewById(R.id.fl_pic);
        this.ivPh = findViewById(R.id.iv_ph);
        this.llShitPh = findViewById(R.id.ll_shit_ph);
        this.tvPhRealize = findViewById(R.id.tv_ph_realize);
        this.tvNoImage = findViewById(R.id.tv_no_image);
        this.clBottom = findViewById(R.id.cl_bottom);
        this.tvPhRealize.setOnClickListener(this);
        this.ibBack.setOnClickListener(this);
        this.ivMoreAction.setOnClickListener(this);
        this.ivShare.setOnClickListener(this);
        this.llShit.setOnClickListener(this);
        this.ivShitTipClose.setOnClickListener(this);
    }

    /**
     * Order matters here. Views are bound first. The record must be looked up before the
     * light-assist check and before showPurchaseEntry, which both read it. initInfo runs before
     * showPurchaseEntry but does not depend on it.
     */
    public void initData(Bundle bundle) {
        initViews();
        this.deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        this.petName = getIntent().getStringExtra("com.tordavia.android.EXTRA_DEVICE_NAME");
        T6EventInfo eventInfo = (T6EventInfo) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_DATA");
        this.t6EventInfo = eventInfo;
        // Record lookup by the event's device id, with 0 for device type 27 and 1 for any other
        // type. A missing record skips the light prompt but is dereferenced later in
        // showPurchaseEntry.
        this.t6Record = T6Utils.getT6RecordByDeviceId(eventInfo.getDeviceId(), this.deviceType == 27 ? 0 : 1);
        initInfo(this.t6EventInfo);
        // The light-assist prompt needs three things: the flag for this device type and id is
        // unset, a record with settings exists, and its light-assist value is 0. For type 27 and
        // device 1001 the key is LIGHT_ASSIST_IN_TAKING_PHOTO_WINDOW271001.
        if (!CommonUtils.getSysBoolMap(this, "LIGHT_ASSIST_IN_TAKING_PHOTO_WINDOW" + this.deviceType + this.t6EventInfo.getDeviceId(), false) && this.t6Record != null && this.t6Record.getSettings() != null && this.t6Record.getSettings().getLightAssist() == 0) {
            showLightTipWindow(this.t6EventInfo.getDeviceId());
            // The flag is stored at once, before the 500 ms timer fires, so the prompt is
            // scheduled at most once per device type and id.
            CommonUtils.addSysBoolMap(this, "LIGHT_ASSIST_IN_TAKING_PHOTO_WINDOW" + this.deviceType + this.t6EventInfo.getDeviceId(), true);
        }
        showPurchaseEntry();
    }

    /**
     * Picks the promotion from the record's service status. Status 0 and status 2 show a tappable
     * banner image when cached banner data has a free activity, and otherwise the text tip panel.
     * Status 1 may show the trial countdown or an about-to-expire tip. If no banner JSON is cached
     * for this device and type, the method returns before any of this, so every status then shows
     * nothing.
     */
    private void showPurchaseEntry() {
        boolean lessThanThreeDays;
        // Remaining number of times the trial countdown may appear, defaulting to 2. It is keyed
        // by device type and id, for example T6_FREE_TRIAL_LEFT_TIME_PROMPT_COUNT27_1001 with the
        // package prefix.
        int count = DataHelper.getIntergerSF(this, "com.tordavia.android.T6_FREE_TRIAL_LEFT_TIME_PROMPT_COUNT" + this.deviceType + "_" + this.t6Record.getDeviceId(), 2);
        // Hidden up front. Only the free-trial branch makes it visible again, so a stale countdown
        // never survives into the other branches.
        this.llTrialRemainingTime.setVisibility(View.GONE);
        // Cached banner JSON keyed as DEVICE_BANNER_DATA:deviceId:deviceType, for example
        // DEVICE_BANNER_DATA:1001:27. An empty result ends the method with every promotion view
        // left as laid out.
        String sysMap = CommonUtils.getSysMap(this, "DEVICE_BANNER_DATA:" + this.t6Record.getDeviceId() + ":" + this.deviceType, "");
        if (TextUtils.isEmpty(sysMap)) {
            return;
        }
        D4shBannerData d4shBannerData = (D4shBannerData) new Gson().fromJson(sysMap, D4shBannerData.class);
        ViewGroup.LayoutParams layoutParams = this.ivActivityPic.getLayoutParams();
        // Banner height is the screen width minus 16 dp on each side, divided by 5.5. On a 1080 px
        // wide screen where 16 dp is 48 px, this gives (1080 − 96) / 5.5 ≈ 178.9, truncated to 178
        // px.
        layoutParams.height = (int) ((float) ((BaseApplication.displayMetrics.widthPixels - (ArmsUtils.dip2px(this, 16.0f) * 2)) / 5.5f));
        this.ivActivityPic.setLayoutParams(layoutParams);
        // Status 0 has no service, 1 has an active service and 2 has expired. Any other value
        // falls through to the bare return further down.
        int serviceStatus = this.t6Record.getServiceStatus();
        if (serviceStatus != 0) {
            if (serviceStatus != 1) {
                if (serviceStatus == 2) {
                    // Without a free activity in the banner data, the expired-service tip panel
                    // shows the expiry date and a renewal button. Otherwise the banner image
                    // replaces the panel.
                    if (d4shBannerData == null || d4shBannerData.getFreeActivity() == null) {
                        this.tvName.setText(R.string.Service_expired_on);
                        // The work indate is a string of seconds, so it is parsed and multiplied
                        // by 1000 for Date. A non-numeric value would make parseLong throw.
                        this.tvTime.setText(getResources().getString(R.string.Expired_on_prompt, this.dateFormat.format(new Date(Long.parseLong(this.t6Record.getCloudProduct().getWorkIndate()) * 1000))));
                        this.tvImmediateRenewal.setText(R.string.Immediate_renewal);
                        // Renewal opens the purchase page only when the device is neither marked
                        // shared in the record nor shared through the current family. A shared
                        // device gets a warning toast instead.
                        this.tvImmediateRenewal.setOnClickListener(view -> {
                            if (VirtualT6ShitActivity.this.t6Record.getRealDeviceShared() == null && !FamilyUtils.getInstance().checkIsSharedDevice(VirtualT6ShitActivity.this, VirtualT6ShitActivity.this.t6Record.getDeviceId(), VirtualT6ShitActivity.this.deviceType)) {
                                VirtualT6ShitActivity activity = VirtualT6ShitActivity.this;
                                activity.redirectToPurchasePage(activity.deviceType, VirtualT6ShitActivity.this.t6Record.getDeviceId());
                                return;
                            }
                            TordaviaToast.showTopToast(VirtualT6ShitActivity.this, VirtualT6ShitActivity.this.getString(R.string.D4sh_no_cloud_buy_tips), R.drawable.top_toast_warn_icon, 1);
                        });
                        this.rlTipPanel.setVisibility(View.VISIBLE);
                        // The close button is hidden here, but its listener is still set. That
                        // listener would store "close" under deviceId_deviceType_serviceId, for
                        // example 1001_27_5.
                        this.ivClose.setVisibility(View.GONE);
                        this.ivClose.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                DataHelper.setStringSF(VirtualT6ShitActivity.this, VirtualT6ShitActivity.this.t6Record.getDeviceId() + "_" + VirtualT6ShitActivity.this.deviceType + "_" + VirtualT6ShitActivity.this.t6Record.getCloudProduct().getServiceId(), "close");
                                VirtualT6ShitActivity.this.rlTipPanel.setVisibility(View.GONE);
                            }
                        });
                        return;
                    }
                    // A free activity exists, so the banner image is shown and the tip panel is
                    // hidden.
                    this.rlTipPanel.setVisibility(View.GONE);
                    this.ivActivityPic.setVisibility(View.VISIBLE);
                    // Chooses the Chinese banner URL when the app language is zh_CN and the
                    // English URL otherwise. If the chosen one is empty, it falls back to the
                    // other language.
                    boolean equals = "zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()));
                    D4shBannerData.ImageRet imageRet = d4shBannerData.getFreeActivity().getImageRet();
                    String actChineseImage = equals ? imageRet.getActChineseImage() : imageRet.getActEnglishImage();
                    if (TextUtils.isEmpty(actChineseImage)) {
                        if (equals) {
                            actChineseImage = d4shBannerData.getFreeActivity().getImageRet().getActEnglishImage();
                        } else {
                            actChineseImage = d4shBannerData.getFreeActivity().getImageRet().getActChineseImage();
                        }
                    }
                    this.ivActivityPic.setRectAdius(6.0f);
                    // Integer.MIN_VALUE is Glide's original-size marker, so the banner loads at
                    // its natural size into the fixed-height view. A failed load shows the default
                    // middle image.
                    Glide.with(this).load(actChineseImage).override(Integer.MIN_VALUE, Integer.MIN_VALUE).error(R.drawable.default_image_middle).into(this.ivActivityPic);
                    // Tapping the banner makes the same shared-device check as the renewal button,
                    // but the toast uses the free-activity tip text.
                    this.ivActivityPic.setOnClickListener(view -> {
                        if (VirtualT6ShitActivity.this.t6Record.getRealDeviceShared() == null && !FamilyUtils.getInstance().checkIsSharedDevice(VirtualT6ShitActivity.this, VirtualT6ShitActivity.this.t6Record.getDeviceId(), VirtualT6ShitActivity.this.deviceType)) {
                            VirtualT6ShitActivity activity = VirtualT6ShitActivity.this;
                            activity.redirectToPurchasePage(activity.deviceType, VirtualT6ShitActivity.this.t6Record.getDeviceId());
                            return;
                        }
                        TordaviaToast.showTopToast(VirtualT6ShitActivity.this, VirtualT6ShitActivity.this.getString(R.string.D4sh_no_cloud_free_tips), R.drawable.top_toast_warn_icon, 1);
                    });
                    return;
                }
                // Any status other than 0, 1 or 2 ends here, with the countdown already hidden.
                return;
            }
            // With an active service no banner image is shown. Only the countdown or the expiry
            // tip can appear.
            this.ivActivityPic.setVisibility(View.GONE);
            // An extra service or an active subscription hides the tip panel and skips both the
            // countdown and the expiry tip.
            if (this.t6Record.getMoreService() == 1 || this.t6Record.getCloudProduct().getSubscribe() == 1) {
                this.rlTipPanel.setVisibility(View.GONE);
            } else if ("FREE".equalsIgnoreCase(this.t6Record.getCloudProduct().getChargeType())) {
                // less than three days of the trial left
                if (Long.parseLong(this.t6Record.getCloudProduct().getWorkIndate()) * 1000 - System.currentTimeMillis() < 259200000L) {
                    lessThanThreeDays = true;
                } else {
                    lessThanThreeDays = false;
                }
                // Count 2 always shows the countdown, count 1 shows it only within the last three
                // days, and count 0 never shows it.
                if (count == 2 || (count == 1 && lessThanThreeDays)) {
                    this.llTrialRemainingTime.setVisibility(View.VISIBLE);
                    // Whole days left, truncated. 2.5 days left gives 2, and anything under one
                    // day gives 0 (including up to a day past expiry, since long division
                    // truncates toward zero), which moves on to the hour branch.
                    int days = (int) ((Long.parseLong(this.t6Record.getCloudProduct().getWorkIndate()) * 1000 - System.currentTimeMillis()) / 86400000);
                    // Chinese text puts no space between the number and the unit, while other
                    // languages get one space.
                    String space = "zh_CN".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext())) ? "" : " ";
                    if (days > 0) {
                        TextView textView = this.tvTrialRemainingTime;
                        StringBuilder sb = new StringBuilder();
                        sb.append(getResources().getString(R.string.Trial_remaining_time));
                        sb.append("：");
                        sb.append(String.valueOf(days));
                        sb.append(space);
                        // A singular unit is used for exactly one day and the plural unit for
                        // more.
                        if (days > 1) {
                            sb.append(getResources().getString(R.string.Unit_days));
                        } else {
                            sb.append(getResources().getString(R.string.Unit_day));
                        }
                        textView.setText(sb.toString());
                    } else if (days == 0) {
                        // f is the remaining time in hours, at 3.6E06 ms per hour. With 2.7 hours
                        // left, hours becomes 2 and the plural hour unit is used.
                        float remainingMillis = Long.parseLong(this.t6Record.getCloudProduct().getWorkIndate()) * 1000.0f - System.currentTimeMillis();
                        float f = remainingMillis / 3.6E06f;
                        // Time already past hides the countdown. Less than one hour is always
                        // shown as 1 hour.
                        if (f <= 0.0f) {
                            this.llTrialRemainingTime.setVisibility(View.GONE);
                        } else if (f < 1.0f) {
                            this.tvTrialRemainingTime.setText(getResources().getString(R.string.Trial_remaining_time) + "：" + String.valueOf(1) + space + getResources().getString(R.string.Unit_hour));
                        } else {
                            int hours = (int) f;
                            TextView textView2 = this.tvTrialRemainingTime;
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append(getResources().getString(R.string.Trial_remaining_time));
                            sb2.append("：");
                            sb2.append(String.valueOf(hours));
                            sb2.append(space);
                            if (hours > 1) {
                                sb2.append(getResources().getString(R.string.Unit_hours));
                            } else {
                                sb2.append(getResources().getString(R.string.Unit_hour));
                            }
                            textView2.setText(sb2.toString());
                        }
                    }
                    // Copied into final locals so the close listener uses the values from when the
                    // countdown was built.
                    final boolean threeDays = lessThanThreeDays;
                    final int promptCount = count;
                    this.ivTrialRemainingTimeClose.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            VirtualT6ShitActivity.this.llTrialRemainingTime.setVisibility(View.GONE);
                            // Closing within the last three days stores 0, which ends all further
                            // prompts. Earlier, it stores count − 1, so a first close at 2 stores
                            // 1 and the countdown comes back only once three days remain.
                            DataHelper.setIntergerSF(VirtualT6ShitActivity.this, "com.tordavia.android.T6_FREE_TRIAL_LEFT_TIME_PROMPT_COUNT" + VirtualT6ShitActivity.this.deviceType + "_" + VirtualT6ShitActivity.this.t6Record.getDeviceId(), threeDays ? 0 : promptCount - 1);
                        }
                    });
                }
                // The tip panel stays hidden for a free trial, whether or not the countdown is
                // shown.
                this.rlTipPanel.setVisibility(View.GONE);
            } else {
                // For a paid service with at most three days (259200000 ms) left, the panel shows
                // the about-to-expire title, the validity date and a renewal button. With more
                // time left it is hidden.
                if (Long.parseLong(this.t6Record.getCloudProduct().getWorkIndate()) * 1000 - System.currentTimeMillis() <= 259200000L) {
                    this.tvName.setText(R.string.Tordavia_care_is_about_to_expire);
                    this.tvTime.setText(getResources().getString(R.string.Period_of_validity, this.dateFormat.format(new Date(Long.parseLong(this.t6Record.getCloudProduct().getWorkIndate()) * 1000))));
                    this.tvImmediateRenewal.setText(getResources().getString(R.string.Immediate_renewal));
                    this.tvImmediateRenewal.setOnClickListener(view -> {
                        if (VirtualT6ShitActivity.this.t6Record.getRealDeviceShared() == null && !FamilyUtils.getInstance().checkIsSharedDevice(VirtualT6ShitActivity.this, VirtualT6ShitActivity.this.t6Record.getDeviceId(), VirtualT6ShitActivity.this.deviceType)) {
                            VirtualT6ShitActivity activity = VirtualT6ShitActivity.this;
                            activity.redirectToPurchasePage(activity.deviceType, VirtualT6ShitActivity.this.t6Record.getDeviceId());
                            return;
                        }
                        TordaviaToast.showTopToast(VirtualT6ShitActivity.this, VirtualT6ShitActivity.this.getString(R.string.D4sh_no_cloud_buy_tips), R.drawable.top_toast_warn_icon, 1);
                    });
                    this.rlTipPanel.setVisibility(View.VISIBLE);
                    this.ivClose.setVisibility(View.GONE);
                    this.ivClose.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            DataHelper.setStringSF(VirtualT6ShitActivity.this, VirtualT6ShitActivity.this.t6Record.getDeviceId() + "_" + VirtualT6ShitActivity.this.deviceType + "_" + VirtualT6ShitActivity.this.t6Record.getCloudProduct().getServiceId(), "close");
                            VirtualT6ShitActivity.this.rlTipPanel.setVisibility(View.GONE);
                        }
                    });
                } else {
                    this.rlTipPanel.setVisibility(View.GONE);
                }
            }
        } else {
            // With no service and no free activity in the banner data, the panel shows the
            // subscribe prompt and an open-now button.
            if (d4shBannerData == null || d4shBannerData.getFreeActivity() == null) {
                this.tvName.setText(R.string.Tordavia_care_plus_services);
                this.tvTime.setText(R.string.Subscribe_service_prompt);
                this.tvImmediateRenewal.setText(R.string.Open_immediately);
                this.tvImmediateRenewal.setOnClickListener(view -> {
                    if (VirtualT6ShitActivity.this.t6Record.getRealDeviceShared() == null && !FamilyUtils.getInstance().checkIsSharedDevice(VirtualT6ShitActivity.this, VirtualT6ShitActivity.this.t6Record.getDeviceId(), VirtualT6ShitActivity.this.deviceType)) {
                        VirtualT6ShitActivity activity = VirtualT6ShitActivity.this;
                        activity.redirectToPurchasePage(activity.deviceType, VirtualT6ShitActivity.this.t6Record.getDeviceId());
                        return;
                    }
                    // Shared devices get the free-activity tip toast here as well, even though the
                    // button offers a subscription.
                    TordaviaToast.showTopToast(VirtualT6ShitActivity.this, VirtualT6ShitActivity.this.getString(R.string.D4sh_no_cloud_free_tips), R.drawable.top_toast_warn_icon, 1);
                });
                this.rlTipPanel.setVisibility(View.VISIBLE);
                this.ivClose.setVisibility(View.GONE);
                this.ivClose.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        VirtualT6ShitActivity.this.rlTipPanel.setVisibility(View.GONE);
                        // The hidden close button would set a per-device flag keyed as
                        // T6_DEVICE_HOME_FREE_TRIAL_TIP plus device type, an underscore and device
                        // id, after the package prefix.
                        DataHelper.setBooleanSF(VirtualT6ShitActivity.this, "com.tordavia.android.T6_DEVICE_HOME_FREE_TRIAL_TIP" + VirtualT6ShitActivity.this.deviceType + "_" + VirtualT6ShitActivity.this.t6Record.getDeviceId(), true);
                    }
                });
                return;
            }
            // Same banner handling as for expired service: language choice with fallback, 6 px
            // rounded corners, original-size loading and a tap handler that checks sharing first.
            this.rlTipPanel.setVisibility(View.GONE);
            this.ivActivityPic.setVisibility(View.VISIBLE);
            boolean equals = "zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()));
            D4shBannerData.ImageRet imageRet = d4shBannerData.getFreeActivity().getImageRet();
            String actChineseImage = equals ? imageRet.getActChineseImage() : imageRet.getActEnglishImage();
            if (TextUtils.isEmpty(actChineseImage)) {
                if (equals) {
                    actChineseImage = d4shBannerData.getFreeActivity().getImageRet().getActEnglishImage();
                } else {
                    actChineseImage = d4shBannerData.getFreeActivity().getImageRet().getActChineseImage();
                }
            }
            this.ivActivityPic.setRectAdius(6.0f);
            Glide.with(this).load(actChineseImage).override(Integer.MIN_VALUE, Integer.MIN_VALUE).error(R.drawable.default_image_middle).into(this.ivActivityPic);
            this.ivActivityPic.setOnClickListener(view2 -> {
                if (VirtualT6ShitActivity.this.t6Record.getRealDeviceShared() == null && !FamilyUtils.getInstance().checkIsSharedDevice(VirtualT6ShitActivity.this, VirtualT6ShitActivity.this.t6Record.getDeviceId(), VirtualT6ShitActivity.this.deviceType)) {
                    VirtualT6ShitActivity activity = VirtualT6ShitActivity.this;
                    activity.redirectToPurchasePage(activity.deviceType, VirtualT6ShitActivity.this.t6Record.getDeviceId());
                    return;
                }
                TordaviaToast.showTopToast(VirtualT6ShitActivity.this, VirtualT6ShitActivity.this.getString(R.string.D4sh_no_cloud_free_tips), R.drawable.top_toast_warn_icon, 1);
            });
        }
    }

    /**
     * A 500 ms timer delivered on the main thread creates the light-assist prompt and anchors it
     * to this window's decor view. The subscription is stored so onDestroy can cancel a pending
     * timer.
     */
    private void showLightTipWindow(long deviceId) {
        this.disposable = Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            public void accept(@NonNull Long l) {
                VirtualT6ShitActivity.this.lightWindow = new NormalCenterTipWindow(VirtualT6ShitActivity.this, new NormalCenterTipWindow.OnClickOk() {
                    public void onCancelClick() {
                    }

                    // Confirming opens the smart settings screen for this device id and type.
                    // Cancelling only dismisses, since onCancelClick is empty.
                    public void onOkClick() {
                        VirtualT6ShitActivity activity = VirtualT6ShitActivity.this;
                        activity.launchActivity(T6SmartSettingActivity.newIntent(activity, deviceId, activity.deviceType));
                    }
                }, "", VirtualT6ShitActivity.this.getString(R.string.Clean_light_open_title));
                // Adds the gray explanation line under the title and replaces both button labels
                // with the cancel text and the settings text.
                VirtualT6ShitActivity.this.lightWindow.setTvTipGray(true, VirtualT6ShitActivity.this.getResources().getString(R.string.Clean_light_open_title_prompt));
                VirtualT6ShitActivity.this.lightWindow.setSelectText(VirtualT6ShitActivity.this.getResources().getString(R.string.Clean_light_open_title_cancle), VirtualT6ShitActivity.this.getResources().getString(R.string.Wifi_set));
                VirtualT6ShitActivity.this.lightWindow.show(VirtualT6ShitActivity.this.getWindow().getDecorView());
            }
        });
    }

    /**
     * D4shUtils builds the purchase URL. A null or empty URL does nothing. Otherwise the cloud
     * service web view opens with the URL under EXTRA_LOAD_PATH.
     */
    private void redirectToPurchasePage(int type, long deviceId) {
        String createPurchasePageUrl = D4shUtils.createPurchasePageUrl(this, type, deviceId);
        if (!TextUtils.isEmpty(createPurchasePageUrl)) {
            Bundle bundle = new Bundle();
            bundle.putString("com.tordavia.android.EXTRA_LOAD_PATH", createPurchasePageUrl);
            Intent intent = new Intent(this, CloudServiceWebViewActivity.class);
            intent.putExtras(bundle);
            launchActivity(intent);
        }
    }

    /**
     * Fills the event views from info. A null info shows only the no-image text. For a non-null
     * info, getContent() is dereferenced right away, so the event must carry content.
     */
    private void initInfo(T6EventInfo info) {
        boolean phError;
        String displayName;
        T6EventClearInfo infoByEventType;
        if (info == null) {
            this.tvNoImage.setVisibility(View.VISIBLE);
            return;
        }
        if (info.getContent().getPhError() == 1) {
            phError = true;
        } else {
            phError = false;
        }
        // A pH error flag of 1 shows both the explanation link and the pH panel.
        this.tvPhRealize.setVisibility(phError ? View.VISIBLE : View.GONE);
        this.llShitPh.setVisibility(phError ? View.VISIBLE : View.GONE);
        // Expiry compares the current time in seconds with the event's expire time. With now at
        // 1000 and expire at 900 the event is expired, while at 1000 and 1000 it is not. A device
        // id of -1 never counts as expired.
        if (System.currentTimeMillis() / 1000 - info.getExpire() <= 0 || this.t6EventInfo.getDeviceId() == -1) {
            this.expire = false;
        } else {
            this.expire = true;
        }
        // For event type 10 the pictures come from the first sub-event of type 5. If there is
        // none, img keeps its previous value, which is the initial empty list.
        if (info.getEventType() == 10) {
            infoByEventType = getInfoByEventType(info.getSubContent());
            if (infoByEventType != null) {
                this.img = infoByEventType.getShitPictures();
            }
        } else {
            this.img = info.getShitPictures();
        }
        // With pictures, the adapter gets the list and the expire flag. The listener keeps
        // currentPage and the counter text in step with swipes.
        if (this.img.size() > 0) {
            ShitAdapter adapter = new ShitAdapter(this.img, this, this.expire);
            this.shitAdapter = adapter;
            this.vpShit.setAdapter(adapter);
            this.vpShit.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public void onPageScrollStateChanged(int state) {
                }

                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                public void onPageSelected(int position) {
                    VirtualT6ShitActivity.this.currentPage = position;
                    // The counter is one-based, so position 0 of 3 pictures reads 1/3.
                    String progress = (VirtualT6ShitActivity.this.currentPage + 1) + "/" + VirtualT6ShitActivity.this.img.size();
                    VirtualT6ShitActivity.this.tvProgress.setText(progress);
                }
            });
        } else {
            // Without pictures the more button and the pH panel are hidden, even if the pH flag
            // just showed the panel, and the no-image text appears.
            this.ivMoreAction.setVisibility(View.GONE);
            this.tvNoImage.setVisibility(View.VISIBLE);
            this.llShitPh.setVisibility(View.GONE);
        }
        // Only more than one picture attaches the indicator and sets the counter. With a single
        // picture the counter text is left as laid out.
        if (this.img.size() > 1) {
            this.indicator.setViewPager(this.vpShit, 0, this.img.size());
            this.indicator.setPageColor(CommonUtils.getColorById(R.color.color_878787));
            this.indicator.setFillColor(CommonUtils.getColorById(R.color.color_E2E2E2));
            this.indicator.setSnap(true);
            this.indicator.setIndicatorStyle(1);
            String progress = (this.currentPage + 1) + "/" + this.img.size();
            this.tvProgress.setText(progress);
        }
        // The stored pet's name wins over the event's pet name. An empty result shows the generic
        // pet text, and a null result or null content leaves the event title unchanged.
        String petInfo = getPetInfo(info.getPetId(), info.getPetName());
        if (!(petInfo == null || info.getContent() == null)) {
            if (petInfo.isEmpty()) {
                displayName = getResources().getString(R.string.Pet);
            } else {
                displayName = petInfo;
            }
            this.tvEventName.setText(getResources().getString(R.string.Pet_feces, displayName));
        }
        T6Utils.getT6RecordByDeviceId(info.getDeviceId(), this.deviceType == 27 ? 0 : 1);
        // For type 10 the start time comes from the first sub-event, so the sub-content list must
        // not be empty. Otherwise it comes from the event content.
        long startTime = info.getEventType() == 10
                ? info.getSubContent().get(0).getContent().getStartTime()
                : info.getContent().getStartTime();
        // The start time is narrowed to int and formatted with a time unit by TimeUtils.
        this.tvEventTime.setText(TimeUtils.getInstance().secondsToTimeStringWithUnit(this, (int) startTime));
    }

    /**
     * Returns the name of the user's stored pet with this id, falling back to the passed name, so
     * the result is null only when no pet matches and the passed name is null. It also sets the
     * event icon once the view is bound.
     */
    private String getPetInfo(String petId, String petName) {
        String name = petName;
        Pet petById = UserInforUtils.getPetById(petId);
        if (petById != null) {
            name = petById.getName();
        }
        if (this.ivEventPic != null) {
            this.ivEventPic.setImageResource(R.drawable.icon_t6_pet_out);
        }
        return name;
    }

    /**
     * Returns the first entry whose event type is 5, or null for an empty list or when no entry
     * matches.
     */
    private T6EventClearInfo getInfoByEventType(List<T6EventClearInfo> list) {
        for (T6EventClearInfo next : list) {
            if (next.getEventType() == 5) {
                return next;
            }
        }
        return null;
    }

    /**
     * Routes the clicks registered in initViews by view id.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_ph_realize) {
            launchActivity(WebviewActivity.newIntent(this, getString(R.string.T6_urine_ph_recognition), ApiTools.getWebUrlByKey("ph_error_popularization"), true));
        } else if (id == R.id.ib_back) {
            killMyself();
        } else if (id == R.id.iv_more_action) {
            // The more button opens the experience window for device id -1 and the options sheet
            // for any other id.
            if (this.t6EventInfo.getDeviceId() == -1) {
                showMoreWindow();
            } else {
                showDynamicDialog();
            }
        } else if (id == R.id.iv_share || id == R.id.ll_shit) {
            if (this.t6EventInfo.getDeviceId() == -1) {
                showMoreWindow();
            } else {
                shareShitImage();
            }
        } else if (id == R.id.iv_shit_tip_close) {
            // Stores the T6_SHIT_TIPS flag as true. No view is hidden here.
            CommonUtils.addSysBoolMap(this, "T6_SHIT_TIPS", true);
        }
    }

    /**
     * Two-choice window. The first choice opens the presenter's device URL through MallUtils. The
     * second starts device binding with type 27, but only for the current family's owner. The last
     * argument tells the window whether a device URL exists.
     */
    public void showMoreWindow() {
        new ExperienceMoreWindow(this, new ExperienceMoreWindow.OnClickListener() {
            public void onClickFirstChoice() {
                MallUtils.goToWebOrProductDetail(VirtualT6ShitActivity.this, VirtualT6ShitActivity.this.mPresenter.getDeviceUrl(), 2);
            }

            public void onClickSecondChoice() {
                // The current user id string is parsed as a long and compared with the family
                // owner. Other members get a warning toast and no binding screen.
                if (Long.parseLong(UserInforUtils.getCurrentUserId(VirtualT6ShitActivity.this)) != FamilyUtils.getInstance().getCurrentFamilyInfo(VirtualT6ShitActivity.this).getOwner()) {
                    VirtualT6ShitActivity activity = VirtualT6ShitActivity.this;
                    TordaviaToast.showTopToast(activity, activity.getResources().getString(R.string.Bind_device_family_check_prompt), R.drawable.top_toast_warn_icon, 1);
                    return;
                }
                VirtualT6ShitActivity activity = VirtualT6ShitActivity.this;
                activity.launchActivity(BleDeviceBindNetWorkActivity.newIntent(activity, 0L, 27, "", true));
            }
        }, getResources().getString(R.string.Prompt), getResources().getString(R.string.Experience_prompt), getResources().getString(R.string.Buy_immediately), getResources().getString(R.string.Device_add), !TextUtils.isEmpty(mPresenter.getDeviceUrl())).show(getWindow().getDecorView());
    }

    /**
     * Without storage write permission, this opens the permission dialog activity with this class
     * name instead of sharing. With permission, an empty list does nothing, and otherwise the
     * picture and AES key at currentPage are passed on.
     */
    private void shareShitImage() {
        if (!CommonUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startActivity(PermissionDialogActivity.newIntent(this, getClass().getName(), Manifest.permission.WRITE_EXTERNAL_STORAGE));
        } else {
            if (this.img.isEmpty()) {
                return;
            }
            downLoadImage(this.img.get(this.currentPage).getShitPicture(), this.img.get(this.currentPage).getShitAesKey());
        }
    }

    /**
     * Checks the write permission again because this can be called directly. Without it, it falls
     * through to the permission dialog activity.
     */
    private void downLoadImage(String url, final String aesKey) {
        final String shareFailedText = getResources().getString(R.string.Share_failed);
        if (CommonUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The cached download is decrypted with the picture's AES key before sharing. A
            // missing file or a failed decryption shows "share failed".
            // The loading dialog is shown before the cache request is started, and the callback
            // dismisses it.
            LoadDialog.show(this);
            // The cache lookup uses the https form of the picture URL. A null path means there is
            // no cached file, so the dialog is dismissed and "share failed" is shown.
            new ImageCacheSimple(this).getImageCachePath(CommonUtils.getHttpsString(url), path -> {
                if (path == null) {
                    LoadDialog.dismissDialog();
                    TordaviaToast.showToast(shareFailedText);
                    return;
                }
                // The cached file is decrypted with the picture's AES key. A null result is
                // treated like a missing file.
                File decryptImageFile = ImageUtils.decryptImageFile(new File(path), aesKey);
                if (decryptImageFile == null) {
                    LoadDialog.dismissDialog();
                    TordaviaToast.showToast(shareFailedText);
                    return;
                }
                // Creates the local photo folder, including parents, before copying into it.
                if (!new File(VideoDownloadManager.getLocalPhotoPath()).exists()) {
                    new File(VideoDownloadManager.getLocalPhotoPath()).mkdirs();
                }
                try {
                    // The copy is named with the current time in milliseconds followed by T_.jpg,
                    // so repeated shares do not overwrite each other.
                    String target = VideoDownloadManager.getLocalPhotoPath() + "/" + System.currentTimeMillis() + "T_.jpg";
                    FileUtils.copyFile(decryptImageFile.getPath(), target);
                    VirtualT6ShitActivity.this.shareImage(target);
                } catch (IOException e) {
                    // A failed copy shows "share failed". The loading dialog is then dismissed
                    // after the try block on both the success and the failure path.
                    TordaviaToast.showToast(shareFailedText);
                    e.printStackTrace();
                }
                LoadDialog.dismissDialog();
            });
            return;
        }
        startActivity(PermissionDialogActivity.newIntent(this, getClass().getName(), Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    /**
     * Wraps the file in a content URI using the fileprovider authority. FileProvider.getUriForFile
     * throws if that authority or the file's folder is not configured for the provider. The
     * chooser title is a fixed literal, not a string resource.
     */
    public void shareImage(String path) {
        Uri uriForFile = FileProvider.getUriForFile(this, "com.tordavia.android.fileprovider", new File(path));
        TordaviaLog.d(getClass().getSimpleName(), "uri:" + uriForFile);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
        intent.setType("image/*");
        startActivity(Intent.createChooser(intent, "分享到"));
    }

    /**
     * Builds the bottom sheet from up to four option labels. With no labels it returns and leaves
     * any earlier sheet in place.
     */
    private void initDialog(T6EventPlayerActivity.TextClickListener textClickListener, String... options) {
        if (options.length < 1) {
            return;
        }
        this.bottomDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        View dialogView = getDialogView(textClickListener, options);
        this.bottomDialog.setContentView(dialogView);
    }

    /**
     * Shows the sheet only if initDialog has built it and it is not already visible.
     */
    private void showDynamicDialog() {
        if (this.bottomDialog != null && !this.bottomDialog.isShowing()) {
            this.bottomDialog.show();
        }
    }

    /**
     * Inflates the four-option layout. Options report 1 to 4 to the listener and cancel reports 0.
     * Labels beyond the fourth are ignored. With two labels, options 1 and 2 and the first divider
     * are visible, while options 3 and 4 and dividers 2 and 3 are hidden.
     */
    private View getDialogView(T6EventPlayerActivity.TextClickListener textClickListener, String... options) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_four_options, null);
        TextView option1TextView = (TextView) dialogView.findViewById(R.id.options1_text_view);
        TextView option2TextView = (TextView) dialogView.findViewById(R.id.options2_text_view);
        TextView option3TextView = (TextView) dialogView.findViewById(R.id.options3_text_view);
        TextView option4TextView = (TextView) dialogView.findViewById(R.id.options4_text_view);
        View optionDivider1 = dialogView.findViewById(R.id.v_options1);
        View optionDivider2 = dialogView.findViewById(R.id.v_options2);
        View optionDivider3 = dialogView.findViewById(R.id.v_options3);
        option1TextView.setOnClickListener(view -> {
            if (textClickListener != null) {
                textClickListener.click(1);
            }
        });
        option2TextView.setOnClickListener(view -> {
            if (textClickListener != null) {
                textClickListener.click(2);
            }
        });
        option3TextView.setOnClickListener(view -> {
            if (textClickListener != null) {
                textClickListener.click(3);
            }
        });
        option4TextView.setOnClickListener(view -> {
            if (textClickListener != null) {
                textClickListener.click(4);
            }
        });
        if (options.length > 0) {
            option1TextView.setText(options[0]);
        }
        if (options.length > 1) {
            option2TextView.setText(options[1]);
        }
        if (options.length > 2) {
            option3TextView.setText(options[2]);
        }
        if (options.length > 3) {
            option4TextView.setText(options[3]);
        }
        // Each divider sits above its option, so it shares that option's visibility rule.
        option4TextView.setVisibility(options.length < 4 ? View.GONE : View.VISIBLE);
        optionDivider3.setVisibility(options.length < 4 ? View.GONE : View.VISIBLE);
        option3TextView.setVisibility(options.length < 3 ? View.GONE : View.VISIBLE);
        optionDivider2.setVisibility(options.length < 3 ? View.GONE : View.VISIBLE);
        option2TextView.setVisibility(options.length < 2 ? View.GONE : View.VISIBLE);
        optionDivider1.setVisibility(options.length < 2 ? View.GONE : View.VISIBLE);
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(view -> textClickListener.click(0));
        return dialogView;
    }

    /**
     * Disposes a pending light-assist timer and clears the field, so the prompt cannot open after
     * the activity is destroyed.
     */
    public void onDestroy() {
        super.onDestroy();
        if (this.disposable != null && !this.disposable.isDisposed()) {
            this.disposable.dispose();
            this.disposable = null;
        }
    }
}
