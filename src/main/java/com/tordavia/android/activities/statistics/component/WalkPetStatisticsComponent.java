/*
 * Dagger component limited to one activity's lifetime: it depends on AppComponent, adds
 * WalkPetStatisticsModule's bindings, and fills the injected fields of the
 * WalkPetStatisticsActivity screen.
 */
package com.tordavia.android.activities.statistics.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.statistics.WalkPetStatisticsActivity;
import com.tordavia.android.activities.statistics.module.WalkPetStatisticsModule;

import dagger.Component;

@ActivityScope
@Component(modules = WalkPetStatisticsModule.class, dependencies = AppComponent.class)
public interface WalkPetStatisticsComponent {
    void inject(WalkPetStatisticsActivity activity);
}
