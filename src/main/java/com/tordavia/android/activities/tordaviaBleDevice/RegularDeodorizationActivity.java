/*
 * Shows and edits the scheduled-deodorization timers of one device, following the same pattern as
 * the cleaning screen but driven by the fixedTimeRefresh flag. initData reads the device id and a
 * timer list from the saved state or the launch intent, then passes the id to the presenter.
 * setupView reflects the flag from the device record, and getFixTimeSettingSuccess builds the list
 * adapter from that record and the fetched timers, so the record must arrive first. Timers are
 * refetched on each onResume and on matching refresh events, and the editor is opened in
 * deodorization mode by passing false.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.RegularCleanAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerRegularDeodorizationComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.RegularDeodorizationContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.RefreshT3SmartSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.RegularDeodorizationPresenter;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class RegularDeodorizationActivity extends BaseActivity<RegularDeodorizationPresenter> implements RegularDeodorizationContract.View, RegularCleanAdapter.OnClickListener, View.OnClickListener {

    TextView tvConfirm;
    ImageView ivRegularDeodorizationIcon;
    TextView tvRegularDeodorizationTitle;
    TextView tvRegularDeodorizationContent;
    CheckBox t3RegularDeodorizationCheckbox;
    RelativeLayout rlRegularDeodorization;
    InterceptRecyclerView rcvRegularDeodorization;
    private RegularCleanAdapter adapter;
    private long mDeviceId;
    /**
     * Timer list taken from the intent or saved state and written back in onSaveInstanceState; the
     * list shown on screen is filled from the fetch instead.
     */
    private List<T3TimingResult> deodorantList;
    private T3Record t3Record;
    /**
     * Null until the first timer fetch completes and replaced on each fetch; the click handlers
     * pass an empty list while it is null.
     */
    private RegularCleanAdapter regularCleanAdapter;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerRegularDeodorizationComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_regular_deodorization;
    }

    /**
     * Binds the views and routes back, Append and checkbox clicks to onClick, so it has to run
     * before any of these fields are used.
     */
    private void initViews(){
        tvConfirm = findViewById(R.id.tv_confirm);
        ivRegularDeodorizationIcon = findViewById(R.id.iv_regular_deodorization_icon);
        tvRegularDeodorizationTitle = findViewById(R.id.tv_regular_deodorization_title);
        tvRegularDeodorizationContent = findViewById(R.id.tv_regular_deodorization_content);
        t3RegularDeodorizationCheckbox = findViewById(R.id.t3_regular_deodorization_checkbox);
        rlRegularDeodorization = findViewById(R.id.rl_regular_deodorization);
        rcvRegularDeodorization = findViewById(R.id.rcv_regular_deodorization);
        findViewById(R.id.toolbar_back).setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        t3RegularDeodorizationCheckbox.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        if (savedInstanceState != null){
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            // A recreated instance takes both values from the bundle; getParcelableArrayList
            // yields null when the key is absent.
            deodorantList = savedInstanceState.getParcelableArrayList("com.tordavia.android.EXTRA_T3_TIMING_DEODORIZATION_DATA");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            // Without the extra this list is null, a case that onSaveInstanceState handles.
            deodorantList = getIntent().getParcelableArrayListExtra("com.tordavia.android.EXTRA_T3_TIMING_DEODORIZATION_DATA");
        }

        setTitle(getString(R.string.Set_regular_deodorant));
        rcvRegularDeodorization.setLayoutManager(new LinearLayoutManager(this));
        tvConfirm.setVisibility(View.VISIBLE);
        tvConfirm.setText(getResources().getString(R.string.Append));

        mPresenter.initParams(mDeviceId);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        // Copies into a new ArrayList because the bundle method takes an ArrayList while the field
        // is declared as a List; null stays null.
        outState.putParcelableArrayList("com.tordavia.android.EXTRA_T3_TIMING_DEODORIZATION_DATA", deodorantList == null ? null : new ArrayList<T3TimingResult>(deodorantList));
    }

    /**
     * Stores the device id and timer list under the same keys that initData reads back.
     */
    public static Intent newIntent(Context context, long deviceId, ArrayList<T3TimingResult> data){
        Intent intent = new Intent(context, RegularDeodorizationActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putParcelableArrayListExtra("com.tordavia.android.EXTRA_T3_TIMING_DEODORIZATION_DATA", data);
        return intent;
    }

    @Override
    public void onClick(View v) {
        // The checkbox has already toggled by the time the click arrives, so its new state is sent
        // as fixedTimeRefresh.
        if (v.getId() == R.id.t3_regular_deodorization_checkbox){
            // Switching on without any timer opens the timer editor once the update succeeds
            mPresenter.updateDeviceSettings("fixedTimeRefresh", t3RegularDeodorizationCheckbox.isChecked() );
        } else if (v.getId() == R.id.toolbar_back){
            killMyself();
        } else if (v.getId() == R.id.tv_confirm){
            // Append passes false for deodorization mode and -1 instead of a row position.
            launchActivity(T3EditTimerActivity.newIntent(RegularDeodorizationActivity.this, mDeviceId, false, regularCleanAdapter == null ? new ArrayList<>() : regularCleanAdapter.getData(), -1));
        }

    }

    @Override
    public void setupView(T3Record data) {
        this.t3Record = data;
        // Only the value 1 counts as enabled; any other value shows the gray icon and clears the
        // checkbox.
        if (data.getSettings().getFixedTimeRefresh() == 1) {
            ivRegularDeodorizationIcon.setImageResource(R.drawable.regular_deodorization_blue);
            t3RegularDeodorizationCheckbox.setChecked(true);
        } else {
            ivRegularDeodorizationIcon.setImageResource(R.drawable.regular_deodorization_gray);
            t3RegularDeodorizationCheckbox.setChecked(false);
        }

        // Before the first fetch there is no adapter yet; getFixTimeSettingSuccess then takes the
        // flag from t3Record instead.
        if (regularCleanAdapter != null){
            regularCleanAdapter.setOpen(data.getSettings().getFixedTimeRefresh() == 1);
            regularCleanAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateDeviceSettingsSuccess(boolean isSuccess) {
        // Opens the editor after a successful update whenever no timers are known, including
        // before the first fetch; a failed update, or one or more existing timers, does nothing.
        if ((regularCleanAdapter == null || regularCleanAdapter.getData().size() == 0) && isSuccess){
            launchActivity(T3EditTimerActivity.newIntent(RegularDeodorizationActivity.this, mDeviceId, false, regularCleanAdapter == null ? new ArrayList<>() : regularCleanAdapter.getData(), -1));
        }
    }

    @Override
    public void getFixTimeSettingSuccess(List<T3TimingResult> data) {
        // Reads t3Record, so setupView must have stored a record before the fetch result arrives;
        // an empty result here leaves the flag as it is.
        regularCleanAdapter = new RegularCleanAdapter(RegularDeodorizationActivity.this, mDeviceId, t3Record.getSettings().getFixedTimeRefresh() == 1, this);
        regularCleanAdapter.setData(data);
        rcvRegularDeodorization.setAdapter(regularCleanAdapter);
    }

    /**
     * Delivered on the main thread; only events not flagged as cleaning and not marked as a
     * checkbox change trigger a refetch, while cleaning-flagged events go to the cleaning screen.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshView(RefreshT3SmartSettingEvent event){
        if (!event.isClean() && !event.isChangeCheck()){
            mPresenter.getFixTimeSetting();
        }
    }

    /**
     * A tapped row opens the editor at its position within the current list.
     */
    @Override
    public void onViewClick(T3TimingResult data, int position) {
        launchActivity(T3EditTimerActivity.newIntent(RegularDeodorizationActivity.this, mDeviceId, false, regularCleanAdapter == null ? new ArrayList<>() : regularCleanAdapter.getData(), position));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume so that changes made in the editor appear on return.
        mPresenter.getFixTimeSetting();
    }
}
