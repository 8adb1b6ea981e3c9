/*
 * Activity-scoped model for the D4 warranty contract; it only hands the repository manager to
 * BaseModel and adds no requests of its own.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4WarrantyContract;

import javax.inject.Inject;

@ActivityScope
public class D4WarrantyModel extends BaseModel implements D4WarrantyContract.Model {
    @Inject
    public D4WarrantyModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }
}
