/*
 * Dagger module that supplies the W5OtaContract View given at construction and binds the Model
 * interface to W5OtaModel.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5OtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.model.W5OtaModel;

import dagger.Module;
import dagger.Provides;

@Module
public class W5OtaModule {

    public W5OtaContract.View view;

    public W5OtaModule(W5OtaContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public W5OtaContract.View provideW5OtaView() {
        return this.view;
    }

    /**
     * The method is scoped to the activity component, so every injection in that component shares
     * one model.
     */
    @ActivityScope
    @Provides
    public W5OtaContract.Model provideW5OtaModel(W5OtaModel model) {
        return model;
    }
}
