/*
 * Lists the replacement record of one W7h consumable page by page. initData reads the device id
 * and consumable type, shows the empty view, and gives both to the injected presenter. Each page
 * comes back through setReplaceRecord, which appends it to the list shared with the adapter. The
 * scroll listener asks for the next page once the end is reached, and isLoading and totalNum
 * prevent both duplicate requests and requests past the last record.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.ReplaceRecordAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ReplaceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.component.DaggerW7hReplaceRecordComponent;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.contract.W7hReplaceRecordContract;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.presenter.W7hReplaceRecordPresenter;
import com.tordavia.oversea.R;
import com.tordavia.oversea.databinding.ActivityW7hReplaceRecordBinding;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.annotations.NonNull;

/**
 * Replacement record of one W7h consumable (viewType 1 clean water tank, 2 waste water tank, 3
 * antibacterial module), 20 records a page; the next page loads when the list is scrolled to its
 * end.
 */
public class W7hReplaceRecordActivity extends BaseActivity<W7hReplaceRecordPresenter> implements W7hReplaceRecordContract.View {

	/**
	 * Each new request moves the offset forward by this many records.
	 */
	private static final int PAGE_SIZE = 20;

	private ActivityW7hReplaceRecordBinding binding;
	private long deviceId;
	private int viewType;
	private final List<ReplaceRecord.ReplaceInfor> replaceList = new ArrayList<>();
	private ReplaceRecordAdapter replaceRecordAdapter;
	/**
	 * Offset of the last requested page: 0, then 20, then 40, and so on.
	 */
	private int startIndex = 0;
	/**
	 * Total count from the server; it stays 0 until the first answer, so the scroll listener asks
	 * for nothing before then.
	 */
	private int totalNum = 0;
	/**
	 * Set when a next page is requested and cleared when a page arrives, so that scrolling at the
	 * end does not send the same request twice.
	 */
	private boolean isLoading = false;

	public static Intent newIntent(Context context, long deviceId, int viewType) {
		Intent intent = new Intent(context, W7hReplaceRecordActivity.class);
		intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
		intent.putExtra("com.tordavia.android.EXTRA_INTEGER", viewType);
		return intent;
	}

	@Override
	public void setupActivityComponent(@NonNull AppComponent appComponent) {
		DaggerW7hReplaceRecordComponent
				.builder()
				.appComponent(appComponent)
				.view(this)
				.build()
				.inject(this);
	}

	@Override
	public int initView(Bundle savedInstanceState) {
		binding = DataBindingUtil.setContentView(this, R.layout.activity_w7h_replace_record);
		return 0;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
		outState.putInt("com.tordavia.android.EXTRA_INTEGER", viewType);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Saved state and intent use the same keys; a missing value becomes 0.
			deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
			viewType = savedInstanceState.getInt("com.tordavia.android.EXTRA_INTEGER");
		} else {
			deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
			viewType = getIntent().getIntExtra("com.tordavia.android.EXTRA_INTEGER", 0);
		}
		binding.toolbarTitle.setText(R.string.Replace_record);
		binding.toolbarBack.setOnClickListener(v -> killMyself());
		// The empty view stays until an answer with at least one record arrives.
		binding.rlEmptyView.setVisibility(View.VISIBLE);
		binding.scrollview.setVisibility(View.GONE);
		binding.rvReplaceRecord.setLayoutManager(new LinearLayoutManager(this));
		replaceRecordAdapter = new ReplaceRecordAdapter(this);
		replaceRecordAdapter.setDataList(replaceList);
		binding.rvReplaceRecord.setAdapter(replaceRecordAdapter);
		binding.scrollview.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
			// The scroll view's last child holds the content, and its bottom is compared with the
			// visible bottom.
			View last = binding.scrollview.getChildAt(binding.scrollview.getChildCount() - 1);
			// at the end of the list, the next page is asked for while records are left
			if (last.getBottom() - (binding.scrollview.getHeight() + scrollY) == 0 && !isLoading && replaceList.size() < totalNum) {
				isLoading = true;
				binding.ivLoading.setVisibility(View.VISIBLE);
				startIndex += PAGE_SIZE;
				mPresenter.getRecord(startIndex);
			}
		});
		// Gives the presenter the device and consumable type; answers arrive in setReplaceRecord.
		mPresenter.initParams(deviceId, viewType);
	}

	@Override
	public void setReplaceRecord(ReplaceRecord replaceRecord) {
		// Clears the loading state first, so that even an empty answer allows the next request.
		isLoading = false;
		binding.ivLoading.setVisibility(View.GONE);
		// A total of 0 shows the empty view and leaves the list and totalNum as they were.
		if (replaceRecord.getTotal() == 0) {
			binding.rlEmptyView.setVisibility(View.VISIBLE);
			binding.scrollview.setVisibility(View.GONE);
			return;
		}
		binding.rlEmptyView.setVisibility(View.GONE);
		binding.scrollview.setVisibility(View.VISIBLE);
		totalNum = replaceRecord.getTotal();
		// For example, a total of 45 fills the format string with "45 " followed by the times
		// unit.
		binding.tvSumRecordNum.setText(String.format(getString(R.string.Replace_record_num), totalNum + " " + getString(R.string.Unit_times)));
		if (replaceRecord.getItems() != null) {
			// Pages are appended in the order they arrive, into the same list object the adapter
			// holds; setting it again refreshes the list.
			replaceList.addAll(replaceRecord.getItems());
		}
		replaceRecordAdapter.setDataList(replaceList);
	}

	@Override
	public void showMessage(@NonNull String message) {
		TordaviaToast.showTopToast(this, message, R.drawable.top_toast_warn_icon, Toast.LENGTH_SHORT);
	}
}
