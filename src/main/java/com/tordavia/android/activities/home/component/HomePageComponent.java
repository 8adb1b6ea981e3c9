/*
 * Dagger graph that injects HomePageFragment from HomePageModule and AppComponent. Although it
 * targets a fragment, it uses ActivityScope, so scoped bindings live as long as this component
 * instance.
 */
package com.tordavia.android.activities.home.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.home.HomePageFragment;
import com.tordavia.android.activities.home.module.HomePageModule;

import dagger.Component;

@ActivityScope
@Component(modules = HomePageModule.class, dependencies = AppComponent.class)
public interface HomePageComponent {
    void inject(HomePageFragment fragment);
}
