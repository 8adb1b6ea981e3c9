/*
 * Drives the home screen of a D3 feeder: it reads the device id and optional widget JSON, hands
 * the id to the injected presenter, and renders what comes back through its D3HomeContract.View
 * methods (record, statistics, daily feeds, plan, tips, upgrade decisions). Upgrade handling forms
 * a chain: onResume shows an offline warning or runs otaCheck, the upgrade callbacks end in
 * noUpgrade or an equivalent branch, and that either opens device setup or calls initWindow. A
 * separate first-run chain starts when the centre progress view has been measured. It runs guide,
 * then tips window, then surplus-grain tips, and SharedPreferences flags decide how far it goes.
 * Delayed UI steps use 500 ms RxJava timers collected in one CompositeDisposable, which is
 * disposed in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.appwidget.mode.large.WidgetDataInfo;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.cozy.widget.EasyPopupWindow;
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
import com.tordavia.android.activities.tordaviaBleDevice.d3.adapter.D3HomeRecordAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.d3.adapter.D3TipsViewPagerAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.d3.component.DaggerD3HomeComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.D3HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3DailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Statistic;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3SurplusControlTipsResult;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Tip;
import com.tordavia.android.activities.tordaviaBleDevice.d3.presenter.D3HomePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.GuideD3TipAndBtnAndLineComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d3.widget.D3HomeDeviceView;
import com.tordavia.android.activities.tordaviaBleDevice.d3.widget.D3ManualWindow;
import com.tordavia.android.activities.tordaviaBleDevice.k3.IK3Context;
import com.tordavia.android.activities.tordaviaBleDevice.mode.FinishDevicePageMsg;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.DeviceGifUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.guide.ConfirmListener;
import com.tordavia.android.activities.tordaviaBleDevice.w5.guide.GuideParam;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleDeviceHomeOfflineWarnWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleDeviceHomeTroubleWarnWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.OtaPromptWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CalendarItemClickEvent;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.DatePickerUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.DatePickerWindow;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.model.Pet;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.Subscriber;

@SuppressLint("NonConstantResourceId")
public class D3HomeActivity extends BaseActivity<D3HomePresenter> implements D3HomeContract.View, View.OnClickListener, D3HomeDeviceView.MenuOnClickListener, BleDeviceHomeOfflineWarnWindow.OfflineClickListener, D3HomeDeviceView.ChartOnClickListener, D3HomeRecordAdapter.DeleteRecordViewClick, IK3Context, D3HomeDeviceView.OnCenterProgressViewMeasureComplete {

    private FrameLayout flD3Root;
    /**
     * Collects every 500 ms timer subscription so onDestroy can cancel them together. RxJava
     * disposes anything added to an already disposed CompositeDisposable right away, so a timer
     * requested after destruction never fires.
     */
    private final CompositeDisposable timerDisposables = new CompositeDisposable();
    private ImageView imgD3Setting;
    private D3HomeDeviceView d3HomeDeviceView;
    /**
     * Stays 0 when neither the saved state nor the launch intent carries the device id.
     */
    private long deviceId;
    /**
     * Set by setupView and replaced by D3Utils lookups in onClick and initWindow. onResume, the
     * bottom menu, the date picker and the upgrade windows all read it without a null check.
     */
    private D3Record d3Record;
    /**
     * The first initWindow call flips this and schedules the error window. Every later call
     * reloads the record and plan instead.
     */
    private boolean isFirst = true;
    /**
     * Kept so showDatePickerWindow and refreshDatePickerDate can tell whether a picker is already
     * on screen.
     */
    private DatePickerWindow datePickerWindow;
    /**
     * Kept so showTipsWindow does not stack a second tips popup while one is showing.
     */
    private EasyPopupWindow d3TipsWindow;
    private View tipPanel;
    /**
     * Parsed from the widget extra and consumed at most once in refreshFeederPlanContent, which
     * nulls it afterwards.
     */
    private WidgetDataInfo widgetDataInfo;
    private D3ManualWindow mManualFeedWindow;
    private TextView toolbarTitle;
    /**
     * tempTime and tempDay hold the feed record chosen for deletion. The confirm button reads them
     * when it is clicked, not when the popup is built.
     */
    private int tempTime;
    private int tempDay;
    /**
     * Non-null once showGuideView has built its guide, which stops that guide from being built
     * again in this instance.
     */
    Guide guide = null;

    private LinearLayout viewTitleCenter;
    /**
     * Null until passRelatedProductsInfor runs. It is forwarded to the settings and consumables
     * screens as it is at click time.
     */
    private RelatedProductsInfor relatedProductsInfor;
    private NewIKnowWindow primUpgradeWindow;
    OtaPromptWindow otaPromptWindow;
    /**
     * Ensures the recommended-upgrade prompt is scheduled at most once per activity instance.
     * Later calls skip straight to the follow-up routing.
     */
    private boolean isShowRecommendUpgradeWindow = false;
    /**
     * The builder and guide for the first-run highlight of the centre progress view. The guide's
     * confirm button dismisses it through this field.
     */
    private Guide centerProgressViewGuide;
    private GuideBuilder centerProgressViewGuideBuilder;

    /**
     * Builds the Dagger component with this activity as the view and injects it, which supplies
     * mPresenter before initData uses it.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerD3HomeComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Returns only the layout resource for this screen; views are looked up later in initViews.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_d3_home;
    }

    /**
     * Must run before any other setup touches these views; initData calls it first. The settings
     * button listener is set here and set again by setTitleStatus.
     */
    private void initViews() {
        viewTitleCenter = findViewById(R.id.view_title_center);
        imgD3Setting = findViewById(R.id.img_d3_setting);
        d3HomeDeviceView = findViewById(R.id.d3_home_device_view);
        flD3Root = findViewById(R.id.fl_d3_root);
        toolbarTitle = findViewById(R.id.toolbar_title);
        imgD3Setting.setOnClickListener(this);

    }

    /**
     * A saved state takes priority over the launch intent. A device id missing from it is read
     * from the launch intent.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        String info;
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID", getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
            // In the restore branch the widget JSON comes only from the saved state, with no
            // fallback to the intent.
            info = savedInstanceState.getString("APP_WIDGET_EXTRA_DATA");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            info = getIntent().getStringExtra("APP_WIDGET_EXTRA_DATA");
        }

        // A null extra leaves widgetDataInfo null, so refreshFeederPlanContent performs no widget
        // action.
        if (info != null) {
            widgetDataInfo = new Gson().fromJson(info, WidgetDataInfo.class);
        }

        // The presenter gets the id before any listener is registered, so its requests all target
        // this device.
        mPresenter.initParams(deviceId);
        d3HomeDeviceView.setChartOnClickListener(this);
        d3HomeDeviceView.setMenuOnClickListener(this);
        d3HomeDeviceView.startLeftArrowAnimation();

        // Each histogram page change asks the presenter for that page's statistics; the result
        // arrives in refreshFeedAndEatStatistic.
        d3HomeDeviceView.setOnHistogramPageChange(new D3HomeDeviceView.OnHistogramPageChange() {
            @Override
            public void pageChange(int position) {
                mPresenter.getFeedAndEatStatistic(position);
            }
        });

        // onComplete is the entry point of the first-run guide chain, so this registration is what
        // starts it.
        d3HomeDeviceView.setOnCenterProgressViewMeasureComplete(this);
    }

    /**
     * Spotlights the last button of the bottom menu, at most once per instance and only when every
     * view in the chain exists. The negative 5 dp paddings shrink the highlight inside the
     * button's bounds. Dismissing the guide opens the tips window if D3_HOME_ADJUST_TIP is unset,
     * otherwise the surplus-grain tip request, and it marks D3_HOME_SET_TIP in both cases.
     */
    public void showGuideView() {
        if (guide == null && d3HomeDeviceView != null && d3HomeDeviceView.getBleMenuView() != null && d3HomeDeviceView.getBleMenuView().getLastBtnView() != null) {
            GuideBuilder builder = new GuideBuilder();
            builder.setTargetView(d3HomeDeviceView.getBleMenuView().getLastBtnView())
                    .setAlpha(180)
                    .setHighTargetCorner(30)
                    .setHighTargetPaddingLeft(ArmsUtils.dip2px(this, -5))
                    .setHighTargetPaddingRight(ArmsUtils.dip2px(this, -5))
                    .setHighTargetPaddingBottom(ArmsUtils.dip2px(this, -5))
                    .setHighTargetPaddingTop(ArmsUtils.dip2px(this, -5))
                    .setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                        @Override
                        public void onShown() {

                        }

                        @Override
                        public void onDismiss() {
                            if (!DataHelper.getBooleanSF(D3HomeActivity.this, "D3_HOME_ADJUST_TIP")) {
                                onBottomMenuClick(D3HomeDeviceView.MenuType.SHOW_TIPS);
                            } else {
                                onBottomMenuClick(D3HomeDeviceView.MenuType.SHOW_SURPLUS_GRAIN_CONTROL_TIP);
                            }
                            DataHelper.setBooleanSF(D3HomeActivity.this, "D3_HOME_SET_TIP", true);
                        }
                    })
                    .setOutsideTouchable(false)
                    .setAutoDismiss(true);
            GuideParam params = new GuideParam(getResources().getString(R.string.Surplus_grain_control_tip), "", 2, 48, -10, -8, getResources().getString(R.string.Know), R.layout.layout_d3_home_guide);
            ConfirmListener confirmListener = new ConfirmListener() {
                @Override
                public void onConfirmListener() {
                    // The confirm path also sets D3_HOME_SET_TIP before dismissing. Because
                    // auto-dismiss is on, onDismiss then runs the same follow-up as a tap.
                    DataHelper.setBooleanSF(D3HomeActivity.this, "D3_HOME_SET_TIP", true);
                    if (guide != null) {
                        guide.dismiss();
                    }
                }
            };
            GuideD3TipAndBtnAndLineComponent component = new GuideD3TipAndBtnAndLineComponent(params, confirmListener);
            builder.addComponent(component);
            guide = builder.createGuide();
            guide.show(this);
        }
    }


    /**
     * Receives the device record. A null record closes the screen. Otherwise it builds the title,
     * pushes the record into the device view and refreshes the settings icon.
     */
    @Override
    public void setupView(D3Record d3Record) {
        // Stored before the null check, so a null record also clears the field before the activity
        // finishes.
        this.d3Record = d3Record;
        if (d3Record == null) {
            killMyself();
            return;
        }

        // Owned devices show the custom name or the default D3 name. Shared devices prefix the
        // owner's nickname, giving "Owner-Kitchen" for owner nick "Owner" and name "Kitchen".
        if (d3Record.getDeviceShared() == null) {
            String customName = d3Record.getName();
            if (!TextUtils.isEmpty(customName)) {
                toolbarTitle.setText(customName);
            } else {
                toolbarTitle.setText(R.string.D3_name_default);
            }
        } else {
            String customName = d3Record.getName();
            if (!TextUtils.isEmpty(customName)) {
                toolbarTitle.setText(d3Record.getDeviceShared().getOwnerNick() + "-" + customName);
            } else {
                toolbarTitle.setText(d3Record.getDeviceShared().getOwnerNick() + "-" + getString(R.string.D3_name_default));
            }
        }

        d3HomeDeviceView.setD3Record(d3Record);
        setTitleStatus(d3Record);
    }

    /**
     * Hands the statistics for one histogram page, with its count, straight to the device view.
     */
    @Override
    public void refreshFeedAndEatStatistic(D3Statistic d3Statistic, int count) {
        d3HomeDeviceView.refreshDateData(d3Statistic, count);
    }

    /**
     * Shows the setting icon with a notify flag when DeviceCenterUtils reports the device needs
     * OTA, and the plain icon otherwise.
     */
    @Override
    public void setTitleStatus(D3Record d3Record) {
        imgD3Setting.setImageResource(DeviceCenterUtils.isD3NeedOtaById(d3Record.getDeviceId()) ? R.drawable.btn_setting_with_notify_flag : R.drawable.btn_setting);
        imgD3Setting.setOnClickListener(this);
    }

    /**
     * Re-pushes the stored record before the daily feeds so the view draws the feeds against
     * current device data.
     */
    @Override
    public void refreshD3DailyFeeds(D3DailyFeeds d3DailyFeeds) {
        d3HomeDeviceView.setD3Record(d3Record);
        d3HomeDeviceView.refreshDateData(d3DailyFeeds);
    }


    /**
     * Null-guarded because the presenter may report an amount when the view is not available.
     */
    @Override
    public void setFeedingAmount(int amount) {
        if (d3HomeDeviceView != null) {
            d3HomeDeviceView.setFeedingAmount(amount);
        }
    }

    /**
     * Dispatches header clicks. The settings button opens device settings. The pet header's
     * integer tag is the pet's position, and a negative tag opens the change-pet screen instead.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.img_d3_setting) {
            launchActivity(D3SettingActivity.newIntent(this, deviceId, relatedProductsInfor));

        } else if (i == R.id.title_dog_info) {
            int an = (int) view.getTag();
            if (an >= 0) {
                // Re-reads the record from D3Utils so the pet list indexed below is current. Owned
                // devices index findRelatedPets and open healthy feed; shared devices index the
                // owner's pet list and open pet detail.
                d3Record = D3Utils.getD3RecordByDeviceId(deviceId);
                if (d3Record.getDeviceShared() == null) {
                    startActivity(HealthyFeedActivity.newIntent(this, d3Record.findRelatedPets().get(an).getId(), false));
                } else {
                    Pet pet = d3Record.getDeviceShared().getPets().get(an);
                    Intent intent = new Intent(this, PetDetailActivity.class);
                    intent.putExtra("com.tordavia.android.EXTRA_DOG", pet);
                    startActivity(intent);
                }
            } else {
                Intent intent = DeviceChangePetActivity.newIntent(this, deviceId, 9, true, true);
                launchActivity(intent);
            }
        }
    }

    /**
     * 根据设备id生成跳转D3首页的Intent
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, D3HomeActivity.class);
        // Uses the same extra key that initData reads, so the id survives into the new screen.
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    /**
     * Central dispatcher for menu actions. Besides real menu taps, the guide chain uses it for
     * SHOW_TIPS and SHOW_SURPLUS_GRAIN_CONTROL_TIP, and the widget helpers use it for FEED_NOW and
     * FEED_PLAN.
     */
    @Override
    public void onBottomMenuClick(D3HomeDeviceView.MenuType type) {
        switch (type) {
            case DATE_PICKER:
                mPresenter.getCalendarData();
                break;
            case WARN_LIST:
                launchActivity(WarningListActivity.newIntent(this, deviceId, 9));
                break;
            case FEEDER_INLET:
                launchActivity(FeederConsumablesActivity.newIntent(this, d3Record.getDeviceId(), relatedProductsInfor, 9));
                break;
            case FEED_NOW:
                showManualFeedWindow();
                break;
            case STOP_FEED:
                showCancelFeedingDialog();
                break;
            case CALL_PET:
                mPresenter.callPet();
                break;
            case SPEECH_SETTING:
                launchActivity(SpeechSettingsActivity.newIntent(this, d3Record.getDeviceId()));
                break;
            case FEED_PLAN:
                launchActivity(DeviceFeedPlansMainActivity.newIntent(this, d3Record.getDeviceId(), 9, false));
                break;
            case SHOW_TIPS:
                // The locally cached D3 tip list is used when it is non-empty. Otherwise the
                // presenter is asked to fetch tips.
                if (DeviceGifUtils.getInstance().getGifVideoData(this).getD3() != null && DeviceGifUtils.getInstance().getGifVideoData(this).getD3().size() > 0) {
                    showTipsWindow(DeviceGifUtils.getInstance().getGifVideoData(this).getD3());
                } else {
                    mPresenter.getTips();
                }
                break;

            case SURPLUS_GRAIN_CONTROL:
                launchActivity(SurplusGrainControlActivity.newIntent(this, deviceId));
                break;
            case SHOW_SURPLUS_GRAIN_CONTROL_TIP:
                mPresenter.getSurplusControlTips();
                break;

            default:
                break;

        }
    }

    /**
     * Shows the tip pager popup once at a time. The title follows the selected page, so the list
     * must have at least one entry for tips.get(0). Closing it requests the surplus-grain tips,
     * and showing it sets D3_HOME_ADJUST_TIP, which later guide chains read to jump straight to
     * the surplus-grain tip.
     */
    @Override
    public void showTipsWindow(List<D3Tip> tips) {
        if (d3TipsWindow != null && d3TipsWindow.isShowing()) {
            return;
        }
        View tipsRootView = LayoutInflater.from(this).inflate(R.layout.pop_d3_tips, null);
        d3TipsWindow = new EasyPopupWindow(this);
        d3TipsWindow.setOutsideTouchable(false);
        ViewPager viewPager = tipsRootView.findViewById(R.id.vp_tip_video);
        viewPager.setAdapter(new D3TipsViewPagerAdapter(this, tips));
        viewPager.setCurrentItem(0);
        TextView tipTitle = tipsRootView.findViewById(R.id.tip_title);
        tipTitle.setText(tips.get(0).getTitle());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tipTitle.setText(tips.get(position).getTitle());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ((LinearLayout) tipsRootView.findViewById(R.id.ll_outside)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d3TipsWindow.dismiss();
            }
        });
        LinearLayout tipsLayout = tipsRootView.findViewById(R.id.ll_t4_tips);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tipsLayout.getLayoutParams();
        // Margin and width scale with screen width; at 1080 px the bottom margin is 54 px and the
        // popup is 972 px wide.
        params.setMargins(0, 0, 0, (int) (BaseApplication.displayMetrics.widthPixels * 0.05F));
        tipsLayout.setLayoutParams(params);
        d3TipsWindow.setmShowAlpha(0.5f);
        d3TipsWindow.setContentView(tipsRootView);
        d3TipsWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        d3TipsWindow.setWidth((int) (BaseApplication.displayMetrics.widthPixels * 0.9f));
        d3TipsWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        d3TipsWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //周期性多余粮投喂控制接口
                mPresenter.getSurplusControlTips();
            }
        });
        DataHelper.setBooleanSF(this, "D3_HOME_ADJUST_TIP", true);
    }

    /**
     * A reminder flag of 1 shows the surplus-grain window. Any other value dismisses it.
     */
    @Override
    public void refreshD3SurplusControlTipsResult(D3SurplusControlTipsResult result) {
        if (result.getIsNeedReminder() == 1) {
            d3HomeDeviceView.showSurplusGrainWindow();
        } else {
            d3HomeDeviceView.dismissSurplusGrainWindow();
        }
    }

    /**
     * Keeps the product info for the settings and consumables screens and shows it as the promote
     * view.
     */
    @Override
    public void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor) {
        this.relatedProductsInfor = relatedProductsInfor;
        d3HomeDeviceView.setPromoteView(relatedProductsInfor);
    }

    /**
     * After each plan refresh, a pending widget action runs once, and only when the device view is
     * unmasked. Feed takes precedence over plan, and the pending data is cleared even when neither
     * flag is 1, so a masked view keeps it for the next refresh.
     */
    @Override
    public void refreshFeederPlanContent(DifferentFeedPlan differentFeedPlan, int type) {
        d3HomeDeviceView.refreshPlanView(differentFeedPlan);
        if (widgetDataInfo != null && d3HomeDeviceView.isUnMask()) {
            //处理桌面小组件传入的投喂/计划操作
            if (widgetDataInfo.getFeed() == 1) {
                feedNow();
            } else if (widgetDataInfo.getFeedPlan() == 1) {
                setPlan();
            }
            widgetDataInfo = null;
        }
    }

    /**
     * Event-bus handler that opens the promoted link or product page from the event's URL and URL
     * type.
     */
    @Subscriber
    public void onPromoteData(PromoteData promoteData) {
        MallUtils.goToWebOrProductDetail(this, promoteData.getShareUrl(), promoteData.getUrlType());
    }

    /**
     * The dialog cannot be cancelled by back or outside taps. Only OK asks the presenter to stop
     * feeding; Cancel just closes it.
     */
    private void showCancelFeedingDialog() {
        new AlertDialog.Builder(this).setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_feeding_stop)
                .setPositiveButton(R.string.OK, (dialog, which) -> mPresenter.stopFeeding())
                .setNegativeButton(R.string.Cancel, (dialogInterface, i) -> {

                }).show();
    }

    /**
     * Opens the manual feed popup unless one is already showing. A successful manual feed updates
     * the device view with the callback's result value, not the requested amount.
     */
    private void showManualFeedWindow() {
        if (mManualFeedWindow != null && mManualFeedWindow.isShowing()) {
            return;
        }
        mManualFeedWindow = new D3ManualWindow(this, true, d3Record.getDeviceId());
        mManualFeedWindow.setBackgroundDrawable(new BitmapDrawable());
        mManualFeedWindow.setFeedManualListener(new D3ManualWindow.onFeedManualListener() {
            @Override
            public void onFeedManualSuccess(int amount, int eat, int result) {
                d3HomeDeviceView.setFeedingAmount(result);
            }
        });
        mManualFeedWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Runs on every resume. When pim is 0, an offline warning appears after 500 ms and the OTA
     * check waits until that warning is dismissed. Otherwise the OTA check starts immediately.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (d3Record.getState().getPim() == 0) {
            // This timer is kept in timerDisposables, which onDestroy disposes.
            timerDisposables.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            String title = getResources().getString(R.string.K2_offline_title);
                            String name = getResources().getString(R.string.Feeder_offline_window_prompt);
                            int icon = R.drawable.d3_remind_offline_icon;
                            // This activity is the warning's click listener, so its buttons land
                            // in onClickSeeDetails and onClickReset.
                            final BleDeviceHomeOfflineWarnWindow offlineWarnWindow = new BleDeviceHomeOfflineWarnWindow(D3HomeActivity.this, 9, title, icon, D3HomeActivity.this);
                            offlineWarnWindow.setSubTitle(name);
                            offlineWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            offlineWarnWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    mPresenter.otaCheck(deviceId);
                                }
                            });
                        }
                    }));

        } else {
            mPresenter.otaCheck(deviceId);
        }
    }

    /**
     * Reached when no upgrade prompt leads elsewhere. On the first call it shows the error window
     * after 500 ms. The lambda reads the d3Record field when it fires, not when it is scheduled.
     * Later calls reload the record from D3Utils, push it to the view and request plan type 1.
     */
    @SuppressLint("CheckResult")
    private void initWindow() {
        if (isFirst) {
            isFirst = false;
            timerDisposables.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> showErrorWindow(d3Record)));
        } else {
            if (d3HomeDeviceView != null) {
                d3Record = D3Utils.getD3RecordByDeviceId(deviceId);
                d3HomeDeviceView.setD3Record(d3Record);
                mPresenter.getPlan(1);
            }
        }
    }

    /**
     * Shows a trouble window only when the error level is 1. The error code picks the icon ("bat",
     * "DC", "moto"), and any other code gets the system error icon with the same title and detail
     * text.
     */
    private void showErrorWindow(D3Record d3Record) {
        if (d3Record.getState().getErrorLevel() == 1) {
            switch (d3Record.getState().getErrorCode()) {
                case "bat":
                    new BleDeviceHomeTroubleWarnWindow(this, 9, getString(R.string.Failure_remind), d3Record.getState().getErrorDetail(), R.drawable.d3_bat_error).showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    break;
                case "DC":
                    new BleDeviceHomeTroubleWarnWindow(this, 9, getString(R.string.Failure_remind), d3Record.getState().getErrorDetail(), R.drawable.d3_dc_error).showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    break;
                case "moto":
                    new BleDeviceHomeTroubleWarnWindow(this, 9, getString(R.string.Failure_remind), d3Record.getState().getErrorDetail(), R.drawable.d3_impeller_error).showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    break;
                default:
                    new BleDeviceHomeTroubleWarnWindow(this, 9, getString(R.string.Failure_remind), d3Record.getState().getErrorDetail(), R.drawable.d3_system_error).showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    break;
            }
        }
    }

    /**
     * Offline warning action: opens the Wi-Fi setting screen for this device.
     */
    @Override
    public void onClickSeeDetails() {
        launchActivity(BleDeviceWifiSettingActivity.newIntent(this, d3Record.getDeviceId(), 9));
    }

    /**
     * Offline warning action: opens the network rebind flow using the device id and Bluetooth MAC.
     */
    @Override
    public void onClickReset() {
        launchActivity(BleDeviceBindNetWorkActivity.newIntent(this, d3Record.getDeviceId(), 9, d3Record.getBtMac(), false));
    }

    /**
     * Only the date is used; the bar index is ignored when requesting that day's feeding records.
     */
    @Override
    public void onChartClick(int index, String feedDate) {
        mPresenter.getD3DailyFeeds(feedDate);//喂养记录请求数据
    }

    /**
     * On a feed-data refresh event, reloads daily feeds, device state and device detail, in that
     * order.
     */
    @Subscriber
    public void refreshData(RefreshFeedDataEvent event) {
        mPresenter.getD3DailyFeeds();//刷新喂养记录数据
        mPresenter.updateDeviceState();
        mPresenter.initD3DeviceDetail();
    }

    /**
     * Asks for confirmation before deleting an eating record. Cancel only closes the popup.
     * Confirm closes it, then passes day, index, count and time unchanged to the presenter.
     */
    @Override
    public void onViewClick(int day, int index, int count, int time) {
        View rootView = LayoutInflater.from(this).inflate(R.layout.pop_d3_delete_eat_record, null);
        EasyPopupWindow window = new EasyPopupWindow(this);
        window.setOutsideTouchable(false);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            window.dismiss();
        });
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(view -> {
            window.dismiss();
            mPresenter.removeRecord(day, index, count, time);
        });
        window.setContentView(rootView);
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setWidth((int) (BaseApplication.displayMetrics.widthPixels * 0.8F));
        window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Same confirmation popup as onViewClick, but for feed records. Values go through tempDay and
     * tempTime, so if two popups were open, either confirm would delete the record requested last.
     */
    @Override
    public void onDeleteFeedRecordClick(int day, int time) {
        tempDay = day;
        tempTime = time;
        View rootView = LayoutInflater.from(this).inflate(R.layout.pop_d3_delete_eat_record, null);
        EasyPopupWindow window = new EasyPopupWindow(this);
        window.setOutsideTouchable(false);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            window.dismiss();
        });
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(view -> {
            window.dismiss();
            mPresenter.removeFeedRecord(tempDay, tempTime);//删除投喂记录
        });
        window.setContentView(rootView);
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setWidth((int) (BaseApplication.displayMetrics.widthPixels * 0.8F));
        window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Exposes the device id as a boxed Long for the IK3Context contract.
     */
    @Override
    public Long getK3DeviceId() {
        return deviceId;
    }

    /**
     * Highlights the centre progress view while the device view shows its top-right window. On
     * dismiss it hides that window, then opens the tips window when D3_HOME_SET_TIP is set and
     * D3_HOME_ADJUST_TIP is not, or the surplus-grain tip when both are set. It always marks
     * D3_HOME_GUIDE_PAGE_IS_FIRST, so this guide runs once.
     */
    public void showCenterProgressViewGuide(View targetView) {
        d3HomeDeviceView.showRightTopWindow();
        centerProgressViewGuideBuilder = new GuideBuilder();
        centerProgressViewGuideBuilder.setTargetView(targetView)
                .setAlpha(180)
                .setHighTargetCorner(30)
                .setOutsideTouchable(false)
                .setAutoDismiss(true);
        centerProgressViewGuideBuilder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                d3HomeDeviceView.hideRightTopWindow();
                if (!DataHelper.getBooleanSF(D3HomeActivity.this, "D3_HOME_SET_TIP")) {
                    timerDisposables.add(Observable.timer(500L, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                }
                            }));
                } else if (!DataHelper.getBooleanSF(D3HomeActivity.this, "D3_HOME_ADJUST_TIP")) {
                    onBottomMenuClick(D3HomeDeviceView.MenuType.SHOW_TIPS);
                } else {
                    onBottomMenuClick(D3HomeDeviceView.MenuType.SHOW_SURPLUS_GRAIN_CONTROL_TIP);
                }
                DataHelper.setBooleanSF(D3HomeActivity.this, "D3_HOME_GUIDE_PAGE_IS_FIRST", true);
            }
        });

        GuideParam params = new GuideParam(getResources().getString(R.string.D3_home_Tips), "", 4, 32, 0, 0, "", R.layout.layout_d3_guide_tip_btn_line);
        ConfirmListener confirmListener = new ConfirmListener() {
            @Override
            public void onConfirmListener() {
                if (centerProgressViewGuide != null) {
                    centerProgressViewGuide.dismiss();
                }
            }
        };
        // Fully qualified because the imported class with the same simple name comes from the
        // d3.utils package, and this guide needs the one from d3.guide.
        com.tordavia.android.activities.tordaviaBleDevice.d3.guide.GuideD3TipAndBtnAndLineComponent component = new com.tordavia.android.activities.tordaviaBleDevice.d3.guide.GuideD3TipAndBtnAndLineComponent(params, confirmListener);
        centerProgressViewGuideBuilder.addComponent(component);
        centerProgressViewGuide = centerProgressViewGuideBuilder.createGuide();
        centerProgressViewGuide.show(this);
    }

    /**
     * Applies the measured height to the view and then waits for the next global layout pass, so
     * the guide targets the view at its final bounds. The listener removes itself first, so the
     * guide filter runs only once per measurement.
     */
    @Override
    public void onComplete(int height, View view) {
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) view.getLayoutParams();
        l.height = height;
        view.setLayoutParams(l);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                filterCenterProgressViewGuide(view);
            }
        });
    }

    /**
     * Shows the centre guide on the first visit. Afterwards it follows the same flag order as that
     * guide's dismissal: tips window while D3_HOME_ADJUST_TIP is unset, otherwise the
     * surplus-grain tip, both only once D3_HOME_SET_TIP is set.
     */
    private void filterCenterProgressViewGuide(View view) {
        if (!DataHelper.getBooleanSF(this, "D3_HOME_GUIDE_PAGE_IS_FIRST")) {
            showCenterProgressViewGuide(view);
        } else {
            if (!DataHelper.getBooleanSF(this, "D3_HOME_SET_TIP")) {
                timerDisposables.add(Observable.timer(500L, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {

                            }
                        }));

            } else if (!DataHelper.getBooleanSF(this, "D3_HOME_ADJUST_TIP")) {
                onBottomMenuClick(D3HomeDeviceView.MenuType.SHOW_TIPS);
            } else {
                onBottomMenuClick(D3HomeDeviceView.MenuType.SHOW_SURPLUS_GRAIN_CONTROL_TIP);
            }
        }
    }

    /**
     * Opens the bottom calendar unless one is showing. Its range starts at the device's creation
     * date, and a selected position is sent to the presenter's getDataPicker.
     */
    @Override
    public void showDatePickerWindow(String devicePackagePrice) {
        if (datePickerWindow != null && datePickerWindow.isShowing()) {
            return;
        }
        datePickerWindow = new DatePickerWindow(this, d3Record.getCreatedAt(), devicePackagePrice, 9, deviceId,
                position -> mPresenter.getDataPicker(position), true);
        datePickerWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Refreshes the calendar only when it is still on screen, so late presenter replies are
     * ignored.
     */
    @Override
    public void refreshDatePickerDate() {
        if (datePickerWindow != null && datePickerWindow.isShowing()) {
            datePickerWindow.refreshData();
        }
    }

    @Subscriber
    public void datePickerItemClick(CalendarItemClickEvent event) {//选中item后触发的事件，根据此时间处理
        int offset = DatePickerUtils.getOffset(event.getStr());  //距离从今天到这一天的天数
        // The pager is moved to offset minus one, so an offset of 1 selects page 0. The picker
        // closes after the jump.
        d3HomeDeviceView.setCurrentItem(offset - 1);
        if (datePickerWindow != null && datePickerWindow.isShowing()) {
            datePickerWindow.dismiss();
        }
    }

    /**
     * Event-bus handler that closes this screen when a device-page finish message is posted.
     */
    @Subscriber
    public void finishDevicePage(FinishDevicePageMsg event) {
        killMyself();
    }

    /**
     * Mandatory upgrade notice after 500 ms, skipped if an OTA window is already showing. Shared
     * devices get a single acknowledge button, and every choice closes the screen. Owners get
     * update or close; update opens the OTA screen and then closes this one. Neither variant
     * allows outside touches or shows the checkbox.
     */
    @SuppressLint("CheckResult")
    @Override
    public void showForceUpgradeWindow() {
        timerDisposables.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (d3Record.getDeviceShared() != null) {
                            if (otaPromptWindow == null || !otaPromptWindow.isShowing()) {
                                otaPromptWindow = new OtaPromptWindow(D3HomeActivity.this, getResources().getString(R.string.Ota_prompt_share), getResources().getString(R.string.I_know), new OtaPromptWindow.OnClickListener() {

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
                                }, true);
                                otaPromptWindow.setTouchOutsideAble(false);
                                otaPromptWindow.setCheckboxVisibility(View.GONE);
                                otaPromptWindow.show(getWindow().getDecorView());
                            }
                        } else {
                            if (otaPromptWindow == null || !otaPromptWindow.isShowing()) {
                                otaPromptWindow = new OtaPromptWindow(D3HomeActivity.this, getResources().getString(R.string.Ota_prompt), getResources().getString(R.string.Update_right_now), getResources().getString(R.string.Close), new OtaPromptWindow.OnClickListener() {

                                    @Override
                                    public void onCancel() {
                                        killMyself();
                                    }

                                    @Override
                                    public void onConfirm() {
                                        launchActivity(D3SettingOtaActivity.newIntent(D3HomeActivity.this, deviceId));
                                        killMyself();
                                    }

                                    @Override
                                    public void onBack() {
                                        killMyself();
                                    }
                                }, true);
                                otaPromptWindow.setTouchOutsideAble(false);
                                otaPromptWindow.setCheckboxVisibility(View.GONE);
                                otaPromptWindow.show(getWindow().getDecorView());
                            }
                        }
                    }
                }));
    }

    /**
     * Optional upgrade prompt. A suppressed version or an already shown prompt routes straight on:
     * device setup if the bind-complete flag is set, initWindow otherwise. The suppression key is
     * numeric deviceId + 9 followed by the version string, so id 100 and version "1.2" give
     * "1091.2". The bind key gives "9100DEVICE_BIND_COMPLETE" for id 100.
     */
    @SuppressLint("CheckResult")
    @Override
    public void showRecommendUpgradeWindow(OtaCheckResult otaCheckResult) {
        if (DataHelper.getBooleanSF(D3HomeActivity.this, deviceId + 9L + otaCheckResult.getVersion())) {
            if (DataHelper.getBooleanSF(D3HomeActivity.this, "9" + String.valueOf(deviceId) + "DEVICE_BIND_COMPLETE")) {
                launchActivity(DeviceSetInfoActivity.newIntent(this, deviceId, 9, true));
            } else {
                initWindow();
            }
            return;
        }
        //已弹窗则不再弹出
        if (isShowRecommendUpgradeWindow) {
            if (DataHelper.getBooleanSF(D3HomeActivity.this, "9" + String.valueOf(deviceId) + "DEVICE_BIND_COMPLETE")) {
                launchActivity(DeviceSetInfoActivity.newIntent(this, deviceId, 9, true));
            } else {
                initWindow();
            }
            return;
        }
        // Marked before the timer fires, so a second call inside the 500 ms delay already takes
        // the early return.
        isShowRecommendUpgradeWindow = true;
        timerDisposables.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Only owners see the prompt. Shared devices, or an OTA window already on
                        // screen, fall through to noUpgrade.
                        if (d3Record.getDeviceShared() == null) {
                            if (otaPromptWindow == null || !otaPromptWindow.isShowing()) {
                                otaPromptWindow = new OtaPromptWindow(D3HomeActivity.this, getResources().getString(R.string.Ota_prompt), getResources().getString(R.string.Update_right_now), getResources().getString(R.string.Cancel), new OtaPromptWindow.OnClickListener() {

                                    @Override
                                    public void onCancel() {
                                        // Cancel records the suppression when the checkbox is
                                        // ticked and then routes onward like noUpgrade.
                                        if (otaPromptWindow.isChecked()) {
                                            //用户选择本次不提示按钮后，不再弹窗提示本次版本的更新
                                            DataHelper.setBooleanSF(D3HomeActivity.this, deviceId + 9L + otaCheckResult.getVersion(), true);
                                        }
                                        if (DataHelper.getBooleanSF(D3HomeActivity.this, "9" + String.valueOf(deviceId) + "DEVICE_BIND_COMPLETE")) {
                                            launchActivity(DeviceSetInfoActivity.newIntent(D3HomeActivity.this, deviceId, 9, true));
                                        } else {
                                            initWindow();
                                        }
                                    }

                                    @Override
                                    public void onConfirm() {
                                        // Confirm also honours the checkbox, then opens the OTA
                                        // screen without the follow-up routing.
                                        if (otaPromptWindow.isChecked()) {
                                            //用户选择本次不提示按钮后，不再弹窗提示本次版本的更新
                                            DataHelper.setBooleanSF(D3HomeActivity.this, deviceId + 9L + otaCheckResult.getVersion(), true);
                                        }
                                        launchActivity(D3SettingOtaActivity.newIntent(D3HomeActivity.this, deviceId));
                                    }

                                    @Override
                                    public void onBack() {

                                    }
                                }, true);
                                otaPromptWindow.setTouchOutsideAble(true);
                                otaPromptWindow.setCheckboxVisibility(View.VISIBLE);
                                otaPromptWindow.show(getWindow().getDecorView());
                            } else {
                                noUpgrade();
                            }
                        } else {
                            noUpgrade();
                        }

                    }
                }));
    }

    /**
     * Delegates to openPrimUpgradeWindow with the same status.
     */
    @Override
    public void showPrimUpgradeWindow(int status) {
        openPrimUpgradeWindow(status);
    }

    // 禁止升级提示弹窗
    public void openPrimUpgradeWindow(int status) {
        // Built and shown once per instance, because the field is cleared only in onDestroy.
        // Acknowledging closes the screen only when status is 1.
        if (primUpgradeWindow == null) {
            primUpgradeWindow = new NewIKnowWindow(this, null, getResources().getString(R.string.forbid_device_update), null);
            primUpgradeWindow.setOnClickIKnowListener(() -> {
                if (status == 1) {
                    killMyself();
                }
            });
            primUpgradeWindow.show(getWindow().getDecorView());
        }
    }

    /**
     * Disposes every pending timer so none fires into a destroyed activity, then drops the upgrade
     * window reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        timerDisposables.dispose();
        if (primUpgradeWindow != null) {
            primUpgradeWindow = null;
        }

    }

    /**
     * Final step when no upgrade prompt applies. A completed binding sends the user to device
     * setup; otherwise initWindow shows errors or reloads data.
     */
    @Override
    public void noUpgrade() {
        if (DataHelper.getBooleanSF(D3HomeActivity.this, "9" + String.valueOf(deviceId) + "DEVICE_BIND_COMPLETE")) {
            launchActivity(DeviceSetInfoActivity.newIntent(this, deviceId, 9, true));
        } else {
            initWindow();
        }
    }


    /**
     * Both helpers replay a bottom-menu action for the widget request handled in
     * refreshFeederPlanContent.
     */
    private void feedNow() {
        onBottomMenuClick(D3HomeDeviceView.MenuType.FEED_NOW);
    }

    private void setPlan() {
        onBottomMenuClick(D3HomeDeviceView.MenuType.FEED_PLAN);
    }
}
