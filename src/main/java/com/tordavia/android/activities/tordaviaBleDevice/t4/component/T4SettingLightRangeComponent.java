/*
 * Dagger component that builds the activity-scoped graph for T4SettingLightRangeActivity from
 * T4SettingLightRangeModule and AppComponent's exposed bindings; its builder accepts the
 * contract's View instance so anything in the graph can depend on it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4SettingLightRangeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4SettingLightRangeContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4SettingLightRangeModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T4SettingLightRangeModule.class, dependencies = AppComponent.class)
public interface T4SettingLightRangeComponent {
    void inject(T4SettingLightRangeActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Places the view itself in the graph, so the module needs no constructor argument for it;
         * build() throws if it is missing.
         */
        @BindsInstance
        Builder view(T4SettingLightRangeContract.View view);

        /**
         * The dependency component must also be given before build(), or Dagger's check fails.
         */
        Builder appComponent(AppComponent appComponent);

        T4SettingLightRangeComponent build();
    }
}
