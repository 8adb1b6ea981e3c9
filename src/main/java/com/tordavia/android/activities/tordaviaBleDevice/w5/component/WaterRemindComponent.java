package com.tordavia.android.activities.tordaviaBleDevice.w5.component;

import com.tordavia.android.activities.tordaviaBleDevice.w5.WaterRemindSettingActivity;

/**
 * Implemented by the checked-in DaggerWaterRemindComponent, so it carries no @Component.
 */
public interface WaterRemindComponent {
    void inject(WaterRemindSettingActivity activity);
}
