/*
 * Dagger component whose inject() fills CozySmartSettingActivity's @Inject members from
 * CozySmartSettingModule and the provision methods of AppComponent.
 */
package com.tordavia.android.activities.cozy.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cozy.CozySmartSettingActivity;
import com.tordavia.android.activities.cozy.module.CozySmartSettingModule;

import dagger.Component;

@ActivityScope
@Component(modules = CozySmartSettingModule.class, dependencies = AppComponent.class)
public interface CozySmartSettingComponent {
    void inject(CozySmartSettingActivity activity);
}
