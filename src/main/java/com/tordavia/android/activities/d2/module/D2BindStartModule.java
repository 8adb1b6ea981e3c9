/*
 * Hands Dagger the bind-start screen's view, kept from the constructor, and binds the contract's
 * Model to an injected D2BindStartModel.
 */
package com.tordavia.android.activities.d2.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.d2.contract.D2BindStartContract;
import com.tordavia.android.activities.d2.model.D2BindStartModel;

import dagger.Module;
import dagger.Provides;

@Module
public class D2BindStartModule {

    public D2BindStartContract.View view;

    public D2BindStartModule(D2BindStartContract.View view) {
        this.view = view;
    }

    /**
     * Scoped, so this view is the one instance shared by everything the component injects.
     */
    @ActivityScope
    @Provides
    public D2BindStartContract.View provideD2BindStartView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public D2BindStartContract.Model provideD2BindStartModel(D2BindStartModel model) {
        return model;
    }
}
