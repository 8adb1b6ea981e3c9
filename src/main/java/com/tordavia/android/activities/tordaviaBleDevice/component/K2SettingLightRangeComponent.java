/*
 * Dagger component for K2SettingLightRangeActivity: the builder's view and appComponent calls feed
 * K2SettingLightRangeModule, and each built instance holds its own @ActivityScope bindings, so a
 * new component means new scoped objects.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.K2SettingLightRangeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2SettingLightRangeContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.K2SettingLightRangeModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = K2SettingLightRangeModule.class, dependencies = AppComponent.class)
public interface K2SettingLightRangeComponent {
    void inject(K2SettingLightRangeActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(K2SettingLightRangeContract.View view);

        /**
         * Supplies the provisions AppComponent exposes; only those exposed methods are visible to
         * this graph.
         */
        Builder appComponent(AppComponent appComponent);

        K2SettingLightRangeComponent build();
    }
}
