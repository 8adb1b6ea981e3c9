/*
 * Dagger component for D4SettingActivity, scoped with ActivityScope, pairing D4SettingModule with
 * AppComponent. The builder takes the View.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4.D4SettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.module.D4SettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = D4SettingModule.class, dependencies = AppComponent.class)
public interface D4SettingComponent {
    void inject(D4SettingActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds the screen's View instance; leaving it unset makes build throw.
         */
        @BindsInstance
        Builder view(D4SettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Both view and appComponent must be set before this call.
         */
        D4SettingComponent build();
    }
}
