/*
 * Binds CTW3CleanGuidanceModel to the clean guidance contract's Model, so injection sites can ask
 * for the interface while Dagger supplies this class.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.module;

import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3CleanGuidanceContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.model.CTW3CleanGuidanceModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CTW3CleanGuidanceModule {

    @Binds
    public abstract CTW3CleanGuidanceContract.Model bindCTW3CleanGuidanceModel(CTW3CleanGuidanceModel model);

}
