/*
 * Binds FamilyPetsListContract.Model to FamilyPetsListModel, so Dagger supplies that model
 * wherever the contract's Model interface is injected.
 */
package com.tordavia.android.activities.family.module;

import com.tordavia.android.activities.family.contract.FamilyPetsListContract;
import com.tordavia.android.activities.family.model.FamilyPetsListModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class FamilyPetsListModule {

    @Binds
    public abstract FamilyPetsListContract.Model bindFamilyPetsListModel(FamilyPetsListModel model);
}
