/*
 * Dagger component for CTW3SettingActivity: the Builder takes the view and AppComponent, and
 * inject fills the activity's fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.CTW3SettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.module.CTW3SettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = CTW3SettingModule.class, dependencies = AppComponent.class)
public interface CTW3SettingComponent {
    void inject(CTW3SettingActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(CTW3SettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        CTW3SettingComponent build();
    }
}
