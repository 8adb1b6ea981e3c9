/*
 * Shows how much deodorizing liquid is left in a K2 device and links to its replacement records,
 * purchase records, replacement guide and a store page. initData reads the device id and an
 * optional RelatedProductsInfor from saved state or from the launch intent, then hands the id to
 * the presenter through initParams. The presenter answers through the contract's setup methods,
 * which fill the status panel, the tip text and the last-record dates. relatedProductsInfor
 * controls the buy button and the shopping-record and store links. Both it and the device id
 * survive recreation through onSaveInstanceState, under the same keys newIntent writes.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerK2ConsumablesComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2ConsumablesContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ReplaceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ShoppingRecord;
import com.tordavia.android.activities.tordaviaBleDevice.module.K2ConsumablesModule;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.K2ConsumablesPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import io.reactivex.annotations.NonNull;

public class K2ConsumablesActivity extends BaseActivity<K2ConsumablesPresenter> implements K2ConsumablesContract.View, View.OnClickListener {

    private RelativeLayout rlState;
    private AutoToolbar toolbar;
    private TextView toolbarTitle;
    private TextView tvSetting;
    private ImageButton ibBack;
    private ImageButton ibSetting;
    private TextView tvConsumableStateLargeTitle;
    private TextView tvConsumableStateSmallTitle;
    private RelativeLayout rlConsumableState;
    private ImageView ivConsumableState;
    private TextView tvTipTitle;
    private TextView tvTipTips;
    private TextView tvReplaceRecord;
    private TextView tvShoppingRecord;
    private LinearLayout llTip;
    private LinearLayout llReplaceRecord;
    private LinearLayout llLargeTitle;
    private LinearLayout llShoppingRecord;
    private LinearLayout llReplaceGuide;
    private View line;
    private TextView tvReplaceGuide;
    private TextView tvSetNext;
    private K2Record k2Record;
    /**
     * Device id from the launch extras or saved state, and 0 when the intent lacks the extra; it
     * goes to the presenter and to each screen launched from here.
     */
    private long mDeviceId;
    /**
     * Product links and tips for consumables, and null when the launcher passed none; null hides
     * the buy button and makes the shopping-record and buy clicks do nothing.
     */
    private RelatedProductsInfor relatedProductsInfor;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Wraps this activity in the module as the contract view and injects mPresenter, which
        // initData then calls.
        DaggerK2ConsumablesComponent.builder().appComponent(appComponent)
                .k2ConsumablesModule(new K2ConsumablesModule(this))
                .build()
                .inject(this);

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_k2_consumables;
    }

    /**
     * Packs the two extras that initData reads back; relatedProductsInfor travels as a
     * Serializable and may be null.
     */
    public static Intent newIntent(Context packageContext, long deviceId, RelatedProductsInfor relatedProductsInfor) {
        Intent intent = new Intent(packageContext, K2ConsumablesActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
        return intent;
    }

    /**
     * Binds the views and registers this activity as the click listener for back, the two record
     * rows, the guide link and the buy button; ibSetting and tvSetting get no listener.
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
        tvReplaceRecord = findViewById(R.id.tv_replace_record);
        llReplaceRecord = findViewById(R.id.ll_replace_record);
        line = findViewById(R.id.line);
        tvShoppingRecord = findViewById(R.id.tv_shopping_record);
        llShoppingRecord = findViewById(R.id.ll_shopping_record);
        llReplaceGuide = findViewById(R.id.ll_replace_guide);
        tvReplaceGuide = findViewById(R.id.tv_replace_guide);
        tvSetNext = findViewById(R.id.tv_set_next);
        ibBack.setOnClickListener(this);
        llReplaceRecord.setOnClickListener(this);
        llShoppingRecord.setOnClickListener(this);
        tvReplaceGuide.setOnClickListener(this);
        tvSetNext.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // Saved state is preferred, so a recreated activity keeps the same device and product info
        // instead of reading the intent again.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            relatedProductsInfor = (RelatedProductsInfor) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            relatedProductsInfor = (RelatedProductsInfor) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        }
        // This first decision on the buy button uses product info alone; setupViews decides again
        // once a record arrives.
        if (relatedProductsInfor != null) {
            tvSetNext.setVisibility(View.VISIBLE);
        } else {
            tvSetNext.setVisibility(View.GONE);
        }
        mPresenter.initParams(mDeviceId);
        setTitle(CommonUtils.getApplicationString(R.string.K2_deodorization));
    }

    /**
     * First makes the buy button and both state titles visible, then narrows the button's
     * visibility using the product info.
     */
    @Override
    public void setupViews(K2Record k2Record) {
        this.k2Record = k2Record;
        tvSetNext.setVisibility(View.VISIBLE);
        tvConsumableStateLargeTitle.setVisibility(View.VISIBLE);
        tvConsumableStateSmallTitle.setVisibility(View.VISIBLE);
        ivConsumableState.setImageResource(R.drawable.k2_consumables_liquid_icon);
        tvSetNext.setText(CommonUtils.getApplicationString(R.string.Buy_immediately));
        if (relatedProductsInfor != null) {
            // Every getter in the chain is null-checked, so a missing standard, K2 or purifyLiquid
            // entry just leaves the tip text unchanged.
            if (relatedProductsInfor.getStandard() != null && relatedProductsInfor.getStandard().getK2() != null && relatedProductsInfor.getStandard().getK2().getPurifyLiquid() != null) {
                tvTipTitle.setText(handleString(relatedProductsInfor.getStandard().getK2().getPurifyLiquid().getTitle()));
                tvTipTips.setText(handleString(relatedProductsInfor.getStandard().getK2().getPurifyLiquid().getTips()));
            }
            // The buy button stays visible only when a purify-liquid share URL exists, because the
            // button opens that URL. For example, K2 present but purifyLiquid null hides it. If
            // standard or K2 is null, this block is skipped and the earlier VISIBLE setting
            // stands.
            if (relatedProductsInfor.getStandard() != null && relatedProductsInfor.getStandard().getK2() != null) {
                if (relatedProductsInfor.getStandard().getK2().getPurifyLiquid() != null && relatedProductsInfor.getStandard().getK2().getPurifyLiquid().getShareUrl() != null) {
                    tvSetNext.setVisibility(View.VISIBLE);
                } else {
                    tvSetNext.setVisibility(View.GONE);
                }

            }
        } else {
            tvSetNext.setVisibility(View.GONE);
        }
        setTitle(CommonUtils.getApplicationString(R.string.K2_deodorization));
        // A null record leaves the titles and background as they were. Otherwise liquid below 10
        // shows the insufficient title on red and anything else shows adequate on blue, so 9 goes
        // red and 10 goes blue.
        if (k2Record != null) {
            if (k2Record.getState().getLiquid() < 10) {
                tvConsumableStateLargeTitle.setText(CommonUtils.getApplicationString(R.string.T4_sand_insufficient));
                tvConsumableStateSmallTitle.setText(CommonUtils.getApplicationString(R.string.T4_liquid_left));
                rlConsumableState.setBackground(getResources().getDrawable(R.drawable.shape_t4_consumables_red_bg));
            } else {
                tvConsumableStateLargeTitle.setText(CommonUtils.getApplicationString(R.string.T4_sand_adequate));
                tvConsumableStateSmallTitle.setText(CommonUtils.getApplicationString(R.string.T4_liquid_left));
                rlConsumableState.setBackground(getResources().getDrawable(R.drawable.shape_t4_consumables_blue_bg));
            }
        }
    }

    @Override
    public void setupShoppingRecord(ShoppingRecord shoppingRecord) {
        // A null date blanks the label rather than showing the prefix alone; a date that is
        // present is appended exactly as given, with no formatting.
        if (shoppingRecord.getLastRecordDate() == null) {
            tvShoppingRecord.setText("");
        } else {
            tvShoppingRecord.setText(CommonUtils.getApplicationString(R.string.Last_buy) + shoppingRecord.getLastRecordDate());
        }
    }

    @Override
    public void setupReplaceRecord(ReplaceRecord replaceRecord) {
        if (replaceRecord.getLastRecordDate() == null) {
            tvReplaceRecord.setText("");
        } else {
            tvReplaceRecord.setText(CommonUtils.getApplicationString(R.string.Last_add_liquid) + replaceRecord.getLastRecordDate());
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // Only checks that the message is non-null; nothing is shown to the user.
        Preconditions.checkNotNull(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        super.launchActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    // Turns escaped "\n" sequences from the server text into real line breaks
    private String handleString(String content) {
        // Matches the literal two-character sequence of a backslash followed by n, so text that
        // already holds real newlines passes through unchanged.
        content = content.replace("\\n", "\n");
        return content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys as newIntent, so initData reads saved values and launch values the
        // same way.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            finish();
        } else if (id == R.id.ll_replace_record) {
            // The record screen gets the device id plus the fixed "purifyLiquid" and 8 arguments
            // exactly as written here.
            launchActivity(AddLiquidRecordActivity.newIntent(K2ConsumablesActivity.this, mDeviceId, "purifyLiquid", 8));
        } else if (id == R.id.ll_shopping_record) {
            // Shopping records open only when purify-liquid product info exists; the share URL
            // passed along may still be null.
            if (relatedProductsInfor != null) {
                if (relatedProductsInfor.getStandard() != null && relatedProductsInfor.getStandard().getK2() != null && relatedProductsInfor.getStandard().getK2().getPurifyLiquid() != null) {
                    launchActivity(ShoppingRecordActivity.newIntent(K2ConsumablesActivity.this, mDeviceId, "k2PurifyLiquid", relatedProductsInfor.getStandard().getK2().getPurifyLiquid().getShareUrl()));
                }
            }
        } else if (id == R.id.tv_replace_guide) {
            launchActivity(K2ReplaceGuideActivity.newIntent(K2ConsumablesActivity.this, mDeviceId,relatedProductsInfor));
        } else if (id == R.id.tv_set_next) {
            if (relatedProductsInfor != null) {
                if (relatedProductsInfor.getStandard() != null && relatedProductsInfor.getStandard().getK2() != null && relatedProductsInfor.getStandard().getK2().getPurifyLiquid() != null) {
                    // Opens the store through MallUtils with the purify-liquid share URL and its
                    // URL type; without full product info the tap does nothing.
                    MallUtils.goToWebOrProductDetail(this,relatedProductsInfor.getStandard().getK2().getPurifyLiquid().getShareUrl(),relatedProductsInfor.getStandard().getK2().getPurifyLiquid().getUrlType());

                }
            }
        }
    }
}
