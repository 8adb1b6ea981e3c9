/*
 * Dagger component that builds the activity-scoped graph for T3SettingShareActivity from
 * T3SettingShareModule and the app-wide AppComponent, with the screen's view supplied when the
 * graph is built.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.T3SettingShareActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3SettingShareContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.T3SettingShareModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T3SettingShareModule.class, dependencies = AppComponent.class)
public interface T3SettingShareComponent {
    void inject(T3SettingShareActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Puts the given view into the graph, so any binding that needs
         * T3SettingShareContract.View receives this instance; Dagger rejects a null here.
         */
        @BindsInstance
        Builder view(T3SettingShareContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Dagger's generated build() throws if view or appComponent was not set beforehand.
         */
        T3SettingShareComponent build();
    }
}
