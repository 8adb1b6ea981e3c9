/*
 * Model for the bind-complete screen. It adds no methods and only passes the injected repository
 * manager to BaseModel, within one activity's scope.
 */
package com.tordavia.android.activities.cozy.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.cozy.contract.CozyBindCompleteContract;

import javax.inject.Inject;

@ActivityScope
public class CozyBindCompleteModel extends BaseModel implements CozyBindCompleteContract.Model {
    @Inject
    public CozyBindCompleteModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }
}
