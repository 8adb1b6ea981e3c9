/*
 * Dagger component limited to one activity's lifetime: it depends on AppComponent, adds
 * DataIntroduceModule's bindings, and fills the injected fields of DataIntroduceActivity.
 */
package com.tordavia.android.activities.statistics.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.statistics.DataIntroduceActivity;
import com.tordavia.android.activities.statistics.module.DataIntroduceModule;

import dagger.Component;

@ActivityScope
@Component(modules = DataIntroduceModule.class, dependencies = AppComponent.class)
public interface DataIntroduceComponent {
    void inject(DataIntroduceActivity activity);
}
