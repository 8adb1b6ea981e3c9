/*
 * An empty model for the HG ozone start screen: it declares no calls of its own and exists only so
 * Dagger can supply HgStartOzoneContract.Model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgStartOzoneContract;

import javax.inject.Inject;

@ActivityScope
public class HgStartOzoneModel extends BaseModel implements HgStartOzoneContract.Model {
    @Inject
    public HgStartOzoneModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }
}
