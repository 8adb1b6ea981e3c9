/*
 * Builds the Dagger graph for T6EditTimerActivity from T6EditTimerModule and AppComponent, binding
 * the T6EditTimerContract.View passed to the builder, then injects the activity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6EditTimerActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6EditTimerContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6EditTimerModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T6EditTimerModule.class, dependencies = AppComponent.class)
public interface T6EditTimerComponent {
    void inject(T6EditTimerActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T6EditTimerContract.View view);

        /**
         * Required dependency: only what AppComponent exposes through its provision methods
         * reaches this graph.
         */
        Builder appComponent(AppComponent appComponent);

        T6EditTimerComponent build();
    }
}
