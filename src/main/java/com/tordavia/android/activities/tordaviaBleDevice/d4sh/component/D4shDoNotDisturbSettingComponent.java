/*
 * Activity-scoped Dagger component for the do-not-disturb setting screen, joining the contract
 * view passed to the builder, its module and AppComponent into one graph for the activity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shDoNotDisturbSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shDoNotDisturbSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.module.D4shDoNotDisturbSettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = D4shDoNotDisturbSettingModule.class, dependencies = AppComponent.class)
public interface D4shDoNotDisturbSettingComponent {
    /**
     * Fills the activity's injected fields and methods, including those declared in its
     * superclasses; it must run before any of them are read.
     */
    void inject(D4shDoNotDisturbSettingActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(D4shDoNotDisturbSettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        D4shDoNotDisturbSettingComponent build();
    }
}
