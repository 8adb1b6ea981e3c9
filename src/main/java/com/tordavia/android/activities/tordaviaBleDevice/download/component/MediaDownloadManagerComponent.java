/*
 * Activity-scoped Dagger component that injects the media download manager activity from
 * MediaDownloadManagerModule and AppComponent; a caller sets the view and the AppComponent on the
 * builder, builds it, then calls inject.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.download.MediaDownloadManagerActivity;
import com.tordavia.android.activities.tordaviaBleDevice.download.contract.MediaDownloadManagerContract;
import com.tordavia.android.activities.tordaviaBleDevice.download.module.MediaDownloadManagerModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = MediaDownloadManagerModule.class, dependencies = AppComponent.class)
public interface MediaDownloadManagerComponent {
    void inject(MediaDownloadManagerActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The view is bound as an instance so the module can hand it to the presenter's providers.
         */
        @BindsInstance
        Builder view(MediaDownloadManagerContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Dagger's generated build fails when either the view or the AppComponent is missing.
         */
        MediaDownloadManagerComponent build();
    }
}
