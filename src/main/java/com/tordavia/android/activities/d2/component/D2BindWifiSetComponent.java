/*
 * Dagger component for D2BindWifiSetActivity: D2BindWifiSetModule plus AppComponent's
 * dependencies, injected into the activity through inject.
 */
package com.tordavia.android.activities.d2.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.d2.D2BindWifiSetActivity;
import com.tordavia.android.activities.d2.module.D2BindWifiSetModule;

import dagger.Component;

@ActivityScope
@Component(modules = D2BindWifiSetModule.class, dependencies = AppComponent.class)
public interface D2BindWifiSetComponent {
    void inject(D2BindWifiSetActivity activity);
}
