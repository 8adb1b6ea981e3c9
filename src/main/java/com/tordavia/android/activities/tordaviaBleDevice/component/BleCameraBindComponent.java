/*
 * Dagger component for one activity scope that injects BleCameraBindActivity, using
 * BleCameraBindModule on top of AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.BleCameraBindActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleCameraBindContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.BleCameraBindModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = BleCameraBindModule.class, dependencies = AppComponent.class)
public interface BleCameraBindComponent {
    void inject(BleCameraBindActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The view given to the builder becomes available in the graph for the module's bindings.
         */
        @BindsInstance
        Builder view(BleCameraBindContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Dagger's generated build throws IllegalStateException when the view or appComponent is
         * missing.
         */
        BleCameraBindComponent build();
    }
}
