/*
 * Dagger module that binds CardCenterContract.Model to CardCenterModel, so any injection point
 * asking for that Model receives a CardCenterModel.
 */
package com.tordavia.android.activities.card.module;

import com.tordavia.android.activities.card.contract.CardCenterContract;
import com.tordavia.android.activities.card.model.CardCenterModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CardCenterModule {

    @Binds
    public abstract CardCenterContract.Model bindCardCenterModel(CardCenterModel model);
}
