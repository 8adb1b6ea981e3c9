/*
 * Model for the bind-failed screen. It has no methods of its own and only hands the injected
 * repository manager to BaseModel, within one activity's scope.
 */
package com.tordavia.android.activities.cozy.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.cozy.contract.CozyBindFailedContract;

import javax.inject.Inject;

@ActivityScope
public class CozyBindFailedModel extends BaseModel implements CozyBindFailedContract.Model {
    @Inject
    public CozyBindFailedModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }
}
