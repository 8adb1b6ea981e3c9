/*
 * Dagger component for T6DeviceLanguageActivity that combines T6DeviceLanguageModule and the
 * bindings AppComponent exports, with the view supplied to the builder as an instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6DeviceLanguageActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6DeviceLanguageContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6DeviceLanguageModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T6DeviceLanguageModule.class, dependencies = AppComponent.class)
public interface T6DeviceLanguageComponent {
    /**
     * Must run before the activity reads any injected field, since those stay null until then.
     */
    void inject(T6DeviceLanguageActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T6DeviceLanguageContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Returns a new component on each call.
         */
        T6DeviceLanguageComponent build();
    }
}
