/*
 * Dagger component that assigns T3ScaleCalibrationActivity's @Inject fields from
 * T3ScaleCalibrationModule and AppComponent; no builder is declared, so Dagger generates one
 * taking those two.
 */
package com.tordavia.android.activities.tordaviaBleDevice.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.T3ScaleCalibrationActivity;
import com.tordavia.android.activities.tordaviaBleDevice.module.T3ScaleCalibrationModule;

import dagger.Component;

@ActivityScope
@Component(modules = T3ScaleCalibrationModule.class, dependencies = AppComponent.class)
public interface T3ScaleCalibrationComponent {
    void inject(T3ScaleCalibrationActivity activity);
}
