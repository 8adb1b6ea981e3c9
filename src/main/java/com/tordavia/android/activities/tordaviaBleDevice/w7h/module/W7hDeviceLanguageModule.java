/*
 * Dagger binding from W7hDeviceLanguageContract.Model to W7hDeviceLanguageModel; the language
 * presenter's injected constructor receives this model through the interface type.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h.module;

import com.tordavia.android.activities.tordaviaBleDevice.w7h.contract.W7hDeviceLanguageContract;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.model.W7hDeviceLanguageModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class W7hDeviceLanguageModule {

    @Binds
    public abstract W7hDeviceLanguageContract.Model bindW7hDeviceLanguageModel(W7hDeviceLanguageModel model);
}
