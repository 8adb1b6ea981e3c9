/*
 * Dagger component for UseInstructionActivity that joins UseInstructionModule with AppComponent
 * and binds the screen's view instance when the graph is created.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.UseInstructionActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.UseInstructionContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.UseInstructionModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = UseInstructionModule.class, dependencies = AppComponent.class)
public interface UseInstructionComponent {
    void inject(UseInstructionActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Bindings that depend on UseInstructionContract.View resolve to this instance; a null
         * argument is refused by Dagger.
         */
        @BindsInstance
        Builder view(UseInstructionContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * The generated build() throws if either view or appComponent is missing.
         */
        UseInstructionComponent build();
    }
}
