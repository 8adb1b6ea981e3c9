/*
 * Dagger component for T4SettingOtaActivity in activity scope, built from T4SettingOtaModule and
 * AppComponent; the custom builder takes the contract's View as a bound instance before build()
 * creates the graph.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4SettingOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4SettingOtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4SettingOtaModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T4SettingOtaModule.class, dependencies = AppComponent.class)
public interface T4SettingOtaComponent {
    void inject(T4SettingOtaActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Dagger checks in build() that this view was supplied, and throws otherwise; it then
         * injects wherever T4SettingOtaContract.View is requested.
         */
        @BindsInstance
        Builder view(T4SettingOtaContract.View view);

        Builder appComponent(AppComponent appComponent);

        T4SettingOtaComponent build();
    }
}
