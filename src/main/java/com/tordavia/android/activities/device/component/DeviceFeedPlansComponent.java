/*
 * Supplies the feeding-plans fragment with objects from DeviceFeedPlansModule and from
 * AppComponent; scoped objects are shared for the life of one component instance.
 */
package com.tordavia.android.activities.device.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.device.DeviceFeedPlansFragment;
import com.tordavia.android.activities.device.module.DeviceFeedPlansModule;

import dagger.Component;

@ActivityScope
@Component(modules = DeviceFeedPlansModule.class, dependencies = AppComponent.class)
public interface DeviceFeedPlansComponent {
    /**
     * Sets the fragment's injected fields, which stay null until this call.
     */
    void inject(DeviceFeedPlansFragment fragment);
}
