/*
 * Dagger component providing the dependencies of T6SandGuideActivity through T6SandGuideModule and
 * AppComponent, with the view bound as an instance via the builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6SandGuideActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6SandGuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6SandGuideModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T6SandGuideModule.class, dependencies = AppComponent.class)
public interface T6SandGuideComponent {
    void inject(T6SandGuideActivity activity);

    /**
     * Each build() yields a separate component, so activity-scoped objects are not shared between
     * two built instances.
     */
    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T6SandGuideContract.View view);

        Builder appComponent(AppComponent appComponent);

        T6SandGuideComponent build();
    }
}
