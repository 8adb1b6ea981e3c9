/*
 * Supplies the walk-pet statistics View to Dagger by reading it from a WalkPetStatisticsModule on
 * every get() and rejecting null.
 */
package com.tordavia.android.activities.statistics.module;

import com.tordavia.android.activities.statistics.contract.WalkPetStatisticsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WalkPetStatisticsModule_ProvideWalkPetStatisticsViewFactory implements Factory<WalkPetStatisticsContract.View> {
  /**
   * Holds the module whose view is read; because that view field is public and mutable, each get()
   * returns whatever it holds at call time.
   */
  public final WalkPetStatisticsModule module;

  public WalkPetStatisticsModule_ProvideWalkPetStatisticsViewFactory(
      WalkPetStatisticsModule module) {
    this.module = module;
  }

  @Override
  public WalkPetStatisticsContract.View get() {
    return provideWalkPetStatisticsView(module);
  }

  public static WalkPetStatisticsModule_ProvideWalkPetStatisticsViewFactory create(
      WalkPetStatisticsModule module) {
    return new WalkPetStatisticsModule_ProvideWalkPetStatisticsViewFactory(module);
  }

  public static WalkPetStatisticsContract.View provideWalkPetStatisticsView(
      WalkPetStatisticsModule instance) {
    // provideWalkPetStatisticsView returns the module's view field unchanged, so a module built
    // with a null view makes this throw NullPointerException.
    return Preconditions.checkNotNull(instance.provideWalkPetStatisticsView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
