/*
 * Activity-scoped Dagger component joining VirtualT4RegularCleanSettingModule to the app
 * component.
 */
package com.tordavia.android.activities.virtual.t4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.virtual.t4.VirtualT4RegularCleanSettingActivity;
import com.tordavia.android.activities.virtual.t4.module.VirtualT4RegularCleanSettingModule;

import dagger.Component;

@ActivityScope
@Component(modules = VirtualT4RegularCleanSettingModule.class, dependencies = AppComponent.class)
public interface VirtualT4RegularCleanSettingComponent {
    /**
     * Fills the activity's injected fields from this graph.
     */
    void inject(VirtualT4RegularCleanSettingActivity activity);
}
