/*
 * Dagger component for T4NotificationSettingActivity at activity scope, with a declared Builder.
 * The View is bound directly into the graph through @BindsInstance and AppComponent supplies the
 * shared objects, and build() needs both.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4NotificationSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4NotificationSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4NotificationSettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T4NotificationSettingModule.class, dependencies = AppComponent.class)
public interface T4NotificationSettingComponent {
    void inject(T4NotificationSettingActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T4NotificationSettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        T4NotificationSettingComponent build();
    }
}
