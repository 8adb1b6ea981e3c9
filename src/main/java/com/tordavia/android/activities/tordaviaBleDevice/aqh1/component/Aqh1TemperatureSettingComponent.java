/*
 * Activity-scoped Dagger component injecting Aqh1TemperatureSettingActivity with
 * Aqh1TemperatureSettingModule and AppComponent as a dependency.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.Aqh1TemperatureSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.module.Aqh1TemperatureSettingModule;

import dagger.Component;

@ActivityScope
@Component(modules = Aqh1TemperatureSettingModule.class, dependencies = AppComponent.class)
public interface Aqh1TemperatureSettingComponent {
    void inject(Aqh1TemperatureSettingActivity activity);
}
