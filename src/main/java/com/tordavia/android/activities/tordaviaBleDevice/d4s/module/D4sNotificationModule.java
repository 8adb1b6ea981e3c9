/*
 * Binds the notification screen's contract for Dagger. The view is the one passed to the
 * constructor, and the model is whatever implementation Dagger constructs.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sNotificationContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.model.D4sNotificationModel;

import dagger.Module;
import dagger.Provides;

@Module
public class D4sNotificationModule {

    public D4sNotificationContract.View view;

    /**
     * The caller supplies its own view here, since Dagger cannot create the screen that owns this
     * module.
     */
    public D4sNotificationModule(D4sNotificationContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public D4sNotificationContract.View provideD4sNotificationView() {
        return this.view;
    }

    /**
     * The model argument is built by Dagger and passed through as the contract's Model, under the
     * activity scope.
     */
    @ActivityScope
    @Provides
    public D4sNotificationContract.Model provideD4sNotificationModel(D4sNotificationModel model) {
        return model;
    }
}
