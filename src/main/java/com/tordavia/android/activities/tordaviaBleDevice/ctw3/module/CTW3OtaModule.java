/*
 * Binds CTW3OtaModel as CTW3OtaContract.Model, so code that is injected with the interface gets
 * this concrete model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.module;

import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3OtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.model.CTW3OtaModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CTW3OtaModule {

    @Binds
    public abstract CTW3OtaContract.Model bindCTW3OtaModel(CTW3OtaModel model);

}
