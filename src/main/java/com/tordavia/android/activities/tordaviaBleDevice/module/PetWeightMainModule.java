/*
 * Dagger module built by hand with the screen's View, exposing that View and PetWeightMainModel as
 * the contract's two activity-scoped bindings.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.contract.PetWeightMainContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.PetWeightMainModel;

import dagger.Provides;

@dagger.Module
public class PetWeightMainModule {

    /**
     * Set once in the constructor and handed back as-is; the generated View factory rejects it if
     * null.
     */
    public PetWeightMainContract.View view;

    public PetWeightMainModule(PetWeightMainContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public PetWeightMainContract.View providePetWeightMainView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public PetWeightMainContract.Model providePetWeightMainModel(PetWeightMainModel model) {
        return model;
    }
}
