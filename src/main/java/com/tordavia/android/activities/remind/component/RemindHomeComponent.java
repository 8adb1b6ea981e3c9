/*
 * Dagger component limited to one activity's lifetime: it depends on AppComponent, adds
 * RemindHomeModule's bindings, and fills the injected fields of RemindHomeActivity.
 */
package com.tordavia.android.activities.remind.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.remind.RemindHomeActivity;
import com.tordavia.android.activities.remind.module.RemindHomeModule;

import dagger.Component;

@ActivityScope
@Component(modules = RemindHomeModule.class, dependencies = AppComponent.class)
public interface RemindHomeComponent {
    void inject(RemindHomeActivity activity);
}
