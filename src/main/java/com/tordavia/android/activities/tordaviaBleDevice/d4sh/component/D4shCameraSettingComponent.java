/*
 * Dagger component that injects D4shCameraSettingActivity, in activity scope, from
 * D4shCameraSettingModule and the dependencies exposed by AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shCameraSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shCameraSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.module.D4shCameraSettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = D4shCameraSettingModule.class, dependencies = AppComponent.class)
public interface D4shCameraSettingComponent {
    void inject(D4shCameraSettingActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binds the activity's view so the module can provide objects needing it; null throws at
         * build time.
         */
        @BindsInstance
        Builder view(D4shCameraSettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Fails unless the view and appComponent were both set.
         */
        D4shCameraSettingComponent build();
    }
}
