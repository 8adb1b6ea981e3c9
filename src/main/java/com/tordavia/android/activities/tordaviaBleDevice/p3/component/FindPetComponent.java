/*
 * Dagger component for the find-pet screen: it draws app-wide bindings from AppComponent plus
 * those of FindPetModule, and fills the activity's injected fields when inject is called.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.p3.FindPetActivity;
import com.tordavia.android.activities.tordaviaBleDevice.p3.module.FindPetModule;

import dagger.Component;

@ActivityScope
@Component(modules = FindPetModule.class, dependencies = AppComponent.class)
public interface FindPetComponent {
    void inject(FindPetActivity activity);
}
