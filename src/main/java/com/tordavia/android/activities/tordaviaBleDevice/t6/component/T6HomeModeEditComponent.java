/*
 * Creates the activity-scoped Dagger graph for T6HomeModeEditActivity from T6HomeModeEditModule
 * and AppComponent, with the contract view bound through the builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6HomeModeEditActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6HomeModeEditContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6HomeModeEditModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T6HomeModeEditModule.class, dependencies = AppComponent.class)
public interface T6HomeModeEditComponent {
    void inject(T6HomeModeEditActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T6HomeModeEditContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Fails with IllegalStateException if either setter was skipped.
         */
        T6HomeModeEditComponent build();
    }
}
