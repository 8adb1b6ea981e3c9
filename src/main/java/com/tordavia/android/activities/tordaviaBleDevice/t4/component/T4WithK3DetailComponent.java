/*
 * Activity-scoped Dagger component injecting T4WithK3DetailActivity from T4WithK3DetailModule and
 * the bindings AppComponent exposes, built through a generated default builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4WithK3DetailActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4WithK3DetailModule;

import dagger.Component;

@ActivityScope
@Component(modules = T4WithK3DetailModule.class, dependencies = AppComponent.class)
public interface T4WithK3DetailComponent {
    void inject(T4WithK3DetailActivity activity);
}
