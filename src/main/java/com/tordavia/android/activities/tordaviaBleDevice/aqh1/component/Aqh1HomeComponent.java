/*
 * Activity-scoped Dagger component that injects Aqh1HomeActivity using Aqh1HomeModule and
 * AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.Aqh1HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.module.Aqh1HomeModule;

import dagger.Component;

@ActivityScope
@Component(modules = Aqh1HomeModule.class, dependencies = AppComponent.class)
public interface Aqh1HomeComponent {
    void inject(Aqh1HomeActivity activity);
}
