/*
 * Dagger component for D4SettingLightRangeActivity, scoped with ActivityScope, built from
 * D4SettingLightRangeModule and AppComponent. The builder receives the View directly.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4.D4SettingLightRangeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4SettingLightRangeContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.module.D4SettingLightRangeModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = D4SettingLightRangeModule.class, dependencies = AppComponent.class)
public interface D4SettingLightRangeComponent {
    void inject(D4SettingLightRangeActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Injects this exact View instance where the graph asks for it; Dagger's build fails
         * without it.
         */
        @BindsInstance
        Builder view(D4SettingLightRangeContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Requires prior view and appComponent calls.
         */
        D4SettingLightRangeComponent build();
    }
}
