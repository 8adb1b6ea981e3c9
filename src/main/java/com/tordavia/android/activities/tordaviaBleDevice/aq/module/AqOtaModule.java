/*
 * Dagger module that makes AqOtaModel the object supplied wherever AqOtaContract.Model is
 * injected.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq.module;

import com.tordavia.android.activities.tordaviaBleDevice.aq.contract.AqOtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.aq.model.AqOtaModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class AqOtaModule {
  @Binds
  public abstract AqOtaContract.Model bindAqOtaModel(AqOtaModel model);
}
