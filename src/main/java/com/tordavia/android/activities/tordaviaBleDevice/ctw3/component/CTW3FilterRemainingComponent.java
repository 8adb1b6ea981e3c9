/*
 * Dagger component for CTW3FilterRemainingActivity, combining its module with what AppComponent
 * exposes and binding the activity as CTW3FilterRemainingContract.View.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.CTW3FilterRemainingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3FilterRemainingContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.module.CTW3FilterRemainingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = CTW3FilterRemainingModule.class, dependencies = AppComponent.class)
public interface CTW3FilterRemainingComponent {
    void inject(CTW3FilterRemainingActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(CTW3FilterRemainingContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Fails with IllegalStateException when view or appComponent was not called first; both
         * are required.
         */
        CTW3FilterRemainingComponent build();
    }
}
