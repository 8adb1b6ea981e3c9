/*
 * Dagger component that builds the activity-scoped graph for T4OtaSettingActivity from
 * T4OtaSettingModule and the bindings AppComponent exposes; its builder takes the screen's View
 * instance directly rather than through a module.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4OtaSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4OtaSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4OtaSettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T4OtaSettingModule.class, dependencies = AppComponent.class)
public interface T4OtaSettingComponent {
    void inject(T4OtaSettingActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds the passed view into the graph; Dagger's generated build() throws if this or
         * appComponent was never set.
         */
        @BindsInstance
        Builder view(T4OtaSettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        T4OtaSettingComponent build();
    }
}
