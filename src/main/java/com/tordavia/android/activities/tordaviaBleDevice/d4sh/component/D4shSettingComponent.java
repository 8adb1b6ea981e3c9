/*
 * Activity-scoped Dagger component that injects the setting activity from the contract view bound
 * in its builder, its module and AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.module.D4shSettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = D4shSettingModule.class, dependencies = AppComponent.class)
public interface D4shSettingComponent {
    void inject(D4shSettingActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(D4shSettingContract.View view);

        /**
         * Only bindings that AppComponent exposes through provision methods can be injected from
         * it; anything else must come from D4shSettingModule or from the bound view.
         */
        Builder appComponent(AppComponent appComponent);

        D4shSettingComponent build();
    }
}
