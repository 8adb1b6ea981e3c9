/*
 * Supplies the toilet statistics View to Dagger by reading it from a ToiletStatisticsModule on
 * every get() and rejecting null.
 */
package com.tordavia.android.activities.statistics.module;

import com.tordavia.android.activities.statistics.contract.ToiletStatisticsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ToiletStatisticsModule_ProvideToiletStatisticsViewFactory implements Factory<ToiletStatisticsContract.View> {
  /**
   * Holds the module whose stored view is returned; a later change to the module's public view
   * field is seen by the next get().
   */
  public final ToiletStatisticsModule module;

  public ToiletStatisticsModule_ProvideToiletStatisticsViewFactory(
      ToiletStatisticsModule module) {
    this.module = module;
  }

  @Override
  public ToiletStatisticsContract.View get() {
    return provideToiletStatisticsView(module);
  }

  public static ToiletStatisticsModule_ProvideToiletStatisticsViewFactory create(
      ToiletStatisticsModule module) {
    return new ToiletStatisticsModule_ProvideToiletStatisticsViewFactory(module);
  }

  public static ToiletStatisticsContract.View provideToiletStatisticsView(
      ToiletStatisticsModule instance) {
    // Because provideToiletStatisticsView returns the module's view field unchanged, a module
    // built with a null view makes this throw NullPointerException.
    return Preconditions.checkNotNull(instance.provideToiletStatisticsView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
