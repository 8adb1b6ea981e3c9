/*
 * Fragment-scoped model for the common contract; it only passes the repository manager to
 * BaseModel and adds no data calls.
 */
package com.tordavia.android.app;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

@FragmentScope
public class CommonFragmentModel extends BaseModel implements CommonContract.Model {

    @Inject
    public CommonFragmentModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

}
