/*
 * Dagger component that injects VirtualDeviceFeedCopyToOtherDaysActivity in activity scope. Its
 * module must be handed to the builder, since that module is constructed with the view.
 */
package com.tordavia.android.activities.virtual.d3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.virtual.d3.VirtualDeviceFeedCopyToOtherDaysActivity;
import com.tordavia.android.activities.virtual.d3.module.VirtualDeviceFeedCopyToOtherDaysModule;

import dagger.Component;

@ActivityScope
@Component(modules = VirtualDeviceFeedCopyToOtherDaysModule.class, dependencies = AppComponent.class)
public interface VirtualDeviceFeedCopyToOtherDaysComponent {
    void inject(VirtualDeviceFeedCopyToOtherDaysActivity activity);
}
