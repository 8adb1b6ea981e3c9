/*
 * Dagger component for RegularCleanSettingActivity; callers set the view and AppComponent on the
 * builder, build it, and call inject() with the activity to receive objects from
 * RegularCleanSettingModule.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.RegularCleanSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.RegularCleanSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.RegularCleanSettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = RegularCleanSettingModule.class, dependencies = AppComponent.class)
public interface RegularCleanSettingComponent {
    void inject(RegularCleanSettingActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Makes RegularCleanSettingContract.View available to any binding in this graph that
         * requests it.
         */
        @BindsInstance
        Builder view(RegularCleanSettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        RegularCleanSettingComponent build();
    }
}
