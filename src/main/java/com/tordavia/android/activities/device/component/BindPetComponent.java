/*
 * Dagger component that injects BindPetFragment from BindPetModule and AppComponent. It has no
 * custom builder, so no view instance is bound here.
 */
package com.tordavia.android.activities.device.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.device.BindPetFragment;
import com.tordavia.android.activities.device.module.BindPetModule;

import dagger.Component;

@ActivityScope
@Component(modules = BindPetModule.class, dependencies = AppComponent.class)
public interface BindPetComponent {
    void inject(BindPetFragment fragment);
}
