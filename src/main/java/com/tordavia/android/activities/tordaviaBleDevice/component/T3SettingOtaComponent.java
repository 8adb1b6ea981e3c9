/*
 * Dagger component for T3SettingOtaActivity: set the view and AppComponent on the builder, call
 * build(), then inject() the activity to fill its @Inject fields from T3SettingOtaModule.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.T3SettingOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3SettingOtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.T3SettingOtaModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T3SettingOtaModule.class, dependencies = AppComponent.class)
public interface T3SettingOtaComponent {
    void inject(T3SettingOtaActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T3SettingOtaContract.View view);

        /**
         * Required dependency for app-wide objects.
         */
        Builder appComponent(AppComponent appComponent);

        /**
         * Rejects a builder missing view or appComponent with IllegalStateException.
         */
        T3SettingOtaComponent build();
    }
}
