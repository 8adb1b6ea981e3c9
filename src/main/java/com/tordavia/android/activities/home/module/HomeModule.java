/*
 * Dagger module for the home screen. It hands the graph the view passed to its constructor and
 * binds HomeContract.Model to the injected HomeModel. Under ActivityScope both are created once
 * per scoped component.
 */
package com.tordavia.android.activities.home.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.home.contract.HomeContract;
import com.tordavia.android.activities.home.model.HomeModel;

import dagger.Module;
import dagger.Provides;

@Module
public class HomeModule {

    public HomeContract.View view;

    public HomeModule(HomeContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public HomeContract.View provideHomeView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public HomeContract.Model provideHomeModel(HomeModel model) {
        return model;
    }
}
