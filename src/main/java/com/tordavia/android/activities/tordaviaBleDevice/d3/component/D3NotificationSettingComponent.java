/*
 * Dagger component that injects D3NotificationSettingActivity using D3NotificationSettingModule
 * and AppComponent; the view given to the builder is shared with every binding that needs
 * D3NotificationSettingContract.View.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d3.D3NotificationSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.D3NotificationSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.module.D3NotificationSettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = D3NotificationSettingModule.class, dependencies = AppComponent.class)
public interface D3NotificationSettingComponent {
    void inject(D3NotificationSettingActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(D3NotificationSettingContract.View view);

        /**
         * This is a required dependency: the generated build() throws if it was never called,
         * because AppComponent supplies the app-wide bindings.
         */
        Builder appComponent(AppComponent appComponent);

        D3NotificationSettingComponent build();
    }
}
