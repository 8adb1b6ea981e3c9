/*
 * Dagger component for the AQ1S timing settings screen. It is scoped to the activity and built
 * from Aq1sTimingSettingModule plus the bindings that AppComponent exposes.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.Aq1sTimingSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.module.Aq1sTimingSettingModule;

import dagger.Component;

@ActivityScope
@Component(modules = Aq1sTimingSettingModule.class, dependencies = AppComponent.class)
public interface Aq1sTimingSettingComponent {
    /**
     * Sets the activity's injected members; nothing injected is available before this call.
     */
    void inject(Aq1sTimingSettingActivity activity);
}
