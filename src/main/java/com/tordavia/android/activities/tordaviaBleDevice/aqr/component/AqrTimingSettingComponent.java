/*
 * Dagger component for the AQR timing settings screen: it combines AppComponent's app-wide
 * bindings with AqrTimingSettingModule's view and model, and injects them into
 * AqrTimingSettingActivity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.AqrTimingSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.module.AqrTimingSettingModule;

import dagger.Component;

@ActivityScope
@Component(modules = AqrTimingSettingModule.class, dependencies = AppComponent.class)
public interface AqrTimingSettingComponent {
    void inject(AqrTimingSettingActivity activity);
}
