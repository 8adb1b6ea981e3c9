/*
 * Dagger component supplying T6SettingShareActivity from T6SettingShareModule and the AppComponent
 * dependency, with the view given as a bound instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6SettingShareActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6SettingShareContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.module.T6SettingShareModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T6SettingShareModule.class, dependencies = AppComponent.class)
public interface T6SettingShareComponent {
    void inject(T6SettingShareActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T6SettingShareContract.View view);

        Builder appComponent(AppComponent appComponent);

        T6SettingShareComponent build();
    }
}
