/*
 * Dagger component that injects VirtualDeviceFeedPlansMainActivity in activity scope. It requires
 * AppComponent and a module instance, because the module is constructed with the screen's view.
 */
package com.tordavia.android.activities.virtual.d3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.virtual.d3.VirtualDeviceFeedPlansMainActivity;
import com.tordavia.android.activities.virtual.d3.module.VirtualDeviceFeedPlansMainActivityModule;

import dagger.Component;

@ActivityScope
@Component(modules = VirtualDeviceFeedPlansMainActivityModule.class, dependencies = AppComponent.class)
public interface VirtualDeviceFeedPlansMainActivityComponent {
    void inject(VirtualDeviceFeedPlansMainActivity activity);
}
