/*
 * Dagger component for Aqh1FeedSettingFragment under @ActivityScope, combining
 * Aqh1FeedSettingModule with the bindings AppComponent exposes.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.Aqh1FeedSettingFragment;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.module.Aqh1FeedSettingModule;

import dagger.Component;

@ActivityScope
@Component(modules = Aqh1FeedSettingModule.class, dependencies = AppComponent.class)
public interface Aqh1FeedSettingComponent {
    void inject(Aqh1FeedSettingFragment fragment);
}
