/*
 * Dagger component for D4SettingOtaActivity, scoped with ActivityScope, joining D4SettingOtaModule
 * and AppComponent. The builder passes in the View.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4.D4SettingOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4SettingOtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.module.D4SettingOtaModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = D4SettingOtaModule.class, dependencies = AppComponent.class)
public interface D4SettingOtaComponent {
    void inject(D4SettingOtaActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds the View instance into the graph; build throws if it is not provided.
         */
        @BindsInstance
        Builder view(D4SettingOtaContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Valid only after both view and appComponent are set.
         */
        D4SettingOtaComponent build();
    }
}
