/*
 * Dagger component that injects a D2RecordFragment rather than an activity, still under
 * ActivityScope, from D2RecordModule and AppComponent's dependencies.
 */
package com.tordavia.android.activities.d2.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.d2.D2RecordFragment;
import com.tordavia.android.activities.d2.module.D2RecordModule;

import dagger.Component;

@ActivityScope
@Component(modules = D2RecordModule.class, dependencies = AppComponent.class)
public interface D2RecordComponent {
    void inject(D2RecordFragment fragment);
}
