/*
 * Fragment-scoped Dagger component that injects the video record list fragment, binding its
 * contract view through the builder and taking other objects from its module and AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shVideoRecordListFragment;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shVideoRecordListContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.module.D4shVideoRecordListModule;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = D4shVideoRecordListModule.class, dependencies = AppComponent.class)
public interface D4shVideoRecordListComponent {
    void inject(D4shVideoRecordListFragment fragment);

    @Component.Builder
    interface Builder {
        /**
         * Exposes the given view to the graph as D4shVideoRecordListContract.View; the argument
         * must not be null.
         */
        @BindsInstance
        Builder view(D4shVideoRecordListContract.View view);

        Builder appComponent(AppComponent appComponent);

        D4shVideoRecordListComponent build();
    }
}
