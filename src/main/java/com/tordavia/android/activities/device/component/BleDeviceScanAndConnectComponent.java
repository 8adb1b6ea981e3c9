/*
 * Dagger component, scoped to the activity, that injects BleDeviceScanAndConnectActivity using
 * BleDeviceScanAndConnectModule and the app-wide AppComponent.
 */
package com.tordavia.android.activities.device.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.device.BleDeviceScanAndConnectActivity;
import com.tordavia.android.activities.device.contract.BleDeviceScanAndConnectContract;
import com.tordavia.android.activities.device.module.BleDeviceScanAndConnectModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = BleDeviceScanAndConnectModule.class, dependencies = AppComponent.class)
public interface BleDeviceScanAndConnectComponent {
    void inject(BleDeviceScanAndConnectActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The view passed in becomes injectable as BleDeviceScanAndConnectContract.View within
         * this component.
         */
        @BindsInstance
        Builder view(BleDeviceScanAndConnectContract.View view);

        /**
         * A required dependency: the generated builder throws at build if it is missing.
         */
        Builder appComponent(AppComponent appComponent);

        BleDeviceScanAndConnectComponent build();
    }
}
