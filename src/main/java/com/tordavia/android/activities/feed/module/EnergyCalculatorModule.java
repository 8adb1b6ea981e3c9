/*
 * Dagger module for an activity-scoped component. It keeps the view handed to its constructor and
 * serves it as the contract's View. Dagger builds an EnergyCalculatorModel and exposes it as the
 * contract's Model.
 */
package com.tordavia.android.activities.feed.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.feed.contract.EnergyCalculatorContract;
import com.tordavia.android.activities.feed.model.EnergyCalculatorModel;

import dagger.Module;
import dagger.Provides;

@Module
public class EnergyCalculatorModule {

    public EnergyCalculatorContract.View view;

    public EnergyCalculatorModule(EnergyCalculatorContract.View view) {
        this.view = view;
    }

    /**
     * Returns the constructor's view unchanged, so that view must be set before the component is
     * built.
     */
    @ActivityScope
    @Provides
    public EnergyCalculatorContract.View provideEnergyCalculatorView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public EnergyCalculatorContract.Model provideEnergyCalculatorModel(EnergyCalculatorModel model) {
        return model;
    }
}
