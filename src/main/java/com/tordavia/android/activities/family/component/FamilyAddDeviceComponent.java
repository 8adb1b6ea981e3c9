/*
 * Activity-scoped Dagger component that injects FamilyAddDeviceActivity from FamilyAddDeviceModule
 * and from the bindings AppComponent exposes.
 */
package com.tordavia.android.activities.family.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.family.FamilyAddDeviceActivity;
import com.tordavia.android.activities.family.contract.FamilyAddDeviceContract;
import com.tordavia.android.activities.family.module.FamilyAddDeviceModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = FamilyAddDeviceModule.class, dependencies = AppComponent.class)
public interface FamilyAddDeviceComponent {
    void inject(FamilyAddDeviceActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds the given View so the module's providers can take it as a parameter.
         */
        @BindsInstance
        Builder view(FamilyAddDeviceContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Set view and appComponent before build.
         */
        FamilyAddDeviceComponent build();
    }
}
