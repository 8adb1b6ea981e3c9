/*
 * Dagger component that injects a W5LightSettingActivity, combining W5LightSettingModule with
 * AppComponent's exposed bindings; scoped bindings last as long as the component.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.w5.W5LightSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w5.module.W5LightSettingModule;

import dagger.Component;

@ActivityScope
@Component(modules = W5LightSettingModule.class, dependencies = AppComponent.class)
public interface W5LightSettingComponent {
    void inject(W5LightSettingActivity activity);
}
