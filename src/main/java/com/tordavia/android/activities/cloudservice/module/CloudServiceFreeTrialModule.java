/*
 * Tells Dagger that any request for the free-trial contract's Model is answered with a
 * CloudServiceFreeTrialModel.
 */
package com.tordavia.android.activities.cloudservice.module;

import com.tordavia.android.activities.cloudservice.contract.CloudServiceFreeTrialContract;
import com.tordavia.android.activities.cloudservice.model.CloudServiceFreeTrialModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CloudServiceFreeTrialModule {

    /**
     * An abstract binding has no body, so Dagger must be able to build the argument type on its
     * own.
     */
    @Binds
    public abstract CloudServiceFreeTrialContract.Model bindCloudServiceFreeTrialModel(CloudServiceFreeTrialModel cloudServiceFreeTrialModel);

}
