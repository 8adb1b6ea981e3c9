/*
 * Dagger component that injects CloudServiceFreeTrialActivity at activity scope, using bindings
 * from CloudServiceFreeTrialModule and the shared AppComponent.
 */
package com.tordavia.android.activities.cloudservice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cloudservice.CloudServiceFreeTrialActivity;
import com.tordavia.android.activities.cloudservice.contract.CloudServiceFreeTrialContract;
import com.tordavia.android.activities.cloudservice.module.CloudServiceFreeTrialModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = CloudServiceFreeTrialModule.class, dependencies = AppComponent.class)
public interface CloudServiceFreeTrialComponent {
    void inject(CloudServiceFreeTrialActivity activity);

    @Component.Builder
    interface Builder {

        /**
         * Puts the caller's view into the graph, so the module and presenter can depend on
         * CloudServiceFreeTrialContract.View.
         */
        @BindsInstance
        Builder view(CloudServiceFreeTrialContract.View view);

        /**
         * Must be set before build(), because AppComponent is a declared dependency.
         */
        Builder appComponent(AppComponent appComponent);

        CloudServiceFreeTrialComponent build();

    }
}
