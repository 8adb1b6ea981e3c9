/*
 * Dagger component that injects RemindSettingActivity at activity scope. Its Builder takes the
 * View instance through @BindsInstance and the AppComponent dependency, and build() needs both
 * before it returns the component.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.RemindSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.RemindSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.RemindSettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = RemindSettingModule.class, dependencies = AppComponent.class)
public interface RemindSettingComponent {
    void inject(RemindSettingActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(RemindSettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        RemindSettingComponent build();
    }
}
