/*
 * Activity-scoped Dagger component that injects the video record activity from its module and
 * AppComponent, created through Dagger's generated default builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shVideoRecordActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.module.D4shVideoRecordModule;

import dagger.Component;

@ActivityScope
@Component(modules = D4shVideoRecordModule.class, dependencies = AppComponent.class)
public interface D4shVideoRecordComponent {
    void inject(D4shVideoRecordActivity activity);
}
