/*
 * Dagger component limited to one activity's lifetime: it depends on AppComponent, adds
 * WeightStatisticsModule's bindings, and fills the injected fields of WeightStatisticsActivity.
 */
package com.tordavia.android.activities.statistics.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.statistics.WeightStatisticsActivity;
import com.tordavia.android.activities.statistics.module.WeightStatisticsModule;

import dagger.Component;

@ActivityScope
@Component(modules = WeightStatisticsModule.class, dependencies = AppComponent.class)
public interface WeightStatisticsComponent {
    void inject(WeightStatisticsActivity activity);
}
