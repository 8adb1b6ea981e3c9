/*
 * Dagger component that injects the demo W5 home activity from its module and AppComponent. It has
 * no builder for binding a view.
 */
package com.tordavia.android.activities.virtual.w5.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.virtual.w5.VirtualW5HomeActivity;
import com.tordavia.android.activities.virtual.w5.module.VirtualW5HomeModule;

import dagger.Component;

@ActivityScope
@Component(modules = VirtualW5HomeModule.class, dependencies = AppComponent.class)
public interface VirtualW5HomeComponent {
    void inject(VirtualW5HomeActivity activity);
}
