/*
 * Dagger component for BleDeviceBindInstructionsActivity that merges
 * BleDeviceBindInstructionsModule, AppComponent's provision methods and the View instance bound
 * through its builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindInstructionsActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindInstructionsContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.BleDeviceBindInstructionsModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = BleDeviceBindInstructionsModule.class, dependencies = AppComponent.class)
public interface BleDeviceBindInstructionsComponent {
    void inject(BleDeviceBindInstructionsActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(BleDeviceBindInstructionsContract.View view);

        Builder appComponent(AppComponent appComponent);

        BleDeviceBindInstructionsComponent build();
    }
}
