/*
 * Dagger component for the AQ1S location screen. It is scoped to the activity and joins
 * Aq1sLocationModule with the bindings that the app-wide AppComponent exposes.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.Aq1sLocationActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.module.Aq1sLocationModule;

import dagger.Component;

@ActivityScope
@Component(modules = Aq1sLocationModule.class, dependencies = AppComponent.class)
public interface Aq1sLocationComponent {
    /**
     * Sets the activity's injected members; until this runs they stay unset.
     */
    void inject(Aq1sLocationActivity activity);
}
