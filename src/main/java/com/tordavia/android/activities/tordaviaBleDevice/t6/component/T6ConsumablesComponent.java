/*
 * Activity-scoped Dagger component combining T6ConsumablesModule with AppComponent for
 * T6ConsumablesActivity; build it with the view and AppComponent, then call inject.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6ConsumablesActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6ConsumablesContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6ConsumablesModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T6ConsumablesModule.class, dependencies = AppComponent.class)
public interface T6ConsumablesComponent {
    void inject(T6ConsumablesActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T6ConsumablesContract.View view);

        /**
         * Gives access to AppComponent's exposed provisions; a binding not exposed there cannot be
         * resolved, and Dagger reports it when compiling.
         */
        Builder appComponent(AppComponent appComponent);

        T6ConsumablesComponent build();
    }
}
