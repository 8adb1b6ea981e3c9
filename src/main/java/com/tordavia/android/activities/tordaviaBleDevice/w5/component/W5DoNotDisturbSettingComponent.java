/*
 * Dagger component that injects a W5DoNotDisturbSettingActivity using W5DoNotDisturbSettingModule
 * and AppComponent's exposed bindings; each built component keeps one instance of every
 * ActivityScope binding.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.w5.W5DoNotDisturbSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w5.module.W5DoNotDisturbSettingModule;

import dagger.Component;

@ActivityScope
@Component(modules = W5DoNotDisturbSettingModule.class, dependencies = AppComponent.class)
public interface W5DoNotDisturbSettingComponent {
    void inject(W5DoNotDisturbSettingActivity activity);
}
