/*
 * Dagger component that injects K2HomeActivity from K2HomeModule, AppComponent and the View set on
 * its builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.K2HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.K2HomeModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = K2HomeModule.class, dependencies = AppComponent.class)
public interface K2HomeComponent {
    /**
     * Must run before the activity uses its injected fields; they stay unset until it does.
     */
    void inject(K2HomeActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(K2HomeContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Requires both view and appComponent.
         */
        K2HomeComponent build();
    }
}
