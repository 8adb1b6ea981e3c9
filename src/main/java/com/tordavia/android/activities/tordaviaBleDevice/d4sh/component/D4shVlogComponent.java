/*
 * Activity-scoped Dagger component that injects the vlog activity from its module and
 * AppComponent, through the default builder Dagger generates.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shVlogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.module.D4shVlogModule;

import dagger.Component;

@ActivityScope
@Component(modules = D4shVlogModule.class, dependencies = AppComponent.class)
public interface D4shVlogComponent {
    void inject(D4shVlogActivity activity);
}
