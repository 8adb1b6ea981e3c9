/*
 * Dagger component definition for the temperature unit screen. It depends on AppComponent, draws
 * bindings from CozyTempUnitSettingModule and injects the activity, and its ActivityScope bindings
 * are held once per component instance.
 */
package com.tordavia.android.activities.cozy.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cozy.CozyTempUnitSettingActivity;
import com.tordavia.android.activities.cozy.module.CozyTempUnitSettingModule;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = CozyTempUnitSettingModule.class)
public interface CozyTempUnitSettingComponent {
    void inject(CozyTempUnitSettingActivity activity);
}
