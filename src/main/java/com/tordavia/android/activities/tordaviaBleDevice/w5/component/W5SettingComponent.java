/*
 * Dagger component injecting a W5SettingActivity from W5SettingModule and AppComponent's exposed
 * bindings; ActivityScope bindings live as long as one component.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.w5.W5SettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w5.module.W5SettingModule;

import dagger.Component;

@ActivityScope
@Component(modules = W5SettingModule.class, dependencies = AppComponent.class)
public interface W5SettingComponent {
    void inject(W5SettingActivity activity);
}
