/*
 * Dagger component that injects CozyHomeActivity from CozyHomeModule and AppComponent;
 * @ActivityScope bindings live once per component instance.
 */
package com.tordavia.android.activities.cozy.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cozy.CozyHomeActivity;
import com.tordavia.android.activities.cozy.module.CozyHomeModule;

import dagger.Component;

@ActivityScope
@Component(modules = CozyHomeModule.class, dependencies = AppComponent.class)
public interface CozyHomeComponent {
    void inject(CozyHomeActivity activity);
}
