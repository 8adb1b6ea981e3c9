/*
 * Dagger graph for T3HomeActivity combining T3HomeModule, AppComponent and a builder-bound view;
 * @ActivityScope bindings are created once per built component.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.T3HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.T3HomeModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T3HomeModule.class, dependencies = AppComponent.class)
public interface T3HomeComponent {
    void inject(T3HomeActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T3HomeContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Throws if view or appComponent was not set.
         */
        T3HomeComponent build();
    }
}
