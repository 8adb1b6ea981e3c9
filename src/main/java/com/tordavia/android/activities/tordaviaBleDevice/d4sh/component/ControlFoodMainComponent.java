/*
 * Dagger component that injects ControlFoodMainFragment, in fragment scope, from
 * ControlFoodMainModule and the dependencies exposed by AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.ControlFoodMainFragment;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.ControlFoodMainContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.module.ControlFoodMainModule;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = ControlFoodMainModule.class, dependencies = AppComponent.class)
public interface ControlFoodMainComponent {
    void inject(ControlFoodMainFragment fragment);

    @Component.Builder
    interface Builder {
        /**
         * Binds the fragment's view for the module's provisions; Dagger rejects a null here.
         */
        @BindsInstance
        Builder view(ControlFoodMainContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Throws unless both the view and appComponent were given.
         */
        ControlFoodMainComponent build();
    }
}
