/*
 * Dagger module that binds D4NotificationModel to the notification contract's Model, letting
 * Dagger build that class wherever the interface is injected.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.module;

import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4NotificationContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.model.D4NotificationModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class D4NotificationModule {

    @Binds
    public abstract D4NotificationContract.Model bindD4NotificationModel(D4NotificationModel model);
}
