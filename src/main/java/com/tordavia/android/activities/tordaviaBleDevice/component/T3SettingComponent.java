/*
 * Dagger component for T3SettingActivity; the builder takes T3SettingContract.View and
 * AppComponent, and inject() then assigns the activity's @Inject fields from T3SettingModule.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.T3SettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.T3SettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T3SettingModule.class, dependencies = AppComponent.class)
public interface T3SettingComponent {
    /**
     * Call after build() with the activity.
     */
    void inject(T3SettingActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T3SettingContract.View view);

        /**
         * Supplies the app-wide provisions; build() throws if it was never called.
         */
        Builder appComponent(AppComponent appComponent);

        T3SettingComponent build();
    }
}
