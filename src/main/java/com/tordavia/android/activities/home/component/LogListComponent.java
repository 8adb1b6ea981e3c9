/*
 * Dagger graph that injects CommonFragmentActivity using LogListModule and AppComponent. The
 * generated builder needs the AppComponent dependency before build.
 */
package com.tordavia.android.activities.home.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.home.CommonFragmentActivity;
import com.tordavia.android.activities.home.module.LogListModule;

import dagger.Component;

@ActivityScope
@Component(modules = LogListModule.class, dependencies = AppComponent.class)
public interface LogListComponent {
    void inject(CommonFragmentActivity activity);
}
