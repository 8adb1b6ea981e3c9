/*
 * Dagger component, scoped to ActivityScope, that wires the P3 set-frequency fragment from
 * P3SetFrequencyModule and the bindings exported by AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.p3.P3SetFrequencyFragment;
import com.tordavia.android.activities.tordaviaBleDevice.p3.module.P3SetFrequencyModule;

import dagger.Component;

@ActivityScope
@Component(modules = P3SetFrequencyModule.class, dependencies = AppComponent.class)
public interface P3SetFrequencyComponent {
    /**
     * Fills the fragment's injected fields; they stay unset until this has run.
     */
    void inject(P3SetFrequencyFragment fragment);
}
