/*
 * Dagger component injecting an AddWaterRecordActivity, drawing on AddWaterRecordModule and the
 * bindings AppComponent exposes; scoped bindings are shared within one component instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.w5.AddWaterRecordActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w5.module.AddWaterRecordModule;

import dagger.Component;

@ActivityScope
@Component(modules = AddWaterRecordModule.class, dependencies = AppComponent.class)
public interface AddWaterRecordComponent {
    void inject(AddWaterRecordActivity activity);
}
