/*
 * A popup that wraps a BaseTordaviaDeviceDatePickerView under an optional title and a close
 * action. Both constructors inflate the layout and keep the device info and listeners, then call
 * initView. initView wires the listeners onto the picker and initializes it. Types 29, 27, 21, 28
 * and 31 go through initializeT6 with a count list supplied by the caller; all others go through
 * initialize, which reads counts by device id. getDatePicker and refreshData give callers access
 * to the picker after construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

import java.util.List;

/**
 * 描述：日期筛选弹窗
 */
public class DatePickerWindow extends BaseTordaviaWindow {

    private String createdAt;
    private int deviceType;
    private TextView popAction;
    private TextView tvTitle;
    private BaseTordaviaDeviceDatePickerView datePicker;
    private BaseTordaviaDeviceDatePickerView.OnCalendarChangeListener listener;
    /**
     * Count list for the initializeT6 path. Only the second constructor sets it; with the first it
     * stays null.
     */
    private List<CountBean> result;
    /**
     * Only set by the second constructor; with the first, a null select listener is passed to the
     * picker.
     */
    private BaseTordaviaDeviceDatePickerView.OnCalendarSelectListener dateListener;

    public DatePickerWindow(Context context,
                            String createdAt,
                            String selectDate,
                            int deviceType,
                            long deviceId,
                            BaseTordaviaDeviceDatePickerView.OnCalendarChangeListener listener,
                            boolean defaultNight) {
        super(context, LayoutInflater.from(context).inflate(R.layout.window_date_picker, null), defaultNight);
        this.createdAt = createdAt;
        this.deviceType = deviceType;
        this.listener = listener;
        // Lets the window resize when the soft keyboard opens.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Called after all fields are assigned, because initView reads listener, dateListener,
        // result, createdAt and deviceType.
        initView(selectDate, deviceId);
    }

    public DatePickerWindow(Context context,
                            String createdAt,
                            String selectDate,
                            int deviceType,
                            long deviceId,
                            BaseTordaviaDeviceDatePickerView.OnCalendarChangeListener listener,
                            boolean defaultNight,
                            List<CountBean> result,
                            BaseTordaviaDeviceDatePickerView.OnCalendarSelectListener dateListener) {
        super(context, LayoutInflater.from(context).inflate(R.layout.window_date_picker, null), defaultNight);
        this.createdAt = createdAt;
        this.deviceType = deviceType;
        this.listener = listener;
        this.dateListener = dateListener;
        this.result = result;
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initView(selectDate, deviceId);
    }

    private void initView(String selectDate, long deviceId) {
        tvTitle = getContentView().findViewById(R.id.tv_title);
        datePicker = getContentView().findViewById(R.id.date_picker);
        datePicker.setListener(listener);
        datePicker.setSelectListener(this.dateListener);
        popAction = getContentView().findViewById(R.id.pop_action);
        // The close action only dismisses the window; it reports no selection.
        popAction.setOnClickListener(view -> {
            dismiss();
        });
        // The same type set for which CalendarPagerAdapter uses the supplied list instead of the
        // database.
        if (deviceType == 29 || deviceType == 27 || deviceType == 21 || deviceType == 28 || deviceType == 31) {
            datePicker.initializeT6(createdAt, deviceType,selectDate,deviceId,result);
        } else {
            datePicker.initialize(createdAt, deviceType, selectDate, deviceId);
        }
    }

    /**
     * A null or empty title hides the title view instead of leaving a blank line.
     */
    public void setTitleText(String title) {
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
    }

    public BaseTordaviaDeviceDatePickerView getDatePicker() {
        return datePicker;
    }

    public void refreshData() {
        datePicker.refreshData();
    }
}
