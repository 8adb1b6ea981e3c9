/*
 * Dagger component limited to one activity's lifetime: it depends on AppComponent, adds
 * WeightRecordModule's bindings, and fills WeightRecordActivity's injected fields.
 */
package com.tordavia.android.activities.statistics.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.statistics.WeightRecordActivity;
import com.tordavia.android.activities.statistics.module.WeightRecordModule;

import dagger.Component;

@ActivityScope
@Component(modules = WeightRecordModule.class, dependencies = AppComponent.class)
public interface WeightRecordComponent {
    void inject(WeightRecordActivity activity);
}
