/*
 * Dagger binding that hands out FamilyDetailModel wherever FamilyDetailContract.Model is
 * requested, by delegating to the model's own injectable constructor.
 */
package com.tordavia.android.activities.family.module;

import com.tordavia.android.activities.family.contract.FamilyDetailContract;
import com.tordavia.android.activities.family.model.FamilyDetailModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class FamilyDetailModule {

    @Binds
    public abstract FamilyDetailContract.Model bindFamilyDetailModel(FamilyDetailModel model);
}
