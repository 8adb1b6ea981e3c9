package com.tordavia.android.activities.tordaviaBleDevice.w7h.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.contract.W7hCleaningInstructionDetailContract;

import javax.inject.Inject;

@ActivityScope
public class W7hCleaningInstructionDetailModel extends BaseModel implements W7hCleaningInstructionDetailContract.Model {
    @Inject
    public W7hCleaningInstructionDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }
}
