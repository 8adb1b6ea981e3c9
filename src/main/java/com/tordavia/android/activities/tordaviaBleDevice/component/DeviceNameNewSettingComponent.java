/*
 * Dagger component that injects DeviceNameNewSettingFragment from DeviceNameNewSettingModule,
 * AppComponent and the View bound in the builder, with @FragmentScope for its scoped bindings.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.tordavia.android.activities.tordaviaBleDevice.DeviceNameNewSettingFragment;
import com.tordavia.android.activities.tordaviaBleDevice.contract.DeviceNameNewSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.DeviceNameNewSettingModule;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = DeviceNameNewSettingModule.class, dependencies = AppComponent.class)
public interface DeviceNameNewSettingComponent {
    /**
     * Run before the fragment uses its injected fields.
     */
    void inject(DeviceNameNewSettingFragment fragment);

    @Component.Builder
    interface Builder {
        /**
         * Required and non-null; build() throws IllegalStateException if it was never called.
         */
        @BindsInstance
        Builder view(DeviceNameNewSettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        DeviceNameNewSettingComponent build();
    }
}
