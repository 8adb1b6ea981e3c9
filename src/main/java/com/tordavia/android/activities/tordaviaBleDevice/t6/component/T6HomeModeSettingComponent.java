/*
 * Wires T6HomeModeSettingModule together with AppComponent's exported bindings into a Dagger graph
 * for T6HomeModeSettingActivity and injects the activity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6HomeModeSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6HomeModeSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6HomeModeSettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T6HomeModeSettingModule.class, dependencies = AppComponent.class)
public interface T6HomeModeSettingComponent {
    void inject(T6HomeModeSettingActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T6HomeModeSettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Returns a new component on each call.
         */
        T6HomeModeSettingComponent build();
    }
}
