/*
 * Dagger component for T6TagSettingActivity, assembled from T6TagSettingModule, the AppComponent
 * dependency and the view instance bound by the builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6TagSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6TagSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6TagSettingModule;

import dagger.BindsInstance;
import dagger.Component;

/**
 * Activity-scoped bindings are cached per component, so a new build() for each activity instance
 * gives fresh ones.
 */
@ActivityScope
@Component(modules = T6TagSettingModule.class, dependencies = AppComponent.class)
public interface T6TagSettingComponent {
    void inject(T6TagSettingActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T6TagSettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        T6TagSettingComponent build();
    }
}
