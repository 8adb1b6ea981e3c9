/*
 * Binds BleConnectGuideOneModel as BleConnectGuideOneContract.Model. Any scope comes from the
 * model's own binding, since this module declares none.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.BleConnectGuideOneContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.BleConnectGuideOneModel;

import dagger.Binds;

@dagger.Module
public abstract class BleConnectGuideOneModule {
    @Binds
    public abstract BleConnectGuideOneContract.Model bindBleConnectGuideOneModel(BleConnectGuideOneModel connectGuideOneModel);

}
