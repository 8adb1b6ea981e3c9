/*
 * Dagger component for T6CalibrateLitterTwoFragment that merges T6CalibrateLitterTwoModule with
 * AppComponent's exported bindings and takes the view through the builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6CalibrateLitterTwoFragment;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6CalibrateLitterTwoContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6CalibrateLitterTwoModule;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = T6CalibrateLitterTwoModule.class, dependencies = AppComponent.class)
public interface T6CalibrateLitterTwoComponent {
    void inject(T6CalibrateLitterTwoFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T6CalibrateLitterTwoContract.View view);

        /**
         * Must be supplied; build() fails with IllegalStateException if it was not.
         */
        Builder appComponent(AppComponent appComponent);

        T6CalibrateLitterTwoComponent build();
    }
}
