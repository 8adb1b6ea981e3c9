/*
 * Joins T6BasicSettingsModule with the bindings exported by AppComponent into a Dagger graph for
 * T6BasicSettingsActivity; the builder takes the view and the AppComponent, and inject fills the
 * activity's @Inject fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6BasicSettingsActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6BasicSettingsContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6BasicSettingsModule;

import dagger.BindsInstance;
import dagger.Component;

/**
 * Each call to build() yields a fresh component, so scoped objects are not shared between
 * components.
 */
@ActivityScope
@Component(modules = T6BasicSettingsModule.class, dependencies = AppComponent.class)
public interface T6BasicSettingsComponent {
    void inject(T6BasicSettingsActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T6BasicSettingsContract.View view);

        Builder appComponent(AppComponent appComponent);

        T6BasicSettingsComponent build();
    }
}
