/*
 * Dagger component that injects T6SettingActivity using T6SettingModule, the bindings AppComponent
 * exposes, and the view the builder receives.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6SettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6SettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T6SettingModule.class, dependencies = AppComponent.class)
public interface T6SettingComponent {
    void inject(T6SettingActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T6SettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        T6SettingComponent build();
    }
}
