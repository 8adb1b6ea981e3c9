/*
 * Dagger graph for T3SettingLightRangeActivity, joining T3SettingLightRangeModule, AppComponent
 * and a view bound through the builder; @ActivityScope objects exist once per built component.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.T3SettingLightRangeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3SettingLightRangeContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.T3SettingLightRangeModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T3SettingLightRangeModule.class, dependencies = AppComponent.class)
public interface T3SettingLightRangeComponent {
    void inject(T3SettingLightRangeActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The non-null view is bound as given, so every request for
         * T3SettingLightRangeContract.View in this graph gets it.
         */
        @BindsInstance
        Builder view(T3SettingLightRangeContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Throws if either setter is missing.
         */
        T3SettingLightRangeComponent build();
    }
}
