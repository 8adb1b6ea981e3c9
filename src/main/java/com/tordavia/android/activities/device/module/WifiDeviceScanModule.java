/*
 * Lets Dagger supply a WifiDeviceScanModel wherever the scan presenter or others inject a
 * WifiDeviceScanContract.Model.
 */
package com.tordavia.android.activities.device.module;

import com.tordavia.android.activities.device.contract.WifiDeviceScanContract;
import com.tordavia.android.activities.device.model.WifiDeviceScanModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class WifiDeviceScanModule {

    @Binds
    public abstract WifiDeviceScanContract.Model bindWifiDeviceScanModel(WifiDeviceScanModel model);
}
