/*
 * Dagger component for D2BindFailedActivity; it builds from D2BindFailedModule plus AppComponent's
 * dependencies and injects them into the activity.
 */
package com.tordavia.android.activities.d2.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.d2.D2BindFailedActivity;
import com.tordavia.android.activities.d2.module.D2BindFailedModule;

import dagger.Component;

@ActivityScope
@Component(modules = D2BindFailedModule.class, dependencies = AppComponent.class)
public interface D2BindFailedComponent {
    void inject(D2BindFailedActivity activity);
}
