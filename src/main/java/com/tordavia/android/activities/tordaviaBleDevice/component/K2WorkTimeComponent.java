/*
 * Dagger component for K2WorkTimeActivity; a builder collects the contract view and AppComponent,
 * and the built component injects the activity with K2WorkTimeModule's bindings.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.K2WorkTimeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2WorkTimeContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.K2WorkTimeModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = K2WorkTimeModule.class, dependencies = AppComponent.class)
public interface K2WorkTimeComponent {
    void inject(K2WorkTimeActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(K2WorkTimeContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Each call creates a fresh graph.
         */
        K2WorkTimeComponent build();
    }
}
