/*
 * Activity-scoped Dagger component that injects AppWidgetConfigureActivity using
 * AppWidgetConfigureModule together with the bindings exposed by AppComponent.
 */
package com.tordavia.android.activities.appwidget.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.appwidget.AppWidgetConfigureActivity;
import com.tordavia.android.activities.appwidget.module.AppWidgetConfigureModule;

import dagger.Component;

@ActivityScope
@Component(modules = AppWidgetConfigureModule.class, dependencies = AppComponent.class)
public interface AppWidgetConfigureComponent {
    void inject(AppWidgetConfigureActivity activity);
}
