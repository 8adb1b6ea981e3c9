/*
 * Dagger component whose inject() fills CozySettingShareActivity's @Inject members from
 * CozySettingShareModule and the provision methods of AppComponent.
 */
package com.tordavia.android.activities.cozy.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cozy.CozySettingShareActivity;
import com.tordavia.android.activities.cozy.module.CozySettingShareModule;

import dagger.Component;

@ActivityScope
@Component(modules = CozySettingShareModule.class, dependencies = AppComponent.class)
public interface CozySettingShareComponent {
    void inject(CozySettingShareActivity activity);
}
