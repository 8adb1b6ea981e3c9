/*
 * Activity-scoped Dagger component for the working time screen, joining the contract view passed
 * to the builder, its module and AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shWorkingTimeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shWorkingTimeContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.module.D4shWorkingTimeModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = D4shWorkingTimeModule.class, dependencies = AppComponent.class)
public interface D4shWorkingTimeComponent {
    void inject(D4shWorkingTimeActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds the view so that dependencies can ask for D4shWorkingTimeContract.View; null
         * throws NullPointerException.
         */
        @BindsInstance
        Builder view(D4shWorkingTimeContract.View view);

        Builder appComponent(AppComponent appComponent);

        D4shWorkingTimeComponent build();
    }
}
