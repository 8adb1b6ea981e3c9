/*
 * Dagger component that injects VirtualD3HomeActivity from VirtualD3HomeModule and AppComponent.
 * The module must be passed to the builder because it holds the view.
 */
package com.tordavia.android.activities.virtual.d3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.virtual.d3.VirtualD3HomeActivity;
import com.tordavia.android.activities.virtual.d3.module.VirtualD3HomeModule;

import dagger.Component;

@ActivityScope
@Component(modules = VirtualD3HomeModule.class, dependencies = AppComponent.class)
public interface VirtualD3HomeComponent {
    void inject(VirtualD3HomeActivity activity);
}
