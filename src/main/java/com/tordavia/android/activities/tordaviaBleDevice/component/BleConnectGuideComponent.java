/*
 * Dagger component that injects BleConnectGuideActivity, combining bindings from
 * BleConnectGuideModule, the objects AppComponent exposes and the View instance given to the
 * builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.BleConnectGuideActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleConnectGuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.BleConnectGuideModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = BleConnectGuideModule.class, dependencies = AppComponent.class)
public interface BleConnectGuideComponent {
    void inject(BleConnectGuideActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Bound as given, so the module's providers can take it as a parameter; build() throws
         * IllegalStateException if it was never set.
         */
        @BindsInstance
        Builder view(BleConnectGuideContract.View view);

        Builder appComponent(AppComponent appComponent);

        BleConnectGuideComponent build();
    }
}
