/*
 * Dagger component for T6OtaSettingActivity that combines T6OtaSettingModule and AppComponent,
 * with the contract view bound from the builder.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6OtaSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6OtaSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6OtaSettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T6OtaSettingModule.class, dependencies = AppComponent.class)
public interface T6OtaSettingComponent {
    void inject(T6OtaSettingActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T6OtaSettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * Fails with IllegalStateException if either setter was skipped.
         */
        T6OtaSettingComponent build();
    }
}
