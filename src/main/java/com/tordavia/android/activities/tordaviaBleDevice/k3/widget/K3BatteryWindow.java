/*
 * Shows a centred popup with a battery message, an update text and a confirm button, built from
 * the pop_k3_battery layout. The constructor fills every view at once. When isBatteryLow is true,
 * the passed content goes into a separate prompt with batteryStr coloured red, and the main text
 * becomes a fixed warning string. Tapping confirm notifies the optional listener and then closes
 * the popup.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

public class K3BatteryWindow extends BaseTordaviaWindow implements View.OnClickListener {
    private Context       context;
    private TextView      tvContent;
    private TextView      tvUpdateAt;
    private TextView      tvConfirm;
    private TipClickListener tipClickListener;
    private TextView tvBatteryLowPrompt;
    private View vTitleLine;

    public K3BatteryWindow(Context context, String content, String updateAt, TipClickListener tipClickListener, boolean isBatteryLow, String batteryStr) {
        super(context, LayoutInflater.from(context).inflate(R.layout.pop_k3_battery, null), true);
        this.context = context;
        this.tipClickListener = tipClickListener;
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        tvContent = (TextView) getContentView().findViewById(R.id.tv_content);
        tvBatteryLowPrompt = (TextView) getContentView().findViewById(R.id.tv_battery_low_prompt);
        vTitleLine = getContentView().findViewById(R.id.v_title_line);
        tvConfirm = (TextView) getContentView().findViewById(R.id.tv_confirm);
        tvUpdateAt = (TextView) getContentView().findViewById(R.id.tv_update_at);

        if (isBatteryLow) {
            tvBatteryLowPrompt.setVisibility(View.VISIBLE);
            SpannableString ss = new SpannableString(content);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.w5_home_red));
            // Colours the first occurrence of batteryStr inside content; the span end is start
            // plus its length, e.g. "20%" at index 8 covers indices 8 to 10.
            ss.setSpan(colorSpan, content.indexOf(batteryStr), content.indexOf(batteryStr) + batteryStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvBatteryLowPrompt.setText(ss);
            tvContent.setText(context.getResources().getString(R.string.K3_battery_warn));
        } else {
            tvBatteryLowPrompt.setVisibility(View.GONE);
            tvContent.setText(content);
        }

        tvUpdateAt.setText(updateAt);

        tvConfirm.setOnClickListener(this);
    }

    /**
     * Replaces the main text after construction, including the fixed low-battery warning.
     */
    public void setContextText(String content) {
        tvContent.setText(content);
    }

    public void setConfirmColor(int color) {
        tvConfirm.setTextColor(color);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            // The listener is optional; the popup closes whether or not one was given.
            if (tipClickListener != null) {
                tipClickListener.onConfirmClick();
            }
            dismiss();
        }
    }

    public interface TipClickListener {
        void onConfirmClick();
    }

    public void show(View parent) {
        // Centres the popup over the window that holds parent, with no offset.
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
