/*
 * Creates the Dagger graph for T6DoNotDisturbSettingActivity from T6DoNotDisturbSettingModule and
 * AppComponent; the builder binds the contract view, and inject fills the activity's @Inject
 * fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6DoNotDisturbSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6DoNotDisturbSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6DoNotDisturbSettingModule;

import dagger.BindsInstance;
import dagger.Component;

/**
 * Module bindings with this scope get one instance per component built here.
 */
@ActivityScope
@Component(modules = T6DoNotDisturbSettingModule.class, dependencies = AppComponent.class)
public interface T6DoNotDisturbSettingComponent {
    void inject(T6DoNotDisturbSettingActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * A null view is refused by the generated setter with NullPointerException.
         */
        @BindsInstance
        Builder view(T6DoNotDisturbSettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        T6DoNotDisturbSettingComponent build();
    }
}
