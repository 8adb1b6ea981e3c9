/*
 * Tells Dagger which class implements the Model contract of the litter-box language screen.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.T3DeviceLanguageContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.T3DeviceLanguageModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T3DeviceLanguageModule {

    /**
     * Dagger constructs the model itself, so the class needs an injectable constructor.
     */
    @Binds
    public abstract T3DeviceLanguageContract.Model bindT3DeviceLanguageModel(T3DeviceLanguageModel model);
}
