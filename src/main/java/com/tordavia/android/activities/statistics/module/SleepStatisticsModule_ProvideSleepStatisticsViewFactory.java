/*
 * Supplies the sleep statistics View to Dagger by asking a SleepStatisticsModule instance for it
 * on every get() call and rejecting a null result.
 */
package com.tordavia.android.activities.statistics.module;

import com.tordavia.android.activities.statistics.contract.SleepStatisticsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SleepStatisticsModule_ProvideSleepStatisticsViewFactory implements Factory<SleepStatisticsContract.View> {
  /**
   * Module whose provideSleepStatisticsView method is called anew on each get().
   */
  public final SleepStatisticsModule module;

  public SleepStatisticsModule_ProvideSleepStatisticsViewFactory(SleepStatisticsModule module) {
    this.module = module;
  }

  @Override
  public SleepStatisticsContract.View get() {
    return provideSleepStatisticsView(module);
  }

  public static SleepStatisticsModule_ProvideSleepStatisticsViewFactory create(
      SleepStatisticsModule module) {
    return new SleepStatisticsModule_ProvideSleepStatisticsViewFactory(module);
  }

  public static SleepStatisticsContract.View provideSleepStatisticsView(
      SleepStatisticsModule instance) {
    // Dagger's checkNotNull throws a NullPointerException with this message if the module method
    // returns null, so the failure shows up at injection time.
    return Preconditions.checkNotNull(instance.provideSleepStatisticsView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
