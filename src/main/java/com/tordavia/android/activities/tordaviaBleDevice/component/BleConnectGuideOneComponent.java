/*
 * Dagger component that injects BleConnectGuideOneFragment from BleConnectGuideOneModule plus
 * AppComponent, with the fragment's View bound through the builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.tordavia.android.activities.tordaviaBleDevice.BleConnectGuideOneFragment;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleConnectGuideOneContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.BleConnectGuideOneModule;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = BleConnectGuideOneModule.class, dependencies = AppComponent.class)
public interface BleConnectGuideOneComponent {
    void inject(BleConnectGuideOneFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(BleConnectGuideOneContract.View view);

        /**
         * Required like view(): Dagger's generated build() throws IllegalStateException when
         * either is missing, so set both before calling it.
         */
        Builder appComponent(AppComponent appComponent);

        BleConnectGuideOneComponent build();
    }
}
