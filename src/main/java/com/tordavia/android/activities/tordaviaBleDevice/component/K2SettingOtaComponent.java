/*
 * Dagger graph that injects K2SettingOtaActivity from K2SettingOtaModule and AppComponent; the
 * view is bound with @BindsInstance rather than provided by the module.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.K2SettingOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2SettingOtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.K2SettingOtaModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = K2SettingOtaModule.class, dependencies = AppComponent.class)
public interface K2SettingOtaComponent {
    void inject(K2SettingOtaActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(K2SettingOtaContract.View view);

        Builder appComponent(AppComponent appComponent);

        K2SettingOtaComponent build();
    }
}
