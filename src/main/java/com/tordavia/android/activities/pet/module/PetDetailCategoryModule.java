/*
 * Dagger module for the detail-category screen that supplies the view passed to its constructor
 * and an injected PetDetailCategoryModel, which is returned unchanged as the contract model.
 */
package com.tordavia.android.activities.pet.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.pet.contract.PetDetailCategoryContract;
import com.tordavia.android.activities.pet.model.PetDetailCategoryModel;

import dagger.Provides;

@dagger.Module
public class PetDetailCategoryModule {
    /**
     * Set once by the constructor and returned as-is by providePetDetailCategoryView within the
     * activity scope.
     */
    public PetDetailCategoryContract.View view;

    public PetDetailCategoryModule(PetDetailCategoryContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public PetDetailCategoryContract.View providePetDetailCategoryView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public PetDetailCategoryContract.Model providePetDetailCategoryModel(PetDetailCategoryModel model) {
        return model;
    }
}
