/*
 * Dagger component, scoped to ActivityScope, that wires the P3 firmware upgrade activity from
 * P3OtaModule and AppComponent's exported bindings.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.p3.P3OtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.p3.module.P3OtaModule;

import dagger.Component;

@ActivityScope
@Component(modules = P3OtaModule.class, dependencies = AppComponent.class)
public interface P3OtaComponent {
    /**
     * Fills the activity's injected fields; call it before they are read.
     */
    void inject(P3OtaActivity activity);
}
