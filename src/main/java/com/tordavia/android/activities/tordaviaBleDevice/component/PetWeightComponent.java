/*
 * Dagger component that injects PetWeightActivity from PetWeightModule and AppComponent; with no
 * custom builder, Dagger generates one with a setter for each of these.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.PetWeightActivity;
import com.tordavia.android.activities.tordaviaBleDevice.module.PetWeightModule;

import dagger.Component;

@ActivityScope
@Component(modules = PetWeightModule.class, dependencies = AppComponent.class)
public interface PetWeightComponent {
    void inject(PetWeightActivity activity);
}
