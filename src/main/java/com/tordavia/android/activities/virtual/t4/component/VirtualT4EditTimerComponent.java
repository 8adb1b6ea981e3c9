/*
 * Activity-scoped Dagger component joining VirtualT4EditTimerModule to the app component.
 */
package com.tordavia.android.activities.virtual.t4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.virtual.t4.VirtualT4EditTimerActivity;
import com.tordavia.android.activities.virtual.t4.module.VirtualT4EditTimerModule;

import dagger.Component;

@ActivityScope
@Component(modules = VirtualT4EditTimerModule.class, dependencies = AppComponent.class)
public interface VirtualT4EditTimerComponent {
    /**
     * Fills the activity's injected fields from this graph.
     */
    void inject(VirtualT4EditTimerActivity activity);
}
