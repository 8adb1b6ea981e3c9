/*
 * Supplies the feeding-plans main activity with objects from DeviceFeedPlansMainModule and from
 * AppComponent, keeping one set of scoped objects per component instance.
 */
package com.tordavia.android.activities.device.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.device.DeviceFeedPlansMainActivity;
import com.tordavia.android.activities.device.module.DeviceFeedPlansMainModule;

import dagger.Component;

@ActivityScope
@Component(modules = DeviceFeedPlansMainModule.class, dependencies = AppComponent.class)
public interface DeviceFeedPlansMainComponent {
    /**
     * The activity's injected fields are empty until this runs.
     */
    void inject(DeviceFeedPlansMainActivity activity);
}
