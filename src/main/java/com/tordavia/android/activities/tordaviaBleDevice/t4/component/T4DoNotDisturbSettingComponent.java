/*
 * Dagger component that injects T4DoNotDisturbSettingActivity at activity scope. It uses
 * T4DoNotDisturbSettingModule and the objects exposed by AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4DoNotDisturbSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4DoNotDisturbSettingModule;

import dagger.Component;

@ActivityScope
@Component(modules = T4DoNotDisturbSettingModule.class, dependencies = AppComponent.class)
public interface T4DoNotDisturbSettingComponent {
    void inject(T4DoNotDisturbSettingActivity activity);
}
