/*
 * Activity-scoped Dagger component for the setting share screen; the builder binds the contract
 * view and AppComponent, and inject() fills the activity from the resulting graph.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shSettingShareActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shSettingShareContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.module.D4shSettingShareModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = D4shSettingShareModule.class, dependencies = AppComponent.class)
public interface D4shSettingShareComponent {
    void inject(D4shSettingShareActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(D4shSettingShareContract.View view);

        Builder appComponent(AppComponent appComponent);

        D4shSettingShareComponent build();
    }
}
