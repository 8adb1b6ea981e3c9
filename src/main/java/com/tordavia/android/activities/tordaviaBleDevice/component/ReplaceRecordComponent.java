/*
 * Dagger component that fills ReplaceRecordActivity's @Inject fields from ReplaceRecordModule and
 * AppComponent; Dagger generates a default builder with one setter for each.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.ReplaceRecordActivity;
import com.tordavia.android.activities.tordaviaBleDevice.module.ReplaceRecordModule;

import dagger.Component;

@ActivityScope
@Component(modules = ReplaceRecordModule.class, dependencies = AppComponent.class)
public interface ReplaceRecordComponent {
    void inject(ReplaceRecordActivity activity);
}
