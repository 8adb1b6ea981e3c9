/*
 * Builds the object graph of the scan-help activity. A caller passes the activity's view and the
 * app-wide AppComponent to the Builder, and build() returns a component whose inject fills the
 * activity's fields.
 */
package com.tordavia.android.activities.device.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.device.DeviceScanHelpActivity;
import com.tordavia.android.activities.device.contract.DeviceScanHelpContract;
import com.tordavia.android.activities.device.module.DeviceScanHelpModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = DeviceScanHelpModule.class, dependencies = AppComponent.class)
public interface DeviceScanHelpComponent {
    void inject(DeviceScanHelpActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(DeviceScanHelpContract.View view);

        Builder appComponent(AppComponent appComponent);

        DeviceScanHelpComponent build();
    }
}
