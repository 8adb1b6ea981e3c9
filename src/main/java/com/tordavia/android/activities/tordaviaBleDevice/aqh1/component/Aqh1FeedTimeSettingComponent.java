/*
 * Activity-scoped Dagger component injecting Aqh1FeedTimeSettingActivity from
 * Aqh1FeedTimeSettingModule and AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.Aqh1FeedTimeSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.module.Aqh1FeedTimeSettingModule;

import dagger.Component;

@ActivityScope
@Component(modules = Aqh1FeedTimeSettingModule.class, dependencies = AppComponent.class)
public interface Aqh1FeedTimeSettingComponent {
    /**
     * Bindings outside the module come only from AppComponent's provision methods; anything else
     * the activity asks for fails at compile time.
     */
    void inject(Aqh1FeedTimeSettingActivity activity);
}
