/*
 * Tells Dagger to hand out CTW3AddWaterRecordActivityModel wherever the add-water-record
 * contract's Model is requested, and the abstract binding needs no module instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.module;

import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3AddWaterRecordActivityContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.model.CTW3AddWaterRecordActivityModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CTW3AddWaterRecordActivityModule {

    @Binds
    public abstract CTW3AddWaterRecordActivityContract.Model bindCTW3AddWaterRecordActivityModel(CTW3AddWaterRecordActivityModel model);

}
