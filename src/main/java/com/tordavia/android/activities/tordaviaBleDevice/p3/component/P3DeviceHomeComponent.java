/*
 * Dagger component, scoped to ActivityScope, that wires the P3 device home fragment from
 * P3DeviceHomeModule and the bindings exported by AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.p3.P3DeviceHomeFragment;
import com.tordavia.android.activities.tordaviaBleDevice.p3.module.P3DeviceHomeModule;

import dagger.Component;

@ActivityScope
@Component(modules = P3DeviceHomeModule.class, dependencies = AppComponent.class)
public interface P3DeviceHomeComponent {
    /**
     * Fills the fragment's injected fields; they stay unset until this has run.
     */
    void inject(P3DeviceHomeFragment fragment);
}
