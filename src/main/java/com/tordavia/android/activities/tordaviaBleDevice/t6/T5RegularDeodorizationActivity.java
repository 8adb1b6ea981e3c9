/*
 * Shows and edits a device's scheduled deodorizing sprays: a switch for the fixedTimeSpray setting
 * and a list of timing entries. Device id and type come in as intent extras and go to the
 * presenter, which calls back setupView with the device record and getFixTimeSettingSuccess with
 * the entry list. The list is requested again on every onResume and on qualifying refresh events.
 * Tapping the add button or a row opens T6EditTimerActivity with the current entries. Switching
 * the setting on while the list is empty also opens the editor, once the device confirms the
 * change.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.home.widget.TipWindow;
import com.tordavia.android.activities.tordaviaBleDevice.t6.adapter.T5RegularCleanAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT5RegularDeodorizationComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T5RegularDeodorizationContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.RefreshT6SmartSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T5RegularDeodorizationPresenter;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Serves as the presenter's view, as the adapter's row-click listener, and as the click listener
 * for the back button, the add button and the switch.
 */
public class T5RegularDeodorizationActivity extends BaseActivity<T5RegularDeodorizationPresenter> implements T5RegularDeodorizationContract.View, T5RegularCleanAdapter.OnClickListener, View.OnClickListener {

    private long deviceId;
    private int deviceType;
    private TipWindow deepRefreshWindow;

    TextView tvConfirm;

    RelativeLayout rlRegularDeodorization;
    InterceptRecyclerView rcvRegularDeodorization;
    ImageView ivRegularDeodorizationIcon;
    TextView tvRegularDeodorizationTitle;
    TextView tvRegularDeodorizationContent;
    CheckBox t4RegularDeodorizationCheckbox;



    private List<String> waitMinList = new ArrayList<>();
    private Map<Integer, String> intervalMinSec = new LinkedHashMap<>();
    private ArrayList<TimingResult> cleanList = new ArrayList<>();
    private ArrayList<TimingResult> deodorantList = new ArrayList<>();
    private NormalCenterTipWindow normalCenterTipWindow;
    private NormalCenterTipWindow waitWindow;
    /**
     * Null until the first entry list arrives; every use before then is guarded, so it either
     * skips the adapter update or passes an empty list.
     */
    private T5RegularCleanAdapter t5RegularCleanAdapter;
    /**
     * Latest record from setupView; getFixTimeSettingSuccess reads its settings, so setupView must
     * have stored it before the list arrives.
     */
    private T6Record t6Record;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerT5RegularDeodorizationComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t5_regular_deodorization;
    }

    /**
     * Builds the launch intent; initData reads back the same three extra keys, and deviceType is
     * passed on to the editor screen as well.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType,
                                   ArrayList<TimingResult> deodorantList) {
        Intent intent = new Intent(context, T5RegularDeodorizationActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putParcelableArrayListExtra("com.tordavia.android.EXTRA_T4_TIMING_DEODORIZATION_DATA", deodorantList);
        return intent;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // A restored bundle takes precedence over the launching intent; when the intent is read, a
        // missing id or type falls back to 0.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deodorantList = savedInstanceState.getParcelableArrayList("com.tordavia.android.EXTRA_T4_TIMING_DEODORIZATION_DATA");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            deodorantList = getIntent().getParcelableArrayListExtra("com.tordavia.android.EXTRA_T4_TIMING_DEODORIZATION_DATA");

        }
        initViews();
        setTitle(getString(R.string.T5_set_regular_deodorant));
        rcvRegularDeodorization.setLayoutManager(new LinearLayoutManager(this));
        // The toolbar confirm view is shown and relabelled Append, making it the add button; its
        // click opens the editor for a new entry.
        tvConfirm.setVisibility(View.VISIBLE);
        tvConfirm.setText(getResources().getString(R.string.Append));
        // Only hands over the id and type; the entry list is requested from onResume.
        mPresenter.initParams(deviceId, deviceType);
    }

    private void initViews() {
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        ivRegularDeodorizationIcon = (ImageView) findViewById(R.id.iv_regular_deodorization_icon);
        tvRegularDeodorizationTitle = (TextView) findViewById(R.id.tv_regular_deodorization_title);
        tvRegularDeodorizationContent = (TextView) findViewById(R.id.tv_regular_deodorization_content);
        t4RegularDeodorizationCheckbox = (CheckBox) findViewById(R.id.t4_regular_deodorization_checkbox);
        rlRegularDeodorization = (RelativeLayout) findViewById(R.id.rl_regular_deodorization);
        rcvRegularDeodorization = (InterceptRecyclerView) findViewById(R.id.rcv_regular_deodorization);
        findViewById(R.id.toolbar_back).setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        t4RegularDeodorizationCheckbox.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.t4_regular_deodorization_checkbox) {
            // With no entries yet, switching on also opens the editor once the device accepts it,
            // so a first entry can be added. The setting is sent to the device in both branches.
            if (t5RegularCleanAdapter != null && t5RegularCleanAdapter.getData().size() == 0 && t4RegularDeodorizationCheckbox.isChecked()) {
                mPresenter.updateDeviceSettings("fixedTimeSpray", t4RegularDeodorizationCheckbox.isChecked());
            } else {
                mPresenter.updateDeviceSettings("fixedTimeSpray", t4RegularDeodorizationCheckbox.isChecked());
            }
        } else if (view.getId() == R.id.toolbar_back) {
            killMyself();
        } else if (view.getId() == R.id.tv_confirm) {
            // Passes -1 as the position, where onViewClick passes the tapped row's index, together
            // with the current entries, or an empty list if none have loaded.
            launchActivity(T6EditTimerActivity
                    .newIntent(this, deviceId, deviceType, false,
                            t5RegularCleanAdapter != null ? t5RegularCleanAdapter.getData() : new ArrayList<>(), -1));
        }
    }


    @Override
    public void setupView(T6Record t6Record) {
        this.t6Record = t6Record;
        // The switch mirrors the stored flag: 1 checks it, and any other value, 0 included, clears
        // it.
        if (t6Record.getSettings().getFixedTimeSpray() == 1) {
            t4RegularDeodorizationCheckbox.setChecked(true);
        } else {
            t4RegularDeodorizationCheckbox.setChecked(false);
        }
        // On the first record the adapter may not exist yet; when getFixTimeSettingSuccess builds
        // it later, it takes the same flag.
        if (t5RegularCleanAdapter != null) {
            t5RegularCleanAdapter.setOpen(t6Record.getSettings().getFixedTimeSpray() == 1);
            t5RegularCleanAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void updateDeviceSettingsSuccess(boolean isOpen) {
        // Reached after the device accepts a switch change; only a switch turned on while the list
        // is empty opens the editor, with that empty list and position -1, the same as the add
        // button.
        if (t5RegularCleanAdapter != null && t5RegularCleanAdapter.getData().size() == 0 && isOpen) {
            launchActivity(T6EditTimerActivity
                    .newIntent(this, deviceId, deviceType, false,
                            t5RegularCleanAdapter.getData(), -1));
        }
    }

    /**
     * 获取定时设置成功，重建列表适配器
     *
     * @param data
     */
    @Override
    public void getFixTimeSettingSuccess(List<TimingResult> data) {
        // Every reload builds a new adapter to replace the previous one, and takes its open state
        // from t6Record, which must already be set.
        t5RegularCleanAdapter = new T5RegularCleanAdapter(this, deviceId, t6Record.getSettings().getFixedTimeSpray() == 1, this);
        t5RegularCleanAdapter.setData(data);
        rcvRegularDeodorization.setAdapter(t5RegularCleanAdapter);
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshView(RefreshT6SmartSettingEvent event) {
        // An event with either the clean flag or the changeCheck flag set is ignored; only events
        // with both flags false reload the entries.
        if (!event.isClean() && !event.isChangeCheck()) {
            mPresenter.getFixTimeSetting();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the screen returns to the front, so coming back from the editor also
        // reloads the entries.
        mPresenter.getFixTimeSetting();

    }

    @Override
    public void onViewClick(TimingResult timingResult, int position) {
        // Opens the editor on the tapped entry, passing its adapter position together with the
        // whole list.
        launchActivity(T6EditTimerActivity.newIntent(this, deviceId, deviceType, false,
                t5RegularCleanAdapter != null ? t5RegularCleanAdapter.getData() : new ArrayList<>(), position));
    }
}
