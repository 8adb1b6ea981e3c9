package com.tordavia.android.activities.tordaviaBleDevice.w7h.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.contract.W7hCleaningInstructionContract;

import javax.inject.Inject;

@ActivityScope
public class W7hCleaningInstructionModel extends BaseModel implements W7hCleaningInstructionContract.Model {
    @Inject
    public W7hCleaningInstructionModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }
}
