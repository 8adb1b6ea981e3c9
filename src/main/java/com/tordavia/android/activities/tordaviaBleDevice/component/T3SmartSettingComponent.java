/*
 * Dagger component that wires T3SmartSettingActivity, combining T3SmartSettingModule with the
 * shared AppComponent, and takes the screen's view as an instance bound at build time.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.T3SmartSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3SmartSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.T3SmartSettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T3SmartSettingModule.class, dependencies = AppComponent.class)
public interface T3SmartSettingComponent {
    void inject(T3SmartSettingActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Any binding that asks for T3SmartSettingContract.View gets exactly this object; passing
         * null fails inside Dagger's builder.
         */
        @BindsInstance
        Builder view(T3SmartSettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Call view and appComponent first, or the generated build() throws.
         */
        T3SmartSettingComponent build();
    }
}
