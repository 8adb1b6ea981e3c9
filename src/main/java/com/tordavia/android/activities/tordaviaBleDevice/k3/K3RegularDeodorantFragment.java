/*
 * Shows and edits the K3 device's list of timed deodorizing slots, with a master on/off checkbox,
 * for the device id passed in through the arguments. The presenter is started from initData, again
 * on every onResume, and answers through setupView, setupCheckBox, updateSettingSuccess and
 * onNext. The views are bound in onViewCreated, and mContext is set in onAttach. initData needs
 * both of these to have run already. Checkbox taps and the next button go to the presenter, and a
 * tapped slot opens K3EditTimerActivity with the adapter's whole list.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.tordaviaBleDevice.k3.adapter.K3RegularDeodorantAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.k3.component.DaggerK3RegularDeodorantComponent;
import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3RegularDeodorantContract;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3FixTimeSetting;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.k3.module.K3RegularDeodorantModule;
import com.tordavia.android.activities.tordaviaBleDevice.k3.presenter.K3RegularDeodorantPresenter;
import com.tordavia.oversea.R;

import java.util.ArrayList;

public class K3RegularDeodorantFragment extends BaseFragment<K3RegularDeodorantPresenter> implements K3RegularDeodorantContract.View , K3RegularDeodorantAdapter.OnClickListener, View.OnClickListener {

    /**
     * The device id, type and bind flag come from the arguments on first creation and from the
     * saved state after recreation, so they survive a process restart.
     */
    private long deviceId;
    private int deviceType;
    private boolean isBind;
    /**
     * Null until the presenter first calls setupView; every later call replaces it with a new
     * adapter.
     */
    private K3RegularDeodorantAdapter k3RegularDeodorantAdapter;
    private K3Record k3Record;
    private Context mContext;
    RecyclerView rvTimingDeodorization;
    TextView tvSetNext;
    CheckBox k3RegularDeodorizationCheckbox;

    /**
     * Uses the same three keys that onSaveInstanceState writes and initData reads back, so all
     * three paths must keep them in step.
     */
    public static K3RegularDeodorantFragment newInstance(long deviceId, int deviceType, boolean isBind) {
        K3RegularDeodorantFragment fragment = new K3RegularDeodorantFragment();
        Bundle args = new Bundle();
        args.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        args.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        args.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerK3RegularDeodorantComponent.builder().appComponent(appComponent).k3RegularDeodorantModule(new K3RegularDeodorantModule(this)).build().inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_timing_deodorant, container, false);
    }

    /**
     * Binds the layout's views and routes the checkbox and next-button taps to onClick; it runs
     * from onViewCreated.
     */
    private void initViews(View view) {
        rvTimingDeodorization = view.findViewById(R.id.rv_timing_deodorization);
        tvSetNext = view.findViewById(R.id.tv_set_next);
        k3RegularDeodorizationCheckbox = view.findViewById(R.id.k3_regular_deodorization_checkbox);
        tvSetNext.setOnClickListener(this);
        k3RegularDeodorizationCheckbox.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Saved state takes priority over the arguments. If neither exists, the fields keep their
        // defaults: id 0, type 0, not bound.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND");
        } else if (getArguments() != null) {
            deviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = getArguments().getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            isBind = getArguments().getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", false);
        }
        rvTimingDeodorization.setLayoutManager(new LinearLayoutManager(mContext));
        // Asks the presenter to load this device, which later calls setupView with its record.
        mPresenter.initParams(deviceId);
        // The preference key is the text "16", then the id, then the suffix; for id 42 it is
        // "1642DEVICE_BIND_COMPLETE". Here it is reset to false.
        DataHelper.setBooleanSF(getActivity(), "16" + deviceId + "DEVICE_BIND_COMPLETE", false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void setData(Object data) {

    }

    public K3RegularDeodorantAdapter getK3RegularDeodorantAdapter() {
        return k3RegularDeodorantAdapter;
    }


    @Override
    public void setupView(K3Record k3Record) {
        // A null record leaves the current checkbox and list untouched.
        if(k3Record == null){
            return;
        }
        this.k3Record = k3Record;
        // The checkbox is ticked only when the record's fixed-time refresh value is exactly 1.
        k3RegularDeodorizationCheckbox.setChecked(k3Record.getSettings().getFixedTimeRefresh() == 1);
        // The adapter is built after the checkbox is set, so it starts with the record's on/off
        // state.
        k3RegularDeodorantAdapter = new K3RegularDeodorantAdapter(mContext, deviceId, k3RegularDeodorizationCheckbox.isChecked(), true, this);
        // With no slot list, the new adapter stays empty but is still attached.
        if (k3Record.getK3FixTimeSettings() != null) {
            k3RegularDeodorantAdapter.setData(k3Record.getK3FixTimeSettings());
        }
        rvTimingDeodorization.setAdapter(k3RegularDeodorantAdapter);
    }

    @Override
    public void setupCheckBox(K3Record k3Record) {
        // If the checkbox is on but the record has an empty, non-null slot list, fixed-time
        // refresh is switched off on the device.
        if (k3Record.getK3FixTimeSettings() != null && k3Record.getK3FixTimeSettings().size() == 0 && k3RegularDeodorizationCheckbox.isChecked()) {
            mPresenter.setFixTimeRefresh(0);
        }
    }
    @Override
    public void updateSettingSuccess(boolean isFirst) {
        // Only on the first successful update, and only when there is no adapter yet or it holds
        // no slots, the editor opens with index -1 and an empty or current list.
        if (isFirst && (k3RegularDeodorantAdapter == null || k3RegularDeodorantAdapter.getData().size() == 0)) {
            launchActivity(K3EditTimerActivity.newIntent(mContext, deviceId, k3RegularDeodorantAdapter != null ? k3RegularDeodorantAdapter.getData() : new ArrayList<>(), -1));
        }
    }

    @Override
    public void onViewClick(K3FixTimeSetting k3FixTimeSetting, int index) {
        // Passes the tapped slot's position so the editor opens that entry of the full list.
        launchActivity(K3EditTimerActivity.newIntent(getContext(), deviceId, k3RegularDeodorantAdapter != null ? k3RegularDeodorantAdapter.getData() : new ArrayList<>(), index));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_set_next) {
            mPresenter.onNext();
        } else if (id == R.id.k3_regular_deodorization_checkbox) {
            // The checkbox has already toggled when the click arrives, so its new state becomes 1
            // (on) or 0 (off).
            mPresenter.setFixTimeRefresh(k3RegularDeodorizationCheckbox.isChecked()?1:0);
        }
    }

    @Override
    public void onNext(){
        // Clears the same bind-complete preference as initData before the screen closes.
        DataHelper.setBooleanSF(getActivity(), "16" + deviceId + "DEVICE_BIND_COMPLETE", false);
        killMyself();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the presenter reload the device each time the fragment comes back, for example
        // after K3EditTimerActivity returns.
        mPresenter.onResume();
    }
}
