/*
 * Dagger component for Aqh1AiTemperatureSettingFragment, scoped with @ActivityScope, drawing on
 * Aqh1AiTemperatureSettingModule and whatever AppComponent exposes.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.Aqh1AiTemperatureSettingFragment;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.module.Aqh1AiTemperatureSettingModule;

import dagger.Component;

@ActivityScope
@Component(modules = Aqh1AiTemperatureSettingModule.class, dependencies = AppComponent.class)
public interface Aqh1AiTemperatureSettingComponent {
    /**
     * Only bindings AppComponent declares as provision methods are visible here, besides the
     * module's own.
     */
    void inject(Aqh1AiTemperatureSettingFragment fragment);
}
