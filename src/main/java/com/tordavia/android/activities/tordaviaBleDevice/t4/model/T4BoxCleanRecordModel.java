package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4BoxCleanRecordContract;

import javax.inject.Inject;

@ActivityScope
public class T4BoxCleanRecordModel extends BaseModel implements T4BoxCleanRecordContract.Model {
    @Inject
    public T4BoxCleanRecordModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }
}
