/*
 * Lets Dagger supply T6LearnMoreModel wherever T6LearnMoreContract.Model is requested, without any
 * factory code here.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6LearnMoreContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6LearnMoreModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6LearnMoreModule {

    @Binds
    public abstract T6LearnMoreContract.Model bindT6LearnMoreModel(T6LearnMoreModel model);
}
