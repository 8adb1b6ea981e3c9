/*
 * Drives the settings screen for one D3 feeder and acts as the view side of D3SettingContract,
 * with D3SettingPresenter doing the data work. initData reads the device id and optional
 * related-products info from the saved state or the intent, passes the id to the presenter, and
 * starts a short timer for first-run guide overlays. Each onResume redraws from the record cached
 * by D3Utils, or asks the presenter for the device detail when none is cached. setupViews stores
 * that record in d3Record, which the click handlers and refresh methods read later, and
 * refreshView fills the state-dependent rows and hides owner-only entries for shared devices.
 * Clicks either open a sub-screen keyed by deviceId or call the presenter, whose results come back
 * through View methods such as setupViews, initLanguage, passRelatedProductsInfor and
 * showTipsWindow.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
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
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.cozy.widget.EasyPopupWindow;
import com.tordavia.android.activities.device.DeviceFeedPlansMainActivity;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.home.CardShortcutsActivity;
import com.tordavia.android.activities.home.utils.GuidePetTipAndBtnAndLineComponent;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceChangePetActivity;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceWifiSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.FeederLightSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.adapter.D3TipsViewPagerAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.d3.component.DaggerD3SettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.D3SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Tip;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d3.presenter.D3SettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.FinishDevicePageMsg;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.DeviceGifUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.activities.tordaviaBleDevice.w5.guide.ConfirmListener;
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
 * Serves as the contract view, as the confirm listener for the name edit window, and as the single
 * click listener for every row registered in initViews.
 */
public class D3SettingActivity extends BaseActivity<D3SettingPresenter>
        implements D3SettingContract.View, SettingNameEditWindow.SettingEditSureListener, View.OnClickListener {
    /**
     * Taken from the intent, or 0 when the intent has no such extra, or from the saved state. It
     * keys the cached record lookup in onResume and every sub-screen intent built in onClick.
     */
    private long deviceId;
    /**
     * Set by onResume, setupViews and setD3Record, and read by the click handlers and refresh
     * methods. Those methods call its getters directly, so they rely on a record having arrived
     * first.
     */
    private D3Record d3Record;
    /**
     * Subscription for the 500 ms guide timer started in initData; onDestroy disposes it.
     */
    private Disposable disposable;

    private View divider;
    private AutoToolbar toolbar;
    private ImageView toolbarBack;
    private TextView toolbarTitle;
    private View titleDividerLine;
    private TextView feederGuide;
    private ImageView feederSettingIcon;
    private TextView feederName;
    private ImageView feederNameEdit;
    private TextView feederState;
    private TextView feederVersion;
    private TextView feederMac;
    private View gapLine;
    private TextView feederDesiccantLeftTime;
    private TextView feederContractState;
    private LinearLayout feederSettingContract;
    private TextView feederPet;
    private LinearLayout feederSettingPet;
    private TextView feederPlan;
    private TextView feederIntro;
    private TextView feederShareState;
    private LinearLayout feederShareView;
    private View lineShare;
    private CheckBox feederMaunalCheckbox;
    private CheckBox feederLightCheckbox;
    private View feederLightTimeGapLine;
    private TextView feederSettingLightTimePrompt;
    private TextView feederSettingLightTime;
    private LinearLayout feederSettingLightTimeView;
    private View feederSettingLightTimeGap;
    private TextView feederRemind;
    private View feederRemindGap;
    private TextView feederWifiName;
    private LinearLayout feederSettingWifi;
    private TextView feederUpdate;
    private LinearLayout feederSettingOta;
    private TextView feederDelete;
    private LinearLayout llD3DeviceLanguage;
    private TextView d3DeviceLanguage;
    private LinearLayout llVoice;
    private TextView feederVoice;
    private TextView feederMacCopy;
    private TextView feederSn;
    private TextView feederSnCopy;
    private RelativeLayout rlDeviceInfor;
    private LinearLayout feederSettingCardOptionView;
    private TextView feederSettingCardOption;
    private TextView tvEdit;
    private OptionsPickerView languageOptions;
    private LinearLayout llFunction;
    private TextView tvOtherSettings;
    private ScrollView scrollView;
    private TextView tvTopUpdate;
    private View consumablesLine;
    private TextView feederConsumables;
    private LinearLayout llFeederDesiccantLeftTime;
    private LinearLayout llTopOta;

    /**
     * Handed on to the consumables screen. It comes from the intent, or later from
     * passRelatedProductsInfor after the presenter fetches it.
     */
    private RelatedProductsInfor relatedProductsInfor;
    /**
     * languageList holds the display names shown in the picker, keyList holds the language codes
     * at the same positions, and languageMap maps each code to its display name; initLanguage
     * fills all three together.
     */
    private List<String> languageList = new ArrayList<>();
    private List<String> keyList = new ArrayList<>();
    private Map<String, String> languageMap = new HashMap<>();


    /**
     * Builds the Dagger component from the app component and this view, then injects into this
     * activity, which fills the mPresenter field that initData and the click handlers use.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerD3SettingComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Returns the layout resource for the base activity to inflate; initViews looks up its views
     * afterwards.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_d3_setting;
    }

    /**
     * Binds every view field by id, then routes the clickable ones to this activity's onClick,
     * which tells them apart by view id.
     */
    private void initViews() {
        tvEdit = findViewById(R.id.tv_edit);
        feederGuide = findViewById(R.id.feeder_guide);
        feederSettingIcon = findViewById(R.id.feeder_setting_icon);
        feederName = findViewById(R.id.feeder_name);
        feederNameEdit = findViewById(R.id.feeder_name_edit);
        feederState = findViewById(R.id.feeder_state);
        feederVersion = findViewById(R.id.feeder_version);
        feederMac = findViewById(R.id.feeder_mac);
        gapLine = findViewById(R.id.gap_line);
        feederDesiccantLeftTime = findViewById(R.id.feeder_desiccant_left_time);
        feederContractState = findViewById(R.id.feeder_contract_state);
        feederSettingContract = findViewById(R.id.feeder_setting_contract);
        feederPet = findViewById(R.id.feeder_pet);
        feederSettingPet = findViewById(R.id.feeder_setting_pet);
        feederPlan = findViewById(R.id.feeder_plan);
        feederIntro = findViewById(R.id.feeder_intro);
        feederShareState = findViewById(R.id.feeder_share_state);
        feederShareView = findViewById(R.id.feeder_share_view);
        lineShare = findViewById(R.id.line_share);
        feederMaunalCheckbox = findViewById(R.id.feeder_maunal_checkbox);
        feederLightCheckbox = findViewById(R.id.feeder_light_checkbox);
        feederLightTimeGapLine = findViewById(R.id.feeder_light_time_gap_line);
        feederSettingLightTimePrompt = findViewById(R.id.feeder_setting_light_time_prompt);
        feederSettingLightTime = findViewById(R.id.feeder_setting_light_time);
        feederSettingLightTimeView = findViewById(R.id.feeder_setting_light_time_view);
        feederSettingLightTimeGap = findViewById(R.id.feeder_setting_light_time_gap);
        feederRemind = findViewById(R.id.feeder_remind);
        feederRemindGap = findViewById(R.id.feeder_remind_gap);
        feederWifiName = findViewById(R.id.feeder_wifi_name);
        feederSettingWifi = findViewById(R.id.feeder_setting_wifi);
        feederUpdate = findViewById(R.id.feeder_update);
        feederSettingOta = findViewById(R.id.feeder_setting_ota);
        feederDelete = findViewById(R.id.feeder_delete);
        llD3DeviceLanguage = findViewById(R.id.ll_d3_device_language);
        d3DeviceLanguage = findViewById(R.id.d3_device_language);
        feederVoice = findViewById(R.id.feeder_voice);
        llVoice = findViewById(R.id.ll_voice);
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        titleDividerLine = findViewById(R.id.title_divider_line);
        toolbar = findViewById(R.id.toolbar);
        divider = findViewById(R.id.divider);
        feederMacCopy = findViewById(R.id.feeder_mac_copy);
        feederSn = findViewById(R.id.feeder_sn);
        feederSnCopy = findViewById(R.id.feeder_sn_copy);
        rlDeviceInfor = findViewById(R.id.rl_device_infor);
        feederSettingCardOptionView = findViewById(R.id.feeder_setting_card_option_view);
        scrollView = findViewById(R.id.sv_root);
        tvTopUpdate = findViewById(R.id.tv_top_update);
        llTopOta = findViewById(R.id.ll_top_ota);
        feederConsumables = findViewById(R.id.feeder_consumables);
        consumablesLine = findViewById(R.id.consumables_line);
        llFeederDesiccantLeftTime = findViewById(R.id.ll_feeder_desiccant_left_time);
        feederSettingCardOption = findViewById(R.id.feeder_setting_card_option);
        llFunction = findViewById(R.id.ll_function);
        tvOtherSettings = findViewById(R.id.tv_other_settings);


        // Only the views below get a listener; the rest, such as the name text and the state
        // badge, are display only.
        feederConsumables.setOnClickListener(this);
        llFeederDesiccantLeftTime.setOnClickListener(this);
        feederGuide.setOnClickListener(this);
        feederVoice.setOnClickListener(this);
        llD3DeviceLanguage.setOnClickListener(this);
        feederPlan.setOnClickListener(this);
        feederSettingLightTimeView.setOnClickListener(this);
        feederLightCheckbox.setOnClickListener(this);
        feederMaunalCheckbox.setOnClickListener(this);
        feederSettingWifi.setOnClickListener(this);
        feederNameEdit.setOnClickListener(this);
        feederShareView.setOnClickListener(this);
        feederIntro.setOnClickListener(this);
        feederSettingPet.setOnClickListener(this);
        feederSettingOta.setOnClickListener(this);
        llTopOta.setOnClickListener(this);
        feederRemind.setOnClickListener(this);
        feederDelete.setOnClickListener(this);
        feederMacCopy.setOnClickListener(this);
        feederSnCopy.setOnClickListener(this);
        feederSettingCardOptionView.setOnClickListener(this);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void initData(@Nullable Bundle savedInstanceState) {
        // Views must be bound before anything else, because initSize and the guide code below use
        // them.
        initViews();
        // After recreation the bundle is read instead of the intent. onSaveInstanceState stores
        // only the device id, so relatedProductsInfor comes back null on this path and is fetched
        // again below.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            relatedProductsInfor = (RelatedProductsInfor) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            relatedProductsInfor = (RelatedProductsInfor) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        }
        setTitle(R.string.Settings);
        initSize();
        // The presenter gets the id first; the fetch of related products and the later device
        // detail calls come after it.
        mPresenter.initParams(deviceId);
        if (relatedProductsInfor == null) {
            mPresenter.getRelatedProductsInfor();

        }
        // Waits 500 ms, then delivers on the main thread, which showGuideView needs because it
        // builds view overlays. The subscription is kept so onDestroy can cancel it if the screen
        // closes first.
        disposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    showGuideView();
                });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from any sub-screen opened in onClick, so the
        // screen redraws from the current cached record. With no cached record, the presenter
        // fetches the device detail instead.
        d3Record = D3Utils.getD3RecordByDeviceId(deviceId);
        if(d3Record == null){
            if(mPresenter != null){
                mPresenter.getDeviceDetail();
            }
        } else {
            setupViews(d3Record);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending guide timer, so showGuideView cannot run after the activity is
        // destroyed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Shows at most one guide per call. The food calibration guide is shown when its flag is
     * unset; otherwise the card options guide is shown when its own flag is unset; with both flags
     * set nothing appears. The first guide's dismissal chains into the second, so a new user sees
     * both in order.
     */
    private void showGuideView() {
        boolean foodAdjust = DataHelper.getBooleanSF(this, "D3_LEFT_FOOD_CONTROL");
        boolean foodSettingControl = DataHelper.getBooleanSF(this, "D3_LEFT_SETTING_CONTROL");
        if(!foodAdjust){
            showGuideView1();
        } else if(!foodSettingControl){
            showGuideView2();
        }
    }


    /**
     * Non-null once the first guide has been built, so showGuideView1 cannot stack a second
     * overlay within this activity instance.
     */
    Guide guide = null;

    public void showGuideView1() {
        if (guide != null) {
            return;
        }
        GuideBuilder builder = new GuideBuilder();
        // Highlights the guide button with 1 dp of padding on each side, a rounded corner and a
        // dimmed backdrop. Outside touches do not dismiss it; it closes through its own confirm
        // button or auto-dismiss.
        builder.setTargetView(feederGuide)
                .setAlpha(180)
                .setHighTargetCorner(30)
                .setHighTargetPaddingLeft(ArmsUtils.dip2px(this, 1))
                .setHighTargetPaddingRight(ArmsUtils.dip2px(this, 1))
                .setHighTargetPaddingBottom(ArmsUtils.dip2px(this, 1))
                .setHighTargetPaddingTop(ArmsUtils.dip2px(this, 1))
                .setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {

                    }

                    @Override
                    public void onDismiss() {
                        // Dismissal by any path sets the flag, so later visits skip this guide,
                        // and then starts the card options guide.
                        DataHelper.setBooleanSF(D3SettingActivity.this, "D3_LEFT_FOOD_CONTROL", true);
                        showGuideView2();
                    }
                })
                .setOutsideTouchable(false)
                .setAutoDismiss(true);


        // Shows the calibration tip with a Done button. Confirming sets the same flag and
        // dismisses the guide, which triggers onDismiss above and so leads to the second guide.
        builder.addComponent(new GuidePetTipAndBtnAndLineComponent(new GuideParam(getResources().getString(R.string.D3_food_calibration_guide_tips),
                "", 4, 32, 20, 10,
                getResources().getString(R.string.Done), R.layout.layout_feeder_guide_one), new ConfirmListener() {
            @Override
            public void onConfirmListener() {
                DataHelper.setBooleanSF(D3SettingActivity.this, "D3_LEFT_FOOD_CONTROL", true);
                if (guide != null) {
                    guide.dismiss();
                }
            }
        }));
        guide = builder.createGuide();
        guide.show(this);
    }


    /**
     * Plays the same role as guide, but for the card options overlay in showGuideView2.
     */
    Guide cardGuide = null;

    private void showGuideView2() {
        if (cardGuide != null) {
            return;
        }
        // Scrolls the scroll view to its bottom before the highlight for the card options row is
        // built and shown.
        scrollView.fullScroll(View.FOCUS_DOWN);
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(feederSettingCardOptionView)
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
                        // Marks the card guide as seen however it was dismissed, so showGuideView
                        // will not offer it again.
                        DataHelper.setBooleanSF(D3SettingActivity.this, "D3_LEFT_SETTING_CONTROL", true);
                    }
                })
                .setOutsideTouchable(false)
                .setAutoDismiss(true);


        builder.addComponent(new GuidePetTipAndBtnAndLineComponent(new GuideParam(getResources().getString(R.string.Device_setting_card_guide),
                "", 2, 32, 0, -10,
                getResources().getString(R.string.Know), R.layout.layout_setting_guide_card_option), new ConfirmListener() {
            @Override
            public void onConfirmListener() {
                DataHelper.setBooleanSF(D3SettingActivity.this, "D3_LEFT_SETTING_CONTROL", true);
                if (cardGuide != null) {
                    cardGuide.dismiss();
                }

            }
        }));

        // The guide is created at once, but showing it waits 300 ms on a Handler bound to the main
        // thread, after the fullScroll above.
        cardGuide = builder.createGuide();
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            cardGuide.show(D3SettingActivity.this);
        }, 300);

    }

    /**
     * Registers a one-time layout listener on the device icon, because its measured width is only
     * known after layout. The listener removes itself before computing the name width cap. If a
     * record has already arrived, it resizes the name at once.
     */
    private void initSize() {
        int screenWidth = BaseApplication.displayMetrics.widthPixels;
        feederSettingIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                feederSettingIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Example: a 1080 px wide screen at density 3 (87 dp = 261 px) with a 150 px icon
                // gives 1080 - 261 - 150 = 669 px.
                tvD3NameMaxWidth = screenWidth - ArmsUtils.dip2px(D3SettingActivity.this, 87) - feederSettingIcon.getMeasuredWidth();
                if (d3Record != null) {
                    resizeTvWidth(d3Record);
                }
            }
        });
    }

    /**
     * Cap on the name text width in pixels. It stays 0 until the icon has been laid out, and
     * resizeTvWidth skips resizing while it is 0.
     */
    private int tvD3NameMaxWidth;

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Both checkbox branches read isChecked inside
        // onClick, after the click has already toggled the box, so the presenter gets the new
        // state under the key "lightMode" or "manualLock".
        if (v.getId() == R.id.feeder_consumables) {
            launchActivity(WebviewActivity.newIntent(this, "", BleDeviceUtils.getPurchaseEntranceConsumaUrl(9)));
        } else if (v.getId() == R.id.feeder_guide) {
            // Uses the D3 tip list from DeviceGifUtils when it is non-null and non-empty.
            // Otherwise it asks the presenter for the tips instead of opening an empty popup.
            if (DeviceGifUtils.getInstance().getGifVideoData(this).getD3() != null && DeviceGifUtils.getInstance().getGifVideoData(this).getD3().size() > 0) {
                showTipsWindow(DeviceGifUtils.getInstance().getGifVideoData(this).getD3());
            } else {
                mPresenter.getTips();
            }
        } else if (v.getId() == R.id.feeder_mac_copy) {
            // Copies the MAC address, and below the serial number, straight from the current
            // record.
            TextUtil.getInstance().copyToClipboard(D3SettingActivity.this, d3Record.getMac());
        } else if (v.getId() == R.id.feeder_sn_copy) {
            TextUtil.getInstance().copyToClipboard(D3SettingActivity.this, d3Record.getSn());
        } else if (v.getId() == R.id.feeder_intro) {
            launchActivity(WebviewActivity.newIntent(this, "", ApiTools.getWebUrlByKey("d3_instructions")));
        } else if (v.getId() == R.id.feeder_setting_wifi) {
            //喂食机 wifi setting
            launchActivity(BleDeviceWifiSettingActivity.newIntent(D3SettingActivity.this, deviceId, 9));
        } else if (v.getId() == R.id.feeder_setting_pet) {
            //喂食机 更换主宠
            launchActivity(BleDeviceChangePetActivity.newIntent(D3SettingActivity.this, deviceId, 9, false, true));
        } else if (v.getId() == R.id.feeder_name_edit) {
            // Prefills the edit window with the current name and tints its confirm button and line
            // in the D3 green. Confirming calls onSureClick with the entered name.
            SettingNameEditWindow window = new SettingNameEditWindow(D3SettingActivity.this);
            window.setOriginalName(d3Record.getName());
            window.getFeederSure().setTextColor(getResources().getColor(R.color.d3_main_green));
            window.setLineColor(getResources().getColor(R.color.d3_main_green));
            window.setSettingEditSureListener(this);
            window.show(getWindow().getDecorView());
        } else if (v.getId() == R.id.feeder_setting_ota || v.getId() == R.id.ll_top_ota) {
            //喂食机 OTA
            launchActivity(D3SettingOtaActivity.newIntent(D3SettingActivity.this, deviceId));
        } else if (v.getId() == R.id.feeder_share_view) {
            //喂食机 分享
            launchActivity(D3SettingShareActivity.newIntent(D3SettingActivity.this, deviceId));
        } else if (v.getId() == R.id.feeder_remind) {
            //喂食机 提醒
            launchActivity(D3NotificationSettingActivity.newIntent(D3SettingActivity.this, deviceId));
        } else if (v.getId() == R.id.feeder_plan) {
            //喂食机 喂食计划
            launchActivity(DeviceFeedPlansMainActivity.newIntent(D3SettingActivity.this, d3Record.getDeviceId(), 9, false));
        } else if (v.getId() == R.id.feeder_delete) {
            //喂食机 删除
            if (d3Record.getDeviceShared() != null) {
                // When the record carries share info, the dialog offered cancels the share through
                // the presenter; for an owned device it unlinks the device.
                showCancelShareDialog();
            } else {
                showDeleteDialog();
            }
        } else if (v.getId() == R.id.feeder_light_checkbox) {
            //喂食机 指示灯常亮
            mPresenter.updateDeviceSettings("lightMode", feederLightCheckbox.isChecked());
        } else if (v.getId() == R.id.feeder_maunal_checkbox) {
            //喂食机 home键
            mPresenter.updateDeviceSettings("manualLock", feederMaunalCheckbox.isChecked());
        } else if (v.getId() == R.id.feeder_setting_light_time_view) {
            // Parses the firmware string as a number to decide what the light time row opens. For
            // example "1.45" gives 1.45 >= 1.443 and opens the light settings screen. "1.44" gives
            // 1.44 < 1.443, so shared devices get an acknowledgement-only window and owners get an
            // update prompt.
            if (Double.parseDouble(d3Record.getFirmware()) >= 1.443) {
                launchActivity(FeederLightSettingActivity.newIntent(D3SettingActivity.this, deviceId, 9));
            } else {
                if (d3Record.getDeviceShared() != null) {
                    showShareOtaWindow();
                } else {
                    showOtaWindow();
                }
            }
        } else if (v.getId() == R.id.ll_feeder_desiccant_left_time) {
            //喂食机 干燥剂
            launchActivity(FeederConsumablesActivity.newIntent(D3SettingActivity.this, deviceId, relatedProductsInfor, 9));
        } else if (v.getId() == R.id.ll_d3_device_language) {
            showLanguageWindow();
        } else if (v.getId() == R.id.feeder_voice) {
            launchActivity(SpeechSettingsActivity.newIntent(D3SettingActivity.this, deviceId));
        } else if (v.getId() == R.id.feeder_setting_card_option_view) {
            // Passes the record's control settings to the card shortcuts screen, so it starts from
            // the device's current configuration.
            launchActivity(CardShortcutsActivity.newIntent(D3SettingActivity.this, deviceId, 9, d3Record.getSettings().getControlSettings()));
        }
    }

    /**
     * Shows an update prompt whose confirm opens the OTA screen for this device; cancel and back
     * do nothing.
     */
    public void showOtaWindow() {
        new OtaPromptWindow(D3SettingActivity.this, getResources().getString(R.string.Ota_prompt),
                getResources().getString(R.string.Update_right_now),
                getResources().getString(R.string.Cancel),
                new OtaPromptWindow.OnClickListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        launchActivity(D3SettingOtaActivity.newIntent(D3SettingActivity.this, deviceId));
                    }

                    @Override
                    public void onBack() {

                    }
                }, true)
                .show(getWindow().getDecorView());
    }

    /**
     * Shows an acknowledgement-only window with no path to the OTA screen, matching
     * sharedRightLimit, which hides the OTA entries for shared devices.
     */
    public void showShareOtaWindow() {
        new NewIKnowWindow(D3SettingActivity.this, null,
                getResources().getString(R.string.Ota_prompt_share),
                null)
                .show(getWindow().getDecorView());
    }

    /**
     * Builds a fresh picker on each call over languageList. The chosen position indexes keyList,
     * so the presenter receives the language code, not the display name.
     */
    private void showLanguageWindow() {
        languageOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                mPresenter.updateLanguage(keyList.get(options1));
            }
        })
                .setCancelColor(getResources().getColor(R.color.d3_main_green))
                .setSubmitColor(getResources().getColor(R.color.d3_main_green))
                .setCancelText(getResources().getString(R.string.Cancel))
                .setSubmitText(getResources().getString(R.string.Confirm))
                .setLayoutRes(R.layout.pickerview_options, null)
                .build();
        languageOptions.setPicker(languageList, null, null);
        // Preselects the current language by mapping its code to a display name through
        // languageMap, then finding that name's position in languageList. An unknown code, or a
        // missing map entry, gives -1 and falls back to position 0. Example: with lists ["A","B"]
        // and a code that maps to "B", the picker opens on position 1.
        languageOptions.setSelectOptions(languageList.indexOf(languageMap.get(d3Record.getSettings().getLanguage())) == -1 ? 0 : languageList.indexOf(languageMap.get(d3Record.getSettings().getLanguage())));
        languageOptions.show();
    }


    /**
     * Cannot be cancelled by tapping outside or pressing back. OK unlinks the device through the
     * presenter, and Cancel only closes the dialog.
     */
    private void showDeleteDialog() {
        //喂食机 删除弹窗
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_delete_d3)
                .setPositiveButton(R.string.OK, (dialog12, which) -> mPresenter.unlink(deviceId))
                .setNegativeButton(R.string.Cancel, (dialog1, which) -> {
                })
                .create();
        // The buttons are tinted only after show, because AlertDialog creates its buttons when
        // shown and getButton returns null before that.
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.d3_main_green));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.d3_main_green));
    }

    /**
     * Follows the same dialog pattern as showDeleteDialog, but OK cancels the share through the
     * presenter.
     */
    private void showCancelShareDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_cancel_d3_share)
                .setPositiveButton(R.string.OK, (dialog12, which) -> mPresenter.cancelD3Share(deviceId))
                .setNegativeButton(R.string.Cancel, (dialog1, which) -> {
                })
                .create();
        // Tinting must follow show for the same reason as in showDeleteDialog.
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.d3_main_green));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.d3_main_green));
    }


    /**
     * Called from refreshView when the record carries share info. It hides the owner-only entries:
     * share, reminders, Wi-Fi, OTA row and top banner, language, pet, rename, and other settings.
     * It also relabels delete as cancel share. Nothing in this activity makes those views visible
     * again, except setupViews, which can show the top OTA banner on a later redraw.
     */
    public void sharedRightLimit() {
        lineShare.setVisibility(View.GONE);
        feederShareView.setVisibility(View.GONE);
        feederRemind.setVisibility(View.GONE);
        feederSettingWifi.setVisibility(View.GONE);
        feederSettingOta.setVisibility(View.GONE);
        llD3DeviceLanguage.setVisibility(View.GONE);
        llTopOta.setVisibility(View.GONE);
        findViewById(R.id.feeder_setting_light_time_gap).setVisibility(View.GONE);
        findViewById(R.id.feeder_remind_gap).setVisibility(View.GONE);
        findViewById(R.id.feeder_setting_pet).setVisibility(View.GONE);
        feederDelete.setText(getString(R.string.Mate_cancel_share));
        feederNameEdit.setVisibility(View.GONE);
        findViewById(R.id.tv_other_settings).setVisibility(View.GONE);
    }

    /**
     * The extra keys must match the ones initData reads. A null relatedProductsInfor is allowed
     * and makes initData fetch it through the presenter.
     */
    public static Intent newIntent(Context context, long deviceId, RelatedProductsInfor relatedProductsInfor) {
        Intent intent = new Intent(context, D3SettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
        return intent;
    }

    /**
     * Callback from the name edit window; hands the entered name to the presenter.
     */
    @Override
    public void onSureClick(View v, String deviceName) {
        mPresenter.updateDeviceName(deviceName);
    }

    /**
     * Receives a record from onResume or from the presenter. The field is assigned before the null
     * check, so a null record replaces the old one and nothing is drawn. Otherwise it draws the
     * header, the state badge and the OTA rows, then leaves the other rows to refreshView.
     */
    @Override
    public void setupViews(D3Record d3Record) {
        this.d3Record = d3Record;
        if (this.d3Record == null) {
            return;
        }
        // An owned device shows its name, or the default D3 name when the name is empty. A shared
        // device puts the owner's nickname and a dash before it: nickname "A" with name "B" shows
        // "A-B".
        if (this.d3Record.getDeviceShared() == null) {
            String name = this.d3Record.getName();
            if (!TextUtils.isEmpty(name)) {
                feederName.setText(name);
            } else {
                feederName.setText(getString(R.string.D3_name_default));
            }
        } else {
            String name = this.d3Record.getName();
            if (!TextUtils.isEmpty(name)) {
                feederName.setText(this.d3Record.getDeviceShared().getOwnerNick() + "-" + name);
            } else {
                feederName.setText(this.d3Record.getDeviceShared().getOwnerNick() + "-" + getString(R.string.D3_name_default));
            }
        }

        // The consumables entry and its divider show only when BleDeviceUtils returns a non-empty
        // purchase URL, the same URL the consumables click opens.
        findViewById(R.id.consumables_line).setVisibility(TextUtils.isEmpty(BleDeviceUtils.getPurchaseEntranceConsumaUrl(9)) ? View.GONE : View.VISIBLE);
        findViewById(R.id.feeder_consumables).setVisibility(TextUtils.isEmpty(BleDeviceUtils.getPurchaseEntranceConsumaUrl(9)) ? View.GONE : View.VISIBLE);
        feederVersion.setText(getString(R.string.Firmware_version) + ": v" + d3Record.getFirmware());
        feederMac.setText(getString(R.string.Mac_address_format, d3Record.getMac()));
        feederSn.setText(getString(R.string.Sn_num, d3Record.getSn()));
        // Shows the display name for the current language code, or an empty text while
        // initLanguage has not supplied that code.
        d3DeviceLanguage.setText(languageMap.get(d3Record.getSettings().getLanguage()) == null ? "" : languageMap.get(d3Record.getSettings().getLanguage()));
        //喂食机设备状态
        switch (d3Record.getState().getOverall()) {
            // The overall state picks the badge text and background. 1 is online, 3 feeding, 4
            // updating, 5 error and 6 battery mode, all on blue except the red error badge. Every
            // other value, including 2, shows offline on gray.
            case 1:
                feederState.setText(R.string.Online);
                feederState.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_blue_bg));
                break;
            case 3:
                feederState.setText(R.string.Feeding);
                feederState.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_blue_bg));
                break;
            case 4:
                feederState.setText(R.string.Mate_ota);
                feederState.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_blue_bg));
                break;
            case 5:
                feederState.setText(R.string.State_error);
                feederState.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_red_bg));
                break;
            case 6:
                feederState.setText(R.string.D2_battery_mode);
                feederState.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_blue_bg));
                break;
            default:
                feederState.setText(R.string.Offline);
                feederState.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_gray_bg));
                break;
        }

        // An OTA state of 1, meaning an update is running, or an available update from
        // DeviceCenterUtils shows the top banner in place of the bottom OTA row, with red text.
        // Otherwise the banner hides, the row shows, and the text turns gray. Both texts are set
        // each time, even on the hidden view, so whichever view becomes visible is already
        // current.
        if(this.d3Record.getState().getOta() == 1){
            llTopOta.setVisibility(View.VISIBLE);
            feederSettingOta.setVisibility(View.GONE);
            tvTopUpdate.setText(R.string.Mate_ota);
            tvTopUpdate.setTextColor(CommonUtils.getColorById(R.color.red));
            feederUpdate.setText(R.string.Mate_ota);
            feederUpdate.setTextColor(CommonUtils.getColorById(R.color.red));

        } else {
            if(DeviceCenterUtils.isD3NeedOtaById(this.d3Record.getDeviceId())) {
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
        }



        // refreshView reads the this.d3Record field stored at the top of this method.
        refreshView();
    }

    /**
     * Fits the name text only for an owned device, and only once the width cap is known (above 0).
     * After the next layout, a name wider than the cap is clamped to the cap, keeping its measured
     * height. Otherwise the width goes back to wrap content. Example: cap 669 and measured 800
     * gives width 669. When the measured width equals the cap exactly, the method runs again after
     * restoring wrap content, so the following layout measures the unclamped width.
     */
    @Override
    public void resizeTvWidth(D3Record d3Record) {
        if (d3Record == null) {
            return;
        }
        if (d3Record.getDeviceShared() == null) {
            String name = d3Record.getName();
            if (!TextUtils.isEmpty(name)) {
                feederName.setText(name);
            } else {
                feederName.setText(getString(R.string.D3_name_default));
            }
            if (tvD3NameMaxWidth > 0) {
                feederName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removes itself first, so this block runs once per call and the
                        // setLayoutParams below cannot retrigger it.
                        feederName.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int measuredWidth = feederName.getMeasuredWidth();
                        int measuredHeight = feederName.getMeasuredHeight();
                        ViewGroup.LayoutParams layoutParams = feederName.getLayoutParams();
                        if (measuredWidth > tvD3NameMaxWidth) {
                            layoutParams.width = tvD3NameMaxWidth;
                            layoutParams.height = measuredHeight;
                            feederName.setLayoutParams(layoutParams);
                        } else {
                            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            feederName.setLayoutParams(layoutParams);
                            if (tvD3NameMaxWidth == measuredWidth) {
                                resizeTvWidth(d3Record);
                            }

                        }
                    }
                });
            }
        }
    }

    /**
     * Stores the info the presenter fetched, so the desiccant row can pass it to the consumables
     * screen.
     */
    @Override
    public void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor) {
        this.relatedProductsInfor = relatedProductsInfor;
    }

    /**
     * Kept so that a second tap while the popup is open returns early instead of opening another
     * one.
     */
    private EasyPopupWindow d3TipsWindow;

    /**
     * Shows a paged popup of tip videos whose title follows the selected page. The list must be
     * non-empty, because the first title is read before any page is selected.
     */
    @Override
    public void showTipsWindow(List<D3Tip> d3Tips) {
        if (d3TipsWindow != null && d3TipsWindow.isShowing()) {
            return;
        }
        View v = LayoutInflater.from(this).inflate(R.layout.pop_d3_tips, null);
        d3TipsWindow = new EasyPopupWindow(this);
        d3TipsWindow.setOutsideTouchable(false);
        ViewPager viewPager = v.findViewById(R.id.vp_tip_video);
        // The first page is selected explicitly to match the title set from element 0 just below.
        viewPager.setAdapter(new D3TipsViewPagerAdapter(this, d3Tips));
        viewPager.setCurrentItem(0);
        TextView tipTitle = v.findViewById(R.id.tip_title);
        tipTitle.setText(d3Tips.get(0).getTitle());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tipTitle.setText(d3Tips.get(position).getTitle());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // setOutsideTouchable(false) stops outside touches from closing the popup. The full-size
        // ll_outside area of the layout closes it on tap instead.
        v.findViewById(R.id.ll_outside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d3TipsWindow.dismiss();
            }
        });
        LinearLayout ll_t4_tips = v.findViewById(R.id.ll_t4_tips);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_t4_tips.getLayoutParams();
        // The bottom margin is 5% of the screen width: 54 px on a 1080 px screen.
        layoutParams.setMargins(0, 0, 0, (int) (BaseApplication.displayMetrics.widthPixels * .05f));
        ll_t4_tips.setLayoutParams(layoutParams);
        d3TipsWindow.setmShowAlpha(0.5f);
        d3TipsWindow.setContentView(v);
        // -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT. The width below is 90% of the
        // screen width, 972 px on a 1080 px screen.
        d3TipsWindow.setHeight(-1);
        d3TipsWindow.setWidth((int) (BaseApplication.displayMetrics.widthPixels * .9f));
        d3TipsWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        d3TipsWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // Records that the tip popup has been shown, under a key separate from the two guide
        // flags.
        DataHelper.setBooleanSF(this, "D3_HOME_ADJUST_TIP", true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    @Override
    public void refreshDesiccant() {
        // Negative left days are shown as 0. A count of 0 shows in warning red and any positive
        // count in gray. Example: -3 shows "0" in red, and 5 shows "5" in gray.
        int days = d3Record.getState().getDesiccantLeftDays();
        days = days < 0 ? 0 : days;
        feederDesiccantLeftTime.setText(getString(R.string.Desiccant_left_time_format, String.valueOf(days)));
        //根据剩余天数改变字体颜色
        if (days > 0) {
            feederDesiccantLeftTime.setTextColor(getResources().getColor(R.color.gray));
        } else {
            feederDesiccantLeftTime.setTextColor(getResources().getColor(R.color.d4_desiccant_warn_red));
        }
    }

    @Override
    public void updateManualLockView() {
        // The box is checked only when manualLock is exactly 1; every other value leaves it
        // unchecked.
        feederMaunalCheckbox.setChecked(d3Record.getSettings().getManualLock() == 1);
    }


    @Override
    public void refreshLightTimeView() {
        // The checkbox reflects any nonzero lightMode, but the time row shows only for mode 1.
        // Another nonzero value checks the box and hides the row.
        feederLightCheckbox.setChecked(d3Record.getSettings().getLightMode() != 0);
        if (d3Record.getSettings().getLightMode() == 1) {
            feederLightTimeGapLine.setVisibility(View.VISIBLE);
            feederSettingLightTimeView.setVisibility(View.VISIBLE);
            TextView feederSettingLightTime = findViewById(R.id.feeder_setting_light_time);
            // Uses the same firmware threshold as onClick. Newer firmware shows "whole day" when
            // lightConfig is 1. It shows the start and end of the only range when lightMultiRange
            // has exactly one entry, and the generic "set" label when the list is null, empty or
            // has several ranges. Older firmware formats the two strings of lightRange as
            // integers.
            if (Double.parseDouble(d3Record.getFirmware()) >= 1.443) {
                if (d3Record.getSettings().getLightConfig() == 1) {
                    feederSettingLightTime.setText(R.string.Whole_day);
                } else {
                    if (d3Record.getSettings().getLightMultiRange() != null && d3Record.getSettings().getLightMultiRange().size() == 1) {
                        feederSettingLightTime.setText(FeederUtils.formatLightTime(this, d3Record.getSettings().getLightMultiRange().get(0).get(0), d3Record.getSettings().getLightMultiRange().get(0).get(1)));
                    } else {
                        feederSettingLightTime.setText(R.string.Aqh1_setted);
                    }
                }
            } else {
                feederSettingLightTime.setText(FeederUtils.formatLightTime(this, Integer.valueOf(d3Record.getSettings().getLightRange().get(0)), Integer.valueOf(d3Record.getSettings().getLightRange().get(1))));
            }
        } else {
            feederLightTimeGapLine.setVisibility(View.GONE);
            feederSettingLightTimeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setD3Record(D3Record d3Record) {
        // Replaces the record without redrawing anything; later refreshes and clicks use the new
        // one.
        this.d3Record = d3Record;
    }

    @Override
    public void initLanguage(Map<String, String> map) {
        languageMap.clear();
        languageMap.putAll(map);
        languageList.clear();
        keyList.clear();
        if (!map.isEmpty()) {
            for (String key : map.keySet()) {
                keyList.add(key);
                languageList.add(map.get(key));
            }
        }
    }

    /**
     * Redraws the rows that depend on record state and needs d3Record to be non-null. A record
     * with share info loses the owner-only entries. For an owned record, a positive family-share
     * check from FamilyUtils hides the delete and share entries.
     */
    public void refreshView() {
        refreshDesiccant();
        refreshLightTimeView();
        updateManualLockView();
        // Shows an empty Wi-Fi name when the state carries no Wi-Fi info.
        feederWifiName.setText(d3Record.getState().getWifi() != null ? d3Record.getState().getWifi().getSsid() : "");


        if (d3Record.getDeviceShared() != null) {
            sharedRightLimit();
        } else {
            if (FamilyUtils.getInstance().checkIsSharedDevice(this, deviceId, 9)) {
                feederDelete.setVisibility(View.GONE);
                feederShareView.setVisibility(View.GONE);
                lineShare.setVisibility(View.GONE);
            }
        }
    }

    private void showResetDesiccantDialog() {
        //重置干燥剂
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_reset_desiccant)
                .setPositiveButton(R.string.OK, (dialog12, which) -> mPresenter.resetDesiccant())
                .setNegativeButton(R.string.Cancel, (dialog1, which) -> {
                })
                .show();
    }

    /**
     * 接收D3更新主页设置成功广播
     *
     * @param os
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshData(D3UpdateSettingEvent os) {
        // Any D3 settings update event makes the presenter fetch the device detail again. The
        // subscriber is delivered on the main thread.
        mPresenter.getDeviceDetail();
    }


    @Subscriber
    public void finishDevicePage(FinishDevicePageMsg msg){
        // A FinishDevicePageMsg event closes this screen through the base activity's killMyself.
        killMyself();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }
}
