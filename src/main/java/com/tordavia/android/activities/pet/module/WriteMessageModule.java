/*
 * Binds WriteMessageContract.Model to the injected WriteMessageModel, so the presenter receives
 * that model through its contract interface.
 */
package com.tordavia.android.activities.pet.module;

import com.tordavia.android.activities.pet.contract.WriteMessageContract;
import com.tordavia.android.activities.pet.model.WriteMessageModel;

import dagger.Binds;

@dagger.Module
public abstract class WriteMessageModule {

    @Binds
    public abstract WriteMessageContract.Model bindWriteMessageModel(WriteMessageModel writeMessageModel);

}
