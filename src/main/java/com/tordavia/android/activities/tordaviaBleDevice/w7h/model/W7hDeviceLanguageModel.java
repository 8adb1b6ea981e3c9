package com.tordavia.android.activities.tordaviaBleDevice.w7h.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.contract.W7hDeviceLanguageContract;

import javax.inject.Inject;

@ActivityScope
public class W7hDeviceLanguageModel extends BaseModel implements W7hDeviceLanguageContract.Model {
    @Inject
    public W7hDeviceLanguageModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }
}
