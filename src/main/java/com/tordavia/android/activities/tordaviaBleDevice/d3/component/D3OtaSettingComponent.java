/*
 * Dagger component that builds the object graph for D3OtaSettingActivity from D3OtaSettingModule
 * and AppComponent, with ActivityScope bindings held once per component instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d3.D3OtaSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.D3OtaSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.module.D3OtaSettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = D3OtaSettingModule.class, dependencies = AppComponent.class)
public interface D3OtaSettingComponent {
    void inject(D3OtaSettingActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(D3OtaSettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Call view and appComponent first, because Dagger checks both required inputs here and
         * throws if either is missing.
         */
        D3OtaSettingComponent build();
    }
}
