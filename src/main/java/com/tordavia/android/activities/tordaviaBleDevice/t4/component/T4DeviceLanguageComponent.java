/*
 * Dagger component for T4DeviceLanguageActivity at activity scope. Its declared Builder binds the
 * View instance with @BindsInstance and takes AppComponent as a dependency. build() fails unless
 * both were given, and inject() then fills the activity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4DeviceLanguageActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4DeviceLanguageContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4DeviceLanguageModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T4DeviceLanguageModule.class, dependencies = AppComponent.class)
public interface T4DeviceLanguageComponent {
    void inject(T4DeviceLanguageActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T4DeviceLanguageContract.View view);

        Builder appComponent(AppComponent appComponent);

        T4DeviceLanguageComponent build();
    }
}
