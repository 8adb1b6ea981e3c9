/*
 * Binds ScalesCalibrationModel to ScalesCalibrationContract.Model so Dagger injects the concrete
 * model behind the contract.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.ScalesCalibrationContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.ScalesCalibrationModel;

import dagger.Binds;

@dagger.Module
public abstract class ScalesCalibrationModule {

    /**
     * No body is needed; this abstract module is never instantiated.
     */
    @Binds
    public abstract ScalesCalibrationContract.Model bindScalesCalibrationModel(ScalesCalibrationModel model);

}
