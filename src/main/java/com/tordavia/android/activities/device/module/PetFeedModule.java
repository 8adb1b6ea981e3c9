/*
 * Gives a Dagger component the PetFeedContract view and model. The caller passes the view in;
 * Dagger builds PetFeedModel and hands it on as the contract's Model.
 */
package com.tordavia.android.activities.device.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.device.contract.PetFeedContract;
import com.tordavia.android.activities.device.model.PetFeedModel;

import dagger.Module;
import dagger.Provides;

@Module
public class PetFeedModule {

    public PetFeedContract.View view;

    public PetFeedModule(PetFeedContract.View view) {
        this.view = view;
    }

    /**
     * ActivityScope makes each component return this same view.
     */
    @ActivityScope
    @Provides
    public PetFeedContract.View providePetFeedView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public PetFeedContract.Model providePetFeedModel(PetFeedModel model) {
        return model;
    }
}
