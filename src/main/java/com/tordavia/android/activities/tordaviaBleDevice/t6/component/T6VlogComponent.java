/*
 * Dagger component for T6VlogActivity that draws its graph from T6VlogModule and AppComponent,
 * with the screen's view bound as an instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6VlogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6VlogContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6VlogModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T6VlogModule.class, dependencies = AppComponent.class)
public interface T6VlogComponent {
    void inject(T6VlogActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T6VlogContract.View view);

        Builder appComponent(AppComponent appComponent);

        T6VlogComponent build();
    }
}
