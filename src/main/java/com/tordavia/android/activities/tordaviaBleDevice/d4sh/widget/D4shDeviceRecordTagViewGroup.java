/*
 * A D4sh subclass of the shared device record tag group. All constructors chain to the
 * three-argument base constructor. Its customization hook hides the top date title and the
 * activity type number view and sets the type number highlight status to 0, and showBg always
 * returns true.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.tordavia.android.activities.tordaviaBleDevice.widget.tordavia.BaseTordaviaDeviceRecordTagViewGroup;

public class D4shDeviceRecordTagViewGroup extends BaseTordaviaDeviceRecordTagViewGroup {
    public D4shDeviceRecordTagViewGroup(Context context) {
        this(context, null);
    }

    public D4shDeviceRecordTagViewGroup(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public D4shDeviceRecordTagViewGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initCustomSetting() {
        topDateTitleView.setVisibility(GONE);
        d4shDeviceRecordActivityTypeNumberView.setVisibility(GONE);
        setD4shDeviceRecordTypeNumberViewHighLightStatus(0);
    }

    @Override
    public boolean showBg() {
        return true;
    }
}
