/*
 * Gives a Dagger component the view and model of PetFeedDifferentPlansContract. The view comes in
 * through the constructor because Dagger cannot create it; the model is built by Dagger.
 */
package com.tordavia.android.activities.device.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.device.contract.PetFeedDifferentPlansContract;
import com.tordavia.android.activities.device.model.PetFeedDifferentPlansModel;

import dagger.Module;
import dagger.Provides;

@Module
public class PetFeedDifferentPlansModule {

    public PetFeedDifferentPlansContract.View view;

    public PetFeedDifferentPlansModule(PetFeedDifferentPlansContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public PetFeedDifferentPlansContract.View providePetFeedDifferentPlansView() {
        return this.view;
    }

    /**
     * PetFeedDifferentPlansModel is built by Dagger and handed on as the contract type, one per
     * activity component.
     */
    @ActivityScope
    @Provides
    public PetFeedDifferentPlansContract.Model providePetFeedDifferentPlansModel(PetFeedDifferentPlansModel model) {
        return model;
    }
}
