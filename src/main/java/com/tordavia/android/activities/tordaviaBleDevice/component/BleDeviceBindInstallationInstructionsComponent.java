/*
 * Dagger component that injects BleDeviceBindInstallationInstructionsActivity from its module,
 * AppComponent and the View given to the builder; scoped bindings live as long as one built
 * component.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindInstallationInstructionsActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindInstallationInstructionsContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.BleDeviceBindInstallationInstructionsModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = BleDeviceBindInstallationInstructionsModule.class, dependencies = AppComponent.class)
public interface BleDeviceBindInstallationInstructionsComponent {
    void inject(BleDeviceBindInstallationInstructionsActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Required and non-null: a null argument throws NullPointerException here, and an unset
         * view makes build() throw IllegalStateException.
         */
        @BindsInstance
        Builder view(BleDeviceBindInstallationInstructionsContract.View view);

        Builder appComponent(AppComponent appComponent);

        BleDeviceBindInstallationInstructionsComponent build();
    }
}
