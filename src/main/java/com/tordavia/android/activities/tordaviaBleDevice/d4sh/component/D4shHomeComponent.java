/*
 * Activity-scoped Dagger component that injects the home activity from its module and
 * AppComponent, through Dagger's generated default builder, with no view bound by a builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.module.D4shHomeModule;

import dagger.Component;

@ActivityScope
@Component(modules = D4shHomeModule.class, dependencies = AppComponent.class)
public interface D4shHomeComponent {
    void inject(D4shHomeActivity activity);
}
