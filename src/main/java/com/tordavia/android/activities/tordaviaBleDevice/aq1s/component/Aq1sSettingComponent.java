/*
 * Dagger component for the AQ1S settings screen. It is scoped to the activity and combines
 * Aq1sSettingModule with the bindings that AppComponent exposes.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.Aq1sSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.module.Aq1sSettingModule;

import dagger.Component;

@ActivityScope
@Component(modules = Aq1sSettingModule.class, dependencies = AppComponent.class)
public interface Aq1sSettingComponent {
    /**
     * Fills the activity's injected members, so it must be called before they are used.
     */
    void inject(Aq1sSettingActivity activity);
}
