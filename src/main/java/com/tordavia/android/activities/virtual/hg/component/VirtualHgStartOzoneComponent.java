/*
 * Activity-scoped Dagger component for VirtualHgStartOzoneActivity, built from its module and the
 * app component, with the screen's view bound in through its builder.
 */
package com.tordavia.android.activities.virtual.hg.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.virtual.hg.VirtualHgStartOzoneActivity;
import com.tordavia.android.activities.virtual.hg.contract.VirtualHgStartOzoneContract;
import com.tordavia.android.activities.virtual.hg.module.VirtualHgStartOzoneModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = VirtualHgStartOzoneModule.class, dependencies = AppComponent.class)
public interface VirtualHgStartOzoneComponent {
    void inject(VirtualHgStartOzoneActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Puts the given view into the graph, so anything built here can receive it.
         */
        @BindsInstance
        Builder view(VirtualHgStartOzoneContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Dagger's build fails unless both the view and the app component were set.
         */
        VirtualHgStartOzoneComponent build();
    }
}
