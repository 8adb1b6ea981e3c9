/*
 * Dagger component for D3SettingOtaActivity that merges D3SettingOtaModule with the app-wide
 * AppComponent and binds the activity's view through its builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d3.D3SettingOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.D3SettingOtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.module.D3SettingOtaModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = D3SettingOtaModule.class, dependencies = AppComponent.class)
public interface D3SettingOtaComponent {
    /**
     * ActivityScope bindings are created once per component, so building a new component yields
     * new scoped instances for the injected activity.
     */
    void inject(D3SettingOtaActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(D3SettingOtaContract.View view);

        Builder appComponent(AppComponent appComponent);

        D3SettingOtaComponent build();
    }
}
