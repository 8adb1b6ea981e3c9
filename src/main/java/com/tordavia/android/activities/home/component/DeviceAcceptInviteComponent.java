/*
 * Dagger graph for DeviceAcceptInviteActivity, built from DeviceAcceptInviteModule and
 * AppComponent. The builder binds the screen's DeviceAcceptInviteContract.View as an instance, so
 * the graph can hand that view to whatever needs it.
 */
package com.tordavia.android.activities.home.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.home.DeviceAcceptInviteActivity;
import com.tordavia.android.activities.home.contract.DeviceAcceptInviteContract;
import com.tordavia.android.activities.home.module.DeviceAcceptInviteModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = DeviceAcceptInviteModule.class, dependencies = AppComponent.class)
public interface DeviceAcceptInviteComponent {
    void inject(DeviceAcceptInviteActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(DeviceAcceptInviteContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Both view and appComponent must be set first, or build() throws.
         */
        DeviceAcceptInviteComponent build();
    }
}
