/*
 * Builds a fragment-scoped Dagger graph for T6FullScreenListFragment from T6FullScreenListModule
 * and AppComponent, binding the view given to the builder, and injects the fragment's fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6FullScreenListFragment;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6FullScreenListContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6FullScreenListModule;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = T6FullScreenListModule.class, dependencies = AppComponent.class)
public interface T6FullScreenListComponent {
    void inject(T6FullScreenListFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T6FullScreenListContract.View view);

        Builder appComponent(AppComponent appComponent);

        T6FullScreenListComponent build();
    }
}
