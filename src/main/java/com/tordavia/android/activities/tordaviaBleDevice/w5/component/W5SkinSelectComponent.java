/*
 * Dagger component that injects a W5SkinSelectActivity from W5SkinSelectModule and AppComponent,
 * with the screen's view supplied through a custom builder rather than through a module
 * constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.w5.W5SkinSelectActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5SkinSelectContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.module.W5SkinSelectModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = W5SkinSelectModule.class, dependencies = AppComponent.class)
public interface W5SkinSelectComponent {
    void inject(W5SkinSelectActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * BindsInstance puts the given view straight into the graph; build() needs both it and
         * appComponent set first.
         */
        @BindsInstance
        Builder view(W5SkinSelectContract.View view);

        Builder appComponent(AppComponent appComponent);

        W5SkinSelectComponent build();
    }
}
