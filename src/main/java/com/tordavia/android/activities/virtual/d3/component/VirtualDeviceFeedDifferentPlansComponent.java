/*
 * Dagger component that injects VirtualDeviceFeedDifferentPlansFragment, using the activity scope,
 * from its module and AppComponent. The module carries the view, so the builder must receive it.
 */
package com.tordavia.android.activities.virtual.d3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.virtual.d3.VirtualDeviceFeedDifferentPlansFragment;
import com.tordavia.android.activities.virtual.d3.module.VirtualDeviceFeedDifferentPlansModule;

import dagger.Component;

@ActivityScope
@Component(modules = VirtualDeviceFeedDifferentPlansModule.class, dependencies = AppComponent.class)
public interface VirtualDeviceFeedDifferentPlansComponent {
    void inject(VirtualDeviceFeedDifferentPlansFragment fragment);
}
