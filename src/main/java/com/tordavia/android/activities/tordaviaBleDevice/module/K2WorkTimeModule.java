/*
 * Tells Dagger to inject K2WorkTimeModel wherever K2WorkTimeContract.Model is needed.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.K2WorkTimeContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.K2WorkTimeModel;

import dagger.Binds;

@dagger.Module
public abstract class K2WorkTimeModule {

    /**
     * No body: the returned Model is the same object Dagger built for the parameter.
     */
    @Binds
    public abstract K2WorkTimeContract.Model bindK2WorkTimeModel(K2WorkTimeModel model);
}
