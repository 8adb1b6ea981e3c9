/*
 * Shows a device's liquid-adding records as a list that grows page by page. initData binds the
 * views, takes the device id, consumables type and device type from restored state or else from
 * the launch intent, wires the adapter to the shared replaceList, and only then passes the values
 * to the presenter through initParams. setReplaceRecord, the contract's view callback, appends
 * each page to replaceList and switches between the empty view and the scroll view. Scrolling to
 * the exact bottom asks the presenter for the next page, while isLoading and the
 * shown-versus-total counts hold back repeat requests and stop paging at the end.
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

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.AddLiquidRecordAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerAddLiquidRecordComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.AddLiquidRecordContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ReplaceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.module.AddLiquidRecordModule;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.AddLiquidRecordPresenter;
import com.tordavia.android.activities.statistics.widget.VerticalScrollView;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for its own clicks, but only the back button is registered, in initViews.
 */
public class AddLiquidRecordActivity extends BaseActivity<AddLiquidRecordPresenter> implements AddLiquidRecordContract.View, View.OnClickListener {

    private ImageButton ibBack;
    private ImageButton ibSetting;
    private TextView tvSetting;
    private TextView toolbarTitle;
    private AutoToolbar toolbar;
    private LinearLayout rlEmptyView;
    private TextView tvSumRecordNum;
    private InterceptRecyclerView rvReplaceRecord;
    private AddLiquidRecordAdapter replaceRecordAdapter;
    private ImageView ivLoading;
    private VerticalScrollView scrollview;

    private long mDeviceId;
    private String consumablesType;
    private int deviceType;

    /**
     * Total record count from the latest non-empty setReplaceRecord; paging stops once showedNum
     * reaches it.
     */
    private int totalNum;
    /**
     * Size of replaceList after the latest append, compared with totalNum before each further
     * request.
     */
    private int showedNum;
    /**
     * Offset of the last page requested; it starts at 0 and is raised by distanceIndex before each
     * request, so the first scroll request uses 20 and the next 40.
     */
    private int startIndex;
    /**
     * Page step added to startIndex for each request.
     */
    private int distanceIndex = 20;
    /**
     * True from a scroll-triggered request until setReplaceRecord handles a page with a nonzero
     * total, so repeated scroll events at the bottom don't send more requests meanwhile.
     */
    boolean isLoading;
    /**
     * Rotation for the loading icon, created on the first startLoading and reused afterwards.
     */
    private Animation animation;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component from the app component and a module holding this view; inject fills
        // mPresenter, which initData and the scroll listener call.
        DaggerAddLiquidRecordComponent //如找不到该类,请编译一下项目
            .builder()
            .appComponent(appComponent)
            .addLiquidRecordModule(new AddLiquidRecordModule(this))
            .build()
            .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_add_liquid_record;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views are bound first because the scroll listener and adapter set up below use them.
        initViews();
        // Restored state takes priority over the intent; both use the keys that newIntent and
        // onSaveInstanceState write.
        if (savedInstanceState != null){
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            consumablesType = savedInstanceState.getString("com.tordavia.android.EXTRA_CONSUMNABLES_TYPE");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        }else {
            // A missing extra leaves the id and type at 0 and consumablesType null.
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            consumablesType = getIntent().getStringExtra("com.tordavia.android.EXTRA_CONSUMNABLES_TYPE");
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        }
        scrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Pixels between the last child's bottom and the visible bottom; for example child
                // bottom 2000, view height 800 and scrollY 1200 give 0, so only the exact bottom
                // starts a load.
                int height = scrollview.getChildAt(scrollview.getChildCount() - 1).getBottom() - (scrollview.getHeight() + scrollview.getScrollY());
                // With totalNum 45 and steps of 20: after 20 shown a request at 20 follows, after
                // 40 one at 40, and at 45 shown this check stops further requests.
                if (height == 0 && !isLoading && showedNum < totalNum){
                    //加载更多
                    startLoading();
                    startIndex += distanceIndex;
                    mPresenter.getConsumablesRecord(startIndex);
                    isLoading = true;
                }
            }
        });
        rvReplaceRecord.setLayoutManager(new LinearLayoutManager(AddLiquidRecordActivity.this));
        replaceRecordAdapter = new AddLiquidRecordAdapter(AddLiquidRecordActivity.this);
        // The adapter gets the same list instance that setReplaceRecord appends to.
        replaceRecordAdapter.setDataList(replaceList);
        rvReplaceRecord.setAdapter(replaceRecordAdapter);
        // The screen starts on the empty view until a page with records arrives.
        setupView();
        // Called last so that the views and adapter that setReplaceRecord uses are already in
        // place.
        mPresenter.initParams(AddLiquidRecordActivity.this, consumablesType, mDeviceId, deviceType);
    }

    private void initViews() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        ibSetting = (ImageButton) findViewById(R.id.ib_setting);
        tvSetting = (TextView) findViewById(R.id.tv_setting);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        rlEmptyView = (LinearLayout) findViewById(R.id.rl_empty_view);
        tvSumRecordNum = (TextView) findViewById(R.id.tv_sum_record_num);
        rvReplaceRecord = (InterceptRecyclerView) findViewById(R.id.rv_replace_record);
        ivLoading = (ImageView) findViewById(R.id.iv_loading);
        scrollview = (VerticalScrollView) findViewById(R.id.scrollview);

        // The setting button and text are bound but get no click listener.
        ibBack.setOnClickListener(this);
    }

    public void setupView() {
        setTitle(getString(R.string.Add_liquid_record));
        rlEmptyView.setVisibility(View.VISIBLE);
        scrollview.setVisibility(View.GONE);
    }


    @SuppressLint("StringFormatMatches")
    @Override
    public void setReplaceRecord(ReplaceRecord replaceRecord) {
        // A zero total shows the empty view and leaves the list, counters, isLoading and the
        // spinner as they are.
        if (replaceRecord.getTotal() == 0){
            rlEmptyView.setVisibility(View.VISIBLE);
            scrollview.setVisibility(View.GONE);
        }else {
            rlEmptyView.setVisibility(View.GONE);
            scrollview.setVisibility(View.VISIBLE);
            // Clearing the flag and hiding the spinner lets the next bottom-of-scroll event
            // request again.
            isLoading = false;
            stopLoading();
            // The total, a space and the Unit_times text fill the Add_liquid_num format; a total
            // of 45 gives "45 " followed by that text.
            tvSumRecordNum.setText(String.format(getString(R.string.Add_liquid_num), replaceRecord.getTotal() + " " + getString(R.string.Unit_times)));
            totalNum = replaceRecord.getTotal();
            // Items are appended, never replacing earlier pages, so showedNum counts every record
            // received so far.
            replaceList.addAll(replaceRecord.getItems());
            showedNum = replaceList.size();
            replaceRecordAdapter.setDataList(replaceList);
        }
    }

    public static Intent newIntent(Context context, long deviceId, String consumablesType, int deviceType) {
        Intent intent = new Intent(context, AddLiquidRecordActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_CONSUMNABLES_TYPE", consumablesType);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same keys that initData reads, so a recreated screen keeps its device and consumables
        // type.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putString("com.tordavia.android.EXTRA_CONSUMNABLES_TYPE", consumablesType);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    private void startLoading() {
        ivLoading.setVisibility(View.VISIBLE);
        if (animation == null){
            // Pivots at the icon's centre, half of its own width and height, for one full turn.
            animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, .5f , Animation.RELATIVE_TO_SELF, .5f);
        }
        animation.setFillAfter(true);
        // One turn per 1000 ms, repeated without end at constant speed until stopLoading cancels
        // it.
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        ivLoading.startAnimation(animation);
    }

    private void stopLoading() {
        // The null check covers a call before any startLoading has created the animation.
        ivLoading.setVisibility(View.GONE);
        if (animation != null){
            animation.cancel();
        }
    }

    /**
     * Every record received so far, in arrival order; the adapter is given this same list.
     */
    List<ReplaceRecord.ReplaceInfor> replaceList = new ArrayList<>();

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }


    @Override
    public void onClick(View v) {
        // Only the back button is registered in initViews, so this is the only id handled.
        if (v.getId() == R.id.ib_back){
            finish();
        }
    }
}
