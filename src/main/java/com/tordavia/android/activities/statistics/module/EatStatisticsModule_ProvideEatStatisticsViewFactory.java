/*
 * Supplies the eat statistics view to the component from the module that holds it, throwing
 * NullPointerException if the stored view is null, for example when the module was built with
 * null.
 */
package com.tordavia.android.activities.statistics.module;

import com.tordavia.android.activities.statistics.contract.EatStatisticsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EatStatisticsModule_ProvideEatStatisticsViewFactory implements Factory<EatStatisticsContract.View> {
  public final EatStatisticsModule module;

  public EatStatisticsModule_ProvideEatStatisticsViewFactory(EatStatisticsModule module) {
    this.module = module;
  }

  @Override
  public EatStatisticsContract.View get() {
    // Returns the module's field each time, so every call yields the same object.
    return provideEatStatisticsView(module);
  }

  public static EatStatisticsModule_ProvideEatStatisticsViewFactory create(EatStatisticsModule module) {
    return new EatStatisticsModule_ProvideEatStatisticsViewFactory(module);
  }

  public static EatStatisticsContract.View provideEatStatisticsView(EatStatisticsModule instance) {
    return Preconditions.checkNotNull(instance.provideEatStatisticsView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
