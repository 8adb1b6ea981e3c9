/*
 * Activity-scoped Dagger component that injects FamilyAddPetActivity from FamilyAddPetModule and
 * from what AppComponent exposes.
 */
package com.tordavia.android.activities.family.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.family.FamilyAddPetActivity;
import com.tordavia.android.activities.family.contract.FamilyAddPetContract;
import com.tordavia.android.activities.family.module.FamilyAddPetModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = FamilyAddPetModule.class, dependencies = AppComponent.class)
public interface FamilyAddPetComponent {
    void inject(FamilyAddPetActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Makes the passed View injectable into the module's providers.
         */
        @BindsInstance
        Builder view(FamilyAddPetContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Needs both view and appComponent set first.
         */
        FamilyAddPetComponent build();
    }
}
