/*
 * Builds the Dagger graph for T6LearnMoreActivity from T6LearnMoreModule and the bindings
 * AppComponent exports, with the view supplied through the builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6LearnMoreActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6LearnMoreContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6LearnMoreModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T6LearnMoreModule.class, dependencies = AppComponent.class)
public interface T6LearnMoreComponent {
    void inject(T6LearnMoreActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T6LearnMoreContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Each call creates a separate component.
         */
        T6LearnMoreComponent build();
    }
}
