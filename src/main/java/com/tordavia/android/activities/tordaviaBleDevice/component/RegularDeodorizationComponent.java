/*
 * Wires RegularDeodorizationActivity through Dagger, joining RegularDeodorizationModule, the
 * AppComponent dependency and a builder-supplied view; objects scoped @ActivityScope are shared
 * only within one built component.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.RegularDeodorizationActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.RegularDeodorizationContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.RegularDeodorizationModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = RegularDeodorizationModule.class, dependencies = AppComponent.class)
public interface RegularDeodorizationComponent {
    void inject(RegularDeodorizationActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(RegularDeodorizationContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Throws IllegalStateException when view or appComponent was left unset.
         */
        RegularDeodorizationComponent build();
    }
}
