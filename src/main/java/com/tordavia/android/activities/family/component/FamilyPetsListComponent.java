/*
 * Activity-scoped Dagger component that injects FamilyPetsListActivity from FamilyPetsListModule
 * and the bindings AppComponent exposes.
 */
package com.tordavia.android.activities.family.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.family.FamilyPetsListActivity;
import com.tordavia.android.activities.family.contract.FamilyPetsListContract;
import com.tordavia.android.activities.family.module.FamilyPetsListModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = FamilyPetsListModule.class, dependencies = AppComponent.class)
public interface FamilyPetsListComponent {
    void inject(FamilyPetsListActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds the View instance for the providers in the module.
         */
        @BindsInstance
        Builder view(FamilyPetsListContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Call after both view and appComponent.
         */
        FamilyPetsListComponent build();
    }
}
