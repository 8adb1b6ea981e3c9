/*
 * Maps requests for FamilyAcceptInviteContract.Model onto FamilyAcceptInviteModel; as an abstract
 * @Binds module it cannot be instantiated directly and keeps no state.
 */
package com.tordavia.android.activities.home.module;

import com.tordavia.android.activities.home.contract.FamilyAcceptInviteContract;
import com.tordavia.android.activities.home.model.FamilyAcceptInviteModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class FamilyAcceptInviteModule {

    @Binds
    public abstract FamilyAcceptInviteContract.Model bindFamilyAcceptInviteModel(FamilyAcceptInviteModel model);
}
