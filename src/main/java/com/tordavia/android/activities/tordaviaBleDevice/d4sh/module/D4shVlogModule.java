/*
 * Supplies the vlog screen's view and model to Dagger. The view comes from the constructor
 * argument, and the model is the injected D4shVlogModel exposed as the contract's Model. Both
 * providers are activity-scoped, so each component keeps a single instance of each.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shVlogContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shVlogModel;

import dagger.Module;
import dagger.Provides;

@Module
public class D4shVlogModule {

    public D4shVlogContract.View view;

    /**
     * Must be given the live view, since it is stored and returned unchanged.
     */
    public D4shVlogModule(D4shVlogContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public D4shVlogContract.View provideD4shVlogView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public D4shVlogContract.Model provideD4shVlogModel(D4shVlogModel model) {
        return model;
    }
}
