/*
 * Dagger component for T3NotificationSettingActivity; a caller sets the contract view and
 * AppComponent on the builder, calls build(), then inject() so the activity receives objects from
 * T3NotificationSettingModule.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.T3NotificationSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3NotificationSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.T3NotificationSettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T3NotificationSettingModule.class, dependencies = AppComponent.class)
public interface T3NotificationSettingComponent {
    void inject(T3NotificationSettingActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Makes the view injectable anywhere in this graph; a null argument is rejected.
         */
        @BindsInstance
        Builder view(T3NotificationSettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Fails with IllegalStateException if a setter was skipped.
         */
        T3NotificationSettingComponent build();
    }
}
