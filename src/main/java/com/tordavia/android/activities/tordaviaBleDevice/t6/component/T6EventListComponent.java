/*
 * Fragment-scoped Dagger component for T6EventListFragment that wires T6EventListModule with
 * AppComponent and binds the contract view from the builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6EventListFragment;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6EventListContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6EventListModule;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = T6EventListModule.class, dependencies = AppComponent.class)
public interface T6EventListComponent {
    void inject(T6EventListFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T6EventListContract.View view);

        Builder appComponent(AppComponent appComponent);

        T6EventListComponent build();
    }
}
