/*
 * Dagger component for one activity scope, building AddLiquidRecordModule on top of AppComponent
 * and injecting AddLiquidRecordActivity.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.AddLiquidRecordActivity;
import com.tordavia.android.activities.tordaviaBleDevice.module.AddLiquidRecordModule;

import dagger.Component;

@ActivityScope
@Component(modules = AddLiquidRecordModule.class, dependencies = AppComponent.class)
public interface AddLiquidRecordComponent {
    void inject(AddLiquidRecordActivity activity);
}
