/*
 * Tells Dagger to satisfy FamilySelectDeviceContract.Model with FamilySelectDeviceModel, which is
 * built through its own injectable constructor whenever the interface is injected.
 */
package com.tordavia.android.activities.family.module;

import com.tordavia.android.activities.family.contract.FamilySelectDeviceContract;
import com.tordavia.android.activities.family.model.FamilySelectDeviceModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class FamilySelectDeviceModule {

    @Binds
    public abstract FamilySelectDeviceContract.Model bindFamilySelectDeviceModel(FamilySelectDeviceModel model);
}
