/*
 * Dagger component for T6RegularCleanSettingActivity, combining T6RegularCleanSettingModule with
 * the bindings AppComponent exports and the view given to the builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6RegularCleanSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6RegularCleanSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6RegularCleanSettingModule;

import dagger.BindsInstance;
import dagger.Component;

/**
 * AppComponent is a component dependency, so only what it exposes through provision methods is
 * visible here, not its whole graph.
 */
@ActivityScope
@Component(modules = T6RegularCleanSettingModule.class, dependencies = AppComponent.class)
public interface T6RegularCleanSettingComponent {
    void inject(T6RegularCleanSettingActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T6RegularCleanSettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        T6RegularCleanSettingComponent build();
    }
}
