/*
 * Drives a device settings screen as the view half of a presenter pair. initData reads the device
 * id and related-products info from the intent or saved state, resolves the family, binds every
 * widget and then calls mPresenter.initParams. The presenter answers through setupViews,
 * setupK3View, initLanguageAndWeightUnit, resizeTvWidth and showT4TipsWindow. setupViews fills
 * texts and checkboxes from the T4Record and hides rows the current user may not use. Row clicks
 * either open another screen or send a change through the presenter, and the data is reloaded on
 * later resumes and on a T4UpdateSettingEvent. A one-time guide over the card-option row is shown
 * after a short timer unless a stored flag says it was already dismissed.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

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
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.cozy.widget.EasyPopupWindow;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.home.CardShortcutsActivity;
import com.tordavia.android.activities.home.utils.GuidePetTipAndBtnAndLineComponent;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceWifiSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.PetWeightActivity;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.k3.utils.K3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.FinishDevicePageMsg;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t4.adapter.T4TipsViewPagerAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.component.DaggerT4SettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4SettingModule;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4SettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T3OrT4DataUtil;
import com.tordavia.android.activities.tordaviaBleDevice.t6.KidLockActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.ToiletCleanGuideActivity;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.guide.GuideParam;
import com.tordavia.android.activities.tordaviaBleDevice.widget.OtaPromptWindow;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.utils.CommonUtils;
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
 * Acts as the T4SettingContract view, the receiver of the name-edit window's confirm callback, and
 * the single click listener for every tappable row; onClick tells the rows apart by view id.
 */
public class T4SettingActivity extends BaseActivity<T4SettingPresenter> implements T4SettingContract.View, SettingNameEditWindow.SettingEditSureListener, View.OnClickListener {

    /**
     * Set in initData from saved state or the intent, where it falls back to 0 if the extra is
     * missing, and written back in onSaveInstanceState so the screen survives being recreated.
     */
    private long deviceId;
    private ImageView toolbarBack;
    private TextView toolbarTitle;
    private TextView tvEdit;
    private ScrollView scrollView;
    private ImageView t4SettingIcon;
    private TextView t4Name;
    private ImageView t4NameEdit;
    private TextView t4State;
    private TextView t4Version;
    private TextView t4Mac;
    private TextView t4Intro;
    private View line1;
    private TextView tvK3Name;
    private LinearLayout llK3View;
    private TextView tvBlockLeftDay;
    private LinearLayout llBlock;
    private TextView t4Weight;
    private TextView t3WeightDes;
    private TextView t4PetWeight;
    private LinearLayout t4SettingPet;
    private TextView t4LitterType;
    private LinearLayout t4LitterView;
    private TextView t4ShareState;
    private LinearLayout t4ShareView;
    private TextView t4Notification;
    private LinearLayout t4SettingNotification;
    private TextView t4ChildLock;
    private TextView t4ChildLockDes;
    private CheckBox t4ScreenCheckbox;
    private TextView t4SettingLightTime;
    private LinearLayout t4SettingLightTimeView;
    private TextView tvLitterCalibrate;
    private TextView tvLitterCalibrateTip;
    private TextView tvLitterCalibrateArrow;
    private LinearLayout t4LitterCalibrate;
    private TextView t4WeightSwitch;
    private LinearLayout llT4WeightSwitch;
    private TextView t4DeviceLanguage;
    private LinearLayout llT4DeviceLanguage;
    private TextView t4WifiName;
    private LinearLayout t4SettingWifi;
    private TextView t4Update;
    private LinearLayout t4SettingOta;
    private TextView t4Delete;
    private TextView deodorationSetting;
    private LinearLayout llDeodorationSetting;
    private View currencySettingLine1;
    private View currencySettingLine2;
    private View currencySettingLine3;
    private View otherSettingLine1;
    private View otherSettingLine2;
    private View otherSettingLine3;
    private CheckBox t4PowerCheckbox;
    private View divider;
    private TextView t4MacCopy;
    private TextView t4Sn;
    private TextView t4SnCopy;
    private TextView t4UninterruptedRotation;
    private TextView tvConsumables;
    private View consumablesLine;
    private View remindSettingLine3;
    private TextView t4Remind;
    private LinearLayout llT4SettingRemind;
    private TextView t4UninterruptedRotationDes;
    private LinearLayout llUninterruptedRotation;
    private TextView tvOtherSetting;
    private LinearLayout llOtherSetting;
    private EasyPopupWindow t4TipsPopupWindow;
    private TextView tvT4Tip;
    private TextView tvGeneralSettings;
    private LinearLayout llGeneralSettings;
    private LinearLayout llTopOta;
    private TextView tvTopUpdate;
    /**
     * Widest the device name may be, in pixels. It is computed once in initSize after the first
     * layout and stays 0 until then, so resizeTvWidth does not cap the name before this is known.
     */
    private int t4NameMaxWidth;
    private TextView t4CatLitter;
    private View catLine1;
    private TextView t4Box;
    private View boxLine1;
    private LinearLayout llGetNew;
    private ImageView ivRed;
    /**
     * Family that owns this device, found through the device id with the current family as a
     * fallback; the K3 row logic in onClick and setupViews reads it.
     */
    private FamilyInfor familyInfor;
    /**
     * Latest record handed to setupViews. It stays null until the presenter delivers one and is
     * replaced on each reload; most click branches read from it.
     */
    private T4Record t4Record;
    private RelatedProductsInfor relatedProductsInfor;
    /**
     * Labels for the weight-unit picker, refilled by initLanguageAndWeightUnit. A label's index is
     * the value sent back to the presenter when it is picked.
     */
    private List<String> weightUnitList = new ArrayList<>();
    /**
     * Filled with a copy of the presenter's language entries in initLanguageAndWeightUnit.
     */
    private Map<String, String> languageMap = new HashMap<>();
    /**
     * Rebuilt on every showWeightWindow call, so it always starts from the unit stored in the
     * current t4Record.
     */
    private OptionsPickerView weightUnitOptions;

    /**
     * Builds the Dagger component from the app component and a T4SettingModule wrapping this view,
     * then injects this activity's fields.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerT4SettingComponent
                .builder()
                .appComponent(appComponent)
                .t4SettingModule(new T4SettingModule(this))
                .build()
                .inject(this);
    }

    /**
     * Supplies the layout resource that the base activity inflates for this screen.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t4_setting;
    }

    /**
     * Lets onResume skip the very first resume, because initData already starts the first load
     * through initParams; only later resumes reload.
     */
    boolean isFirst = true;

    /**
     * On every resume after the first one, for example after coming back from a sub-settings
     * screen, the device detail is fetched again so changes made there show up.
     */
    @Override
    public void onResume() {
        if (isFirst) {
            isFirst = false;
        } else {
            mPresenter.getDeviceDetail();
        }
        super.onResume();
    }

    /**
     * Runs the setup in order: restore ids, resolve the family, bind views, measure the name area,
     * schedule the guide timer, and finally start the presenter. The presenter goes last so any
     * callback it makes finds the widgets already bound.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // A non-null bundle means the activity is being recreated. The keys match those written by
        // onSaveInstanceState and by newIntent, so both paths restore the same two values.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            relatedProductsInfor = (RelatedProductsInfor) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            relatedProductsInfor = (RelatedProductsInfor) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        }
        // Looks up the family through the device first. If that yields null, the current family is
        // used instead, so familyInfor is non-null only as far as getCurrentFamilyInfo returns
        // one.
        familyInfor = FamilyUtils.getInstance().getFamilyInforThroughDevice(this, deviceId, 15);
        if (familyInfor == null) {
            familyInfor = FamilyUtils.getInstance().getCurrentFamilyInfo(this);
        }
        setTitle(R.string.Settings);
        // initViews must run before initSize and the timer, because both of them use fields that
        // it assigns, such as t4SettingIcon and scrollView.
        initViews();
        initSize();
        // A one-shot 500 ms timer whose result is delivered on the main thread. It lets the layout
        // settle before the scroll view jumps to the bottom, which brings the card-option row into
        // view for the guide. The subscription is kept in disposable so onDestroy can cancel it.
        disposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        tick -> {
                            // The flag is written when the guide is dismissed or its button is
                            // tapped, so once it is set later visits neither scroll nor show the
                            // guide.
                            if (DataHelper.getBooleanSF(this, "T4_SETTING_CONTROL")){
                                return;
                            }
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                            showGuideView();
                        }
                );
        mPresenter.initParams(deviceId);
    }

    /**
     * Derives the name cap as the screen width minus 87 dp minus the measured icon width. For
     * example, on a 1080 px wide screen at density 3, 87 dp is 261 px; with a 180 px icon the cap
     * is 1080 - 261 - 180 = 639 px.
     */
    private void initSize() {
        final int screenWidth = BaseApplication.displayMetrics.widthPixels;
        t4SettingIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Unregisters itself first, so the cap is computed only once rather than on every
                // later layout pass.
                t4SettingIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                t4NameMaxWidth = (screenWidth - ArmsUtils.dip2px(T4SettingActivity.this, 87) - t4SettingIcon.getMeasuredWidth());
                // If the record arrived before this first layout, resizeTvWidth skipped the cap at
                // that time, so it is applied now with the freshly computed width.
                if (t4Record != null) resizeTvWidth(t4Record);
            }
        });
    }

    /**
     * Binds each widget to its field and registers this activity as the click listener for all
     * interactive rows. Any new row needs both a binding here and an id branch in onClick.
     */
    private void initViews() {
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tvEdit = (TextView) findViewById(R.id.tv_edit);
        t4SettingIcon = (ImageView) findViewById(R.id.t4_setting_icon);
        t4Name = (TextView) findViewById(R.id.t4_name);
        t4NameEdit = findViewById(R.id.t4_name_edit);
        t4State = (TextView) findViewById(R.id.t4_state);
        t4Version = (TextView) findViewById(R.id.t4_version);
        t4Mac = (TextView) findViewById(R.id.t4_mac);
        t4Intro = (TextView) findViewById(R.id.t4_intro);
        line1 = findViewById(R.id.line1);
        tvT4Tip = (TextView) findViewById(R.id.tv_t4_tip);
        tvK3Name = (TextView) findViewById(R.id.tv_k3_name);
        llK3View = findViewById(R.id.ll_k3_view);
        tvBlockLeftDay = (TextView) findViewById(R.id.tv_block_left_day);
        llBlock = (LinearLayout) findViewById(R.id.ll_block);
        t4Weight = (TextView) findViewById(R.id.t4_weight);
        t3WeightDes = (TextView) findViewById(R.id.t3_weight_des);
        t4PetWeight = (TextView) findViewById(R.id.t4_pet_weight);
        t4SettingPet = (LinearLayout) findViewById(R.id.t4_setting_pet);
        t4LitterType = (TextView) findViewById(R.id.t4_litter_type);
        t4LitterView = (LinearLayout) findViewById(R.id.t4_litter_view);
        t4ShareState = (TextView) findViewById(R.id.t4_share_state);
        t4ShareView = (LinearLayout) findViewById(R.id.t4_share_view);
        t4Notification = (TextView) findViewById(R.id.t4_notification);
        t4SettingNotification = (LinearLayout) findViewById(R.id.t4_setting_notification);
        t4ChildLock = (TextView) findViewById(R.id.t4_child_lock);
        t4ChildLockDes = (TextView) findViewById(R.id.t4_child_lock_des);
        t4ScreenCheckbox = (CheckBox) findViewById(R.id.t4_screen_checkbox);
        t4SettingLightTimePrompt = (TextView) findViewById(R.id.t4_setting_light_time_prompt);
        t4SettingLightTime = (TextView) findViewById(R.id.t4_setting_light_time);
        t4SettingLightTimeView = (LinearLayout) findViewById(R.id.t4_setting_light_time_view);
        tvLitterCalibrate = (TextView) findViewById(R.id.tv_litter_calibrate);
        tvLitterCalibrateTip = (TextView) findViewById(R.id.tv_litter_calibrate_tip);
        tvLitterCalibrateArrow = (TextView) findViewById(R.id.tv_litter_calibrate_arrow);
        t4LitterCalibrate = (LinearLayout) findViewById(R.id.t4_litter_calibrate);
        t4WeightSwitch = (TextView) findViewById(R.id.t4_weight_switch);
        llT4WeightSwitch = (LinearLayout) findViewById(R.id.ll_t4_weight_switch);
        t4DeviceLanguage = (TextView) findViewById(R.id.t4_device_language);
        llT4DeviceLanguage = (LinearLayout) findViewById(R.id.ll_t4_device_language);
        t4WifiName = (TextView) findViewById(R.id.t4_wifi_name);
        t4SettingWifi = (LinearLayout) findViewById(R.id.t4_setting_wifi);
        t4Update = (TextView) findViewById(R.id.t4_update);
        t4SettingOta = (LinearLayout) findViewById(R.id.t4_setting_ota);
        t4Delete = (TextView) findViewById(R.id.t4_delete);
        deodorationSetting = (TextView) findViewById(R.id.deodoration_setting);
        llDeodorationSetting = (LinearLayout) findViewById(R.id.ll_deodoration_setting);
        currencySettingLine1 = findViewById(R.id.currency_setting_line1);
        currencySettingLine2 = findViewById(R.id.currency_setting_line2);
        currencySettingLine3 = findViewById(R.id.currency_setting_line3);
        otherSettingLine1 = findViewById(R.id.other_setting_line1);
        otherSettingLine2 = findViewById(R.id.other_setting_line2);
        otherSettingLine3 = findViewById(R.id.other_setting_line3);
        t4PowerCheckbox = (CheckBox) findViewById(R.id.t4_power_checkbox);
        divider = findViewById(R.id.divider);
        t4MacCopy = (TextView) findViewById(R.id.t4_mac_copy);
        t4Sn = (TextView) findViewById(R.id.t4_sn);
        t4SnCopy = (TextView) findViewById(R.id.t4_sn_copy);
        t4UninterruptedRotation = (TextView) findViewById(R.id.t4_uninterrupted_rotation_res);
        tvConsumables = (TextView) findViewById(R.id.tv_consumables);
        consumablesLine = findViewById(R.id.consumables_line);
        remindSettingLine3 = findViewById(R.id.remind_setting_line3);
        t4Remind = (TextView) findViewById(R.id.t4_remind);
        llT4SettingRemind = (LinearLayout) findViewById(R.id.ll_t4_setting_remind);
        t4UninterruptedRotationDes = (TextView) findViewById(R.id.t4_uninterrupted_rotation_des);
        llUninterruptedRotation = (LinearLayout) findViewById(R.id.ll_uninterrupted_rotation);
        tvOtherSetting = (TextView) findViewById(R.id.tv_other_setting);
        llOtherSetting = (LinearLayout) findViewById(R.id.ll_other_setting);
        llSettingCardOption = findViewById(R.id.t4_setting_card_option);
        scrollView = findViewById(R.id.scroll_t4);
        tvGeneralSettings = findViewById(R.id.tv_general_settings);
        llGeneralSettings = findViewById(R.id.ll_general_settings);
        tvTopUpdate = findViewById(R.id.tv_top_update);
        llTopOta = findViewById(R.id.ll_top_ota);
        t4CatLitter = findViewById(R.id.t4_cat_litter);
        catLine1 = findViewById(R.id.cat_line1);
        t4Box = findViewById(R.id.t4_box);
        boxLine1 = findViewById(R.id.box_line1);
        llGetNew = findViewById(R.id.ll_get_new);
        ivRed = findViewById(R.id.iv_red);
        // The lock row and the clean-guide text are not kept in fields; they only need a listener,
        // and onClick matches them by id.
        findViewById(R.id.ll_lock).setOnClickListener(this);
        llBlock.setOnClickListener(this);
        tvT4Tip.setOnClickListener(this);
        t4NameEdit.setOnClickListener(this);
        t4ScreenCheckbox.setOnClickListener(this);
        llT4WeightSwitch.setOnClickListener(this);
        llT4DeviceLanguage.setOnClickListener(this);
        t4SettingNotification.setOnClickListener(this);
        t4SettingLightTimeView.setOnClickListener(this);
        t4SettingOta.setOnClickListener(this);
        llTopOta.setOnClickListener(this);
        t4Delete.setOnClickListener(this);
        t4SettingWifi.setOnClickListener(this);
        t4LitterView.setOnClickListener(this);
        t4SettingPet.setOnClickListener(this);
        t4Intro.setOnClickListener(this);
        t4ShareView.setOnClickListener(this);
        llK3View.setOnClickListener(this);
        t4LitterCalibrate.setOnClickListener(this);
        t4PowerCheckbox.setOnClickListener(this);
        t4MacCopy.setOnClickListener(this);
        t4SnCopy.setOnClickListener(this);
        llUninterruptedRotation.setOnClickListener(this);
        tvConsumables.setOnClickListener(this);
        llT4SettingRemind.setOnClickListener(this);
        llSettingCardOption.setOnClickListener(this);
        t4CatLitter.setOnClickListener(this);
        t4Box.setOnClickListener(this);
        findViewById(R.id.tv_clear_guide).setOnClickListener(this);
        llGetNew.setOnClickListener(this);
    }

    /**
     * Builds the launch intent with the two extras that initData reads, under the same key
     * strings.
     */
    public static Intent newIntent(Context context, long deviceId, RelatedProductsInfor relatedProductsInfor) {
        Intent intent = new Intent(context, T4SettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
        return intent;
    }


    /**
     * Bound in initViews together with the other widgets and used as the target view of the card
     * guide.
     */
    private LinearLayout llSettingCardOption;
    private TextView t4SettingLightTimePrompt;
    /**
     * Holds the guide timer so onDestroy can cancel it if the screen closes within the 500 ms.
     */
    private Disposable disposable;

    /**
     * Saves the same two values under the same keys that initData checks first when the bundle is
     * non-null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
    }

    /**
     * Cancels pending work that would otherwise touch the views of a destroyed activity: the
     * delayed guide show and the guide timer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // handler is only created inside showGuideView, so it is still null when the guide never
        // ran, for example when the flag was already set.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }
    /**
     * Dispatches on the id of the clicked view. The chain checks ids in order and at most one
     * branch runs; an id with no matching branch does nothing.
     */
    @Override
    public void onClick(View v) {
        Map<String, Object> paramsMap = new HashMap<>();
        if (v.getId() == R.id.ll_lock) {
            launchActivity(KidLockActivity.newIntent(this, deviceId, 15));
        } else if(v.getId() == R.id.t4_box){
            // Opens the consumables screen with 2 as its third argument. The cat-litter row passes
            // 1, the block row passes 4, and the K3 row passes 3.
            launchActivity(T4ConsumablesActivity.newIntent(this,deviceId,2,relatedProductsInfor));
        } else if(v.getId() == R.id.t4_cat_litter){
            launchActivity(T4ConsumablesActivity.newIntent(this,deviceId,1,relatedProductsInfor));
        } else if (v.getId() == R.id.ll_t4_setting_remind) {
            launchActivity(RemindSettingActivity.newIntent(this, deviceId, 15));
        } else if (v.getId() == R.id.tv_consumables) {
            // The purchase URL depends on the record's type code. setupViews hides this row
            // whenever that URL is empty, so this branch only runs while it is visible.
            launchActivity(WebviewActivity.newIntent(this, "", BleDeviceUtils.getPurchaseEntranceConsumaUrl(15, t4Record.getTypeCode())));
        } else if (v.getId() == R.id.ll_uninterrupted_rotation) {
            launchActivity(UninterruptedRotationActivity.newIntent(this, deviceId, 15));
        } else if (v.getId() == R.id.t4_mac_copy) {
            TextUtil.getInstance().copyToClipboard(this, t4Record.getMac());
        } else if (v.getId() == R.id.t4_sn_copy) {
            TextUtil.getInstance().copyToClipboard(this, t4Record.getSn());
        } else if (v.getId() == R.id.t4_power_checkbox) {
            // A CheckBox toggles itself before its click listener runs, so isChecked already holds
            // the state the user asked for, and that value is what the presenter sends.
            mPresenter.turnOnOrOffDevice(t4PowerCheckbox.isChecked());
        } else if (v.getId() == R.id.ll_block) {
            launchActivity(T4ConsumablesActivity.newIntent(this, deviceId, 4, relatedProductsInfor));
        } else if (v.getId() == R.id.t4_litter_calibrate) {
            launchActivity(T4CalibrateLitterActivity.newIntent(this, deviceId));
        } else if (v.getId() == R.id.tv_t4_tip) {
            mPresenter.getT4Tips();
        } else if (v.getId() == R.id.tv_clear_guide) {
            launchActivity(ToiletCleanGuideActivity.newIntent(this,deviceId,15,t4Record.getTypeCode(),relatedProductsInfor));
        } else if (v.getId() == R.id.t4_intro) {
            // A type code of 2 selects the other instructions page key; any other value, or a
            // missing record, falls back to the default key.
            if (t4Record != null && t4Record.getTypeCode() == 2) {
                launchActivity(WebviewActivity.newIntent(this, "", ApiTools.getWebUrlByKey("t4_2_instructions")));
            } else {
                launchActivity(WebviewActivity.newIntent(this, "", ApiTools.getWebUrlByKey("t4_instructions")));
            }

        } else if (v.getId() == R.id.t4_screen_checkbox) {
            // As with the power box, isChecked is already the new state; the presenter receives
            // the "lightMode" key with that boolean.
            mPresenter.updateDeviceSettings("lightMode", t4ScreenCheckbox.isChecked());
        } else if (v.getId() == R.id.t4_setting_notification) {
            launchActivity(T4NotificationSettingActivity.newIntent(this, deviceId));
        } else if (v.getId() == R.id.ll_t4_weight_switch) {
            showWeightWindow();
        } else if (v.getId() == R.id.ll_t4_device_language) {
            launchActivity(T4DeviceLanguageActivity.newIntent(this, deviceId));
        } else if (v.getId() == R.id.t4_delete) {
            // For a device shared to this user, the bottom button cancels the share, matching the
            // label that sharedRightLimit puts on it; otherwise it unlinks the device.
            if (t4Record.getDeviceShared() != null) {
                showCancelShareDialog();
            } else {
                showDeleteDialog();
            }
        } else if (v.getId() == R.id.t4_setting_wifi) {
            launchActivity(BleDeviceWifiSettingActivity.newIntent(this, deviceId, 15, t4Record.getTypeCode()));
        } else if (v.getId() == R.id.t4_litter_view) {
            launchActivity(T4ChangeCatLitterActivity.newIntent(this, deviceId, relatedProductsInfor));
        } else if (v.getId() == R.id.t4_setting_pet) {
            launchActivity(PetWeightActivity.newIntent(this, deviceId, 15));
        } else if (v.getId() == R.id.t4_share_view) {
            launchActivity(T4SettingShareActivity.newIntent(this, deviceId));
        } else if (v.getId() == R.id.t4_setting_ota || v.getId() == R.id.ll_top_ota) {
            launchActivity(T4SettingOtaActivity.newIntent(this, deviceId));
        } else if (v.getId() == R.id.t4_setting_light_time_view) {
            // Firmware is compared as a decimal number against 1.407. For example, "1.41" gives
            // 1.41, which is at least 1.407, so the light settings screen opens; "1.40" gives 1.4,
            // which is below it, so an update prompt appears instead.
            if (!t4Record.getFirmware().isEmpty() && Double.parseDouble(t4Record.getFirmware()) >= 1.407) {
                launchActivity(T4LightSettingActivity.newIntent(this, deviceId));
            } else {
                // A shared user only gets an informational window, while the owner gets a prompt
                // whose confirm button opens the OTA screen.
                if (t4Record.getDeviceShared() != null) {
                    showShareOtaWindow();
                } else {
                    showOtaWindow();
                }
            }
        } else if (v.getId() == R.id.t4_name_edit) {
            // The window starts with the current name, and its confirm button calls back into
            // onSureClick, which passes the new name to the presenter.
            SettingNameEditWindow window = new SettingNameEditWindow(this);
            window.setOriginalName(t4Record.getName());
            window.getFeederSure().setTextColor(getResources().getColor(R.color.t3_main_blue));
            window.setLineColor(getResources().getColor(R.color.t3_main_blue));
            window.setSettingEditSureListener(this);
            window.show(getWindow().getDecorView());
        } else if (v.getId() == R.id.ll_k3_view) {
            // A K3 id of 0 means none is linked, so the introduce screen opens, told whether the
            // family already has at least one K3. With a linked K3 the consumables screen opens
            // only when relatedProductsInfor is non-null; otherwise the tap does nothing.
            if (t4Record.getK3Id() == 0) {
                launchActivity(T4WithK3IntroduceActivity.newIntent(this, deviceId, K3Utils.getK3Number(this, familyInfor) > 0, relatedProductsInfor));
            } else {
                if (relatedProductsInfor != null) {
                    launchActivity(T4ConsumablesActivity.newIntent(this, deviceId, 3, relatedProductsInfor));
                }
            }
        } else if (v.getId() == R.id.t4_setting_card_option) {
            // Passes the record's control settings and whether a K3 is linked, meaning a K3 id
            // greater than 0, to the shortcuts screen.
            launchActivity(CardShortcutsActivity.newIntent(this, deviceId, 15, t4Record.getSettings().getControlSettings(), t4Record.getK3Id() > 0));
        }
    }

    public void updateManualLockView() {
    }

    /**
     * Shows an update prompt over the decor view. Only confirm has an action, which opens the OTA
     * screen for this device; cancel and back just close the prompt.
     */
    public void showOtaWindow() {
        OtaPromptWindow otaPromptWindow = new OtaPromptWindow(this, getResources().getString(R.string.Ota_prompt), getResources().getString(R.string.Update_right_now), getResources().getString(R.string.Cancel), new OtaPromptWindow.OnClickListener() {
            @Override
            public void onConfirm() {
                launchActivity(T4SettingOtaActivity.newIntent(T4SettingActivity.this, deviceId));
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onBack() {

            }
        }, true);
        otaPromptWindow.show(getWindow().getDecorView());
    }

    /**
     * Shown to shared users instead of showOtaWindow, with only the share-specific update message
     * and no action.
     */
    public void showShareOtaWindow() {
        NewIKnowWindow newIKnowWindow = new NewIKnowWindow(this, null, getResources().getString(R.string.Ota_prompt_share), null);
        newIKnowWindow.show(getWindow().getDecorView());
    }

    /**
     * Shows the tips pager in a popup. If one is already showing, a repeated request returns
     * early, so tapping quickly cannot stack popups.
     */
    @Override
    public void showT4TipsWindow(List<List<String>> videoUrls, T4Record t4Record) {
        if (t4TipsPopupWindow != null && t4TipsPopupWindow.isShowing()) {
            return;
        }
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_t4_tips, null);
        t4TipsPopupWindow = new EasyPopupWindow(this);
        // Outside touches do not close the popup; instead the full-screen ll_outside container
        // inside the content dismisses it on click.
        t4TipsPopupWindow.setOutsideTouchable(false);
        ViewPager viewPager = (ViewPager) popView.findViewById(R.id.vp_tip_video);
        T4TipsViewPagerAdapter adapter = new T4TipsViewPagerAdapter(this, videoUrls);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        LinearLayout llOutside = (LinearLayout) popView.findViewById(R.id.ll_outside);
        llOutside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                t4TipsPopupWindow.dismiss();
            }
        });
        LinearLayout llT4Tips = (LinearLayout) popView.findViewById(R.id.ll_t4_tips);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llT4Tips.getLayoutParams();
        // The bottom margin and the popup width scale with the screen width. On a 1080 px screen
        // the margin is 1080 * 0.05 = 54 px and the width is 1080 * 0.9 = 972 px, while the height
        // fills the parent.
        layoutParams.setMargins(0, 0, 0, (int) (BaseApplication.displayMetrics.widthPixels * 0.05f));
        llT4Tips.setLayoutParams(layoutParams);
        t4TipsPopupWindow.setmShowAlpha(0.5f);
        t4TipsPopupWindow.setContentView(popView);
        t4TipsPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        t4TipsPopupWindow.setWidth((int) (BaseApplication.displayMetrics.widthPixels * 0.9f));
        t4TipsPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Hides the get-new row for devices the user does not own and returns early. Otherwise the row
     * is shown only when msg is 1 and the type code is not 2.
     */
    private void generalConfig(int msg) {
        if(!FamilyUtils.getInstance().isMine(this,deviceId,15)){
            llGetNew.setVisibility(View.GONE);
            return;
        }
        if(T3OrT4DataUtil.getInstance().getT4TradInSp(this)){
            ivRed.setVisibility(View.GONE);
        } else {
            ivRed.setVisibility(View.GONE);
        }
        if(t4Record.getTypeCode() != 2) {
            llGetNew.setVisibility(msg == 1 ? View.VISIBLE : View.GONE);
        } else {
            llGetNew.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a single-column picker preselected at the stored unit index. For a shared device the
     * choice is sent as the "unit" setting with options1 == 1, so picking index 1 sends true; for
     * an owned device the raw index goes to updateWeightUnit.
     */
    private void showWeightWindow() {
        int position = t4Record.getSettings().getUnit();
        weightUnitOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (t4Record.getDeviceShared() != null || FamilyUtils.getInstance().checkIsSharedDevice(T4SettingActivity.this, deviceId, 15)) {
                    mPresenter.updateDeviceSettings("unit", options1 == 1);
                } else {
                    mPresenter.updateWeightUnit(options1);
                }
            }
        })
                .setCancelColor(getResources().getColor(R.color.t3_main_blue))
                .setSubmitColor(getResources().getColor(R.color.t3_main_blue))
                .setCancelText(getResources().getString(R.string.Cancel))
                .setSubmitText(getResources().getString(R.string.OK))
                .setTitleBgColor(Color.WHITE)
                .setSelectOptions(position)
                .setLayoutRes(R.layout.pickerview_options, null)
                .build();

        // The labels come from weightUnitList, which the presenter fills through
        // initLanguageAndWeightUnit; while that list is still empty the picker has nothing to
        // choose from.
        weightUnitOptions.setPicker(weightUnitList, null, null);
        weightUnitOptions.show();
    }

    /**
     * Asks before unlinking. The dialog cannot be cancelled by back or an outside tap, so only the
     * two buttons close it.
     */
    private void showDeleteDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_delete_t3)
                .setPositiveButton(R.string.OK, (dialog1, which) -> mPresenter.unlink(deviceId))
                .setNegativeButton(R.string.Cancel, (dialog1, which) -> {
                })
                .create();
        dialog.show();
        // getButton returns the buttons only after the dialog has been shown, which is why the
        // colours are set after show.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.t3_main_blue));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.t3_main_blue));
    }

    /**
     * Same dialog shape as showDeleteDialog, but confirming cancels this user's share of the
     * device instead of unlinking it.
     */
    private void showCancelShareDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_cancel_t3_share)
                .setPositiveButton(R.string.OK, (dialog1, which) -> mPresenter.cancelT4Share(deviceId))
                .setNegativeButton(R.string.Cancel, (dialog1, which) -> {
                })
                .create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.t3_main_blue));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.t3_main_blue));
    }

    /**
     * Shows each error string from the presenter as a toast.
     */
    @Override
    public void showErrorMsg(String error) {
        TordaviaToast.showToast(error);
    }

    /**
     * Redraws the whole screen from one record and keeps it for the click handlers. A null record
     * is ignored, so the previous record and views stay as they were.
     */
    @Override
    public void setupViews(T4Record t4Record) {
        if (t4Record == null) return;
        this.t4Record = t4Record;
        if(t4Record.getTypeCode() == 2){
            t4SettingIcon.setImageResource(R.drawable.t4_2_setting_device_icon);
        } else {
            t4SettingIcon.setImageResource(R.drawable.t4_setting_device_icon);
        }
        // Names of shared devices get the owner's nickname as a prefix. For example, owner "A" and
        // name "Box" show as "A-Box", and an empty name shows as "A-" followed by the default
        // name.
        if (t4Record.getDeviceShared() == null) {//自己的设备
            String name = t4Record.getName();
            if (!TextUtils.isEmpty(name)) {
                t4Name.setText(name);
            } else {
                t4Name.setText(getString(R.string.T4_name_default));
            }
        } else {//别人的分享设备
            String name = t4Record.getName();
            if (!TextUtils.isEmpty(name)) {
                t4Name.setText(t4Record.getDeviceShared().getOwnerNick() + "-" + name);
            } else {
                t4Name.setText(t4Record.getDeviceShared().getOwnerNick() + "-" + getString(R.string.T4_name_default));
            }
        }
        // A downpos of 1 shows the opened label; any other value clears the text.
        if (t4Record.getSettings().getDownpos() == 1) {
            t4UninterruptedRotation.setText(getResources().getString(R.string.Mate_share_opened));
            t4UninterruptedRotation.setTextColor(getResources().getColor(R.color.gray));
        } else {
            t4UninterruptedRotation.setText("");
            t4UninterruptedRotation.setTextColor(getResources().getColor(R.color.gray));
        }
        // The consumables row and its divider share one rule: both are hidden when the purchase
        // URL for this type code is empty.
        findViewById(R.id.tv_consumables).setVisibility(TextUtils.isEmpty(BleDeviceUtils.getPurchaseEntranceConsumaUrl(15, t4Record.getTypeCode())) ? View.GONE : View.VISIBLE);
        findViewById(R.id.consumables_line).setVisibility(TextUtils.isEmpty(BleDeviceUtils.getPurchaseEntranceConsumaUrl(15, t4Record.getTypeCode())) ? View.GONE : View.VISIBLE);
        // Remind settings are hidden both for devices shared by another user and for devices the
        // family check reports as shared, and shown again otherwise, so a refresh can switch them
        // either way.
        if (t4Record.getDeviceShared() != null || FamilyUtils.getInstance().checkIsSharedDevice(this, deviceId, 15)) {
            findViewById(R.id.remind_setting_line3).setVisibility(View.GONE);
            findViewById(R.id.ll_t4_setting_remind).setVisibility(View.GONE);
        } else {
            findViewById(R.id.remind_setting_line3).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_t4_setting_remind).setVisibility(View.VISIBLE);
        }
        // Produces text such as "<label>: v1.407" from the raw firmware string.
        t4Version.setText(getString(R.string.Firmware_version) + ": v" + t4Record.getFirmware());
        t4Mac.setText(getString(R.string.Mac_address_format, t4Record.getMac()));
        t4Sn.setText(getString(R.string.Sn_num,t4Record.getSn()));
        t4DeviceLanguage.setText("");
        t4ScreenCheckbox.setChecked(t4Record.getSettings().getLightMode() == 1);
        t4PowerCheckbox.setChecked(t4Record.getState().getPower() == 1);
        // A signal strength below -70 replaces the Wi-Fi text with the weak-signal label; at -70
        // or above, the end of this method shows the SSID instead. For example, -75 shows weak,
        // and -60 shows the network name.
        if (t4Record.getState().getWifi().getRsq() < -70) {
            t4WifiName.setText(getResources().getString(R.string.Signal_weak));
        }
        // Only exactly 0 days turns the text red. The number shown is clamped to at least 0 and
        // uses the plural unit only above 1, so 5 gives the plural unit, 1 gives the singular, and
        // -2 shows 0 with the singular unit.
        if (t4Record.getState().getDeodorantLeftDays() == 0) {
            tvBlockLeftDay.setTextColor(getResources().getColor(R.color.red));
        } else {
            tvBlockLeftDay.setTextColor(getResources().getColor(R.color.gray));
        }
        tvBlockLeftDay.setText(getString(R.string.Left)
                + (t4Record.getState().getDeodorantLeftDays() > 0 ? t4Record.getState().getDeodorantLeftDays() : 0)
                + getString(t4Record.getState().getDeodorantLeftDays() > 1 ? R.string.Unit_days : R.string.Unit_day));
        if (t4Record.getState().getOta() == 1) {
            t4Update.setText(R.string.Mate_ota);
            t4Update.setTextColor(CommonUtils.getColorById(R.color.red));
        } else {
            if (DeviceCenterUtils.isT4NeedOtaById(t4Record.getDeviceId())) {
                t4Update.setText(R.string.Hint_new_update);
                t4Update.setTextColor(CommonUtils.getColorById(R.color.red));
            } else {
                t4Update.setText(R.string.Hint_no_update);
                t4Update.setTextColor(CommonUtils.getColorById(R.color.gray));
            }
        }
        // Picks where the update status appears. If the device reports an OTA in progress (ota ==
        // 1) or a newer version is known, the top banner is shown and the lower row hidden.
        // Otherwise the banner is hidden and the row shows the no-update text. These lines set the
        // same t4Update values as the block above.
        if(t4Record.getState().getOta() == 1){//需要升级
            llTopOta.setVisibility(View.VISIBLE);
            t4SettingOta.setVisibility(View.GONE);
            tvTopUpdate.setText(R.string.Mate_ota);
            tvTopUpdate.setTextColor(CommonUtils.getColorById(R.color.red));
            t4Update.setText(R.string.Mate_ota);
            t4Update.setTextColor(CommonUtils.getColorById(R.color.red));
        } else {
            if(DeviceCenterUtils.isT4NeedOtaById(t4Record.getDeviceId())){//新版本
                llTopOta.setVisibility(View.VISIBLE);
                t4SettingOta.setVisibility(View.GONE);
                tvTopUpdate.setText(R.string.Hint_new_update);
                tvTopUpdate.setTextColor(CommonUtils.getColorById(R.color.red));
                t4Update.setText(R.string.Hint_new_update);
                t4Update.setTextColor(CommonUtils.getColorById(R.color.red));
            } else {
                llTopOta.setVisibility(View.GONE);
                t4SettingOta.setVisibility(View.VISIBLE);
                tvTopUpdate.setText(R.string.Hint_no_update);
                tvTopUpdate.setTextColor(CommonUtils.getColorById(R.color.gray));
                t4Update.setText(R.string.Hint_no_update);
                t4Update.setTextColor(CommonUtils.getColorById(R.color.gray));
            }
        }
        // Newer firmware, at least 1.407, shows whole day when lightConfig is 1, the single
        // range's formatted start and end when exactly one range exists, and a generic set label
        // otherwise. Older firmware formats the first two entries of lightRange.
        if (!t4Record.getFirmware().isEmpty() && Double.parseDouble(t4Record.getFirmware()) >= 1.407) {
            if (t4Record.getSettings().getLightConfig() == 1) {
                t4SettingLightTime.setText(R.string.Whole_day);
            } else {
                if (t4Record.getSettings().getLightMultiRange() != null && t4Record.getSettings().getLightMultiRange().size() == 1) {
                    t4SettingLightTime.setText(BleDeviceUtils.formatLightTime(this, t4Record.getSettings().getLightMultiRange().get(0).get(0), t4Record.getSettings().getLightMultiRange().get(0).get(1)));
                } else {
                    t4SettingLightTime.setText(R.string.Aqh1_setted);
                }
            }
        } else {
            t4SettingLightTime.setText(TimeUtils.getInstance().minutesToConvertorTimeStr(this, t4Record.getSettings().getLightRange().get(0), t4Record.getSettings().getLightRange().get(1), "-"));
        }
        // A stored unit of 1 shows the short pound label; any other value shows kilograms.
        t4WeightSwitch.setText(t4Record.getSettings().getUnit() == 1 ? getResources().getString(R.string.Unit_pound_short) : getResources().getString(R.string.Unit_kilogram_short));
        t4DeviceLanguage.setText("");
        // Sand types 1 to 3 each have a label. Any other value leaves whatever text the view
        // already had.
        switch (t4Record.getSettings().getSandType()) {
            case 1:
                t4LitterType.setText(getResources().getString(R.string.Bentonite) + "/" + getResources().getString(R.string.Ores));
                break;
            case 2:
                t4LitterType.setText(getResources().getString(R.string.Tofu_cat_litter));
                break;
            case 3:
                t4LitterType.setText(getResources().getString(R.string.Mixed_litter));
                break;
        }
        // Overall states 2, 3 and 4 map to offline, updating and error. Any other value falls back
        // to the power flag, where 0 means off and anything else means online.
        switch (t4Record.getState().getOverall()) {
            case 2:
                t4State.setText(getString(R.string.Offline));
                t4State.setBackgroundResource(R.drawable.shape_aqh1_setting_device_state_gray_bg);
                break;
            case 3:
                t4State.setText(getString(R.string.Mate_ota));
                t4State.setBackgroundResource(R.drawable.shape_aqh1_setting_device_state_blue_bg);
                break;
            case 4:
                t4State.setText(getString(R.string.State_error));
                t4State.setBackgroundResource(R.drawable.shape_aqh1_setting_device_state_red_bg);
                break;
            default:
                if (t4Record.getState().getPower() == 0) {
                    t4State.setText(getString(R.string.Power_off));
                    t4State.setBackgroundResource(R.drawable.shape_aqh1_setting_device_state_gray_bg);
                } else {
                    t4State.setText(getString(R.string.Online));
                    t4State.setBackgroundResource(R.drawable.shape_aqh1_setting_device_state_blue_bg);
                }
                break;
        }
        // This runs after the OTA block above, so the GONE values set by sharedRightLimit win over
        // the VISIBLE values set there. A family-shared device that is not shared by another user
        // keeps most rows but loses delete, share and one divider.
        if (t4Record.getDeviceShared() != null) {
            sharedRightLimit();
        } else {
            if (FamilyUtils.getInstance().checkIsSharedDevice(this, deviceId, 15)) {
                // With no K3 linked, the K3 row stays visible only if the family already has a K3
                // or the user owns the family; otherwise it is hidden along with the consumables
                // divider.
                if(t4Record.getK3Id() == 0) {
                    if(K3Utils.getK3Number(this, familyInfor) > 0 || FamilyUtils.getInstance().isAppointFamilyOwner(this, familyInfor.getGroupId())) {
                        //显示
                    } else {
                        llK3View.setVisibility(View.GONE);
                        consumablesLine.setVisibility(View.GONE);
                    }
                }
                t4Delete.setVisibility(View.GONE);
                t4ShareView.setVisibility(View.GONE);
                currencySettingLine3.setVisibility(View.GONE);
            }
        }
        // The light-time row only makes sense while light mode is on, so it follows the same flag
        // that set the screen checkbox above.
        if (t4Record.getSettings().getLightMode() == 1) {
            t4SettingLightTimeView.setVisibility(View.VISIBLE);
        } else {
            t4SettingLightTimeView.setVisibility(View.GONE);
        }
        // Completes the earlier weak-signal check: at -70 or above the SSID replaces any previous
        // text.
        if (t4Record.getState().getWifi().getRsq() >= -70) {
            t4WifiName.setText(t4Record.getState().getWifi().getSsid());
        }
    }

    /**
     * Hides every owner-only row and divider for a device shared to this user, including name
     * edit, OTA, Wi-Fi, sharing and both settings sections. It also relabels the bottom button so
     * it cancels the share. setupViews does not set these rows back to VISIBLE, so they stay
     * hidden for the rest of this screen's life.
     */
    public void sharedRightLimit() {
        otherSettingLine1.setVisibility(View.GONE);
        otherSettingLine2.setVisibility(View.GONE);
        otherSettingLine3.setVisibility(View.GONE);
        currencySettingLine1.setVisibility(View.GONE);
        currencySettingLine2.setVisibility(View.GONE);
        currencySettingLine3.setVisibility(View.GONE);
        t4SettingPet.setVisibility(View.GONE);
        t4SettingNotification.setVisibility(View.GONE);
        t4SettingOta.setVisibility(View.GONE);
        t4SettingWifi.setVisibility(View.GONE);
        t4ShareView.setVisibility(View.GONE);
        llT4DeviceLanguage.setVisibility(View.GONE);
        t4NameEdit.setVisibility(View.GONE);
        tvOtherSetting.setVisibility(View.GONE);
        llOtherSetting.setVisibility(View.GONE);
        llGeneralSettings.setVisibility(View.GONE);
        tvGeneralSettings.setVisibility(View.GONE);
        // The K3 row stays visible for a shared user only when a K3 is already linked, so that the
        // linked consumables stay reachable.
        if(t4Record.getK3Id() == 0) {
            llK3View.setVisibility(View.GONE);
            consumablesLine.setVisibility(View.GONE);
        }
        llTopOta.setVisibility(View.GONE);
        t4Delete.setText(getString(R.string.Mate_cancel_share));
    }

    /**
     * Clears and refills the existing collections rather than replacing them, so showWeightWindow
     * reads the latest entries through the same field instances.
     */
    @Override
    public void initLanguageAndWeightUnit(Map<String, String> languageMap, List<String> weightUnitList) {
        this.languageMap.clear();
        this.languageMap.putAll(languageMap);
        this.weightUnitList.clear();
        this.weightUnitList.addAll(weightUnitList);
    }

    /**
     * Shows the linked K3 name and an arrow that gains a red mark when that K3 needs an update. A
     * null record clears the name and shows the plain arrow.
     */
    @Override
    public void setupK3View(K3Record record) {
        if (record == null) {
            tvK3Name.setText("");
            setIwDrawable(tvK3Name, 0, R.drawable.new_arrow_right);
        } else {
            tvK3Name.setText(record.getName());
            if (DeviceCenterUtils.isK3NeedOtaById(record.getDeviceId())) {
                setIwDrawable(tvK3Name, 0, R.drawable.new_arrow_right_with_red);
            } else {
                setIwDrawable(tvK3Name, 0, R.drawable.new_arrow_right);
            }
        }
    }

    /**
     * Places resId1 at the start and resId2 at the end: normally left and right, and swapped when
     * CommonUtils.isLanguageIsIw() is true. Callers pass 0 as resId1, so only the arrow is drawn.
     */
    private void setIwDrawable(TextView view, int resId1, int resId2) {
        if (CommonUtils.isLanguageIsIw()) {
            view.setCompoundDrawablesWithIntrinsicBounds(resId2, 0, resId1, 0);
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(resId1, 0, resId2, 0);
        }
    }

    /**
     * Caps the name width for the user's own devices only, and only once initSize has set
     * t4NameMaxWidth. A later layout pass measures the wrapped text: wider than the cap fixes the
     * width to the cap at the measured height, otherwise the width goes back to wrap content. With
     * a cap of 639 px, an 800 px name becomes 639 px wide and a 400 px name wraps.
     */
    @Override
    public void resizeTvWidth(T4Record t4Record) {
        if (t4Record == null) return;
        if (t4Record.getDeviceShared() == null) {//自己的设备
            String name = t4Record.getName();
            if (!TextUtils.isEmpty(name)) {
                t4Name.setText(name);
            } else {
                t4Name.setText(getString(R.string.T4_name_default));
            }
            if (t4NameMaxWidth > 0) {
                t4Name.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        t4Name.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int width = t4Name.getMeasuredWidth();
                        int height = t4Name.getMeasuredHeight();
                        ViewGroup.LayoutParams layoutParams = t4Name.getLayoutParams();
                        if (width > t4NameMaxWidth) {
                            layoutParams.width = t4NameMaxWidth;
                            layoutParams.height = height;
                            t4Name.setLayoutParams(layoutParams);
                        } else {
                            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            t4Name.setLayoutParams(layoutParams);
                            // When the wrapped width lands exactly on the cap, the method runs
                            // again, which sets the text and registers a fresh listener for the
                            // next layout pass.
                            if (t4NameMaxWidth == width)
                                resizeTvWidth(t4Record);
                        }
                    }
                });
            }
        }
    }

    /**
     * Receives the confirmed text from the name-edit window opened in onClick and passes it to the
     * presenter unchanged.
     */
    @Override
    public void onSureClick(View v1, String title) {
        mPresenter.updateDeviceName(title);
    }

    /**
     * Any T4UpdateSettingEvent reloads the device detail on the main thread, which runs setupViews
     * again with the new record.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshData(T4UpdateSettingEvent event) {
        mPresenter.getDeviceDetail();
    }

    /**
     * Reacts to FinishDevicePageMsg by calling killMyself.
     */
    @Subscriber
    public void finishDevicePage(FinishDevicePageMsg message) {
        killMyself();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the card-option guide once: a non-null cardGuide makes any repeat call return early.
     * Both the dismiss callback and the component's button write the stored flag, so the timer in
     * initData skips the guide on later visits.
     */
    private void showGuideView() {
        if(cardGuide != null){
            return;
        }
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(llSettingCardOption)
                .setAlpha(180)
                .setHighTargetCorner(30)
                .setHighTargetPaddingLeft(ArmsUtils.dip2px(this, 10f))
                .setHighTargetPaddingRight(ArmsUtils.dip2px(this, 10f))
                .setHighTargetPaddingBottom(ArmsUtils.dip2px(this, 1f))
                .setHighTargetPaddingTop(ArmsUtils.dip2px(this, 1f))
                .setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                    }

                    @Override
                    public void onDismiss() {
                        DataHelper.setBooleanSF(T4SettingActivity.this, "T4_SETTING_CONTROL", true);
                    }
                })
                .setOutsideTouchable(false)
                .setAutoDismiss(true);
        GuideParam guideParam2 = new GuideParam(
                getResources().getString(R.string.Device_setting_card_guide),
                "",
                2,
                32,
                0,
                -10,
                getResources().getString(R.string.Know),
                R.layout.layout_setting_guide_card_option);
        // The button callback writes the flag itself and then dismisses the guide. The dismiss
        // listener writes the same flag again, which leaves the same value.
        builder.addComponent(new GuidePetTipAndBtnAndLineComponent(guideParam2, () -> {
            DataHelper.setBooleanSF(this, "T4_SETTING_CONTROL", true);
            if(cardGuide != null){
                cardGuide.dismiss();
            }
        }));
        cardGuide = builder.createGuide();
        // Shows the guide 300 ms after it is built, through a handler that onDestroy clears, so a
        // screen closed in that window never shows it.
        handler = new Handler();
        handler.postDelayed(() -> cardGuide.show(this), 300);
    }

    /**
     * Non-null once showGuideView has built the guide; both the early-return check and the button
     * callback depend on it.
     */
    private Guide cardGuide = null;
    private Handler handler;
}
