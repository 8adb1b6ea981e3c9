/*
 * Dagger component that injects CozyBindWifiSetActivity, combining CozyBindWifiSetModule with
 * AppComponent's provisions under @ActivityScope.
 */
package com.tordavia.android.activities.cozy.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cozy.CozyBindWifiSetActivity;
import com.tordavia.android.activities.cozy.module.CozyBindWifiSetModule;

import dagger.Component;

@ActivityScope
@Component(modules = CozyBindWifiSetModule.class, dependencies = AppComponent.class)
public interface CozyBindWifiSetComponent {
    void inject(CozyBindWifiSetActivity activity);
}
