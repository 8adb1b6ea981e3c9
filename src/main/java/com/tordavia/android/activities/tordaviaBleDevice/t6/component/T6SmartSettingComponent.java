/*
 * Dagger component wiring T6SmartSettingActivity to T6SmartSettingModule and the bindings
 * AppComponent exposes, with the view bound through the builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6SmartSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6SmartSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6SmartSettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T6SmartSettingModule.class, dependencies = AppComponent.class)
public interface T6SmartSettingComponent {
    void inject(T6SmartSettingActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T6SmartSettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        T6SmartSettingComponent build();
    }
}
