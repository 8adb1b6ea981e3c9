/*
 * Dagger component for DeviceBindFailedActivity; its builder takes the screen's View and
 * AppComponent, and inject() fills the activity from those and DeviceBindFailedModule.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.DeviceBindFailedActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.DeviceBindFailedContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.DeviceBindFailedModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = DeviceBindFailedModule.class, dependencies = AppComponent.class)
public interface DeviceBindFailedComponent {
    /**
     * Until this runs, the activity's injected fields are unset.
     */
    void inject(DeviceBindFailedActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(DeviceBindFailedContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Fails with IllegalStateException unless both view and appComponent were set first.
         */
        DeviceBindFailedComponent build();
    }
}
