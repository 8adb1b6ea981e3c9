/*
 * Dagger component, scoped to the activity, that injects DeviceFeedPlanActivity using
 * DeviceFeedPlanModule and the app-wide AppComponent.
 */
package com.tordavia.android.activities.device.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.device.DeviceFeedPlanActivity;
import com.tordavia.android.activities.device.contract.DeviceFeedPlanContract;
import com.tordavia.android.activities.device.module.DeviceFeedPlanModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = DeviceFeedPlanModule.class, dependencies = AppComponent.class)
public interface DeviceFeedPlanComponent {
    void inject(DeviceFeedPlanActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Makes the given view injectable as DeviceFeedPlanContract.View within this component.
         */
        @BindsInstance
        Builder view(DeviceFeedPlanContract.View view);

        /**
         * Must be set before build, or the generated builder throws.
         */
        Builder appComponent(AppComponent appComponent);

        DeviceFeedPlanComponent build();
    }
}
