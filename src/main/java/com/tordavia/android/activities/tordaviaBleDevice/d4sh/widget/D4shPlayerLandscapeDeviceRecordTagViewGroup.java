package com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.widget.tordavia.BaseTordaviaDeviceRecordTagViewGroup;

/**
 * The record date and type tabs above the eat video list of the full-screen player. The tabs have
 * no round background there, and the tab of a detection stays hidden while the device has that
 * detection off.
 */
public class D4shPlayerLandscapeDeviceRecordTagViewGroup extends BaseTordaviaDeviceRecordTagViewGroup {
    public D4shPlayerLandscapeDeviceRecordTagViewGroup(Context context) {
        this(context, null);
    }

    public D4shPlayerLandscapeDeviceRecordTagViewGroup(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public D4shPlayerLandscapeDeviceRecordTagViewGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts with the "all" tab selected.
     */
    @Override
    public void initCustomSetting() {
        setD4shDeviceRecordTypeNumberViewHighLightStatus(0);
    }

    @Override
    public boolean showBg() {
        return false;
    }

    /**
     * Shows the visit, eating and activity tabs only while pet, eat and move detection are on. A
     * record without settings shows every tab.
     */
    public void setTipState(D4shRecord d4shRecord) {
        if (d4shRecord == null || d4shRecord.getSettings() == null) {
            setDeviceRecordTypeNumberViewVisible(true, true, true, true, true);
            return;
        }
        setDeviceRecordTypeNumberViewVisible(true,
                d4shRecord.getSettings().getPetDetection() == 1,
                d4shRecord.getSettings().getEatDetection() == 1,
                d4shRecord.getSettings().getMoveDetection() == 1,
                true);
    }
}
