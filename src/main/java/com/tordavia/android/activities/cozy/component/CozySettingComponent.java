/*
 * Dagger component that injects CozySettingActivity from CozySettingModule and AppComponent;
 * @ActivityScope bindings live once per component instance.
 */
package com.tordavia.android.activities.cozy.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cozy.CozySettingActivity;
import com.tordavia.android.activities.cozy.module.CozySettingModule;

import dagger.Component;

@ActivityScope
@Component(modules = CozySettingModule.class, dependencies = AppComponent.class)
public interface CozySettingComponent {
    void inject(CozySettingActivity activity);
}
