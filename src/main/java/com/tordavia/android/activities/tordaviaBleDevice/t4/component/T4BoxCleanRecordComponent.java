/*
 * Dagger component that injects T4BoxCleanRecordActivity, taking bindings from
 * T4BoxCleanRecordModule and AppComponent. Scoped objects live as long as this component instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4BoxCleanRecordActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4BoxCleanRecordModule;

import dagger.Component;

@ActivityScope
@Component(modules = T4BoxCleanRecordModule.class, dependencies = AppComponent.class)
public interface T4BoxCleanRecordComponent {
    void inject(T4BoxCleanRecordActivity activity);
}
