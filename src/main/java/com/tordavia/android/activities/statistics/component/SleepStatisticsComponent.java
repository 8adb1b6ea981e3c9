/*
 * Dagger component limited to one activity's lifetime: it depends on AppComponent, adds
 * SleepStatisticsModule's bindings, and fills the injected fields of SleepStatisticsActivity.
 */
package com.tordavia.android.activities.statistics.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.statistics.SleepStatisticsActivity;
import com.tordavia.android.activities.statistics.module.SleepStatisticsModule;

import dagger.Component;

@ActivityScope
@Component(modules = SleepStatisticsModule.class, dependencies = AppComponent.class)
public interface SleepStatisticsComponent {
    void inject(SleepStatisticsActivity activity);
}
