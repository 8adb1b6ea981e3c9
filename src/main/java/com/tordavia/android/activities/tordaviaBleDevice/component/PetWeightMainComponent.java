/*
 * Dagger component that injects PetWeightMainFragment under @ActivityScope, so scoped bindings in
 * PetWeightMainModule must carry that scope; its generated builder accepts AppComponent and the
 * module.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.PetWeightMainFragment;
import com.tordavia.android.activities.tordaviaBleDevice.module.PetWeightMainModule;

import dagger.Component;

@ActivityScope
@Component(modules = PetWeightMainModule.class, dependencies = AppComponent.class)
public interface PetWeightMainComponent {
    void inject(PetWeightMainFragment fragment);
}
