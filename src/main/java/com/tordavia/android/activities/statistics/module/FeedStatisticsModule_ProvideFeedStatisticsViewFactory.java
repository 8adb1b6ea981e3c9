/*
 * Gives the component the feed statistics view kept in the module, throwing NullPointerException
 * if that view is null, as when the module was constructed with null.
 */
package com.tordavia.android.activities.statistics.module;

import com.tordavia.android.activities.statistics.contract.FeedStatisticsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeedStatisticsModule_ProvideFeedStatisticsViewFactory implements Factory<FeedStatisticsContract.View> {
  public final FeedStatisticsModule module;

  public FeedStatisticsModule_ProvideFeedStatisticsViewFactory(FeedStatisticsModule module) {
    this.module = module;
  }

  @Override
  public FeedStatisticsContract.View get() {
    // Returns the module's field directly, so repeated calls give the same object.
    return provideFeedStatisticsView(module);
  }

  public static FeedStatisticsModule_ProvideFeedStatisticsViewFactory create(FeedStatisticsModule module) {
    return new FeedStatisticsModule_ProvideFeedStatisticsViewFactory(module);
  }

  public static FeedStatisticsContract.View provideFeedStatisticsView(FeedStatisticsModule instance) {
    return Preconditions.checkNotNull(instance.provideFeedStatisticsView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
