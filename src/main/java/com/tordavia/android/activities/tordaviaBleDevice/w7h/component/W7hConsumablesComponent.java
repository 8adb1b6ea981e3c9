/*
 * Activity-scoped Dagger component for W7hConsumablesActivity that draws on W7hConsumablesModule
 * and AppComponent. The builder binds the consumables view as an instance the module can use, and
 * takes the app component; inject then fills the activity's fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.W7hConsumablesActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.contract.W7hConsumablesContract;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.module.W7hConsumablesModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = W7hConsumablesModule.class, dependencies = AppComponent.class)
public interface W7hConsumablesComponent {
    void inject(W7hConsumablesActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(W7hConsumablesContract.View view);

        Builder appComponent(AppComponent appComponent);

        W7hConsumablesComponent build();
    }
}
