/*
 * Dagger component that joins T6LiveFullscreenModule and AppComponent for
 * T6LiveFullscreenActivity; the builder binds the contract view and the AppComponent, and inject
 * fills the activity's @Inject fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6LiveFullscreenActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6LiveFullscreenContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6LiveFullscreenModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T6LiveFullscreenModule.class, dependencies = AppComponent.class)
public interface T6LiveFullscreenComponent {
    void inject(T6LiveFullscreenActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T6LiveFullscreenContract.View view);

        /**
         * Required: build() throws IllegalStateException if it was not set, and only
         * AppComponent's exposed provisions reach this graph.
         */
        Builder appComponent(AppComponent appComponent);

        T6LiveFullscreenComponent build();
    }
}
