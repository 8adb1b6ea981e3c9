/*
 * Dagger component for D2PlanItemEditActivity, whose package differs from the others; it combines
 * D2PlanItemEditModule with AppComponent and injects via inject.
 */
package com.tordavia.android.activities.d2.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.d2.module.D2PlanItemEditModule;
import com.tordavia.android.activities.device.D2PlanItemEditActivity;

import dagger.Component;

@ActivityScope
@Component(modules = D2PlanItemEditModule.class, dependencies = AppComponent.class)
public interface D2PlanItemEditComponent {
    void inject(D2PlanItemEditActivity activity);
}
