/*
 * Binds the renewal-management contract's Model to RenewalManagementModel, so Dagger hands out
 * that class wherever the interface is requested.
 */
package com.tordavia.android.activities.cloudservice.module;

import com.tordavia.android.activities.cloudservice.contract.RenewalManagementContract;
import com.tordavia.android.activities.cloudservice.model.RenewalManagementModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class RenewalManagementModule {

    /**
     * With no method body, Dagger must know how to create the parameter type itself.
     */
    @Binds
    public abstract RenewalManagementContract.Model bindRenewalManagementModel(RenewalManagementModel renewalManagementModel);

}
