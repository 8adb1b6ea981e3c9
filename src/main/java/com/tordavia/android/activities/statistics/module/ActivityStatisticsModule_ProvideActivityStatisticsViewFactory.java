/*
 * Supplies the statistics view to the component from the module that holds it, checking it is not
 * null on each request. The module is the only state, and create() just wraps it in a new factory.
 */
package com.tordavia.android.activities.statistics.module;

import com.tordavia.android.activities.statistics.contract.ActivityStatisticsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityStatisticsModule_ProvideActivityStatisticsViewFactory implements Factory<ActivityStatisticsContract.View> {
  public final ActivityStatisticsModule module;

  public ActivityStatisticsModule_ProvideActivityStatisticsViewFactory(ActivityStatisticsModule module) {
    this.module = module;
  }

  @Override
  public ActivityStatisticsContract.View get() {
    // Each call returns the module's current view field, so the same object comes back every time.
    return provideActivityStatisticsView(module);
  }

  /**
   * Makes a new factory around the given module; nothing is checked until get() is called.
   */
  public static ActivityStatisticsModule_ProvideActivityStatisticsViewFactory create(ActivityStatisticsModule module) {
    return new ActivityStatisticsModule_ProvideActivityStatisticsViewFactory(module);
  }

  public static ActivityStatisticsContract.View provideActivityStatisticsView(ActivityStatisticsModule instance) {
    return Preconditions.checkNotNull(instance.provideActivityStatisticsView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
