/*
 * Wires the Wi-Fi device scan activity. The Builder takes its view and AppComponent,
 * WifiDeviceScanModule adds bindings, and inject fills the activity's fields.
 */
package com.tordavia.android.activities.device.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.device.WifiDeviceScanActivity;
import com.tordavia.android.activities.device.contract.WifiDeviceScanContract;
import com.tordavia.android.activities.device.module.WifiDeviceScanModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = WifiDeviceScanModule.class, dependencies = AppComponent.class)
public interface WifiDeviceScanComponent {
    void inject(WifiDeviceScanActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Requests for WifiDeviceScanContract.View in this graph get this object, and both setters
         * must be called before build().
         */
        @BindsInstance
        Builder view(WifiDeviceScanContract.View view);

        Builder appComponent(AppComponent appComponent);

        WifiDeviceScanComponent build();
    }
}
