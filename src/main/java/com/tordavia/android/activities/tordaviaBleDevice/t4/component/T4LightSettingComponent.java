/*
 * Dagger component that injects T4LightSettingActivity at activity scope. It draws on
 * T4LightSettingModule and AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4LightSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4LightSettingModule;

import dagger.Component;

@ActivityScope
@Component(modules = T4LightSettingModule.class, dependencies = AppComponent.class)
public interface T4LightSettingComponent {
    void inject(T4LightSettingActivity activity);
}
