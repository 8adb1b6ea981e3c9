/*
 * Dagger component that injects K2EditTimerActivity from K2EditTimerModule, AppComponent and the
 * builder-bound View.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.K2EditTimerActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2EditTimerContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.K2EditTimerModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = K2EditTimerModule.class, dependencies = AppComponent.class)
public interface K2EditTimerComponent {
    void inject(K2EditTimerActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The same View instance reaches every binding in the graph that asks for it; null throws
         * NullPointerException here.
         */
        @BindsInstance
        Builder view(K2EditTimerContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Throws IllegalStateException if a setter was skipped.
         */
        K2EditTimerComponent build();
    }
}
