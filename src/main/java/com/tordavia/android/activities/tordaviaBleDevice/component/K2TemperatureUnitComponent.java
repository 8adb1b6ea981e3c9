/*
 * Describes how Dagger injects K2TemperatureUnitActivity: the builder takes
 * K2TemperatureUnitContract.View and AppComponent, build() yields the graph, and inject() assigns
 * the activity's fields from K2TemperatureUnitModule.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.K2TemperatureUnitActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2TemperatureUnitContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.K2TemperatureUnitModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = K2TemperatureUnitModule.class, dependencies = AppComponent.class)
public interface K2TemperatureUnitComponent {
    void inject(K2TemperatureUnitActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(K2TemperatureUnitContract.View view);

        /**
         * Required by build(); it provides the app-wide objects that this activity-scoped graph
         * depends on.
         */
        Builder appComponent(AppComponent appComponent);

        K2TemperatureUnitComponent build();
    }
}
