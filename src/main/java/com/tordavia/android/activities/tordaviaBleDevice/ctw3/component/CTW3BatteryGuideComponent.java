/*
 * Dagger component for CTW3BatteryGuideActivity, built from the activity's view and the
 * AppComponent, then used to fill the activity's injected fields from its module and AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.CTW3BatteryGuideActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3BatteryGuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.module.CTW3BatteryGuideModule;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = CTW3BatteryGuideModule.class, dependencies = AppComponent.class)
public interface CTW3BatteryGuideComponent {
    void inject(CTW3BatteryGuideActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(CTW3BatteryGuideContract.View view);

        /**
         * Required: build() throws IllegalStateException if no AppComponent was set, because the
         * component declares it as a dependency.
         */
        Builder appComponent(AppComponent appComponent);

        CTW3BatteryGuideComponent build();
    }
}
