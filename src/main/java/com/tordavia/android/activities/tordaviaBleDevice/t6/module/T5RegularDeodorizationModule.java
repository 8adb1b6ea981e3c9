/*
 * Makes Dagger return T5RegularDeodorizationModel, which wraps the T5 timing endpoints, wherever
 * T5RegularDeodorizationContract.Model is requested.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T5RegularDeodorizationContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T5RegularDeodorizationModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T5RegularDeodorizationModule {

    @Binds
    public abstract T5RegularDeodorizationContract.Model bindT5RegularDeodorizationModel(T5RegularDeodorizationModel model);
}
