/*
 * Shows one device's consumable replacement history, or a package or sand tray list, with a total
 * line above the list and an empty-state view when there is nothing to show. The device id,
 * consumable type and device type come from the launching intent, or from saved state after
 * recreation, and initData passes them to the injected presenter. The contract's View callbacks
 * setReplaceRecord, refreshPackageList, refreshSandTrayList and addPackageList update the screen
 * with results. Scrolling to the bottom asks the presenter for the next page while fewer records
 * are shown than the total. The isLoading flag and a spinning icon cover the request in flight.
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
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.ReplaceRecordAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerReplaceRecordComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.ReplaceRecordContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ReplaceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.module.ReplaceRecordModule;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.ReplaceRecordPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.adapter.PackageListRecordAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.PackageListResult;
import com.tordavia.android.activities.tordaviaBleDevice.utils.UnitUtils;
import com.tordavia.android.activities.statistics.widget.VerticalScrollView;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class ReplaceRecordActivity extends BaseActivity<ReplaceRecordPresenter> implements ReplaceRecordContract.View,
        View.OnClickListener {
    private long mDeviceId;
    private String consumablesType;
    ImageView ivLoading;
    ImageButton ibBack;
    ImageButton ibSetting;
    TextView tvSetting;
    TextView toolbarTitle;
    AutoToolbar toolbar;
    InterceptRecyclerView rvReplaceRecord;
    LinearLayout rlEmptyView;
    TextView tvSumRecordNum;
    /**
     * Set when a page request is sent and cleared by a non-empty setReplaceRecord; while it is
     * true, further bottom-reached scroll events send no request.
     */
    boolean isLoading;
    VerticalScrollView scrollview;
    private DeviceInfos deviceInfo;
    private ReplaceRecordAdapter replaceRecordAdapter;

    /**
     * totalNum is the total reported by the latest ReplaceRecord, and showedNum is the size of
     * replaceList; paging continues only while showedNum is below totalNum.
     */
    private int totalNum;
    /**
     * Offset of the last requested page, growing by distanceIndex per request, e.g. 0, then 20,
     * then 40.
     */
    private int startIndex;
    private int distanceIndex = 20;
    private int showedNum;
    private Animation animation;

    /**
     * Pages are appended to this one list, and the same instance is handed to
     * replaceRecordAdapter.
     */
    List<ReplaceRecord.ReplaceInfor> replaceList = new ArrayList<>();
    private int deviceType;

    /**
     * Created by refreshPackageList or refreshSandTrayList, so addPackageList requires one of
     * those to have run first.
     */
    private PackageListRecordAdapter adapter;
    /**
     * Holds the timestamp of the most recent package-list result.
     */
    private long timestamp;

    /**
     * The extra keys here must match those read in initData and written in onSaveInstanceState.
     */
    public static Intent newIntent(Context context, long deviceId, String consumablesType, int deviceType) {
        Intent intent = new Intent(context, ReplaceRecordActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_CONSUMNABLES_TYPE", consumablesType);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Injection sets mPresenter, which initData and the scroll listener call.
        DaggerReplaceRecordComponent
                .builder()
                .appComponent(appComponent)
                .replaceRecordModule(new ReplaceRecordModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // initViews looks up its views by id, so each of those ids must exist in this layout.
        return R.layout.activity_replace_record;
    }

    /**
     * Must run before any view field is used, which is why initData calls it first.
     */
    private void initViews() {
        ibBack = findViewById(R.id.ib_back);
        ibSetting = findViewById(R.id.ib_setting);
        tvSetting = findViewById(R.id.tv_setting);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbar = findViewById(R.id.toolbar);
        rlEmptyView = findViewById(R.id.rl_empty_view);
        tvSumRecordNum = findViewById(R.id.tv_sum_record_num);
        rvReplaceRecord = findViewById(R.id.rv_replace_record);
        ivLoading = findViewById(R.id.iv_loading);
        scrollview = findViewById(R.id.scrollview);

        ibBack.setOnClickListener(this);
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        // Saved state wins after recreation; on a fresh start missing extras give 0 for the ids
        // and null for consumablesType.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            consumablesType = savedInstanceState.getString("com.tordavia.android.EXTRA_CONSUMNABLES_TYPE");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            consumablesType = getIntent().getStringExtra("com.tordavia.android.EXTRA_CONSUMNABLES_TYPE");
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        }

        // Load the next page when scrolled to the bottom
        scrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The last child of the scroll container holds the content; e.g. bottom 2400,
                // height 1800 and scrollY 600 give diff 0, meaning the end is reached, and only an
                // exact 0 triggers a load.
                View view = (View) scrollview.getChildAt(scrollview.getChildCount() - 1);
                int diff = (view.getBottom()-(scrollview.getHeight()+scrollview.getScrollY()));
                if (diff == 0) {
                    if (!isLoading) {
                        if (showedNum < totalNum) {
                            startLoading();
                            // The offset advances before the request, so the first scroll to the
                            // bottom asks for index 20 after the initial page at 0.
                            startIndex = startIndex + distanceIndex;
                            mPresenter.getConsumablesRecord(startIndex);
                            isLoading = true;
                        }
                    }
                }
            }
        });

        // The first adapter is bound to replaceList; the package and sand tray callbacks swap in a
        // different adapter.
        rvReplaceRecord.setLayoutManager(new LinearLayoutManager(this));
        replaceRecordAdapter = new ReplaceRecordAdapter(this);
        replaceRecordAdapter.setDataList(replaceList);
        rvReplaceRecord.setAdapter(replaceRecordAdapter);
        // setupView runs before initParams so the empty view shows until data arrives, and
        // deviceInfo is looked up before the package callbacks read its time zone.
        setupView();
        mPresenter.initParams(this, consumablesType, mDeviceId, deviceType);

    }

    public void setupView() {
        setTitle(getString(R.string.Replace_record));
        rlEmptyView.setVisibility(View.VISIBLE);
        scrollview.setVisibility(View.GONE);
        deviceInfo = DeviceUtils.findDeviceInfo(mDeviceId, deviceType);
    }


    @Override
    @SuppressLint("StringFormatMatches")
    public void setReplaceRecord(ReplaceRecord replaceRecord) {
        // With a total of zero only the empty view is shown; the list, the counters and the
        // loading state stay as they were.
        if (replaceRecord.getTotal() == 0) {
            rlEmptyView.setVisibility(View.VISIBLE);
            scrollview.setVisibility(View.GONE);
        } else {
            rlEmptyView.setVisibility(View.GONE);
            scrollview.setVisibility(View.VISIBLE);
            isLoading = false;
            stopLoading();
            // The total and the plural unit are formatted into the summary text, e.g. 5 followed
            // by the times unit.
            tvSumRecordNum.setText(String.format(getString(R.string.Replace_record_num), replaceRecord.getTotal() + " " + getString(R.string.Unit_times)));
            totalNum = replaceRecord.getTotal();
            // Appends this page and recounts, e.g. with a total of 45 the pages bring showedNum to
            // 20, 40 and then 45, after which scrolling requests no more.
            replaceList.addAll(replaceRecord.getItems());
            showedNum = replaceList.size();
            replaceRecordAdapter.setDataList(replaceList);
        }
    }

    @Override
    public void addPackageList(PackageListResult result) {
        // Appends to the adapter built by a refresh call instead of rebuilding the list.
        timestamp = result.getTimestamp();
        stopLoading();
        adapter.addDataList(result.getList());
    }

    @Override
    public void refreshPackageList(PackageListResult result) {
        timestamp = result.getTimestamp();
        stopLoading();
        if (result.getTotal() == 0) {
            rlEmptyView.setVisibility(View.VISIBLE);
            scrollview.setVisibility(View.GONE);
        } else {
            // Each refresh builds a new adapter in the device's time zone, so the list is replaced
            // rather than extended.
            adapter =  new PackageListRecordAdapter(this, deviceInfo.getActualTimeZone(), 1);
            adapter.setDataList(result.getList());
            rvReplaceRecord.setLayoutManager(new LinearLayoutManager(this));
            rvReplaceRecord.setAdapter(adapter);
            // Garbage bag boxes show a replacement count with a singular or plural unit chosen
            // from the total; other types show a package count.
            if ("garbageBagBox".equals(consumablesType)) {
                String unit =  result.getTotal() + UnitUtils.getInstance().getUnitThroughNum(result.getTotal(), getString(R.string.Unit_time), getString(R.string.Unit_times));
                tvSumRecordNum.setText(getResources().getString(R.string.Replace_record_num, unit ));
            } else {
                String unit =  String.valueOf(result.getTotal());
                tvSumRecordNum.setText(getResources().getString(R.string.total_package_num, unit ));
            }
            rlEmptyView.setVisibility(View.GONE);
            scrollview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshSandTrayList(PackageListResult result) {
        timestamp = result.getTimestamp();
        stopLoading();
        if (result.getTotal() == 0) {
            rlEmptyView.setVisibility(View.VISIBLE);
            scrollview.setVisibility(View.GONE);
        } else {
            // The four-argument constructor is used here, and the summary always shows a
            // replacement count.
            adapter =  new PackageListRecordAdapter(this,  deviceInfo.getActualTimeZone(), 1, 1);
            adapter.setDataList(result.getList());
            rvReplaceRecord.setLayoutManager(new LinearLayoutManager(this));
            rvReplaceRecord.setAdapter(adapter);
            String unit =  result.getTotal() + UnitUtils.getInstance().getUnitThroughNum(result.getTotal(), getString(R.string.Unit_time), getString(R.string.Unit_times));
            tvSumRecordNum.setText(getResources().getString(R.string.Replace_record_num, unit ));
            rlEmptyView.setVisibility(View.GONE);
            scrollview.setVisibility(View.VISIBLE);
        }
    }

    private void startLoading() {
        ivLoading.setVisibility(View.VISIBLE);
        // One animation is created and reused: a full turn about the icon's center every 1000 ms,
        // repeated forever at constant speed.
        if (animation == null) {
            animation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }

        animation.setFillAfter(true);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        ivLoading.startAnimation(animation);
    }

    /**
     * Hides the icon and cancels any running rotation; the null check covers a stop before any
     * start.
     */
    private void stopLoading() {
        ivLoading.setVisibility(View.GONE);
        if (animation != null) {
            animation.cancel();
        }

    }

    @Override
    public void showMessage(@NonNull String message) {
        // Messages are shown as a top toast with a warning icon.
        TordaviaToast.showTopToast(this, message, R.drawable.top_toast_warn_icon, 0);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the same keys that initData reads back when the activity is recreated.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putString("com.tordavia.android.EXTRA_CONSUMNABLES_TYPE", consumablesType);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener in initViews.
        if (v.getId() == R.id.ib_back) {
           killMyself();
        }
    }
}
