/*
 * Renders a record type tab as a name label and a count label inside a horizontal LinearLayout.
 * Both setters apply only non-null arguments and hide the count when it is zero; the longer one
 * also sets the tab panel's background.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.feeder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.tordavia.oversea.R;

public class TordaviaFeederDeviceRecordTypeNumberView extends LinearLayout {

    /**
     * Wrapper panel inside the inflated layout; only the five-argument setter changes its
     * background.
     */
    private LinearLayout llTabPanel;

    private TextView tordaviaFeederDeviceRecordTypeNameTextView;

    private TextView tordaviaFeederDeviceRecordTypeNumberTextView;

    public TordaviaFeederDeviceRecordTypeNumberView(Context context) {
        this(context, null);
    }

    public TordaviaFeederDeviceRecordTypeNumberView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TordaviaFeederDeviceRecordTypeNumberView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAll(context);
    }

    private void initAll(final Context context) {
        // Orientation is set before inflation so the inflated children line up horizontally.
        setOrientation(HORIZONTAL);
        initView(context);
    }

    private void initView(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.tordavia_feeder_device_record_type_number_view, this);

        llTabPanel = findViewById(R.id.ll_tab_panel);

        tordaviaFeederDeviceRecordTypeNameTextView = findViewById(R.id.tordavia_feeder_device_record_type_name_text_view);

        tordaviaFeederDeviceRecordTypeNumberTextView = findViewById(R.id.tordavia_feeder_device_record_type_number_text_view);
    }

    /**
     * Text colours go straight to setTextColor, so they are colour values, not resource ids. A
     * count of 0 hides the count label but still writes "0" into it; any other number, negatives
     * included, shows it, so 3 shows "3".
     */
    public void setFeederDeviceRecordTypeData(String typeName, Integer typeNumber, Integer typeTextColor, Integer typeNumberTextColor) {
        if (typeName != null) {
            tordaviaFeederDeviceRecordTypeNameTextView.setText(typeName);
        }

        if (typeTextColor != null) {
            tordaviaFeederDeviceRecordTypeNameTextView.setTextColor(typeTextColor);
        }

        if (typeNumber != null) {
            if (typeNumber == 0) {
                tordaviaFeederDeviceRecordTypeNumberTextView.setVisibility(View.GONE);
            } else {
                tordaviaFeederDeviceRecordTypeNumberTextView.setVisibility(View.VISIBLE);
            }
            tordaviaFeederDeviceRecordTypeNumberTextView.setText(String.valueOf(typeNumber));
        }

        if (typeNumberTextColor != null) {
            tordaviaFeederDeviceRecordTypeNumberTextView.setTextColor(typeNumberTextColor);
        }
    }

    /**
     * Same as the four-argument overload, plus a background drawable for the tab panel; a null
     * backgroundResId keeps the current background instead of clearing it.
     */
    public void setFeederDeviceRecordTypeData(String typeName, Integer typeNumber, Integer typeTextColor, Integer typeNumberTextColor, @DrawableRes Integer backgroundResId) {
        if (typeName != null) {
            tordaviaFeederDeviceRecordTypeNameTextView.setText(typeName);
        }

        if (typeTextColor != null) {
            tordaviaFeederDeviceRecordTypeNameTextView.setTextColor(typeTextColor);
        }

        if (typeNumber != null) {
            if (typeNumber == 0) {
                tordaviaFeederDeviceRecordTypeNumberTextView.setVisibility(View.GONE);
            } else {
                tordaviaFeederDeviceRecordTypeNumberTextView.setVisibility(View.VISIBLE);
            }
            tordaviaFeederDeviceRecordTypeNumberTextView.setText(String.valueOf(typeNumber));
        }

        if (typeNumberTextColor != null) {
            tordaviaFeederDeviceRecordTypeNumberTextView.setTextColor(typeNumberTextColor);
        }

        if (backgroundResId != null) {
            llTabPanel.setBackgroundResource(backgroundResId);
        }
    }
}
