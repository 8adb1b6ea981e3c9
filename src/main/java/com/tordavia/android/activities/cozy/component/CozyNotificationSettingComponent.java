/*
 * Dagger component for CozyNotificationSettingActivity whose custom Builder binds the screen's
 * View straight into the graph, so CozyNotificationSettingModule does not have to supply it.
 */
package com.tordavia.android.activities.cozy.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.cozy.CozyNotificationSettingActivity;
import com.tordavia.android.activities.cozy.contract.CozyNotificationSettingContract;
import com.tordavia.android.activities.cozy.module.CozyNotificationSettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = CozyNotificationSettingModule.class, dependencies = AppComponent.class)
public interface CozyNotificationSettingComponent {
    void inject(CozyNotificationSettingActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(CozyNotificationSettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        CozyNotificationSettingComponent build();
    }
}
