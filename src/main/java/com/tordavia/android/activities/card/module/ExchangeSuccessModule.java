/*
 * Dagger module that binds ExchangeSuccessContract.Model to ExchangeSuccessModel, so any injection
 * point asking for that Model receives an ExchangeSuccessModel.
 */
package com.tordavia.android.activities.card.module;

import com.tordavia.android.activities.card.contract.ExchangeSuccessContract;
import com.tordavia.android.activities.card.model.ExchangeSuccessModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class ExchangeSuccessModule {

    @Binds
    public abstract ExchangeSuccessContract.Model bindExchangeSuccessModel(ExchangeSuccessModel model);
}
