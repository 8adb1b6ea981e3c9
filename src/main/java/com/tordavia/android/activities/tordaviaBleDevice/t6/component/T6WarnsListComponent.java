/*
 * Dagger component that injects T6WarnsListActivity using T6WarnsListModule, the bindings
 * AppComponent exports and the view passed to the builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6WarnsListActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6WarnsListContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6WarnsListModule;

import dagger.BindsInstance;
import dagger.Component;

/**
 * AppComponent is a component dependency rather than a parent, so only the bindings it exposes
 * through provision methods are reachable here.
 */
@ActivityScope
@Component(modules = T6WarnsListModule.class, dependencies = AppComponent.class)
public interface T6WarnsListComponent {
    void inject(T6WarnsListActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T6WarnsListContract.View view);

        Builder appComponent(AppComponent appComponent);

        T6WarnsListComponent build();
    }
}
