/*
 * Dagger component limited to one activity's lifetime: it depends on AppComponent, adds
 * ActivityRankModule's bindings, and fills ActivityRankActivity's injected fields.
 */
package com.tordavia.android.activities.statistics.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.statistics.ActivityRankActivity;
import com.tordavia.android.activities.statistics.module.ActivityRankModule;

import dagger.Component;

@ActivityScope
@Component(modules = ActivityRankModule.class, dependencies = AppComponent.class)
public interface ActivityRankComponent {
    void inject(ActivityRankActivity activity);
}
