/*
 * Dagger module mapping RegularDeodorizationContract.Model onto RegularDeodorizationModel.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.RegularDeodorizationContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.RegularDeodorizationModel;

import dagger.Binds;

@dagger.Module
public abstract class RegularDeodorizationModule {

    /**
     * The concrete parameter type must itself be injectable for Dagger to satisfy this alias at
     * compile time.
     */
    @Binds
    public abstract RegularDeodorizationContract.Model bindRegularDeodorizationModel(RegularDeodorizationModel model);

}
