/*
 * Dagger module built around a View handed to its constructor; it provides that View and
 * D4shBindAttentionModel as the contract Model, both under ActivityScope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shBindAttentionContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shBindAttentionModel;

import dagger.Module;
import dagger.Provides;

@Module
public class D4shBindAttentionModule {

    /**
     * Set only by the constructor, so the module must be created with the View and passed in when
     * the component is built.
     */
    public D4shBindAttentionContract.View view;

    public D4shBindAttentionModule(D4shBindAttentionContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public D4shBindAttentionContract.View provideD4shBindAttentionView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public D4shBindAttentionContract.Model provideD4shBindAttentionModel(D4shBindAttentionModel model) {
        return model;
    }
}
