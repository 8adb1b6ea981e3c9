/*
 * Activity-scoped Dagger graph that injects HomeActivity from HomeModule and AppComponent. The
 * generated builder needs the AppComponent dependency before build.
 */
package com.tordavia.android.activities.home.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.home.module.HomeModule;

import dagger.Component;

@ActivityScope
@Component(modules = HomeModule.class, dependencies = AppComponent.class)
public interface HomeComponent {
    void inject(HomeActivity activity);
}
