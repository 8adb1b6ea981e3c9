/*
 * Wires the device-name fragment under FragmentScope, so its scoped objects live as long as this
 * component. The view and AppComponent come in through the Builder.
 */
package com.tordavia.android.activities.device.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.tordavia.android.activities.device.DeviceSetDeviceNameFragment;
import com.tordavia.android.activities.device.contract.DeviceSetNameContract;
import com.tordavia.android.activities.device.module.DeviceSetNameModule;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = DeviceSetNameModule.class, dependencies = AppComponent.class)
public interface DeviceSetNameComponent {
    void inject(DeviceSetDeviceNameFragment fragment);

    @Component.Builder
    interface Builder {
        /**
         * Any request for DeviceSetNameContract.View in this graph gets the exact object passed
         * here.
         */
        @BindsInstance
        Builder view(DeviceSetNameContract.View view);

        Builder appComponent(AppComponent appComponent);

        DeviceSetNameComponent build();
    }
}
