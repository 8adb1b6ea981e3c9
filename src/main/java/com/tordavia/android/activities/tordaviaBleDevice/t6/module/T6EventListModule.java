/*
 * Supplies T6EventListModel for every request of T6EventListContract.Model. Dagger builds the
 * instance itself.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.module;

import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6EventListContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.model.T6EventListModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class T6EventListModule {

    @Binds
    public abstract T6EventListContract.Model bindT6EventListModel(T6EventListModel model);
}
