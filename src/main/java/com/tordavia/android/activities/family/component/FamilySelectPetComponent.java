/*
 * Activity-scoped Dagger component that injects FamilySelectPetActivity from FamilySelectPetModule
 * and the bindings AppComponent exposes.
 */
package com.tordavia.android.activities.family.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.family.FamilySelectPetActivity;
import com.tordavia.android.activities.family.contract.FamilySelectPetContract;
import com.tordavia.android.activities.family.module.FamilySelectPetModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = FamilySelectPetModule.class, dependencies = AppComponent.class)
public interface FamilySelectPetComponent {
    void inject(FamilySelectPetActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds the View so providers in the module can take it.
         */
        @BindsInstance
        Builder view(FamilySelectPetContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Call after view and appComponent are set.
         */
        FamilySelectPetComponent build();
    }
}
