/*
 * Builds the Dagger graph for T6InitHomeModeActivity out of T6InitHomeModeModule and AppComponent,
 * binding the view from the builder, and injects the activity's fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6InitHomeModeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6InitHomeModeContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6InitHomeModeModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T6InitHomeModeModule.class, dependencies = AppComponent.class)
public interface T6InitHomeModeComponent {
    void inject(T6InitHomeModeActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Passing null here throws NullPointerException from the generated setter.
         */
        @BindsInstance
        Builder view(T6InitHomeModeContract.View view);

        /**
         * Must be set; without it build() throws IllegalStateException.
         */
        Builder appComponent(AppComponent appComponent);

        T6InitHomeModeComponent build();
    }
}
