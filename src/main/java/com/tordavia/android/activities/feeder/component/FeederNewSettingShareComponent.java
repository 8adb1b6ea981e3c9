/*
 * Dagger component that injects the share settings activity at activity scope, combining the
 * bindings of its own module with those exported by the app-wide AppComponent.
 */
package com.tordavia.android.activities.feeder.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.feeder.FeederNewSettingShareActivity;
import com.tordavia.android.activities.feeder.module.FeederNewSettingShareModule;

import dagger.Component;

@ActivityScope
@Component(modules = FeederNewSettingShareModule.class, dependencies = AppComponent.class)
public interface FeederNewSettingShareComponent {
    void inject(FeederNewSettingShareActivity activity);
}
