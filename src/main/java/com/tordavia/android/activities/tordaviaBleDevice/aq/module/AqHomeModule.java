/*
 * Dagger module that makes AqHomeModel the object supplied wherever AqHomeContract.Model is
 * injected.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq.module;

import com.tordavia.android.activities.tordaviaBleDevice.aq.contract.AqHomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.aq.model.AqHomeModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class AqHomeModule {
  @Binds
  public abstract AqHomeContract.Model bindAqHomeModel(AqHomeModel model);
}
