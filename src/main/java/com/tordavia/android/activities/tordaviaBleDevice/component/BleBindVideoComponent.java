/*
 * Dagger component for one activity scope that injects BleBindVideoActivity from
 * BleBindVideoModule, with AppComponent as its dependency.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.BleBindVideoActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleBindVideoContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.BleBindVideoModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = BleBindVideoModule.class, dependencies = AppComponent.class)
public interface BleBindVideoComponent {
    void inject(BleBindVideoActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The view passed here is bound into the graph, so the module's bindings can receive it.
         */
        @BindsInstance
        Builder view(BleBindVideoContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Dagger's generated builder throws IllegalStateException if the view or appComponent was
         * not set.
         */
        BleBindVideoComponent build();
    }
}
