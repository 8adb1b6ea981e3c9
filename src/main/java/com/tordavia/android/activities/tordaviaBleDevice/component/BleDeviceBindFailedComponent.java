/*
 * Dagger component for BleDeviceBindFailedActivity; its builder takes the screen's View and
 * AppComponent before build() creates the injector.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindFailedActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindFailedContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.BleDeviceBindFailedModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = BleDeviceBindFailedModule.class, dependencies = AppComponent.class)
public interface BleDeviceBindFailedComponent {
    /**
     * Call once the activity exists and before its injected fields are used; until then those
     * fields are unset.
     */
    void inject(BleDeviceBindFailedActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(BleDeviceBindFailedContract.View view);

        /**
         * AppComponent supplies this graph only what it exposes as provision methods.
         */
        Builder appComponent(AppComponent appComponent);

        BleDeviceBindFailedComponent build();
    }
}
