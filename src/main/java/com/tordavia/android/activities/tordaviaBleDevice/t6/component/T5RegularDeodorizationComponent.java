/*
 * Builds an activity-scoped Dagger graph for T5RegularDeodorizationActivity out of
 * T5RegularDeodorizationModule and AppComponent, with the contract view bound from the builder;
 * inject then populates the activity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T5RegularDeodorizationActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T5RegularDeodorizationContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T5RegularDeodorizationModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T5RegularDeodorizationModule.class, dependencies = AppComponent.class)
public interface T5RegularDeodorizationComponent {
    void inject(T5RegularDeodorizationActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T5RegularDeodorizationContract.View view);

        Builder appComponent(AppComponent appComponent);

        T5RegularDeodorizationComponent build();
    }
}
