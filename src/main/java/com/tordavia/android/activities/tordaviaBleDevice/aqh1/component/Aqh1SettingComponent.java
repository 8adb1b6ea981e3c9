/*
 * Activity-scoped Dagger component that injects Aqh1SettingActivity from Aqh1SettingModule and the
 * bindings AppComponent exposes.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.Aqh1SettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.module.Aqh1SettingModule;

import dagger.Component;

@ActivityScope
@Component(modules = Aqh1SettingModule.class, dependencies = AppComponent.class)
public interface Aqh1SettingComponent {
    /**
     * One component instance shares its scoped objects across every injection it performs.
     */
    void inject(Aqh1SettingActivity activity);
}
