/*
 * Dagger module for the T3 scale calibration progress screen. It holds the View instance handed to
 * its constructor and exposes it as an activity-scoped binding. It also returns an injected
 * T3ScaleCalibrationProgressModel as its contract Model, under the same scope.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.jess.arms.di.scope.ActivityScope;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3ScaleCalibrationProgressContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.T3ScaleCalibrationProgressModel;

import dagger.Module;
import dagger.Provides;

@Module
public class T3ScaleCalibrationProgressModule {
    /**
     * Stored as given: a null view is accepted here but fails the null check in the matching view
     * factory.
     */
    public T3ScaleCalibrationProgressContract.View view;
    /**
     * 构建T3ScaleCalibrationProgressModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public T3ScaleCalibrationProgressModule(T3ScaleCalibrationProgressContract.View view){
        this.view = view;
    }

    @ActivityScope
    @Provides
    public T3ScaleCalibrationProgressContract.View provideT3ScaleCalibrationProgressView() {
        return this.view;
    }

    @ActivityScope
    @Provides
    public T3ScaleCalibrationProgressContract.Model provideT3ScaleCalibrationProgressModel(T3ScaleCalibrationProgressModel model) {
        return model;
    }

}
