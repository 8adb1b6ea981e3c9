/*
 * Maps FamilyListContract.Model to FamilyListModel, so Dagger returns the injectable model
 * wherever the interface type is requested in the graph.
 */
package com.tordavia.android.activities.family.module;

import com.tordavia.android.activities.family.contract.FamilyListContract;
import com.tordavia.android.activities.family.model.FamilyListModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class FamilyListModule {

    @Binds
    public abstract FamilyListContract.Model bindFamilyListModel(FamilyListModel model);
}
