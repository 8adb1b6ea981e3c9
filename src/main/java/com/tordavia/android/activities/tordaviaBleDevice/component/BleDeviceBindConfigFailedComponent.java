/*
 * Dagger component that fills BleDeviceBindConfigFailedActivity's @Inject fields from
 * BleDeviceBindConfigFailedModule, AppComponent's exposed objects and the View bound in the
 * builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindConfigFailedActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindConfigFailedContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.BleDeviceBindConfigFailedModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = BleDeviceBindConfigFailedModule.class, dependencies = AppComponent.class)
public interface BleDeviceBindConfigFailedComponent {
    void inject(BleDeviceBindConfigFailedActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Bound without a qualifier, so it satisfies any request for
         * BleDeviceBindConfigFailedContract.View in this graph; build() fails if it is not set.
         */
        @BindsInstance
        Builder view(BleDeviceBindConfigFailedContract.View view);

        Builder appComponent(AppComponent appComponent);

        BleDeviceBindConfigFailedComponent build();
    }
}
