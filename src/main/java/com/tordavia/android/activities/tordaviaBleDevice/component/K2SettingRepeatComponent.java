/*
 * Injects K2SettingRepeatActivity through Dagger; a caller builds this component with the view and
 * AppComponent, then calls inject() so the activity's @Inject fields receive objects from
 * K2SettingRepeatModule.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.K2SettingRepeatActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2SettingRepeatContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.K2SettingRepeatModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = K2SettingRepeatModule.class, dependencies = AppComponent.class)
public interface K2SettingRepeatComponent {
    void inject(K2SettingRepeatActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(K2SettingRepeatContract.View view);

        Builder appComponent(AppComponent appComponent);

        K2SettingRepeatComponent build();
    }
}
