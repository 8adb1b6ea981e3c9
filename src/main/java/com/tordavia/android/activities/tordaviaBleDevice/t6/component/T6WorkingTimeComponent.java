/*
 * Dagger component for T6WorkingTimeActivity, merging T6WorkingTimeModule with the bindings from
 * AppComponent and the bound view instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6WorkingTimeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6WorkingTimeContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6WorkingTimeModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T6WorkingTimeModule.class, dependencies = AppComponent.class)
public interface T6WorkingTimeComponent {
    void inject(T6WorkingTimeActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T6WorkingTimeContract.View view);

        /**
         * Required before build(), which throws IllegalStateException if it was not called. The
         * instance given here is the source for every binding taken from AppComponent.
         */
        Builder appComponent(AppComponent appComponent);

        T6WorkingTimeComponent build();
    }
}
