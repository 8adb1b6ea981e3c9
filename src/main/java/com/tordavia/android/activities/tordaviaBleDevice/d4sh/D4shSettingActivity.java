/*
 * Renders and handles the settings page for one feeder device, identified by a device id and a raw
 * type code. initData reads those ids from saved state or the launching intent, loads a cached
 * D4shRecord, schedules first-run guide overlays and asks the presenter for fresh detail. The
 * presenter answers through contract methods such as setupViews, setD4shRecord and
 * passRelatedProductsInfor, and setupViews fills the cards before calling refreshView and
 * updatePrivacy. Every tap goes through onClick, which gates most device actions on the record's
 * pim value and the deep energy saving flag before it opens a sub-screen, a dialog or a presenter
 * update. The d4shRecord field is shared state that nearly every handler reads, and EventBus
 * subscribers either refetch the detail or close the page.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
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

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.device.DeviceFeedPlansMainActivity;
import com.tordavia.android.activities.device.utils.AuditDataUtil;
import com.tordavia.android.activities.home.CardShortcutsActivity;
import com.tordavia.android.activities.home.utils.GuidePetTipAndBtnAndLineComponent;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceWifiSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.FeederLightSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.PetWeightActivity;
import com.tordavia.android.activities.tordaviaBleDevice.PrivacyActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.FeederConsumablesActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.component.DaggerD4shSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shUpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shSettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.FinishDevicePageMsg;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.IconUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.activities.tordaviaBleDevice.w5.guide.GuideParam;
import com.tordavia.android.activities.tordaviaBleDevice.widget.OtaPromptWindow;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.utils.AppVersionStateUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.widget.windows.SettingNameEditWindow;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Serves as the contract view for D4shSettingPresenter, as the confirm listener of the rename
 * window, and as the single click listener for every interactive row that initViews registers.
 */
public class D4shSettingActivity extends BaseActivity<D4shSettingPresenter> implements D4shSettingContract.View, SettingNameEditWindow.SettingEditSureListener, View.OnClickListener {

    /**
     * Device id and raw type code identify the device and are passed to each sub-screen. Wherever
     * a helper needs the other form, typeCode 0 maps to 25 and any other value maps to 26.
     */
    private long deviceId;
    private int typeCode;
    /**
     * Widest the name label may be, in pixels. It stays 0 until the icon's first layout pass
     * computes it in initSize, and while it is 0 resizeTvWidth sets the text but adds no width
     * listener.
     */
    private int tvD4NameMaxWidth;
    /**
     * Comes from the intent, or later from passRelatedProductsInfor after the presenter's fetch.
     * It is handed to the consumables screen when the desiccant row is tapped, and it may still be
     * null at that moment.
     */
    private RelatedProductsInfor relatedProductsInfor;
    private boolean option;

    /**
     * Set to true only when the record's pim is 2 and its conservationStatus is 1, and recomputed
     * on each setupViews. While true it blocks the Wi-Fi, OTA and manual lock actions.
     */
    private boolean isRunningDeepEnergySaving = false;
    /**
     * Current device record. It is seeded from the D4shUtils cache in initData and replaced by
     * setupViews or setD4shRecord. Most click branches dereference it, along with its state and
     * settings, without a null check.
     */
    private D4shRecord d4shRecord;
    /**
     * Set before opening screens that may change the cloud service or dressing; onResume clears
     * it.
     */
    private boolean serviceMaybeChanged;
    /**
     * Formats the cloud service start and end dates, and is only used from setupViews.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

    /**
     * Built lazily once and then reused, so repeated blocked taps do not stack windows.
     */
    private NewIKnowWindow deepEnergySavingRunningTipWindow;
    /**
     * Each guide is built at most once per activity instance, because a non-null field makes its
     * show method return early.
     */
    private Guide cardGuide = null;
    private Guide dressingGuide = null;

    /**
     * Subscription for the delayed guide check. onDestroy disposes it so the callback cannot touch
     * views after the activity is gone.
     */
    private Disposable disposable;
    /**
     * View references bound by initViews. They are all null until it runs, which is why initData
     * calls it first.
     */
    ImageView toolbarBack;
    TextView toolbarTitle;
    TextView tvEdit;
    View titleDividerLine;
    ImageView feederSettingIcon;
    TextView feederName;
    ImageView feederNameEdit;
    TextView feederState;
    TextView feederVersion;
    View divider;
    TextView feederMac;
    TextView feederMacCopy;
    TextView feederSn;
    TextView feederSnCopy;
    TextView feederIntro;
    TextView feederContractState;
    LinearLayout feederSettingContract;
    TextView feederDesiccantLeftTime;
    LinearLayout llFeederDesiccantLeftTime;
    TextView feederCloudService;
    LinearLayout llFeederCloudService;
    TextView feederCameraSetting;
    View lineCameraSetting;
    TextView feederPrivacyControls;
    View lineFeederPrivacyControls;
    TextView feederIntelligentDetection;
    TextView bucketName;
    View lineBucketNameView;
    TextView feederPlan;
    View lineFeederPlanView;
    TextView feederShareView;
    View lineFeederShareView;
    TextView feederRemind;
    TextView feederVoiceSetting;
    View lineFeederVoiceSetting;
    TextView alarmLackOfFood;
    View lineAlarmLackOfFood;
    CheckBox feederMaunalCheckbox;
    TextView tvDontDisturb;
    View lineTvDontDisturb;
    TextView tvSurplusGrainControl;
    TextView tvOtherSettings;
    TextView feederWifiName;
    TextView feederUpdate;
    LinearLayout feederSettingOta;
    LinearLayout feederSettingWifi;
    TextView feederDelete;
    TextView tvCloudTitle;
    CheckBox cbLightSwitch;
    View lineLight;
    TextView tvLightTime;
    LinearLayout llLight;
    View lineLightTime;
    CheckBox cbCameraSwitch;
    ScrollView scrollView;


    LinearLayout llSettingCardOption;
    RelativeLayout llWorkingTime;
    TextView workingTimeArrow;
    RelativeLayout rlTopCard;
    TextView tvTordaviaCareTag;
    AutoToolbar toolbar;
    TextView workingTimeTitle;
    TextView workingTimePrompt;
    View lineFeederPersonalDressing;
    TextView feederPersonalDressing;
    TextView feederConsumables;
    View consumablesLine;
    TextView tvTopUpdate;
    LinearLayout llTopOta;

    LinearLayout llSettingPrivacy;
    TextView tvSettingPrivacy;
    TextView tvWeight;
    TextView tvWeightDes;
    TextView tvPetWeight;
    LinearLayout d4shSettingPet;
    View linePetIdentifySetting;
    View otherSettingLine4;

    /**
     * Builds the Dagger component with the app component and this view, then injects this
     * activity; that injection is how mPresenter gets set.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerD4shSettingComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Layout resource for the page; every id looked up in initViews must exist in it.
        return R.layout.activity_d4sh_setting;
    }

    /**
     * Sets up the page in a fixed order: bind views, resolve the ids, draw the cached data,
     * schedule the guides, then start the presenter requests.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // Views must be bound before anything below touches them, including the icon image and the
        // layout listener in initSize.
        initViews();
        // Saved state takes precedence over the intent. onSaveInstanceState writes only the device
        // id and type code, so relatedProductsInfor comes back null here and the fetch at the end
        // of this method runs again.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            relatedProductsInfor = (RelatedProductsInfor) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
            typeCode = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE");
            option = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_DATA");
        } else if (getIntent() != null) {
            // Missing extras fall back to 0 and false. The first newIntent overload never puts
            // EXTRA_DATA, so option reads false for intents built by it.
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            typeCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 0);
            relatedProductsInfor = (RelatedProductsInfor) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
            option = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_DATA", false);
        }
        // Reads the cached record so the page can draw before the presenter's detail arrives; the
        // icon is set only when this returns non-null.
        d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);
        setTitle(R.string.Settings);

        if (d4shRecord != null) {
            // typeCode 0 passes 25 and anything else passes 26; the model code then picks the icon
            // variant.
            feederSettingIcon.setImageResource(IconUtils.getInstance().getDeviceSettingIcon(typeCode == 0 ? 25 : 26, d4shRecord.getModelCode()));
        }
        // Registers the one-shot listener that computes the name width cap once the icon has been
        // measured.
        initSize();
        // Waits 500 ms so layout settles before a guide overlay is anchored to a view. The
        // dressing guide wins when its flag is unset, the dressing switch is 1 and the device is
        // not shared. Otherwise the card guide runs if its flag is unset. The dressing guide's
        // dismiss handler chains into the card guide, so both can appear one after the other.
        disposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if(!DataHelper.getBooleanSF(this, "D4SH_DRERSSHING_SETTING") && d4shRecord.getSettings().getAttireSwitch() == 1 && d4shRecord.getDeviceShared() == null){
                        showDressingGuideView();
                    }else if(!DataHelper.getBooleanSF(this, "D4SH_SETTING_CONTROL")){
                        // Scrolls to the bottom first so the card option row that the guide
                        // highlights is on screen.
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        showGuideView();
                    }
                });
        // The presenter gets the ids before any request, so the getDeviceDetail calls in onResume
        // target this device.
        mPresenter.initParams(deviceId, typeCode);
        // Fetched only when neither the intent nor the saved state supplied it.
        if (relatedProductsInfor == null) {
            mPresenter.getRelatedProductsInfor();
        }
    }

    private void initViews() {
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tvEdit = (TextView) findViewById(R.id.tv_edit);
        titleDividerLine = (View) findViewById(R.id.title_divider_line);
        feederSettingIcon = (ImageView) findViewById(R.id.feeder_setting_icon);
        feederName = (TextView) findViewById(R.id.feeder_name);
        feederNameEdit = (ImageView) findViewById(R.id.feeder_name_edit);
        feederState = (TextView) findViewById(R.id.feeder_state);
        feederVersion = (TextView) findViewById(R.id.feeder_version);
        divider = (View) findViewById(R.id.divider);
        feederMac = (TextView) findViewById(R.id.feeder_mac);
        feederMacCopy = (TextView) findViewById(R.id.feeder_mac_copy);
        feederSn = (TextView) findViewById(R.id.feeder_sn);
        feederSnCopy = (TextView) findViewById(R.id.feeder_sn_copy);
        feederIntro = (TextView) findViewById(R.id.feeder_intro);
        feederContractState = (TextView) findViewById(R.id.feeder_contract_state);
        feederSettingContract = (LinearLayout) findViewById(R.id.feeder_setting_contract);
        feederDesiccantLeftTime = (TextView) findViewById(R.id.feeder_desiccant_left_time);
        llFeederDesiccantLeftTime = (LinearLayout) findViewById(R.id.ll_feeder_desiccant_left_time);
        feederCloudService = (TextView) findViewById(R.id.feeder_cloud_service);
        llFeederCloudService = (LinearLayout) findViewById(R.id.ll_feeder_cloud_service);
        feederCameraSetting = (TextView) findViewById(R.id.feeder_camera_setting);
        lineCameraSetting = (View) findViewById(R.id.line_camera_setting);
        feederPrivacyControls = (TextView) findViewById(R.id.feeder_privacy_controls);
        lineFeederPrivacyControls = (View) findViewById(R.id.line_feeder_privacy_controls);
        feederIntelligentDetection = (TextView) findViewById(R.id.feeder_intelligent_detection);
        bucketName = (TextView) findViewById(R.id.bucket_name);
        lineBucketNameView = (View) findViewById(R.id.line_bucket_name_view);
        feederPlan = (TextView) findViewById(R.id.feeder_plan);
        lineFeederPlanView = (View) findViewById(R.id.line_feeder_plan_view);
        feederShareView = (TextView) findViewById(R.id.feeder_share_view);
        lineFeederShareView = (View) findViewById(R.id.line_feeder_share_view);
        feederRemind = (TextView) findViewById(R.id.feeder_remind);
        feederVoiceSetting = (TextView) findViewById(R.id.feeder_voice_setting);
        lineFeederVoiceSetting = (View) findViewById(R.id.line_feeder_voice_setting);
        alarmLackOfFood = (TextView) findViewById(R.id.alarm_lack_of_food);
        lineAlarmLackOfFood = (View) findViewById(R.id.line_alarm_lack_of_food);
        feederMaunalCheckbox = (CheckBox) findViewById(R.id.feeder_maunal_checkbox);
        tvDontDisturb = (TextView) findViewById(R.id.tv_dont_disturb);
        lineTvDontDisturb = (View) findViewById(R.id.line_tv_dont_disturb);
        tvSurplusGrainControl = (TextView) findViewById(R.id.tv_surplus_grain_control);
        tvOtherSettings = (TextView) findViewById(R.id.tv_other_settings);
        feederWifiName = (TextView) findViewById(R.id.feeder_wifi_name);
        feederUpdate = (TextView) findViewById(R.id.feeder_update);
        feederSettingOta = (LinearLayout) findViewById(R.id.feeder_setting_ota);
        feederSettingWifi = (LinearLayout) findViewById(R.id.feeder_setting_wifi);
        feederDelete = (TextView) findViewById(R.id.feeder_delete);
        tvCloudTitle = (TextView) findViewById(R.id.tv_cloud_title);
        cbLightSwitch = (CheckBox) findViewById(R.id.cb_light_switch);
        lineLight = (View) findViewById(R.id.line_light);
        tvLightTime = (TextView) findViewById(R.id.tv_light_time);
        llLight = (LinearLayout) findViewById(R.id.ll_light);
        lineLightTime = (View) findViewById(R.id.line_light_time);
        cbCameraSwitch = (CheckBox) findViewById(R.id.cb_camera_switch);

        scrollView = findViewById(R.id.scroll_d4sh);
        llSettingCardOption = findViewById(R.id.ll_setting_card_option);
        llWorkingTime = findViewById(R.id.ll_working_time);
        workingTimeArrow = findViewById(R.id.working_time_arrow);
        rlTopCard = findViewById(R.id.rl_top_card);
        tvTordaviaCareTag = findViewById(R.id.tv_tordavia_care_tag);
        toolbar = findViewById(R.id.toolbar);
        workingTimeTitle = findViewById(R.id.working_time_title);
        workingTimePrompt = findViewById(R.id.working_time_prompt);
        lineFeederPersonalDressing = findViewById(R.id.line_feeder_personal_dressing);
        feederPersonalDressing = findViewById(R.id.feeder_personal_dressing);
        feederConsumables = findViewById(R.id.feeder_consumables);
        consumablesLine = findViewById(R.id.consumables_line);
        tvTopUpdate = findViewById(R.id.tv_top_update);
        llTopOta = findViewById(R.id.ll_top_ota);

        llSettingPrivacy = findViewById(R.id.ll_setting_privacy);
        tvSettingPrivacy = findViewById(R.id.tv_setting_privacy);
        tvWeight = findViewById(R.id.tv_weight);
        tvWeightDes = findViewById(R.id.tv_weight_des);
        tvPetWeight = findViewById(R.id.tv_pet_weight);
        d4shSettingPet = findViewById(R.id.d4sh_setting_pet);
        linePetIdentifySetting = findViewById(R.id.line_pet_identify_setting);
        otherSettingLine4 = findViewById(R.id.other_setting_line4);
        // Every interactive row routes to onClick; a view that is not registered here gets no
        // click handling from this activity.
        d4shSettingPet.setOnClickListener(this);
        feederPersonalDressing.setOnClickListener(this);
        llWorkingTime.setOnClickListener(this);
        cbCameraSwitch.setOnClickListener(this);
        feederConsumables.setOnClickListener(this);
        cbLightSwitch.setOnClickListener(this);
        llLight.setOnClickListener(this);
        llFeederCloudService.setOnClickListener(this);
        tvDontDisturb.setOnClickListener(this);
        feederVoiceSetting.setOnClickListener(this);
        tvSurplusGrainControl.setOnClickListener(this);
        feederIntelligentDetection.setOnClickListener(this);
        feederPrivacyControls.setOnClickListener(this);
        feederCameraSetting.setOnClickListener(this);
        feederMacCopy.setOnClickListener(this);
        feederSnCopy.setOnClickListener(this);
        feederIntro.setOnClickListener(this);
        feederSettingWifi.setOnClickListener(this);
        feederNameEdit.setOnClickListener(this);
        feederSettingOta.setOnClickListener(this);
        llTopOta.setOnClickListener(this);
        feederShareView.setOnClickListener(this);
        feederRemind.setOnClickListener(this);
        feederPlan.setOnClickListener(this);
        feederDelete.setOnClickListener(this);
        feederMaunalCheckbox.setOnClickListener(this);
        llFeederDesiccantLeftTime.setOnClickListener(this);
        alarmLackOfFood.setOnClickListener(this);
        llSettingCardOption.setOnClickListener(this);
        llSettingPrivacy.setOnClickListener(this);
    }

    private void initSize() {
        // Uses the app-wide screen width, not the width of this view's parent.
        final int screenWidth = BaseApplication.displayMetrics.widthPixels;
        feederSettingIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the cap is computed once, on the first layout pass only.
                feederSettingIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // For example, at a density of 3, 87 dp is 261 px; on a 1080 px screen with a 200
                // px icon the cap is 1080 - 261 - 200 = 619 px.
                tvD4NameMaxWidth = screenWidth - ArmsUtils.dip2px(D4shSettingActivity.this, 87) - feederSettingIcon.getMeasuredWidth();
                // Skipped when no cached record was found; the cap is still stored for later
                // resizeTvWidth calls.
                if (d4shRecord != null) {
                    resizeTvWidth(d4shRecord);
                }
            }
        });
    }


    /**
     * Device detail is refetched on every resume so returning from any child screen shows current
     * values.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Both branches request the detail. The flag only records that a screen which may change
        // the service was opened, and it is reset here.
        if (serviceMaybeChanged) {
            mPresenter.getDeviceDetail();
            serviceMaybeChanged = false;
        }else{
            mPresenter.getDeviceDetail();
        }
    }

    /**
     * Builds the launch intent without EXTRA_DATA, so option reads false in initData.
     */
    public static Intent newIntent(Context context, long deviceId, int typeCode, RelatedProductsInfor relatedProductsInfor) {
        Intent intent = new Intent(context, D4shSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
        intent.putExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
        return intent;
    }

    /**
     * Same extras as the overload above, plus the option flag.
     */
    public static Intent newIntent(Context context, long deviceId, int typeCode, RelatedProductsInfor relatedProductsInfor, boolean option) {
        Intent intent = new Intent(context, D4shSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
        intent.putExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
        intent.putExtra("com.tordavia.android.EXTRA_DATA", option);
        return intent;
    }


    /**
     * Highlights the card option row under a dimmed overlay that outside taps do not close.
     */
    private void showGuideView() {
        // Returns early if the guide is already built, so the timer and the dressing guide's
        // dismiss cannot both create an overlay.
        if (null != cardGuide) {
            return;
        }
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(llSettingCardOption)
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
                        // Marks this guide as seen so initData will not show it again on later
                        // visits.
                        DataHelper.setBooleanSF(D4shSettingActivity.this, "D4SH_SETTING_CONTROL", Boolean.TRUE);
                    }
                })
                .setOutsideTouchable(false)
                .setAutoDismiss(true);
        // The tip's Know button also stores the seen flag before dismissing the guide.
        builder.addComponent(new GuidePetTipAndBtnAndLineComponent(new GuideParam(getResources().getString(R.string.Device_setting_card_guide), "", 2, 32, 0, -10, getResources().getString(R.string.Know), R.layout.layout_setting_guide_card_option), () -> {
            DataHelper.setBooleanSF(this, "D4SH_SETTING_CONTROL", Boolean.TRUE);
            if (null != cardGuide) {
                cardGuide.dismiss();
            }
        }));
        cardGuide = builder.createGuide();
        Handler handler = new Handler();
        // Shown 300 ms after creation; cardGuide is assigned on the line above, so the lambda
        // reads a non-null guide.
        handler.postDelayed(() -> cardGuide.show(this), 300);
    }

    /**
     * Highlights the personal dressing row, following the same one-shot and 300 ms delay rules as
     * showGuideView.
     */
    private void showDressingGuideView() {
        if (null != dressingGuide) {
            return;
        }
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(feederPersonalDressing)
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
                        // Marks the dressing guide as seen, then hands over to the card guide only
                        // if that one is still unseen, so the two overlays never overlap.
                        DataHelper.setBooleanSF(D4shSettingActivity.this, "D4SH_DRERSSHING_SETTING", Boolean.TRUE);
                        if (!DataHelper.getBooleanSF(D4shSettingActivity.this, "D4SH_SETTING_CONTROL")) {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                            showGuideView();
                        }
                    }
                })
                .setOutsideTouchable(false)
                .setAutoDismiss(true);
        builder.addComponent(new GuidePetTipAndBtnAndLineComponent(new GuideParam(getResources().getString(R.string.Set_Personal_Dress_Tips), "", 2, 32, 0, -10, getResources().getString(R.string.Know), R.layout.layout_setting_guide_card_option), () -> {
            DataHelper.setBooleanSF(this, "D4SH_DRERSSHING_SETTING", Boolean.TRUE);
            if (null != dressingGuide) {
                dressingGuide.dismiss();
            }
        }));
        dressingGuide = builder.createGuide();
        Handler handler = new Handler();
        handler.postDelayed(() -> dressingGuide.show(this), 300);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the pending guide timer if it has not fired yet.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Offers a firmware update. Confirming opens the BLE-based or the regular OTA screen,
     * depending on what the presenter reports; back and cancel do nothing.
     */
    public void showOtaWindow() {
        String tipStr = getResources().getString(R.string.Ota_prompt);
        boolean showHint = true;
        OtaPromptWindow otaPromptWindow = new OtaPromptWindow(this, tipStr, getResources().getString(R.string.Update_right_now), getResources().getString(R.string.Cancel), new OtaPromptWindow.OnClickListener() {
            @Override
            public void onConfirm() {
                if (mPresenter.getNeedBleOta()) {
                    launchActivity(D4shOtaWithBleActivity.newIntent(D4shSettingActivity.this, deviceId, typeCode));
                } else {
                    launchActivity(D4shOtaActivity.newIntent(D4shSettingActivity.this, deviceId, typeCode));
                }
            }

            @Override
            public void onBack() {
            }

            @Override
            public void onCancel() {
            }
        }, showHint);
        otaPromptWindow.show(getWindow().getDecorView());
    }

    /**
     * Dispatches on the tapped view's id. Most device-control branches first check whether pim is
     * 2; if it is, they show the battery mode window and return without acting.
     */
    @Override
    public void onClick(View view) {
        // Ids are compared in a chain, so each tap triggers at most one branch.
        int id = view.getId();
        if (id == R.id.d4sh_setting_pet) {
            // The type code is mapped to 25 or 26 for the pet weight screen.
            launchActivity(PetWeightActivity.newIntent(this, deviceId, typeCode == 0 ? 25 : 26));
        } else if (id == R.id.feeder_personal_dressing) {
            if(d4shRecord.getState().getPim() == 2){
                openBatteryModeWindow();
                return;
            }
            // Tells onResume that a screen which may change the device was opened.
            serviceMaybeChanged = true;
            launchActivity(D4shPersonalizedDressingActivity.newIntent(this, deviceId, typeCode));
        } else if (id == R.id.ll_working_time) {
            if(d4shRecord.getState().getPim() == 2){
                openBatteryModeWindow();
                return;
            }
            // The firmware string is parsed as a number. A value that does not parse is logged,
            // and the tap then does nothing.
            try {
                // For example, firmware "310" on model 1 gives 310.0 < 320, so the OTA prompt
                // opens; the same firmware on model 2 opens the working time screen.
                if (Double.parseDouble(d4shRecord.getFirmware()) >= 320.0 || d4shRecord.getModelCode() == 2) {
                    launchActivity(D4shWorkingTimeActivity.newIntent(this, deviceId, typeCode == 0 ? 25 : 26));
                }else{
                    showOtaWindow();
                }
            } catch (Exception e) {
                TordaviaLog.d(e.getMessage());
                LogcatStorageHelper.addLog(e.getMessage());
            }
        } else if (id == R.id.cb_camera_switch) {
            // The CheckBox has already toggled itself before onClick runs, so flipping it back
            // restores the state shown before the tap.
            if(d4shRecord.getState().getPim() == 2){
                cbCameraSwitch.setChecked(!cbCameraSwitch.isChecked());
                openBatteryModeWindow();
                return;
            }
            // Unchecked here means the user just turned the camera off, which needs confirmation
            // first; turning it on is sent straight to the presenter.
            if (!cbCameraSwitch.isChecked()) {
                openCloseCameraWindow(getResources().getString(R.string.D4sh_close_camera_affirm_tips), "camera", cbCameraSwitch.isChecked());
            } else {
                mPresenter.updateDeviceSettings("camera", cbCameraSwitch.isChecked());
            }
        } else if (id == R.id.feeder_consumables) {
            // Opens the consumables purchase page in a web view; setupViews hides this row when
            // the purchase URL lookup is empty.
            launchActivity(WebviewActivity.newIntent(this, "", BleDeviceUtils.getPurchaseEntranceConsumaUrl(typeCode == 0 ? 25 : 26)));
        } else if (id == R.id.cb_light_switch) {
            if(d4shRecord.getState().getPim() == 2){
                cbLightSwitch.setChecked(!cbLightSwitch.isChecked());
                openBatteryModeWindow();
                return;
            }
            // Sends the new checked value. The light time row's visibility changes only when
            // setupViews runs again with an updated record.
            mPresenter.updateDeviceSettings("lightMode", cbLightSwitch.isChecked());
        } else if (id == R.id.ll_light) {
            if(d4shRecord.getState().getPim() == 2){
                openBatteryModeWindow();
                return;
            }
            launchActivity(FeederLightSettingActivity.newIntent(this, deviceId, typeCode == 0 ? 25 : 26));
        } else if (id == R.id.ll_feeder_cloud_service) {
            serviceMaybeChanged = true;
            // With an existing cloud product the presenter looks up the service; without one, the
            // purchase page opens in H5.
            if (d4shRecord != null && d4shRecord.getCloudProduct() != null) {
                mPresenter.getServiceByDeviceId(typeCode == 0 ? 25 : 26, deviceId);
            } else {
                //跳转购买界面
                D4shUtils.createPurchasePageUrlAndRedirectToH5(this, typeCode == 0 ? 25 : 26, deviceId);
            }
        } else if (id == R.id.tv_dont_disturb) {
            launchActivity(D4shDoNotDisturbSettingActivity.newIntent(this, deviceId, typeCode));
        } else if (id == R.id.feeder_voice_setting) {
            if(d4shRecord.getState().getPim() == 2){
                openBatteryModeWindow();
                return;
            }
            launchActivity(D4shSpeechSettingsActivity.newIntent(this, deviceId, typeCode));
        } else if (id == R.id.tv_surplus_grain_control) {
            if(d4shRecord.getState().getPim() == 2){
                openBatteryModeWindow();
                return;
            }
            launchActivity(D4shSurplusGrainControlActivity.newIntent(this, deviceId, typeCode));
        } else if (id == R.id.feeder_intelligent_detection) {
            if(d4shRecord.getState().getPim() == 2){
                openBatteryModeWindow();
                return;
            }
            launchActivity(D4shIntelligentDetectionActivity.newIntent(this, deviceId, typeCode));
        } else if (id == R.id.feeder_privacy_controls) {
            if(d4shRecord.getState().getPim() == 2){
                openBatteryModeWindow();
                return;
            }
            launchActivity(D4shPrivacySettingActivity.newIntent(this, deviceId, typeCode));
        } else if (id == R.id.feeder_camera_setting) {
            if(d4shRecord.getState().getPim() == 2){
                openBatteryModeWindow();
                return;
            }
            launchActivity(D4shCameraSettingActivity.newIntent(this, deviceId, typeCode));
        } else if (id == R.id.feeder_mac_copy) {
            TextUtil.getInstance().copyToClipboard(this, d4shRecord.getMac());

        } else if (id == R.id.feeder_sn_copy) {
            TextUtil.getInstance().copyToClipboard(this, d4shRecord.getSn());

        } else if (id == R.id.feeder_intro) {
            // Picks the instructions key from typeCode and model code: typeCode 0 with model 1
            // gives "d4sh2_instructions", typeCode 0 with any other model gives
            // "d4sh_instructions", a nonzero typeCode with model 1 gives "d4h2_instructions", and
            // any other case gives "d4h_instructions".
            launchActivity(WebviewActivity.newIntent(this, "", ApiTools.getWebUrlByKey(typeCode == 0 ? d4shRecord.getModelCode() == 1 ? "d4sh2_instructions" : "d4sh_instructions" : d4shRecord.getModelCode() == 1 ? "d4h2_instructions" : "d4h_instructions")));

        } else if (id == R.id.feeder_setting_wifi) {
            // Deep energy saving blocks Wi-Fi setup and shows the tip window instead.
            if (isRunningDeepEnergySaving) {
                openDeepEnergySavingIKnowWindow();
            } else {
                launchActivity(BleDeviceWifiSettingActivity.newIntent(this, deviceId, typeCode == 0 ? 25 : 26, d4shRecord.getModelCode()));
            }

        } else if (id == R.id.feeder_name_edit) {
            // The window is prefilled with the current name. Confirming calls onSureClick, which
            // passes the input to the presenter.
            SettingNameEditWindow settingNameEditWindow = new SettingNameEditWindow(this);
            settingNameEditWindow.setOriginalName(d4shRecord.getName());
            settingNameEditWindow.getFeederSure().setTextColor(getResources().getColor(R.color.d4sh_main_blue));
            settingNameEditWindow.setLineColor(getResources().getColor(R.color.d4sh_main_blue));
            settingNameEditWindow.setSettingEditSureListener(this);
            settingNameEditWindow.show(getWindow().getDecorView());
        } else if (id == R.id.feeder_setting_ota || id == R.id.ll_top_ota) {
            if(d4shRecord.getState().getPim() == 2){
                openBatteryModeWindow();
                return;
            }
            if (isRunningDeepEnergySaving) {
                openDeepEnergySavingIKnowWindow();
            } else {
                // The presenter decides between the BLE-based and the regular OTA screen, exactly
                // as in showOtaWindow.
                if (mPresenter.getNeedBleOta()) {
                    launchActivity(D4shOtaWithBleActivity.newIntent(this, deviceId, typeCode));
                } else {
                    launchActivity(D4shOtaActivity.newIntent(this, deviceId, typeCode));
                }

            }
        } else if (id == R.id.feeder_share_view) {
            launchActivity(D4shSettingShareActivity.newIntent(this, deviceId, typeCode));

        } else if (id == R.id.feeder_remind) {
            launchActivity(D4shNotificationActivity.newIntent(this, deviceId, typeCode));
        } else if (id == R.id.feeder_plan) {
            if(d4shRecord.getState().getPim() == 2){
                openBatteryModeWindow();
                return;
            }
            launchActivity(DeviceFeedPlansMainActivity.newIntent(this, d4shRecord.getDeviceId(), typeCode == 0 ? 25 : 26, false));
        } else if (id == R.id.feeder_delete) {
            // A device shared to this user can only be unshared; a device the user owns is
            // unbound.
            if (d4shRecord.getDeviceShared() != null) {
                showCancelShareDialog();
            } else {
                showDeleteDialog();
            }
        } else if (id == R.id.feeder_maunal_checkbox) {
            if(d4shRecord.getState().getPim() == 2){
                // Restores the pre-tap state, as with the camera switch.
                feederMaunalCheckbox.setChecked(!feederMaunalCheckbox.isChecked());
                openBatteryModeWindow();
                return;
            }
            // Under deep energy saving the checkbox keeps its toggled value until the tip's I-know
            // tap reruns setupViews, which resets it from the record.
            if (isRunningDeepEnergySaving) {
                openDeepEnergySavingIKnowWindow();
            } else {
                mPresenter.updateDeviceSettings("manualLock", feederMaunalCheckbox.isChecked());
            }
        } else if (id == R.id.ll_feeder_desiccant_left_time) {
            // Passes relatedProductsInfor as it stands, which may still be null if the presenter's
            // fetch has not answered.
            launchActivity(FeederConsumablesActivity.newIntent(this, deviceId, relatedProductsInfor, typeCode == 0 ? 25 : 26));
        } else if (id == R.id.alarm_lack_of_food) {
            if(d4shRecord.getState().getPim() == 2){
                openBatteryModeWindow();
                return;
            }
            launchActivity(D4shSurplusAlarmActivity.newIntent(this, deviceId, typeCode));
        }else if(id == R.id.ll_setting_card_option) {
            // The local typeCode shadows the field and holds the mapped 25 or 26.
            int typeCode = this.typeCode == 0? 25 : 26;
            // Passes the record's current control settings so the shortcuts screen starts from
            // them.
            launchActivity(CardShortcutsActivity.newIntent(this, deviceId, typeCode, d4shRecord.getSettings().getControlSettings()));
        }else if(id == R.id.ll_setting_privacy) {
            int typeCode = this.typeCode == 0? 25 : 26;
            // Uses startActivity directly, unlike the other branches, which go through
            // launchActivity.
            startActivity(PrivacyActivity.newIntent(this, deviceId, typeCode));
        }
    }

    /**
     * Confirmation before unbinding. Back and outside taps cannot dismiss it, and only OK calls
     * the presenter.
     */
    private void showDeleteDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_delete_d3)
                .setPositiveButton(R.string.OK, (dialog1, which) -> mPresenter.unlink(deviceId))
                .setNegativeButton(R.string.Cancel, (dialog12, which) -> {
                }).create();
        dialog.show();
        // Button colors are set after show() because the dialog's buttons are only available once
        // it has been shown.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.d4sh_main_blue));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.d4sh_main_blue));
    }

    private void showCancelShareDialog() {
        // Same pattern as showDeleteDialog, except that OK cancels the share instead of unbinding.
        AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.Prompt).setMessage(R.string.Hint_cancel_d3_share).setPositiveButton(R.string.OK, (dialog1, which) -> mPresenter.cancelD4shShare(deviceId)).setNegativeButton(R.string.Cancel, (dialog12, which) -> {
        }).create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.d4sh_main_blue));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.d4sh_main_blue));
    }

    /**
     * Saves only the two ids. option is not saved, so it reads false on restore.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
    }

    /**
     * Main render pass for a record from the presenter or the cache. It stores the record before
     * the null check, so even a null record replaces the field that later taps read.
     */
    @Override
    public void setupViews(D4shRecord d4shRecord) {
        this.d4shRecord = d4shRecord;
        if (d4shRecord == null) return;
        // Service status picks the top card style: 0 gives the plain card with the tag hidden, 1
        // gives the gold card with a gold tag, and 2 gives the plain card with a gray tag. Any
        // other value leaves the card as it was.
        switch (d4shRecord.getServiceStatus()) {
            case 0:
                rlTopCard.setBackgroundResource(R.drawable.shape_setting_card_new_bg);
                tvTordaviaCareTag.setVisibility(View.GONE);
                break;
            case 1:
                rlTopCard.setBackgroundResource(R.drawable.shape_setting_card_new_gold_bg);
                tvTordaviaCareTag.setVisibility(View.VISIBLE);
                tvTordaviaCareTag.setBackgroundResource(R.drawable.gradient_gold_corners_petkitcare_btn_bg);
                tvTordaviaCareTag.setTextColor(getResources().getColor(R.color.receive_for_free));
                break;
            case 2:
                rlTopCard.setBackgroundResource(R.drawable.shape_setting_card_new_bg);
                tvTordaviaCareTag.setVisibility(View.VISIBLE);
                tvTordaviaCareTag.setBackgroundResource(R.drawable.gradient_gray_corners_petkitcare_btn_bg);
                tvTordaviaCareTag.setTextColor(getResources().getColor(R.color.gray));
                break;
            default:
                break;
        }
        // Owned devices show their name, or a default chosen by typeCode and by whether the model
        // code is 2. Shared devices prefix the owner's nickname and a dash; for example, nick "A"
        // and name "B" render as "A-B".
        if (d4shRecord.getDeviceShared() == null) {
            String name = d4shRecord.getName();
            if (!TextUtils.isEmpty(name)) {
                feederName.setText(name);
            } else {
                if (typeCode == 0) {
                    if (d4shRecord.getModelCode() == 2) {
                        feederName.setText(getString(R.string.D4SH3_name_default));
                    } else {
                        feederName.setText(getString(R.string.D4SH_name_default));
                    }
                } else {
                    if (d4shRecord.getModelCode() == 2) {
                        feederName.setText(getString(R.string.D4H3_name_default));
                    } else {
                        feederName.setText(getString(R.string.D4H_name_default));
                    }
                }
            }
        } else {
            String name = d4shRecord.getName();
            if (!TextUtils.isEmpty(name)) {
                feederName.setText(d4shRecord.getDeviceShared().getOwnerNick() + "-" +name);
            } else {
                if (typeCode == 0) {
                    if (d4shRecord.getModelCode() == 2) {
                        feederName.setText(d4shRecord.getDeviceShared().getOwnerNick() + "-" + getString(R.string.D4SH3_name_default));
                    } else {
                        feederName.setText(d4shRecord.getDeviceShared().getOwnerNick() + "-" + getString(R.string.D4SH_name_default));
                    }
                } else {
                    if (d4shRecord.getModelCode() == 2) {
                        feederName.setText(d4shRecord.getDeviceShared().getOwnerNick() + "-" + getString(R.string.D4H3_name_default));
                    } else {
                        feederName.setText(d4shRecord.getDeviceShared().getOwnerNick() + "-" + getString(R.string.D4H_name_default));
                    }
                }

            }
        }
        // The pet weight row is shown only for model code 2; sharedRightLimit later hides it again
        // for shared devices.
        if (d4shRecord.getModelCode() == 2) {
            d4shSettingPet.setVisibility(View.VISIBLE);
            linePetIdentifySetting.setVisibility(View.VISIBLE);
        } else {
            d4shSettingPet.setVisibility(View.GONE);
            linePetIdentifySetting.setVisibility(View.GONE);
        }
        // The working time row is hidden while the camera setting is 0.
        llWorkingTime.setVisibility(d4shRecord.getSettings().getCamera() == 0? View.GONE:View.VISIBLE);
        // Recomputed on every render so the flag tracks the latest record.
        if(d4shRecord.getState().getPim() == 2) {
            if (d4shRecord.getState().getConservationStatus() == 1) {
                isRunningDeepEnergySaving = true;
            }else {
                isRunningDeepEnergySaving = false;
            }
        }else {
            isRunningDeepEnergySaving = false;
        }
        // Both consumables views depend on whether the purchase URL lookup for 25 returns an empty
        // string; if it does, they are hidden.
        findViewById(R.id.consumables_line).setVisibility(TextUtils.isEmpty(BleDeviceUtils.getPurchaseEntranceConsumaUrl(25))?View.GONE:View.VISIBLE);
        findViewById(R.id.feeder_consumables).setVisibility(TextUtils.isEmpty(BleDeviceUtils.getPurchaseEntranceConsumaUrl(25))?View.GONE:View.VISIBLE);
        try {
            // For example, hardware 1 and firmware "320" render as "v1.320" after the localized
            // label. Exceptions here are logged and leave the version text unchanged.
            feederVersion.setText(getString(R.string.Firmware_version) + ": v" + d4shRecord.getHardware() + "." + d4shRecord.getFirmware());
        } catch (Exception e) {
            TordaviaLog.d(e.getMessage());
            LogcatStorageHelper.addLog(e.getMessage());
        }
        feederMac.setText(getString(R.string.Mac_address_format, d4shRecord.getMac()));
        feederSn.setText(getString(R.string.Sn_num, d4shRecord.getSn()));
        // Switches are set from the record, which overwrites any local toggle that was never sent.
        cbCameraSwitch.setChecked(d4shRecord.getSettings().getCamera() == 1);
        cbLightSwitch.setChecked(d4shRecord.getSettings().getLightMode() == 1);
        // The light time row and its divider appear only while light mode is 1.
        llLight.setVisibility(d4shRecord.getSettings().getLightMode() == 1 ? View.VISIBLE : View.GONE);
        lineLight.setVisibility(d4shRecord.getSettings().getLightMode() == 1 ? View.VISIBLE : View.GONE);
        // lightConfig 1 shows the whole-day label. Otherwise, exactly one range is formatted from
        // the first two values of its first entry, and no ranges or several ranges show the
        // generic set label.
        if (d4shRecord.getSettings().getLightConfig() == 1) {
            tvLightTime.setText(R.string.Whole_day);
        } else {
            if (d4shRecord.getSettings().getLightMultiRange() != null && d4shRecord.getSettings().getLightMultiRange().size() == 1) {
                tvLightTime.setText(BleDeviceUtils.formatLightTime(this, d4shRecord.getSettings().getLightMultiRange().get(0).get(0), d4shRecord.getSettings().getLightMultiRange().get(0).get(1)));
            } else {
                tvLightTime.setText(R.string.Aqh1_setted);
            }
        }

        // Dates are stored as seconds in strings, and multiplying by 1000 gives the milliseconds
        // that Date and currentTimeMillis use. For example, workIndate "100" is 100000 ms, long
        // past, so the label reads out of date.
        if (d4shRecord.getCloudProduct() != null) {
            if (Long.parseLong(d4shRecord.getCloudProduct().getWorkIndate()) * 1000 < System.currentTimeMillis()) {
                feederCloudService.setText(getString(R.string.Out_of_date));
            } else {
                feederCloudService.setText(dateFormat.format(new Date(Long.parseLong(d4shRecord.getCloudProduct().getWorkTime()) * 1000)) + "-" + dateFormat.format(new Date(Long.parseLong(d4shRecord.getCloudProduct().getWorkIndate()) * 1000)));
            }
        } else {
            // With no cloud product the label is cleared.
            feederCloudService.setText("");
        }
        // Any value outside 1 to 6 renders like offline, with the gray background.
        switch (d4shRecord.getState().getOverall()) {
            case 1: // 工作状态，在线
                feederState.setText(R.string.Online);
                feederState.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_blue_bg));
                break;
            case 2: // 离线
                feederState.setText(R.string.Offline);
                feederState.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_gray_bg));
                break;
            case 3: //3 出粮中
                feederState.setText(R.string.Feeding);
                feederState.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_blue_bg));

                break;
            case 4: //4 升级中
                feederState.setText(R.string.Mate_ota);
                feederState.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_blue_bg));
                break;
            case 5: //5 错误
                feederState.setText(R.string.State_error);
                feederState.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_red_bg));
                break;
            case 6: //6 电池状态
                feederState.setText(R.string.D2_battery_mode);
                feederState.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_blue_bg));
                break;
            default:
                feederState.setText(R.string.Offline);
                feederState.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_gray_bg));
                break;
        }

        // Only one of the top banner and the bottom OTA row is visible. ota 1 or a pending update
        // shows the banner with red text; otherwise the bottom row shows with gray text. Both
        // labels always carry the same text.
        if (d4shRecord.getState().getOta() == 1) {
            llTopOta.setVisibility(View.VISIBLE);
            feederSettingOta.setVisibility(View.GONE);
            tvTopUpdate.setText(R.string.Mate_ota);
            tvTopUpdate.setTextColor(CommonUtils.getColorById(R.color.red));
            feederUpdate.setText(R.string.Mate_ota);
            feederUpdate.setTextColor(CommonUtils.getColorById(R.color.red));
        } else if (DeviceCenterUtils.isD4shNeedOtaById(d4shRecord.getDeviceId())) {
            llTopOta.setVisibility(View.VISIBLE);
            feederSettingOta.setVisibility(View.GONE);
            tvTopUpdate.setText(R.string.Hint_new_update);
            tvTopUpdate.setTextColor(CommonUtils.getColorById(R.color.red));
            feederUpdate.setText(R.string.Hint_new_update);
            feederUpdate.setTextColor(CommonUtils.getColorById(R.color.red));
        } else {
            llTopOta.setVisibility(View.GONE);
            feederSettingOta.setVisibility(View.VISIBLE);
            tvTopUpdate.setText(R.string.Hint_no_update);
            tvTopUpdate.setTextColor(CommonUtils.getColorById(R.color.gray));
            feederUpdate.setText(R.string.Hint_no_update);
            feederUpdate.setTextColor(CommonUtils.getColorById(R.color.gray));
        }
        // Camera schedule text depends on the firmware number. From 320 up, it reads the newer
        // list and formats the first time pair of its first entry; from 200 up to below 320, it
        // reads the older range list; below 200 the label is left unchanged. For example, firmware
        // "250" takes the older branch, and an unparsable string is logged.
        try {
            if (Double.parseDouble(d4shRecord.getFirmware()) >= 320.0) {
                if (d4shRecord.getSettings().getCameraConfig() == 1) {
                    workingTimeArrow.setText(R.string.Whole_day);
                } else {
                    if (d4shRecord.getSettings().getCameraMultiNew() != null && d4shRecord.getSettings().getCameraMultiNew().size() == 1) {
                        workingTimeArrow.setText(BleDeviceUtils.formatLightTime(this, d4shRecord.getSettings().getCameraMultiNew().get(0).getTime().get(0).get(0), d4shRecord.getSettings().getCameraMultiNew().get(0).getTime().get(0).get(1)));
                    } else {
                        workingTimeArrow.setText(R.string.Aqh1_setted);
                    }
                }
            }else if (Double.parseDouble(d4shRecord.getFirmware()) >= 200.0) {
                if (d4shRecord.getSettings().getCameraConfig() == 1) {
                    workingTimeArrow.setText(R.string.Whole_day);
                } else {
                    if (d4shRecord.getSettings().getCameraMultiRange() != null && d4shRecord.getSettings().getCameraMultiRange().size() == 1) {
                        workingTimeArrow.setText(BleDeviceUtils.formatLightTime(this, d4shRecord.getSettings().getCameraMultiRange().get(0).get(0), d4shRecord.getSettings().getCameraMultiRange().get(0).get(1)));
                    } else {
                        workingTimeArrow.setText(R.string.Aqh1_setted);
                    }
                }
            }
        } catch (Exception e) {
            TordaviaLog.d(e.getMessage());
            LogcatStorageHelper.addLog(e.getMessage());
        }
        // refreshView runs last so its share and version rules can hide rows that were shown
        // above.
        refreshView();
        updatePrivacy();
    }

    /**
     * Hides owner-only controls for a device shared to this user and relabels delete as cancel
     * share. It only hides views and never shows them again; the next setupViews re-shows only the
     * rows it controls.
     */
    public void sharedRightLimit() {
        findViewById(R.id.feeder_share_view).setVisibility(View.GONE);
        findViewById(R.id.line_feeder_share_view).setVisibility(View.GONE);
        findViewById(R.id.feeder_remind).setVisibility(View.GONE);
        findViewById(R.id.feeder_setting_wifi).setVisibility(View.GONE);
        findViewById(R.id.feeder_setting_ota).setVisibility(View.GONE);
        findViewById(R.id.feeder_setting_contract).setVisibility(View.GONE);
        findViewById(R.id.alarm_lack_of_food).setVisibility(View.GONE);
        findViewById(R.id.line_alarm_lack_of_food).setVisibility(View.GONE);
        findViewById(R.id.tv_other_settings).setVisibility(View.GONE);
        findViewById(R.id.line_feeder_plan_view).setVisibility(View.GONE);

        llTopOta.setVisibility(View.GONE);
        findViewById(R.id.tv_cloud_title).setVisibility(View.GONE);
        findViewById(R.id.ll_feeder_cloud_service).setVisibility(View.GONE);
        d4shSettingPet.setVisibility(View.GONE);
        linePetIdentifySetting.setVisibility(View.GONE);
        feederDelete.setText(getString(R.string.Mate_cancel_share));
        feederNameEdit.setVisibility(View.GONE);
        findViewById(R.id.feeder_personal_dressing).setVisibility(View.GONE);
        findViewById(R.id.line_feeder_personal_dressing).setVisibility(View.GONE);
    }

    /**
     * Applies desiccant, manual lock, Wi-Fi name, dressing row and share rules from d4shRecord,
     * which must be non-null when this is called.
     */
    public void refreshView() {
        refreshDesiccant();
        updateManualLockView();
        // Shows an empty name when the state carries no Wi-Fi object.
        feederWifiName.setText(d4shRecord.getState().getWifi() != null ? d4shRecord.getState().getWifi().getSsid() : "");
        // Dressing visibility is set before the share checks, so sharedRightLimit can hide it
        // again.
        if(d4shRecord.getSettings().getAttireSwitch() == 1){
            findViewById(R.id.feeder_personal_dressing).setVisibility(View.VISIBLE);
            findViewById(R.id.line_feeder_personal_dressing).setVisibility(View.VISIBLE);

        }else{
            findViewById(R.id.feeder_personal_dressing).setVisibility(View.GONE);
            findViewById(R.id.line_feeder_personal_dressing).setVisibility(View.GONE);
        }
        if (d4shRecord.getDeviceShared() != null) {
            sharedRightLimit();
        }else if(FamilyUtils.getInstance().checkIsSharedDevice(this, deviceId, typeCode == 0 ? 25 : 26)){
            feederDelete.setVisibility(View.GONE);
            feederShareView.setVisibility(View.GONE);
            lineFeederShareView.setVisibility(View.GONE);
            findViewById(R.id.tv_cloud_title).setVisibility(View.GONE);
            findViewById(R.id.ll_feeder_cloud_service).setVisibility(View.GONE);
        }
        // While the app version check state is on, the cloud section is hidden regardless of
        // ownership.
        if (AppVersionStateUtils.getCurrentAppVersionCheckState()) {
            findViewById(R.id.tv_cloud_title).setVisibility(View.GONE);
            findViewById(R.id.ll_feeder_cloud_service).setVisibility(View.GONE);
        }
    }


    /**
     * Tip window shown when deep energy saving blocks an action.
     */
    public void openDeepEnergySavingIKnowWindow() {
        if (deepEnergySavingRunningTipWindow == null) {
            deepEnergySavingRunningTipWindow = new NewIKnowWindow(this, null, getResources().getString(R.string.Deep_energy_saving_is_running_tip), null);
            deepEnergySavingRunningTipWindow.setOnClickIKnowListener(new NewIKnowWindow.onClickIKnowListener() {
                @Override
                public void onClickIKnow() {
                    // Re-rendering from the current record resets any switch that the blocked tap
                    // had toggled.
                    setupViews(d4shRecord);
                }
            });
        }
        // Avoids showing the same window twice while it is already open.
        if (!deepEnergySavingRunningTipWindow.isShowing()) {
            deepEnergySavingRunningTipWindow.show(getWindow().getDecorView());
        }
    }

    @Override
    public void refreshDesiccant() {
        // Negative day counts are clamped to 0. For example, -3 shows as 0 in warning red, while 5
        // shows in gray.
        int day = Math.max(d4shRecord.getState().getDesiccantLeftDays(), 0);
        feederDesiccantLeftTime.setText(getString(R.string.Desiccant_left_time_format, String.valueOf(day)));
        if (day > 0) {
            feederDesiccantLeftTime.setTextColor(getResources().getColor(R.color.gray));
        } else {
            feederDesiccantLeftTime.setTextColor(getResources().getColor(R.color.d4_desiccant_warn_red));
        }
    }

    @Override
    public void updateManualLockView() {
        // Checked only when manualLock is exactly 1.
        feederMaunalCheckbox.setChecked(d4shRecord.getSettings().getManualLock() == 1);
    }

    /**
     * EventBus handler on the main thread for settings changes made on other screens.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshData(D4shUpdateSettingEvent event) {
        // Type 1 updates only the privacy label; any other type, or a null event, refetches the
        // device detail.
        if(event!=null && event.getType() == 1){
            updatePrivacy();
        }else {
            mPresenter.getDeviceDetail();
        }
    }

    /**
     * Closes this page whenever a FinishDevicePageMsg is posted.
     */
    @Subscriber
    public void finishDevicePage(FinishDevicePageMsg msg) {
        killMyself();
    }

    /**
     * Replaces the record without redrawing, for presenter updates that need no re-render.
     */
    @Override
    public void setD4shRecord(D4shRecord d4shRecord) {
        this.d4shRecord = d4shRecord;
    }

    /**
     * Sets the name text and, once the width cap is known, clamps the label on its next layout.
     * Shared devices skip it entirely, so their prefixed name keeps its layout.
     */
    @Override
    public void resizeTvWidth(final D4shRecord d4shRecord) {
        if (d4shRecord == null) return;
        if (d4shRecord.getDeviceShared() == null) {
            String name = d4shRecord.getName();
            if (!TextUtils.isEmpty(name)) {
                feederName.setText(name);
            } else {
                feederName.setText(getString(R.string.T3_name_default));
            }

            if (tvD4NameMaxWidth > 0) {
                feederName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed first so each call measures only once.
                        feederName.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int width = feederName.getMeasuredWidth();
                        int height = feederName.getMeasuredHeight();
                        ViewGroup.LayoutParams lp = feederName.getLayoutParams();
                        // With a 619 px cap, a label measured at 700 px is fixed at 619 px and its
                        // current height, while a 400 px label goes back to wrap_content.
                        if (width > tvD4NameMaxWidth) {
                            lp.width = tvD4NameMaxWidth;
                            lp.height = height;
                            feederName.setLayoutParams(lp);
                        } else {
                            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            feederName.setLayoutParams(lp);
                            // A width exactly equal to the cap may just be an earlier clamp still
                            // in force. After switching to wrap_content, the label is measured
                            // again on the next layout.
                            if (tvD4NameMaxWidth == width) {
                                resizeTvWidth(d4shRecord);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor) {
        // Stored for the desiccant row tap, which forwards it to the consumables screen.
        this.relatedProductsInfor = relatedProductsInfor;
    }

    @Override
    public void onSureClick(View v, String input) {
        // Called by the rename window on confirm; the presenter performs the rename.
        mPresenter.updateDeviceName(input);
    }

    /**
     * Builds a new window on every call, unlike the deep energy saving tip.
     */
    public void openBatteryModeWindow() {
        String tipMsg = getResources().getString(R.string.Battery_mode_is_being_used);
        SpannableString ss = new SpannableString(tipMsg);
        NewIKnowWindow batteryModeRunningWindow = new NewIKnowWindow(this, null, ss, null);
        batteryModeRunningWindow.show(getWindow().getDecorView());
    }

    /**
     * Holds the latest camera-off confirmation; each call replaces it.
     */
    private NormalCenterTipWindow closeWarnWindow;

    /**
     * Button labels are swapped after creation, so the view with id tv_cancel reads OK and tv_ok
     * reads Cancel. As a result, onCancelClick, behind the OK label, sends the setting. onOkClick,
     * behind Cancel, reloads the cached record and re-renders, which puts the switch back.
     */
    public void openCloseCameraWindow(String msg, final String key, final boolean value) {
        SpannableString ss = new SpannableString(msg);
        closeWarnWindow = new NormalCenterTipWindow(this, new NormalCenterTipWindow.OnClickOk() {
            @Override
            public void onOkClick() {
                // Reads the cached record again instead of using the field; this local name
                // shadows the field.
                D4shRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);
                setupViews(d4shRecord);
            }

            @Override
            public void onCancelClick() {
                mPresenter.updateDeviceSettings(key, value);
            }
        }, null, ss);
        TextView tv = closeWarnWindow.getContentView().findViewById(R.id.tv_cancel);
        tv.setText(getString(R.string.OK));
        tv = closeWarnWindow.getContentView().findViewById(R.id.tv_ok);
        tv.setText(getString(R.string.Cancel));
        closeWarnWindow.show(getWindow().getDecorView());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    private void updatePrivacy() {
        // The local typeCode holds the mapped 25 or 26 for the audit lookup.
        int typeCode = this.typeCode == 0? 25: 26;
        // The label reflects whether the AI privacy terms were agreed for this device.
        if(AuditDataUtil.getInstance().agreeAiPrivacy(typeCode, deviceId)){
            tvSettingPrivacy.setText(R.string.Privacy_policy_agreed);
        }else {
            tvSettingPrivacy.setText(R.string.Not_allowed);
        }
    }
}
