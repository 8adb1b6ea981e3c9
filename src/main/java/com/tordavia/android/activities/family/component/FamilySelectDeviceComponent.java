/*
 * Activity-scoped Dagger component that injects FamilySelectDeviceActivity from
 * FamilySelectDeviceModule together with the bindings AppComponent exports.
 */
package com.tordavia.android.activities.family.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.family.FamilySelectDeviceActivity;
import com.tordavia.android.activities.family.contract.FamilySelectDeviceContract;
import com.tordavia.android.activities.family.module.FamilySelectDeviceModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = FamilySelectDeviceModule.class, dependencies = AppComponent.class)
public interface FamilySelectDeviceComponent {
    void inject(FamilySelectDeviceActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds the View instance so the module's providers can receive it.
         */
        @BindsInstance
        Builder view(FamilySelectDeviceContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Requires view and appComponent first.
         */
        FamilySelectDeviceComponent build();
    }
}
