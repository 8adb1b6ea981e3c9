package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4CalibrateLitterContract;

import javax.inject.Inject;

@ActivityScope
public class T4CalibrateLitterModel extends BaseModel implements T4CalibrateLitterContract.Model {
    @Inject
    public T4CalibrateLitterModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }
}
