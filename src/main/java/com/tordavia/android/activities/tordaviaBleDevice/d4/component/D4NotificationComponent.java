/*
 * Dagger component for D4NotificationActivity, scoped with ActivityScope, built from
 * D4NotificationModule and AppComponent. Its builder receives the screen's View instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4.D4NotificationActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4NotificationContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.module.D4NotificationModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = D4NotificationModule.class, dependencies = AppComponent.class)
public interface D4NotificationComponent {
    void inject(D4NotificationActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds the given View into the graph; Dagger's build fails if it is missing.
         */
        @BindsInstance
        Builder view(D4NotificationContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Call only after view and appComponent are both set.
         */
        D4NotificationComponent build();
    }
}
