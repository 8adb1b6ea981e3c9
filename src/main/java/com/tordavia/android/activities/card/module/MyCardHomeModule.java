/*
 * Dagger module that binds MyCardHomeContract.Model to MyCardHomeModel, so any injection point
 * asking for that Model receives a MyCardHomeModel.
 */
package com.tordavia.android.activities.card.module;

import com.tordavia.android.activities.card.contract.MyCardHomeContract;
import com.tordavia.android.activities.card.model.MyCardHomeModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class MyCardHomeModule {

    @Binds
    public abstract MyCardHomeContract.Model bindMyCardHomeModel(MyCardHomeModel model);
}
