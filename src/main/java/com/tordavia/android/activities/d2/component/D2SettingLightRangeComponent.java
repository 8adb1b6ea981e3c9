/*
 * Dagger component for D2SettingLightRangeActivity, combining D2SettingLightRangeModule with the
 * bindings AppComponent exposes and injecting them into the activity.
 */
package com.tordavia.android.activities.d2.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.d2.D2SettingLightRangeActivity;
import com.tordavia.android.activities.d2.module.D2SettingLightRangeModule;

import dagger.Component;

@ActivityScope
@Component(modules = D2SettingLightRangeModule.class, dependencies = AppComponent.class)
public interface D2SettingLightRangeComponent {
    void inject(D2SettingLightRangeActivity activity);
}
