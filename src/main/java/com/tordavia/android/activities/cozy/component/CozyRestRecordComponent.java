/*
 * Dagger component that injects CozyRestRecordActivity, combining CozyRestRecordModule with
 * AppComponent's provisions under @ActivityScope.
 */
package com.tordavia.android.activities.cozy.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cozy.CozyRestRecordActivity;
import com.tordavia.android.activities.cozy.module.CozyRestRecordModule;

import dagger.Component;

@ActivityScope
@Component(modules = CozyRestRecordModule.class, dependencies = AppComponent.class)
public interface CozyRestRecordComponent {
    void inject(CozyRestRecordActivity activity);
}
