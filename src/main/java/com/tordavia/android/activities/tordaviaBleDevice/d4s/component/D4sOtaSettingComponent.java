/*
 * Activity-scoped Dagger component for D4sOtaSettingActivity, fed by D4sOtaSettingModule and
 * AppComponent. Its builder binds the contract view instance directly, so the module does not have
 * to provide it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.D4sOtaSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sOtaSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.module.D4sOtaSettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = D4sOtaSettingModule.class, dependencies = AppComponent.class)
public interface D4sOtaSettingComponent {
    void inject(D4sOtaSettingActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(D4sOtaSettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        D4sOtaSettingComponent build();
    }
}
