/*
 * Activity-scoped model for the common contract; it only passes the repository manager to
 * BaseModel and adds no data calls.
 */
package com.tordavia.android.app;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

@ActivityScope
public class CommonActivityModel extends BaseModel implements CommonContract.Model {
    @Inject
    public CommonActivityModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }
}
