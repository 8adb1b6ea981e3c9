/*
 * Supplies the home screen's view and model to Dagger. The view is whatever instance the caller
 * passed to the constructor, and the model is the injected D4shHomeModel returned as the
 * contract's Model. Both are activity-scoped, so each component shares one of each.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shHomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shHomeModel;

import dagger.Module;
import dagger.Provides;

@Module
public class D4shHomeModule {

    public D4shHomeContract.View view;

    /**
     * The caller must build this module with the live view, since provideD4shHomeView simply hands
     * back this field.
     */
    public D4shHomeModule(D4shHomeContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public D4shHomeContract.View provideD4shHomeView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public D4shHomeContract.Model provideD4shHomeModel(D4shHomeModel model) {
        return model;
    }
}
