/*
 * Dagger component for D2PlanEditActivity; it pairs D2PlanEditModule with AppComponent's exposed
 * bindings and injects them into the activity.
 */
package com.tordavia.android.activities.d2.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.d2.D2PlanEditActivity;
import com.tordavia.android.activities.d2.module.D2PlanEditModule;

import dagger.Component;

@ActivityScope
@Component(modules = D2PlanEditModule.class, dependencies = AppComponent.class)
public interface D2PlanEditComponent {
    void inject(D2PlanEditActivity activity);
}
