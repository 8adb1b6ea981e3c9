/*
 * Dagger component for CTW3DoNotDisturbSettingActivity: the Builder collects the view and the
 * AppComponent, and build() yields the graph whose inject call fills the activity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.CTW3DoNotDisturbSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3DoNotDisturbSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.module.CTW3DoNotDisturbSettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = CTW3DoNotDisturbSettingModule.class, dependencies = AppComponent.class)
public interface CTW3DoNotDisturbSettingComponent {
    void inject(CTW3DoNotDisturbSettingActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(CTW3DoNotDisturbSettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        CTW3DoNotDisturbSettingComponent build();
    }
}
