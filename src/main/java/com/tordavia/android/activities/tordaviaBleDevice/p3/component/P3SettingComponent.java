/*
 * Dagger component, scoped to ActivityScope, that wires the P3 settings activity from
 * P3SettingModule and the bindings exported by AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.p3.P3SettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.p3.module.P3SettingModule;

import dagger.Component;

@ActivityScope
@Component(modules = P3SettingModule.class, dependencies = AppComponent.class)
public interface P3SettingComponent {
    /**
     * Fills the activity's injected fields; call it before they are read.
     */
    void inject(P3SettingActivity activity);
}
