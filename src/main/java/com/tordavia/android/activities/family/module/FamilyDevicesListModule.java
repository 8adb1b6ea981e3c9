/*
 * Binds FamilyDevicesListContract.Model to FamilyDevicesListModel. Dagger builds the model through
 * its injectable constructor and supplies it for the interface.
 */
package com.tordavia.android.activities.family.module;

import com.tordavia.android.activities.family.contract.FamilyDevicesListContract;
import com.tordavia.android.activities.family.model.FamilyDevicesListModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class FamilyDevicesListModule {

    @Binds
    public abstract FamilyDevicesListContract.Model bindFamilyDevicesListModel(FamilyDevicesListModel model);
}
