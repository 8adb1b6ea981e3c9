/*
 * Supplies the sleep rank view from the module that holds it, throwing NullPointerException when
 * the stored view is null, for example if the module was built with null.
 */
package com.tordavia.android.activities.statistics.module;

import com.tordavia.android.activities.statistics.contract.SleepRankContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SleepRankModule_ProvideSleepRankViewFactory implements Factory<SleepRankContract.View> {
  public final SleepRankModule module;

  public SleepRankModule_ProvideSleepRankViewFactory(SleepRankModule module) {
    this.module = module;
  }

  @Override
  public SleepRankContract.View get() {
    // Returns the module's field, so every call gives the same object.
    return provideSleepRankView(module);
  }

  public static SleepRankModule_ProvideSleepRankViewFactory create(SleepRankModule module) {
    return new SleepRankModule_ProvideSleepRankViewFactory(module);
  }

  public static SleepRankContract.View provideSleepRankView(SleepRankModule instance) {
    return Preconditions.checkNotNull(instance.provideSleepRankView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
