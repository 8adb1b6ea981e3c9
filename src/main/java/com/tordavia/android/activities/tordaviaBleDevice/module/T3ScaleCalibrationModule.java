/*
 * Supplies Dagger with the scale-calibration screen's View, handed to the constructor, and its
 * Model, each one instance within an activity scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3ScaleCalibrationContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.T3ScaleCalibrationModel;

import dagger.Module;
import dagger.Provides;

@Module
public class T3ScaleCalibrationModule {

    /**
     * Kept from construction until Dagger asks for the View.
     */
    public T3ScaleCalibrationContract.View view;

    public T3ScaleCalibrationModule(T3ScaleCalibrationContract.View view) {
        this.view = view;
    }

    /**
     * Dagger throws if this returns null, so the module must be created with a View.
     */
    @ActivityScope
    @Provides
    public T3ScaleCalibrationContract.View provideT3ScaleCalibrationView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public T3ScaleCalibrationContract.Model provideT3ScaleCalibrationModel(T3ScaleCalibrationModel model) {
        return model;
    }
}
