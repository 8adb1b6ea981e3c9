/*
 * Dagger component that injects ControlFoodActivity, scoped to the activity, combining
 * ControlFoodModule's bindings with those exposed by AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.ControlFoodActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.ControlFoodContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.module.ControlFoodModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = ControlFoodModule.class, dependencies = AppComponent.class)
public interface ControlFoodComponent {
    void inject(ControlFoodActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds the activity's view so the module can provide objects needing it; null throws at
         * build time.
         */
        @BindsInstance
        Builder view(ControlFoodContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Fails unless the view and appComponent were both set.
         */
        ControlFoodComponent build();
    }
}
