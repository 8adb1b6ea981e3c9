/*
 * Wires the bucket name setting screen into Dagger. It holds the view given at construction and
 * exposes both it and a Dagger-built model as the screen's contract types.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sBucketNameSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.model.D4sBucketNameSettingModel;

import dagger.Module;
import dagger.Provides;

@Module
public class D4sBucketNameSettingModule {

    public D4sBucketNameSettingContract.View view;

    /**
     * The view has to come from outside because Dagger cannot construct the screen itself, so the
     * caller supplies this instance.
     */
    public D4sBucketNameSettingModule(D4sBucketNameSettingContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public D4sBucketNameSettingContract.View provideD4sBucketNameSettingView() {
        return this.view;
    }

    /**
     * The concrete model is created by Dagger and returned unchanged as the contract's Model.
     */
    @ActivityScope
    @Provides
    public D4sBucketNameSettingContract.Model provideD4sBucketNameSettingModel(D4sBucketNameSettingModel model) {
        return model;
    }
}
