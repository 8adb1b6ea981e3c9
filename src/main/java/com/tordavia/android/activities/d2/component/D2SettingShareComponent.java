/*
 * Dagger component for D2SettingShareActivity; it builds from D2SettingShareModule and
 * AppComponent's exposed dependencies and injects them via inject.
 */
package com.tordavia.android.activities.d2.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.d2.D2SettingShareActivity;
import com.tordavia.android.activities.d2.module.D2SettingShareModule;

import dagger.Component;

@ActivityScope
@Component(modules = D2SettingShareModule.class, dependencies = AppComponent.class)
public interface D2SettingShareComponent {
    void inject(D2SettingShareActivity activity);
}
