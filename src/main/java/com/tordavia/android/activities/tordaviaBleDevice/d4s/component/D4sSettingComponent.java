/*
 * Activity-scoped Dagger component that injects D4sSettingActivity from D4sSettingModule and the
 * AppComponent dependency.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.D4sSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.module.D4sSettingModule;

import dagger.Component;

@ActivityScope
@Component(modules = D4sSettingModule.class, dependencies = AppComponent.class)
public interface D4sSettingComponent {
    void inject(D4sSettingActivity activity);
}
