/*
 * Drives the home screen of a feeder device with two buckets. It reads the device id and optional
 * widget JSON from saved state or the launching intent, hands the id to the injected presenter,
 * and renders what the presenter pushes back into a D4sHomeDeviceView and a row of pet avatars in
 * the toolbar. Menu taps from the device view go through onBottomMenuClick to popups, presenter
 * calls or other screens. On resume a chain of delayed popups runs: an offline warning, an OTA
 * check, upgrade prompts, then initWindow's fault and food warnings. Event bus subscribers refresh
 * data, delete records, follow the date picker and close the page.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import com.tordavia.android.activities.tordaviaBleDevice.d3.FeederConsumablesActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.component.DaggerD4sHomeComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sHomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sDailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRemoveData;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.model.D4sUpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.module.D4sHomeModule;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter.D4sHomePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.widget.BaseEditWindow;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.widget.D4sHomeDeviceView;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.widget.D4sManualWindow;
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
import com.tordavia.android.utils.CommonUtils;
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
import org.simple.eventbus.ThreadMode;

/**
 * Implements the listener interfaces of the device view, the offline warning window and the edit
 * window, so each of them calls back into this one activity object.
 */
public class D4sHomeActivity extends BaseActivity<D4sHomePresenter> implements D4sHomeContract.View, View.OnClickListener, D4sHomeDeviceView.MenuOnClickListener, D4sHomeDeviceView.ChartOnClickListener, BleDeviceHomeOfflineWarnWindow.OfflineClickListener, IK3Context, BaseEditWindow.OnClickOk {
    /**
     * Bound in initViews; the remaining view fields are bound there too.
     */
    ImageView imgD4Setting;
    D4sHomeDeviceView d4HomeDeviceView;
    FrameLayout flD4Root;
    LinearLayout viewTitleCenter;
    TextView toolbarTitle;



    /**
     * Kept so that showDatePickerWindow opens no second picker while one is showing, and so
     * refreshDatePickerDate can update the open one.
     */
    private DatePickerWindow datePickerWindow;
    /**
     * Formats a day as eight digits (year, month, day) for getD4sDailyFeeds.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * Read from saved state or the intent; it is 0 when the intent has no such extra.
     */
    private long deviceId;
    /**
     * Parsed from widget JSON. It is consumed at most once, in refreshFeederPlanContent, and set
     * to null there. Until then onSaveInstanceState writes it back so the pending widget action
     * survives recreation.
     */
    private WidgetDataInfo widgetDataInfo;
    /**
     * Set by setupView and reloaded in initWindow. Most handlers below dereference it, so it must
     * hold a record before they run.
     */
    private D4sRecord d4sRecord;
    /**
     * Built lazily on first use and reused afterwards.
     */
    private NormalCenterTipWindow deepEnergySavingTipWindow;
    private BaseEditWindow baseEditWindow;
    // bucket whose name is being edited: 1 or 2
    private int index;
    /**
     * Makes the first initWindow call show fault and food warnings. Every later call loads the
     * plan and rebuilds the view instead.
     */
    private boolean isFirst = true;
    /**
     * Holds every delayed popup subscription so onDestroy can cancel them all at once.
     */
    private final CompositeDisposable timerDisposables = new CompositeDisposable();
    /**
     * Stays null until the presenter calls passRelatedProductsInfor. It is then passed to the
     * settings and consumables screens.
     */
    private RelatedProductsInfor relatedProductsInfor;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run first, because the rest of this method uses d4HomeDeviceView and imgD4Setting.
        initViews();

        String widgetData;
        // Saved state wins over the intent, so a recreated activity keeps the same device and any
        // widget action not yet consumed.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            widgetData = savedInstanceState.getString("APP_WIDGET_EXTRA_DATA");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            widgetData = getIntent().getStringExtra("APP_WIDGET_EXTRA_DATA");
        }
        // Without widget JSON, widgetDataInfo stays null and refreshFeederPlanContent triggers no
        // automatic action.
        if (widgetData != null) {
            widgetDataInfo = new Gson().fromJson(widgetData, WidgetDataInfo.class);

        }
        // The presenter receives the device id before any listener can call it.
        mPresenter.initParams(deviceId);
        d4HomeDeviceView.setChartOnClickListener(this);
        d4HomeDeviceView.setMenuOnClickListener(this);
        d4HomeDeviceView.startLeftArrowAnimation();
        // Swiping the histogram asks the presenter for the statistic of the new page index.
        d4HomeDeviceView.setOnHistogramPageChange(new D4sHomeDeviceView.OnHistogramPageChange() {
            @Override
            public void pageChange(int current) {
                mPresenter.getFeedStatistic(current);
            }
        });
        imgD4Setting.setOnClickListener(this);
    }

    /**
     * Looks up the views of activity_d4s_home; the ids must exist in that layout or later calls on
     * these fields fail.
     */
    private void initViews() {
        imgD4Setting = findViewById(R.id.img_d4_setting);
        d4HomeDeviceView = findViewById(R.id.d4_home_device_view);
        flD4Root = findViewById(R.id.fl_d4_root);
        viewTitleCenter = findViewById(R.id.view_title_center);
        toolbarTitle = findViewById(R.id.toolbar_title);
        imgD4Setting.setOnClickListener(this);
    }

    /**
     * Handles the settings icon and the pet avatars that refreshPetTitleView adds to the title.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_d4_setting) {
            launchActivity(D4sSettingActivity.newIntent(this, deviceId, relatedProductsInfor));
        } else if (id == R.id.title_dog_info) {
            // The tag is the avatar's index in the pet list, or -1 for the add-pet placeholder.
            int index = (int) v.getTag();
            if (index >= 0) {
                // Takes the record from D4sUtils by device id rather than the d4sRecord field.
                D4sRecord d4Record = D4sUtils.getD4sRecordByDeviceId(deviceId);
                // An owned device opens the healthy-feed screen for that pet's id. A shared device
                // opens pet details with the Pet object from the share.
                if (d4Record.getDeviceShared() == null) { // 不是分享的设备
                    startActivity(HealthyFeedActivity.newIntent(this, d4Record.findRelatedPets().get(index).getId(), false));
                } else {
                    Pet pet = d4Record.getDeviceShared().getPets().get(index);
                    Intent intent = new Intent(this, PetDetailActivity.class);
                    intent.putExtra("com.tordavia.android.EXTRA_DOG", pet);
                    startActivity(intent);
                }

            } else {
                // The -1 placeholder opens the pet-change screen for this device.
                launchActivity(DeviceChangePetActivity.newIntent(this, deviceId, 20, true, true));
            }

        }
    }

    /**
     * Dagger builds the component from the app component and a module holding this view, then
     * injects mPresenter.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerD4sHomeComponent
                .builder()
                .appComponent(appComponent)
                .d4sHomeModule(new D4sHomeModule(this))
                .build()
                .inject(this);
    }

    /**
     * Returns the layout resource; initViews then looks up views inside it.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_d4s_home;
    }

    /**
     * A null record closes the page at once. Nothing else here runs for it.
     */
    @Override
    public void setupView(D4sRecord record) {
        d4sRecord = record;
        if (d4sRecord == null) {
            killMyself();
            return;
        }
        // An owned device's title is its name, or the default name when empty. A shared device
        // puts the owner's nickname and a dash in front, for example owner "Ann" and name
        // "Kitchen" give "Ann-Kitchen".
        if (d4sRecord.getDeviceShared() == null) {
            String name = d4sRecord.getName();
            if (!TextUtils.isEmpty(name)) {
                toolbarTitle.setText(name);
            } else {
                toolbarTitle.setText(getString(R.string.D4_name_default));
            }
        } else {
            String name = d4sRecord.getName();
            if (!TextUtils.isEmpty(name)) {
                toolbarTitle.setText(d4sRecord.getDeviceShared().getOwnerNick() + "-" + name);
            } else {
                toolbarTitle.setText(d4sRecord.getDeviceShared().getOwnerNick() + "-" + getString(R.string.D4_name_default));
            }
        }
        // The device view gets the record before the title row and settings icon are refreshed.
        d4HomeDeviceView.setD4Record(d4sRecord);
        setTitleStatus(d4sRecord);
    }

    /**
     * Reads the d4sRecord field, not the argument, so it relies on setupView having stored the
     * record. The settings icon shows a notify flag while DeviceCenterUtils reports a pending OTA
     * for this device.
     */
    @Override
    public void setTitleStatus(D4sRecord d4Record) {
        if (d4sRecord.getDeviceShared() != null) {
            refreshPetTitleView(d4sRecord.getDeviceShared().getPets());
        } else {
            refreshPetTitleView(d4sRecord.findRelatedPets());
        }
        if (DeviceCenterUtils.isD4NeedOtaById(d4sRecord.getDeviceId())) {
            imgD4Setting.setImageResource(R.drawable.btn_setting_with_notify_flag);
        } else {
            imgD4Setting.setImageResource(R.drawable.btn_setting);
        }
    }

    /**
     * Gives the device view the current record before the day's feeds, so the feeds draw against
     * it.
     */
    @Override
    public void refreshD4DailyFeeds(D4sDailyFeeds feeds) {
        d4HomeDeviceView.setD4Record(d4sRecord);
        d4HomeDeviceView.refreshDateData(feeds);
    }

    @Override
    public void refreshFeedStatistic(String type) {
        d4HomeDeviceView.refreshDateData(type);
    }

    @Override
    public void setFeedingAmount(int amount) {
        d4HomeDeviceView.setFeedingAmount(amount);
    }

    /**
     * Clears the container each call so repeated refreshes do not stack avatars.
     */
    private void refreshPetTitleView(List<Pet> pets) {
        viewTitleCenter.setVisibility(View.GONE);
        viewTitleCenter.removeAllViews();
        // With no pets, an owned device gets one add-pet placeholder tagged -1. A shared device
        // gets no avatar at all.
        if (CollectionUtil.isEmpty(pets)) {
            if (d4sRecord.getDeviceShared() == null) {
                View root = LayoutInflater.from(this).inflate(R.layout.layout_pet_title, null);
                ImageView imgPet = root.findViewById(R.id.dog_avatar);
                TextView tvPetName = root.findViewById(R.id.dog_name);
                imgPet.setImageResource(R.drawable.d2_home_add_pet);
                tvPetName.setVisibility(View.GONE);
                root.setTag(-1);
                viewTitleCenter.addView(root);
                root.setOnClickListener(this);
            }
            return;
        }
        // Null entries are skipped, but the tag stays i, so it still matches the position in the
        // list onClick looks up.
        for (int i = 0; i < pets.size(); i++) {
            Pet pet = pets.get(i);
            if (pet != null) {
                View root = LayoutInflater.from(this).inflate(R.layout.layout_pet_title, null);
                ImageView imgPet = root.findViewById(R.id.dog_avatar);
                TextView tvPetName = root.findViewById(R.id.dog_name);
                // For owned devices the fallback image depends on the pet type id: 1 picks the dog
                // header and any other id the cat header. Shared devices always fall back to the
                // dog header.
                if (d4sRecord.getDeviceShared() == null) {
                    ((BaseApplication) getApplication()).getAppComponent().imageLoader()
                            .loadImage(this, GlideImageConfig
                                    .builder()
                                    .url(pet.getAvatar())
                                    .imageView(imgPet)
                                    .errorPic(pets.get(i).getType().getId() == 1 ? R.drawable.default_header_dog : R.drawable.default_header_cat)
                                    .transformation(new GlideCircleTransformWithBorder(this, 1, getResources().getColor(R.color.feeder_recommended_daily_gray)))
                                    .build());
                } else {
                    ((BaseApplication) getApplication()).getAppComponent().imageLoader()
                            .loadImage(this, GlideImageConfig
                                    .builder()
                                    .url(pet.getAvatar())
                                    .imageView(imgPet)
                                    .errorPic(R.drawable.default_header_dog)
                                    .transformation(new GlideCircleTransformWithBorder(this, 1, getResources().getColor(R.color.feeder_recommended_daily_gray)))
                                    .build());
                }
                tvPetName.setVisibility(View.GONE);
                root.setTag(i);
                viewTitleCenter.addView(root);
                root.setOnClickListener(this);
            }
        }
    }

    /**
     * Routes every menu item of the device view. The statistic requests use 0 for day, 1 for week
     * and 2 for month.
     */
    @Override
    public void onBottomMenuClick(D4sHomeDeviceView.MenuType type) {
        switch (type) {
            case FEEDER_INLET:
                // Passes the constant 20, which the other device screens here also receive, along
                // with the related products loaded so far.
                launchActivity(FeederConsumablesActivity.newIntent(this, d4sRecord.getDeviceId(), relatedProductsInfor,
                        20));
                break;
            case FEED_NOW:
                showManualFeedWindow();
                break;
            case STOP_FEED:
                showCancelFeedingDialog();
                break;
            case FEED_PLAN:
                launchActivity(DeviceFeedPlansMainActivity.newIntent(this, d4sRecord.getDeviceId(), 20, false));
                break;
            case DATE_PICKER:
                // The presenter loads calendar data and then calls showDatePickerWindow.
                mPresenter.getCalendarData();
                break;
            case NO_MORE_REMIND:
                mPresenter.addedFood();
                break;
            case DEEP_ENERGY_SAVING:
                // Enabling goes through a confirmation window that writes "conservation" = "1".
                // Cancelling writes "0" directly, with no prompt.
                openDeepEnergySavingTipWindow();
                break;
            case DEEP_ENERGY_SAVING_CANCLE:
                mPresenter.updateDeviceSetting("conservation", "0");
                break;
            case WARN_LIST:
                launchActivity(D4sWarnsListActivity.newIntent(this, d4sRecord.getDeviceId(),
                        20));
                break;
            case TYPE_WEEK:
                mPresenter.getFeedStatistic(1);
                break;
            case TYPE_MONTH:
                mPresenter.getFeedStatistic(2);
                break;
            case TYPE_DATE:
                // Loads today's feeds and the day statistic together.
                mPresenter.getD4sDailyFeeds(dateFormat.format(Calendar.getInstance().getTime()));
                mPresenter.getFeedStatistic(0);
                break;
            case BUCKET_NAME_1:
                // index must be set before showEditWindow, which reads it for the title and
                // initial text. onOkCLick reads it again to pick the setting key.
                index = 1;
                showEditWindow();
                break;
            case BUCKET_NAME_2:
                index = 2;
                showEditWindow();
                break;
            default:
                break;
        }

    }

    /**
     * Stores the products for later screens and shows the promotion in the device view.
     */
    @Override
    public void passRelatedProductsInfor(RelatedProductsInfor infor) {
        relatedProductsInfor = infor;
        d4HomeDeviceView.setPromoteView(infor);
    }

    @Override
    public void removeRecord() {
        d4HomeDeviceView.removeRecord();
    }

    /**
     * Runs a pending widget action only once the device view reports isUnMask. If it is still
     * masked, widgetDataInfo is kept for a later call. Feed-now wins over feed-plan when both
     * flags are 1. Clearing the field stops later plan refreshes from repeating the action.
     */
    @Override
    public void refreshFeederPlanContent(DifferentFeedPlan plan, int position) {
        d4HomeDeviceView.refreshPlanView(plan);
        if(widgetDataInfo != null && d4HomeDeviceView.isUnMask()){
            if(widgetDataInfo.getFeed() == 1){
                feedNow();
            }else if(widgetDataInfo.getFeedPlan() == 1){
                setPlan();
            }
            widgetDataInfo = null;
        }
    }

    @Override
    public void onChartClick(int index, String date) {

    }

    @Override
    public void refreshTvHistoryRecord(int index) {
        // 什么都不做
    }

    /**
     * Opens the promotion's link through MallUtils using its URL type.
     */
    @Subscriber
    public void onPromoteData(PromoteData promoteData) {
        MallUtils.goToWebOrProductDetail(this, promoteData.getShareUrl(), promoteData.getUrlType());
    }

    /**
     * Delete type 1 removes eat records between start and end. Type 2 removes the feed record at
     * the start time. Any other type is ignored.
     */
    @Subscriber
    public void receiveRemoveData(D4sRemoveData data) {
        if (data.getDeleteType() == 1) {
            mPresenter.removeEatRecord(data.getStartTime(), data.getEndTime());
        } else if (data.getDeleteType() == 2) {
            mPresenter.removeFeedRecord(data.getStartTime());
        }
    }

    /**
     * The dialog cannot be dismissed by back or outside taps. Only OK calls stopFeeding, and
     * Cancel just closes it.
     */
    private void showCancelFeedingDialog() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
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
                })
                .show();
    }

    /**
     * Kept so that showManualFeedWindow never opens a second window while one is showing.
     */
    private D4sManualWindow mManualFeedWindow;

    private void showManualFeedWindow() {
        if (mManualFeedWindow != null && mManualFeedWindow.isShowing()) {
            return;
        }
        // The last amounts for each bucket come from CommonUtils and default to 1 when nothing is
        // stored.
        int lastAddedFood1 = CommonUtils.getSysIntMap(this, "DEVICE_ADD_MEAL_NOW_D4S_LAST_AMOUNT1", 1);
        int lastAddedFood2 = CommonUtils.getSysIntMap(this, "DEVICE_ADD_MEAL_NOW_D4S_LAST_AMOUNT2", 1);

        mManualFeedWindow = new D4sManualWindow(this, d4sRecord.getDeviceId());
        mManualFeedWindow.setNumberPickerValue(lastAddedFood1, lastAddedFood2);
        // The success callback is empty, so this activity does nothing after a manual feed.
        mManualFeedWindow.setFeedManualListener(new D4sManualWindow.onFeedManualListener() {
            @Override
            public void onFeedManualSuccess(int num1, int num2, int lastAddedFood1, int lastAddedFood2) {

            }
        });
        mManualFeedWindow.show(getWindow().getDecorView());
    }

    /**
     * Runs on every resume, so each return to the page repeats the offline and OTA checks.
     */
    @Override
    public void onResume() {
        super.onResume();
        // A state whose pim is 0 schedules the offline warning after 500 ms. The value is checked
        // again when the timer fires, because the state may have changed meanwhile.
        if (d4sRecord.getState() != null && d4sRecord.getState().getPim() == 0) {
            timerDisposables.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            if (d4sRecord.getState() != null && d4sRecord.getState().getPim() == 0) {
                                int iconResId = R.drawable.d4s_remind_offline_icon;
                                String warnTitle = getResources().getString(R.string.K2_offline_title);
                                BleDeviceHomeOfflineWarnWindow deviceOfflineWarnWindow = new BleDeviceHomeOfflineWarnWindow(D4sHomeActivity.this, 20, warnTitle, iconResId, D4sHomeActivity.this);
                                deviceOfflineWarnWindow.showAtLocation(D4sHomeActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                                // The OTA check waits until the offline window is dismissed, so
                                // the two popups never overlap.
                                deviceOfflineWarnWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        mPresenter.otaCheck(deviceId);
                                    }
                                });
                            } else {
                                mPresenter.otaCheck(deviceId);
                            }

                        }
                    }));
        } else {
            // Without that state the OTA check starts at once.
            mPresenter.otaCheck(deviceId);
        }

    }

    /**
     * Uses the same keys that initData reads back. The widget data is only written while it has
     * not been consumed.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        if (widgetDataInfo != null) {
            outState.putString("APP_WIDGET_EXTRA_DATA", new Gson().toJson(widgetDataInfo));
        }
    }

    @Override
    public void onDestroy() {
        // Disposing stops the offline, upgrade and warning timers from opening a popup on a destroyed activity.
        timerDisposables.dispose();
        // Drops the reference to the prim-upgrade window along with the activity.
        if (primUpgradeWindow != null) {
            primUpgradeWindow = null;
        }
        super.onDestroy();
    }

    /**
     * Builds an intent with only the device id, so no widget action follows.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, D4sHomeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    /**
     * Refreshes the day's feeds, device state and device detail after an outside feed change.
     */
    @Subscriber
    public void refreshData(RefreshFeedDataEvent event) {
        mPresenter.getD4DailyFeeds();
        mPresenter.updateDeviceState();
        mPresenter.initD4DeviceDetail();
    }

    /**
     * 深度节能 提示框
     */
    public void openDeepEnergySavingTipWindow() {
        if (deepEnergySavingTipWindow == null) {
            String format = getResources().getString(R.string.Deep_energy_saving_tip_content);
            int color1BeginIndex = String.format(format, getResources().getString(R.string.Deep_energy_saving_tip_content1), getResources().getString(R.string.Deep_energy_saving_tip_content2)).indexOf(getResources().getString(R.string.Deep_energy_saving_tip_content1));
            int color2BeginIndex = String.format(format, getResources().getString(R.string.Deep_energy_saving_tip_content1), getResources().getString(R.string.Deep_energy_saving_tip_content2)).indexOf(getResources().getString(R.string.Deep_energy_saving_tip_content2));
            String sss = String.format(format, getResources().getString(R.string.Deep_energy_saving_tip_content1), getResources().getString(R.string.Deep_energy_saving_tip_content2));
            SpannableString spannableString = new SpannableString(sss);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.manual_add_water_orange)), color1BeginIndex, color1BeginIndex + getResources().getString(R.string.Deep_energy_saving_tip_content1).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.manual_add_water_orange)), color2BeginIndex, color2BeginIndex + getResources().getString(R.string.Deep_energy_saving_tip_content2).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            deepEnergySavingTipWindow = new NormalCenterTipWindow(
                    this,
                    new NormalCenterTipWindow.OnClickOk() {
                        @Override
                        public void onOkClick() {
                            // OK turns the mode on through the presenter and closes the window.
                            // Cancel adds nothing here.
                            mPresenter.updateDeviceSetting("conservation", "1");
                            deepEnergySavingTipWindow.dismiss();

                        }

                        @Override
                        public void onCancelClick() {

                        }
                    },
                    getResources().getString(R.string.Deep_energy_saving_tip_title), spannableString
            );
            deepEnergySavingTipWindow.setOkButtonText(getResources().getString(R.string.Open));
        }
        // Shows the cached window again unless it is already showing.
        if (!deepEnergySavingTipWindow.isShowing()) {
            deepEnergySavingTipWindow.show(getWindow().getDecorView());

        }
    }

    /**
     * Supplies the device id to code that works against IK3Context.
     */
    @Override
    public Long getK3DeviceId() {
        return deviceId;
    }

    /**
     * Opens one edit window for the bucket in index. Names are limited to 12 characters, and the
     * title and tip are prefixed "1#" or "2#".
     */
    private void showEditWindow() {
        if (baseEditWindow != null && baseEditWindow.isShowing()) {
            return;
        }
        baseEditWindow = new BaseEditWindow(this, this);
        baseEditWindow.setEditTextMaxLength(12);
        baseEditWindow.setTitle(String.format("%s%s", index == 1 ? "1#" : "2#", getResources().getString(R.string.Bucket_name)));
        baseEditWindow.setTvTip(getResources().getString(R.string.Please_edit_bucket_name, index == 1 ? "1#" : "2#"));
        // Prefills the stored name of that bucket when it is not empty.
        if (index == 1 && !TextUtils.isEmpty(d4sRecord.getSettings().getBucketName1())) {
            baseEditWindow.setEditText(d4sRecord.getSettings().getBucketName1());
        }
        if (index == 2 && !TextUtils.isEmpty(d4sRecord.getSettings().getBucketName2())) {
            baseEditWindow.setEditText(d4sRecord.getSettings().getBucketName2());
        }
        baseEditWindow.setTvOk(getResources().getString(R.string.Okay));
        baseEditWindow.show(getWindow().getDecorView());
    }

    /**
     * Closes the window and saves the text under bucketName1 or bucketName2, chosen by the index
     * set from the menu.
     */
    @Override
    public void onOkCLick(String text) {
        if (baseEditWindow != null && baseEditWindow.isShowing()) {
            baseEditWindow.dismiss();
        }
        mPresenter.updateDeviceSetting(index == 1 ? "bucketName1" : "bucketName2", text);
    }

    /**
     * Delivered on the main thread. Reloads the device detail after a setting changes.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshData(D4sUpdateSettingEvent event) {
        mPresenter.initD4DeviceDetail();
    }

    /**
     * selectedDates comes from the presenter. The picker also gets the record's creation time, and
     * tapping a day calls getDataPicker with that item.
     */
    @Override
    public void showDatePickerWindow(String selectedDates) {
        if (datePickerWindow != null && datePickerWindow.isShowing()) {
            return;
        }
        datePickerWindow = new DatePickerWindow(this, d4sRecord.getCreatedAt(), selectedDates,
                20, deviceId, item -> mPresenter.getDataPicker(item), true);
        datePickerWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Only an open picker is refreshed; a closed one is left alone.
     */
    @Override
    public void refreshDatePickerDate() {
        if (datePickerWindow != null && datePickerWindow.isShowing()) {
            datePickerWindow.refreshData();
        }
    }

    /**
     * DatePickerUtils turns the picked string into an offset, and the target page is one less.
     * Offset 3, for example, selects page 2.
     */
    @Subscriber
    public void datePickerItemClick(CalendarItemClickEvent event) {
        int position = DatePickerUtils.getOffset(event.getStr());
        // With eatRecord set to 1, the device view scrolls to that page. Otherwise the presenter's
        // isFirst flag is cleared and the statistic for the page is requested. Both paths close
        // the picker.
        if(d4sRecord.getSettings().getEatRecord() == 1){
            d4HomeDeviceView.setCurrentItem(position - 1);
            if (datePickerWindow != null && datePickerWindow.isShowing()) {
                datePickerWindow.dismiss();
            }
        }else {
            mPresenter.isFirst = false;
            mPresenter.getFeedStatistic(position - 1);
            if (datePickerWindow != null && datePickerWindow.isShowing()) {
                datePickerWindow.dismiss();
            }
        }
    }

    /**
     * Closes this page when any part of the app posts FinishDevicePageMsg.
     */
    @Subscriber
    public void finishDevicePage(FinishDevicePageMsg msg) {
        killMyself();
    }

    /**
     * Makes the recommended-upgrade prompt appear at most once per activity instance. Later calls
     * go straight to the next step.
     */
    private boolean isShowRecommendUpgradeWindow = false;
    OtaPromptWindow otaPromptWindow;
    @SuppressLint("CheckResult")
    @Override
    public void showForceUpgradeWindow() {
        timerDisposables.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (d4sRecord.getDeviceShared() != null) {
                            if (otaPromptWindow == null || !otaPromptWindow.isShowing()) {
                                otaPromptWindow = new OtaPromptWindow(D4sHomeActivity.this, getResources().getString(R.string.Ota_prompt_share), getResources().getString(R.string.I_know),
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
                                }, true);
                                otaPromptWindow.setTouchOutsideAble(false);
                                otaPromptWindow.setCheckboxVisibility(View.GONE);
                                otaPromptWindow.show(getWindow().getDecorView());
                            }
                        } else {
                            if (otaPromptWindow == null || !otaPromptWindow.isShowing()) {
                                otaPromptWindow = new OtaPromptWindow(D4sHomeActivity.this, getResources().getString(R.string.Ota_prompt), getResources().getString(R.string.Update_right_now), getResources().getString(R.string.Close),
                                        new OtaPromptWindow.OnClickListener() {
                                    @Override
                                    public void onCancel() {
                                        killMyself();
                                    }

                                    @Override
                                    public void onConfirm() {
                                        launchActivity(D4sSettingOtaActivity.newIntent(D4sHomeActivity.this, deviceId));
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

    @SuppressLint("CheckResult")
    @Override
    public void showRecommendUpgradeWindow(OtaCheckResult result) {
        if (DataHelper.getBooleanSF(this, deviceId + 20L + result.getVersion())) {
            // The bind-complete key is "20", the device id, then the suffix, for example
            // "201000DEVICE_BIND_COMPLETE". When it is true the device-info screen opens;
            // otherwise initWindow runs.
            if (DataHelper.getBooleanSF(D4sHomeActivity.this, "20" + String.valueOf(deviceId) + "DEVICE_BIND_COMPLETE")) {
                launchActivity(DeviceSetInfoActivity.newIntent(this, deviceId, 20, true));
            } else {
                initWindow();
            }
        } else {
            // The first time, an owned device gets the prompt after 500 ms and a shared device
            // goes through noUpgrade.
            if (!isShowRecommendUpgradeWindow) {
                isShowRecommendUpgradeWindow = true;
                timerDisposables.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                if (d4sRecord.getDeviceShared() == null) {
                                    if (otaPromptWindow == null || !otaPromptWindow.isShowing()) {
                                        otaPromptWindow = new OtaPromptWindow(D4sHomeActivity.this, getResources().getString(R.string.Ota_prompt),
                                                getResources().getString(R.string.Update_right_now),
                                                getResources().getString(R.string.Cancel), new OtaPromptWindow.OnClickListener() {
                                            @Override
                                            public void onCancel() {
                                                // With the checkbox ticked, Cancel stores the skip
                                                // flag for this version before moving on to the
                                                // bind-complete step.
                                                if (otaPromptWindow.isChecked()) {
                                                    DataHelper.setBooleanSF(D4sHomeActivity.this, deviceId + 20L + result.getVersion(), true);
                                                }
                                                if (DataHelper.getBooleanSF(D4sHomeActivity.this, "20" + String.valueOf(deviceId) + "DEVICE_BIND_COMPLETE")) {
                                                    launchActivity(DeviceSetInfoActivity.newIntent(D4sHomeActivity.this, deviceId, 20, true));
                                                } else {
                                                    initWindow();
                                                }
                                            }

                                            @Override
                                            public void onConfirm() {
                                                // With the checkbox ticked, confirming also stores
                                                // the skip flag, then opens the OTA screen. This
                                                // page stays open.
                                                if (otaPromptWindow.isChecked()) {
                                                    DataHelper.setBooleanSF(D4sHomeActivity.this, deviceId + 20L + result.getVersion(), true);
                                                }
                                                launchActivity(D4sSettingOtaActivity.newIntent(D4sHomeActivity.this, deviceId));

                                            }

                                            @Override
                                            public void onBack() {

                                            }
                                        }, true);
                                        // Unlike the forced prompt, this one can be closed by an
                                        // outside tap and shows the skip checkbox. Back does
                                        // nothing here.
                                        otaPromptWindow.setTouchOutsideAble(true);
                                        otaPromptWindow.setCheckboxVisibility(View.VISIBLE);
                                        otaPromptWindow.show(getWindow().getDecorView());
                                    }
                                } else {
                                    noUpgrade();
                                }
                            }
                        }));
            } else {
                if (DataHelper.getBooleanSF(D4sHomeActivity.this, "20" + String.valueOf(deviceId) + "DEVICE_BIND_COMPLETE")) {
                    launchActivity(DeviceSetInfoActivity.newIntent(this, deviceId, 20, true));
                } else {
                    initWindow();
                }
            }
        }

    }

    private NewIKnowWindow primUpgradeWindow;
    @Override
    public void showPrimUpgradeWindow(int flag) {
        openPrimUpgradeWindow(flag);
    }

    /**
     * Built and shown only while the field is null, and onDestroy is the only place that clears
     * it, so it appears at most once per instance. With flag 1, acknowledging closes the page.
     */
    public void openPrimUpgradeWindow(int flag) {
        if (primUpgradeWindow == null) {
            primUpgradeWindow = new NewIKnowWindow(
                    this,
                    null, getResources().getString(R.string.forbid_device_update), null
            );
            primUpgradeWindow.setOnClickIKnowListener(() -> {
                if (flag == 1) {
                    killMyself();
                }
            });
            primUpgradeWindow.show(getWindow().getDecorView());

        }
    }

    /**
     * The first call schedules showErrorWindow after 500 ms. Each later call shows the guide until
     * the D4S_HOME_DATA_GUIDE flag is set, requests plan 1, reloads the record from D4sUtils and
     * rebuilds the view through setupView.
     */
    private void initWindow() {
        if (isFirst) {
            isFirst = false;
            timerDisposables.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            showErrorWindow(d4sRecord);
                        }
                    }));
        } else {
            // 获取喂食方案
            if(!DataHelper.getBooleanSF(this ,"D4S_HOME_DATA_GUIDE")){
                d4HomeDeviceView.showGuideView();
            }
            mPresenter.getPlan(1);
            d4sRecord = D4sUtils.getD4sRecordByDeviceId(deviceId);
            setupView(d4sRecord);
        }
    }

    /**
     * Takes the same step that follows a skipped or cancelled recommended upgrade.
     */
    @Override
    public void noUpgrade() {
        if (DataHelper.getBooleanSF(D4sHomeActivity.this, "20" + String.valueOf(deviceId) + "DEVICE_BIND_COMPLETE")) {
            launchActivity(DeviceSetInfoActivity.newIntent(this, deviceId, 20, true));
        } else {
            initWindow();
        }
    }

    /**
     * No fault is assumed when the state is null, or when the error code is empty and pim is 1 or
     * 2; then only the food check runs. Otherwise only error level 1 with one of the listed codes
     * shows a fault window, and the food check runs when it is dismissed. Any other level or code
     * shows nothing, not even the food warning.
     */
    private void showErrorWindow(D4sRecord d4sRecord) {
        if (d4sRecord.getState() == null || (TextUtils.isEmpty(d4sRecord.getState().getErrorCode()) && (d4sRecord.getState().getPim() == 1 || d4sRecord.getState().getPim() == 2))) { // 无异常
            showFoodWarnWindow(d4sRecord);
        } else {
            if (d4sRecord.getState().getErrorLevel() == 1) {
                int iconResId;
                BleDeviceHomeTroubleWarnWindow bleDeviceHomeTroubleWarnWindow;
                // The four codes in the first group share the system error icon, and "DC" has its
                // own icon. Both groups show the state's error detail text.
                switch (d4sRecord.getState().getErrorCode()) {
                    case "grat":
                    case "sys":
                    case "moto":
                    case "rtc_c":
                        iconResId = R.drawable.d4s_system_error;
                        bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(this, 20, getResources().getString(R.string.Failure_remind), d4sRecord.getState().getErrorDetail(), iconResId);
                        bleDeviceHomeTroubleWarnWindow.showAtLocation(D4sHomeActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        bleDeviceHomeTroubleWarnWindow.setOnDismissListener(() -> {
                            showFoodWarnWindow(d4sRecord);
                        });
                        break;
                    case "DC":
                        iconResId = R.drawable.d4s_dc_error;
                        bleDeviceHomeTroubleWarnWindow = new BleDeviceHomeTroubleWarnWindow(this, 20, getResources().getString(R.string.Failure_remind), d4sRecord.getState().getErrorDetail(), iconResId);
                        bleDeviceHomeTroubleWarnWindow.showAtLocation(D4sHomeActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        bleDeviceHomeTroubleWarnWindow.setOnDismissListener(() -> {
                            showFoodWarnWindow(d4sRecord);
                        });
                        break;
                }
            }
        }

    }

    /**
     * Warns only when the state exists, pim is not 0 and at least one bucket's food value is 0.
     * For example, pim 1, food1 0 and food2 5 shows the warning.
     */
    private void showFoodWarnWindow(D4sRecord d4sRecord) {
        if (!(d4sRecord.getState() != null && d4sRecord.getState().getPim() != 0 && (d4sRecord.getState().getFood1() == 0 || d4sRecord.getState().getFood2() == 0))) {
            return;
        }
        d4HomeDeviceView.showFoodWarnDialog();
    }


    /**
     * Called from the offline warning window. Opens the network settings of this device.
     */
    @Override
    public void onClickSeeDetails() {
        launchActivity(BleDeviceWifiSettingActivity.newIntent(this, d4sRecord.getDeviceId(), 20));
    }

    /**
     * Also from the offline warning window. Restarts network binding with the device's Bluetooth
     * MAC.
     */
    @Override
    public void onClickReset() {
        launchActivity(BleDeviceBindNetWorkActivity.newIntent(this, d4sRecord.getDeviceId(), 20, d4sRecord.getBtMac(), false));
    }

    /**
     * Reuses the menu routing, so a widget-started feed opens the same manual feed window as the
     * button.
     */
    private void feedNow() {
        onBottomMenuClick(D4sHomeDeviceView.MenuType.FEED_NOW);
    }

    /**
     * Likewise opens the feed plan screen exactly as the menu item does.
     */
    private void setPlan() {
        onBottomMenuClick(D4sHomeDeviceView.MenuType.FEED_PLAN);
    }

}
