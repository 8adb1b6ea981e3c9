/*
 * Injects NoBleBindDeviceActivity through Dagger using NoBleBindDeviceModule plus what
 * AppComponent exposes; the view reaches the graph through the builder instead of a module
 * constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.NoBleBindDeviceActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.NoBleBindDeviceContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.NoBleBindDeviceModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = NoBleBindDeviceModule.class, dependencies = AppComponent.class)
public interface NoBleBindDeviceComponent {
    void inject(NoBleBindDeviceActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * A non-null view is required; Dagger's generated setter checks it.
         */
        @BindsInstance
        Builder view(NoBleBindDeviceContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Needs both builder setters called first, or it throws.
         */
        NoBleBindDeviceComponent build();
    }
}
