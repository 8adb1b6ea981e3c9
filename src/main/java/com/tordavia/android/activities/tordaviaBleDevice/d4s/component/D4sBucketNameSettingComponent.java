/*
 * Activity-scoped Dagger component that fills the injected fields of D4sBucketNameSettingActivity
 * from D4sBucketNameSettingModule and the shared AppComponent bindings.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.D4sBucketNameSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.module.D4sBucketNameSettingModule;

import dagger.Component;

@ActivityScope
@Component(modules = D4sBucketNameSettingModule.class, dependencies = AppComponent.class)
public interface D4sBucketNameSettingComponent {
    void inject(D4sBucketNameSettingActivity activity);
}
