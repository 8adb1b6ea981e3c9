/*
 * Dagger component, scoped to the fragment, that injects DeviceBindPetFragment using
 * DeviceBindPetModule and the app-wide AppComponent.
 */
package com.tordavia.android.activities.device.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.tordavia.android.activities.device.DeviceBindPetFragment;
import com.tordavia.android.activities.device.contract.DeviceBindPetContract;
import com.tordavia.android.activities.device.module.DeviceBindPetModule;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = DeviceBindPetModule.class, dependencies = AppComponent.class)
public interface DeviceBindPetComponent {
    void inject(DeviceBindPetFragment fragment);

    @Component.Builder
    interface Builder {
        /**
         * The view passed here is injectable as DeviceBindPetContract.View within this component.
         */
        @BindsInstance
        Builder view(DeviceBindPetContract.View view);

        /**
         * Must be set before build, or the generated builder throws.
         */
        Builder appComponent(AppComponent appComponent);

        DeviceBindPetComponent build();
    }
}
