/*
 * Dagger component that injects DeviceAbnormalListActivity from DeviceAbnormalListModule,
 * AppComponent and the View set on the builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.DeviceAbnormalListActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.DeviceAbnormalListContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.DeviceAbnormalListModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = DeviceAbnormalListModule.class, dependencies = AppComponent.class)
public interface DeviceAbnormalListComponent {
    void inject(DeviceAbnormalListActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds the given View for the module's providers; it must be non-null and set before
         * build(), which otherwise throws IllegalStateException.
         */
        @BindsInstance
        Builder view(DeviceAbnormalListContract.View view);

        Builder appComponent(AppComponent appComponent);

        DeviceAbnormalListComponent build();
    }
}
