/*
 * Model for the checklist, limited to one activity's lifetime, with no requests of its own. Dagger
 * creates it through the injected constructor, which passes the repository manager on to
 * BaseModel.
 */
package com.tordavia.android.activities.setting.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.setting.contract.PersonalInfoChecklistContract;

import javax.inject.Inject;

@ActivityScope
public class PersonalInfoChecklistModel extends BaseModel implements PersonalInfoChecklistContract.Model {
    @Inject
    public PersonalInfoChecklistModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }
}
