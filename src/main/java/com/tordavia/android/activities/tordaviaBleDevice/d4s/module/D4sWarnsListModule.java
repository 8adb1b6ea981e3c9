/*
 * Provides the warnings list screen's view and model to Dagger, one of each per activity scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sWarnsListContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.model.D4sWarnsListModel;

import dagger.Module;
import dagger.Provides;

@Module
public class D4sWarnsListModule {

    public D4sWarnsListContract.View view;

    /**
     * The warnings list screen passes its own view in here, because Dagger cannot construct it.
     */
    public D4sWarnsListModule(D4sWarnsListContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public D4sWarnsListContract.View provideD4sWarnsListView() {
        return this.view;
    }

    /**
     * Dagger builds the concrete model, and this method returns it as the contract's Model.
     */
    @ActivityScope
    @Provides
    public D4sWarnsListContract.Model provideD4sWarnsListModel(D4sWarnsListModel model) {
        return model;
    }
}
