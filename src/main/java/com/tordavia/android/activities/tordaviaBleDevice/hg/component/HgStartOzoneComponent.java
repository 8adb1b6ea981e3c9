/*
 * Dagger component, scoped to one activity, that combines app-wide bindings from AppComponent with
 * HgStartOzoneModule and takes the screen's View from its builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.hg.HgStartOzoneActivity;
import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgStartOzoneContract;
import com.tordavia.android.activities.tordaviaBleDevice.hg.module.HgStartOzoneModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = HgStartOzoneModule.class, dependencies = AppComponent.class)
public interface HgStartOzoneComponent {
    void inject(HgStartOzoneActivity activity);

    /**
     * view binds the given instance directly into the graph. Dagger's build throws
     * IllegalStateException unless both view and appComponent were set.
     */
    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(HgStartOzoneContract.View view);

        Builder appComponent(AppComponent appComponent);

        HgStartOzoneComponent build();
    }
}
