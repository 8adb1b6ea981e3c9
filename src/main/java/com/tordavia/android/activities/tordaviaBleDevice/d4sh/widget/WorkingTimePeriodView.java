/*
 * Wraps a TimePeriodView in an inflated layout together with a legend swatch and legend text.
 * setLegendColor keeps the swatch and the bars in the same colour. setMinutesList forwards data
 * only when it holds exactly seven days. In the layout editor the constructors skip inflation,
 * which leaves the child fields null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.util.List;

public class WorkingTimePeriodView extends RelativeLayout {

    private TimePeriodView timePeriodView;
    private TextView tvLegend;
    private View vLegendColor;

    private Context context;

    public WorkingTimePeriodView(Context context) {
        super(context);
        if (isInEditMode()) {
            return;
        }
        initView(context);
    }

    public WorkingTimePeriodView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        initView(context);
    }

    public WorkingTimePeriodView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (isInEditMode()) {
            return;
        }
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Attaching to this RelativeLayout makes the inflated views its children, which the
        // findViewById lookups below depend on.
        LayoutInflater.from(context).inflate(R.layout.layout_working_time_period, this, true);
        timePeriodView = findViewById(R.id.timePeriodView);
        tvLegend = findViewById(R.id.tv_legend);
        vLegendColor = findViewById(R.id.v_legend_color);
    }

    public void setLegendColor(int color) {
        vLegendColor.setBackgroundColor(color);
        timePeriodView.setColorColor(color);
    }

    public void setLegendText(String string) {
        tvLegend.setText(string);
    }

    public void setMinutesList(List<List<List<Integer>>> minutesList) {
        // Seven entries, one per day column; on rejection the error is logged and the previously
        // shown data stays on screen.
        if (null == minutesList || minutesList.size() != 7) {
            TordaviaLog.e(getClass().getSimpleName(), "minutesList size error");
            return;
        }
        timePeriodView.setMinutesList(minutesList);
    }
}
