/*
 * Dagger module for the P3 bind-pet contract. The View is fixed when the module is constructed,
 * and the Model binding simply returns the injected P3BindPetModel as the interface type.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3BindPetContract;
import com.tordavia.android.activities.tordaviaBleDevice.p3.model.P3BindPetModel;

import dagger.Provides;

@dagger.Module
public class P3BindPetModule {
    public P3BindPetContract.View view;

    /**
     * 构建P3BindPetModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public P3BindPetModule(P3BindPetContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public P3BindPetContract.View provideP3BindPetView() {
        return this.view;
    }

    /**
     * Activity scope keeps one Model for the life of each component.
     */
    @ActivityScope
    @Provides
    public P3BindPetContract.Model provideP3BindPetModel(P3BindPetModel model) {
        return model;
    }
}
