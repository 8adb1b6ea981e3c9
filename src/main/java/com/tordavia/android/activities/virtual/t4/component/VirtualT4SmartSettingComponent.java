/*
 * Activity-scoped Dagger component joining VirtualT4SmartSettingModule to the app component.
 */
package com.tordavia.android.activities.virtual.t4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.virtual.t4.VirtualT4SmartSettingActivity;
import com.tordavia.android.activities.virtual.t4.module.VirtualT4SmartSettingModule;

import dagger.Component;

@ActivityScope
@Component(modules = VirtualT4SmartSettingModule.class, dependencies = AppComponent.class)
public interface VirtualT4SmartSettingComponent {
    /**
     * Fills the activity's injected fields from this graph.
     */
    void inject(VirtualT4SmartSettingActivity activity);
}
