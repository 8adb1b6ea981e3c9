/*
 * Dagger component that injects T4EmptyCatLitterPromptActivity. It takes its bindings from
 * T4EmptyCatLitterPromptModule and AppComponent, and its scoped objects last as long as the
 * component.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4EmptyCatLitterPromptActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4EmptyCatLitterPromptModule;

import dagger.Component;

@ActivityScope
@Component(modules = T4EmptyCatLitterPromptModule.class, dependencies = AppComponent.class)
public interface T4EmptyCatLitterPromptComponent {
    void inject(T4EmptyCatLitterPromptActivity activity);
}
