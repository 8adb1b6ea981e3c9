/*
 * Dagger graph for T3RegularCleanRepeatActivity: T3RegularCleanRepeatModule, AppComponent and the
 * builder's view together supply the activity's @Inject fields when inject() is called after
 * build().
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.T3RegularCleanRepeatActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3RegularCleanRepeatContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.T3RegularCleanRepeatModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T3RegularCleanRepeatModule.class, dependencies = AppComponent.class)
public interface T3RegularCleanRepeatComponent {
    void inject(T3RegularCleanRepeatActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Lets any binding in the graph depend on this exact view instance.
         */
        @BindsInstance
        Builder view(T3RegularCleanRepeatContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Throws when view or appComponent is missing.
         */
        T3RegularCleanRepeatComponent build();
    }
}
