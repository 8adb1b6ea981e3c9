/*
 * Dagger component for D4HomeActivity, scoped with ActivityScope, combining D4HomeModule with
 * AppComponent. Its builder takes the screen's View instance directly.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4.D4HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.module.D4HomeModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = D4HomeModule.class, dependencies = AppComponent.class)
public interface D4HomeComponent {
    void inject(D4HomeActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Makes this View instance injectable inside the graph; build throws if it is not set.
         */
        @BindsInstance
        Builder view(D4HomeContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Requires both view and appComponent to have been supplied.
         */
        D4HomeComponent build();
    }
}
