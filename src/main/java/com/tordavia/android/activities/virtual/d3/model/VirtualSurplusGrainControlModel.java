/*
 * Model of the virtual surplus-grain control screen. It declares no calls and hands the repository
 * manager to BaseModel. Dagger creates it via @Inject, once per activity scope.
 */
package com.tordavia.android.activities.virtual.d3.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.virtual.d3.contract.VirtualSurplusGrainControlContract;

import javax.inject.Inject;

@ActivityScope
public class VirtualSurplusGrainControlModel extends BaseModel implements VirtualSurplusGrainControlContract.Model {
    @Inject
    public VirtualSurplusGrainControlModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }
}
