/*
 * Dagger component for D2PlanActivity, built from D2PlanModule and AppComponent's dependencies and
 * injected through inject.
 */
package com.tordavia.android.activities.d2.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.d2.D2PlanActivity;
import com.tordavia.android.activities.d2.module.D2PlanModule;

import dagger.Component;

@ActivityScope
@Component(modules = D2PlanModule.class, dependencies = AppComponent.class)
public interface D2PlanComponent {
    void inject(D2PlanActivity activity);
}
