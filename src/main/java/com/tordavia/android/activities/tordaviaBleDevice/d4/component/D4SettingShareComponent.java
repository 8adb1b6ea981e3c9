/*
 * Dagger component for D4SettingShareActivity, scoped with ActivityScope, combining
 * D4SettingShareModule with AppComponent. The View is supplied through the builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4.D4SettingShareActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4SettingShareContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.module.D4SettingShareModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = D4SettingShareModule.class, dependencies = AppComponent.class)
public interface D4SettingShareComponent {
    void inject(D4SettingShareActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Makes this View instance available for injection; Dagger's build fails if it is omitted.
         */
        @BindsInstance
        Builder view(D4SettingShareContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Call after setting view and appComponent.
         */
        D4SettingShareComponent build();
    }
}
