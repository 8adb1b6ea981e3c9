/*
 * Dagger component wiring T6LightSettingModule and AppComponent into an activity-scoped graph for
 * T6LightSettingActivity, binding the contract view and injecting the activity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6LightSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6LightSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6LightSettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T6LightSettingModule.class, dependencies = AppComponent.class)
public interface T6LightSettingComponent {
    void inject(T6LightSettingActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Lets module providers receive T6LightSettingContract.View as a parameter, resolved to
         * the instance given here.
         */
        @BindsInstance
        Builder view(T6LightSettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        T6LightSettingComponent build();
    }
}
