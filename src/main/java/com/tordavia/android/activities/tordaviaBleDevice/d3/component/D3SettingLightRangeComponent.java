/*
 * Dagger component that injects D3SettingLightRangeActivity, taking bindings from
 * D3SettingLightRangeModule and AppComponent, with the view bound by instance through the builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d3.D3SettingLightRangeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.D3SettingLightRangeContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.module.D3SettingLightRangeModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = D3SettingLightRangeModule.class, dependencies = AppComponent.class)
public interface D3SettingLightRangeComponent {
    void inject(D3SettingLightRangeActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * BindsInstance makes the given view injectable without a module method, and passing null
         * fails at this call unless the binding is marked nullable.
         */
        @BindsInstance
        Builder view(D3SettingLightRangeContract.View view);

        Builder appComponent(AppComponent appComponent);

        D3SettingLightRangeComponent build();
    }
}
