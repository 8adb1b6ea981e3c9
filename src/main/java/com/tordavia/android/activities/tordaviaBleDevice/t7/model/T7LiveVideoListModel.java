package com.tordavia.android.activities.tordaviaBleDevice.t7.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t7.contract.T7LiveVideoListContract;

import javax.inject.Inject;

@ActivityScope
public class T7LiveVideoListModel extends BaseModel implements T7LiveVideoListContract.Model {
    @Inject
    public T7LiveVideoListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }
}
