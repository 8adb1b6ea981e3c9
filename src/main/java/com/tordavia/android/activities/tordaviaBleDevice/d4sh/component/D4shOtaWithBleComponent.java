/*
 * Activity-scoped Dagger component for the Ota-with-Ble screen, combining the bound contract view,
 * its module and AppComponent into the graph that injects the activity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shOtaWithBleActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shOtaWithBleContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.module.D4shOtaWithBleModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = D4shOtaWithBleModule.class, dependencies = AppComponent.class)
public interface D4shOtaWithBleComponent {
    void inject(D4shOtaWithBleActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The view is bound as D4shOtaWithBleContract.View, so injected classes see it only
         * through that interface; passing null throws NullPointerException.
         */
        @BindsInstance
        Builder view(D4shOtaWithBleContract.View view);

        Builder appComponent(AppComponent appComponent);

        D4shOtaWithBleComponent build();
    }
}
