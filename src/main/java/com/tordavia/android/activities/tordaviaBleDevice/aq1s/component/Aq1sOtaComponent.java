/*
 * Dagger component for the AQ1S firmware-update screen. It is scoped to the activity and draws on
 * Aq1sOtaModule and on the bindings that AppComponent exposes.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.Aq1sOtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.module.Aq1sOtaModule;

import dagger.Component;

@ActivityScope
@Component(modules = Aq1sOtaModule.class, dependencies = AppComponent.class)
public interface Aq1sOtaComponent {
    /**
     * Injects the activity's marked members; they must not be used before this call.
     */
    void inject(Aq1sOtaActivity activity);
}
