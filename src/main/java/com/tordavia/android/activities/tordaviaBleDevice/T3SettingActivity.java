/*
 * Shows and edits the settings of one device, chosen by id_2, which is read from the launching
 * intent or from saved state. initData binds the views, measures the space for the name, schedules
 * a one-time guide over the card-option row and asks the presenter to load the device. The
 * presenter answers through setupViews, resizeTvWidth and initLanguageAndWeightUnit, which fill
 * the screen. Taps either open sub-screens with the device id or send toggles, the new name and
 * the weight unit to the presenter. Event-bus messages reload the detail or close the page. Most
 * tap handlers read t3Record, so they assume setupViews has already stored a non-null record.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.home.CardShortcutsActivity;
import com.tordavia.android.activities.home.utils.GuidePetTipAndBtnAndLineComponent;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerT3SettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.FinishDevicePageMsg;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.T3SettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t4.RemindSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T3OrT4DataUtil;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.activities.tordaviaBleDevice.w5.guide.GuideParam;
import com.tordavia.android.activities.tordaviaBleDevice.widget.OtaPromptWindow;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.windows.SettingNameEditWindow;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Serves as the presenter's view, as the listener for the name-edit window's confirm button, and
 * as the click listener for every row registered in initViews.
 */
public class T3SettingActivity extends BaseActivity<T3SettingPresenter> implements T3SettingContract.View, SettingNameEditWindow.SettingEditSureListener, View.OnClickListener {

    TextView tvEdit;//编辑
    ImageView t3SettingIcon;
    TextView t3Name;
    ImageView ivT3WeightIcon;
    ImageView t3NameEdit;
    TextView t3State;
    TextView t3Version;
    TextView t3Mac;
    TextView t3Intro;
    View t3SettingIntroLine;
    TextView t3LitterType;
    LinearLayout t3LitterView;
    TextView t3ShareState;
    LinearLayout t3ShareView;
    View lineShare;
    TextView t3Notification;
    View lineNotification;
    LinearLayout t3SettingNotification;
    ImageView ivT3ChildLockIcon;
    CheckBox t3ChildLockCheckbox;
    TextView t3ChildLock;
    TextView t3ChildLockDes;
    ImageView ivScreenIcon;
    CheckBox t3ScreenCheckbox;
    TextView t3SettingLightTimePrompt;
    TextView t3SettingLightTime;
    LinearLayout t3SettingLightTimeView;
    TextView t3ScalesCalibration;
    TextView t3WeightSwitch;
    LinearLayout llT3WeightSwitch;
    TextView t3DeviceLanguage;
    View t3DeviceLanguageLine;
    LinearLayout llT3DeviceLanguage;
    TextView t3WifiName;
    LinearLayout t3SettingWifi;
    View t3WifiLine;
    TextView t3Update;
    LinearLayout t3SettingOta;
    TextView t3Delete;
    View lineLanguage;
    LinearLayout llShareNotification;
    ImageView toolbarBack;
    TextView toolbarTitle;
    View titleDividerLine;
    AutoToolbar toolbar;
    View divider;
    TextView t3Weight;
    TextView t3MacCopy;
    TextView t3Sn;
    TextView t3SnCopy;
    TextView t3PetWeight;
    TextView t3WeightDes;
    View t3SettingPetLine;
    RelativeLayout t3SettingPet;
    View lineT3ScalesCalibration;
    View lineT3LightTime;
    TextView tvConsumablesPrompt;
    TextView t3Consumables;
    LinearLayout llConsumables;
    View remindSettingLine3;
    TextView t3Remind;
    LinearLayout llT3SettingRemind;
    TextView tvOtherSetting;
    LinearLayout llOtherSetting;
    ScrollView scrollView;
    TextView tvCardOption;
    TextView tvSand;
    TextView tvGeneralSettings;
    LinearLayout llGeneralSettings;
    TextView tvTopUpdate;
    LinearLayout llTopOta;
    View viewSandLine;
    TextView tvDeodorization;
    View viewDeodorizationLine;
    TextView tvBox;
    View viewBoxLine;
    ImageView ivRed;
    LinearLayout llGetNew;


    /**
     * Device id from the intent extra or saved state, or 0 when the intent has none. It is passed
     * to the presenter, the unlink and cancel-share calls, the OTA prompt and the family-sharing
     * checks.
     */
    private long id_2;
    /**
     * Last record passed to setupViews. It is null until the presenter delivers one, and
     * setupViews stores even a null record before it returns early.
     */
    private T3Record t3Record;
    /**
     * Stays 0 until the icon's first layout pass. resizeTvWidth skips all width capping while this
     * value is not positive.
     */
    private int tvT3NameMaxWidth;
    /**
     * Labels for the unit picker, filled by initLanguageAndWeightUnit. The position picked in the
     * list is sent to the presenter as the unit value.
     */
    private List<String> weightUnitList = new ArrayList<>();
    /**
     * Rebuilt on every call to showWeightWindow, so each picker reflects the current unit and
     * list.
     */
    private OptionsPickerView weightUnitOptions;
    /**
     * Maps a locale string to the label shown for the device language. A lookup with a missing key
     * returns null.
     */
    private Map<String, String> languageMap = new HashMap<>();
    /**
     * The delayed guide timer. It is kept so onDestroy can stop a pending callback that would
     * scroll and show the guide on a finished activity.
     */
    private Disposable disposable;
    /**
     * Serializable extra that may be null. It is forwarded unchanged to the consumables and litter
     * screens and written back in onSaveInstanceState.
     */
    private RelatedProductsInfor relatedProductsInfor;

    /**
     * The generated component injects mPresenter, with this activity as its view. initData and
     * every tap handler rely on that field.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerT3SettingComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * The base class inflates this layout. initViews then looks up its ids, so ids renamed in the
     * layout must also be renamed there.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_t3_setting;
    }

    /**
     * Binds every widget field and makes this activity the click listener of each tappable row. It
     * has to run before any field is used, which is why initData calls it first.
     */
    private void initViews() {
        //初始化页面上view
        tvEdit = findViewById(R.id.tv_edit);
        t3SettingIcon = findViewById(R.id.t3_setting_icon);
        t3Name = findViewById(R.id.t3_name);
        t3NameEdit = findViewById(R.id.t3_name_edit);
        t3State = findViewById(R.id.t3_state);
        t3Version = findViewById(R.id.t3_version);
        t3Mac = findViewById(R.id.t3_mac);
        t3Intro = findViewById(R.id.t3_intro);
        t3SettingIntroLine = findViewById(R.id.t3_setting_intro_line);
        t3SettingPet = findViewById(R.id.t3_setting_pet);
        t3SettingPetLine = findViewById(R.id.t3_setting_pet_line);
        t3LitterType = findViewById(R.id.t3_litter_type);
        t3LitterView = findViewById(R.id.t3_litter_view);
        t3ShareState = findViewById(R.id.t3_share_state);
        t3ShareView = findViewById(R.id.t3_share_view);
        lineShare = findViewById(R.id.line_share);
        t3Notification = findViewById(R.id.t3_notification);
        lineNotification = findViewById(R.id.line_notification);
        t3SettingNotification = findViewById(R.id.t3_setting_notification);
        ivT3ChildLockIcon = findViewById(R.id.iv_t3_child_lock_icon);
        t3ChildLockCheckbox = findViewById(R.id.t3_child_lock_checkbox);
        t3ChildLock = findViewById(R.id.t3_child_lock);
        t3ChildLockDes = findViewById(R.id.t3_child_lock_des);
        ivScreenIcon = findViewById(R.id.iv_screen_icon);
        t3ScreenCheckbox = findViewById(R.id.t3_screen_checkbox);
        t3SettingLightTimePrompt = findViewById(R.id.t3_setting_light_time_prompt);
        t3SettingLightTime = findViewById(R.id.t3_setting_light_time);
        t3SettingLightTimeView = findViewById(R.id.t3_setting_light_time_view);
        t3ScalesCalibration = findViewById(R.id.t3_scales_calibration);
        t3WeightSwitch = findViewById(R.id.t3_weight_switch);
        llT3WeightSwitch = findViewById(R.id.ll_t3_weight_switch);
        t3DeviceLanguage = findViewById(R.id.t3_device_language);
        t3DeviceLanguageLine = findViewById(R.id.t3_device_language_line);
        llT3DeviceLanguage = findViewById(R.id.ll_t3_device_language);
        t3WifiName = findViewById(R.id.t3_wifi_name);
        t3SettingWifi = findViewById(R.id.t3_setting_wifi);
        t3WifiLine = findViewById(R.id.t3_wifi_line);
        t3Update = findViewById(R.id.t3_update);
        t3SettingOta = findViewById(R.id.t3_setting_ota);
        t3Delete = findViewById(R.id.t3_delete);
        lineLanguage = findViewById(R.id.line_language);
        llShareNotification = findViewById(R.id.ll_share_notification);
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        titleDividerLine = findViewById(R.id.title_divider_line);
        toolbar = findViewById(R.id.toolbar);
        divider = findViewById(R.id.divider);
        t3MacCopy = findViewById(R.id.t3_mac_copy);
        t3Sn = findViewById(R.id.t3_sn);
        t3SnCopy = findViewById(R.id.t3_sn_copy);
        ivT3WeightIcon = findViewById(R.id.iv_t3_weight_icon);
        t3PetWeight = findViewById(R.id.t3_pet_weight);
        t3Weight = findViewById(R.id.t3_weight);
        t3WeightDes = findViewById(R.id.t3_weight_des);
        lineT3LightTime = findViewById(R.id.line_t3_light_time);
        tvConsumablesPrompt = findViewById(R.id.tv_consumables_prompt);
        t3Consumables = findViewById(R.id.t3_consumables);
        llConsumables = findViewById(R.id.ll_consumables);
        remindSettingLine3 = findViewById(R.id.remind_setting_line3);
        t3Remind = findViewById(R.id.t3_remind);
        llT3SettingRemind = findViewById(R.id.ll_t3_setting_remind);
        tvOtherSetting = findViewById(R.id.tv_other_setting);
        llOtherSetting = findViewById(R.id.ll_other_setting);
        scrollView = findViewById(R.id.scroll_t3);
        tvCardOption=findViewById(R.id.t3_card_option);
        tvSand = findViewById(R.id.tv_sand);
        tvGeneralSettings = findViewById(R.id.tv_general_settings);
        llGeneralSettings = findViewById(R.id.ll_general_settings);
        lineT3ScalesCalibration = findViewById(R.id.line_t3_scales_calibration);
        tvTopUpdate = findViewById(R.id.tv_top_update);
        llTopOta = findViewById(R.id.ll_top_ota);
        viewSandLine = findViewById(R.id.view_sand_line);
        tvDeodorization = findViewById(R.id.tv_deodorization);
        viewDeodorizationLine = findViewById(R.id.view_deodorization_line);
        tvBox = findViewById(R.id.tv_box);
        viewBoxLine = findViewById(R.id.view_box_line);
        llGetNew = findViewById(R.id.ll_get_new);
        ivRed = findViewById(R.id.iv_red);
        tvDeodorization.setOnClickListener(this);
        tvBox.setOnClickListener(this);
        tvSand.setOnClickListener(this);
        llT3SettingRemind.setOnClickListener(this);
        t3Consumables.setOnClickListener(this);
        t3MacCopy.setOnClickListener(this);
        t3SnCopy.setOnClickListener(this);
        t3Intro.setOnClickListener(this);
        t3ScreenCheckbox.setOnClickListener(this);
        t3ChildLockCheckbox.setOnClickListener(this);
        t3SettingNotification.setOnClickListener(this);
        t3ScalesCalibration.setOnClickListener(this);
        llT3WeightSwitch.setOnClickListener(this);
        llT3DeviceLanguage.setOnClickListener(this);
        t3Delete.setOnClickListener(this);
        t3SettingWifi.setOnClickListener(this);
        t3LitterView.setOnClickListener(this);
        t3SettingPet.setOnClickListener(this);
        t3ShareView.setOnClickListener(this);
        t3SettingOta.setOnClickListener(this);
        llTopOta.setOnClickListener(this);
        t3SettingLightTimeView.setOnClickListener(this);
        t3NameEdit.setOnClickListener(this);
        tvCardOption.setOnClickListener(this);
        llGetNew.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        this.initViews();
        // Saved state wins over the intent, so a recreated activity keeps the device and product
        // info it had, even if the intent is stale.
        if (savedInstanceState != null) {
            id_2 = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            relatedProductsInfor=(RelatedProductsInfor) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        } else {
            id_2 = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            relatedProductsInfor=(RelatedProductsInfor) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");

        }
        initSize();
        // After 500 ms, on the main thread, checks whether the guide was already seen. If not, it
        // scrolls to the bottom so the card-option row is on screen, then shows the guide.
        disposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    boolean t3_card_setting_control = DataHelper.getBooleanSF(T3SettingActivity.this, "T3_CARD_SETTING_CONTROL");
                    // The flag is set by either way of dismissing the guide, so once dismissed the
                    // guide never comes back for this app's stored preferences.
                    if(t3_card_setting_control) return;
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    showGuideView();
                });

        // Starts loading the device. The results arrive later through setupViews and the other
        // view callbacks.
        mPresenter.initParams(id_2);
    }

    /**
     * Works out the widest the device name may be, once the icon has a measured width. Example: a
     * 1080 px screen at density 3 gives 87 dp = 261 px; with a 180 px icon that leaves 1080 − 261
     * − 180 = 639 px.
     */
    private void initSize() {
        int screenWidth = BaseApplication.displayMetrics.widthPixels;
        t3SettingIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the width is computed only on the first layout pass and not
                // on every later one.
                t3SettingIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = t3SettingIcon.getMeasuredWidth();
                tvT3NameMaxWidth = screenWidth - ArmsUtils.dip2px(T3SettingActivity.this, 120 - 33) - width;
                // Covers a record that arrived before this layout pass. Otherwise resizeTvWidth
                // would have found the width still 0 and done nothing.
                if (t3Record != null)
                    resizeTvWidth(t3Record);
            }
        });
    }

    /**
     * Non-null once the guide is built, which makes showGuideView return early on any later call
     * from this activity instance.
     */
    private Guide cardGuide = null;
    /**
     * Builds an overlay that highlights tvCardOption with 10 dp padding on the sides and 1 dp
     * above and below. Touches outside the target do not pass through. Both ways of closing it
     * store the seen flag.
     */
    private void showGuideView() {
        if (cardGuide != null)
            return;
        GuideBuilder builder = new GuideBuilder();

        builder.setTargetView(tvCardOption)
                .setAlpha(180)
                .setHighTargetCorner(30)
                .setHighTargetPaddingLeft(ArmsUtils.dip2px(this, 10))
                .setHighTargetPaddingRight(ArmsUtils.dip2px(this, 10))
                .setHighTargetPaddingBottom(ArmsUtils.dip2px(this, 1))
                .setHighTargetPaddingTop(ArmsUtils.dip2px(this, 1))
                .setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                    }

                    @Override
                    public void onDismiss() {
                        // Marks the guide as seen however it disappears, including the
                        // auto-dismiss. This keeps initData's timer from showing it again.
                        DataHelper.setBooleanSF(T3SettingActivity.this, "T3_CARD_SETTING_CONTROL", true);
                    }
                })
                .setOutsideTouchable(false)
                .setAutoDismiss(true);

        GuideParam param = new GuideParam(
                getResources().getString(R.string.Device_setting_card_guide),
                "",
                2,
                32,
                0,
                -10,
                getResources().getString(R.string.Know),
                R.layout.layout_setting_guide_card_option
        );

        // The button callback is created before cardGuide is assigned below. The null check guards
        // the dismiss; the stored flag is the same one the visibility listener writes.
        GuidePetTipAndBtnAndLineComponent component = new GuidePetTipAndBtnAndLineComponent(param, () -> {
            DataHelper.setBooleanSF(T3SettingActivity.this, "T3_CARD_SETTING_CONTROL", true);
            if (cardGuide != null)
                cardGuide.dismiss();

        });

        builder.addComponent(component);

        cardGuide = builder.createGuide();
        // The guide shows 300 ms after it is built, which is after the scroll that initData starts
        // just before calling this method.
        new Handler().postDelayed(() -> {
            cardGuide.show(T3SettingActivity.this);
        }, 300);

    }

    /**
     * Writes the same two keys that initData reads back. Keys changed in one place must be changed
     * in the other.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", id_2);
        outState.putSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
    }

    /**
     * Only the Rx timer is cancelled here. Nulling it after dispose makes a repeated check
     * harmless.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Dispatches on the tapped view's id. Every branch except the weight unit, consumables-shop,
     * intro and the two checkboxes dereferences t3Record.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_sand) {
            HashMap<String, Object> clickParams = new HashMap<>();
            clickParams.put("Enter", "Settings");
            clickParams.put("AccessoriesType", "litter");
            clickParams.put("DeviceType", "t3");
            // Opens the consumables screen with kind 1 for this row. The box row uses 2, and the
            // deodorization row uses 3 or 4.
            launchActivity(T3ConsumablesActivity.newIntent(T3SettingActivity.this, t3Record.getDeviceId(), 1, relatedProductsInfor));
        } else if (id == R.id.tv_deodorization) {
            HashMap<String, Object> clickParams4 = new HashMap<>();
            clickParams4.put("Enter", "Settings");
            clickParams4.put("AccessoriesType", "deodorization");
            clickParams4.put("DeviceType", "t3");
            // Picks kind 4 when the record's spray-module state is 1, and kind 3 for any other
            // value.
            if(t3Record.getState().getSprayModule()==1)
                launchActivity(T3ConsumablesActivity.newIntent(T3SettingActivity.this, t3Record.getDeviceId(), 4, relatedProductsInfor));
            else
                launchActivity(T3ConsumablesActivity.newIntent(T3SettingActivity.this, t3Record.getDeviceId(), 3, relatedProductsInfor));
        } else if (id == R.id.tv_box) {
            HashMap<String, Object> clickParams5 = new HashMap<>();
            clickParams5.put("Enter", "Settings");
            clickParams5.put("AccessoriesType", "box");
            clickParams5.put("DeviceType", "t3");
            launchActivity(T3ConsumablesActivity.newIntent(T3SettingActivity.this, t3Record.getDeviceId(), 2, relatedProductsInfor));
        } else if (id == R.id.ll_t3_setting_remind) {
            launchActivity(RemindSettingActivity.newIntent(T3SettingActivity.this, t3Record.getDeviceId(), 7));
        } else if (id == R.id.t3_consumables) {
            launchActivity(WebviewActivity.newIntent(T3SettingActivity.this, "", BleDeviceUtils.getPurchaseEntranceConsumaUrl(7)));
        } else if (id == R.id.t3_mac_copy) {
            TextUtil.getInstance().copyToClipboard(T3SettingActivity.this, t3Record.getMac());
        } else if (id == R.id.t3_sn_copy) {
            TextUtil.getInstance().copyToClipboard(T3SettingActivity.this, t3Record.getSn());
        } else if (id == R.id.t3_intro) {
            launchActivity(WebviewActivity.newIntent(T3SettingActivity.this, "", ApiTools.getWebUrlByKey("t3_instructions")));
        } else if (id == R.id.t3_screen_checkbox) {
            // A CheckBox toggles itself before its click listener runs, so isChecked already holds
            // the new state being sent.
            mPresenter.updateDeviceSettings("lightMode", t3ScreenCheckbox.isChecked());
        } else if (id == R.id.t3_child_lock_checkbox) {
            mPresenter.updateDeviceSettings("manualLock", t3ChildLockCheckbox.isChecked() ? true : false);
        } else if (id == R.id.t3_setting_notification) {
            launchActivity(T3NotificationSettingActivity.newIntent(T3SettingActivity.this, t3Record.getDeviceId()));
        } else if (id == R.id.t3_scales_calibration) {
            launchActivity(T3ScaleCalibrationActivity.newIntent(T3SettingActivity.this, t3Record.getDeviceId()));
        } else if (id == R.id.ll_t3_weight_switch) {
            showWeightWindow();
        } else if (id == R.id.ll_t3_device_language) {
            launchActivity(T3DeviceLanguageActivity.newIntent(T3SettingActivity.this, t3Record.getDeviceId()));
        } else if (id == R.id.t3_delete) {
            // A record with share info belongs to someone else, so the row cancels the share
            // instead of unlinking the device.
            if (t3Record.getDeviceShared() != null)
                showCancelShareDialog();
            else
                showDeleteDialog();
        } else if (id == R.id.t3_setting_wifi) {
            launchActivity(BleDeviceWifiSettingActivity.newIntent(T3SettingActivity.this, t3Record.getDeviceId(), 7));
        } else if (id == R.id.t3_litter_view) {
            launchActivity(ChangeCatLitterActivity.newIntent(T3SettingActivity.this, t3Record.getDeviceId(), relatedProductsInfor));
        } else if (id == R.id.t3_setting_pet) {
            launchActivity(PetWeightActivity.newIntent(T3SettingActivity.this, t3Record.getDeviceId(), 7));
        } else if (id == R.id.t3_share_view) {
            launchActivity(T3SettingShareActivity.newIntent(T3SettingActivity.this, t3Record.getDeviceId()));
        } else if (id == R.id.t3_setting_ota || id == R.id.ll_top_ota) {
            //升级
            launchActivity(T3SettingOtaActivity.newIntent(T3SettingActivity.this, t3Record.getDeviceId()));
        } else if (id == R.id.t3_setting_light_time_view) {
            // Parses the firmware string as a decimal number. For example, "1.44" is at least
            // 1.439 and opens light settings, while "1.43" falls through to an update prompt.
            // Shared users only get an info window; others get the OTA prompt.
            if (Double.parseDouble(t3Record.getFirmware()) >= 1.439d) {
                launchActivity(T3LightSettingActivity.newIntent(T3SettingActivity.this, t3Record.getDeviceId()));
            } else {
                if (t3Record.getDeviceShared() != null) {
                    showShareOtaWindow();
                } else {
                    showOtaWindow();
                }
            }
        } else if (id == R.id.t3_name_edit) {
            // Opens the rename window prefilled with the current name. The confirmed text comes
            // back through onSureClick.
            SettingNameEditWindow window = new SettingNameEditWindow(T3SettingActivity.this);
            window.setOriginalName(t3Record.getName());
            window.getFeederSure().setTextColor(getResources().getColor(R.color.t3_main_blue));
            window.setLineColor(getResources().getColor(R.color.t3_main_blue));
            window.setSettingEditSureListener(T3SettingActivity.this);
            window.show(getWindow().getDecorView());
        } else if (id == R.id.t3_card_option) {
            // Hands the record's control settings to the card shortcuts screen along with the
            // device id.
            launchActivity(CardShortcutsActivity.newIntent(this,t3Record.getDeviceId(),7,t3Record.getSettings().getControlSettings()));
        }
    }

    /**
     * Confirming opens the OTA screen for id_2. Back and cancel only close the prompt.
     */
    public void showOtaWindow() {
        OtaPromptWindow window = new OtaPromptWindow(T3SettingActivity.this, getResources().getString(R.string.Ota_prompt), getResources().getString(R.string.Update_right_now), getResources().getString(R.string.Cancel),
                new OtaPromptWindow.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        launchActivity(T3SettingOtaActivity.newIntent(T3SettingActivity.this, id_2));
                    }

                    @Override
                    public void onBack() {

                    }

                    @Override
                    public void onCancel() {

                    }
                }, true);
        window.show(getWindow().getDecorView());
    }

    /**
     * Unlike showOtaWindow, this window offers no route to the update screen. It only shows the
     * shared-device prompt.
     */
    public void showShareOtaWindow() {
        NewIKnowWindow window1 = new NewIKnowWindow(T3SettingActivity.this, null, getResources().getString(R.string.Ota_prompt_share), null);
        window1.show(getWindow().getDecorView());
    }

    /**
     * Preselects the account's current unit, or 0 when there is no login result. The picker has
     * one level, so only options1 is used. It is sent as the unit value, so weightUnitList order
     * must match the codes setupViews reads: 1 shows the pound label, anything else kilograms.
     */
    private void showWeightWindow() {
        LoginRsp.LoginResult result = UserInforUtils.getCurrentLoginResult();
        int selectUnit = 0;
        if (result != null) {
            selectUnit = result.getSettings().getUnit();
        }
        weightUnitOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mPresenter.updateWeightUnit(options1);
            }
        }).setSubmitText(getResources().getString(R.string.Confirm))
                .setCancelText(getResources().getString(R.string.Cancel))
                .setCancelColor(getResources().getColor(R.color.t3_main_blue))
                .setSubmitColor(getResources().getColor(R.color.t3_main_blue))
                .setTitleBgColor(Color.WHITE)
                .setSelectOptions(selectUnit)
                .setLayoutRes(R.layout.pickerview_options, null)
                .build();
        weightUnitOptions.setPicker(weightUnitList, null, null);
        weightUnitOptions.show();

    }

    private void showDeleteDialog() {
        // Cannot be cancelled by back or an outside tap, so the user must choose OK or Cancel.
        // Only OK unlinks id_2.
        AlertDialog dialog = new AlertDialog.Builder(T3SettingActivity.this).setCancelable(false).setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_delete_t3)
                .setPositiveButton(R.string.OK, (dialogInterface, i) -> {
                    mPresenter.unlink(id_2);
                })
                .setNegativeButton(R.string.Cancel, (dialogInterface, i) -> {

                }).create();
        // AlertDialog creates its buttons during show, so getButton returns them only after this
        // call. That is why the recoloring comes after show.
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.t3_main_blue));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.t3_main_blue));
    }

    private void showCancelShareDialog() {
        // Same flow as showDeleteDialog, but OK asks the presenter to cancel the share for id_2.
        AlertDialog dialog = new AlertDialog.Builder(T3SettingActivity.this).setCancelable(false).setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_cancel_t3_share)
                .setPositiveButton(R.string.OK, (dialogInterface, i) -> {
                    mPresenter.cancelT3Share(id_2);

                })
                .setNegativeButton(R.string.Cancel, (dialogInterface, i) -> {

                }).create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.t3_main_blue));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.t3_main_blue));
    }

    /**
     * The extra keys here must match the ones initData and onSaveInstanceState use.
     */
    public static Intent newIntent(Context context, long deviceId,RelatedProductsInfor relatedProductsInfor) {
        Intent intent = new Intent(context, T3SettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR",relatedProductsInfor);
        return intent;
    }

    @Override
    public void showErrorMsg(String msg) {
        TordaviaToast.showToast(msg);
    }

    @Override
    public void setupViews(T3Record record) {
        // The record is stored before the null check, so a null record clears t3Record and leaves
        // only the title set.
        this.t3Record = record;

        setTitle(R.string.Settings);

        if (record == null) {
            return;
        }
        // The consumables-shop row and the box divider are hidden when no purchase URL exists.
        findViewById(R.id.t3_consumables).setVisibility(TextUtils.isEmpty(BleDeviceUtils.getPurchaseEntranceConsumaUrl(7)) ?View.GONE:View.VISIBLE);
        findViewById(R.id.view_box_line).setVisibility(TextUtils.isEmpty(BleDeviceUtils.getPurchaseEntranceConsumaUrl(7)) ?View.GONE:View.VISIBLE);
        if (record.getDeviceShared() == null) {
            String nick = record.getName();
            if (!TextUtils.isEmpty(nick)) {
                t3Name.setText(nick);
            } else {
                t3Name.setText(getString(R.string.T3_name_default));
            }

        } else {
            String nick = record.getName();
            if (!TextUtils.isEmpty(nick)) {
                // A shared device's name is prefixed with the owner's nick and a dash. For
                // example, owner nick A and device name B give "A-B"; an empty name uses the
                // default label after the dash.
                t3Name.setText(record.getDeviceShared().getOwnerNick() + "-" + nick);
            } else {
                t3Name.setText(record.getDeviceShared().getOwnerNick() + "-" + getString(R.string.T3_name_default));
            }

        }

        // The reminder row appears only when the device is neither shared through the record nor
        // flagged as shared by the family check.
        if(record.getDeviceShared()==null&& !FamilyUtils.getInstance().checkIsSharedDevice(this,id_2, 7)){
            findViewById(R.id.remind_setting_line3).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_t3_setting_remind).setVisibility(View.VISIBLE);
        }
        else {
            findViewById(R.id.remind_setting_line3).setVisibility(View.GONE);
            findViewById(R.id.ll_t3_setting_remind).setVisibility(View.GONE);
        }

        t3Version.setText(getString(R.string.Firmware_version) + ": v" + record.getFirmware());
        t3Mac.setText(getString(R.string.Mac_address_format, record.getMac()));
        t3Sn.setText(getString(R.string.Sn_num,record.getSn()));


        t3ChildLockCheckbox.setChecked(record.getSettings().getManualLock() == 1);
        t3ScreenCheckbox.setChecked(record.getSettings().getLightMode() == 1);
        // Below -70 shows the weak-signal text; for example, -75 shows it and -70 does not.
        // Otherwise the field keeps the text it already has.
        if (record.getState().getWifi().getRsq() < -70) {
            t3WifiName.setText(getResources().getString(R.string.Signal_weak));
        }

        // An OTA state of 1 takes precedence over the pending-update check. The block below
        // repeats this choice and also decides between the top banner and the bottom row.
        if (record.getState().getOta() == 1) {
            t3Update.setText(R.string.Mate_ota);
            t3Update.setTextColor(CommonUtils.getColorById(R.color.red));
        } else if (DeviceCenterUtils.isT3NeedOtaById(record.getDeviceId())) {
            t3Update.setText(R.string.Hint_new_update);
            t3Update.setTextColor(CommonUtils.getColorById(R.color.red));
        } else {
            t3Update.setText(R.string.Hint_no_update);
            t3Update.setTextColor(CommonUtils.getColorById(R.color.gray));
        }
        // When an update is running or pending, the top banner is shown and the OTA row hidden.
        // Otherwise the row is shown and the banner hidden. Both labels get the same text and
        // color.
        if (record.getState().getOta() == 1) {
            llTopOta.setVisibility(View.VISIBLE);
            t3SettingOta.setVisibility(View.GONE);
            tvTopUpdate.setText(R.string.Mate_ota);
            tvTopUpdate.setTextColor(CommonUtils.getColorById(R.color.red));
            t3Update.setText(R.string.Mate_ota);
            t3Update.setTextColor(CommonUtils.getColorById(R.color.red));
        } else if (DeviceCenterUtils.isT3NeedOtaById(record.getDeviceId())) {
            llTopOta.setVisibility(View.VISIBLE);
            t3SettingOta.setVisibility(View.GONE);
            tvTopUpdate.setText(R.string.Hint_new_update);
            tvTopUpdate.setTextColor(CommonUtils.getColorById(R.color.red));
            t3Update.setText(R.string.Hint_new_update);
            t3Update.setTextColor(CommonUtils.getColorById(R.color.red));
        } else {
            llTopOta.setVisibility(View.GONE);
            t3SettingOta.setVisibility(View.VISIBLE);
            tvTopUpdate.setText(R.string.Hint_no_update);
            tvTopUpdate.setTextColor(CommonUtils.getColorById(R.color.gray));
            t3Update.setText(R.string.Hint_no_update);
            t3Update.setTextColor(CommonUtils.getColorById(R.color.gray));
        }
        // On firmware from 1.439 up: lightConfig 1 reads as all day, exactly one range shows its
        // start and end, and zero or several ranges show a generic set label. Older firmware
        // formats the two values of lightRange.
        if (Double.parseDouble(record.getFirmware()) >= 1.439d) {
            if (record.getSettings().getLightConfig() == 1) {
                t3SettingLightTime.setText(R.string.Whole_day);
            } else if (record.getSettings().getLightMultiRange() != null && record.getSettings().getLightMultiRange().size() == 1) {
                t3SettingLightTime.setText(BleDeviceUtils.formatLightTime(T3SettingActivity.this, record.getSettings().getLightMultiRange().get(0).get(0), record.getSettings().getLightMultiRange().get(0).get(1)));
            } else {
                t3SettingLightTime.setText(R.string.Aqh1_setted);
            }
        } else {
            t3SettingLightTime.setText(BleDeviceUtils.formatLightTime(T3SettingActivity.this, record.getSettings().getLightRange().get(0), record.getSettings().getLightRange().get(1)));
        }

        // The weight label follows the account's unit: 1 shows pounds, and anything else shows
        // kilograms. With no login result the label keeps its layout text.
        LoginRsp.LoginResult result = UserInforUtils.getCurrentLoginResult();
        if (result != null) {
            if (result.getSettings().getUnit() == 1) {
                t3WeightSwitch.setText(getResources().getString(R.string.Unit_pound_short));
            } else {
                t3WeightSwitch.setText(getResources().getString(R.string.Unit_kilogram_short));
            }
        }

        // With languageFollow 0 the device follows the app. It shows the app locale when the
        // device lists it, otherwise the en_US entry. Any other value shows the device's own
        // language. languageMap must already be filled, since missing keys give null.
        if (record.getSettings().getLanguageFollow() == 0) {
            if (record.getSettings().getLanguages().contains(UserInforUtils.getLanguageLocaleString(this))) {
                t3DeviceLanguage.setText(languageMap.get(UserInforUtils.getLanguageLocaleString(this)));
            } else {
                t3DeviceLanguage.setText(languageMap.get("en_US"));
            }
        } else {
            t3DeviceLanguage.setText(languageMap.get(record.getSettings().getLanguage()));
        }

        // Sand types other than 1, 2 or 3 leave the litter label unchanged.
        switch (record.getSettings().getSandType()) {
            case 1:
                t3LitterType.setText(getResources().getString(R.string.Bentonite) + "/" + getResources().getString(R.string.Ores));
                break;
            case 2:
                t3LitterType.setText(getResources().getString(R.string.Tofu_cat_litter));
                break;
            case 3:
                t3LitterType.setText(getResources().getString(R.string.Mixed_litter));
                break;
        }

        // Overall states 2, 3 and 4 map to offline, updating and error. Every other value falls to
        // default, where power 0 means off, no work state means online, and anything else means
        // working.
        switch (record.getState().getOverall()) {
            default:
                if (record.getState().getPower() == 0) {
                    t3State.setText(getString(R.string.Power_off));
                    t3State.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_gray_bg));
                } else if (record.getState().getWorkState() == null) {
                    t3State.setText(getString(R.string.Online));
                    t3State.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_blue_bg));
                } else {
                    t3State.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_blue_bg));
                    t3State.setText(getString(R.string.State_working));
                }
                break;
            case 2:
                t3State.setText(getString(R.string.Offline));
                t3State.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_gray_bg));
                break;
            case 3:
                t3State.setText(getString(R.string.Mate_ota));
                t3State.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_gray_bg));
                break;
            case 4:
                t3State.setText(getString(R.string.State_error));
                t3State.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_red_bg));
                break;
        }

        // The light-time row and its divider only appear while light mode is 1, matching the
        // screen checkbox set above.
        if (record.getSettings().getLightMode() == 1) {
            t3SettingLightTimeView.setVisibility(View.VISIBLE);
            lineT3LightTime.setVisibility(View.VISIBLE);
        } else {
            t3SettingLightTimeView.setVisibility(View.GONE);
            lineT3LightTime.setVisibility(View.GONE);
        }

        // Devices shared through the record lose every owner-only row. Devices flagged only by the
        // family check lose just the delete and share rows.
        if (record.getDeviceShared() != null) {
            sharedRightLimit();
        } else if (FamilyUtils.getInstance().checkIsSharedDevice(this, id_2, 7)) {
            t3Delete.setVisibility(View.GONE);
            t3ShareView.setVisibility(View.GONE);
            lineShare.setVisibility(View.GONE);
        }


    }

    /**
     * Only names of devices that are not shared are measured. On the next layout pass, a name
     * wider than tvT3NameMaxWidth is clamped to that width at its measured height; otherwise it
     * returns to wrap content.
     */
    @Override
    public void resizeTvWidth(T3Record record) {
        if (record == null) {
            return;
        }

        if (record.getDeviceShared() == null) {
            String nick = record.getName();
            if (!TextUtils.isEmpty(nick)) {
                t3Name.setText(nick);
            } else {
                t3Name.setText(getString(R.string.T3_name_default));
            }
            // Skipped until initSize has computed the width. initSize then calls this method
            // itself if a record is already present.
            if (tvT3NameMaxWidth > 0) {
                t3Name.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        t3Name.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int textWidth = t3Name.getMeasuredWidth();
                        int textHeight = t3Name.getMeasuredHeight();
                        ViewGroup.LayoutParams layoutParams1 = t3Name.getLayoutParams();
                        if (textWidth > tvT3NameMaxWidth) {
                            layoutParams1.width = tvT3NameMaxWidth;
                            layoutParams1.height = textHeight;
                            t3Name.setLayoutParams(layoutParams1);
                        } else {
                            layoutParams1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            t3Name.setLayoutParams(layoutParams1);
                            // A width exactly at the cap may come from an earlier clamp. After
                            // resetting to wrap content, the method runs again so the next layout
                            // measures the name's natural width.
                            if(tvT3NameMaxWidth==textWidth) resizeTvWidth(record);
                        }
                    }
                });
            }
        }
    }

    /**
     * 仅自己的设备显示以旧换新入口，红点始终隐藏
     *
     * @param newshow 1,显示入口 其他，不显示
     */
    private void generalConfig(int newshow) {
        // Entries for devices the user does not own are hidden before any red-dot or flag logic
        // runs.
        boolean myDeviceC = FamilyUtils.getInstance().isMine(this, id_2, 7);
        if (!myDeviceC) {
            llGetNew.setVisibility(View.GONE);
            return;
        }

        if (T3OrT4DataUtil.getInstance().getT3TradInSp(this)) {
            ivRed.setVisibility(View.GONE);
        } else {
            ivRed.setVisibility(View.GONE);
        }
        llGetNew.setVisibility(newshow == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Copies into the existing collections rather than replacing them, so the picker and
     * setupViews read the latest data. It needs to run before setupViews for the language label to
     * resolve.
     */
    @Override
    public void initLanguageAndWeightUnit(Map<String, String> languageMap, List<String> weightUnitList) {
        this.languageMap.clear();
        this.languageMap.putAll(languageMap);
        this.weightUnitList.clear();
        this.weightUnitList.addAll(weightUnitList);
    }

    /**
     * Hides the rows a non-owner may not use and relabels delete as cancel share. This matches the
     * onClick branch that opens the cancel-share dialog when the record has share info.
     */
    public void sharedRightLimit() {
        t3NameEdit.setVisibility(View.GONE);
        t3SettingPet.setVisibility(View.GONE);
        t3SettingIntroLine.setVisibility(View.GONE);
        t3ShareView.setVisibility(View.GONE);
        t3SettingNotification.setVisibility(View.GONE);
        lineNotification.setVisibility(View.GONE);
        t3SettingOta.setVisibility(View.GONE);
        t3SettingWifi.setVisibility(View.GONE);
        t3WifiLine.setVisibility(View.GONE);
        llOtherSetting.setVisibility(View.GONE);
        tvOtherSetting.setVisibility(View.GONE);
        llTopOta.setVisibility(View.GONE);
        llT3DeviceLanguage.setVisibility(View.GONE);
        lineLanguage.setVisibility(View.GONE);
        t3DeviceLanguageLine.setVisibility(View.GONE);
        llShareNotification.setVisibility(View.GONE);
        t3Delete.setText(getString(R.string.Mate_cancel_share));
        llGeneralSettings.setVisibility(View.GONE);
        tvGeneralSettings.setVisibility(View.GONE);
    }

    @Override
    public void onSureClick(View v, String newName) {
        // The name from the edit window goes straight to the presenter, with no checks in this
        // method.
        mPresenter.updateDeviceName(newName);
    }

    /**
     * Runs on the main thread and reloads the device detail, so the presenter calls setupViews
     * again with the fresh record.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshData(T3UpdateSettingEvent event) {
        mPresenter.getDeviceDetail();
    }

    /**
     * Closes this page whenever the message is posted, without checking which device it names.
     */
    @Subscriber
    public void finishDevicePage(FinishDevicePageMsg msg) {
        killMyself();
    }

    /**
     * Only delegates to the base class, which drives component setup, initView and initData.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
