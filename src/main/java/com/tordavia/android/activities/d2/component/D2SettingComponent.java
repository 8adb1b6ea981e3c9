/*
 * Dagger component for D2SettingActivity; it builds from D2SettingModule plus AppComponent's
 * dependencies and fills the activity via inject.
 */
package com.tordavia.android.activities.d2.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.d2.D2SettingActivity;
import com.tordavia.android.activities.d2.module.D2SettingModule;

import dagger.Component;

@ActivityScope
@Component(modules = D2SettingModule.class, dependencies = AppComponent.class)
public interface D2SettingComponent {
    void inject(D2SettingActivity activity);
}
