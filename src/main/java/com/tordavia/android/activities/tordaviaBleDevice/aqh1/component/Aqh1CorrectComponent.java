/*
 * Activity-scoped Dagger component that injects Aqh1CorrectActivity from Aqh1CorrectModule plus
 * the bindings AppComponent exposes.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.Aqh1CorrectActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.module.Aqh1CorrectModule;

import dagger.Component;

@ActivityScope
@Component(modules = Aqh1CorrectModule.class, dependencies = AppComponent.class)
public interface Aqh1CorrectComponent {
    /**
     * Scoped bindings live as long as this component instance does.
     */
    void inject(Aqh1CorrectActivity activity);
}
