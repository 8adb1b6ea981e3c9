/*
 * Activity-scoped Dagger component that injects T4SettingShareActivity using T4SettingShareModule
 * and AppComponent; its builder binds the share screen's View instance directly into the graph so
 * the module need not carry it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4SettingShareActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4SettingShareContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4SettingShareModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T4SettingShareModule.class, dependencies = AppComponent.class)
public interface T4SettingShareComponent {
    void inject(T4SettingShareActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Required before build(), which throws if it is absent; once bound, any request for
         * T4SettingShareContract.View gets this object.
         */
        @BindsInstance
        Builder view(T4SettingShareContract.View view);

        Builder appComponent(AppComponent appComponent);

        T4SettingShareComponent build();
    }
}
