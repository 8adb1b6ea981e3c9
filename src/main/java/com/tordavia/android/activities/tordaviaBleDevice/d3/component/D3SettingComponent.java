/*
 * Dagger component that wires D3SettingActivity: D3SettingModule and AppComponent supply the
 * bindings, and the builder accepts the D3SettingContract.View instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d3.D3SettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.D3SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.module.D3SettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = D3SettingModule.class, dependencies = AppComponent.class)
public interface D3SettingComponent {
    /**
     * Performs members injection on the activity, and it works only on a component built with both
     * view and appComponent set.
     */
    void inject(D3SettingActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(D3SettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        D3SettingComponent build();
    }
}
