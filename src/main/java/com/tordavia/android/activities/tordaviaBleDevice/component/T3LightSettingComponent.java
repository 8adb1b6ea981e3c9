/*
 * Dagger component that fills T3LightSettingActivity's @Inject fields from T3LightSettingModule
 * and AppComponent; Dagger generates the builder, with a setter for each.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.T3LightSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.module.T3LightSettingModule;

import dagger.Component;

@ActivityScope
@Component(modules = T3LightSettingModule.class, dependencies = AppComponent.class)
public interface T3LightSettingComponent {
    void inject(T3LightSettingActivity activity);
}
