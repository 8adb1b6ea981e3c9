/*
 * Maps the FamilyChooseContract.Model interface to FamilyChooseModel, so whoever requests the
 * interface receives that model from Dagger.
 */
package com.tordavia.android.activities.family.module;

import com.tordavia.android.activities.family.contract.FamilyChooseContract;
import com.tordavia.android.activities.family.model.FamilyChooseModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class FamilyChooseModule {

    @Binds
    public abstract FamilyChooseContract.Model bindFamilyChooseModel(FamilyChooseModel model);
}
