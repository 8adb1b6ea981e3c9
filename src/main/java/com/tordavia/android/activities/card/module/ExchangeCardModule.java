/*
 * Dagger module that binds ExchangeCardContract.Model to ExchangeCardModel, so any injection point
 * asking for that Model receives an ExchangeCardModel.
 */
package com.tordavia.android.activities.card.module;

import com.tordavia.android.activities.card.contract.ExchangeCardContract;
import com.tordavia.android.activities.card.model.ExchangeCardModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class ExchangeCardModule {

    @Binds
    public abstract ExchangeCardContract.Model bindExchangeCardModel(ExchangeCardModel model);
}
