/*
 * Injects the pet-feeding activity with objects from PetFeedModule and those that AppComponent
 * exposes, shared per component under ActivityScope.
 */
package com.tordavia.android.activities.device.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.device.PetFeedActivity;
import com.tordavia.android.activities.device.module.PetFeedModule;

import dagger.Component;

@ActivityScope
@Component(modules = PetFeedModule.class, dependencies = AppComponent.class)
public interface PetFeedComponent {
    void inject(PetFeedActivity activity);
}
