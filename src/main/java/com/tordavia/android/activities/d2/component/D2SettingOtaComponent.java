/*
 * Dagger component for D2SettingOtaActivity; it merges D2SettingOtaModule with AppComponent's
 * dependencies and injects them through inject.
 */
package com.tordavia.android.activities.d2.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.d2.D2SettingOtaActivity;
import com.tordavia.android.activities.d2.module.D2SettingOtaModule;

import dagger.Component;

@ActivityScope
@Component(modules = D2SettingOtaModule.class, dependencies = AppComponent.class)
public interface D2SettingOtaComponent {
    void inject(D2SettingOtaActivity activity);
}
