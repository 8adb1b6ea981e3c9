/*
 * Declares the Dagger graph that injects K2NotificationSettingActivity; the builder receives the
 * contract view and the shared AppComponent, and bindings from K2NotificationSettingModule scoped
 * with @ActivityScope exist once per built component.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.K2NotificationSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2NotificationSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.K2NotificationSettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = K2NotificationSettingModule.class, dependencies = AppComponent.class)
public interface K2NotificationSettingComponent {
    void inject(K2NotificationSettingActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds the given view into the graph, so any provider in this graph can ask for
         * K2NotificationSettingContract.View.
         */
        @BindsInstance
        Builder view(K2NotificationSettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        K2NotificationSettingComponent build();
    }
}
