/*
 * Dagger module that binds SafetyInspectionModel as the SafetyInspectionContract.Model
 * implementation.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.SafetyInspectionContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.SafetyInspectionModel;

import dagger.Binds;

@dagger.Module
public abstract class SafetyInspectionModule {

    /**
     * Consumers see only the contract; Dagger supplies the concrete model it builds for the
     * parameter.
     */
    @Binds
    public abstract SafetyInspectionContract.Model bindSafetyInspectionModel(SafetyInspectionModel model);
}
