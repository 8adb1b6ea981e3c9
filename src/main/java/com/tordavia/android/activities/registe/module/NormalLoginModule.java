/*
 * Tells Dagger to satisfy NormalLoginContract.Model with NormalLoginModel; no instance is created
 * by this module itself.
 */
package com.tordavia.android.activities.registe.module;

import com.tordavia.android.activities.registe.contract.NormalLoginContract;
import com.tordavia.android.activities.registe.model.NormalLoginModel;

import dagger.Binds;

@dagger.Module
public abstract class NormalLoginModule {

    @Binds
    public abstract NormalLoginContract.Model bindNormalLoginModel(NormalLoginModel model);
}
