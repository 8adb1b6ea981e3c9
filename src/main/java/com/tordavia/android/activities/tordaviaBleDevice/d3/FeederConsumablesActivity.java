/*
 * Shows the desiccant status screen for one feeder device and picks its data source by an integer
 * device type passed in the launching Intent. newIntent packs the device id, the related product
 * info and the type. initData reads them back from the saved Bundle or the Intent, hands them to
 * the presenter and draws the views, and setupViews colours the status card and the buy button
 * from the stored record's remaining desiccant days. Each onResume redraws the views and asks the
 * presenter for consumable records, whose results come back through the contract's view callbacks.
 * Clicks are routed by view id to record screens, a per-type reset dialog or the shop link, and a
 * one-second RxJava countdown started by setupSaleView is disposed in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.feeder.model.FeederRecord;
import com.tordavia.android.activities.mall.mode.ProductDiscountInfor;
import com.tordavia.android.activities.tordaviaBleDevice.ReplaceRecordActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ShoppingRecordActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.component.DaggerFeederConsumablesComponent;
import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.FeederConsumablesContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.module.FeederConsumablesModule;
import com.tordavia.android.activities.tordaviaBleDevice.d3.presenter.FeederConsumablesPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ReplaceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ShoppingRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.widget.RoundImageview;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.UnitUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 喂食器耗材
 */
public class FeederConsumablesActivity extends BaseActivity<FeederConsumablesPresenter> implements FeederConsumablesContract.View, View.OnClickListener {

    /**
     * View references below are assigned only in initViews, so they stay null until initData has
     * bound them.
     */
    private ImageButton ibBack;
    private AutoToolbar toolbar;
    private TextView tvSetting;
    private ImageButton ibSetting;
    private TextView toolbarTitle;
    private ImageView ivConsumableState;
    private TextView tvConsumableStateLargeTitle;
    private TextView tvConsumableStateReset;
    private LinearLayout llLargeTitle;
    private RelativeLayout rlState;
    private RelativeLayout rlConsumableState;
    private TextView tvTipTitle;
    private TextView tvTipTips;
    private LinearLayout llTip;
    private TextView tvReplaceGuide;
    private LinearLayout llReplaceGuide;
    private TextView tvSetNext;
    private TextView tvReplaceRecord;
    private TextView tvShoppingRecord;
    private LinearLayout llReplaceRecord;
    private LinearLayout llShoppingRecord;
    /**
     * Device id taken from the Intent or saved state, 0 when neither supplied one. It is the key
     * for every record lookup in setupViews and is passed on to the record and guide screens.
     */
    private long mDeviceId;
    /**
     * Optional shop data. When it is null the buy button ends up hidden and shop clicks do
     * nothing. It is saved in onSaveInstanceState so it survives recreation.
     */
    private RelatedProductsInfor relatedProductsInfor;
    private FeederRecord feederRecord;
    /**
     * Selects the branch in setupViews and onClick. Only 4, 6, 9, 11, 20, 25 and 26 are handled;
     * any other value, including the default 0, leaves the type-specific styling untouched and
     * makes reset and replace-record clicks do nothing.
     */
    private int deviceType;
    /**
     * The per-type records are refetched on each setupViews call, and each is assigned only in its
     * own switch case, so the ones for other types stay null.
     */
    private D2Record d2Record;
    private D3Record d3Record;
    private D4shRecord d4shRecord;
    private View line;
    private RoundImageview ivProductIcon;
    private TextView tvProductDec;
    private TextView tvProductPrice;
    private TextView rlBuy;
    private TextView tvSale;
    private TextView tvSaleLeftTime;
    private RelativeLayout rlSale;
    private RelativeLayout rlSaleBuy;
    private D4Record d4Record;
    private D4sRecord d4sRecord;

    /**
     * Builds the Dagger component with a module that wraps this view and injects mPresenter.
     * initData calls mPresenter, so injection must have happened before it runs.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerFeederConsumablesComponent
                .builder()
                .appComponent(appComponent)
                .feederConsumablesModule(new FeederConsumablesModule(this))
                .build()
                .inject(this);
    }

    /**
     * Stores the three extras under the same keys that initData and onSaveInstanceState use. The
     * product info is read back with getSerializableExtra, so the key strings in all three places
     * must stay identical.
     */
    public static Intent newIntent(Context packageContext, long deviceId, RelatedProductsInfor relatedProductsInfor, int deviceType) {
        Intent intent = new Intent(packageContext, FeederConsumablesActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }

    /**
     * Only returns the layout id for the base class to inflate. The views are looked up later in
     * initViews.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_feeder_consumables;
    }

    /**
     * Binds every view field and registers this activity as the click listener for the nine
     * clickable views. onClick then tells them apart by id.
     */
    private void initViews() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        ibSetting = (ImageButton) findViewById(R.id.ib_setting);
        tvSetting = (TextView) findViewById(R.id.tv_setting);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        ivConsumableState = (ImageView) findViewById(R.id.iv_consumable_state);
        tvConsumableStateLargeTitle = (TextView) findViewById(R.id.tv_consumable_state_large_title);
        tvConsumableStateReset = (TextView) findViewById(R.id.tv_consumable_state_reset);
        llLargeTitle = (LinearLayout) findViewById(R.id.ll_large_title);
        rlState = (RelativeLayout) findViewById(R.id.rl_state);
        rlConsumableState = (RelativeLayout) findViewById(R.id.rl_consumable_state);
        tvTipTitle = (TextView) findViewById(R.id.tv_tip_title);
        tvTipTips = (TextView) findViewById(R.id.tv_tip_tips);
        llTip = (LinearLayout) findViewById(R.id.ll_tip);
        tvReplaceGuide = (TextView) findViewById(R.id.tv_replace_guide);
        llReplaceGuide = (LinearLayout) findViewById(R.id.ll_replace_guide);
        tvSetNext = (TextView) findViewById(R.id.tv_set_next);
        tvReplaceRecord = (TextView) findViewById(R.id.tv_replace_record);
        line = (View) findViewById(R.id.line);
        tvShoppingRecord = (TextView) findViewById(R.id.tv_shopping_record);
        llReplaceRecord = (LinearLayout) findViewById(R.id.ll_replace_record);
        llShoppingRecord = (LinearLayout) findViewById(R.id.ll_shopping_record);
        ivProductIcon = (RoundImageview) findViewById(R.id.iv_product_icon);
        tvProductDec = (TextView) findViewById(R.id.tv_product_dec);
        tvProductPrice = (TextView) findViewById(R.id.tv_product_price);
        rlBuy = (TextView) findViewById(R.id.rl_buy);
        tvSale = (TextView) findViewById(R.id.tv_sale);
        tvSaleLeftTime = (TextView) findViewById(R.id.tv_sale_left_time);
        rlSale = (RelativeLayout) findViewById(R.id.rl_sale);
        rlSaleBuy = (RelativeLayout) findViewById(R.id.rl_sale_buy);

        llReplaceRecord.setOnClickListener(this);
        llShoppingRecord.setOnClickListener(this);
        ibBack.setOnClickListener(this);
        tvConsumableStateReset.setOnClickListener(this);
        tvReplaceGuide.setOnClickListener(this);
        tvSetNext.setOnClickListener(this);
        rlSale.setOnClickListener(this);
        rlSaleBuy.setOnClickListener(this);
        rlConsumableState.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views must be bound first, because everything below touches tvSetNext or calls
        // setupViews.
        initViews();
        // A non-null Bundle means the activity is being recreated, so the values saved in
        // onSaveInstanceState take precedence over the original Intent extras. A missing key falls
        // back to 0 or null.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            relatedProductsInfor = (RelatedProductsInfor) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            relatedProductsInfor = (RelatedProductsInfor) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        }
        setTitle(CommonUtils.getApplicationString(R.string.Desiccant));
        // The presenter receives the id, type and product info here, before onResume requests any
        // records.
        mPresenter.initParams(this, mDeviceId, deviceType, relatedProductsInfor);
        // Gives the buy button an initial visibility, which setupViews below computes again from
        // the record and the product info.
        if (relatedProductsInfor != null) {
            tvSetNext.setVisibility(View.VISIBLE);
        } else {
            tvSetNext.setVisibility(View.GONE);
        }


        // First draw. onResume draws again, so setupViews must give the same result when it is run
        // repeatedly.
        setupViews();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every resume so that the remaining days shown match the record as it is
        // stored at that moment.
        setupViews();
        // Asks the presenter for the "desiccant" consumable records of the current device type.
        mPresenter.getConsumablesRecord(0, deviceType,"desiccant");
    }


    /**
     * Resets the shared widgets, then reads this device's stored record by id and styles the card
     * by remaining desiccant days. At 0 or below the card is red, from 1 to 9 the buy button is
     * orange, and above 9 the button is blue and the sale rows are hidden. The count is clamped at
     * 0 and the unit is plural only above 1, so -3 shows "0" with the singular unit, 1 shows "1"
     * singular and 12 shows "12" plural.
     */
    @Override
    public void setupViews() {
        ibSetting.setVisibility(View.INVISIBLE);
        tvConsumableStateLargeTitle.setVisibility(View.VISIBLE);
        ivConsumableState.setImageResource(R.drawable.consumables_feeder_icon);
        tvSetNext.setText(getResources().getString(R.string.Buy_desiccant));
        // The branches differ in which record store they query and in small visibility details. A
        // null record leaves the view as it was set just above.
        switch (deviceType) {
            case 6:
                rlSaleBuy.setVisibility(View.GONE);
                // The lookup uses the device id alone. If it returns null, all styling in this
                // branch is skipped.
                d2Record = D2Utils.getD2RecordByDeviceId(mDeviceId);
                if (d2Record != null) {
                    if (d2Record.getState().getDesiccantLeftDays() <= 0) {
                        tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_orange));
                        tvSetNext.setVisibility(View.GONE);
                        tvConsumableStateLargeTitle.setText((d2Record.getState().getDesiccantLeftDays() > 0 ? d2Record.getState().getDesiccantLeftDays() : 0) + CommonUtils.getApplicationString(d2Record.getState().getDesiccantLeftDays() > 1 ?R.string.Unit_days:R.string.Unit_day));
                        rlConsumableState.setBackground(getResources().getDrawable(R.drawable.shape_t4_consumables_red_bg));
                    } else if (d2Record.getState().getDesiccantLeftDays() <= 9) {
                        tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_orange));
                        tvSetNext.setVisibility(View.GONE);
                        tvConsumableStateLargeTitle.setText((d2Record.getState().getDesiccantLeftDays() > 0 ? d2Record.getState().getDesiccantLeftDays() : 0) + CommonUtils.getApplicationString(d2Record.getState().getDesiccantLeftDays() > 1 ?R.string.Unit_days:R.string.Unit_day));
                        rlConsumableState.setBackground(getResources().getDrawable(R.drawable.shape_t4_consumables_blue_bg));
                    } else {
                        tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_blue));
                        tvSetNext.setVisibility(View.VISIBLE);
                        rlSale.setVisibility(View.GONE);
                        rlSaleBuy.setVisibility(View.GONE);
                        tvConsumableStateLargeTitle.setText((d2Record.getState().getDesiccantLeftDays() > 0 ? d2Record.getState().getDesiccantLeftDays() : 0) + CommonUtils.getApplicationString(d2Record.getState().getDesiccantLeftDays() > 1 ?R.string.Unit_days:R.string.Unit_day));
                        rlConsumableState.setBackground(getResources().getDrawable(R.drawable.shape_t4_consumables_blue_bg));
                    }
                }
                break;
            // Same thresholds as type 6, using the D3 store. The day label and the blue card are
            // applied after the inner split, so they are the final state for both positive bands.
            case 9: {
                rlSaleBuy.setVisibility(View.GONE);
                d3Record = D3Utils.getD3RecordByDeviceId(mDeviceId);
                if (d3Record != null) {
                    if (d3Record.getState().getDesiccantLeftDays() <= 0) {
                        tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_orange));
                        tvSetNext.setVisibility(View.GONE);
                        tvConsumableStateLargeTitle.setText((d3Record.getState().getDesiccantLeftDays() > 0 ? d3Record.getState().getDesiccantLeftDays() : 0) + CommonUtils.getApplicationString(d3Record.getState().getDesiccantLeftDays() > 1 ?R.string.Unit_days:R.string.Unit_day));
                        rlConsumableState.setBackground(getResources().getDrawable(R.drawable.shape_t4_consumables_red_bg));
                    } else {
                        if (d3Record.getState().getDesiccantLeftDays() <= 9) {
                            tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_orange));
                            tvSetNext.setVisibility(View.GONE);
                            rlConsumableState.setBackground(getResources().getDrawable(R.drawable.shape_t4_consumables_red_bg));
                        } else {
                            tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_blue));
                            tvSetNext.setVisibility(View.VISIBLE);
                            rlSale.setVisibility(View.GONE);
                            rlSaleBuy.setVisibility(View.GONE);
                        }
                        tvConsumableStateLargeTitle.setText((d3Record.getState().getDesiccantLeftDays() > 0 ? d3Record.getState().getDesiccantLeftDays() : 0) + CommonUtils.getApplicationString(d3Record.getState().getDesiccantLeftDays() > 1 ?R.string.Unit_days:R.string.Unit_day));
                        rlConsumableState.setBackground(getResources().getDrawable(R.drawable.shape_t4_consumables_blue_bg));
                    }
                }
            }
            break;

            // Same three-band logic as type 6, reading from the D4 record store.
            case 11:
                rlSaleBuy.setVisibility(View.GONE);
                d4Record = D4Utils.getD4RecordByDeviceId(mDeviceId);
                if (d4Record != null) {
                    if (d4Record.getState().getDesiccantLeftDays() <= 0) {
                        tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_orange));
                        tvSetNext.setVisibility(View.GONE);
                        tvConsumableStateLargeTitle.setText((d4Record.getState().getDesiccantLeftDays() > 0 ? d4Record.getState().getDesiccantLeftDays() : 0) + CommonUtils.getApplicationString(d4Record.getState().getDesiccantLeftDays() > 1 ?R.string.Unit_days:R.string.Unit_day));
                        rlConsumableState.setBackground(getResources().getDrawable(R.drawable.shape_t4_consumables_red_bg));
                    } else if (d4Record.getState().getDesiccantLeftDays() <= 9) {
                        tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_orange));
                        tvSetNext.setVisibility(View.GONE);
                        tvConsumableStateLargeTitle.setText((d4Record.getState().getDesiccantLeftDays() > 0 ? d4Record.getState().getDesiccantLeftDays() : 0) + CommonUtils.getApplicationString(d4Record.getState().getDesiccantLeftDays() > 1 ?R.string.Unit_days:R.string.Unit_day));
                        rlConsumableState.setBackground(getResources().getDrawable(R.drawable.shape_t4_consumables_blue_bg));
                    } else {
                        tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_blue));
                        tvSetNext.setVisibility(View.VISIBLE);
                        rlSale.setVisibility(View.GONE);
                        rlSaleBuy.setVisibility(View.GONE);
                        tvConsumableStateLargeTitle.setText((d4Record.getState().getDesiccantLeftDays() > 0 ? d4Record.getState().getDesiccantLeftDays() : 0) + CommonUtils.getApplicationString(d4Record.getState().getDesiccantLeftDays() > 1 ?R.string.Unit_days:R.string.Unit_day));
                        rlConsumableState.setBackground(getResources().getDrawable(R.drawable.shape_t4_consumables_blue_bg));
                    }
                }
                break;

            // D4s records. Here the inner split only styles the button, and the label and the blue
            // card are shared by both positive bands.
            case 20:
                rlSaleBuy.setVisibility(View.GONE);
                d4sRecord = D4sUtils.getD4sRecordByDeviceId(mDeviceId);
                if (d4sRecord != null) {
                    if (d4sRecord.getState().getDesiccantLeftDays() <= 0) {
                        tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_orange));
                        tvSetNext.setVisibility(View.GONE);
                        tvConsumableStateLargeTitle.setText((d4sRecord.getState().getDesiccantLeftDays() > 0 ? d4sRecord.getState().getDesiccantLeftDays() : 0) + CommonUtils.getApplicationString(d4sRecord.getState().getDesiccantLeftDays() > 1 ?R.string.Unit_days:R.string.Unit_day));
                        rlConsumableState.setBackground(getResources().getDrawable(R.drawable.shape_t4_consumables_red_bg));
                    } else {
                        if (d4sRecord.getState().getDesiccantLeftDays() <= 9) {
                            tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_orange));
                            tvSetNext.setVisibility(View.GONE);
                        } else {
                            tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_blue));
                            tvSetNext.setVisibility(View.VISIBLE);
                            rlSale.setVisibility(View.GONE);
                            rlSaleBuy.setVisibility(View.GONE);
                        }
                        tvConsumableStateLargeTitle.setText((d4sRecord.getState().getDesiccantLeftDays() > 0 ? d4sRecord.getState().getDesiccantLeftDays() : 0) + CommonUtils.getApplicationString(d4sRecord.getState().getDesiccantLeftDays() > 1 ?R.string.Unit_days:R.string.Unit_day));
                        rlConsumableState.setBackground(getResources().getDrawable(R.drawable.shape_t4_consumables_blue_bg));
                    }
                }
                break;

            // Unlike the other branches, 25 and 26 do not hide rlSaleBuy here. When 9 or fewer
            // days remain, they also ask the presenter for product discount information.
            case 25: {
                // The second argument is what separates this lookup from type 26, which passes 1
                // with the same device id.
                d4shRecord = D4shUtils.getD4shRecordByDeviceId(mDeviceId, 0);
                if (d4shRecord != null) {
                    if (d4shRecord.getState().getDesiccantLeftDays() <= 0) {
                        tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_orange));
                        mPresenter.getProductDiscountInformation();
                        tvSetNext.setVisibility(View.GONE);
                        tvConsumableStateLargeTitle.setText((d4shRecord.getState().getDesiccantLeftDays() > 0 ? d4shRecord.getState().getDesiccantLeftDays() : 0) + CommonUtils.getApplicationString(d4shRecord.getState().getDesiccantLeftDays() > 1 ?R.string.Unit_days:R.string.Unit_day));
                        rlConsumableState.setBackground(getResources().getDrawable(R.drawable.shape_t4_consumables_red_bg));
                    } else {
                        if (d4shRecord.getState().getDesiccantLeftDays() <= 9) {
                            tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_orange));
                            mPresenter.getProductDiscountInformation();
                            tvSetNext.setVisibility(View.GONE);
                        } else {
                            tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_blue));
                            tvSetNext.setVisibility(View.VISIBLE);
                            rlSale.setVisibility(View.GONE);
                            rlSaleBuy.setVisibility(View.GONE);
                        }
                        tvConsumableStateLargeTitle.setText((d4shRecord.getState().getDesiccantLeftDays() > 0 ? d4shRecord.getState().getDesiccantLeftDays() : 0) + CommonUtils.getApplicationString(d4shRecord.getState().getDesiccantLeftDays() > 1 ?R.string.Unit_days:R.string.Unit_day));
                        rlConsumableState.setBackground(getResources().getDrawable(R.drawable.shape_t4_consumables_blue_bg));
                    }
                }
            }
            break;

            // Same as type 25 but the lookup passes 1. Shopping, replace and reset clicks treat
            // this type as d4h.
            case 26: {
                d4shRecord = D4shUtils.getD4shRecordByDeviceId(mDeviceId, 1);
                if (d4shRecord != null) {
                    if (d4shRecord.getState().getDesiccantLeftDays() <= 0) {
                        tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_orange));
                        mPresenter.getProductDiscountInformation();
                        tvSetNext.setVisibility(View.GONE);
                        tvConsumableStateLargeTitle.setText((d4shRecord.getState().getDesiccantLeftDays() > 0 ? d4shRecord.getState().getDesiccantLeftDays() : 0) + CommonUtils.getApplicationString(d4shRecord.getState().getDesiccantLeftDays() > 1 ?R.string.Unit_days:R.string.Unit_day));
                        rlConsumableState.setBackground(getResources().getDrawable(R.drawable.shape_t4_consumables_red_bg));
                    } else {
                        if (d4shRecord.getState().getDesiccantLeftDays() <= 9) {
                            tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_orange));
                            mPresenter.getProductDiscountInformation();
                            tvSetNext.setVisibility(View.GONE);
                        } else {
                            tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_blue));
                            tvSetNext.setVisibility(View.VISIBLE);
                            rlSale.setVisibility(View.GONE);
                            rlSaleBuy.setVisibility(View.GONE);
                        }
                        tvConsumableStateLargeTitle.setText((d4shRecord.getState().getDesiccantLeftDays() > 0 ? d4shRecord.getState().getDesiccantLeftDays() : 0) + CommonUtils.getApplicationString(d4shRecord.getState().getDesiccantLeftDays() > 1 ?R.string.Unit_days:R.string.Unit_day));
                        rlConsumableState.setBackground(getResources().getDrawable(R.drawable.shape_t4_consumables_blue_bg));
                    }
                }
            }
            break;

            // Type 4 reads a FeederRecord that carries the day count on the record itself rather
            // than under getState(). In all three bands it keeps the buy button visible.
            case 4: {
                rlSaleBuy.setVisibility(View.GONE);
                feederRecord = FeederUtils.getFeederRecordByDeviceId(mDeviceId);
                if (feederRecord != null) {
                    if (feederRecord.getDesiccantLeftDays() <= 0) {
                        tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_orange));
                        tvSetNext.setVisibility(View.VISIBLE);
                        tvConsumableStateLargeTitle.setText((feederRecord.getDesiccantLeftDays() > 0 ? feederRecord.getDesiccantLeftDays() : 0) + CommonUtils.getApplicationString(feederRecord.getDesiccantLeftDays() > 1 ?R.string.Unit_days:R.string.Unit_day));
                        rlConsumableState.setBackground(getResources().getDrawable(R.drawable.shape_t4_consumables_red_bg));
                    } else {
                        if (feederRecord.getDesiccantLeftDays() <= 9) {
                            tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_orange));
                            tvSetNext.setVisibility(View.VISIBLE);
                        } else {
                            tvSetNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_blue));
                            tvSetNext.setVisibility(View.VISIBLE);
                            rlSale.setVisibility(View.GONE);
                            rlSaleBuy.setVisibility(View.GONE);
                        }
                        tvConsumableStateLargeTitle.setText((feederRecord.getDesiccantLeftDays() > 0 ? feederRecord.getDesiccantLeftDays() : 0) + CommonUtils.getApplicationString(feederRecord.getDesiccantLeftDays() > 1 ?R.string.Unit_days:R.string.Unit_day));
                        rlConsumableState.setBackground(getResources().getDrawable(R.drawable.shape_t4_consumables_blue_bg));
                    }
                }
            }
            break;

        }
        // Outside the zh_CN locale, the large day label and the reset text are shrunk to 20 and
        // 11. setTextSize(float) interprets these as scaled pixels.
        if (!"zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlState.getLayoutParams();
            tvConsumableStateLargeTitle.setTextSize(20);
            tvConsumableStateReset.setTextSize(11);
        }


        // Product info, when present, supplies the tip text and sets the final buy-button
        // visibility, replacing what the device branch chose. A feeder entry without a share URL
        // hides the button and one with a URL shows it. A null product info or a null standard
        // hides it too. If a feeder entry exists, its desiccant entry must be non-null.
        if (relatedProductsInfor != null && relatedProductsInfor.getStandard() != null) {
            if (relatedProductsInfor.getStandard().getFeeder() != null) {
                tvTipTitle.setText(handleString(relatedProductsInfor.getStandard().getFeeder().getDesiccant().getTitle()));
                tvTipTips.setText(handleString(relatedProductsInfor.getStandard().getFeeder().getDesiccant().getTips()));
                if (relatedProductsInfor.getStandard().getFeeder().getDesiccant().getShareUrl() == null) {
                    tvSetNext.setVisibility(View.GONE);
                } else {
                    tvSetNext.setVisibility(View.VISIBLE);
                }
            }
        } else {
            tvSetNext.setVisibility(View.GONE);
        }
        // The sale-and-buy row is hidden at the end of every redraw, whatever the branches above
        // did.
        rlSaleBuy.setVisibility(View.GONE);

    }

    /**
     * Replaces each literal pair of characters, a backslash followed by n, in server text with a
     * real line break, so such a title is shown on two lines. str must be non-null.
     */
    private String handleString(String str) {
        return str.replace("\\n", "\n");
    }

    /**
     * 重置D3干燥剂剩余天数
     */
    private void showResetD3DesiccantDialog() {
        // Non-cancelable confirmation used for type 9. Only the OK button calls the presenter's
        // reset, and Cancel just closes the dialog; the sibling dialogs differ only in which reset
        // method OK calls.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_reset_desiccant)
                .setPositiveButton(R.string.OK, (dialog, which) -> mPresenter.resetD3Desiccant())
                .setNegativeButton(R.string.Cancel, (dialog, which) -> {
                }).show();
    }

    /**
     * 重置D4干燥剂剩余天数
     */
    private void showResetD4DesiccantDialog() {
        // Reset confirmation used for type 11.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_reset_desiccant)
                .setPositiveButton(R.string.OK, (dialog, which) -> mPresenter.resetD4Desiccant())
                .setNegativeButton(R.string.Cancel, (dialog, which) -> {
                }).show();
    }

    /**
     * 重置D4sh干燥剂剩余天数
     */
    private void showResetD4shDesiccantDialog() {
        // Reset confirmation used for type 25.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_reset_desiccant)
                .setPositiveButton(R.string.OK, (dialog, which) -> mPresenter.resetD4shDesiccant())
                .setNegativeButton(R.string.Cancel, (dialog, which) -> {
                }).show();
    }

    /**
     * 重置D4h干燥剂剩余天数
     */
    private void showResetD4hDesiccantDialog() {
        // Reset confirmation used for type 26, the type that setupViews reads through the D4sh
        // store with the argument 1.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_reset_desiccant)
                .setPositiveButton(R.string.OK, (dialog, which) -> mPresenter.resetD4hDesiccant())
                .setNegativeButton(R.string.Cancel, (dialog, which) -> {
                }).show();
    }

    /**
     * 重置D4s干燥剂剩余天数
     */
    private void showResetD4sDesiccantDialog() {
        // Reset confirmation used for type 20.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_reset_desiccant)
                .setPositiveButton(R.string.OK, (dialog, which) -> mPresenter.resetD4sDesiccant())
                .setNegativeButton(R.string.Cancel, (dialog, which) -> {
                }).show();
    }

    /**
     * 重置D1干燥剂剩余天数
     */
    private void showResetD1DesiccantDialog() {
        // Reset confirmation used for type 4, the FeederRecord type.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_reset_desiccant)
                .setPositiveButton(R.string.OK, (dialog, which) -> mPresenter.resetD1Desiccant())
                .setNegativeButton(R.string.Cancel, (dialog, which) -> {
                }).show();
    }

    /**
     * 上一次购买时间
     */
    @Override
    public void setupShoppingRecord(ShoppingRecord shoppingRecord) {
        // A null date clears the text. Concatenating it would otherwise append the literal word
        // "null" after the label.
        if (shoppingRecord.getLastRecordDate() == null) {
            tvShoppingRecord.setText("");
        } else {
            tvShoppingRecord.setText(getResources().getString(R.string.Last_buy) + shoppingRecord.getLastRecordDate());
        }
    }

    /**
     * 上一次替换时间
     */
    @Override
    public void setupReplaceRecord(ReplaceRecord record) {
        // Same null handling as setupShoppingRecord, for the replacement label.
        if (record.getLastRecordDate() == null) {
            tvReplaceRecord.setText("");
        } else {
            tvReplaceRecord.setText(getResources().getString(R.string.Last_replace) + record.getLastRecordDate());
        }
    }


    @Override
    public void setupSaleView(ProductDiscountInfor productDiscountInfor) {
        // Fills the promotion card only when discount info is present and the desiccant entry has
        // a nonzero SKU id; otherwise both sale rows are hidden. The check walks
        // relatedProductsInfor down to its desiccant entry, so that chain must be non-null
        // whenever info is passed.
        if (productDiscountInfor != null && relatedProductsInfor.getStandard().getFeeder().getDesiccant().getSkuId() != 0) {
            tvProductDec.setText(productDiscountInfor.getDesc());
            String p = "";
            // With an integer price in hundredths, 1200 prints "12", 1250 prints "12.5" and 1299
            // prints "12.99". The remainder picks the format so that trailing zeros are dropped,
            // and the decimal separator follows the default locale.
            if ((productDiscountInfor.getPrice() % 100) == 0) {
                p = String.valueOf(productDiscountInfor.getPrice() / 100);
            } else if ((productDiscountInfor.getPrice() % 10) == 0) {
                p = String.format("%.1f", productDiscountInfor.getPrice() / 100f);
            } else {
                p = String.format("%.2f", productDiscountInfor.getPrice() / 100f);
            }
            tvProductPrice.setText(String.valueOf(p));
            tvSale.setText(productDiscountInfor.getDiscountDesc());
            ivProductIcon.setLeftRound();
            // Seconds until the end time. The end time is compared with the current epoch
            // milliseconds divided by 1000, so it is taken to be in seconds. For example, an end
            // 90061 s from now starts the countdown at 90061, and a past end time becomes 0 inside
            // the timer.
            openSaleLeftTimer(productDiscountInfor.getEndTime() - System.currentTimeMillis() / 1000);
            Glide.with(this).load(productDiscountInfor.getThumbnail()).into(ivProductIcon);
            // A nonzero start time shows the sale row and hides the plain buy label; a zero start
            // time does the opposite.
            if (productDiscountInfor.getStartTime() != 0) {
                rlSale.setVisibility(View.VISIBLE);
                rlBuy.setVisibility(View.GONE);
            } else {
                rlSale.setVisibility(View.GONE);
                rlBuy.setVisibility(View.VISIBLE);
            }
        } else {
            rlSale.setVisibility(View.GONE);
            rlSaleBuy.setVisibility(View.GONE);
        }
    }

    /**
     * 重置D2干燥剂剩余天数
     */
    private void showResetD2DesiccantDialog() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_reset_desiccant)
                .setPositiveButton(R.string.OK, (dialog, which) -> mPresenter.resetD2Desiccant())
                .setNegativeButton(R.string.Cancel, (dialog, which) -> {
                }).show();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id to the record screens, the reset dialog for the current type, the
        // replace guide or the shop link.
        int id = view.getId();
        if (id == R.id.ll_shopping_record) { //采购记录
            Map map = new HashMap();
            switch (deviceType) {
                case 4:
                    map.put("type", "d1");
                    break;
                case 6:
                    map.put("type", "d2");
                    break;
                case 9:
                    map.put("type", "d3");
                    break;
                case 11:
                    map.put("type", "d4");
                    break;
                case 20:
                    map.put("type", "d4s");
                    break;
                case 25:
                    map.put("type", "d4sh");
                    break;
                case 26:
                    map.put("type", "d4h");
                    break;
            }
            // The share URL is passed only when product info exists, and null is passed otherwise.
            // If the info is non-null, its standard, feeder and desiccant entries must all be
            // non-null.
            Intent intent = ShoppingRecordActivity.newIntent(this, mDeviceId, "desiccant", relatedProductsInfor == null ? null : relatedProductsInfor.getStandard().getFeeder().getDesiccant().getShareUrl());
            launchActivity(intent);
        } else if (id == R.id.ll_replace_record) { //更换记录
            Map map1 = new HashMap();
            // Only the seven known types open the replace-record screen, and each passes its own
            // type number on.
            switch (deviceType) {
                case 4:
                    map1.put("type", "d1");
                    launchActivity(ReplaceRecordActivity.newIntent(this, mDeviceId,"desiccant", 4));
                    break;
                case 6:
                    map1.put("type", "d2");
                    launchActivity(ReplaceRecordActivity.newIntent(this, mDeviceId,"desiccant", 6));
                    break;
                case 9:
                    map1.put("type", "d3");
                    launchActivity(ReplaceRecordActivity.newIntent(this, mDeviceId,"desiccant", 9));
                    break;
                case 11:
                    map1.put("type", "d4");
                    launchActivity(ReplaceRecordActivity.newIntent(this, mDeviceId,"desiccant", 11));
                    break;
                case 20:
                    map1.put("type", "d4s");
                    launchActivity(ReplaceRecordActivity.newIntent(this, mDeviceId,"desiccant", 20));
                    break;
                case 25:
                    map1.put("type", "d4sh");
                    launchActivity(ReplaceRecordActivity.newIntent(this, mDeviceId,"desiccant", 25));
                    break;
                case 26:
                    map1.put("type", "d4h");
                    launchActivity(ReplaceRecordActivity.newIntent(this, mDeviceId,"desiccant", 26));
                    break;
            }
        } else if (id == R.id.ib_back) {
            // Closes this screen through the base class.
            killMyself();
        } else if (id == R.id.tv_consumable_state_reset) {
            // Picks the confirmation dialog by type, and the reset itself runs only after OK.
            // Unknown types show no dialog.
            switch (deviceType) {
                case 4:
                    showResetD1DesiccantDialog();
                    break;
                case 6:
                    showResetD2DesiccantDialog();
                    break;
                case 9:
                    showResetD3DesiccantDialog();
                    break;
                case 11:
                    showResetD4DesiccantDialog();
                    break;
                case 20:
                    showResetD4sDesiccantDialog();
                    break;
                case 25:
                    showResetD4shDesiccantDialog();
                    break;
                case 26:
                    showResetD4hDesiccantDialog();
                    break;
            }
        } else if (id == R.id.tv_replace_guide) {
            // The guide screen gets the same id, product info and type that this screen was
            // launched with.
            launchActivity(FeederReplaceGuideActivity.newIntent(this, mDeviceId,relatedProductsInfor,deviceType));
        } else if (id == R.id.tv_set_next
                || id == R.id.rl_sale
                || id == R.id.rl_sale_buy
                || id == R.id.rl_consumable_state) {
            // The buy button, both sale rows and the status card all do the same thing: they pass
            // the desiccant share URL and its URL type to MallUtils. Nothing happens when there is
            // no product info or no URL.
            if (relatedProductsInfor != null && relatedProductsInfor.getStandard().getFeeder().getDesiccant().getShareUrl() != null) {
                MallUtils.goToWebOrProductDetail(this, relatedProductsInfor.getStandard().getFeeder().getDesiccant().getShareUrl(), relatedProductsInfor.getStandard().getFeeder().getDesiccant().getUrlType());
            }
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Saves the three launch values under the Intent keys so that initData can restore them after
     * recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }

    @Override
    public void onDestroy() {
        // Stops the countdown before the base teardown, so the subscriber stops writing to
        // tvSaleLeftTime.
        closeSaleLeftTimer();
        super.onDestroy();
    }

    /**
     * Remaining sale seconds, shared between openSaleLeftTimer and the tick subscriber. Both run
     * on the main thread.
     */
    private long leftTime;
    /**
     * Non-null while a countdown subscription is live. closeSaleLeftTimer resets it to null.
     */
    private Disposable disposable;

    /**
     * Starts at most one one-second ticker. A repeat call while one is running only replaces
     * leftTime, so the existing subscription continues from the new value, and negative input
     * becomes 0. RxJava's interval emits its first tick one period after subscribing, so the label
     * first changes a second later.
     */
    public void openSaleLeftTimer(long maintenceTime) {
        leftTime = maintenceTime;
        if (leftTime < 0) leftTime = 0;
        if (disposable == null)
            disposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        // Each tick subtracts one second before formatting. A start of 90061 first
                        // shows 90060, which is 1 day, and the remaining 3660 seconds go to the
                        // hour-minute-second formatter. Once leftTime reaches 0 it stays there,
                        // but the ticker keeps running until it is disposed.
                        leftTime = leftTime - 1L;
                        int day = (int) (leftTime / (24 * 60 * 60));
                        if (leftTime < 0) {
                            leftTime = 0L;
                        }
                        // UnitUtils chooses the singular or plural day unit from the count. The
                        // time part receives only the seconds left over after whole days are
                        // removed.
                        tvSaleLeftTime.setText(getResources().getString(R.string.Remain) + day + UnitUtils.getInstance().getUnitThroughNum(day, getString(R.string.Unit_day), getString(R.string.Unit_days)) + "  " + TimeUtils.getInstance().secondsToHourAndMinuteAndSeconds(leftTime - day * 24 * 60 * 60));

                    });
    }

    /**
     * Does nothing when no ticker is live. Otherwise it disposes the ticker and clears the field,
     * so the next openSaleLeftTimer call starts a new one.
     */
    public void closeSaleLeftTimer() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }
}
