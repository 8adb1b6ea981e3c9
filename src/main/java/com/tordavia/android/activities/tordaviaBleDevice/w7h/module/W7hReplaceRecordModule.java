/*
 * Lets Dagger inject W7hReplaceRecordModel, with its two history requests, wherever
 * W7hReplaceRecordContract.Model is asked for; the model itself is built through its @Inject
 * constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h.module;

import com.tordavia.android.activities.tordaviaBleDevice.w7h.contract.W7hReplaceRecordContract;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.model.W7hReplaceRecordModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class W7hReplaceRecordModule {

    @Binds
    public abstract W7hReplaceRecordContract.Model bindW7hReplaceRecordModel(W7hReplaceRecordModel model);
}
