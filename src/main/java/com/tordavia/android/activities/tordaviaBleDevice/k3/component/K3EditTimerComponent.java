/*
 * Activity-scoped Dagger component for the K3 timer editor. It draws on K3EditTimerModule and on
 * what AppComponent exposes.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.k3.K3EditTimerActivity;
import com.tordavia.android.activities.tordaviaBleDevice.k3.module.K3EditTimerModule;

import dagger.Component;

@ActivityScope
@Component(modules = K3EditTimerModule.class, dependencies = AppComponent.class)
public interface K3EditTimerComponent {
    /**
     * The activity's injected fields remain null until this call.
     */
    void inject(K3EditTimerActivity activity);
}
