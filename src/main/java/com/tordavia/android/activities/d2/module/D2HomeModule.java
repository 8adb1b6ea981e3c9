/*
 * Dagger module for the D2 home screen: it returns the view given at construction and serves
 * D2HomeModel wherever D2HomeContract.Model is injected.
 */
package com.tordavia.android.activities.d2.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.d2.contract.D2HomeContract;
import com.tordavia.android.activities.d2.model.D2HomeModel;

import dagger.Module;
import dagger.Provides;

@Module
public class D2HomeModule {

    public D2HomeContract.View view;

    public D2HomeModule(D2HomeContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public D2HomeContract.View provideD2HomeView() {
        return this.view;
    }

    /**
     * Activity scope keeps one model per component.
     */
    @ActivityScope
    @Provides
    public D2HomeContract.Model provideD2HomeModel(D2HomeModel model) {
        return model;
    }
}
