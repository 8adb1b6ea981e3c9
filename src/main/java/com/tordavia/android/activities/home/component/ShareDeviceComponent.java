/*
 * Dagger graph for ShareDeviceActivity, built from ShareDeviceModule and AppComponent. The builder
 * binds the screen's ShareDeviceContract.View as an instance, so any binding can receive that
 * view.
 */
package com.tordavia.android.activities.home.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.home.ShareDeviceActivity;
import com.tordavia.android.activities.home.contract.ShareDeviceContract;
import com.tordavia.android.activities.home.module.ShareDeviceModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = ShareDeviceModule.class, dependencies = AppComponent.class)
public interface ShareDeviceComponent {
    void inject(ShareDeviceActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(ShareDeviceContract.View view);

        Builder appComponent(AppComponent appComponent);

        /**
         * build() throws if view or appComponent was not set.
         */
        ShareDeviceComponent build();
    }
}
