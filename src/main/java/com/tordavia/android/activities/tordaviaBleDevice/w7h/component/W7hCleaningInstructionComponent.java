/*
 * Activity-scoped Dagger component that fills W7hCleaningInstructionActivity's injected fields
 * from W7hCleaningInstructionModule and from AppComponent. Before build, the builder must get the
 * contract view, bound as an instance the module can ask for, and the app component it depends on.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.W7hCleaningInstructionActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.contract.W7hCleaningInstructionContract;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.module.W7hCleaningInstructionModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = W7hCleaningInstructionModule.class, dependencies = AppComponent.class)
public interface W7hCleaningInstructionComponent {
    void inject(W7hCleaningInstructionActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(W7hCleaningInstructionContract.View view);

        Builder appComponent(AppComponent appComponent);

        W7hCleaningInstructionComponent build();
    }
}
