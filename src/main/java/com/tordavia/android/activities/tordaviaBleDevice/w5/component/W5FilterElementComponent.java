/*
 * Dagger component injecting a W5FilterElementActivity; W5FilterElementModule needs a view passed
 * to its constructor, so the builder must receive a module instance alongside AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.w5.W5FilterElementActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w5.module.W5FilterElementModule;

import dagger.Component;

@ActivityScope
@Component(modules = W5FilterElementModule.class, dependencies = AppComponent.class)
public interface W5FilterElementComponent {
    void inject(W5FilterElementActivity activity);
}
