/*
 * Provides the D2BindFailedSpecificContract pair to Dagger: the view comes from this module's
 * constructor, and the Model is the D2BindFailedSpecificModel that Dagger injects.
 */
package com.tordavia.android.activities.d2.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.d2.contract.D2BindFailedSpecificContract;
import com.tordavia.android.activities.d2.model.D2BindFailedSpecificModel;

import dagger.Module;
import dagger.Provides;

@Module
public class D2BindFailedSpecificModule {

    public D2BindFailedSpecificContract.View view;

    /**
     * The module must be created with the view and passed to the component builder before anything
     * is injected.
     */
    public D2BindFailedSpecificModule(D2BindFailedSpecificContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public D2BindFailedSpecificContract.View provideD2BindFailedSpecificView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public D2BindFailedSpecificContract.Model provideD2BindFailedSpecificModel(D2BindFailedSpecificModel model) {
        return model;
    }
}
