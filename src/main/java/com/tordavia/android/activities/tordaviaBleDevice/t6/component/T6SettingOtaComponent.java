/*
 * Dagger component for T6SettingOtaActivity, built from T6SettingOtaModule plus AppComponent, with
 * the screen's view handed in through the builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6SettingOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6SettingOtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6SettingOtaModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T6SettingOtaModule.class, dependencies = AppComponent.class)
public interface T6SettingOtaComponent {
    void inject(T6SettingOtaActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Binding the view here lets the module and its injected objects receive
         * T6SettingOtaContract.View without any provider method for it.
         */
        @BindsInstance
        Builder view(T6SettingOtaContract.View view);

        Builder appComponent(AppComponent appComponent);

        T6SettingOtaComponent build();
    }
}
