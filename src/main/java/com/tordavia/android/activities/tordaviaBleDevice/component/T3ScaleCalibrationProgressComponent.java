/*
 * Dagger component that injects T3ScaleCalibrationProgressFragment under @ActivityScope; scoped
 * bindings in T3ScaleCalibrationProgressModule must use that scope, and Dagger's generated builder
 * takes AppComponent and the module.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.T3ScaleCalibrationProgressFragment;
import com.tordavia.android.activities.tordaviaBleDevice.module.T3ScaleCalibrationProgressModule;

import dagger.Component;

@ActivityScope
@Component(modules = T3ScaleCalibrationProgressModule.class, dependencies = AppComponent.class)
public interface T3ScaleCalibrationProgressComponent {
    void inject(T3ScaleCalibrationProgressFragment fragment);
}
