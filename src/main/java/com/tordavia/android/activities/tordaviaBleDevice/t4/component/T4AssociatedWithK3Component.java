/*
 * Dagger component for T4AssociatedWithK3Activity at activity scope. inject() fills the activity's
 * @Inject fields from T4AssociatedWithK3Module and from what AppComponent exposes.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4AssociatedWithK3Activity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4AssociatedWithK3Module;

import dagger.Component;

@ActivityScope
@Component(modules = T4AssociatedWithK3Module.class, dependencies = AppComponent.class)
public interface T4AssociatedWithK3Component {
    void inject(T4AssociatedWithK3Activity activity);
}
