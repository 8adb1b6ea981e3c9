/*
 * Wires Dagger for the live video list fragment. The View passed to the builder is bound as an
 * instance, AppComponent supplies shared bindings, and inject() fills the fragment's @Inject
 * members.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t7.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.tordavia.android.activities.tordaviaBleDevice.t7.T7LiveVideoListFragment;
import com.tordavia.android.activities.tordaviaBleDevice.t7.contract.T7LiveVideoListContract;
import com.tordavia.android.activities.tordaviaBleDevice.t7.module.T7LiveVideoListModule;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = T7LiveVideoListModule.class, dependencies = AppComponent.class)
public interface T7LiveVideoListComponent {
    void inject(T7LiveVideoListFragment fragment);

    @Component.Builder
    interface Builder {
        /**
         * The View is the only instance handed in at build time; every other object comes from the
         * module or from the AppComponent dependency.
         */
        @BindsInstance
        Builder view(T7LiveVideoListContract.View view);

        Builder appComponent(AppComponent appComponent);

        T7LiveVideoListComponent build();
    }
}
