/*
 * Dagger graph for CozyBindFailedDesciptionActivity, built on AppComponent and
 * CozyBindFailedDesciptionModule; anything scoped @ActivityScope is created once per instance of
 * this component.
 */
package com.tordavia.android.activities.cozy.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cozy.CozyBindFailedDesciptionActivity;
import com.tordavia.android.activities.cozy.module.CozyBindFailedDesciptionModule;

import dagger.Component;

@ActivityScope
@Component(modules = CozyBindFailedDesciptionModule.class, dependencies = AppComponent.class)
public interface CozyBindFailedDesciptionComponent {
    void inject(CozyBindFailedDesciptionActivity activity);
}
