/*
 * Shows the status of one consumable of a litter-box device and its linked accessory, and lets the
 * user buy, reset, calibrate or open record screens for it. An integer view type from 1 to 4 picks
 * which consumable is shown. The device id, view type and product info arrive in the intent built
 * by newIntent, and the same keys carry them through the saved-instance bundle when the activity
 * is recreated. On each resume the record is reloaded from T4Utils and setupViews rebuilds every
 * section for the current type, while the presenter fills the record labels through the
 * setup*Record callbacks. Clicks from all wired views go to one onClick that branches on view id
 * and then on viewType, and two event-bus subscribers close the screen or refresh the clean
 * record.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.tordaviaBleDevice.ReplaceRecordActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ShoppingRecordActivity;
import com.tordavia.android.activities.tordaviaBleDevice.k3.K3SettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.k3.utils.K3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.k3.widget.K3BatteryWindow;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ReplaceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ShoppingRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t4.component.DaggerT4ConsumablesComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4ConsumablesContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.CleanRecordResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.K3AssociateEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RefreshRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4ConsumablesModule;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4ConsumablesPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BottomMenuWindow;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import java.util.HashMap;

import org.simple.eventbus.Subscriber;

/**
 * Serves as the presenter's view, as the click listener for its own widgets and as the tip
 * listener of the battery popup, so all three paths end in methods of this one class.
 */
public class T4ConsumablesActivity extends BaseActivity<T4ConsumablesPresenter> implements T4ConsumablesContract.View, K3BatteryWindow.TipClickListener, View.OnClickListener {
    /**
     * Device whose record, family and products are shown; it is 0 when neither the saved bundle
     * nor the intent carries it.
     */
    private long mDeviceId;
    ImageButton ibBack;
    ImageButton ibSetting;

    TextView tvSetting;
    TextView toolbarTitle;
    AutoToolbar toolbar;
    ImageView ivConsumableState;
    TextView tvConsumableStateLargeTitle;
    TextView tvConsumableStateReset;
    LinearLayout llLargeTitle;
    TextView tvConsumableStateSmallTitle;
    TextView tvBatteryAmount;
    TextView tvTestTime;
    LinearLayout llBatteryStatus;
    TextView tvUnlink;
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
    TextView tvShoppingRecord;
    LinearLayout llReplaceRecord;
    LinearLayout llShoppingRecord;
    TextView tvCleanRecord;
    LinearLayout llCleanRecord;
    View lineClean;
    TextView tvCalibration;
    RelativeLayout rlBtn;
    NestedScrollView nsvRoot;
    /**
     * Snapshot of the device's record, replaced on every onResume and on every setupViews call;
     * click handlers read the linked K3 id from it.
     */
    private T4Record t4Record;
    /**
     * 1-猫砂  2-集便袋  3-净化液  4-除臭套件
     */
    private int viewType;
    /**
     * Family that owns the device, or the current family when the lookup by device finds none.
     */
    private FamilyInfor familyInfor;
    /**
     * Kept so onConfirmClick can dismiss the popup opened by showBatteryWindow; it stays null
     * until the battery label is tapped.
     */
    private K3BatteryWindow k3BatteryWindow;
    /**
     * Per-consumable titles, tips, shop links and subscription links; when it is null, buy buttons
     * stay hidden and buy clicks return early.
     */
    private RelatedProductsInfor relatedProductsInfor;
    /**
     * Binds each widget by its layout id and registers this activity as the click listener for the
     * views that onClick handles. Views not listed here, such as tvSetting and the toolbar, get no
     * listener. This must run before any view field is touched, which is why initData calls it
     * first.
     */
    private void initViews() {
        ibBack = (ImageButton) this.findViewById(R.id.ib_back);
        ibSetting = (ImageButton) this.findViewById(R.id.ib_setting);
        tvSetting = (TextView) this.findViewById(R.id.tv_setting);
        toolbarTitle = (TextView) this.findViewById(R.id.toolbar_title);
        toolbar = (AutoToolbar) this.findViewById(R.id.toolbar);
        ivConsumableState = (ImageView) this.findViewById(R.id.iv_consumable_state);
        tvConsumableStateLargeTitle = (TextView) this.findViewById(R.id.tv_consumable_state_large_title);
        tvConsumableStateReset = (TextView) this.findViewById(R.id.tv_consumable_state_reset);
        llLargeTitle = (LinearLayout) this.findViewById(R.id.ll_large_title);
        tvConsumableStateSmallTitle = (TextView) this.findViewById(R.id.tv_consumable_state_small_title);
        tvBatteryAmount = (TextView) this.findViewById(R.id.tv_battery_amount);
        tvTestTime = (TextView) this.findViewById(R.id.tv_test_time);
        llBatteryStatus = (LinearLayout) this.findViewById(R.id.ll_battery_status);
        tvUnlink = (TextView) this.findViewById(R.id.tv_unlink);
        rlState = (RelativeLayout) this.findViewById(R.id.rl_state);
        rlConsumableState = (RelativeLayout) this.findViewById(R.id.rl_consumable_state);
        tvTipTitle = (TextView) this.findViewById(R.id.tv_tip_title);
        tvTipTips = (TextView) this.findViewById(R.id.tv_tip_tips);
        llTip = (LinearLayout) this.findViewById(R.id.ll_tip);
        tvReplaceGuide = (TextView) this.findViewById(R.id.tv_replace_guide);
        llReplaceGuide = (LinearLayout) this.findViewById(R.id.ll_replace_guide);
        tvSetNext = (TextView) this.findViewById(R.id.tv_set_next);
        tvPeriodicSubscription = (TextView) this.findViewById(R.id.tv_periodic_subscription);
        tvPeriodicSubscriptionExplain = (ImageView) this.findViewById(R.id.tv_periodic_subscription_explain);
        tvBuy = (TextView) this.findViewById(R.id.tv_buy);
        llPeriodicSubscription = (LinearLayout) this.findViewById(R.id.ll_periodic_subscription);
        tvReplaceRecord = (TextView) this.findViewById(R.id.tv_replace_record);
        line = (View) this.findViewById(R.id.line);
        tvShoppingRecord = (TextView) this.findViewById(R.id.tv_shopping_record);
        llReplaceRecord = (LinearLayout) this.findViewById(R.id.ll_replace_record);
        llShoppingRecord = (LinearLayout) this.findViewById(R.id.ll_shopping_record);
        tvCleanRecord = (TextView) this.findViewById(R.id.tv_clean_record);
        llCleanRecord = (LinearLayout) this.findViewById(R.id.ll_clean_record);
        lineClean = (View) this.findViewById(R.id.line_clean);
        tvCalibration = (TextView) this.findViewById(R.id.tv_calibration);
        rlBtn = (RelativeLayout) this.findViewById(R.id.rl_btn);
        nsvRoot = (NestedScrollView) this.findViewById(R.id.nsv_root);

        // Every id registered below needs a matching branch in onClick, or a tap on that view does
        // nothing.
        tvBatteryAmount.setOnClickListener(this);
        llCleanRecord.setOnClickListener(this);
        llShoppingRecord.setOnClickListener(this);
        llReplaceRecord.setOnClickListener(this);
        tvPeriodicSubscription.setOnClickListener(this);
        tvPeriodicSubscriptionExplain.setOnClickListener(this);
        tvBuy.setOnClickListener(this);
        ibBack.setOnClickListener(this);
        tvConsumableStateReset.setOnClickListener(this);
        tvUnlink.setOnClickListener(this);
        tvReplaceGuide.setOnClickListener(this);
        tvSetNext.setOnClickListener(this);
        ibSetting.setOnClickListener(this);
        rlConsumableState.setOnClickListener(this);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerT4ConsumablesComponent.builder()
                .appComponent(appComponent)
                .t4ConsumablesModule(new T4ConsumablesModule(this))
                .build()
                .inject(this);

    }

    /**
     * Packs the device id, view type and product info as extras. The key strings must match the
     * ones read in initData and written in onSaveInstanceState. The product info is read back with
     * getSerializableExtra, so it travels as a Serializable.
     */
    public static Intent newIntent(Context context, long deviceId, int viewType, RelatedProductsInfor relatedProductsInfor) {
        Intent intent = new Intent(context, T4ConsumablesActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_T4_VIEW_TYPE", viewType);
        intent.putExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
        return intent;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t4_consumables;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putInt("com.tordavia.android.EXTRA_T4_VIEW_TYPE", viewType);
        outState.putSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            viewType = savedInstanceState.getInt("com.tordavia.android.EXTRA_T4_VIEW_TYPE");
            relatedProductsInfor = (RelatedProductsInfor) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            viewType = getIntent().getIntExtra("com.tordavia.android.EXTRA_T4_VIEW_TYPE", 0);
            relatedProductsInfor = (RelatedProductsInfor) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        }
        // Looks the family up through the device first and falls back to the current family only
        // when that lookup returns null.
        familyInfor = FamilyUtils.getInstance().getFamilyInforThroughDevice(this, mDeviceId, 15);
        if (familyInfor == null) {
            familyInfor = FamilyUtils.getInstance().getCurrentFamilyInfo(this);
        }
        // Loads the record early so the field is set before any click; onResume loads it again and
        // rebuilds the views.
        t4Record = T4Utils.getOrCreateT4RecordByDeviceId(mDeviceId);
        // The next button starts visible only when product info exists; setupViews later narrows
        // this per consumable.
        if (relatedProductsInfor != null) {
            //有数据 则可以隐藏显示
            tvSetNext.setVisibility(View.VISIBLE);
        } else {
            tvSetNext.setVisibility(View.GONE);
        }
        // Generic title that stays until setupViews sets the title for the consumable type.
        setTitle(getResources().getString(R.string.Settings));
        // Hands the id and type to the presenter before any presenter request is made from this
        // screen.
        mPresenter.initParams(mDeviceId, viewType);
        //购买记录 隐藏
        llShoppingRecord.setVisibility(View.GONE);
        // While the scroll view can still move down, content runs under the bottom button bar
        // rlBtn, so the bar gets a white background; once the bottom is reached it turns
        // transparent.
        nsvRoot.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (nsvRoot.canScrollVertically(1)) {
                    rlBtn.setBackgroundResource(R.drawable.solid_weight_white_bg);
                } else {
                    rlBtn.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });


    }

    @Override
    public void setupViews(T4Record t4Record, int viewType) {
        this.t4Record = t4Record;
        tvCalibration.setVisibility(View.GONE);
        if (viewType == 1) {//猫砂
            llReplaceGuide.setVisibility(View.GONE);
            tvCalibration.setVisibility(View.GONE);

            // Finds the highlighted phrase inside the formatted prompt and marks it blue and
            // clickable. If a translation leaves the phrase out, indexOf returns -1 and no span is
            // added, so the plain text is shown.
            String target = getResources().getString(R.string.T4_calibration_prompt_two);
            String targetString = getResources().getString(R.string.T4_calibration_prompt_three, target);
            SpannableString styledText = new SpannableString(targetString);
            if (targetString.indexOf(target) != -1) {
                styledText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.h2_ota_blue)), targetString.indexOf(target), targetString.indexOf(target) + target.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                styledText.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.h2_ota_blue));
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        // Branches on the activity's viewType field at click time, not on the
                        // parameter passed to setupViews: 1 opens litter calibration and 4 resets
                        // the deodorant through the presenter.
                        if (T4ConsumablesActivity.this.viewType == 1) {
                            HashMap<String, String> contents = new HashMap<>();
                            launchActivity(T4CalibrateLitterActivity.newIntent(T4ConsumablesActivity.this, mDeviceId));
                        } else if (T4ConsumablesActivity.this.viewType == 4) {
                            HashMap<String, String> contents = new HashMap<>();
                            //重置
                            mPresenter.deodorantReset();
                        }
                    }
                }, targetString.indexOf(target), targetString.indexOf(target) + target.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvCalibration.setText(styledText);
            // A transparent highlight stops the link from drawing a colored box while it is
            // pressed.
            tvCalibration.setHighlightColor(Color.TRANSPARENT);
            tvCalibration.setText(styledText);
            //设置该属性后使得可以点击
            tvCalibration.setMovementMethod(LinkMovementMethod.getInstance());
            llCleanRecord.setVisibility(View.GONE);
            lineClean.setVisibility(View.GONE);
            llReplaceRecord.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            ibSetting.setVisibility(View.INVISIBLE);
            tvConsumableStateLargeTitle.setVisibility(View.VISIBLE);
            tvConsumableStateReset.setVisibility(View.GONE);
            tvConsumableStateSmallTitle.setVisibility(View.GONE);
            llBatteryStatus.setVisibility(View.GONE);
            tvUnlink.setVisibility(View.GONE);
            setTitle(getResources().getString(R.string.Toilet_cat_litter));
            ivConsumableState.setImageResource(R.drawable.consumables_litter_icon);
            tvSetNext.setText(getResources().getString(R.string.Buy_immediately));
            // The buy button needs product info, a T4 section and a litter share URL; without
            // product info it is hidden.
            if (relatedProductsInfor != null) {
                if (relatedProductsInfor.getStandard().getT4() != null) {
                    tvTipTitle.setText(handleString(relatedProductsInfor.getStandard().getT4().getCatLitter().getTitle()));
                    tvTipTips.setText(handleString(relatedProductsInfor.getStandard().getT4().getCatLitter().getTips()));
                }
                if (relatedProductsInfor.getStandard().getT4() != null && relatedProductsInfor.getStandard().getT4().getCatLitter().getShareUrl() != null) {
                    tvSetNext.setVisibility(View.VISIBLE);
                } else {
                    tvSetNext.setVisibility(View.GONE);
                }
            } else {
                tvSetNext.setVisibility(View.GONE);
            }


            if (t4Record != null) {
                // Sand status 3 shows the insufficient text with an orange button, 2 shows the low
                // text with a blue button, and any other value shows the normal text on a blue
                // card. Statuses 3 and 2 both use the red card.
                if (t4Record.getState().getSandStatus() == 3) {
                    tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_orange));
                    tvConsumableStateLargeTitle.setText(CommonUtils.getApplicationString(R.string.T4_sand_insufficient));
                    tvConsumableStateReset.setText(CommonUtils.getApplicationString(R.string.Litter_adjust));
                    rlConsumableState.setBackground(getResources().getDrawable(R.drawable.shape_t4_consumables_red_bg));
                } else if (t4Record.getState().getSandStatus() == 2) {
                    tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_blue));
                    tvConsumableStateLargeTitle.setText(CommonUtils.getApplicationString(R.string.T4_sand_low));
                    tvConsumableStateReset.setText(CommonUtils.getApplicationString(R.string.Litter_adjust));
                    rlConsumableState.setBackground(getResources().getDrawable(R.drawable.shape_t4_consumables_red_bg));
                } else {
                    tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_blue));
                    tvConsumableStateLargeTitle.setText(CommonUtils.getApplicationString(R.string.Pet_state_normal));
                    tvConsumableStateReset.setText(CommonUtils.getApplicationString(R.string.Litter_adjust));
                    rlConsumableState.setBackground(getResources().getDrawable(R.drawable.shape_t4_consumables_blue_bg));
                }
                //非中文时候 字号修改为20
                if (!"zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlState.getLayoutParams();
                    params.leftMargin = ArmsUtils.dip2px(CommonUtils.getAppContext(), 10);
                    tvConsumableStateLargeTitle.setTextSize(20);
                    tvConsumableStateReset.setTextSize(11);
                }
            }
            //分享链接  订阅链接 都为空时不显示
            if (relatedProductsInfor != null && relatedProductsInfor.getStandard() != null && relatedProductsInfor.getStandard().getT4() != null && !TextUtils.isEmpty(relatedProductsInfor.getStandard().getT4().getCatLitter().getSubscribeUrl())) {
                llPeriodicSubscription.setVisibility(View.VISIBLE);
            } else {
                llPeriodicSubscription.setVisibility(View.INVISIBLE);
            }

            // Runs after the null check above and decides the final visibility: an empty share URL
            // now hides the buy button but keeps its space.
            if (relatedProductsInfor != null && relatedProductsInfor.getStandard() != null && relatedProductsInfor.getStandard().getT4() != null && !TextUtils.isEmpty(relatedProductsInfor.getStandard().getT4().getCatLitter().getShareUrl())) {
                tvSetNext.setVisibility(View.VISIBLE);
            } else {
                tvSetNext.setVisibility(View.INVISIBLE);
            }

        } else if (viewType == 2) {
            // The waste box is the only type that shows the replace guide and the clean record
            // row.
            llReplaceGuide.setVisibility(View.VISIBLE);
            llCleanRecord.setVisibility(View.VISIBLE);
            lineClean.setVisibility(View.VISIBLE);
            llReplaceRecord.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            llPeriodicSubscription.setVisibility(View.GONE);
            tvSetNext.setVisibility(View.VISIBLE);
            ibSetting.setVisibility(View.INVISIBLE);
            tvConsumableStateLargeTitle.setVisibility(View.VISIBLE);
            tvConsumableStateReset.setVisibility(View.GONE);
            tvConsumableStateSmallTitle.setVisibility(View.GONE);
            llBatteryStatus.setVisibility(View.GONE);
            tvUnlink.setVisibility(View.GONE);
            // Type code 2 selects a different box image.
            if (t4Record.getTypeCode() == 2) {
                ivConsumableState.setImageResource(R.drawable.t4_2_consumables_box_icon);
            } else {
                ivConsumableState.setImageResource(R.drawable.t4_consumables_box_icon);
            }
            tvSetNext.setText(CommonUtils.getApplicationString(R.string.Purchase_packet));
            if (relatedProductsInfor != null) {
                if (relatedProductsInfor.getStandard().getT4() != null) {
                    tvTipTitle.setText(handleString(relatedProductsInfor.getStandard().getT4().getUrinal().getTitle()));
                    tvTipTips.setText(handleString(relatedProductsInfor.getStandard().getT4().getUrinal().getTips()));
                }
                if (relatedProductsInfor.getStandard().getT4() != null && relatedProductsInfor.getStandard().getT4().getUrinal().getShareUrl() != null) {
                    tvSetNext.setVisibility(View.VISIBLE);
                } else {
                    tvSetNext.setVisibility(View.GONE);
                }
            } else {
                tvSetNext.setVisibility(View.GONE);
            }
            setTitle(getResources().getString(R.string.Box));
            if (t4Record != null) {
                // For type code 2 a box state of 0 shows the not-installed message, and the full
                // check is skipped. Otherwise a full box gives the red card with an orange button,
                // and any other box gives the normal text on blue.
                if (t4Record.getTypeCode() == 2 && t4Record.getState().getBoxState() == 0) {
                    tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_orange));
                    tvConsumableStateLargeTitle.setText(CommonUtils.getApplicationString(R.string.T_Not_Install_Tips));
                    rlConsumableState.setBackground(getResources().getDrawable(R.drawable.shape_t4_consumables_red_bg));
                } else {
                    if (t4Record.getState().isBoxFull()) {
                        tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_orange));
                        tvConsumableStateLargeTitle.setText(CommonUtils.getApplicationString(R.string.Box_full));
                        rlConsumableState.setBackground(getResources().getDrawable(R.drawable.shape_t4_consumables_red_bg));
                    } else {
                        tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_blue));
                        tvConsumableStateLargeTitle.setText(CommonUtils.getApplicationString(R.string.Pet_state_normal));
                        rlConsumableState.setBackground(getResources().getDrawable(R.drawable.shape_t4_consumables_blue_bg));
                    }

                }

            }

        } else if (viewType == 3) {//净化液
            llReplaceGuide.setVisibility(View.GONE);
            tvCalibration.setVisibility(View.GONE);

            // Same clickable-phrase construction as the litter branch but with a different prompt.
            // A tap opens a bottom menu with the reset prompt, and only its first option sends the
            // control command through the presenter; cancel does nothing.
            String target = getResources().getString(R.string.T4_calibration_prompt_two);
            String targetString = getResources().getString(R.string.T4_calibration_prompt_one, target);
            SpannableString styledText1 = new SpannableString(targetString);
            if (targetString.indexOf(target) != -1) {
                styledText1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.h2_ota_blue)), targetString.indexOf(target), targetString.indexOf(target) + target.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                styledText1.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.h2_ota_blue));
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        BottomMenuWindow bottomMenuWindow = new BottomMenuWindow(T4ConsumablesActivity.this, new BottomMenuWindow.OnClickListener() {
                            @Override
                            public void onClickMenuOne() {
                                mPresenter.controlDevice(mDeviceId, 8, 1);
                            }

                            @Override
                            public void onClickCancel() {

                            }
                        }, getResources().getString(R.string.Reset_prompt));
                        bottomMenuWindow.show(getWindow().getDecorView());
                    }
                }, targetString.indexOf(target), targetString.indexOf(target) + target.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvCalibration.setText(styledText1);
            tvCalibration.setHighlightColor(Color.TRANSPARENT);
            tvCalibration.setText(styledText1);
            //设置该属性后使得可以点击
            tvCalibration.setMovementMethod(LinkMovementMethod.getInstance());
            llCleanRecord.setVisibility(View.GONE);
            lineClean.setVisibility(View.GONE);
            llReplaceRecord.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            llPeriodicSubscription.setVisibility(View.GONE);
            tvSetNext.setVisibility(View.VISIBLE);
            // The settings icon carries a notification flag when a K3 is linked and
            // DeviceCenterUtils reports that it needs an OTA update.
            if (t4Record.getK3Record() != null && DeviceCenterUtils.isK3NeedOtaById(t4Record.getK3Record().getDeviceId())) {
                ibSetting.setImageResource(R.drawable.black_setting_with_notify_flag);
            } else {
                ibSetting.setImageResource(R.drawable.black_setting_icon);
            }
            // Shared devices lose the settings button entirely, so their settings screens cannot
            // be opened from here.
            if (t4Record.getDeviceShared() != null) {
                //共享 设置按钮隐藏
                ibSetting.setVisibility(View.GONE);
            } else {
                ibSetting.setVisibility(View.VISIBLE);
            }
            tvConsumableStateLargeTitle.setVisibility(View.VISIBLE);
            tvConsumableStateReset.setVisibility(View.VISIBLE);
            tvConsumableStateSmallTitle.setVisibility(View.GONE);
            llBatteryStatus.setVisibility(View.VISIBLE);
            // A transparent background lets the battery row blend into the state card behind it.
            llBatteryStatus.setBackgroundColor(Color.TRANSPARENT);
            tvUnlink.setVisibility(View.GONE);
            ivConsumableState.setImageResource(R.drawable.consumables_liquid_icon);
            tvSetNext.setText(getResources().getString(R.string.Buy_immediately));
            tvSetNext.setText(CommonUtils.getApplicationString(R.string.Buy_k3_liquid));
            if (relatedProductsInfor != null) {
                if (relatedProductsInfor.getStandard().getT4() != null) {
                    tvTipTitle.setText(handleString(relatedProductsInfor.getStandard().getT4().getPurifyingLiquid().getTitle()));
                    tvTipTips.setText(handleString(relatedProductsInfor.getStandard().getT4().getPurifyingLiquid().getTips()));
                }
                if (relatedProductsInfor.getStandard().getT4() != null && relatedProductsInfor.getStandard().getT4().getPurifyingLiquid().getShareUrl() != null) {
                    tvSetNext.setVisibility(View.VISIBLE);
                } else {
                    tvSetNext.setVisibility(View.GONE);
                }
            } else {
                tvSetNext.setVisibility(View.GONE);
            }

            setTitle(CommonUtils.getApplicationString(R.string.K3_name_default));

            if (t4Record != null) {
                // Lacking liquid shows the insufficient text on a red card, otherwise the adequate
                // text on blue. The small title gets its text but stays hidden.
                if (t4Record.getState().isLiquidLack()) {
                    tvConsumableStateLargeTitle.setText(getResources().getString(R.string.T4_sand_insufficient));
                    tvConsumableStateSmallTitle.setText(getResources().getString(R.string.T4_liquid_left));
                    rlConsumableState.setBackground(getResources().getDrawable(R.drawable.shape_t4_consumables_red_bg));
                } else {
                    tvConsumableStateLargeTitle.setText(getResources().getString(R.string.T4_sand_adequate));
                    tvConsumableStateSmallTitle.setText(getResources().getString(R.string.T4_liquid_left));
                    rlConsumableState.setBackground(getResources().getDrawable(R.drawable.shape_t4_consumables_blue_bg));
                }
                //设置电量
                if (t4Record.getK3Record() != null) {
                    // The label is the formatted battery string followed by "% >"; for a battery
                    // of 15 the "15" is placed through the format resource.
                    tvBatteryAmount.setText(getResources().getString(R.string.Battery_left_format, String.valueOf(t4Record.getK3Record().getBattery())) + "% >");
                    // A battery of 0 forces the red card even when the liquid is adequate.
                    if (t4Record.getK3Record().getBattery() == 0) {
                        rlConsumableState.setBackground(getResources().getDrawable(R.drawable.shape_t4_consumables_red_bg));
                    }
                    if (t4Record.getK3Record().getBattery() < 20) {

                        // Below 20 the digits turn red. The span starts at the first match of the
                        // battery digits in the label and spans their length plus one, so for 15
                        // it covers "15" and the character right after it.
                        SpannableString styledText = new SpannableString(tvBatteryAmount.getText().toString());
                        styledText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.w5_home_red)), tvBatteryAmount.getText().toString().indexOf(String.valueOf(t4Record.getK3Record().getBattery())), tvBatteryAmount.getText().toString().indexOf(String.valueOf(t4Record.getK3Record().getBattery())) + String.valueOf(t4Record.getK3Record().getBattery()).length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvBatteryAmount.setText(styledText);
                    } else if (t4Record.getK3Record().getBattery() >= 40 && t4Record.getK3Record().getBattery() >= 60 && t4Record.getK3Record().getBattery() >= 80 && t4Record.getK3Record().getBattery() >= 100) {

                        t4Record.getK3Record().getBattery();
                    }
                }
            }

        } else if (viewType == 4) {
            llCleanRecord.setVisibility(View.GONE);
            lineClean.setVisibility(View.GONE);
            llReplaceRecord.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            // As with the liquid type, a shared device hides the settings button.
            if (t4Record.getDeviceShared() != null) {
                //共享 设置按钮隐藏
                ibSetting.setVisibility(View.GONE);
            } else {
                ibSetting.setVisibility(View.VISIBLE);
            }
            llPeriodicSubscription.setVisibility(View.GONE);
            tvConsumableStateLargeTitle.setVisibility(View.VISIBLE);
            tvConsumableStateReset.setVisibility(View.VISIBLE);
            tvConsumableStateSmallTitle.setVisibility(View.GONE);
            llBatteryStatus.setVisibility(View.GONE);
            tvUnlink.setVisibility(View.GONE);

            setTitle(getResources().getString(R.string.Deodoration_block));
            ivConsumableState.setImageResource(R.drawable.consumables_block_icon);
            tvSetNext.setText(getResources().getString(R.string.Buy_immediately));

            if (relatedProductsInfor != null) {
                // Tips and the buy button need a deodorant section under T4; without it the button
                // is hidden and the tip texts stay as they were.
                if (relatedProductsInfor.getStandard().getT4() != null && relatedProductsInfor.getStandard().getT4().getDeodorant() != null) {
                    if (relatedProductsInfor.getStandard().getT4().getDeodorant() != null) {
                        tvTipTitle.setText(handleString(relatedProductsInfor.getStandard().getT4().getDeodorant().getTitle()));
                        tvTipTips.setText(handleString(relatedProductsInfor.getStandard().getT4().getDeodorant().getTips()));
                    }
                    if (relatedProductsInfor.getStandard().getT4().getDeodorant().getShareUrl() != null) {
                        tvSetNext.setVisibility(View.VISIBLE);
                    } else {
                        tvSetNext.setVisibility(View.GONE);
                    }
                } else {
                    tvSetNext.setVisibility(View.GONE);
                }
            } else {
                tvSetNext.setVisibility(View.GONE);
            }

            if (t4Record != null) {
                // Zero or fewer days left show "0" with the singular unit on a red card. From 1 to
                // 9 days the button is orange, and from 10 up it is blue. The plural unit is used
                // only above 1: 5 shows "5" with Unit_days and an orange button, 1 shows Unit_day,
                // 12 shows a blue button.
                if (t4Record.getState().getDeodorantLeftDays() <= 0) {
                    tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_orange));
                    tvConsumableStateLargeTitle.setText((t4Record.getState().getDeodorantLeftDays() > 0 ? t4Record.getState().getDeodorantLeftDays() : 0) + "" + getString((t4Record.getState().getDeodorantLeftDays() > 1 ? R.string.Unit_days : R.string.Unit_day)));
                    tvConsumableStateReset.setText(CommonUtils.getApplicationString(R.string.Reset));
                    rlConsumableState.setBackground(getResources().getDrawable(R.drawable.shape_t4_consumables_red_bg));
                } else {
                    if (t4Record.getState().getDeodorantLeftDays() <= 9) {
                        tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_orange));
                    } else {
                        tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_blue));
                    }

                    tvConsumableStateLargeTitle.setText((t4Record.getState().getDeodorantLeftDays() > 0 ? t4Record.getState().getDeodorantLeftDays() : 0) + "" + getString((t4Record.getState().getDeodorantLeftDays() > 1 ? R.string.Unit_days : R.string.Unit_day)));
                    tvConsumableStateReset.setText(CommonUtils.getApplicationString(R.string.Reset));
                    rlConsumableState.setBackground(getResources().getDrawable(R.drawable.shape_t4_consumables_blue_bg));
                }
                //非中文时候 字号修改为20
                if (!"zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlState.getLayoutParams();
                    params.leftMargin = ArmsUtils.dip2px(CommonUtils.getAppContext(), 10);
                    tvConsumableStateLargeTitle.setTextSize(20);
                    tvConsumableStateReset.setTextSize(11);
                }
            }


        }

    }

    @Override
    public void setupShoppingRecord(ShoppingRecord shoppingRecord) {
        if (shoppingRecord.getLastRecordDate() == null) {
            tvShoppingRecord.setText("");
        } else {
            tvShoppingRecord.setText(getResources().getString(R.string.Last_buy) + shoppingRecord.getLastRecordDate());
        }

    }

    @Override
    public void setupReplaceRecord(ReplaceRecord replaceRecord) {
        if (replaceRecord.getLastRecordDate() == null) {
            tvReplaceRecord.setText("");
        } else {
            tvReplaceRecord.setText(getResources().getString(R.string.Last_replace) + replaceRecord.getLastRecordDate());
        }
    }

    @Override
    public void setupCleanRecord(CleanRecordResult cleanRecordResult) {
        if (TextUtils.isEmpty(cleanRecordResult.getLastRecordDate())) {
            tvCleanRecord.setText("");
        } else {
            tvCleanRecord.setText(CommonUtils.getApplicationString(R.string.Last_clean) + cleanRecordResult.getLastRecordDate());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        t4Record = T4Utils.getOrCreateT4RecordByDeviceId(mDeviceId);
        setupViews(t4Record, viewType);
        if (viewType == 4) {
            mPresenter.getConsumablesRecord(0, 15, "deodorant");
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_battery_amount) {
            showBatteryWindow();
        } else if (view.getId() == R.id.ll_clean_record) {
            launchActivity(T4BoxCleanRecordActivity.newIntent(this, mDeviceId, 15));
        } else if (view.getId() == R.id.ll_shopping_record) {
            // Needs product info with a standard section. Each type passes its own record category
            // and its own share URL to the shopping record screen.
            if (relatedProductsInfor != null && relatedProductsInfor.getStandard() != null) {
                HashMap<String, String> contents = new HashMap<>();
                if (viewType == 1) {
                    contents.put("type", "litter");
                    launchActivity(ShoppingRecordActivity.newIntent(this, mDeviceId, "catLitter", relatedProductsInfor.getStandard().getT4().getCatLitter().getShareUrl()));
                } else if (viewType == 2) {
                    contents.put("type", "box");
                    launchActivity(ShoppingRecordActivity.newIntent(this, mDeviceId, "garbageBag", relatedProductsInfor.getStandard().getT4().getUrinal().getShareUrl()));
                } else if (viewType == 3) {
                    contents.put("type", "deodorization");
                    launchActivity(ShoppingRecordActivity.newIntent(this, mDeviceId, "purifyLiquid", relatedProductsInfor.getStandard().getT4().getPurifyingLiquid().getShareUrl()));
                } else if (viewType == 4) {
                    contents.put("type", "block");
                    launchActivity(ShoppingRecordActivity.newIntent(this, mDeviceId, "deodorant", relatedProductsInfor.getStandard().getT4().getDeodorant().getShareUrl()));
                }
            }

        } else if (view.getId() == R.id.ll_replace_record) {
            // Only the deodorant type has a replace record screen.
            if (viewType == 4) {
                launchActivity(ReplaceRecordActivity.newIntent(this, mDeviceId, "deodorant", 15));
            }
        } else if (view.getId() == R.id.tv_periodic_subscription) {
            // Reachable only while the subscription row is visible, which setupViews allows only
            // for litter with a non-empty subscribe URL.
            launchActivity(WebviewActivity.newIntent(this, "", relatedProductsInfor.getStandard().getT4().getCatLitter().getSubscribeUrl()));
        } else if (view.getId() == R.id.tv_periodic_subscription_explain) {
            // The explanation page URL comes from ApiTools by key, not from the product info.
            launchActivity(WebviewActivity.newIntent(this, "", ApiTools.getWebUrlByKey("periodic_subscription_explain")));
        } else if (view.getId() == R.id.ib_setting) {
            // Type 3 opens the K3 settings only when a K3 id is set, and type 4 opens the
            // deodorant tag settings. Other types have no settings button to tap, since it is
            // invisible for them.
            if (viewType == 3) {
                if (t4Record.getK3Id() != 0) {
                    launchActivity(K3SettingActivity.newIntent(this, t4Record.getK3Id()));
                }
            } else if (viewType == 4) {
                launchActivity(T4DeodorizationTagSettingActivity.newIntent(this, mDeviceId));
            }
        } else if (view.getId() == R.id.ib_back) {
            killMyself();
        } else if (view.getId() == R.id.tv_consumable_state_reset) {
            // Type 1 opens calibration and type 4 resets the deodorant directly. Type 3 first asks
            // in a bottom menu whose first option is labeled Reset, and only that option sends the
            // control command.
            if (viewType == 1) {
                HashMap<String, String> contents = new HashMap<>();
                launchActivity(T4CalibrateLitterActivity.newIntent(this, mDeviceId));
            } else if (viewType == 4) {
                HashMap<String, String> contents = new HashMap<>();
                //重置
                mPresenter.deodorantReset();
            } else if (viewType == 3) {
                BottomMenuWindow bottomMenuWindow = new BottomMenuWindow(T4ConsumablesActivity.this, new BottomMenuWindow.OnClickListener() {
                    @Override
                    public void onClickMenuOne() {
                        mPresenter.controlDevice(mDeviceId, 8, 1);
                    }

                    @Override
                    public void onClickCancel() {

                    }
                }, getResources().getString(R.string.Reset_prompt));

                bottomMenuWindow.setMenuOneText(getResources().getString(R.string.Reset));
                bottomMenuWindow.show(getWindow().getDecorView());
            }
        } else if (view.getId() == R.id.tv_unlink) {
            // Disassociation needs the liquid type and a linked K3. The dialog then asks for
            // confirmation before the presenter acts.
            if (viewType == 3 && t4Record.getK3Id() != 0) {
                showDisassociateDialog();
            }

        } else if (view.getId() == R.id.tv_replace_guide) {
            // Passes the product info on as it is, which may be null.
            launchActivity(T4ReplaceGuideActivity.newIntent(this, mDeviceId, relatedProductsInfor, viewType));
        } else if (view.getId() == R.id.tv_buy || view.getId() == R.id.rl_consumable_state || view.getId() == R.id.tv_set_next) {
            //购买
            if (relatedProductsInfor == null || relatedProductsInfor.getStandard().getT4() == null) {
                return;
            }
            if (viewType == 1) {
                if (relatedProductsInfor != null) {
                    MallUtils.goToWebOrProductDetail(this, relatedProductsInfor.getStandard().getT4().getCatLitter().getShareUrl(), relatedProductsInfor.getStandard().getT4().getCatLitter().getUrlType());
                }

            } else if (viewType == 2) {
                if (relatedProductsInfor != null) {
                    MallUtils.goToWebOrProductDetail(this, relatedProductsInfor.getStandard().getT4().getUrinal().getShareUrl(), relatedProductsInfor.getStandard().getT4().getUrinal().getUrlType());
                }
            } else if (viewType == 3) {
                if (relatedProductsInfor != null) {
                    MallUtils.goToWebOrProductDetail(this, relatedProductsInfor.getStandard().getT4().getPurifyingLiquid().getShareUrl(), relatedProductsInfor.getStandard().getT4().getPurifyingLiquid().getUrlType());
                }
            } else if (viewType == 4) {
                if (relatedProductsInfor != null) {
                    MallUtils.goToWebOrProductDetail(this, relatedProductsInfor.getStandard().getT4().getDeodorant().getShareUrl(), relatedProductsInfor.getStandard().getT4().getDeodorant().getUrlType());
                }
            }

        }
    }

    /**
     * 显示电量窗口
     */
    private void showBatteryWindow() {
        String tipContent = "";
        String updateTime = "";
        // The K3 record must exist for the linked id; the battery label that opens this popup is
        // shown only for the liquid type.
        K3Record k3Record = K3Utils.getK3RecordByDeviceId(t4Record.getK3Id());
        boolean isLowPower = false;
        if (k3Record.getBattery() >= 20) {
            tipContent = String.format("%s：%s", getResources().getString(R.string.Battery_remaining), k3Record.getBattery() + "%");
        } else {
            isLowPower = true;
            tipContent = getResources().getString(R.string.K3_low_battery_prompt, k3Record.getBattery() + "%");
        }
        if (k3Record.getUpdatedAt() != null) {
            updateTime = getResources().getString(R.string.Last_update_time, CommonUtils.getTimeSnapFromDate(this, k3Record.getUpdatedAt()));
        }
        // This activity is passed in as the tip listener, so the popup's confirm button comes back
        // to onConfirmClick.
        k3BatteryWindow = new K3BatteryWindow(this, tipContent, updateTime, this, isLowPower, k3Record.getBattery() + "%");
        k3BatteryWindow.show(getWindow().getDecorView());
    }

    /**
     * Shows a confirmation that cannot be dismissed by tapping outside; only OK calls disassociate
     * on the presenter, and Cancel just closes it.
     */
    private void showDisassociateDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Disassociate_msg)
                .setPositiveButton(R.string.OK, (dialog1, which) -> {
                    mPresenter.disassociate();
                })
                .setNegativeButton(R.string.Cancel, (dialog12, which) -> {
                }).create();
        dialog.show();
        // The button colors are set after show because AlertDialog creates its buttons only then,
        // and getButton returns null before that.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.h2_ota_blue));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.h2_ota_blue));
    }

    /**
     * Turns literal backslash-n sequences in product text into real line breaks, so "Tip\\nMore"
     * is shown on two lines; s must not be null.
     */
    private String handleString(String s) {
        //替换
        return s.replace("\\n", "\n");
    }

    @Override
    public void showMessage(@NonNull String message) {
        TordaviaToast.showTopToast(this, message, R.drawable.top_toast_warn_icon, 0);
    }

    @Subscriber
    public void associateEvent(K3AssociateEvent event) {
        killMyself();
    }

    @Subscriber
    public void refreshRecord(RefreshRecord refreshRecord) {
        mPresenter.getCleanRecord();
    }

    @Override
    public void onConfirmClick() {
        if (k3BatteryWindow != null) {
            k3BatteryWindow.dismiss();
        }
    }
}
