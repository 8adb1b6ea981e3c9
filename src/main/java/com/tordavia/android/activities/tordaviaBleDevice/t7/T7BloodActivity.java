/*
 * Shows one device's occult-blood setting screen: three instruction steps with highlighted text
 * and a guide image, a status card for the installed sand tray, an on/off switch and an optional
 * buy link. initData reads the device id from saved state or the launch intent, caches the views,
 * fills the step texts and asks the presenter to load the device. The presenter hands back a
 * T7Record through setupView, which stores it and redraws the switch and tray card. Tapping the
 * switch walks a chain of record checks to pick one dialog, whose confirm button sends an "occult"
 * value of 0 or 1 to the presenter or opens the store or the clean-settings screen.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t7;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.mall.MallWebActivity;
import com.tordavia.android.activities.tordaviaBleDevice.hg.widget.NewRoundImageview;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6GuideInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t7.component.DaggerT7BloodComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t7.contract.T7BloodContract;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7CopyWritingGifVideoResult;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7Record;
import com.tordavia.android.activities.tordaviaBleDevice.t7.presenter.T7BloodPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t7.utils.T7DataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.t7.widget.FunctionDialog;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

@SuppressLint("NonConstantResourceId")
public class T7BloodActivity extends BaseActivity<T7BloodPresenter> implements T7BloodContract.View {

    /**
     * Four of the dialogs are built on first use and then reused, so their text and buttons stay
     * as they were at the first build.
     */
    private FunctionDialog closeWindow;
    private FunctionDialog openTipWindow;
    private FunctionDialog buySandWindow;
    private FunctionDialog clearDelayWindow;
    /**
     * Stays 0 when neither the saved state nor the intent holds the extra key.
     */
    private long deviceId;
    /**
     * Both flags are set only in setupView and stay false until the first record arrives.
     */
    private boolean isAiBloodOpen;
    private boolean isAiBloodSand;
    /**
     * Null until the presenter first calls setupView; the switch click handler and initSand read
     * it, so a record must be set before either runs.
     */
    private T7Record t7Record;
    private NewRoundImageview t7PhImg3;
    private TextView t7PhTitle;
    private TextView t7PhTitle2;
    private TextView t7_ph_title3;
    private TextView t7PhBuy;
    private ImageView t7AiPh;
    private ConstraintLayout clTop;
    private TextView tvState;
    private TextView tvStateStr;
    private TextView tvSn;
    private TextView tvSnCopy;
    private TextView tvBloodSandState;
    private ImageView ivSandIcon;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component with the app-wide component and this view, then injects the
        // presenter into mPresenter, which initData relies on.
        DaggerT7BloodComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Uses the same extra key that initData reads back.
     */
    public static Intent newIntent(Context context, long deviceId) {
        Intent intent = new Intent(context, T7BloodActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t7_blood;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A value in the saved-state bundle takes priority over the intent extra.
        if (savedInstanceState != null && savedInstanceState.containsKey("com.tordavia.android.EXTRA_DEVICE_ID")) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else if (getIntent() != null) {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        // The views must be cached before anything writes to them: step1 to step3 and setupView
        // all use these fields, and initParam may lead to setupView.
        initViews();
        initStep();
        mPresenter.initParam(deviceId);
        // The buy link is shown only when the related product data holds a non-empty share URL for
        // the tray.
        if (showBuySand()) {
            t7PhBuy.setVisibility(View.VISIBLE);
        } else {
            t7PhBuy.setVisibility(View.GONE);
        }
        initListener();
    }

    /**
     * Only looks up and caches views; no content is set here.
     */
    private void initViews() {
        final TextView tvTitle = findViewById(R.id.t7_ph_title);
        t7PhTitle = tvTitle;

        final TextView tvTitle2 = findViewById(R.id.t7_ph_title2);
        t7PhTitle2 = tvTitle2;

        final TextView tvTitle3 = findViewById(R.id.t7_ph_title3);
        t7_ph_title3 = tvTitle3;

        final NewRoundImageview imgStep3 = findViewById(R.id.t7_ph_img3);
        t7PhImg3 = imgStep3;

        final TextView tvBuy = findViewById(R.id.t7_ph_buy);
        t7PhBuy = tvBuy;

        final ImageView ivOccult = findViewById(R.id.t7_ai_blood);
        t7AiPh = ivOccult;

        final ConstraintLayout clSand = findViewById(R.id.cl_top);
        clTop = clSand;

        final ImageView ivSandIcon = findViewById(R.id.iv_sand_icon);
        this.ivSandIcon = ivSandIcon;

        final TextView tvSandState = findViewById(R.id.tv_state);
        tvState = tvSandState;

        final TextView tvStateStr = findViewById(R.id.tv_state_str);
        this.tvStateStr = tvStateStr;

        final TextView tvSandSn = findViewById(R.id.tv_sn);
        tvSn = tvSandSn;

        final TextView tvSnCopy = findViewById(R.id.tv_sn_copy);
        this.tvSnCopy = tvSnCopy;

        final TextView tvBloodSandState = findViewById(R.id.tv_blood_sand_state);
        this.tvBloodSandState = tvBloodSandState;
    }

    private void initListener() {
        final View ibBack = findViewById(R.id.ib_back);
        // The back button closes the screen through killMyself.
        ibBack.setOnClickListener(v -> killMyself());

        final TextView tvBuy = findViewById(R.id.t7_ph_buy);
        tvBuy.setOnClickListener(v -> buySand());

        final ImageView ivOccult = findViewById(R.id.t7_ai_blood);
        // Checks run in this order and the first match wins. Example: occult is 0, tray state is
        // 1, still time is 1800, ph sand is 2 and urine is 1, so the two-step change dialog opens.
        // With still time 1801 the edit-still-time prompt opens instead. 30 * 60 is 1800, and the
        // bound is inclusive.
        ivOccult.setOnClickListener(v -> {
            if (isAiBloodOpen) {
                showBloodCloseDialog();
            } else if (t7Record.getState().getSandTrayState() == 3) {
                showNotInstallDialog();
            } else if (t7Record.getSettings().getStillTime() <= 30 * 60) {
                if (isAiBloodSand) {
                    if (t7Record.getSettings().getUrine() > 0) {
                        showPhChangeBloodDialog();
                    } else {
                        showOpenTipDialog();
                    }
                } else {
                    showBuyBloodSandDialog();
                }
            } else {
                showEditStillTImeTipDialog();
            }
        });
    }

    /**
     * Fills the three instruction texts; only step3 also loads the guide image.
     */
    private void initStep() {
        step1();
        step2();
        step3();
    }

    @Override
    public void setupView(T7Record record) {
        // The record is stored first because initSand reads it from the field.
        t7Record = record;
        isAiBloodSand = record.getState().getPhSand() == 2;
        // Any positive occult value counts as on; the switch image is changed only here.
        isAiBloodOpen = record.getSettings().getOccult() > 0;
        t7AiPh.setImageResource(isAiBloodOpen ? R.drawable.btn_cb_blue_switch_on : R.drawable.btn_cb_gray_switch_off);
        initSand();
    }

    /**
     * Returns false at the first missing link in the product chain, and also when the share URL is
     * empty.
     */
    private boolean showBuySand() {
        RelatedProductsInfor relativeProductInfo = T7DataUtils.getInstance().getRelativeProductInfo();
        if (relativeProductInfo == null) {
            return false;
        }
        if (relativeProductInfo.getStandard() == null) {
            return false;
        }
        if (relativeProductInfo.getStandard().getT7() == null) {
            return false;
        }
        if (relativeProductInfo.getStandard().getT7().getOccultsandTray() == null) {
            return false;
        }
        return !TextUtils.isEmpty(relativeProductInfo.getStandard().getT7().getOccultsandTray().getShareUrl());
    }

    /**
     * Returns silently at the first missing link; otherwise it opens the store web page with the
     * tray's share URL and the store title.
     */
    private void buySand() {
        RelatedProductsInfor relativeProductInfo = T7DataUtils.getInstance().getRelativeProductInfo();
        if (relativeProductInfo == null) {
            return;
        }
        if (relativeProductInfo.getStandard() == null) {
            return;
        }
        if (relativeProductInfo.getStandard().getT7() == null) {
            return;
        }
        if (relativeProductInfo.getStandard().getT7().getOccultsandTray() == null) {
            return;
        }
        this.launchActivity(MallWebActivity.newIntent(this, relativeProductInfo.getStandard().getT7().getOccultsandTray().getShareUrl(), CommonUtils.getApplicationString(R.string.Title_TORDAVIA_store)));
    }

    /**
     * Here Cancel is drawn in blue and Confirm in gray; Confirm turns the setting off.
     */
    private void showBloodCloseDialog() {
        if (closeWindow == null) {
            FunctionDialog.Builder builder = new FunctionDialog.Builder();
            builder.setMarginPercent(0.14f)
                    .setTitle(getString(R.string.Smart_reminder))
                    .setShowTopLine(false)
                    .setCenterTipOne(getString(R.string.T7_close_occult_recognition_alert_content))
                    .setBottomLeftStr(getString(R.string.Cancel))
                    .setBottomLeftColor(getResources().getColor(R.color.new_bind_blue))
                    .setBottomRightStr(getString(R.string.Confirm))
                    .setBottomRightColor(getResources().getColor(R.color.t4_text_gray))
                    .setRightListener(v -> {

                        // Only sends the request; the switch image changes only when the presenter
                        // calls setupView again.
                        mPresenter.updateDeviceSettings("occult", 0);
                    });
            closeWindow = builder.builder(this);
        }
        closeWindow.show(getWindow().getDecorView());
    }

    /**
     * Built fresh on every tap. Confirm does not send anything itself but opens a second
     * confirmation, and only that second dialog turns the setting on.
     */
    private void showPhChangeBloodDialog() {
        FunctionDialog.Builder builder = new FunctionDialog.Builder();
        builder.setCenterTipOne(getResources().getString(R.string.T7_open_occult_recognition_alert_content3))
                .setCenterTipGravity(1)
                .setBottomLeftStr(getString(R.string.Cancel))
                .setBottomLeftColor(getResources().getColor(R.color.t4_text_gray))
                .setBottomRightStr(getString(R.string.Confirm))
                .setBottomRightColor(getResources().getColor(R.color.new_bind_blue))
                .setRightListener(v -> showPhChangeBloodDialog2());
        builder.builder(this).show(getWindow().getDecorView());
    }

    /**
     * Confirming here sends occult 1; Cancel sends nothing.
     */
    private void showPhChangeBloodDialog2() {
        FunctionDialog.Builder builder = new FunctionDialog.Builder();
        builder.setMarginPercent(0.14f)
                .setTitle(getString(R.string.Prompt))
                .setShowTopLine(false)
                .setCenterTipOne(getResources().getString(R.string.T7_open_occult_recognition_alert_content4))
                .setCenterTipGravity(1)
                .setBottomLeftStr(getString(R.string.Cancel))
                .setBottomLeftColor(getResources().getColor(R.color.t4_text_gray))
                .setBottomRightStr(getString(R.string.Affirm_Open))
                .setBottomRightColor(getResources().getColor(R.color.new_bind_blue))
                .setRightListener(v -> mPresenter.updateDeviceSettings("occult", 1));
        builder.builder(this).show(getWindow().getDecorView());
    }

    /**
     * Not cached, so showBuySand is checked again on each call. Without a share URL the dialog
     * keeps only the acknowledge button, which is then drawn in blue.
     */
    private void showNotInstallDialog() {
        FunctionDialog.Builder builder = new FunctionDialog.Builder();
        builder.setMarginPercent(0.14f)
                .setCenterTipOne(getString(R.string.T7_open_ai_sand_disc_not_installed))
                .setCenterTipGravity(1)
                .setBottomLeftStr(getString(R.string.I_already_know));
        if (showBuySand()) {
            builder.setBottomLeftColor(getResources().getColor(R.color.t4_text_gray))
                    .setBottomRightStr(getString(R.string.Go_to_buy))
                    .setBottomRightColor(getResources().getColor(R.color.new_bind_blue))
                    .setRightListener(v -> buySand());
        } else {
            builder.setBottomLeftColor(getResources().getColor(R.color.new_bind_blue));
        }
        builder.builder(this).show(getWindow().getDecorView());
    }

    /**
     * Cached after the first build; it also has a close icon in the top-right corner.
     */
    private void showOpenTipDialog() {
        if (openTipWindow == null) {
            FunctionDialog.Builder builder = new FunctionDialog.Builder();
            builder.setMarginPercent(0.14f)
                    .setTitle(getString(R.string.Prompt))
                    .setShowTopLine(false)
                    .setRightClose(true)
                    .setRightCloseRes(R.drawable.close_black)
                    .setCenterTipOne(getString(R.string.T7_open_occult_recognition_alert_content))
                    .setCenterTipGravity(1)
                    .setBottomLeftStr(getString(R.string.Cancel))
                    .setBottomLeftColor(getResources().getColor(R.color.t4_text_gray))
                    .setBottomRightStr(getString(R.string.Affirm_Open))
                    .setBottomRightColor(getResources().getColor(R.color.new_bind_blue))
                    .setRightListener(v -> {

                        mPresenter.updateDeviceSettings("occult", 1);
                    });
            openTipWindow = builder.builder(this);
        }
        openTipWindow.show(getWindow().getDecorView());
    }

    /**
     * Cached, so whether a buy button appears is decided once, by showBuySand at the first build.
     */
    private void showBuyBloodSandDialog() {
        if (buySandWindow == null) {
            FunctionDialog.Builder builder = new FunctionDialog.Builder();
            builder.setMarginPercent(0.14f)
                    .setTitle(getString(R.string.Smart_reminder))
                    .setShowTopLine(false)
                    .setCenterTipOne(getString(R.string.T7_open_occult_recognition_alert_content2))
                    .setCenterTipGravity(1)
                    .setBottomLeftStr(getString(R.string.I_already_know));
            if (showBuySand()) {
                builder.setBottomLeftColor(getResources().getColor(R.color.t4_text_gray))
                        .setBottomRightStr(getString(R.string.Go_to_buy))
                        .setBottomRightColor(getResources().getColor(R.color.new_bind_blue))
                        .setRightListener(v -> buySand());
            } else {
                builder.setBottomLeftColor(getResources().getColor(R.color.new_bind_blue));
            }
            buySandWindow = builder.builder(this);
        }
        buySandWindow.show(getWindow().getDecorView());
    }

    /**
     * The right button opens the clean-settings screen for this device, passing "T7Blood" as the
     * source tag.
     */
    private void showEditStillTImeTipDialog() {
        if (clearDelayWindow == null) {
            FunctionDialog.Builder builder = new FunctionDialog.Builder();
            builder.setMarginPercent(0.14f)
                    .setTitle(getString(R.string.Prompt))
                    .setShowTopLine(false)
                    .setCenterTipOne(getString(R.string.T7_occult_still_time_prompt))
                    .setCenterTipGravity(1)
                    .setBottomLeftStr(getString(R.string.Clean_light_open_title_cancle))
                    .setBottomLeftColor(getResources().getColor(R.color.t4_text_gray))
                    .setBottomRightStr(getString(R.string.Wifi_set))
                    .setBottomRightColor(getResources().getColor(R.color.new_bind_blue))
                    .setRightListener(v -> this.launchActivity(T7ClearSettingActivity.newIntent(this, deviceId,"T7Blood")));
            clearDelayWindow = builder.builder(this);
        }
        clearDelayWindow.show(getWindow().getDecorView());
    }

    // 设置步骤1 的部分高亮字体
    private void step1() {
        // Enlarges the first match of content to 24 dip and colors it blue. Example: if content is
        // 4 chars long and first found at index 6, both spans cover indexes 6 to 10. The formatted
        // string must hold content verbatim, since indexOf returns -1 when it is absent.
        String content = getResources().getString(R.string.Weight_increase_in_drum_title_tip_1_1);
        String text = getResources().getString(R.string.T7_occult_title1, content);
        int start = text.indexOf(content);
        int end = start + content.length();
        SpannableString spannableString = new SpannableString(text);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(24, true);
        spannableString.setSpan(absoluteSizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.new_bind_blue));
        spannableString.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        t7PhTitle.setText(spannableString);
    }

    // 设置步骤2 的部分高亮字体
    private void step2() {
        // Same highlighting as step1, using the step-2 tip and format string.
        String content = getResources().getString(R.string.Weight_increase_in_drum_title_tip_3_1);
        String text = getResources().getString(R.string.T6_urine_ph_title2, content);
        int start = text.indexOf(content);
        int end = start + content.length();
        SpannableString spannableString = new SpannableString(text);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(24, true);
        spannableString.setSpan(absoluteSizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.new_bind_blue));
        spannableString.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        t7PhTitle2.setText(spannableString);
    }

    // 设置步骤3 的部分高亮字体
    private void step3() {
        // Same highlighting as step1, using the step-3 tip and format string.
        String content = getResources().getString(R.string.Weight_increase_in_drum_title_tip_5_1);
        String text = getResources().getString(R.string.T7_urine_ph_title3, content);
        int start = text.indexOf(content);
        int end = start + content.length();
        SpannableString spannableString = new SpannableString(text);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(24, true);
        spannableString.setSpan(absoluteSizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.new_bind_blue));
        spannableString.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        t7_ph_title3.setText(spannableString);

        // Without a guide URL the image view keeps whatever it already shows.
        if (getGifUrl() == null) {
            return;
        }

        ((BaseApplication) getApplication()).getAppComponent().imageLoader().autoLoadImage(this, GlideImageConfig.builder()
                .placeholder(R.drawable.default_image)
                .newListener(new RequestListener<String, GlideDrawable>() {
                    // Returning false lets Glide apply its default failure handling, here the
                    // errorPic.
                    @Override
                    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                        return false;
                    }

                    // Returning false lets Glide put the loaded drawable into the image view as
                    // usual.
                    @Override
                    public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {

                        return false;

                    }
                }).url(CommonUtils.getHttpsString(getGifUrl())).imageView(t7PhImg3).errorPic(R.drawable.default_image).build());
    }

    /**
     * Returns the step URL of the first sandTrayEven entry, or null when there is no GIF data or
     * the list is empty.
     */
    private String getGifUrl() {
        T7CopyWritingGifVideoResult t7AllGif = T7DataUtils.getInstance().getT7AllGif();
        if (t7AllGif == null) {
            return null;
        }
        if (t7AllGif.getSandTrayEven().isEmpty()) {
            return null;
        }
        T6GuideInfo t6GuideInfo = t7AllGif.getSandTrayEven().get(0);
        return t6GuideInfo.getStepUrl();
    }

    /**
     * Sets the tray type icon and label first, then the status card from the tray state, then the
     * blood-tray label.
     */
    private void initSand() {
        // Values 1 and 2 pick a specific icon and label. Any other value hides the icon and shows
        // the generic label.
        switch (t7Record.getState().getPhSand()) {
            case 1:
                ivSandIcon.setVisibility(View.VISIBLE);
                ivSandIcon.setImageResource(R.drawable.icon_t7_ph);
                tvStateStr.setText(getResources().getString(R.string.Crystal_sand_disc_of_urine_ph));
                break;
            case 2:
                ivSandIcon.setVisibility(View.VISIBLE);
                ivSandIcon.setImageResource(R.drawable.icon_t7_blood);
                tvStateStr.setText(getResources().getString(R.string.Crystal_sand_disc_of_occult));
                break;
            default:
                ivSandIcon.setVisibility(View.GONE);
                tvStateStr.setText(getResources().getString(R.string.Crystal_sand_disc));
                break;

        }

        // State 3 is drawn as not installed and returns early, so the blood-tray label below is
        // always the red not-installed text in this case, whatever ph sand says.
        if (t7Record.getState().getSandTrayState() == 3) {
            tvState.setText(getResources().getString(R.string.T_Not_Install_Tips));
            clTop.setBackgroundResource(R.drawable.solid_light_red_white_bg);
            tvSn.setText(getResources().getString(R.string.T6_box_sn_title_undetection));
            tvSnCopy.setVisibility(View.GONE);
            tvStateStr.setVisibility(View.GONE);

            tvBloodSandState.setText(getResources().getString(R.string.T_Not_Install_Tips));
            tvBloodSandState.setTextColor(getResources().getColor(R.color.d4_desiccant_warn_red));
            ivSandIcon.setVisibility(View.GONE);
            return;
        }

        // Shown again here because an earlier record with tray state 1, 2 or 3 may have hidden it;
        // the branches below then decide.
        tvStateStr.setVisibility(View.VISIBLE);
        if (t7Record.getState().getSandTrayState() == 1) { //已过期
            tvState.setText(getResources().getString(R.string.T6_box_expired));
            tvSn.setText(getResources().getString(R.string.T6_box_sn_title_undetection));
            tvSnCopy.setVisibility(View.GONE);
            tvStateStr.setVisibility(View.GONE);
            clTop.setBackgroundResource(R.drawable.solid_light_red_white_bg);
        } else if (t7Record.getState().getSandTrayState() == 2) { // 不可用
            tvState.setText(getResources().getString(R.string.Not_avaliable));
            // An empty serial number shows the placeholder text and hides the copy action.
            if (TextUtils.isEmpty(t7Record.getState().getSandTraySn())) {
                tvSn.setText(getResources().getString(R.string.T6_box_sn_title_undetection));
                tvSnCopy.setVisibility(View.GONE);
            } else {
                tvSn.setText(t7Record.getState().getSandTraySn());
                tvSnCopy.setVisibility(View.VISIBLE);
            }
            tvStateStr.setVisibility(View.GONE);
            clTop.setBackgroundResource(R.drawable.solid_light_red_white_bg);
        } else {
            // Every state other than 1, 2 and 3 (0 included) falls here and is drawn with the blue
            // card and the serial number.
            tvState.setText(getString(R.string.T_Install_Tips));  // 使用中
            tvSn.setText(t7Record.getState().getSandTraySn());
            tvSnCopy.setVisibility(View.VISIBLE);
            tvStateStr.setVisibility(View.VISIBLE);
            clTop.setBackgroundResource(R.drawable.solid_light_blue_white_bg);
        }

        // The blood-tray label says installed only when ph sand is exactly 2, matching the
        // isAiBloodSand check in setupView.
        if (t7Record.getState().getPhSand() == 2) {
            tvBloodSandState.setText(getResources().getString(R.string.T_Install_Tips));
            tvBloodSandState.setTextColor(getResources().getColor(R.color.new_bind_blue));
        } else {
            tvBloodSandState.setText(getResources().getString(R.string.T_Not_Install_Tips));
            tvBloodSandState.setTextColor(getResources().getColor(R.color.d4_desiccant_warn_red));
        }
    }
}
