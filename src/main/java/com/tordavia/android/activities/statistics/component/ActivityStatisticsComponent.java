/*
 * Dagger component limited to one activity's lifetime: it depends on AppComponent, adds
 * ActivityStatisticsModule's bindings, and fills the injected fields of
 * ActivityStatisticsActivity.
 */
package com.tordavia.android.activities.statistics.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.statistics.ActivityStatisticsActivity;
import com.tordavia.android.activities.statistics.module.ActivityStatisticsModule;

import dagger.Component;

@ActivityScope
@Component(modules = ActivityStatisticsModule.class, dependencies = AppComponent.class)
public interface ActivityStatisticsComponent {
    void inject(ActivityStatisticsActivity activity);
}
