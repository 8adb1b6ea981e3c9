/*
 * Binds CTW3BatteryGuideModel as the battery guide contract's Model, so a request for the
 * interface gets the concrete model that Dagger builds.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.module;

import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3BatteryGuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.model.CTW3BatteryGuideModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CTW3BatteryGuideModule {

    @Binds
    public abstract CTW3BatteryGuideContract.Model bindCTW3BatteryGuideModel(CTW3BatteryGuideModel model);

}
