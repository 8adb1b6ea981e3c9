/*
 * Dagger component for the pet creation screen. It is activity-scoped, built from PetCreateModule
 * plus the app-wide AppComponent, and injects the fields of a PetCreateActivity.
 */
package com.tordavia.android.activities.pet.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.pet.PetCreateActivity;
import com.tordavia.android.activities.pet.module.PetCreateModule;

import dagger.Component;

@ActivityScope
@Component(modules = PetCreateModule.class, dependencies = AppComponent.class)
public interface PetCreateComponent {
    void inject(PetCreateActivity activity);
}
