/*
 * Dagger component that injects the local videos fragment from LocalVideoModule and the app-wide
 * AppComponent; the builder takes the view and the AppComponent before build and inject.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.tordavia.android.activities.tordaviaBleDevice.download.LocalVideoFragment;
import com.tordavia.android.activities.tordaviaBleDevice.download.contract.LocalVideoContract;
import com.tordavia.android.activities.tordaviaBleDevice.download.module.LocalVideoModule;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = LocalVideoModule.class, dependencies = AppComponent.class)
public interface LocalVideoComponent {
    void inject(LocalVideoFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(LocalVideoContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Dagger's generated build fails when the view or the AppComponent was not set.
         */
        LocalVideoComponent build();
    }
}
