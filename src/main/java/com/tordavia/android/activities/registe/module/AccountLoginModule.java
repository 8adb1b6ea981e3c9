/*
 * Makes Dagger supply AccountLoginModel wherever AccountLoginContract.Model is requested; the
 * abstract method is never called directly.
 */
package com.tordavia.android.activities.registe.module;

import com.tordavia.android.activities.registe.contract.AccountLoginContract;
import com.tordavia.android.activities.registe.model.AccountLoginModel;

import dagger.Binds;

@dagger.Module
public abstract class AccountLoginModule {

    @Binds
    public abstract AccountLoginContract.Model bindAccountLoginModel(AccountLoginModel model);
}
