/*
 * Dagger component limited to one activity's lifetime: it depends on AppComponent, adds
 * FeedStatisticsModule's bindings, and fills the injected fields of FeedStatisticsActivity.
 */
package com.tordavia.android.activities.statistics.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.statistics.FeedStatisticsActivity;
import com.tordavia.android.activities.statistics.module.FeedStatisticsModule;

import dagger.Component;

@ActivityScope
@Component(modules = FeedStatisticsModule.class, dependencies = AppComponent.class)
public interface FeedStatisticsComponent {
    void inject(FeedStatisticsActivity activity);
}
