/*
 * Activity-scoped Dagger component that injects the privacy setting activity, with the contract
 * view bound by the builder and the rest taken from its module and AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shPrivacySettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shPrivacySettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.module.D4shPrivacySettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = D4shPrivacySettingModule.class, dependencies = AppComponent.class)
public interface D4shPrivacySettingComponent {
    void inject(D4shPrivacySettingActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(D4shPrivacySettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Throws IllegalStateException when view or appComponent has not been set, rather than
         * producing a partial graph.
         */
        D4shPrivacySettingComponent build();
    }
}
