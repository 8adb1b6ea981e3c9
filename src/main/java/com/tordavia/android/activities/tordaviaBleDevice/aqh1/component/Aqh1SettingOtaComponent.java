/*
 * Activity-scoped Dagger component for Aqh1SettingOtaActivity whose builder takes the contract
 * View as a bound instance instead of through a module constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.Aqh1SettingOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1SettingOtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.module.Aqh1SettingOtaModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = Aqh1SettingOtaModule.class, dependencies = AppComponent.class)
public interface Aqh1SettingOtaComponent {
    void inject(Aqh1SettingOtaActivity activity);

    /**
     * build() fails with IllegalStateException if view or appComponent was not set beforehand.
     */
    @Component.Builder
    interface Builder {
        /**
         * The view becomes injectable directly, so Aqh1SettingOtaModule need not hold it.
         */
        @BindsInstance
        Builder view(Aqh1SettingOtaContract.View view);

        Builder appComponent(AppComponent appComponent);

        Aqh1SettingOtaComponent build();
    }
}
