/*
 * Dagger module that binds PetsListModel as the object injected wherever PetsListContract.Model is
 * requested.
 */
package com.tordavia.android.activities.home.module;

import com.tordavia.android.activities.home.contract.PetsListContract;
import com.tordavia.android.activities.home.model.PetsListModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class PetsListModule {

    @Binds
    public abstract PetsListContract.Model bindPetsListModel(PetsListModel model);

}
