/*
 * Dagger component that supplies D3SettingShareActivity's dependencies from D3SettingShareModule
 * and AppComponent; the builder collects the view and the AppComponent, and build() yields the
 * component used for inject.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d3.D3SettingShareActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.D3SettingShareContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.module.D3SettingShareModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = D3SettingShareModule.class, dependencies = AppComponent.class)
public interface D3SettingShareComponent {
    void inject(D3SettingShareActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(D3SettingShareContract.View view);

        /**
         * Supplies the parent graph whose exposed bindings this component may use, and leaving it
         * out makes build() throw.
         */
        Builder appComponent(AppComponent appComponent);

        D3SettingShareComponent build();
    }
}
