/*
 * Dagger graph for BleConnectGuideTwoFragment: the builder collects the View and AppComponent, and
 * build() produces a component whose inject() fills the fragment's fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.tordavia.android.activities.tordaviaBleDevice.BleConnectGuideTwoFragment;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleConnectGuideTwoContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.BleConnectGuideTwoModule;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = BleConnectGuideTwoModule.class, dependencies = AppComponent.class)
public interface BleConnectGuideTwoComponent {
    void inject(BleConnectGuideTwoFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(BleConnectGuideTwoContract.View view);

        Builder appComponent(AppComponent appComponent);

        BleConnectGuideTwoComponent build();
    }
}
