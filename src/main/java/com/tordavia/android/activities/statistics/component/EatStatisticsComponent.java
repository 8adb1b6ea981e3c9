/*
 * Dagger component limited to one activity's lifetime: it depends on AppComponent, adds
 * EatStatisticsModule's bindings, and fills the injected fields of EatStatisticsActivity.
 */
package com.tordavia.android.activities.statistics.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.statistics.EatStatisticsActivity;
import com.tordavia.android.activities.statistics.module.EatStatisticsModule;

import dagger.Component;

@ActivityScope
@Component(modules = EatStatisticsModule.class, dependencies = AppComponent.class)
public interface EatStatisticsComponent {
    void inject(EatStatisticsActivity activity);
}
