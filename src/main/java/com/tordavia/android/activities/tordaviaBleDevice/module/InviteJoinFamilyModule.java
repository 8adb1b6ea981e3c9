package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.InviteJoinFamilyContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.InviteJoinFamilyModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class InviteJoinFamilyModule {

    /**
     * Dagger supplies the concrete model wherever the contract Model is requested, with no
     * instance created here.
     */
    @Binds
    public abstract InviteJoinFamilyContract.Model bindInviteJoinFamilyModel(InviteJoinFamilyModel model);
}
