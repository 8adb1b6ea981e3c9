/*
 * Dagger component for Aqh1LightTimeSettingFragment, annotated @ActivityScope, built from
 * Aqh1LightTimeSettingModule and AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.Aqh1LightTimeSettingFragment;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.module.Aqh1LightTimeSettingModule;

import dagger.Component;

@ActivityScope
@Component(modules = Aqh1LightTimeSettingModule.class, dependencies = AppComponent.class)
public interface Aqh1LightTimeSettingComponent {
    void inject(Aqh1LightTimeSettingFragment fragment);
}
