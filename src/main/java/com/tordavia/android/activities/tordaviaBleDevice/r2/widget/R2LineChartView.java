package com.tordavia.android.activities.tordaviaBleDevice.r2.widget;

import android.content.Context;
import android.view.MotionEvent;

import com.tordavia.android.activities.tordaviaBleDevice.aqh1.widget.LineChartView;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2DeviceState;

/**
 * The R2 temperature curve: the line chart of the AQH1 scaled to the R2 y axis (R2ChartYAxisView:
 * 0 to 50 °C or 0 to 150 °F from the x axis up) and drawn after the R2's state. The chart works in
 * Fahrenheit, so the Celsius axis is given as 32 to 122 °F.
 */
public class R2LineChartView extends LineChartView {

    public R2LineChartView(Context context) {
        super(context);
        setAllowedToDrawTargetMoveLine(true);
        setIsCentigrade(true);
    }

    /** Call before setR2BarChartDataList: the data are placed on the axis range when set. */
    public void setIsCentigrade(boolean isCentigrade) {
        if (isCentigrade) {
            setyAxisRange(32f, 122f, 18f);
        } else {
            setyAxisRange(0f, 150f, 30f);
        }
    }

    /**
     * Nothing is drawn in the init state; the curve in the others, with the line to the target
     * while the temperature changes. time is when the device reported the state; the curve is
     * placed by its own data times.
     */
    public void setNewDeviceState(int state, long time) {
        setAllowedToDrawTargetLine(state == R2DeviceState.R2_TEMPERATURE_CHANGE_STATE
                || state == R2DeviceState.R2_CONSTANT_TO_CHANGE);
        setIsAllowedDrawChart(state != R2DeviceState.R2_INIT_STATE);
    }

    /**
     * The finger's down is taken, so that its up reaches the chart's own test for a tap on the
     * target: the R2 home's scroll view consumes every touch that its chart leaves.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event) || event.getAction() == MotionEvent.ACTION_DOWN;
    }

    /** The target: temperature in °C, reached time seconds after the last reading. */
    public void setTargetTemperatureAndTime(float temperature, int time) {
        setTargetPoint(time, Math.round(temperature));
        invalidate();
    }
}
