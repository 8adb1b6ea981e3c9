/*
 * Dagger component, scoped to ActivityScope, that wires the P3 main activity from P3MainModule and
 * the bindings exported by AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.p3.P3MainActivity;
import com.tordavia.android.activities.tordaviaBleDevice.p3.module.P3MainModule;

import dagger.Component;

@ActivityScope
@Component(modules = P3MainModule.class, dependencies = AppComponent.class)
public interface P3MainComponent {
    /**
     * Fills the activity's injected fields; call it before they are read.
     */
    void inject(P3MainActivity activity);
}
