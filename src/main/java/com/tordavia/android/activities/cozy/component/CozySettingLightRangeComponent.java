/*
 * Dagger graph for CozySettingLightRangeActivity, built on AppComponent and
 * CozySettingLightRangeModule; anything scoped @ActivityScope is created once per instance of this
 * component.
 */
package com.tordavia.android.activities.cozy.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cozy.CozySettingLightRangeActivity;
import com.tordavia.android.activities.cozy.module.CozySettingLightRangeModule;

import dagger.Component;

@ActivityScope
@Component(modules = CozySettingLightRangeModule.class, dependencies = AppComponent.class)
public interface CozySettingLightRangeComponent {
    void inject(CozySettingLightRangeActivity activity);
}
