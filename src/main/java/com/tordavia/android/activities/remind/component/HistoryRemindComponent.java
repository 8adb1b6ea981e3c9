/*
 * Dagger component limited to one activity's lifetime: it depends on the app-wide AppComponent,
 * adds HistoryRemindModule's bindings, and fills HistoryRemindActivity's injected fields.
 */
package com.tordavia.android.activities.remind.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.remind.HistoryRemindActivity;
import com.tordavia.android.activities.remind.module.HistoryRemindModule;

import dagger.Component;

@ActivityScope
@Component(modules = HistoryRemindModule.class, dependencies = AppComponent.class)
public interface HistoryRemindComponent {
    void inject(HistoryRemindActivity activity);
}
