/*
 * Dagger module that binds ShareManagementModel as the object injected wherever
 * ShareManagementContract.Model is requested.
 */
package com.tordavia.android.activities.home.module;

import com.tordavia.android.activities.home.contract.ShareManagementContract;
import com.tordavia.android.activities.home.model.ShareManagementModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class ShareManagementModule {

    @Binds
    public abstract ShareManagementContract.Model bindShareManagementModel(ShareManagementModel model);

}
