/*
 * Dagger module for one screen. It hands out the View passed to its constructor and exposes an
 * injected PetDailyLifeModel as PetDailyLifeContract.Model. Both bindings are ActivityScope, so a
 * component reuses one instance of each.
 */
package com.tordavia.android.activities.home.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.home.contract.PetDailyLifeContract;
import com.tordavia.android.activities.home.model.PetDailyLifeModel;

import dagger.Module;
import dagger.Provides;

@Module
public class PetDailyLifeModule {
    public PetDailyLifeContract.View view;

    /**
     * 构建PetDailyLifeModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public PetDailyLifeModule(PetDailyLifeContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public PetDailyLifeContract.View providePetDailyLifeView() {
        return view;
    }

    @ActivityScope
    @Provides
    public PetDailyLifeContract.Model providePetDailyLifeModel(PetDailyLifeModel model) {
        // Dagger has already built the PetDailyLifeModel. This method only returns it under the
        // contract interface type.
        return model;
    }
}
