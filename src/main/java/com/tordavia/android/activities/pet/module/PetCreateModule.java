/*
 * Dagger module for the pet-create screen that supplies the presenter with the view it was
 * constructed with and with an injected PetCreateModel. The view is captured in the constructor,
 * so the module must be built with the view before the component that uses it.
 */
package com.tordavia.android.activities.pet.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.pet.contract.PetCreateContract;
import com.tordavia.android.activities.pet.model.PetCreateModel;

import dagger.Provides;

@dagger.Module
public class PetCreateModule {

    public PetCreateContract.View view;

    /**
     * 构建PetCreateModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public PetCreateModule(PetCreateContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public PetCreateContract.View providePetCreateView() {
        return this.view;
    }


    @ActivityScope
    @Provides
    public PetCreateContract.Model providePetCreateModel(PetCreateModel model) {
        return model;
    }
}
