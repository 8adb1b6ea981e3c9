/*
 * Shows the paged package record list for a T6 device. initData takes the device id and type from
 * the saved state or the launch intent, shows the empty view, looks up the device's T6Record and
 * hands the id and type to the presenter's initParams. Results come back through the view
 * contract: refreshPackageList replaces the list with a new adapter or keeps the empty view, and
 * addPackageList appends a page. Each result's timestamp is the cursor for the next page,
 * requested when the scroll view reaches its bottom.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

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
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.ReplaceRecordAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.adapter.PackageListRecordAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6PackageRecordComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6PackageRecordContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.PackageListResult;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6PackageRecordPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.statistics.widget.VerticalScrollView;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;

public class T6PackageRecordActivity extends BaseActivity<T6PackageRecordPresenter>
        implements T6PackageRecordContract.View ,View.OnClickListener{

    private ImageButton ibBack;
    private ImageButton ibSetting;
    private TextView tvSetting;
    private TextView toolbarTitle;
    private AutoToolbar toolbar;
    private LinearLayout rlEmptyView;
    private TextView tvSumRecordNum;
    private InterceptRecyclerView rvReplaceRecord;
    private ReplaceRecordAdapter replaceRecordAdapter;
    private PackageListRecordAdapter adapter;
    private ImageView ivLoading;
    private Animation animation;
    private VerticalScrollView scrollview;
    /**
     * True from a page request until addPackageList clears it, which keeps further scroll events
     * from sending duplicate requests.
     */
    boolean isLoading;
    /**
     * Cursor from the latest result, sent as the next page's argument; a value of 0 or less stops
     * further paging.
     */
    private long timestamp;
    /**
     * Looked up in setupView; refreshPackageList reads its time zone for the adapter.
     */
    private T6Record t6Record;
    private long mDeviceId;
    private int deviceType;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerT6PackageRecordComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t6_package_record;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        setTitle(R.string.Package_record);
        // Both values are written back by onSaveInstanceState; from the intent, a missing extra
        // defaults to 0.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        }

        scrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The view is at the bottom when the last child's bottom equals the viewport
                // height plus the scroll offset, e.g. 2000 - (800 + 1200) = 0. The test needs
                // exact equality, so a scroll stopping one pixel short requests nothing.
                if (scrollview.getChildAt(scrollview.getChildCount() - 1).getBottom() - (scrollview.getHeight() + scrollview.getScrollY()) == 0) {
                    //滚到底部
                    if (!isLoading) {
                        // Needs a positive cursor, so before the first result, while timestamp is
                        // still 0, no request is sent.
                        if (timestamp > 0) {
                            startLoading();
                            mPresenter.getPackageList(String.valueOf(timestamp));
                            // Set after the request call, and it stays true until addPackageList
                            // runs.
                            isLoading = true;
                        }
                    }

                }
            }
        });
        rvReplaceRecord.setLayoutManager(new LinearLayoutManager(this));
        // Placeholder adapter with an empty list, so the RecyclerView has an adapter before any
        // result; refreshPackageList swaps it out.
        replaceRecordAdapter = new ReplaceRecordAdapter(this);
        replaceRecordAdapter.setDataList(new ArrayList<>());
        rvReplaceRecord.setAdapter(replaceRecordAdapter);
        // setupView runs first, so the empty view shows and t6Record is set before the presenter
        // is started.
        setupView();
        mPresenter.initParams(this, mDeviceId, deviceType);
    }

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

    public void setupView() {
        // Device type 27 selects argument 0 for the record lookup; every other type selects 1.
        t6Record = T6Utils.getT6RecordByDeviceId(mDeviceId, deviceType == 27 ? 0 : 1);
        rlEmptyView.setVisibility(View.VISIBLE);
        scrollview.setVisibility(View.GONE);
    }

    private void startLoading() {
        ivLoading.setVisibility(View.VISIBLE);
        // One animation object is kept, and each call resets it to a linear, endless one-second
        // turn around the image's center.
        if (animation == null) {
            animation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        animation.setFillAfter(true);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        ivLoading.startAnimation(animation);
    }

    private void stopLoading() {
        // Hides the spinner and cancels the animation if one was ever created.
        ivLoading.setVisibility(View.GONE);
        if (animation != null) {
            animation.cancel();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These are the same keys that initData reads on restore.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }

    @Override
    public void showMessage(@androidx.annotation.NonNull String message) {
        // Messages show as a short top toast with the warning icon.
        TordaviaToast.showTopToast(this, message, R.drawable.top_toast_warn_icon, Toast.LENGTH_SHORT);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_back) {
            killMyself();
        }
    }

    public static Intent newIntent(Context mContext, long deviceId, String printLeftTips, int deviceType) {
        Intent intent = new Intent(mContext, T6PackageRecordActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_CONSUMNABLES_TYPE", printLeftTips);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }

    @Override
    public void refreshPackageList(PackageListResult result) {
        // The cursor is stored before the total check, so an empty result still sets the next
        // page's timestamp.
        this.timestamp = result.getTimestamp();
        stopLoading();
        // A total of 0 keeps the empty view. Otherwise, a new adapter built with the record's time
        // zone and 0 replaces the current one, and the total fills the count text.
        if (result.getTotal() == 0) {
            rlEmptyView.setVisibility(View.VISIBLE);
            scrollview.setVisibility(View.GONE);
        } else {
            adapter = new PackageListRecordAdapter(this, t6Record.getActualTimeZone(), 0);
            adapter.setDataList(result.getList());
            rvReplaceRecord.setLayoutManager(new LinearLayoutManager(this));
            rvReplaceRecord.setAdapter(adapter);
            String sum = String.valueOf(result.getTotal());
            tvSumRecordNum.setText(getResources().getString(R.string.total_package_num,sum));
            rlEmptyView.setVisibility(View.GONE);
            scrollview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addPackageList(PackageListResult result) {
        // Appends to the adapter made by refreshPackageList, so a nonzero refresh must come first;
        // clearing isLoading lets the next bottom scroll request again.
        this.timestamp = result.getTimestamp();
        stopLoading();
        isLoading = false;
        adapter.addDataList(result.getList());

    }
}
