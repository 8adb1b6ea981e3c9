/*
 * Dagger component, scoped to one activity, that combines app-wide bindings from AppComponent with
 * HgFinishOzoneModule and takes the screen's View from its builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.hg.HgFinishOzoneActivity;
import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgFinishOzoneContract;
import com.tordavia.android.activities.tordaviaBleDevice.hg.module.HgFinishOzoneModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = HgFinishOzoneModule.class, dependencies = AppComponent.class)
public interface HgFinishOzoneComponent {
    void inject(HgFinishOzoneActivity activity);

    /**
     * view binds the given instance directly into the graph. Dagger's build throws
     * IllegalStateException unless both view and appComponent were set.
     */
    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(HgFinishOzoneContract.View view);

        Builder appComponent(AppComponent appComponent);

        HgFinishOzoneComponent build();
    }
}
