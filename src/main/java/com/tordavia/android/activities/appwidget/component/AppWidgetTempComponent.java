/*
 * Activity-scoped Dagger component that injects AppWidgetTempActivity from AppWidgetTempModule
 * plus the bindings AppComponent exposes.
 */
package com.tordavia.android.activities.appwidget.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.appwidget.AppWidgetTempActivity;
import com.tordavia.android.activities.appwidget.module.AppWidgetTempModule;

import dagger.Component;

@ActivityScope
@Component(modules = AppWidgetTempModule.class, dependencies = AppComponent.class)
public interface AppWidgetTempComponent {
    void inject(AppWidgetTempActivity activity);
}
