/*
 * Dagger component for CTW3PowerManagementActivity: the view and AppComponent go in through the
 * Builder, build() creates the graph, and inject fills the activity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.CTW3PowerManagementActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3PowerManagementContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.module.CTW3PowerManagementModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = CTW3PowerManagementModule.class, dependencies = AppComponent.class)
public interface CTW3PowerManagementComponent {
    void inject(CTW3PowerManagementActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(CTW3PowerManagementContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Both view and appComponent must have been called before this, or it throws
         * IllegalStateException.
         */
        CTW3PowerManagementComponent build();
    }
}
