package com.tordavia.android.activities.tordaviaBleDevice.t7.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t7.contract.T7AiPhContract;

import javax.inject.Inject;

@ActivityScope
public class T7AiPhModel extends BaseModel implements T7AiPhContract.Model {
    @Inject
    public T7AiPhModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }
}
