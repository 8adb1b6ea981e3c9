/*
 * Activity-scoped Dagger component that fills D4sSettingLightRangeActivity's injected fields from
 * D4sSettingLightRangeModule and the bindings of AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.D4sSettingLightRangeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.module.D4sSettingLightRangeModule;

import dagger.Component;

@ActivityScope
@Component(modules = D4sSettingLightRangeModule.class, dependencies = AppComponent.class)
public interface D4sSettingLightRangeComponent {
    void inject(D4sSettingLightRangeActivity activity);
}
