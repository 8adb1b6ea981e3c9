/*
 * Dagger component that injects W7hChangeWaterSettingActivity in activity scope, with bindings
 * from DrankWaterSettingModule and from AppComponent. Its builder takes the view as a bound
 * instance, so the module's providers can receive it. It also needs the app component before
 * build.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.W7hChangeWaterSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.contract.DrankWaterSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.module.DrankWaterSettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = DrankWaterSettingModule.class, dependencies = AppComponent.class)
public interface DrankWaterSettingComponent {
    void inject(W7hChangeWaterSettingActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(DrankWaterSettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        DrankWaterSettingComponent build();
    }
}
