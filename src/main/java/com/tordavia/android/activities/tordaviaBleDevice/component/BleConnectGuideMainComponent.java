/*
 * Dagger component for BleConnectGuideMainFragment; @FragmentScope bindings in its module live
 * once per built component, so each build() yields fresh scoped objects.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.tordavia.android.activities.tordaviaBleDevice.BleConnectGuideMainFragment;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleConnectGuideMainContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.BleConnectGuideMainModule;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = BleConnectGuideMainModule.class, dependencies = AppComponent.class)
public interface BleConnectGuideMainComponent {
    void inject(BleConnectGuideMainFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(BleConnectGuideMainContract.View view);

        Builder appComponent(AppComponent appComponent);

        BleConnectGuideMainComponent build();
    }
}
