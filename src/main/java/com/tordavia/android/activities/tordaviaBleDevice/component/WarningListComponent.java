/*
 * Dagger component that injects WarningListActivity from WarningListModule and AppComponent, using
 * the builder Dagger generates since none is declared.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.WarningListActivity;
import com.tordavia.android.activities.tordaviaBleDevice.module.WarningListModule;

import dagger.Component;

@ActivityScope
@Component(modules = WarningListModule.class, dependencies = AppComponent.class)
public interface WarningListComponent {
    void inject(WarningListActivity activity);
}
