/*
 * Dagger component for T6SandDumpingActivity, assembled from T6SandDumpingModule, the bindings
 * AppComponent exposes and the view instance the builder binds.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6SandDumpingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6SandDumpingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6SandDumpingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T6SandDumpingModule.class, dependencies = AppComponent.class)
public interface T6SandDumpingComponent {
    void inject(T6SandDumpingActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T6SandDumpingContract.View view);

        Builder appComponent(AppComponent appComponent);

        T6SandDumpingComponent build();
    }
}
