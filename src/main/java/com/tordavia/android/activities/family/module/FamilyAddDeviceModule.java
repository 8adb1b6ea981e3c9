/*
 * Binds FamilyAddDeviceContract.Model to FamilyAddDeviceModel, so Dagger supplies that injectable
 * model wherever the contract interface is requested.
 */
package com.tordavia.android.activities.family.module;

import com.tordavia.android.activities.family.contract.FamilyAddDeviceContract;
import com.tordavia.android.activities.family.model.FamilyAddDeviceModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class FamilyAddDeviceModule {

    @Binds
    public abstract FamilyAddDeviceContract.Model bindFamilyAddDeviceModel(FamilyAddDeviceModel model) ;
}
