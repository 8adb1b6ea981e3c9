/*
 * Dagger component, scoped to the activity, that injects ChooseDeviceWifiActivity from
 * ChooseDeviceWifiModule and the app-wide AppComponent.
 */
package com.tordavia.android.activities.device.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.device.ChooseDeviceWifiActivity;
import com.tordavia.android.activities.device.contract.ChooseDeviceWifiContract;
import com.tordavia.android.activities.device.module.ChooseDeviceWifiModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = ChooseDeviceWifiModule.class, dependencies = AppComponent.class)
public interface ChooseDeviceWifiComponent {
    void inject(ChooseDeviceWifiActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Makes the given view injectable as ChooseDeviceWifiContract.View inside this component.
         */
        @BindsInstance
        Builder view(ChooseDeviceWifiContract.View view);

        /**
         * Required before build, or the generated builder throws.
         */
        Builder appComponent(AppComponent appComponent);

        ChooseDeviceWifiComponent build();
    }
}
