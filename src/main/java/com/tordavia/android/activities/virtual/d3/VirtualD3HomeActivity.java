/*
 * Runs the home screen for a virtual D3 feeder, which stands in for a real one. Dagger injects a
 * presenter bound to this activity. initData hands it the device id, and the presenter answers
 * through the VirtualD3HomeContract.View callbacks such as setupView, refreshD3DailyFeeds and
 * showTipsWindow. The device view reports bottom-menu taps, chart taps and the moment its center
 * progress view is measured. Boolean flags in shared preferences decide which guide or tip appears
 * after that measurement. The settings button and a confirmed record deletion both open a prompt
 * that offers to buy a device or add a real one.
 */
package com.tordavia.android.activities.virtual.d3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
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

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.InterceptViewPager;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.cozy.widget.EasyPopupWindow;
import com.tordavia.android.activities.tordaviaBleDevice.DeviceChangePetActivity;
import com.tordavia.android.activities.feed.HealthyFeedActivity;
import com.tordavia.android.activities.feed.mode.RefreshFeedDataEvent;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.activities.mall.mode.PromoteData;
import com.tordavia.android.activities.pet.PetDetailActivity;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindNetWorkActivity;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceWifiSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.TipPageAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.d3.SpeechSettingsActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.adapter.D3HomeRecordAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.d3.adapter.D3TipsViewPagerAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3DailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Statistic;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3SurplusControlTipsResult;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Tip;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d3.widget.D3TipWindow;
import com.tordavia.android.activities.tordaviaBleDevice.k3.IK3Context;
import com.tordavia.android.activities.tordaviaBleDevice.mode.FinishDevicePageMsg;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.DeviceGifUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.WebUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleDeviceHomeOfflineWarnWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleDeviceHomeTroubleWarnWindow;
import com.tordavia.android.activities.virtual.d3.component.DaggerVirtualD3HomeComponent;
import com.tordavia.android.activities.virtual.d3.contract.VirtualD3HomeContract;
import com.tordavia.android.activities.virtual.d3.module.VirtualD3HomeModule;
import com.tordavia.android.activities.virtual.d3.presenter.VirtualD3HomePresenter;
import com.tordavia.android.activities.virtual.d3.widget.VirtualD3HomeDeviceView;
import com.tordavia.android.activities.virtual.d3.widget.VirtualD3ManualWindow;
import com.tordavia.android.activities.virtual.widget.ExperienceMoreWindow;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.model.ChatMsgTemp;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;
import com.viewpagerindicator.CirclePageIndicator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.Subscriber;

public class VirtualD3HomeActivity extends BaseActivity<VirtualD3HomePresenter> implements View.OnClickListener, VirtualD3HomeContract.View, VirtualD3HomeDeviceView.MenuOnClickListener, BleDeviceHomeOfflineWarnWindow.OfflineClickListener, VirtualD3HomeDeviceView.ChartOnClickListener, D3HomeRecordAdapter.DeleteRecordViewClick, IK3Context, VirtualD3HomeDeviceView.OnCenterProgressViewMeasureComplete {

    /**
     * Read in initData from the saved state or the launch intent (0 when the extra is absent), and
     * written back in onSaveInstanceState, so a recreated activity keeps showing the same device.
     */
    private long deviceId;
    private TextView toolbarTitle;
    /**
     * Formats today as eight digits, year then month then day, which showManualFeedWindow parses
     * into an int key for the day's statistic.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    private VirtualD3HomeDeviceView d3HomeDeviceView;
    /**
     * Null until setupView runs. The title-pet branch of onClick replaces it with a fresh lookup,
     * and most menu and window handlers dereference it.
     */
    private D3Record d3Record;
    /**
     * Kept so showManualFeedWindow can tell whether a manual-feed window is already on screen and
     * avoid opening a second one.
     */
    private VirtualD3ManualWindow mManualFeedWindow;
    private ImageView imgD3Setting;
    /**
     * Loaded from the D3_HOME_TIP preference, which showTipWindow sets to true once the
     * calibration prompt has been shown.
     */
    private boolean d3HomeTip = false;
    private EasyPopupWindow d3TipsWindow;
    /**
     * Set at the end of initData. onDestroy subtracts it from the current time to get whole
     * seconds on the page; for example, 95400 ms becomes 95.
     */
    private long intoTime;
    private RelatedProductsInfor relatedProductsInfor;
    private LinearLayout viewTitleCenter;


    /**
     * Builds the Dagger component with a module wrapping this activity as the contract view, then
     * injects mPresenter. initData relies on that injection because it calls the presenter
     * straight away.
     */
    @Override
    public void setupActivityComponent (AppComponent appComponent){
        DaggerVirtualD3HomeComponent
                .builder()
                .appComponent(appComponent)
                .virtualD3HomeModule(new VirtualD3HomeModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView (Bundle savedInstanceState){return R.layout.activity_virtual_d3_home;}

    /**
     * Looks up the views that later code writes to, so it must run before any presenter callback
     * touches the title, settings icon or device view.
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
     * The device id is resolved first, then the views are bound, then the presenter is given the
     * id. setBuyUrl at the end asks the presenter for a URL, so it has to follow initParams.
     */
    @Override
    public void initData (@Nullable Bundle savedInstanceState){
        // A saved state wins over the intent, so a restored activity uses the id it saved rather
        // than re-reading the original extra.
        if (savedInstanceState != null){
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        }else{
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        initViews();
        mPresenter.initParams(deviceId);
        d3HomeDeviceView.setChartOnClickListener(this);
        d3HomeDeviceView.setMenuOnClickListener(this);
        d3HomeDeviceView.setOnHistogramPageChange(new VirtualD3HomeDeviceView.OnHistogramPageChange() {
            @Override
            public void pageChange(int index) {
            }
        });
        // Registers this activity for onComplete, which fires once the device view has measured
        // its center progress view and drives the guide chain in filterCenterProgressViewGuide.
        d3HomeDeviceView.setOnCenterProgressViewMeasureComplete(this);
        d3HomeTip = DataHelper.getBooleanSF(this, "D3_HOME_TIP");
        DataHelper.getBooleanSF(this, "D3_HOME_IS_FIRST");
        // Until D3_HOME_SET_TIP is true, the guide is shown 500 ms later. The timer is observed on
        // the main thread so showGuideView can touch views; otherwise the device view checks its
        // own guide pages.
        if (!DataHelper.getBooleanSF(this, "D3_HOME_SET_TIP")){
            disposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            showGuideView();
                        }
                    });
        }else{
            d3HomeDeviceView.checkGuidePageShowed();
        }
        intoTime = System.currentTimeMillis();
        d3HomeDeviceView.setBuyUrl(mPresenter.getDeviceUrl());
    }

    /**
     * Cancels the pending error-window timer from onResume so it cannot call showErrorWindow after
     * the activity is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (errorWindowDisposable != null && !errorWindowDisposable.isDisposed()) {
            errorWindowDisposable.dispose();
        }
        HashMap<String, String> map = new HashMap<>();
        // Elapsed seconds use integer division, so a visit shorter than one second records 0.
        map.put("type", String.valueOf((System.currentTimeMillis() - intoTime) / 1000));
    }

    /**
     * This field and the tip-panel fields below are filled by initTipPanel, which builds the
     * overlay placed inside flD3Root.
     */
    private RelativeLayout parent;
    private ImageView tipClose;
    private LinearLayout llTipRoot;
    private View tipPanel;
    private FrameLayout flD3Root;
    private InterceptViewPager viewPager;
    /**
     * Starts true so onResume schedules the offline/fault check only on the first resume of this
     * instance.
     */
    private boolean isFirst = true;
    private CirclePageIndicator indicator;
    /**
     * Holds the 500 ms timer that leads to showGuideView, set in initData or
     * filterCenterProgressViewGuide.
     */
    private Disposable disposable;
    private Disposable errorWindowDisposable;
    private GuideBuilder centerProgressViewGuideBuilder;
    private Guide centerProgressViewGuide;
    Guide guide = null;


    /**
     * A null record ends the screen through killMyself. Otherwise the title is set to the default
     * D3 name string rather than a per-device name, and the record goes to the device view and the
     * pet title.
     */
    @Override
    public void setupView(D3Record d3Record) {
        this.d3Record = d3Record;
        if (d3Record == null){
            killMyself();
        }else {
            toolbarTitle.setText(R.string.D3_name_default);
            setTitle(getString(R.string.D3_name_default));
            d3HomeDeviceView.setD3Record(d3Record);
            setTitleStatus(d3Record);
        }
    }

    /**
     * Passes the statistic straight to the device view along with its date key, in the same
     * yyyyMMdd int form that dateFormat produces.
     */
    @Override
    public void refreshFeedAndEatStatistic(D3Statistic d3Statistic, int date) {
        d3HomeDeviceView.refreshDateData(d3Statistic, date);
    }

    /**
     * 加载宠物头像信息
     *
     * @param d3Record
     */
    @Override
    public void setTitleStatus(D3Record d3Record) {
        // A shared device takes its pets from the share data. An own device asks the record for
        // its related pets, the same split that onClick uses when a pet avatar is tapped.
        if (d3Record.getDeviceShared() != null){
            refreshPetTitleView(d3Record.getDeviceShared().getPets());
        }
        else{
            refreshPetTitleView(d3Record.findRelatedPets());
        }
        // The settings icon switches to the variant with a notify flag when DeviceCenterUtils
        // reports that this device id needs an OTA update.
        imgD3Setting.setImageResource(DeviceCenterUtils.isD3NeedOtaById(d3Record.getDeviceId()) ? R.drawable.btn_setting_with_notify_flag : R.drawable.btn_setting);
        imgD3Setting.setOnClickListener(this);
    }

    /**
     * The current record is pushed again before the daily feeds so the device view draws the new
     * feeds against the latest record state.
     */
    @Override
    public void refreshD3DailyFeeds(D3DailyFeeds d3DailyFeeds) {
        d3HomeDeviceView.setD3Record(d3Record);
        d3HomeDeviceView.refreshDateData(d3DailyFeeds);
    }

    @Override
    public void setFeedingAmount(int value) {
        d3HomeDeviceView.setFeedingAmount(value);
    }

    /**
     * Handles two sources. The settings icon opens the experience prompt. A pet avatar in the
     * title carries its list index in the view tag, and a negative index stands for the add or
     * change pet slot.
     */
    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.img_d3_setting) {// 设置按钮
            // The first choice opens the device's product or web page. The second lets only the
            // current family owner add a real device. The final argument is true only when the
            // presenter's device URL is non-empty.
            new ExperienceMoreWindow(VirtualD3HomeActivity.this, new ExperienceMoreWindow.OnClickListener() {
                @Override
                public void onClickFirstChoice() {
                    MallUtils.goToWebOrProductDetail(VirtualD3HomeActivity.this, mPresenter.getDeviceUrl(),2);
                }

                @Override
                public void onClickSecondChoice() {
                    // Compares the signed-in user id, parsed as a long, with the family owner id.
                    // Any other member gets a warning toast instead of the bind flow.
                    if (Long.parseLong(UserInforUtils.getCurrentUserId(VirtualD3HomeActivity.this)) != FamilyUtils.getInstance().getCurrentFamilyInfo(VirtualD3HomeActivity.this).getOwner()){
                        TordaviaToast.showTopToast(VirtualD3HomeActivity.this, getResources().getString(R.string.Bind_device_family_check_prompt), R.drawable.top_toast_warn_icon, 1);
                    }else{
                        // Passes device id 0 and an empty MAC, unlike onClickReset, which passes
                        // this record's id and MAC, so the bind screen starts with no existing
                        // device.
                        launchActivity(BleDeviceBindNetWorkActivity.newIntent(VirtualD3HomeActivity.this, 0, 9, "", true));
                    }
                }
            }, CommonUtils.getAppContext().getResources().getString(R.string.Prompt),
                    CommonUtils.getAppContext().getResources().getString(R.string.Experience_prompt),
                    CommonUtils.getAppContext().getResources().getString(R.string.Buy_immediately),
                    CommonUtils.getAppContext().getResources().getString(R.string.Device_add), !TextUtils.isEmpty(mPresenter.getDeviceUrl())).show(getWindow().getDecorView());
        }else if (vId == R.id.title_dog_info){
          int idx = (int)view.getTag();
          if (idx >= 0){
              // Re-reads the record through D3Utils so the index from the tag is applied to the
              // current pet list, not to the one cached when setupView ran.
              d3Record = D3Utils.getD3RecordByDeviceId(deviceId);
              if (d3Record.getDeviceShared() == null){
                  // An own device opens the healthy-feed screen for the chosen pet's id, while a
                  // shared device opens the pet detail screen with the whole Pet object.
                  Intent intent = HealthyFeedActivity.newIntent(this, d3Record.findRelatedPets().get(idx).getId(), false);
                  startActivity(intent);
              }else{
                  Pet p = d3Record.getDeviceShared().getPets().get(idx);
                  Intent i = new Intent(this, PetDetailActivity.class);
                  i.putExtra("com.tordavia.android.EXTRA_DOG", p);
                  startActivity(i);
              }
          }else{
              // A negative tag means no pet was tapped, so the change-pet screen opens for this
              // device instead.
              launchActivity(DeviceChangePetActivity.newIntent(this, deviceId, 9, true, true));
          }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that initData reads and newIntent writes, so all three must stay in
        // step.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    /**
     * The entry point callers use to open this screen for a given device id.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, VirtualD3HomeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }


    /**
     * Dispatches bottom-menu taps from the device view. filterCenterProgressViewGuide also calls
     * it to trigger SHOW_TIPS and SHOW_SURPLUS_GRAIN_CONTROL_TIP without a user tap.
     */
    @Override
    public void onBottomMenuClick(VirtualD3HomeDeviceView.MenuType menuType) {
        switch (menuType){
            case FEED_NOW:// 立即喂食
                showManualFeedWindow();
                break;
            case STOP_FEED:// 停止喂食
                showCancelFeedingDialog();
                break;
            case CALL_PET:// 呼唤宠物
                mPresenter.callPet();
                break;
            case SPEECH_SETTING:// 语音设置
                launchActivity(SpeechSettingsActivity.newIntent(this, d3Record.getDeviceId()));
                break;
            case FEED_PLAN:// 喂食计划
                launchActivity(VirtualDeviceFeedPlansMainActivity.newIntent(this, d3Record.getDeviceId(), 9, false));
                break;
            case SHOW_TIPS:// 显示小技巧
                // Tips come from the D3 gif/video data that DeviceGifUtils already holds when that
                // list is non-empty. Otherwise the presenter is asked to fetch them with getTips.
                if (DeviceGifUtils.getInstance().getGifVideoData(this).getD3() != null && DeviceGifUtils.getInstance().getGifVideoData(this).getD3().size() > 0){
                    showTipsWindow(DeviceGifUtils.getInstance().getGifVideoData(this).getD3());
                }else {
                    mPresenter.getTips();
                }
                break;
            case SURPLUS_GRAIN_CONTROL:// 余粮管控
                launchActivity(VirtualSurplusGrainControlActivity.newIntent(this, deviceId));
                break;
            case SHOW_SURPLUS_GRAIN_CONTROL_TIP:// 显示余粮管控提示
                mPresenter.getSurplusControlTips();
                break;

        }
    }

    /**
     * Builds the window only when none exists or the last one is closed, so repeated calls cannot
     * stack popups. tips must hold at least one entry because the title is taken from index 0.
     */
    @Override
    public void showTipsWindow(List<D3Tip> tips) {
        if (this.d3TipsWindow == null || !this.d3TipsWindow.isShowing()){
            View view = LayoutInflater.from(this).inflate(R.layout.pop_d3_tips, null);
            this.d3TipsWindow = new EasyPopupWindow(this);
            this.d3TipsWindow.setOutsideTouchable(false);
            ViewPager mViewpager = view.findViewById(R.id.vp_tip_video);
            D3TipsViewPagerAdapter adapter = new D3TipsViewPagerAdapter(this, tips);
            mViewpager.setAdapter(adapter);
            mViewpager.setCurrentItem(0);
            final TextView tipTitle = view.findViewById(R.id.tip_title);
            tipTitle.setText(tips.get(0).getTitle());
            // Keeps the title in step with the visible page. Swiping to page i shows
            // tips.get(i).getTitle(), relying on the adapter having one page per tip.
            mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {}

                @Override
                public void onPageSelected(int i) {
                    tipTitle.setText(tips.get(i).getTitle());
                }

                @Override
                public void onPageScrollStateChanged(int i) {}
            });
            // Tapping the area around the card closes the window, since outside touches are turned
            // off on the popup itself.
            LinearLayout llOutside = view.findViewById(R.id.ll_outside);
            llOutside.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    d3TipsWindow.dismiss();
                }
            });

            LinearLayout llTip = view.findViewById(R.id.ll_t4_tips);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llTip.getLayoutParams();
            // The bottom margin and window width scale with screen width. On a 1080-pixel-wide
            // screen the margin is 54 px and the window 972 px wide.
            params.setMargins(0, 0, 0, (int)(BaseApplication.displayMetrics.widthPixels * 0.05F));
            llTip.setLayoutParams(params);
            d3TipsWindow.setmShowAlpha(0.5f);
            d3TipsWindow.setContentView(view);
            d3TipsWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            d3TipsWindow.setWidth((int)(BaseApplication.displayMetrics.widthPixels * 0.9F));
            d3TipsWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            // Closing the tips asks the presenter for the surplus-grain reminder, so that bubble
            // can follow the tips.
            d3TipsWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mPresenter.getSurplusControlTips();
                }
            });
            // Setting D3_HOME_ADJUST_TIP moves filterCenterProgressViewGuide past the tips step,
            // so later calls go to the surplus-grain tip.
            DataHelper.setBooleanSF(this, "D3_HOME_ADJUST_TIP", true);
        }
    }

    @Override
    public void refreshD3SurplusControlTipsResult(D3SurplusControlTipsResult result) {
        // Only a reminder value of 1 shows the bubble; any other value hides it.
        if (result.getIsNeedReminder() == 1){// 展示余粮管控气泡
            d3HomeDeviceView.showSurplusGrainWindow();
        }else{
            d3HomeDeviceView.dismissSurplusGrainWindow();// 隐藏余粮管控气泡
        }
    }

    @Override
    public void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor) {
        // The product info is kept on the activity as well as handed to the device view for the
        // promotion area.
        this.relatedProductsInfor = relatedProductsInfor;
        d3HomeDeviceView.setPromoteView(relatedProductsInfor);
    }

    @Override
    public void refreshFeederPlanContent(DifferentFeedPlan planData) {
        d3HomeDeviceView.refreshPlanView(planData);
    }

    /**
     * EventBus subscriber that opens the promotion's share URL in a web view titled with the store
     * name, passing through the event's isYzUrl flag.
     */
    @Subscriber
    public void onPromoteData(PromoteData event){
        HashMap<String, String> map = new HashMap<>();
        map.put("contentId", event.getContentId() + "");
        launchActivity(WebUtils.getWebViewIntent(this, event.getShareUrl(), getResources().getString(R.string.Title_TORDAVIA_store), event.isYzUrl()));
    }

    @Subscriber
    public void refreshData(RefreshFeedDataEvent event){


    }


    /**
     * 显示取消喂食对话框
     */
    private void showCancelFeedingDialog() {
        new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.Prompt).setMessage(R.string.Hint_feeding_stop)
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.stopFeeding();
                    }})
                .setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    /**
     * Opens the manual-feed window unless one is already showing. The empty BitmapDrawable gives
     * the popup a background.
     */
    private void showManualFeedWindow() {
        if (mManualFeedWindow == null || !mManualFeedWindow.isShowing()) {
            mManualFeedWindow = new VirtualD3ManualWindow(this, true, d3Record.getDeviceId());
            mManualFeedWindow.setBackgroundDrawable(new BitmapDrawable());
            mManualFeedWindow.setFeedManualListener(new VirtualD3ManualWindow.onFeedManualListener() {
                @Override
                public void onFeedManualSuccess(int amount, int eat, int weight, ChatMsgTemp msgTemp) {
                    // On success the feeding state is set to 1 and saved to storage, and the
                    // reported weight is shown at once.
                    d3Record.getState().setFeeding(1);
                    d3Record.save();
                    d3HomeDeviceView.setFeedingAmount(weight);
                    // The follow-up work runs 500 ms later on the main looper. It starts the
                    // presenter's feed timer, rebuilds today's daily feeds from the device view's
                    // current list and stored statistic, and shows the clean animation.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.startFeedTimer(msgTemp);
                            // Today's date in yyyyMMdd form, parsed to an int, keys
                            // D3Utils.getD3Statistic for this device.
                            mPresenter.getD3DailyFeeds(msgTemp, d3HomeDeviceView.getD3DailyFeeds(), D3Utils.getD3Statistic(deviceId, Integer.parseInt(dateFormat.format(new Date()))));
                            d3HomeDeviceView.showCleanGifView();
                        }
                    }, 500);
                }
            });
            mManualFeedWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirst){
            isFirst = false;
            // Runs once per activity instance because isFirst is cleared first. d3Record must
            // already be set by setupView when the 500 ms timer fires, since showErrorWindow
            // dereferences it. onDestroy cancels a timer that has not fired.
            errorWindowDisposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            showErrorWindow(d3Record);
                        }
                    });

        }
    }

    /**
     * 显示设备离线或故障提示
     *
     * @param d3Record
     */

    private void showErrorWindow(D3Record d3Record) {
        if (d3Record.getState().getPim() == 0){
            new BleDeviceHomeOfflineWarnWindow(this, 9, getString(R.string.K2_offline_title), R.drawable.d3_remind_offline_icon, this).showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }else{
            if (d3Record.getState().getErrorLevel() == 1){
                // The error code picks only the icon. "bat", "DC" and "moto" have their own
                // images, any other code uses the system error image, and every case shows the
                // same title with the state's error detail.
                switch (d3Record.getState().getErrorCode()){
                    case "bat":
                        new BleDeviceHomeTroubleWarnWindow(VirtualD3HomeActivity.this, 9,
                                getString(R.string.Failure_remind), d3Record.getState().getErrorDetail(),
                                R.drawable.d3_bat_error).showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        break;
                    case "DC":
                        new BleDeviceHomeTroubleWarnWindow(VirtualD3HomeActivity.this, 9,
                                getString(R.string.Failure_remind), d3Record.getState().getErrorDetail(),
                                R.drawable.d3_dc_error).showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        break;
                    case "moto":
                        new BleDeviceHomeTroubleWarnWindow(VirtualD3HomeActivity.this, 9,
                                getString(R.string.Failure_remind), d3Record.getState().getErrorDetail(),
                                R.drawable.d3_impeller_error).showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        break;
                    default:
                        new BleDeviceHomeTroubleWarnWindow(VirtualD3HomeActivity.this, 9,
                                getString(R.string.Failure_remind), d3Record.getState().getErrorDetail(),
                                R.drawable.d3_system_error).showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        break;


                }
            }
        }
    }

    /**
     * Builds a prompt in which the link text, appended after the head text, is green, underlined
     * and clickable. Tapping it opens the calibration video URL that ApiTools looks up by key.
     */
    private void showTipWindow() {
        String head = getString(R.string.D3_calibration_prompt);
        String link = getString(R.string.D3_calibration_video);
        final int color = CommonUtils.getColorById(R.color.d3_main_green);
        SpannableString spanableInfo = new SpannableString(head +  link);
        // Both spans cover the first occurrence of link in the combined string, and flag 33 is
        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. If head is 20 characters and link 6, the spans cover
        // positions 20 to 26.
        spanableInfo.setSpan(new ForegroundColorSpan(color),
                spanableInfo.toString().indexOf(link),
                spanableInfo.toString().indexOf(link) + (link).length(), 33);
        spanableInfo.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                VirtualD3HomeActivity.this.launchActivity(WebviewActivity.newIntent(VirtualD3HomeActivity.this, "", ApiTools.getWebUrlByKey("d3_calibration_video")));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(color);
                ds.setUnderlineText(true);
            }
        }, spanableInfo.toString().indexOf(link),
                spanableInfo.toString().indexOf(link) + (link).length(), 33);
        // The tip window's height argument is half the screen height, and D3_HOME_TIP is then
        // stored so the prompt is recorded as shown.
        new D3TipWindow(this, getString(R.string.Prompt), spanableInfo, BaseApplication.displayMetrics.heightPixels / 2, true).showAtLocation(getWindow().getDecorView(),
                Gravity.CENTER, 0, 0);
        DataHelper.setBooleanSF(this, "D3_HOME_TIP", true);
    }


    /**
     * Called from the offline window. It opens the Wi-Fi settings screen for this device.
     */
    @Override
    public void onClickSeeDetails() {
        launchActivity(BleDeviceWifiSettingActivity.newIntent(this, d3Record.getDeviceId(), 9));
    }

    /**
     * Called from the offline window. It restarts network binding with this record's id and
     * Bluetooth MAC and false as the last argument, unlike the add-device path in onClick.
     */
    @Override
    public void onClickReset() {
        launchActivity(BleDeviceBindNetWorkActivity.newIntent(this, d3Record.getDeviceId(),
                9, d3Record.getBtMac(), false));
    }

    /**
     * EventBus subscriber that closes this screen when the event carries device type 9, the same
     * type value this activity passes to the bind and settings screens.
     */
    @Subscriber
    public void finishDevicePage(FinishDevicePageMsg event) {
        if (event.getDeviceType() == 9) {
            killMyself();
        }
    }

    /**
     * 初始化提示页面
     */
    private void initTipPanel() {
        int[] images = {R.drawable.d3_tip_1, R.drawable.d3_tip_2, R.drawable.d3_tip_3, R.drawable.d3_tip_4};
        int[] contents = {R.string.D3_new_function_notice_one, R.string.D3_new_function_notice_two, R.string.D3_new_function_notice_three, R.string.D3_new_function_notice_four};
        int[] titles = {R.string.D3_new_function_notice_title_one, R.string.D3_new_function_notice_title_two, R.string.D3_new_function_notice_title_three, R.string.D3_new_function_notice_title_four};
        tipPanel = View.inflate(this, R.layout.k2_home_tip_layout, null);
        viewPager = tipPanel.findViewById(R.id.feed_pager);
        indicator = tipPanel.findViewById(R.id.feed_indicator);
        parent = tipPanel.findViewById(R.id.feed_parent);
        tipClose = tipPanel.findViewById(R.id.feed_close);
        llTipRoot = tipPanel.findViewById(R.id.ll_feed_tip_root);
        viewPager.setBackgroundColor(0xFF000000);
        tipClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check plus clearing tipPanel makes a second tap on close do nothing,
                // instead of removing a view that is no longer attached.
                if (tipPanel != null){
                    flD3Root.removeView(tipPanel);
                    tipPanel = null;
                    DataHelper.setBooleanSF(VirtualD3HomeActivity.this, "D3_HOME_IS_FIRST", true);
                }
            }
        });

        indicator.setFillColor(getResources().getColor(R.color.d3_main_green));
        indicator.setPageColor(getResources().getColor(R.color.white));
        TipPageAdapter tipAdapter = new TipPageAdapter(images, contents, titles, this, 0);
        tipAdapter.setTitleTextColor(R.color.white);
        viewPager.setAdapter(tipAdapter);
        indicator.setIndicatorStyle(1);
        // Binds the indicator to the pager at page 0 with the adapter's page count.
        indicator.setViewPager(viewPager, 0, tipAdapter.getCount());
        flD3Root.addView(tipPanel);

        DisplayMetrics metrics = BaseApplication.displayMetrics;
        final int h = metrics.heightPixels;
        final int w = metrics.widthPixels;
        // Screens narrower than 9:16 get a card of 85% width and 70% height, and others 80% and
        // 72%. 1080x2340 gives a ratio of 0.46, so the card is 918x1638. 1080x1920 is exactly
        // 0.5625, so it gets 864x1382.
        if (w * 1.0f / h < 0.5625f){
            parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ViewGroup.LayoutParams lp = parent.getLayoutParams();
                    DisplayMetrics metrics = BaseApplication.displayMetrics;
                    final int h = metrics.heightPixels;
                    lp.width = (int)(w * 0.85f);
                    lp.height = (int)(h * 0.7f);
                    parent.setLayoutParams(lp);
                    // The listener removes itself after the first layout pass, so the size is
                    // applied once. Otherwise setLayoutParams would trigger another layout and run
                    // it again.
                    parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }else{
            parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ViewGroup.LayoutParams lp = parent.getLayoutParams();
                    DisplayMetrics metrics = BaseApplication.displayMetrics;
                    final int h = metrics.heightPixels;
                    lp.width = (int)(w * 0.8f);
                    lp.height = (int)(h * 0.72f);
                    parent.setLayoutParams(lp);
                    parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * Shows a delete-confirmation popup at 80% of screen width. Cancel only closes it, while
     * confirm closes it and opens the same buy-or-add-device prompt as the settings button; no
     * record is removed here.
     */
    @Override
    public void onViewClick(int type, int index, int timeLeft, int clickedPosition) {
        View deleteView = LayoutInflater.from(VirtualD3HomeActivity.this).inflate
                (R.layout.pop_d3_delete_eat_record, null);
        final EasyPopupWindow popupWindow = new EasyPopupWindow(this);
        popupWindow.setOutsideTouchable(false);
        ((TextView) deleteView.findViewById(R.id.tv_cancel)).setOnClickListener(v -> popupWindow.dismiss());
        ((TextView) deleteView.findViewById(R.id.tv_confirm)).setOnClickListener(v -> {
            popupWindow.dismiss();
            new ExperienceMoreWindow(VirtualD3HomeActivity.this, new ExperienceMoreWindow.OnClickListener() {
                @Override
                public void onClickFirstChoice() {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", UserInforUtils.getAccount().getRegion());
                    MallUtils.goToWebOrProductDetail(VirtualD3HomeActivity.this, mPresenter.getDeviceUrl(),2);
                }

                @Override
                public void onClickSecondChoice() {
                    // Same owner check as the settings prompt: only the current family owner may
                    // start binding a real device, and others get the warning toast.
                    if (Long.parseLong(UserInforUtils.getCurrentUserId(VirtualD3HomeActivity.this)) != FamilyUtils.getInstance().getCurrentFamilyInfo(VirtualD3HomeActivity.this).getOwner()) {
                        TordaviaToast.showTopToast(VirtualD3HomeActivity.this, getResources().getString(R.string.Bind_device_family_check_prompt), R.drawable.top_toast_warn_icon, 1);
                    } else {
                        launchActivity(BleDeviceBindNetWorkActivity.newIntent(VirtualD3HomeActivity.this, 0, 9, "", true));
                    }
                }
            }, CommonUtils.getAppContext().getResources().getString(R.string.Prompt),
                    CommonUtils.getAppContext().getResources().getString(R.string.Experience_prompt),
                    CommonUtils.getAppContext().getResources().getString(R.string.Buy_immediately),
                    CommonUtils.getAppContext().getResources().getString(R.string.Device_add), !TextUtils.isEmpty(mPresenter.getDeviceUrl())).show(getWindow().getDecorView());

        });
        popupWindow.setContentView(deleteView);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setWidth((int) (BaseApplication.displayMetrics.widthPixels * 0.8f));
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }


    /**
     * Supplies this screen's device id, boxed as a Long, to code that works through IK3Context.
     */
    @Override
    public Long getK3DeviceId() {
        return deviceId;
    }

    /**
     * Called by the device view once the center progress view is measured. The guide view is
     * resized to that height, and the guide choice waits for the next layout pass so it sees the
     * new size. The listener removes itself first so the choice runs only once.
     */
    @Override
    public void onComplete(final int height, final View guideView) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) guideView.getLayoutParams();
        lp.height = height;
        guideView.setLayoutParams(lp);
        guideView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                guideView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                filterCenterProgressViewGuide(guideView);
            }
        });
    }

    /**
     * Walks preference flags in a fixed order and takes only the first step whose flag is still
     * false: the center-progress guide, then the delayed guide view, then the tips window. When
     * all three are true it asks for the surplus-grain reminder instead.
     */
    private void filterCenterProgressViewGuide(View guideView) {
        if (!DataHelper.getBooleanSF(this, "D3_HOME_GUIDE_PAGE_IS_FIRST")){
            showCenterProgressViewGuide(guideView);
        }else if(!DataHelper.getBooleanSF(this, "D3_HOME_SET_TIP")){
            // Same 500 ms main-thread delay as in initData before showGuideView runs.
            disposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            showGuideView();
                        }
                    });
        }else if (!DataHelper.getBooleanSF(this, "D3_HOME_ADJUST_TIP")){
            onBottomMenuClick(VirtualD3HomeDeviceView.MenuType.SHOW_TIPS);
        }else{
            onBottomMenuClick(VirtualD3HomeDeviceView.MenuType.SHOW_SURPLUS_GRAIN_CONTROL_TIP);// 显示余粮管控提示
        }
    }

    private void refreshPetTitleView(List<Pet> pets) {
    }

    public void showCenterProgressViewGuide(final View guideView) {
    }

    public void showGuideView(){
    }

    @Override
    public void onChartClick(int index, String xValueText) {

    }

    public void onDeleteFeedRecordClick(int index, int position) {
    }
}
