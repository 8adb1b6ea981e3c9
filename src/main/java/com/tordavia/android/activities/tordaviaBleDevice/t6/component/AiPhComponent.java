/*
 * Dagger component for AiPhActivity. It depends on AppComponent, receives the AiPhContract view
 * through the builder before build, and injects the activity using AiPhModule in activity scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.AiPhActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.AiPhContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.AiPhModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = AiPhModule.class, dependencies = AppComponent.class)
public interface AiPhComponent {
    void inject(AiPhActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(AiPhContract.View view);

        Builder appComponent(AppComponent appComponent);

        AiPhComponent build();
    }
}
