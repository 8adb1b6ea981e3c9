/*
 * Activity-scoped Dagger graph that injects HistoryMsgActivity from HistoryMsgModule and
 * AppComponent. The generated builder needs the AppComponent dependency before build.
 */
package com.tordavia.android.activities.home.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.home.HistoryMsgActivity;
import com.tordavia.android.activities.home.module.HistoryMsgModule;

import dagger.Component;

@ActivityScope
@Component(modules = HistoryMsgModule.class, dependencies = AppComponent.class)
public interface HistoryMsgComponent {
    void inject(HistoryMsgActivity activity);
}
