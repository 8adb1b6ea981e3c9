/*
 * Dagger component that injects CozyBindStartActivity, combining CozyBindStartModule with
 * AppComponent's provisions under @ActivityScope.
 */
package com.tordavia.android.activities.cozy.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cozy.CozyBindStartActivity;
import com.tordavia.android.activities.cozy.module.CozyBindStartModule;

import dagger.Component;

@ActivityScope
@Component(modules = CozyBindStartModule.class, dependencies = AppComponent.class)
public interface CozyBindStartComponent {
    void inject(CozyBindStartActivity activity);
}
