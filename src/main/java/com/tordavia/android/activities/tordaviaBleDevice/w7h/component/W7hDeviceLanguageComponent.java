/*
 * Dagger component that injects W7hDeviceLanguageActivity in activity scope, using
 * W7hDeviceLanguageModule and the dependencies AppComponent exposes. The builder binds the
 * language contract's view as an instance and must also be given the app component before build.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.W7hDeviceLanguageActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.contract.W7hDeviceLanguageContract;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.module.W7hDeviceLanguageModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = W7hDeviceLanguageModule.class, dependencies = AppComponent.class)
public interface W7hDeviceLanguageComponent {
    void inject(W7hDeviceLanguageActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(W7hDeviceLanguageContract.View view);

        Builder appComponent(AppComponent appComponent);

        W7hDeviceLanguageComponent build();
    }
}
