/*
 * Shows the timing entries of one K2 device, whose id comes from the launching Intent, and lets
 * the user switch automatic working on or off. initData reads the id and hands it to the
 * presenter. The presenter reports back through setupView with the device record and through
 * getFixTimeSettingSuccess with the entries, which are sorted and pushed into an adapter created
 * on first use. The checkbox and the adapter's open flag both follow the record's getAutoWork() ==
 * 1. getFixTimeSettingSuccess and onBackPressed dereference k2Record, so setupView must have run
 * before them.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.cozy.widget.EasyPopupWindow;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.K2WorkTimeSettingAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerK2WorkTimeComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2WorkTimeContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.RefreshTimingMsg;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.K2WorkTimePresenter;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class K2WorkTimeActivity extends BaseActivity<K2WorkTimePresenter> implements K2WorkTimeContract.View,
        K2WorkTimeSettingAdapter.OnClickListener, View.OnClickListener {

    private AutoToolbar toolbar;
    private ImageView toolbarBack;
    private TextView toolbarTitle;
    private TextView tvAdd;
    private TextView tvTimeSwitchTitle;
    private TextView tvTimeSwitchContent;
    private CheckBox k2TimeSwitchCheckbox;
    private RelativeLayout rlTimePanel;
    private InterceptRecyclerView rcvTimeSetting;
    /**
     * Holds the sorted list from the last getFixTimeSettingSuccess call. It starts empty so that
     * onBackPressed can pass it to checkWorkTime before any load has finished.
     */
    private List<K2TimingResult> results = new ArrayList<>();
    private K2WorkTimeSettingAdapter k2WorkTimeSettingAdapter;
    /**
     * Stays 0 when neither the saved state nor the Intent carries the device id extra.
     */
    private long mDeviceId;
    private K2Record k2Record;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component from the app component and this view, then injects mPresenter,
        // which initData and every click handler call.
        DaggerK2WorkTimeComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_k2_work_time; //设置内容页的布局
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        tvAdd = (TextView) findViewById(R.id.tv_add);
        tvTimeSwitchTitle = (TextView) findViewById(R.id.tv_time_switch_title);
        tvTimeSwitchContent = (TextView) findViewById(R.id.tv_time_switch_content);
        k2TimeSwitchCheckbox = findViewById(R.id.k2_time_switch_checkbox);
        rlTimePanel = findViewById(R.id.rl_time_panel);
        rcvTimeSetting = findViewById(R.id.rcv_time_setting);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        // After a restore the saved bundle value wins, then the Intent extra is used, then 0.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID",
                    getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(getString(R.string.K2_new_function_notice_title_three));
        rcvTimeSetting.setLayoutManager(new LinearLayoutManager(this));
        mPresenter.initParams(mDeviceId);
        tvAdd.setOnClickListener(this);
        k2TimeSwitchCheckbox.setOnClickListener(this);
        toolbarBack.setOnClickListener(this);
        // The list is sized to the full screen height taken from BaseApplication.displayMetrics,
        // and it is made non-focusable.
        ViewGroup.LayoutParams layoutParams = rcvTimeSetting.getLayoutParams();
        layoutParams.height = BaseApplication.displayMetrics.heightPixels;
        rcvTimeSetting.setLayoutParams(layoutParams);
        rcvTimeSetting.setFocusable(false);
    }

    /**
     * Stores the id under the same key that initData reads back.
     */
    public static Intent newIntent(Context context, long mDeviceId) {
        Intent intent = new Intent(context, K2WorkTimeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        return intent;
    }

    @Override
    public void onViewClick(K2TimingResult result, int position) {
        // Opens the editor with the adapter's whole list and the tapped position.
        launchActivity(K2EditTimerActivity.newIntent(this, mDeviceId, k2WorkTimeSettingAdapter.getData(), position));
    }

    @Override
    public void onResetClick() {
        mPresenter.resetFixTimeSetting(mDeviceId);
    }

    @Override
    public void getFixTimeSettingSuccess(List<K2TimingResult> results) {
        // The presenter's list is kept by reference and sorted in place by K2TimingResult's
        // natural order, so the caller's list is reordered too.
        this.results = results;
        Collections.sort(this.results);
        k2TimeSwitchCheckbox.setChecked(k2Record.getSettings().getAutoWork() == 1);
        if (k2Record.getSettings().getAutoWork() == 1) {
            tvTimeSwitchContent.setText(getString(R.string.K2_add_timing_notice));
        } else {
            tvTimeSwitchContent.setText(getString(R.string.K2_not_add_timing_notice));
        }
        // The panel is hidden when there are no entries and shown for one or more.
        if (results.size() == 0) {
            rlTimePanel.setVisibility(View.GONE);
        } else {
            rlTimePanel.setVisibility(View.VISIBLE);
        }
        // The adapter is built and attached only on the first result. Later calls just refresh its
        // open flag and its data, so the RecyclerView keeps the same adapter.
        if (k2WorkTimeSettingAdapter == null) {
            k2WorkTimeSettingAdapter = new K2WorkTimeSettingAdapter(this, mDeviceId, this);
            k2WorkTimeSettingAdapter.setOpen(k2Record.getSettings().getAutoWork() == 1);
            k2WorkTimeSettingAdapter.setData(this.results);
            rcvTimeSetting.setAdapter(k2WorkTimeSettingAdapter);
        } else {
            k2WorkTimeSettingAdapter.setOpen(k2Record.getSettings().getAutoWork() == 1);
            k2WorkTimeSettingAdapter.setData(this.results);
        }
    }

    @Override
    public void setupView(K2Record k2Record) {
        this.k2Record = k2Record;
        k2TimeSwitchCheckbox.setChecked(k2Record.getSettings().getAutoWork() == 1);
        if (k2WorkTimeSettingAdapter != null) {
            k2WorkTimeSettingAdapter.setOpen(k2Record.getSettings().getAutoWork() == 1);
        }
    }

    /**
     * Delivered on the main thread whenever a RefreshTimingMsg is posted, and asks the presenter
     * to fetch the entries again.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshView(RefreshTimingMsg msg) {
        mPresenter.getFixTimeSetting();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A CheckBox has already toggled itself when this runs. If it is now checked, 1 is
            // sent at once. If it is now unchecked, it is forced back to checked and 0 is sent
            // only after confirmation, so the box never shows off before the user confirms.
            case R.id.k2_time_switch_checkbox:
                if (k2TimeSwitchCheckbox.isChecked()) {
                    mPresenter.updateSettings(1);
                } else {
                    k2TimeSwitchCheckbox.setChecked(true);
                    showUpdateSettingsDialog();
                }
                break;
            case R.id.tv_add:
                // Adding is ignored until the first load has created the adapter, because the
                // editor needs the current list.
                if (k2WorkTimeSettingAdapter == null) {
                    break;
                }
                launchActivity(K2EditTimerActivity.newIntent(this, mDeviceId, k2WorkTimeSettingAdapter.getData()));
                break;
            case R.id.toolbar_back:
                onBackPressed();
                break;
        }
    }

    /**
     * On cancel the popup closes and the box stays checked. On confirm the popup closes and
     * updateSettings(0) is sent. Touches outside the popup do not dismiss it.
     */
    private void showUpdateSettingsDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_confirm_layout, null);
        EasyPopupWindow easyPopupWindow = new EasyPopupWindow(this);
        easyPopupWindow.setOutsideTouchable(false);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setTextColor(getResources().getColor(R.color.k2_main_green));
        tvCancel.setOnClickListener(v -> easyPopupWindow.dismiss());
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        tvConfirm.setTextColor(getResources().getColor(R.color.k2_main_green));
        tvConfirm.setOnClickListener(v -> {
            easyPopupWindow.dismiss();
            mPresenter.updateSettings(0);
        });
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(getString(R.string.K2_close_work_time_tip));
        easyPopupWindow.setContentView(view);
        easyPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        easyPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        easyPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Warns before leaving, with the presenter's text inserted into K2_work_time_back_tip. Confirm
     * finishes the screen through killMyself; cancel stays on it.
     */
    private void showBackDialog(String content) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_confirm_layout, null);
        EasyPopupWindow easyPopupWindow = new EasyPopupWindow(this);
        easyPopupWindow.setOutsideTouchable(false);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setTextColor(getResources().getColor(R.color.k2_main_green));
        tvCancel.setOnClickListener(v -> easyPopupWindow.dismiss());
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        tvConfirm.setTextColor(getResources().getColor(R.color.k2_main_green));
        tvConfirm.setOnClickListener(v -> {
            easyPopupWindow.dismiss();
            killMyself();
        });
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(getString(R.string.K2_work_time_back_tip, content));
        easyPopupWindow.setContentView(view);
        easyPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        easyPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        easyPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onBackPressed() {
        // Leaving is held back only when all four conditions hold: auto work is 1, checkWorkTime
        // returned non-empty text, the adapter exists, and it has at least one entry. For example,
        // with auto work 0 the screen closes at once whatever text is returned.
        String content = mPresenter.checkWorkTime(results);
        if (k2Record.getSettings().getAutoWork() == 1
                && !TextUtils.isEmpty(content) && k2WorkTimeSettingAdapter != null && k2WorkTimeSettingAdapter.getData().size() > 0) {
            showBackDialog(content);
        } else {
            super.onBackPressed();
        }
    }
}
