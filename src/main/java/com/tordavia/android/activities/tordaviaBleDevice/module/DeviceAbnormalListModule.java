/*
 * Tells Dagger which class implements the Model interface of the abnormal-device list screen.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.DeviceAbnormalListContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.DeviceAbnormalListModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class DeviceAbnormalListModule {

    @Binds
    public abstract DeviceAbnormalListContract.Model bindDeviceAbnormalListModel(DeviceAbnormalListModel model);
}
