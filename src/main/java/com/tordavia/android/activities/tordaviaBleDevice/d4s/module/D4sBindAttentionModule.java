/*
 * A Dagger module that gives the bind attention screen its view and its model. The view comes from
 * the caller, and Dagger builds the model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sBindAttentionContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.model.D4sBindAttentionModel;

import dagger.Module;
import dagger.Provides;

@Module
public class D4sBindAttentionModule {

    public D4sBindAttentionContract.View view;

    /**
     * The activity passes itself in as the view. Every injection in that activity then receives
     * this same field.
     */
    public D4sBindAttentionModule(D4sBindAttentionContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public D4sBindAttentionContract.View provideD4sBindAttentionView() {
        return this.view;
    }

    /**
     * The implementation is exposed under the Model interface, so the presenter depends only on
     * the contract.
     */
    @ActivityScope
    @Provides
    public D4sBindAttentionContract.Model provideD4sBindAttentionModel(D4sBindAttentionModel model) {
        return model;
    }
}
