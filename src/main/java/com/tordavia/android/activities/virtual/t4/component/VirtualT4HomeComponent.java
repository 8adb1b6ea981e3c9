/*
 * Activity-scoped Dagger component joining VirtualT4HomeModule to the app component.
 */
package com.tordavia.android.activities.virtual.t4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.virtual.t4.VirtualT4HomeActivity;
import com.tordavia.android.activities.virtual.t4.module.VirtualT4HomeModule;

import dagger.Component;

@ActivityScope
@Component(modules = VirtualT4HomeModule.class, dependencies = AppComponent.class)
public interface VirtualT4HomeComponent {
    /**
     * Fills the activity's injected fields from this graph.
     */
    void inject(VirtualT4HomeActivity activity);
}
