/*
 * Activity-scoped Dagger component for the notification screen, assembled from the bound contract
 * view, its module and AppComponent, then used to inject the activity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shNotificationActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shNotificationContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.module.D4shNotificationModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = D4shNotificationModule.class, dependencies = AppComponent.class)
public interface D4shNotificationComponent {
    /**
     * Injection follows the declared parameter type, so a subclass of the activity passed here
     * gets only the members visible from D4shNotificationActivity.
     */
    void inject(D4shNotificationActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(D4shNotificationContract.View view);

        Builder appComponent(AppComponent appComponent);

        D4shNotificationComponent build();
    }
}
