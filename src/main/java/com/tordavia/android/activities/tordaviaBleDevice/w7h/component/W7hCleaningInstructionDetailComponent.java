/*
 * Dagger component that injects W7hCleaningInstructionDetailActivity in activity scope, combining
 * W7hCleaningInstructionDetailModule with what AppComponent exposes. Its builder needs the detail
 * contract's view, bound directly as an instance for the module, and the app component; build
 * fails if either is left out.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.W7hCleaningInstructionDetailActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.contract.W7hCleaningInstructionDetailContract;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.module.W7hCleaningInstructionDetailModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = W7hCleaningInstructionDetailModule.class, dependencies = AppComponent.class)
public interface W7hCleaningInstructionDetailComponent {
    void inject(W7hCleaningInstructionDetailActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(W7hCleaningInstructionDetailContract.View view);

        Builder appComponent(AppComponent appComponent);

        W7hCleaningInstructionDetailComponent build();
    }
}
