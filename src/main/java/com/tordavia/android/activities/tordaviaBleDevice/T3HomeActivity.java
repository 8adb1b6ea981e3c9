/*
 * Runs the home screen for one device, whose id and optional widget request come from saved state
 * or the launch intent in initData. The presenter loads the device and calls back into setupView,
 * the statistics, record and calendar methods, and the upgrade callbacks. onResume starts an OTA
 * check, first showing an offline warning when the device's overall state is 2. Its outcome
 * reaches showForceUpgradeWindow, showRecommendUpgradeWindow or noUpgrade; the last two either
 * leave for DeviceSetInfoActivity or run initWindow. initWindow then chains an error window, a
 * first-run tip panel, the kitten-protection guide, a once-a-day pet-out dialog and any pending
 * widget action. The shared t3Record and familyInfor fields and DataHelper preference flags decide
 * which prompts appear.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.InterceptViewPager;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.imageloader.glide.GlideCircleTransform;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.appwidget.mode.large.WidgetDataInfo;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.cozy.widget.EasyPopupWindow;
import com.tordavia.android.activities.device.DeviceSetInfoActivity;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.mall.mode.PromoteData;
import com.tordavia.android.activities.pet.PetCreateActivity;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.SelectPetAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.T3TipPageAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerT3HomeComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.FinishDevicePageMsg;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3DeviceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3StatisticResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ToiletCompareResult;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.T3HomePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.PetOutTip;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T3OrT4DataUtil;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleDeviceHomeOfflineWarnWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BleDeviceHomeTroubleWarnWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.KittenProtectionWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.OpenKittenProtectionWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.OtaPromptWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.T3HomeDeviceView;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CalendarItemClickEvent;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.DatePickerUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.DatePickerWindow;
import com.tordavia.android.activities.statistics.WeightRecordActivity;
import com.tordavia.android.activities.universalWindow.SpannableStringColorsWindow;
import com.tordavia.android.api.http.apiResponse.HomeDeviceListRsp;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;
import com.viewpagerindicator.CirclePageIndicator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.Subscriber;

/**
 * Acts as the presenter's view and as the listener for the device view's menu and record taps, the
 * offline warning window's buttons and the pet-selection adapter. Popups are anchored to the
 * window's decor view, and most are rebuilt on each call rather than reused.
 */
public class T3HomeActivity extends BaseActivity<T3HomePresenter> implements View.OnClickListener,
        T3HomeContract.View, T3HomeDeviceView.MenuOnClickListener, T3HomeDeviceView.RecordOnClickListener,
        BleDeviceHomeOfflineWarnWindow.OfflineClickListener, SelectPetAdapter.OnClickListener {

    ImageView toolbarSetting;
    /**
     * Device id passed to the presenter and to every launched page. It is 0 when neither saved
     * state nor the intent carries the extra.
     */
    private long mDeviceId;
    FrameLayout flT3RootView;
    T3HomeDeviceView t3HomeDeviceView;
    /**
     * Latest record delivered by setupView, and reloaded from the device cache by
     * showToiletUnusedDialog. onResume, initWindow, the status chips and most popups dereference
     * it, so they rely on setupView having stored a non-null record.
     */
    private T3Record t3Record;
    /**
     * Product info from passRelatedProductsInfor, forwarded to the settings and consumables pages.
     * It stays null until the presenter delivers it.
     */
    private RelatedProductsInfor relatedProductsInfor;
    /**
     * Pending clean or deodorize request parsed from the widget JSON extra. initWindow consumes it
     * once and then clears it.
     */
    private WidgetDataInfo widgetDataInfo;
    /**
     * Holds only the onResume offline-warning timer, so that onDestroy can cancel it if the
     * activity closes before it fires.
     */
    private Disposable disposable;
    /**
     * Produces the yyyyMMdd day stamp in the preference keys that limit the pet-out dialog to once
     * per day per family group.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * Each resume either shows the offline warning and defers the OTA check until that window
     * closes, or checks right away. The upgrade callbacks that follow the check are what
     * eventually reach initWindow, so the home prompts begin from here.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Overall state 2 is the one setDeviceStatus labels Offline.
        if(t3Record.getState().getOverall()==2){
            // The 500 ms delay, observed on the main thread, lets the activity window attach
            // before a popup is placed on its decor view.
            disposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            BleDeviceHomeOfflineWarnWindow window = new BleDeviceHomeOfflineWarnWindow(T3HomeActivity.this, 7, getResources().getString(R.string.K2_offline_title), R.drawable.t3_remind_offline_icon,T3HomeActivity.this);
                            window.showAtLocation(T3HomeActivity.this.getWindow().getDecorView(),Gravity.CENTER,0,0);
                            // Running the OTA check only on dismiss keeps the upgrade prompt from
                            // stacking on top of the offline warning.
                            window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    mPresenter.otaCheck(mDeviceId);
                                }
                            });
                        }
                    });
        }else {
            mPresenter.otaCheck(mDeviceId);
        }
    }
    /**
     * Set true in initData and cleared the first time initWindow shows the error window, so that
     * window appears at most once per activity instance.
     */
    private boolean isFirst;
    TextView toolbarTitleStatusOne;
    TextView toolbarTitleStatusTwo;
    /**
     * Kept so showDatePickerWindow will not open a second picker, and so the refresh and
     * calendar-click handlers can reach the open one.
     */
    private DatePickerWindow datePickerWindow;

    /**
     * Binds the toolbar and root views. initData calls it first because every later step writes to
     * these fields.
     */
    private void initViews(){
        t3HomeDeviceView = findViewById(R.id.t3_home_device_view);
        flT3RootView = findViewById(R.id.fl_t3_root_view);
        toolbarSetting = findViewById(R.id.toolbar_setting);
        toolbarTitleStatusOne = findViewById(R.id.toolbar_title_status_one);
        toolbarTitleStatusTwo = findViewById(R.id.toolbar_title_status_two);
        toolbarSetting.setOnClickListener(this);
    }
    /**
     * Reached through noUpgrade or the recommend-upgrade paths. On the first pass with an offline
     * or level-1 error device it shows only the error window, and skips the tip panel, guide and
     * widget action on that call. Otherwise it shows the first-run tip panel or the kitten guide,
     * then runs any widget action.
     */
    private void initWindow(){
        if(isFirst&&(t3Record.getState().getOverall()==2||t3Record.getState().getErrorLevel()==1)){
            isFirst = false;
            Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            showErrorWindow(t3Record);
                        }
                    });
        }else {
            // The flag stays false until the tip panel is closed or needShowNewFunctionWindow
            // removes it, so the panel keeps returning until then.
            if (!DataHelper.getBooleanSF(this, "T3_HOME_IS_FIRST")) {
                initTipPanel();
            } else {
                // The kitten guide is delayed 500 ms on the root view. It is skipped if the device
                // view is gone by then.
                flT3RootView.postDelayed(()->{
                    if(t3HomeDeviceView!=null){
                        checkKittenProtectionNeedGuide();
                    }
                }, 500);

                // petAdapter exists only after showSelectPetWindow has built it. Its list is
                // refilled with the pets of familyInfor; with no pets or no family, the list
                // becomes empty.
                if (petAdapter != null) {
                    List<Pet> pets = new ArrayList<>();
                    if (UserInforUtils.getCurrentLoginResult().getUser().getDogs() != null && familyInfor != null) {
                        pets.addAll(FamilyUtils.getInstance().getPetListThroughFamily(UserInforUtils.getCurrentLoginResult().getUser().getDogs(),familyInfor));
                    }
                    petAdapter.setPets(pets);
                }
            }
            // The widget action runs only while the device view reports it is unmasked. A clear
            // request wins over a deodorization request when both are set to 1.
            if(widgetDataInfo!=null&&t3HomeDeviceView.isUnMask()){
                if(widgetDataInfo.getClear()==1){
                    cleanUp();
                }else if(widgetDataInfo.getDeodorization()==1){
                    deodorant();
                }

                // Cleared whether or not an action ran, so a widget request is acted on at most
                // once.
                widgetDataInfo = null;
            }
        }
    }

    /**
     * Builds the Dagger component from the app component and this view, then injects the presenter
     * that every mPresenter call uses.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerT3HomeComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }
    /**
     * Returns the layout resource for this screen. The region map built here is not passed on.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", UserInforUtils.getAccount().getRegion());
        return R.layout.activity_t3_home;
    }

    /**
     * initViews must come first because the later steps write to the bound views. The device id
     * and widget JSON come from saved state when it exists, otherwise from the intent. The
     * presenter receives the id before the device view's listeners are attached.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        // onSaveInstanceState stores only the device id, so on restore this branch reads the
        // widget JSON key only if something else put it there.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            String jsonStr = savedInstanceState.getString("APP_WIDGET_EXTRA_DATA");
            if(jsonStr!=null){
                widgetDataInfo = new Gson().fromJson(jsonStr,WidgetDataInfo.class);
            }
        } else {
            // A missing extra leaves the id at 0L, and every device lookup below then runs with 0.
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
            String jsonStr = getIntent().getStringExtra("APP_WIDGET_EXTRA_DATA");
            if(jsonStr!=null){
                widgetDataInfo = new Gson().fromJson(jsonStr,WidgetDataInfo.class);
            }
        }
        // The family that owns this device is preferred. If the device belongs to none, the user's
        // current family is used, so familyInfor is set for the kitten and pet-out keys.
        familyInfor = FamilyUtils.getInstance().getFamilyInforThroughDevice(this, mDeviceId, 7);
        if(familyInfor==null){
            familyInfor = FamilyUtils.getInstance().getCurrentFamilyInfo(this);
        }
        isFirst = true;
        registerBroadcastReceiver();
        mPresenter.initParams(mDeviceId);
        t3HomeDeviceView.setMenuOnClickListener(this);
        t3HomeDeviceView.setRecordOnClickListener(this);
        t3HomeDeviceView.startLeftArrowAnimation();
        // Paging the histogram keeps the current dataType and uses the page position as the
        // offset. Changing the type resets the offset to 0. For example, switching to type 1 while
        // on page 3 requests type 1 at offset 0.
        t3HomeDeviceView.setOnHistogramPageChange(new T3HomeDeviceView.OnHistogramPageChange() {
            @Override
            public void pageChange(int position) {
                mPresenter.setOffset(position);
                mPresenter.getStatistic(dataType,position);
            }

            @Override
            public void typeChange(int type) {
                dataType = type;
                mPresenter.setOffset(0);
                mPresenter.getStatistic(type,0);
            }
        });
    }

    /**
     * Saves the device id under the same key initData reads back on restore.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }

    /**
     * The toolbar settings icon is the only view wired to this handler. It passes
     * relatedProductsInfor, which may still be null.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_setting:
                launchActivity(T3SettingActivity.newIntent(T3HomeActivity.this, mDeviceId, relatedProductsInfor));
                break;
        }
    }

    /**
     * Builds a full-height popup that reports an automatic weight update for the pet with id
     * orderId. Weights arrive in kg and are converted to lb when the unit setting is 1. Both
     * buttons save weightPopup as 0 if the box is ticked; confirm also opens the pet's weight
     * records.
     */
    private void showAutoUpdatePetWeightWindow( String orderId, double currentWeight, double lastWeight, double duration) {
        View selectPetView = LayoutInflater.from(this).inflate(R.layout.pop_toilet_pet_weight_auto_update, null);
        ImageView ivPetAvatar = (ImageView) selectPetView.findViewById(R.id.iv_pet_avatar);
        TextView tvContent = (TextView) selectPetView.findViewById(R.id.tv_content);
        LinearLayout llPrompt = (LinearLayout) selectPetView.findViewById(R.id.ll_prompt);
        CheckBox cbTodo = (CheckBox) selectPetView.findViewById(R.id.cb_todo);
        TextView tvPrompt = (TextView) selectPetView.findViewById(R.id.tv_prompt);
        Button cancelBtn = (Button) selectPetView.findViewById(R.id.cancel_btn);
        Button confirmBtn = (Button) selectPetView.findViewById(R.id.confirm_btn);

        // The lookup result is dereferenced below without a check, so orderId must match a known
        // pet.
        Pet pet = UserInforUtils.getPetById(orderId);
        // Unit setting 1 selects the lb label and conversion, and any other value keeps kg.
        String weightUnit = UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1 ? getResources().getString(R.string.Unit_lb) :getResources().getString(R.string.Unit_kg);
        if (UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1) {
            currentWeight = CommonUtil.KgToLb(currentWeight);
        }

        // The last weight is converted separately because it is printed with two decimals, while
        // currentWeight is concatenated as a raw double.
        double lastWeightInUnit = lastWeight;
        if (UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1) {
            lastWeightInUnit = CommonUtil.KgToLb(lastWeight);
        }
        String promptLastWeight = "";

        // A positive duration selects the second content string and zero or negative the third.
        // For example, a last weight of 4.5 kg shown in kg prints as "4.50" plus the unit label.
        if (duration > 0) {
            promptLastWeight = getResources().getString(R.string.Auto_update_weight_window_content_two, new Formatter().format("%.2f", lastWeightInUnit).toString() + weightUnit);
        }else {
            promptLastWeight = getResources().getString(R.string.Auto_update_weight_window_content_three, new Formatter().format("%.2f", lastWeightInUnit).toString() + weightUnit);
        }
        // The pet name and current weight fill the first string, and the last-weight sentence is
        // appended after it.
        String contentStr = getResources().getString(R.string.Auto_update_weight_window_content_one, pet.getName(), currentWeight + weightUnit);
        contentStr = contentStr + promptLastWeight;
        SpannableString spannableString = new SpannableString(contentStr);
        int color = getResources().getColor(R.color.h2_ota_blue) ;
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        // Only the first occurrence of the pet name in the combined text is colored blue.
        spannableString.setSpan(colorSpan, spannableString.toString().indexOf(pet.getName()),spannableString.toString().indexOf(pet.getName())+pet.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(spannableString);
        tvPrompt.setText(getResources().getString(R.string.Auto_update_weight_window_prompt));

        // Tapping anywhere on the prompt row toggles the checkbox, not only the box itself.
        llPrompt.setOnClickListener(v -> {
            cbTodo.setChecked(!cbTodo.isChecked());
        });


        // The avatar is loaded as a circle. Pet type id 1 falls back to the dog placeholder and
        // any other type to the cat one.
        String avatar = pet.getAvatar();
        ((BaseApplication) getApplication()).getAppComponent().imageLoader().loadImage(this, GlideImageConfig.builder()
                .url(avatar)
                .imageView(ivPetAvatar)
                .errorPic(pet.getType().getId() == 1 ? R.drawable.default_header_dog : R.drawable.default_header_cat)
                .transformation(new GlideCircleTransform(this))
                .build());


        // Outside touches are disabled, so the popup closes only through its two buttons.
        EasyPopupWindow window = new EasyPopupWindow(this);
        window.setOutsideTouchable(false);
        window.setmShowAlpha(0.5f);
        window.setContentView(selectPetView);
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setWidth(BaseApplication.displayMetrics.widthPixels);
        // Cancel and confirm save the weightPopup setting the same way; only confirm opens
        // WeightRecordActivity.
        cancelBtn.setOnClickListener(v -> {
            if (cbTodo.isChecked()) {
                mPresenter.updateSettings("weightPopup", 0);
            }

            window.dismiss();
        });
        confirmBtn.setOnClickListener(v -> {
            if (cbTodo.isChecked()) {
                mPresenter.updateSettings("weightPopup", 0);
            }

            launchActivity(WeightRecordActivity.newIntent(T3HomeActivity.this, orderId));
            window.dismiss();
        });
        window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * The presenter's first delivery of the device record. A null record closes the screen;
     * otherwise it sets the title and settings badge, then refreshes the status chips and device
     * view through refreshView.
     */
    @Override
    public void setupView(T3Record t3Record) {
        // The field is assigned before the null check, so it is null while the activity finishes.
        this.t3Record = t3Record;
        if(t3Record==null){
            killMyself();
            return;
        }
        mTitle = findViewById(R.id.toolbar_title);
        // A shared device's title is the owner's nick, a dash and the name, or the default name.
        // For example, owner nick Ann and name Box give "Ann-Box".
        if(t3Record.getDeviceShared()==null) {
            String name = t3Record.getName();
            if (!TextUtils.isEmpty(name)) {
                mTitle.setText(name);
            } else {
                mTitle.setText(getString(R.string.T3_name_default));
            }
        }else {
            String name = t3Record.getName();
            if (!TextUtils.isEmpty(name)) {
                mTitle.setText(t3Record.getDeviceShared().getOwnerNick()+"-"+name);
            } else {
                mTitle.setText(t3Record.getDeviceShared().getOwnerNick()+"-"+getString(R.string.T3_name_default));
            }
        }
        boolean showRedFlag = false;

        // The settings icon gets its notify flag when the device needs OTA or the trade-in entry
        // has not yet been seen.
        showRedFlag = DeviceCenterUtils.isT3NeedOtaById(t3Record.getDeviceId()) || showRedTradIn();
        toolbarSetting.setImageResource(showRedFlag ? R.drawable.black_setting_with_notify_flag : R.drawable.black_setting_icon);


        refreshView(t3Record);
    }

    /**
     * Returns true only when this user owns the device and the stored trade-in flag is still
     * false.
     */
    private boolean showRedTradIn() {
        if (FamilyUtils.getInstance().isMine(this, mDeviceId, 7)) {
            boolean isFirstEnterTradIn = T3OrT4DataUtil.getInstance().getT3TradInSp(this);

            if (!isFirstEnterTradIn) {
                return true;
            }
        }
        return false;
    }

    /**
     * Status chips are set before the record is handed to the device view.
     */
    private void refreshView(T3Record t3Record) {
        setDeviceStatus(t3Record);
        t3HomeDeviceView.setT3Record(t3Record);

    }

    /**
     * Refreshes only the settings badge, using the same OTA or trade-in rule as setupView.
     */
    @Override
    public void setTitleStatus(T3Record t3Record) {
        boolean showRedFlag = false;

        showRedFlag = DeviceCenterUtils.isT3NeedOtaById(t3Record.getDeviceId()) || showRedTradIn();
        toolbarSetting.setImageResource(showRedFlag ? R.drawable.black_setting_with_notify_flag : R.drawable.black_setting_icon);


    }

    /**
     * After recordUserAction succeeds, the device detail is fetched again so the view reflects the
     * change.
     */
    @Override
    public void recordUserActionResult() {
        mPresenter.getT3DeviceDetail(mDeviceId);
    }

    /**
     * Unlike setupView, this badge ignores the OTA state: it shows only when the presenter passes
     * flag 1 and showRedTradIn also holds.
     */
    @Override
    public void tradIn(int flag) {
        boolean showRedFlag = false;
        showRedFlag = (flag == 1) && showRedTradIn();

            toolbarSetting.setImageResource(showRedFlag ? R.drawable.black_setting_with_notify_flag : R.drawable.black_setting_icon);
    }

    /**
     * Dispatches the device view's menu taps to presenter calls, popups or pages. The consumables
     * page receives 1 for litter, 2 for box, 3 for liquid and 4 for the missing deodorization
     * module.
     */
    @Override
    public void onBottomMenuClick(T3HomeDeviceView.MenuType type) {
        switch (type) {
            case UNUSED_DIALOG:
                showToiletUnusedDialog();
                break;
            case DATE_PICKER:
                mPresenter.getCalendarData();
                break;
            case UNDERWEIGHT:
                launchActivity(UnderweightNotCleanActivity.newIntent(this, this.mDeviceId, 7,true));
                break;
            case CONSUMABLES_BOX:
                HashMap<String, String> params = new HashMap<>();
                params.put("type", UserInforUtils.getAccount().getRegion());
                launchActivity(T3ConsumablesActivity.newIntent(this,mDeviceId,2,relatedProductsInfor));
                break;
            case CONSUMABLES_LIQUID:
                HashMap<String, String> params5 = new HashMap<>();
                params5.put("type", UserInforUtils.getAccount().getRegion());
                launchActivity(T3ConsumablesActivity.newIntent(this,mDeviceId,3,relatedProductsInfor));
                break;
            case CONSUMABLES_LITTER:
                HashMap<String, String> params4 = new HashMap<>();
                params4.put("type", UserInforUtils.getAccount().getRegion());
                launchActivity(T3ConsumablesActivity.newIntent(this,mDeviceId,1,relatedProductsInfor));
                break;
            case DEODORIZATION_MODULE_NOT_INSTALLED:
                HashMap<String, String> params3 = new HashMap<>();
                params3.put("type", "t3");
                launchActivity(T3ConsumablesActivity.newIntent(this,mDeviceId,4,relatedProductsInfor));
                break;
            case ON_OFF:
                // Toggles power: a current power of 1 sends 0, and any other value sends 1.
                mPresenter.turnOnOrOffDevice(t3Record.getState().getPower() == 1 ? 0 : 1);
                break;
            case CLEAN_UP:
                // Cleaning goes through a confirmation window first, while DEODORANT starts at
                // once.
                showCleanUpWindow();
                break;
            case DEODORANT:
                mPresenter.beginDeodorant(mDeviceId);
                break;
            case SMART_SETTING:
                launchActivity(T3SmartSettingActivity.newIntent(this,mDeviceId));
                break;
            case PAUSE_CLEAN:
                mPresenter.pauseClean(mDeviceId);
                break;
            case TERMINATE_CLEAN:
                mPresenter.terminateClean(mDeviceId);
                break;
            case CONTINUE_CLEAN:
                mPresenter.continueToClean(mDeviceId);
                break;
            case RESUME_RUN:
                mPresenter.resumeRun(mDeviceId);
                break;
        }
    }

    /**
     * Fills the two toolbar chips. Overall states 2, 3 and 4 show fixed labels. Otherwise power 0
     * shows Power off, all five automation settings at 0 show Smart_set_disable, and the remaining
     * cases show up to two feature tips.
     */
    @Override
    public void setDeviceStatus(T3Record t3Record) {
        if(t3Record!=null&&t3Record.getState()!=null) {
            // The click listener is cleared on each refresh, so only a chip the kitten case
            // re-arms below stays tappable.
            toolbarTitleStatusOne.setOnClickListener(null);
            switch (t3Record.getState().getOverall()) {

                case 2:
                    toolbarTitleStatusOne.setText(getString(R.string.Offline));
                    toolbarTitleStatusOne.setBackgroundResource(R.drawable.solid_t4_status_gray);
                    toolbarTitleStatusOne.setVisibility(View.VISIBLE);
                    toolbarTitleStatusTwo.setVisibility(View.GONE);
                    break;
                case 3:
                    toolbarTitleStatusOne.setText(getString(R.string.Mate_ota));
                    toolbarTitleStatusOne.setBackgroundResource(R.drawable.solid_t4_status_green);
                    toolbarTitleStatusOne.setVisibility(View.VISIBLE);
                    toolbarTitleStatusTwo.setVisibility(View.GONE);
                    break;
                case 4:
                    toolbarTitleStatusOne.setText(getString(R.string.State_error));
                    toolbarTitleStatusOne.setBackgroundResource(R.drawable.solid_t4_status_gray);
                    toolbarTitleStatusOne.setVisibility(View.VISIBLE);
                    toolbarTitleStatusTwo.setVisibility(View.GONE);
                    break;
                default:
                    if (t3Record.getState().getPower() == 0) {
                        toolbarTitleStatusOne.setText(getString(R.string.Power_off));
                        toolbarTitleStatusOne.setBackgroundResource(R.drawable.solid_t4_status_gray);
                        toolbarTitleStatusOne.setVisibility(View.VISIBLE);
                        toolbarTitleStatusTwo.setVisibility(View.GONE);
                    } else {

                        // This label appears only when auto work, timed clear, timed refresh, auto
                        // refresh and kitten mode are all exactly 0.
                        if (t3Record.getSettings().getAutoWork() == 0 && t3Record.getSettings().getFixedTimeClear() == 0 && t3Record.getSettings().getFixedTimeRefresh() == 0 && t3Record.getSettings().getAutoRefresh() == 0 && t3Record.getSettings().getKitten() == 0) {
                            toolbarTitleStatusOne.setText(getString(R.string.Smart_set_disable));
                            toolbarTitleStatusOne.setBackgroundResource(R.drawable.solid_t4_status_green);
                            toolbarTitleStatusOne.setVisibility(View.VISIBLE);
                            toolbarTitleStatusTwo.setVisibility(View.GONE);
                        } else {
                            // Checks tips in a fixed priority order and stops after two are found:
                            // kitten, auto clean, auto deodorant, regular clean, regular
                            // deodorization, weak signal. For example, kitten on with auto refresh
                            // and timed refresh on shows Kitten_protection and Auto_deodorant, and
                            // drops regular deodorization.
                            List<String> tips = new ArrayList<>();
                            for (int i = 0; i < 6; i++) {
                                if (tips.size() >= 2) {
                                    break;
                                }
                                switch (i) {
                                    case 0:
                                        if (t3Record.getSettings().getKitten() == 1) {
                                            tips.add(getString(R.string.Kitten_protection));
                                            // Kitten is checked first, so when it is on it fills
                                            // chip one, and that chip then opens the kitten
                                            // protection window.
                                            toolbarTitleStatusOne.setBackgroundResource(R.drawable.solid_t4_status_dark_green);
                                            toolbarTitleStatusOne.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    showKittenProtectionWindow();
                                                }
                                            });
                                        }
                                        break;
                                    case 1:
                                        // Kitten mode hides the auto-clean tip, as it hides the
                                        // regular-clean tip in case 3.
                                        if (t3Record.getSettings().getKitten() == 0 && t3Record.getSettings().getAutoWork() == 1) {
                                            tips.add(getString(R.string.Auto_clean));
                                            toolbarTitleStatusOne.setBackgroundResource(R.drawable.solid_t4_status_red);
                                        }
                                        break;
                                    case 2:
                                        if (t3Record.getSettings().getAutoRefresh() == 1) {
                                            tips.add(getString(R.string.Auto_deodorant));
                                            // The background goes to whichever chip this tip will
                                            // occupy: chip one if it is the first tip found, chip
                                            // two otherwise.
                                            if (tips.size() == 1) {
                                                toolbarTitleStatusOne.setBackgroundResource(R.drawable.solid_t4_status_blue);
                                            } else {
                                                toolbarTitleStatusTwo.setBackgroundResource(R.drawable.solid_t4_status_blue);
                                            }
                                        }
                                        break;
                                    case 3:
                                        if (t3Record.getSettings().getKitten() == 0 && t3Record.getSettings().getFixedTimeClear() == 1) {
                                            tips.add(getString(R.string.Regular_clean));
                                            if (tips.size() == 1) {
                                                toolbarTitleStatusOne.setBackgroundResource(R.drawable.solid_t4_status_red);
                                            } else {
                                                toolbarTitleStatusTwo.setBackgroundResource(R.drawable.solid_t4_status_red);
                                            }
                                        }
                                        break;
                                    case 4:
                                        if (t3Record.getSettings().getFixedTimeRefresh() == 1) {
                                            tips.add(getString(R.string.Regular_deodorization));
                                            if (tips.size() == 1) {
                                                toolbarTitleStatusOne.setBackgroundResource(R.drawable.solid_t4_status_blue);
                                            } else {
                                                toolbarTitleStatusTwo.setBackgroundResource(R.drawable.solid_t4_status_blue);
                                            }
                                        }
                                        break;
                                    case 5:
                                        // A Wi-Fi rsq below -70 counts as weak; for example, -75
                                        // adds the tip and -70 does not.
                                        if (t3Record.getState().getWifi().getRsq() < -70) {
                                            tips.add(getString(R.string.Signal_weak));
                                            if (tips.size() == 1) {
                                                toolbarTitleStatusOne.setBackgroundResource(R.drawable.solid_t4_status_green);
                                            } else {
                                                toolbarTitleStatusTwo.setBackgroundResource(R.drawable.solid_t4_status_green);
                                            }
                                        }
                                        break;
                                }
                            }
                            // If no tip is collected, for example when settings hold values other
                            // than 0 or 1, both chips keep their previous text and visibility.
                            if (tips.size() == 1) {
                                toolbarTitleStatusOne.setVisibility(View.VISIBLE);
                                toolbarTitleStatusTwo.setVisibility(View.GONE);
                                toolbarTitleStatusOne.setText(tips.get(0));
                            } else if (tips.size() == 2) {
                                toolbarTitleStatusOne.setVisibility(View.VISIBLE);
                                toolbarTitleStatusTwo.setVisibility(View.VISIBLE);
                                toolbarTitleStatusOne.setText(tips.get(0));
                                toolbarTitleStatusTwo.setText(tips.get(1));
                            }
                        }
                    }
                    break;
            }
        }
    }




    /**
     * The presenter's record list for a day is passed straight to the device view.
     */
    @Override
    public void refreshT3DeviceRecord(List<T3DeviceRecord> data,String day) {
        t3HomeDeviceView.setDeviceRecord(data,day);
    }

    @Override
    public void refreshToiletCompare(ToiletCompareResult toiletCompareResult) {
        t3HomeDeviceView.setToiletCompareResult(toiletCompareResult);
    }

    /**
     * Guarded because a statistics result may arrive when the device view is not set.
     */
    @Override
    public void statisticResult(T3StatisticResult result) {
        if(t3HomeDeviceView!=null){
            t3HomeDeviceView.setStatistic(result);
        }
    }
    private InterceptViewPager feedPager;
    private ImageView feedClose;
    private RelativeLayout feedParent;
    private CirclePageIndicator feedIndicator;
    private LinearLayout llFeedTipRoot;
    /**
     * The first-run tip panel added to the root frame. It is non-null only while shown, and the
     * close handler and needShowNewFunctionWindow both remove it.
     */
    private View tipPanel;
    private ImageView ivClose;
    private ImageView ivBg;
    private RelativeLayout rlParentPanel;
    /**
     * The new-feature popup. It is nulled on dismiss so repeated taps do not dismiss it twice.
     */
    private EasyPopupWindow newFunctionWindow;
    /**
     * Built by showSelectPetWindow and reused by initWindow and the pet-update broadcast to
     * refresh its list.
     */
    private SelectPetAdapter petAdapter;
    /**
     * Confirm button of the pet-selection popup. onClick(Pet) recolors it to show whether a pet is
     * selected.
     */
    private TextView confirm;
    private KittenProtectionWindow kittenProtectionWindow;
    private OpenKittenProtectionWindow openKittenProtectionWindow;
    /**
     * Histogram data type last chosen in typeChange; page changes reuse it.
     */
    private int dataType = 0;

    /**
     * Shows the new-feature popup once per install, replacing the first-run tip panel if it is on
     * screen. When the popup was already shown, this only allows the device view to open its
     * guide.
     */
    @Override
    public void needShowNewFunctionWindow() {
        if (!DataHelper.getBooleanSF(this, "T3_NEW_FUNCTION_TIP_IS_FIRST")) {
            // More than one child means the tip panel sits over the device view. Removing it also
            // marks the home tip as done, so initWindow will not add it again.
            if (flT3RootView.getChildCount() > 1) {

                flT3RootView.removeView(tipPanel);
                tipPanel = null;
                DataHelper.setBooleanSF(T3HomeActivity.this, "T3_HOME_IS_FIRST", true);
            }

            showNewFunctionWindow();
        }else {
            t3HomeDeviceView.setIsAllowedOpenGuide(true);
        }
    }

    /**
     * Stored for the settings and consumables launches, and shown as a promotion in the device
     * view.
     */
    @Override
    public void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor) {
        this.relatedProductsInfor = relatedProductsInfor;

        t3HomeDeviceView.setPromoteView(relatedProductsInfor);
    }

    /**
     * Event-bus handler that opens the promotion's share URL either as a web page or as a product
     * page, depending on its URL type.
     */
    @Subscriber
    public void onPromoteData(PromoteData promoteData){
        HashMap<String,String> params = new HashMap<>();
        params.put("type", promoteData.getShareUrl() );
        MallUtils.goToWebOrProductDetail(T3HomeActivity.this, promoteData.getShareUrl(), promoteData.getUrlType());
    }


    /**
     * Confirmation window for cleaning. The presenter's cleanup runs only on confirm. Kitten mode
     * selects a different prompt, and the width is 80% of the screen, for example 864 px on a 1080
     * px screen.
     */
    private void showCleanUpWindow(){
        View customView = LayoutInflater.from(this).inflate(R.layout.pop_t3_clean_layout,  null);

        EasyPopupWindow window = new EasyPopupWindow(this);
        window.setOutsideTouchable(false);

        TextView cancel = (TextView) customView.findViewById(R.id.tv_cancel);
        cancel.setTextColor(getResources().getColor(R.color.t3_main_blue));
        cancel.setOnClickListener(v -> {
            window.dismiss();

        });

        TextView confirm = (TextView) customView.findViewById(R.id.tv_confirm);
        confirm.setTextColor(getResources().getColor(R.color.t3_main_blue));
        confirm.setOnClickListener(v -> {
            window.dismiss();
            mPresenter.cleanup(mDeviceId);
        });


        TextView content = (TextView) customView.findViewById(R.id.tv_content);
        if(t3Record.getSettings().getKitten()==1){
            content.setText(getString(R.string.Kitten_clean_prompt));
        }else {
            content.setText(getString(R.string.Clean_litter_prompt));
        }

        window.setContentView(customView);
        window.setHeight( ViewGroup.LayoutParams.MATCH_PARENT);
        window.setWidth((int) (BaseApplication.displayMetrics.widthPixels*0.8f));
        window.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

    }

    /**
     * Widget-requested cleaning goes through the menu path, so it still asks for confirmation.
     */
    private void cleanUp(){
        onBottomMenuClick(T3HomeDeviceView.MenuType.CLEAN_UP);
    }

    private void deodorant(){
        onBottomMenuClick(T3HomeDeviceView.MenuType.DEODORANT);
    }

    /**
     * Acts only on level-1 errors that carry an error code or come with the offline state. Some
     * codes open the safety inspection or scale calibration page, others open a warning window
     * with a picture, and unlisted codes do nothing.
     */
    private void showErrorWindow(T3Record t3Record) {
        if(t3Record.getState()==null){
            return;
        }
        if((!TextUtils.isEmpty(t3Record.getState().getErrorCode())||t3Record.getState().getOverall()==2)&&t3Record.getState().getErrorLevel()==1){
            // each error code opens a calibration page, a safety check page or a warning window with its picture
            switch (t3Record.getState().getErrorCode()){
                case "OLED":
                    new BleDeviceHomeTroubleWarnWindow(this, 7, getString(R.string.Failure_remind), t3Record.getState().getErrorDetail(), R.drawable.t3_oled_error).showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    break;
                case "atpL":
                    startActivity(SafetyInspectionActivity.newIntent(T3HomeActivity.this,t3Record.getDeviceId()));
                    break;
                case "atpR":
                    startActivity(SafetyInspectionActivity.newIntent(T3HomeActivity.this,t3Record.getDeviceId()));
                    break;
                case "scaleD":
                    startActivity(T3ScaleCalibrationActivity.newIntent(T3HomeActivity.this,t3Record.getDeviceId()));
                    break;
                case "DC":
                    new BleDeviceHomeTroubleWarnWindow(this, 7, getString(R.string.Failure_remind), t3Record.getState().getErrorDetail(), R.drawable.t3_dc_error).showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    break;
                case "falldown":
                    new BleDeviceHomeTroubleWarnWindow(this, 7, getString(R.string.Failure_remind), t3Record.getState().getErrorDetail(), R.drawable.t3_fall_down_error).showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    break;
                case "door":
                    startActivity(SafetyInspectionActivity.newIntent(T3HomeActivity.this,t3Record.getDeviceId()));
                    break;
                case "PIS":
                    new BleDeviceHomeTroubleWarnWindow(this, 7, getString(R.string.Failure_remind), t3Record.getState().getErrorDetail(), R.drawable.t3_pis_error).showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    break;
                case "atmz":
                    new BleDeviceHomeTroubleWarnWindow(this, 7, getString(R.string.Failure_remind), t3Record.getState().getErrorDetail(), R.drawable.t3_atmz_error).showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    break;
                case "moto":
                    new BleDeviceHomeTroubleWarnWindow(this, 7, getString(R.string.Failure_remind), t3Record.getState().getErrorDetail(), R.drawable.t3_sysytem_error).showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    break;
                case "mcu":
                    new BleDeviceHomeTroubleWarnWindow(this, 7, getString(R.string.Failure_remind), t3Record.getState().getErrorDetail(), R.drawable.t3_sysytem_error).showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    break;
                case "rtc":
                    new BleDeviceHomeTroubleWarnWindow(this, 7, getString(R.string.Failure_remind), t3Record.getState().getErrorDetail(), R.drawable.t3_sysytem_error).showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    break;
                case "grat":
                    new BleDeviceHomeTroubleWarnWindow(this, 7, getString(R.string.Failure_remind), t3Record.getState().getErrorDetail(), R.drawable.t3_sand_error).showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    break;
                case "hallL":
                    new BleDeviceHomeTroubleWarnWindow(this, 7, getString(R.string.Failure_remind), t3Record.getState().getErrorDetail(), R.drawable.t3_halll_error).showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    break;
                case "hallT":
                    new BleDeviceHomeTroubleWarnWindow(this, 7, getString(R.string.Failure_remind), t3Record.getState().getErrorDetail(), R.drawable.t3_hallt_error).showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    break;
                case "hallD":
                    new BleDeviceHomeTroubleWarnWindow(this, 7, getString(R.string.Failure_remind), t3Record.getState().getErrorDetail(), R.drawable.t3_sand_error).showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    break;
                case "hallH":
                    new BleDeviceHomeTroubleWarnWindow(this, 7, getString(R.string.Failure_remind), t3Record.getState().getErrorDetail(), R.drawable.t3_sand_error).showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    break;
                case "scale":
                    new BleDeviceHomeTroubleWarnWindow(this, 7, getString(R.string.Failure_remind), t3Record.getState().getErrorDetail(), R.drawable.t3_scale_error).showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    break;
            }
        }
    }


    /**
     * The offline warning's details button opens the Wi-Fi settings page for this device.
     */
    @Override
    public void onClickSeeDetails() {
        launchActivity(BleDeviceWifiSettingActivity.newIntent(this,t3Record.getDeviceId(),7));
    }

    /**
     * The offline warning's reset button restarts network binding with the device's Bluetooth MAC.
     */
    @Override
    public void onClickReset() {
        launchActivity(BleDeviceBindNetWorkActivity.newIntent(this,t3Record.getDeviceId(),7,t3Record.getBtMac(),false));
    }


    /**
     * Builds the first-run tip pager and adds it on top of the root frame, which makes
     * needShowNewFunctionWindow see more than one child. Closing it removes it, runs the kitten
     * guide and saves the home-tip flag.
     */
    private void initTipPanel() {
        tipPanel = View.inflate(this, R.layout.k2_home_tip_layout, null);
        feedPager = tipPanel.findViewById(R.id.feed_pager);
        feedIndicator = tipPanel.findViewById(R.id.feed_indicator);
        feedParent = tipPanel.findViewById(R.id.feed_parent);
        feedClose = tipPanel.findViewById(R.id.feed_close);
        llFeedTipRoot = tipPanel.findViewById(R.id.ll_feed_tip_root);
        feedClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipPanel != null) {
                    flT3RootView.removeView(tipPanel);
                    tipPanel = null;
                    checkKittenProtectionNeedGuide();
                    DataHelper.setBooleanSF(T3HomeActivity.this, "T3_HOME_IS_FIRST", true);
                }

            }
        });
        feedIndicator.setFillColor(getResources().getColor(R.color.t3_main_blue));
        T3TipPageAdapter adapter = new T3TipPageAdapter(this);
        feedPager.setAdapter(adapter);
        feedIndicator.setIndicatorStyle(1);
        // The indicator gets the adapter's page count, so the dots match the pages.
        feedIndicator.setViewPager(feedPager, 0, adapter.getCount());
        flT3RootView.addView(tipPanel);
        DisplayMetrics displayMetrics = BaseApplication.displayMetrics;
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // 0.5625 is 9/16. Narrower screens get 85% width and 70% height; others get 80% and 72%.
        // For example, 1080x2400 has a ratio of 0.45 and yields 918x1680.
        if (width * 1.0f / height < 0.5625f) {

            feedParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ViewGroup.LayoutParams layoutParams = feedParent.getLayoutParams();
                    int height = BaseApplication.displayMetrics.heightPixels;
                    layoutParams.width = (int) (width * 0.85f);
                    layoutParams.height = (int) (height * 0.7f);
                    feedParent.setLayoutParams(layoutParams);
                    // The listener removes itself after the first layout pass, so the size is
                    // applied only once.
                    feedParent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            feedParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {

                    ViewGroup.LayoutParams layoutParams = feedParent.getLayoutParams();
                    int height = BaseApplication.displayMetrics.heightPixels;
                    layoutParams.width = (int) (width * 0.8f);
                    layoutParams.height = (int) (height * 0.72f);
                    feedParent.setLayoutParams(layoutParams);
                    feedParent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * Toasts only while the app is in the foreground. Any exception from the check or toast is
     * logged, not thrown.
     */
    @Override
    public void showMessage(String message) {
        try {
            if (CommonUtil.isForeground(this)) {
                TordaviaToast.showShortToast(this, message);
            }
        } catch (Exception e) {
            TordaviaLog.d(e.getMessage());
        }
    }

    /**
     * A non-cancelable confirmation; OK asks the presenter to delete the record for the given date
     * string.
     */
    private void showDeleteDialog(T3DeviceRecord record,String data){
        AlertDialog alertDialog = new AlertDialog.Builder(this).setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Delete_record_tip)
                .setPositiveButton(R.string.OK, (dialog, which) -> {
                    ((T3HomePresenter)mPresenter).deleteRecord(record,data);
                })
                .setNegativeButton(R.string.Cancel, (dialog, which) -> {
                }).create();
        alertDialog.show();

        // getButton returns the buttons only once the dialog has been shown, so they are tinted
        // after show().
        Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button button2 = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        button.setTextColor(this.getResources().getColor(R.color.t3_main_blue));
        button2.setTextColor(this.getResources().getColor(R.color.t3_main_blue));
    }

    private TextView mTitle;
    /**
     * Called by the device view for a record's delete action; the dialog is shown before anything
     * is deleted.
     */
    @Override
    public void onDelRecord(T3DeviceRecord record, String data) {
        showDeleteDialog(record,data);
    }

    @Override
    public void onClickRecord(T3DeviceRecord record,String data) {
    }

    /**
     * Reorders the arguments to match showSelectPetWindow, which takes weight, petId, timeout,
     * weightKg.
     */
    @Override
    public void onUnknownPetClick(String weight, String timeout, String petId, double weightKg ) {
        showSelectPetWindow(weight, petId, timeout, weightKg) ;
    }

    /**
     * The new-feature popup offers a shortcut to the pet weight page. Close dismisses it and lets
     * the device view open its guide.
     */
    private void showNewFunctionWindow() {


        View customView = LayoutInflater.from(this).inflate(R.layout.pop_toilet_new_function, null);
        ivClose = customView.findViewById(R.id.iv_close);
        ivBg = customView.findViewById(R.id.iv_tip_bg);
        rlParentPanel = customView.findViewById(R.id.rl_parent_panel);
        TextView tvSetWeight = customView.findViewById(R.id.tv_set_weight);


        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivBg.getLayoutParams();
        // The picture is 40 dp narrower than the screen, with height equal to width / 0.8375. For
        // example, 1080 px at density 3 gives 960 px wide and about 1146 px tall.
        layoutParams.width = BaseApplication.displayMetrics.widthPixels - ArmsUtils.dip2px(this, 40);
        layoutParams.height = (int) ((BaseApplication.displayMetrics.widthPixels - ArmsUtils.dip2px(this, 40)) / 0.8375f);
        ivBg.setLayoutParams(layoutParams);
        // The zh_CN locale gets its own picture, and every other locale gets the second one.
        if ("zh_CN".equals(UserInforUtils.getLanguageLocaleString(this))) {
            ivBg.setImageResource(R.drawable.t3_old_user_tip_cn);
        } else {
            ivBg.setImageResource(R.drawable.t3_old_user_tip_us);
        }
        newFunctionWindow = new EasyPopupWindow(this);
        newFunctionWindow.setOutsideTouchable(false);
        tvSetWeight.setOnClickListener(v -> {
            if (newFunctionWindow != null) {
                newFunctionWindow.dismiss();
                newFunctionWindow = null;
            }

            launchActivity(PetWeightActivity.newIntent(this, mDeviceId, 7));
        });
        ivClose.setOnClickListener(v -> {
            if (newFunctionWindow != null) {
                newFunctionWindow.dismiss();
                t3HomeDeviceView.setIsAllowedOpenGuide(true);
                newFunctionWindow = null;
            }
        });
        newFunctionWindow.setmShowAlpha(0.5f);
        newFunctionWindow.setContentView(customView);
        newFunctionWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        newFunctionWindow.setWidth( ViewGroup.LayoutParams.MATCH_PARENT);
        newFunctionWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // The flag is saved as soon as the popup shows, so it is not offered again even if the
        // user leaves without tapping.
        DataHelper.setBooleanSF(this, "T3_NEW_FUNCTION_TIP_IS_FIRST", true);
    }



    private RecyclerView petListView;
    private boolean updateRecords = false;
    private ImageView bottomShade;

    /**
     * The pet-out dialog. It is reused only to stop a second copy while one is showing.
     */
    private SpannableStringColorsWindow petOutWindow;
    /**
     * The pet-selection popup. It is kept so a second tap does not open another while it shows.
     */
    private EasyPopupWindow selectPetWindow;
    /**
     * The weight-confirm popup that follows a successful record update; checked so only one shows.
     */
    private EasyPopupWindow updateWeightWindow = null;
    private boolean iKnowCheckFlag = false;


    /**
     * Lets the user assign an unrecognised weighing to one of the family's pets, optionally
     * updating the related toilet records. After the presenter confirms, a second popup offers to
     * save weightKg as the pet's weight.
     */
    public void showSelectPetWindow( String weight,String petId, String timeout,
                                    double weightKg) {
        if (selectPetWindow != null && selectPetWindow.isShowing()) {
            return;
        }
        // The update-records choice starts unticked each time the popup opens.
        updateRecords = false;
        View selectPetView = LayoutInflater.from(this).inflate(R.layout.pop_t3_select_pet, null);
        ImageView  topShade = (ImageView)selectPetView.findViewById(R.id.tv_top_shade);
        bottomShade = (ImageView)selectPetView.findViewById(R.id.tv_bottom_shade);
        topShade.setVisibility(View.INVISIBLE);
        confirm = selectPetView.findViewById(R.id.confirm_btn);
        // Confirm starts gray because no pet is selected yet.
        confirm.setTextColor(getResources().getColor(R.color.gray));
        selectPetWindow = new EasyPopupWindow(this);
        selectPetWindow.setOutsideTouchable(false);

        TextView currentPetWeightView = selectPetView.findViewById(R.id.current_pet_weight);
        TextView autoToiletUpdateView = selectPetView.findViewById(R.id.update_toilet_records_prompt);
        petListView = selectPetView.findViewById(R.id.pet_list_view);
        LinearLayout llBottomCheck = (LinearLayout) selectPetView.findViewById(R.id.ll_bottom_check);
        ImageView updateRecordsCheck = (ImageView) selectPetView.findViewById(R.id.update_records_check);


        llBottomCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateRecords = !updateRecords;
                updateRecordsCheck.setImageResource(updateRecords ? R.drawable.t3_pet_check : R.drawable.t3_pet_uncheck);
            }
        });
        List<Pet> pets = new ArrayList<>();
        // This local lookup hides the familyInfor field and has no current-family fallback, so a
        // device without a family shows an empty list.
        FamilyInfor familyInfor = FamilyUtils.getInstance().getFamilyInforThroughDevice(T3HomeActivity.this, mDeviceId, 7);
        if (UserInforUtils.getCurrentLoginResult().getUser().getDogs(true) != null && familyInfor != null) {
            for (Pet pet : UserInforUtils.getCurrentLoginResult().getUser().getDogs(true)) {
                if (familyInfor.getGroupId() == pet.getFamilyId()) {
                    pets.add(pet);
                }

            }
        }
        // The new adapter replaces the field, so later broadcasts and initWindow refresh this
        // popup's list.
        petAdapter = new SelectPetAdapter(this, pets);
        petAdapter.setListener(this);
        petListView.setLayoutManager(new LinearLayoutManager(this));
        petListView.setAdapter(petAdapter);

        // Beyond three pets the list is capped at 280 dp; beyond four, the bottom shade appears to
        // hint that it scrolls.
        if(petAdapter.getItemCount()>3){
            LinearLayout.LayoutParams params =  (LinearLayout.LayoutParams )petListView.getLayoutParams();
            params.height = ArmsUtils.dip2px(this,280);
            petListView.setLayoutParams(params);

        }
        if(petAdapter.getItemCount()>4){
            bottomShade.setVisibility(View.VISIBLE);
        }else {
            bottomShade.setVisibility(View.INVISIBLE);
        }

        // The days count comes from the device roster JSON. If it has no cat result, days keeps
        // its previous value.
        String deviceMap = CommonUtils.getSysMap("SP_DEVICE_ROSTER");
        HomeDeviceListRsp homeRsp = new Gson().fromJson(deviceMap, HomeDeviceListRsp.class);
        homeRsp = CommonUtils.filterDevices(homeRsp);
        if (homeRsp.getResult() != null && homeRsp.getResult().getCat() != null) {
            days = homeRsp.getResult().getCat().getDays();
        }

        currentPetWeightView.setText(getResources().getString(R.string.Select_pet_binding_tips, weight));
        autoToiletUpdateView.setText(getResources().getString(R.string.Automatically_update_toilet_records_tips_one, days + "") + getResources().getString(R.string.Automatically_update_toilet_records_tips_two, weight));
        selectPetView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPetWindow.dismiss();
            }
        });
        selectPetView.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does nothing until a pet is selected.
                Pet selectPet = petAdapter.getSelectPet();
                if (selectPet != null) {
                    selectPetWindow.dismiss();

                    // The update-records choice is sent as "1" or "0".
                    mPresenter.dataUpdateRecord(petId, selectPet.getId(), timeout, updateRecords ? "1" : "0", new T3HomePresenter.OnUpdateRecordSuccess() {
                        @Override
                        public void onSuccess() {
                            // The confirm popup is built only if none is showing, so repeated
                            // success callbacks do not stack windows.
                            if (updateWeightWindow == null || !updateWeightWindow.isShowing()) {
                                selectPetWindow.dismiss();
                                View customView = LayoutInflater.from(T3HomeActivity.this).inflate(R.layout.pop_toilet_pet_weight_confirm, null);
                                updateWeightWindow = new EasyPopupWindow(T3HomeActivity.this);
                                updateWeightWindow.setOutsideTouchable(false);
                                updateWeightWindow.setmShowAlpha(0.5f);
                                updateWeightWindow.setContentView(customView);
                                updateWeightWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                                updateWeightWindow.setWidth(BaseApplication.displayMetrics.widthPixels);
                                TextView tvContent = (TextView) customView.findViewById(R.id.tv_content);
                                Button confirmBtn = (Button) customView.findViewById(R.id.confirm_btn);
                                Button cancelBtn = (Button) customView.findViewById(R.id.cancel_btn);

                                confirmBtn.setOnClickListener(v -> {
                                    updateWeightWindow.dismiss();
                                    // The pet is updated only after this second confirmation,
                                    // using the kg weight rather than the display string.
                                    mPresenter.updatePetProps(selectPet, weightKg, iKnowCheckFlag);
                                });
                                cancelBtn.setOnClickListener(v -> {
                                    updateWeightWindow.dismiss();

                                });
                                tvContent.setText(getResources().getString(R.string.Update_your_pet_weight, weight));
                                updateWeightWindow.showAtLocation(T3HomeActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

                            }
                        }
                    });
                }
            }
        });


        LinearLayout outsideRelativeLayout = (LinearLayout) selectPetView.findViewById(R.id.ll_outside);
        // The empty listener makes the outer layout clickable, so taps on it are consumed and do
        // nothing.
        outsideRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        LinearLayout rootRelativeLayout = (LinearLayout) selectPetView.findViewById(R.id.ll_root);
        LinearLayout.MarginLayoutParams params2 = (LinearLayout.LayoutParams) rootRelativeLayout.getLayoutParams();
        // Bottom margin of 5% of the screen width, for example 54 px on a 1080 px screen.
        params2.setMargins(0, 0, 0, (int) (BaseApplication.displayMetrics.widthPixels * 0.05f));
        rootRelativeLayout.setLayoutParams(params2);
        selectPetWindow.setmShowAlpha(0.5f);
        selectPetWindow.setContentView(selectPetView);
        selectPetWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup is 90% of the screen width, for example 972 px on a 1080 px screen.
        selectPetWindow.setWidth((int) (BaseApplication.displayMetrics.widthPixels * 0.9f));
        selectPetWindow.showAtLocation(T3HomeActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);


    }

    /**
     * Family used for the pet lists, kitten flags and pet-out keys. It is set once in initData,
     * with the current family as fallback.
     */
    private FamilyInfor familyInfor;
    /**
     * Days count from the device roster, shown in the update-records prompt.
     */
    private int days;

    /**
     * Opens pet creation inside the device's family. Nothing happens when the device has no
     * family.
     */
    @Override
    public void addPet() {
        FamilyInfor familyInfor = FamilyUtils.getInstance().getFamilyInforThroughDevice(T3HomeActivity.this, mDeviceId, 7);
        if (familyInfor != null) {
            launchActivity(PetCreateActivity.newIntent(this, familyInfor.getGroupId(), true));
        }
    }

    /**
     * Adapter selection callback: a pet turns confirm blue, and null turns it back to gray.
     */
    @Override
    public void onClick(Pet pet) {
        if (pet != null) {
            if (confirm != null) {
                confirm.setTextColor(getResources().getColor(R.color.login_new_blue));
            }
        } else {
            if (confirm != null) {
                confirm.setTextColor(getResources().getColor(R.color.gray));
            }

        }
    }
    /**
     * Cancels the pending offline-warning timer before teardown, then drops the local receiver.
     */
    @Override
    public void onDestroy() {
        if(disposable!=null&&!disposable.isDisposed()){
            disposable.dispose();
            disposable = null;
        }
        super.onDestroy();
        unregisterBroadcastReceiver();
    }
    /**
     * Null when not registered; this lets registerBroadcastReceiver return early and avoid a
     * second registration.
     */
    BroadcastReceiver mBroadcastReceiver;
    /**
     * Listens for the local pet-update broadcast and refreshes the pet-selection list and its
     * sizing, but only after showSelectPetWindow has built petAdapter.
     */
    private void registerBroadcastReceiver() {
        if (mBroadcastReceiver != null) {
            return;
        }
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "com.tordavia.android.updateDog":
                        if (petAdapter != null) {
                            List<Pet> pets = new ArrayList<>();
                            if (UserInforUtils.getCurrentLoginResult().getUser().getDogs() != null && familyInfor != null) {
                                pets.addAll(FamilyUtils.getInstance().getPetListThroughFamily(UserInforUtils.getCurrentLoginResult().getUser().getDogs(),familyInfor));
                            }
                            petAdapter.setPets(pets);
                            // Repeats the popup's sizing rules so a new pet count resizes the list
                            // and shade in place.
                            if (petAdapter != null && petAdapter.getItemCount() > 3) {
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) petListView.getLayoutParams();
                                params.height = ArmsUtils.dip2px(T3HomeActivity.this, 280);
                                petListView.setLayoutParams(params);

                            }
                            if (bottomShade != null) {
                                if (petAdapter != null && petAdapter.getItemCount() > 4) {
                                    bottomShade.setVisibility(View.VISIBLE);
                                } else {
                                    bottomShade.setVisibility(View.INVISIBLE);
                                }
                            }
                        }

                        break;
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tordavia.android.updateDog");
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter);

    }

    /**
     * Drops the receiver and clears the field, so a later registration can succeed.
     */
    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        mBroadcastReceiver = null;
    }

    /**
     * Opens the kitten protection info window unless one is already showing.
     */
    public void showKittenProtectionWindow() {
        if (kittenProtectionWindow != null && kittenProtectionWindow.isShowing()) {
            return;
        }
        kittenProtectionWindow = new KittenProtectionWindow(T3HomeActivity.this, 7, false, R.color.login_new_blue, true);
        kittenProtectionWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
    /**
     * Decides whether to suggest kitten protection, and otherwise shows the pet-out dialog at most
     * once per day per family group. Devices that are offline, at error level 1 or shared skip
     * both and only let the device view open its guide.
     */
    private void checkKittenProtectionNeedGuide() {
        if ((t3Record.getState().getOverall() != 2 && t3Record.getState().getErrorLevel() != 1) && t3Record.getDeviceShared() == null) {
            long groupId = familyInfor.getGroupId();
            // The guide flag is stored per family group by prefixing the group id, so each family
            // is guided separately.
            boolean kittenProtectionFlag = DataHelper.getBooleanSF(this, familyInfor.getGroupId() + "T3_KITTEN_PROTECTION_NEED_GUIDE_FLAG");
            LogcatStorageHelper.addLog("checkKittenProtectionNeedGuide,kittenProtectionFlag:" + kittenProtectionFlag);
            if (kittenProtectionFlag) {
                boolean showSecondFlag = DataHelper.getBooleanSF(this, "T3_KITTEN_PROTECTION_NEED_GUIDE_SECOND_FLAG");
                boolean isShowByTime = BleDeviceUtils.sevenDaysBetween(t3Record.getSettings().getKittenTipsTime());
                LogcatStorageHelper.addLog("checkKittenProtectionNeedGuide,reshowFlag:" + showSecondFlag + ",sevenDaysBetween:" + isShowByTime);
                // After the first guide, the suggestion returns only when the second flag is set,
                // seven days have passed since the saved tip time, and kitten mode is still off.
                if (showSecondFlag && isShowByTime && t3Record.getSettings().getKitten() != 1) {
                    List<Pet> kittens = BleDeviceUtils.getKittens(FamilyUtils.getInstance().getFamilyInforThroughDevice(this,mDeviceId,7));
                    if (kittens != null && kittens.size() > 0) {
                        showOpenKittenProtectionWindow(kittens);
                        return;
                    }else {
                        // The day key is "HOME_TOILET_WINDOW", the group id and today's yyyyMMdd.
                        // Storing any non-empty value under it blocks the dialog until the date
                        // changes.
                        String outStr = DataHelper.getStringSF(this, "HOME_TOILET_WINDOW"+groupId+dateFormat.format(new Date()));
                        if(t3Record.getIsPetOutTips()==1&&TextUtils.isEmpty(outStr)){
                            showToiletUnusedDialog();
                            DataHelper.setStringSF(this, "HOME_TOILET_WINDOW"+groupId+dateFormat.format(new Date()), "HOME_TOILET_WINDOW"+groupId+dateFormat.format(new Date()) );
                        }
                    }
                } else {
                        String outStr = DataHelper.getStringSF(this, "HOME_TOILET_WINDOW"+groupId+dateFormat.format(new Date()));
                        if(t3Record.getIsPetOutTips()==1&&TextUtils.isEmpty(outStr)){
                            showToiletUnusedDialog();
                            DataHelper.setStringSF(this, "HOME_TOILET_WINDOW" +groupId+dateFormat.format(new Date()), "HOME_TOILET_WINDOW" +groupId+dateFormat.format(new Date()));
                        }
                }

            } else if (t3Record.getSettings().getKitten() == 1) {
                // With kitten mode already on, there is nothing to suggest, so the guide is marked
                // done for this group.
                DataHelper.setBooleanSF(this, familyInfor.getGroupId() + "T3_KITTEN_PROTECTION_NEED_GUIDE_FLAG", true);
                String outStr = DataHelper.getStringSF(this, "HOME_TOILET_WINDOW"+groupId+dateFormat.format(new Date()));
                if(t3Record.getIsPetOutTips()==1&&TextUtils.isEmpty(outStr)){
                    showToiletUnusedDialog();
                    DataHelper.setStringSF(this, "HOME_TOILET_WINDOW"+groupId+dateFormat.format(new Date()), "HOME_TOILET_WINDOW"+groupId+dateFormat.format(new Date()));
                }
            } else {

                // For a first visit with kitten mode off, the window is offered only if the family
                // has kittens.
                List<Pet> kittens = BleDeviceUtils.getKittens(FamilyUtils.getInstance().getFamilyInforThroughDevice(this,mDeviceId,7));

                if (kittens != null && kittens.size() > 0) {
                    showOpenKittenProtectionWindow(kittens);
                    return;
                }else {
                    String outStr = DataHelper.getStringSF(this, "HOME_TOILET_WINDOW"+groupId+dateFormat.format(new Date()));
                    if(t3Record.getIsPetOutTips()==1&&TextUtils.isEmpty(outStr)){
                        showToiletUnusedDialog();
                        DataHelper.setStringSF(this, "HOME_TOILET_WINDOW"+groupId+dateFormat.format(new Date()), "HOME_TOILET_WINDOW"+groupId+dateFormat.format(new Date()));
                    }
                }

            }
            // The early returns skip this line; on those paths the open-kitten window's dismiss
            // listener allows the guide instead.
            if(t3HomeDeviceView!=null)
                t3HomeDeviceView.setIsAllowedOpenGuide(true);
        }else {
            t3HomeDeviceView.setIsAllowedOpenGuide(true);
        }
    }




    /**
     * Suggests turning on kitten protection for the given kittens. Whether it opens or is
     * cancelled, dismissing it marks the family's guide done and may then show the daily pet-out
     * dialog.
     */
    public void showOpenKittenProtectionWindow(List<Pet> kittens) {
        if (openKittenProtectionWindow != null && openKittenProtectionWindow.isShowing()) {
            return;
        }
        openKittenProtectionWindow = new OpenKittenProtectionWindow(T3HomeActivity.this, kittens, 7, new OpenKittenProtectionWindow.OnOpenKittenProtectionListener() {
            @Override
            public void onOpen() {
                openKittenProtectionWindow.dismiss();
                mPresenter.enableKittenProtection();
                // After enabling, the second flag is cleared so the seven-day re-suggestion stops.
                DataHelper.setBooleanSF(T3HomeActivity.this, "T3_KITTEN_PROTECTION_NEED_GUIDE_SECOND_FLAG", false);
            }

            @Override
            public void onCancel() {
                openKittenProtectionWindow.dismiss();
                mPresenter.updateKittenTipsTime();
                // After cancelling, the tip time is updated and the second flag set, so the
                // suggestion can return seven days later.
                DataHelper.setBooleanSF(T3HomeActivity.this, "T3_KITTEN_PROTECTION_NEED_GUIDE_SECOND_FLAG", true);
            }
        }, true);
        // Runs on every dismissal, so the guide is marked done for the group however the window
        // closes.
        openKittenProtectionWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                t3HomeDeviceView.setIsAllowedOpenGuide(true);
                DataHelper.setBooleanSF(T3HomeActivity.this, familyInfor.getGroupId() + "T3_KITTEN_PROTECTION_NEED_GUIDE_FLAG", true);
                String outStr = DataHelper.getStringSF(T3HomeActivity.this, "HOME_TOILET_WINDOW"+familyInfor.getGroupId()+dateFormat.format(new Date()));
                if(t3Record.getIsPetOutTips()==1&&TextUtils.isEmpty(outStr)){
                    showToiletUnusedDialog();
                    DataHelper.setStringSF(T3HomeActivity.this, "HOME_TOILET_WINDOW"+familyInfor.getGroupId()+dateFormat.format(new Date()), "HOME_TOILET_WINDOW"+familyInfor.getGroupId()+dateFormat.format(new Date()));
                }
            }
        });
        openKittenProtectionWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
    /**
     * Confirms success with a top toast shown for 500.
     */
    @Override
    public void enableKittenProtectionSuccess() {
        TordaviaToast.showTopToast(this, getResources().getString(R.string.Kitten_protection_is_enabled), R.drawable.top_toast_success_icon, 500);
    }

    /**
     * Called after getCalendarData; the device creation time is passed so the picker knows the
     * earliest date. A chosen date is sent to the presenter's getDataPicker.
     */
    @Override
    public void showDatePickerWindow(String date) {
        if(datePickerWindow !=null&& datePickerWindow.isShowing()){
            return;
        }
        // The lambda's parameter is named date2 so it does not clash with the date argument.
        datePickerWindow = new DatePickerWindow(T3HomeActivity.this,t3Record.getCreatedAt(), date, 7, mDeviceId,(date2)->{
            mPresenter.getDataPicker(date2);
        },true);
        datePickerWindow.setTitleText(getString(R.string.All_cats_data));
        datePickerWindow.showAtLocation(T3HomeActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Refreshes the open picker only; with no visible picker this does nothing.
     */
    @Override
    public void refreshDatePickerDate() {

        if(datePickerWindow!=null&&datePickerWindow.isShowing()){
            datePickerWindow.refreshData();
        }
    }

    /**
     * Forwards the presenter's automatic weight result to the popup builder.
     */
    @Override
    public void showAutoWeight(String orderId, double currentWeight, double lastWeight, double duration) {
        showAutoUpdatePetWeightWindow(orderId,currentWeight,lastWeight,duration);
    }
    /**
     * Set true here and false by the recommend and no-upgrade paths; no shown code reads it.
     */
    private boolean isForceUpgrade;
    OtaPromptWindow otaPromptWindow;
    /**
     * A forced upgrade leaves the screen whatever the user taps; initWindow is never reached on
     * this path. Shared devices get a single acknowledgement button; owners can confirm to open
     * the OTA page before closing.
     */
    @Override
    public void showForceUpgradeWindow() {
        isForceUpgrade = true;
        // Delayed 500 ms on the main thread like the other popups, so the decor view is ready
        // before the window is shown.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {

                        // Shared devices cannot start the update, so every button simply closes
                        // the screen.
                        if(t3Record.getDeviceShared()!=null){
                            if(otaPromptWindow == null || !otaPromptWindow.isShowing()){
                                otaPromptWindow = new OtaPromptWindow(T3HomeActivity.this, getResources().getString(R.string.Ota_prompt_share), getResources().getString(R.string.I_know),new OtaPromptWindow.OnClickListener() {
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
                                },true);
                                otaPromptWindow.setTouchOutsideAble(false);
                                otaPromptWindow.setCheckboxVisibility(View.GONE);
                                otaPromptWindow.show(getWindow().getDecorView());
                            }
                        }else {
                            if(otaPromptWindow == null || !otaPromptWindow.isShowing()){
                                otaPromptWindow = new OtaPromptWindow(T3HomeActivity.this, getResources().getString(R.string.Ota_prompt), getResources().getString(R.string.Update_right_now), getResources().getString(R.string.Close),new OtaPromptWindow.OnClickListener() {
                                    @Override
                                    public void onCancel() {
                                        killMyself();

                                    }

                                    @Override
                                    public void onConfirm() {
                                        launchActivity(T3SettingOtaActivity.newIntent(T3HomeActivity.this,mDeviceId));
                                        killMyself();
                                    }

                                    @Override
                                    public void onBack() {
                                        killMyself();
                                    }
                                },true);
                                otaPromptWindow.setTouchOutsideAble(false);
                                otaPromptWindow.setCheckboxVisibility(View.GONE);
                                otaPromptWindow.show(getWindow().getDecorView());
                            }
                        }
                    }
                });

    }
    /**
     * Makes the recommend prompt show at most once per activity instance. Later calls go straight
     * to the continuation rule.
     */
    private boolean isShowRecommendUpgradeWindow;
    /**
     * A recommended upgrade either continues into the home prompts or, on a first call, asks the
     * owner first; shared devices see no prompt in the timer callback. The continuation rule opens
     * DeviceSetInfoActivity and closes this screen when binding is complete or sand type is 0, and
     * otherwise runs initWindow.
     */
    @Override
    public void showRecommendUpgradeWindow(OtaCheckResult otaCheckResult) {
        isForceUpgrade = false;
        // mDeviceId + 7L is a numeric sum before the version is appended; for example, id 100 and
        // version "1.2" give the key "1071.2". A true value means the user chose to skip this
        // version.
        if(DataHelper.getBooleanSF(T3HomeActivity.this,mDeviceId+7L+otaCheckResult.getVersion())){
            // Here "7" is a string, so id 100 gives the key "7100DEVICE_BIND_COMPLETE".
            boolean isBind = DataHelper.getBooleanSF(this, "7" + mDeviceId + "DEVICE_BIND_COMPLETE");
            if (!isBind&&(t3Record==null||t3Record.getSettings().getSandType()!=0)){
                initWindow();
            }else {
                launchActivity(DeviceSetInfoActivity.newIntent(this,mDeviceId, 7,true));
                killMyself();
            }
        }else {
            // Only the first call in this instance shows the prompt; its cancel button applies the
            // continuation rule, while confirm and back leave the screen as it is.
            if(!isShowRecommendUpgradeWindow) {
                isShowRecommendUpgradeWindow = true;
                Observable.timer(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {

                                if (t3Record.getDeviceShared() == null) {
                                    if (otaPromptWindow == null || !otaPromptWindow.isShowing()) {
                                        otaPromptWindow = new OtaPromptWindow(T3HomeActivity.this, getResources().getString(R.string.Ota_prompt), getResources().getString(R.string.Update_right_now), getResources().getString(R.string.Cancel), new OtaPromptWindow.OnClickListener() {
                                            @Override
                                            public void onCancel() {
                                                if(otaPromptWindow.isChecked()){
                                                    DataHelper.setBooleanSF(T3HomeActivity.this,mDeviceId+7L+otaCheckResult.getVersion(),true);
                                                }
                                                boolean isBind = DataHelper.getBooleanSF(T3HomeActivity.this, "7" + mDeviceId + "DEVICE_BIND_COMPLETE");
                                                if (!isBind&&(t3Record==null||t3Record.getSettings().getSandType()!=0)){
                                                    initWindow();
                                                }else {
                                                    launchActivity(DeviceSetInfoActivity.newIntent(T3HomeActivity.this,mDeviceId, 7,true));
                                                    killMyself();
                                                }

                                            }

                                            @Override
                                            public void onConfirm() {
                                                if(otaPromptWindow.isChecked()){
                                                    DataHelper.setBooleanSF(T3HomeActivity.this,mDeviceId+7L+otaCheckResult.getVersion(),true);
                                                }
                                                launchActivity(T3SettingOtaActivity.newIntent(T3HomeActivity.this,mDeviceId));
                                            }

                                            @Override
                                            public void onBack() {

                                            }
                                        }, true);
                                        otaPromptWindow.setTouchOutsideAble(true);
                                        otaPromptWindow.setCheckboxVisibility(View.VISIBLE);
                                        otaPromptWindow.show(getWindow().getDecorView());
                                    }
                                }
                            }
                        });
            }else {
                // Repeat calls skip the prompt and apply the same continuation rule as a skipped
                // version.
                boolean isBind = DataHelper.getBooleanSF(this, "7" + mDeviceId + "DEVICE_BIND_COMPLETE");
                if (!isBind&&(t3Record==null||t3Record.getSettings().getSandType()!=0)){
                    initWindow();
                }else {
                    launchActivity(DeviceSetInfoActivity.newIntent(this,mDeviceId, 7,true));
                    killMyself();
                }
            }
        }


    }

    /**
     * With no upgrade pending, applies the same continuation rule: initWindow unless binding is
     * complete or sand type is 0, in which case it opens DeviceSetInfoActivity and closes this
     * screen.
     */
    @Override
    public void noUpgrade() {
        isForceUpgrade = false;
        boolean isBind = DataHelper.getBooleanSF(this, "7" + mDeviceId + "DEVICE_BIND_COMPLETE");
        if (!isBind&&(t3Record==null||t3Record.getSettings().getSandType()!=0)){
            initWindow();
        }else {
            launchActivity(DeviceSetInfoActivity.newIntent(this,mDeviceId, 7,true));
            killMyself();
        }
    }

    /**
     * Event-bus handler for a calendar tap: it turns the tapped day string into a page offset,
     * moves the device view there and closes the picker.
     */
    @Subscriber
    public void datePickerItemClick(CalendarItemClickEvent event){
        int offset = DatePickerUtils.getOffset(event.getStr());
        t3HomeDeviceView.setCurrentItem(offset);
        if(datePickerWindow!=null&&datePickerWindow.isShowing()){
            datePickerWindow.dismiss();
        }
    }
    /**
     * Closes this screen when any FinishDevicePageMsg is posted on the event bus.
     */
    @Subscriber
    public void finishDevicePage (FinishDevicePageMsg msg){
        killMyself();
    }
    /**
     * Lists pets that have not used the device for some days, highlighting each name and day
     * count. The record is reloaded first so the tips are current.
     */
    private void showToiletUnusedDialog() {
        // This reload replaces the shared t3Record field, so every later read in the activity sees
        // the cached copy.
        t3Record = BleDeviceUtils.getT3RecordByDeviceId(mDeviceId);
        if (t3Record == null || t3Record.getPetOutTips() == null || t3Record.getPetOutTips().size() == 0) {
            return;
        }
        if (t3Record.getPetOutTips() != null && t3Record.getPetOutTips().size() > 0) {
            List<String> colors = new ArrayList<>();
            StringBuilder strBuilder = new StringBuilder();
            for (int i = 0; i < t3Record.getPetOutTips().size(); i++) {
                PetOutTip tip = t3Record.getPetOutTips().get(i);
                // An out-day greater than 1 uses the plural unit: 1 gives Unit_day and 3 gives
                // Unit_days.
                String day = tip.getOutDay() > 1 ? getResources().getString(R.string.Unit_days) : getResources().getString(R.string.Unit_day);
                strBuilder.append(getResources().getString(R.string.T_Pet_No_Toilet_Tips,tip.getPetName(),tip.getOutDay()+day));
                colors.add(tip.getPetName());
                colors.add(tip.getOutDay()+day);

            }
            // The name and day text are added in pairs, so the array holds two highlight strings
            // per pet.
            String[] colorsStr = new String[colors.size()];
            colorsStr = colors.toArray(colorsStr);
            if (petOutWindow == null || !petOutWindow.isShowing()) {
                petOutWindow = new SpannableStringColorsWindow(this, new SpannableStringColorsWindow.OnClickListener() {
                    @Override
                    public void onCancel() {
                        // The cancel action records user action 2; recordUserActionResult then
                        // reloads the device detail.
                        mPresenter.recordUserAction(2);
                    }

                    @Override
                    public void onConfirm() {
                    }
                }, getResources().getString(R.string.T_Toilet_Error_Tips), strBuilder.toString() + getResources().getString(R.string.T_Pet_No_Toilet_Desc), getResources().getString(R.string.I_already_know), getResources().getString(R.string.Not_remind), R.color.new_bind_blue, colorsStr);
                petOutWindow.show();
            }
        }
    }

}
