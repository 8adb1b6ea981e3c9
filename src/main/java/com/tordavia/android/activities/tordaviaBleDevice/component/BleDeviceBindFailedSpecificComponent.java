/*
 * Dagger component that injects BleDeviceBindFailedSpecificActivity, with bindings from
 * BleDeviceBindFailedSpecificModule, AppComponent and the builder-bound View.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindFailedSpecificActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindFailedSpecificContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.BleDeviceBindFailedSpecificModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = BleDeviceBindFailedSpecificModule.class, dependencies = AppComponent.class)
public interface BleDeviceBindFailedSpecificComponent {
    /**
     * Dagger generates a DaggerBleDeviceBindFailedSpecificComponent class whose builder() returns
     * the Builder below; inject() then fills the activity's fields.
     */
    void inject(BleDeviceBindFailedSpecificActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(BleDeviceBindFailedSpecificContract.View view);

        /**
         * Mandatory: build() throws IllegalStateException if it is missing.
         */
        Builder appComponent(AppComponent appComponent);

        BleDeviceBindFailedSpecificComponent build();
    }
}
