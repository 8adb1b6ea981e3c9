/*
 * Dagger component for CTW3LightSettingActivity: the Builder binds the view and sets the
 * AppComponent, and inject fills the activity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.CTW3LightSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3LightSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.module.CTW3LightSettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = CTW3LightSettingModule.class, dependencies = AppComponent.class)
public interface CTW3LightSettingComponent {
    void inject(CTW3LightSettingActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(CTW3LightSettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        CTW3LightSettingComponent build();
    }
}
