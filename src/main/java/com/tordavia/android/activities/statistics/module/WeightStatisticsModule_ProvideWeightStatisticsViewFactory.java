/*
 * Supplies the weight statistics View to Dagger by reading it from a WeightStatisticsModule on
 * every get() and rejecting null.
 */
package com.tordavia.android.activities.statistics.module;

import com.tordavia.android.activities.statistics.contract.WeightStatisticsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WeightStatisticsModule_ProvideWeightStatisticsViewFactory implements Factory<WeightStatisticsContract.View> {
  /**
   * Holds the module whose view is read; the view field is public and mutable, so each get()
   * returns whatever it holds at call time.
   */
  public final WeightStatisticsModule module;

  public WeightStatisticsModule_ProvideWeightStatisticsViewFactory(WeightStatisticsModule module) {
    this.module = module;
  }

  @Override
  public WeightStatisticsContract.View get() {
    return provideWeightStatisticsView(module);
  }

  public static WeightStatisticsModule_ProvideWeightStatisticsViewFactory create(
      WeightStatisticsModule module) {
    return new WeightStatisticsModule_ProvideWeightStatisticsViewFactory(module);
  }

  public static WeightStatisticsContract.View provideWeightStatisticsView(
      WeightStatisticsModule instance) {
    // provideWeightStatisticsView returns the module's view field unchanged, so a module built
    // with a null view makes this throw NullPointerException.
    return Preconditions.checkNotNull(instance.provideWeightStatisticsView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
