/*
 * Dagger component that injects VirtualEditDeviceFeedDifferentPlansActivity in activity scope. Its
 * builder must be given AppComponent and the module, whose constructor takes the view.
 */
package com.tordavia.android.activities.virtual.d3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.virtual.d3.VirtualEditDeviceFeedDifferentPlansActivity;
import com.tordavia.android.activities.virtual.d3.module.VirtualEditDeviceFeedDifferentPlansModule;

import dagger.Component;

@ActivityScope
@Component(modules = VirtualEditDeviceFeedDifferentPlansModule.class, dependencies = AppComponent.class)
public interface VirtualEditDeviceFeedDifferentPlansComponent {
    void inject(VirtualEditDeviceFeedDifferentPlansActivity activity);
}
