/*
 * Dagger hands out SignUpModel wherever SignUpContract.Model is injected; the binding method has
 * no body.
 */
package com.tordavia.android.activities.registe.module;

import com.tordavia.android.activities.registe.contract.SignUpContract;
import com.tordavia.android.activities.registe.model.SignUpModel;

import dagger.Binds;

@dagger.Module
public abstract class SignUpModule {

    @Binds
    public abstract SignUpContract.Model bindSignUpModel(SignUpModel model);
}
