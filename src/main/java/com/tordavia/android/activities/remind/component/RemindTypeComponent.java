/*
 * Dagger component limited to one activity's lifetime: it depends on AppComponent, adds
 * RemindTypeModule's bindings, and fills the injected fields of RemindTypeActivity.
 */
package com.tordavia.android.activities.remind.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.remind.RemindTypeActivity;
import com.tordavia.android.activities.remind.module.RemindTypeModule;

import dagger.Component;

@ActivityScope
@Component(modules = RemindTypeModule.class, dependencies = AppComponent.class)
public interface RemindTypeComponent {
    void inject(RemindTypeActivity activity);
}
