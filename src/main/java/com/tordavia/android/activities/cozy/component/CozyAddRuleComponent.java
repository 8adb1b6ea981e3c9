/*
 * Dagger component that injects CozyAddRuleActivity from CozyAddRuleModule plus what AppComponent
 * exposes; @ActivityScope bindings live once per component instance.
 */
package com.tordavia.android.activities.cozy.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cozy.CozyAddRuleActivity;
import com.tordavia.android.activities.cozy.module.CozyAddRuleModule;

import dagger.Component;

@ActivityScope
@Component(modules = CozyAddRuleModule.class, dependencies = AppComponent.class)
public interface CozyAddRuleComponent {
    void inject(CozyAddRuleActivity activity);
}
