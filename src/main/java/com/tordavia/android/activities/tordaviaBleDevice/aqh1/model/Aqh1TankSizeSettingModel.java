/*
 * Model of the tank-size screen that only passes the repository manager to BaseModel and defines
 * no request, so everything it offers comes from BaseModel.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1TankSizeSettingContract;

import javax.inject.Inject;

@ActivityScope
public class Aqh1TankSizeSettingModel extends BaseModel implements Aqh1TankSizeSettingContract.Model {
    @Inject
    public Aqh1TankSizeSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }
}
