/*
 * Supplies the video-download screen's view and model to Dagger. The view is the instance passed
 * to the constructor, and the model is the injected D4shVideoDownloadModel exposed as the
 * contract's Model. Activity scope gives each component a single view and a single model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shVideoDownloadContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shVideoDownloadModel;

import dagger.Module;
import dagger.Provides;

@Module
public class D4shVideoDownloadModule {

    public D4shVideoDownloadContract.View view;

    /**
     * Build the module with the live view; provideD4shVideoDownloadView returns exactly this
     * field.
     */
    public D4shVideoDownloadModule(D4shVideoDownloadContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public D4shVideoDownloadContract.View provideD4shVideoDownloadView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public D4shVideoDownloadContract.Model provideD4shVideoDownloadModel(D4shVideoDownloadModel model) {
        return model;
    }
}
