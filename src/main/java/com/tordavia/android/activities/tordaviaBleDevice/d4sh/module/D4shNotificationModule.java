/*
 * Binds D4shNotificationModel as the notification contract's Model, so Dagger supplies that class
 * wherever the interface is injected; no state is kept.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.module;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shNotificationContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.model.D4shNotificationModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class D4shNotificationModule {

    @Binds
    public abstract D4shNotificationContract.Model bindD4shNotificationModel(D4shNotificationModel model);
}
