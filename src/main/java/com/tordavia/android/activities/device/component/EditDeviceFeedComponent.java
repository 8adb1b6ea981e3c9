/*
 * Fills the feed-editing activity's injected fields from EditDeviceFeedModule and the objects that
 * AppComponent exposes.
 */
package com.tordavia.android.activities.device.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.device.EditDeviceFeedActivity;
import com.tordavia.android.activities.device.module.EditDeviceFeedModule;

import dagger.Component;

@ActivityScope
@Component(modules = EditDeviceFeedModule.class, dependencies = AppComponent.class)
public interface EditDeviceFeedComponent {
    /**
     * The fields stay null until this is called.
     */
    void inject(EditDeviceFeedActivity activity);
}
