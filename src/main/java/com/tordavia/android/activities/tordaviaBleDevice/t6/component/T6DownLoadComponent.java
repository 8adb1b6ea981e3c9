/*
 * Activity-scoped Dagger component that joins T6DownLoadModule with AppComponent for
 * T6DownLoadActivity, taking the view from the builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6DownLoadActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6DownLoadContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6DownLoadModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T6DownLoadModule.class, dependencies = AppComponent.class)
public interface T6DownLoadComponent {
    void inject(T6DownLoadActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T6DownLoadContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Throws IllegalStateException if view or appComponent was not set.
         */
        T6DownLoadComponent build();
    }
}
