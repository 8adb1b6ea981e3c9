/*
 * Binds SetFamilyNameContract.Model to SetFamilyNameModel, so consumers get that model, with its
 * Gson and Application fields already injected, from Dagger.
 */
package com.tordavia.android.activities.family.module;

import com.tordavia.android.activities.family.contract.SetFamilyNameContract;
import com.tordavia.android.activities.family.model.SetFamilyNameModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class SetFamilyNameModule {

    @Binds
    public abstract SetFamilyNameContract.Model bindSetFamilyNameModel(SetFamilyNameModel model);
}
