/*
 * Lets VerificationCodeInputModel stand in for VerificationCodeInputContract.Model during
 * injection; the abstract @Binds method only declares that mapping.
 */
package com.tordavia.android.activities.registe.module;

import com.tordavia.android.activities.registe.contract.VerificationCodeInputContract;
import com.tordavia.android.activities.registe.model.VerificationCodeInputModel;

import dagger.Binds;

@dagger.Module
public abstract class VerificationCodeInputModule {

    @Binds
    public abstract VerificationCodeInputContract.Model bindVerificationCodeInputModel(VerificationCodeInputModel model);
}
