/*
 * Creates the activity-scoped Dagger graph for T6NotificationSettingActivity from
 * T6NotificationSettingModule plus AppComponent, binding the view passed to the builder, then
 * injects the activity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6NotificationSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6NotificationSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6NotificationSettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T6NotificationSettingModule.class, dependencies = AppComponent.class)
public interface T6NotificationSettingComponent {
    void inject(T6NotificationSettingActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds this exact view instance; a null argument is refused with NullPointerException.
         */
        @BindsInstance
        Builder view(T6NotificationSettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        T6NotificationSettingComponent build();
    }
}
