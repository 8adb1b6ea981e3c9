/*
 * Dagger component that injects ControlFoodGuideFragment, in fragment scope, from
 * ControlFoodGuideModule and the dependencies exposed by AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.ControlFoodGuideFragment;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.ControlFoodGuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.module.ControlFoodGuideModule;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = ControlFoodGuideModule.class, dependencies = AppComponent.class)
public interface ControlFoodGuideComponent {
    void inject(ControlFoodGuideFragment fragment);

    @Component.Builder
    interface Builder {
        /**
         * Binds the fragment's view for the module's provisions; Dagger rejects a null here.
         */
        @BindsInstance
        Builder view(ControlFoodGuideContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Throws unless both the view and appComponent were given.
         */
        ControlFoodGuideComponent build();
    }
}
