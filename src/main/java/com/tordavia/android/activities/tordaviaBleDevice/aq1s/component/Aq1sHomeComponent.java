/*
 * Dagger component for the AQ1S home screen. It is scoped to the activity, built from
 * Aq1sHomeModule, and can use the bindings that AppComponent exposes.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.Aq1sHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.module.Aq1sHomeModule;

import dagger.Component;

@ActivityScope
@Component(modules = Aq1sHomeModule.class, dependencies = AppComponent.class)
public interface Aq1sHomeComponent {
    /**
     * Fills the activity's Dagger-injected members, so it must run before any of them are read.
     */
    void inject(Aq1sHomeActivity activity);
}
