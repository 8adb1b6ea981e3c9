/*
 * Supplies the video-record screen's view and model to Dagger. The view is the instance passed to
 * the constructor, and the model is the injected D4shVideoRecordModel returned as the contract's
 * Model. Both providers are activity-scoped, giving one of each per component.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shVideoRecordContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shVideoRecordModel;

import dagger.Module;
import dagger.Provides;

@Module
public class D4shVideoRecordModule {

    public D4shVideoRecordContract.View view;

    /**
     * The view handed in here is what provideD4shVideoRecordView returns later.
     */
    public D4shVideoRecordModule(D4shVideoRecordContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public D4shVideoRecordContract.View provideD4shVideoRecordView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public D4shVideoRecordContract.Model provideD4shVideoRecordModel(D4shVideoRecordModel model) {
        return model;
    }
}
