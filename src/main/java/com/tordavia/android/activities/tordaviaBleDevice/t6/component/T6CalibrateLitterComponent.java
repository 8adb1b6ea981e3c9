/*
 * Dagger component that wires T6CalibrateLitterModule and AppComponent together for
 * T6CalibrateLitterActivity, taking the T6CalibrateLitterContract.View from the builder as a bound
 * instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6CalibrateLitterActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6CalibrateLitterContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6CalibrateLitterModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T6CalibrateLitterModule.class, dependencies = AppComponent.class)
public interface T6CalibrateLitterComponent {
    void inject(T6CalibrateLitterActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T6CalibrateLitterContract.View view);

        Builder appComponent(AppComponent appComponent);

        T6CalibrateLitterComponent build();
    }
}
