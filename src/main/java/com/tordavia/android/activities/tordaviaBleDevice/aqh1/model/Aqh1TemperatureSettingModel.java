/*
 * Holds no request for the temperature screen: Dagger builds it per activity scope, and its
 * constructor only hands the repository manager on to BaseModel.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1TemperatureSettingContract;

import javax.inject.Inject;

@ActivityScope
public class Aqh1TemperatureSettingModel extends BaseModel implements Aqh1TemperatureSettingContract.Model {
    @Inject
    public Aqh1TemperatureSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }
}
