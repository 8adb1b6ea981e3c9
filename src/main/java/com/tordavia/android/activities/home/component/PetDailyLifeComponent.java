/*
 * Dagger graph that injects PetDailyLifeFragment from PetDailyLifeModule and AppComponent.
 * Although it targets a fragment, it uses ActivityScope, so scoped bindings live as long as this
 * component instance.
 */
package com.tordavia.android.activities.home.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.home.PetDailyLifeFragment;
import com.tordavia.android.activities.home.module.PetDailyLifeModule;

import dagger.Component;

@ActivityScope
@Component(modules = PetDailyLifeModule.class, dependencies = AppComponent.class)
public interface PetDailyLifeComponent {
    void inject(PetDailyLifeFragment fragment);
}
