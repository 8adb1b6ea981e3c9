package com.tordavia.android.activities.tordaviaBleDevice.t7.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t7.contract.T7BloodContract;

import javax.inject.Inject;

@ActivityScope
public class T7BloodModel extends BaseModel implements T7BloodContract.Model {
    @Inject
    public T7BloodModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }
}
