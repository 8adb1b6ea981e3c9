/*
 * Shows a device's clean records with paged loading, manual entries and deletion. The device id
 * and a type code come from the intent or saved state. The codes 7, 15, 21 and 27 each pick their
 * own presenter methods for the next page, add and delete, and other codes trigger none. Scrolling
 * to the bottom starts a spinner and asks for the next page while fewer records are shown than the
 * total. setCleanRecord then replaces the list, stops the spinner and clears the loading flag.
 * Manual records are picked in a date window, and removeRecordSuccess lowers the shown total.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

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
import com.tordavia.android.activities.tordaviaBleDevice.t4.adapter.CleanRecordAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.component.DaggerT4BoxCleanRecordComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4BoxCleanRecordContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.CleanRecordResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4BoxCleanRecordModule;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4BoxCleanRecordPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.w5.widget.W5AddWaterTimeWindow;
import com.tordavia.android.activities.statistics.widget.VerticalScrollView;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class T4BoxCleanRecordActivity extends BaseActivity<T4BoxCleanRecordPresenter> implements
    T4BoxCleanRecordContract.View, CleanRecordAdapter.CleanRecordListener {

  ImageButton ibBack;
  LinearLayout rlEmptyView;
  TextView tvSumRecordNum;
  InterceptRecyclerView rvReplaceRecord;
  ImageView ivLoading;
  VerticalScrollView scrollview;
  TextView tvManualRecord;

  private long mDeviceId;
  private int deviceType;
  private int distanceIndex = 20;
  /**
   * Copy of the latest list handed to setCleanRecord; its size becomes showedNum.
   */
  List<CleanRecordResult.ListBean.ItemsBean> replaceList = new ArrayList<>();
  /**
   * True from a page request until setCleanRecord gets a non-empty list, so repeated scroll events
   * at the bottom do not request the same page again.
   */
  boolean isLoading;
  /**
   * totalNum is the count passed to setCleanRecord, and showedNum is the size of the latest list,
   * not a running sum. Paging continues while showedNum < totalNum: 20 shown of 45 loads more,
   * while 45 of 45 stops.
   */
  private int totalNum;
  private int showedNum;
  private Animation animation;
  private CleanRecordAdapter cleanRecordAdapter;

  @Override
  public void setupActivityComponent(@NonNull AppComponent appComponent) {
    DaggerT4BoxCleanRecordComponent
        .builder()
        .appComponent(appComponent)
        .t4BoxCleanRecordModule(new T4BoxCleanRecordModule(this))
        .build()
        .inject(this);
  }

  @Override
  public int initView(Bundle savedInstanceState) {
    return R.layout.activity_t4_box_clean_record;
  }

  private void initViews() {
    ibBack = findViewById(R.id.ib_back);
    rlEmptyView = findViewById(R.id.rl_empty_view);
    tvSumRecordNum = findViewById(R.id.tv_sum_record_num);
    rvReplaceRecord = findViewById(R.id.rv_replace_record);
    ivLoading = findViewById(R.id.iv_loading);
    scrollview = findViewById(R.id.scrollview);
    tvManualRecord = findViewById(R.id.tv_manual_record);
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    initViews();
    if (savedInstanceState != null) {
      mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
      deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
    } else {
      mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
      deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
    }
    setTitle(CommonUtils.getApplicationString(R.string.Clean_record));
    ibBack.setOnClickListener(v -> killMyself());

    scrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
      @Override
      public void onScrollChange(NestedScrollView nestedScrollView, int x, int y, int oldX, int oldY) {
        // The last child is the scrolled content. It is at the bottom when its bottom edge equals
        // the view height plus scrollY, so bottom 2400 with height 1600 and scrollY 800 gives 0.
        // The test uses exact equality.
        View contentView = scrollview.getChildAt(scrollview.getChildCount() - 1);
        // 判断滚动到底部
        if (contentView.getBottom() - (scrollview.getHeight() + scrollview.getScrollY()) == 0) {
          if (!isLoading && showedNum < totalNum) {
            startLoading();
            switch (deviceType) {
              case 7:
                mPresenter.nextT3CleanRecord();
                break;
              case 15:
                mPresenter.nextCleanRecord();
                break;
              case 21:
                mPresenter.nextT5CleanRecord();
                break;
              case 27:
                mPresenter.nextT6CleanRecord();
                break;
            }
            // Set after the request so the next bottom hit is ignored until setCleanRecord resets
            // the flag.
            isLoading = true;
          }
        }
      }
    });

    rvReplaceRecord.setLayoutManager(new LinearLayoutManager(this));
    cleanRecordAdapter = new CleanRecordAdapter(this);
    cleanRecordAdapter.setCleanRecordListener(this);
    rvReplaceRecord.setAdapter(cleanRecordAdapter);
    // Both the empty view and the list stay visible until the first result decides which one
    // remains.
    setupView();
    //执行Presenter中的方法
    mPresenter.initParams(this, mDeviceId, deviceType);

    tvManualRecord.setOnClickListener(v -> {
      showRecordWindow();
    });
  }

  private void showRecordWindow() {
    // The date window opens on today's date, using Calendar's zero-based month.
    Calendar c = Calendar.getInstance();
    int year = c.get(Calendar.YEAR);
    int month = c.get(Calendar.MONTH);
    int day = c.get(Calendar.DAY_OF_MONTH);

    W5AddWaterTimeWindow window = new W5AddWaterTimeWindow(this, true, new W5AddWaterTimeWindow.onTimeSelectListener() {
      @Override
      public void onTimeSelect(int year, int month, int day) {
        // The window's month is zero-based like Calendar's, hence month + 1. Fields are
        // zero-padded, so month 0 and day 5 print as "01" and "05".
        String date = String.format("%04d/%02d/%02d", year, month + 1, day);
        switch (deviceType) {
          case 7:
            mPresenter.addT3Record(date);
            break;
          case 15:
            mPresenter.addRecord(date);
            break;
          case 21:
            mPresenter.addT5Record(date);
            break;
          case 27:
            mPresenter.addT6Record(date);
            break;
        }
      }
    });
    window.setTitleText(R.string.Manual_record);
    window.setTextColor(R.color.light_black, R.color.login_btn_blue);
    window.initDate(year, month, day);
    window.show(getWindow().getDecorView());
  }

  public void setupView() {
    rlEmptyView.setVisibility(View.VISIBLE);
    scrollview.setVisibility(View.VISIBLE);
  }


  /**
   * The rotation is created once and reused. It spins around the image center once per second at
   * constant speed, repeating until stopLoading cancels it.
   */
  private void startLoading() {
    ivLoading.setVisibility(View.VISIBLE);
    if (animation == null) {
      animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
              Animation.RELATIVE_TO_SELF, 0.5f);// 参数描述：开始角度、结束角度、x轴中心点类型、x轴中心点、y轴中心点类型、y轴中心点
    }
    animation.setFillAfter(true);
    animation.setDuration(1000);
    animation.setRepeatCount(Animation.INFINITE);
    animation.setInterpolator(new LinearInterpolator());
    ivLoading.startAnimation(animation);// 开始执行上面设置的旋转动画效果
  }

  private void stopLoading() {
    // Hides the spinner and cancels the repeating rotation; if startLoading never ran, animation
    // is null and the cancel is skipped.
    ivLoading.setVisibility(View.GONE);
    if (animation != null) {
      animation.cancel();
    }
  }

  @Override
  public void showMessage(@NonNull String message) {
    TordaviaToast.showTopToast(this, message, R.drawable.top_toast_warn_icon, 0);
  }

  /**
   * Uses the same extra keys that initData and onSaveInstanceState read and write.
   */
  public static Intent newIntent(Context context, long deviceId, int deviceType) {
    Intent intent = new Intent(context, T4BoxCleanRecordActivity.class);
    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    return intent;
  }

  @Override
  protected void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
  }

  /**
   * Results are ignored until the adapter exists. An empty list shows the empty view and hides the
   * list, leaving the count, cache and adapter unchanged. A non-empty list replaces the whole list
   * rather than appending to it.
   */
  @Override
  public void setCleanRecord(List<CleanRecordResult.ListBean.ItemsBean> list, int totalNum) {
    if (cleanRecordAdapter != null) {
      if (list.size() == 0) {
        rlEmptyView.setVisibility(View.VISIBLE);
        scrollview.setVisibility(View.GONE);
      } else {
        rlEmptyView.setVisibility(View.GONE);
        scrollview.setVisibility(View.VISIBLE);
        isLoading = false;
        stopLoading();
        // The heading shows the totalNum argument, not the size of the list.
        tvSumRecordNum.setText(String.format(getString(R.string.Clean_record_num),
            totalNum + " " + getString(R.string.Unit_times)));
        this.totalNum = totalNum;
        replaceList.clear();
        replaceList.addAll(list);
        showedNum = replaceList.size();
        cleanRecordAdapter.setDataList(list);
        cleanRecordAdapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public void removeRecordSuccess() {
    // Pre-decrements the stored total and shows at least 0: a total of 3 becomes 2, while 0
    // becomes -1 but is shown as 0.
    tvSumRecordNum.setText(String.format(getString(R.string.Clean_record_num),
        (--totalNum < 0 ? 0 : totalNum) + " " + getString(R.string.Unit_times)));
  }

  @Override
  public void onDelClick(CleanRecordResult.ListBean.ItemsBean itemsBean) {

    // Deletion goes to the presenter method for this device's type code; other codes do nothing.
    switch (deviceType) {
      case 7:
        mPresenter.deleteT3Record(itemsBean);
        break;
      case 15:
        mPresenter.deleteRecord(itemsBean);
        break;
      case 21:
        mPresenter.deleteT5Record(itemsBean);
        break;
      case 27:
        mPresenter.deleteT6Record(itemsBean);
        break;
    }
  }
}
