/*
 * Dagger module constructed with the screen's View; it exposes that View and PetWeightModel as the
 * PetWeightContract bindings, both marked @ActivityScope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.contract.PetWeightContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.PetWeightModel;

import dagger.Provides;

@dagger.Module
public class PetWeightModule {

    /**
     * Public and non-final, so its value at injection time is what the View provider returns.
     */
    public PetWeightContract.View view;

    public PetWeightModule(PetWeightContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public PetWeightContract.View providePetWeightView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public PetWeightContract.Model providePetWeightModel(PetWeightModel model) {
        return model;
    }
}
