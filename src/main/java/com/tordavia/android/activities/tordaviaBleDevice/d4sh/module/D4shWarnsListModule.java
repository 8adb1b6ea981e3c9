/*
 * Binds D4shWarnsListModel as the warnings-list contract's Model, so Dagger supplies that class
 * wherever the interface is injected; no state is kept.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.module;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shWarnsListContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shWarnsListModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class D4shWarnsListModule {

    @Binds
    public abstract D4shWarnsListContract.Model bindD4shWarnsListModel(D4shWarnsListModel model);
}
