/*
 * Dagger component for D3HomeActivity that combines D3HomeModule with AppComponent under
 * ActivityScope, so each scoped binding is created once per built component.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d3.D3HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.D3HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.module.D3HomeModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = D3HomeModule.class, dependencies = AppComponent.class)
public interface D3HomeComponent {
    void inject(D3HomeActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(D3HomeContract.View view);

        Builder appComponent(AppComponent appComponent);

        D3HomeComponent build();
    }
}
