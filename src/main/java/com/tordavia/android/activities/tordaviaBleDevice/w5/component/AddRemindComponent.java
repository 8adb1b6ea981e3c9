/*
 * Dagger component that injects an AddRemindFragment from AppComponent's exposed bindings plus
 * AddRemindModule; ActivityScope bindings live as long as one built component.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.w5.AddRemindFragment;
import com.tordavia.android.activities.tordaviaBleDevice.w5.module.AddRemindModule;

import dagger.Component;

@ActivityScope
@Component(modules = AddRemindModule.class, dependencies = AppComponent.class)
public interface AddRemindComponent {
    void inject(AddRemindFragment fragment);
}
