/*
 * Dagger component of the demo T6 home screen. Its builder takes the contract view as a bound
 * instance plus the AppComponent it depends on, then injects the home activity.
 */
package com.tordavia.android.activities.virtual.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.virtual.t6.VirtualT6HomeActivity;
import com.tordavia.android.activities.virtual.t6.contract.VirtualT6HomeContract;
import com.tordavia.android.activities.virtual.t6.module.VirtualT6HomeModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = VirtualT6HomeModule.class, dependencies = AppComponent.class)
public interface VirtualT6HomeComponent {
    void inject(VirtualT6HomeActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(VirtualT6HomeContract.View view);

        Builder appComponent(AppComponent appComponent);

        VirtualT6HomeComponent build();
    }
}
