/*
 * Popup that lets the user pick a temperature with a seek bar between a given minimum and maximum.
 * The constructor finds the views, converts the bounds to Fahrenheit when asked, and starts at the
 * minimum. Seek bar moves update value and the shown text, and setValue moves the bar to a value.
 * The complete button passes value to the listener before closing.
 */
package com.tordavia.android.activities.tordaviaBleDevice.r2.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

public class TemperatureWindow extends BaseTordaviaWindow implements View.OnClickListener {

    private View bgView;
    private TextView tvTitle;
    private ImageView ivClose;
    private TextView tvTem;
    private LinearLayout llTem;
    private SeekBar sbTem;
    private TextView tvMinTem;
    private TextView tvMaxTem;
    private TextView tvSetComplete;
    private RelativeLayout menuLayout;
    private RelativeLayout rootPanel;
    private OnTemClickListener onTemClickListener;
    private Context context;
    private int tempMax;
    private int tempMin;
    private String unit;
    private float value;

    public TemperatureWindow(Context context, final int tempMin, final int tempMax, boolean isCentigrade, OnTemClickListener onTemClickListener) {
        super(context, LayoutInflater.from(context).inflate(R.layout.pop_r2_temp_window, null), true);
        this.context = context;
        this.onTemClickListener = onTemClickListener;
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        bgView = getContentView().findViewById(R.id.bg_view);
        tvTitle = getContentView().findViewById(R.id.tv_title);
        ivClose = getContentView().findViewById(R.id.iv_close);
        tvTem = getContentView().findViewById(R.id.tv_tem);
        llTem = getContentView().findViewById(R.id.ll_tem);
        sbTem = getContentView().findViewById(R.id.sb_tem);
        tvMinTem = getContentView().findViewById(R.id.tv_min_tem);
        tvMaxTem = getContentView().findViewById(R.id.tv_max_tem);
        tvSetComplete = getContentView().findViewById(R.id.tv_set_complete);
        menuLayout = getContentView().findViewById(R.id.menu_layout);
        rootPanel = getContentView().findViewById(R.id.root_panel);
        tvSetComplete.setOnClickListener(this);
        bgView.setOnClickListener(this);
        ivClose.setOnClickListener(view -> dismiss());
        unit = isCentigrade ? "℃" : "°F";

        if (!isCentigrade) {
            // Bounds arrive in Celsius and are converted, then truncated by the int cast; e.g. 16
            // °C gives 60.8 and is stored as 60.
            this.tempMin = (int) CentigradeToFahrenheit(tempMin);
            this.tempMax = (int) CentigradeToFahrenheit(tempMax);
            value = this.tempMin;
        } else {
            this.tempMax = tempMax;
            this.tempMin = tempMin;
            value = tempMin;
        }

        tvMinTem.setText(this.tempMin + unit);
        tvMaxTem.setText(this.tempMax + unit);

        sbTem.setProgress(0);
        tvTem.setText(this.tempMin + unit);
        sbTem.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                if (onTemClickListener != null){
                    onTemClickListener.onProgressChanged(seekBar, progress, b );
                    // Maps progress out of 100 onto the range and rounds; e.g. min 16, max 30 and
                    // progress 50 give 0.5 * 14 + 16 = 23. With no listener, neither value nor the
                    // text is updated.
                    value = Math.round(progress / 100F * (TemperatureWindow.this.tempMax -  TemperatureWindow.this.tempMin) + TemperatureWindow.this.tempMin);
                    tvTem.setText((int) value + unit);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    public float getValue() {
        return value;
    }

    private float CentigradeToFahrenheit(float num) {
        return num * 1.8F + 32.0F;
    }

    public void setValue(int value) {
        // Inverse of the mapping above, truncated toward zero; e.g. 23 with min 16 and max 30
        // gives 7 / 14 * 100 = 50. The value must be in the unit shown, and equal bounds make the
        // division 0 / 0, whose NaN casts to 0.
        sbTem.setProgress((int) (((float)(value - tempMin) / (float)(tempMax - tempMin)) * 100F));
        // Assigned after setProgress, so the exact value is kept even if the progress listener
        // rewrote value with its rounded form.
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Completing reports value and closes; tapping the background closes without a
            // callback.
            case R.id.tv_set_complete:
                if (onTemClickListener != null) {
                    onTemClickListener.onCompleteClick(value);
                }
                dismiss();
                break;
            case R.id.bg_view:
                this.dismiss();
                break;
        }
    }

    public void show(View view) {
        // The popup takes focus and is centred in the window that holds the given view.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * onProgressChanged forwards each seek bar change unchanged; onCompleteClick gets value in the
     * unit being shown.
     */
    public interface OnTemClickListener {
        void onProgressChanged(SeekBar seekBar, int progress, boolean b);

        void onCompleteClick(float value);
    }
}
