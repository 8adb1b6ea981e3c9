/*
 * Model of the virtual edit-different-plans screen. It adds nothing to its contract and only
 * passes the repository manager to BaseModel. Dagger builds it through the injected constructor,
 * one instance per activity scope.
 */
package com.tordavia.android.activities.virtual.d3.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.virtual.d3.contract.VirtualEditDeviceFeedDifferentPlansContract;

import javax.inject.Inject;

@ActivityScope
public class VirtualEditDeviceFeedDifferentPlansModel extends BaseModel implements VirtualEditDeviceFeedDifferentPlansContract.Model {
    @Inject
    public VirtualEditDeviceFeedDifferentPlansModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }
}
