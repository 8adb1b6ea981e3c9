/*
 * Shows the urine pH recognition screen for one T7 device: a three-step illustrated guide, the
 * sand tray's install state and serial, and a switch that turns pH recognition on or off. initData
 * reads the device id from saved state or the launching intent. It then binds the views, writes
 * the guide text and passes the id to the presenter. setupView, the contract's view method, stores
 * a T7Record and redraws from it; updateT7Event re-reads that record from T7DataUtils. The stored
 * record decides the switch image, the sand panel and which dialog a tap on the switch opens. Each
 * switch change goes through mPresenter.updateDeviceSettings with key "urine" and value 0 or 1.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t7;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.tordaviaBleDevice.hg.widget.NewRoundImageview;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6GuideInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t7.component.DaggerT7AiPhComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t7.contract.T7AiPhContract;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7CopyWritingGifVideoResult;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7Record;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7UpdateEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t7.presenter.T7AiPhPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t7.utils.T7DataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.t7.widget.FunctionDialog;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import org.simple.eventbus.Subscriber;

import java.util.List;

/**
 * Activity that acts as the View of T7AiPhContract and handles clicks for the back button, the buy
 * button and the switch. Most view fields are looked up in initViews, so they stay null until
 * initData has run.
 */
@SuppressLint("NonConstantResourceId")
public class T7AiPhActivity extends BaseActivity<T7AiPhPresenter> implements T7AiPhContract.View, View.OnClickListener {
    /**
     * Stays 0 when neither the saved state nor the intent carries the id key, because getLongExtra
     * is given 0 as its default here.
     */
    private long deviceId;
    TextView t7PhTitle;
    TextView t7PhTitle2;
    TextView t7PhContent2;
    TextView t7PhTitle4;
    ImageView t7PhImg2;
    private ImageView t7PhImg1;
    NewRoundImageview t7PhImg3;
    ImageView t7AiPh;
    TextView t7PhBuy;
    private ConstraintLayout clTop;
    private ImageView ivSand;
    private ImageView ivSandIcon;
    private TextView tvState;
    private TextView tvStateStr;
    private TextView tvSn;
    private TextView tvSnCopy;
    private TextView tvPhSandState;
    /**
     * Cached dialogs: each is built on its first use and shown again later with the text, colours
     * and listeners it got at that first build.
     */
    private FunctionDialog closeWindow;
    private FunctionDialog openTipWindow;
    private FunctionDialog buySandWindow;
    private FunctionDialog clearDelayWindow;
    /**
     * Set only in setupView, from a urine setting above 0; it decides whether a switch tap asks to
     * close or runs the open checks.
     */
    private boolean isAiPhOpen;
    /**
     * Null until setupView or updateT7Event assigns it; the switch tap and the copy button read it
     * without a null check, so a record must have arrived before they are used.
     */
    private T7Record t7Record;
    /**
     * True only when the record's phSand value is 1; any other value sends an enabling tap to the
     * buy dialog instead of the open dialog.
     */
    private boolean isAiPhSand;
    TextView t7_ph_title3;


    /**
     * Builds the Dagger component with the app component and this activity as the contract view,
     * then injects mPresenter; this must happen before mPresenter is used in initData.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerT7AiPhComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Returns the layout resource for this screen; the ids looked up in initViews are expected to
     * exist in it.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t7_ai_ph;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Saved state is preferred over the intent, so a recreated activity keeps the id it wrote
        // in onSaveInstanceState; both paths, and newIntent, use the same key.
        if (savedInstanceState != null && savedInstanceState.containsKey("com.tordavia.android.EXTRA_DEVICE_ID")) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else if (getIntent() != null) {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        // Views must be bound first, because initStep writes into them and initListener attaches
        // to tvSnCopy.
        initViews();
        initStep();
        initListener();
        // The presenter receives the id only after the views exist, so a setupView callback from
        // it has views to fill.
        mPresenter.initParam(deviceId);
        // The buy button appears only when a non-empty share link exists for the pH sand tray;
        // this is checked once here and not again on later updates.
        if (showBuySand()) {
            t7PhBuy.setVisibility(View.VISIBLE);
        } else {
            t7PhBuy.setVisibility(View.GONE);
        }
    }

    /**
     * Binds every view, routes the back, buy and switch clicks to onClick, and picks the first
     * guide image from the app locale. step1 later picks that image again from the stored language
     * setting, and that later choice is the one that stays.
     */
    private void initViews() {
        t7PhTitle = findViewById(R.id.t7_ph_title);
        t7PhTitle2 = findViewById(R.id.t7_ph_title2);
        t7PhContent2 = findViewById(R.id.t7_ph_content2);
        t7PhTitle2 = findViewById(R.id.t7_ph_title2);
        t7_ph_title3 = findViewById(R.id.t7_ph_title3);
        t7PhBuy = findViewById(R.id.t7_ph_buy);
        t7PhTitle4 = findViewById(R.id.t7_ph_title4);
        t7AiPh = findViewById(R.id.t7_ai_ph);
        t7PhImg3 = findViewById(R.id.t7_ph_img3);
        t7PhImg1 = findViewById(R.id.t7_ph_img1);
        t7PhImg2 = findViewById(R.id.t7_ph_img2);
        clTop = findViewById(R.id.cl_top);
        ivSand = findViewById(R.id.iv_sand);
        ivSandIcon = findViewById(R.id.iv_sand_icon);
        tvState = findViewById(R.id.tv_state);
        tvStateStr = findViewById(R.id.tv_state_str);
        tvSn = findViewById(R.id.tv_sn);
        tvSnCopy = findViewById(R.id.tv_sn_copy);
        tvPhSandState = findViewById(R.id.tv_ph_sand_state);
        t7PhImg1 = findViewById(R.id.t7_ph_img1);

        findViewById(R.id.ib_back).setOnClickListener(this);
        t7PhBuy.setOnClickListener(this);
        t7AiPh.setOnClickListener(this);
        // The locale string is compared with zh_CN ignoring case; every other locale gets the _en
        // image.
        if ("zh_CN".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(
                CommonUtils.getAppContext()))) {
            t7PhImg1.setImageResource(R.drawable.img_t7_ai_ph1);
        } else {
            t7PhImg1.setImageResource(R.drawable.img_t7_ai_ph1_en);
        }
    }


    /**
     * Builds the three guide sections in order; each one formats a phrase into its title and
     * highlights that phrase.
     */
    private void initStep() {
        step1();
        step2();
        step3();
    }

    private void initListener() {
        // Copies the serial from the current record. initSand shows this button only for tray
        // states 1 or 2 with a non-empty serial, or for states other than 1, 2 and 3.
        tvSnCopy.setOnClickListener(v -> {
            TextUtil.getInstance().copyToClipboard(this, t7Record.getState().getSandTraySn());
        });
    }

    /**
     * Stores the record, then redraws the switch image and the sand panel; it runs again for every
     * type-1 update event.
     */
    @Override
    public void setupView(T7Record t7Record) {
        this.t7Record = t7Record;
        // 尿液ph是开关
        isAiPhSand = t7Record.getState().getPhSand() == 1;
        // Any positive urine setting counts as on: for example, 1 shows the on image and 0 shows
        // the off image.
        isAiPhOpen = t7Record.getSettings().getUrine() > 0;
        t7AiPh.setImageResource(isAiPhOpen ? R.drawable.btn_cb_blue_switch_on
                : R.drawable.btn_cb_gray_switch_off);
        initSand();

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ib_back) {
            killMyself();
        } else if (view.getId() == R.id.t7_ph_buy) {
            buySand();
        } else if (view.getId() == R.id.t7_ai_ph) {
            // Turning off only asks for confirmation; turning on goes through several checks in a
            // fixed order.
            if (isAiPhOpen) {
                showPhCloseDialog();

            } else {
                // A tray state of 3, which initSand shows as not installed, stops the flow before
                // the still-time and sand checks.
                if (t7Record.getState().getSandTrayState() == 3) {
                    showNotInstallDialog();
                    return;
                }
                // A still time above 1800 first sends the user to the clearing settings. For
                // example, 1801 opens that dialog even when pH sand is present, while 1800 falls
                // through to the sand check.
                if (t7Record.getSettings().getStillTime() > 1800) {
                    showEditStillTImeTipDialog();
                } else if (isAiPhSand) {
                    showOpenTipDialog();
                } else {
                    showBuyPhSandDialog();
                }
            }
        }
    }

    /**
     * Walks the related-product chain down to the pH sand tray. A missing level returns false, and
     * so does a null or empty share URL, which TextUtils.isEmpty treats alike.
     */
    private boolean showBuySand() {
        RelatedProductsInfor relatedProductsInfor = T7DataUtils.getInstance().getRelativeProductInfo();
        if (relatedProductsInfor == null) {
            return false;
        }
        if (relatedProductsInfor.getStandard() == null) {
            return false;
        }
        if (relatedProductsInfor.getStandard().getT7() == null) {
            return false;
        }
        if (relatedProductsInfor.getStandard().getT7().getPhsandTray() == null) {
            return false;
        }
        return !TextUtils.isEmpty(relatedProductsInfor.getStandard().getT7().getPhsandTray().getShareUrl());
    }

    /**
     * Returns silently when any level up to the pH sand tray is missing. The link and its type are
     * then read from getPhsandTray().
     */
    private void buySand() {
        RelatedProductsInfor relatedProductsInfor = T7DataUtils.getInstance().getRelativeProductInfo();
        if (relatedProductsInfor == null) {
            return;
        }
        if (relatedProductsInfor.getStandard() == null) {
            return;
        }
        if (relatedProductsInfor.getStandard().getT7() == null) {
            return;
        }
        if (relatedProductsInfor.getStandard().getT7().getPhsandTray() == null) {
            return;
        }
        // The URL and its type are read from the chain again at tap time, so they reflect the
        // current product info rather than a cached copy.
        MallUtils.goToWebOrProductDetail(this, relatedProductsInfor.getStandard().getT7().getPhsandTray().getShareUrl(),
                relatedProductsInfor.getStandard().getT7().getPhsandTray().getUrlType());
    }


    /**
     * Event-bus handler; it ignores null events and events that arrive while the activity is
     * finishing.
     */
    @Subscriber
    public void updateT7Event(T7UpdateEvent event) {
        if (event == null || isFinishing()) {
            return;
        }
        // The record is re-read by deviceId for every event, but the views refresh only for type
        // 1. Other types replace t7Record without redrawing, so later taps act on the newer
        // record.
        t7Record = T7DataUtils.getInstance().getT7RecordById(deviceId);
        if (event.getType() == 1) {
            setupView(t7Record);
        }

    }


    /**
     * Built once. Its right-hand Confirm sends urine 0 through the presenter; here Cancel is blue
     * and Confirm is gray, the reverse of the dialogs that enable.
     */
    private void showPhCloseDialog() {
        if (closeWindow == null) {
            closeWindow = new FunctionDialog.Builder().setMarginPercent(0.14f)
                    .setTitle(getString(R.string.Smart_reminder)).setShowTopLine(false)
                    .setCenterTipOne(getString(R.string.T6_close_urine_ph_recognition_alert_content))
                    .setBottomLeftStr(getString(R.string.Cancel))
                    .setBottomLeftColor(getResources().getColor(R.color.new_bind_blue))
                    .setBottomRightStr(getString(R.string.Confirm))
                    .setBottomRightColor(getResources().getColor(R.color.t4_text_gray))
                    .setRightListener(view -> mPresenter.updateDeviceSettings("urine", 0)).builder(this);
        }
        closeWindow.show(getWindow().getDecorView());
    }

    /**
     * First of two chained confirmations, built anew on every call. Its Confirm opens
     * showBloodChangePhDialog2, and the setting changes only there.
     */
    private void showBloodChangePhDialog() {
        new FunctionDialog.Builder()
                .setCenterTipOne(getResources().getString(R.string.T7_open_urine_ph_recognition_alert_content3))
                .setCenterTipGravity(1).setBottomLeftStr(getString(R.string.Cancel))
                .setBottomLeftColor(getResources().getColor(R.color.t4_text_gray))
                .setBottomRightStr(getString(R.string.Confirm))
                .setBottomRightColor(getResources().getColor(R.color.new_bind_blue))
                .setRightListener(view -> showBloodChangePhDialog2())
                .builder(this).show(getWindow().getDecorView());
    }

    /**
     * Second stage of the chain: Affirm_Open sends urine 1 through the presenter.
     */
    private void showBloodChangePhDialog2() {
        new FunctionDialog.Builder().setMarginPercent(0.14f).setTitle(getString(R.string.Prompt)).setShowTopLine(false)
                .setCenterTipOne(getResources().getString(R.string.T7_open_urine_ph_recognition_alert_content4))
                .setCenterTipGravity(1).setBottomLeftStr(getString(R.string.Cancel))
                .setBottomLeftColor(getResources().getColor(R.color.t4_text_gray))
                .setBottomRightStr(getString(R.string.Affirm_Open))
                .setBottomRightColor(getResources().getColor(R.color.new_bind_blue))
                .setRightListener(view -> mPresenter.updateDeviceSettings("urine", 1)).builder(this)
                .show(getWindow().getDecorView());
    }

    /**
     * Built anew on every tap, so the buy option follows the current product info. Without a buy
     * link the only button turns blue; with one, that button is gray and a right-hand Go to buy
     * button calls buySand.
     */
    private void showNotInstallDialog() {
        FunctionDialog.Builder builder = new FunctionDialog.Builder().setMarginPercent(0.14f)
                .setCenterTipOne(getString(R.string.T7_open_ai_sand_disc_not_installed))
                .setCenterTipGravity(1)
                .setBottomLeftStr(getString(R.string.I_already_know));
        if (showBuySand()) {
            builder = builder.setBottomLeftColor(getResources().getColor(R.color.t4_text_gray))
                    .setBottomRightStr(getString(R.string.Go_to_buy))
                    .setBottomRightColor(getResources().getColor(R.color.new_bind_blue))
                    .setRightListener(view -> buySand());
        } else {
            builder = builder.setBottomLeftColor(getResources().getColor(R.color.new_bind_blue));
        }
        builder.builder(this).show(getWindow().getDecorView());

    }

    /**
     * Shown when the tray is present, the still time is within range and pH sand is installed. Its
     * right-hand button sends urine 1, and it also has a close icon in the top-right corner.
     */
    private void showOpenTipDialog() {
        if (openTipWindow == null) {
            openTipWindow = new FunctionDialog.Builder().setMarginPercent(0.14f).setTitle(getString(R.string.Prompt))
                    .setShowTopLine(false).setRightClose(true).setRightCloseRes(R.drawable.close_black)
                    .setCenterTipOne(getString(R.string.T7_open_urine_ph_recognition_alert_content))
                    .setCenterTipGravity(1).setBottomLeftStr(getString(R.string.Cancel))
                    .setBottomLeftColor(getResources().getColor(R.color.t4_text_gray))
                    .setBottomRightStr(getString(R.string.Affirm_Open))
                    .setBottomRightColor(getResources().getColor(R.color.new_bind_blue))
                    .setRightListener(view -> mPresenter.updateDeviceSettings("urine", 1)).builder(this);
        }
        openTipWindow.show(getWindow().getDecorView());
    }

    /**
     * Same button layout as showNotInstallDialog, but cached, so whether it offers Go to buy is
     * fixed by showBuySand at its first display.
     */
    private void showBuyPhSandDialog() {
        if (buySandWindow == null) {
            FunctionDialog.Builder builder = new FunctionDialog.Builder().setMarginPercent(0.14f)
                    .setTitle(getString(R.string.Smart_reminder)).setShowTopLine(false)
                    .setCenterTipOne(getString(R.string.T7_open_urine_ph_recognition_alert_content2))
                    .setCenterTipGravity(1)
                    .setBottomLeftStr(getString(R.string.I_already_know));
            if (showBuySand()) {
                builder = builder.setBottomLeftColor(getResources().getColor(R.color.t4_text_gray))
                        .setBottomRightStr(getString(R.string.Go_to_buy))
                        .setBottomRightColor(getResources().getColor(R.color.new_bind_blue))
                        .setRightListener(view -> buySand());
            } else {
                builder = builder.setBottomLeftColor(getResources().getColor(R.color.new_bind_blue));
            }
            buySandWindow = builder.builder(this);
        }
        buySandWindow.show(getWindow().getDecorView());
    }


    /**
     * The right-hand button opens T7ClearSettingActivity for the same deviceId and does not change
     * the urine setting itself.
     */
    private void showEditStillTImeTipDialog() {
        if (clearDelayWindow == null) {
            clearDelayWindow = new FunctionDialog.Builder().setMarginPercent(0.14f)
                    .setTitle(getString(R.string.Prompt)).setShowTopLine(false)
                    .setCenterTipOne(getString(R.string.T7_ph_detection_still_time_prompt))
                    .setCenterTipGravity(1).setBottomLeftStr(getString(R.string.Clean_light_open_title_cancle))
                    .setBottomLeftColor(getResources().getColor(R.color.t4_text_gray))
                    .setBottomRightStr(getString(R.string.Wifi_set))
                    .setBottomRightColor(getResources().getColor(R.color.new_bind_blue))
                    .setRightListener(view -> launchActivity(T7ClearSettingActivity.newIntent(this, deviceId))).builder(this);
        }
        clearDelayWindow.show(getWindow().getDecorView());

    }


    /**
     * Formats the first title with a phrase and finds that phrase with indexOf. The phrase is then
     * enlarged to 24 dip and coloured blue; for example, a 4-character phrase found at index 6
     * gets spans covering 6 to 10.
     */
    private void step1() {
        String s = getResources().getString(R.string.T6_urine_ph_title1, getResources().getString(R.string.Weight_increase_in_drum_title_tip_1_1));
        int start = s.indexOf(getResources().getString(R.string.Weight_increase_in_drum_title_tip_1_1));
        int end = start + getResources().getString(R.string.Weight_increase_in_drum_title_tip_1_1).length();
        SpannableString sp = new SpannableString(s);
        //绝对大小（文本字体）
        sp.setSpan(new AbsoluteSizeSpan(24, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //前景色（文本颜色）
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.new_bind_blue)), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        t7PhTitle.setText(sp);
        // Fills the second paragraph with the blue and orange colour words. Each word is located
        // separately and tinted in its own colour, using its first occurrence in the text.
        String blue = getResources().getString(R.string.Blue_color);
        String yellow = getResources().getString(R.string.Orange_color);
        String str2 = getResources().getString(R.string.T6_urine_ph_content1_2, blue, yellow);
        int start2 = str2.indexOf(blue);
        int end2 = start2 + blue.length();
        SpannableString sp2 = new SpannableString(str2);
        sp2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.new_bind_blue)), start2, end2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        int start3 = str2.indexOf(yellow);
        int end3 = start3 + yellow.length();
        sp2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_hl)), start3, end3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        t7PhContent2.setText(sp2);


        // Uses the stored language setting: zh_CN and zh_TW get the Chinese image, and any other
        // value, null included, gets the _en image.
        String language = DataHelper.getStringSF(this, "SHARED_SETTING_LANGUAGE");
        if ("zh_CN".equals(language) || "zh_TW".equals(language)) {
            t7PhImg1.setImageResource(R.drawable.img_t7_ai_ph1);
        } else {
            t7PhImg1.setImageResource(R.drawable.img_t7_ai_ph1_en);
        }
    }

    /**
     * Same highlight pattern as step1 for the second title, followed by the second image chosen by
     * the stored language.
     */
    private void step2() {
        String yellow = getResources().getString(R.string.Weight_increase_in_drum_title_tip_3_1);
        String str2 = getResources().getString(R.string.T6_urine_ph_title2, yellow);
        int start3 = str2.indexOf(yellow);
        int end3 = start3 + yellow.length();
        SpannableString sp2 = new SpannableString(str2);
        sp2.setSpan(new AbsoluteSizeSpan(24, true), start3, end3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.new_bind_blue)), start3, end3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);


        t7PhTitle2.setText(sp2);


        String language = DataHelper.getStringSF(this, "SHARED_SETTING_LANGUAGE");
        if ("zh_CN".equals(language) || "zh_TW".equals(language)) {
            t7PhImg2.setImageResource(R.drawable.img_t7_ai_ph2);
        } else {
            t7PhImg2.setImageResource(R.drawable.img_t7_ai_ph2_en);
        }

    }

    /**
     * Highlights the third title, then loads the first sand-tray guide image into the rounded view
     * when a URL exists.
     */
    private void step3() {
        String yellow = getResources().getString(R.string.Weight_increase_in_drum_title_tip_5_1);
        String str2 = getResources().getString(R.string.T7_urine_ph_title3, yellow);
        int start3 = str2.indexOf(yellow);
        int end3 = start3 + yellow.length();
        SpannableString sp2 = new SpannableString(str2);
        sp2.setSpan(new AbsoluteSizeSpan(24, true), start3, end3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.new_bind_blue)), start3, end3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);


        t7_ph_title3.setText(sp2);
        // With no guide URL the image load is skipped. Otherwise getGifUrl runs again below to
        // build the URL, reading T7DataUtils a second time.
        if (getGifUrl() == null) {
            return;
        }
        ((BaseApplication) getApplication()).getAppComponent().imageLoader().autoLoadImage(this, GlideImageConfig
                .builder()
                .placeholder(R.drawable.default_image)
                .newListener(new RequestListener<String, GlideDrawable>() {

                    @Override
                    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })
                .url(CommonUtils.getHttpsString(getGifUrl()))
                .imageView(t7PhImg3)
                .errorPic(R.drawable.default_image).build());

    }

    /**
     * 获取沙盘引导列表中第一项的图片地址，没有时返回null
     */
    private String getGifUrl() {
        T7CopyWritingGifVideoResult t7CopyWritingGifVideoResult = T7DataUtils.getInstance().getT7AllGif();
        if (t7CopyWritingGifVideoResult == null) {
            return null;
        }
        // getSandTrayEven is dereferenced directly, so it must be non-null here; an empty list
        // returns null, and step3 then skips the load.
        if (t7CopyWritingGifVideoResult.getSandTrayEven().isEmpty()) {
            return null;
        }
        List<T6GuideInfo> guideInfos = t7CopyWritingGifVideoResult.getSandTrayEven();

        // Only the first guide entry is used, and its step URL becomes the image address.
        return guideInfos.get(0).getStepUrl();

    }

    /**
     * Picks the tray image, badge and name from phSand: 1 uses the pH badge and name, 3 the blood
     * badge and occult name, and 2 or any other value the plain tray. The tray state then
     * overrides parts of these choices.
     */
    private void initSand() {
        switch (t7Record.getState().getPhSand()) {
            case 1:
                ivSand.setImageResource(R.drawable.t7_consumable_sand);
                ivSandIcon.setVisibility(View.VISIBLE);
                ivSandIcon.setImageResource(R.drawable.icon_t7_ph);
                tvStateStr.setText(getResources().getString(R.string.Crystal_sand_disc_of_urine_ph));
                break;
            case 2:
                ivSand.setImageResource(R.drawable.t7_consumable_sand_normal);
                ivSandIcon.setVisibility(View.GONE);
                tvStateStr.setText(getResources().getString(R.string.Crystal_sand_disc));
                break;
            case 3:

                ivSand.setImageResource(R.drawable.t7_consumable_sand_normal);
                ivSandIcon.setVisibility(View.VISIBLE);
                ivSandIcon.setImageResource(R.drawable.icon_t7_blood);
                tvStateStr.setText(getResources().getString(R.string.Crystal_sand_disc_of_occult));
                break;
            default:
                ivSand.setImageResource(R.drawable.t7_consumable_sand_normal);
                ivSandIcon.setVisibility(View.GONE);
                tvStateStr.setText(getResources().getString(R.string.Crystal_sand_disc));
                break;
        }

        // State 3 hides the badge, the name and the copy button and resets the tray image,
        // overriding the phSand choices above. For example, phSand 1 with state 3 still shows the
        // plain tray with no badge.
        if (t7Record.getState().getSandTrayState() == 3) {
            tvState.setText(getResources().getString(R.string.T_Not_Install_Tips));
            clTop.setBackgroundResource(R.drawable.solid_light_red_white_bg);
            //未安装显示检测不到
            tvSn.setText(getResources().getString(R.string.T6_box_sn_title_undetection));
            tvSnCopy.setVisibility(View.GONE);
            tvStateStr.setVisibility(View.GONE);

            tvPhSandState.setText(getResources().getString(R.string.T_Not_Install_Tips));
            tvPhSandState.setTextColor(getResources().getColor(R.color.d4_desiccant_warn_red));

            ivSandIcon.setVisibility(View.GONE);
            ivSand.setImageResource(R.drawable.t7_consumable_sand_normal);


        } else {
            // Shows the name again in case an earlier state-3 refresh hid it; since setupView
            // reruns this method, each branch sets visibility explicitly.
            tvStateStr.setVisibility(View.VISIBLE);
            if (t7Record.getState().getSandTrayState() == 1) {
                tvState.setText(getString(R.string.T_Install_Tips));
                if (TextUtils.isEmpty(t7Record.getState().getSandTraySn())) {
                    tvSn.setText(getResources().getString(R.string.T6_box_sn_title_undetection));
                    tvSnCopy.setVisibility(View.GONE);
                } else {
                    tvSn.setText(t7Record.getState().getSandTraySn());
                    tvSnCopy.setVisibility(View.VISIBLE);
                }
            } else if (t7Record.getState().getSandTrayState() == 2) {
                tvState.setText(getString(R.string.T_Install_Tips));
                if (TextUtils.isEmpty(t7Record.getState().getSandTraySn())) {
                    tvSn.setText(getResources().getString(R.string.T6_box_sn_title_undetection));
                    tvSnCopy.setVisibility(View.GONE);
                } else {
                    tvSn.setText(t7Record.getState().getSandTraySn());
                    tvSnCopy.setVisibility(View.VISIBLE);
                }
            } else {
                // States other than 1, 2 and 3 show the serial as it is, along with the copy
                // button, even when the serial is empty.
                tvState.setText(getString(R.string.T_Install_Tips));
                tvSn.setText(t7Record.getState().getSandTraySn());
                tvSnCopy.setVisibility(View.VISIBLE);
            }


            clTop.setBackgroundResource(R.drawable.solid_light_blue_white_bg);

            // The pH label reads installed only for phSand 1; phSand 2 and 3 both show as not
            // installed in red.
            if (t7Record.getState().getPhSand() == 1) {
                tvPhSandState.setText(getResources().getString(R.string.T_Install_Tips));
                tvPhSandState.setTextColor(getResources().getColor(R.color.new_bind_blue));
            } else {
                tvPhSandState.setText(getResources().getString(R.string.T_Not_Install_Tips));
                tvPhSandState.setTextColor(getResources().getColor(R.color.d4_desiccant_warn_red));
            }
        }


    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that initData reads first, so the device id survives
        // recreation.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    }

    /**
     * Builds the launch intent with the device id under the key that initData reads from the
     * intent.
     */
    public static Intent newIntent(Context packageContext, long deviceId) {
        Intent intent = new Intent(packageContext, T7AiPhActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }
}
