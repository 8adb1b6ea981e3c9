/*
 * Activity-scoped Dagger component that injects the video download activity from its module and
 * AppComponent, using the default builder Dagger generates because none is declared.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shVideoDownloadActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.module.D4shVideoDownloadModule;

import dagger.Component;

@ActivityScope
@Component(modules = D4shVideoDownloadModule.class, dependencies = AppComponent.class)
public interface D4shVideoDownloadComponent {
    void inject(D4shVideoDownloadActivity activity);
}
