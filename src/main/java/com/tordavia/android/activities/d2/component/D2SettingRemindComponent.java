/*
 * Dagger component for D2SettingRemindActivity, pairing D2SettingRemindModule with AppComponent as
 * a dependency and injecting the result into the activity.
 */
package com.tordavia.android.activities.d2.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.d2.D2SettingRemindActivity;
import com.tordavia.android.activities.d2.module.D2SettingRemindModule;

import dagger.Component;

@ActivityScope
@Component(modules = D2SettingRemindModule.class, dependencies = AppComponent.class)
public interface D2SettingRemindComponent {
    void inject(D2SettingRemindActivity activity);
}
