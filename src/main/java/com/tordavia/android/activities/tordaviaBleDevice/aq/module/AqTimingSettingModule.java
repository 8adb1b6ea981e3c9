/*
 * Dagger module that makes AqTimingSettingModel the object supplied wherever
 * AqTimingSettingContract.Model is requested for injection.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq.module;

import com.tordavia.android.activities.tordaviaBleDevice.aq.contract.AqTimingSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aq.model.AqTimingSettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class AqTimingSettingModule {
  @Binds
  public abstract AqTimingSettingContract.Model bindAqTimingSettingModel(AqTimingSettingModel model);
}
