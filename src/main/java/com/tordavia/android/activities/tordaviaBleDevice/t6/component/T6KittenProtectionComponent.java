/*
 * Fragment-scoped Dagger component for T6KittenProtectionFragment, combining
 * T6KittenProtectionModule with AppComponent and binding the view handed to the builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6KittenProtectionFragment;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6KittenProtectionContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6KittenProtectionModule;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = T6KittenProtectionModule.class, dependencies = AppComponent.class)
public interface T6KittenProtectionComponent {
    void inject(T6KittenProtectionFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T6KittenProtectionContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Throws IllegalStateException if view or appComponent is unset.
         */
        T6KittenProtectionComponent build();
    }
}
