/*
 * Dagger graph for BleDeviceBindProgressActivity: the builder takes its View and AppComponent, and
 * inject() fills the activity's fields from those and BleDeviceBindProgressModule.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindProgressActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindProgressContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.BleDeviceBindProgressModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = BleDeviceBindProgressModule.class, dependencies = AppComponent.class)
public interface BleDeviceBindProgressComponent {
    /**
     * Must run before the activity reads any injected field, which stays unset until then.
     */
    void inject(BleDeviceBindProgressActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(BleDeviceBindProgressContract.View view);

        /**
         * Required by build(); only AppComponent's provision methods are visible to this graph.
         */
        Builder appComponent(AppComponent appComponent);

        BleDeviceBindProgressComponent build();
    }
}
