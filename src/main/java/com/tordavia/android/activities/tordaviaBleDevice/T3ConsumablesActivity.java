/*
 * Shows the status of one consumable of a BLE device and links to buying it, its records and
 * guides. The device id, a view type (1 to 4) and optional product info come in as intent extras.
 * initData binds the views, reads those values, gives them to the presenter and applies the fixed
 * per-type layout. onResume reloads the device record and calls setupViews, which fills in state
 * text, colours and buy buttons for the chosen type. Clicks are handled in onClick, which reads
 * the same fields and opens child screens, the mall, or a reset or OTA prompt depending on the
 * firmware. The presenter sends shopping and clean records back through the contract's view
 * methods.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerT3ConsumablesComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3ConsumablesContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ShoppingRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.module.T3ConsumablesModule;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.T3ConsumablesPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4BoxCleanRecordActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.CleanRecordResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RefreshRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BottomMenuWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.OtaPromptWindow;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.Subscriber;

/**
 * Screen for a single consumable, picked by viewType. It reads the cached device record and the
 * optional product info, and acts as the view side of the consumables contract for its presenter.
 */
public class T3ConsumablesActivity extends BaseActivity<T3ConsumablesPresenter> implements T3ConsumablesContract.View, View.OnClickListener {


    ImageButton ibBack;
    ImageButton ibSetting;
    TextView tvSetting;
    TextView toolbarTitle;
    AutoToolbar toolbar;
    ImageView ivConsumableState;
    TextView tvConsumableStateLargeTitle;
    LinearLayout llLargeTitle;
    TextView tvConsumableStateSmallTitle;
    RelativeLayout rlState;
    RelativeLayout rlConsumableState;
    TextView tvTipTitle;
    TextView tvTipTips;
    LinearLayout llTip;
    TextView tvReplaceGuide;
    LinearLayout llReplaceGuide;
    TextView tvSetNext;
    TextView tvPeriodicSubscription;
    ImageView tvPeriodicSubscriptionExplain;
    TextView tvBuy;
    LinearLayout llPeriodicSubscription;
    TextView tvReplaceRecord;
    View line;
    View line1;
    TextView tvShoppingRecord;
    LinearLayout llReplaceRecord;
    LinearLayout llShoppingRecord;
    TextView tvCleanRecord;
    LinearLayout llCleanRecord;
    TextView tvCalibration;
    RelativeLayout rlBtn;
    NestedScrollView nsvRoot;
    TextView tvConsumableStateReset;
    ImageView tvTipPic;
    /**
     * Device key. It is used to look up the cached record, is passed to the presenter, and is
     * forwarded to every child screen launched from here. It is 0 when the intent carries no id.
     */
    private long mDeviceId;
    /**
     * Picks which consumable is shown: 1 litter, 2 box, 3 and 4 the two deodorization layouts. Any
     * other value skips every per-type branch, so the layout keeps its XML defaults.
     */
    private int viewType;

    /**
     * Latest cached record for mDeviceId. It is re-read in onResume and can be null when nothing
     * is cached; the reset click returns early in that case.
     */
    private T3Record t3Record;

    /**
     * Mall and tip data for the device, taken from the intent or the saved state. When it is null,
     * the buy button is hidden and the shopping-record and buy clicks return without doing
     * anything.
     */
    private RelatedProductsInfor  relatedProductsInfor;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // The generated Dagger component builds the module around this activity as the view and
        // injects the presenter. mPresenter is only usable after this has run, and initData
        // depends on that.
        DaggerT3ConsumablesComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .t3ConsumablesModule(new T3ConsumablesModule(this))
                .build()
                .inject(this);
    }

    /**
     * The extra keys written here are the same strings initData reads back. Renaming one side
     * alone makes the screen fall back to device id 0, view type 0 and no product info.
     */
    public static Intent newIntent(Context context, long deviceId, int viewType, RelatedProductsInfor relatedProductsInfor) {
        Intent intent = new Intent(context, T3ConsumablesActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_T4_VIEW_TYPE", viewType);
        intent.putExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
        return intent;
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Layout that every findViewById in initViews reads from. Each id used there must exist in
        // it, or the field stays null.
        return R.layout.activity_t3_consumables;
    }

    /**
     * Binds every field to its layout view and sends all clickable views to the single onClick
     * handler. It has to run first in initData, before any field is used.
     */
    private void initViews() {
        ibBack = findViewById(R.id.ib_back);
        ibSetting = findViewById(R.id.ib_setting);
        tvSetting = findViewById(R.id.tv_setting);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbar = findViewById(R.id.toolbar);
        ivConsumableState = findViewById(R.id.iv_consumable_state);
        tvConsumableStateLargeTitle = findViewById(R.id.tv_consumable_state_large_title);
        llLargeTitle = findViewById(R.id.ll_large_title);
        tvConsumableStateSmallTitle = findViewById(R.id.tv_consumable_state_small_title);
        rlState = findViewById(R.id.rl_state);
        rlConsumableState = findViewById(R.id.rl_consumable_state);
        tvTipTitle = findViewById(R.id.tv_tip_title);
        tvTipTips = findViewById(R.id.tv_tip_tips);
        llTip = findViewById(R.id.ll_tip);
        tvReplaceGuide = findViewById(R.id.tv_replace_guide);
        llReplaceGuide = findViewById(R.id.ll_replace_guide);
        tvSetNext = findViewById(R.id.tv_set_next);
        tvPeriodicSubscription = findViewById(R.id.tv_periodic_subscription);
        tvPeriodicSubscriptionExplain = findViewById(R.id.tv_periodic_subscription_explain);
        tvBuy = findViewById(R.id.tv_buy);
        llPeriodicSubscription = findViewById(R.id.ll_periodic_subscription);
        tvReplaceRecord = findViewById(R.id.tv_replace_record);
        line = findViewById(R.id.line);
        line1 = findViewById(R.id.line_1);
        tvShoppingRecord = findViewById(R.id.tv_shopping_record);
        llReplaceRecord = findViewById(R.id.ll_replace_record);
        llShoppingRecord = findViewById(R.id.ll_shopping_record);
        tvCleanRecord = findViewById(R.id.tv_clean_record);
        llCleanRecord = findViewById(R.id.ll_clean_record);
        tvCalibration = findViewById(R.id.tv_calibration);
        rlBtn = findViewById(R.id.rl_btn);
        nsvRoot = findViewById(R.id.nsv_root);
        tvConsumableStateReset = findViewById(R.id.tv_consumable_state_reset);
        tvTipPic = findViewById(R.id.tv_tip_pic);

        // Every view registered below is told apart in onClick by its id. A view added here also
        // needs a branch there, or its taps do nothing.
        tvConsumableStateReset.setOnClickListener(this);
        llCleanRecord.setOnClickListener(this);
        llReplaceRecord.setOnClickListener(this);
        llShoppingRecord.setOnClickListener(this);

        tvPeriodicSubscription.setOnClickListener(this);
        tvPeriodicSubscriptionExplain.setOnClickListener(this);
        tvReplaceGuide.setOnClickListener(this);
        tvSetNext.setOnClickListener(this);
        ibBack.setOnClickListener(this);
        tvBuy.setOnClickListener(this);
        rlConsumableState.setOnClickListener(this);

    }

    /**
     * Order matters. Views are bound first, then the inputs are read, then the presenter is
     * initialised, then the record is loaded, then the fixed layout is applied. setupViews later
     * fills in the data-driven parts.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        // Saved state is used only when it holds the device id key. Otherwise the intent extras
        // are read, with 0, 0 and null as defaults when they are missing.
        if (savedInstanceState != null && savedInstanceState.containsKey("com.tordavia.android.EXTRA_DEVICE_ID")) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            viewType = savedInstanceState.getInt("com.tordavia.android.EXTRA_T4_VIEW_TYPE");
            relatedProductsInfor = (RelatedProductsInfor) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            viewType = getIntent().getIntExtra("com.tordavia.android.EXTRA_T4_VIEW_TYPE", 0);
            relatedProductsInfor = (RelatedProductsInfor) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        }

        // First visibility of the buy button. setupViews sets it again for each type, so this
        // value only lasts until the first onResume.
        if (relatedProductsInfor != null) {
            tvSetNext.setVisibility(View.VISIBLE);
        } else {
            tvSetNext.setVisibility(View.GONE);
        }
        // The presenter gets the device and type before anything else here, so its later record
        // requests target this consumable.
        mPresenter.initParams(mDeviceId, viewType);
        // Can return null when no record is cached for the id. The state texts in setupViews are
        // only filled when it is non-null.
        t3Record = BleDeviceUtils.getT3RecordByDeviceId(mDeviceId);

        // Each setTitle call replaces the one before it. For type 2, for example, the screen ends
        // up titled with the Box string, and the generic Settings title only stays for types
        // outside 1 to 4.
        setTitle(getResources().getString(R.string.Settings));
        setTitle(CommonUtils.getApplicationString(R.string.Settings));
        // Fixed layout per type. Only type 3 shows the reset button, only type 2 shows the
        // clean-record row and its divider, and types 3 and 4 show the tip picture and hide the
        // replace guide.
        if (viewType == 1) {
            tvConsumableStateReset.setVisibility(View.GONE);
            //猫砂
            setTitle(CommonUtils.getApplicationString(R.string.Toilet_cat_litter));
            llCleanRecord.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            tvTipPic.setVisibility(View.GONE);
        } else if (viewType == 2) {
            tvConsumableStateReset.setVisibility(View.GONE);
            //垃圾箱
            setTitle(CommonUtils.getApplicationString(R.string.Box));
            llCleanRecord.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
            tvTipPic.setVisibility(View.GONE);
        } else if (viewType == 3) {
            tvConsumableStateReset.setVisibility(View.VISIBLE);
            //猫砂盆除臭液
            setTitle(CommonUtils.getApplicationString(R.string.K2_deodorization));
            setTitle(CommonUtils.getApplicationString(R.string.K2_deodorization));
            llCleanRecord.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            tvTipPic.setVisibility(View.VISIBLE);
            llReplaceGuide.setVisibility(View.GONE);
        } else if (viewType == 4) {
            tvConsumableStateReset.setVisibility(View.GONE);
            //猫砂盆除臭液
            setTitle(CommonUtils.getApplicationString(R.string.K2_deodorization));
            llCleanRecord.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            tvTipPic.setVisibility(View.VISIBLE);
            llReplaceGuide.setVisibility(View.GONE);
        }


    }

    /**
     * View-contract method. onResume calls it with a freshly loaded record, and it sets the
     * visuals for one view type. When the record is null, the state texts keep their layout
     * defaults, except in type 4, which does not use the record at all.
     */
    @Override
    public void setupViews(T3Record t3Record, int viewType) {
        // The calibration link is hidden for every type. Types 3 and 4 still build its text
        // further down but leave it hidden.
        tvCalibration.setVisibility(View.GONE);
        // Litter layout: no replace guide or replace record. The large title shows the remaining
        // sand percent.
        if (viewType == 1) {
            //猫砂
            llReplaceGuide.setVisibility(View.GONE);
            llReplaceRecord.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            ibSetting.setVisibility(View.INVISIBLE);
            tvConsumableStateLargeTitle.setVisibility(View.VISIBLE);
            tvConsumableStateSmallTitle.setVisibility(View.VISIBLE);

            setTitle(getResources().getString(R.string.Toilet_cat_litter));

            ivConsumableState.setImageResource(R.drawable.consumables_litter_icon);


            // The label is set here, but whether the button shows is decided by the share-URL
            // check at the end of this branch.
            tvSetNext.setText(getResources().getString(R.string.Buy_immediately));
            if (relatedProductsInfor != null) {
                if (relatedProductsInfor.getStandard().getT3() != null) {
                    tvTipTitle.setText(handleString(relatedProductsInfor.getStandard().getT3().getCatLitter().getTitle()));
                    tvTipTips.setText(handleString(relatedProductsInfor.getStandard().getT3().getCatLitter().getTips()));
                }
            } else {
                tvSetNext.setVisibility(View.GONE);
            }

            // The colour depends on the isSandLack flag, not on the percent value. A sandPercent
            // of 30 shows "30%" on a red background only when the flag is set; otherwise it is
            // blue.
            if (t3Record != null) {
                if (t3Record.getState().isSandLack()) {
                    tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_orange));
                    tvConsumableStateLargeTitle.setText(t3Record.getState().getSandPercent() + "%");
                    tvConsumableStateSmallTitle.setText(getResources().getString(R.string.Left_litter));
                    rlConsumableState.setBackground(getResources().getDrawable(R.drawable.shape_t4_consumables_red_bg));
                } else {
                    tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_blue));
                    tvConsumableStateLargeTitle.setText(t3Record.getState().getSandPercent() + "%");
                    tvConsumableStateSmallTitle.setText(getResources().getString(R.string.Left_litter));
                    rlConsumableState.setBackground(getResources().getDrawable(R.drawable.shape_t4_consumables_blue_bg));
                }
            }
            // The subscription row shows when a subscribe URL exists, and it hides the buy button.
            // The share-URL check below runs afterwards and decides the button's final visibility,
            // so with both URLs present the row and the button are both visible.
            if (relatedProductsInfor != null && relatedProductsInfor.getStandard() != null && relatedProductsInfor.getStandard().getT3() != null && !TextUtils.isEmpty(relatedProductsInfor.getStandard().getT3().getCatLitter().getSubscribeUrl())) {
                llPeriodicSubscription.setVisibility(View.VISIBLE);
                tvSetNext.setVisibility(View.GONE);
            } else {
                llPeriodicSubscription.setVisibility(View.GONE);
            }
            if (relatedProductsInfor != null && relatedProductsInfor.getStandard() != null && relatedProductsInfor.getStandard().getT3() != null && relatedProductsInfor.getStandard().getT3().getCatLitter().getShareUrl() != null) {
                tvSetNext.setVisibility(View.VISIBLE);
            } else {
                tvSetNext.setVisibility(View.GONE);
            }

        } else if (viewType == 2) {
            //垃圾箱
            llReplaceGuide.setVisibility(View.VISIBLE);
            // Box layout: the replace guide is shown, and the state text comes from the isBoxFull
            // flag instead of a number.
            llReplaceRecord.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            llPeriodicSubscription.setVisibility(View.GONE);
            tvSetNext.setVisibility(View.VISIBLE);

            ibSetting.setVisibility(View.INVISIBLE);

            tvConsumableStateLargeTitle.setVisibility(View.VISIBLE);
            tvConsumableStateSmallTitle.setVisibility(View.VISIBLE);
            ivConsumableState.setImageResource(R.drawable.t3_consumables_box_icon);
            tvSetNext.setText(getResources().getString(R.string.Purchase_packet));
            // The buy button stays visible only when product info is present and the urinal entry
            // has a share URL. Otherwise it is hidden.
            if (relatedProductsInfor != null) {
                if (relatedProductsInfor.getStandard().getT3() != null) {
                    tvTipTitle.setText(handleString(relatedProductsInfor.getStandard().getT3().getUrinal().getTitle()));
                    tvTipTips.setText(handleString(relatedProductsInfor.getStandard().getT3().getUrinal().getTips()));
                }
                if (relatedProductsInfor.getStandard().getT3() != null && relatedProductsInfor.getStandard().getT3().getUrinal().getShareUrl() != null) {
                    tvSetNext.setVisibility(View.VISIBLE);
                } else {
                    tvSetNext.setVisibility(View.GONE);
                }
            } else {
                tvSetNext.setVisibility(View.GONE);
            }
            setTitle(getResources().getString(R.string.Box));
            if (t3Record != null) {
                // Full box means an orange button and a red state background. Otherwise the
                // normal-state text appears with blue.
                if (t3Record.getState().isBoxFull()) {
                    tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_orange));
                    tvConsumableStateLargeTitle.setText(CommonUtils.getApplicationString(R.string.Box_full));
                    tvConsumableStateSmallTitle.setText(CommonUtils.getApplicationString(R.string.Box_left_space));
                    rlConsumableState.setBackground(getResources().getDrawable(R.drawable.shape_t4_consumables_red_bg));
                } else {
                    tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_blue));
                    tvConsumableStateLargeTitle.setText(CommonUtils.getApplicationString(R.string.Pet_state_normal));
                    tvConsumableStateSmallTitle.setText(CommonUtils.getApplicationString(R.string.Box_left_space));
                    rlConsumableState.setBackground(getResources().getDrawable(R.drawable.shape_t4_consumables_blue_bg));
                }
            }

        } else if (viewType == 3) {
            //猫砂盆除臭液
            llReplaceGuide.setVisibility(View.GONE);
            // First deodorization layout (type 3): the liquid icon and buy label, a clickable
            // calibration prompt, and the liquid tips with an optional atomizer picture.
            llReplaceRecord.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            llPeriodicSubscription.setVisibility(View.GONE);
            tvSetNext.setVisibility(View.VISIBLE);

            tvConsumableStateLargeTitle.setVisibility(View.VISIBLE);
            tvConsumableStateSmallTitle.setVisibility(View.VISIBLE);
            ivConsumableState.setImageResource(R.drawable.t3_consumables_liquid_icon);
            tvSetNext.setText(CommonUtils.getApplicationString(R.string.Buy_k3_liquid));

            // promptTwo is inserted into the formatted prompt, and indexOf finds it again to bound
            // both spans. If promptTwo has 5 characters and starts at index 10, both spans cover
            // 10 to 15.
            String promptTwo = getResources().getString(R.string.T3_calibration_prompt_two);
            String prompt = getResources().getString(R.string.T3_calibration_prompt_one, promptTwo);
            SpannableString ss = new SpannableString(prompt);
            ss.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.h2_ota_blue)),
                    prompt.indexOf(promptTwo),
                    prompt.indexOf(promptTwo) + promptTwo.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            ss.setSpan(
                    new ClickableSpan() {
                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getResources().getColor(R.color.h2_ota_blue));
                        }

                        @Override
                        public void onClick(View widget) {
                            // The firmware string is read as a decimal number. "1.45" gives 1.45,
                            // which is at least 1.445, so the reset menu opens; "1.44" falls below
                            // and leads to the OTA prompts instead.
                            if (Double.parseDouble(T3ConsumablesActivity.this.t3Record.getFirmware()) >= 1.445) {
                                BottomMenuWindow bottomMenuWindow = new BottomMenuWindow(T3ConsumablesActivity.this, new BottomMenuWindow.OnClickListener() {
                                    @Override
                                    public void onClickMenuOne() {
                                        mPresenter.resetLiquid();
                                    }

                                    @Override
                                    public void onClickCancel() {
                                    }
                                }, getResources().getString(R.string.Reset_prompt));
                                bottomMenuWindow.show(getWindow().getDecorView());
                            } else {
                                // A device with share info gets only a notice, while an unshared
                                // one gets the prompt that can open the update screen.
                                if (T3ConsumablesActivity.this.t3Record.getDeviceShared() != null) {
                                    showShareOtaWindow();
                                } else {
                                    showOtaWindow();
                                }
                            }

                        }
                    },
                    prompt.indexOf(promptTwo),
                    prompt.indexOf(promptTwo) + promptTwo.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            // LinkMovementMethod is what sends taps on the ClickableSpan to its onClick. The
            // transparent highlight stops the tapped span from being tinted.
            tvCalibration.setText(ss);
            tvCalibration.setVisibility(View.GONE);
            tvCalibration.setHighlightColor(Color.TRANSPARENT);
            tvCalibration.setText(ss);
            tvCalibration.setMovementMethod(LinkMovementMethod.getInstance());

            if (relatedProductsInfor != null) {
                if (relatedProductsInfor.getStandard().getT3() != null) {
                    tvTipTitle.setText(handleString(relatedProductsInfor.getStandard().getT3().getPurifyingLiquid().getTitle()));
                    tvTipTips.setText(handleString(relatedProductsInfor.getStandard().getT3().getPurifyingLiquid().getTips()));
                    // The atomizer picture is loaded through the app's shared image loader only
                    // when its URL is non-empty. Otherwise the picture view is hidden.
                    if (relatedProductsInfor.getStandard().getT3().getPurifyingLiquid().getAtomizerPic() != null && relatedProductsInfor.getStandard().getT3().getPurifyingLiquid().getAtomizerPic().length() != 0) {
                        ((BaseApplication) CommonUtils.getAppContext()).getAppComponent().imageLoader().loadImage(CommonUtils.getAppContext(), GlideImageConfig
                                .builder()
                                .url(relatedProductsInfor.getStandard().getT3().getPurifyingLiquid().getAtomizerPic())
                                .imageView(tvTipPic)
                                .build());
                        tvTipPic.setVisibility(View.VISIBLE);
                    } else {
                        tvTipPic.setVisibility(View.GONE);
                    }
                }
                // Same rule as the other types: the buy button shows only with a purifying-liquid
                // share URL.
                if (relatedProductsInfor.getStandard().getT3() != null && relatedProductsInfor.getStandard().getT3().getPurifyingLiquid().getShareUrl() != null) {
                    tvSetNext.setVisibility(View.VISIBLE);
                } else {
                    tvSetNext.setVisibility(View.GONE);
                }
            } else {
                tvSetNext.setVisibility(View.GONE);
            }
            if (t3Record != null) {
                // The isLiquidLack flag picks between the insufficient and adequate texts, along
                // with matching orange or blue colours.
                if (t3Record.getState().isLiquidLack()) {
                    tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_orange));
                    tvConsumableStateLargeTitle.setText(CommonUtils.getApplicationString(R.string.T4_sand_insufficient));
                    tvConsumableStateSmallTitle.setText(CommonUtils.getApplicationString(R.string.T4_liquid_left));
                    rlConsumableState.setBackground(getResources().getDrawable(R.drawable.shape_t4_consumables_red_bg));
                } else {
                    tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_blue));
                    tvConsumableStateLargeTitle.setText(CommonUtils.getApplicationString(R.string.T4_sand_adequate));
                    tvConsumableStateSmallTitle.setText(CommonUtils.getApplicationString(R.string.T4_liquid_left));
                    rlConsumableState.setBackground(getResources().getDrawable(R.drawable.shape_t4_consumables_blue_bg));
                }
            }
        } else if (viewType == 4) {
            // 猫砂盆除臭模块
            llReplaceRecord.setVisibility(View.GONE);
            // Second deodorization layout (type 4): a not-installed icon, an always-orange buy
            // button, and a two-line size-styled title. The record's state is not read here.
            line.setVisibility(View.GONE);
            llPeriodicSubscription.setVisibility(View.GONE);
            tvSetNext.setVisibility(View.VISIBLE);

            tvConsumableStateLargeTitle.setVisibility(View.VISIBLE);
            tvConsumableStateSmallTitle.setVisibility(View.VISIBLE);
            ivConsumableState.setImageResource(R.drawable.t3_consumables_not_install_icon);
            tvSetNext.setText(CommonUtils.getApplicationString(R.string.Buy_k3_liquid));
            tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_orange));

            String promptTwo = getResources().getString(R.string.T3_calibration_prompt_two);
            String prompt = getResources().getString(R.string.T3_calibration_prompt_one, promptTwo);
            SpannableString ss = new SpannableString(prompt);
            ss.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.h2_ota_blue)),
                    prompt.indexOf(promptTwo),
                    prompt.indexOf(promptTwo) + promptTwo.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            ss.setSpan(
                    new ClickableSpan() {
                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getResources().getColor(R.color.h2_ota_blue));
                        }

                        @Override
                        public void onClick(View widget) {
                            if (Double.parseDouble(T3ConsumablesActivity.this.t3Record.getFirmware()) >= 1.445) {
                                BottomMenuWindow bottomMenuWindow = new BottomMenuWindow(T3ConsumablesActivity.this, new BottomMenuWindow.OnClickListener() {
                                    @Override
                                    public void onClickMenuOne() {
                                        mPresenter.resetLiquid();
                                    }

                                    @Override
                                    public void onClickCancel() {
                                    }
                                }, getResources().getString(R.string.Reset_prompt));
                                bottomMenuWindow.show(getWindow().getDecorView());
                            } else {
                                if (T3ConsumablesActivity.this.t3Record.getDeviceShared() != null) {
                                    showShareOtaWindow();
                                } else {
                                    showOtaWindow();
                                }
                            }

                        }
                    },
                    prompt.indexOf(promptTwo),
                    prompt.indexOf(promptTwo) + promptTwo.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            tvCalibration.setText(ss);
            tvCalibration.setVisibility(View.GONE);
            tvCalibration.setHighlightColor(Color.TRANSPARENT);
            tvCalibration.setText(ss);
            tvCalibration.setMovementMethod(LinkMovementMethod.getInstance());

            if (relatedProductsInfor != null) {
                if (relatedProductsInfor.getStandard().getT3() != null) {
                    tvTipTitle.setText(handleString(relatedProductsInfor.getStandard().getT3().getPurifyingLiquid().getTitle()));
                    tvTipTips.setText(handleString(relatedProductsInfor.getStandard().getT3().getPurifyingLiquid().getTips()));
                    if (relatedProductsInfor.getStandard().getT3().getPurifyingLiquid().getAtomizerPic() != null && relatedProductsInfor.getStandard().getT3().getPurifyingLiquid().getAtomizerPic().length() != 0) {
                        ((BaseApplication) CommonUtils.getAppContext()).getAppComponent().imageLoader().loadImage(CommonUtils.getAppContext(), GlideImageConfig
                                .builder()
                                .url(relatedProductsInfor.getStandard().getT3().getPurifyingLiquid().getAtomizerPic())
                                .imageView(tvTipPic)
                                .build());
                        tvTipPic.setVisibility(View.VISIBLE);
                    } else {
                        tvTipPic.setVisibility(View.GONE);
                    }
                }
                if (relatedProductsInfor.getStandard().getT3() != null && relatedProductsInfor.getStandard().getT3().getPurifyingLiquid().getShareUrl() != null) {
                    tvSetNext.setVisibility(View.VISIBLE);
                } else {
                    tvSetNext.setVisibility(View.GONE);
                }
            } else {
                tvSetNext.setVisibility(View.GONE);
            }
            // The title joins two strings with a newline and shrinks each part separately. If top
            // has 12 characters, the 0.85 span covers 0 to 12, the newline sits at 12, and the
            // 0.39 span starts at 13 (the first place bottom is found).
            String top = getResources().getString(R.string.T_Not_Install_Tips);
            String bottom = getResources().getString(R.string.T_Smelly_Module);
            CharSequence mText = top + "\n" + bottom;
            SpannableString spannableString = new SpannableString(mText);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.85f);
            spannableString.setSpan(sizeSpan, spannableString.toString().indexOf(top), spannableString.toString().indexOf(top) + top.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            RelativeSizeSpan sizeSpan03 = new RelativeSizeSpan(0.39f);
            spannableString.setSpan(sizeSpan03, spannableString.toString().indexOf(bottom), spannableString.toString().indexOf(bottom) + bottom.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvConsumableStateLargeTitle.setText(spannableString);
        }
    }

    /**
     * Server texts carry a backslash followed by n instead of a real line break. "a\\nb" becomes
     * "a", a line break, then "b" before it is shown.
     */
    private String handleString(String text) {
        return text.replace("\\n", "\n");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The record is re-read every time the screen returns to the front, so changes made on
        // child screens, such as a reset, show up without restarting it.
        t3Record = BleDeviceUtils.getT3RecordByDeviceId(mDeviceId);
        setupViews(t3Record, viewType);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Every view registered in initViews has a branch here.
        int id = v.getId();
        // Reset button, shown only for type 3. Nothing happens until a device record is cached.
        if (id == R.id.tv_consumable_state_reset) {
            if (t3Record == null) {
                return;
            }
            // Same firmware threshold as the calibration link. Only this path renames the menu's
            // first item to Reset before showing it.
            if (Double.parseDouble(t3Record.getFirmware()) >= 1.445) {
                BottomMenuWindow bottomMenuWindow = new BottomMenuWindow(this, new BottomMenuWindow.OnClickListener() {
                    @Override
                    public void onClickMenuOne() {
                        mPresenter.resetLiquid();
                    }

                    @Override
                    public void onClickCancel() {
                    }
                }, getResources().getString(R.string.Reset_prompt));
                bottomMenuWindow.setMenuOneText(getResources().getString(R.string.Reset));
                bottomMenuWindow.show(getWindow().getDecorView());
            } else {
                if (t3Record.getDeviceShared() != null) {
                    showShareOtaWindow();
                } else {
                    showOtaWindow();
                }
            }
        } else if (id == R.id.ll_clean_record) {
            // Clean records are only reachable from the box layout, since initData hides this row
            // for the other types.
            launchActivity(T4BoxCleanRecordActivity.newIntent(this, mDeviceId, 7));
        } else if (id == R.id.ll_shopping_record) {
            // without product info there is nothing to open
            if (relatedProductsInfor == null) {
                return;
            }
            // Each type maps to a category key for the shopping-record screen, together with that
            // product's share URL. Types 3 and 4 both use the purifying-liquid entry.
            Map<String, String> shoppingEventMap = new HashMap<>();
            if (viewType == 1) {
                shoppingEventMap.put("type", "litter");
                launchActivity(ShoppingRecordActivity.newIntent(this, mDeviceId, "catLitter", relatedProductsInfor.getStandard().getT3().getCatLitter().getShareUrl()));
            } else if (viewType == 2) {
                shoppingEventMap.put("type", "box");
                launchActivity(ShoppingRecordActivity.newIntent(this, mDeviceId, "garbageBag", relatedProductsInfor.getStandard().getT3().getUrinal().getShareUrl()));
            } else if (viewType == 3) {
                shoppingEventMap.put("type", "deodorization");
                launchActivity(ShoppingRecordActivity.newIntent(this, mDeviceId, "purifyLiquid", relatedProductsInfor.getStandard().getT3().getPurifyingLiquid().getShareUrl()));
            } else if (viewType == 4) {
                shoppingEventMap.put("type", "deodorization");
                launchActivity(ShoppingRecordActivity.newIntent(this, mDeviceId, "purifyLiquid", relatedProductsInfor.getStandard().getT3().getPurifyingLiquid().getShareUrl()));
            }
        } else if (id == R.id.tv_periodic_subscription) {
            //通用端内web
            launchActivity(WebviewActivity.newIntent(this, "", relatedProductsInfor.getStandard().getT3().getCatLitter().getSubscribeUrl()));
        } else if (id == R.id.tv_periodic_subscription_explain) {
            //通用端内web--猫砂定期预购说明
            launchActivity(WebviewActivity.newIntent(this, "", ApiTools.getWebUrlByKey("periodic_subscription_explain")));
        } else if (id == R.id.ib_back) {
            // Closes this screen through the base activity.
            killMyself();
        } else if (id == R.id.tv_replace_guide) {
            // The guide gets the product info and type so it can show the matching consumable. The
            // info may be null here.
            launchActivity(T3ReplaceGuideActivity.newIntent(this, mDeviceId, relatedProductsInfor, viewType));
        } else if (id == R.id.rl_consumable_state || id == R.id.tv_buy || id == R.id.tv_set_next) {
            //商城页面
            if (relatedProductsInfor == null) {
                return;
            }
            // Sends the product's share URL and its URL type to the mall helper. Types 3 and 4
            // both open the purifying-liquid product.
            if (viewType == 1) {
                //猫砂
                MallUtils.goToWebOrProductDetail(this, relatedProductsInfor.getStandard().getT3().getCatLitter().getShareUrl(),
                        relatedProductsInfor.getStandard().getT3().getCatLitter().getUrlType());
            } else if (viewType == 2) {
                //垃圾箱
                MallUtils.goToWebOrProductDetail(this, relatedProductsInfor.getStandard().getT3().getUrinal().getShareUrl(),
                        relatedProductsInfor.getStandard().getT3().getUrinal().getUrlType());
            } else if (viewType == 3) {
                //环境模块
                MallUtils.goToWebOrProductDetail(this, relatedProductsInfor.getStandard().getT3().getPurifyingLiquid().getShareUrl(),
                        relatedProductsInfor.getStandard().getT3().getPurifyingLiquid().getUrlType());
            } else if (viewType == 4) {
                //环境模块
                MallUtils.goToWebOrProductDetail(this, relatedProductsInfor.getStandard().getT3().getPurifyingLiquid().getShareUrl(),
                        relatedProductsInfor.getStandard().getT3().getPurifyingLiquid().getUrlType());
            }
        }
    }

    /**
     * Runs for every RefreshRecord posted on the event bus and asks the presenter to reload the
     * clean record. setupCleanRecord is the view method that shows a clean record result.
     */
    @Subscriber
    public void refreshRecord(RefreshRecord refreshRecord) {
        mPresenter.getCleanRecord();
    }

    /**
     * A null last date clears the label. Otherwise the localized prefix is followed directly by
     * the date string.
     */
    @Override
    public void setupShoppingRecord(ShoppingRecord shoppingRecord) {
        if (shoppingRecord.getLastRecordDate() == null) {
            tvShoppingRecord.setText("");
        } else {
            tvShoppingRecord.setText(getResources().getString(R.string.Last_buy) + shoppingRecord.getLastRecordDate());
        }

    }

    /**
     * An empty or null date blanks the clean-record label. Otherwise the label shows the
     * Last_clean prefix followed by the date.
     */
    @Override
    public void setupCleanRecord(CleanRecordResult cleanRecordResult) {
        if (TextUtils.isEmpty(cleanRecordResult.getLastRecordDate())) {
            tvCleanRecord.setText("");
        } else {
            tvCleanRecord.setText(CommonUtils.getApplicationString(R.string.Last_clean) + cleanRecordResult.getLastRecordDate());
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Only delegates to the base activity, whose setup then calls setupActivityComponent,
        // initView and initData.
        super.onCreate(savedInstanceState);
    }


    /**
     * Shown to an unshared device whose firmware is below the threshold. Confirming opens the OTA
     * settings screen for this device, while back and cancel only close the window.
     */
    public void showOtaWindow() {

        OtaPromptWindow otaPromptWindow = new OtaPromptWindow(this, getResources().getString(R.string.Ota_prompt), getResources().getString(R.string.Update_right_now),
                getResources().getString(R.string.Cancel), new OtaPromptWindow.OnClickListener() {
            @Override
            public void onConfirm() {
                launchActivity(T3SettingOtaActivity.newIntent(T3ConsumablesActivity.this, mDeviceId));
            }

            @Override
            public void onBack() {
            }

            @Override
            public void onCancel() {
            }

        }, true);
        otaPromptWindow.show(getWindow().getDecorView());
    }

    /**
     * Shared devices get this notice alone, with no action that opens the update screen.
     */
    public void showShareOtaWindow() {

        NewIKnowWindow newIKnowWindow = new NewIKnowWindow(this, null, getResources().getString(R.string.Ota_prompt_share), null);
        newIKnowWindow.show(getWindow().getDecorView());
    }
}
