package com.tordavia.android.activities.tordaviaBleDevice.w7h.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.contract.W7hConsumablesContract;

import javax.inject.Inject;

@ActivityScope
public class W7hConsumablesModel extends BaseModel implements W7hConsumablesContract.Model {
    @Inject
    public W7hConsumablesModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }
}
