/*
 * Dagger component behind T3EditTimerActivity; its builder collects the view and AppComponent, and
 * inject() fills the activity's @Inject fields using T3EditTimerModule.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.T3EditTimerActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3EditTimerContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.T3EditTimerModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T3EditTimerModule.class, dependencies = AppComponent.class)
public interface T3EditTimerComponent {
    void inject(T3EditTimerActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds this exact view object for any binding in the graph that asks for
         * T3EditTimerContract.View.
         */
        @BindsInstance
        Builder view(T3EditTimerContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Throws if either setter was skipped.
         */
        T3EditTimerComponent build();
    }
}
