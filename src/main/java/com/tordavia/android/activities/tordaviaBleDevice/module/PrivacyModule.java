/*
 * Dagger module binding PrivacyContract.Model to PrivacyModel.
 */
package com.tordavia.android.activities.tordaviaBleDevice.module;

import com.tordavia.android.activities.tordaviaBleDevice.contract.PrivacyContract;
import com.tordavia.android.activities.tordaviaBleDevice.model.PrivacyModel;

import dagger.Binds;

@dagger.Module
public abstract class PrivacyModule {

    /**
     * Requests for the contract receive the PrivacyModel instance Dagger creates.
     */
    @Binds
    public abstract PrivacyContract.Model bindPrivacyModel(PrivacyModel model);
}
