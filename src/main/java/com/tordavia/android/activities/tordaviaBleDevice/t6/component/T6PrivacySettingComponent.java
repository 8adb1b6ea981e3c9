/*
 * Dagger component for T6PrivacySettingActivity whose graph draws on T6PrivacySettingModule and
 * AppComponent. The view passed to the builder becomes injectable as
 * T6PrivacySettingContract.View.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6PrivacySettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6PrivacySettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6PrivacySettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T6PrivacySettingModule.class, dependencies = AppComponent.class)
public interface T6PrivacySettingComponent {
    void inject(T6PrivacySettingActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T6PrivacySettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        T6PrivacySettingComponent build();
    }
}
