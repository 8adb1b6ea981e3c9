/*
 * Dagger component building the activity-scoped graph for T4SmartSettingActivity from
 * T4SmartSettingModule and AppComponent; its builder takes the screen's View instance so that
 * injected objects can receive it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4SmartSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4SmartSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4SmartSettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T4SmartSettingModule.class, dependencies = AppComponent.class)
public interface T4SmartSettingComponent {
    void inject(T4SmartSettingActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The bound view is served for every request of T4SmartSettingContract.View in this graph;
         * build() throws if it was never set.
         */
        @BindsInstance
        Builder view(T4SmartSettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        T4SmartSettingComponent build();
    }
}
