/*
 * Binds AccountSelectRegionContract.Model to AccountSelectRegionModel, so that injectable model is
 * used whenever the contract type is requested.
 */
package com.tordavia.android.activities.registe.module;

import com.tordavia.android.activities.registe.contract.AccountSelectRegionContract;
import com.tordavia.android.activities.registe.model.AccountSelectRegionModel;

import dagger.Binds;

@dagger.Module
public abstract class AccountSelectRegionModule {

    @Binds
    public abstract AccountSelectRegionContract.Model bindAccountSelectRegionModel(AccountSelectRegionModel model);
}
