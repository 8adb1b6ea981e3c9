/*
 * Dagger supplies VerificationCodeModel for every VerificationCodeContract.Model request; the
 * model must itself be constructor-injectable.
 */
package com.tordavia.android.activities.registe.module;

import com.tordavia.android.activities.registe.contract.VerificationCodeContract;
import com.tordavia.android.activities.registe.model.VerificationCodeModel;

import dagger.Binds;

@dagger.Module
public abstract class VerificationCodeModule {

    @Binds
    public abstract VerificationCodeContract.Model bindVerificationCodeModel(VerificationCodeModel model);
}
