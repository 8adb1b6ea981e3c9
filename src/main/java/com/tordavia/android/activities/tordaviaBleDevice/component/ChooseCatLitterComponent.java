/*
 * Dagger component that injects ChooseCatLitterFragment from ChooseCatLitterModule, AppComponent
 * and the bound View, under @FragmentScope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.tordavia.android.activities.tordaviaBleDevice.ChooseCatLitterFragment;
import com.tordavia.android.activities.tordaviaBleDevice.contract.ChooseCatLitterContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.ChooseCatLitterModule;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = ChooseCatLitterModule.class, dependencies = AppComponent.class)
public interface ChooseCatLitterComponent {
    void inject(ChooseCatLitterFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(ChooseCatLitterContract.View view);

        /**
         * Required before build(); exposes only AppComponent's provision methods.
         */
        Builder appComponent(AppComponent appComponent);

        ChooseCatLitterComponent build();
    }
}
