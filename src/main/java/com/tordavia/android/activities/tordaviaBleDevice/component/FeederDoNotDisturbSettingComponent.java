/*
 * Dagger component that injects FeederDoNotDisturbSettingActivity from
 * FeederDoNotDisturbSettingModule and AppComponent; it declares no builder and binds no View, so
 * Dagger's generated builder is used.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.FeederDoNotDisturbSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.module.FeederDoNotDisturbSettingModule;

import dagger.Component;

@ActivityScope
@Component(modules = FeederDoNotDisturbSettingModule.class, dependencies = AppComponent.class)
public interface FeederDoNotDisturbSettingComponent {
    void inject(FeederDoNotDisturbSettingActivity activity);
}
