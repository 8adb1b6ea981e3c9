/*
 * Dagger graph for T3DeviceLanguageActivity: the builder takes the contract view and AppComponent,
 * build() creates the component, and inject() gives the activity objects from
 * T3DeviceLanguageModule.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.T3DeviceLanguageActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3DeviceLanguageContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.T3DeviceLanguageModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = T3DeviceLanguageModule.class, dependencies = AppComponent.class)
public interface T3DeviceLanguageComponent {
    /**
     * Call after build() with the activity to inject.
     */
    void inject(T3DeviceLanguageActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(T3DeviceLanguageContract.View view);

        /**
         * Must be set before build(), which otherwise throws.
         */
        Builder appComponent(AppComponent appComponent);

        T3DeviceLanguageComponent build();
    }
}
