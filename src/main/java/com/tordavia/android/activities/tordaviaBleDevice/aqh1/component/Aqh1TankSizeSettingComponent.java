/*
 * Activity-scoped Dagger component that injects Aqh1TankSizeSettingActivity from
 * Aqh1TankSizeSettingModule and the bindings AppComponent exposes.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.Aqh1TankSizeSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.module.Aqh1TankSizeSettingModule;

import dagger.Component;

@ActivityScope
@Component(modules = Aqh1TankSizeSettingModule.class, dependencies = AppComponent.class)
public interface Aqh1TankSizeSettingComponent {
    /**
     * Call after building the component, before the activity reads any injected field.
     */
    void inject(Aqh1TankSizeSettingActivity activity);
}
