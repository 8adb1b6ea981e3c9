/*
 * Lets Dagger satisfy T6EventPlayerContract.Model with T6EventPlayerModel, using a type alias and
 * no factory code.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6EventPlayerContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6EventPlayerModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6EventPlayerModule {

    @Binds
    public abstract T6EventPlayerContract.Model bindT6EventPlayerModel(T6EventPlayerModel model);
}
