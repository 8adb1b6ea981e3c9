/*
 * Dagger component, scoped to the fragment, that injects DeviceFeedFragment from DeviceFeedModule
 * and the app-wide AppComponent.
 */
package com.tordavia.android.activities.device.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.tordavia.android.activities.device.DeviceFeedFragment;
import com.tordavia.android.activities.device.contract.DeviceFeedContract;
import com.tordavia.android.activities.device.module.DeviceFeedModule;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = DeviceFeedModule.class, dependencies = AppComponent.class)
public interface DeviceFeedComponent {
    void inject(DeviceFeedFragment fragment);

    @Component.Builder
    interface Builder {
        /**
         * Binds the given view so it can be injected as DeviceFeedContract.View in this component.
         */
        @BindsInstance
        Builder view(DeviceFeedContract.View view);

        /**
         * Required: build throws if this dependency is not set.
         */
        Builder appComponent(AppComponent appComponent);

        DeviceFeedComponent build();
    }
}
