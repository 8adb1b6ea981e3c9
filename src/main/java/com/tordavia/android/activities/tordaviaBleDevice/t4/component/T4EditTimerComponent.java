/*
 * Dagger component for T4EditTimerActivity at activity scope. Its bindings come from
 * T4EditTimerModule and from AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4EditTimerActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4EditTimerModule;

import dagger.Component;

@ActivityScope
@Component(modules = T4EditTimerModule.class, dependencies = AppComponent.class)
public interface T4EditTimerComponent {
    void inject(T4EditTimerActivity activity);
}
