/*
 * Dagger graph for AddDeviceActivity, built from AddDeviceModule plus the bindings AppComponent
 * exposes. The screen's View is bound as an instance through the builder. Build it once, then call
 * inject to fill the activity's fields.
 */
package com.tordavia.android.activities.home.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.home.AddDeviceActivity;
import com.tordavia.android.activities.home.contract.AddDeviceContract;
import com.tordavia.android.activities.home.module.AddDeviceModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = AddDeviceModule.class, dependencies = AppComponent.class)
public interface AddDeviceComponent {
    void inject(AddDeviceActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(AddDeviceContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * build() throws if view or appComponent was not set.
         */
        AddDeviceComponent build();
    }
}
