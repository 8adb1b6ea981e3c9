/*
 * Dagger component for the AQR settings screen: it combines AppComponent's app-wide bindings with
 * AqrSettingModule's view and model, and injects them into AqrSettingActivity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.AqrSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.module.AqrSettingModule;

import dagger.Component;

@ActivityScope
@Component(modules = AqrSettingModule.class, dependencies = AppComponent.class)
public interface AqrSettingComponent {
    void inject(AqrSettingActivity activity);
}
