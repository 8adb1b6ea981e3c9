/*
 * Dagger module that binds the FindPet contract for one activity. It returns the View object
 * stored at construction and exposes the injected FindPetModel as the contract's Model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.FindPetContract;
import com.tordavia.android.activities.tordaviaBleDevice.p3.model.FindPetModel;

import dagger.Provides;

@dagger.Module
public class FindPetModule {
    public FindPetContract.View view;

    /**
     * 构建FindPetModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public FindPetModule(FindPetContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public FindPetContract.View provideFindPetView() {
        return this.view;
    }

    /**
     * Scoped to the activity, so one component hands the same Model to every consumer.
     */
    @ActivityScope
    @Provides
    public FindPetContract.Model provideFindPetModel(FindPetModel model) {
        return model;
    }
}
