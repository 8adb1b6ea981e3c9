/*
 * Shows and edits one aqh1 device's two heating modes: the mode flag with its fish type, light
 * hours and chart, and the cure mode with its temperature, cycle and chart. initData loads the
 * device's record through Aqh1Utils and styles both charts, then setupViews chooses one of three
 * layouts from the record's cureMode and mode flags. Taps change the shared aqh1Record in place
 * and pass it to the presenter's updateSettings with the name of the changed setting, sometimes
 * only after a tip window or picker dialog. Fish-type and light-time taps go to the host activity
 * through Aqh1PromptListener, an Aqh1AiSettingEvent redraws the views, and onResume reloads the
 * record and resyncs the AI checkbox.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.component.DaggerAqh1AiTemperatureSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1AiTemperatureSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1AiSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.module.Aqh1AiTemperatureSettingModule;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter.Aqh1AiTemperatureSettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.widget.Aqh1AiChartView;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.widget.Aqh1ChartYAxisView;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.widget.Aqh1CureChartView;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * The fields up to aiChart are bound from the layout in initViews, which runs in onViewCreated, so
 * they are null until the view exists.
 */
public class Aqh1AiTemperatureSettingFragment extends BaseFragment<Aqh1AiTemperatureSettingPresenter> implements Aqh1AiTemperatureSettingContract.View, View.OnClickListener {
    TextView tvLightTimeTip;
    TextView tvAiChart;
    TextView tvAiTargetTemperature;
    TextView tvFeedTime;
    RelativeLayout rlAiTargetTemperature;
    LinearLayout rlAiChart;
    TextView tvCureChart;
    TextView tvCureTargetTemperature;
    RelativeLayout rlCureTargetTemperature;
    LinearLayout rlCureChart;
    ImageView ivOpenAiIcon;
    CheckBox aiCheckbox;
    TextView tvFishType;
    LinearLayout rlFishType;
    TextView tvLightTime;
    LinearLayout rlLightTime;
    ImageView ivOpenCureIcon;
    CheckBox cureCheckbox;
    TextView tvTemperature;
    TextView tvCureTemperature;
    LinearLayout rlCureTemperature;
    TextView tvCycle;
    TextView tvCureCycle;
    LinearLayout rlCureCycle;
    Aqh1ChartYAxisView cureChartYAxis;
    Aqh1CureChartView cureChart;
    ImageView ivIcon;
    Aqh1ChartYAxisView aiChartYAxis;
    Aqh1AiChartView aiChart;

    /**
     * deviceId and deviceType come from saved state or the arguments in initData and select the
     * record and the presenter's parameters.
     */
    private long deviceId;
    private int deviceType;
    /**
     * isBind is read from the same bundle key in both branches of initData; newInstance never
     * writes that key, so from the arguments it is false.
     */
    private boolean isBind;
    /**
     * isFirstInto is set in each onResume and is true when the record has no fish type or an empty
     * or missing light range. The AI checkbox handler then shows the guide window instead of
     * sending the mode at once.
     */
    private boolean isFirstInto;

    /**
     * The record every handler reads and changes; it is replaced by setupViews when that gets a
     * non-null record, and by onResume.
     */
    Aqh1Record aqh1Record;
    private Aqh1PromptListener aqh1PromptListener;
    private OptionsPickerView<String> cureCycleSetDialog;
    private OptionsPickerView<String> cureTemperatureSetDialog;
    /**
     * These lists are filled only once, when their picker dialog is first built, so later calls
     * reuse the same entries.
     */
    private List<String> cureCycleList = new ArrayList<>();
    private List<String> cureTemperatureList = new ArrayList<>();
    /**
     * Labels for the cure chart's x axis, one per cycle day; they are cleared and refilled on each
     * cure-mode setupViews.
     */
    private List<String> cureChartXAxisTextList = new ArrayList<>();

    /**
     * Each tip window is created on first use and kept, so its button callbacks stay the same for
     * the fragment's lifetime.
     */
    private NormalCenterTipWindow aiTipWindow;
    private NormalCenterTipWindow cureTipWindow;

    public static Aqh1AiTemperatureSettingFragment newInstance() {
        return new Aqh1AiTemperatureSettingFragment();
    }

    /**
     * Only device ID and type go into the arguments; initData falls back to these when there is no
     * saved state with a device ID.
     */
    public static Aqh1AiTemperatureSettingFragment newInstance(long deviceId, int deviceType) {
        Aqh1AiTemperatureSettingFragment aqh1AiTemperatureSettingFragment = new Aqh1AiTemperatureSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        bundle.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        aqh1AiTemperatureSettingFragment.setArguments(bundle);
        return aqh1AiTemperatureSettingFragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerAqh1AiTemperatureSettingComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .aqh1AiTemperatureSettingModule(new Aqh1AiTemperatureSettingModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //这里不要用inflate(R.layout.xxx,null) 否则返回null
        return inflater.inflate(R.layout.fragment_aqh1_ai_temperature_setting, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Views are looked up here, after the base class has built the layout through initView, so
     * initViews can find every ID.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        tvLightTimeTip = view.findViewById(R.id.tv_light_time_tip);
        tvAiChart = view.findViewById(R.id.tv_ai_chart);
        tvAiTargetTemperature = view.findViewById(R.id.tv_ai_target_temperature);
        tvFeedTime = view.findViewById(R.id.tv_feed_time);
        rlAiTargetTemperature = view.findViewById(R.id.rl_ai_target_temperature);
        rlAiChart = view.findViewById(R.id.rl_ai_chart);
        tvCureChart = view.findViewById(R.id.tv_cure_chart);
        tvCureTargetTemperature = view.findViewById(R.id.tv_cure_target_temperature);
        rlCureTargetTemperature = view.findViewById(R.id.rl_cure_target_temperature);
        rlCureChart = view.findViewById(R.id.rl_cure_chart);
        ivOpenAiIcon = view.findViewById(R.id.iv_open_ai_icon);
        aiCheckbox = view.findViewById(R.id.ai_checkbox);
        tvFishType = view.findViewById(R.id.tv_fish_type);
        rlFishType = view.findViewById(R.id.rl_fish_type);
        tvLightTime = view.findViewById(R.id.tv_light_time);
        rlLightTime = view.findViewById(R.id.rl_light_time);
        ivOpenCureIcon = view.findViewById(R.id.iv_open_cure_icon);
        cureCheckbox = view.findViewById(R.id.cure_checkbox);
        tvTemperature = view.findViewById(R.id.tv_temperature);
        tvCureTemperature = view.findViewById(R.id.tv_cure_temperature);
        rlCureTemperature = view.findViewById(R.id.rl_cure_temperature);
        tvCycle = view.findViewById(R.id.tv_cycle);
        tvCureCycle = view.findViewById(R.id.tv_cure_cycle);
        rlCureCycle = view.findViewById(R.id.rl_cure_cycle);
        cureChartYAxis = view.findViewById(R.id.cure_chart_y_axis);
        cureChart = view.findViewById(R.id.cure_chart);
        ivIcon = view.findViewById(R.id.iv_icon);
        aiChartYAxis = view.findViewById(R.id.ai_chart_y_axis);
        aiChart = view.findViewById(R.id.ai_chart);

        // Both checkboxes and the four text rows share this fragment's onClick, which switches on
        // the view ID.
        aiCheckbox.setOnClickListener(this);
        tvFishType.setOnClickListener(this);
        tvLightTime.setOnClickListener(this);
        cureCheckbox.setOnClickListener(this);
        tvCureTemperature.setOnClickListener(this);
        tvCureCycle.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is kept only when the host activity implements Aqh1PromptListener;
        // otherwise fish-type and light-time taps do nothing.
        if (context instanceof Aqh1PromptListener) {
            aqh1PromptListener = (Aqh1PromptListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        aqh1PromptListener = null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Saved state wins over the arguments, but only if it holds a device ID; with neither,
        // deviceId stays 0.
        if (savedInstanceState != null && savedInstanceState.containsKey("com.tordavia.android.EXTRA_DEVICE_ID")) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND");
        } else if (getArguments() != null) {
            deviceId = getArguments().getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = getArguments().getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            isBind = getArguments().getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", false);
        }
        // The record is looked up before the charts are styled, and setupViews at the end draws
        // from it; a null record leaves the layout as inflated.
        aqh1Record = Aqh1Utils.getAqh1RecordByDeviceId(deviceId);

        // The presenter gets the device before any tap can call updateSettings on it.
        mPresenter.initParams(deviceId, deviceType);
        cureChart.setBarBottomColor(0x8DDEFF);
        cureChart.setBarTopColor(0xFF7CAAFF);
        cureChart.setChartLineColor(0xFF4784FF);
        cureChart.setxAxisTotalLength(86400);
        cureChart.setTextColor(getResources().getColor(R.color.t4_text_gray));
        cureChart.setxAxisLineColor(getResources().getColor(R.color.comment_bg));
        // The cure chart's y range of 60 to 110 in steps of 10 matches the fixed labels below, a
        // unit header then 100, 90, 80 and 70 from top to bottom.
        cureChart.setyAxisRange(60, 110, 10);
        cureChartYAxis.setLineColor(getResources().getColor(R.color.comment_bg));
        cureChartYAxis.setTextColor(getResources().getColor(R.color.t4_text_gray));
        List<String> chartYAxisText = new ArrayList<>();
        chartYAxisText.add(getResources().getString(R.string.fahrenheit_temperature) + "/" + getString(R.string.R2_unit));
        chartYAxisText.add("100");
        chartYAxisText.add("90");
        chartYAxisText.add("80");
        chartYAxisText.add("70");
        cureChartYAxis.setTemperatureIndex(chartYAxisText);

        aiChart.setBarBottomColor(0x8DDEFF);
        aiChart.setBarTopColor(0xFF7CAAFF);
        aiChart.setChartLineColor(0xFF4784FF);
        aiChart.setTextColor(getResources().getColor(R.color.t4_text_gray));
        aiChartYAxis.setLineColor(getResources().getColor(R.color.comment_bg));
        aiChartYAxis.setTextColor(getResources().getColor(R.color.t4_text_gray));

        setupViews(aqh1Record);
    }

    /**
     * Cure mode is tested first, so a record with both cureMode and mode set to 1 shows only the
     * cure layout. When neither is 1, every section is hidden and the checkboxes keep their
     * current state.
     */
    @Override
    public void setupViews(Aqh1Record aqh1Record) {
        if (aqh1Record != null) {
            this.aqh1Record = aqh1Record;
            // Writes 1 into the record's state overall field each time the views are set up,
            // before any branch runs.
            this.aqh1Record.getState().setOverall(1);
            if (aqh1Record.getSettings().getCureMode() == 1) {
                aiCheckbox.setChecked(false);
                cureCheckbox.setChecked(true);
                ivIcon.setBackground(getResources().getDrawable(R.drawable.aqh1_setting_cure_icon));
                tvLightTimeTip.setText(getResources().getString(R.string.Aqh1_setting_cure_tip));
                rlAiChart.setVisibility(View.GONE);
                rlFishType.setVisibility(View.GONE);
                rlLightTime.setVisibility(View.GONE);
                rlCureChart.setVisibility(View.VISIBLE);
                rlCureTemperature.setVisibility(View.VISIBLE);
                rlCureCycle.setVisibility(View.VISIBLE);
                // The record's state temperature is kept in tenths, so it is divided by 10 as a
                // float before conversion and rounding; a stored 250 is passed as 25.0.
                tvCureTargetTemperature.setText(getString(R.string.Cozy_work_temp) + ":"
                        + Math.round(Aqh1Utils.CentigradeToFahrenheit(this.aqh1Record.getState().getTemp() / (float) 10))
                        + getString(R.string.fahrenheit_temperature));
                tvCureCycle.setText(aqh1Record.getSettings().getCureCycle() + getResources().getString(R.string.Unit_days));
                // One x-axis label per cycle day, with the unit only on the last: a cycle of 3
                // gives "1", "2" and "3  " plus the day unit.
                cureChartXAxisTextList.clear();
                for (int i = 1; i <= aqh1Record.getSettings().getCureCycle(); i++) {
                    if (i == aqh1Record.getSettings().getCureCycle()) {
                        cureChartXAxisTextList.add(String.valueOf(i) + "  " + getString(R.string.Unit_day));
                    } else cureChartXAxisTextList.add(String.valueOf(i));
                }
                cureChart.setXTextList(cureChartXAxisTextList);
                // The current temperature is divided as a float, while cureTemp / 10 is integer
                // division, so a stored 255 gives 25.
                cureChart.setTemp((float) this.aqh1Record.getState().getTemp() / 10, aqh1Record.getSettings().getCureTemp() / 10);

            } else if (aqh1Record.getSettings().getMode() == 1) {
                aiCheckbox.setChecked(true);
                cureCheckbox.setChecked(false);
                ivIcon.setBackground(getResources().getDrawable(R.drawable.aqh1_setting_ai_icon));
                tvLightTimeTip.setText(getResources().getString(R.string.Aqh1_setting_ai_tip));
                tvLightTimeTip.setVisibility(View.VISIBLE);
                // The target temperature is converted by temp2FahrenheitTemp and cut to an int by
                // the cast, not rounded.
                tvAiTargetTemperature.setText(getString(R.string.Cozy_target_temp) + ":"
                        + (int) Aqh1Utils.temp2FahrenheitTemp(this.aqh1Record.getSettings().getTargetTemp())
                        + getString(R.string.fahrenheit_temperature));
                rlAiChart.setVisibility(View.VISIBLE);
                rlFishType.setVisibility(View.VISIBLE);
                rlLightTime.setVisibility(View.VISIBLE);
                rlCureChart.setVisibility(View.GONE);
                rlCureTemperature.setVisibility(View.GONE);
                rlCureCycle.setVisibility(View.GONE);

                // Only a missing fish type changes the label; when a fish type exists the text is
                // left as it was.
                if (aqh1Record.getSettings().getFishType() == null) {
                    tvFishType.setText(getResources().getString(R.string.Not_set));
                }
                // lightRange holds start and end minutes at index 0 and 1. The chart gets them
                // times 60 with the target temperature and is set up in one of three ways by their
                // order.
                if (aqh1Record.getSettings().getLightRange() != null) {
                    tvLightTime.setText(TimeUtils.getInstance().minutesToConvertorTimeStr(
                            requireActivity(),
                            aqh1Record.getSettings().getLightRange().get(0),
                            aqh1Record.getSettings().getLightRange().get(1),
                            "-"
                    ));
                    // Start before end, for example 480 to 1200, gives 0 added while the light is
                    // on and 0.5 while it is off, and the chart is not all-day.
                    if (this.aqh1Record.getSettings().getLightRange().get(0) < this.aqh1Record.getSettings().getLightRange().get(1)) {
                        aiChart.setOpenLightAddTemp(0);
                        aiChart.setCloseLightAddTemp(0.5f);
                        aiChart.setAllDay(false);
                        aiChart.setTimeAndTemp(this.aqh1Record.getSettings().getLightRange().get(0) * 60, this.aqh1Record.getSettings().getLightRange().get(1) * 60, this.aqh1Record.getSettings().getTargetTemp());
                    } else if (this.aqh1Record.getSettings().getLightRange().get(0) > this.aqh1Record.getSettings().getLightRange().get(1)) {
                        aiChart.setOpenLightAddTemp(-0.5f);
                        aiChart.setCloseLightAddTemp(0);
                        aiChart.setAllDay(false);
                        aiChart.setTimeAndTemp(this.aqh1Record.getSettings().getLightRange().get(0) * 60, this.aqh1Record.getSettings().getLightRange().get(1) * 60, this.aqh1Record.getSettings().getTargetTemp());
                    } else {
                        // Equal start and end is drawn as an all-day chart with no offset either
                        // way.
                        aiChart.setOpenLightAddTemp(0);
                        aiChart.setCloseLightAddTemp(0);
                        aiChart.setAllDay(true);
                        aiChart.setTimeAndTemp(this.aqh1Record.getSettings().getLightRange().get(0) * 60, this.aqh1Record.getSettings().getLightRange().get(1) * 60, this.aqh1Record.getSettings().getTargetTemp());
                    }
                } else {
                    // Without a light range the chart is told not to draw, and the light-time row
                    // reads as not set.
                    aiChart.setDraw(false);
                    tvLightTime.setText(getResources().getString(R.string.Not_set));
                }

                // The y range spans the converted target minus 1.25 to plus 1.25 in steps of 0.25,
                // which makes ten steps around the target.
                aiChart.setyAxisRange(Aqh1Utils.temp2FahrenheitTemp(aqh1Record.getSettings().getTargetTemp()) - 1.25f, Aqh1Utils.temp2FahrenheitTemp(aqh1Record.getSettings().getTargetTemp()) + 1.25f, 0.25f);
                List<String> chartYAxisText = new ArrayList<>();
                chartYAxisText.add(getResources().getString(R.string.fahrenheit_temperature) + "/" + getString(R.string.R2_unit));
                // i runs from 9 down to 3, and only 9, 6 and 3 give labels, with offset i / 3 - 2
                // of +1, 0 and -1. A target of 78 gives 79, "", "", 78, "", "", 77 below the unit
                // header.
                for (int i = 9; i > 2; i--) {
                    if (i % 3 == 0)
                        chartYAxisText.add(String.valueOf((int) Aqh1Utils.temp2FahrenheitTemp(this.aqh1Record.getSettings().getTargetTemp()) + (i / 3 - 2)));
                    else chartYAxisText.add("");
                }
                aiChartYAxis.setTemperatureIndex(chartYAxisText);
            } else {
                // With both modes off, only the icon and the tip text change and every section is
                // hidden.
                ivIcon.setBackground(getResources().getDrawable(R.drawable.aqh1_setting_ai_icon));
                tvLightTimeTip.setText(getResources().getString(R.string.Aqh1_setting_both_close_tip));
                rlAiChart.setVisibility(View.GONE);
                rlFishType.setVisibility(View.GONE);
                rlLightTime.setVisibility(View.GONE);
                rlCureChart.setVisibility(View.GONE);
                rlCureTemperature.setVisibility(View.GONE);
                rlCureCycle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The picker entries are 3 to 7 days, so picker index plus 3 is the cycle and cycle minus 3 is
     * the index; index 2 means 5 days.
     */
    private void showCureCycleSetDialog() {
        if (cureCycleSetDialog == null) {
            cureCycleList.add(3 + getResources().getString(R.string.Unit_days));
            cureCycleList.add(4 + getResources().getString(R.string.Unit_days));
            cureCycleList.add(5 + getResources().getString(R.string.Unit_days));
            cureCycleList.add(6 + getResources().getString(R.string.Unit_days));
            cureCycleList.add(7 + getResources().getString(R.string.Unit_days));
            cureCycleSetDialog = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // The record is changed before the presenter call, so updateSettings sends the
                    // new cycle under the "cureCycle" name.
                    aqh1Record.getSettings().setCureCycle(options1 + 3);
                    mPresenter.updateSettings("cureCycle", aqh1Record);
                }
            }).setCancelColor(getResources().getColor(R.color.text_content_color))
                    .setSubmitColor(getResources().getColor(R.color.w5_main_blue))
                    .setCancelText(getResources().getString(R.string.Cancel))
                    .setSubmitText(getResources().getString(R.string.OK))
                    .setTitleBgColor(0xFFFFFFFF)
                    .setContentTextSize(24)
                    .build();
        }
        cureCycleSetDialog.setTitleText(getResources().getString(R.string.Aqh1_cycle));
        // Select runs before setPicker on every show so the picker opens on the record's current
        // cycle; a 7-day cycle opens on index 4.
        cureCycleSetDialog.setSelectOptions(aqh1Record.getSettings().getCureCycle() - 3);
        cureCycleSetDialog.setPicker(cureCycleList, null, null);
        cureCycleSetDialog.show();
    }

    /**
     * Entries run from 20 to 32 with the unit appended, thirteen in all; index 0 means 20.
     */
    private void showCureTemperatureSetDialog() {
        if (cureTemperatureSetDialog == null) {
            for (int i = 20; i <= 32; i++) {
                cureTemperatureList.add(String.valueOf(i) + getString(R.string.fahrenheit_temperature));
            }
            cureTemperatureSetDialog = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // The chosen value is stored in tenths, like the other record temperatures:
                    // index 5 gives (5 + 20) * 10 = 250.
                    aqh1Record.getSettings().setCureTemp((options1 + 20) * 10);
                    mPresenter.updateSettings("cureTemp", aqh1Record);
                }
            }).setCancelColor(getResources().getColor(R.color.text_content_color))
                    .setSubmitColor(getResources().getColor(R.color.w5_main_blue))
                    .setCancelText(getResources().getString(R.string.Cancel))
                    .setSubmitText(getResources().getString(R.string.OK))
                    .setTitleBgColor(0xFFFFFFFF)
                    .setContentTextSize(24)
                    .build();
        }
        cureTemperatureSetDialog.setTitleText(getResources().getString(R.string.Aqh1_cure_temp));
        // The inverse of the store above, so 250 opens the picker at 250 / 10 - 20 = 5.
        cureTemperatureSetDialog.setSelectOptions(aqh1Record.getSettings().getCureTemp() / 10 - 20);
        cureTemperatureSetDialog.setPicker(cureTemperatureList, null, null);
        cureTemperatureSetDialog.show();
    }


    /**
     * The cure checkbox handler sets cureMode to 1 in the record before opening this window. OK
     * sends that value as "cureMode", and cancel puts it back to 0 and unchecks the box.
     */
    private void openCureTipWindow() {
        if (cureTipWindow == null) {
            cureTipWindow = new NormalCenterTipWindow(getContext(), new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                    // The cureMode value sent here was already written to the record by the
                    // checkbox handler.
                    mPresenter.updateSettings("cureMode", aqh1Record);
                    cureTipWindow.dismiss();
                }

                @Override
                public void onCancelClick() {
                    // Cancel changes only the local record and the checkbox; nothing is sent to
                    // the presenter.
                    aqh1Record.getSettings().setCureMode(0);
                    cureCheckbox.setChecked(false);
                }
            }, getString(R.string.Aqh1_cure_mode), getString(R.string.Aqh1_setting_cure_tip));
        }
        // The show call is skipped while the window is already open, so repeated taps do not stack
        // windows.
        if (!cureTipWindow.isShowing()) {
            cureTipWindow.show(getView());
        }
    }

    /**
     * Shown for the AI checkbox when isFirstInto is true and mode is still 0. OK opens the
     * first-time AI control activity for this device, and cancel sets mode to 0 and unchecks the
     * box.
     */
    private void openAiTipWindow() {
        if (aiTipWindow == null) {
            aiTipWindow = new NormalCenterTipWindow(getContext(), new NormalCenterTipWindow.OnClickOk() {
                @Override
                public void onOkClick() {
                    // The mode is not sent here; it is sent later, when a tap comes without
                    // isFirstInto or with mode already 1.
                    launchActivity(Aqh1AiControlFirstActivity.newIntent(getContext(), deviceId, 19));
                    aiTipWindow.dismiss();
                }

                @Override
                public void onCancelClick() {
                    // Cancel changes only the local record and the checkbox; nothing is sent to
                    // the presenter.
                    aqh1Record.getSettings().setMode(0);
                    aiCheckbox.setChecked(false);
                }
            }, getString(R.string.Aqh1_ai_guide_title), getString(R.string.Aqh1_setting_ai_tip));
        }
        if (!aiTipWindow.isShowing()) {
            aiTipWindow.show(getView());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ai_checkbox:
                // On a first visit with mode 0, the checkbox click opens the guide window instead
                // of sending; any other case writes the checkbox's new checked state as mode 1 or
                // 0 and sends it as "mode".
                if (isFirstInto) {
                    if (aqh1Record.getSettings().getMode() == 0)
                        openAiTipWindow();
                    else {
                        aqh1Record.getSettings().setMode(aiCheckbox.isChecked() ? 1 : 0);
                        mPresenter.updateSettings("mode", aqh1Record);
                    }
                } else {
                    aqh1Record.getSettings().setMode(aiCheckbox.isChecked() ? 1 : 0);
                    mPresenter.updateSettings("mode", aqh1Record);
                }
                break;
            case R.id.tv_fish_type:
                // 1 stands for fish type and 2 for light time in the host's onClickNext; the host
                // handles both.
                if (aqh1PromptListener != null)
                    aqh1PromptListener.onClickNext(1);
                break;
            case R.id.tv_light_time:
                if (aqh1PromptListener != null)
                    aqh1PromptListener.onClickNext(2);
                break;
            case R.id.cure_checkbox:
                // A record with no cureSetTime goes through the tip window, and only when cure
                // mode is off. Otherwise the checkbox's new state is written as cureMode and sent
                // at once.
                if (aqh1Record.getSettings().getCureSetTime() == null) {
                    if (aqh1Record.getSettings().getCureMode() == 0) {
                        aqh1Record.getSettings().setCureMode(1);
                        openCureTipWindow();
                    }
                } else {
                    // isChecked already holds the toggled value when onClick runs, so 1 means the
                    // box was just ticked.
                    aqh1Record.getSettings().setCureMode(cureCheckbox.isChecked() ? 1 : 0);
                    mPresenter.updateSettings("cureMode", aqh1Record);
                }
                break;
            case R.id.tv_cure_temperature:
                break;
            case R.id.tv_cure_cycle:
                showCureCycleSetDialog();
                break;
        }
    }


    /**
     * 将时间的格式改成HH:MM，例如540,转成09:00
     *
     * @param minutes
     * @return
     */
    private String minutesToHour(int minutes) {
        // Turns minutes into a zero-padded HH:MM text, for example 540 to "09:00".
        String HH = null;
        String MM = null;
        // Values in 0 to 1439 are used as they are; values outside get one 1440 shift.
        if (minutes >= 0 && minutes < 1440) {
            HH = Integer.toString(minutes / 60);
            MM = Integer.toString(minutes % 60);
        } else if (minutes < 0) {
            // A negative value wraps back one day, so -60 becomes 1380 and gives "23:00".
            minutes += 1440;
            HH = Integer.toString(minutes / 60);
            MM = Integer.toString(minutes % 60);
        } else {
            // A value of 1440 or more moves back one day, so 1500 becomes 60 and gives "01:00".
            minutes -= 1440;
            HH = Integer.toString(minutes / 60);
            MM = Integer.toString(minutes % 60);
        }
        // Single-digit parts get a leading zero, so 9 hours and 5 minutes give "09:05".
        HH = HH.length() < 2 ? ("0" + HH) : HH;
        MM = MM.length() < 2 ? ("0" + MM) : MM;
        return HH + ":" + MM;
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    /**
     * 更新表单状态
     *
     * @param aqh1AiSettingEvent
     */
    @Subscriber
    public void updateView(Aqh1AiSettingEvent aqh1AiSettingEvent) {
        // Called through the event bus's @Subscriber annotation; the event's record replaces the
        // fragment's record, unless it is null.
        setupViews(aqh1AiSettingEvent.getAqh1Record());
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Messages from the presenter show as a top toast with a warning icon.
        TordaviaToast.showTopToast(getContext(), message, R.drawable.top_toast_warn_icon, 0);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        super.launchActivity(intent);
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
        // isFirstInto is taken from the record held before the reload on the next line, so it
        // reflects the fish type and light range already on screen.
        isFirstInto = aqh1Record.getSettings().getFishType() == null || aqh1Record.getSettings().getLightRange() == null || aqh1Record.getSettings().getLightRange().size() == 0;
        // The record is read again from Aqh1Utils on each resume, so changes made in other screens
        // are picked up.
        aqh1Record = Aqh1Utils.getAqh1RecordByDeviceId(deviceId);
        // Only the AI checkbox is resynced here; the rest of the layout changes when setupViews
        // runs again.
        aiCheckbox.setChecked(aqh1Record.getSettings().getMode() == 1);
        TordaviaLog.d("onResumeonResume",":"+aqh1Record.getSettings().getMode());
    }
}
