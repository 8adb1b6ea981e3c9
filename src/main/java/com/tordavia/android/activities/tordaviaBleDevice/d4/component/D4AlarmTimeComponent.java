/*
 * Dagger component for D4AlarmTimeActivity, scoped with ActivityScope, that builds bindings from
 * D4AlarmTimeModule plus those exported by AppComponent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.d4.D4AlarmTimeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4.module.D4AlarmTimeModule;

import dagger.Component;

@ActivityScope
@Component(modules = D4AlarmTimeModule.class, dependencies = AppComponent.class)
public interface D4AlarmTimeComponent {
    /**
     * Fills the activity's injected members.
     */
    void inject(D4AlarmTimeActivity activity);
}
