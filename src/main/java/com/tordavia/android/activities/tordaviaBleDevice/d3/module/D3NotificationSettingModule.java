/*
 * Binds the notification setting contract's Model to D3NotificationSettingModel, so presenters
 * depend only on the interface type.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.module;

import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.D3NotificationSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.model.D3NotificationSettingModel;

import dagger.Binds;

@dagger.Module
public abstract class D3NotificationSettingModule {
    @Binds
    public abstract D3NotificationSettingContract.Model bindD3NotificationSettingModel(D3NotificationSettingModel model);
}
