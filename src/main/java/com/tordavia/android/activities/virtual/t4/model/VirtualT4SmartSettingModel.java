/*
 * Provides the model of the demo T4 smart-setting screen for the activity scope. Dagger builds it
 * through the constructor, which only hands the repository manager to BaseModel.
 */
package com.tordavia.android.activities.virtual.t4.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.virtual.t4.contract.VirtualT4SmartSettingContract;

import javax.inject.Inject;

@ActivityScope
public class VirtualT4SmartSettingModel extends BaseModel implements VirtualT4SmartSettingContract.Model {
    @Inject
    public VirtualT4SmartSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }
}
