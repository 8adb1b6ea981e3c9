/*
 * Shows the start screen for AI temperature control on one device: it resolves the device id and
 * type, loads the device's stored record, draws a temperature chart and y-axis labels around the
 * record's target temperature and light range, and, when next is tapped, changes the record's mode
 * and asks the presenter to start AI control. View references are bound in onViewCreated and then
 * read by initData and setupViews, so they must exist before data setup runs. The host activity is
 * reached through IFeederPromptListener, held only between onAttach and onDetach.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.feeder.IFeederPromptListener;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.component.DaggerAqh1AiTemperatureStartComponent;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1AiTemperatureStartContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.module.Aqh1AiTemperatureStartModule;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter.Aqh1AiTemperatureStartPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.widget.Aqh1AiChartView;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.widget.Aqh1ChartYAxisView;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class Aqh1AiTemperatureStartFragment extends BaseFragment<Aqh1AiTemperatureStartPresenter> implements Aqh1AiTemperatureStartContract.View, View.OnClickListener {

    TextView tvLightTimeTip;
    TextView tvAiChart;
    TextView tvTargetTemperature;
    TextView tvFeedTime;
    RelativeLayout rlTargetTemperature;
    TextView tvNext;
    Aqh1ChartYAxisView aiChartYAxis;
    Aqh1AiChartView aiChart;

    private IFeederPromptListener mFeederPromptListener;

    private long deviceId;
    private int deviceType;

    /**
     * Last non-zero device id seen; the record lookup uses it, while the presenter gets deviceId
     * exactly as read, even when that is 0.
     */
    private long mDeviceId;

    /**
     * Null when no record exists for the id; setupViews then leaves the chart and labels untouched
     * and onClick ignores next taps.
     */
    Aqh1Record aqh1Record;

    public static Aqh1AiTemperatureStartFragment newInstance() {
        return new Aqh1AiTemperatureStartFragment();
    }

    public static Aqh1AiTemperatureStartFragment newInstance(long deviceId, int deviceType) {
        Aqh1AiTemperatureStartFragment fragment = new Aqh1AiTemperatureStartFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        bundle.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerAqh1AiTemperatureStartComponent
                .builder()
                .appComponent(appComponent)
                .aqh1AiTemperatureStartModule(new Aqh1AiTemperatureStartModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_aqh1_ai_temperature_start, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View v) {
        tvLightTimeTip = (TextView) v.findViewById(R.id.tv_light_time_tip);
        tvAiChart = (TextView) v.findViewById(R.id.tv_ai_chart);
        tvTargetTemperature = (TextView) v.findViewById(R.id.tv_target_temperature);
        tvFeedTime = (TextView) v.findViewById(R.id.tv_feed_time);
        rlTargetTemperature = (RelativeLayout) v.findViewById(R.id.rl_target_temperature);
        tvNext = (TextView) v.findViewById(R.id.tv_next);
        aiChartYAxis = (Aqh1ChartYAxisView) v.findViewById(R.id.ai_chart_y_axis);
        aiChart = (Aqh1AiChartView) v.findViewById(R.id.ai_chart);

        tvNext.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Saved state wins only when it contains the id key; otherwise the arguments are used, and
        // with neither both fields stay at their default 0.
        if (savedInstanceState != null && savedInstanceState.containsKey("com.tordavia.android.EXTRA_DEVICE_ID")) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        } else if (getArguments() != null) {
            deviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = getArguments().getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        }

        // keep the last known device id when none was passed
        if (deviceId != 0) {
            mDeviceId = deviceId;
        }

        aqh1Record = Aqh1Utils.getAqh1RecordByDeviceId(mDeviceId);
        mPresenter.initParams(deviceId, deviceType);

        // Colors are set on the chart before setupViews hands it data.
        aiChart.setBarBottomColor(0x8DDEFF);
        aiChart.setBarTopColor(0xFF7CAAFF);
        aiChart.setChartLineColor(0x6C9EFF);

        setupViews();
    }

    private void setupViews() {
        if (aqh1Record != null) {
            // The y range is the converted target minus and plus 1.25 (5 / 4f), in steps of 0.25;
            // for a converted target of 78 that is 76.75 to 79.25, ten steps.
            aiChart.setyAxisRange(Aqh1Utils.temp2FahrenheitTemp(aqh1Record.getSettings().getTargetTemp()) - 5 / 4f, Aqh1Utils.temp2FahrenheitTemp(aqh1Record.getSettings().getTargetTemp()) + 5 / 4f, 0.25f);

            // Entry 0 before entry 1 sets an open-light add of 0 and a close-light add of 0.5;
            // entry 0 after entry 1 sets -0.5 and 0; equal entries mark the chart all-day with no
            // adds. In every case both entries are multiplied by 60 before being passed, so 8 and
            // 20 become 480 and 1200.
            if (aqh1Record.getSettings().getLightRange().get(0) < aqh1Record.getSettings().getLightRange().get(1)) {
                aiChart.setOpenLightAddTemp(0f);
                aiChart.setCloseLightAddTemp(0.5f);
                aiChart.setAllDay(false);
                aiChart.setTimeAndTemp(aqh1Record.getSettings().getLightRange().get(0) * 60, aqh1Record.getSettings().getLightRange().get(1) * 60, aqh1Record.getSettings().getTargetTemp());
            } else if (aqh1Record.getSettings().getLightRange().get(0) > aqh1Record.getSettings().getLightRange().get(1)) {
                aiChart.setOpenLightAddTemp(-0.5f);
                aiChart.setCloseLightAddTemp(0f);
                aiChart.setAllDay(false);
                aiChart.setTimeAndTemp(aqh1Record.getSettings().getLightRange().get(0) * 60, aqh1Record.getSettings().getLightRange().get(1) * 60, aqh1Record.getSettings().getTargetTemp());
            } else {
                aiChart.setOpenLightAddTemp(0f);
                aiChart.setCloseLightAddTemp(0f);
                aiChart.setAllDay(true);
                aiChart.setTimeAndTemp(aqh1Record.getSettings().getLightRange().get(0) * 60, aqh1Record.getSettings().getLightRange().get(1) * 60, aqh1Record.getSettings().getTargetTemp());
            }
            // The label joins the target text, a colon, the CentigradeToFahrenheit result
            // truncated to an int by the cast, and the unit string.
            tvTargetTemperature.setText(getString(R.string.Cozy_target_temp) + ":" + (int) Aqh1Utils.CentigradeToFahrenheit(aqh1Record.getSettings().getTargetTemp() / 10) + getString(R.string.fahrenheit_temperature));

            // The first label is the unit header; the loop runs i from 9 down to 3 and fills only
            // the multiples of 3, using the int-cast target plus i / 3 - 2, so a target of 78
            // gives header, 79, empty, empty, 78, empty, empty, 77, eight labels in all.
            List<String> temperatureIndex = new ArrayList<>();
            temperatureIndex.add(getResources().getString(R.string.fahrenheit_temperature) + "/" + getResources().getString(R.string.R2_unit));
            for (int i = 9; i > 2; i--) {
                if (i % 3 == 0) {
                    temperatureIndex.add(String.valueOf((int) Aqh1Utils.temp2FahrenheitTemp(aqh1Record.getSettings().getTargetTemp()) + (i / 3 - 2)));
                } else {
                    temperatureIndex.add("");
                }
            }
            aiChartYAxis.setTemperatureIndex(temperatureIndex);
        }
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showMessage(@NonNull String message) {
        TordaviaToast.showTopToast(getContext(), message, 0, 0);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is captured only if it implements the interface, so onNext is a no-op under any
        // other host.
        if (context instanceof IFeederPromptListener) {
            mFeederPromptListener = (IFeederPromptListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mFeederPromptListener = null;
    }

    @Override
    public void onNext() {
        // The null check covers taps after onDetach as well as hosts without the interface.
        if (mFeederPromptListener != null) {
            mFeederPromptListener.onNext();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_next) {
            // Without a record there are no settings to send, so the tap is ignored.
            if (aqh1Record == null) {
                return;
            }
            // The mode is written into this fragment's own record object before it is handed over,
            // so the presenter receives the changed settings.
            aqh1Record.getSettings().setMode(1);
            mPresenter.startAiControlTemperature(aqh1Record);
        }
    }

}
