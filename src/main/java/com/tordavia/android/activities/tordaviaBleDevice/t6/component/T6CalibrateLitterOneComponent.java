/*
 * Builds a fragment-scoped Dagger graph for T6CalibrateLitterOneFragment from
 * T6CalibrateLitterOneModule and AppComponent, binding the contract view passed to the builder and
 * injecting the fragment.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6CalibrateLitterOneFragment;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6CalibrateLitterOneContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6CalibrateLitterOneModule;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = T6CalibrateLitterOneModule.class, dependencies = AppComponent.class)
public interface T6CalibrateLitterOneComponent {
    void inject(T6CalibrateLitterOneFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T6CalibrateLitterOneContract.View view);

        Builder appComponent(AppComponent appComponent);

        T6CalibrateLitterOneComponent build();
    }
}
