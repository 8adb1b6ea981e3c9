/*
 * Dagger component for K2SettingShareActivity with K2SettingShareModule and AppComponent as
 * sources; the view arrives through the builder so the module's providers can depend on it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.K2SettingShareActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2SettingShareContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.K2SettingShareModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = K2SettingShareModule.class, dependencies = AppComponent.class)
public interface K2SettingShareComponent {
    void inject(K2SettingShareActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(K2SettingShareContract.View view);

        Builder appComponent(AppComponent appComponent);

        K2SettingShareComponent build();
    }
}
