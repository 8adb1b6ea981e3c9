/*
 * Maps requests for DeviceScanHelpContract.Model to DeviceScanHelpModel, so Dagger must be able to
 * build DeviceScanHelpModel itself.
 */
package com.tordavia.android.activities.device.module;

import com.tordavia.android.activities.device.contract.DeviceScanHelpContract;
import com.tordavia.android.activities.device.model.DeviceScanHelpModel;

import dagger.Binds;

@dagger.Module
public abstract class DeviceScanHelpModule {

    @Binds
    public abstract DeviceScanHelpContract.Model bindDeviceScanHelpModel(DeviceScanHelpModel model);

}
