/*
 * Activity-scoped Dagger component that builds D4sSettingShareActivity's dependencies from
 * D4sSettingShareModule and those AppComponent exposes.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.D4sSettingShareActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.module.D4sSettingShareModule;

import dagger.Component;

@ActivityScope
@Component(modules = D4sSettingShareModule.class, dependencies = AppComponent.class)
public interface D4sSettingShareComponent {
    void inject(D4sSettingShareActivity activity);
}
