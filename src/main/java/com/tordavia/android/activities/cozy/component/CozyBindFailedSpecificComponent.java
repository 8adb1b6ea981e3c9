/*
 * Dagger graph for CozyBindFailedSpecificActivity, built on AppComponent and
 * CozyBindFailedSpecificModule; anything scoped @ActivityScope is created once per instance of
 * this component.
 */
package com.tordavia.android.activities.cozy.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cozy.CozyBindFailedSpecificActivity;
import com.tordavia.android.activities.cozy.module.CozyBindFailedSpecificModule;

import dagger.Component;

@ActivityScope
@Component(modules = CozyBindFailedSpecificModule.class, dependencies = AppComponent.class)
public interface CozyBindFailedSpecificComponent {
    void inject(CozyBindFailedSpecificActivity activity);
}
