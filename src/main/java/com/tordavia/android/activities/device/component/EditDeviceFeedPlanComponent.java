/*
 * Wires the feed-plan editing activity. The Builder takes the view and AppComponent, build()
 * combines them with EditDeviceFeedPlanModule, and inject puts the results into the activity's
 * fields.
 */
package com.tordavia.android.activities.device.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.device.EditDeviceFeedPlanActivity;
import com.tordavia.android.activities.device.contract.EditDeviceFeedPlanContract;
import com.tordavia.android.activities.device.module.EditDeviceFeedPlanModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = EditDeviceFeedPlanModule.class, dependencies = AppComponent.class)
public interface EditDeviceFeedPlanComponent {
    void inject(EditDeviceFeedPlanActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Set both this and appComponent before build(), because a missing one makes build()
         * throw.
         */
        @BindsInstance
        Builder view(EditDeviceFeedPlanContract.View view);

        Builder appComponent(AppComponent appComponent);

        EditDeviceFeedPlanComponent build();
    }
}
