/*
 * Shows the paged list of consumable orders for a device, with totals, an empty view and an
 * optional store link. onResume resets the list and asks the presenter for the first page.
 * setShoppingRecord appends each page to shoppingList, the same list the adapter holds, and
 * updates totalNum and showedNum. The scroll listener requests the next page at the bottom of the
 * content while showedNum is below totalNum; isLoading and a spinning icon cover the request in
 * flight.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.ShoppingRecordAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerShoppingRecordComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.ShoppingRecordContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ShoppingRecord;
import com.tordavia.android.activities.tordaviaBleDevice.module.ShoppingRecordModule;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.ShoppingRecordPresenter;
import com.tordavia.android.activities.statistics.widget.VerticalScrollView;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class ShoppingRecordActivity extends BaseActivity<ShoppingRecordPresenter> implements ShoppingRecordContract.View, View.OnClickListener {

    private long mDeviceId;
    ImageButton ibBack;
    ImageButton ibSetting;
    TextView tvSetting;
    TextView toolbarTitle;
    AutoToolbar toolbar;
    TextView tvSumRecordNum;
    TextView tvSumRecordPrice;
    InterceptRecyclerView rvShoppingRecord;
    LinearLayout llShoppingRecord;
    VerticalScrollView scrollview;
    TextView tvSetNext;
    ImageView ivLoading;
    LinearLayout rlEmptyView;
    TextView loadingText;
    private ShoppingRecordAdapter shoppingRecordAdapter;

    /**
     * Offset of the last page requested. It is reset to 0 on each resume and advanced by
     * distanceIndex for every further page.
     */
    private int startIndex = 0;
    /**
     * Page step. For example, 45 orders are requested at offsets 0, 20 and 40 if each page returns
     * 20.
     */
    private int distanceIndex = 20;
    /**
     * Overall order count from the last non-empty ShoppingRecord; it is compared with showedNum to
     * decide whether another page exists.
     */
    private int totalNum;
    private int showedNum;
    private String consumablesType;
    private String goodsLink;
    /**
     * Set when a next-page request is sent and cleared when a non-empty record arrives, so
     * repeated bottom-of-scroll events send only one request at a time.
     */
    boolean isLoading = false;
    /**
     * This same list object is given to the adapter, so it is always cleared in place and never
     * replaced.
     */
    List<ShoppingRecord.OrderInfor> shoppingList = new ArrayList<>();

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the component with a ShoppingRecordModule bound to this activity as the view,
        // then injects the presenter.
        DaggerShoppingRecordComponent
                .builder()
                .appComponent(appComponent)
                .shoppingRecordModule(new ShoppingRecordModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_shopping_record;
    }

    private void initViews() {
        ibBack = findViewById(R.id.ib_back);
        ibSetting = findViewById(R.id.ib_setting);
        tvSetting = findViewById(R.id.tv_setting);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbar = findViewById(R.id.toolbar);
        tvSumRecordNum = findViewById(R.id.tv_sum_record_num);
        tvSumRecordPrice = findViewById(R.id.tv_sum_record_price);
        rvShoppingRecord = findViewById(R.id.rv_shopping_record);
        llShoppingRecord = findViewById(R.id.ll_shopping_record);
        scrollview = findViewById(R.id.scrollview);
        tvSetNext = findViewById(R.id.tv_set_next);
        ivLoading = findViewById(R.id.iv_loading);
        rlEmptyView = findViewById(R.id.rl_empty_view);

        // Only the back button and the store button get click handlers.
        ibBack.setOnClickListener(this);
        tvSetNext.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            consumablesType = savedInstanceState.getString("com.tordavia.android.EXTRA_CONSUMNABLES_TYPE");
            goodsLink = savedInstanceState.getString("com.tordavia.android.EXTRA_GOODS_LINK");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            consumablesType = getIntent().getStringExtra("com.tordavia.android.EXTRA_CONSUMNABLES_TYPE");
            goodsLink = getIntent().getStringExtra("com.tordavia.android.EXTRA_GOODS_LINK");
        }

        scrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The last child is the scrolled content, and distance is how far its bottom lies
                // below the visible bottom edge. For example, a bottom of 2400, a height of 1800
                // and a scrollY of 600 give 0.
                View contentView = scrollview.getChildAt(scrollview.getChildCount() - 1);
                int distance = contentView.getBottom() - (scrollview.getHeight() + scrollview.getScrollY());
                // Scrolled to the bottom: load the next page if more orders remain
                if (distance == 0) {
                    if (!isLoading && showedNum < totalNum) {
                        startLoading();
                        // The offset is advanced before the call so the presenter receives the
                        // next page's offset; starting from 0, the request goes out with 20.
                        startIndex += distanceIndex;
                        mPresenter.getYzHistoryOrders(startIndex);
                        isLoading = true;
                    }
                }
            }
        });

        rvShoppingRecord.setLayoutManager(new LinearLayoutManager(this));
        shoppingRecordAdapter = new ShoppingRecordAdapter(this);
        // The adapter shares shoppingList, so later appends and clears act on its data.
        shoppingRecordAdapter.setDataList(shoppingList);
        rvShoppingRecord.setAdapter(shoppingRecordAdapter);
        // Shows the empty view and hides the list until a non-empty record arrives.
        setupView();
        shoppingList.clear();
        // Passes the consumables type to the presenter; the page requests themselves are made in
        // onResume and in the scroll listener.
        mPresenter.initParams(this, consumablesType);

        // For the garbage bag box type, the store button gets its own label; other types keep the
        // text from the layout.
        if ("garbageBagBox".equals(consumablesType)) {
            tvSetNext.setText(CommonUtils.getApplicationString(R.string.T6_buy_bagBox));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no consumables type, nothing is fetched. Otherwise each resume restarts paging from
        // offset 0 with an empty list, so pages are not appended twice.
        if (consumablesType != null) {
            shoppingList.clear();
            startIndex = 0;
            mPresenter.getYzHistoryOrders(0);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putString("com.tordavia.android.EXTRA_CONSUMNABLES_TYPE", consumablesType);
        outState.putString("com.tordavia.android.EXTRA_GOODS_LINK", goodsLink);
    }

    public static Intent newIntent(Context packageContext, long deviceId, String consumablesType, String goodsLink) {
        Intent intent = new Intent(packageContext, ShoppingRecordActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_CONSUMNABLES_TYPE", consumablesType);
        intent.putExtra("com.tordavia.android.EXTRA_GOODS_LINK", goodsLink);
        return intent;
    }

    /**
     * The store button is shown only when goodsLink is both non-null and non-empty; an empty
     * string hides it just as null does.
     */
    public void setupView() {
        setTitle(getString(R.string.Shopping_record));
        rlEmptyView.setVisibility(View.VISIBLE);
        scrollview.setVisibility(View.GONE);
        tvSetNext.setVisibility(View.GONE);
        if (goodsLink == null) {
            tvSetNext.setVisibility(View.GONE);
        } else if (goodsLink.length() == 0) {
            tvSetNext.setVisibility(View.GONE);
        } else {
            tvSetNext.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void setShoppingRecord(ShoppingRecord shoppingRecord) {
        // A count of zero keeps the empty view and leaves the list and the totals untouched.
        if (shoppingRecord.getCount() == 0) {
            rlEmptyView.setVisibility(View.VISIBLE);
            scrollview.setVisibility(View.GONE);
        } else {
            rlEmptyView.setVisibility(View.GONE);
            scrollview.setVisibility(View.VISIBLE);
            // Clears the loading flag and the spinner so that the next scroll to the bottom can
            // request another page.
            isLoading = false;
            stopLoading();
            tvSumRecordNum.setText(String.format(getString(R.string.Shopping_record_num), shoppingRecord.getCount()));
            tvSumRecordPrice.setText(getString(R.string.Shopping_record_price) + shoppingRecord.getTotalPrice());
            // totalNum is the overall count, while showedNum is the number appended so far. For
            // example, 45 against 20 after the first page lets the scroll listener fetch more.
            totalNum = shoppingRecord.getCount();
            shoppingList.addAll(shoppingRecord.getOrderList());
            showedNum = shoppingList.size();

            // Hands the grown list to the adapter again after the append.
            shoppingRecordAdapter.setDataList(shoppingList);
        }
    }

    private Animation animation;

    /**
     * Shows the loading icon spinning about its centre at one turn per second, repeating without
     * end. The animation object is created once and reused for later loads.
     */
    private void startLoading() {
        ivLoading.setVisibility(View.VISIBLE);
        if (animation == null) {
            animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        animation.setFillAfter(true);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        ivLoading.startAnimation(animation);
    }

    private void stopLoading() {
        ivLoading.setVisibility(View.GONE);
        if (animation != null) {
            animation.cancel();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Messages from the presenter appear as a top toast with a warning icon.
        TordaviaToast.showTopToast(this, message, R.drawable.top_toast_warn_icon, 0);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.ib_back) {
            killMyself();
        } else if (i == R.id.tv_set_next) {
            // Opens goodsLink in the web view under the store title.
            launchActivity(WebviewActivity.newIntent(ShoppingRecordActivity.this, goodsLink, CommonUtils.getApplicationString(R.string.Title_TORDAVIA_store)));
        }
    }

}
