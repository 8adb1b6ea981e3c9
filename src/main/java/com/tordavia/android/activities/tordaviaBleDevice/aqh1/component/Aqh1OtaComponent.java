/*
 * Activity-scoped Dagger component injecting Aqh1OtaActivity from Aqh1OtaModule and AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.Aqh1OtaActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.module.Aqh1OtaModule;

import dagger.Component;

@ActivityScope
@Component(modules = Aqh1OtaModule.class, dependencies = AppComponent.class)
public interface Aqh1OtaComponent {
    void inject(Aqh1OtaActivity activity);
}
