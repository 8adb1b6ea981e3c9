/*
 * Dagger component limited to one activity's lifetime: it depends on AppComponent, adds
 * SleepRankModule's bindings, and fills SleepRankActivity's injected fields.
 */
package com.tordavia.android.activities.statistics.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.statistics.SleepRankActivity;
import com.tordavia.android.activities.statistics.module.SleepRankModule;

import dagger.Component;

@ActivityScope
@Component(modules = SleepRankModule.class, dependencies = AppComponent.class)
public interface SleepRankComponent {
    void inject(SleepRankActivity activity);
}
