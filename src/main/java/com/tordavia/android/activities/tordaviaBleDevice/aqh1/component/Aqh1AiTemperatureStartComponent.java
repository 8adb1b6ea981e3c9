/*
 * Activity-scoped Dagger component that fills the @Inject members of
 * Aqh1AiTemperatureStartFragment from Aqh1AiTemperatureStartModule and AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.Aqh1AiTemperatureStartFragment;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.module.Aqh1AiTemperatureStartModule;

import dagger.Component;

@ActivityScope
@Component(modules = Aqh1AiTemperatureStartModule.class, dependencies = AppComponent.class)
public interface Aqh1AiTemperatureStartComponent {
    /**
     * A new component built per fragment gives that fragment fresh scoped instances.
     */
    void inject(Aqh1AiTemperatureStartFragment fragment);
}
