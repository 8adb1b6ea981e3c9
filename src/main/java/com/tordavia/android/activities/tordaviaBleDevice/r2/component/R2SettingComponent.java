/*
 * Dagger component for R2SettingActivity at activity scope. inject() fills the activity's @Inject
 * fields from R2SettingModule, which carries the view, and from the objects AppComponent exposes.
 */
package com.tordavia.android.activities.tordaviaBleDevice.r2.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.r2.R2SettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.r2.module.R2SettingModule;

import dagger.Component;

@ActivityScope
@Component(modules = R2SettingModule.class, dependencies = AppComponent.class)
public interface R2SettingComponent {
    void inject(R2SettingActivity activity);
}
