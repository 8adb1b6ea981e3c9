/*
 * Provides the D4s home screen's view and model to Dagger, one of each per activity scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sHomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.model.D4sHomeModel;

import dagger.Module;
import dagger.Provides;

@Module
public class D4sHomeModule {

    public D4sHomeContract.View view;

    /**
     * The view is supplied by the caller when the module is built, because Dagger cannot construct
     * it.
     */
    public D4sHomeModule(D4sHomeContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public D4sHomeContract.View provideD4sHomeView() {
        return this.view;
    }

    /**
     * Dagger builds the concrete model, and this method returns it as the Model interface.
     */
    @ActivityScope
    @Provides
    public D4sHomeContract.Model provideD4sHomeModel(D4sHomeModel model) {
        return model;
    }
}
