/*
 * Dagger component for a fragment, not an activity: inject() fills CozyRestRecordFragment from
 * CozyRestRecordListModule and AppComponent under @FragmentScope.
 */
package com.tordavia.android.activities.cozy.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.tordavia.android.activities.cozy.CozyRestRecordFragment;
import com.tordavia.android.activities.cozy.module.CozyRestRecordListModule;

import dagger.Component;

@FragmentScope
@Component(modules = CozyRestRecordListModule.class, dependencies = AppComponent.class)
public interface CozyRestRecordListComponent {
    void inject(CozyRestRecordFragment fragment);
}
