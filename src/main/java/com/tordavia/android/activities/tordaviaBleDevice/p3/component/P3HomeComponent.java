/*
 * Dagger component, scoped to ActivityScope, that wires the P3 home activity from P3HomeModule and
 * the bindings exported by AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.p3.P3HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.p3.module.P3HomeModule;

import dagger.Component;

@ActivityScope
@Component(modules = P3HomeModule.class, dependencies = AppComponent.class)
public interface P3HomeComponent {
    /**
     * Fills the activity's injected fields; call it before they are read.
     */
    void inject(P3HomeActivity activity);
}
