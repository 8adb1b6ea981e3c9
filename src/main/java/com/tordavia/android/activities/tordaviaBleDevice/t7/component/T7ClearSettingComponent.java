/*
 * Builds the Dagger graph for the clear-setting activity. The builder receives the activity's View
 * and the app-wide AppComponent, and build() creates the component. inject() then fills the
 * activity's @Inject members from T7ClearSettingModule and from the bindings the AppComponent
 * exposes.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t7.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t7.T7ClearSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t7.contract.T7ClearSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t7.module.T7ClearSettingModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T7ClearSettingModule.class, dependencies = AppComponent.class)
public interface T7ClearSettingComponent {
    void inject(T7ClearSettingActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T7ClearSettingContract.View view);

        /**
         * Must be called before build(), because Dagger's generated build() throws when a
         * component dependency has not been set.
         */
        Builder appComponent(AppComponent appComponent);

        T7ClearSettingComponent build();
    }
}
