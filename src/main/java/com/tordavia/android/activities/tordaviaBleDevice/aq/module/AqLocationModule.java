/*
 * Dagger module that makes AqLocationModel the object supplied wherever AqLocationContract.Model
 * is requested for injection.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq.module;

import com.tordavia.android.activities.tordaviaBleDevice.aq.contract.AqLocationContract;
import com.tordavia.android.activities.tordaviaBleDevice.aq.model.AqLocationModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class AqLocationModule {
  @Binds
  public abstract AqLocationContract.Model bindAqLocationModel(AqLocationModel model);
}
