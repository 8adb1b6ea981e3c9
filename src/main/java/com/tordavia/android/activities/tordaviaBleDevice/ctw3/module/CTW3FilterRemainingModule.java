/*
 * Binds CTW3FilterRemainingModel as the filter remaining contract's Model, and the concrete class
 * must itself be constructible by Dagger for this binding to resolve.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.module;

import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3FilterRemainingContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.model.CTW3FilterRemainingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CTW3FilterRemainingModule {

    @Binds
    public abstract CTW3FilterRemainingContract.Model bindCTW3FilterRemainingModel(CTW3FilterRemainingModel model);

}
