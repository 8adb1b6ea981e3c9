/*
 * Builds the Dagger graph behind K2SettingActivity, combining K2SettingModule with the objects
 * AppComponent exports and the view given to the builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.K2SettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.K2SettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = K2SettingModule.class, dependencies = AppComponent.class)
public interface K2SettingComponent {
    void inject(K2SettingActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(K2SettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Each call creates a fresh graph.
         */
        K2SettingComponent build();
    }
}
