/*
 * Dagger graph for PetColorSettingActivity: the builder takes the contract view and AppComponent,
 * build() creates the component, and inject() hands the activity objects from
 * PetColorSettingModule.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.PetColorSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.PetColorSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.PetColorSettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = PetColorSettingModule.class, dependencies = AppComponent.class)
public interface PetColorSettingComponent {
    void inject(PetColorSettingActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(PetColorSettingContract.View view);

        /**
         * Gives this graph access to the provision methods declared on AppComponent.
         */
        Builder appComponent(AppComponent appComponent);

        /**
         * Throws if either setter was skipped.
         */
        PetColorSettingComponent build();
    }
}
