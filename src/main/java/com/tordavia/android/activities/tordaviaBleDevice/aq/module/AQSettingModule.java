/*
 * Dagger module that makes AQSettingModel the object supplied wherever AQSettingContract.Model is
 * injected.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq.module;

import com.tordavia.android.activities.tordaviaBleDevice.aq.contract.AQSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aq.model.AQSettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class AQSettingModule {
  @Binds
  public abstract AQSettingContract.Model bindAQSettingModel(AQSettingModel model);
}
