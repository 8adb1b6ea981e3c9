/*
 * Shows a feeder device's daily highlight (vlog) screen and, depending on the device's cloud
 * service state, a trial countdown strip, an expiry or subscribe tip panel, or a promotional
 * banner. Startup reads the device id, service id and type code from the intent and asks the
 * presenter for the device detail. The presenter then calls back setupViews with a D4shRecord, and
 * the rest of the screen follows from that record. The highlight list is always cleared before
 * records are fetched again, because refreshHighLight appends. Purchase redirects set a flag so
 * that onResume reloads the device detail once. Event-bus messages and media results also trigger
 * reloads.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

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
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.cloudservice.CloudServiceWebViewActivity;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.BaseTordaviaHighlightAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.component.DaggerD4shVlogComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shVlogContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.listener.D4shDailyHighLightViewListener;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shBannerData;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVlogDeleteMsg;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.VlogStateChanged;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.module.D4shVlogModule;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shVlogPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.D4shDailyHighLightView;
import com.tordavia.android.activities.tordaviaBleDevice.download.MediaDisplayActivity;
import com.tordavia.android.activities.tordaviaBleDevice.mode.HighLightRecordRsp;
import com.tordavia.android.activities.tordaviaBleDevice.mode.HighlightRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t4.widget.RoundImageview;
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

/**
 * The presenter arrives through Dagger injection in setupActivityComponent. This class is
 * registered as the view, the click listener, the highlight view listener and the item listener at
 * the same time.
 */
public class D4shVlogActivity extends BaseActivity<D4shVlogPresenter> implements D4shVlogContract.View, View.OnClickListener, D4shDailyHighLightViewListener, BaseTordaviaHighlightAdapter.OnDailyHighlightItemClickListener {
    Toolbar toolbar;
    ImageView imgD4Setting;
    ImageView toolbarBack;
    D4shDailyHighLightView d4shDailyHighLightView;
    private long deviceId;
    private int typeCode;
    RelativeLayout rlTipPanel;
    TextView tvName;
    TextView tvTime;
    TextView tvImmediateRenewal;
    ImageView ivClose;
    /**
     * Used for expiry dates shown in the tip panel, for example 2024/03/05; the record's
     * workIndate is in seconds, so it is multiplied by 1000 before formatting.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * Null until setupViews runs, so knowMore and every purchase and tip callback depend on the
     * detail having loaded first.
     */
    private D4shRecord d4shRecord;
    /**
     * A value of -1 puts the screen in introduction mode; any other value shows the highlight
     * list. It defaults to 0 when the extra is missing.
     */
    private int serviceId;
    RoundImageview ivActivityPic;
    ImageView ivTrialRemainingTimeClose;
    TextView tvTrialRemainingTime;
    LinearLayout llTrialRemainingTime;
    private boolean manualCloseTrialRemainingTime;
    /**
     * Set when the user is sent to the purchase page, so that onResume reloads the service state
     * after they come back; onResume then clears it.
     */
    private boolean serviceMaybeChanged;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Wires this activity into the module so the injected presenter can call back into this
        // view.
        DaggerD4shVlogComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .d4shVlogModule(new D4shVlogModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // The layout id is returned here rather than inflated; the base activity sets it as the
        // content view before initData runs, and the views are looked up there.
        return R.layout.activity_d4sh_vlog;
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        imgD4Setting = (ImageView) findViewById(R.id.img_d4_setting);
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        d4shDailyHighLightView = (D4shDailyHighLightView) findViewById(R.id.d4sh_daily_high_light_view);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvImmediateRenewal = (TextView) findViewById(R.id.tv_immediate_renewal);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        rlTipPanel = (RelativeLayout) findViewById(R.id.rl_tip_panel);
        llTrialRemainingTime = (LinearLayout) findViewById(R.id.ll_trial_remaining_time);
        tvTrialRemainingTime = (TextView) findViewById(R.id.tv_trial_remaining_time);
        ivTrialRemainingTimeClose = (ImageView) findViewById(R.id.iv_trial_remaining_time_close);
        ivActivityPic = (RoundImageview) findViewById(R.id.iv_activity_pic);
        // The same two listeners are set again in setupViews; setting a listener again replaces
        // it, so clicks are not doubled.
        toolbarBack.setOnClickListener(this);
        imgD4Setting.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views must be looked up before the presenter is asked for data, because its callbacks
        // touch these fields.
        initViews();
        if (getIntent() != null) {
            // The keys must match those written by newIntent. A missing extra leaves the id and
            // type code at 0.
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            serviceId = getIntent().getIntExtra("com.tordavia.android.EXTRA_SERVICE_ID", 0);
            typeCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 0);
        }
        // Starts the asynchronous load of the device detail; the D4shRecord it produces comes back
        // through setupViews.
        mPresenter.initD4DeviceDetail(deviceId, typeCode);
        setTitle(getString(R.string.Highlights_of_the_day));
    }

    @Override
    public void setupViews(D4shRecord d4shRecord) {
        this.d4shRecord = d4shRecord;
        if (serviceId != -1) {
            showDailyHighLightRecordView();
        } else {
            d4shDailyHighLightView.setDailyHighLightViewVisible(true, false, false, d4shRecord.getTypeCode() == 0 ? 25 : 26);
            rlTipPanel.setVisibility(View.GONE);
        }
        // Registers this activity for all four callback roles, so clicks from the highlight view
        // reach onClick, knowMore, onPlayBtnClick and onMarkVlogClick.
        d4shDailyHighLightView.setDailyHighLightViewClickListener(this, this, this, this);
        toolbarBack.setOnClickListener(this);
        imgD4Setting.setOnClickListener(this);
        imgD4Setting.setVisibility(View.VISIBLE);
    }

    /**
     * Switches to list mode. It clears the current records before fetching, because
     * refreshHighLight only appends, and a repeated call would otherwise list items twice.
     */
    private void showDailyHighLightRecordView() {
        d4shDailyHighLightView.setTypeCode(typeCode);
        d4shDailyHighLightView.setDailyHighLightViewVisible(false, true, true, d4shRecord.getTypeCode() == 0 ? 25 : 26);
        toolbar.setBackground(getDrawable(R.color.white));
        d4shDailyHighLightView.removeHighlightRecord();
        mPresenter.getHighLightRecord(deviceId, typeCode);//获取vlog
        // The purchase strip, banner and tip panel are set up only when the app version check
        // state is false.
        if (!AppVersionStateUtils.getCurrentAppVersionCheckState())
            showPurchaseEntry();
    }

    /**
     * Chooses which purchase prompt to show from serviceStatus: 1 is in service, 2 is expired and
     * 0 is not yet opened. Any other value changes nothing except hiding the trial strip and
     * resizing the banner.
     */
    private void showPurchaseEntry() {
        d4shRecord.getDeviceShared();
        int deviceType = d4shRecord.getTypeCode() == 0 ? 25 : 26;
        // Per-device counter for the trial countdown strip, defaulting to 2. The close button
        // lowers it, and the strip is not shown once it reaches 0.
        int countNumberShowRemainingTime = DataHelper.getIntergerSF(this, "com.tordavia.android.D4H_D4SH_FREE_TRIAL_LEFT_TIME_PROMPT_COUNT_" + deviceType + "_" + d4shRecord.getDeviceId(), 2);
        //默认不显示试用条幅
        llTrialRemainingTime.setVisibility(View.GONE);
        //app获取的banner数据
        String keyMap = "D4SH_D4H_BANNER_DATA" + ":" + d4shRecord.getDeviceId() + ":" + d4shRecord.getTypeCode();
        // Banner data is stored as a JSON string keyed by device id and type code. An empty value
        // leaves d4shBannerData null, which sends cases 2 and 0 to the text panel instead of the
        // banner.
        String value = CommonUtils.getSysMap(this, keyMap, "");
        D4shBannerData d4shBannerData = TextUtils.isEmpty(value) ? null : new Gson().fromJson(value, D4shBannerData.class);

        //这里需要动态改变banner的大小
        ViewGroup.LayoutParams params = ivActivityPic.getLayoutParams();
        // The banner height is the screen width minus 16dp of margin on each side, divided by 5.5.
        // For example, a 1080px-wide screen at density 3 gives (1080 - 96) / 5.5 = 178.9, cast
        // down to 178px.
        int width = (int) ((BaseApplication.displayMetrics.widthPixels - ArmsUtils.dip2px(CommonUtils.getAppContext(), 16f) * 2) / 5.5f);
        params.height = width;
        ivActivityPic.setLayoutParams(params);

        switch (d4shRecord.getServiceStatus()) {
            case 1://服务有效期内
                ivActivityPic.setVisibility(View.GONE);//不显示banner
                // Any extra service or an active subscription hides the tip panel and skips the
                // countdown. The banner is already hidden for this whole case.
                if (d4shRecord.getMoreService() == 1 || d4shRecord.getCloudProduct().getSubscribe() == 1) {
                    rlTipPanel.setVisibility(View.GONE);
                } else if ("FREE".equalsIgnoreCase(d4shRecord.getCloudProduct().getChargeType())) {
                    // workIndate holds the expiry time in seconds as a numeric string;
                    // Long.parseLong throws on any other text. The threshold 3*24*60*60*1000 =
                    // 259,200,000 ms still fits in an int.
                    boolean isRemainThreeDays = Long.parseLong(d4shRecord.getCloudProduct().getWorkIndate()) * 1000 - System.currentTimeMillis() < 3 * 24 * 60 * 60 * 1000;
                    // && binds tighter than ||. The strip therefore shows whenever the counter is
                    // still 2, and when it is 1 only in the last three days.
                    if (countNumberShowRemainingTime == 2 || countNumberShowRemainingTime == 1 && isRemainThreeDays) {
                        llTrialRemainingTime.setVisibility(View.VISIBLE);
                        // Whole days left, truncated by integer division by 86,400,000 ms. For
                        // example, 2.5 days left gives 2, shown with the plural day unit; 1.9 days
                        // gives 1, shown with the singular unit.
                        int remainingTime = (int) ((Long.parseLong(d4shRecord.getCloudProduct().getWorkIndate()) * 1000 - System.currentTimeMillis()) / (24 * 60 * 60 * 1000));//剩余天数
                        boolean isCN = "zh_CN".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()));
                        // The number and the unit are joined without a space for the zh_CN locale
                        // and with one space for any other.
                        String space = isCN ? "" : " ";
                        if (remainingTime > 0) {
                            tvTrialRemainingTime.setText(getResources().getString(R.string.Trial_remaining_time) + "：" + String.valueOf(remainingTime) + space + (remainingTime > 1 ? getResources().getString(R.string.Unit_days) : getResources().getString(R.string.Unit_day)));
                        } else if (remainingTime == 0) {
                            // The multiplier 1000f makes this a float division, so hours keep
                            // their fraction. For example, 5.7 hours left truncates to 5 on the
                            // next branch, and 0.4 hours is shown as 1 hour.
                            float remainingHour = (Long.parseLong(d4shRecord.getCloudProduct().getWorkIndate()) * 1000f - System.currentTimeMillis()) / (60 * 60 * 1000);//剩余小时数
                            if (remainingHour <= 0) {
                                llTrialRemainingTime.setVisibility(View.GONE);
                            } else {
                                if (remainingHour < 1) {
                                    tvTrialRemainingTime.setText(getResources().getString(R.string.Trial_remaining_time) + "：" + String.valueOf(1) + space + getResources().getString(R.string.Unit_hour));
                                } else {
                                    int hour = (int) remainingHour;
                                    tvTrialRemainingTime.setText(getResources().getString(R.string.Trial_remaining_time) + "：" + String.valueOf(hour) + space + (hour > 1 ? getResources().getString(R.string.Unit_hours) : getResources().getString(R.string.Unit_hour)));
                                }
                            }
                        }
                        // Copies taken for the click listener below. The counter it writes comes
                        // from the value read when this method ran.
                        boolean finalIsRemainThreeDays = isRemainThreeDays;
                        int finalDeviceType = deviceType;
                        ivTrialRemainingTimeClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                llTrialRemainingTime.setVisibility(View.GONE);//点击关闭按钮 关闭流程后不在进行下去
                                // Closing outside the last three days lowers the counter, for
                                // example from 2 to 1, so the strip returns only in the final
                                // three days. Closing within them sets it to 0, after which the
                                // strip stays hidden.
                                DataHelper.setIntergerSF(D4shVlogActivity.this, "com.tordavia.android.D4H_D4SH_FREE_TRIAL_LEFT_TIME_PROMPT_COUNT_" + finalDeviceType + "_" + d4shRecord.getDeviceId(), finalIsRemainThreeDays ? 0 : countNumberShowRemainingTime - 1);
                            }
                        });
                    }
                    // The tip panel stays hidden for free trials whether or not the countdown
                    // strip is shown.
                    rlTipPanel.setVisibility(View.GONE);//最后关一下结束这个流程
                } else if ((Long.parseLong(d4shRecord.getCloudProduct().getWorkIndate()) * 1000 - System.currentTimeMillis()) <= (3 * 24 * 60 * 60 * 1000)) {
                    tvName.setText(R.string.Tordavia_care_is_about_to_expire);
                    tvTime.setText(getResources().getString(R.string.Period_of_validity, dateFormat.format(new Date(Long.parseLong(d4shRecord.getCloudProduct().getWorkIndate()) * 1000))));
                    tvImmediateRenewal.setText(getResources().getString(R.string.Immediate_renewal));
                    tvImmediateRenewal.setOnClickListener(v -> {
                        // A non-null real shared-device value means this user gets a warning toast
                        // instead of the purchase page; the same check guards each purchase entry
                        // below.
                        if (d4shRecord.getRealDeviceShared() != null)
                            TordaviaToast.showTopToast(CommonUtils.getAppContext(), getResources().getString(R.string.D4sh_no_cloud_buy_tips), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
                        else
                            redirectToPurchasePage(d4shRecord.getTypeCode() == 0 ? 25 : 26, d4shRecord.getDeviceId());
                    });
                    rlTipPanel.setVisibility(View.VISIBLE);
                    // The close icon is hidden, so the listener set next only runs if the icon is
                    // made visible elsewhere. The key it writes is deviceId_type_serviceId, for
                    // example 123_25_7, with the value "close".
                    ivClose.setVisibility(View.GONE);
                    ivClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //点击关闭按钮 不需要在显示
                            DataHelper.setStringSF(D4shVlogActivity.this, d4shRecord.getDeviceId() + "_" + (d4shRecord.getTypeCode() == 0 ? 25 : 26) + "_" + d4shRecord.getCloudProduct().getServiceId(), "close");
                            rlTipPanel.setVisibility(View.GONE);
                        }
                    });
                } else
                    rlTipPanel.setVisibility(View.GONE);
                //其余还在有效期你的不显示条幅
                break;
            case 2://服务已过期
                // With free-activity banner data, an expired service shows the clickable banner
                // image instead of the text panel.
                if (d4shBannerData != null && d4shBannerData.getFreeActivity() != null) {
                    rlTipPanel.setVisibility(View.GONE);
                    ivActivityPic.setVisibility(View.VISIBLE);
                    boolean isCN = "zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()));
                    D4shBannerData.ImageRet imageRet = d4shBannerData.getFreeActivity().getImageRet();
                    String url = isCN ? imageRet.getActChineseImage() : imageRet.getActEnglishImage();
                    // When the image for the current language is empty, the other language's image
                    // is used. If both are empty, Glide shows the error drawable.
                    url = TextUtils.isEmpty(url) ? (isCN ? d4shBannerData.getFreeActivity().getImageRet().getActEnglishImage() :
                            d4shBannerData.getFreeActivity().getImageRet().getActChineseImage()) : url;
                    ivActivityPic.setRectAdius(6f);
                    // SIZE_ORIGINAL keeps the image from being downscaled to the view.
                    Glide.with(this).load(url)
                            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .error(R.drawable.default_image_middle)
                            .into(ivActivityPic);
                    ivActivityPic.setOnClickListener(v -> {
                        if (d4shRecord.getRealDeviceShared() != null)
                            TordaviaToast.showTopToast(CommonUtils.getAppContext(), getResources().getString(R.string.D4sh_no_cloud_free_tips), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
                        else
                            redirectToPurchasePage(d4shRecord.getTypeCode() == 0 ? 25 : 26, d4shRecord.getDeviceId());
                    });
                } else {
                    tvName.setText(R.string.Service_expired_on);
                    // The text panel shows the past expiry date taken from workIndate, in seconds,
                    // formatted as yyyy/MM/dd.
                    tvTime.setText(getResources().getString(R.string.Expired_on_prompt, dateFormat.format(new Date(Long.parseLong(d4shRecord.getCloudProduct().getWorkIndate()) * 1000))));
                    tvImmediateRenewal.setText(R.string.Immediate_renewal);
                    tvImmediateRenewal.setOnClickListener(v -> {
                        if (d4shRecord.getRealDeviceShared() != null)
                            TordaviaToast.showTopToast(CommonUtils.getAppContext(), getResources().getString(R.string.D4sh_no_cloud_buy_tips), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
                        else
                            redirectToPurchasePage(d4shRecord.getTypeCode() == 0 ? 25 : 26, d4shRecord.getDeviceId());
                    });
                    rlTipPanel.setVisibility(View.VISIBLE);
                    ivClose.setVisibility(View.GONE);
                    ivClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //点击关闭按钮 不需要在显示
                            DataHelper.setStringSF(D4shVlogActivity.this, d4shRecord.getDeviceId() + "_" + (d4shRecord.getTypeCode() == 0 ? 25 : 26) + "_" + d4shRecord.getCloudProduct().getServiceId(), "close");
                            rlTipPanel.setVisibility(View.GONE);
                        }
                    });
                }
                break;
            case 0://未开通服务
                // This branch runs the same banner logic as the expired case; only the text panel
                // that follows differs.
                if (d4shBannerData != null && d4shBannerData.getFreeActivity() != null) {
                    rlTipPanel.setVisibility(View.GONE);
                    ivActivityPic.setVisibility(View.VISIBLE);
                    boolean isCN = "zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()));
                    D4shBannerData.ImageRet imageRet = d4shBannerData.getFreeActivity().getImageRet();
                    String url = isCN ? imageRet.getActChineseImage() : imageRet.getActEnglishImage();
                    url = TextUtils.isEmpty(url) ? (isCN ? d4shBannerData.getFreeActivity().getImageRet().getActEnglishImage() :
                            d4shBannerData.getFreeActivity().getImageRet().getActChineseImage()) : url;
                    ivActivityPic.setRectAdius(6f);
                    Glide.with(this).load(url)
                            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .error(R.drawable.default_image_middle)
                            .into(ivActivityPic);
                    ivActivityPic.setOnClickListener(v -> {
                        if (d4shRecord.getRealDeviceShared() != null)
                            TordaviaToast.showTopToast(CommonUtils.getAppContext(), getResources().getString(R.string.D4sh_no_cloud_free_tips), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
                        else
                            redirectToPurchasePage(d4shRecord.getTypeCode() == 0 ? 25 : 26, d4shRecord.getDeviceId());
                    });
                } else {
                    tvName.setText(R.string.Tordavia_care_plus_services);
                    tvTime.setText(R.string.Subscribe_service_prompt);
                    tvImmediateRenewal.setText(R.string.Open_immediately);
                    tvImmediateRenewal.setOnClickListener(v -> {
                        if (d4shRecord.getRealDeviceShared() != null)
                            TordaviaToast.showTopToast(CommonUtils.getAppContext(), getResources().getString(R.string.D4sh_no_cloud_free_tips), R.drawable.top_toast_warn_icon, Toast.LENGTH_LONG);
                        else
                            redirectToPurchasePage(d4shRecord.getTypeCode() == 0 ? 25 : 26, d4shRecord.getDeviceId());
                    });
                    rlTipPanel.setVisibility(View.VISIBLE);
                    ivClose.setVisibility(View.GONE);
                    ivClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //点击关闭按钮 不需要在显示
                            rlTipPanel.setVisibility(View.GONE);
                            // This close handler records a boolean flag keyed by device type and
                            // id, not the "close" string written in the other cases.
                            DataHelper.setBooleanSF(D4shVlogActivity.this, "com.tordavia.android.D4H_D4SH_DEVICE_HOME_FREE_TRIAL_TIP_" + deviceType + "_" + d4shRecord.getDeviceId(), true);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void loadMoreHighLightRecord(int nextPage) {
    }

    @Override
    public void refreshHighLight(HighLightRecordRsp highLightRecordRsp) {
        // Appends instead of replacing. Every path that fetches records again calls
        // removeHighlightRecord first, so the list is not duplicated.
        d4shDailyHighLightView.appendHighlightRecord(highLightRecordRsp.getItems());
    }

    @Override
    public void setHighlightM3u8UrlList(int id, ArrayList<VlogM3U8Mode> highlightM3U8ModeList, int videoCycleDays) {
        Intent intent = new Intent(this, VlogMakeService.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", typeCode == 0 ? 25 : 26);
        intent.putExtra("com.tordavia.android.EXTRA_VLOG_M3U8_URL_LIST", JSON.toJSONString(highlightM3U8ModeList));
        intent.putExtra("com.tordavia.android.EXTRA_VLOG_ID", id);
        intent.putExtra("com.tordavia.android.EXTRA_VLOG_CYCLE", videoCycleDays);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode == 0 ? 25 : 26);
        try {
            // On API 26 and above the service is started as a foreground service. Any exception
            // from starting it is only logged, so the user sees nothing and no vlog is made.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        } catch (Exception e) {
            TordaviaLog.e(getClass().getSimpleName(), e.getMessage());
            LogcatStorageHelper.addLog(getClass().getSimpleName() + " error: " + e.getMessage());
        }
    }

    @Override
    public void onEmptyClick() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.toolbar_back) {
            killMyself();
        } else if (id == R.id.img_d4_setting) {
            // Opens the settings screen with the raw typeCode, not the 25/26 value.
            launchActivity(D4shDailyHighLightSettingActivity.newIntent(this, deviceId, typeCode));
        } else if (id == R.id.vlog_immediate_experience_text_view) {
            if (typeCode == 0) {
                // Records that the introduction has been seen, under a separate key for typeCode 0
                // and for the other type.
                DataHelper.setBooleanSF(this, "D4SH_HIGH_LIGHT_INTRODUCTION_SHOW_FLAG", true);
            } else {
                DataHelper.setBooleanSF(this, "D4H_HIGH_LIGHT_INTRODUCTION_SHOW_FLAG", true);
            }
            // Setting serviceId away from -1 keeps this instance in list mode, for example if
            // setupViews runs again after onResume or onNewIntent.
            serviceId = 0;
            showDailyHighLightRecordView();
        } else if (id == R.id.rl_vlog_demo) {
            HighlightRecord item = new HighlightRecord();
            item.setVideoUrl(ApiTools.getWebUrlByKey("vlog_intro_video"));
            // Plays the introduction video with -1 as the device id and type. Request code 5 is
            // shared with onPlayBtnClick, so a result of 4 from either reloads the list.
            startActivityForResult(MediaDisplayActivity.newIntent(this, item, 3, -1, -1), 5);
        }
    }

    @Override
    public void onReceiveWebViewTitle(String title) {
        setTitle(title);
    }

    @Override
    public void knowMore() {
        // Opens a new screen for the same device with serviceId -1, which shows the introduction.
        // It passes the record's typeCode, while the other calls in this class use the field.
        startActivity(newIntent(this, d4shRecord.getDeviceId(), d4shRecord.getTypeCode(), -1));
    }

    @Override
    public void onPlayBtnClick(HighlightRecord item) {
        startActivityForResult(MediaDisplayActivity.newIntent(this, item, 3, deviceId, typeCode == 0 ? 25 : 26), 5);
    }

    @Override
    public void onMarkVlogClick(HighlightRecord item) {
        // Sends the vlog id, raw type code and cycle to the presenter, which fetches the segment
        // URLs for that vlog.
        mPresenter.getHighlightM3U8(item.getId(), typeCode, item.getCycle());
    }

    /**
     * The only builder of this activity's intent; its three keys must stay in step with what
     * initData reads.
     */
    public static Intent newIntent(Context context, long deviceId, int typeCode, int serviceId) {
        Intent intent = new Intent(context, D4shVlogActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_SERVICE_ID", serviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
        return intent;
    }

    private void redirectToPurchasePage(int typeCode, long deviceId) {
        // The flag is set before the URL check, so the detail is reloaded on the next resume even
        // when no page opened because the URL was empty.
        serviceMaybeChanged = true;
        String path = D4shUtils.createPurchasePageUrl(this, typeCode, deviceId);
        if (!TextUtils.isEmpty(path)) {
            Bundle bundle = new Bundle();
            bundle.putString("com.tordavia.android.EXTRA_LOAD_PATH", path);
            Intent intent = new Intent(this, CloudServiceWebViewActivity.class);
            intent.putExtras(bundle);
            launchActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the device detail once after returning from the purchase page. The flag is then
        // cleared, so other resumes do not request again.
        if (serviceMaybeChanged) {
            mPresenter.initD4DeviceDetail(deviceId, typeCode);
            serviceMaybeChanged = false;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        TordaviaLog.d(TAG, "onNewIntent");
        LogcatStorageHelper.addLog("onNewIntent");
        // Reloads with the ids already held; the extras of the new intent are not read here.
        mPresenter.initD4DeviceDetail(deviceId, typeCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5) {
            // Result code 4 from the media screen makes the list clear and load again from the
            // server; any other result keeps the current list.
            if (resultCode == 4) {
                //从服务器获取数据重新显示
                d4shDailyHighLightView.removeHighlightRecord();
                mPresenter.getHighLightRecord(deviceId, typeCode);
            }
        }
    }

    @Subscriber
    public void d4shVlogDelete(D4shVlogDeleteMsg d4shVlogDeleteMsg) {
        if (d4shDailyHighLightView != null) {
            d4shDailyHighLightView.removeHighlightRecord();
        }
        mPresenter.getHighLightRecord(deviceId, typeCode);
    }

    @Subscriber
    public void vlogStateChanged(VlogStateChanged vlogStateChanged) {
        // A message that asks for remote data clears the list and fetches it again; otherwise the
        // existing items are only redrawn through refreshVlogList.
        if (vlogStateChanged.isRefreshRemoteData()) {
            d4shDailyHighLightView.removeHighlightRecord();
            mPresenter.getHighLightRecord(deviceId, typeCode);
        } else {
            d4shDailyHighLightView.refreshVlogList();
        }
    }
}
