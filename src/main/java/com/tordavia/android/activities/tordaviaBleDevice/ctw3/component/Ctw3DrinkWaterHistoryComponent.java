/*
 * Dagger component for Ctw3DrinkWaterHistoryActivity, binding the activity as its contract View
 * and drawing other objects from the module and AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.Ctw3DrinkWaterHistoryActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.Ctw3DrinkWaterHistoryContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.module.Ctw3DrinkWaterHistoryModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = Ctw3DrinkWaterHistoryModule.class, dependencies = AppComponent.class)
public interface Ctw3DrinkWaterHistoryComponent {
    void inject(Ctw3DrinkWaterHistoryActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The view given here is the instance every binding needing
         * Ctw3DrinkWaterHistoryContract.View receives.
         */
        @BindsInstance
        Builder view(Ctw3DrinkWaterHistoryContract.View view);

        Builder appComponent(AppComponent appComponent);

        Ctw3DrinkWaterHistoryComponent build();
    }
}
