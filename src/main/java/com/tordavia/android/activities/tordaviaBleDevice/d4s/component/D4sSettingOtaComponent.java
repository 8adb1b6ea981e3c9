/*
 * Activity-scoped Dagger component that injects D4sSettingOtaActivity, combining
 * D4sSettingOtaModule with the app-wide AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.D4sSettingOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.module.D4sSettingOtaModule;

import dagger.Component;

@ActivityScope
@Component(modules = D4sSettingOtaModule.class, dependencies = AppComponent.class)
public interface D4sSettingOtaComponent {
    void inject(D4sSettingOtaActivity activity);
}
