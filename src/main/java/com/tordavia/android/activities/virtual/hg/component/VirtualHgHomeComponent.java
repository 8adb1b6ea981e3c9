/*
 * Activity-scoped Dagger component that builds VirtualHgHomeModule's bindings on top of the app
 * component.
 */
package com.tordavia.android.activities.virtual.hg.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.virtual.hg.VirtualHgHomeActivity;
import com.tordavia.android.activities.virtual.hg.module.VirtualHgHomeModule;

import dagger.Component;

@ActivityScope
@Component(modules = VirtualHgHomeModule.class, dependencies = AppComponent.class)
public interface VirtualHgHomeComponent {
    /**
     * Fills the activity's injected fields from this graph.
     */
    void inject(VirtualHgHomeActivity activity);
}
