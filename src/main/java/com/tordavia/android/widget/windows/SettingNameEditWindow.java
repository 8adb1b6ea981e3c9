/*
 * Popup for editing a name, with a text field whose length is capped by a weighted character
 * count. Cancel just dismisses; confirm hands the trimmed text to the listener. afterTextChanged
 * enforces the cap on every edit, including text set through setOriginalName.
 */
package com.tordavia.android.widget.windows;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jess.arms.widget.TordaviaToast;
import com.tordavia.oversea.R;

public class SettingNameEditWindow extends BaseTordaviaWindow implements View.OnClickListener, TextWatcher {

    private TextView feederDeviceNameTip, feederCancel, feederSure;
    private EditText feederDeviceName;
    private View feederLine;
    private Context context;
    private SettingEditSureListener settingEditSureListener;
    /**
     * Limit on the weighted count, where a character encoding to more than one byte counts 2 and
     * any other character counts 1.
     */
    private int maxLength = 30;

    public SettingNameEditWindow(Context context) {
        super(context, LayoutInflater.from(context).inflate(R.layout.pop_feeder_setting_edit, null), true);
        this.context = context;
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        feederDeviceNameTip = getContentView().findViewById(R.id.feeder_device_name_tip);
        feederDeviceName = getContentView().findViewById(R.id.feeder_device_name);
        feederLine = getContentView().findViewById(R.id.feeder_line);
        feederCancel = getContentView().findViewById(R.id.feeder_cancel);
        feederSure = getContentView().findViewById(R.id.feeder_sure);
        feederDeviceNameTip.setOnClickListener(this);
        feederDeviceName.setOnClickListener(this);
        feederLine.setOnClickListener(this);
        feederDeviceNameTip.setOnClickListener(this);
        feederCancel.setOnClickListener(this);
        feederSure.setOnClickListener(this);
        feederDeviceName.addTextChangedListener(this);
    }

    public void setSettingEditSureListener(SettingEditSureListener settingEditSureListener) {
        this.settingEditSureListener = settingEditSureListener;
    }

    public void setLineColor(int color) {
        feederLine.setBackgroundColor(color);
    }

    public TextView getFeederCancel() {
        return feederCancel;
    }

    public TextView getFeederSure() {
        return feederSure;
    }

    public TextView getFeederDeviceNameTip() {
        return feederDeviceNameTip;
    }

    public void setFeederDeviceNameTip(TextView feederDeviceNameTip) {
        this.feederDeviceNameTip = feederDeviceNameTip;
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.feeder_cancel) {
            dismiss();
        } else if (i == R.id.feeder_sure) {
            // Blank or whitespace-only input shows a toast and leaves the window open, so the
            // listener never receives it.
            if (TextUtils.isEmpty(feederDeviceName.getText().toString().trim())) {
                TordaviaToast.showToast(context.getString(R.string.Mate_input_cannot_empty));
                return;
            }
            if (settingEditSureListener != null) {
                // The confirm button is passed as the view, and the text is trimmed before it
                // reaches the listener.
                settingEditSureListener.onSureClick(feederSure, feederDeviceName.getText().toString().trim());
            }
            dismiss();
        }
    }

    public void show(View showPoint) {
        showAtLocation(showPoint, Gravity.CENTER, 0, 0);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Detached while the text is replaced below, since setText would otherwise call this
        // method again on its own output.
        feederDeviceName.removeTextChangedListener(this);
        String editStr = editable.toString();
        int i = 0;
        int count = 0;
        boolean isOut = false;
        // multi-byte characters count double toward the length limit
        for (; i < editStr.length(); i++) {
            String temp = editStr.substring(i, i + 1);
            int length = temp.getBytes().length;
            if (length > 1) {
                count += 2;
            } else {
                count++;
            }
            // Stops at the character that reaches or passes the limit and keeps it only if the
            // count stays within the limit. 30 ASCII characters are
            // all kept; 15 two-count characters reach 30 at index 14, so 15 are kept.
            if (count >= maxLength) {
                isOut = true;
                break;
            }
        }
        if (isOut) {
            int selectAt = feederDeviceName.getSelectionStart();
            // When the count has passed the limit, the character at i is the one that overflowed
            // and is dropped. For example, 29 ASCII characters followed by a two-count character
            // reach 31 at i = 29, so only the first 29 are kept.
            String truncated = editStr.substring(0, count > maxLength ? i : i + 1);
            feederDeviceName.setText(truncated);
            // The old cursor position is kept but clamped to the length of the shorter text.
            feederDeviceName.setSelection(selectAt > truncated.length() ? truncated.length() : selectAt);
        }
        feederDeviceName.addTextChangedListener(this);
    }

    public void setOriginalName(String oldFeederName) {
        // Setting the text runs afterTextChanged, so an over-long original name is cut before the
        // cursor moves to its end.
        feederDeviceName.setText(oldFeederName);
        feederDeviceName.setSelection(feederDeviceName.getText().length());
    }

    public interface SettingEditSureListener {
        void onSureClick(View v, String sureStr);

    }
}
