/*
 * Wires the device-info activity. Its view and AppComponent go in through the Builder,
 * DeviceSetInfoModule adds its bindings, and inject sets the activity's fields from them.
 */
package com.tordavia.android.activities.device.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.device.DeviceSetInfoActivity;
import com.tordavia.android.activities.device.contract.DeviceSetInfoContract;
import com.tordavia.android.activities.device.module.DeviceSetInfoModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = DeviceSetInfoModule.class, dependencies = AppComponent.class)
public interface DeviceSetInfoComponent {
    void inject(DeviceSetInfoActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(DeviceSetInfoContract.View view);

        /**
         * This setter is required, and build() throws if it was never called.
         */
        Builder appComponent(AppComponent appComponent);

        DeviceSetInfoComponent build();
    }
}
