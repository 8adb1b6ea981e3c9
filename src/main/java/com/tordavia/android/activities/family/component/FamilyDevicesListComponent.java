/*
 * Activity-scoped Dagger component that injects FamilyDevicesListActivity from
 * FamilyDevicesListModule together with bindings exported by AppComponent.
 */
package com.tordavia.android.activities.family.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.family.FamilyDevicesListActivity;
import com.tordavia.android.activities.family.contract.FamilyDevicesListContract;
import com.tordavia.android.activities.family.module.FamilyDevicesListModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = FamilyDevicesListModule.class, dependencies = AppComponent.class)
public interface FamilyDevicesListComponent {
    void inject(FamilyDevicesListActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds the View instance so providers in the module can receive it.
         */
        @BindsInstance
        Builder view(FamilyDevicesListContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Requires view and appComponent before it.
         */
        FamilyDevicesListComponent build();
    }
}
