/*
 * Dagger component that wires T6HomeModule and AppComponent into the graph for T6HomeActivity and
 * injects its @Inject fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6HomeModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T6HomeModule.class, dependencies = AppComponent.class)
public interface T6HomeComponent {
    void inject(T6HomeActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Makes T6HomeContract.View injectable in this graph as the very instance passed in.
         */
        @BindsInstance
        Builder view(T6HomeContract.View view);

        Builder appComponent(AppComponent appComponent);

        T6HomeComponent build();
    }
}
