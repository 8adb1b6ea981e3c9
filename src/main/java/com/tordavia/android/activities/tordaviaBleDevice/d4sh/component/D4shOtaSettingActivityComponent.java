/*
 * Activity-scoped Dagger component that injects D4shOtaSettingActivityActivity, drawing on its
 * module, AppComponent and the contract view handed to the builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shOtaSettingActivityActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shOtaSettingActivityContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.module.D4shOtaSettingActivityModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = D4shOtaSettingActivityModule.class, dependencies = AppComponent.class)
public interface D4shOtaSettingActivityComponent {
    void inject(D4shOtaSettingActivityActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(D4shOtaSettingActivityContract.View view);

        /**
         * The builder has no setter for the module, so Dagger must create
         * D4shOtaSettingActivityModule itself; the module therefore needs a visible no-argument
         * constructor or only static or abstract bindings.
         */
        Builder appComponent(AppComponent appComponent);

        D4shOtaSettingActivityComponent build();
    }
}
