/*
 * Tells Dagger to supply W7hCleaningInstructionDetailModel wherever
 * W7hCleaningInstructionDetailContract.Model is requested, such as the detail presenter's
 * constructor; @Binds adds only the type mapping, no wrapper.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h.module;

import com.tordavia.android.activities.tordaviaBleDevice.w7h.contract.W7hCleaningInstructionDetailContract;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.model.W7hCleaningInstructionDetailModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class W7hCleaningInstructionDetailModule {

    @Binds
    public abstract W7hCleaningInstructionDetailContract.Model bindW7hCleaningInstructionDetailModel(W7hCleaningInstructionDetailModel model);
}
