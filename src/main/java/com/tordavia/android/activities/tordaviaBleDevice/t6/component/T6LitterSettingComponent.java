/*
 * Builds a fragment-scoped Dagger graph for T6LitterSettingFragment from T6LitterSettingModule and
 * AppComponent, with the view bound through the builder and inject filling the fragment.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6LitterSettingFragment;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6LitterSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6LitterSettingModule;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = T6LitterSettingModule.class, dependencies = AppComponent.class)
public interface T6LitterSettingComponent {
    void inject(T6LitterSettingFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T6LitterSettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Checks that both setters were called, else throws IllegalStateException.
         */
        T6LitterSettingComponent build();
    }
}
