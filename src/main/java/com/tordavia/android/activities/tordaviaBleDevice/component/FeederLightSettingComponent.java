/*
 * Dagger component that fills FeederLightSettingActivity's @Inject members from
 * FeederLightSettingModule and AppComponent, built through Dagger's generated builder since none
 * is declared and no View is bound.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.FeederLightSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.module.FeederLightSettingModule;

import dagger.Component;

@ActivityScope
@Component(modules = FeederLightSettingModule.class, dependencies = AppComponent.class)
public interface FeederLightSettingComponent {
    void inject(FeederLightSettingActivity activity);
}
