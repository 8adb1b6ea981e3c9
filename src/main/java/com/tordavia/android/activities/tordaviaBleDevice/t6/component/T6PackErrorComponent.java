/*
 * Dagger component that supplies T6PackErrorActivity with objects from T6PackErrorModule and from
 * whatever AppComponent exposes. The activity's view is handed in through the builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6PackErrorActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6PackErrorContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6PackErrorModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T6PackErrorModule.class, dependencies = AppComponent.class)
public interface T6PackErrorComponent {
    void inject(T6PackErrorActivity activity);

    /**
     * build() needs both view() and appComponent() to have been called first. The generated
     * builder throws IllegalStateException when either was skipped.
     */
    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T6PackErrorContract.View view);

        Builder appComponent(AppComponent appComponent);

        T6PackErrorComponent build();
    }
}
