/*
 * Activity-scoped Dagger component for T4SettingActivity that resolves injection from
 * T4SettingModule and AppComponent; no custom builder is declared, so Dagger's generated one is
 * used.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4SettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4SettingModule;

import dagger.Component;

@ActivityScope
@Component(modules = T4SettingModule.class, dependencies = AppComponent.class)
public interface T4SettingComponent {
    void inject(T4SettingActivity activity);
}
