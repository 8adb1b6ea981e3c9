/*
 * Dagger component that injects T4CalibrateLitterTwoFragment from T4CalibrateLitterTwoModule and
 * AppComponent. Its scoped objects last as long as this component instance.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4CalibrateLitterTwoFragment;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4CalibrateLitterTwoModule;

import dagger.Component;

@ActivityScope
@Component(modules = T4CalibrateLitterTwoModule.class, dependencies = AppComponent.class)
public interface T4CalibrateLitterTwoComponent {
    void inject(T4CalibrateLitterTwoFragment fragment);
}
