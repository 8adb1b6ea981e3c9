/*
 * Dagger component that injects CozySettingOtaActivity, combining CozySettingOtaModule with
 * AppComponent's provisions under @ActivityScope.
 */
package com.tordavia.android.activities.cozy.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cozy.CozySettingOtaActivity;
import com.tordavia.android.activities.cozy.module.CozySettingOtaModule;

import dagger.Component;

@ActivityScope
@Component(modules = CozySettingOtaModule.class, dependencies = AppComponent.class)
public interface CozySettingOtaComponent {
    void inject(CozySettingOtaActivity activity);
}
