/*
 * Passes the HomePage screen's view, given at construction, and a HomePageModel to Dagger as the
 * contract's View and Model, each scoped to the activity.
 */
package com.tordavia.android.activities.home.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.home.contract.HomePageContract;
import com.tordavia.android.activities.home.model.HomePageModel;

import dagger.Module;
import dagger.Provides;

@Module
public class HomePageModule {
    /**
     * Public and mutable; the view provider returns whatever it holds at the moment it is called.
     */
    public HomePageContract.View view;

    public HomePageModule(HomePageContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public HomePageContract.View provideHomePageView() {
        return view;
    }

    @ActivityScope
    @Provides
    public HomePageContract.Model provideHomePageModel(HomePageModel model) {
        return model;
    }
}
