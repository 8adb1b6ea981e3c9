/*
 * Dagger component that injects K2DeodorantActivity from K2DeodorantModule, AppComponent and the
 * View passed to its builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.K2DeodorantActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2DeodorantContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.K2DeodorantModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = K2DeodorantModule.class, dependencies = AppComponent.class)
public interface K2DeodorantComponent {
    void inject(K2DeodorantActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(K2DeodorantContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Needs view and appComponent set first.
         */
        K2DeodorantComponent build();
    }
}
