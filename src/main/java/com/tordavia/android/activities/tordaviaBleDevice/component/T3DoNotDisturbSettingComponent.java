/*
 * Dagger component that injects T3DoNotDisturbSettingActivity with bindings from
 * T3DoNotDisturbSettingModule and AppComponent; Dagger's default builder takes the dependency and,
 * when needed, the module instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.T3DoNotDisturbSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.module.T3DoNotDisturbSettingModule;

import dagger.Component;

@ActivityScope
@Component(modules = T3DoNotDisturbSettingModule.class, dependencies = AppComponent.class)
public interface T3DoNotDisturbSettingComponent {
    void inject(T3DoNotDisturbSettingActivity activity);
}
