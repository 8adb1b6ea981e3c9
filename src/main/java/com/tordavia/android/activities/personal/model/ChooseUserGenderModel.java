/*
 * Model for the gender screen, with one instance per activity-scoped component. It adds nothing to
 * BaseModel, which receives the repository manager injected through the constructor.
 */
package com.tordavia.android.activities.personal.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.personal.contract.ChooseUserGenderContract;

import javax.inject.Inject;

@ActivityScope
public class ChooseUserGenderModel extends BaseModel implements ChooseUserGenderContract.Model {

    @Inject
    public ChooseUserGenderModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }
}
