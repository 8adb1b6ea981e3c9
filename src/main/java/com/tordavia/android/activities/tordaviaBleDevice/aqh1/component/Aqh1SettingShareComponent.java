/*
 * Activity-scoped Dagger component injecting Aqh1SettingShareActivity with Aqh1SettingShareModule
 * and AppComponent as a dependency.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.Aqh1SettingShareActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.module.Aqh1SettingShareModule;

import dagger.Component;

@ActivityScope
@Component(modules = Aqh1SettingShareModule.class, dependencies = AppComponent.class)
public interface Aqh1SettingShareComponent {
    void inject(Aqh1SettingShareActivity activity);
}
