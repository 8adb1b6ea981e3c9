/*
 * Dagger component limited to one activity's lifetime: it depends on AppComponent, adds
 * ToiletStatisticsModule's bindings, and fills the injected fields of ToiletStatisticsActivity.
 */
package com.tordavia.android.activities.statistics.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.statistics.ToiletStatisticsActivity;
import com.tordavia.android.activities.statistics.module.ToiletStatisticsModule;

import dagger.Component;

@ActivityScope
@Component(modules = ToiletStatisticsModule.class, dependencies = AppComponent.class)
public interface ToiletStatisticsComponent {
    void inject(ToiletStatisticsActivity activity);
}
